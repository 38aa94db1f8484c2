/*
 * Connects the fields of a ClientUserInfoActivity to views in its layout through ButterKnife. bind
 * looks up each of eighteen views by resource id in source and stores it in the matching field of
 * target. unbind sets every one of those same eighteen fields back to null. Any field added to the
 * activity with @Bind needs a matching lookup here and a matching reset in unbind.
 */
package com.sina.fuyi.ui.usercenter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sina.fuyi.R;

/**
 * T is bounded by ClientUserInfoActivity so that the fields can be assigned directly. Those fields
 * therefore cannot be private.
 */
public class ClientUserInfoActivity$$ViewBinder<T extends ClientUserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps. findRequiredView fails if the id is not in the layout. castView
    // then converts the View to the field's declared type, such as TextView, and fails if the
    // types do not match.
    view = (View) finder.findRequiredView(source, R.id.tv_activity_user_info_username, "field 'tv_activity_user_info_username'");
    target.tv_activity_user_info_username = finder.castView(view, R.id.tv_activity_user_info_username, "field 'tv_activity_user_info_username'");
    view = (View) finder.findRequiredView(source, R.id.tv_activity_user_info_companyname, "field 'tv_activity_user_info_companyname'");
    target.tv_activity_user_info_companyname = finder.castView(view, R.id.tv_activity_user_info_companyname, "field 'tv_activity_user_info_companyname'");
    view = (View) finder.findRequiredView(source, R.id.tv_activity_user_info_contact_phone, "field 'tv_activity_user_info_contact_phone'");
    target.tv_activity_user_info_contact_phone = finder.castView(view, R.id.tv_activity_user_info_contact_phone, "field 'tv_activity_user_info_contact_phone'");
    view = (View) finder.findRequiredView(source, R.id.tv_activity_user_info_address, "field 'tv_activity_user_info_address'");
    target.tv_activity_user_info_address = finder.castView(view, R.id.tv_activity_user_info_address, "field 'tv_activity_user_info_address'");
    view = (View) finder.findRequiredView(source, R.id.tv_activity_user_info_hotline, "field 'tv_activity_user_info_hotline'");
    target.tv_activity_user_info_hotline = finder.castView(view, R.id.tv_activity_user_info_hotline, "field 'tv_activity_user_info_hotline'");
    view = (View) finder.findRequiredView(source, R.id.tv_activity_user_info_region_content, "field 'tv_activity_user_info_region_content'");
    target.tv_activity_user_info_region_content = finder.castView(view, R.id.tv_activity_user_info_region_content, "field 'tv_activity_user_info_region_content'");
    view = (View) finder.findRequiredView(source, R.id.tv_activity_user_info_spread_content_content, "field 'tv_activity_user_info_spread_content_content'");
    target.tv_activity_user_info_spread_content_content = finder.castView(view, R.id.tv_activity_user_info_spread_content_content, "field 'tv_activity_user_info_spread_content_content'");
    view = (View) finder.findRequiredView(source, R.id.tv_activity_user_info_industry_content, "field 'tv_activity_user_info_industry_content'");
    target.tv_activity_user_info_industry_content = finder.castView(view, R.id.tv_activity_user_info_industry_content, "field 'tv_activity_user_info_industry_content'");
    view = (View) finder.findRequiredView(source, R.id.tv_activity_user_info_brand_content, "field 'tv_activity_user_info_brand_content'");
    target.tv_activity_user_info_brand_content = finder.castView(view, R.id.tv_activity_user_info_brand_content, "field 'tv_activity_user_info_brand_content'");
    // This is the only ImageView bound here. The activity loads the licence image into it and adds
    // a click listener.
    view = (View) finder.findRequiredView(source, R.id.iv_activity_user_info_business_licence, "field 'iv_activity_user_info_business_licence'");
    target.iv_activity_user_info_business_licence = finder.castView(view, R.id.iv_activity_user_info_business_licence, "field 'iv_activity_user_info_business_licence'");
    view = (View) finder.findRequiredView(source, R.id.ll_activity_user_info_icp_licence, "field 'll_activity_user_info_icp_licence'");
    target.ll_activity_user_info_icp_licence = finder.castView(view, R.id.ll_activity_user_info_icp_licence, "field 'll_activity_user_info_icp_licence'");
    view = (View) finder.findRequiredView(source, R.id.tv_activity_user_info_contactname, "field 'tv_activity_user_info_contactname'");
    target.tv_activity_user_info_contactname = finder.castView(view, R.id.tv_activity_user_info_contactname, "field 'tv_activity_user_info_contactname'");
    view = (View) finder.findRequiredView(source, R.id.ll_activity_user_info_urls, "field 'll_activity_user_info_urls'");
    target.ll_activity_user_info_urls = finder.castView(view, R.id.ll_activity_user_info_urls, "field 'll_activity_user_info_urls'");
    view = (View) finder.findRequiredView(source, R.id.rl_activity_user_info_ipc, "field 'rl_activity_user_info_ipc'");
    target.rl_activity_user_info_ipc = finder.castView(view, R.id.rl_activity_user_info_ipc, "field 'rl_activity_user_info_ipc'");
    // This field is declared as plain View, so it needs no castView step and is assigned straight
    // from the lookup.
    target.view_activity_user_info_urls = (View) finder.findRequiredView(source, R.id.view_activity_user_info_urls, "field 'view_activity_user_info_urls'");
    // The ViewPager gets its adapter later, in loadUserInfo, and only when there is at least one
    // ICP entry.
    view = (View) finder.findRequiredView(source, R.id.vp_activity_user_info, "field 'vp_activity_user_info'");
    target.vp_activity_user_info = finder.castView(view, R.id.vp_activity_user_info, "field 'vp_activity_user_info'");
    view = (View) finder.findRequiredView(source, R.id.tv_activity_user_info_current_page, "field 'tv_activity_user_info_current_page'");
    target.tv_activity_user_info_current_page = finder.castView(view, R.id.tv_activity_user_info_current_page, "field 'tv_activity_user_info_current_page'");
    view = (View) finder.findRequiredView(source, R.id.tv_activity_user_info_all_page, "field 'tv_activity_user_info_all_page'");
    target.tv_activity_user_info_all_page = finder.castView(view, R.id.tv_activity_user_info_all_page, "field 'tv_activity_user_info_all_page'");
  }

  @Override
  public void unbind(T target) {
    target.tv_activity_user_info_username = null;
    target.tv_activity_user_info_companyname = null;
    target.tv_activity_user_info_contact_phone = null;
    target.tv_activity_user_info_address = null;
    target.tv_activity_user_info_hotline = null;
    target.tv_activity_user_info_region_content = null;
    target.tv_activity_user_info_spread_content_content = null;
    target.tv_activity_user_info_industry_content = null;
    target.tv_activity_user_info_brand_content = null;
    target.iv_activity_user_info_business_licence = null;
    target.ll_activity_user_info_icp_licence = null;
    target.tv_activity_user_info_contactname = null;
    target.ll_activity_user_info_urls = null;
    target.rl_activity_user_info_ipc = null;
    target.view_activity_user_info_urls = null;
    target.vp_activity_user_info = null;
    target.tv_activity_user_info_current_page = null;
    target.tv_activity_user_info_all_page = null;
  }
}
