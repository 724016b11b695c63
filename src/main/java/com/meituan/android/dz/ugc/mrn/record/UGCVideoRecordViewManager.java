/*
 * Exposes the native recording view to React Native by creating UGCVideoRecordView instances and
 * mapping JS props and commands onto its methods. It also turns the view's record listener
 * callbacks into onRecordStarted, onRecordFinished and onError events. addEventEmitters installs
 * that listener with the UIManager's event dispatcher. A completed capture goes through
 * handleOnStop, which checks the file and either reports photo details at once or reads video
 * metadata and hands off to ThumbnailRunnable and ThumbnailCallback before reporting. Every event
 * leaves through the static dispatchEvent.
 */
package com.meituan.android.dz.ugc.mrn.record;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.meituan.android.dz.ugc.mrn.UGCMediaModule;
import com.meituan.android.mrn.utils.ConversionUtil;
import com.meituan.android.mrn.utils.UIThreadUtil;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.Map;

import unnamed.ImageUtils;
import unnamed.Logger16;
import unnamed.ReactStringEvent;

/**
 * <p>
 * 拍照视图
 * </p>
 */
@ReactModule(name = "UGCVideoRecordView")
public class UGCVideoRecordViewManager extends SimpleViewManager<UGCVideoRecordView> {

    static {
        a.c(1624574461079717065L);
    }

    /**
     * receiveCommand matches the literal 1 rather than this constant, so a changed value must also
     * be changed there.
     */
    public static final int COMMAND_Switch_Camera = 1;

    // Start recording.
    public static final int COMMAND_Start_Record = 2;

    // Stop recording.
    public static final int COMMAND_Stop_Record = 3;

    // Take a photo.
    public static final int COMMAND_Take_Picture = 4;

    // Perform the release of recording resources.
    public static final int COMMAND_Release = 5;

    // Perform focusing.
    public static final int COMMAND_Focus = 6;

    public static final int COMMAND_GET_ZOOM = 7;

    public static final int COMMAND_GET_EXPOSURE = 8;

