/*
 * Exposes a native camera view to React Native: each view is a FrameLayout container holding an
 * MCVideoRecordView, which props configure and three commands (takePhoto, startRecord, stopRecord)
 * drive. createViewInstance builds the container and, when an activity is present, the inner
 * camera view. Prop setters and commands then act on the videoView field and return early while it
 * is null. Photo and recording commands first request Camera and Storage permissions through the
 * MCContext, then report results to JavaScript as direct events addressed by the container's view
 * tag. parentView, videoView and the listener are manager fields, so each createViewInstance call
 * overwrites the references that later props, commands and events use.
 */
package com.meituan.doraemon.api.media.camera;

import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIBlock;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.basic.MCContext;
import com.meituan.doraemon.api.basic.MCContextManager;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.permission.IPermissionCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@ReactModule(name = MCReactVideoRecordViewManager.REACT_CLASS)
public class MCReactVideoRecordViewManager extends ViewGroupManager<FrameLayout> {

    public static final String REACT_CLASS = "MCReactCameraRecordView";
    /**
     * Integer ids that getCommandsMap publishes to JavaScript and receiveCommand switches on; the
     * values in both places must stay in sync.
     */
    public static final int COMMAND_TAKE_PHOTO = 0;
    public static final int COMMAND_START_RECORD = 1;
    public static final int COMMAND_STOP_RECORD = 2;
    /**
     * 30 * 1000 = 30000, passed as the limit argument to MCVideoRecordView.startRecord for every
     * recording.
     */
    public static final int RECORD_VEDIO_MAX_TIME = 30 * 1000;

    /**
     * Holds the most recently created container; every event reads its id when it fires, not when
     * it was registered.
     */
    public FrameLayout parentView;
    public MCVideoRecordView videoView;
    /**
     * True only while createViewInstance runs getCameraPermission, so the layout-update UIBlock is
     * not queued for the initial creation.
     */
    public boolean viewOnCreating;
    /**
     * Set lazily from the current activity by checkMCContextValide and then kept; it stays null
     * when no activity is attached. In that case file paths fall back to the cache dir and the
     * commands only log.
     */
    public MCContext mMCCtontext;

    /**
     * Built in addEventEmitters and handed to takePicture; it turns capture outcomes into
     * TakeCameraResultEvent.
     */
    public MCCameraManager.CapturePictureLister capturePictureLister;

    static {
        a.c(731333923776975790L);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @ReactProp(name = "sceneToken")
    public void setSceneToken(FrameLayout view, String mSceneToken) {
        // A prop that arrives while no camera view exists is dropped, not queued for later.
        if (videoView == null) { return; }
        videoView.mSceneToken = mSceneToken;
    }

    /**
     * Only "back" maps to camera id 0 and "front" to 1; any other value, including null or empty,
     * leaves the current camera unchanged.
     */
    @ReactProp(name = "devicePosition")
    public void setDevicePosition(FrameLayout view, String devicePosition) {
        if (videoView == null) { return; }
        if (!TextUtils.isEmpty(devicePosition)) {
            if ("back".equals(devicePosition)) {
                videoView.setCameraId(0);
            } else if ("front".equals(devicePosition)) {
                videoView.setCameraId(1);
            }
        }
    }

    @ReactProp(name = "flash")
    public void setFlash(FrameLayout view, String flash) {
        if (videoView == null) { return; }
        // The isEmpty check also keeps null out of the string switch, which would throw
        // NullPointerException; strings other than the four listed modes are ignored.
        if (!TextUtils.isEmpty(flash)) {
            switch (flash) {
                case "off":
                    videoView.setFlashMode("off");
                    break;
                case "on":
                    videoView.setFlashMode("on");
                    break;
                case "auto":
                    videoView.setFlashMode("auto");
                    break;
                case "torch":
                    videoView.setFlashMode("torch");
                    break;
            }
        }
    }

    @ReactProp(name = "mode")
    public void setMode(FrameLayout view, String mode) {}

    @ReactProp(name = "frameSize")
    public void setFrameSize(FrameLayout view, String frameSize) {
    }

    /**
     * Requests no permission here. It creates and attaches the camera view and, outside creation,
     * queues a UIBlock that pushes the container's current position and measured size into the
     * native hierarchy.
     */
    private void getCameraPermission(ReactContext reactContext) {
        initVideoView(reactContext);
        if (!viewOnCreating) {
            ((ReactContext) mMCCtontext.getContext()).getNativeModule(UIManagerModule.class).addUIBlock(new UIBlock() {
                @Override
                public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                    // The block does nothing when the container has no parent yet, since
                    // updateLayout needs the parent's id.
                    if (parentView.getParent() != null) {
                        nativeViewHierarchyManager
                                .updateLayout(((View) parentView.getParent()).getId(),
                                              parentView.getId(),
                                              (int) parentView.getX(),
                                              (int) parentView.getY(),
                                              parentView.getMeasuredWidth(),
                                              parentView.getMeasuredHeight());
                    }
                }
            });
        }
    }

