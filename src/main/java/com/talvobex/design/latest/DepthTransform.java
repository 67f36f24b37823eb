package com.talvobex.design.latest;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Depth effect: the page leaving to the left slides as usual; the page coming in from the right
 * stays in place, fading in and growing from three quarters of its size; pages further off are
 * hidden.
 */
public class DepthTransform implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1 || position > 1) {
            view.setAlpha(0f);
        } else if (position <= 0) {
            view.setAlpha(1f);
            view.setTranslationX(0f);
            view.setScaleX(1f);
            view.setScaleY(1f);
        } else {
            view.setAlpha(1 - position);
            // Cancels the pager's own scroll, so the page stays where it is.
            view.setTranslationX(view.getWidth() * -position);
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }
}
