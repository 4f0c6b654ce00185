/*
 * Draws a rounded track across the whole view and, over it, a rounded fill from the left edge
 * whose width follows mDrawnProgress. setProgressWidthAnimation clamps the target and animates
 * mDrawnProgress from 0 up to it. Each animation frame calls invalidate, so onDraw repaints with
 * the new value. Detaching the view cancels any running animation.
 */
package com.android.szss.sswgapplication.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.android.szss.sswgapplication.R;

/**
 * Level progress bar of the growth header: a rounded track with a filled part that grows, animated,
 * to the progress given in percent (0 to 100).
 */
public class GradeProgressView extends View {

    /**
     * Length of each fill animation, in milliseconds.
     */
    private static final long ANIMATION_DURATION = 600;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by onDraw for both the track and the fill, so drawing allocates no rect.
     */
    private final RectF mRect = new RectF();

    /**
     * The part drawn filled, in percent; follows the animation.
     */
    private float mDrawnProgress;

    private ValueAnimator mAnimator;

    public GradeProgressView(Context context) {
        this(context, null);
    }

    public GradeProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTrackPaint.setColor(ContextCompat.getColor(context, R.color.growth_progress_track));
        mProgressPaint.setColor(ContextCompat.getColor(context, R.color.growth_progress));
    }

    /**
     * Fills the bar from empty to progress percent (clamped to 0..100) in a short animation.
     */
    public void setProgressWidthAnimation(int progress) {
        // For example, 130 becomes 100 and -5 becomes 0, so the fill never reaches past the track.
        int target = Math.max(0, Math.min(100, progress));
        if (mAnimator != null) {
            // Cancelling the previous animator stops its updates, so two animations never write
            // mDrawnProgress in turn.
            mAnimator.cancel();
        }
        // Always starts from 0, not from the value now drawn, so every call refills the bar from
        // empty.
        mAnimator = ValueAnimator.ofFloat(0, target);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // getAnimatedValue returns a boxed Float here, because the animator was built with
                // ofFloat.
                mDrawnProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A radius of half the height gives both ends a semicircle.
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mTrackPaint);
        if (mDrawnProgress > 0) {
            // For example, a width of 300 px at 40 percent puts the right edge of the fill at 120
            // px; top and bottom stay those of the track.
            mRect.right = getWidth() * mDrawnProgress / 100f;
            canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            // Stops the frame updates, so a view that has left the window is not invalidated
            // again.
            mAnimator.cancel();
        }
    }
}