    /**
     * Passed to every PatchProxy.isSupport check below, together with a per-method number. When
     * that check returns true, the arguments go to PatchProxy.accessDispatch and the method's own
     * body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Wraps the view id, event name and params in a ReactStringEvent and sends it. Any exception
     * is printed and swallowed, so callers such as the record listener and ThumbnailCallback never
     * see a dispatch failure. params may be null, as onStart passes.
     */
    public static void dispatchEvent(EventDispatcher dispatcher, int id, String type, WritableMap params) {
        if (PatchProxy.isSupport(new Object[]{dispatcher, new Integer(id), type, params}, null, changeQuickRedirect, 9239740)) {
            PatchProxy.accessDispatch(new Object[]{dispatcher, new Integer(id), type, params}, null, changeQuickRedirect, 9239740);
            return;
        }

        try {
            dispatcher.dispatchEvent(ReactStringEvent.obtain(id, type, params));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    @Nullable
    public Map<String, Integer> getCommandsMap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8024389))
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8024389);
        // Keys are the command names used from JS, and the values must match the literal case
        // numbers in receiveCommand.
        Map<String, Integer> map = MapBuilder.newHashMap();
        map.put("switchCamera", COMMAND_Switch_Camera);
        map.put("startRecord", COMMAND_Start_Record);
        map.put("stopRecord", COMMAND_Stop_Record);
        map.put("takePicture", COMMAND_Take_Picture);
        map.put("release", COMMAND_Release);
        map.put("focus", COMMAND_Focus);
        map.put("getZoom", COMMAND_GET_ZOOM);
        map.put("getExposure", COMMAND_GET_EXPOSURE);
        return map;
    }

    @Nullable
    @Override
    public Map getExportedCustomBubblingEventTypeConstants() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12419042))
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12419042);
        // Each event is registered for the bubbling phase under its own name, so JS receives it
        // through a prop of the same name, for example onRecordFinished.
        return MapBuilder
                .builder()
                .put("onRecordStarted", MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onRecordStarted")))
                .put("onRecordFinished", MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onRecordFinished")))
                .put("onError", MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onError")))
                .build();
    }

    /**
     * 录制结束
     */
    public void handleOnStop(EventDispatcher dispatcher, View view, String path, int type){
        if (PatchProxy.isSupport(new Object[]{dispatcher, view, path, new Integer(type)}, this, changeQuickRedirect, 7839114)) {
            PatchProxy.accessDispatch(new Object[]{dispatcher, view, path, new Integer(type)}, this, changeQuickRedirect, 7839114);
            return;
        }
        // The map is filled in stages: first the shared fields, then an error code, photo details
        // or video details. Exactly one event is sent per call.
        WritableMap map = Arguments.createMap();
        // A null path makes new File throw here, before the empty check; onComplete catches that
        // and reports code -1.
        map.putString("contentUrl", Uri.fromFile(new File(path)).toString());
        map.putString("fileName", path);
        // Type 1 takes the photo branch below and is reported to JS as 0, while every other type
        // is reported as 1. This is the same inversion that setShootMode applies.
        map.putInt("type", type == 1 ? 0 : 1);
        // File.length() returns 0 for a missing file as well, so both a missing and an empty
        // capture end here with code -3.
        if (TextUtils.isEmpty(path) || new File(path).length() <= 0) {
            Logger16.getInstance().e(UGCVideoRecordViewManager.class, "onError, 拍摄失败, 文件size=0, " + path);
            map.putString("code", "-3");
            map.putString("message", "拍摄失败，请使用系统相机拍摄");
            dispatchEvent(dispatcher, view.getId(), "onError", map);
            return;
        }
        if (type == 1) {
            int[] imageSize = ImageUtils.getImageSize(path);
            // A null result or a width of -1 means the size could not be read, and the event is
            // then sent without width and height.
            if (imageSize != null && imageSize[0] != -1) {
                map.putInt("width", imageSize[0]);
                map.putInt("height", imageSize[1]);
            }
            map.putInt("orientation", 0);
            // Bytes divided by 1,048,576 give megabytes; for example, 3,145,728 bytes becomes 3.0.
            map.putDouble("fileSize", new File(path).length() / 1.048576E06);
            dispatchEvent(dispatcher, view.getId(), "onRecordFinished", map);
            return;
        }
        UGCMediaModule.MediaMetaInfo videoInfo = UGCMediaModule.getVideoInfo(view.getContext(), path);
        // A duration of -1 or a width of zero or less means the video metadata is unusable, which
        // is reported as code -2.
        if (videoInfo.getDurationInt() == -1 || videoInfo.getWidth() <= 0) {
            Logger16.getInstance().e(UGCVideoRecordViewManager.class, "onError, 拍摄视频失败, " + path + ", " + videoInfo);
            map.putString("code", "-2");
            map.putString("message", "拍摄视频失败，请使用系统相机拍摄");
            dispatchEvent(dispatcher, view.getId(), "onError", map);
            return;
        }

        map.putInt("videoDuration", videoInfo.getDurationInt());
        map.putInt("videoBitRate", videoInfo.getBitRate());
        map.putInt("width", videoInfo.getWidth());
        map.putInt("height", videoInfo.getHeight());
        map.putInt("orientation", videoInfo.getRotation());
        // Uses the same megabyte conversion as the photo branch.
        map.putDouble("fileSize", videoInfo.getFileSize() / 1.048576E06);
        // onRecordFinished for a video is not sent here. ThumbnailRunnable starts the frame grab
        // on the UI thread, and ThumbnailCallback then sends onRecordFinished with videoThumbPath,
        // or onError, using this same map.
        UIThreadUtil.runOnUiThread(new ThumbnailRunnable(this, view, path, map, dispatcher));
    }

    @Override
    public void addEventEmitters(@NonNull ThemedReactContext reactContext, @NonNull final UGCVideoRecordView view) {
        if (PatchProxy.isSupport(new Object[]{reactContext, view}, this, changeQuickRedirect, 14384917)) {
            PatchProxy.accessDispatch(new Object[]{reactContext, view}, this, changeQuickRedirect, 14384917);
            return;
        }
        // The dispatcher is looked up once per view and captured by the listener, so every event
        // from this view goes through it.
        final EventDispatcher dispatcher = reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher();
        view.setRecordListener(new UGCVideoRecordView.RecordListener() {
            @Override
            public void onStart() {
                dispatchEvent(dispatcher, view.getId(), "onRecordStarted", null);
            }

            @Override
            public void onError(int code, String message) {
                Logger16.getInstance().e(UGCVideoRecordViewManager.class, "onError, code=" + code + ", " + message);
                WritableMap map = Arguments.createMap();
                // The int code is sent as a string so this payload matches the string codes that
                // handleOnStop and ThumbnailCallback send.
                map.putString("code", "" + code);
                map.putString("message", message);
                dispatchEvent(dispatcher, view.getId(), "onError", map);
            }

            @Override
            public void onComplete(String path, int type) {
                // Any exception thrown while building the result becomes an onError with code -1
                // and the exception message.
                try {
                    handleOnStop(dispatcher, view, path, type);
                } catch (Exception e) {
                    Logger16.getInstance().e(UGCVideoRecordViewManager.class, "onStopped fail " + e.getMessage() + ", " + path);
                    WritableMap map = Arguments.createMap();
                    map.putString("code", "-1");
                    map.putString("message", e.getMessage());
                    dispatchEvent(dispatcher, view.getId(), "onError", map);
                }
            }
        });
    }

    @NonNull
    @Override
    public UGCVideoRecordView createViewInstance(@NonNull ThemedReactContext reactContext) {
        // The view is built on the React context's current Activity rather than on the context
        // itself.
        return PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, 172155) ?
                (UGCVideoRecordView) PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, 172155) : new UGCVideoRecordView(reactContext.getCurrentActivity());
    }

    @Override
    public void receiveCommand(@NonNull final UGCVideoRecordView root, int commandId, @Nullable ReadableArray args) {
        if (PatchProxy.isSupport(new Object[]{root, new Integer(commandId), args}, this, changeQuickRedirect, 11384201)) {
            PatchProxy.accessDispatch(new Object[]{root, new Integer(commandId), args}, this, changeQuickRedirect, 11384201);
            return;
        }
        // Cases use literal numbers that mirror the COMMAND constants. Ids with no case, including
        // 7 and 8 from getCommandsMap, fall to default and do nothing.
        switch (commandId) {
            case 1:
                root.switchCamera();
                return;
            case 2:
                root.start();
                return;
            case 3:
                root.stopRecording();
                return;
            case 4:
                root.takePhoto();
                return;
            case 5:
                root.release();
                return;
            case 6:
                // Focus needs a non-null first argument, and without one the command is ignored.
                // The x and y entries of the converted map are cast to Double.
                if (args != null && !args.isNull(0)) {
                    Map map = ConversionUtil.toMap(args.getMap(0));
                    root.focusAt((Double) map.get("x"), (Double) map.get("y"));
                    return;
                }
                return;
            default:
                return;
        }
    }

    @NonNull
    @Override
    public String getName() {
        // Returns the same name as the @ReactModule annotation, which is the name JS uses for this
        // component.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4250078) ?
                (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4250078) : "UGCVideoRecordView";
    }

    @ReactProp(name = "canvasType")
    public void setCanvasType(UGCVideoRecordView view, int type) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(type)}, this, changeQuickRedirect, 6376735)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(type)}, this, changeQuickRedirect, 6376735);
        } else {
            // The canvasType value is passed to setAspectType unchanged.
            view.setAspectType(type);
        }
    }


    @ReactProp(name = "sceneToken")
    public void setSceneToken(UGCVideoRecordView view, String sceneToken) {
        if (PatchProxy.isSupport(new Object[]{view, sceneToken}, this, changeQuickRedirect, 2836442)) {
            PatchProxy.accessDispatch(new Object[]{view, sceneToken}, this, changeQuickRedirect, 2836442);
        } else {
            view.setSceneToken(sceneToken);
        }
    }

    @ReactProp(name = "shootMode")
    public void setShootMode(UGCVideoRecordView view, int mode) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(mode)}, this, changeQuickRedirect, 8772695)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(mode)}, this, changeQuickRedirect, 8772695);
        } else {
            // A shootMode of 1 becomes shooting mode 0 and any other value becomes 1; for example,
            // shootMode 2 gives 1.
            view.setShootingMode(mode == 1 ? 0 : 1);
        }
    }


    @ReactProp(name = "zoom")
    public void setZoom(UGCVideoRecordView view, float zoom) {
        if (PatchProxy.isSupport(new Object[]{view, new Float(zoom)}, this, changeQuickRedirect, 8941997)) {
            PatchProxy.accessDispatch(new Object[]{view, new Float(zoom)}, this, changeQuickRedirect, 8941997);
        } else {
            // The zoom prop is forwarded to the view unchanged as a float.
            view.setZoom(zoom);
        }
    }
}
