/*
 * Stand-in for ics-openvpn's ConfigParser (ics-openvpn is not served). It reads the .ovpn text the program
 * built for real: directives one a line, inline <tag> blocks skipped, and it needs a "remote host [port]"
 * line (the real parser refuses a config without one too). convertProfile gives a VpnProfile with that
 * remote and the config text.
 */
package de.blinkt.openvpn.core;

import de.blinkt.openvpn.VpnProfile;

import java.io.BufferedReader;
import java.io.IOException;

public class ConfigParser {
    public static class ConfigParseError extends Exception {
        public ConfigParseError(String message) {
            super(message);
        }
    }

    private String remoteHost;
    private String remotePort = "1194";
    private final StringBuilder text = new StringBuilder();

    public void parseConfig(BufferedReader reader) throws IOException, ConfigParseError {
        String line;
        String inlineTag = null;
        while ((line = reader.readLine()) != null) {
            text.append(line).append('\n');
            String t = line.trim();
            if (inlineTag != null) {
                if (t.equals("</" + inlineTag + ">")) inlineTag = null;
                continue;
            }
            if (t.startsWith("<") && t.endsWith(">") && !t.startsWith("</")) {
                inlineTag = t.substring(1, t.length() - 1);
                continue;
            }
            if (t.isEmpty() || t.startsWith("#") || t.startsWith(";")) continue;
            String[] parts = t.split("\\s+");
            // Only the first remote line counts and quoting is not handled; later remote lines,
            // which ics-openvpn keeps as further connection entries, are ignored.
            if (parts[0].equals("remote") && parts.length >= 2 && remoteHost == null) {
                remoteHost = parts[1];
                if (parts.length >= 3) remotePort = parts[2];
            }
        }
        if (inlineTag != null) throw new ConfigParseError("Missing </" + inlineTag + ">");
    }

    public VpnProfile convertProfile() throws ConfigParseError {
        if (remoteHost == null) throw new ConfigParseError("No remote in the config");
        VpnProfile vp = new VpnProfile("converted Profile");
        vp.mServerName = remoteHost;
        vp.mServerPort = remotePort;
        vp.mConfig = text.toString();
        return vp;
    }
}
