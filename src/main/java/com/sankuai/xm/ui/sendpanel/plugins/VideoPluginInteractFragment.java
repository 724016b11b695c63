/*
 * Adds a video-recording entry to the send panel's plugin list: it supplies a label and an icon,
 * and on click asks for camera and microphone access through handlePermission with request code
 * 100, then starts recording through VideoAgent. A successful recording's VideoInfo becomes a
 * VideoMessage, which is sent through the SessionFragment found under R.id.list in the hosting
 * activity. When the permission answer arrives, onRequestPermissionsResult either starts the same
 * recording with its own callback or tells the user why it cannot. Most methods first offer the
 * call to PatchProxy and run their own body only when no replacement is dispatched.
 */
package com.sankuai.xm.ui.sendpanel.plugins;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.chatkit.util.UILog;
import com.sankuai.xm.im.message.bean.VideoMessage;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.session.SessionFragment;
import com.sankuai.xm.ui.util.IMKitMessageUtils;
import com.sankuai.xm.video.RecordCallback;
import com.sankuai.xm.video.VideoAgent;
import com.sankuai.xm.video.VideoInfo;

/**
 * 视频录制插件
 */
public class VideoPluginInteractFragment extends AbstractPluginFragment {

    /**
     * Static PatchProxy hook for the fragment's own methods; each anonymous class below declares a
     * separate one, so the callbacks are hooked apart from the fragment.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Camera and microphone permissions, filled once by the static block and passed to
     * handlePermission on each click.
     */
    private static String[] PERMISSIONS;
    private int index;

