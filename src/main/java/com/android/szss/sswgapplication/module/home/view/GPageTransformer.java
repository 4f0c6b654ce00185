/*
 * Scales each ViewPager page by its distance from the centre, from full size at position 0 down to
 * MIN_SCALE one page away, and nudges near pages slightly toward the centre; pages further out
 * stay at MIN_SCALE.
 */
package com.android.szss.sswgapplication.module.home.view;

import android.support.v4.view.ViewPager;
import android.view.View;

public class GPageTransformer implements ViewPager.PageTransformer {   //每个View的独特动画
    private static final float MAX_SCALE = 1.0f;
    private static final float MIN_SCALE = 0.85f;   //最小放大系数

    @Override
    public void transformPage(View page, float position) {
        if (position >= -1 && position <= 1) {  //页面在左侧，则position为负值
            // Linear interpolation between the two scales: at position 0.5 this gives 0.85 + 0.5 *
            // 0.15 = 0.925.
            float scaleFactor = MIN_SCALE + (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);
            page.setScaleX(scaleFactor);
            if (position > 0) {
                // The shift is only between 1.7 and 2 pixels, leftward for pages on the right and
                // rightward for pages on the left; at exactly 0 no translation is set, so any
                // earlier value stays.
                page.setTranslationX(-scaleFactor * 2);
            } else if (position < 0) {
                page.setTranslationX(scaleFactor * 2);
            }
            page.setScaleY(scaleFactor);

        } else {//当超出一屏的时候，则最小识别都是保持最小的setScaleX以及setScaleY；
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        }
    }
}
