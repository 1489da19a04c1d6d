/*
 * Provides two blocking reachability probes that turn every failure into false: checkHost runs the
 * system ping once, and isServerReachable opens an HTTP POST connection. Both wait on the network,
 * so they belong off the main thread.
 */
package com.api.manager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HostChecker {

  public static boolean checkHost(String ipAddress)
  {
    boolean exists = false;
    try {
      // Sends one echo request with a one-second deadline; ping exits with 0 only on a reply.
      String command = "/system/bin/ping -c 1 -w 1 " + ipAddress;
      Process process = Runtime.getRuntime().exec(command);
      int ret = process.waitFor();
      exists = ret == 0 ? true : false;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
    return exists;
  }

  public static boolean isServerReachable(String url) {
    try {
      HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
      // Connect and read each time out after 3000 ms, and any status other than 200, such as 204
      // or 404, gives false.
      connection.setConnectTimeout(3000);
      connection.setRequestMethod("POST");
      connection.setReadTimeout(3000);
      connection.connect();

      return connection.getResponseCode() == 200;
    } catch (MalformedURLException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return false;
  }
}
