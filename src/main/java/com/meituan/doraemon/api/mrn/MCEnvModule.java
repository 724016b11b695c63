/*
 * Exposes device, app and bundle details to JavaScript as the constants of a React Native native
 * module. getConstants assembles them from Android build fields, the shared APIEnviroment, the MRN
 * app provider and the static MCEnviroment, and calls getMiniAppEvn for the engine type and
 * getVersion for the bundle version. getMiniAppEvn caches the environment it resolves, so later
 * reads reuse the same object. The constructor only logs a warning, and does not fail, when
 * APIEnviroment has not been initialized before the module is built.
 */
package com.meituan.doraemon.api.mrn;

import android.content.Context;
import android.os.Build;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;
import com.meituan.android.mrn.config.AppProvider;
import com.meituan.android.mrn.config.IAppProvider;
import com.meituan.android.mrn.module.utils.MRNInfoUtil;
import com.meituan.doraemon.api.basic.APIEnviroment;
import com.meituan.doraemon.api.basic.DefaultMiniAppEnviroment;
import com.meituan.doraemon.api.basic.MiniAppEnviroment;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.sdk.MCEnviroment;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

@ReactModule(name = MCEnvModule.MODULE_NAME)
public class MCEnvModule extends ReactContextBaseJavaModule {
    public static final String MODULE_NAME = "MCEnvModule";

    /**
     * Application context captured at construction; getConstants falls back to an empty package
     * name if it is null.
     */
    public Context mContext;

    /**
     * Both fields are volatile and are written only inside the synchronized getMiniAppEvn, so
     * other threads see a fully assigned value.
     */
    public volatile MiniAppEnviroment miniAppEnvironment;
    public volatile DefaultMiniAppEnviroment defaultMiniAppEnvironment;

    public MCEnvModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext.getApplicationContext();
        // Logging instead of throwing keeps module creation going; values read later from
        // APIEnviroment may then be unset.
        if (!APIEnviroment.getInstance().isInitialized()) {
            MCLog.logan(MODULE_NAME, "未初始化环境变量，必须在创建MCCommonModule对象前先调用MCCommonModule.init()方法");
        }
    }

    @Override
    @Nonnull
    public String getName() {
        return MODULE_NAME;
    }

    @Override
    public @Nullable Map<String, Object> getConstants() {
        APIEnviroment envConfig = APIEnviroment.getInstance();
        IAppProvider appProvider = AppProvider.instance();

        // React Native reads this map when the module is set up, so the values are fixed for
        // JavaScript from then on.
        Map<String, Object> constantsToExport = new HashMap<>();

        constantsToExport.put("package", mContext != null ? mContext.getPackageName() : "");
        constantsToExport.put("systemVersion", Build.VERSION.RELEASE);
        constantsToExport.put("device", Build.MODEL);
        constantsToExport.put("version", envConfig.getAppVersion());
        constantsToExport.put("versionCode", String.valueOf(MCEnviroment.getVersionCode()));
        constantsToExport.put("buildNumber", MCEnviroment.getBuildNumber());
        // A missing app provider yields an empty string rather than a null entry.
        constantsToExport.put("MRNVersion", appProvider != null ? appProvider.getMRNVersion() : "");
        constantsToExport.put("doraemonVersion", "3.0.303-mc-offline-0");
        constantsToExport.put("appID", String.valueOf(envConfig.getAppCatId()));
        constantsToExport.put("channel", envConfig.getChannel());
        constantsToExport.put("brand", Build.BRAND);
        constantsToExport.put("engineType", getMiniAppEvn().getEngineType());
        constantsToExport.put("bundleVersion", getVersion());
        return constantsToExport;
    }

    /**
     * Looks up the environment for the current activity and caches it. If the lookup returns null,
     * a default environment is created once and returned, while the lookup is retried on each
     * later call until it succeeds.
     */
    public synchronized MiniAppEnviroment getMiniAppEvn()  {
        if (miniAppEnvironment == null) {
            miniAppEnvironment = APIEnviroment.getInstance().getMiniAppEviroment(getCurrentActivity());
        }

        if (miniAppEnvironment != null) {
            return miniAppEnvironment;
        }

        if (defaultMiniAppEnvironment == null) {
            defaultMiniAppEnvironment = new DefaultMiniAppEnviroment(getReactApplicationContext());
        }

        return defaultMiniAppEnvironment;
    }

    /**
     * Reads the path data → meta → version from the MRN info JSON. For example, a data object
     * holding meta with version "1.2" yields "1.2". If any of these keys is missing, getJSONObject
     * or getString throws JSONException, which is caught so the method returns an empty string.
     */
    public synchronized String getVersion() {
        JSONObject json = MRNInfoUtil.getMRNInfo(getReactApplicationContext());

        String version = "";
        try {
            JSONObject data = json.getJSONObject("data");
            if (data != null) {
                JSONObject meta = data.getJSONObject("meta");

                if(meta != null) {
                    version = meta.getString("version");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return version;
    }
}
