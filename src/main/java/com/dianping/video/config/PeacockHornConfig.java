/*
 * Holds process-wide video-processing settings as public static fields with built-in defaults,
 * which a remote JSON config fetched through Horn can overwrite. When the class loads, a static
 * block hands one callback to Horn under the key "android_peacock_process_video". For each
 * enabled, non-empty result, that callback parses the JSON with Gson into a HornParams and passes
 * it to applyConfig. applyConfig either copies every field into the statics at once, or, while
 * updateDeferred is true, only keeps the parsed object in hornParams.
 */
package com.dianping.video.config;

import android.os.Build;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;

import java.util.HashMap;
import java.util.Map;

import unnamed.Logger16;

public class PeacockHornConfig {
    static {
        com.meituan.android.paladin.a.c(4666313013021481428L);
    }

    /**
     * Shared Gson instance, returned by getGson and used by the callback to parse results.
     */
    public static Gson gson = new Gson();
    public static int asyncWaitTime = 10000;
    public static HornParams hornParams = null;
    /**
     * While this is true, applyConfig leaves the live fields unchanged and only keeps the latest
     * params in hornParams, even a null one.
     */
    public static boolean updateDeferred = false;  //标记延迟更新horn配置参数，false表示需要更新,true表示不需要更新

    /**
     * These defaults match the field initializers in HornParams. Each setting here needs a
     * matching field in HornParams and a matching line in applyParams.
     */
    public static boolean useJniAudioSpeed = false;
    public static boolean previewUseSoftDecode = false;
    public static boolean useNewSoftDecoder = false;
    public static boolean softDecodeContent = false;
    public static int softDecoderCacheSize = 2;
    public static int previewUseSoftDecodeSize = 720;
    public static int previewUseSoftDecodeLevel = 1;
    public static boolean renderHdr = true;
    public static boolean decoderUseHandler = true;
    public static boolean calculateSarSize = true;
    public static boolean cameraAudioEncoderUseNewApi = true;
    public static boolean enablePreviewRetry = true;
    public static int softProcessorMaxSize = 720;
    public static int softProcessorMinDeviceLevel = 1;


    static {
        // The same callback instance is given to accessCache and then to register under the same
        // key, so both calls funnel into applyConfig.
        HornConfigCallback callback = new HornConfigCallback();
        Horn.accessCache("android_peacock_process_video", callback);
        Horn.register("android_peacock_process_video", callback, getDeviceInfo());
    }

    /**
     * Gson matches JSON keys to these field names by default, so renaming a field changes which
     * key it reads. A key missing from the JSON keeps the initializer value here, and applying the
     * result then resets that setting to its default rather than keeping its current value.
     */
    @Keep
    static class HornParams {
        public int asyncWaitTime = 10000;
        public boolean useJniAudioSpeed = false;
        public boolean previewUseSoftDecode = false;
        public boolean useNewSoftDecoder = false;
        public boolean softDecodeContent = false;
        public int softDecoderCacheSize = 2;
        public int previewUseSoftDecodeSize = 720;
        public int previewUseSoftDecodeLevel = 1;
        public boolean renderHdr = true;
        public boolean decoderUseHandler = true;
        public boolean calculateSarSize = true;
        public boolean cameraAudioEncoderUseNewApi = true;
        public boolean enablePreviewRetry = true;
        public int softProcessorMaxSize = 720;
        public int softProcessorMinDeviceLevel = 1;

        @Override
        public String toString() {
            return "HornParams{" +
                    ", asyncWaitTime = " + asyncWaitTime +
                    ", useJniAudioSpeed = " + useJniAudioSpeed +
                    ", previewUseSoftDecode = " + previewUseSoftDecode +
                    ", useNewSoftDecoder = " + useNewSoftDecoder +
                    ", softDecodeContent = " + softDecodeContent +
                    ", softDecoderCacheSize = " + softDecoderCacheSize +
                    ", previewUseSoftDecodeSize = " + previewUseSoftDecodeSize +
                    ", previewUseSoftDecodeLevel = " + previewUseSoftDecodeLevel +
                    ", renderHdr = " + renderHdr +
                    ", decoderUseHandler = " + decoderUseHandler +
                    ", calculateSarSize = " + calculateSarSize +
                    ", cameraAudioEncoderUseNewApi = " + cameraAudioEncoderUseNewApi +
                    ", enablePreviewRetry = " + enablePreviewRetry +
                    ", softProcessorMaxSize = " + softProcessorMaxSize +
                    ", softProcessorMinDeviceLevel = " + softProcessorMinDeviceLevel +
                    '}';
        }
    }

    /**
     * Values sent along with the registration: model and brand as strings, and the SDK level boxed
     * as an Integer.
     */
    private static Map<String, Object> getDeviceInfo() {
        Map<String, Object> deviceInfo = new HashMap<>();
        deviceInfo.put("phone_model", Build.MODEL);
        deviceInfo.put("phone_brand", Build.BRAND);
        deviceInfo.put("os_version", Build.VERSION.SDK_INT);
        return deviceInfo;
    }

    static final class HornConfigCallback implements HornCallback {
        @Override
        public void onChanged(boolean enable, String result) {
            // Logs the raw result before any checks, so disabled and empty results are logged as
            // well.
            Logger16.getInstance().i(PeacockHornConfig.class,"PeacockHornConfig result is " + result + ",enable is " + enable);
            if (!enable || TextUtils.isEmpty(result)) {
                return;
            }
            try {
                // If the result is the JSON literal null, Gson returns null here. applyConfig then
                // does nothing when updates are not deferred, and stores null in hornParams when
                // they are.
                HornParams parsedConfig = getGson().fromJson(result, HornParams.class);
                PeacockHornConfig.applyConfig(parsedConfig);
            } catch(Throwable t) {
                // malformed config is ignored, current values stay
            }
        }
    }

    /**
     * Synchronized on the class, so concurrent callbacks cannot interleave the hornParams update
     * with a field-by-field copy.
     */
    public synchronized static void applyConfig(HornParams params) {
        if (updateDeferred) {   //标记延迟更新参数，当前不更新参数
            hornParams = params;
        } else {
            if (params != null) {   //立即更新参数
                applyParams(params);
                // Clears any params held from a deferred period, because newer values have just
                // been applied.
                hornParams = null;
            }
        }
    }

    /**
     * Copies the values without any range checks. For example, a JSON softDecoderCacheSize of 0 or
     * -1 becomes the live value unchanged.
     */
    private static void applyParams(HornParams params) {
        asyncWaitTime = params.asyncWaitTime;
        useJniAudioSpeed = params.useJniAudioSpeed;
        previewUseSoftDecode = params.previewUseSoftDecode;
        useNewSoftDecoder = params.useNewSoftDecoder;
        softDecodeContent = params.softDecodeContent;
        softDecoderCacheSize = params.softDecoderCacheSize;
        previewUseSoftDecodeSize = params.previewUseSoftDecodeSize;
        previewUseSoftDecodeLevel = params.previewUseSoftDecodeLevel;
        renderHdr = params.renderHdr;
        decoderUseHandler = params.decoderUseHandler;
        calculateSarSize = params.calculateSarSize;
        cameraAudioEncoderUseNewApi = params.cameraAudioEncoderUseNewApi;
        enablePreviewRetry = params.enablePreviewRetry;
        softProcessorMaxSize = params.softProcessorMaxSize;
        softProcessorMinDeviceLevel = params.softProcessorMinDeviceLevel;
    }

    public static Gson getGson() {
        return gson;
    }

}
