package com.meituan.ssologin.entity.response;

import java.util.List;

/**
 * The devices signed in to an SSO account, as the device list shows them.
 */
public class DeviceListResponse {
    private List<DeviceInfo> devices;

    public List<DeviceInfo> getDevices() {
        return devices;
    }

    /**
     * One signed-in device: its id, name and type, and when and where it signed in.
     */
    public static class DeviceInfo {
        private String deviceId;
        private String deviceName;
        private String deviceType;
        private long loginTime;
        private String loginPlace;

        public String getDeviceId() {
            return deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getDeviceType() {
            return deviceType;
        }

        /** Milliseconds since the epoch. */
        public long getLoginTime() {
            return loginTime;
        }

        public String getLoginPlace() {
            return loginPlace;
        }
    }
}
