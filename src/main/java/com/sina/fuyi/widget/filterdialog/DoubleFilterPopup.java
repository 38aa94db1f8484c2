/*
 * Shows a two-list filter popup under an anchor view: the left list holds the filter items, and
 * the right list holds the options that itemMap maps to the current item. Each call to show builds
 * fresh adapters and a new PopupWindow. Tapping a left row swaps the right list's options and
 * records the item. Tapping a right row dismisses the popup and reports the option and the item
 * together through DoubleFilterCallback. leftSelection is seeded by show and updated by left taps,
 * so a right tap pairs its option with the item whose options are on screen.
 */
package com.sina.fuyi.widget.filterdialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.sina.fuyi.R;
import com.sina.fuyi.adapter.FilterLeftAdapter;
import com.sina.fuyi.adapter.FilterOptionAdapter;

import java.util.ArrayList;
import java.util.Map;

public class DoubleFilterPopup {

    private Activity activity;
    /**
     * Maps each left-list item to its option list. The filterItem passed to show must be a key
     * here, because a null from get would make addAll throw.
     */
    private Map<String, ArrayList<String>> itemMap;
    private ArrayList<String> leftItems;
    private FilterLeftAdapter leftAdapter;
    private FilterOptionAdapter rightAdapter;

    private String leftSelection;
    private String rightSelection;

    public DoubleFilterPopup(Activity activity, ArrayList<String> leftItems, Map<String, ArrayList<String>> itemMap){
        this.activity = activity;
        this.leftItems = leftItems;
        this.itemMap = itemMap;
    }

    public void show(View view, String filterItem, String filterOption, DoubleFilterCallback callback){
        // Seeds the item so that a right tap made before any left tap is reported against the item
        // shown at first.
        leftSelection = filterItem;

        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_double_filter, null);

        ListView lvLeft = (ListView) contentView.findViewById(R.id.lvLeftList);
        ListView lvRight = (ListView) contentView.findViewById(R.id.lvRightList);

        leftAdapter = new FilterLeftAdapter(activity, this.leftItems);

        // Copies the options into a new list, so the right adapter does not hold the list stored
        // in itemMap.
        ArrayList<String> options = new ArrayList<>();
        options.addAll(itemMap.get(filterItem));

        rightAdapter = new FilterOptionAdapter(activity, options);

        leftAdapter.setSelected(filterItem);
        rightAdapter.setSelection(filterItem, filterOption);

        lvLeft.setAdapter(leftAdapter);
        lvRight.setAdapter(rightAdapter);


        RelativeLayout relativeLayout = (RelativeLayout) contentView.findViewById(R.id.rl_view);
        relativeLayout.setAlpha(0.5f);

        // The final true makes the popup focusable. Together with the empty background and
        // outside-touchable flag, a touch outside or the back key closes it and fires the dismiss
        // listener.
        final PopupWindow popWnd = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(true);

        // From API 24 on, show the popup at an explicit position below the anchor
        if(Build.VERSION.SDK_INT < 24){
            popWnd.showAsDropDown(view);
        } else {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int x = location[0];
            // Puts the popup's top edge at the anchor's bottom in screen coordinates, flush with
            // the screen's left edge. For example, an anchor whose top is at y 300 with height 120
            // places the popup at y 420.
            popWnd.showAtLocation(view, Gravity.NO_GRAVITY, 0, location[1] + view.getHeight());
        }

        // Fires on every dismissal, including the one a right-list tap triggers, so callers get
        // onDismissed as well as onSelected.
        popWnd.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                callback.onDismissed();
            }
        });

        lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                leftSelection = leftAdapter.getFilterName(position);
                // Looks up the tapped item's options and passes them, with the item name, to the
                // right adapter, so the right list changes without rebuilding the popup.
                rightAdapter.setOptions(leftAdapter.getFilterName(position), itemMap.get(leftAdapter.getFilterName(position)));
                leftAdapter.setSelected(leftAdapter.getFilterName(position));
                leftAdapter.notifyDataSetChanged();
            }
        });

        lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                rightSelection = rightAdapter.getOption(position);
                // Both values must be non-empty. An empty option or item leaves the popup open and
                // reports nothing.
                if(!TextUtils.isEmpty(rightSelection) && !TextUtils.isEmpty(leftSelection)){
                    popWnd.dismiss();
                    callback.onSelected(rightSelection, leftSelection);
                }
            }
        });
    }

    /**
     * onSelected receives the option first and the item second, which is the reverse of show's
     * parameter order.
     */
    public interface DoubleFilterCallback{
        void onDismissed();
        void onSelected(String filterOption, String filterItem);
    }
}
