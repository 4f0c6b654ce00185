/*
 * Keeps pull-to-refresh out of sideways drags. Each gesture is classed once, at the first move
 * that passes the touch slop, and a sideways gesture is not intercepted again until the next down.
 * Short or mostly vertical moves still go through SwipeRefreshLayout's own interception.
 */
package com.android.szss.sswgapplication.module.home.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Pull-to-refresh layout of the home list. It leaves sideways drags to its children, so the banner
 * pager inside the list can be swiped without starting a refresh.
 */
public class CustomRefreshLayout extends SwipeRefreshLayout {

    /**
     * Pixel distance a finger must travel before a move counts as a drag, taken from the
     * platform's view configuration.
     */
    private final int mTouchSlop;
    private float mStartX;
    private float mStartY;
    private boolean mHorizontalDrag;

    public CustomRefreshLayout(Context context) {
        this(context, null);
    }

    public CustomRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                mHorizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is sideways, super never sees the rest of it, so it cannot start
                // a refresh partway through a swipe.
                if (mHorizontalDrag) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - mStartX);
                float dy = Math.abs(ev.getY() - mStartY);
                // With a slop of 16 px, a move of dx 20 and dy 5 is sideways, while dx 10 and dy 2
                // is still under the slop and goes on to super.
                if (dx > mTouchSlop && dx > dy) {
                    mHorizontalDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mHorizontalDrag = false;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
