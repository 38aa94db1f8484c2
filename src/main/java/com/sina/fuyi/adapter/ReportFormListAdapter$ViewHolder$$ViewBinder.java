/*
 * Binds the three view fields of ReportFormListAdapter.ViewHolder through ButterKnife's Finder,
 * which looks each id up in the source view; ButterKnife.bind in the holder constructor leads
 * here. unbind clears the same fields so the holder drops its view references.
 */
package com.sina.fuyi.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sina.fuyi.R;

public class ReportFormListAdapter$ViewHolder$$ViewBinder<T extends ReportFormListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: a row layout without one of these ids fails the bind, with the
   * quoted field name in the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvNum, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tvNum, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  /**
   * Nulls the three fields, the reverse of bind.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvNum = null;
    target.progressBar = null;
  }
}
