/*
 * Supplies the voice playback configuration. The constructor builds a map of three voice engines
 * keyed by fixed strings, then sets the soft-decode flag on the shared VoicePlayManager from a
 * rule read through HornManager. getEngines returns that same map, and isEnabled always reports
 * true. The soft-decode choice is made once, at construction, so a later change to the rule only
 * affects a newly created config.
 */
package com.sankuai.merchant.business.voice;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dianping.gc.push.MerchantVoiceEngine;
import com.example.merchant.voice.v2.mt.CustomVoiceEngine;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.enviroment.MerchantEnv;
import com.sankuai.merchant.platform.base.horn.HornManager;
import com.sankuai.merchant.platform.base.util.BaseConstants;
import com.sankuai.merchant.platform.net.GsonProvider;
import com.sankuai.merchant.platform.utils.LogUtils2;
import com.sankuai.merchant.platform.utils.sharepref.SharedPrefHelper;
import com.sankuai.merchant.voice.v2.VoicePlayManager;
import com.sankuai.merchant.voice.v2.config.PlayConfig;
import com.sankuai.merchant.voice.v2.engines.DialectVoiceEngine;
import com.sankuai.merchant.voice.v2.engines.VoiceEngine;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoiceEngineConfig extends PlayConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Map<String, VoiceEngine> engineMap;

    static {
        b.a("5d07d84b7439197a967f1219bab984e1");
    }

    public VoiceEngineConfig(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy.isSupport returns true, the call goes through accessDispatch and the
        // constructor returns early, so engineMap is never assigned here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15840985)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15840985);
            return;
        }
        engineMap = new HashMap<>();
        // A missing stored id falls back to -1, so the dialect key becomes the prefix followed by
        // "-1".
        int dialectId = SharedPrefHelper.getMerchantPrefs().getInt("current_using_dialect_id", -1);
        String dialectKey = BaseConstants.DIALECT_KEY_PREFIX + dialectId;
        DialectVoiceEngine engine = new DialectVoiceEngine(context);
        engine.setDialect(dialectKey);
        engineMap.put("custom", new CustomVoiceEngine(context, 14, MerchantEnv.getUuid()));
        // The dialect engine is registered under this key rather than a dialect-named one, and
        // callers look engines up by these exact strings.
        engineMap.put("encode_zcm_qrcode", engine);
        engineMap.put("media_player", new MerchantVoiceEngine(context));

        // This runs only after the map is filled, and the flag is set on the shared singleton
        // rather than on this config.
        VoicePlayManager.getInstance().setSoftDecode(useSoftDecode());

    }

    @Override
    public Map<String, VoiceEngine> getEngines() {
        // Returns the live map rather than a copy, so any change a caller makes is also seen by
        // this config.
        return engineMap;
    }

    // Soft decoding is turned on when brand, OS level and model match an entry of the horn config.
    private boolean useSoftDecode() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 2378985)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 2378985)).booleanValue();
        }
        try {
            String json = HornManager.getInstance().getRule("merchant_use_soft_decode");
            // Null or empty rule text means there is no device list, so soft decoding stays off.
            if (TextUtils.isEmpty(json)) {
                return false;
            }
            Type type = new TypeToken<ArrayList<SoftDecodeDevice>>() {
            }.getType();
            List<SoftDecodeDevice> deviceList = GsonProvider.getGson().fromJson(json, type);
            // A device matches only when the brand matches ignoring case, the exact SDK_INT is in
            // osList, and one model matches ignoring case. The first full match returns true.
            for (SoftDecodeDevice device : deviceList) {
                if (Build.BRAND.equalsIgnoreCase(device.brand)) {
                    if (device.osList.contains(Build.VERSION.SDK_INT)) {
                        for (String model : device.modelList) {
                            if (Build.MODEL.equalsIgnoreCase(model)) {
                                LogUtils2.log("设备厂商：%s 设备Model： %s  开启软解", device.brand, model);
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A JSON error, or a null list or field that throws during the loop, ends up here, and
            // the method then falls through to false.
            LogUtils2.logException(e, "use soft decode" + "  error ");
        }
        return false;
    }

    @Override
    public boolean isEnabled() {
        // Always true, whatever the soft-decode result or the contents of the engine map.
        return true;
    }
}
