/*
 * Lookup table from Handle ordinals to case numbers: Cursor 1, SelectionStart 2, SelectionEnd 3.
 * Constants missing from the runtime enum are skipped through NoSuchFieldError, and any unlisted
 * ordinal reads 0.
 */
package alnolia;

import androidx.compose.foundation.text.Handle;

public abstract class HandleMapping {
    public static final int[] $SwitchMap$androidx$compose$foundation$text$Handle;

    static {
        int[] mapping = new int[Handle.values().length];
        try {
            mapping[Handle.Cursor.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Handle.SelectionStart.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Handle.SelectionEnd.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$compose$foundation$text$Handle = mapping;
    }
}
