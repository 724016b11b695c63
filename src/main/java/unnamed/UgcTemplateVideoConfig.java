/*
 * Holds three static image-loading switches fed by the Horn remote config key
 * "UGCTemplateVideoConfig". When the class loads, one HornConfigCallback is passed first to
 * accessCache for any cached value and then to register, together with the device model, brand and
 * SDK level. Each enabled, non-empty result is parsed as JSON and overwrites all three flags.
 * Readers see the defaults declared here until a callback arrives.
 */
package unnamed;

import android.os.Build;
import unnamed.UgcTemplateVideoConfig.HornConfigCallback;
import android.text.TextUtils;

import com.dianping.codelog.NovaCodeLog;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UgcTemplateVideoConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean enablePicThumbCache=true;

    public static boolean loadPicWithContent=false;

    public static boolean loadPicWithThumbId=false;

    static {
        com.meituan.android.paladin.a.c(7780298911781202865L);
        // A single callback serves both the cached read and the live registration, so both update
        // the same flags.
        HornConfigCallback hornConfigCallback = new HornConfigCallback();
        Horn.accessCache("UGCTemplateVideoConfig", hornConfigCallback);
        Horn.register("UGCTemplateVideoConfig", hornConfigCallback, buildDeviceParams());
    }

    /**
     * Builds the device parameters sent with the registration; the SDK level is boxed as an
     * Integer, and model and brand are strings.
     */
    private static Map<String, Object> buildDeviceParams() {
        Map<String, Object> deviceParams ;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 14103386)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 14103386);
        }
        deviceParams = new HashMap<>();
        deviceParams.put("phone_model", Build.MODEL);
        deviceParams.put("phone_brand", Build.BRAND);
        deviceParams.put("os_version", Integer.valueOf(Build.VERSION.SDK_INT));
        return deviceParams;
    }

    static final class HornConfigCallback implements HornCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onChanged(boolean enabled, String result) {
            if (PatchProxy.isSupport(new Object[]{Byte.valueOf(enabled ? (byte) 1 : (byte) 0), result}, this, changeQuickRedirect, 2596553)) {
                PatchProxy.accessDispatch(new Object[]{Byte.valueOf(enabled ? (byte) 1 : (byte) 0), result}, this, changeQuickRedirect, 2596553);
                return;
            }
            NovaCodeLog.e(UgcTemplateVideoConfig.class, "horn result is " + result + ",enable is " + enabled);
            // A disabled or empty result leaves the flags as they were.
            if (enabled && !TextUtils.isEmpty(result)) {
                try {
                    // Each optBoolean falls back to its default, so a key the JSON leaves out
                    // resets that flag instead of keeping it: {"loadPicWithContent":true} sets it
                    // true and puts the other two back to false and true.
                    JSONObject hornObject = new JSONObject(result);
                    loadPicWithContent = hornObject.optBoolean("loadPicWithContent", false);
                    loadPicWithThumbId = hornObject.optBoolean("loadPicWithThumbId", false);
                    enablePicThumbCache = hornObject.optBoolean("enablePicThumbCache", true);
                    NovaCodeLog.e(UgcTemplateVideoConfig.class, "Get horn config, sEnablePreviewHardwareDecode=" + loadPicWithContent + " sLoadPicWithThumbId=" + loadPicWithThumbId + " sEnablePicThumbCache=" + enablePicThumbCache);
                } catch (Throwable throwable) {
                    NovaCodeLog.e(UgcTemplateVideoConfig.class, "Error occurs while getting horn config, sEnablePreviewHardwareDecode= sLoadPicWithContent=" + loadPicWithContent + " sLoadPicWithThumbId=" + loadPicWithThumbId + " sEnablePicThumbCache=" + enablePicThumbCache);
                }
            }
        }

        public HornConfigCallback() {}
    }
}
