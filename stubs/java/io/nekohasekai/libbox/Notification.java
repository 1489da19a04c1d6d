/* Stand-in for libbox's Notification (sing-box gomobile, not served): only the type is named by the app. */
package io.nekohasekai.libbox;

public class Notification {
}
