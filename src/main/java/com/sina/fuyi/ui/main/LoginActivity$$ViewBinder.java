/*
 * Wires LoginActivity to its layout. bind looks up each required view by id in source, casts it
 * into the matching field of target, and, for clickable ids, attaches a listener that calls the
 * activity's handler method. unbind clears the same fields afterwards. LoginActivity calls this
 * through ButterKnife.bind in onCreate and ButterKnife.unbind in onDestroy, so the fields are
 * non-null only between those two calls.
 */
package com.sina.fuyi.ui.main;

import android.view.View;

import butterknife.ButterKnife;

import com.sina.fuyi.R;

/**
 * Works for LoginActivity or any subclass, since it only touches the bound fields and the handler
 * methods.
 */
public class LoginActivity$$ViewBinder<T extends com.sina.fuyi.ui.main.LoginActivity> implements butterknife.ButterKnife.ViewBinder<T>{

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout. The quoted text names the
    // field or method, so the error points at the right member.
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.etPwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.etPwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.ivPwdVisiable, "field 'ivPwdVisiable' and method 'ivPwdVisiable'");
    target.ivPwdVisiable = finder.castView(view, R.id.ivPwdVisiable, "field 'ivPwdVisiable'");
    // The same looked-up view serves both the field and the click handler. The debouncing listener
    // ignores a click that arrives right after another one, so a quick double tap calls
    // ivPwdVisiable only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.ivPwdVisiable();
        }
      });
    view = finder.findRequiredView(source, R.id.textView3, "field 'textView3'");
    target.textView3 = finder.castView(view, R.id.textView3, "field 'textView3'");
    view = finder.findRequiredView(source, R.id.rl_auth_layout, "field 'rl_auth_layout'");
    target.rl_auth_layout = finder.castView(view, R.id.rl_auth_layout, "field 'rl_auth_layout'");
    view = finder.findRequiredView(source, R.id.tv_auth_text, "field 'tv_auth_text'");
    target.tv_auth_text = finder.castView(view, R.id.tv_auth_text, "field 'tv_auth_text'");
    // Each clickable id follows the same order: look up, cast into the field, then attach the
    // listener to the same view object.
    view = finder.findRequiredView(source, R.id.button_auth_test, "field 'button_auth_test' and method 'authTest'");
    target.button_auth_test = finder.castView(view, R.id.button_auth_test, "field 'button_auth_test'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.authTest();
        }
      });
    view = finder.findRequiredView(source, R.id.button_auth_product, "field 'button_auth_product' and method 'authProduct'");
    target.button_auth_product = finder.castView(view, R.id.button_auth_product, "field 'button_auth_product'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.authProduct();
        }
      });
    view = finder.findRequiredView(source, R.id.button_auth_test_14, "field 'button_auth_test_14' and method 'authTest14'");
    target.button_auth_test_14 = finder.castView(view, R.id.button_auth_test_14, "field 'button_auth_test_14'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.authTest14();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_login_logo, "field 'iv_login_logo'");
    target.iv_login_logo = finder.castView(view, R.id.iv_login_logo, "field 'iv_login_logo'");
    view = finder.findRequiredView(source, R.id.ivNameRemove, "field 'ivNameRemove' and method 'ivNameRemove'");
    target.ivNameRemove = finder.castView(view, R.id.ivNameRemove, "field 'ivNameRemove'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.ivNameRemove();
        }
      });
    view = finder.findRequiredView(source, R.id.ivPwdRemove, "field 'ivPwdRemove' and method 'ivPwdRemove'");
    target.ivPwdRemove = finder.castView(view, R.id.ivPwdRemove, "field 'ivPwdRemove'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.ivPwdRemove();
        }
      });
    // llLogin gets a click listener but no field, so unbind has nothing to clear for this id.
    view = finder.findRequiredView(source, R.id.llLogin, "method 'llLogin'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.llLogin();
        }
      });
  }

  /**
   * Only fields are cleared; the click listeners stay attached to the views. After this,
   * LoginActivity's late network callbacks find textView3 null and skip their screen updates.
   */
  @Override
  public void unbind(T target) {
    target.etName = null;
    target.etPwd = null;
    target.ivPwdVisiable = null;
    target.textView3 = null;
    target.rl_auth_layout = null;
    target.tv_auth_text = null;
    target.button_auth_test = null;
    target.button_auth_product = null;
    target.button_auth_test_14 = null;
    target.iv_login_logo = null;
    target.ivNameRemove = null;
    target.ivPwdRemove = null;
  }
}
