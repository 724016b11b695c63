/*
 * Exposes EffectResourceManager to JavaScript as the native module "ElsaUtil". Its calls cover
 * preloading abilities, reading the base-effect and font JSON, and requesting image matting.
 * preLoad clears earlier results and builds an EffectConfig2 from the appId, businessId and
 * isDebug keys. It registers that config and this object as listener, records how many abilities
 * were listed and passes the list to the manager. The manager then reports each ability through
 * onRequestAbilityResult. That callback collects successes in abilityRequestResult until their
 * count equals abilityRequestCount, then resolves the promise stored by the ReadableMap preLoad
 * with true. Any failure rejects it.
 */
package com.meituan.elsa.editor.mrn;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.meituan.android.paladin.a;
import com.meituan.elsa.netservice.EdfuEffectService;
import com.meituan.elsa.netservice.SegmentResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.EffectConfig2;
import unnamed.ElsaRemoteLog;
import unnamed.EffectResourceManager;

public class ElsaUtil extends ReactContextBaseJavaModule implements EffectResourceManager.ResourceCallback {
    static {
        a.c(5387694919770225386L);
    }

    /**
     * Set by either constructor and handed to EffectResourceManager.getInstance on every call.
     */
    public Context mContext;
    public static String TAG = ElsaUtil.class.getSimpleName();

    /**
     * Config key read by both preLoad overloads and by getSecondAbilityList.
     */
    public static final String BUSINESS_ID = "businessId";

    /**
     * Ability names reported successful since the last clear; a repeated name overwrites its
     * entry, so it counts once toward abilityRequestCount.
     */
    public Map<String, Boolean> abilityRequestResult = new HashMap<>();

    /**
     * Number of successes the current preload waits for; set only from a non-empty abilityList and
     * reset to 0 after all of them arrive.
     */
    public int abilityRequestCount = 0;

    /**
     * Promise from the JavaScript preLoad; onRequestAbilityResult nulls it after resolving or
     * rejecting, so that callback settles it at most once.
     */
    public Promise mPreLoadPromise;

