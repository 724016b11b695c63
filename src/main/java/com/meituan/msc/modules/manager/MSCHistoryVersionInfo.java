/*
 * Tracks which app versions were used and when, and which versions had a rollback notice received
 * and when. addUsedVersion replaces latestVersion and may first archive the old one into
 * historyUsedVersionMap. addReceiveRollbackVersion stamps a version with the current time. Both
 * methods create their map on first use and turn any other map type into a ConcurrentHashMap
 * before writing.
 */
package com.meituan.msc.modules.manager;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.Logger11;

@Keep
public class MSCHistoryVersionInfo {

    public static final String TAG = "MSCHistoryVersionInfo";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * latestVersionTime holds System.currentTimeMillis from the last addUsedVersion call; 0 means
     * no version has been recorded yet, and the archive check relies on that.
     */
    public String latestVersion;
    public long latestVersionTime;

    /**
     * Holds superseded versions, each mapped to the time it had been recorded as latest, not the
     * time it was replaced.
     */
    public Map<String, Long> historyUsedVersionMap;

    //近期收到下线指令的版本及接收时间
    public Map<String, Long> receiveRollbackVersionMap;

    static {
        com.meituan.android.paladin.a.c(-6258116507096672118L);
    }

    public MSCHistoryVersionInfo() {

    }

    public MSCHistoryVersionInfo(@NonNull MSCHistoryVersionInfo source) {
        Object[] objArr = {source};
        ChangeQuickRedirect changeQuickRedirect = MSCHistoryVersionInfo.changeQuickRedirect;
        // When PatchProxy reports support for this method id, the call is handed to accessDispatch
        // and the body is skipped; every method and constructor below in this file opens with the
        // same guard.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2512316)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2512316);
            return;
        }
        this.latestVersion = source.latestVersion;
        this.latestVersionTime = source.latestVersionTime;
        // A null map in the source stays null here rather than becoming empty; a non-null map is
        // copied into a new ConcurrentHashMap, so later puts on either object don't reach the
        // other.
        if (source.historyUsedVersionMap != null) {
            this.historyUsedVersionMap = new ConcurrentHashMap<>(source.historyUsedVersionMap);
        }
        if (source.receiveRollbackVersionMap != null) {
            this.receiveRollbackVersionMap = new ConcurrentHashMap<>(source.receiveRollbackVersionMap);
        }
    }

    //添加下线的版本信息
    public void addReceiveRollbackVersion(String version) {
        Object[] objArr = {version};
        ChangeQuickRedirect changeQuickRedirect = MSCHistoryVersionInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3781007)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3781007);
            return;
        }
        // Null or empty versions are dropped without touching the map.
        if (TextUtils.isEmpty(version)) {
            return;
        }
        if (receiveRollbackVersionMap == null) {
            receiveRollbackVersionMap = new ConcurrentHashMap<>();
        } else if (!(receiveRollbackVersionMap instanceof ConcurrentHashMap)) {
            receiveRollbackVersionMap = new ConcurrentHashMap<>(receiveRollbackVersionMap);
        }
        // Receiving the same version again overwrites its earlier timestamp.
        receiveRollbackVersionMap.put(version, System.currentTimeMillis());
        Logger11.log(TAG, "addReceiveRollbackVersion: ", version, "time ", System.currentTimeMillis());
    }

    //更新历史版本信息
    public void addUsedVersion(String version, long limit) {
        Object[] objArr = {version, new Long(limit)};
        ChangeQuickRedirect changeQuickRedirect = MSCHistoryVersionInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3137767)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3137767);
            return;
        }
        if (TextUtils.isEmpty(version)) {
            return;
        }
        if (historyUsedVersionMap == null) {
            historyUsedVersionMap = new ConcurrentHashMap<>();
        } else if (!(historyUsedVersionMap instanceof ConcurrentHashMap)) {
            historyUsedVersionMap = new ConcurrentHashMap<>(historyUsedVersionMap);
        }
        //如果有上一个版本， 而且马上写历史，有这个开关
        if (!TextUtils.isEmpty(version) && latestVersionTime > 0
                && !TextUtils.equals(version, latestVersion)
                && limit > 0 && (System.currentTimeMillis() - latestVersionTime) < limit) {
            historyUsedVersionMap.put(latestVersion, latestVersionTime);
        }
        latestVersion = version;
        // The timestamp is refreshed even when version equals latestVersion, which restarts the
        // limit window for the next call.
        latestVersionTime = System.currentTimeMillis();
        Logger11.log(TAG, "addVersion:", latestVersion, " time", latestVersionTime);
    }

    @NonNull
    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MSCHistoryVersionInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9254602)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9254602);
        }
        return "MSCHistoryVersionInfo{" +
                "latestVersion='" + latestVersion + '\'' +
                "latestVersionTime=" + latestVersionTime +
                ", historyUsedVersionMap=" + (historyUsedVersionMap != null ? historyUsedVersionMap.toString() : "NULL") +
                ", receiveRollbackVersionMap=" + (receiveRollbackVersionMap != null ? receiveRollbackVersionMap.toString() : "NULL") +
                '}';
    }

    @Keep
    public static class MSCReceiveRollbackVersionInfo {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MSCReceiveRollbackVersionInfo(String version, long receiveTime) {
            Object[] objArr = {version, new Long(receiveTime)};
            ChangeQuickRedirect changeQuickRedirect = MSCReceiveRollbackVersionInfo.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6842227)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6842227);
                return;
            }
            this.version = version;
            this.receiveTime = receiveTime;
        }

        public String version;
        public long receiveTime;
    }
}
