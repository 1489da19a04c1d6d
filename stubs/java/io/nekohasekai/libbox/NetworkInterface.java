/* Stand-in for libbox's NetworkInterface (sing-box gomobile, not served): the fields the app fills in. */
package io.nekohasekai.libbox;

public class NetworkInterface {
    public String name;
    public int index;
    public int mtu;
    public int type;
    public int flags;
    public boolean metered;
    public StringIterator addresses;
    public StringIterator dnsServer;
}
