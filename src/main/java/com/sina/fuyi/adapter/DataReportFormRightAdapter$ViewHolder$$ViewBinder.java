/*
 * Connects the right report row's ViewHolder to its layout. bind looks up each of the six required
 * tvData views by id in the row and assigns it to the matching field. unbind sets all six back to
 * null so the holder no longer references the views.
 */
package com.sina.fuyi.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.sina.fuyi.R;

public class DataReportFormRightAdapter$ViewHolder$$ViewBinder<T extends DataReportFormRightAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a row layout lacking any of these ids fails binding with
    // ButterKnife's missing-view error naming the field.
    view = finder.findRequiredView(source, R.id.tvData_01, "field 'tvData_01'");
    target.tvData_01 = finder.castView(view, R.id.tvData_01, "field 'tvData_01'");
    view = finder.findRequiredView(source, R.id.tvData_02, "field 'tvData_02'");
    target.tvData_02 = finder.castView(view, R.id.tvData_02, "field 'tvData_02'");
    view = finder.findRequiredView(source, R.id.tvData_03, "field 'tvData_03'");
    target.tvData_03 = finder.castView(view, R.id.tvData_03, "field 'tvData_03'");
    view = finder.findRequiredView(source, R.id.tvData_04, "field 'tvData_04'");
    target.tvData_04 = finder.castView(view, R.id.tvData_04, "field 'tvData_04'");
    view = finder.findRequiredView(source, R.id.tvData_05, "field 'tvData_05'");
    target.tvData_05 = finder.castView(view, R.id.tvData_05, "field 'tvData_05'");
    view = finder.findRequiredView(source, R.id.tvData_06, "field 'tvData_06'");
    target.tvData_06 = finder.castView(view, R.id.tvData_06, "field 'tvData_06'");
  }

  @Override public void unbind(T target) {
    target.tvData_01 = null;
    target.tvData_02 = null;
    target.tvData_03 = null;
    target.tvData_04 = null;
    target.tvData_05 = null;
    target.tvData_06 = null;
  }
}
