/* Stand-in for libbox's OutboundGroup (sing-box gomobile, not served): only the type is named by the program. */
package io.nekohasekai.libbox;

public class OutboundGroup {
    public String tag;
    public String type;
}
