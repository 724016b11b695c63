package com.meituan.android.common.fingerprint;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.meituan.android.common.fingerprint.info.AccelerometerInfo;
import com.meituan.android.common.fingerprint.info.LocationInfo;
import com.meituan.android.common.fingerprint.provider.FingerprintInfoProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Builds the device fingerprint sent with risk-checked requests: the app's and the device's
 * values, read from the provider at each call, as one JSON object in Base64 (no line breaks).
 */
public class FingerprintManager {
    private final Context context;
    private final FingerprintInfoProvider provider;

    public FingerprintManager(Context context, FingerprintInfoProvider provider) {
        this.context = context;
        this.provider = provider;
    }

    /**
     * Never null; a value the provider cannot give is left out.
     */
    public String fingerprint() {
        JSONObject info = new JSONObject();
        try {
            long serverTime = provider.serverCurrentTimeMillions();
            info.put("time", serverTime > 0 ? serverTime : System.currentTimeMillis());
            info.put("magic", provider.getMagicNumber());
            info.put("business", provider.business());
            info.put("source", provider.source());
            info.put("uuid", provider.getUUID());
            info.put("dpid", provider.dpid());
            info.put("channel", provider.getChannel());
            info.put("pushToken", provider.getPushToken());
            if (context != null) {
                info.put("package", context.getPackageName());
            }
            info.put("brand", Build.BRAND);
            info.put("model", Build.MODEL);
            info.put("os", Build.VERSION.RELEASE);
            info.put("sdk", Build.VERSION.SDK_INT);
            LocationInfo location = provider.getCachedLocation();
            if (location != null) {
                try {
                    info.put("lat", location.latitude);
                } catch (JSONException ignored) {
                    // a non-finite number is left out
                }
                try {
                    info.put("lng", location.longitude);
                } catch (JSONException ignored) {
                    // a non-finite number is left out
                }
            }
            List<AccelerometerInfo> samples = provider.getAccelerometerInfoList();
            if (samples != null && !samples.isEmpty()) {
                JSONArray acc = new JSONArray();
                for (AccelerometerInfo sample : samples) {
                    JSONArray one = new JSONArray();
                    try {
                        one.put(sample.x).put(sample.y).put(sample.z).put(sample.timestamp);
                    } catch (JSONException ignored) {
                        // a sample with a non-finite number is left out
                        continue;
                    }
                    acc.put(one);
                }
                info.put("acc", acc);
            }
        } catch (JSONException ignored) {
            // a non-finite number is left out
        }
        return Base64.encodeToString(info.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
