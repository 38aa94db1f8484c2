/*
 * Shows a full-width bottom sheet of up to three actions for a client, each reported to the caller
 * as an id: 1 for the ad manager row, 3 for the transfer row and 2 for the data report row. Which
 * rows appear is read from UserSession when the sheet is built. status, set through setStatus
 * before showing, greys out the ad manager row and blocks its action when it is 0. Only status is
 * written to the saved state and read back in onCreateDialog, so it survives recreation of the
 * fragment.
 */
package com.sina.fuyi.widget.filterdialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sina.fuyi.R;
import com.sina.fuyi.base.UserSession;

public class MyClientOptionDialog extends DialogFragment {

    private Dialog dialog;
    private int status;

    public interface OptionSelectListener {
        void onOptionSelected(int id);
    }

    TextView adManagerText;
    ImageView adManagerIcon;
    MyClientOptionDialog.OptionSelectListener listener;


    private void initViews(View contentView) {

        adManagerText = (TextView) contentView.findViewById(R.id.tvAdManager);
        adManagerIcon = (ImageView) contentView.findViewById(R.id.ivAdManager);

        // The grey icon and text are applied only for status 0; any other status keeps the
        // layout's own styling.
        if (status == 0) {
            adManagerIcon.setImageResource(R.mipmap.ic_not_activate);
            adManagerText.setTextColor(Color.parseColor("#BEBEBE"));
        }

        // The ad manager row is shown only in offline mode. When the row is GONE it receives no
        // taps, so its listener below never runs.
        if (UserSession.isOfflineMode()) {
            contentView.findViewById(R.id.llAdManager).setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.llAdManager).setVisibility(View.GONE);
        }


        contentView.findViewById(R.id.llAdManager).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While status is 0, taps on this row do nothing and the sheet stays open.
                if (status != 0) {
                    // A null listener, as after the sheet is recreated, only closes the sheet
                    // here and in the other rows.
                    if (listener != null) listener.onOptionSelected(1);
                    dismiss();
                }
            }
        });

        // Edit rights take precedence. A manager with edit rights gets the transfer action label,
        // one with only read rights gets the transfer record label, and with no manager the row is
        // hidden.
        if (UserSession.getManager() != null && UserSession.getManager().getEdit()) {
            contentView.findViewById(R.id.llTransferAccount).setVisibility(View.VISIBLE);
            TextView tvTransfer = (TextView) contentView.findViewById(R.id.tv_transfer_dialog_myclient_option);
            tvTransfer.setText("给TA转账");
        } else if (UserSession.getManager() != null && UserSession.getManager().getRead()) {
            contentView.findViewById(R.id.llTransferAccount).setVisibility(View.VISIBLE);
            TextView tvTransfer2 = (TextView) contentView.findViewById(R.id.tv_transfer_dialog_myclient_option);
            tvTransfer2.setText("转账记录");
        } else {
            contentView.findViewById(R.id.llTransferAccount).setVisibility(View.GONE);
        }

        contentView.findViewById(R.id.llTransferAccount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both labels report the same id 3, so the id alone does not tell which label was
                // shown.
                if (listener != null) listener.onOptionSelected(3);
                dismiss();
            }
        });

        // The data report row appears only in agent mode.
        if (UserSession.isAgentMode()) {
            contentView.findViewById(R.id.llDataReport).setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.llDataReport).setVisibility(View.GONE);
        }

        contentView.findViewById(R.id.llDataReport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onOptionSelected(2);
                dismiss();
            }
        });
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setListener(MyClientOptionDialog.OptionSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyCustomDialog);
        if (savedInstanceState != null) {
            // When the saved bundle lacks the key, the current field value is used as the default.
            status = savedInstanceState.getInt("status", status);
        }
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_myclient_option, null);
        initViews(view);
        builder.setView(view);
        dialog = builder.create();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        // A fully transparent background removes the dialog's own frame, so only the inflated
        // layout's background shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the read in onCreateDialog under the same "status" key.
        outState.putInt("status", status);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs after super.onStart has shown the dialog, and sizes its window to the display's
        // full pixel width with content height. For example, a 1080-pixel-wide display gives a
        // window 1080 pixels wide.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout((int) (dm.widthPixels), LinearLayout.LayoutParams.WRAP_CONTENT);
    }
}
