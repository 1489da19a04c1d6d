/* Stand-in for libbox's InterfaceUpdateListener (sing-box gomobile, not served): told the default network interface. */
package io.nekohasekai.libbox;

public interface InterfaceUpdateListener {
    void updateDefaultInterface(String interfaceName, int interfaceIndex, boolean isExpensive, boolean isConstrained);
}
