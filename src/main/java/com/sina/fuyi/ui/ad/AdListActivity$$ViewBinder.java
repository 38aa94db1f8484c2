/*
 * Wires the views of an AdListActivity instance to its fields and click methods, and clears those
 * fields again. ButterKnife's bind passes a Finder that looks up each view by resource id in
 * source. The view is then cast to the field's type and stored on target. For views that also have
 * a handler, a debouncing click listener forwards taps to the matching method on the same target.
 * unbind is the reverse half and follows bind: it nulls the fields so the activity stops holding
 * its view tree.
 */
package com.sina.fuyi.ui.ad;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sina.fuyi.R;

/**
 * The bound T lets one binder serve AdListActivity and any subclass, since every field and method
 * it touches is reached through target.
 */
public class AdListActivity$$ViewBinder<T extends AdListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so an id missing from source's layout stops binding with
   * an exception whose message is built from the quoted description, e.g. "field 'tvEdit' and
   * method 'edit'". Fields assigned before the failing id stay set, and later ones stay null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each view that needs both a field and a listener, so the listener is
    // attached to the same view object that was stored.
    View view;
    view = finder.findRequiredView(source, R.id.tvEdit, "field 'tvEdit' and method 'edit'");
    // castView checks the found view against the field's declared type, so swapping the widget
    // class for tvEdit in the layout fails here rather than at a later use.
    target.tvEdit = finder.castView(view, R.id.tvEdit, "field 'tvEdit'");
    // The listener captures target, not the field, and unbind does not remove it, so a tap on this
    // view after unbind still calls edit on the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.edit();
      }
    });
    // ivFilter follows the same find, cast, listen order, so any tap that reaches filter() sees
    // ivFilter already assigned.
    view = finder.findRequiredView(source, R.id.ivFilter, "field 'ivFilter' and method 'filter'");
    target.ivFilter = finder.castView(view, R.id.ivFilter, "field 'ivFilter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.filter();
      }
    });
    // Views without a handler are found and cast in one expression, because no listener needs the
    // view afterwards.
    target.tvTitleMain = finder.castView(finder.findRequiredView(source, R.id.tvTitleMain, "field 'tvTitleMain'"), R.id.tvTitleMain, "field 'tvTitleMain'");
    target.tvTitleSub = finder.castView(finder.findRequiredView(source, R.id.tvTitleSub, "field 'tvTitleSub'"), R.id.tvTitleSub, "field 'tvTitleSub'");
    // Here the field and the click method are both named tvTitle; the assignment fills the field,
    // while the listener calls the method of that name.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle' and method 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.tvTitle();
      }
    });
    target.llTotal = finder.castView(finder.findRequiredView(source, R.id.llTotal, "field 'llTotal'"), R.id.llTotal, "field 'llTotal'");
    target.llEdit = finder.castView(finder.findRequiredView(source, R.id.llEdit, "field 'llEdit'"), R.id.llEdit, "field 'llEdit'");
    view = finder.findRequiredView(source, R.id.tvBottomEdit, "field 'tvBottomEdit' and method 'tvBottomEdit'");
    target.tvBottomEdit = finder.castView(view, R.id.tvBottomEdit, "field 'tvBottomEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.tvBottomEdit();
      }
    });
    view = finder.findRequiredView(source, R.id.tvDel, "field 'tvDel' and method 'del'");
    target.tvDel = finder.castView(view, R.id.tvDel, "field 'tvDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.del();
      }
    });
    // The day-budget text forwards taps to editDayBudget, while ivEditDayBudget on the following
    // line is only stored, so this binder gives that icon no handler.
    view = finder.findRequiredView(source, R.id.tvEditDayBudget, "field 'tvEditDayBudget' and method 'editDayBudget'");
    target.tvEditDayBudget = finder.castView(view, R.id.tvEditDayBudget, "field 'tvEditDayBudget'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.editDayBudget();
      }
    });
    target.ivEditDayBudget = finder.castView(finder.findRequiredView(source, R.id.ivEditDayBudget, "field 'ivEditDayBudget'"), R.id.ivEditDayBudget, "field 'ivEditDayBudget'");
    // ivOpenOrClose is the last view that gets both a field and a handler; from here up to ivBack,
    // every id only fills a field.
    view = finder.findRequiredView(source, R.id.ivOpenOrClose, "field 'ivOpenOrClose' and method 'openOrClose'");
    target.ivOpenOrClose = finder.castView(view, R.id.ivOpenOrClose, "field 'ivOpenOrClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.openOrClose();
      }
    });
    target.llTabContent = finder.castView(finder.findRequiredView(source, R.id.llTabContent, "field 'llTabContent'"), R.id.llTabContent, "field 'llTabContent'");
    target.lvLeftName = finder.castView(finder.findRequiredView(source, R.id.lvLeftName, "field 'lvLeftName'"), R.id.lvLeftName, "field 'lvLeftName'");
    target.lvContent = finder.castView(finder.findRequiredView(source, R.id.lvContent, "field 'lvContent'"), R.id.lvContent, "field 'lvContent'");
    target.tabScrollView = finder.castView(finder.findRequiredView(source, R.id.tabScrollView, "field 'tabScrollView'"), R.id.tabScrollView, "field 'tabScrollView'");
    target.contentScrollView = finder.castView(finder.findRequiredView(source, R.id.contentScrollView, "field 'contentScrollView'"), R.id.contentScrollView, "field 'contentScrollView'");
    target.totalScrollView = finder.castView(finder.findRequiredView(source, R.id.totalScrollView, "field 'totalScrollView'"), R.id.totalScrollView, "field 'totalScrollView'");
    target.llTotalContent = finder.castView(finder.findRequiredView(source, R.id.llTotalContent, "field 'llTotalContent'"), R.id.llTotalContent, "field 'llTotalContent'");
    target.refresh = finder.castView(finder.findRequiredView(source, R.id.refresh, "field 'refresh'"), R.id.refresh, "field 'refresh'");
    target.rl_ad_list_guide = finder.castView(finder.findRequiredView(source, R.id.rl_ad_list_guide, "field 'rl_ad_list_guide'"), R.id.rl_ad_list_guide, "field 'rl_ad_list_guide'");
    target.iv_ad_list_guide = finder.castView(finder.findRequiredView(source, R.id.iv_ad_list_guide, "field 'iv_ad_list_guide'"), R.id.iv_ad_list_guide, "field 'iv_ad_list_guide'");
    target.rl_ad_list_guide_button = finder.castView(finder.findRequiredView(source, R.id.rl_ad_list_guide_button, "field 'rl_ad_list_guide_button'"), R.id.rl_ad_list_guide_button, "field 'rl_ad_list_guide_button'");
    target.ivLeftArrow = finder.castView(finder.findRequiredView(source, R.id.ivLeftArrow, "field 'ivLeftArrow'"), R.id.ivLeftArrow, "field 'ivLeftArrow'");
    target.ivRightArrow = finder.castView(finder.findRequiredView(source, R.id.ivRightArrow, "field 'ivRightArrow'"), R.id.ivRightArrow, "field 'ivRightArrow'");
    // Field name and id differ here: pullToRefreshView is filled from R.id.pulltorefreshview, and
    // the description names the field.
    target.pullToRefreshView = finder.castView(finder.findRequiredView(source, R.id.pulltorefreshview, "field 'pullToRefreshView'"), R.id.pulltorefreshview, "field 'pullToRefreshView'");
    target.sv_ad_group_list = finder.castView(finder.findRequiredView(source, R.id.sv_ad_group_list, "field 'sv_ad_group_list'"), R.id.sv_ad_group_list, "field 'sv_ad_group_list'");
    target.mll = finder.castView(finder.findRequiredView(source, R.id.mll, "field 'mll'"), R.id.mll, "field 'mll'");
    target.rl_my_client_no_message = finder.castView(finder.findRequiredView(source, R.id.rl_my_client_no_message, "field 'rl_my_client_no_message'"), R.id.rl_my_client_no_message, "field 'rl_my_client_no_message'");
    target.iv_no_message_icon = finder.castView(finder.findRequiredView(source, R.id.iv_no_message_icon, "field 'iv_no_message_icon'"), R.id.iv_no_message_icon, "field 'iv_no_message_icon'");
    target.tv_no_message_txt = finder.castView(finder.findRequiredView(source, R.id.tv_no_message_txt, "field 'tv_no_message_txt'"), R.id.tv_no_message_txt, "field 'tv_no_message_txt'");
    target.my_client_no_message_search = finder.castView(finder.findRequiredView(source, R.id.my_client_no_message_search, "field 'my_client_no_message_search'"), R.id.my_client_no_message_search, "field 'my_client_no_message_search'");
    target.my_client_no_message_search_view = finder.castView(finder.findRequiredView(source, R.id.my_client_no_message_search_view, "field 'my_client_no_message_search_view'"), R.id.my_client_no_message_search_view, "field 'my_client_no_message_search_view'");
    target.my_client_no_message_float = finder.castView(finder.findRequiredView(source, R.id.my_client_no_message_float, "field 'my_client_no_message_float'"), R.id.my_client_no_message_float, "field 'my_client_no_message_float'");
    target.my_client_no_message_text_view = finder.castView(finder.findRequiredView(source, R.id.my_client_no_message_text_view, "field 'my_client_no_message_text_view'"), R.id.my_client_no_message_text_view, "field 'my_client_no_message_text_view'");
    // Likewise mySearchView comes from R.id.search_view, so renaming that id in the layout means
    // changing this line, not a field of the same name.
    target.mySearchView = finder.castView(finder.findRequiredView(source, R.id.search_view, "field 'mySearchView'"), R.id.search_view, "field 'mySearchView'");
    target.xlistview_footer_content = finder.castView(finder.findRequiredView(source, R.id.xlistview_footer_content, "field 'xlistview_footer_content'"), R.id.xlistview_footer_content, "field 'xlistview_footer_content'");
    target.xlistview_footer_line_left = finder.castView(finder.findRequiredView(source, R.id.xlistview_footer_line_left, "field 'xlistview_footer_line_left'"), R.id.xlistview_footer_line_left, "field 'xlistview_footer_line_left'");
    target.xlistview_footer_line_right = finder.castView(finder.findRequiredView(source, R.id.xlistview_footer_line_right, "field 'xlistview_footer_line_right'"), R.id.xlistview_footer_line_right, "field 'xlistview_footer_line_right'");
    target.xlistview_footer_hint_textview = finder.castView(finder.findRequiredView(source, R.id.xlistview_footer_hint_textview, "field 'xlistview_footer_hint_textview'"), R.id.xlistview_footer_hint_textview, "field 'xlistview_footer_hint_textview'");
    target.searchTextView = finder.castView(finder.findRequiredView(source, R.id.searchTextView, "field 'searchTextView'"), R.id.searchTextView, "field 'searchTextView'");
    // ivBack gets a handler but no field, so only back() is bound, and unbind has nothing to clear
    // for it; the description mentions only the method.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.back();
      }
    });
  }

  /**
   * Nulls all 41 fields that bind assigned, in the same order, so the activity drops its
   * references to the views; the eight click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.tvEdit = null;
    target.ivFilter = null;
    target.tvTitleMain = null;
    target.tvTitleSub = null;
    target.tvTitle = null;
    target.llTotal = null;
    target.llEdit = null;
    target.tvBottomEdit = null;
    target.tvDel = null;
    target.tvEditDayBudget = null;
    target.ivEditDayBudget = null;
    target.ivOpenOrClose = null;
    target.llTabContent = null;
    target.lvLeftName = null;
    target.lvContent = null;
    target.tabScrollView = null;
    target.contentScrollView = null;
    target.totalScrollView = null;
    target.llTotalContent = null;
    target.refresh = null;
    target.rl_ad_list_guide = null;
    target.iv_ad_list_guide = null;
    target.rl_ad_list_guide_button = null;
    target.ivLeftArrow = null;
    target.ivRightArrow = null;
    target.pullToRefreshView = null;
    target.sv_ad_group_list = null;
    target.mll = null;
    target.rl_my_client_no_message = null;
    target.iv_no_message_icon = null;
    target.tv_no_message_txt = null;
    target.my_client_no_message_search = null;
    target.my_client_no_message_search_view = null;
    target.my_client_no_message_float = null;
    target.my_client_no_message_text_view = null;
    target.mySearchView = null;
    target.xlistview_footer_content = null;
    target.xlistview_footer_line_left = null;
    target.xlistview_footer_line_right = null;
    target.xlistview_footer_hint_textview = null;
    // searchTextView is the last field bind set, so after this line no bound view field on target
    // refers to a view.
    target.searchTextView = null;
  }
}
