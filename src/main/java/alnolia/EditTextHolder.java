/*
 * Holds one AppCompatEditText, fixed at construction.
 */
package alnolia;

import androidx.appcompat.widget.AppCompatEditText;

public final class EditTextHolder {
    public final AppCompatEditText editText;

    public EditTextHolder(final AppCompatEditText editText) {
        this.editText = editText;
    }
}
