/*
 * Static helpers on a class that cannot be instantiated; readText, textOf and getText all pass
 * straight through to read.
 */
package alnolia;

import android.widget.EditText;

/**
 * The text of an input field as a String (R8 merged these reads; the decompiled call sites name
 * them differently, so each name is kept), and concat for a joined id.
 */
public final class EditTextReader {
    private EditTextReader() {
    }

    public static String read(EditText editText) {
        // String.valueOf turns a null Editable into the text "null" rather than throwing.
        return String.valueOf(editText.getText());
    }

    public static String readText(EditText editText) {
        return read(editText);
    }

    public static String textOf(EditText editText) {
        return read(editText);
    }

    public static String getText(EditText editText) {
        return read(editText);
    }

    public static String concat(String first, String second) {
        // Plain concatenation; a null argument appears as "null" in the result.
        return first + second;
    }
}
