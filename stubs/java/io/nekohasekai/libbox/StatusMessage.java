/*
 * Stand-in for libbox's StatusMessage (sing-box gomobile, not served): the traffic fields the program reads.
 */
package io.nekohasekai.libbox;

public class StatusMessage {
    public boolean trafficAvailable;
    public long uplink;
    public long downlink;
    public long uplinkTotal;
    public long downlinkTotal;

    public boolean getTrafficAvailable() { return trafficAvailable; }
    public long getUplink() { return uplink; }
    public long getDownlink() { return downlink; }
    public long getUplinkTotal() { return uplinkTotal; }
    public long getDownlinkTotal() { return downlinkTotal; }
}
