package com.sina.fuyi.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * Counts its number up from 0 to the target, showing each step through the given DecimalFormat.
 */
public class RaiseNumberAnimTextView extends TextView {

    private long duration = 1000;
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private ValueAnimator animator;

    public RaiseNumberAnimTextView(Context context) {
        super(context);
    }

    public RaiseNumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setDecimalFormat(DecimalFormat decimalFormat) {
        this.decimalFormat = decimalFormat;
    }

    public void setIntNumberWithAnim(int number) {
        animateTo(number);
    }

    public void setFloatNumberWithAnim(float number) {
        animateTo(number);
    }

    private void animateTo(final float number) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, number);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The last frame shows the exact target, so rounding during the count never stays.
                float value = animation.getAnimatedFraction() >= 1f ? number : (Float) animation.getAnimatedValue();
                setText(decimalFormat.format(value));
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }
}
