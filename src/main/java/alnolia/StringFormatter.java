/*
 * Turns a value into a string using the given format context.
 */
package alnolia;

public interface StringFormatter {
    String format(Object value, FormatContext context);
}
