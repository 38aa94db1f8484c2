/*
 * Butter Knife binder that fills TransferAcountRecordActivity's view fields from the inflated
 * layout and clears them again. bind looks up each view by its id, and findRequiredView fails with
 * an error naming the field when an id is missing, so the layout must contain all five. unbind
 * sets every field back to null, and the activity's network callbacks test these fields for null
 * before touching any view.
 */
package com.sina.fuyi.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.sina.fuyi.R;
import com.sina.fuyi.widget.PinnedSectionListView;
import com.stx.xhb.commontitlebar.CustomTitlebar;

public class TransferAcountRecordActivity$$ViewBinder<T extends TransferAcountRecordActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.transfer_listview = (PinnedSectionListView) finder.castView((View) finder.findRequiredView(source, R.id.transfer_listview, "field 'transfer_listview'"), R.id.transfer_listview, "field 'transfer_listview'");
        target.toolbar = (CustomTitlebar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.rl_transfer_no_message = (TwinklingRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_transfer_no_message, "field 'rl_transfer_no_message'"), R.id.rl_transfer_no_message, "field 'rl_transfer_no_message'");
        target.iv_no_message_icon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_no_message_icon, "field 'iv_no_message_icon'"), R.id.iv_no_message_icon, "field 'iv_no_message_icon'");
        target.tv_no_message_txt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_no_message_txt, "field 'tv_no_message_txt'"), R.id.tv_no_message_txt, "field 'tv_no_message_txt'");
    }

    /**
     * Nulling these fields lets replies that arrive later in the activity see that the views are
     * gone and return early.
     */
    @Override
    public void unbind(T target) {
        target.transfer_listview = null;
        target.toolbar = null;
        target.rl_transfer_no_message = null;
        target.iv_no_message_icon = null;
        target.tv_no_message_txt = null;
    }
}
