/*
 * Holds the app, device, user and ROM details attached to monitoring reports, filled through
 * setters and read through matching getters. The constructor presets the platform to Android and
 * the region to domestic, and getCategory derives the report category from that region flag. No
 * other field gets a default, so unset strings stay null and the numeric fields stay zero.
 */
package com.sankuai.xm.monitor;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 环境信息
 */
public class ElephantEnvInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that a region change made through setDomestic on one thread is seen by
     * getCategory on another.
     */
    public volatile boolean mDomestic;
    public String mReportEnv; // 上报环境
    public short mAppId; // 应用Id
    public long mUid; //用户唯一标识
    public String mDeviceId; //设备编号
    public String mAppVersion; // app版本号
    public String mSdkVersion; //sdk版本号
    public String mPlatformType; // 平台类型
    public String mBuildVersion; //平台版本号
    public String mManufacturer; //设备厂商，如华为
    public String mDeviceModel; //设备型号
    public String mAppName; //appName
    public String mRomName; //系统厂商，如MIUI
    public String mRoomVersion; //ROM版本号
    public String mChId; //渠道号

    static {
        a.c(3042259994857556525L);
    }

    public ElephantEnvInfo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ElephantEnvInfo.changeQuickRedirect;
        // If a Robust patch exists for this constructor, it takes over and the two defaults below
        // are not set.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9376408)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9376408);
            return;
        }
        // Android is only a default; setPlatformType can overwrite it later.
        this.mPlatformType = "Android";
        this.mDomestic = true;
    }

    public short getAppId() {
        return mAppId;
    }

    public String getAppName() {
        return mAppName;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public String getBuildVersion() {
        return mBuildVersion;
    }

    public String getChId() {
        return mChId;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getDeviceModel() {
        return mDeviceModel;
    }

    public String getManufacturer() {
        return mManufacturer;
    }

    public String getPlatformType() {
        return mPlatformType;
    }

    public String getReportEnv() {
        return mReportEnv;
    }

    public String getRomName() {
        return mRomName;
    }

    public String getRomVersion() {
        // The ROM version lives in the field mRoomVersion, which setRoomVersion writes.
        return mRoomVersion;
    }

    public String getSdkVersion() {
        return mSdkVersion;
    }

    public long getUid() {
        return mUid;
    }

    public boolean isDomestic() {
        return mDomestic;
    }

    /** The report category: the domestic one, or the overseas (sailor) one. */
    public String getCategory() {
        // The volatile flag is read once, so each call returns one of the two strings:
        // xm_sdk_report while domestic (the default), or xm-sdk-report-sailor after
        // setDomestic(false).
        return mDomestic ? "xm_sdk_report" : "xm-sdk-report-sailor";
    }

    public void setAppId(short appId) {
        this.mAppId = appId;
    }

    public void setAppName(String appName) {
        this.mAppName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.mAppVersion = appVersion;
    }

    public void setBuildVersion(String buildVersion) {
        this.mBuildVersion = buildVersion;
    }

    public void setChId(String chId) {
        this.mChId = chId;
    }

    public void setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.mDeviceModel = deviceModel;
    }

    public void setDomestic(boolean domestic) {
        this.mDomestic = domestic;
    }

    public void setManufacturer(String manufacturer) {
        this.mManufacturer = manufacturer;
    }

    public void setPlatformType(String platformType) {
        this.mPlatformType = platformType;
    }

    public void setReportEnv(String reportEnv) {
        this.mReportEnv = reportEnv;
    }

    public void setRomName(String romName) {
        this.mRomName = romName;
    }

    public void setRoomVersion(String roomVersion) {
        this.mRoomVersion = roomVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.mSdkVersion = sdkVersion;
    }

    public void setUid(long uid) {
        // The uid is boxed so it can pass through the patch check. Of the setters, only this one
        // can be redirected by a patch, in which case mUid is left unchanged.
        Object[] objArr = {new Long(uid)};
        ChangeQuickRedirect changeQuickRedirect = ElephantEnvInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5057862)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5057862);
            return;
        }
        this.mUid = uid;
    }
}
