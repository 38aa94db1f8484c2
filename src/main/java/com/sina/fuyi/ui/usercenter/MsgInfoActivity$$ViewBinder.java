/*
 * Ties MsgInfoActivity's four view fields to the views with the same ids in its layout, using
 * ButterKnife's ViewBinder contract. bind looks up each required view and casts it into the
 * target's field. unbind clears the same four fields.
 */
package com.sina.fuyi.ui.usercenter;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.sina.fuyi.R;

public class MsgInfoActivity$$ViewBinder<T extends MsgInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the whole bind when the id is absent, and the quoted description
    // names the field in that failure. castView then casts to the field's declared type: TextView
    // for the first three fields and WebView for wv_msg_info.
    view = finder.findRequiredView(source, R.id.msg_info_title, "field 'msg_info_title'");
    target.msg_info_title = finder.castView(view, R.id.msg_info_title, "field 'msg_info_title'");
    view = finder.findRequiredView(source, R.id.msg_info_time, "field 'msg_info_time'");
    target.msg_info_time = finder.castView(view, R.id.msg_info_time, "field 'msg_info_time'");
    view = finder.findRequiredView(source, R.id.msg_info_content, "field 'msg_info_content'");
    target.msg_info_content = finder.castView(view, R.id.msg_info_content, "field 'msg_info_content'");
    view = finder.findRequiredView(source, R.id.wv_msg_info, "field 'wv_msg_info'");
    target.wv_msg_info = finder.castView(view, R.id.wv_msg_info, "field 'wv_msg_info'");
  }

  @Override public void unbind(T target) {
    // After unbind the fields are null, so any later code that touches them must expect that.
    target.msg_info_title = null;
    target.msg_info_time = null;
    target.msg_info_content = null;
    target.wv_msg_info = null;
  }
}
