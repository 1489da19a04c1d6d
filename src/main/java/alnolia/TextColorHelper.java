/*
 * Resolves a colour resource through a fragment's context and sets it on a TextView.
 */
package alnolia;

import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/** Sets a text colour from a colour resource, resolved through the fragment's context. */
public final class TextColorHelper {
    private TextColorHelper() {
    }

    public static void applyTextColor(Fragment fragment, int colorRes, TextView textView) {
        // requireContext throws IllegalStateException when the fragment is not attached.
        textView.setTextColor(ContextCompat.getColor(fragment.requireContext(), colorRes));
    }
}
