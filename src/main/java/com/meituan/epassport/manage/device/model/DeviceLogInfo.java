/*
 * Holds a list of device login records, each with plain public fields and matching getters and
 * setters. @Keep on both classes keeps them and their members through code shrinking so their
 * names survive.
 */
package com.meituan.epassport.manage.device.model;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class DeviceLogInfo {
	/**
	 * Null until set; setLoginLogs stores the given list reference as is.
	 */
	public List<loginLogInfo> loginLogs;

	@Keep
	public static class loginLogInfo {
		public int deviceType;
		public String lastLoginDay;
		public String lastLoginTime;
		/**
		 * Kept apart from the text fields lastLoginDay and lastLoginTime; nothing here derives one
		 * from the other.
		 */
		public int loginTimestamp;
		public String uuid;
		public String deviceModel;
		public String loginType;
		public String productName;
		public String platform;
		/**
		 * Display flag, false by default and not derived from any other field here; setShowDate or
		 * direct field access changes it.
		 */
		public boolean isShowDate;

		public boolean isShowDate() {
			return isShowDate;
		}

		public void setShowDate(boolean showDate) {
			isShowDate = showDate;
		}

		public String getPlatform() {
			return platform;
		}

		public void setPlatform(String platform) {
			this.platform = platform;
		}

		public int getDeviceType() {
			return deviceType;
		}

		public void setDeviceType(int deviceType) {
			this.deviceType = deviceType;
		}

		public String getLastLoginDay() {
			return lastLoginDay;
		}

		public void setLastLoginDay(String lastLoginDay) {
			this.lastLoginDay = lastLoginDay;
		}

		public String getLastLoginTime() {
			return lastLoginTime;
		}

		public void setLastLoginTime(String lastLoginTime) {
			this.lastLoginTime = lastLoginTime;
		}

		public int getLoginTimestamp() {
			return loginTimestamp;
		}

		public void setLoginTimestamp(int loginTimestamp) {
			this.loginTimestamp = loginTimestamp;
		}

		public String getUuid() {
			return uuid;
		}

		public void setUuid(String uuid) {
			this.uuid = uuid;
		}

		public String getDeviceModel() {
			return deviceModel;
		}

		public void setDeviceModel(String deviceModel) {
			this.deviceModel = deviceModel;
		}

		public String getLoginType() {
			return loginType;
		}

		public void setLoginType(String loginType) {
			this.loginType = loginType;
		}

		public String getProductName() {
			return productName;
		}

		public void setProductName(String productName) {
			this.productName = productName;
		}
	}

	public List<loginLogInfo> getLoginLogs() {
		return loginLogs;
	}

	public void setLoginLogs(List<loginLogInfo> loginLogs) {
		this.loginLogs = loginLogs;
	}

}
