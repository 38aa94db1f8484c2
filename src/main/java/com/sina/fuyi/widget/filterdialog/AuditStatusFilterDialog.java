/*
 * Shows a pick list of options in a full-width, focusable PopupWindow that hangs from an anchor
 * view down to the bottom of the visible screen. The current option is handed to the adapter as
 * the selected one. Each show call builds a new adapter, list and popup, so nothing carries over
 * between calls. The listener's onDismissed runs whenever the popup closes, whether by the shade,
 * an outside touch or a pick; onSelected runs only for a non-empty picked option.
 */
package com.sina.fuyi.widget.filterdialog;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sina.fuyi.adapter.FilterOptionAdapter;

import java.util.ArrayList;

/**
 * One-pane sibling of DoubleFilterPopup: a list of options below the anchor, with a check on the
 * current one.
 */
public class AuditStatusFilterDialog {

    private Activity activity;
    private ArrayList<String> options;

    public AuditStatusFilterDialog(Activity activity, ArrayList<String> options) {
        this.activity = activity;
        this.options = options;
    }

    public void show(View view, String currentSelection, final SelectionListener listener) {
        final FilterOptionAdapter adapter = new FilterOptionAdapter(activity, options);
        adapter.setSelection(null, currentSelection);

        LinearLayout contentView = new LinearLayout(activity);
        contentView.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(0xffffffff);
        listView.setAdapter(adapter);
        contentView.addView(listView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The dimmed area below the list; a tap on it closes the popup.
        View shade = new View(activity);
        shade.setBackgroundColor(0x80000000);
        // Height 0 with weight 1 makes the shade take whatever height the list leaves inside the
        // popup.
        contentView.addView(shade, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        // The popup reaches from the anchor's bottom to the bottom of the visible screen.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);
        // Example: a visible frame bottom of 1920, an anchor top of 300 and an anchor height of
        // 100 give 1520. An anchor at or below the frame bottom gives 0 or less, and the popup
        // then falls back to wrapping its content.
        int height = frame.bottom - location[1] - view.getHeight();
        final PopupWindow popWnd = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
                height > 0 ? height : LayoutParams.WRAP_CONTENT, true);
        // A non-null background lets an outside touch close the popup on older Android versions.
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(true);
        shade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
            }
        });

        // From API 24 on, show the popup at an explicit position below the anchor
        if (Build.VERSION.SDK_INT < 24) {
            popWnd.showAsDropDown(view);
        } else {
            // The y offset is the anchor's bottom edge in screen coordinates, the same point the
            // height above was measured from.
            popWnd.showAtLocation(view, Gravity.NO_GRAVITY, 0, location[1] + view.getHeight());
        }

        popWnd.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                listener.onDismissed();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selected = adapter.getOption(position);
                if (!TextUtils.isEmpty(selected)) {
                    // Dismissing here also fires the dismiss listener, so a pick reaches the
                    // listener as both onDismissed and onSelected.
                    popWnd.dismiss();
                    listener.onSelected(selected);
                }
            }
        });
    }

    public interface SelectionListener {
        void onDismissed();

        void onSelected(String option);
    }
}
