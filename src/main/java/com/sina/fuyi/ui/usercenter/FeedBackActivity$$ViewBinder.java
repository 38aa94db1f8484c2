/*
 * Binds the feedback EditText of FeedBackActivity by resource id on bind, and clears the reference
 * on unbind.
 */
package com.sina.fuyi.ui.usercenter;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.sina.fuyi.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.et_feedback_content, "field 'et_feedback_content'");
    target.et_feedback_content = finder.castView(view, R.id.et_feedback_content, "field 'et_feedback_content'");
  }

  @Override
  public void unbind(T target) {
    // After this call the activity must not touch et_feedback_content.
    target.et_feedback_content = null;
  }
}
