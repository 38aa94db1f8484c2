/*
 * Wires IdeaListActivity's layout into its fields. bind looks up each view in source by resource
 * ID, casts it to the field's type and stores it. For six views it also attaches a click listener
 * that calls the activity method named in the description, and unbind sets the fields back to
 * null. The lookups do not depend on one another. Each listener, however, must be attached right
 * after its own lookup, because the single local view is reused for the next ID.
 */
package com.sina.fuyi.ui.ad;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sina.fuyi.R;

/**
 * The type parameter lets the same binder serve IdeaListActivity and any subclass, since every
 * access goes through members reached via IdeaListActivity.
 */
public class IdeaListActivity$$ViewBinder<T extends IdeaListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required: a missing ID or a wrong view type makes findRequiredView or
   * castView fail with the quoted description. The layout must therefore contain all of these
   * views when bind runs.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvEdit, "field 'tvEdit' and method 'edit'");
    target.tvEdit = finder.castView(view, R.id.tvEdit, "field 'tvEdit'");
    // Debounced listener: a repeat tap that arrives before the main thread has handled the
    // previous one is dropped, so a quick double tap runs edit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.edit();
      }
    });
    // The filter icon's field and its filter click method are both bound from this one lookup.
    view = finder.findRequiredView(source, R.id.ivFilter, "field 'ivFilter' and method 'filter'");
    target.ivFilter = finder.castView(view, R.id.ivFilter, "field 'ivFilter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.filter();
      }
    });
    // tvTitleMain and tvTitleSub are bound as fields only; no click handling is attached to them
    // here.
    view = finder.findRequiredView(source, R.id.tvTitleMain, "field 'tvTitleMain'");
    target.tvTitleMain = finder.castView(view, R.id.tvTitleMain, "field 'tvTitleMain'");
    view = finder.findRequiredView(source, R.id.tvTitleSub, "field 'tvTitleSub'");
    target.tvTitleSub = finder.castView(view, R.id.tvTitleSub, "field 'tvTitleSub'");
    // The click method shares the name tvTitle with the field. target.tvTitle() below is the
    // method call, and the assignment above is the field.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle' and method 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tvTitle();
      }
    });
    view = finder.findRequiredView(source, R.id.llTotal, "field 'llTotal'");
    target.llTotal = finder.castView(view, R.id.llTotal, "field 'llTotal'");
    view = finder.findRequiredView(source, R.id.llEdit, "field 'llEdit'");
    target.llEdit = finder.castView(view, R.id.llEdit, "field 'llEdit'");
    // tvDel routes to del. Like the other listeners, it captures target, so the activity stays
    // reachable from this view for as long as the view holds the listener.
    view = finder.findRequiredView(source, R.id.tvDel, "field 'tvDel' and method 'del'");
    target.tvDel = finder.castView(view, R.id.tvDel, "field 'tvDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.del();
      }
    });
    // Each debounced tap on ivOpenOrClose calls openOrClose.
    view = finder.findRequiredView(source, R.id.ivOpenOrClose, "field 'ivOpenOrClose' and method 'openOrClose'");
    target.ivOpenOrClose = finder.castView(view, R.id.ivOpenOrClose, "field 'ivOpenOrClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openOrClose();
      }
    });
    // From here until ivBack, views are bound as fields only, with no listeners attached by this
    // binder.
    view = finder.findRequiredView(source, R.id.llTabContent, "field 'llTabContent'");
    target.llTabContent = finder.castView(view, R.id.llTabContent, "field 'llTabContent'");
    view = finder.findRequiredView(source, R.id.lvLeftName, "field 'lvLeftName'");
    target.lvLeftName = finder.castView(view, R.id.lvLeftName, "field 'lvLeftName'");
    view = finder.findRequiredView(source, R.id.lvContent, "field 'lvContent'");
    target.lvContent = finder.castView(view, R.id.lvContent, "field 'lvContent'");
    // The three scroll views are bound separately; nothing in this binder links their scrolling.
    view = finder.findRequiredView(source, R.id.tabScrollView, "field 'tabScrollView'");
    target.tabScrollView = finder.castView(view, R.id.tabScrollView, "field 'tabScrollView'");
    view = finder.findRequiredView(source, R.id.contentScrollView, "field 'contentScrollView'");
    target.contentScrollView = finder.castView(view, R.id.contentScrollView, "field 'contentScrollView'");
    view = finder.findRequiredView(source, R.id.totalScrollView, "field 'totalScrollView'");
    target.totalScrollView = finder.castView(view, R.id.totalScrollView, "field 'totalScrollView'");
    view = finder.findRequiredView(source, R.id.llTotalContent, "field 'llTotalContent'");
    target.llTotalContent = finder.castView(view, R.id.llTotalContent, "field 'llTotalContent'");
    // refresh is looked up and cast like the others; its type comes from the field declared in the
    // activity.
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.ivLeftArrow, "field 'ivLeftArrow'");
    target.ivLeftArrow = finder.castView(view, R.id.ivLeftArrow, "field 'ivLeftArrow'");
    view = finder.findRequiredView(source, R.id.ivRightArrow, "field 'ivRightArrow'");
    target.ivRightArrow = finder.castView(view, R.id.ivRightArrow, "field 'ivRightArrow'");
    // The field name pullToRefreshView differs in case from the ID pulltorefreshview; renaming
    // either side needs this line changed to match.
    view = finder.findRequiredView(source, R.id.pulltorefreshview, "field 'pullToRefreshView'");
    target.pullToRefreshView = finder.castView(view, R.id.pulltorefreshview, "field 'pullToRefreshView'");
    // sv_ad_group_list and mll are plain field bindings with the same required-view rule as the
    // rest.
    view = finder.findRequiredView(source, R.id.sv_ad_group_list, "field 'sv_ad_group_list'");
    target.sv_ad_group_list = finder.castView(view, R.id.sv_ad_group_list, "field 'sv_ad_group_list'");
    view = finder.findRequiredView(source, R.id.mll, "field 'mll'");
    target.mll = finder.castView(view, R.id.mll, "field 'mll'");
    // The rl_my_client_no_message group and the icon and text views that follow are bound as
    // fields only, so showing or hiding them is left to the activity's own code.
    view = finder.findRequiredView(source, R.id.rl_my_client_no_message, "field 'rl_my_client_no_message'");
    target.rl_my_client_no_message = finder.castView(view, R.id.rl_my_client_no_message, "field 'rl_my_client_no_message'");
    view = finder.findRequiredView(source, R.id.iv_no_message_icon, "field 'iv_no_message_icon'");
    target.iv_no_message_icon = finder.castView(view, R.id.iv_no_message_icon, "field 'iv_no_message_icon'");
    view = finder.findRequiredView(source, R.id.tv_no_message_txt, "field 'tv_no_message_txt'");
    target.tv_no_message_txt = finder.castView(view, R.id.tv_no_message_txt, "field 'tv_no_message_txt'");
    // These three my_client_no_message views each need their own ID in the layout; a missing one
    // stops bind at that line.
    view = finder.findRequiredView(source, R.id.my_client_no_message_search, "field 'my_client_no_message_search'");
    target.my_client_no_message_search = finder.castView(view, R.id.my_client_no_message_search, "field 'my_client_no_message_search'");
    view = finder.findRequiredView(source, R.id.my_client_no_message_search_view, "field 'my_client_no_message_search_view'");
    target.my_client_no_message_search_view = finder.castView(view, R.id.my_client_no_message_search_view, "field 'my_client_no_message_search_view'");
    view = finder.findRequiredView(source, R.id.my_client_no_message_float, "field 'my_client_no_message_float'");
    target.my_client_no_message_float = finder.castView(view, R.id.my_client_no_message_float, "field 'my_client_no_message_float'");
    view = finder.findRequiredView(source, R.id.my_client_no_message_text_view, "field 'my_client_no_message_text_view'");
    target.my_client_no_message_text_view = finder.castView(view, R.id.my_client_no_message_text_view, "field 'my_client_no_message_text_view'");
    // mySearchView is bound to R.id.search_view, not to an ID that matches its name.
    view = finder.findRequiredView(source, R.id.search_view, "field 'mySearchView'");
    target.mySearchView = finder.castView(view, R.id.search_view, "field 'mySearchView'");
    // The xlistview_footer views are found in source like every other view, so they must already
    // be inside this activity's view tree when bind runs.
    view = finder.findRequiredView(source, R.id.xlistview_footer_content, "field 'xlistview_footer_content'");
    target.xlistview_footer_content = finder.castView(view, R.id.xlistview_footer_content, "field 'xlistview_footer_content'");
    view = finder.findRequiredView(source, R.id.xlistview_footer_line_left, "field 'xlistview_footer_line_left'");
    target.xlistview_footer_line_left = finder.castView(view, R.id.xlistview_footer_line_left, "field 'xlistview_footer_line_left'");
    view = finder.findRequiredView(source, R.id.xlistview_footer_line_right, "field 'xlistview_footer_line_right'");
    target.xlistview_footer_line_right = finder.castView(view, R.id.xlistview_footer_line_right, "field 'xlistview_footer_line_right'");
    view = finder.findRequiredView(source, R.id.xlistview_footer_hint_textview, "field 'xlistview_footer_hint_textview'");
    target.xlistview_footer_hint_textview = finder.castView(view, R.id.xlistview_footer_hint_textview, "field 'xlistview_footer_hint_textview'");
    // searchTextView is a separate view from mySearchView, with its own ID.
    view = finder.findRequiredView(source, R.id.searchTextView, "field 'searchTextView'");
    target.searchTextView = finder.castView(view, R.id.searchTextView, "field 'searchTextView'");
    // The guide views are bound as fields; the guide button gets no click listener here.
    view = finder.findRequiredView(source, R.id.rl_idea_list_guide, "field 'rl_idea_list_guide'");
    target.rl_idea_list_guide = finder.castView(view, R.id.rl_idea_list_guide, "field 'rl_idea_list_guide'");
    view = finder.findRequiredView(source, R.id.iv_idea_list_guide, "field 'iv_idea_list_guide'");
    target.iv_idea_list_guide = finder.castView(view, R.id.iv_idea_list_guide, "field 'iv_idea_list_guide'");
    view = finder.findRequiredView(source, R.id.rl_idea_list_guide_button, "field 'rl_idea_list_guide_button'");
    target.rl_idea_list_guide_button = finder.castView(view, R.id.rl_idea_list_guide_button, "field 'rl_idea_list_guide_button'");
    // ivBack has no field, so only its listener is attached and unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * Clears only the fields. The listeners set in bind stay on their views, and the activity's
   * methods remain reachable through them.
   */
  @Override public void unbind(T target) {
    target.tvEdit = null;
    target.ivFilter = null;
    target.tvTitleMain = null;
    target.tvTitleSub = null;
    target.tvTitle = null;
    target.llTotal = null;
    target.llEdit = null;
    target.tvDel = null;
    target.ivOpenOrClose = null;
    target.llTabContent = null;
    target.lvLeftName = null;
    target.lvContent = null;
    target.tabScrollView = null;
    target.contentScrollView = null;
    target.totalScrollView = null;
    target.llTotalContent = null;
    target.refresh = null;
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
    target.searchTextView = null;
    target.rl_idea_list_guide = null;
    target.iv_idea_list_guide = null;
    target.rl_idea_list_guide_button = null;
  }
}
