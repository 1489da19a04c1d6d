/*
 * Holds resource ids for style attributes used by fast scrolling, font providers, font styling and
 * list layout, one field per attribute name. The fields are non-final statics, so any of them can
 * be reassigned at run time, and every reader sees the new value.
 */
package alnolia;

public abstract class AttrIds {
    public static int alpha = 2130968630;
    public static int fastScrollEnabled = 2130969081;
    /**
     * The four fastScroll drawable ids form one consecutive run directly after fastScrollEnabled.
     */
    public static int fastScrollHorizontalThumbDrawable = 2130969082;
    public static int fastScrollHorizontalTrackDrawable = 2130969083;
    public static int fastScrollVerticalThumbDrawable = 2130969084;
    public static int fastScrollVerticalTrackDrawable = 2130969085;
    public static int font = 2130969124;
    public static int fontProviderAuthority = 2130969126;
    public static int fontProviderCerts = 2130969127;
    public static int fontProviderFetchStrategy = 2130969129;
    public static int fontProviderFetchTimeout = 2130969130;
    public static int fontProviderPackage = 2130969131;
    public static int fontProviderQuery = 2130969132;
    public static int fontStyle = 2130969134;
    public static int fontVariationSettings = 2130969135;
    public static int fontWeight = 2130969136;
    public static int layoutManager = 2130969247;
    public static int recyclerViewStyle = 2130969574;
    public static int reverseLayout = 2130969581;
    public static int spanCount = 2130969645;
    public static int stackFromEnd = 2130969662;
    public static int ttcIndex = 2130969878;
}
