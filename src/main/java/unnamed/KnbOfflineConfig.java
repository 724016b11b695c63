/*
 * Holds offline-package switches and timeouts that Gson fills from JSON keys named by
 * SerializedName, with defaults set in the no-argument constructor. getResourceStreamTimeout reads
 * a two-level map, first by config key and then by resource key. It falls back to 150 whenever a
 * key is empty, missing or unreadable.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.annotation.KnbConfig;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

@KnbConfig(key = "android_knb_offline")
public class KnbOfflineConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("offline_switch")
    @Expose
    public boolean offlineSwitch;
    @SerializedName("is_document_storage_switch")
    @Expose
    public boolean documentStorageSwitch;
    @SerializedName("enable_pike_push_update")
    @Expose
    public boolean pikePushUpdateEnabled;
    @SerializedName("enable_offline_no_block")
    @Expose
    public boolean offlineNoBlockEnabled;
    @SerializedName("offline_bundle_pull_timeout")
    @Expose
    public long offlineBundlePullTimeout;
    /**
     * Each entry maps a config key to a JSON object whose members map resource keys to numeric
     * timeouts, for example {"pageA": {"img": 300}}.
     */
    @SerializedName("offline_resource_stream_timeout")
    @Expose
    public Map<String, JsonObject> offlineResourceStreamTimeouts;

    static {
        Paladin.record(-3379077310806209591L);
    }

    public KnbOfflineConfig() {
        ChangeQuickRedirect changeQuickRedirect = KnbOfflineConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11273678)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11273678);
            return;
        }
        // When the instance is built through this constructor, fields absent from the parsed JSON
        // keep these values; the map starts empty, so every lookup falls back to 150.
        this.offlineSwitch = true;
        this.documentStorageSwitch = true;
        this.pikePushUpdateEnabled = false;
        this.offlineNoBlockEnabled = false;
        this.offlineBundlePullTimeout = 5000;
        this.offlineResourceStreamTimeouts = new HashMap();
    }

    public long getResourceStreamTimeout(String configKey, String resourceKey) {
        ChangeQuickRedirect changeQuickRedirect = KnbOfflineConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{configKey, resourceKey}, this, changeQuickRedirect, 1953197)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{configKey, resourceKey}, this, changeQuickRedirect, 1953197)).longValue();
        }
        // Null and empty keys both skip the lookup, because TextUtils.isEmpty treats them alike.
        if (!TextUtils.isEmpty(configKey) && !TextUtils.isEmpty(resourceKey)) {
            Map<String, JsonObject> map = this.offlineResourceStreamTimeouts;
            if (map != null && map.containsKey(configKey)) {
                try {
                    JsonObject jsonObject = this.offlineResourceStreamTimeouts.get(configKey);
                    // With the example map, ("pageA", "img") returns 300, while ("pageA", "css")
                    // fails this check and returns the 150 default at the end.
                    if (jsonObject != null && jsonObject.has(resourceKey)) {
                        JsonElement jsonElement = jsonObject.get(resourceKey);
                        if (jsonElement != null) {
                            // getAsLong throws when the member is not numeric, such as a nested
                            // object or a JSON null; the catch logs the exception and the method
                            // returns 150.
                            return jsonElement.getAsLong();
                        }
                        return 150L;
                    }
                } catch (Exception e) {
                    KnbLog.error("knb_offline", "KnbOfflineConfig", "解析离线包资源流超时配置异常", e);
                }
            }
        }
        return 150L;
    }
}
