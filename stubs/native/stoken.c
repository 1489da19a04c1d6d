/* Stand-in for libstoken.so (software tokens for OpenConnect, not served). VpnApplication loads it at start. */
