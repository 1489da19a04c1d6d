package de.blinkt.openvpn.core;

import alnolia.ProxyHelper;

public final class c implements Runnable {
    public final e a;

    public c(e owner) {
        this.a = owner;
    }

    // Switches to the local SOCKS5 proxy on port 9050 and drops the registered callback.
    @Override
    public final void run() {
        e owner = this.a;
        owner.i(Connection.ProxyType.SOCKS5, "127.0.0.1", Integer.toString(9050), false);
        // Removal happens only after the proxy switch, so the callback stays registered while i
        // runs.
        ProxyHelper.getInstance().removeCallback(owner.x);
    }
}
