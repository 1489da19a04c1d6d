/*
 * Static helpers that are never instantiated. Four names build the same one-string Bundle, and two
 * names sort a pair of server lists and then append a group.
 */
package alnolia;

import android.os.Bundle;

import app.obrevik.activity.ServerListActivity;
import app.obrevik.model.Server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Small helpers R8 merged out of the older screens; the decompiled call sites name the same helper
 * differently, so each name is kept. of/ofString/create/bundleOf build the one-entry Bundle of an
 * analytics event; sortAndAdd/mergeServerGroup finish a server group: its rows sorted by city
 * name, then (stably) by priority, and the group added to the group list.
 */
public final class BundleBuilder {
    private BundleBuilder() {
    }

    /**
     * Returns a new Bundle with one string entry on every call; a null value is stored as null.
     */
    public static Bundle of(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static Bundle ofString(String key, String value) {
        return of(key, value);
    }

    public static Bundle create(String key, String value) {
        return of(key, value);
    }

    public static Bundle bundleOf(String key, String value) {
        return of(key, value);
    }

    /**
     * Only byCity and byPriority are reordered. group is appended as it was passed, so it reflects
     * the sorting only if it is one of those two lists.
     */
    public static void sortAndAdd(ArrayList<Server> byCity, ArrayList<Server> byPriority,
                                  List<ArrayList<Server>> groups, ArrayList<Server> group) {
        Collections.sort(byCity, new ServerListActivity.CityNameComparator());
        // Collections.sort is stable. When both parameters are the same list, rows of equal
        // priority therefore keep their city-name order.
        Collections.sort(byPriority, new ServerListActivity.PriorityComparator());
        // The group is appended at the end, so groups follow the order of these calls; duplicates
        // are not checked.
        groups.add(group);
    }

    public static void mergeServerGroup(ArrayList<Server> byCity, ArrayList<Server> byPriority,
                                        List<ArrayList<Server>> groups, ArrayList<Server> group) {
        sortAndAdd(byCity, byPriority, groups, group);
    }
}
