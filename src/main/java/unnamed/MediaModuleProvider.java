/*
 * Serves a fixed set of named voice engines and decides from a configured device list whether soft
 * decoding applies to this device. The constructor registers three engines by name, and
 * getVoiceModels returns that same map. isReady reads the "merchant_use_soft_decode" rule from
 * StrategyManager2 and parses it with Gson into SoftDecodeDevice entries. It reports true only
 * when one entry matches this device's brand, SDK level and model.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.business.voice.SoftDecodeDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MediaModuleProvider extends VoiceProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3785053029804237413L);
    }

    public Map<String, VoiceEngine> moduleMap;


    public MediaModuleProvider(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15840985)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15840985);
            return;
        }
        // If PatchProxy takes over the constructor, this map is never created and getVoiceModels
        // returns null.
        this.moduleMap = new HashMap<>();
        this.moduleMap.put("custom", new TtsVoicePlayer(context, 14, AppEnvironment2.getUniqueId()));
        this.moduleMap.put("encode_zcm_qrcode", new ConcatenatingVoiceEngine(context));
        this.moduleMap.put("media_player", new VoicePromptSource(context));
    }


    @Override
    public boolean isReady() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2378985)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2378985)).booleanValue();
        }
        try {
            String primaryRule = StrategyManager2.getInstance().getPrimaryRule("merchant_use_soft_decode");
            if (TextUtils.isEmpty(primaryRule)) {
                return false;
            }
            // The TypeToken keeps the list's element type for Gson; malformed JSON throws and is
            // handled by the catch below, giving false.
            ArrayList<SoftDecodeDevice> devices = GsonProvider5.getGson().fromJson(primaryRule, new TypeToken<ArrayList<SoftDecodeDevice>>() {
            }.getType());
            for (SoftDecodeDevice softDecodeDevice : devices) {
                // Brand and model compare ignoring case, and the running SDK level must be listed:
                // an entry with brand "abc", osList [29] and model "X1" matches Build.BRAND "ABC"
                // with Build.MODEL "x1" on SDK 29, but not on SDK 30.
                if (Build.BRAND.equalsIgnoreCase(softDecodeDevice.brand) && softDecodeDevice.osList.contains(Integer.valueOf(Build.VERSION.SDK_INT))) {
                    for (String model : softDecodeDevice.modelList) {
                        if (Build.MODEL.equalsIgnoreCase(model)) {
                            LogUtils8.debugFormat("设备厂商：%s 设备Model： %s  开启软解", softDecodeDevice.brand, model);
                            return true;
                        }
                    }
                    // No model matched, so the next entry is tried; the first full match returns.
                    continue;
                }
                continue;
            }
        } catch (Exception e) {
            LogUtils8.logException(e, "use soft decode  error ");
        }
        return false;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public Logger4 getPlayer() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Builds a new LogDelegate on each call; none is cached.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5711234) ? (Logger4) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5711234) : new LogDelegate();
    }

    @Override
    public Map<String, VoiceEngine> getVoiceModels() {
        return this.moduleMap;
    }
}
