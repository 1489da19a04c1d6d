/*
 * Base type for objects that supply a map of headers.
 */
package alnolia;

import java.util.Map;

public abstract class HeadersProvider {
    public abstract Map headers();
}
