/*
 * Singleton holding settings for a camera recognition feature, filled from an SdkConfig and
 * adjusted at runtime by a remote Horn config. applyConfig copies the scene code, key and flags
 * from the SdkConfig, asks CardScanner to preload a model with them, and then registers for Horn
 * updates. Horn callbacks write per-algorithm switches and the sign-board and toast flags back
 * into the singleton, and the getters expose them. The model name, directory, Wi-Fi and
 * force-update values change only through their setters.
 */
package com.meituan.poi.camera;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.edfu.cardscanner.inspect.multiinspect.LocalAlgorithm;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RecognizeConfig;
import unnamed.SdkConfig;
import unnamed.CardScanner;

public class EnhancedCameraConfig {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    public static volatile EnhancedCameraConfig instance;
    /**
     * Per-algorithm switches written by the Horn callback; an algorithm with no entry counts as
     * enabled.
     */
    public Map<LocalAlgorithm, Boolean> algorithmSwitches;
    public String bizKey;
    public boolean cloudEnabled;
    public boolean debugEnabled;
    public boolean forceUpdate;
    public String modelDir;
    public String modelName;
    public int sceneCode;
    public boolean wifiOnly;
    /**
     * Both flags start true and are overwritten only by the Horn callback.
     */
    public boolean signBoardEnabled = true;
    public boolean toastEnabled = true;

    static {
        com.meituan.android.paladin.a.c(-5496490875437386078L);
        TAG = EnhancedCameraConfig.class.getSimpleName();
    }

    public EnhancedCameraConfig() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = EnhancedCameraConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5334133)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5334133);
            return;
        }
        // Defaults before any applyConfig call: scene code -1, no Wi-Fi restriction, no forced
        // update, cloud enabled and an empty switch map.
        this.sceneCode = -1;
        this.wifiOnly = false;
        this.forceUpdate = false;
        this.cloudEnabled = true;
        this.algorithmSwitches = new HashMap<>();
    }

    public static EnhancedCameraConfig getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = EnhancedCameraConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 218391)) {
            return (EnhancedCameraConfig) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 218391);
        }
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (EnhancedCameraConfig.class) {
                if (instance == null) {
                    instance = new EnhancedCameraConfig();
                }
            }
        }
        return instance;
    }

    private static void registerHornConfig(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect changeQuickRedirect = EnhancedCameraConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 9946493)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 9946493);
        } else if (context != null) {
            // The debug flag is read from the singleton, so it matches this call's value only when
            // applyConfig was invoked on getInstance().
            Horn.debug(context, "enhanced_camera_config", getInstance().isDebugEnabled());
            Horn.register("enhanced_camera_config", new HornCallback() { // from class: com.meituan.poi.camera.EnhancedCameraConfig.1
                @Override // com.meituan.android.common.horn.HornCallback
                public void onChanged(boolean success, String result) {
                    // Unsuccessful or empty updates are ignored. Each missing key falls back to
                    // true, so a payload of {"blurSwitch":false} turns blur off and re-enables
                    // every other switch.
                    if (success) {
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject json = new JSONObject(result);
                                EnhancedCameraConfig.getInstance().setAlgorithmEnabled(LocalAlgorithm.BLUR, json.optBoolean("blurSwitch", true));
                                EnhancedCameraConfig.getInstance().setAlgorithmEnabled(LocalAlgorithm.CLASSIFY, json.optBoolean("classifySwitch", true));
                                EnhancedCameraConfig.getInstance().setAlgorithmEnabled(LocalAlgorithm.REMARK, json.optBoolean("remarkSwitch", true));
                                EnhancedCameraConfig.getInstance().signBoardEnabled = json.optBoolean("signBoardSwitch", true);
                                EnhancedCameraConfig.getInstance().toastEnabled = json.optBoolean("toastSwitch", true);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }

    private void sendRequest() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = EnhancedCameraConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1315098)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1315098);
            return;
        }
        // Sends the current scene code as the mode, bizKey as the model path and debugEnabled as
        // the verbose flag, with channel 9, max size 1 and a timeout of 60000. No callback is
        // passed.
        CardScanner.getInstance().preloadModel(new RecognizeConfig.Builder().setChannel(9).setMode(this.sceneCode).setModelPath(this.bizKey).setMaxSize(1).setTimeoutMs(60000).setVerbose(this.debugEnabled).build(), null);
    }

    public void applyConfig(SdkConfig sdkConfig) {
        Object[] args = {sdkConfig};
        ChangeQuickRedirect changeQuickRedirect = EnhancedCameraConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7735858)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7735858);
            return;
        }
        // Fields are copied before sendRequest, which reads sceneCode, bizKey and debugEnabled,
        // and before registerHornConfig, which reads the debug flag. Reordering these steps would
        // send stale values.
        this.sceneCode = sdkConfig.getLimit();
        this.bizKey = sdkConfig.getTag();
        this.debugEnabled = sdkConfig.isEnableMetrics();
        this.cloudEnabled = sdkConfig.isEnableCache();
        sendRequest();
        registerHornConfig(sdkConfig.getContext());
    }

    public int getSceneCode() {
        return this.sceneCode;
    }

    public String getBizKey() {
        return this.bizKey;
    }

    public boolean isAlgorithmEnabled(LocalAlgorithm localAlgorithm) {
        Object[] args = {localAlgorithm};
        ChangeQuickRedirect changeQuickRedirect = EnhancedCameraConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14579860)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14579860)).booleanValue();
        }
        // Algorithms are enabled unless explicitly switched off
        return !Boolean.FALSE.equals(this.algorithmSwitches.get(localAlgorithm));
    }

    public String getModelName() {
        return this.modelName;
    }

    public String getModelDir() {
        return this.modelDir;
    }

    public boolean isDebugEnabled() {
        return this.debugEnabled;
    }

    /**
     * Whether the sign-board camera offers its sign position entrance.
     */
    public boolean isSignBoardEnabled() {
        return this.signBoardEnabled;
    }

    /**
     * Whether inspection failures are told to the user in a toast.
     */
    public boolean isToastEnabled() {
        return this.toastEnabled;
    }

    public boolean isWifiOnly() {
        return this.wifiOnly;
    }

    public boolean isCloudEnabled() {
        return this.cloudEnabled;
    }

    public boolean isForceUpdate() {
        return this.forceUpdate;
    }

    public void setAlgorithmEnabled(LocalAlgorithm localAlgorithm, boolean enabled) {
        Object[] args = {localAlgorithm, new Byte(enabled ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = EnhancedCameraConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5339552)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5339552);
        } else {
            // Overwrites any earlier switch for the same algorithm; isAlgorithmEnabled reads the
            // latest value.
            this.algorithmSwitches.put(localAlgorithm, Boolean.valueOf(enabled));
        }
    }

    public void setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setModelDir(String modelDir) {
        this.modelDir = modelDir;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}
