/*
 * Recognises a JSON response that asks for a native verification and pulls out its request code.
 * parse checks the text step by step and returns null at the first missing or mismatched part, so
 * a non-null result already has yodaCode 406, yodaReady "native" and a non-empty requestCode.
 * isValid re-checks those three fields on any instance, and isValidCode drops the yodaReady check.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class YodaNativeRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    /** The HTTP status of the response the request came in. */
    public int code;
    /**
     * Starts at -1 so a fresh instance never passes the 406 checks.
     */
    public int yodaCode;
    public String requestCode;
    public String yodaReady;

    static {
        com.meituan.android.paladin.a.c(-5492213849530293915L);
    }

    public YodaNativeRequest() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = YodaNativeRequest.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12079077)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12079077);
            return;
        }
        yodaCode = -1;
        requestCode = null;
        yodaReady = null;
    }

    public static YodaNativeRequest parse(String jsonText) {
        Object[] args = {jsonText};
        ChangeQuickRedirect changeQuickRedirect = YodaNativeRequest.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 774014)) {
            return (YodaNativeRequest) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 774014);
        }
        if (TextUtils.isEmpty(jsonText)) {
            return null;
        }

        // Any JSON error, such as yodaCode not being an int or customData not being an object, is
        // caught below and yields null.
        try {
            JSONObject json = new JSONObject(jsonText);
            if (!json.has("yodaCode")) return null;
            int yodaCode = json.getInt("yodaCode");
            if (yodaCode != 406) return null;
            // With a null fallback, an absent key gives null, and calling equals on the literal
            // then returns false rather than throwing.
            String yodaReady = json.optString("yodaReady", null);
            if (!"native".equals(yodaReady)) return null;
            if (!json.has("customData")) return null;
            JSONObject customData = json.getJSONObject("customData");
            if (customData == null) return null;
            if (!customData.has("requestCode")) return null;
            String requestCode = customData.getString("requestCode");
            if (TextUtils.isEmpty(requestCode)) return null;

            // code is not read from the JSON and keeps its default of 0.
            YodaNativeRequest yodaNativeRequest = new YodaNativeRequest();
            yodaNativeRequest.yodaCode = yodaCode;
            yodaNativeRequest.requestCode = requestCode;
            yodaNativeRequest.yodaReady = yodaReady;

            return yodaNativeRequest;
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isValid() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = YodaNativeRequest.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1168354)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1168354);
        }
        // Example: yodaCode 406, yodaReady "native" and requestCode "" give false.
        return this.yodaCode == 406 && "native".equals(this.yodaReady)
                && !TextUtils.isEmpty(this.requestCode);
    }

    /**
     * For a 452 answer, which carries only the code and customData.requestCode: a verification is
     * asked for with code 406 and a non-empty requestCode.
     */
    public boolean isValidCode() {
        return this.yodaCode == 406 && !TextUtils.isEmpty(this.requestCode);
    }
}
