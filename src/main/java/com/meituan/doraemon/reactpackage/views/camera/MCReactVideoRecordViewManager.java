/*
 * Exposes a camera preview to React Native as a FrameLayout container. Once camera permission is
 * granted, an MCVideoRecordView is inserted into that container. createViewInstance builds the
 * container and asks for permission, and the grant callback runs initVideoView, which adds the
 * preview and forwards its init, error and stop callbacks as events tagged with the container's
 * id. JS commands arrive in receiveCommand and go to takePhoto, startRecord or stopRecord, each of
 * which requests its own permissions and reports results as events. parentView is replaced by each
 * createViewInstance call and videoView by each permission grant, and both are shared by all later
 * props, commands and callbacks.
 */
package com.meituan.doraemon.reactpackage.views.camera;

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
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.media.camera.ICameraEventListener;
import com.meituan.doraemon.api.media.camera.IRecordVideoListener;
import com.meituan.doraemon.media.camera.MCCameraManager;
import com.meituan.doraemon.media.camera.MCVideoRecordView;
import com.meituan.doraemon.modules.basic.MCContext;
import com.meituan.doraemon.modules.basic.MCContextManager;
import com.meituan.doraemon.api.permission.IPermissionCallback;
import com.meituan.doraemon.permission.internal.PermissionRegisterHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers the manager under REACT_CLASS, the same name getName returns to JS.
 */
@ReactModule(name = MCReactVideoRecordViewManager.REACT_CLASS)
public class MCReactVideoRecordViewManager extends ViewGroupManager<FrameLayout> {

