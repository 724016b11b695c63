/*
 * Holds the screenshot feature's remote config: an enabled flag, a blacklist of int types and a
 * list of ROM names. register loads the last cached JSON from CIPStorage in every process, and in
 * the main process also subscribes to Horn. Each Horn push is parsed into the fields and then
 * saved, so a later loadCachedConfig sees the newest JSON. Other code reads the result through
 * isEnabled, isAllowed and isBlockedDevice on a lazily created singleton.
 */
package com.meituan.android.screenshot.utils;

import android.content.Context;
import android.os.Build;

import com.google.gson.JsonObject;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.ProcessUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils4;
import unnamed.JsonUtils3;
import unnamed.ScreenShotLogger;

public class ScreenShotHornUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(8907793614899047805L);
    }

    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a partly built instance.
     */
    public static volatile ScreenShotHornUtil instance = null;

    public volatile boolean enabled;

    public List<Integer> blacklist;

    public List<String> romList;

    /**
     * A concrete subclass gives the JSON helper a Class whose generic superclass carries the
     * String element type, which a raw ArrayList.class would not.
     */
    private static class ROMList extends ArrayList<String> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ROMList() {
        }
    }

    /**
     * Same purpose as ROMList, but with an Integer element type for the blacklist.
     */
    private static class DisableList extends ArrayList<Integer> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public DisableList() {
        }
    }

    public ScreenShotHornUtil() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7690563)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7690563);
            return;
        }
        // Defaults until a cached or pushed config is parsed: enabled, with empty lists.
        enabled = true;
        blacklist = new ArrayList<>();
        romList = new ArrayList<>();
    }

    public static ScreenShotHornUtil getInstance() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 13953552)) {
            return (ScreenShotHornUtil) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 13953552);
        }
        if (instance == null) {
            synchronized (ScreenShotHornUtil.class) {
                if (instance == null) {
                    instance = new ScreenShotHornUtil();
                }
            }
        }
        return instance;
    }

    public static void applyConfig(ScreenShotHornUtil util, Context context, boolean enable, String json) {
        Object[] args = {util, context, new Byte(enable ? (byte) 1 : (byte) 0), json};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10847087)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10847087);
        } else {
            // In-memory fields are updated first, then the same raw JSON is stored for the next
            // loadCachedConfig.
            util.parseConfig(json);
            util.saveConfig(context, json);
        }
    }

    private void parseConfig(String json) {
        Object[] args = {json};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12913239)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12913239);
            return;
        }
        JsonObject config = JsonUtils3.parseJsonObject(json);
        // enabled falls back to true when the key is missing; the two lists take whatever the
        // helper returns for a missing array.
        enabled = JsonUtils3.getBoolean(config, "sks_screenshot_enable", true);
        blacklist = JsonUtils3.fromJsonElement(JsonUtils3.getJsonArray(config, "sks_screenshot_blacklist"), DisableList.class);
        romList = JsonUtils3.fromJsonElement(JsonUtils3.getJsonArray(config, "sks_screenshot_romlist"), ROMList.class);
    }

    private void loadCachedConfig(Context context) {
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4297238)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4297238);
            return;
        }
        if (context == null) {
            return;
        }
        try {
            // Reads the JSON stored by saveConfig from the same channel and key; when nothing is
            // cached, "" is parsed. Any failure is logged and the current fields are kept.
            String config = CIPStorageCenter.instance(context, "cip_screen_shot_control",
                    2).getString("sks_screenshot_control", "");
            parseConfig(config);
        } catch (Throwable e) {
            ScreenShotLogger.logException(e);
        }
    }

    public boolean isBlockedDevice() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12516621)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12516621);
        }
        try {
            //OPPO 品牌或命中 ROM 名单的设备
            if (Build.BRAND.toLowerCase().contains("oppo")
                    || romList.contains(Build.BRAND.toLowerCase())
                    || romList.contains(Build.MANUFACTURER.toLowerCase())
                    || romList.contains(Build.MODEL.toLowerCase())) {
                return true;
            }
        } catch (Exception e) {
            //ignore it
        }
        return false;
    }

    public void register(Context context) {
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12527770)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12527770);
            return;
        }
        // Only the main process subscribes to Horn pushes; other processes rely on the cached
        // config loaded below.
        if (ProcessUtils.isMainProcess(context)) {
            Horn.register("sks_screenshot_control", ScreenShotHornCallback.create(this, context));
        }
        loadCachedConfig(context);
    }

    private void saveConfig(Context context, String json) {
        Object[] args = {context, json};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8476503)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8476503);
            return;
        }
        if (context == null) {
            return;
        }
        // Overwrites the cached JSON with the latest pushed value; a null context skips
        // persistence, but the fields were already updated.
        CIPStorageCenter.instance(context, "cip_screen_shot_control",
                2).setString("sks_screenshot_control", json);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns true when the config is disabled, or when the blacklist is non-empty and contains
     * type. For example, with enabled true and blacklist [1,3], type 3 gives true and type 2 gives
     * false; an empty blacklist gives false for every type while enabled.
     */
    public boolean isAllowed(int type) {
        Object[] args = {new Integer(type)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15198897)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15198897);
        }
        return !(enabled && (CollectionUtils4.isEmptyList(blacklist) || !blacklist.contains(type)));
    }


}
