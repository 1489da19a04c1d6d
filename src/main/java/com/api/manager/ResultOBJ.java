/*
 * Plain mutable holder that pairs availability flags with configuration strings for four routes
 * (firebase, proxy, direct link, direct IP) and three country API link routes, plus a haveResult
 * flag. Each setter writes one field and each getter reads it back, and nothing ties a flag to its
 * config.
 */
package com.api.manager;

public class ResultOBJ {
  /**
   * All availability flags start false, so a new instance reports nothing available until the
   * setters run.
   */
  private boolean isFirebaseAvailable = false;
  private boolean isProxyAvailable = false;
  private boolean isDirectLinkAvailable = false;
  private boolean isDirectIPAvailable = false;
  /**
   * Config strings start null, and each getter returns null until its matching setter has been
   * called.
   */
  private String directDomainConfig;
  private String proxyConfig;
  private String firebaseConfig;
  private String directIPConfig;

  /**
   * Country API link configs, each paired with a flag below; these three pairs are set and read
   * independently of the four route pairs above.
   */
  private String countryApiLinkFirebaseConfig;
  private String countryApiLinkDirectConfig;
  private String countryApiLinkProxyConfig;
  private boolean isCountryApiLinkFirebaseAvailable = false;
  private boolean isCountryApiLinkDirectAvailable = false;
  private boolean isCountryApiLinkProxyAvailable = false;
  /**
   * Starts false, and setHaveResult is the only way to change it; no availability flag affects it.
   */
  private boolean haveResult=false;

  public String getCountryApiLinkDirectConfig() {
    return countryApiLinkDirectConfig;
  }

  public String getCountryApiLinkFirebaseConfig() {
    return countryApiLinkFirebaseConfig;
  }

  public String getCountryApiLinkProxyConfig() {
    return countryApiLinkProxyConfig;
  }

  public String getDirectDomainConfig() {
    return directDomainConfig;
  }

  public String getDirectIPConfig() {
    return directIPConfig;
  }

  public String getFirebaseConfig() {
    return firebaseConfig;
  }

  public String getProxyConfig() {
    return proxyConfig;
  }

  public boolean isCountryApiLinkDirectAvailable() {
    return isCountryApiLinkDirectAvailable;
  }

  public boolean isCountryApiLinkFirebaseAvailable() {
    return isCountryApiLinkFirebaseAvailable;
  }

  public boolean isCountryApiLinkProxyAvailable() {
    return isCountryApiLinkProxyAvailable;
  }

  public boolean isDirectIPAvailable() {
    return isDirectIPAvailable;
  }

  public boolean isDirectLinkAvailable() {
    return isDirectLinkAvailable;
  }

  public boolean isFirebaseAvailable() {
    return isFirebaseAvailable;
  }

  public boolean isHaveResult() {
    return haveResult;
  }

  public boolean isProxyAvailable() {
    return isProxyAvailable;
  }

  /**
   * Boolean setters drop the is prefix of the field, so setCountryApiLinkDirectAvailable(true)
   * makes isCountryApiLinkDirectAvailable() return true.
   */
  public void setCountryApiLinkDirectAvailable(boolean countryApiLinkDirectAvailable) {
    isCountryApiLinkDirectAvailable = countryApiLinkDirectAvailable;
  }

  public void setCountryApiLinkDirectConfig(String countryApiLinkDirectConfig) {
    this.countryApiLinkDirectConfig = countryApiLinkDirectConfig;
  }

  public void setCountryApiLinkFirebaseAvailable(boolean countryApiLinkFirebaseAvailable) {
    isCountryApiLinkFirebaseAvailable = countryApiLinkFirebaseAvailable;
  }

  public void setCountryApiLinkFirebaseConfig(String countryApiLinkFirebaseConfig) {
    this.countryApiLinkFirebaseConfig = countryApiLinkFirebaseConfig;
  }

  public void setCountryApiLinkProxyAvailable(boolean countryApiLinkProxyAvailable) {
    isCountryApiLinkProxyAvailable = countryApiLinkProxyAvailable;
  }

  public void setCountryApiLinkProxyConfig(String countryApiLinkProxyConfig) {
    this.countryApiLinkProxyConfig = countryApiLinkProxyConfig;
  }

  public void setDirectDomainConfig(String directDomainConfig) {
    this.directDomainConfig = directDomainConfig;
  }

  public void setDirectIPAvailable(boolean directIPAvailable) {
    isDirectIPAvailable = directIPAvailable;
  }

  public void setDirectIPConfig(String directIPConfig) {
    this.directIPConfig = directIPConfig;
  }

  public void setDirectLinkAvailable(boolean directLinkAvailable) {
    isDirectLinkAvailable = directLinkAvailable;
  }

  public void setFirebaseAvailable(boolean firebaseAvailable) {
    isFirebaseAvailable = firebaseAvailable;
  }

  public void setFirebaseConfig(String firebaseConfig) {
    this.firebaseConfig = firebaseConfig;
  }

  public void setHaveResult(boolean haveResult) {
    this.haveResult = haveResult;
  }

  public void setProxyAvailable(boolean proxyAvailable) {
    isProxyAvailable = proxyAvailable;
  }

  /**
   * Setting a config leaves its flag unchanged: after setProxyConfig, isProxyAvailable() still
   * returns false until setProxyAvailable(true) is called.
   */
  public void setProxyConfig(String proxyConfig) {
    this.proxyConfig = proxyConfig;
  }
}