    protected static final String REACT_CLASS = "MCReactCameraRecordView";
    /**
     * Passed to MCVideoRecordView.startRecord as the recording limit for every recording started
     * here.
     */
    protected static final int RECORD_VEDIO_MAX_TIME = 30000;
    /**
     * Command ids must stay in step with the names in getCommandsMap and the cases in
     * receiveCommand.
     */
    protected static final int COMMAND_TAKE_PHOTO = 0;
    protected static final int COMMAND_START_RECORD = 1;
    protected static final int COMMAND_STOP_RECORD = 2;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Is true only while getCameraPermission runs inside createViewInstance. A grant callback that
     * fires synchronously during creation sees true and does not queue the extra layout update; a
     * later grant sees false.
     */
    private boolean viewOnCreating;
    /**
     * Container handed to React. Every dispatched event uses its id, read when the event fires, so
     * events follow the most recently created container.
     */
    private FrameLayout parentView;
    /**
     * Built in addEventEmitters and passed to every takePicture call. Photo results reach JS only
     * through this listener.
     */
    private MCCameraManager.CapturePictureLister capturePictureLister;
    /**
     * Stays null until camera permission is granted. While it is null, props, flash,
     * devicePosition and all commands are dropped.
     */
    private MCVideoRecordView videoView;
    /**
     * Filled lazily by checkMCContextValide and never cleared, so the first context found is kept
     * for the manager's lifetime.
     */
    private MCContext mMCCtontext;

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public FrameLayout createViewInstance(ThemedReactContext reactContext) {
        // When a patch is registered for this method, PatchProxy runs it and returns its result,
        // and the body below is skipped. The same guard opens the other methods here.
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "4cd1442fedf53df8c44b133cc289df83", 4611686018427387904L)) {
            return (FrameLayout) PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "4cd1442fedf53df8c44b133cc289df83");
        }
        // The container is created first so React always gets a view back, even when there is no
        // activity or permission yet.
        parentView = new FrameLayout(reactContext);
        // Without a current activity no MCContext can be looked up, so no permission is requested
        // and the container stays empty.
        if (reactContext.hasCurrentActivity()) {
            checkMCContextValide(reactContext);
            // The flag brackets the permission request so a synchronous grant can tell that it
            // happened during creation.
            viewOnCreating = true;
            getCameraPermission(reactContext);
            viewOnCreating = false;
        }
        return parentView;
    }

    @Override
    public void addEventEmitters(final ThemedReactContext reactContext, final FrameLayout view) {
        if (PatchProxy.isSupport(new Object[]{reactContext, view}, this, changeQuickRedirect, false, "a54be14625fb9a6049684f6da241e975", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{reactContext, view}, this, changeQuickRedirect, false, "a54be14625fb9a6049684f6da241e975");
            return;
        }
        super.addEventEmitters(reactContext, view);
        // Built once per view; it turns photo results into TakeCameraResultEvent on the current
        // parentView.
        capturePictureLister = new MCCameraManager.CapturePictureLister() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(boolean success, final String imgPath) {
                if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), imgPath}, this, changeQuickRedirect, false, "325a271189f0ffe7b24740fdbd1ab427", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), imgPath}, this, changeQuickRedirect, false, "325a271189f0ffe7b24740fdbd1ab427");
                    return;
                }
                // Success and failure send the same event type. For example, success=false with
                // any imgPath sends a null path, and success=true sends imgPath unchanged.
                reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(new TakeCameraResultEvent(parentView.getId(), !success ? null : imgPath));
            }

            @Override
            public void onCancel() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "550ac138ef5f5b4ffc71784784a3224c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "550ac138ef5f5b4ffc71784784a3224c");
                    return;
                }
                // A cancelled capture is reported exactly like a failed one, as a null path.
                reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(new TakeCameraResultEvent(parentView.getId(), null));
            }

            @Override
            public void onStart() {
                // Nothing is reported when the capture starts.
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c4bdcfb5d2615fdcd666f2340100aba8", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c4bdcfb5d2615fdcd666f2340100aba8");
                    return;
                }
            }
        };
    }

    @Override
    public void onDropViewInstance(FrameLayout view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "406e85fe3f6bbdcd661a2698834097f2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "406e85fe3f6bbdcd661a2698834097f2");
            return;
        }
        // This only calls exitRecord on the dropped view's preview. The preview is not removed
        // from the FrameLayout here.
        for (int i = 0; i < view.getChildCount(); i++) {
            // Only MCVideoRecordView children get exitRecord. Other children are left untouched.
            if (view.getChildAt(i) instanceof MCVideoRecordView) {
                ((MCVideoRecordView) view.getChildAt(i)).exitRecord();
            }
        }
    }

    @Override
    public Map<String, Integer> getCommandsMap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "083a080041331e5c83ff6ac3292f9ec8", 4611686018427387904L)) {
            return (Map<String, Integer>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "083a080041331e5c83ff6ac3292f9ec8");
        }
        // These keys are the names JS uses to dispatch commands, and each maps to the id that
        // receiveCommand switches on.
        Map<String, Integer> map = MapBuilder.newHashMap();
        map.put("takePhoto", COMMAND_TAKE_PHOTO);
        map.put("startRecord", COMMAND_START_RECORD);
        map.put("stopRecord", COMMAND_STOP_RECORD);
        return map;
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3a9a04d73561f2a2919ca94e5880970e", 4611686018427387904L)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3a9a04d73561f2a2919ca94e5880970e");
        }
        // Each event is exported as a direct event whose registrationName equals its key, so the
        // JS prop has the same name as the event.
        Map<String, Object> map = new HashMap<>();
        map.put("onBindInitDone", MapBuilder.of("registrationName", "onBindInitDone"));
        map.put("onBindError", MapBuilder.of("registrationName", "onBindError"));
        map.put("onBindStop", MapBuilder.of("registrationName", "onBindStop"));
        map.put("onTakePhotoResult", MapBuilder.of("registrationName", "onTakePhotoResult"));
        map.put("onVideoRecordResult", MapBuilder.of("registrationName", "onVideoRecordResult"));
        return map;
    }

    /**
     * The mode prop is accepted but has no effect.
     */
    @ReactProp(name = "mode")
    public void setMode(FrameLayout view, String mode) {
    }

    /**
     * The frameSize prop is accepted but has no effect.
     */
    @ReactProp(name = "frameSize")
    public void setFrameSize(FrameLayout view, String frameSize) {
    }

    @ReactProp(name = "devicePosition")
    public void setDevicePosition(FrameLayout view, String devicePosition) {
        if (PatchProxy.isSupport(new Object[]{view, devicePosition}, this, changeQuickRedirect, false, "e53aebe002fa27fb26103f145a73141f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, devicePosition}, this, changeQuickRedirect, false, "e53aebe002fa27fb26103f145a73141f");
            return;
        }
        // A value that arrives before the preview exists is dropped, not stored. It takes effect
        // only if JS sends it again after permission is granted.
        if (videoView == null) {
            return;
        }
        if (!TextUtils.isEmpty(devicePosition)) {
            // "back" selects camera id 0 and "front" selects 1. Any other non-empty string leaves
            // the current camera unchanged.
            if ("back".equals(devicePosition)) {
                videoView.setCameraId(0);
            } else if ("front".equals(devicePosition)) {
                videoView.setCameraId(1);
            }
        }
    }

    @ReactProp(name = "flash")
    public void setFlash(FrameLayout view, String flash) {
        if (PatchProxy.isSupport(new Object[]{view, flash}, this, changeQuickRedirect, false, "cc1432cb4b91fd445a749c6a82fbdeba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, flash}, this, changeQuickRedirect, false, "cc1432cb4b91fd445a749c6a82fbdeba");
            return;
        }
        if (videoView == null) {
            return;
        }
        if (!TextUtils.isEmpty(flash)) {
            // Only these four values are forwarded. The isEmpty check above keeps a null string
            // out of this switch, and unknown values are ignored.
            switch (flash) {
                case "auto":
                    videoView.setFlashMode("auto");
                    break;
                case "on":
                    videoView.setFlashMode("on");
                    break;
                case "off":
                    videoView.setFlashMode("off");
                    break;
                case "torch":
                    videoView.setFlashMode("torch");
                    break;
            }
        }
    }

    @Override
    public void receiveCommand(FrameLayout view, int commandId, @Nullable final ReadableArray args) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(commandId), args}, this, changeQuickRedirect, false, "f1e7d1f5ef719d3076f6d821b101d7c7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(commandId), args}, this, changeQuickRedirect, false, "f1e7d1f5ef719d3076f6d821b101d7c7");
            return;
        }
        // Commands sent before the preview exists are dropped with no event and no log.
        if (videoView == null) {
            return;
        }
        // Each handled case returns, so only unknown ids reach the log call below.
        switch (commandId) {
            case COMMAND_TAKE_PHOTO:
                takePhoto(videoView, args);
                return;
            case COMMAND_START_RECORD:
                startRecord(videoView, args);
                return;
            case COMMAND_STOP_RECORD:
                stopRecord(videoView);
                return;
            default:
        }
        // For example, commandId 7 logs "cmd = 7" and does nothing else.
        MCLog.codeLog("ReactVideoRecordViewManager", "cmd = " + commandId);
    }

    /**
     * Creates the preview and wires its camera callbacks to JS events. It runs on each camera
     * permission grant, and each run adds a new preview and replaces videoView.
     */
    private void initVideoView(final ReactContext reactContext) {
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "e26db4f30854ed55f6b853e60101885b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "e26db4f30854ed55f6b853e60101885b");
            return;
        }
        // Makes sure mMCCtontext is set before the preview is built, in case the lookup failed at
        // creation.
        checkMCContextValide(reactContext);
        // The ReactContext given here is what takePhoto, startRecord and stopRecord later cast
        // back from videoView.getContext().
        videoView = new MCVideoRecordView(reactContext, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoView.setLayoutParams(layoutParams);
        // Index 0 puts the preview beneath any other children of the container.
        addView(parentView, videoView, 0);
        videoView.setOnCameraEventListener(new ICameraEventListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCameraInited(boolean inited) {
                if (PatchProxy.isSupport(new Object[]{new Byte(inited ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e769d81e094ee9dd3cb9af70c655fdf6", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{new Byte(inited ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e769d81e094ee9dd3cb9af70c655fdf6");
                    return;
                }
                // The inited flag is not checked, so OnCameraInitedEvent is sent whether it is
                // true or false.
                reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(new OnCameraInitedEvent(parentView.getId()));
            }

            @Override
            public void onCameraError() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4c966847429d32d2fafc50687f764157", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4c966847429d32d2fafc50687f764157");
                    return;
                }
                reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(new OnCameraErrorEvent(parentView.getId()));
            }

            @Override
            public void onCameraStop() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cebf7835656107ec13c9b22396ab636d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cebf7835656107ec13c9b22396ab636d");
                    return;
                }
                reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(new OnCameraStopEvent(parentView.getId()));
            }
        });
    }

    /**
     * Asks for camera and storage permission together and takes the picture only after they are
     * granted. Results flow through capturePictureLister.
     */
    private void takePhoto(final MCVideoRecordView videoView, final ReadableArray args) {
        if (PatchProxy.isSupport(new Object[]{videoView, args}, this, changeQuickRedirect, false, "129249b3288b2277b67f800b000f36dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{videoView, args}, this, changeQuickRedirect, false, "129249b3288b2277b67f800b000f36dd");
            return;
        }
        // The cast relies on initVideoView having created the preview with a ReactContext.
        checkMCContextValide((ReactContext) videoView.getContext());
        if (this.mMCCtontext != null) {
            String[] permissions = PermissionRegisterHelper.getPermissions(PermissionRegisterHelper.getCamerPermissions(), PermissionRegisterHelper.getStoragePermissions());
            this.mMCCtontext.requestAPIPermissons("takePhoto", permissions, new IPermissionCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onGranted(String permission) {
                    if (PatchProxy.isSupport(new Object[]{permission}, this, changeQuickRedirect, false, "582e9b52b3a9d46b999d0aec3a023362", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{permission}, this, changeQuickRedirect, false, "582e9b52b3a9d46b999d0aec3a023362");
                        return;
                    }
                    // Quality defaults to "normal". The first command argument, if present,
                    // replaces it; for example, args [q] gives quality q.
                    String quality = "normal";
                    if (args != null && args.size() > 0) {
                        quality = args.getString(0);
                    }
                    MCCameraManager.TakePhotoAction action = new MCCameraManager.TakePhotoAction();
                    action.quality = quality;
                    // A fresh timestamped path is used for each shot, so repeated photos do not
                    // share a file name.
                    action.outputOriginPhotoPath = getPhotoFileName();
                    videoView.takePicture(action, capturePictureLister);
                }

                @Override
                public void onDenied(int errorCode, String reason) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(errorCode), reason}, this, changeQuickRedirect, false, "74e22ec65a27352387390e7d378f9392", 4611686018427387904L)) {
                        // Denial is reported as OnCameraErrorEvent, the same event used for camera
                        // failures.
                        PatchProxy.accessDispatch(new Object[]{new Integer(errorCode), reason}, this, changeQuickRedirect, false, "74e22ec65a27352387390e7d378f9392");
                    } else {
                        ((ReactContext) videoView.getContext()).getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(new OnCameraErrorEvent(parentView.getId()));
                    }
                }
            });
        } else {
            // Without an MCContext no permission is requested and JS receives no event.
            MCLog.codeLog("MCReactCameraRecordView", "takePhoto error!");
        }
    }

    /**
     * Records only when the activity is a FragmentActivity. It needs camera, storage and
     * microphone permission, and it reports the output path on stop.
     */
    private void startRecord(MCVideoRecordView videoView, ReadableArray args) {
        if (PatchProxy.isSupport(new Object[]{videoView, args}, this, changeQuickRedirect, false, "7d1400f76e672706d2bd353adcc6ca27", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{videoView, args}, this, changeQuickRedirect, false, "7d1400f76e672706d2bd353adcc6ca27");
            return;
        }
        checkMCContextValide((ReactContext) videoView.getContext());
        // Both conditions must hold. Otherwise nothing is recorded and only a log line is written.
        if (this.mMCCtontext != null && mMCCtontext.getActivity() instanceof FragmentActivity) {
            // Camera and storage are merged first, then microphone is added to that set.
            String[] permissions = PermissionRegisterHelper.getPermissions(PermissionRegisterHelper.getPermissions(PermissionRegisterHelper.getCamerPermissions(), PermissionRegisterHelper.getStoragePermissions()), PermissionRegisterHelper.getMicrophonePermissions());
            this.mMCCtontext.requestAPIPermissons("startRecord", permissions, new IPermissionCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onGranted(String permission) {
                    if (PatchProxy.isSupport(new Object[]{permission}, this, changeQuickRedirect, false, "4896c8dc8e5f298569f5ec4c0b51f374", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{permission}, this, changeQuickRedirect, false, "4896c8dc8e5f298569f5ec4c0b51f374");
                    } else {
                        // The file name is generated when permission is granted, not when the
                        // command arrives. Only outputVideoPath is sent to JS; cacheVideoPath is
                        // not forwarded.
                        videoView.startRecord(getVideoFileName(), RECORD_VEDIO_MAX_TIME, new IRecordVideoListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onRecordVideoStopped(String cacheVideoPath, String outputVideoPath) {
                                if (PatchProxy.isSupport(new Object[]{cacheVideoPath, outputVideoPath}, this, changeQuickRedirect, false, "b074eb27ab51593eecdfac5cc0e40279", 4611686018427387904L)) {
                                    PatchProxy.accessDispatch(new Object[]{cacheVideoPath, outputVideoPath}, this, changeQuickRedirect, false, "b074eb27ab51593eecdfac5cc0e40279");
                                } else {
                                    ((ReactContext) videoView.getContext()).getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(new RecordVideoResultEvent(parentView.getId(), outputVideoPath));
                                }
                            }
                        });
                    }
                }

                @Override
                public void onDenied(int errorCode, String reason) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(errorCode), reason}, this, changeQuickRedirect, false, "084fa161fb3d903cc0d68c95d8b0e0d1", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(errorCode), reason}, this, changeQuickRedirect, false, "084fa161fb3d903cc0d68c95d8b0e0d1");
                    } else {
                        ((ReactContext) videoView.getContext()).getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(new OnCameraErrorEvent(parentView.getId()));
                    }
                }
            });
        } else {
            // This branch sends no event to JS, so the caller gets no result.
            MCLog.codeLog("MCReactCameraRecordView", "takePhoto error!");
        }
    }

    /**
     * Does not request permission. It sends RecordVideoResultEvent right away with whatever path
     * view.stopRecord returns.
     */
    private void stopRecord(MCVideoRecordView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "26b0c9c5b4fcab68bfc5b25653845c03", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "26b0c9c5b4fcab68bfc5b25653845c03");
            return;
        }
        String outputPath = view.stopRecord();
        ((ReactContext) view.getContext()).getNativeModule(UIManagerModule.class).getEventDispatcher().dispatchEvent(new RecordVideoResultEvent(parentView.getId(), outputPath));
    }

    /**
     * Calls exitRecord on the current preview and does nothing when no preview has been created.
     */
    private void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "34a24ae474246000507ec57db8c302da", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "34a24ae474246000507ec57db8c302da");
            return;
        }
        if (videoView != null) {
            videoView.exitRecord();
        }
    }

    /**
     * Looks up the MCContext only while it is still null and an activity is present. Once set, it
     * is kept even if the current activity changes; if the lookup fails, callers see null and skip
     * their work.
     */
    private void checkMCContextValide(ReactContext reactContext) {
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "852c21c4d02dd6eca2d60635cc3cb684", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "852c21c4d02dd6eca2d60635cc3cb684");
            return;
        }
        if (mMCCtontext == null && reactContext != null && reactContext.hasCurrentActivity()) {
            mMCCtontext = MCContextManager.instance().get(reactContext.getCurrentActivity());
        }
    }

    /**
     * With an MCContext, the name goes through getTempFilePath; for example, time 1234 gives
     * "1234_mc.jpg". Without one, the file is placed in the container's cache directory as
     * "<cacheDir>/1234_rn.jpg".
     */
    private String getPhotoFileName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "df1f716821fdc835df59258ba4afdbe0", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "df1f716821fdc835df59258ba4afdbe0");
        }
        if (mMCCtontext != null) {
            final String fileName = System.currentTimeMillis() + "_mc.jpg";
            return mMCCtontext.getTempFilePath(fileName);
        }
        final String fileName = System.currentTimeMillis() + "_rn.jpg";
        return parentView.getContext().getCacheDir().getAbsolutePath() + File.separator + fileName;
    }

    /**
     * Same scheme as getPhotoFileName but with no extension. For example, time 1234 gives
     * "1234_mc" through the MCContext, or "<cacheDir>/1234_rn" without one.
     */
    private String getVideoFileName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9e2d5e7eb15e1b2859431a5908ce2e87", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9e2d5e7eb15e1b2859431a5908ce2e87");
        }
        if (mMCCtontext != null) {
            final String fileName = System.currentTimeMillis() + "_mc";
            return mMCCtontext.getTempFilePath(fileName);
        }
        final String fileName = System.currentTimeMillis() + "_rn";
        return parentView.getContext().getCacheDir().getAbsolutePath() + File.separator + fileName;
    }

    /**
     * Requests camera permission only. The preview is built in the grant callback, and without an
     * MCContext nothing is requested.
     */
    private void getCameraPermission(final ReactContext reactContext) {
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "6c614e1769127845ee98a2a72b9cba53", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "6c614e1769127845ee98a2a72b9cba53");
            return;
        }
        if (mMCCtontext != null) {
            mMCCtontext.requestAPIPermissons("cameraPreview", PermissionRegisterHelper.getCamerPermissions(), new IPermissionCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onGranted(String permission) {
                    if (PatchProxy.isSupport(new Object[]{permission}, this, changeQuickRedirect, false, "1e4521e141f339db09019378170ac01b", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{permission}, this, changeQuickRedirect, false, "1e4521e141f339db09019378170ac01b");
                    } else {
                        // Runs on every grant, so each grant adds a new preview to the current
                        // parentView.
                        initVideoView(reactContext);
                        // Granted after creation: re-apply the parent's layout so the added preview gets sized.
                        if (!viewOnCreating) {
                            ((ReactContext) mMCCtontext.getContext()).getNativeModule(UIManagerModule.class).addUIBlock(new UIBlock() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                                    if (PatchProxy.isSupport(new Object[]{nativeViewHierarchyManager}, this, changeQuickRedirect, false, "bad01f9ccaff3192eff6a5f1f511d0e4", 4611686018427387904L)) {
                                        PatchProxy.accessDispatch(new Object[]{nativeViewHierarchyManager}, this, changeQuickRedirect, false, "bad01f9ccaff3192eff6a5f1f511d0e4");
                                        return;
                                    }
                                    // A container that is not attached to a parent gets no layout
                                    // update.
                                    if (parentView.getParent() != null) {
                                        // The container's current x and y, truncated to int, and
                                        // its measured width and height are sent again for the
                                        // parent's id and the container's id.
                                        nativeViewHierarchyManager.updateLayout(((View) parentView.getParent()).getId(), parentView.getId(), (int) parentView.getX(), (int) parentView.getY(), parentView.getMeasuredWidth(), parentView.getMeasuredHeight());
                                    }
                                }
                            });
                        }
                    }
                }

                // On denial the container stays empty and no event is sent, so props and commands
                // keep being dropped.
                @Override
                public void onDenied(int errorCode, String reason) {
                }
            });
        }
    }
}
