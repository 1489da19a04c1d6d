/* Stand-in for libbox's RoutePrefixIterator (sing-box gomobile, not served). */
package io.nekohasekai.libbox;

public interface RoutePrefixIterator {
    boolean hasNext();

    RoutePrefix next();
}
