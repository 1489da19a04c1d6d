/*
 * Access to a layout's children, their decorated edges and padded bounds.
 */
package alnolia;

import android.view.View;

public interface LayoutHelper {
    View getChildAt(int index);

    int getDecoratedEnd(View view);

    int getDecoratedStart(View view);

    int getEndAfterPadding();

    int getStartAfterPadding();
}
