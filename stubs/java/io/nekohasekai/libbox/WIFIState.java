/* Stand-in for libbox's WIFIState (sing-box gomobile, not served): the SSID and BSSID the app reads. */
package io.nekohasekai.libbox;

public class WIFIState {
    private final String ssid;
    private final String bssid;

    public WIFIState(String ssid, String bssid) {
        this.ssid = ssid;
        this.bssid = bssid;
    }

    public String getSSID() {
        return ssid;
    }

    public String getBSSID() {
        return bssid;
    }
}
