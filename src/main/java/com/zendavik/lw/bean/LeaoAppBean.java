/*
 * Mutable holder for device and app identity strings: advertising ID, Android ID, version code,
 * model, device name and manufacturer. Each public field can also be set through its setter.
 */
package com.zendavik.lw.bean;

public class LeaoAppBean {

    public String gaid;
    public String android_id;
    public String app_version_code;
    public String phoneModel;
    public String deviceName;
    /**
     * Unlike the other fields, this name starts with a capital letter, so any code reading fields
     * by name must use DeviceManufacturer exactly as written.
     */
    public String DeviceManufacturer;

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public void setApp_version_code(String app_version_code) {
        this.app_version_code = app_version_code;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        DeviceManufacturer = deviceManufacturer;
    }
}
