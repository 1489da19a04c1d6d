/*
 * Stand-in for libbox's BoxService, a running sing-box instance (sing-box gomobile, not served; there
 * is no tunnel here). Libbox.newService takes the config the program built; start() checks it as the
 * real start would refuse an invalid one, tells the platform it is running and keeps the state until
 * close(). Traffic is whatever the app itself sends, which the program measures on its own.
 */
package io.nekohasekai.libbox;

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
