/*
 * Stand-in for Tencent MMKV (com.tencent:mmkv). The real class keeps its data through a JNI library
 * (libmmkv.so, Android builds only) that cannot load on the JVM that runs Robolectric. This keeps the
 * members the program calls and stores each MMKV id in one of the app's SharedPreferences files
 * ("mmkv_<id>", looked up on each use). Like the real class it is both SharedPreferences and SharedPreferences.Editor, and
 * every write is applied at once.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

/**
 * All calls go through Delegate to the SharedPreferences file for this id, looked up on each use,
 * and every encode commits before it returns, so two instances with one id see the same entries;
 * unlike MMKV there is no memory-mapped file and no cross-process sharing.
 */
public class MMKV implements SharedPreferences, SharedPreferences.Editor {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static Context appContext;

    private final String mmapID;
    private final SharedPreferences prefs = new Delegate();

    private MMKV(String mmapID) {
        this.mmapID = mmapID;
    }

    /** The store's file, looked up on each use (as an MMKV instance is a handle to a named store). */
    private SharedPreferences store() {
        return context().getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE);
    }

    /**
     * Unlike MMKV, which loads its native library and sets up this directory, this only keeps the
     * application context and returns the path; nothing is created on disk.
     */
    public static String initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return appContext.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    private static Context context() {
        if (appContext == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        return appContext;
    }

    public static MMKV mmkvWithID(String mmapID) {
        context();
        return new MMKV(mmapID);
    }

    /**
     * The mode is ignored; every instance here is a single-process preferences file.
     */
    public static MMKV mmkvWithID(String mmapID, int mode) {
        return mmkvWithID(mmapID);
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default");
    }

    /**
     * Both arguments are ignored, so nothing is encrypted, unlike MMKV given a crypt key.
     */
    public static MMKV defaultMMKV(int mode, String cryptKey) {
        return defaultMMKV();
    }

    public boolean encode(String key, boolean value) { prefs.edit().putBoolean(key, value).commit(); return true; }
    public boolean encode(String key, int value) { prefs.edit().putInt(key, value).commit(); return true; }
    public boolean encode(String key, long value) { prefs.edit().putLong(key, value).commit(); return true; }
    public boolean encode(String key, float value) { prefs.edit().putFloat(key, value).commit(); return true; }
    /**
     * A double is kept as the text "d:" plus its value, e.g. 2.5 as "d:2.5", which decodeDouble
     * strips again; unlike MMKV, decodeString on that key returns "d:2.5".
     */
    public boolean encode(String key, double value) { prefs.edit().putString(key, "d:" + value).commit(); return true; }
    public boolean encode(String key, String value) {
        if (value == null) { prefs.edit().remove(key).commit(); return true; }
        prefs.edit().putString(key, value).commit();
        return true;
    }
    public boolean encode(String key, Set<String> value) { prefs.edit().putStringSet(key, value).commit(); return true; }

    public boolean decodeBool(String key) { return decodeBool(key, false); }
    public boolean decodeBool(String key, boolean defaultValue) {
        try { return prefs.getBoolean(key, defaultValue); } catch (ClassCastException e) { return defaultValue; }
    }
    public int decodeInt(String key) { return decodeInt(key, 0); }
    public int decodeInt(String key, int defaultValue) {
        try { return prefs.getInt(key, defaultValue); } catch (ClassCastException e) { return defaultValue; }
    }
    public long decodeLong(String key) { return decodeLong(key, 0L); }
    public long decodeLong(String key, long defaultValue) {
        try { return prefs.getLong(key, defaultValue); } catch (ClassCastException e) { return defaultValue; }
    }
    public float decodeFloat(String key) { return decodeFloat(key, 0f); }
    public float decodeFloat(String key, float defaultValue) {
        try { return prefs.getFloat(key, defaultValue); } catch (ClassCastException e) { return defaultValue; }
    }
    public double decodeDouble(String key) { return decodeDouble(key, 0d); }
    public double decodeDouble(String key, double defaultValue) {
        String s = decodeString(key, null);
        if (s == null || !s.startsWith("d:")) return defaultValue;
        return Double.parseDouble(s.substring(2));
    }
    public String decodeString(String key) { return decodeString(key, null); }
    public String decodeString(String key, String defaultValue) {
        Object v = prefs.getAll().get(key);
        if (v == null) return defaultValue;
        return v instanceof String ? (String) v : String.valueOf(v);
    }
    public Set<String> decodeStringSet(String key) { return prefs.getStringSet(key, null); }
    public Set<String> decodeStringSet(String key, Set<String> defaultValue) { return prefs.getStringSet(key, defaultValue); }

    public boolean containsKey(String key) { return prefs.contains(key); }
    public void removeValueForKey(String key) { prefs.edit().remove(key).commit(); }
    public void removeValuesForKeys(String[] keys) {
        SharedPreferences.Editor e = prefs.edit();
        for (String k : keys) e.remove(k);
        e.commit();
    }
    public String[] allKeys() { return prefs.getAll().keySet().toArray(new String[0]); }
    public long count() { return prefs.getAll().size(); }
    public void clearAll() { prefs.edit().clear().commit(); }
    /**
     * These do nothing here, since every write is already committed; in MMKV, sync and async flush
     * the mapped file and close releases the instance.
     */
    public void sync() {}
    public void async() {}
    public void close() {}

    /** Copies every entry of the given preferences; returns how many were imported. */
    @SuppressWarnings("unchecked")
    public int importFromSharedPreferences(SharedPreferences preferences) {
        Map<String, ?> all = preferences.getAll();
        SharedPreferences.Editor e = prefs.edit();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            Object v = entry.getValue();
            String k = entry.getKey();
            if (v instanceof Boolean) e.putBoolean(k, (Boolean) v);
            else if (v instanceof Integer) e.putInt(k, (Integer) v);
            else if (v instanceof Long) e.putLong(k, (Long) v);
            else if (v instanceof Float) e.putFloat(k, (Float) v);
            else if (v instanceof String) e.putString(k, (String) v);
            else if (v instanceof Set) e.putStringSet(k, (Set<String>) v);
        }
        e.commit();
        return all.size();
    }

    // SharedPreferences
    @Override public Map<String, ?> getAll() { return prefs.getAll(); }
    @Override public String getString(String key, String defValue) { return decodeString(key, defValue); }
    @Override public Set<String> getStringSet(String key, Set<String> defValues) { return prefs.getStringSet(key, defValues); }
    @Override public int getInt(String key, int defValue) { return decodeInt(key, defValue); }
    @Override public long getLong(String key, long defValue) { return decodeLong(key, defValue); }
    @Override public float getFloat(String key, float defValue) { return decodeFloat(key, defValue); }
    @Override public boolean getBoolean(String key, boolean defValue) { return decodeBool(key, defValue); }
    @Override public boolean contains(String key) { return prefs.contains(key); }
    @Override public SharedPreferences.Editor edit() { return this; }
    /**
     * MMKV throws UnsupportedOperationException for listeners; this passes the listener on to the
     * backing preferences file instead, so change events can arrive here that the real class never
     * gives.
     */
    @Override public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }
    @Override public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    // SharedPreferences.Editor (writes are applied at once, as in MMKV)
    @Override public SharedPreferences.Editor putString(String key, String value) { encode(key, value); return this; }
    @Override public SharedPreferences.Editor putStringSet(String key, Set<String> values) { encode(key, values); return this; }
    @Override public SharedPreferences.Editor putInt(String key, int value) { encode(key, value); return this; }
    @Override public SharedPreferences.Editor putLong(String key, long value) { encode(key, value); return this; }
    @Override public SharedPreferences.Editor putFloat(String key, float value) { encode(key, value); return this; }
    @Override public SharedPreferences.Editor putBoolean(String key, boolean value) { encode(key, value); return this; }
    @Override public SharedPreferences.Editor remove(String key) { removeValueForKey(key); return this; }
    @Override public SharedPreferences.Editor clear() { clearAll(); return this; }
    @Override public boolean commit() { return true; }
    @Override public void apply() {}

    private final class Delegate implements SharedPreferences {
        @Override public Map<String, ?> getAll() { return store().getAll(); }
        @Override public String getString(String key, String defValue) { return store().getString(key, defValue); }
        @Override public Set<String> getStringSet(String key, Set<String> defValues) { return store().getStringSet(key, defValues); }
        @Override public int getInt(String key, int defValue) { return store().getInt(key, defValue); }
        @Override public long getLong(String key, long defValue) { return store().getLong(key, defValue); }
        @Override public float getFloat(String key, float defValue) { return store().getFloat(key, defValue); }
        @Override public boolean getBoolean(String key, boolean defValue) { return store().getBoolean(key, defValue); }
        @Override public boolean contains(String key) { return store().contains(key); }
        @Override public SharedPreferences.Editor edit() { return store().edit(); }
        @Override public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener l) { store().registerOnSharedPreferenceChangeListener(l); }
        @Override public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener l) { store().unregisterOnSharedPreferenceChangeListener(l); }
    }
}
