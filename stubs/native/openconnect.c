/* Stand-in for libopenconnect.so (the native OpenConnect client, not served by any registry).
   VpnApplication loads it at start; the OpenConnect engine itself is a Java stand-in in stubs/java. */
