/*
 * Adds a camera entry to the send panel that takes a photo and sends it as an image message. A
 * click asks for permissions through handlePermission with request code 101; once they are
 * available, cameraPluginClick creates an output file, exposes it as a content URI and launches a
 * capture app with the panel index as request code. onActivityResult checks that file, registers
 * it with the media scanner and sends it through MessageTransferManager. The photo URI is carried
 * across instance-state saves, and each method first offers its call to PatchProxy, forwarding it
 * when a replacement is registered.
 */
package com.sankuai.xm.ui.sendpanel.plugins;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.ActivityUtils;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.base.util.ImageUtils;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.chatkit.util.UILog;
import com.sankuai.xm.file.util.FileProviderHelper;
import com.sankuai.xm.im.message.bean.ImageMessage;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.ui.util.IMKitMessageUtils;

import java.io.File;

public class CameraPluginInteractFragment extends PhotoPluginInteractFragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Permission set requested below Android M: the camera only.
     */
    public static String[] PERMISSIONS;
    /**
     * Permission set requested on Android M and above: camera plus external storage write access.
     */
    public static String[] PERMISSIONS_N;
    /**
     * Bundle key under which mPicUri is saved in onSaveInstanceState and read back in onCreate.
     */
    public static String KEY_PICTURE_URI;
    /**
     * Request code for the capture intent, set by the panel through setFragmentIndex and matched
     * in onActivityResult.
     */
    private int index;
    /**
     * Captured in onAttach; later it only gates the existence check, the media scan and the denial
     * toast.
     */
    private Context mContext;
    /**
     * Capture target created in cameraPluginClick, or rebuilt from the returned data URI's path
     * when no target was prepared.
     */
    private File mPicFile;
    /**
     * Content URI for mPicFile that is handed to the camera app; this is the only capture state
     * written to the saved bundle.
     */
    private Uri mPicUri;

    static {

        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "807e4d31408b9587500ccd48a2179ab3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "807e4d31408b9587500ccd48a2179ab3", new Class[0], Void.TYPE);
        } else {
            // If a patch handles the static initializer, these three fields are never assigned and
            // stay null.
            PERMISSIONS = new String[] {"android.permission.CAMERA"};
            PERMISSIONS_N = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
            KEY_PICTURE_URI = "PicUri";
        }
    }

    public CameraPluginInteractFragment() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "47bab8033f75deb65ce640be8d2ab2b9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "47bab8033f75deb65ce640be8d2ab2b9", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {

        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "8356ec6cf4e6782a8c65301ceb24e150", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "8356ec6cf4e6782a8c65301ceb24e150", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // The saved URI is used only when none is set yet, so a value already on this instance
        // wins. mPicFile is not restored here.
        if (mPicUri == null && bundle != null && bundle.containsKey(KEY_PICTURE_URI)) {
            mPicUri = bundle.getParcelable(KEY_PICTURE_URI);
        }
    }

    @Override
    public void onAttach(Context context) {

        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "b9c08896e2d0e5ecc0f637326c49a664", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "b9c08896e2d0e5ecc0f637326c49a664", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        super.onAttach(context);
        // Kept so later callbacks can test whether the fragment has been attached.
        mContext = context;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {

        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "35e86ac36b4aa91d699b1c300697d4db", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "35e86ac36b4aa91d699b1c300697d4db", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onSaveInstanceState(bundle);
        // Saves the pending capture target so it survives a recreation while the camera app is in
        // front.
        if (mPicUri != null) {
            bundle.putParcelable(KEY_PICTURE_URI, mPicUri);
        }
    }

    @Override
    public String getPluginName() {

        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "184ffd70daf358b55c737909eb4a6227", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "184ffd70daf358b55c737909eb4a6227", new Class[0], String.class) : getResources().getString(R.string.chat_app_plugin_camera);
    }

    @Override
    public Drawable getPluginIcon() {

        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1bb34b0de093bab1766bd3938746130e", 4611686018427387904L, new Class[0], Drawable.class) ? (Drawable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1bb34b0de093bab1766bd3938746130e", new Class[0], Drawable.class) : getResources().getDrawable(R.drawable.ic_app_panel_camera_normal);
    }

    @Override
    public void onPluginClick() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "138dd63f20a5e96a28dd1a9bb8c88435", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "138dd63f20a5e96a28dd1a9bb8c88435", new Class[0], Void.TYPE);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Code 101 must match the case in onRequestPermissionsResult, which reruns
            // cameraPluginClick once every requested permission is granted.
            handlePermission(101, PERMISSIONS, "\u9700\u8981\u8bbf\u95ee\u60a8\u7684\u76f8\u673a\u3002", new Runnable() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {

                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "45e596649dc1ca191cbf55e3ffd9ba45", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "45e596649dc1ca191cbf55e3ffd9ba45", new Class[0], Void.TYPE);
                    } else {
                        cameraPluginClick();
                    }
                }
            });
        } else {
            handlePermission(101, PERMISSIONS_N, "\u9700\u8981\u8bbf\u95ee\u60a8\u7684\u76f8\u673a\u3002", new Runnable() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {

                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e78c261193daf35e2c0d0cd49bee499d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e78c261193daf35e2c0d0cd49bee499d", new Class[0], Void.TYPE);
                    } else {
                        cameraPluginClick();
                    }
                }
            });
        }
    }

    private void cameraPluginClick() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ed25b9ae1f6ea956251abf1ad6c9160e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ed25b9ae1f6ea956251abf1ad6c9160e", new Class[0], Void.TYPE);
        } else if (!getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            ToastUtils.showToast(getContext(), R.string.xm_sdk_camera_no_set);
        } else {
            mPicFile = ImageUtils.getOutputMediaFile(getContext());
            // A null file means no output location could be made; the user sees a storage error
            // and the failure is logged.
            if (mPicFile == null) {
                ToastUtils.showToast(getContext(), R.string.xmui_storage_exception);
                UILog.e("CameraPluginInteractFragment::cameraPluginClick::mPicFile is null.");
            } else {
                // The authority is the app package name plus ".dxProvider"; it has to match a
                // provider the app declares, or no URI can be built for the camera app to write
                // to.
                mPicUri = FileProviderHelper.getUriForFile(getContext(), mPicFile, getContext().getPackageName() + ".dxProvider");
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT set, the capture app writes the full image to mPicUri, which
                // is why the result handler reads mPicFile rather than the returned intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mPicUri);
                // Checked before launch so that a device with no app for the capture action shows
                // a toast instead of failing in startActivityForResult.
                if (!ActivityUtils.isResolvable(getContext(), intent)) {
                    ToastUtils.showToast(getContext(), R.string.xm_sdk_camera_no_set);
                } else {
                    startActivityForResult(intent, index);
                }
            }
        }
    }

    @Override
    public void setFragmentIndex(int index) {
        this.index = index;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "9d71ed78f78b15251f5de272ff896695", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "9d71ed78f78b15251f5de272ff896695", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        if (requestCode == index && resultCode == Activity.RESULT_OK) {
            // Usual path uses the file prepared in cameraPluginClick. If that file is missing
            // after RESULT_OK, a failure toast is shown and nothing is sent; when mContext is
            // null, both the check and the scan are skipped.
            if (mPicUri != null && mPicFile != null) {
                if (mContext != null) {
                    if (!FileUtils.isFileExist(mPicFile.getAbsolutePath())) {
                        ToastUtils.showToast(getActivity(), R.string.chat_image_pick_failed);
                        return;
                    }
                    // Lets the media scanner index the new photo so other apps can see it; no
                    // completion callback is used, so sending does not wait for the scan.
                    MediaScannerConnection.scanFile(mContext, new String[] {mPicFile.getAbsolutePath()}, new String[] {"image/jpeg", "image/png"}, null);
                }
            } else if (intent != null && intent.getData() != null) {
                mPicUri = intent.getData();
                mPicFile = new File(mPicUri.getPath());
            }
            // Sending needs a URI, a file and an attached activity. For example, RESULT_OK with no
            // prepared file and null intent data sends nothing.
            if (mPicUri != null && mPicFile != null && getActivity() != null) {
                ImageMessage imageMessage = IMKitMessageUtils.createImageMessage(mPicFile.getAbsolutePath(), false);
                MessageTransferManager.getInstance().sendSimpleMessage(imageMessage, false);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "11b9d087e8cb0cc9640057ff67449cf2", 4611686018427387904L, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "11b9d087e8cb0cc9640057ff67449cf2", new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
        } else if (grantResults == null || grantResults.length == 0) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            switch (requestCode) {
                case 101:
                    // Set to true only if every entry in grantResults is PERMISSION_GRANTED; the
                    // loop stops at the first denial.
                    boolean granted = true;
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            granted = false;
                            break;
                        }
                    }
                    if (granted) {
                        cameraPluginClick();
                    } else {
                        // Looks for a denied permission whose rationale flag is false, which after
                        // a denial means the system will not prompt again; j keeps permissions in
                        // step with grantResults. If camera and storage are requested and only
                        // storage is denied while its rationale is still allowed, a short toast
                        // follows. If camera is denied with no further prompt possible, the
                        // settings message is shown instead.
                        boolean neverRequest = false;
                        int j = 0;
                        for (int grantResult : grantResults) {
                            if (grantResult != PackageManager.PERMISSION_GRANTED && !shouldShowRequestPermissionRationale(permissions[j])) {
                                neverRequest = true;
                                break;
                            }
                            j++;
                        }
                        if (neverRequest) {
                            // Shown through the parent's showNeverRequestMessage, since only
                            // system settings can grant the permission from here on.
                            showNeverRequestMessage("\u9700\u8981\u4f7f\u7528\u60a8\u7684\u76f8\u673a\u6743\u9650\u3002\u60a8\u5df2\u7ecf\u52fe\u9009\u4e86\u4e0d\u518d\u663e\u793a\uff0c\u5982\u679c\u9700\u8981\uff0c\u8bf7\u70b9\u51fb\u8bbe\u7f6e\uff0c\u8fdb\u5165\u7cfb\u7edf\u8bbe\u7f6e\u754c\u9762->\u6743\u9650\uff0c\u8bbe\u7f6e\u76f8\u673a\u548c\u8bed\u97f3\u6743\u9650\uff0c\u7136\u540e\u70b9\u51fb\u4e24\u6b21\u540e\u9000\uff0c\u53ef\u4ee5\u56de\u5230\u5e94\u7528\u3002");
                        } else {
                            // The denial toast is shown only after onAttach has run.
                            if (mContext != null) {
                                ToastUtils.showToast(getActivity(), "\u76f8\u673a\u6743\u9650\u88ab\u62d2\u7edd");
                            }
                        }
                    }
                    break;

                default:
                    // Any other request code is handled by the parent class.
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    break;
            }
        }
    }
}
