/*
 * Holds the location settings as one serializable object, with every default set in the
 * constructor and read back through plain getters. Most setters store their argument unchanged,
 * but two convert units. setDbCacheDurationLimit takes hours and stores milliseconds, and
 * setNaviByMobileDataVolumn takes megabytes and stores bytes, so their getters return the
 * converted units. Every setter that takes a long first asks PatchProxy whether to hand the call
 * off and returns without storing if so. Setters for booleans, ints and the String assign
 * directly.
 */
package com.meituan.mars.android.libmain.updater;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class LocationConfig implements Serializable {
    /**
     * Static, so it is shared by all instances and is not part of the serialized state; each
     * guarded method reads it into a local before the PatchProxy check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean enableReport;
    private int gpsMode;
    private long interval;
    private long updateTime;
    private String repoUrl;
    private long lastUpdateJar;
    private boolean clearCollectorJar;
    private long locateWifiScanInterval;
    private long collectWifiScanDurationTime;
    private long collectInertDurationTime;
    private long collectInertIntervalTime;
    private long collectWifiScanInterval;
    private int crashDailyUploadLimit;
    private boolean enableMegrezSensorModule;
    private boolean enableAlogWrite;
    private boolean enableAlogUpload;
    private boolean enableSubprocessMegrez;
    private int maxAppsColl;
    private int fsAppsMin;
    private long gpsFixFirtWaitNormal;
    private long gpsFixFirstWaitInstant;
    private int alogUploadLimit;
    private int multiWifiScanTimes;
    private boolean isPermitNaviReportSensor;
    /**
     * Kept in milliseconds; the setter converts from hours.
     */
    private long dbCacheDurationLimit;
    /**
     * Kept in bytes; the setter converts from megabytes.
     */
    private long naviByMobileDataVolumn;
    private boolean allowOpenBLEScan;

    static {
        com.meituan.android.paladin.b.a("d746193fcb0573bbd154b959ecc21acd");
    }

    /**
     * If the PatchProxy check dispatches the call, none of the assignments below run and every
     * field keeps the Java default of false, 0 or null instead of the values set here.
     */
    public LocationConfig() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LocationConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "4a6dfed1fcf62cfeb532054a5a59c243",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "4a6dfed1fcf62cfeb532054a5a59c243");
            return;
        }
        this.enableReport = true;
        this.gpsMode = 1;
        // The long literal makes the product long: 1000 * 60 * 10 = 600000.
        this.interval = 1000L * 60 * 10;
        this.updateTime = 0L;
        // getRepoUrl returns null until setRepoUrl is called.
        this.repoUrl = null;
        this.lastUpdateJar = 0L;
        this.clearCollectorJar = false;
        this.locateWifiScanInterval = 0L;
        this.collectWifiScanDurationTime = 0L;
        this.collectInertDurationTime = 0L;
        this.collectInertIntervalTime = 0L;
        this.collectWifiScanInterval = 0L;
        this.crashDailyUploadLimit = 0;
        this.enableMegrezSensorModule = false;
        this.enableAlogWrite = false;
        this.enableAlogUpload = false;
        this.enableSubprocessMegrez = false;
        // Default maxAppsColl is 500 and fsAppsMin is 20; both setters accept any int without a
        // range check.
        this.maxAppsColl = 500;
        this.fsAppsMin = 20;
        this.gpsFixFirtWaitNormal = 0L;
        this.gpsFixFirstWaitInstant = 0L;
        this.alogUploadLimit = 50;
        this.multiWifiScanTimes = 1;
        this.isPermitNaviReportSensor = true;
        // The int product 12 * 60 * 60 = 43200 is widened when multiplied by 1000L, giving
        // 43,200,000, the same as setDbCacheDurationLimit(12).
        this.dbCacheDurationLimit = 12*60*60*1000L;
        // 2 * 1024 * 1024L = 2,097,152 bytes, the same as setNaviByMobileDataVolumn(2).
        this.naviByMobileDataVolumn = 2*1024*1024L;
        this.allowOpenBLEScan = false;
    }

    public void setDbCacheDurationLimit(final long dbCacheDurationLimit) {
        Object[] os = {dbCacheDurationLimit};
        ChangeQuickRedirect changeQuickRedirect = LocationConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "28956b72c0115a6e1405d255bd56352f",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "28956b72c0115a6e1405d255bd56352f");
            return;
        }
        // Hours to milliseconds in long arithmetic: an argument of 12 stores 43,200,000. Passing
        // in a value read from the getter would multiply it a second time.
        this.dbCacheDurationLimit = dbCacheDurationLimit*60*60*1000L;
    }

    /**
     * Returns milliseconds, not the hours the setter takes.
     */
    public long getDbCacheDurationLimit() {
        return dbCacheDurationLimit;
    }

    public void setNaviByMobileDataVolumn(final long naviByMobileDataVolumn) {
        Object[] os = {naviByMobileDataVolumn};
        ChangeQuickRedirect changeQuickRedirect = LocationConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "5968588d23e83e801d6c896cee29bf5c",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "5968588d23e83e801d6c896cee29bf5c");
            return;
        }
        // Megabytes to bytes in long arithmetic: an argument of 2 stores 2,097,152. Feeding the
        // getter's byte value back in would scale it again.
        this.naviByMobileDataVolumn = naviByMobileDataVolumn*1024*1024;
    }

    /**
     * Returns bytes, not the megabytes the setter takes.
     */
    public long getNaviByMobileDataVolumn() {
        return naviByMobileDataVolumn;
    }

    /**
     * Assigns directly with no PatchProxy check, like every non-long setter here; the default is
     * false.
     */
    public void setAllowOpenBLEScan(final boolean allowOpenBLEScan) {
        this.allowOpenBLEScan = allowOpenBLEScan;
    }

    public boolean getAllowOpenBLEScan() {
        return allowOpenBLEScan;
    }

    /**
     * Reads isPermitNaviReportSensor, which defaults to true; setNaviReportSensorEnable is its
     * setter.
     */
    public boolean isEnableNaviReportSensor() {
        return isPermitNaviReportSensor;
    }

    public void setNaviReportSensorEnable(final boolean isPermitNaviReportSensor) {
        this.isPermitNaviReportSensor = isPermitNaviReportSensor;
    }
    
    public boolean isEnableSubprocessMegrez() {
        return enableSubprocessMegrez;
    }

    public void setEnableSubprocessMegrez(final boolean enableSubprocessMegrez) {
        this.enableSubprocessMegrez = enableSubprocessMegrez;
    }
    
    /**
     * Defaults to 50 until setAlogUploadLimit is called.
     */
    public int getAlogUploadLimit() {
        return this.alogUploadLimit;
    }

    public void setAlogUploadLimit(final int alogUploadLimit) {
        this.alogUploadLimit = alogUploadLimit;
    }
    
    public boolean isEnableMegrezSensorModule() {
        return enableMegrezSensorModule;
    }

    public void setEnableMegrezSensorModule(final boolean enableMegrezSensorModule) {
        this.enableMegrezSensorModule = enableMegrezSensorModule;
    }

    public long getCollectWifiScanDurationTime() {
        return collectWifiScanDurationTime;
    }

    public void setCollectWifiScanDurationTime(final long collectWifiScanDurationTime) {
        Object[] os = {collectWifiScanDurationTime};
        ChangeQuickRedirect changeQuickRedirect = LocationConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "9a4396820fe88b5b67e9b0f46c46b3cc",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "9a4396820fe88b5b67e9b0f46c46b3cc");
            return;
        }

        // Stored as given, with no unit conversion, unlike setDbCacheDurationLimit.
        this.collectWifiScanDurationTime = collectWifiScanDurationTime;
    }

    public long getCollectInertDurationTime() {
        return collectInertDurationTime;
    }

    public void setCollectInertDurationTime(final long collectInertDurationTime) {
        Object[] os = {collectInertDurationTime};
        ChangeQuickRedirect changeQuickRedirect = LocationConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "be9cab57f789305e94c4cf723d2d5197",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "be9cab57f789305e94c4cf723d2d5197");
            return;
        }

        // No conversion or range check; zero, which is also the default, is kept as is.
        this.collectInertDurationTime = collectInertDurationTime;
    }

    public long getCollectInertIntervalTime() {
        return collectInertIntervalTime;
    }

    public void setCollectInertIntervalTime(final long collectInertIntervalTime) {
        Object[] os = {collectInertIntervalTime};
        ChangeQuickRedirect changeQuickRedirect = LocationConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "52ed76b1a9ef6709be938f7550eec369",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "52ed76b1a9ef6709be938f7550eec369");
            return;
        }

        // Stored unchanged; the default is 0.
        this.collectInertIntervalTime = collectInertIntervalTime;
    }

    public int getCrashDailyUploadLimit() {
        return crashDailyUploadLimit;
    }

    /**
     * No PatchProxy check because the argument is an int; the default limit is 0.
     */
    public void setCrashDailyUploadLimit(final int crashDailyUploadLimit) {
        this.crashDailyUploadLimit = crashDailyUploadLimit;
    }

    public long getLocateWifiScanInterval() {
        return locateWifiScanInterval;
    }

    public void setLocateWifiScanInterval(final long locateWifiScanInterval) {
        Object[] os = {locateWifiScanInterval};
        ChangeQuickRedirect changeQuickRedirect = LocationConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "c59aa55f4fd90d0e3908d36a844ad4e7",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "c59aa55f4fd90d0e3908d36a844ad4e7");
            return;
        }

        // Stored unchanged over the default of 0.
        this.locateWifiScanInterval = locateWifiScanInterval;
    }

    public long getCollectWifiScanInterval() {
        return collectWifiScanInterval;
    }

    public void setCollectWifiScanInterval(final long collectWifiScanInterval) {
        Object[] os = {collectWifiScanInterval};
        ChangeQuickRedirect changeQuickRedirect = LocationConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "0d7f55842080e486def1816aa9e58712",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "0d7f55842080e486def1816aa9e58712");
            return;
        }

        // Stored unchanged; negative values are not rejected.
        this.collectWifiScanInterval = collectWifiScanInterval;
    }

    public boolean isClearCollectorJar() {
        return clearCollectorJar;
    }

    public void setClearCollectorJar(final boolean clearCollectorJar) {
        this.clearCollectorJar = clearCollectorJar;
    }

    public long getLastUpdateJar() {
        return lastUpdateJar;
    }

    public void setLastUpdateJar(final long lastUpdateJar) {
        Object[] os = {lastUpdateJar};
        ChangeQuickRedirect changeQuickRedirect = LocationConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "4402905f90befb6e05fb1a87e80679b4",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "4402905f90befb6e05fb1a87e80679b4");
            return;
        }

        // Stored as given; the default is 0.
        this.lastUpdateJar = lastUpdateJar;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(final long updateTime) {
        Object[] os = {updateTime};
        ChangeQuickRedirect changeQuickRedirect = LocationConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "c5bd11ba4ababf68c3f36e416e487a60",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "c5bd11ba4ababf68c3f36e416e487a60");
            return;
        }

        // Stored as given; the default is 0.
        this.updateTime = updateTime;
    }

    public String getRepoUrl() {
        return repoUrl;
    }

    public void setRepoUrl(final String repoUrl) {
        this.repoUrl = repoUrl;
    }

    public boolean isEnableReport() {
        return enableReport;
    }

    public void setEnableReport(final boolean enableReport) {
        // The default is true, so reporting stays on unless this is called with false.
        this.enableReport = enableReport;
    }

    public int getGpsMode() {
        return gpsMode;
    }

    public void setGpsMode(final int gpsMode) {
        // Any int is accepted; the default is 1.
        this.gpsMode = gpsMode;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(final long interval) {
        Object[] os = {interval};
        ChangeQuickRedirect changeQuickRedirect = LocationConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "c30860a8979861743d5f64e26c1950e4",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "c30860a8979861743d5f64e26c1950e4");
            return;
        }

        // Replaces the 600000 default as given, with no scaling.
        this.interval = interval;
    }

    public boolean isEnableAlogWrite() {
        return enableAlogWrite;
    }

    public void setEnableAlogWrite(final boolean enableAlogWrite) {
        this.enableAlogWrite = enableAlogWrite;
    }

    /**
     * The spelling differs from getMaxAppsColl, but both use the same maxAppsColl field.
     */
    public void setMaxAppColl(int maxAppsColl) {
        this.maxAppsColl = maxAppsColl;
    }

    public int getMaxAppsColl() {
        return maxAppsColl;
    }

    public void setFsAppsMin(int fsAppsMin) {
        this.fsAppsMin = fsAppsMin;
    }

    public int getFsAppsMin() {
        return fsAppsMin;
    }

    /**
     * No range check, so zero or negative values are stored; the default is 1.
     */
    public void setMultiWifiScanTimes(int multiWifiScanTimes) {
        this.multiWifiScanTimes = multiWifiScanTimes;
    }

    public int getMultiWifiScanTimes() {
        return multiWifiScanTimes;
    }

    public boolean isEnableAlogUpload() {
        return enableAlogUpload;
    }

    /**
     * The default is false; this flag is set separately from enableAlogWrite.
     */
    public void setEnableAlogUpload(final boolean enableAlogUpload) {
        this.enableAlogUpload = enableAlogUpload;
    }
}
