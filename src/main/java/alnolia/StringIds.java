/*
 * Resource ids for three strings, kept in mutable static ints.
 */
package alnolia;

public abstract class StringIds {
    public static int androidx_compose_foundation_autofill = 2131886141;
    public static int tooltip_description = 2131887486;
    public static int tooltip_label = 2131887487;
}
