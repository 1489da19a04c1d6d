package alnolia;

import androidx.datastore.preferences.protobuf.MapFieldLite;

import java.util.AbstractMap;

public final class MapMerger {
    // Merges the source entries into the destination, copying the destination first when it is not mutable.
    public static MapFieldLite mergeFrom(Object obj, Object obj2) {
        MapFieldLite map = (MapFieldLite) obj;
        AbstractMap map2 = (MapFieldLite) obj2;
        // An empty source returns the destination as is, without any copy or other call.
        if (!map2.isEmpty()) {
            if (!map.c()) {
                map = map.e();
            }
            map.b();
            if (!map2.isEmpty()) {
                map.putAll(map2);
            }
        }
        return map;
    }
}
