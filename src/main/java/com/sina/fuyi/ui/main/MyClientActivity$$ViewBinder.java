/*
 * Copies view references from the inflated MyClientActivity layout into the activity's fields and
 * wires one click handler, following the ButterKnife view-binder pattern. bind looks up each id
 * under source through the Finder, casts the view to the type of the matching target field and
 * assigns it. unbind later sets each of those same fields back to null. bind must therefore run
 * after the layout exists, and the activity may only use these fields between bind and unbind.
 * Field names match their ids except pullToRefreshView, which is bound from pulltorefreshview, and
 * mySearchView, which is bound from search_view.
 */
package com.sina.fuyi.ui.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sina.fuyi.R;

/**
 * The binder assigns the target's fields directly from another class, so every bound field in
 * MyClientActivity must be visible within this package. The type bound T lets the same binder
 * serve subclasses of MyClientActivity.
 */
public class MyClientActivity$$ViewBinder<T extends MyClientActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent under source and uses the quoted description in
   * its message. castView fails the same way when the view's class does not match the field. A
   * layout that lacks any of these views stops bind at that statement, and every field above it is
   * already set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This local is used only for tvTitle, which needs both a field assignment and a listener from
    // one lookup.
    View view;
    target.llTabContent = finder.castView((View) finder.findRequiredView(source, R.id.llTabContent, "field 'llTabContent'"), R.id.llTabContent, "field 'llTabContent'");
    target.lvLeftName = finder.castView((View) finder.findRequiredView(source, R.id.lvLeftName, "field 'lvLeftName'"), R.id.lvLeftName, "field 'lvLeftName'");
    target.lvContent = finder.castView((View) finder.findRequiredView(source, R.id.lvContent, "field 'lvContent'"), R.id.lvContent, "field 'lvContent'");
    target.tabScrollView = finder.castView((View) finder.findRequiredView(source, R.id.tabScrollView, "field 'tabScrollView'"), R.id.tabScrollView, "field 'tabScrollView'");
    target.contentScrollView = finder.castView((View) finder.findRequiredView(source, R.id.contentScrollView, "field 'contentScrollView'"), R.id.contentScrollView, "field 'contentScrollView'");
    target.totalScrollView = finder.castView((View) finder.findRequiredView(source, R.id.totalScrollView, "field 'totalScrollView'"), R.id.totalScrollView, "field 'totalScrollView'");
    target.llTotalContent = finder.castView((View) finder.findRequiredView(source, R.id.llTotalContent, "field 'llTotalContent'"), R.id.llTotalContent, "field 'llTotalContent'");
    target.ivLeftArrow = finder.castView((View) finder.findRequiredView(source, R.id.ivLeftArrow, "field 'ivLeftArrow'"), R.id.ivLeftArrow, "field 'ivLeftArrow'");
    target.ivRightArrow = finder.castView((View) finder.findRequiredView(source, R.id.ivRightArrow, "field 'ivRightArrow'"), R.id.ivRightArrow, "field 'ivRightArrow'");
    // The view is looked up once and reused, so the description names both the field and the
    // tvTitle() method it serves.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle' and method 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap calls tvTitle() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // target is declared final in bind's signature so this anonymous listener can capture it.
        target.tvTitle();
      }
    });
    target.refresh = finder.castView((View) finder.findRequiredView(source, R.id.refresh, "field 'refresh'"), R.id.refresh, "field 'refresh'");
    target.pullToRefreshView = finder.castView((View) finder.findRequiredView(source, R.id.pulltorefreshview, "field 'pullToRefreshView'"), R.id.pulltorefreshview, "field 'pullToRefreshView'");
    target.sv_my_client = finder.castView((View) finder.findRequiredView(source, R.id.sv_my_client, "field 'sv_my_client'"), R.id.sv_my_client, "field 'sv_my_client'");
    target.mll = finder.castView((View) finder.findRequiredView(source, R.id.mll, "field 'mll'"), R.id.mll, "field 'mll'");
    target.rl_my_client_no_message = finder.castView((View) finder.findRequiredView(source, R.id.rl_my_client_no_message, "field 'rl_my_client_no_message'"), R.id.rl_my_client_no_message, "field 'rl_my_client_no_message'");
    target.iv_no_message_icon = finder.castView((View) finder.findRequiredView(source, R.id.iv_no_message_icon, "field 'iv_no_message_icon'"), R.id.iv_no_message_icon, "field 'iv_no_message_icon'");
    target.tv_no_message_txt = finder.castView((View) finder.findRequiredView(source, R.id.tv_no_message_txt, "field 'tv_no_message_txt'"), R.id.tv_no_message_txt, "field 'tv_no_message_txt'");
    target.my_client_no_message_search = finder.castView((View) finder.findRequiredView(source, R.id.my_client_no_message_search, "field 'my_client_no_message_search'"), R.id.my_client_no_message_search, "field 'my_client_no_message_search'");
    target.my_client_no_message_search_view = finder.castView((View) finder.findRequiredView(source, R.id.my_client_no_message_search_view, "field 'my_client_no_message_search_view'"), R.id.my_client_no_message_search_view, "field 'my_client_no_message_search_view'");
    target.my_client_no_message_float = finder.castView((View) finder.findRequiredView(source, R.id.my_client_no_message_float, "field 'my_client_no_message_float'"), R.id.my_client_no_message_float, "field 'my_client_no_message_float'");
    target.my_client_no_message_text_view = finder.castView((View) finder.findRequiredView(source, R.id.my_client_no_message_text_view, "field 'my_client_no_message_text_view'"), R.id.my_client_no_message_text_view, "field 'my_client_no_message_text_view'");
    target.mySearchView = finder.castView((View) finder.findRequiredView(source, R.id.search_view, "field 'mySearchView'"), R.id.search_view, "field 'mySearchView'");
    target.xlistview_footer_content = finder.castView((View) finder.findRequiredView(source, R.id.xlistview_footer_content, "field 'xlistview_footer_content'"), R.id.xlistview_footer_content, "field 'xlistview_footer_content'");
    target.xlistview_footer_line_left = finder.castView((View) finder.findRequiredView(source, R.id.xlistview_footer_line_left, "field 'xlistview_footer_line_left'"), R.id.xlistview_footer_line_left, "field 'xlistview_footer_line_left'");
    target.xlistview_footer_line_right = finder.castView((View) finder.findRequiredView(source, R.id.xlistview_footer_line_right, "field 'xlistview_footer_line_right'"), R.id.xlistview_footer_line_right, "field 'xlistview_footer_line_right'");
    target.xlistview_footer_hint_textview = finder.castView((View) finder.findRequiredView(source, R.id.xlistview_footer_hint_textview, "field 'xlistview_footer_hint_textview'"), R.id.xlistview_footer_hint_textview, "field 'xlistview_footer_hint_textview'");
    target.searchTextView = finder.castView((View) finder.findRequiredView(source, R.id.searchTextView, "field 'searchTextView'"), R.id.searchTextView, "field 'searchTextView'");
  }

  /**
   * Nulls each field that bind assigned, in the same order, so the activity no longer holds these
   * views after teardown. Any view field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.llTabContent = null;
    target.lvLeftName = null;
    target.lvContent = null;
    target.tabScrollView = null;
    target.contentScrollView = null;
    target.totalScrollView = null;
    target.llTotalContent = null;
    target.ivLeftArrow = null;
    target.ivRightArrow = null;
    target.tvTitle = null;
    target.refresh = null;
    target.pullToRefreshView = null;
    target.sv_my_client = null;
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
  }
}
