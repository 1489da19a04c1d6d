/*
 * Public-field record for one VPN server entry: addressing, type codes, country, load figures,
 * feature flags and config text. Gson maps two JSON keys with snake_case names onto ipId and
 * vpnServerId, while the other fields use their own names.
 */
package app.obrevik.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Server {
   public String id;
   public String site;
   public int network;
   public int type;
   public String typeTxt;
   public int connectType;
   public String sslIP;
   public String ip;
   public String priority;
   public String note;
   public String sortingType;
   public String ipName;
   public String transmissionType;
   public String countryName;
   public String countryCode;
   /**
    * Together with maxCapacity this gives the server's load, and both default to 0.
    */
   public int connectedUser;
   public int maxCapacity;
   public boolean isConnected;
   public boolean isFavourite;
   public boolean isFree;
   public boolean isFastServer;
   public boolean isGaming;
   public boolean isStreaming;
   public boolean isLoyalServer;
   public boolean isAdBlocker;
   public String bundleName;
   public String platform;
   /**
    * Server config text, kept as one string with getConfig and setConfig.
    */
   public String config;
   @Expose
   @SerializedName("ip_id")
   public String ipId;

   /**
    * Boxed Integer mapped from vpn_server_id, so a missing key leaves it null rather than 0.
    */
   @Expose
   @SerializedName("vpn_server_id")
   public Integer vpnServerId;

   public String getConfig() {
      return config;
   }

   public String getIp() {
      return ip;
   }

   public String getIpId() { return ipId; }

   /**
    * Boxes the primitive type field, so it never returns null.
    */
   public Integer getType() {
      return type;
   }

   public Integer getVpnServerId() {
      return vpnServerId;
   }

   public void setConfig(String config) {
      this.config = config;
   }

   public void setIp(String ip) {
      this.ip = ip;
   }

   public void setIpId(String ipId ) { this.ipId= ipId; }

   /**
    * Unboxes into the int field, so passing null throws NullPointerException.
    */
   public void setType(Integer type) {
      this.type = type;
   }

   public void setVpnServerId(Integer vpnServerId ) { this.vpnServerId=vpnServerId; }

}
