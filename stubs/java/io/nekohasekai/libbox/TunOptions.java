/*
 * Stand-in for libbox's TunOptions (sing-box gomobile, not served): what the box asks the platform's
 * openTun for, read from the config's tun inbound: its MTU (sing-box's 9000 when unset), addresses
 * (inet4_address/inet6_address, or address), auto_route with its routes (inet4_route_address/
 * inet6_route_address, or route_address), and the apps it lets in alone (include_package) or keeps out
 * (exclude_package).
 */
package io.nekohasekai.libbox;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TunOptions {
    private final JSONObject inbound;

    TunOptions(JSONObject inbound) {
        this.inbound = inbound;
    }

    public int getMTU() {
        int mtu = inbound.optInt("mtu");
        return mtu > 0 ? mtu : 9000;
    }

    public boolean getAutoRoute() {
        return inbound.optBoolean("auto_route");
    }

    public RoutePrefixIterator getInet4Address() {
        return prefixes("inet4_address", "address", false);
    }

    public RoutePrefixIterator getInet6Address() {
        return prefixes("inet6_address", "address", true);
    }

    public RoutePrefixIterator getInet4RouteAddress() {
        return prefixes("inet4_route_address", "route_address", false);
    }

    public RoutePrefixIterator getInet6RouteAddress() {
        return prefixes("inet6_route_address", "route_address", true);
    }

    public StringIterator getIncludePackage() {
        return strings(inbound.optJSONArray("include_package"));
    }

    public StringIterator getExcludePackage() {
        return strings(inbound.optJSONArray("exclude_package"));
    }

    /** The prefixes ("a/n", one or a list) of one family under the family's key and the shared key. */
    private RoutePrefixIterator prefixes(String familyKey, String sharedKey, boolean inet6) {
        List<RoutePrefix> found = new ArrayList<>();
        for (String key : new String[] {familyKey, sharedKey}) {
            Object value = inbound.opt(key);
            JSONArray values = value instanceof JSONArray ? (JSONArray) value : new JSONArray().put(value == null ? "" : value);
            for (int i = 0; i < values.length(); i++) {
                String prefix = values.optString(i);
                int slash = prefix.indexOf('/');
                if (slash < 0 || prefix.contains(":") != inet6) continue;
                found.add(new RoutePrefix(prefix.substring(0, slash), Integer.parseInt(prefix.substring(slash + 1))));
            }
        }
        Iterator<RoutePrefix> items = found.iterator();
        return new RoutePrefixIterator() {
            public boolean hasNext() {
                return items.hasNext();
            }

            public RoutePrefix next() {
                return items.next();
            }
        };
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
