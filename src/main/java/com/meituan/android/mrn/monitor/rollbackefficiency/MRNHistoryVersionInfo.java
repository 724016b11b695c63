/*
 * Tracks bundle versions and when each was used, plus rollback versions received, each stamped
 * with the wall-clock milliseconds when it was recorded. addUsedVersion replaces the current
 * latest version and moves the old one into historyUsedVersionMap only if it was replaced within
 * rollbackTimeDelay ms. addReceiveRollbackVersion timestamps each rollback version. Both maps are
 * created on first write, and a map of any other type is copied into a ConcurrentHashMap first;
 * the copy constructor gives the new object its own map copies.
 */
package com.meituan.android.mrn.monitor.rollbackefficiency;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Keep
public class MRNHistoryVersionInfo {

    public static final String TAG = "MRNHistoryVersionInfo";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(5553611732382518649L);
    }

    public String latestVersion;
    public long latestVersionTime;
    /**
     * Maps a version to the time it became latest; only versions replaced soon after that time end
     * up here.
     */
    public Map<String, Long> historyUsedVersionMap;
    /**
     * Maps a version to when its rollback was received; receiving the same version again
     * overwrites the older time.
     */
    public Map<String, Long> receiveRollbackVersionMap;

    public MRNHistoryVersionInfo() {

    }

    public void addReceiveRollbackVersion(String version) {
        Object[] args = {version};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6239720)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6239720);
            return;
        }
        if (TextUtils.isEmpty(version)) {
            return;
        }
        // A map of another type is copied into a ConcurrentHashMap, so puts are made on a
        // concurrent map.
        if (null == receiveRollbackVersionMap) {
            receiveRollbackVersionMap = new ConcurrentHashMap<>();
        } else if (!(receiveRollbackVersionMap instanceof ConcurrentHashMap)) {
            receiveRollbackVersionMap = new ConcurrentHashMap(receiveRollbackVersionMap);//保证线程安全
        }
        // The logged time is read again, so it may differ by a few ms from the stored one.
        receiveRollbackVersionMap.put(version, System.currentTimeMillis());
        FLog.i(TAG, "addReceiveRollbackVersion: ", version, "time ", System.currentTimeMillis());
    }

    public void addUsedVersion(String newVersion, long rollbackTimeDelay) {
        Object[] args = {newVersion, rollbackTimeDelay};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 548931)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 548931);
            return;
        }
        if (TextUtils.isEmpty(newVersion)) {
            return;
        }
        if (null == historyUsedVersionMap) {
            historyUsedVersionMap = new ConcurrentHashMap<>();
        } else if (!(historyUsedVersionMap instanceof ConcurrentHashMap)) {
            historyUsedVersionMap = new ConcurrentHashMap(historyUsedVersionMap);//保证线程安全
        }
        //容错逻辑,入参版本号不与当前版本号相等,当前版本使用时间小于回滚时间差
        if (latestVersionTime > 0 && !TextUtils.equals(newVersion, latestVersion) && rollbackTimeDelay > 0) {
            if ((System.currentTimeMillis() - latestVersionTime) < rollbackTimeDelay) {
                historyUsedVersionMap.put(latestVersion, latestVersionTime);
            }
        }
        // Runs for every non-empty version, so passing the current version again only refreshes
        // its time.
        latestVersion = newVersion;
        latestVersionTime = System.currentTimeMillis();
        FLog.i(TAG, "addVersion:", latestVersion, " time", latestVersionTime);
    }

    @NonNull
    @Override
    public String toString() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7100754)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7100754);
        }
        return "MRNHistoryVersionInfo{" +
                "latestVersion='" + latestVersion + '\'' +
                "latestVersionTime=" + latestVersionTime +
                '\'' +
                ", historyUsedVersionMap=" + (historyUsedVersionMap != null ? historyUsedVersionMap.toString() : "null") +
                ", receiveRollbackVersionMap=" + (receiveRollbackVersionMap != null ? receiveRollbackVersionMap.toString() : "null") +
                '}';
    }

    /**
     * A null other or null maps leave the matching fields at their defaults.
     */
    public MRNHistoryVersionInfo(MRNHistoryVersionInfo other) {
        Object[] args = {other};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4175370)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4175370);
            return;
        }
        if (other == null) {
            return;
        }
        this.latestVersion = other.latestVersion;
        this.latestVersionTime = other.latestVersionTime;
        if (other.historyUsedVersionMap != null) {
            historyUsedVersionMap = new ConcurrentHashMap<>(other.historyUsedVersionMap);
        }
        if (other.receiveRollbackVersionMap != null) {
            receiveRollbackVersionMap = new ConcurrentHashMap(other.receiveRollbackVersionMap);
        }
    }
}
