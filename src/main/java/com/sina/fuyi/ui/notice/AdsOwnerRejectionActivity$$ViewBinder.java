/*
 * Copies the activity's seven views out of the inflated layout into its matching fields on bind,
 * and clears those same fields on unbind. Each lookup goes through ButterKnife's finder, which is
 * given the field name as a label for its error message.
 */
package com.sina.fuyi.ui.notice;

import android.view.View;

import butterknife.ButterKnife;

import com.sina.fuyi.R;

public class AdsOwnerRejectionActivity$$ViewBinder<T extends AdsOwnerRejectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.lvAdsOwnerRejectionList = finder.castView((View) finder
        .findRequiredView(source, R.id.lv_ads_owner_rejection_list, "field 'lvAdsOwnerRejectionList'"),
        R.id.lv_ads_owner_rejection_list, "field 'lvAdsOwnerRejectionList'");

    target.iv_message_title = finder.castView((View) finder
        .findRequiredView(source, R.id.iv_message_title, "field 'iv_message_title'"),
        R.id.iv_message_title, "field 'iv_message_title'");

    target.tv_message_title = finder.castView((View) finder
        .findRequiredView(source, R.id.tv_message_title, "field 'tv_message_title'"),
        R.id.tv_message_title, "field 'tv_message_title'");

    target.rl_ads_owner_rejection_title = finder.castView((View) finder
        .findRequiredView(source, R.id.rl_ads_owner_rejection_title, "field 'rl_ads_owner_rejection_title'"),
        R.id.rl_ads_owner_rejection_title, "field 'rl_ads_owner_rejection_title'");

    target.rl_ads_owner_rejection_no_message = finder.castView((View) finder.findRequiredView(source, R.id.rl_ads_owner_rejection_no_message, "field 'rl_ads_owner_rejection_no_message'"), R.id.rl_ads_owner_rejection_no_message, "field 'rl_ads_owner_rejection_no_message'");

    target.iv_no_message_icon = finder.castView((View) finder
        .findRequiredView(source, R.id.iv_no_message_icon, "field 'iv_no_message_icon'"),
        R.id.iv_no_message_icon, "field 'iv_no_message_icon'");

    target.tv_no_message_txt = finder.castView((View) finder
        .findRequiredView(source, R.id.tv_no_message_txt, "field 'tv_no_message_txt'"),
        R.id.tv_no_message_txt, "field 'tv_no_message_txt'");

  }

  @Override
  public void unbind(T target) {
    // Sets the same seven fields to null, and the activity's async callbacks test these fields for
    // null to skip their work once this has run.
    target.lvAdsOwnerRejectionList = null;
    target.iv_message_title = null;
    target.tv_message_title = null;
    target.rl_ads_owner_rejection_title = null;
    target.rl_ads_owner_rejection_no_message = null;
    target.iv_no_message_icon = null;
    target.tv_no_message_txt = null;
  }
}
