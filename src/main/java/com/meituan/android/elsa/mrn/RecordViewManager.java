/*
 * Exposes a camera recording view to React Native under the name EdfuVideoRecordMRNView. Each
 * method marked EdfuMRNFunction receives the target view and, where it takes arguments, reads them
 * from a ReadableMap through JsonStringReader. It then builds an Elsa bean (ElsaEffectInfo,
 * ElsaModel or ElsaInitConfig) or a plain value and forwards it to the view. setConfig also writes
 * static ElsaGlobalConfig fields, so those values are shared by every view in the process rather
 * than held per view.
 */
package com.meituan.android.elsa.mrn;

import android.support.annotation.NonNull;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.meituan.elsa.bean.config.ElsaInitConfig;
import com.meituan.elsa.bean.effect.ElsaEffectInfo;
import com.meituan.elsa.bean.effect.ElsaModel;

import unnamed.ElsaGlobalConfig;
import unnamed.EnvironmentUtils;
import unnamed.JsonStringReader;

/**
 * MRN通用录制View管理
 */
@ReactModule(name = "EdfuVideoRecordMRNView")
public class RecordViewManager extends EdfuBaseMRNViewManager<MRNElsaRecordView> {

    static {
        com.meituan.android.paladin.a.c(-2594537539499705451L);
    }

    public RecordViewManager(Class<MRNElsaRecordView> viewClass) {
        super(viewClass);
    }


    @EdfuMRNFunction
    public void cancelRecord(MRNElsaRecordView elsaRecordView) {

        elsaRecordView.cancelRecord();
    }


    @EdfuMRNFunction
    public void clearMusic(MRNElsaRecordView elsaRecordView) {
        elsaRecordView.clearMusic();
    }

    @Override
    public String[] getCallbackFunctions() {
        // Builds a new array on each call with four event names; the last one reports brightness
        // changes and has no comment of its own.
        return new String[]{
                //录制完成回调
                "onRecordComplete",
                //录制开始回调
                "onRecordStarted",
                //摄像头配置成功回调
                "onCameraReady",
                "onScreenBrightnessChanged"
        };
    }

    @EdfuMRNFunction
    public void deleteFilter(MRNElsaRecordView elsaRecordView, ReadableMap params) {
        // Only shaderId is filled in, so removal is matched by shader id alone, unlike setFilter,
        // which sets only a resource path.
        ElsaEffectInfo info = new ElsaEffectInfo();
        info.shaderId = JsonStringReader.getString(params, "shaderId");
        elsaRecordView.removeEffect(info);
    }

    @EdfuMRNFunction
    public void pauseMusic(MRNElsaRecordView elsaRecordView) {
        elsaRecordView.pauseMusic();
    }


    @EdfuMRNFunction
    public void release(MRNElsaRecordView elsaRecordView) {
        // Calls destroyView, so this is the JS side's way to tear the native view down.
        elsaRecordView.destroyView();
    }

    @EdfuMRNFunction
    public void resumeMusic(MRNElsaRecordView elsaRecordView) {
        elsaRecordView.resumeMusic();
    }


    @EdfuMRNFunction
    public void seekMusic(MRNElsaRecordView elsaRecordView, Object time) {
        // The time arrives wrapped in an array and only its first element is used, so [2.5] seeks
        // to 2.5f. Any other argument type is ignored without error.
        if (time instanceof ReadableArray) {
            double finalValue = ((ReadableArray) time).getDouble(0);
            elsaRecordView.seekMusic((float) finalValue);
        }
    }


    @EdfuMRNFunction
    public void setCameraExposureBias(MRNElsaRecordView elsaRecordView, ReadableMap params) {
        int bias = JsonStringReader.getInt(params, "exposureBias");
        elsaRecordView.setExposureValue(bias);

    }

    @EdfuMRNFunction
    public void setCameraFocusPoint(MRNElsaRecordView elsaRecordView, ReadableMap params) {
        // Coordinates are read as doubles and narrowed to float; no range check happens here, so
        // whatever scale JS sends is passed straight on.
        double x = JsonStringReader.getDouble(params, "x");
        double y = JsonStringReader.getDouble(params, "y");
        elsaRecordView.setFocusArea((float) x, (float) y);
    }

    @EdfuMRNFunction
    public void setConfig(MRNElsaRecordView elsaRecordView, ReadableMap params) {
        // These three values go into static globals before the builder reads them back, so a later
        // call on any view replaces them for all views.
        ElsaGlobalConfig.appId = JsonStringReader.getString(params, "appId");
        ElsaGlobalConfig.cameraPrivacyToken = JsonStringReader.getString(params, "cameraPrivacyToken");
        ElsaGlobalConfig.audioPrivacyToken = JsonStringReader.getString(params, "audioPrivacyToken");
        String businessId = JsonStringReader.getString(params, "businessId");
        // Camera facing defaults to 1 when the key is absent.
        int facing = JsonStringReader.optInt(params, "camera", 1);
        // Only when the key is present is the value, given in seconds, stored in milliseconds,
        // e.g. 3 becomes 3000. Otherwise the earlier global value stays.
        if (params.hasKey("imageDisplayTime"))
            ElsaGlobalConfig.imageDisplayTime = JsonStringReader.getInt(params, "imageDisplayTime") * 1000;
        ElsaInitConfig.Builder builder = new ElsaInitConfig.Builder();
        // The app id is parsed as an integer, so a non-numeric string makes Integer.valueOf throw
        // NumberFormatException and no config reaches the view.
        builder.setAppId(Integer.valueOf(ElsaGlobalConfig.appId));
        builder.setBusinessId(businessId);
        builder.setCameraToken(ElsaGlobalConfig.cameraPrivacyToken);
        builder.setAudioToken(ElsaGlobalConfig.audioPrivacyToken);
        //log逻辑，是否上报log
        builder.setLogLevel(JsonStringReader.optInt(params, "elsaLog", 1));
        // 是否为调试版本
        builder.setDebug(EnvironmentUtils.isOffline());
        builder.setCameraFacing(facing);
        // Camera quality is fixed at 5 and cannot be set from JS.
        builder.setCameraQuality(5);
        elsaRecordView.setInitConfig(builder.build());
    }

