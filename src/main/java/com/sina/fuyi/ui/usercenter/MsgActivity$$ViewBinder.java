/*
 * Binds the message list, the empty-state refresh layout and its icon and text into MsgActivity.
 * None of them get listeners here; MsgActivity wires those up itself in initListeners and
 * initData. unbind nulls all four fields. The null checks in MsgActivity's network callbacks test
 * these fields, so a reply that arrives after unbinding is dropped.
 */
package com.sina.fuyi.ui.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.sina.fuyi.R;

import edu.swu.pulltorefreshswipemenulistview.library.PullToRefreshSwipeMenuListView;

public class MsgActivity$$ViewBinder<T extends MsgActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The cast has to match the PullToRefreshSwipeMenuListView type of the field.
    view = finder.findRequiredView(source, R.id.lvMsgList, "field 'lvMsgList'");
    target.lvMsgList = finder.castView(view, R.id.lvMsgList, "field 'lvMsgList'");
    view = finder.findRequiredView(source, R.id.rl_system_message_no_message, "field 'rl_system_message_no_message'");
    target.rl_system_message_no_message = finder.castView(view, R.id.rl_system_message_no_message, "field 'rl_system_message_no_message'");
    view = finder.findRequiredView(source, R.id.iv_no_message_icon, "field 'iv_no_message_icon'");
    target.iv_no_message_icon = finder.castView(view, R.id.iv_no_message_icon, "field 'iv_no_message_icon'");
    view = finder.findRequiredView(source, R.id.tv_no_message_txt, "field 'tv_no_message_txt'");
    target.tv_no_message_txt = finder.castView(view, R.id.tv_no_message_txt, "field 'tv_no_message_txt'");
  }

  @Override
  public void unbind(T target) {
    target.lvMsgList = null;
    target.rl_system_message_no_message = null;
    target.iv_no_message_icon = null;
    target.tv_no_message_txt = null;
  }
}
