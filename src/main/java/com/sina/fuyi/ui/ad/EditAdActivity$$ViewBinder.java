/*
 * Connects the edit-ad screen's inflated views to the activity's fields and click handlers. bind
 * looks up each view by id in a fixed order and stores it in the matching field. For the clickable
 * rows and icons it also attaches a listener that forwards to an activity method, and two views
 * get only a listener with no field. unbind later sets every stored field back to null, and the
 * activity's fill methods check for that null when network replies arrive late. Each binding here
 * matches an annotation on the activity, so ids, field types and handler names must stay in step
 * with it.
 */
package com.sina.fuyi.ui.ad;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kyleduo.switchbutton.SwitchButton;
import com.sina.fuyi.R;

/**
 * The type bound lets the same binder serve the activity or any subclass of it, since it only
 * touches fields and methods declared on EditAdActivity.
 */
public class EditAdActivity$$ViewBinder<T extends EditAdActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with an exception naming the quoted field or method if the layout
   * lacks that id, so a renamed or removed view id fails at bind time rather than later as a null
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single view variable is reused for every lookup. Each castView converts it to the
    // declared type of the field it is assigned to, so a layout element of a different class fails
    // here.
    view = finder.findRequiredView(source, R.id.tv_activity_edit_ad_group_name, "field 'tv_activity_edit_ad_group_name'");
    target.tv_activity_edit_ad_group_name = finder.castView(view, R.id.tv_activity_edit_ad_group_name, "field 'tv_activity_edit_ad_group_name'");
    view = finder.findRequiredView(source, R.id.tv_activity_edit_ad_name, "field 'tv_activity_edit_ad_name' and method 'tv_activity_edit_ad_name'");
    target.tv_activity_edit_ad_name = finder.castView(view, R.id.tv_activity_edit_ad_name, "field 'tv_activity_edit_ad_name'");
    // A debouncing listener ignores further clicks until the current one has been dispatched, so a
    // quick double tap opens the name editor only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tv_activity_edit_ad_name();
      }
    });
    // Tapping the targeting row opens the plan picker. The text view inside it is bound separately
    // below.
    view = finder.findRequiredView(source, R.id.rl_activity_edit_ad_directional, "field 'rl_activity_edit_ad_directional' and method 'rl_activity_edit_ad_directional'");
    target.rl_activity_edit_ad_directional = finder.castView(view, R.id.rl_activity_edit_ad_directional, "field 'rl_activity_edit_ad_directional'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rl_activity_edit_ad_directional();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_activity_edit_ad_directional, "field 'tv_activity_edit_ad_directional'");
    target.tv_activity_edit_ad_directional = finder.castView(view, R.id.tv_activity_edit_ad_directional, "field 'tv_activity_edit_ad_directional'");
    view = finder.findRequiredView(source, R.id.tv_activity_edit_ad_pay_mode, "field 'tv_activity_edit_ad_pay_mode'");
    target.tv_activity_edit_ad_pay_mode = finder.castView(view, R.id.tv_activity_edit_ad_pay_mode, "field 'tv_activity_edit_ad_pay_mode'");
    view = finder.findRequiredView(source, R.id.sb_activity_edit_ad_click, "field 'sb_activity_edit_ad_click'");
    target.sb_activity_edit_ad_click = finder.castView(view, R.id.sb_activity_edit_ad_click, "field 'sb_activity_edit_ad_click'");
    view = finder.findRequiredView(source, R.id.tv_activity_edit_ad_bargain, "field 'tv_activity_edit_ad_bargain'");
    target.tv_activity_edit_ad_bargain = finder.castView(view, R.id.tv_activity_edit_ad_bargain, "field 'tv_activity_edit_ad_bargain'");
    view = finder.findRequiredView(source, R.id.tv_activity_edit_ad_bargain_content, "field 'tv_activity_edit_ad_bargain_content'");
    target.tv_activity_edit_ad_bargain_content = finder.castView(view, R.id.tv_activity_edit_ad_bargain_content, "field 'tv_activity_edit_ad_bargain_content'");
    view = finder.findRequiredView(source, R.id.tv_activity_edit_ad_max_user, "field 'tv_activity_edit_ad_max_user'");
    target.tv_activity_edit_ad_max_user = finder.castView(view, R.id.tv_activity_edit_ad_max_user, "field 'tv_activity_edit_ad_max_user'");
    view = finder.findRequiredView(source, R.id.tv_activity_edit_ad_expose, "field 'tv_activity_edit_ad_expose'");
    target.tv_activity_edit_ad_expose = finder.castView(view, R.id.tv_activity_edit_ad_expose, "field 'tv_activity_edit_ad_expose'");
    view = finder.findRequiredView(source, R.id.tv_activity_edit_ad_ctr, "field 'tv_activity_edit_ad_ctr'");
    target.tv_activity_edit_ad_ctr = finder.castView(view, R.id.tv_activity_edit_ad_ctr, "field 'tv_activity_edit_ad_ctr'");
    view = finder.findRequiredView(source, R.id.rl_activity_edit_ad_click, "field 'rl_activity_edit_ad_click'");
    target.rl_activity_edit_ad_click = finder.castView(view, R.id.rl_activity_edit_ad_click, "field 'rl_activity_edit_ad_click'");
    view = finder.findRequiredView(source, R.id.tv_activity_edit_ad_bargain_txt, "field 'tv_activity_edit_ad_bargain_txt'");
    target.tv_activity_edit_ad_bargain_txt = finder.castView(view, R.id.tv_activity_edit_ad_bargain_txt, "field 'tv_activity_edit_ad_bargain_txt'");
    // The cost row is stored as a field because the activity toggles its visibility, and it is
    // also clickable to open the conversion-cost keypad.
    view = finder.findRequiredView(source, R.id.rl_activity_edit_ad_cost, "field 'rl_activity_edit_ad_cost' and method 'editZhuanhua'");
    target.rl_activity_edit_ad_cost = finder.castView(view, R.id.rl_activity_edit_ad_cost, "field 'rl_activity_edit_ad_cost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.editZhuanhua();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_activity_edit_ad_cost_txt, "field 'tv_activity_edit_ad_cost_txt'");
    target.tv_activity_edit_ad_cost_txt = finder.castView(view, R.id.tv_activity_edit_ad_cost_txt, "field 'tv_activity_edit_ad_cost_txt'");
    view = finder.findRequiredView(source, R.id.tv_activity_edit_ad_cost, "field 'tv_activity_edit_ad_cost'");
    target.tv_activity_edit_ad_cost = finder.castView(view, R.id.tv_activity_edit_ad_cost, "field 'tv_activity_edit_ad_cost'");
    view = finder.findRequiredView(source, R.id.tv_activity_edit_ad_cost_content, "field 'tv_activity_edit_ad_cost_content'");
    target.tv_activity_edit_ad_cost_content = finder.castView(view, R.id.tv_activity_edit_ad_cost_content, "field 'tv_activity_edit_ad_cost_content'");
    view = finder.findRequiredView(source, R.id.tvSuggestion, "field 'tvSuggestion'");
    target.tvSuggestion = finder.castView(view, R.id.tvSuggestion, "field 'tvSuggestion'");
    view = finder.findRequiredView(source, R.id.rl_activity_edit_ad_group_name_edit, "field 'rl_activity_edit_ad_group_name_edit'");
    target.rl_activity_edit_ad_group_name_edit = finder.castView(view, R.id.rl_activity_edit_ad_group_name_edit, "field 'rl_activity_edit_ad_group_name_edit'");
    view = finder.findRequiredView(source, R.id.et_edit_ad_group_name, "field 'et_edit_ad_group_name'");
    target.et_edit_ad_group_name = finder.castView(view, R.id.et_edit_ad_group_name, "field 'et_edit_ad_group_name'");
    // The clear icon inside the name editor is both stored, so its visibility can change while
    // typing, and clickable to empty the field.
    view = finder.findRequiredView(source, R.id.iv_edit_ad_group_name, "field 'iv_edit_ad_group_name' and method 'iv_edit_ad_group_name'");
    target.iv_edit_ad_group_name = finder.castView(view, R.id.iv_edit_ad_group_name, "field 'iv_edit_ad_group_name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.iv_edit_ad_group_name();
      }
    });
    // Bound only for its click, so there is no field to set, and unbind leaves this view and its
    // listener untouched.
    view = finder.findRequiredView(source, R.id.iv_activity_edit_ad_group_name, "method 'iv_activity_edit_ad_group_name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.iv_activity_edit_ad_group_name();
      }
    });
    // The bid row has no field either; only its click is wired, to the price keypad.
    view = finder.findRequiredView(source, R.id.rl_activity_edit_ad_bargain, "method 'editPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.editPrice();
      }
    });
  }

  /**
   * Clears exactly the fields set in bind, in the same order; listeners attached in bind are not
   * removed here. After this runs, the activity's fill methods see null views and return without
   * touching the layout.
   */
  @Override public void unbind(T target) {
    target.tv_activity_edit_ad_group_name = null;
    target.tv_activity_edit_ad_name = null;
    target.rl_activity_edit_ad_directional = null;
    target.tv_activity_edit_ad_directional = null;
    target.tv_activity_edit_ad_pay_mode = null;
    target.sb_activity_edit_ad_click = null;
    target.tv_activity_edit_ad_bargain = null;
    target.tv_activity_edit_ad_bargain_content = null;
    target.tv_activity_edit_ad_max_user = null;
    target.tv_activity_edit_ad_expose = null;
    target.tv_activity_edit_ad_ctr = null;
    target.rl_activity_edit_ad_click = null;
    target.tv_activity_edit_ad_bargain_txt = null;
    target.rl_activity_edit_ad_cost = null;
    target.tv_activity_edit_ad_cost_txt = null;
    target.tv_activity_edit_ad_cost = null;
    target.tv_activity_edit_ad_cost_content = null;
    target.tvSuggestion = null;
    target.rl_activity_edit_ad_group_name_edit = null;
    target.et_edit_ad_group_name = null;
    target.iv_edit_ad_group_name = null;
  }
}
