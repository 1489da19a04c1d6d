/*
 * Public-field holder for one device's platform, hardware, OS, app version and id details.
 */
package app.obrevik.model;

public class Device {
    public int deviceType;
    public String platform;
    public String brand;
    public String model;
    public String osName;
    public String osVersion;
    public String appVersion;
    public String id;
    public String type;
}
