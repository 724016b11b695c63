package com.meituan.epassport.manage.device.model;

import android.support.annotation.Keep;

import java.util.List;

/**
 * The devices the account is signed in on, a page of them, and how many there are in all.
 */
@Keep
public class DeviceManageInfo {
	public int total;
	public List<loginDeviceInfo> loginDevices;

	public int getTotal() {
		return total;
	}

	public List<loginDeviceInfo> getLoginDevices() {
		return loginDevices;
	}

	@Keep
	public static class loginDeviceInfo {
		public int deviceType;
		public String deviceModel;
		public String platform;
		public String loginTime;
		public int loginTimestamp;
		public String uuid;
		public boolean currentDevice;

		public int getDeviceType() {
			return deviceType;
		}

		public String getDeviceModel() {
			return deviceModel;
		}

		public String getPlatform() {
			return platform;
		}

		public String getLoginTime() {
			return loginTime;
		}

		public int getLoginTimestamp() {
			return loginTimestamp;
		}

		public String getUuid() {
			return uuid;
		}

		public boolean isCurrentDevice() {
			return currentDevice;
		}
	}
}
