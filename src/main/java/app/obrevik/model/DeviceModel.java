/*
 * Pairs a platform name with a list of Device entries. The no-arg constructor leaves both fields
 * null until the setters are called.
 */
package app.obrevik.model;

import java.util.ArrayList;

public class DeviceModel {
    String devicePlatform;
    /**
     * Stored and returned as the same list reference, so changes made through getDeviceList show
     * up here.
     */
    ArrayList<Device> deviceList;

    public DeviceModel() { }

    public DeviceModel(String devicePlatform, ArrayList<Device> deviceList) {
        this.devicePlatform = devicePlatform;
        this.deviceList = deviceList;
    }

    public ArrayList<Device> getDeviceList() {
        return deviceList;
    }

    public String getDevicePlatform() {
        return devicePlatform;
    }

    public void setDeviceList(ArrayList<Device> deviceList) {
        this.deviceList = deviceList;
    }

    public void setDevicePlatform(String devicePlatform) {
        this.devicePlatform = devicePlatform;
    }
}
