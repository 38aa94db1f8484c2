/*
 * Greys out and unchecks the second, third and fourth option boxes depending on which of the ad,
 * top and creative boxes are checked, except when the type is "ALL". setType changes no box by
 * itself, so callers set the type and then call updateEnabledState.
 */
package com.sina.fuyi.util;

import android.content.Context;
import android.widget.CheckBox;

import com.sina.fuyi.R;

/**
 * 根据勾选状态控制一组checkbox是否可点击
 */
public class CheckBoxGroup {
    Context context;
    CheckBox groupBox, topBox, creativeBox, adBox, firstBox, secondBox, thirdBox, fourthBox;
    private String type = "";

    public CheckBoxGroup(Context context, CheckBox topBox, CheckBox groupBox, CheckBox adBox, CheckBox creativeBox,
                         CheckBox firstBox, CheckBox secondBox, CheckBox thirdBox, CheckBox fourthBox) {
        this.topBox = topBox;
        this.groupBox = groupBox;
        this.adBox = adBox;
        this.creativeBox = creativeBox;
        this.firstBox = firstBox;
        this.secondBox = secondBox;
        this.thirdBox = thirdBox;
        this.fourthBox = fourthBox;
        this.context = context;
    }

    /**
     * Every run first makes all four boxes clickable with the selector background, then disables
     * them in a cascade: fourth when ad is unchecked, third when top is also unchecked, and second
     * when creative is also unchecked. firstBox always stays clickable. Example: ad unchecked and
     * top checked clears and greys only fourthBox.
     */
    public void updateEnabledState() {
        // With type "ALL" no box is touched, so each box keeps the state the previous update left.
        if (!"ALL".equals(type)) {
            firstBox.setClickable(true);
            secondBox.setClickable(true);
            thirdBox.setClickable(true);
            fourthBox.setClickable(true);
            firstBox.setBackgroundResource(R.drawable.radio_selector);
            secondBox.setBackgroundResource(R.drawable.radio_selector);
            thirdBox.setBackgroundResource(R.drawable.radio_selector);
            fourthBox.setBackgroundResource(R.drawable.radio_selector);
            if (!adBox.isChecked()) {
                fourthBox.setChecked(false);
                fourthBox.setClickable(false);
                fourthBox.setBackgroundColor(0xffaaaaaa);
                if (!topBox.isChecked()) {
                    thirdBox.setChecked(false);
                    thirdBox.setClickable(false);
                    thirdBox.setBackgroundColor(0xffaaaaaa);
                    if (!creativeBox.isChecked()) {
                        secondBox.setChecked(false);
                        secondBox.setClickable(false);
                        secondBox.setBackgroundColor(0xffaaaaaa);
                    }
                }
            }
        }
    }

    public void setType(String type) {
        this.type = type;
    }

    public void reset() {

    }
}
