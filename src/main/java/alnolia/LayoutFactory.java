/*
 * Thin factories over two platform constructors: one builds an IpPrefix from an address and a
 * prefix length, and the other builds a BoringLayout.
 */
package alnolia;

import android.net.IpPrefix;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

import java.net.InetAddress;

public abstract class LayoutFactory {
    public static IpPrefix createIpPrefix(InetAddress address, int prefixLen) {
        return new IpPrefix(address, prefixLen);
    }

    public static BoringLayout createBoringLayout(CharSequence text, TextPaint paint, int width,
                                                  Layout.Alignment align, BoringLayout.Metrics metrics,
                                                  boolean spacingIncluded, TextUtils.TruncateAt ellipsize, int ellipsizedWidth) {
        // Uses a spacing multiplier of 1.0 and an added spacing of 0, so the line height gets no
        // extra spacing. The final true enables fallback line spacing.
        return new BoringLayout(text, paint, width, align, 1.0f, 0.0f, metrics, spacingIncluded, ellipsize, ellipsizedWidth, true);
    }
}
