/*
 * Builds a map of named voice engines and, once per construction, decides whether the shared play
 * manager uses soft decoding. The constructor reads the stored dialect id to point the
 * concatenating engine at that dialect's directory. It then registers three engines under fixed
 * keys. Last, it asks useSoftDecode to match the running device against a JSON rule from the
 * strategy manager. getEngines hands back that same map, and isEnabled reports true
 * unconditionally.
 */
package com.sankuai.merchant.business.voice;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.example.merchant.voice.v2.mt.CustomVoiceEngine;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.enviroment.MerchantEnv;
import com.sankuai.merchant.platform.base.horn.HornStrategyManager;
import com.sankuai.merchant.platform.base.util.DialectManager;
import com.sankuai.merchant.platform.net.GsonProvider;
import com.sankuai.merchant.platform.utils.LogUtils2;
import com.sankuai.merchant.platform.utils.sharepref.SharedPrefUtils;
import com.sankuai.merchant.voice.v2.VoicePlayManager;
import com.sankuai.merchant.voice.v2.engines.ConcatenatingVoiceEngine;
import com.sankuai.merchant.voice.v2.engines.RawVoiceEngine;
import com.sankuai.merchant.voice.v2.engines.VoiceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VoiceConfig extends com.sankuai.merchant.voice.v2.config.VoiceConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled only by the constructor body, so it stays null whenever the redirect path returns
     * early.
     */
    private Map<String, VoiceEngine> engines;

    static {
        b.a("5d07d84b7439197a967f1219bab984e1");
    }

    public VoiceConfig(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When an installed redirect supports this constructor, the call is handed to it and the
        // body is skipped, so no engines are registered and the soft-decode flag is left
        // untouched.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f7c2efcd8a7c0aa70674369cb71defd6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f7c2efcd8a7c0aa70674369cb71defd6");
            return;
        }
        this.engines = new HashMap<String, VoiceEngine>();
        // Yields -1 when no dialect was ever stored, so the directory becomes dialectDir followed
        // by "-1"; an id of 3 gives dialectDir followed by "3".
        int i = SharedPrefUtils.getMerchantPreferences().getInt("current_using_dialect_id", -1);
        String sourceDir = DialectManager.dialectDir + i;
        ConcatenatingVoiceEngine concatenatingVoiceEngine = new ConcatenatingVoiceEngine(context);
        concatenatingVoiceEngine.setSourceDir(sourceDir);
        this.engines.put("custom", new CustomVoiceEngine(context, 14, MerchantEnv.getDeviceId()));
        this.engines.put("encode_zcm_qrcode", concatenatingVoiceEngine);
        this.engines.put("media_player", new RawVoiceEngine(context));
        // The flag is set on the process-wide manager, so each new config overwrites the value
        // left by the previous one.
        VoicePlayManager.getInstance().setSoftDecode(useSoftDecode());
    }

    @Override
    public Map<String, VoiceEngine> getEngines() {
        return this.engines;
    }

    // Soft decoding is turned on when brand, OS level and model match a configured device.
    private boolean useSoftDecode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0edca887aac130142a904127681bb83c", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0edca887aac130142a904127681bb83c")).booleanValue();
        }
        try {
            String rule = HornStrategyManager.getInstance().getRule("merchant_use_soft_decode");
            // A missing or empty rule means no device qualifies.
            if (TextUtils.isEmpty(rule)) {
                return false;
            }
            // The rule must be a JSON array of device entries. A parse error, a null result or a
            // null list field throws, and the catch below turns that into false.
            ArrayList<SoftDecodeDevice> arrayList = (ArrayList) GsonProvider.getGson().fromJson(rule, new TypeToken<ArrayList<SoftDecodeDevice>>() {
                public static ChangeQuickRedirect changeQuickRedirect;
            }.getType());
            for (SoftDecodeDevice device : arrayList) {
                // An entry matches only when the brand matches ignoring case and its OS list holds
                // the exact API level. For example, osList [29] matches only on level 29. The
                // first matching model returns at once.
                if (Build.BRAND.equalsIgnoreCase(device.brand) && device.osList.contains(Integer.valueOf(Build.VERSION.SDK_INT))) {
                    for (String model : device.modelList) {
                        if (Build.MODEL.equalsIgnoreCase(model)) {
                            LogUtils2.logFormat("设备厂商：%s 设备Model： %s  开启软解", device.brand, model);
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is logged and falls through to false.
            LogUtils2.logException(e, "use soft decode  error ");
        }
        return false;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
