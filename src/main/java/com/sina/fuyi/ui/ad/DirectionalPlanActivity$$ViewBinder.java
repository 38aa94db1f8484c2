/*
 * Binds the single list view of DirectionalPlanActivity on bind and clears it on unbind; the
 * resource ID ends in _plan while the field name does not.
 */
package com.sina.fuyi.ui.ad;

import android.view.View;

import butterknife.ButterKnife;

import com.sina.fuyi.R;

public class DirectionalPlanActivity$$ViewBinder<T extends DirectionalPlanActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fails with the quoted description if the list is missing from source or cannot be cast to the
   * field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview_activity_directional_plan, "field 'listview_activity_directional'");
    target.listview_activity_directional = finder.castView(view, R.id.listview_activity_directional_plan, "field 'listview_activity_directional'");
  }

  @Override public void unbind(T target) {
    target.listview_activity_directional = null;
  }
}
