/*
 * Fills the seven view fields of a ChargeNoticeActivity from their layout ids, and clears them
 * again. bind looks up each id in source through the ButterKnife finder. findRequiredView fails
 * for a missing view, and castView converts the result to the field's type. unbind sets the same
 * seven fields back to null. After that, the activity's null checks in its network callbacks skip
 * any view updates.
 */
package com.sina.fuyi.ui.notice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.sina.fuyi.R;

public class ChargeNoticeActivity$$ViewBinder<T extends ChargeNoticeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The field name passed with each id only labels the error message when a view is missing
        // or has the wrong type. Each lookup is independent, so their order does not matter.
        target.lvChargeNoticeList = finder.castView((View) finder.findRequiredView(source, R.id.lv_charge_notice_list, "field 'lvChargeNoticeList'"), R.id.lv_charge_notice_list, "field 'lvChargeNoticeList'");
        target.iv_message_title = finder.castView((View) finder.findRequiredView(source, R.id.iv_message_title, "field 'iv_message_title'"), R.id.iv_message_title, "field 'iv_message_title'");
        target.tv_message_title = finder.castView((View) finder.findRequiredView(source, R.id.tv_message_title, "field 'tv_message_title'"), R.id.tv_message_title, "field 'tv_message_title'");
        target.rl_charge_notice_title = finder.castView((View) finder.findRequiredView(source, R.id.rl_charge_notice_title, "field 'rl_charge_notice_title'"), R.id.rl_charge_notice_title, "field 'rl_charge_notice_title'");
        target.rl_charge_notice_no_message = (TwinklingRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_charge_notice_no_message, "field 'rl_charge_notice_no_message'"), R.id.rl_charge_notice_no_message, "field 'rl_charge_notice_no_message'");
        target.iv_no_message_icon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_no_message_icon, "field 'iv_no_message_icon'"), R.id.iv_no_message_icon, "field 'iv_no_message_icon'");
        target.tv_no_message_txt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_no_message_txt, "field 'tv_no_message_txt'"), R.id.tv_no_message_txt, "field 'tv_no_message_txt'");
    }

    @Override
    public void unbind(T target) {
        // Once these are null, late replies in the activity find the fields empty and return
        // without touching the views.
        target.lvChargeNoticeList = null;
        target.iv_message_title = null;
        target.tv_message_title = null;
        target.rl_charge_notice_title = null;
        target.rl_charge_notice_no_message = null;
        target.iv_no_message_icon = null;
        target.tv_no_message_txt = null;
    }
}
