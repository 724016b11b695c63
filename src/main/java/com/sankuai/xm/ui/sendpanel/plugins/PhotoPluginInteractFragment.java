/*
 * Adds a photo entry to the send panel: a click asks for read access to external storage, then
 * opens ImagePickActivity. The image URIs it returns become image messages, sent together as one
 * batch through MessageTransferManager. The index from setFragmentIndex is the request code
 * ImagePickActivity is started with and the only one onActivityResult accepts. Code 104 is the
 * permission request code shared by onPluginClick and onRequestPermissionsResult. The picker is
 * launched from two places with the same intent and extras: the Runnable given to handlePermission
 * and the grant branch of onRequestPermissionsResult.
 */
package com.sankuai.xm.ui.sendpanel.plugins;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.chatkit.util.UILog;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.MediaMessage;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.imagepick.ImagePickActivity;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.ui.util.IMKitMessageUtils;

import java.util.ArrayList;

public class PhotoPluginInteractFragment extends AbstractPluginFragment {
    /**
     * Static redirect handed to each PatchProxy check here; a supported check dispatches the call
     * and skips the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request code for ImagePickActivity; it stays 0 until setFragmentIndex is called.
     */
    private int index;
    /**
     * The single permission requested under code 104 before the picker may open.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE};

    public PhotoPluginInteractFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "9ce550a472b0ac24f1f9b6301bfc456d", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "9ce550a472b0ac24f1f9b6301bfc456d", new Class[0], void.class);
        }
    }

    @Override
    public String getPluginName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "9c1dead68d26e3de77a4ee661e50af01", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "9c1dead68d26e3de77a4ee661e50af01", new Class[0], String.class);
        }
        return getResources().getString(R.string.chat_app_plugin_photo);
    }

    @Override
    public Drawable getPluginIcon() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "2f72d8fd906f7791d5b78a300733d96a", 4611686018427387904L, new Class[0], Drawable.class)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "2f72d8fd906f7791d5b78a300733d96a", new Class[0], Drawable.class);
        }
        return getResources().getDrawable(R.drawable.ic_app_panel_photo_normal);
    }

    @Override
    public void onPluginClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "79c9d3db0402b09fae6499614547ac04", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "79c9d3db0402b09fae6499614547ac04", new Class[0], void.class);
            return;
        }
        // Code 104 must match the case in onRequestPermissionsResult, which opens the same picker
        // on a grant.
        handlePermission(104, PERMISSIONS, "需要访问您的相册。", new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                        "64c0302c20b76453aa3374844b59dcaf", 4611686018427387904L, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                            "64c0302c20b76453aa3374844b59dcaf", new Class[0], void.class);
                    return;
                }
                // This intent, with 9 under "limit", is built the same way in the grant branch
                // below, so a change here must be made there too.
                Intent intent = new Intent(getActivity(), ImagePickActivity.class);
                intent.putExtra("limit", 9);
                startActivityForResult(intent, index);
            }
        });
    }

    @Override
    public void setFragmentIndex(int index) {
        this.index = index;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, dataIntent}, this, changeQuickRedirect,
                false, "988952d07b0131f86c269fbd753d55b6", 4611686018427387904L,
                new Class[]{int.class, int.class, Intent.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, dataIntent}, this, changeQuickRedirect,
                    false, "988952d07b0131f86c269fbd753d55b6", new Class[]{int.class, int.class, Intent.class},
                    void.class);
            return;
        }
        if (requestCode != index) {
            return;
        }
        // A result needs both a data intent and RESULT_OK (-1); a cancel or a null intent sends
        // nothing.
        if (dataIntent != null && resultCode == -1) {
            // The picked images arrive as a URI list under EXTRA_STREAM. One isOriginImage flag,
            // false by default, applies to all of them.
            ArrayList<Uri> imgUris = dataIntent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            boolean isOriginImg = dataIntent.getBooleanExtra("isOriginImage", false);
            ArrayList<IMMessage> imageMessages = new ArrayList<>();
            for (Uri uri : imgUris) {
                UILog.d("PhotoPluginInteractFragment. onActivityResult, uri = " + uri.getPath());
                MediaMessage message = IMKitMessageUtils.createImageMessage(uri.getPath(), isOriginImg);
                imageMessages.add(message);
            }
            // All the messages go out in a single sendSimpleMessages call rather than one call per
            // image.
            MessageTransferManager.getInstance().sendSimpleMessages(imageMessages,false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        if (PatchProxy.isSupport(new Object[]{requestCode, permissions, grantResult}, this, changeQuickRedirect, false,
                "c1d751b1ef6130b13276c35e08724c9b", 4611686018427387904L,
                new Class[]{int.class, String[].class, int[].class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, permissions, grantResult}, this, changeQuickRedirect,
                    false, "c1d751b1ef6130b13276c35e08724c9b", new Class[]{int.class, String[].class, int[].class},
                    void.class);
            return;
        }

        // A null or empty grant array goes to the superclass before index 0 is read.
        if (grantResult == null || grantResult.length == 0) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResult);
            return;
        }
        switch (requestCode) {
            case 104:
                // On a grant, ImagePickActivity is launched with the same request code and extras
                // as in onPluginClick.
                if (grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(getActivity(), ImagePickActivity.class);
                    intent.putExtra("limit", 9);
                    startActivityForResult(intent, index);
                } else {
                    // After a denial, shouldShowRequestPermissionRationale returns false once the
                    // user has chosen not to be asked again. That case gets the message pointing
                    // to system settings; a plain denial gets a toast.
                    if (permissions.length > 0 && !shouldShowRequestPermissionRationale(permissions[0])) {
                        showNeverRequestMessage("需要访问您的外部存储空间。您已经勾选了不再显示，如果需要，请点击设置，进入系统设置界面->权限，" +
                                "设置存储访问权限，然后点击两次后退，可以回到应用。");
                    } else {
                        ToastUtils.showToast(getActivity(), "文件权限被拒绝");
                    }
                }
                break;
            // Other request codes are left to the superclass.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResult);
        }
    }
}
