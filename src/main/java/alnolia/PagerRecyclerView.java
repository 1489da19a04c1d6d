/*
 * RecyclerView bound to a ViewPager2 that passes touch handling through only while the pager's A
 * flag is true, and rewrites accessibility events to carry the pager's own index and the ViewPager
 * class name.
 */
package alnolia;

import android.content.Context;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerRecyclerView extends RecyclerView {
    public PagerRecyclerView(ViewPager2 pager, Context context) {
        super(context);
        this.pager = pager;
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        this.pager.C.getClass();
        return super.getAccessibilityClassName();
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // From and to get the same value, so the event reports one position rather than a range.
        event.setFromIndex(this.pager.d);
        event.setToIndex(this.pager.d);
        event.setSource((ViewPager2)this.pager.C.d);
        event.setClassName("androidx.viewpager.widget.ViewPager");
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When A is false the superclass never sees the event, so nothing is intercepted or
        // scrolled and false is returned.
        return this.pager.A && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.pager.A && super.onTouchEvent(event);
    }

    public final ViewPager2 pager;
}
