/* Stand-in for libbox's TunOptions (sing-box gomobile, not served): only the type is named by the app. */
package io.nekohasekai.libbox;

public class TunOptions {
}