    /**
     * Keeps only the Context; no ReactApplicationContext is passed to the base class here.
     */
    public ElsaUtil(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public String getName() {
        // Name under which JavaScript looks up this module.
        return "ElsaUtil";
    }

    public ElsaUtil(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
    }

    @ReactMethod
    public void preLoad(ReadableMap config, Promise promise) {
        ElsaRemoteLog.logInfo(TAG, "preLoad enter initConfigMap：" + config);
        // Drops successes from an earlier run so counting starts from an empty map.
        abilityRequestResult.clear();
        // Stored before the try so the later callback can settle it; within this method only the
        // catch path settles it directly.
        mPreLoadPromise = promise;
        try {
            EffectConfig2.EffectConfigBuilder builder = new EffectConfig2.EffectConfigBuilder();
            // An exception while reading these keys lands in the catch below, which logs it and
            // resolves the promise with false.
            builder.setLevel(config.getInt("appId"));
            builder.setName(config.getString(BUSINESS_ID));
            builder.setEnabled(config.getBoolean("isDebug"));

            // The config and this listener are registered only when abilityList is present.
            if (config.hasKey("abilityList")) {
                ReadableArray abilities = config.getArray("abilityList");
                EffectConfig2 effectConfig2 = builder.build();
                EffectResourceManager.getInstance(mContext).registerCallback(effectConfig2);
                // 注册监听器
                EffectResourceManager.getInstance(mContext).addListener(this);
                // With three abilities, for example, the count becomes 3 and the stored promise
                // resolves after the third distinct success.
                if (abilities.size() > 0) {
                    abilityRequestCount = abilities.size();
                    // Converted to a plain ArrayList so the manager receives the same list type as
                    // the Map overload passes.
                    ArrayList<Object> abilityList = abilities.toArrayList();
                    EffectResourceManager.getInstance(mContext).cancelDownloads(abilityList);
                }
            }
            ElsaRemoteLog.logInfo(TAG, "preLoad called initJson：" + config);

        } catch (Exception e) {
            ElsaRemoteLog.logDebug(TAG, "err: " + e.getLocalizedMessage());
            promise.resolve(false);
        }
    }

    /**
     * Java-side overload doing the same steps from a plain Map; it never sets mPreLoadPromise and
     * has no promise of its own to settle.
     */
    public void preLoad(Map<String, Object> config) {
        ElsaRemoteLog.logInfo(TAG, "preLoad enter initConfigMap：" + config);
        abilityRequestResult.clear();
        try {
            EffectConfig2.EffectConfigBuilder builder = new EffectConfig2.EffectConfigBuilder();
            // Values are cast directly; a ClassCastException here is caught below and only logged.
            builder.setLevel((Integer) config.get("appId"));
            builder.setName((String) config.get(BUSINESS_ID));
            builder.setEnabled((Boolean) config.get("isDebug"));
            EffectConfig2 effectConfig2 = builder.build();
            if (config.containsKey("abilityList")) {
                ArrayList abilityList = (ArrayList) config.get("abilityList");
                // 注册回调条件
                EffectResourceManager.getInstance(mContext).registerCallback(effectConfig2);
                // 注册监听器
                EffectResourceManager.getInstance(mContext).addListener(this);

                if (abilityList.size() > 0) {
                    abilityRequestCount = abilityList.size();
                    EffectResourceManager.getInstance(mContext).cancelDownloads(abilityList);
                }
            }
        } catch (Exception e) {
            ElsaRemoteLog.logDebug(TAG, "err: " + e.getLocalizedMessage());
        }
    }

    @ReactMethod
    public void getBeautifyAbilityList(Promise promise) {
        ElsaRemoteLog.logInfo(TAG, "getBeautifyAbilityList");
        // The JSON string comes straight from the manager; a null promise is skipped rather than
        // resolved.
        String abilityListStr = EffectResourceManager.getInstance(mContext).getBaseEffectJson();
        if (null != promise) {
            promise.resolve(abilityListStr);
        }
    }

    @ReactMethod
    public void getFontFamilyList(Promise promise) {
        ElsaRemoteLog.logInfo(TAG, "getFontFamilyList");
        String fontFamilyJson = EffectResourceManager.getInstance(mContext).getFontListJson();
        if (null != promise) {
            promise.resolve(fontFamilyJson);
        }
    }

    @ReactMethod
    public void getSecondAbilityList(ReadableMap config, Promise promise) {
        ElsaRemoteLog.logInfo(TAG, "getSecondAbilityList");
        String businessId;
        // businessId is only logged and plays no part in choosing the result.
        if (config.hasKey(BUSINESS_ID)) {
            businessId = config.getString(BUSINESS_ID);
            ElsaRemoteLog.logInfo(TAG, "business id: " + businessId);
        }
        if (config.hasKey("abilityName")) {
            String abilityName = config.getString("abilityName");
            ElsaRemoteLog.logInfo(TAG, "abilityName : " + config.getString("abilityName"));

            // abilityName is compared case-insensitively, so "FONTLIST" also takes the font branch
            // below.
            if (!TextUtils.isEmpty(abilityName) && abilityName.equalsIgnoreCase(EffectResourceManager.baseEffectKey)) {
                String abilityListStr = EffectResourceManager.getInstance(mContext).getBaseEffectJson();
                if (null != promise) {
                    promise.resolve(abilityListStr);
                }
            } else if (!TextUtils.isEmpty(abilityName) && abilityName.equalsIgnoreCase("fontList")) {
                String fontFamilyJson = EffectResourceManager.getInstance(mContext).getFontListJson();
                if (null != promise) {
                    promise.resolve(fontFamilyJson);
                }
            } else {
                ElsaRemoteLog.logDebug(TAG, "getSecondAbilityList no proper abilityName !!!");
                if (null != promise) {
                    // Unknown names resolve to an empty string, so JavaScript receives a string on
                    // every path.
                    promise.resolve("");
                }
            }

        } else {
            ElsaRemoteLog.logDebug(TAG, "getSecondAbilityList no abilityName !!!");
            if (null != promise) {
                promise.resolve("");
            }
        }
    }

    @ReactMethod
    public void requestImgMatting(String imgUrl, Promise promise) {
        ElsaRemoteLog.logInfo(TAG, "requestImgMatting called image url " + imgUrl);

        // Captured by the callback below to log how long the matting request took.
        long startTime = System.currentTimeMillis();
        EffectResourceManager.getInstance(mContext).fetchEffect(imgUrl, new EdfuEffectService.MattingCallback() {

            @Override
            public void onMattingResult(int status, String msg, SegmentResult segmentResult) {
                long costTime = System.currentTimeMillis() - startTime;
                ElsaRemoteLog.logInfo(TAG, "onImgMattingCallback costTime: " + costTime);

                // Success needs both a non-null result and status 0; anything else resolves with
                // an empty string.
                if (segmentResult != null && status == 0) {
                    ElsaRemoteLog.logInfo(TAG, "requestImgMatting result: " + segmentResult.resultImg.url);
                    promise.resolve(segmentResult.resultImg.url);
                } else {
                    ElsaRemoteLog.logInfo(TAG, "onImgMattingCallback error");
                    promise.resolve("");
                }
            }
        });
    }

    /**
     * Left empty: download results do not affect the preload promise or counters.
     */
    @Override
    public void onDownloadResult(boolean isSuccess, String reason) {

    }

    @Override
    public void onRequestAbilityResult(boolean isSuccess, String abilityName) {
        ElsaRemoteLog.logInfo(TAG, "onRequestAbilityResult abilityName: " + abilityName + " success " + isSuccess);
        // One failure rejects with code "failed" and clears collected successes;
        // abilityRequestCount is kept, so later successes count toward it from zero.
        if (!isSuccess) {
            if (mPreLoadPromise != null) {
                mPreLoadPromise.reject("failed", "failed");
                mPreLoadPromise = null;
            }
            ElsaRemoteLog.logInfo(TAG, "onRequestAbilityResult resolve failed");
            abilityRequestResult.clear();
        } else {
            abilityRequestResult.put(abilityName, true);
            // With a count of 2, the first success gives size 1 and nothing happens; the second
            // gives size 2 and settles the promise.
            if (abilityRequestResult.size() == abilityRequestCount) {
                // If the base effect was among the successes, its download is started before the
                // promise resolves.
                if (abilityRequestResult.containsKey(EffectResourceManager.baseEffectKey)) {
                    EffectResourceManager.getInstance(mContext).downloadAbility(EffectResourceManager.baseEffectKey);
                }

                if (mPreLoadPromise != null) {
                    mPreLoadPromise.resolve(true);
                    mPreLoadPromise = null;
                }
                ElsaRemoteLog.logInfo(TAG, "onRequestAbilityResult resolve success");
                // Reset so the next preLoad starts with an empty map and a zero count.
                abilityRequestResult.clear();
                abilityRequestCount = 0;

            }
        }
    }
}
