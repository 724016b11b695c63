/*
 * A scheduled task and a static entry point that both drive the shared Countdown held in
 * mapCleaner, and neither does anything while that field is null. Both are gated by flags in the
 * mapEnableConfig JSON read through CIPSHost.ConfigReader. one_touch_clean_enable gates
 * oneTouchClean, which returns the cleaner's getRemaining value. lru_enable gates isEnable, which
 * decides whether the scheduled execute runs and calls reset on the cleaner.
 */
package com.meituan.android.cipstorage;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

import unnamed.Countdown;
import unnamed.LogHub;

/**
 * 执行地图一键清理、lru清理内部管理器
 */
public class MapCleanTask extends HookInstaller.CacheTask {

    /**
     * Static and shared by every caller. Each method copies it to a local first, so the null check
     * and the later call use the same reference.
     */
    public static Countdown mapCleaner;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns 0 both when the switch is off and when no cleaner is set, so a zero result does not
     * tell the caller which case happened.
     */
    public static long oneTouchClean() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 3970201)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 3970201)).longValue();
        }
        JSONObject config = CIPSHost.ConfigReader.getJsonObject("mapEnableConfig", new JSONObject());
        // The flag defaults to false, so a missing config or key turns one-touch cleaning off.
        if (!config.optBoolean("one_touch_clean_enable", false)) {
            LogHub.getInstance().log("CIPSMapCleanTask", "oneTouchClean 地图一键清理失败: one_touch_clean_enable开关未开启");
            return 0L;
        }
        Countdown cleaner = mapCleaner;
        if (cleaner != null) {
            return cleaner.getRemaining();
        }
        LogHub.getInstance().log("CIPSMapCleanTask", "oneTouchClean 地图一键清理失败: mapCleaner为空");
        return 0L;
    }

    @Override
    public void execute(final TaskParams taskParams) {
        if (PatchProxy.isSupport(new Object[]{taskParams}, this, changeQuickRedirect, 7375595)) {
            PatchProxy.accessDispatch(new Object[]{taskParams}, this, changeQuickRedirect, 7375595);
            return;
        }
        Countdown cleaner = mapCleaner;
        if (cleaner != null) {
            cleaner.reset();
        } else {
            LogHub.getInstance().log("CIPSMapCleanTask", "execute 地图LRU清理失败: mapCleaner为空");
        }
    }

    @Override
    public boolean isEnable(TaskParams taskParams) {
        if (PatchProxy.isSupport(new Object[]{taskParams}, this, changeQuickRedirect, 14786669)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{taskParams}, this, changeQuickRedirect, 14786669)).booleanValue();
        }
        JSONObject config = CIPSHost.ConfigReader.getJsonObject("mapEnableConfig", new JSONObject());
        // A missing lru_enable counts as off, so the scheduled task is skipped unless the config
        // turns it on.
        if (!config.optBoolean("lru_enable", false)) {
            LogHub.getInstance().log("CIPSMapCleanTask", "isEnable 不执行地图LRU清理: lru_enable开关未开启");
            return false;
        }
        return true;
    }

    @Override
    public long getPeriod(TaskParams taskParams) {
        if (PatchProxy.isSupport(new Object[]{taskParams}, this, changeQuickRedirect, 8782835)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{taskParams}, this, changeQuickRedirect, 8782835)).longValue();
        }
        // The same fixed period as the LRU task, independent of taskParams.
        return 43200L;
    }

    @Override
    public String getTaskName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16257121)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16257121);
        }
        return "map.lru";
    }
}
