/*
 * Copies seven views from a ButterKnife source into the matching fields of a
 * CreativityRejectionActivity, and clears them again. bind looks up each id through the Finder,
 * which fails when a required view is missing, and then casts the view to the field's declared
 * type. unbind sets the same seven fields back to null. The activity's network callbacks test
 * those fields for null before they touch any view.
 */
package com.sina.fuyi.ui.notice;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.sina.fuyi.R;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;

public class CreativityRejectionActivity$$ViewBinder<T extends CreativityRejectionActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup passes the field name as its description, so a missing id or a wrong view type
     * is reported against that field. The single local view variable is reused for all seven
     * lookups.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_creativity_rejection_list, "field 'lvCreativityRejectionList'");
        target.lvCreativityRejectionList = (PullToRefreshSwipeMenuListView) finder.castView(view, R.id.lv_creativity_rejection_list, "field 'lvCreativityRejectionList'");
        view = finder.findRequiredView(source, R.id.iv_message_title, "field 'iv_message_title'");
        target.iv_message_title = (ImageView) finder.castView(view, R.id.iv_message_title, "field 'iv_message_title'");
        view = finder.findRequiredView(source, R.id.tv_message_title, "field 'tv_message_title'");
        target.tv_message_title = (TextView) finder.castView(view, R.id.tv_message_title, "field 'tv_message_title'");
        view = finder.findRequiredView(source, R.id.rl_creativity_rejection_title, "field 'rl_creativity_rejection_title'");
        target.rl_creativity_rejection_title = (RelativeLayout) finder.castView(view, R.id.rl_creativity_rejection_title, "field 'rl_creativity_rejection_title'");
        view = finder.findRequiredView(source, R.id.rl_creativity_rejection_no_message, "field 'rl_creativity_rejection_no_message'");
        // The no-message container is cast to TwinklingRefreshLayout, so the layout must use that
        // class for this id, whatever the field's name suggests.
        target.rl_creativity_rejection_no_message = (TwinklingRefreshLayout) finder.castView(view, R.id.rl_creativity_rejection_no_message, "field 'rl_creativity_rejection_no_message'");
        view = finder.findRequiredView(source, R.id.iv_no_message_icon, "field 'iv_no_message_icon'");
        target.iv_no_message_icon = (ImageView) finder.castView(view, R.id.iv_no_message_icon, "field 'iv_no_message_icon'");
        view = finder.findRequiredView(source, R.id.tv_no_message_txt, "field 'tv_no_message_txt'");
        target.tv_no_message_txt = (TextView) finder.castView(view, R.id.tv_no_message_txt, "field 'tv_no_message_txt'");
    }

    /**
     * Clears exactly the fields that bind set. After this, the activity's response handlers return
     * early or skip their view updates, because they find these fields null.
     */
    @Override
    public void unbind(T target) {
        target.lvCreativityRejectionList = null;
        target.iv_message_title = null;
        target.tv_message_title = null;
        target.rl_creativity_rejection_title = null;
        target.rl_creativity_rejection_no_message = null;
        target.iv_no_message_icon = null;
        target.tv_no_message_txt = null;
    }
}
