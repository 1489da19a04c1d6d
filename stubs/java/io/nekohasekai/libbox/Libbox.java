/*
 * Stand-in for io.nekohasekai.libbox.Libbox, sing-box's gomobile library (not served). Only the members
 * the program calls: checkConfig checks for real that the config the program built is a JSON object with
 * an "outbounds" array (it throws otherwise, as the real check does on an invalid config), newService
 * gives the stand-in BoxService for such a config, and formatBytes formats a byte count.
 */
package io.nekohasekai.libbox;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public abstract class Libbox {
    static {
        go.Seq.getContext(); // the gomobile runtime (libgojni) loads with the library, as in the real one
    }

    private Libbox() {}

    public static void checkConfig(String configContent) throws Exception {
        JSONObject root;
        try {
            root = new JSONObject(configContent);
        } catch (JSONException e) {
            throw new Exception("decode config: " + e.getMessage());
        }
        if (root.optJSONArray("outbounds") == null) {
            throw new Exception("decode config: missing outbounds");
        }
    }

    /** A sing-box instance for the config, reaching the platform through the given interface. */
    public static BoxService newService(String configContent, PlatformInterface platformInterface) throws Exception {
        checkConfig(configContent);
        return new BoxService(configContent, platformInterface);
    }

    public static String formatBytes(long length) {
        if (length < 1024) return length + " B";
        int exp = (int) (Math.log(length) / Math.log(1024));
        return String.format(Locale.US, "%.1f %sB", length / Math.pow(1024, exp), "KMGTPE".charAt(exp - 1));
    }
}
