/*
 * ViewPager2 transformer that shrinks pages vertically as they move off centre, down to 90% of
 * their height.
 */
package app.obrevik.utils;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class ScalePageTransformer implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // Pages more than one width away, or at a NaN position, stay at 0.9. Inside that range the
        // scale changes linearly: position -0.5 gives 1 + 0.1 × -0.5 = 0.95, position 0.5 gives
        // 0.95, and position 0 gives 1.
        if(position < -1 || !(position <= 1)) {
            page.setScaleY(0.9f);
        }

        else {
            if(position < 0) {
                float scaleFactor = 1 - 0.9f;
                float scale = 1 + scaleFactor * position;
                page.setScaleY(scale);
            }

            else {
                float scaleFactor = 1 - 0.9f;
                float scale = 1 - scaleFactor * position;
                page.setScaleY(scale);
            }
        }
    }
}
