/*
 * Bottom-anchored dialog with an on-screen numeric keyboard for entering a budget amount. In
 * normal mode, confirming hands the text to an OnAmountConfirmListener and closes the dialog. In
 * chose mode, a cpc/cpm selector is shown, and confirming routes the text to BillingCallback by
 * the selected type while leaving the dialog open. Key presses append to or delete from the amount
 * field and toggle whether the confirm button is enabled.
 */
package com.sina.fuyi.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.fuyi.R;
import com.sina.fuyi.util.ToastUtil;
import com.sina.fuyi.widget.Keyboard;
import com.sina.fuyi.widget.PayEditText;

public class AdKeyboardDialog extends Dialog {

  public static String MODE_CHOSE = "CHOSE_MODE";
  public static String MODE_NORMAL = "NORMAL_MODE";

  private PayEditText payEditText;
  private Keyboard keyboard;
  private TextView typeText;
  private TextView noLimitText;
  private TextView changeText;
  private TextView noticeText;

  private LinearLayout chooseLayout;

  private RelativeLayout cpcLayout;
  private TextView cpcText;
  private LinearLayout cpcChoiceLayout;
  private RelativeLayout cpmLayout;
  private TextView cpmText;
  private LinearLayout cpmChoiceLayout;

  private final String[] keyboardKeys =
      {"1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "0", "<<"};

  private BillingCallback billingCallback;
  private OnAmountConfirmListener amountListener;
  private TextView adviceText;

  /**
   * Each constructor sets this before setupViews, because setupViews reads it to show or hide the
   * selector.
   */
  private String mode = MODE_NORMAL;
  /**
   * Starts as "cpc", so the first updateBillingType highlights the cpc option.
   */
  private String billingType = "cpc";

  private String budgetTitle = "日预算：";

  public AdKeyboardDialog(@NonNull Context context, BillingCallback billingCallback) {
    super(context, R.style.dialog);
    mode = MODE_CHOSE;
    this.billingCallback = billingCallback;
    setupViews(context);
  }

  public AdKeyboardDialog(@NonNull Context context, OnAmountConfirmListener amountListener) {
    super(context, R.style.dialog);
    mode = MODE_NORMAL;
    this.amountListener = amountListener;
    setupViews(context);
  }

  /**
   * The title must be stored before setupViews, which copies budgetTitle into typeText.
   */
  public AdKeyboardDialog(@NonNull Context context, String title, OnAmountConfirmListener amountListener) {
    super(context, R.style.dialog);
    mode = MODE_NORMAL;
    this.amountListener = amountListener;
    budgetTitle = title;
    setupViews(context);
  }

  /**
   * The window is set to bottom gravity, full width, wrap-content height and zero decor padding,
   * so the dialog spans the bottom edge of the screen.
   */
  private void setupViews(Context context) {
    LayoutInflater inflater = LayoutInflater.from(context);

    android.view.WindowManager.LayoutParams attr;
    Window window = getWindow();
    attr = window.getAttributes();
    window.setGravity(Gravity.BOTTOM);
    window.getDecorView().setPadding(0, 0, 0, 0);
    attr.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
    attr.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
    window.setAttributes(attr);

    View view = inflater.inflate(R.layout.dialog_ad_keyboard, null);
    setContentView(view);

    payEditText = (PayEditText) view.findViewById(R.id.PayEditText_pay);
    keyboard = (Keyboard) view.findViewById(R.id.KeyboardView_pay);
    typeText = (TextView) view.findViewById(R.id.tvType);
    noLimitText = (TextView) view.findViewById(R.id.tv_ad_keyboard_no_limit);
    changeText = (TextView) view.findViewById(R.id.tv_ad_keyboard_change);
    noticeText = (TextView) view.findViewById(R.id.tv_ad_keyboard_notice);

    chooseLayout = (LinearLayout) view.findViewById(R.id.ll_dialog_keyboard_chose);
    cpcLayout = (RelativeLayout) view.findViewById(R.id.rl_dialog_keyboard_cpc);
    cpcText = (TextView) view.findViewById(R.id.tv_dialog_keyboard_cpc);
    cpcChoiceLayout = (LinearLayout) view.findViewById(R.id.ll_dialog_keyboard_cpc);
    cpmLayout = (RelativeLayout) view.findViewById(R.id.rl_dialog_keyboard_cpm);
    cpmText = (TextView) view.findViewById(R.id.tv_dialog_keyboard_cpm);
    cpmChoiceLayout = (LinearLayout) view.findViewById(R.id.ll_dialog_keyboard_cpm);
    adviceText = (TextView) view.findViewById(R.id.tv_ad_keyboard_advice);

    typeText.setText(budgetTitle);

    if (mode.equals(MODE_NORMAL)) {
      chooseLayout.setVisibility(View.GONE);
    } else if (mode.equals(MODE_CHOSE)) {
      chooseLayout.setVisibility(View.VISIBLE);
    }

    updateBillingType();

    // Switching type clears the amount, so a figure typed for cpc is not carried over to cpm.
    cpcLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        billingType = "cpc";
        updateBillingType();
        payEditText.clearText();
        billingCallback.onCpcSelected();
      }
    });

    cpmLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        billingType = "cpm";
        updateBillingType();
        payEditText.clearText();
        billingCallback.onCpmSelected();
      }
    });

    // An empty field only shows a toast. Normal mode passes the text on and dismisses. Chose mode
    // calls the cpc or cpm callback and keeps the dialog shown.
    changeText.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

        if (TextUtils.isEmpty(payEditText.getText())) {
          ToastUtil.showOnMainThread("预算金额不能为空");
        } else if (mode.equals(MODE_NORMAL)) {
          amountListener.onAmountConfirmed(payEditText.getText());
          dismiss();
        } else if (mode.equals(MODE_CHOSE)) {
          if (billingType.equals("cpc")) {
            billingCallback.onCpcBudgetConfirmed(payEditText.getText());
          } else {
            billingCallback.onCpmBudgetConfirmed(payEditText.getText());
          }
        }
      }
    });

    // Puts the "不限" text into the field and enables confirm even though no digit was typed. The
    // grey colour set here is replaced with blue by the next key press.
    noLimitText.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        payEditText.clearText();
        payEditText.appendText("不限");
        changeText.setBackgroundResource(R.drawable.shape_corner_bg);
        changeText.setClickable(true);

        if (mode.equals(MODE_NORMAL)) {
        } else if (mode.equals(MODE_CHOSE)) {
        }

        noLimitText.setTextColor(0xff999999);
      }
    });

    setupKeyboard();
    bindKeyboardListeners();
  }

  /**
   * Blue marks the selected type, and only that type's choice layout is visible. Any value other
   * than "cpc" or "cpm" leaves the views unchanged.
   */
  private void updateBillingType() {
    if (billingType.equals("cpc")) {
      cpcText.setTextColor(0xff5999ef);
      cpmText.setTextColor(0xff2b3851);

      cpcChoiceLayout.setVisibility(View.VISIBLE);
      cpmChoiceLayout.setVisibility(View.GONE);
    } else if (billingType.equals("cpm")) {
      cpmText.setTextColor(0xff5999ef);
      cpcText.setTextColor(0xff2b3851);

      cpmChoiceLayout.setVisibility(View.VISIBLE);
      cpcChoiceLayout.setVisibility(View.GONE);
    }
  }

  private void setupKeyboard() {
    keyboard.setKeyboardKeys(keyboardKeys);
  }

  private void bindKeyboardListeners() {
    keyboard.setOnClickKeyboardListener(new Keyboard.OnKeyClickListener() {
      @Override public void onKeyClick(int index, String value) {
        noLimitText.setTextColor(0xff5d9bef);
        // In keyboardKeys, positions 0 to 10 hold the digits and ".", and position 11 holds "<<".
        // So this branch adds characters and the next one deletes.
        if (index < 11) {
          // Digits are ignored while the "no limit" text is shown
          if (payEditText.getText().toString().equals("不") || payEditText.getText()
              .toString()
              .equals("不限")) {

          } else {
            payEditText.appendText(value);
            // Confirm is enabled only while the field holds text after the edit.
            if (payEditText.getText().length() == 0) {
              changeText.setBackgroundResource(R.drawable.shape_corner_grey_bg);
              changeText.setClickable(false);
            } else {

              changeText.setBackgroundResource(R.drawable.shape_corner_bg);
              changeText.setClickable(true);
            }
          }
        } else if (index == 11) {
          // "不限" is removed as a unit: this call drops its last character and the call below drops
          // the first. The field is left empty and confirm is disabled.
          if (payEditText.getText().toString().equals("不限")) {
            payEditText.deleteLastChar();
          }
          payEditText.deleteLastChar();
          if (payEditText.getText().length() == 0) {
            changeText.setBackgroundResource(R.drawable.shape_corner_grey_bg);
            changeText.setClickable(false);
          } else {

            changeText.setBackgroundResource(R.drawable.shape_corner_bg);
            changeText.setClickable(true);
          }
        }
      }
    });

    payEditText.setOnInputFinishedListener(new PayEditText.OnInputFinishedListener() {
    });
  }

  public void hideNoLimit() {
    noLimitText.setVisibility(View.INVISIBLE);
  }

  /**
   * INVISIBLE keeps the no-limit text's space in the layout while the notice is shown in its
   * place.
   */
  public void showNotice(String s) {
    noticeText.setText(s);
    noLimitText.setVisibility(View.INVISIBLE);
    noticeText.setVisibility(View.VISIBLE);
  }

  /**
   * Replaces the title set at construction; the view must already exist, so this works only after
   * the constructor has run.
   */
  public void setBudgetText(String r) {
    typeText.setText(r);
  }

  public interface OnAmountConfirmListener {
    void onAmountConfirmed(String r);
  }

  public interface BillingCallback {
    void onCpcBudgetConfirmed(String r);

    void onCpmBudgetConfirmed(String r);

    void onCpmSelected();

    void onCpcSelected();
  }
}
