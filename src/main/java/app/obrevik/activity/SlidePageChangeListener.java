/*
 * Works on DemoActivity's state only through its static accessors: the drag flag, the banner
 * adapter and the pager of its binding.
 */
package app.obrevik.activity;

import androidx.viewpager.widget.ViewPager;

import app.obrevik.adapter.BannerImageAdapter;

/**
 * Keeps the dashboard banner endless: the pager has one extra slide at each end (see
 * BannerImageAdapter.getCount), so when a scroll settles on one of them it jumps, without
 * animation, to the real slide it stands for. While the user drags, the auto-slider pauses.
 */
class SlidePageChangeListener implements ViewPager.OnPageChangeListener {
    private final DemoActivity activity;

    SlidePageChangeListener(DemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The flag is true only while dragging. Settling or idle clears it, so auto-sliding
        // resumes after the finger lifts.
        DemoActivity.setFromSliderDrag(activity, state == ViewPager.SCROLL_STATE_DRAGGING);
        if (state != ViewPager.SCROLL_STATE_IDLE) return;
        BannerImageAdapter adapter = DemoActivity.getSlideAdapter(activity);
        ViewPager pager = DemoActivity.getBinding(activity).viewPager;
        int realCount = adapter.getRealCount();
        // With 3 real slides the pager holds 5 items. Index 0 copies slide 3 and jumps to index 3;
        // index 4 copies slide 1 and jumps to index 1.
        if (pager.getCurrentItem() == 0) {
            pager.setCurrentItem(realCount, false);
        } else if (pager.getCurrentItem() == realCount + 1) {
            pager.setCurrentItem(1, false);
        }
    }
}
