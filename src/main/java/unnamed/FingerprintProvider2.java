package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The device fingerprint sent with sign-in and risk requests: the device's stable details (maker,
 * model, OS, screen, Android id, app package) as JSON, Base64 encoded. Made once a process, on
 * init or at the first request.
 */
public class FingerprintProvider2 {
    private static volatile FingerprintProvider2 instance;

    private final Context context;
    private volatile String fingerprint;

    private FingerprintProvider2(Context context) {
        this.context = context;
    }

    public static FingerprintProvider2 getInstance(Context context) {
        if (instance == null) {
            synchronized (FingerprintProvider2.class) {
                if (instance == null) {
                    Context app = context != null ? context.getApplicationContext() : null;
                    instance = new FingerprintProvider2(app != null ? app : context);
                }
            }
        }
        return instance;
    }

    public static FingerprintProvider2 forContext(Context context) {
        return getInstance(context);
    }

    public static void init(Context context) {
        getInstance(context).getFingerprint();
    }

    public String getFingerprint() {
        String value = fingerprint;
        if (value == null && context != null) {
            synchronized (this) {
                if (fingerprint == null) {
                    fingerprint = collect();
                }
                value = fingerprint;
            }
        }
        return value;
    }

    @SuppressLint("HardwareIds")
    private String collect() {
        JSONObject info = new JSONObject();
        try {
            info.put("brand", Build.BRAND);
            info.put("model", Build.MODEL);
            info.put("device", Build.DEVICE);
            info.put("os", "android");
            info.put("osVersion", Build.VERSION.RELEASE);
            info.put("sdkInt", Build.VERSION.SDK_INT);
            info.put("package", context.getPackageName());
            info.put("screen", context.getResources().getDisplayMetrics().widthPixels + "x"
                    + context.getResources().getDisplayMetrics().heightPixels);
            info.put("androidId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (JSONException | RuntimeException e) {
            // a detail that can't be read is left out
        }
        return Base64.encodeToString(info.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
