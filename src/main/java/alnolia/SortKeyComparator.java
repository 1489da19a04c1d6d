/*
 * A Comparator whose kind selects how the stored object decides order. Two kinds delegate to
 * functions that take a collapse action. One compares by a chain of key selectors, and any other
 * kind calls a stored two-argument function and uses its integer result.
 */
package alnolia;

import com.google.firebase.firestore.pipeline.evaluation.ArrayKt;

import java.util.Comparator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SortKeyComparator implements Comparator {
    public final int kind;
    public final Object galleryVisualState;

    public SortKeyComparator(Object galleryVisualState, int kind) {
        this.kind = kind;
        this.galleryVisualState = galleryVisualState;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 0:
                return ArrayKt.j((CollapseFavouritesAction) this.galleryVisualState, first, second);
            case 1:
                return ArrayKt.D((CollapseFavouritesAction) this.galleryVisualState, first, second);
            case 2:
                // Compares by each selector in turn until one differs.
                Function1[] selectors = (Function1[]) this.galleryVisualState;
                int length = selectors.length;
                int i = 0;
                for (int index = 0; index < length; index++) {
                    // Each selector is applied to both elements and the keys are compared as
                    // Comparables. For example, with selectors length then name, "ab" sorts before
                    // "abc" at the first selector.
                    int result = ComparatorChain.compareValues((Comparable) selectors[index].invoke(first), (Comparable) selectors[index].invoke(second));
                    if (result != 0) {
                        return result;
                    }
                    i = result;
                }
                // When every selector ties, the result is 0, and an empty selector array also
                // yields 0.
                return i;
            default:
                return ((Number) ((Function2) this.galleryVisualState).invoke(first, second)).intValue();
        }
    }
}
