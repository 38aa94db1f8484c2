/*
 * Draws a picture moving between a thumbnail's on-screen rectangle and its fit-center place in
 * this view while an animation runs. startEnterAnimation only raises a flag. The first onDraw that
 * has both a drawable and a size then starts a 0→1 run through animateTo. startExitAnimation runs
 * back to 0 from wherever the picture is. Each update stores fraction and invalidates, and
 * drawFrame turns fraction into a clip rectangle and a scale. In the normal state ImageView draws
 * as usual.
 */
package com.sina.fuyi.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that grows its picture out of a thumbnail's screen rectangle (enter) and shrinks it
 * back (exit). Without thumbnail info the exit shrinks to the centre.
 */
public class SmoothImageView extends ImageView {

    private static final int STATE_NORMAL = 0;
    private static final int STATE_ENTER = 1;
    private static final int STATE_EXIT = 2;
    private static final long DURATION = 300;

    private int originalWidth;
    private int originalHeight;
    private int originalLocationX;
    private int originalLocationY;

    /**
     * NORMAL hands drawing to ImageView, while ENTER and EXIT make onDraw use drawFrame. Only the
     * end of an enter sets NORMAL again, so after an exit the view keeps drawing its last frame.
     */
    private int state = STATE_NORMAL;
    /**
     * Cleared when onDraw starts the enter or when an exit begins, so an exit requested before the
     * first draw drops the pending enter.
     */
    private boolean enterPending = false;
    // 0 is the thumbnail rectangle, 1 the full fit-center picture.
    private float fraction = 1f;
    private ValueAnimator animator;

    public SmoothImageView(Context context) {
        super(context);
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Size and screen position of the thumbnail the picture comes from.
     */
    public void setOriginalInfo(int width, int height, int locationX, int locationY) {
        originalWidth = width;
        originalHeight = height;
        originalLocationX = locationX;
        originalLocationY = locationY;
    }

    /**
     * May be called before layout and before the picture is set; the animation starts on the
     * first draw that has both.
     */
    public void startEnterAnimation() {
        enterPending = true;
        invalidate();
    }

    public void startExitAnimation() {
        enterPending = false;
        // From NORMAL the picture is at full size, so the exit starts at 1. During an enter it
        // starts at the current fraction, e.g. 0.4, so the picture shrinks back without a jump.
        animateTo(STATE_EXIT, state == STATE_NORMAL ? 1f : fraction, 0f);
    }

    private void animateTo(final int newState, float from, float to) {
        if (animator != null) {
            // cancel() runs the old animator's onAnimationEnd right away, while state still holds
            // the old value. A cancelled enter therefore sets NORMAL, and the next line overwrites
            // it.
            animator.cancel();
        }
        state = newState;
        fraction = from;
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After the exit the picture stays at the thumbnail until the screen closes.
                if (newState == STATE_ENTER && state == STATE_ENTER) {
                    state = STATE_NORMAL;
                    invalidate();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (enterPending) {
            // Without a drawable or a size the end rectangle can't be computed. Nothing is drawn,
            // and the flag stays set for a later draw.
            if (drawable == null || getWidth() == 0 || getHeight() == 0) {
                return;
            }
            enterPending = false;
            animateTo(STATE_ENTER, 0f, 1f);
        }
        if (state == STATE_NORMAL || drawable == null || getWidth() == 0) {
            super.onDraw(canvas);
            return;
        }
        drawFrame(canvas, drawable);
    }

    private void drawFrame(Canvas canvas, Drawable drawable) {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // A drawable without intrinsic size counts as view-sized, so a zero view size would give a
        // NaN scale; onDraw checks the width first.
        int dw = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : viewWidth;
        int dh = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : viewHeight;

        // Fit-center: a 500×1000 picture in a 1080×1920 view gets min(2.16, 1.92) = 1.92. It
        // becomes 960×1920, spanning left 60 to right 1020.
        float endScale = Math.min((float) viewWidth / dw, (float) viewHeight / dh);
        RectF end = new RectF((viewWidth - dw * endScale) / 2, (viewHeight - dh * endScale) / 2,
                (viewWidth + dw * endScale) / 2, (viewHeight + dh * endScale) / 2);

        RectF start;
        float startScale;
        // With a 200×200 thumbnail, startScale is max(0.4, 0.2) = 0.4. The picture is 200×400
        // inside a 200×200 clip, cut at the top and bottom like the thumbnail.
        if (originalWidth > 0 && originalHeight > 0) {
            // The thumbnail position is on screen, so it is moved into this view's coordinates.
            int[] location = new int[2];
            getLocationOnScreen(location);
            float left = originalLocationX - location[0];
            float top = originalLocationY - location[1];
            start = new RectF(left, top, left + originalWidth, top + originalHeight);
            // The thumbnail is drawn center-cropped.
            startScale = Math.max((float) originalWidth / dw, (float) originalHeight / dh);
        } else {
            // An empty rectangle at the centre with scale 0, so the exit shrinks the picture to a
            // point.
            start = new RectF(viewWidth / 2f, viewHeight / 2f, viewWidth / 2f, viewHeight / 2f);
            startScale = 0f;
        }

        // With the numbers above, at f = 0.5 the scale is 0.4 + (1.92 − 0.4) × 0.5 = 1.16.
        float f = fraction;
        RectF clip = new RectF(start.left + (end.left - start.left) * f,
                start.top + (end.top - start.top) * f,
                start.right + (end.right - start.right) * f,
                start.bottom + (end.bottom - start.bottom) * f);
        float scale = startScale + (endScale - startScale) * f;

        // ImageView's bounds are put back afterwards, so a later normal draw uses the bounds
        // ImageView set.
        Rect oldBounds = new Rect(drawable.getBounds());
        canvas.save();
        canvas.clipRect(clip);
        // Centres the scaled picture on the clip, and the clip cuts off the overflow.
        canvas.translate(clip.centerX() - dw * scale / 2, clip.centerY() - dh * scale / 2);
        canvas.scale(scale, scale);
        drawable.setBounds(0, 0, dw, dh);
        drawable.draw(canvas);
        drawable.setBounds(oldBounds);
        canvas.restore();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }
}