    /**
     * Names the file by current time in milliseconds plus "_mc" via MCContext.getTempFilePath.
     * With no context, or a null or empty result, it falls back to the cache dir: at time 12345
     * that gives cacheDir + "/12345_rn".
     */
    private String getVideoFileName() {
        String filePath = null;
        if (mMCCtontext != null) {
            String videoTmpFileName = System.currentTimeMillis() + "_mc";
            filePath = mMCCtontext.getTempFilePath(videoTmpFileName);
        }
        if (TextUtils.isEmpty(filePath)) {
            //rn or fail
            String videoTmpFileName = System.currentTimeMillis() + "_rn";
            filePath = parentView.getContext().getCacheDir().getAbsolutePath() + File.separator + videoTmpFileName;
        }
        return filePath;
    }

    /**
     * Same scheme with a .jpg suffix. A null or empty path triggers the fallback, as for video.
     */
    private String getPhotoFileName() {
        String filePath = null;
        if (mMCCtontext != null) {
            String photoTmpFileName = System.currentTimeMillis() + "_mc.jpg";
            filePath = mMCCtontext.getTempFilePath(photoTmpFileName);
        }
        if (TextUtils.isEmpty(filePath)) {
            //rn or fail
            String photoTmpFileName = System.currentTimeMillis() + "_rn.jpg";
            filePath = parentView.getContext().getCacheDir().getAbsolutePath() + File.separator + photoTmpFileName;
        }
        return filePath;
    }

    //检测 MCContext 是否有效，为 camera 的初始化获取数据依赖
    private void checkMCContextValide(ReactContext reactContext) {
        // Resolved only once, so later calls keep the first context even if the activity changes.
        if (mMCCtontext == null) {
            if (reactContext != null && reactContext.hasCurrentActivity()) {
                mMCCtontext = MCContextManager.instance().get(reactContext.getCurrentActivity());
            }
        }
    }

