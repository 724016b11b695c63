/*
 * Keeps three static upgrade switches in step with the Horn config named upgrade_config. Creating
 * an instance registers a change callback, then applies any cached config right away; both paths
 * go through parseConfig, which overwrites all three switches from one JSON object. initialize
 * simply creates an instance.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class UpgradeConfigManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(879289205549085455L);
    }

    /**
     * These defaults stay in effect until a config is parsed; a parsed config without these keys
     * sets the first two to false and the third to true.
     */
    public static boolean addMonitorEnabled = true;
    public static boolean marketSwitchEnabled = true;
    public static boolean hwNotificationEnabled = true;

    public UpgradeConfigManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5380430)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5380430);
        } else {
            // Callbacks with z false or an empty payload are ignored, leaving the switches
            // unchanged.
            Horn.register("upgrade_config", new HornCallback() {
                @Override // com.meituan.android.common.horn.HornCallback
                public void onChanged(boolean z, String str) {
                    if (z && !TextUtils.isEmpty(str)) {
                        UpgradeConfigManager.this.parseConfig(str);
                    }
                }
            });
            // A missing or empty cache keeps the defaults until the callback fires.
            String accessCache = Horn.accessCache("upgrade_config");
            if (TextUtils.isEmpty(accessCache)) {
                return;
            }
            parseConfig(accessCache);
        }
    }

    /**
     * Synchronized on the instance, so the cache path and the callback path of one manager do not
     * interleave; separate instances lock separately.
     */
    private synchronized void parseConfig(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7518351)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7518351);
            return;
        }
        try {
            // Malformed JSON throws here before any assignment, and the empty catch leaves the
            // earlier values in place.
            JSONObject jSONObject = new JSONObject(str);
            // Example: {"switch_market":true} gives addMonitorEnabled false, marketSwitchEnabled
            // true and hwNotificationEnabled true.
            addMonitorEnabled = jSONObject.optBoolean("enable_add_monitor", false);
            marketSwitchEnabled = jSONObject.optBoolean("switch_market", false);
            hwNotificationEnabled = jSONObject.optBoolean("hw_notification_category", true);
        } catch (Throwable unused) {
        }
    }

    /**
     * Each call builds a new manager and registers another Horn callback; the instance itself is
     * not kept.
     */
    public static void initialize() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6193662)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6193662);
        } else {
            new UpgradeConfigManager();
        }
    }

}
