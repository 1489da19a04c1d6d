/* Stand-in for libbox's StringIterator (sing-box gomobile, not served). */
package io.nekohasekai.libbox;

public interface StringIterator {
    int len();

    boolean hasNext();

    String next();
}
