/*
 * Ties UserInfoActivity's six TextView fields to the views with the same ids in its layout, using
 * ButterKnife's ViewBinder contract. unbind sets each field back to null. bind uses
 * findRequiredView for every field, so the layout must contain all six ids. A missing id fails the
 * whole bind with a message naming the field, instead of leaving a null field to fail later in
 * initData.
 */
package com.sina.fuyi.ui.usercenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.sina.fuyi.R;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The description string passed with each id appears in the failure message when the view is
    // absent or has the wrong type.
    view = finder.findRequiredView(source, R.id.tv_activity_user_info_username_content, "field 'tv_activity_user_info_username_content'");
    target.tv_activity_user_info_username_content = finder.castView(view, R.id.tv_activity_user_info_username_content, "field 'tv_activity_user_info_username_content'");
    view = finder.findRequiredView(source, R.id.tv_activity_user_info_fullname_content, "field 'tv_activity_user_info_fullname_content'");
    target.tv_activity_user_info_fullname_content = finder.castView(view, R.id.tv_activity_user_info_fullname_content, "field 'tv_activity_user_info_fullname_content'");
    view = finder.findRequiredView(source, R.id.tv_activity_user_info_contact_name_content, "field 'tv_activity_user_info_contact_name_content'");
    target.tv_activity_user_info_contact_name_content = finder.castView(view, R.id.tv_activity_user_info_contact_name_content, "field 'tv_activity_user_info_contact_name_content'");
    view = finder.findRequiredView(source, R.id.tv_activity_user_info_number_content, "field 'tv_activity_user_info_number_content'");
    target.tv_activity_user_info_number_content = finder.castView(view, R.id.tv_activity_user_info_number_content, "field 'tv_activity_user_info_number_content'");
    view = finder.findRequiredView(source, R.id.tv_activity_user_info_address_content, "field 'tv_activity_user_info_address_content'");
    target.tv_activity_user_info_address_content = finder.castView(view, R.id.tv_activity_user_info_address_content, "field 'tv_activity_user_info_address_content'");
    view = finder.findRequiredView(source, R.id.tv_activity_user_info_area_content, "field 'tv_activity_user_info_area_content'");
    target.tv_activity_user_info_area_content = finder.castView(view, R.id.tv_activity_user_info_area_content, "field 'tv_activity_user_info_area_content'");
  }

  @Override public void unbind(T target) {
    // After unbind these fields are null, so any code that runs later must not touch them.
    target.tv_activity_user_info_username_content = null;
    target.tv_activity_user_info_fullname_content = null;
    target.tv_activity_user_info_contact_name_content = null;
    target.tv_activity_user_info_number_content = null;
    target.tv_activity_user_info_address_content = null;
    target.tv_activity_user_info_area_content = null;
  }
}
