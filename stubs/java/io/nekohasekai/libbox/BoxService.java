/*
 * Stand-in for libbox's BoxService, a running sing-box instance (sing-box gomobile, not served; no
 * packet moves through the tunnel here). Libbox.newService takes the config the program built; start()
 * checks it as the real start would refuse an invalid one, has the platform open the tunnel of each tun
 * inbound (openTun), tells the platform it is running and keeps the state until close(). Traffic is
 * whatever the app itself sends, which the program measures on its own.
 */
package io.nekohasekai.libbox;

import org.json.JSONArray;
import org.json.JSONObject;

public class BoxService {
    private final String config;
    private final PlatformInterface platformInterface;
    private volatile boolean running;

    BoxService(String config, PlatformInterface platformInterface) {
        this.config = config;
        this.platformInterface = platformInterface;
    }

    public void start() throws Exception {
        Libbox.checkConfig(config);
        JSONArray inbounds = new JSONObject(config).optJSONArray("inbounds");
        for (int i = 0; inbounds != null && i < inbounds.length(); i++) {
            if ("tun".equals(inbounds.getJSONObject(i).optString("type"))) platformInterface.openTun(new TunOptions(inbounds.getJSONObject(i)));
        }
        running = true;
        platformInterface.writeLog("sing-box started");
    }

    public void close() throws Exception {
        if (!running) return;
        running = false;
        platformInterface.writeLog("sing-box closed");
    }

    public boolean isRunning() {
        return running;
    }
}
