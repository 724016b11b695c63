/*
 * Turns server-supplied setting records into AppSettings, then reports which of them apply to the
 * device's current state. parseSettings must run first: it fills conditions, and
 * getActiveConditions reads that list. getActiveConditions reads power-save mode, music volume,
 * the Wi-Fi sleep policy and SystemUtils.isEnabledInternal. It keeps entries whose appName is one
 * of six codes and sets their enabled flag from those readings.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import com.dianping.archive.DPObject;
import com.dianping.my.keepalive.PowerConnectedReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class ConditionSettings {
    public static ConditionSettings instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by parseSettings, and null before the first parse. getActiveConditions writes
     * enabled into these same objects, so both lists share the changes.
     */
    public List<AppSettings> conditions;
    public Context appContext;

    static {
        com.meituan.android.paladin.a.c(-7955241506707880544L);
    }

    public ConditionSettings(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6158490)) {
            PatchProxy.accessDispatch(args, this, redirect, 6158490);
        } else {
            appContext = context.getApplicationContext();
        }
    }

    /**
     * Creates the shared instance on the first call; later calls return it and ignore their
     * context argument.
     */
    public static synchronized ConditionSettings getInstance(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 11099126)) {
            return (ConditionSettings) PatchProxy.accessDispatch(args, null, redirect, 11099126);
        }
        if (instance == null) {
            instance = new ConditionSettings(context);
        }
        return instance;
    }

    public List<AppSettings> getActiveConditions() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15279288)) {
            return (List) PatchProxy.accessDispatch(args, this, redirect, 15279288);
        }
        List<AppSettings> list = this.conditions;
        // Before any parse, or after parsing a null or empty array, a fresh empty list is returned
        // and no system state is read.
        if (list == null || list.size() == 0) {
            return new ArrayList<>();
        }
        PowerManager powerManager = (PowerManager) appContext.getSystemService("power");
        PowerConnectedReceiver.isConnected();
        boolean powerSaveMode = false;
        if (powerManager != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    powerManager.isIgnoringBatteryOptimizations(appContext.getPackageName());
                }
                // If this throws, the error is printed and power-save mode counts as off.
                powerSaveMode = powerManager.isPowerSaveMode();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        boolean isMusicVolumeAudible = SystemUtils.isMusicVolumeAudible((AudioManager) appContext.getSystemService("audio"));
        boolean wifiNeverSleeps = false;
        try {
            // policy 2: Wi-Fi never sleeps
            if (Settings.System.getInt(appContext.getContentResolver(), "wifi_sleep_policy") == 2) {
                wifiNeverSleeps = true;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            // A missing setting is treated like policy 2, so code 102 ends up disabled.
            wifiNeverSleeps = true;
        }
        boolean isEnabledInternal = SystemUtils.isEnabledInternal(appContext);
        SystemUtils.isNotificationAccessGranted(appContext);
        List<AppSettings> result = new ArrayList<>();
        // Example: with power-save on, music audible and a policy of 0, code 101 becomes enabled,
        // 107 disabled and 102 enabled. Codes 111 and 112 pass through with enabled untouched, and
        // any other code is left out.
        for (AppSettings appSettings : this.conditions) {
            if ("101".equals(appSettings.appName)) {
                appSettings.enabled = powerSaveMode;
                result.add(appSettings);
            } else if ("107".equals(appSettings.appName)) {
                appSettings.enabled = !isMusicVolumeAudible;
                result.add(appSettings);
            } else if ("102".equals(appSettings.appName)) {
                appSettings.enabled = !wifiNeverSleeps;
                result.add(appSettings);
            } else if ("112".equals(appSettings.appName)) {
                result.add(appSettings);
            } else if ("113".equals(appSettings.appName)) {
                appSettings.enabled = !isEnabledInternal;
                result.add(appSettings);
            } else if ("111".equals(appSettings.appName)) {
                result.add(appSettings);
            }
        }
        return result;
    }

    public List<AppSettings> parseSettings(DPObject[] objects) {
        Object[] args = {objects};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10121452)) {
            return (List) PatchProxy.accessDispatch(args, this, redirect, 10121452);
        }
        List<AppSettings> result = new ArrayList<>();
        if (objects == null) {
            objects = new DPObject[0];
        }
        // Each DPObject yields one AppSettings: settingCode goes to appName, nativeUrl to token,
        // name to appVersion, and h5url, URL-decoded as UTF-8, to channel.
        for (DPObject object : objects) {
            AppSettings appSettings = new AppSettings();
            appSettings.appName = object.B("settingCode");
            appSettings.token = object.B("nativeUrl");
            appSettings.appVersion = object.B("name");
            try {
                // Java platforms must support UTF-8, so the catch is not expected to drop entries.
                // A malformed percent escape throws IllegalArgumentException instead, which leaves
                // before conditions is replaced.
                appSettings.channel = URLDecoder.decode(object.B("h5url"), "utf-8");
                result.add(appSettings);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // The stored list is replaced, not merged, and the same list object is returned.
        this.conditions = result;
        return result;
    }
}
