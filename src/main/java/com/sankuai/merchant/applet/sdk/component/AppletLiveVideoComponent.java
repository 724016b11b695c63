/*
 * Embeds a live video player in a Weex page and reports its playback callbacks to script as start,
 * pause, finish, fail and capture events. initComponentHostView builds the player, keeps it in
 * mWrapper and wires its listener; the prop setters, lifecycle hooks and the snapshot receiver all
 * act on that same view. Capture events first write the bitmap as a JPEG under the applet root
 * directory and then send its name, file URL and size. onCreate registers a local broadcast
 * receiver that takes a snapshot when a broadcast's eventId matches the liveVideoId prop, and
 * destroy stops playback and removes that receiver. Fullscreen changes switch window flags and
 * orientation on the hosting AppletRenderActivity.
 */
package com.sankuai.merchant.applet.sdk.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.applet.sdk.AppletConstants;
import com.sankuai.merchant.applet.sdk.activity.AppletRenderActivity;
import com.sankuai.merchant.applet.sdk.core.AppletConfig;
import com.sankuai.merchant.applet.sdk.model.LiveFileModel;
import com.sankuai.merchant.applet.sdk.util.log.AppletLogger;
import com.sankuai.merchant.applet.sdk.view.MerchantLiveVideoView;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host view type is FrameLayout, and the MerchantLiveVideoView returned from
 * initComponentHostView fills that role, so mWrapper and getHostView() refer to the same player.
 */
@Component(lazyload = false)
public class AppletLiveVideoComponent extends AppletBaseComponent<FrameLayout> {

    /**
     * Patch hook that each PatchProxy.isSupport check in this class is given; when no patch
     * applies to a method, that method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until initComponentHostView runs, which is why the setters, lifecycle hooks and the
     * receiver check it before use.
     */
    private MerchantLiveVideoView mWrapper;
    /**
     * Matched against the eventId extra of snapshot broadcasts; it starts at 0, the same default
     * onReceive reads when the extra is absent, so a broadcast without an eventId matches a
     * component whose liveVideoId was never set.
     */
    private int mEventId;
    /**
     * Created in onCreate via registerReceiver and removed in destroy through the same
     * LocalBroadcastManager.
     */
    private SnapshotBroadcastReceiver receiver;
    /**
     * False by default, and onCapture drops first-frame bitmaps while it stays false.
     */
    private boolean enableFirstFrameCapture;

