/*
 * Connects the activity's view fields to views looked up by id, and clears them again. bind finds
 * each of eight required ids in source through the ButterKnife finder, casts each view to its
 * field's type and assigns it to target. unbind sets the same eight fields back to null.
 */
package com.sina.fuyi.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.sina.fuyi.R;
import com.sina.fuyi.widget.EditSearchView;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;

/**
 * 自动生成 bindView 代码
 */
public class TransferAcountActivity$$ViewBinder<T extends TransferAcountActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the quoted field description when an id is absent from source,
     * so all eight views must exist in the inflated layout; castView then checks the found view
     * against the field's declared type before it is assigned.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.lvTransferObject = (PullToRefreshSwipeMenuListView) finder.castView((View) finder.findRequiredView(source, R.id.lvTransferObject, "field 'lvTransferObject'"), R.id.lvTransferObject, "field 'lvTransferObject'");
        target.searchView = (EditSearchView) finder.castView((View) finder.findRequiredView(source, R.id.searchView, "field 'searchView'"), R.id.searchView, "field 'searchView'");
        target.rl_transfer_no_message = (TwinklingRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_transfer_no_message, "field 'rl_transfer_no_message'"), R.id.rl_transfer_no_message, "field 'rl_transfer_no_message'");
        target.iv_no_message_icon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_no_message_icon, "field 'iv_no_message_icon'"), R.id.iv_no_message_icon, "field 'iv_no_message_icon'");
        target.tv_no_message_txt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_no_message_txt, "field 'tv_no_message_txt'"), R.id.tv_no_message_txt, "field 'tv_no_message_txt'");
        target.transfer_account_no_message_search = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.transfer_account_no_message_search, "field 'transfer_account_no_message_search'"), R.id.transfer_account_no_message_search, "field 'transfer_account_no_message_search'");
        target.transfer_account_no_message_search_view = (EditSearchView) finder.castView((View) finder.findRequiredView(source, R.id.transfer_account_no_message_search_view, "field 'transfer_account_no_message_search_view'"), R.id.transfer_account_no_message_search_view, "field 'transfer_account_no_message_search_view'");
        target.transfer_account_no_message_text_view = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.transfer_account_no_message_text_view, "field 'transfer_account_no_message_text_view'"), R.id.transfer_account_no_message_text_view, "field 'transfer_account_no_message_text_view'");
    }

    /**
     * After this runs, every bound field on target reads as null, which is why the activity's
     * network callbacks and delayed task test these fields before touching them; the two non-bound
     * fields refreshHeader and handler are left as they are.
     */
    @Override
    public void unbind(T target) {
        target.lvTransferObject = null;
        target.searchView = null;
        target.rl_transfer_no_message = null;
        target.iv_no_message_icon = null;
        target.tv_no_message_txt = null;
        target.transfer_account_no_message_search = null;
        target.transfer_account_no_message_search_view = null;
        target.transfer_account_no_message_text_view = null;
    }
}
