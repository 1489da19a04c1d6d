/*
 * Wraps an owning e as a ProxyCallback; declares only a constructor.
 */
package de.blinkt.openvpn.core;

import alnolia.ProxyCallback;

public final class d implements ProxyCallback {
    public final e a;

    public d(e owner) {
        this.a = owner;
    }
}