    public AppletLiveVideoComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
        // If PatchProxy reports a patch for this method, accessDispatch runs it with the same
        // arguments and the method returns without running its own body; most methods here open
        // with this check, with setLiveVideoId and enableFirstFrameCapture as the exceptions.
        if (PatchProxy.isSupport(new Object[]{instance, parent, basicComponentData}, this, changeQuickRedirect, false, "1db0b99e486f20c4bccab725f6bb6046", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{instance, parent, basicComponentData}, this, changeQuickRedirect, false, "1db0b99e486f20c4bccab725f6bb6046");
            return;
        }
        mEventId = 0;
    }

    /**
     * Creates the player, attaches a listener that turns each player callback into a Weex event
     * through notifyEvent, and stores the player in mWrapper before returning it as the host view.
     */
    @Override
    public FrameLayout initComponentHostView(@NonNull Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "581d8e1b4768c79ee98ffb4d285ed94f", 4611686018427387904L)) {
            return (FrameLayout) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "581d8e1b4768c79ee98ffb4d285ed94f");
        }
        final MerchantLiveVideoView videoView = new MerchantLiveVideoView(context);
        // Each callback fills detail with event data, usually including timeStamp, and sends an
        // empty attrs map inside domChanges, so the script side gets a consistent event shape.
        videoView.setOnEventChangeListener(new MerchantLiveVideoView.OnEventChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStart(int duration) {
                if (PatchProxy.isSupport(new Object[]{duration}, this, changeQuickRedirect, false, "9b7323a0deff8943b6a2e4fe61a0b41f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{duration}, this, changeQuickRedirect, false, "9b7323a0deff8943b6a2e4fe61a0b41f");
                    return;
                }
                String eventName = "start";
                Map<String, Object> detail = new HashMap<>(2);
                Map<String, Object> domChanges = new HashMap<>();
                HashMap attrs = new HashMap<>();
                detail.put("timeStamp", System.currentTimeMillis());
                // For start, the duration passed by the player is sent under the key code, the
                // same key fail uses for its error code.
                detail.put("code", duration);
                domChanges.put("attrs", attrs);
                notifyEvent(eventName, detail, domChanges);
            }

            @Override
            public void onPause() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4937ba3fd0619ffd3eea4496fa364421", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4937ba3fd0619ffd3eea4496fa364421");
                    return;
                }
                String eventName = "pause";
                Map<String, Object> detail = new HashMap<>(2);
                Map<String, Object> domChanges = new HashMap<>();
                HashMap attrs = new HashMap<>();
                detail.put("timeStamp", System.currentTimeMillis());
                domChanges.put("attrs", attrs);
                notifyEvent(eventName, detail, domChanges);

            }

            @Override
            public void onFinish() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c3eab794679f17345362313acf1aeb01", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c3eab794679f17345362313acf1aeb01");
                    return;
                }
                String eventName = "finish";
                Map<String, Object> detail = new HashMap<>(2);
                Map<String, Object> domChanges = new HashMap<>();
                HashMap attrs = new HashMap<>();
                detail.put("timeStamp", System.currentTimeMillis());
                domChanges.put("attrs", attrs);
                notifyEvent(eventName, detail, domChanges);
            }

            @Override
            public void onFail(int code) {
                if (PatchProxy.isSupport(new Object[]{code}, this, changeQuickRedirect, false, "fcedff5f8f93c28ee4d2910c9508de25", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{code}, this, changeQuickRedirect, false, "fcedff5f8f93c28ee4d2910c9508de25");
                    return;
                }
                String eventName = "fail";
                Map<String, Object> detail = new HashMap<>(2);
                Map<String, Object> domChanges = new HashMap<>();
                HashMap attrs = new HashMap<>();
                detail.put("timeStamp", System.currentTimeMillis());
                detail.put("code", code);
                domChanges.put("attrs", attrs);
                notifyEvent(eventName, detail, domChanges);
            }

            @Override
            public void onCapture(Bitmap bitmap, boolean isFirstFrame) {
                // The boolean is passed to PatchProxy as a byte, 1 for true and 0 for false.
                if (PatchProxy.isSupport(new Object[]{bitmap, isFirstFrame ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "812b4a2f4c46eb1f0b6b463a061e3e49", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{bitmap, isFirstFrame ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "812b4a2f4c46eb1f0b6b463a061e3e49");
                    return;
                }
                // A first frame is dropped before any file is written unless
                // enableFirstFrameCapture is on; frames that are not first frames always go on to
                // be saved.
                if (isFirstFrame && !enableFirstFrameCapture) {
                    return;
                }
                // Snapshots go in an imgs folder under the applet root directory, which is created
                // here if absent; mkdir only makes that last level.
                File appletFriendLinkDir = new File(AppletConfig.getRootDir(getContext()), "/imgs/");
                if (!appletFriendLinkDir.exists()) {
                    appletFriendLinkDir.mkdir();
                }
                // Names use the current time in milliseconds, for example capture_12345.jpg, so
                // captures taken in different milliseconds do not overwrite each other.
                File snapshotFile = new File(appletFriendLinkDir, String.format("capture_%d.jpg", System.currentTimeMillis()));
                FileOutputStream fos = null;
                boolean saved = false;
                try {
                    // The bitmap is written as JPEG at quality 80 straight into the file stream.
                    fos = new FileOutputStream(snapshotFile);
                    // Write and compress errors are logged, and no capture event fires for them.
                    saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                } catch (Exception e) {
                    AppletLogger.error(e.getMessage());
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (Exception e) {
                        AppletLogger.error(e.getMessage());
                        // A failure while closing also counts as not saved, because the file may
                        // be incomplete.
                        saved = false;
                    }
                }
                // Only a fully written and closed file leads to a capture event.
                if (!saved) {
                    return;
                }
                LiveFileModel liveFileModel = new LiveFileModel();
                liveFileModel.setName(snapshotFile.getName());
                liveFileModel.setPath("file://" + snapshotFile.getAbsolutePath());
                liveFileModel.setSize(snapshotFile.length());

                String eventName = "capture";
                Map<String, Object> detail = new HashMap<>(2);
                Map<String, Object> domChanges = new HashMap<>();
                HashMap attrs = new HashMap<>();
                detail.put("imageData", liveFileModel);
                // Because of the early return above, this flag is true only for a first frame
                // captured while first-frame capture is enabled.
                detail.put("isFirstFrame", isFirstFrame && enableFirstFrameCapture);
                domChanges.put("attrs", attrs);
                notifyEvent(eventName, detail, domChanges);
            }

            @Override
            public void onFullscreenChange(boolean isFullScreen) {
                if (PatchProxy.isSupport(new Object[]{isFullScreen ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "7d282cd6968b1a2af563e066e1de3d52", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{isFullScreen ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "7d282cd6968b1a2af563e066e1de3d52");
                    return;
                }
                // Fullscreen changes take effect only when the component's context is an
                // AppletRenderActivity; in any other context the callback does nothing.
                if (getContext() instanceof AppletRenderActivity) {
                    AppletRenderActivity context = (AppletRenderActivity) getContext();
                    if (isFullScreen) {
                        // Entering fullscreen hides the status bar, forces landscape and passes
                        // the player to the activity; leaving clears the flag and forces portrait.
                        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        context.setVideoView(mWrapper);
                    } else {
                        context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
            }
        });
        mWrapper = videoView;
        return videoView;
    }

    /**
     * After the base binding, registers interest in the appear event for this component.
     */
    @Override public void bindData(WXComponent component) {
        if (PatchProxy.isSupport(new Object[]{component}, this, changeQuickRedirect, false, "f52efcb15f403a9c06e1db52539c86b1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{component}, this, changeQuickRedirect, false, "f52efcb15f403a9c06e1db52539c86b1");
            return;
        }
        super.bindData(component);
        addEvent("appear");
    }

    /**
     * The receiver is registered here so snapshot broadcasts reach this component for as long as
     * it lives.
     */
    @Override public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fbe7262636268cd800ee0da5342642d5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fbe7262636268cd800ee0da5342642d5");
            return;
        }
        super.onCreate();
        registerReceiver();
    }

    /**
     * The base cleanup runs first, then playback is stopped and the broadcast receiver removed, so
     * no snapshot request reaches a destroyed component.
     */
    @Override public void destroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "88769f8d4b5234d91166974387939c10", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "88769f8d4b5234d91166974387939c10");
            return;
        }
        super.destroy();
        if (mWrapper != null) {
            mWrapper.stopPlayback(true);
        }
        unregisterReceiver();
    }

    /**
     * Sends an event to script for this page instance and this component's ref, carrying the
     * detail map and the domChanges map unchanged.
     */
    private void notifyEvent(String method, Map<String,Object> json, Map<String,Object> domChanges){
        if (PatchProxy.isSupport(new Object[]{method, json, domChanges}, this, changeQuickRedirect, false, "8442badda36c047ea8986eab7dcd414b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{method, json, domChanges}, this, changeQuickRedirect, false, "8442badda36c047ea8986eab7dcd414b");
            return;
        }
        WXSDKManager.getInstance().fireEvent(getInstanceId(),getRef(),method,json,domChanges);
    }

    /**
     * Handles its four props here and returns true so the base class does not see them; any other
     * key goes to the base class. An empty src is ignored but still reported as handled, and the
     * boolean props fall back to false when the value cannot be read as a boolean.
     */
    @Override public boolean setProperty(String key, Object param) {
        if (PatchProxy.isSupport(new Object[]{key, param}, this, changeQuickRedirect, false, "8cbce22eb824913f57d5fcd8e4a2c992", 4611686018427387904L)) {
            // A patched setProperty returns the patch's result in place of this method's own.
            return (boolean) PatchProxy.accessDispatch(new Object[]{key, param}, this, changeQuickRedirect, false, "8cbce22eb824913f57d5fcd8e4a2c992");
        }
        switch (key) {
            case "src":
                String src = WXUtils.getString(param, null);
                if (!TextUtils.isEmpty(src)) {
                    setSrc(src);
                }
                return true;
            case "liveVideoId":
                setLiveVideoId(WXUtils.getInt(param));
                return true;
            case "hideCapture":
                setHideCapture(WXUtils.getBoolean(param, false));
                return true;
            case "enableFirstFrameCapture":
                enableFirstFrameCapture(WXUtils.getBoolean(param, false));
                return true;
        }
        return super.setProperty(key, param);
    }

    @WXComponentProp(name = "src")
    public void setSrc(String src) {
        if (PatchProxy.isSupport(new Object[]{src}, this, changeQuickRedirect, false, "4360bf3e7b64b85e02e10b33449e73df", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{src}, this, changeQuickRedirect, false, "4360bf3e7b64b85e02e10b33449e73df");
            return;
        }
        // A src that arrives before the host view exists is dropped rather than kept for later.
        if (TextUtils.isEmpty(src) || getHostView() == null) {
            return;
        }
        List<MerchantLiveVideoView.LiveInfo> playList;
        if (!TextUtils.isEmpty(src)) {
            playList = null;
            try {
                playList = AppletConstants.gson.fromJson(src, new TypeToken<List<MerchantLiveVideoView.LiveInfo>>() {}.getType());
            } catch (Exception e) {
                AppletLogger.error(e.getMessage());
            }

            // Both a parse failure and a parse giving null or an empty array lead to this
            // fallback, so playList.get(0) below always has an entry.
            if (playList == null || playList.isEmpty()) {
                playList = new ArrayList<>();
                playList.add(new MerchantLiveVideoView.LiveInfo(src, "标清"));
            }
            src = playList.get(0).url;
            // The whole list goes to the player first, then the first entry's url as the source to
            // play.
            if (mWrapper != null) {
                mWrapper.setPlayList(playList);
                mWrapper.setSrc(src);
            }
        }
    }

    /**
     * Only stores the id; it is compared against the eventId extra when a snapshot broadcast
     * arrives.
     */
    @WXComponentProp(name = "liveVideoId")
    public void setLiveVideoId(int liveVideoId) {
        mEventId = liveVideoId;
    }

    /**
     * Forwarded straight to the player; if the player does not exist yet the value is lost.
     */
    @WXComponentProp(name = "hideCapture")
    public void setHideCapture(boolean hide) {
        if (PatchProxy.isSupport(new Object[]{hide ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "c0d2dd3c94700c4ac395ac8d571524d9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{hide ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "c0d2dd3c94700c4ac395ac8d571524d9");
            return;
        }
        if (mWrapper != null) {
            mWrapper.setHideCapture(hide);
        }
    }

    /**
     * Only stored, and onCapture reads it when each capture arrives, so a change applies to later
     * captures only.
     */
    @WXComponentProp(name = "enableFirstFrameCapture")
    public void enableFirstFrameCapture(boolean enable) {
        enableFirstFrameCapture = enable;
    }

    /**
     * When the activity pauses, playback is paused only if the player is currently playing.
     */
    @Override
    public void onActivityPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "635aa1327b0b568d37b5218428cb8143", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "635aa1327b0b568d37b5218428cb8143");
            return;
        }
        super.onActivityPause();
        if (mWrapper != null && mWrapper.isPlaying()) {
            mWrapper.pausePlayback(false);
        }
    }

    /**
     * On resume, playback restarts only when the player is stopped and reports that play was
     * requested, for example after onActivityPause paused it.
     */
    @Override
    public void onActivityResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5da9ab1aafabfae0f7c8b6afdc239a9b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5da9ab1aafabfae0f7c8b6afdc239a9b");
            return;
        }
        super.onActivityResume();
        if (mWrapper != null && !mWrapper.isPlaying() && mWrapper.isPlayRequested()) {
            mWrapper.resumePlayback(true);
        }
    }

    /**
     * Uses LocalBroadcastManager, so only broadcasts sent inside this app process with the
     * APPLET_EVENT_ACTION action reach the receiver.
     */
    private void registerReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "543037e5c9a08391446d2da011325b15", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "543037e5c9a08391446d2da011325b15");
            return;
        }
        receiver = new SnapshotBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("APPLET_EVENT_ACTION");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
    }

    /**
     * Does nothing if registerReceiver never ran and the receiver was never created.
     */
    private void unregisterReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dfd7863da569bf92d226471bdf3fbd78", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dfd7863da569bf92d226471bdf3fbd78");
            return;
        }
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        }
    }

    /**
     * Inner class, so it reads mWrapper and mEventId of the component that registered it.
     */
    private class SnapshotBroadcastReceiver extends BroadcastReceiver {

        public static ChangeQuickRedirect changeQuickRedirect;

        private SnapshotBroadcastReceiver() {
            if (PatchProxy.isSupport(new Object[]{AppletLiveVideoComponent.this}, this, changeQuickRedirect, false, "15e96329856ba88b3244976aa4320966", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{AppletLiveVideoComponent.this}, this, changeQuickRedirect, false, "15e96329856ba88b3244976aa4320966");
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "f529d5a288c1d40a9aacea0ecc8bc836", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "f529d5a288c1d40a9aacea0ecc8bc836");
                return;
            }
            // Broadcasts that arrive before the player exists are ignored.
            if (mWrapper == null) {
                return;
            }
            String action = intent.getAction();
            // The action is checked again, and then only the screenshot action name counts among
            // the events sent on this channel.
            if ("APPLET_EVENT_ACTION".equals(action)) {
                String actionName = intent.getStringExtra("action");
                int eventId = intent.getIntExtra("eventId", 0);
                // Example: a broadcast with action name LiveVideoScreenshotActiveEvent and eventId
                // 7 makes only components whose liveVideoId is 7 take a snapshot; every other
                // instance ignores it.
                if ("LiveVideoScreenshotActiveEvent".equals(actionName) && eventId == mEventId) {
                    mWrapper.takeSnapshot(false);
                }
            }
        }
    }
}
