/*
 * Gson fills this class from server JSON by the SerializedName keys, and the getters return the
 * fields as they are except where noted. Flags stay ints holding 0 or 1, not booleans. Keys
 * missing from the JSON leave Java defaults: 0 for ints, and null for strings and for the boxed
 * serverLoad.
 */
package com.melmeza.vpnsdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * A server as the login reply's ip_bundle lists it (and as the cached server list stores it).
 * Flags are 0/1 numbers; ip is "host:port".
 */
public class Server {
    @SerializedName("ip_id") public int ipId;
    @SerializedName("vpn_server_id") public int vpnServerId;
    /**
     * Host and port are kept in one string; nothing here splits them.
     */
    @SerializedName("ip") public String ip;
    @SerializedName("bundleName") public String bundleName;
    @SerializedName("ipName") public String ipName;
    @SerializedName("note") public String note;
    @SerializedName("typeTxt") public String typeTxt;
    @SerializedName("priority") public int priority;
    @SerializedName("countryName") public String countryName;
    @SerializedName("countryCode") public String countryCode;
    @SerializedName("config") public String config;
    @SerializedName("type") public int type;
    @SerializedName("network") public int network;
    @SerializedName("connection_type") public int connectionType;
    @SerializedName("ssl_ip") public String sslIp;
    @SerializedName("site") public String site;
    @SerializedName("transmission_protocol") public String transmissionProtocol;
    @SerializedName("platform") public String platform;
    @SerializedName("is_online_stream") public int isOnlineStream;
    @SerializedName("is_gaming") public int isGaming;
    @SerializedName("is_free") public int isFree;
    @SerializedName("is_adblocker") public int isAdblocker;
    @SerializedName("is_favourite") public int isFavourite;
    @SerializedName("is_fast_server") public int isFastServer;
    @SerializedName("is_loyal_user_server") public int isLoyalUserServer;
    @SerializedName("lat") public String lat;
    @SerializedName("lng") public String lng;
    /**
     * The JSON key is city, while the field and getter use serverCity.
     */
    @SerializedName("city") public String serverCity;
    /**
     * Boxed, so a missing or null server_load stays null rather than 0.0; unboxing it without a
     * null check throws NullPointerException.
     */
    @SerializedName("server_load") public Double serverLoad;

    public int getIpId() { return ipId; }
    public int getVpnServerId() { return vpnServerId; }
    public String getIp() { return ip; }
    public String getBundleName() { return bundleName; }
    public String getIpName() { return ipName; }
    public String getNote() { return note; }
    public String getTypeTxt() { return typeTxt; }
    public int getPriority() { return priority; }
    public String getCountryName() { return countryName; }
    public String getCountryCode() { return countryCode; }
    public String getConfig() { return config; }
    /**
     * The only setter, so config is the one value that can change after Gson fills the object.
     */
    public void setConfig(String config) { this.config = config; }
    public int getType() { return type; }
    public int getNetwork() { return network; }
    public int getConnectionType() { return connectionType; }
    /**
     * Unlike the other string getters, this one and getSslSite turn null into an empty string, so
     * their callers never get null.
     */
    public String getSslIp() { return sslIp == null ? "" : sslIp; }
    /** The SNI of the SSL tunnel is the server's site. */
    public String getSslSite() { return site == null ? "" : site; }
    /**
     * Returns site as stored, including null; getSslSite reads the same field but maps null to an
     * empty string.
     */
    public String getSite() { return site; }
    public String getTransmissionProtocol() { return transmissionProtocol; }
    public String getPlatform() { return platform; }
    /**
     * These is-getters return the raw 0/1 int, not a boolean.
     */
    public int isOnlineStream() { return isOnlineStream; }
    public int isGaming() { return isGaming; }
    public int isFree() { return isFree; }
    public int isAdblocker() { return isAdblocker; }
    public int isFavourite() { return isFavourite; }
    public int isFastServer() { return isFastServer; }
    public int isLoyalUserServer() { return isLoyalUserServer; }
    public String getLat() { return lat; }
    public String getLng() { return lng; }
    public String getServerCity() { return serverCity; }
    public Double getServerLoad() { return serverLoad; }
}
