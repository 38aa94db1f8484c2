/*
 * Wires MainActivity's layout views into its fields and click methods, then clears those fields
 * again. The activity itself is the view source. bind runs through one sequence of lookups: each
 * finds a view by id, casts it to the target field's type and stores it, and some also attach a
 * click listener that calls a MainActivity method. unbind nulls every field that bind assigned.
 * Because of this, MainActivity's network callbacks test views for null before using them. bind
 * must run before any code touches the fields, and unbind must only run after bind.
 */
package com.sina.fuyi.ui.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sina.fuyi.R;

/**
 * T is bounded to MainActivity so the binder can assign its package-private fields and call its
 * click methods directly. The class stays in MainActivity's package because that access depends on
 * it.
 */
public class MainActivity$$ViewBinder<T extends com.sina.fuyi.ui.main.MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder decides how views are looked up from source. Every lookup reuses the single local
   * view, so each listener is attached to the view found just before it. One missing or wrongly
   * typed view stops bind partway, and the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no view with this id. The quoted text names the
    // field, and method if any, for that error message. castView then checks the found view
    // against the field's declared type, such as DrawerLayout here.
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawer'");
    target.drawer = finder.castView(view, R.id.drawer_layout, "field 'drawer'");
    view = finder.findRequiredView(source, R.id.nav_view, "field 'nav_view'");
    target.nav_view = finder.castView(view, R.id.nav_view, "field 'nav_view'");
    // This id is bound to a field and also to a click method, so the one lookup serves both. The
    // description names both uses.
    view = finder.findRequiredView(source, R.id.ll_ads_owner_rejection, "field 'll_ads_owner_rejection' and method 'adsOwnerRejection'");
    target.ll_ads_owner_rejection = finder.castView(view, R.id.ll_ads_owner_rejection, "field 'll_ads_owner_rejection'");
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all such listeners.
    // After a click it re-enables only on the next main-thread post, so a second tap on any bound
    // view within that window is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.adsOwnerRejection();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_creativity_rejection, "field 'll_creativity_rejection' and method 'creativityRejection'");
    target.ll_creativity_rejection = finder.castView(view, R.id.ll_creativity_rejection, "field 'll_creativity_rejection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.creativityRejection();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_charge_notice, "field 'll_charge_notice' and method 'chargeNotice'");
    target.ll_charge_notice = finder.castView(view, R.id.ll_charge_notice, "field 'll_charge_notice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chargeNotice();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_transfer_left, "field 'll_transfer_left' and method 'transferLeft'");
    target.ll_transfer_left = finder.castView(view, R.id.ll_transfer_left, "field 'll_transfer_left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.transferLeft();
      }
    });
    // From here to wv_main_content the ids are bound only to fields. These are the balance, cost
    // and badge text views that the cost and message-count callbacks update.
    view = finder.findRequiredView(source, R.id.tv_transfer_left, "field 'tv_transfer_left'");
    target.tv_transfer_left = finder.castView(view, R.id.tv_transfer_left, "field 'tv_transfer_left'");
    view = finder.findRequiredView(source, R.id.tv_achievement, "field 'tv_achievement'");
    target.tv_achievement = finder.castView(view, R.id.tv_achievement, "field 'tv_achievement'");
    view = finder.findRequiredView(source, R.id.tv_creativity_rejection_number, "field 'tv_creativity_rejection_number'");
    target.tv_creativity_rejection_number = finder.castView(view, R.id.tv_creativity_rejection_number, "field 'tv_creativity_rejection_number'");
    view = finder.findRequiredView(source, R.id.tv_ads_owner_rejection_number, "field 'tv_ads_owner_rejection_number'");
    target.tv_ads_owner_rejection_number = finder.castView(view, R.id.tv_ads_owner_rejection_number, "field 'tv_ads_owner_rejection_number'");
    view = finder.findRequiredView(source, R.id.tv_charge_notice_number, "field 'tv_charge_notice_number'");
    target.tv_charge_notice_number = finder.castView(view, R.id.tv_charge_notice_number, "field 'tv_charge_notice_number'");
    view = finder.findRequiredView(source, R.id.tv_transfer_left_decimal, "field 'tv_transfer_left_decimal'");
    target.tv_transfer_left_decimal = finder.castView(view, R.id.tv_transfer_left_decimal, "field 'tv_transfer_left_decimal'");
    view = finder.findRequiredView(source, R.id.tv_achievement_decimal, "field 'tv_achievement_decimal'");
    target.tv_achievement_decimal = finder.castView(view, R.id.tv_achievement_decimal, "field 'tv_achievement_decimal'");
    view = finder.findRequiredView(source, R.id.wv_main_content, "field 'wv_main_content'");
    target.wv_main_content = finder.castView(view, R.id.wv_main_content, "field 'wv_main_content'");
    view = finder.findRequiredView(source, R.id.ll_main_content_head_layout, "field 'll_main_content_head_layout'");
    target.ll_main_content_head_layout = finder.castView(view, R.id.ll_main_content_head_layout, "field 'll_main_content_head_layout'");
    view = finder.findRequiredView(source, R.id.ll_main_content_foot_layout, "field 'll_main_content_foot_layout'");
    target.ll_main_content_foot_layout = finder.castView(view, R.id.ll_main_content_foot_layout, "field 'll_main_content_foot_layout'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.ll_main_content_layout, "field 'll_main_content_layout'");
    target.ll_main_content_layout = finder.castView(view, R.id.ll_main_content_layout, "field 'll_main_content_layout'");
    view = finder.findRequiredView(source, R.id.rl_webview_content, "field 'rl_webview_content'");
    target.rl_webview_content = finder.castView(view, R.id.rl_webview_content, "field 'rl_webview_content'");
    // leftBtn is both a field, used as the avatar image target in refreshData, and the click
    // trigger that opens the drawer.
    view = finder.findRequiredView(source, R.id.leftBtn, "field 'leftBtn' and method 'leftBtn'");
    target.leftBtn = finder.castView(view, R.id.leftBtn, "field 'leftBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.leftBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.llZhuanZhang, "field 'llZhuanZhang'");
    target.llZhuanZhang = finder.castView(view, R.id.llZhuanZhang, "field 'llZhuanZhang'");
    view = finder.findRequiredView(source, R.id.rl_main_client, "field 'rl_main_client'");
    target.rl_main_client = finder.castView(view, R.id.rl_main_client, "field 'rl_main_client'");
    view = finder.findRequiredView(source, R.id.tv_main_client, "field 'tv_main_client'");
    target.tv_main_client = finder.castView(view, R.id.tv_main_client, "field 'tv_main_client'");
    view = finder.findRequiredView(source, R.id.rl_main_two, "field 'rl_main_two'");
    target.rl_main_two = finder.castView(view, R.id.rl_main_two, "field 'rl_main_two'");
    view = finder.findRequiredView(source, R.id.rl_main_two_left, "field 'rl_main_two_left'");
    target.rl_main_two_left = finder.castView(view, R.id.rl_main_two_left, "field 'rl_main_two_left'");
    view = finder.findRequiredView(source, R.id.rl_main_two_right, "field 'rl_main_two_right'");
    target.rl_main_two_right = finder.castView(view, R.id.rl_main_two_right, "field 'rl_main_two_right'");
    view = finder.findRequiredView(source, R.id.ll_main_transfer_record, "field 'll_main_transfer_record'");
    target.ll_main_transfer_record = finder.castView(view, R.id.ll_main_transfer_record, "field 'll_main_transfer_record'");
    view = finder.findRequiredView(source, R.id.ll_main_transfer_record_tmp, "field 'll_main_transfer_record_tmp'");
    target.ll_main_transfer_record_tmp = finder.castView(view, R.id.ll_main_transfer_record_tmp, "field 'll_main_transfer_record_tmp'");
    view = finder.findRequiredView(source, R.id.rl_main_content_no_auth, "field 'rl_main_content_no_auth'");
    target.rl_main_content_no_auth = finder.castView(view, R.id.rl_main_content_no_auth, "field 'rl_main_content_no_auth'");
    view = finder.findRequiredView(source, R.id.iv_main_no_financial_auth, "field 'iv_main_no_financial_auth'");
    target.iv_main_no_financial_auth = finder.castView(view, R.id.iv_main_no_financial_auth, "field 'iv_main_no_financial_auth'");
    view = finder.findRequiredView(source, R.id.tv_main_no_financial_auth, "field 'tv_main_no_financial_auth'");
    target.tv_main_no_financial_auth = finder.castView(view, R.id.tv_main_no_financial_auth, "field 'tv_main_no_financial_auth'");
    view = finder.findRequiredView(source, R.id.tv_main_achievement_right, "field 'tv_main_achievement_right'");
    target.tv_main_achievement_right = finder.castView(view, R.id.tv_main_achievement_right, "field 'tv_main_achievement_right'");
    view = finder.findRequiredView(source, R.id.tv_main_transfer_left, "field 'tv_main_transfer_left'");
    target.tv_main_transfer_left = finder.castView(view, R.id.tv_main_transfer_left, "field 'tv_main_transfer_left'");
    view = finder.findRequiredView(source, R.id.ll_main_achievement_right, "field 'll_main_achievement_right'");
    target.ll_main_achievement_right = finder.castView(view, R.id.ll_main_achievement_right, "field 'll_main_achievement_right'");
    view = finder.findRequiredView(source, R.id.ll_main_tmp, "field 'll_main_tmp'");
    target.ll_main_tmp = finder.castView(view, R.id.ll_main_tmp, "field 'll_main_tmp'");
    // The add button gets a field as well as a click method. loadData sets it GONE in both of its
    // permission branches, but the listener stays attached.
    view = finder.findRequiredView(source, R.id.add, "field 'add' and method 'add'");
    target.add = finder.castView(view, R.id.add, "field 'add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.add();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_main_no_data, "field 'll_main_no_data'");
    target.ll_main_no_data = finder.castView(view, R.id.ll_main_no_data, "field 'll_main_no_data'");
    view = finder.findRequiredView(source, R.id.tv_main_no_data, "field 'tv_main_no_data'");
    target.tv_main_no_data = finder.castView(view, R.id.tv_main_no_data, "field 'tv_main_no_data'");
    view = finder.findRequiredView(source, R.id.rl_main_content_guide, "field 'rl_main_content_guide'");
    target.rl_main_content_guide = finder.castView(view, R.id.rl_main_content_guide, "field 'rl_main_content_guide'");
    view = finder.findRequiredView(source, R.id.iv_main_content_guide, "field 'iv_main_content_guide'");
    target.iv_main_content_guide = finder.castView(view, R.id.iv_main_content_guide, "field 'iv_main_content_guide'");
    view = finder.findRequiredView(source, R.id.rl_main_content_guide_button, "field 'rl_main_content_guide_button'");
    target.rl_main_content_guide_button = finder.castView(view, R.id.rl_main_content_guide_button, "field 'rl_main_content_guide_button'");
    view = finder.findRequiredView(source, R.id.tv_transfer_record, "field 'tv_transfer_record'");
    target.tv_transfer_record = finder.castView(view, R.id.tv_transfer_record, "field 'tv_transfer_record'");
    // ibSaoma and title have no fields, only click listeners. For that reason unbind has nothing
    // to null for them, and their listeners stay on the views.
    view = finder.findRequiredView(source, R.id.ibSaoma, "method 'ibSaoma'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ibSaoma();
      }
    });
    // The listener calls toReprotFormActivity, whose body in MainActivity is empty, so taps on the
    // title do nothing beyond the debounce.
    view = finder.findRequiredView(source, R.id.title, "method 'toReprotFormActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toReprotFormActivity();
      }
    });
  }

  /**
   * Clears each field that bind set, in the same order. The click listeners are not removed. A
   * pending network or handler callback that runs after this sees null views, which is why the
   * null checks exist in MainActivity.
   */
  @Override public void unbind(T target) {
    target.drawer = null;
    target.nav_view = null;
    target.ll_ads_owner_rejection = null;
    target.ll_creativity_rejection = null;
    target.ll_charge_notice = null;
    target.ll_transfer_left = null;
    target.tv_transfer_left = null;
    target.tv_achievement = null;
    target.tv_creativity_rejection_number = null;
    target.tv_ads_owner_rejection_number = null;
    target.tv_charge_notice_number = null;
    target.tv_transfer_left_decimal = null;
    target.tv_achievement_decimal = null;
    target.wv_main_content = null;
    target.ll_main_content_head_layout = null;
    target.ll_main_content_foot_layout = null;
    target.refreshLayout = null;
    target.ll_main_content_layout = null;
    target.rl_webview_content = null;
    target.leftBtn = null;
    target.llZhuanZhang = null;
    target.rl_main_client = null;
    target.tv_main_client = null;
    target.rl_main_two = null;
    target.rl_main_two_left = null;
    target.rl_main_two_right = null;
    target.ll_main_transfer_record = null;
    target.ll_main_transfer_record_tmp = null;
    target.rl_main_content_no_auth = null;
    target.iv_main_no_financial_auth = null;
    target.tv_main_no_financial_auth = null;
    target.tv_main_achievement_right = null;
    target.tv_main_transfer_left = null;
    target.ll_main_achievement_right = null;
    target.ll_main_tmp = null;
    target.add = null;
    target.ll_main_no_data = null;
    target.tv_main_no_data = null;
    target.rl_main_content_guide = null;
    target.iv_main_content_guide = null;
    target.rl_main_content_guide_button = null;
    target.tv_transfer_record = null;
  }
}
