/*
 * Stand-in for libbox's TunOptions (sing-box gomobile, not served): what the box asks the platform's
 * openTun for, read from the config's tun inbound; here the apps it lets in alone (include_package) or
 * keeps out (exclude_package).
 */
package io.nekohasekai.libbox;

import org.json.JSONArray;
import org.json.JSONObject;

public class TunOptions {
    private final JSONObject inbound;

    TunOptions(JSONObject inbound) {
        this.inbound = inbound;
    }

    public StringIterator getIncludePackage() {
        return strings(inbound.optJSONArray("include_package"));
    }

    public StringIterator getExcludePackage() {
        return strings(inbound.optJSONArray("exclude_package"));
    }

    private static StringIterator strings(JSONArray array) {
        JSONArray values = array == null ? new JSONArray() : array;
        return new StringIterator() {
            private int index;

            public int len() {
                return values.length();
            }

            public boolean hasNext() {
                return index < values.length();
            }

            public String next() {
                return values.optString(index++);
            }
        };
    }
}
