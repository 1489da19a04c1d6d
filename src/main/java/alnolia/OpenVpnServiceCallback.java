/*
 * Binder callback contract through which a VPN service reports log messages, byte counts, state
 * changes with their connection status, and connection info.
 */
package alnolia;

import android.content.Intent;
import android.os.IInterface;

import de.blinkt.openvpn.core.ConnectionStatus;

public interface OpenVpnServiceCallback extends IInterface {

    void logMessage(String msgData) ;

    void updateByteCount(long in, long out) ;

    void updateState(String status, String logmessage, int localizedResId, ConnectionStatus level, Intent Intent) ;

    void onStatus(ConnectionInfo cis) ;
}
