package com.meituan.android.common.locate.transmitter.beacon.bean;

/**
 * The beacon identity the server assigns this device: proximity uuid, major and minor. Fields the
 * server leaves out keep these defaults (no uuid, major and minor 0).
 */
public class BeaconBean {

    public String uuid;
    public int major;
    public int minor;

    @Override
    public String toString() {
        return "BeaconBean{uuid='" + uuid + "', major=" + major + ", minor=" + minor + '}';
    }
}
