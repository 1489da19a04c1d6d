/* Stand-in for libbox's NetworkInterfaceIterator (sing-box gomobile, not served). */
package io.nekohasekai.libbox;

public interface NetworkInterfaceIterator {
    boolean hasNext();

    NetworkInterface next();
}
