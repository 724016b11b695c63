/*
 * Caches the Android ID and the first-install time in static fields, and uses them to detect a
 * device migration. A migration is when both values differ from the copies saved in
 * PreferenceStore; the saved copies are then replaced and the stored push token is cleared. The
 * check runs only when deviceMigrationEnabled is true, and initMigrationSwitch loads that flag
 * from preferences. The Horn callback only writes the preference and never touches the static
 * flag, so a remote change takes effect only when initMigrationSwitch runs again. init loads the
 * flag before it runs the check, and runs the check only in the main process.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.privacy.interfaces.MtTelephonyManager;
import com.meituan.android.privacy.interfaces.Privacy;

import java.util.Locale;

import org.json.JSONObject;

/**
 * 设备信息工具类
 */
public class DeviceUtil2 {

    /**
     * Process-wide memo for the two device values. The value -1 for the install time and "" for
     * the ID both mean the value has not been read yet.
     */
    public static class DeviceCache {
        public static long firstInstallTime = -1L; //首次安装时间
        public static String androidId = ""; //android id
    }

    /**
     * Read by verifyDeviceMigration and assigned only in initMigrationSwitch, from the
     * "device_migration_enabled" preference.
     */
    public static boolean deviceMigrationEnabled = false;

    public static String getAndroidId(Context context) {
        // A non-empty cached ID is returned at once. With a null context the cached value is
        // returned as it is, which may still be "".
        if (!TextUtils.isEmpty(DeviceCache.androidId) || context == null) {
            return DeviceCache.androidId;
        }

        MtTelephonyManager manager = Privacy.createTelephonyManager(context, "com.dianping.android.sdk:push");
        // A missing manager stores "". An empty or null ID fails the isEmpty test above, so the
        // lookup is tried again on the next call.
        DeviceCache.androidId = manager == null ? "" : manager.getAndroidId();
        return DeviceCache.androidId;
    }

    public static long getFirstInstallTime(Context context) {
        // -1 marks the time as not loaded. If the lookup throws, the field stays -1, the error is
        // only logged, and the next call tries again.
        if (DeviceCache.firstInstallTime == -1L && context != null) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
                DeviceCache.firstInstallTime = packageInfo.firstInstallTime;
            } catch (Throwable e) {
                Log2.info("DeviceUtil", "getFirstInstallTime error : " + e.getMessage());
            }
        }
        return DeviceCache.firstInstallTime;
    }

    /**
     * 检查设备号是否需要刷新
     */
    private static void verifyDeviceMigration(final Context context) {
        // Any exception is swallowed without logging, so a failure part-way leaves whatever
        // preferences were already written.
        try {
            Log2.info("DeviceUtil", "verifyDeviceMigration 开关状态: " + deviceMigrationEnabled);
            if (deviceMigrationEnabled) {
                long localFirstInstallTime =
                        PreferenceStore.getInstance(context).getLong("local_firstinstalltime", -1L);
                String localAndroidId = PreferenceStore.getInstance(context).getString("local_android_id", "");

                long firstInstallTime = getFirstInstallTime(context);
                String androidId = getAndroidId(context);

                // Both values must differ for a refresh. Example: stored (-1, "") against live (a
                // real install time, a non-empty ID) counts as a migration. A reinstall that
                // changes only the install time and keeps the ID does not count.
                if ((localFirstInstallTime != firstInstallTime) && !TextUtils.equals(localAndroidId, androidId)) {

                    // Saving the live values makes the next launch compare against them, so one
                    // migration triggers the token reset only once.
                    PreferenceStore.getInstance(context).putLong("local_firstinstalltime", firstInstallTime);
                    PreferenceStore.getInstance(context).putString("local_android_id", androidId);

                    //清除旧的push token，刷新成新的
                    PreferenceStore.getInstance(context).putString("pushToken", "");
                    Log2.info(
                            "DeviceUtil",
                            String.format(
                                    Locale.getDefault(),
                                    "首次安装或识别到设备迁移： localFirstInstallTime=%s，localAndroidId=%s，firstInstallTime=%s, androidID=%s",
                                    localFirstInstallTime, localAndroidId, firstInstallTime, androidId));
                } else {
                    Log2.info(
                            "DeviceUtil",
                            String.format(
                                    Locale.getDefault(),
                                    "非识别到设备迁移： localFirstInstallTime=%s，localAndroidId=%s，firstInstallTime=%s, androidID=%s",
                                    localFirstInstallTime, localAndroidId, firstInstallTime, androidId));
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The Horn listener is registered only in the main process, but the flag is loaded in every
     * process that calls this method.
     */
    public static void initMigrationSwitch(final Context context) {
        if (AppConfig12.isMainProcess(context)) {
            Horn.register("device_migration_switch",
                    new HornCallback() {
                        @Override
                        public void onChanged(boolean b, String s) {
                            Log2.info("DeviceUtil", "Horn onChanged " + s);
                            // A callback that reports failure, or that carries an empty payload,
                            // leaves the stored preference unchanged.
                            if (b && !TextUtils.isEmpty(s)) {
                                onHornConfigChanged(context, s);
                            }
                        }
                    }
            );
        }

        try {
            // If the read fails, the error is logged and the flag keeps its previous value, false
            // by default.
            deviceMigrationEnabled = PreferenceStore.getInstance(context).getBoolean("device_migration_enabled", false);
            Log2.info("DeviceUtil", "migrationEnabled: " + deviceMigrationEnabled);
        } catch (Exception e) {
            Log2.error("DeviceUtil", e.toString());
        }
    }

    /**
     * 初始化配置
     */
    public static void init(final Context context) {
        // This call must come first so the flag is loaded before verifyDeviceMigration reads it.
        initMigrationSwitch(context);

        if (AppConfig12.isMainProcess(context)) {
            verifyDeviceMigration(context);
        }
    }

    /**
     * The payload must be a JSON object. A missing or non-boolean "enable" stores false. Invalid
     * JSON is logged and the preference is left as it was.
     */
    private static void handleMigrationHorn(Context context, String s) {
        try {
            JSONObject json = new JSONObject(s);
            boolean enabled = json.optBoolean("enable", false);
            Log2.info("DeviceUtil", "push migration horn enabled: " + enabled);
            PreferenceStore.getInstance(context).putBoolean("device_migration_enabled", enabled);
        } catch (Exception e) {
            Log2.error("DeviceUtil", e.toString());
        }
    }

    public static void onHornConfigChanged(Context context, String s) {
        handleMigrationHorn(context, s);
    }
}
