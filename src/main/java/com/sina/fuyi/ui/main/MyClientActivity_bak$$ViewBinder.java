/*
 * Binds the views of the MyClientActivity_bak layout to that activity's fields for ButterKnife.
 * bind looks up each id in source, casts the view to the field's type and assigns it to target. It
 * also adds click listeners to three of those views, which call balance, tv_client_name and cost.
 * unbind sets the same eighteen fields back to null, but the click listeners stay on the views.
 */
package com.sina.fuyi.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.sina.fuyi.R;
import com.sina.fuyi.widget.EditSearchView;
import com.stx.xhb.commontitlebar.CustomTitlebar;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;

/**
 * The target's bound fields are package-private, so this class, which is in the same package, can
 * write them directly.
 */
public class MyClientActivity_bak$$ViewBinder<T extends MyClientActivity_bak> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is not in the layout, so every
    // binding here needs its view to exist. The string is used only in that error message.
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView checks the found view against the field's type and names the field in the error if
    // they do not match.
    target.toolbar = (CustomTitlebar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.listView, "field 'lvMyClientList'");
    target.lvMyClientList = (PullToRefreshSwipeMenuListView) finder.castView(view, R.id.listView, "field 'lvMyClientList'");
    // This one view both fills ll_balance and receives the click handler, so its description names
    // both the field and the method.
    view = (View) finder.findRequiredView(source, R.id.ll_balance, "field 'll_balance' and method 'balance'");
    target.ll_balance = (LinearLayout) finder.castView(view, R.id.ll_balance, "field 'll_balance'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap starts one reload, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.balance();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_client_name, "field 'tv_client_name' and method 'tv_client_name'");
    target.tv_client_name = (TextView) finder.castView(view, R.id.tv_client_name, "field 'tv_client_name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_client_name();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_cost, "field 'll_cost' and method 'cost'");
    target.ll_cost = (LinearLayout) finder.castView(view, R.id.ll_cost, "field 'll_cost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cost();
      }
    });
    // rl_invis is bound like the other views. The activity's scroll listener shows and hides it.
    view = (View) finder.findRequiredView(source, R.id.rl_invis, "field 'rl_invis'");
    target.rl_invis = (RelativeLayout) finder.castView(view, R.id.rl_invis, "field 'rl_invis'");
    view = (View) finder.findRequiredView(source, R.id.search_view, "field 'mySearchView'");
    target.mySearchView = (EditSearchView) finder.castView(view, R.id.search_view, "field 'mySearchView'");
    view = (View) finder.findRequiredView(source, R.id.iv_balance, "field 'iv_balance'");
    target.iv_balance = (ImageView) finder.castView(view, R.id.iv_balance, "field 'iv_balance'");
    view = (View) finder.findRequiredView(source, R.id.iv_cost, "field 'iv_cost'");
    target.iv_cost = (ImageView) finder.castView(view, R.id.iv_cost, "field 'iv_cost'");
    view = (View) finder.findRequiredView(source, R.id.rl_my_client_no_message, "field 'rl_my_client_no_message'");
    // The empty and failure screen is a TwinklingRefreshLayout, and the activity gives it its own
    // pull-down header.
    target.rl_my_client_no_message = (TwinklingRefreshLayout) finder.castView(view, R.id.rl_my_client_no_message, "field 'rl_my_client_no_message'");
    view = (View) finder.findRequiredView(source, R.id.iv_no_message_icon, "field 'iv_no_message_icon'");
    target.iv_no_message_icon = (ImageView) finder.castView(view, R.id.iv_no_message_icon, "field 'iv_no_message_icon'");
    view = (View) finder.findRequiredView(source, R.id.tv_no_message_txt, "field 'tv_no_message_txt'");
    target.tv_no_message_txt = (TextView) finder.castView(view, R.id.tv_no_message_txt, "field 'tv_no_message_txt'");
    view = (View) finder.findRequiredView(source, R.id.my_client_no_message_search, "field 'my_client_no_message_search'");
    target.my_client_no_message_search = (LinearLayout) finder.castView(view, R.id.my_client_no_message_search, "field 'my_client_no_message_search'");
    view = (View) finder.findRequiredView(source, R.id.my_client_no_message_float, "field 'my_client_no_message_float'");
    target.my_client_no_message_float = (RelativeLayout) finder.castView(view, R.id.my_client_no_message_float, "field 'my_client_no_message_float'");
    view = (View) finder.findRequiredView(source, R.id.my_client_no_message_search_view, "field 'my_client_no_message_search_view'");
    target.my_client_no_message_search_view = (EditSearchView) finder.castView(view, R.id.my_client_no_message_search_view, "field 'my_client_no_message_search_view'");
    view = (View) finder.findRequiredView(source, R.id.my_client_no_message_text_view, "field 'my_client_no_message_text_view'");
    target.my_client_no_message_text_view = (LinearLayout) finder.castView(view, R.id.my_client_no_message_text_view, "field 'my_client_no_message_text_view'");
    view = (View) finder.findRequiredView(source, R.id.tv_balance, "field 'tv_balance'");
    target.tv_balance = (TextView) finder.castView(view, R.id.tv_balance, "field 'tv_balance'");
    view = (View) finder.findRequiredView(source, R.id.tv_cost, "field 'tv_cost'");
    target.tv_cost = (TextView) finder.castView(view, R.id.tv_cost, "field 'tv_cost'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared. Activity code that runs after this checks several of these
    // fields for null before using them.
    target.toolbar = null;
    target.lvMyClientList = null;
    target.ll_balance = null;
    target.tv_client_name = null;
    target.ll_cost = null;
    target.rl_invis = null;
    target.mySearchView = null;
    target.iv_balance = null;
    target.iv_cost = null;
    target.rl_my_client_no_message = null;
    target.iv_no_message_icon = null;
    target.tv_no_message_txt = null;
    target.my_client_no_message_search = null;
    target.my_client_no_message_float = null;
    target.my_client_no_message_search_view = null;
    target.my_client_no_message_text_view = null;
    target.tv_balance = null;
    target.tv_cost = null;
  }
}