    static {
        // The static initializer is also routed through PatchProxy, so PERMISSIONS is only filled
        // here when no replacement is dispatched.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "fc0bcb1052601cedbfb137643f896fe5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "fc0bcb1052601cedbfb137643f896fe5", new Class[0], Void.TYPE);
        } else {
            PERMISSIONS = new String[]{
                    "android.permission.CAMERA",
                    "android.permission.RECORD_AUDIO"
            };
        }
    }

    public VideoPluginInteractFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7eee9591a48556d409e77b65e4d9d69d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7eee9591a48556d409e77b65e4d9d69d", new Class[0], Void.TYPE);
        } else {
            // Built once per fragment instance and kept in the public callback field, which the
            // Runnable in onPluginClick hands to VideoAgent.
            callback = new RecordCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(VideoInfo videoInfo) {
                    if (PatchProxy.isSupport(new Object[]{videoInfo}, this, changeQuickRedirect, false, "dec511a24c82dc007a1865716dfe7ea5", 4611686018427387904L, new Class[]{VideoInfo.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{videoInfo}, this, changeQuickRedirect, false, "dec511a24c82dc007a1865716dfe7ea5", new Class[]{VideoInfo.class}, Void.TYPE);
                    } else {
                        // Paths and metadata come from the recording and the timestamp is the
                        // current wall-clock time; duration is narrowed to int and width and
                        // height to short, so a dimension above 32767 would wrap to a negative
                        // value.
                        VideoMessage videoMessage = IMKitMessageUtils.createVideoMessage(videoInfo.getVideoPath(), videoInfo.getScreenshotPath(), System.currentTimeMillis(), (int) videoInfo.getDuration(), (short) videoInfo.getWidth(), (short) videoInfo.getHeight(), videoInfo.getSize());
                        UILog.d("VideoPluginInteractFragment. onActivityResult, uri = " + videoInfo.getVideoPath());
                        // The chat list fragment is looked up by id in the hosting activity; if
                        // nothing is attached there, the message is built but not sent.
                        SessionFragment fragment = (SessionFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.list);
                        if (null != fragment) {
                            fragment.sendMessage(videoMessage, false);
                        }
                    }
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                }

            };
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d1a8cc07f34056bb5f9aad494087ec15", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d1a8cc07f34056bb5f9aad494087ec15", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, "2fe42692fe35432a61084a07294fecb9", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, "2fe42692fe35432a61084a07294fecb9", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onSaveInstanceState(outState);
        }
    }

    /**
     * 显示在插件图标下方的名字
     */
    @Override
    public String getPluginName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "30b54ac94430a98df96d5d24d64308f4", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "30b54ac94430a98df96d5d24d64308f4", new Class[0], String.class);
        }
        return getResources().getString(R.string.chat_app_plugin_video);
    }

    /**
     * 显示在沟通模块的加号页面插件的图标
     */
    @Override
    public Drawable getPluginIcon() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b1bead565111f882fd876065d12510e9", 4611686018427387904L, new Class[0], Drawable.class)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b1bead565111f882fd876065d12510e9", new Class[0], Drawable.class);
        }
        return getResources().getDrawable(R.drawable.chat_ic_plugin_video_selector);
    }

    /**
     * 点击进行视频录制
     */
    @Override
    public void onPluginClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "292e7796a545c3062535d177a98c3f62", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "292e7796a545c3062535d177a98c3f62", new Class[0], Void.TYPE);
        } else {
            // Request code 100 is the value onRequestPermissionsResult switches on; the string is
            // the reason text passed with the request, and the Runnable starts recording with the
            // stored callback.
            handlePermission(100, PERMISSIONS, "录制视频需要使用相机和语音权限。", new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1532a523dd283d02fafc857eb47881be", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1532a523dd283d02fafc857eb47881be", new Class[0], Void.TYPE);
                    } else {
                        VideoAgent.getInstance().recordVideo(getActivity(), callback);
                    }
                }
            });
        }
    }

    /**
     * Only stores the index, with no PatchProxy check unlike the other overrides.
     */
    @Override
    public void setFragmentIndex(final int index) {
        this.index = index;
    }

    /**
     * Used on the click path only; the permission-result path below builds its own callback
     * instance with the same success handling.
     */
    public RecordCallback callback;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, "990bdf4cb8e032436df27f38104af765", 4611686018427387904L, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, "990bdf4cb8e032436df27f38104af765", new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
            // The return is needed because the dispatched call replaces the whole body.
            return;
        }
        // Android delivers empty result arrays when a request is cancelled; such a result carries
        // no decision, so it goes to the superclass unchanged.
        if (grantResults == null || grantResults.length == 0) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        switch (requestCode) {
            case 100:  // 录音、相机权限
                // Every entry must equal PERMISSION_GRANTED, and the first refusal stops the scan;
                // for example, results {GRANTED, DENIED} give false.
                boolean allPermissionsGranted = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        allPermissionsGranted = false;
                        break;
                    }
                }

                if (allPermissionsGranted) {
                    // Recording starts at once with a new callback rather than the stored field;
                    // its onSuccess mirrors the constructor's.
                    VideoAgent.getInstance().recordVideo(getActivity(), new RecordCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(VideoInfo videoInfo) {
                            if (PatchProxy.isSupport(new Object[]{videoInfo}, this, changeQuickRedirect, false, "e276e78ea4d4f2d8adfd9f70f93cbe52", 4611686018427387904L, new Class[]{VideoInfo.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{videoInfo}, this, changeQuickRedirect, false, "e276e78ea4d4f2d8adfd9f70f93cbe52", new Class[]{VideoInfo.class}, Void.TYPE);
                            } else {
                                // Same message build as the constructor's callback, except that
                                // size is cast to int here.
                                VideoMessage videoMessage = IMKitMessageUtils.createVideoMessage(videoInfo.getVideoPath(), videoInfo.getScreenshotPath(), System.currentTimeMillis(), (int) videoInfo.getDuration(), (short) videoInfo.getWidth(), (short) videoInfo.getHeight(), (int) videoInfo.getSize());
                                UILog.d("VideoPluginInteractFragment. onActivityResult, uri = " + videoInfo.getVideoPath());
                                SessionFragment fragment = (SessionFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.list);
                                if (null != fragment) {
                                    fragment.sendMessage(videoMessage, false);
                                }
                            }
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onFailure(int errCode, String errMsg) {
                        }
                    });
                } else {
                    // Looks for a refused permission for which the system would no longer show a
                    // rationale, which is how a "don't ask again" choice shows up.
                    boolean neverRequest = false;
                    if (permissions.length > 0) {
                        // This local counter shadows the field of the same name and follows the
                        // loop position, so permissions[index] names the permission behind each
                        // grantResult. Example: permissions {CAMERA, RECORD_AUDIO} with results
                        // {GRANTED, DENIED}: position 0 passes, index becomes 1, and RECORD_AUDIO
                        // is the one checked.
                        int index = 0;
                        for (int grantResult : grantResults) {
                            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                                if (!shouldShowRequestPermissionRationale(permissions[index])) {
                                    // The system dialog can no longer appear, so the user is
                                    // pointed to system settings instead; the break stops at the
                                    // first such permission.
                                    showNeverRequestMessage("录制视频需要使用相机和语音权限。您已经勾选了不再显示，如果需要，请点击设置，进入系统设置界面->权限，设置相机和语音权限，然后点击两次后退，可以回到应用。");
                                    neverRequest = true;
                                    break;
                                }
                            }
                            index++;
                        }
                    }
                    // The toast appears only when every refusal can still be asked again, so the
                    // user never gets both messages.
                    if (!neverRequest) {
                        ToastUtils.showToast(getActivity(), "录音权限被拒绝");
                    }
                }
                break;
            // Other request codes belong to the superclass.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
