/*
 * Named integer view ids for the button-state images, glow, icon, info and subtitle rows, title
 * and subtitle texts, the left and right tap areas, and the widget root. The fields are non-final
 * statics, so every use reads whatever value they currently hold.
 */
package alnolia;

public abstract class ViewIds {
    public static int flButtonArea = 2131362011;
    public static int ivBtnConnected = 2131362052;
    public static int ivBtnConnecting = 2131362053;
    public static int ivBtnDisconnected = 2131362054;
    public static int ivConnectedGlow = 2131362055;
    public static int ivIcon = 2131362056;
    public static int ivIpStar = 2131362057;
    public static int llInfo = 2131362073;
    public static int llSubRow = 2131362074;
    public static int tvSubtitle = 2131362363;
    public static int tvTitle = 2131362364;
    public static int vTapAreaLeft = 2131362372;
    public static int vTapAreaRight = 2131362373;
    public static int widget_root = 2131362385;
}
