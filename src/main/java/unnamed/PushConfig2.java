/*
 * Lazy singleton holding two push switches read from the Horn cache under the key
 * kdb_gc_push_manager. The constructor sets defaults (global push on, repeat push-token update
 * off) and then calls loadConfig. loadConfig overrides each switch only when its key is present in
 * the cached JSON. With no cache it registers a Horn listener instead, leaving the defaults. The
 * initialized flag limits loadConfig's body to one run per instance.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class PushConfig2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so other threads see the write at the end of loadConfig; it becomes true even when
     * the cache is missing or unparsable.
     */
    public volatile boolean initialized;

    /**
     * Boxed Booleans that the getters return as they are; the constructor assigns both before
     * loadConfig runs.
     */
    public Boolean enableGlobalPush;
    public Boolean enableRepeatPushTokenUpdate;


    static {
        com.meituan.android.paladin.a.c(-8988750306458516718L);
    }

    public PushConfig2(){
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1471769)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1471769);
            return;
        }
        enableGlobalPush = true;
        enableRepeatPushTokenUpdate = false;
        initialized = false;
        loadConfig();
    }

    /**
     * Holder idiom: INSTANCE is built when Holder is first loaded, and class initialisation runs
     * once even with concurrent callers, so only one instance is created.
     */
    public static PushConfig2 getInstance() {
        return Holder.INSTANCE;
    }
    private static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final PushConfig2 INSTANCE = new PushConfig2();
    }

    private void loadConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3341395)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3341395);
        } else if (!initialized) {
            String cache = Horn.accessCache("kdb_gc_push_manager");
            if (TextUtils.isEmpty(cache)) {
                registerHornListener("kdb_gc_push_manager");
            } else {
                try {
                    JSONObject result = new JSONObject(cache);
                    if (result.has("enable_global_push")) {
                        // optBoolean also accepts the strings "true" and "false"; any other value
                        // under the key yields false instead of keeping the default.
                        enableGlobalPush = result.optBoolean("enable_global_push");
                    }
                    if (result.has("enable_repeat_pushtoken_update")) {
                        enableRepeatPushTokenUpdate = result.optBoolean("enable_repeat_pushtoken_update");
                    }
                } catch (JSONException e) {
                }
            }
            initialized = true;
        }

    }
    private void registerHornListener(String tag) {
        Object[] objArr = {tag};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14985527)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14985527);
            return;
        }
        try {
            // Exceptions from registration are ignored, leaving the switches at their defaults.
            Horn.register(tag, new HornCallback() {
                public void onChanged(boolean z, String str) {
                    if (z && !TextUtils.isEmpty(str)) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("registerHorn:");
                        sb.append(str);
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    public Boolean isGlobalPushEnabled() {
        return enableGlobalPush;
    }

    public Boolean isRepeatPushTokenUpdateEnabled() {
        return enableRepeatPushTokenUpdate;
    }
}
