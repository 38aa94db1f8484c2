/*
 * Connects the left report row's ViewHolder to its layout: bind looks up the required tvTitle view
 * in the row and assigns it, and unbind clears that reference.
 */
package com.sina.fuyi.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.sina.fuyi.R;

public class DataReportFormLeftAdapter$ViewHolder$$ViewBinder<T extends DataReportFormLeftAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
  }
}
