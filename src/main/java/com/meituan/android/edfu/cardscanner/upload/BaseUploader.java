/*
 * Provides the shared lifecycle and upload filter for frame uploaders. start registers a listener
 * for the remote "cardscanner_upload_image" configuration and creates the CvLogMonitor, and the
 * listener fills config from the entry keyed by the recognize config's file name and type.
 * Subclasses pass each recognition outcome to shouldUpload, which checks config against the scene
 * from getScene and the success flag. Accepted frames then go to upload or uploadDirectly, both of
 * which forward to the monitor, so start must run before either, and stop clears the monitor.
 */
package com.meituan.android.edfu.cardscanner.upload;

import android.text.TextUtils;

import com.dianping.nvnetwork.NVGlobal;
import com.google.gson.Gson;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.edfu.cardscanner.ScannerConstants;
import com.meituan.android.edfu.cardscanner.config.RecognizeConfig;
import com.meituan.android.edfu.cardscanner.constants.UploadTypeNames;
import com.meituan.android.edfu.cardscanner.utils.LogUtils2;
import com.meituan.android.edfu.cvlog.monitor.CvLogMonitor;
import com.meituan.android.edfu.cvlog.monitor.config.CvLogConfigBuilder;
import com.meituan.android.edfu.edfucamera.argorithm.RawImage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public abstract class BaseUploader<T> implements Uploader<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Simple name of the runtime class, so log lines from a subclass carry, for example,
     * "ScanUploader" rather than this base class name.
     */
    public String tag;
    public RecognizeConfig cardConfig;
    /**
     * Remote upload settings; null until the listener parses a matching entry, and shouldUpload
     * returns false while it is null.
     */
    public UploadConfig config;
    /**
     * Created in start and set to null in stop; upload and uploadDirectly call it without a check.
     */
    public CvLogMonitor monitor;

    public BaseUploader(RecognizeConfig pCardConfig) {
        Object[] args = {pCardConfig};
        // When a patch redirect is installed and reports support for this method, the call is
        // dispatched to it and the rest of the body is skipped; the other methods open with the
        // same guard.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2548602)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2548602);
            return;
        }
        tag = this.getClass().getSimpleName();
        cardConfig = pCardConfig;
    }

    private void registerConfigListener() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5460852)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5460852);
            return;
        }
        // Debug mode for this Horn key follows the recognize config's debug flag.
        Horn.debug(ScannerConstants.TAG, "cardscanner_upload_image", cardConfig.isDebug());
        Horn.register("cardscanner_upload_image"
                , (enable, pConfigData) -> {
                    Object[] callbackArgs = {Byte.valueOf(enable ? (byte) 1 : (byte) 0), pConfigData};
                    if (PatchProxy.isSupport(callbackArgs, this, changeQuickRedirect, 5450935)) {
                        PatchProxy.accessDispatch(callbackArgs, this, changeQuickRedirect, 5450935);
                        return;
                    }
                    LogUtils2.logPrefixed(tag, "receive horn data:" + pConfigData);
                    // An empty payload leaves the current config untouched.
                    if (TextUtils.isEmpty(pConfigData)) {
                        return;
                    }
                    try {
                        JSONObject root = new JSONObject(pConfigData);
                        JSONObject configs = root.getJSONObject("config");
                        String key = getConfigKey();
                        // Without an entry for this uploader's key, the previous config is kept.
                        if (!configs.has(key)) return;
                        // The entry is itself a JSON string, parsed a second time by Gson into
                        // UploadConfig.
                        config = new Gson().fromJson(configs.getString(key), UploadConfig.class);
                        LogUtils2.logPrefixed(tag, "config:" + String.valueOf(config));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    private String getConfigKey() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2793394)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2793394);
        }
        // Joins file name and type with an underscore, e.g. file name "a" and type 3 give "a_3".
        return cardConfig.getFileName() + "_" + cardConfig.getType();
    }

    private void initMonitor() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5823100)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5823100);
            return;
        }
        monitor = CvLogMonitor.getInstance(ScannerConstants.TAG);
        // The tag names the card type through UploadTypeNames, and reporting is switched off in
        // this monitor config.
        monitor.setConfig(new CvLogConfigBuilder()
                .setUid(String.valueOf(NVGlobal.getUid()))
                .setTag("cardscanner_" + UploadTypeNames.nameOf(cardConfig.getType()))
                .setReportEnabled(false)
                .build());
    }

    @Override
    public void start() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3715439)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3715439);
            return;
        }
        LogUtils2.logPrefixed(tag, "start");
        registerConfigListener();
        initMonitor();
    }

    @Override
    public void stop() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1847435)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1847435);
            return;
        }
        LogUtils2.logPrefixed(tag, "stop");
        // After this, monitor is null, so start must run again before any further upload call.
        monitor.stop();
        monitor = null;
    }

    public void uploadDirectly(RawImage pImage, Object pMsg) {
        Object[] args = {pImage, pMsg};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7014252)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7014252);
            return;
        }
        LogUtils2.logPrefixed(tag, "upload directly");
        monitor.uploadDirectly(pImage, pMsg);
    }

    public void upload(RawImage pImage, Object pMsg) {
        Object[] args = {pImage, pMsg};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2466733)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2466733);
            return;
        }
        LogUtils2.logPrefixed(tag, "upload");
        monitor.upload(pImage, pMsg);
    }

    public boolean shouldUpload(boolean pResult) {
        Object[] args = {Byte.valueOf(pResult ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7405667)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7405667);
        }
        // No remote settings means no upload.
        if (config == null) return false;
        // Scenes other than "scan" and "photo" skip this per-scene switch and go straight to the
        // condition check.
        if (TextUtils.equals(getScene(), "scan")) {
            if (!config.scan) return false;
        } else if (TextUtils.equals(getScene(), "photo")) {
            if (!config.photo) return false;
        }
        // condition 0 uploads only failures, 1 only successes and 2 both; e.g. condition 1 with
        // pResult false returns false, and any other condition value returns false for both
        // outcomes.
        if (pResult) {
            return config.condition == 1 || config.condition == 2;
        } else {
            return config.condition == 0 || config.condition == 2;
        }
    }

    /**
     * Scene name matched against the per-scene switches in shouldUpload.
     */
    public abstract String getScene();

}
