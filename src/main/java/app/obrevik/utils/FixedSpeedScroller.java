/*
 * A Scroller that gives every scroll the time held in duration, whatever time the caller passes.
 * Both startScroll overloads go to the five-argument super call with that field. setFixedDuration
 * changes the time for the scrolls started after it.
 */
package app.obrevik.utils;

import android.content.Context;
import android.widget.Scroller;

/**
 * A Scroller whose scrolls all take the same time. The dashboard puts one into its banner
 * ViewPager (through the pager's mScroller field) so that slides change slowly.
 */
public class FixedSpeedScroller extends Scroller {
    /**
     * Milliseconds; both startScroll overloads use it, so 250 applies until setFixedDuration is
     * called.
     */
    private int duration = 250;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    public void setFixedDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int ignoredDuration) {
        // The caller's time is dropped, so scrolls that ask for a shorter time still take
        // duration.
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
