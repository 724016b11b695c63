package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import com.dianping.titans.js.JsBean;
import com.meituan.android.edfu.cardscanner.recognize.RecognizeResult;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * The page protocol for calls without an appID: the card type and business id are required (a
 * call without them is answered with error 1001 through the listener); the result goes back as
 * code, message, type, the recognition fields and the image as a JPEG data URI.
 */
public class DefaultScanResultHandler implements ScanResultHandler {

    private final JsErrorListener errorListener;

    public DefaultScanResultHandler(JsErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public RecognizeConfig parseConfig(JsBean jsBean) {
        JSONObject args = jsBean == null ? null : jsBean.argsJson;
        if (args == null || !args.has("type") || TextUtils.isEmpty(args.optString("businessID"))) {
            if (errorListener != null) {
                errorListener.onJsError(1001, ErrorMessageTable.getErrorMessage(1001));
            }
            return null;
        }
        return new RecognizeConfig.Builder()
                .setModelPath(args.optString("businessID"))
                .setChannel(args.optInt("type"))
                .setMaxSize(args.optInt("detectMode"))
                .setMinSize(args.optInt("capability"))
                .setQuality(args.optInt("jpegQuality", 80))
                .setTimeoutMs(args.optInt("maxScanTime", (int) TimeUnit.MINUTES.toMillis(2)))
                .setVerbose(args.optInt("isDebug") == 1)
                .setCacheDir(args.optString("target", ""))
                .setSessionId(args.optString("tag", ""))
                .build();
    }

    @Override
    public JSONObject buildResponse(int code, String message, RecognizeResult data) {
        JSONObject response = new JSONObject();
        try {
            response.put("code", code);
            response.put("message", message);
            if (data != null) {
                response.put("type", data.type);
                if (data.recResult instanceof Map) {
                    response.put("resultInfo", new JSONObject((Map) data.recResult));
                }
                if (data.image != null) {
                    response.put("resultImage", "data:image/jpeg;base64," + toBase64(data.image));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return response;
    }

    private static String toBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        RecognizeConfig config = CardScanner.getInstance().getConfig();
        bitmap.compress(Bitmap.CompressFormat.JPEG, config != null ? config.getQuality() : 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
