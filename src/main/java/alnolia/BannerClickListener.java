/*
 * Routes the dashboard banner's clicks to DemoActivity's static handlers. Every handler receives
 * the same shared index array, so they all move one common slide position.
 */
package alnolia;

import android.view.View;

import app.obrevik.activity.DemoActivity;

/**
 * Clicks on the dashboard banner: kind 0 the previous arrow, 1 the next arrow, 2 the banner image.
 * currentIndex is the activity's one-element index array, shared with its slider.
 */
public final class BannerClickListener implements View.OnClickListener {
    private final DemoActivity activity;
    /**
     * The index is kept in an array rather than an int so that a write by one handler is seen by
     * the others and by the slider holding the same array.
     */
    private final int[] currentIndex;
    private final int kind;

    public BannerClickListener(DemoActivity activity, int[] currentIndex, int kind) {
        this.activity = activity;
        this.currentIndex = currentIndex;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            DemoActivity.onPreviousBannerClick(activity, currentIndex, view);
        } else if (kind == 1) {
            DemoActivity.runNextBannerClick(activity, currentIndex, view);
        } else {
            // Any kind other than 0 or 1 lands here and acts as the banner-image click.
            DemoActivity.runBannerLinkClick(activity, currentIndex, view);
        }
    }
}
