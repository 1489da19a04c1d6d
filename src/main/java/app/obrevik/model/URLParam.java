/*
 * Holds the udid, username, password and ttl values that are gathered as URL parameters.
 */
package app.obrevik.model;

public class URLParam {
        String udid,username,ttl,password;

    public String getPassword() {
        return password;
    }

    /**
     * Returns the ttl field; the TimeStamp accessor pair reads and writes ttl.
     */
    public String getTimeStamp() {
        return ttl;
    }

    public String getUdid() {
        return udid;
    }

    public String getUsername() {
        return username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setTimeStamp(String ttl) {
        this.ttl = ttl;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
