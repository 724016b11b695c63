/*
 * Connects card-scanner recognition with a JS caller. parseConfig reads a JsBean's argument JSON
 * into a RecognizeConfig, and buildResponse turns a RecognizeResult into a JSONObject. The
 * response keeps the result's other fields as Gson serializes them, rewrites type, nests recResult
 * as resultInfo and embeds the image as a JPEG data URL through toBase64. code and message are
 * written in a finally block, so they appear even when building the rest fails.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Base64;

import com.dianping.titans.js.JsBean;
import com.google.gson.Gson;
import com.meituan.android.edfu.cardscanner.recognize.RecognizeResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class ScanResultBridge implements ScanResultHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3475525964563072202L);
    }

    private String toBase64(Bitmap bitmap) {
        Object[] args = new Object[]{bitmap};
        ChangeQuickRedirect changeQuickRedirect = ScanResultBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3201428)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3201428);
        }

        ByteArrayOutputStream boas = new ByteArrayOutputStream();
        // The JPEG quality comes from CardScanner's current config at call time, not from the
        // config parsed by parseConfig on this object.
        bitmap.compress(Bitmap.CompressFormat.JPEG, CardScanner.getInstance().getConfig().getQuality(), boas);
        byte[] src = boas.toByteArray();
        // NO_WRAP keeps the Base64 text free of line breaks, so it fits inside a single data-URL
        // string.
        return android.util.Base64.encodeToString(src, Base64.NO_WRAP);
    }

    @Override
    public JSONObject buildResponse(int code, String message, RecognizeResult data) {
        Object[] args = new Object[]{code, message, data};
        ChangeQuickRedirect changeQuickRedirect = ScanResultBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1986169)) {
            return (JSONObject) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1986169);
        }

        JSONObject jsonObject = new JSONObject();
        try {
            Gson gson = new Gson();
            // If this or any later step throws, for example when data is null and Gson yields
            // "null", which JSONObject rejects, jsonObject stays the empty or partly filled object
            // and only code and message are added to it.
            jsonObject = new JSONObject(gson.toJson(data));
            // image and recResult are dropped from the Gson copy because they are written back
            // below under new names and in new formats.
            jsonObject.remove("image");
            jsonObject.remove("recResult");
            // 移除重复字段，稍后重新写入
            jsonObject.remove("type");
            jsonObject.remove("code");
            jsonObject.remove("message");

            jsonObject.put("type", data.type);
            jsonObject.put("resultInfo", new JSONObject((Map) data.recResult));
            // The data-URL prefix makes resultImage a complete data URL rather than bare Base64.
            jsonObject.put("resultImage", "data:image/jpeg;base64," + toBase64(data.image));
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                // Runs on both success and failure, so the caller's code and message always
                // override any values Gson produced.
                jsonObject.put("code", code);
                jsonObject.put("message", message);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    @Override
    public RecognizeConfig parseConfig(JsBean jsBean) {
        Object[] args = new Object[]{jsBean};
        ChangeQuickRedirect changeQuickRedirect = ScanResultBridge.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5258967)) {
            return (RecognizeConfig) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5258967);
        }

        // JS argument keys map onto differently named builder fields: appID to mode, businessID to
        // model path, type to channel, detectMode to max size, capability to min size and
        // flashMode to thread count. Keep these pairs in step with the builder calls below.
        int model = jsBean.argsJson.optInt("appID");
        String modelPath = jsBean.argsJson.optString("businessID");
        int channel = jsBean.argsJson.optInt("type");
        int maxSize = jsBean.argsJson.optInt("detectMode");
        int minSize = jsBean.argsJson.optInt("capability");
        // isDebug turns on verbose only when it is exactly 1.
        boolean verbose = jsBean.argsJson.optInt("isDebug") == 1;
        int threadCount = jsBean.argsJson.optInt("flashMode");
        // Defaults when a key is absent: quality 80, scan time 2 minutes (120000 ms), stable check
        // 2000 ms, both boolean flags true, and empty target and tag. Keys without an explicit
        // default read as 0 or as an empty string.
        int quality = jsBean.argsJson.optInt("jpegQuality", 80);
        int timeoutMs = jsBean.argsJson.optInt("maxScanTime", (int) TimeUnit.MINUTES.toMillis(2));
        boolean autoFocus = jsBean.argsJson.optBoolean("enableScanDowngrade", true);
        long intervalMs = jsBean.argsJson.optLong("stableCheckDuration", 2000);
        boolean strictMode = jsBean.argsJson.optBoolean("useClippedImg", true);
        String cacheDir = jsBean.argsJson.optString("target", "");
        String sessionId = jsBean.argsJson.optString("tag", "");

        return new RecognizeConfig.Builder()
                .setMode(model)
                .setModelPath(modelPath)
                .setChannel(channel)
                .setMaxSize(maxSize)
                .setMinSize(minSize)
                .setQuality(quality)
                .setTimeoutMs(timeoutMs)
                .setVerbose(verbose)
                .setThreadCount(threadCount)
                .setAutoFocus(autoFocus)
                .setIntervalMs(intervalMs)
                .setStrictMode(strictMode)
                .setCacheDir(cacheDir)
                .setSessionId(sessionId)
                .build();
    }

}