    @EdfuMRNFunction
    public void setFilter(MRNElsaRecordView elsaRecordView, ReadableMap params) {
        ElsaEffectInfo info = new ElsaEffectInfo();
        info.resourcePath = JsonStringReader.getString(params, "path");
        elsaRecordView.addEffect(info);
    }


    @EdfuMRNFunction
    public void setModel(MRNElsaRecordView elsaRecordView, ReadableMap params) {
        ElsaModel model = new ElsaModel();
        model.modelPath = JsonStringReader.getString(params, "path");
        // The model type is an int passed through unchanged; its meaning is set by ElsaModel's
        // consumer, not here.
        model.modelType = JsonStringReader.getInt(params, "type");
        elsaRecordView.setModel(model);
    }

    @EdfuMRNFunction
    public void setMusic(MRNElsaRecordView elsaRecordView, ReadableMap params) {
        ElsaEffectInfo info = new ElsaEffectInfo();
        info.resourcePath = JsonStringReader.getString(params, "path");
        // Looping is on only when isLoop is exactly 1; 0, 2 or any other int plays once.
        elsaRecordView.setMusic(info, JsonStringReader.getInt(params, "isLoop") == 1);
    }


    @EdfuMRNFunction
    public void setPinchCameraZoomFactor(MRNElsaRecordView elsaRecordView, ReadableMap params) {
        double zoom = JsonStringReader.getDouble(params, "zoomFactor");
        elsaRecordView.setZoomRatio((float) zoom);
    }

    @EdfuMRNFunction
    public void setScreenBrightness(MRNElsaRecordView elsaRecordView, ReadableMap params) {
        // The key is read exactly as spelled, "brightNess", so JS must send that casing.
        float screenBrightness = (float) JsonStringReader.getDouble(params, "brightNess");
        elsaRecordView.setScreenBrightness(screenBrightness);
    }

    @EdfuMRNFunction
    public void startFlash(MRNElsaRecordView elsaRecordView, ReadableMap params) {
        int flashMode = JsonStringReader.getInt(params, "flashMode");
        elsaRecordView.setFlashMode(flashMode);
    }

    @EdfuMRNFunction
    public void startMusic(MRNElsaRecordView elsaRecordView) {
        elsaRecordView.startMusic();
    }

    @EdfuMRNFunction
    public void startPreview(MRNElsaRecordView elsaRecordView) {
        elsaRecordView.startPreview();
    }

    @EdfuMRNFunction
    public void startRecord(MRNElsaRecordView elsaRecordView, ReadableMap params) {

        boolean needAudio = JsonStringReader.getBoolean(params, "needAudio");
        float recordSpeed = (float) JsonStringReader.getDouble(params, "recordSpeed");
        // A zero speed, as when JS sends 0, is replaced by normal speed 1.0f so the recording is
        // not given a zero rate.
        if (recordSpeed == 0) recordSpeed = 1.0f;
        //视频录制路径。
        String videoPath = JsonStringReader.getString(params, "recordPath");
        //录制视频方向。
        int videoOrientation = JsonStringReader.optInt(params, "videoOrientation", 0);
        boolean needVideoExtraInfo = JsonStringReader.optBoolean(params, "needVideoExtraInfo", false);
        elsaRecordView.startRecord(needAudio, recordSpeed, videoPath, videoOrientation, needVideoExtraInfo);
    }

    @EdfuMRNFunction
    public void stopMusic(MRNElsaRecordView elsaRecordView) {
        elsaRecordView.stopMusic();
    }

    @EdfuMRNFunction
    public void stopPreview(MRNElsaRecordView elsaRecordView) {
        elsaRecordView.stopPreview();
    }

    @EdfuMRNFunction
    public void stopRecord(MRNElsaRecordView elsaRecordView) {
        elsaRecordView.stopRecord();
    }

    @EdfuMRNFunction
    public void switchCamera(MRNElsaRecordView elsaRecordView) {
        elsaRecordView.switchCamera();
    }

    @Override
    @NonNull
    public MRNElsaRecordView createViewInstance(@NonNull ThemedReactContext reactContext) {
        // The themed context goes both to the constructor and to setReactContext, so the view
        // keeps its own reference for later use.
        MRNElsaRecordView elsaRecordView = new MRNElsaRecordView(reactContext);
        elsaRecordView.setReactContext(reactContext);
        return elsaRecordView;
    }

    @EdfuMRNFunction
    public void updateFilterParam(MRNElsaRecordView elsaRecordView, ReadableMap params) {
        // Unlike deleteFilter, this fills shaderId, the parameter name from "key" and a float
        // value, which together address one parameter of one effect.
        ElsaEffectInfo info = new ElsaEffectInfo();
        info.paramValue = (float) JsonStringReader.getDouble(params, "value");
        info.shaderId = JsonStringReader.getString(params, "shaderId");
        info.paramName = JsonStringReader.getString(params, "key");
        elsaRecordView.setEffect(info);
    }
}
