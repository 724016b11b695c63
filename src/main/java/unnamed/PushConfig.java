/*
 * Stores push and keep-alive settings in the private SharedPreferences file named by HORN_KEY and
 * reads them back with fallbacks. initPushConfig parses a JSON string and writes only the keys it
 * contains, and each getter reads one entry and logs the read through logMessage. Numeric getters
 * fall back to a default when an entry is absent. Boolean getters return true only when the stored
 * int is exactly 1, so any read made before initPushConfig gives a default or false.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class PushConfig {
    /**
     * Preference key for the closeBG JSON flag, which is stored as the int 1 or 0 rather than as a
     * boolean.
     */
    private static final String CLOSE_BG = "close_bg";

    /**
     * Name of the SharedPreferences file used by every read and write in this class; it is not an
     * entry key.
     */
    private static final String HORN_KEY = "horn_config_push_notification";

    /**
     * From here on, each constant is both the preference key and the JSON field name that
     * initPushConfig reads. This one holds the text of a JSON object rather than a number.
     */
    private static final String HW_VOICE_CHANNEL_ID_MAP = "hw_voice_channel_id_map";
    private static final String HW_VOICE_PUSH_SWITCH = "hw_voice_push_switch";

    private static final String KEEP_ALIVE_JOB_1_BELOW_N_POLL_MESC = "keep_alive_job_1_below_n_poll_mesc";

    private static final String KEEP_ALIVE_JOB_1_UP_N_POLL_MESC = "keep_alive_job_1_up_n_poll_mesc";

    private static final String KEEP_ALIVE_JOB_2_POLL_MESC = "keep_alive_job_2_poll_mesc";

    private static final String KEEP_ALIVE_POLL_TIME_MSEC = "keep_alive_poll_time_msec";

    private static final String KEEP_ALIVE_SWITCH = "keep_alive_switch";
    private static final String PUSH_SERVICE_CONNECT_STATUS_RESTART_SWITCH = "push_service_connect_status_restart_switch";
    private static final String PUSH_SERVICE_RESTART_RETRY_COUNT = "push_service_restart_retry_count";
    private static final String XM_VOICE_PUSH_SWITCH = "xm_voice_push_switch";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2960690813580753772L);
    }

    /**
     * Returns the raw JSON text that initPushConfig copied from the hw_voice_channel_id_map
     * object, or the empty default if none was stored; the caller does the parsing.
     */
    public static String getHwVoiceChannelIdMap(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2071003)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2071003);
        }
        String string = context.getSharedPreferences(HORN_KEY, Context.MODE_PRIVATE).getString(HW_VOICE_CHANNEL_ID_MAP, "");
        logMessage("getHwVoiceChannelIdList: KEY_HW_VOICE_CHANNEL_ID_MAP, map = " + string);
        return string;
    }

    /**
     * Reads an int entry and treats -1 as missing. With nothing stored, getInt yields -1 and the
     * default i is returned, and a stored -1 is replaced by i in the same way. Example: an absent
     * retry count gives 3, and a stored 5 gives 5.
     */
    private static int getIntConfig(Context context, String str, int i) {
        Object[] objArr = {context, str, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 971259)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 971259)).intValue();
        }
        int i2 = context.getSharedPreferences(HORN_KEY, Context.MODE_PRIVATE).getInt(str, -1);
        logMessage("getIntConfig: key = " + str + ", value = " + i2);
        return i2 != -1 ? i2 : i;
    }

    /**
     * Long version of getIntConfig with the same -1 sentinel; for example, nothing stored for
     * keep_alive_job_1_below_n_poll_mesc returns the default 750000.
     */
    private static long getLongConfig(Context context, String str, long j) {
        Object[] objArr = {context, str, new Long(j)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15695226)) {
            return ((Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15695226)).longValue();
        }
        long j2 = context.getSharedPreferences(HORN_KEY, Context.MODE_PRIVATE).getLong(str, -1);
        logMessage("getLongConfig: key = " + str + ", value = " + j2);
        return j2 != -1 ? j2 : j;
    }

    /**
     * Merges a JSON config into the preferences. Keys absent from the JSON keep their stored
     * values, and nothing is removed. Any parse or write failure is caught and logged, and in that
     * case no entry from this call is written.
     */
    public static void initPushConfig(Context context, String str) {
        Object[] objArr = {context, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14549143)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14549143);
            return;
        }
        logMessage("initPushConfig: config = " + str);
        try {
            JSONObject jSONObject = new JSONObject(str);
            // All puts go into one editor and are committed together by apply, so an exception
            // before apply drops every change from this call.
            SharedPreferences.Editor edit = context.getSharedPreferences(HORN_KEY, Context.MODE_PRIVATE).edit();
            if (jSONObject.has("closeBG")) {
                // optBoolean accepts true or false or their string forms; any other value falls
                // back to false and is stored as 0.
                edit.putInt(CLOSE_BG, jSONObject.optBoolean("closeBG", false) ? 1 : 0);
            }
            if (jSONObject.has(KEEP_ALIVE_SWITCH)) {
                // Because has() was checked first, the fallback applies only when the value cannot
                // be read as a number; a non-numeric string, for example, stores 1.
                edit.putInt(KEEP_ALIVE_SWITCH, jSONObject.optInt(KEEP_ALIVE_SWITCH, 1));
            }
            if (jSONObject.has(KEEP_ALIVE_POLL_TIME_MSEC)) {
                edit.putLong(KEEP_ALIVE_POLL_TIME_MSEC, jSONObject.optLong(KEEP_ALIVE_POLL_TIME_MSEC, 250000));
            }
            if (jSONObject.has(PUSH_SERVICE_CONNECT_STATUS_RESTART_SWITCH)) {
                edit.putInt(PUSH_SERVICE_CONNECT_STATUS_RESTART_SWITCH, jSONObject.optInt(PUSH_SERVICE_CONNECT_STATUS_RESTART_SWITCH, 1));
            }
            if (jSONObject.has(PUSH_SERVICE_RESTART_RETRY_COUNT)) {
                edit.putInt(PUSH_SERVICE_RESTART_RETRY_COUNT, jSONObject.optInt(PUSH_SERVICE_RESTART_RETRY_COUNT, 3));
            }
            if (jSONObject.has(HW_VOICE_PUSH_SWITCH)) {
                edit.putInt(HW_VOICE_PUSH_SWITCH, jSONObject.optInt(HW_VOICE_PUSH_SWITCH, 1));
            }
            if (jSONObject.has(XM_VOICE_PUSH_SWITCH)) {
                edit.putInt(XM_VOICE_PUSH_SWITCH, jSONObject.optInt(XM_VOICE_PUSH_SWITCH, 1));
            }
            if (jSONObject.has(KEEP_ALIVE_JOB_1_BELOW_N_POLL_MESC)) {
                edit.putLong(KEEP_ALIVE_JOB_1_BELOW_N_POLL_MESC, jSONObject.optLong(KEEP_ALIVE_JOB_1_BELOW_N_POLL_MESC, 750000));
            }
            if (jSONObject.has(KEEP_ALIVE_JOB_1_UP_N_POLL_MESC)) {
                edit.putLong(KEEP_ALIVE_JOB_1_UP_N_POLL_MESC, jSONObject.optLong(KEEP_ALIVE_JOB_1_UP_N_POLL_MESC, 250000));
            }
            if (jSONObject.has(KEEP_ALIVE_JOB_2_POLL_MESC)) {
                edit.putLong(KEEP_ALIVE_JOB_2_POLL_MESC, jSONObject.optLong(KEEP_ALIVE_JOB_2_POLL_MESC, 250000));
            }
            if (jSONObject.has(HW_VOICE_CHANNEL_ID_MAP)) {
                // optJSONObject returns null when the value is not a JSON object. toString then
                // throws, the catch below logs it, and none of this call's edits are applied.
                edit.putString(HW_VOICE_CHANNEL_ID_MAP, jSONObject.optJSONObject(HW_VOICE_CHANNEL_ID_MAP).toString());
            }
            // apply writes to disk asynchronously, but a getter called right afterwards in the
            // same process already sees the new values through the in-memory preferences.
            edit.apply();
        } catch (Throwable th) {
            logMessage("initPushConfig, error: " + th.getMessage());
        }
    }

    /**
     * Each poll getter returns the stored long, or its default when the entry is absent or -1:
     * 750000 here and 250000 for the other three.
     */
    public static long getKeepAliveJob1BelowNPollMesc(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2603975)) {
            return ((Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2603975)).longValue();
        }
        return getLongConfig(context, KEEP_ALIVE_JOB_1_BELOW_N_POLL_MESC, 750000);
    }

    public static long getKeepAliveJob1UpNPollMesc(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11158673)) {
            return ((Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11158673)).longValue();
        }
        return getLongConfig(context, KEEP_ALIVE_JOB_1_UP_N_POLL_MESC, 250000);
    }

    public static long getKeepAliveJob2PollMesc(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12788874)) {
            return ((Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12788874)).longValue();
        }
        return getLongConfig(context, KEEP_ALIVE_JOB_2_POLL_MESC, 250000);
    }

    public static long getKeepAlivePollTimeMsec(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13875261)) {
            return ((Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13875261)).longValue();
        }
        return getLongConfig(context, KEEP_ALIVE_POLL_TIME_MSEC, 250000);
    }

    /**
     * Defaults to 3 retries when nothing is stored. A stored 0 is returned as 0, because only -1
     * triggers the default.
     */
    public static int getPushServiceRestartRetryCount(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8206173)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8206173)).intValue();
        }
        return getIntConfig(context, PUSH_SERVICE_RESTART_RETRY_COUNT, 3);
    }

    /**
     * Passes -1 as the default, so an absent entry compares unequal to 1 and yields false; stored
     * values such as 0 or 2 also give false.
     */
    public static boolean isHwVoicePushEnabled(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12467391) ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12467391)).booleanValue() : getIntConfig(context, HW_VOICE_PUSH_SWITCH, -1) == 1;
    }

    /**
     * True only for a stored 1. initPushConfig stores optInt's fallback 1 when keep_alive_switch
     * holds a non-numeric value, and that value then enables this switch.
     */
    public static boolean isKeepAliveEnabled(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5000184) ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5000184)).booleanValue() : getIntConfig(context, KEEP_ALIVE_SWITCH, -1) == 1;
    }

    /**
     * initPushConfig stores closeBG true as 1, so this returns true only after a config with
     * closeBG set to true; false or an absent value gives false.
     */
    public static boolean isCloseBgEnabled(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1980336) ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1980336)).booleanValue() : getIntConfig(context, CLOSE_BG, -1) == 1;
    }

    /**
     * Follows the same exact-1 rule, so an absent entry means disabled even though
     * initPushConfig's fallback for this key is 1.
     */
    public static boolean isPushServiceConnectStatusRestartEnabled(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14251441) ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14251441)).booleanValue() : getIntConfig(context, PUSH_SERVICE_CONNECT_STATUS_RESTART_SWITCH, -1) == 1;
    }

    /**
     * Adds a fixed tag before every message and passes it to BusinessLogger, so config values and
     * parse errors all appear in the business log.
     */
    private static void logMessage(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15786933)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15786933);
            return;
        }
        BusinessLogger.logBusiness("GeneralPush::GeneralPushConfig:" + str);
    }
}