    /**
     * Creates a fresh MCVideoRecordView on every call and inserts it at index 0 of parentView,
     * filling it. It then routes the camera's lifecycle callbacks to direct events on the
     * container's tag.
     */
    private void initVideoView(final ReactContext reactContext) {
        checkMCContextValide(reactContext);
        videoView = new MCVideoRecordView(reactContext, null);
        videoView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                               ViewGroup.LayoutParams.MATCH_PARENT));
        addView(parentView, videoView, 0);
        videoView.setOnCameraEventListener(new ICameraEventListener() {
            @Override
            public void onCameraInited(boolean result) {
                // The boolean result is not passed on, so JavaScript receives the same init event
                // whether initialisation succeeded or not.
                EventDispatcher eventDispatcher =
                        reactContext.getNativeModule(
                                UIManagerModule.class).getEventDispatcher();
                eventDispatcher.dispatchEvent(
                        new OnCameraInitedEvent(parentView.getId()));
            }

            @Override
            public void onCameraError() {
                EventDispatcher eventDispatcher = reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher();
                eventDispatcher.dispatchEvent(
                        new OnCameraErrorEvent(parentView.getId()
                        ));
            }

            @Override
            public void onCameraStop() {
                EventDispatcher eventDispatcher =
                        reactContext.getNativeModule(
                                UIManagerModule.class).getEventDispatcher();
                eventDispatcher.dispatchEvent(
                        new OnCameraStopEvent(parentView.getId()));
            }
        });
    }

    /**
     * Only calls exitRecord; the camera view stays attached to the container.
     */
    private void release() {
        if (videoView != null) {
            videoView.exitRecord();
        }
    }

    @Override
    @Nullable
    public Map<String, Integer> getCommandsMap() {
        // Keys are the command names JavaScript dispatches; each maps to the id matched in
        // receiveCommand.
        Map<String, Integer> map = MapBuilder.newHashMap();
        map.put("takePhoto", COMMAND_TAKE_PHOTO);
        map.put("startRecord", COMMAND_START_RECORD);
        map.put("stopRecord", COMMAND_STOP_RECORD);
        return map;
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Direct events use the event name as registrationName, so the JavaScript prop names equal
        // the names the events report, e.g. onBindInitDone and onBindError.
        Map<String, Object> map = new HashMap<>();
        map.put(OnCameraInitedEvent.EVENT_NAME, MapBuilder.<String, Object>of("registrationName", OnCameraInitedEvent.EVENT_NAME));
        map.put(OnCameraErrorEvent.EVENT_NAME, MapBuilder.<String, Object>of("registrationName", OnCameraErrorEvent.EVENT_NAME));
        map.put("onBindStop", MapBuilder.<String, Object>of("registrationName", "onBindStop"));
        map.put("onTakePhotoResult", MapBuilder.of("registrationName", "onTakePhotoResult"));
        map.put("onVideoRecordResult", MapBuilder.of("registrationName", "onVideoRecordResult"));
        return map;
    }

    @Override
    public void addEventEmitters(final ThemedReactContext reactContext, FrameLayout view) {
        super.addEventEmitters(reactContext, view);
        // React calls this after createViewInstance; the new listener replaces any earlier one,
        // and onStart does nothing.
        capturePictureLister = new MCCameraManager.CapturePictureLister() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResult(boolean isSuccess, String fileAbsolutePath) {
                // On failure the path is replaced by null, so JavaScript sees success only as a
                // non-null path.
                String t = MCContext.absoluteFilePathMaybeAddFileScheme(fileAbsolutePath);
                EventDispatcher eventDispatcher = reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher();
                eventDispatcher.dispatchEvent(
                        new TakeCameraResultEvent(parentView.getId(), isSuccess ? t : null)
                );
            }

            @Override
            public void onCancel() {
                EventDispatcher eventDispatcher = reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher();
                // A cancel is reported as the same event with a null path, indistinguishable in
                // JavaScript from a failed capture.
                eventDispatcher.dispatchEvent(
                        new TakeCameraResultEvent(parentView.getId(), null)
                );
            }
        };
    }

    @Override
    public FrameLayout createViewInstance(ThemedReactContext reactContext) {
        // The container is always created, but the camera view only when an activity exists;
        // otherwise videoView keeps whatever value an earlier instance set, possibly null.
        parentView = new FrameLayout(reactContext);
        if (reactContext.hasCurrentActivity()) {
            checkMCContextValide(reactContext);
            // Brackets the call so getCameraPermission skips its layout UIBlock during creation.
            viewOnCreating = true;
            getCameraPermission(reactContext);
            viewOnCreating = false;
        }
        return parentView;
    }

    @Override
    public void onDropViewInstance(FrameLayout view) {
        // Ignores the dropped view argument and releases whatever videoView the field currently
        // holds.
        release();
    }

    @Override
    public void receiveCommand(FrameLayout root, int commandId, @Nullable ReadableArray args) {
        // All commands are ignored, without any event, while no camera view exists.
        if (videoView == null) {
            return;
        }
        switch (commandId) {
            case COMMAND_TAKE_PHOTO:
                takePhoto(videoView, args);
                break;
            case COMMAND_START_RECORD:
                startRecord(videoView, args);
                break;
            case COMMAND_STOP_RECORD:
                stopRecord(videoView);
                break;
            default:
                // Unknown command ids are only logged.
                MCLog.codeLog("ReactVideoRecordViewManager", "cmd = " + commandId);
        }
    }

    private void takePhoto(final MCVideoRecordView videoView, ReadableArray readableArray) {
        // With null or empty args nothing happens and no event is sent. One element is the
        // permission description with quality "normal"; with two or more, element 0 is quality and
        // element 1 the description. For example ["high","msg"] gives quality "high"; further
        // elements are ignored.
        if (readableArray != null && readableArray.size() > 0) {
            String quality;
            String describeConfirm;
            if (readableArray.size() == 1) {
                quality = "normal";
                describeConfirm = readableArray.getString(0);
            } else {
                quality = readableArray.getString(0);
                describeConfirm = readableArray.getString(1);
            }
            // Resolves the MCContext from the camera view's context if it was not found at
            // creation.
            checkMCContextValide((ReactContext) videoView.getContext());
            if (mMCCtontext != null) {
                mMCCtontext.requestAPIPermissons("takePhoto", new String[]{"Camera", "Storage"},
                                                 describeConfirm, new IPermissionCallback() {
                            @Override
                            public void onGranted(String msg) {
                                MCCameraManager.TakePhotoAction action = new MCCameraManager.TakePhotoAction();
                                action.quality = quality;
                                // The path is built when permission is granted, so its timestamp
                                // is the grant time.
                                action.outputOriginPhotoPath = getPhotoFileName();
                                videoView.takePicture(action, capturePictureLister);
                            }

                            @Override
                            public void onDenied(int errorCode, String msg) {
                                // A denied permission is reported as onBindError, the same event
                                // as a camera error.
                                EventDispatcher eventDispatcher = ((ReactContext) videoView.getContext())
                                        .getNativeModule(UIManagerModule.class).getEventDispatcher();
                                eventDispatcher.dispatchEvent(
                                        new OnCameraErrorEvent(parentView.getId()
                                        ));
                            }
                        }
                                                );
            } else {
                // No event is dispatched here, so JavaScript gets no reply.
                MCLog.codeLog("MCReactCameraRecordView", "takePhoto error!");
            }

        }
    }

    private void startRecord(final MCVideoRecordView videoView, ReadableArray readableArray) {
        if (readableArray != null && readableArray.size() > 0) {
            // Element 0 is the description shown with the permission request.
            String describeConfirm = (readableArray.size() >= 1 ? readableArray.getString(0) : "");
            checkMCContextValide((ReactContext) videoView.getContext());
            // Unlike takePhoto, recording also requires the context's activity to be a
            // FragmentActivity.
            if (mMCCtontext != null && mMCCtontext.getActivity() instanceof FragmentActivity) {
                mMCCtontext.requestAPIPermissons("startRecord", new String[]{"Camera", "Storage"},
                                                 describeConfirm, new IPermissionCallback() {
                            @Override
                            public void onGranted(String msg) {
                                videoView.startRecord(getVideoFileName(), RECORD_VEDIO_MAX_TIME, new IRecordVideoListener() {
                                    @Override
                                    public void onRecordVideoStopped(String error, String path) {
                                        // Only the path is forwarded; the error string from the
                                        // recorder is not passed to JavaScript.
                                        EventDispatcher eventDispatcher = ((ReactContext) videoView.getContext())
                                                .getNativeModule(UIManagerModule.class).getEventDispatcher();
                                        eventDispatcher.dispatchEvent(
                                                new RecordVideoResultEvent(parentView.getId(), path)
                                        );
                                    }
                                });
                            }

                            @Override
                            public void onDenied(int errorCode, String msg) {
                                EventDispatcher eventDispatcher = ((ReactContext) videoView.getContext())
                                        .getNativeModule(UIManagerModule.class).getEventDispatcher();
                                eventDispatcher.dispatchEvent(
                                        new OnCameraErrorEvent(parentView.getId()
                                        ));
                            }
                        });
            } else {
                // No event is dispatched on this path either.
                MCLog.codeLog("MCReactCameraRecordView", "takePhoto error!");
            }

        }
    }

    /**
     * Runs without a permission check and emits whatever path stopRecord returns straight away,
     * even if no recording was started.
     */
    private void stopRecord(final MCVideoRecordView videoView) {
        String path = videoView.stopRecord();
        EventDispatcher eventDispatcher = ((ReactContext) videoView.getContext()).getNativeModule(UIManagerModule.class).getEventDispatcher();
        eventDispatcher.dispatchEvent(
                new RecordVideoResultEvent(parentView.getId(), path));
    }
}
