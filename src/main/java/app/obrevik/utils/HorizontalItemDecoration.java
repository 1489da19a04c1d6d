/*
 * RecyclerView decoration that gives only the first adapter item a 16 dp left inset. Every other
 * item keeps zero offsets.
 */
package app.obrevik.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Converts density-independent pixels to pixels and truncates the result. For example, 16 dp
     * at density 2.0 gives 32 px.
     */
    private int convertDPtoPX(int dp, Context context) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics()
        );
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Throws if the RecyclerView has no adapter attached.
        int itemCount = Objects.requireNonNull(parent.getAdapter()).getItemCount();

        if (position == 0) {
            // Add start padding to the first item
            outRect.left = convertDPtoPX(16, parent.getContext());
        }
    }
}
