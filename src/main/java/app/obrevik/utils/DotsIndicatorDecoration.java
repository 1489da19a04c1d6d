/*
 * Draws a row of page dots centred under a RecyclerView on every frame, after the items, and makes
 * room for it through item offsets. onDrawOver spaces count dots evenly and colours the dot of
 * findFirstVisibleItemPosition with the active paint. getItemOffsets sets the bottom of every item
 * to indicatorHeight, and the dots are drawn in the middle of that strip.
 */
package app.obrevik.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Page dots under a horizontal RecyclerView: one dot per item, the first visible item's dot in
 * the active colour. It reserves indicatorHeight pixels below the items.
 */
public class DotsIndicatorDecoration extends RecyclerView.ItemDecoration {
    private final int radius;
    private final int padding;
    private final int indicatorHeight;
    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DotsIndicatorDecoration(int radius, int padding, int indicatorHeight, int colorInactive, int colorActive) {
        this.radius = radius;
        this.padding = padding;
        this.indicatorHeight = indicatorHeight;
        inactivePaint.setColor(colorInactive);
        activePaint.setColor(colorActive);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter == null) return;
        int count = adapter.getItemCount();
        // Dot diameters plus the gaps between dots; for example radius 4, padding 6 and 3 items
        // gives 8*3 + 6*2 = 36. Math.max keeps the gap count at zero when the adapter is empty.
        float totalWidth = radius * 2f * count + padding * Math.max(0, count - 1);
        // Centre of the first dot: with a parent 100 wide and a row 36 wide, (100 - 36) / 2 + 4 =
        // 36, so the row is centred.
        float x = (parent.getWidth() - totalWidth) / 2f + radius;
        float y = parent.getHeight() - indicatorHeight / 2f;
        // Stays NO_POSITION when the layout manager is not a LinearLayoutManager, so no index
        // matches and every dot is drawn inactive.
        int active = RecyclerView.NO_POSITION;
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            active = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        }
        for (int i = 0; i < count; i++) {
            c.drawCircle(x, y, radius, i == active ? activePaint : inactivePaint);
            x += radius * 2 + padding;
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item gets this bottom offset, so the items end above the strip where onDrawOver
        // puts the dots.
        outRect.bottom = indicatorHeight;
    }
}
