// Stand-in for the unserved title-bar library: back icon, centred title, right icon and right text, built in code.
package com.stx.xhb.commontitlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.fuyi.R;

/**
 * Builds every child in code and sends clicks on the back icon, the right icon and the right text
 * to the one callback given to setAction, passing the clicked view; with no callback set, clicks
 * do nothing. The right text sits left of the right icon, and against the right edge while that
 * icon is gone, which it stays until setRightIcon runs.
 */
public class CustomTitlebar extends RelativeLayout implements View.OnClickListener {

    public interface a {
        void a(View v);
    }

    private final ImageView ivLeft;
    private final ImageView ivRight;
    private final TextView tvRight;
    private final TextView tvTitle;
    private a action;

    public CustomTitlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = dp(48);
        setMinimumHeight(size);
        if (getBackground() == null) {
            TypedArray ta = context.obtainStyledAttributes(new int[]{android.support.v7.appcompat.R.attr.colorPrimary});
            setBackgroundColor(ta.getColor(0, Color.DKGRAY));
            ta.recycle();
        }

        Path path = new Path();
        path.moveTo(10, 2);
        path.lineTo(2, 10);
        path.lineTo(10, 18);
        ShapeDrawable back = new ShapeDrawable(new PathShape(path, 12, 20));
        back.getPaint().setColor(Color.WHITE);
        back.getPaint().setStyle(Paint.Style.STROKE);
        back.getPaint().setStrokeWidth(2);
        back.setIntrinsicWidth(dp(12));
        back.setIntrinsicHeight(dp(20));
        ivLeft = new ImageView(context);
        ivLeft.setId(R.id.iv_left);
        ivLeft.setImageDrawable(back);
        ivLeft.setScaleType(ImageView.ScaleType.CENTER);
        LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(CENTER_VERTICAL);
        addView(ivLeft, lp);

        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setSingleLine(true);
        tvTitle.setGravity(Gravity.CENTER);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(tvTitle, lp);

        ivRight = new ImageView(context);
        ivRight.setId(R.id.iv_right);
        ivRight.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ivRight.setPadding(dp(12), dp(12), dp(12), dp(12));
        ivRight.setVisibility(GONE);
        lp = new LayoutParams(size, size);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        addView(ivRight, lp);

        tvRight = new TextView(context);
        tvRight.setId(R.id.tv_right);
        tvRight.setTextColor(Color.WHITE);
        tvRight.setGravity(Gravity.CENTER);
        tvRight.setPadding(dp(12), 0, dp(12), 0);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, size);
        lp.addRule(LEFT_OF, R.id.iv_right);
        lp.alignWithParent = true;
        lp.addRule(CENTER_VERTICAL);
        addView(tvRight, lp);

        // The layouts give a right icon shown from the start as android:src, the title as
        // android:text and a right-hand text button as android:hint.
        TypedArray given = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.src, android.R.attr.text, android.R.attr.hint});
        if (given.getResourceId(0, 0) != 0) {
            setRightIcon(given.getResourceId(0, 0));
        }
        tvTitle.setText(given.getText(1));
        tvRight.setText(given.getText(2));
        given.recycle();

        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onClick(View v) {
        if (action != null) {
            action.a(v);
        }
    }

    public void setAction(a action) {
        this.action = action;
    }

    public void setTilte(String title) {
        tvTitle.setText(title);
    }

    public void setRightIcon(int resId) {
        ivRight.setImageResource(resId);
        ivRight.setVisibility(VISIBLE);
    }
}
