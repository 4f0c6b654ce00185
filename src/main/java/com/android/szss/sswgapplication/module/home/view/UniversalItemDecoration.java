package com.android.szss.sswgapplication.module.home.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item decoration whose gaps a subclass chooses per adapter position: getItemOffsets(position)
 * returns the left/top/right/bottom gap (px) around that item, and the decoration draws each
 * gap (a ColorDecoration fills it with its colour).
 */
public abstract class UniversalItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The gaps of the item at position; null means none.
     */
    public abstract Decoration getItemOffsets(int position);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        Decoration decoration = position == RecyclerView.NO_POSITION ? null : getItemOffsets(position);
        if (decoration == null) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(decoration.left, decoration.top, decoration.right, decoration.bottom);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            Decoration decoration = getItemOffsets(position);
            if (decoration == null) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - lp.leftMargin + Math.round(child.getTranslationX());
            int top = child.getTop() - lp.topMargin + Math.round(child.getTranslationY());
            int right = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
            int bottom = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
            // The side gaps take the corners; top and bottom span the item's width.
            if (decoration.left > 0) {
                decoration.drawItem(c, left - decoration.left, top - decoration.top, left,
                        bottom + decoration.bottom);
            }
            if (decoration.right > 0) {
                decoration.drawItem(c, right, top - decoration.top, right + decoration.right,
                        bottom + decoration.bottom);
            }
            if (decoration.top > 0) {
                decoration.drawItem(c, left, top - decoration.top, right, top);
            }
            if (decoration.bottom > 0) {
                decoration.drawItem(c, left, bottom, right, bottom + decoration.bottom);
            }
        }
    }

    /**
     * The gaps (px) around one item; draws nothing in them.
     */
    public static class Decoration {
        public int left;
        public int top;
        public int right;
        public int bottom;

        /**
         * Draws one gap, the rectangle left/top/right/bottom in the list's coordinates.
         */
        public void drawItem(Canvas c, int left, int top, int right, int bottom) {
        }
    }

    /**
     * Gaps filled with decorationColor (an ARGB colour; 0 leaves them clear).
     */
    public static class ColorDecoration extends Decoration {
        public int decorationColor;

        private final Paint mPaint = new Paint();

        @Override
        public void drawItem(Canvas c, int left, int top, int right, int bottom) {
            mPaint.setColor(decorationColor);
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }
}
