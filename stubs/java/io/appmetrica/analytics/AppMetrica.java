package io.appmetrica.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the AppMetrica analytics SDK (io.appmetrica.analytics). Its service (Yandex) can't be
 * had, and the tree holds no API key and never activates it; the served 7.6.0 then throws
 * ValidationException on every report. Only the member the offer cards call: reportEvent, which
 * keeps each event with its parameters in memory instead of sending it.
 */
public final class AppMetrica {
    private AppMetrica() {
    }

    /** Events reported so far, in order: the name followed by its parameters. */
    public static final List<Map.Entry<String, Map<String, Object>>> reportedEvents =
            Collections.synchronizedList(new ArrayList<>());

    public static void reportEvent(String eventName, Map<String, Object> attributes) {
        Map<String, Object> copy = attributes == null ? new HashMap<>() : new HashMap<>(attributes);
        reportedEvents.add(new java.util.AbstractMap.SimpleEntry<>(eventName, copy));
    }
}
