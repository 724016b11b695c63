/*
 * Static helpers for MRN bundles and manifests: read a bundle's meta.json as text, query the debug
 * environment, and make a manifest copy without the elinkToLog interceptor and the elinkExtraInfo
 * field. stripElinkInfo uses indexOfElinkToLog to decide whether any change is needed, and it
 * never edits the manifest it is passed.
 */
package unnamed;

import com.facebook.common.logging.FLog;
import com.meituan.android.mrn.debug.Environments;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.utils.FileUtil;
import com.meituan.dio.easy.DioFile;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MRNInfoUtil2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6958974050842356809L);
    }

    public static int indexOfElinkToLog(JSONArray interceptors) {
        // When a Robust patch is registered, it runs in place of the body of each guarded method
        // here.
        if (PatchProxy.isSupport(new Object[]{interceptors}, null, changeQuickRedirect, 1161643)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{interceptors}, null, changeQuickRedirect, 1161643);
        }
        // Linear scan that returns the first position whose optString value equals "elinkToLog",
        // or -1; e.g. ["a","elinkToLog"] gives 1. A null array throws.
        for (int i = 0; i < interceptors.length(); i++) {
            if ("elinkToLog".equals(interceptors.optString(i))) {
                return i;
            }
        }
        return -1;
    }

    public static boolean isDebug() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 4043653)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 4043653);
        }
        return Environments.getDebug();
    }

    public static String readMeta(MRNBundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, null, changeQuickRedirect, 6510851)) {
            return (String) PatchProxy.accessDispatch(new Object[]{bundle}, null, changeQuickRedirect, 6510851);
        }
        // Three outcomes: a null bundle gives an empty string, a missing or non-file meta.json
        // gives null after logging, and otherwise the file's text is returned.
        String bundleMeta = "";
        if (bundle == null) {
            return bundleMeta;
        }
        String bundlePath = bundle.getBundlePath();
        DioFile metaFile = new DioFile(bundlePath, "meta.json");

        if (metaFile.exists() && metaFile.isFile()) {
            bundleMeta = FileUtil.readAllText(metaFile);
        } else {
            bundleMeta = null;
            //meta文件不是文件
            FLog.e("[MRNInfoUtil@readMeta]", "not file");
        }

        return bundleMeta;
    }

    public static JSONObject stripElinkInfo(JSONObject manifest) {
        if (PatchProxy.isSupport(new Object[]{manifest}, null, changeQuickRedirect, 13811994)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{manifest}, null, changeQuickRedirect, 13811994);
        }
        // Every early return hands back the same object unchanged; a copy is made only when extra
        // info, options, interceptors and an elinkToLog entry are all present.
        if (null == manifest) return manifest;
        JSONObject extra = manifest.optJSONObject("elinkExtraInfo");
        if (extra == null) return manifest;

        JSONObject options = manifest.optJSONObject("options");
        if (options == null) return manifest;
        JSONArray interceptors = options.optJSONArray("interceptors");
        if (interceptors == null) return manifest;

        int index = indexOfElinkToLog(interceptors);
        if (index == -1) return manifest;

        try {
            // Round-tripping through toString makes a deep copy, so the edits below never reach
            // the caller's manifest.
            JSONObject newManifest = new JSONObject(manifest.toString());
            // remove it's interceptor
            JSONObject newOptions = newManifest.optJSONObject("options");
            if (newOptions != null) {
                JSONArray newInterceptors = newOptions.optJSONArray("interceptors");
                if (newInterceptors != null) {
                    // Rebuilds the array without any elinkToLog entry, storing each kept entry as
                    // its optString text; e.g. ["a","elinkToLog","b"] becomes ["a","b"].
                    JSONArray copy = new JSONArray();
                    for (int i = 0; i < newInterceptors.length(); i++) {
                        String interceptor = newInterceptors.optString(i);
                        if (!"elinkToLog".equals(interceptor)) copy.put(interceptor);
                    }
                    newOptions.putOpt("interceptors", copy);
                }
            }
            // remove elink extra info in manifest
            newManifest.remove("elinkExtraInfo");
            return newManifest;
        } catch (JSONException e) {
            ElinkLog.logThrowable(e);
            return manifest;
        }
    }
}
