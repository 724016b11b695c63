/*
 * Adds a file-sending entry to the send panel. A click asks for read access to external storage,
 * then opens the system document picker, and the picked document becomes an image or file message
 * handed to the session fragment. The Context saved in onAttach gates both opening the picker and
 * reading its result, so neither works before attachment. The index from setFragmentIndex is the
 * request code the picker is started with and the only one onActivityResult accepts, so it must be
 * set before the first click. Permission request code 104 links the handlePermission call in
 * onPluginClick to onRequestPermissionsResult.
 */
package com.sankuai.xm.ui.sendpanel.plugins;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.ImageUtils;
import com.sankuai.xm.base.util.SAFUriHelper;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.im.message.bean.MediaMessage;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.session.SessionFragment;
import com.sankuai.xm.ui.util.FileMimeType;
import com.sankuai.xm.ui.util.IMKitMessageUtils;

import java.io.File;

public class FilePluginInteractFragment extends AbstractPluginFragment {
    /**
     * Static redirect handed to each PatchProxy check in this class; when a check reports support,
     * the work goes to accessDispatch instead of the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request code for the picker; it stays 0 until setFragmentIndex is called, and
     * onActivityResult ignores any result whose request code differs.
     */
    private int index;
    /**
     * Set in onAttach and read by startPickFile and onActivityResult, which both do nothing while
     * it is null.
     */
    private Context mContext;

    /**
     * The single permission requested under code 104 before the picker may open.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE};

    public FilePluginInteractFragment() {
        // The constructor body is only this check; nothing follows it, so both paths end the same
        // way.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "585b1c26edd0d83c2a8d30580d268e23", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "585b1c26edd0d83c2a8d30580d268e23", new Class[0], void.class);
        }
    }

    @Override
    public void onAttach(final Context context) {
        // As in the other methods here, a supported check dispatches the call and returns before
        // the normal body runs.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false,
                "ced5e209500778b2a10236d5e145f17b", 4611686018427387904L, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false,
                    "ced5e209500778b2a10236d5e145f17b", new Class[]{Context.class}, void.class);
            return;
        }
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public String getPluginName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "393df786ca440ba060297668b5fbe328", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "393df786ca440ba060297668b5fbe328", new Class[0], String.class);
        }
        // Read from resources, so this needs the fragment to be attached; getResources throws
        // otherwise.
        return getResources().getString(R.string.chat_app_plugin_file);
    }

    @Override
    public Drawable getPluginIcon() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "4ef438b6b789e09fe47ad4234698dafd", 4611686018427387904L, new Class[0], Drawable.class)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "4ef438b6b789e09fe47ad4234698dafd", new Class[0], Drawable.class);
        }
        return getResources().getDrawable(R.drawable.chat_ic_plugin_file_selector);
    }

    @Override
    public void onPluginClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "3f964a0b9d4e60e95720e538f2fdf5b3", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "3f964a0b9d4e60e95720e538f2fdf5b3", new Class[0], void.class);
            return;
        }
        // Code 104 must match the case in onRequestPermissionsResult. The Runnable opens the
        // picker, and the grant branch there calls startPickFile too, so both routes reach the
        // same picker.
        handlePermission(104, PERMISSIONS, "需要访问您的文件管理器。", new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                        "f40e05335e1376458cd59d99f91b174d", 4611686018427387904L, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                            "f40e05335e1376458cd59d99f91b174d", new Class[0], void.class);
                    return;
                }
                startPickFile();
            }
        });
    }

    @Override
    public void setFragmentIndex(int index) {
        this.index = index;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false,
                "ce1a238df2bd8a0ab3a8008b2be79ad7", 4611686018427387904L,
                new Class[]{int.class, int.class, Intent.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false,
                    "ce1a238df2bd8a0ab3a8008b2be79ad7", new Class[]{int.class, int.class, Intent.class}, void.class);
            return;
        }
        // Without a Context the URI cannot be turned into a path, so the result is dropped.
        if (mContext == null) {
            return;
        }
        // -1 is the platform's RESULT_OK; a cancelled pick or a result for another request code
        // falls through silently.
        if (requestCode == index && resultCode == -1) {
            final Uri uri = data.getData();
            if (uri == null) {
                ToastUtils.showToast(getActivity(), R.string.read_file_fail);
            } else {
                // SAFUriHelper maps the picked URI to a filesystem path. A null path, a null URI
                // and a path with no file behind it all end in the same read-failure toast.
                String filePath = SAFUriHelper.getFilePath(mContext, uri);
                if (filePath == null) {
                    ToastUtils.showToast(getActivity(), R.string.read_file_fail);
                } else {
                    File file = new File(filePath);
                    if (!file.exists()) {
                        ToastUtils.showToast(getActivity(), R.string.read_file_fail);
                    } else {
                        MediaMessage message;
                        // The extension alone decides the kind. One the image check accepts goes
                        // out as an image, with false where the photo plugin passes its
                        // isOriginImage flag. Anything else goes out as a file with its name and a
                        // MIME type looked up from the path.
                        String extension = SAFUriHelper.getExtension(filePath);
                        if (ImageUtils.isValidImageType(extension)) {
                            // 发送图片
                            message = IMKitMessageUtils.createImageMessage(filePath, false);
                        } else {
                            // 发送文件
                            message = IMKitMessageUtils.createFileMessage(filePath, file.getName(),
                                    FileMimeType.getMIMEType(filePath));
                        }
                        // The message is sent through the SessionFragment held in the activity
                        // under R.id.list. If none is found there, the message is built but not
                        // sent, and no toast is shown.
                        SessionFragment sessionFragment =
                                (SessionFragment) getActivity().getSupportFragmentManager().findFragmentById(com.sankuai.xm.ui.R.id.list);
                        if (sessionFragment != null) {
                            sessionFragment.sendMessage(message, false);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        if (PatchProxy.isSupport(new Object[]{requestCode, permissions, grantResult}, this, changeQuickRedirect, false,
                "d4bba32c581feb8775f80395eb7927fb", 4611686018427387904L,
                new Class[]{int.class, String[].class, int[].class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, permissions, grantResult}, this, changeQuickRedirect,
                    false, "d4bba32c581feb8775f80395eb7927fb", new Class[]{int.class, String[].class, int[].class},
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
                // On a grant, the picker opens straight away, the same call the Runnable in
                // onPluginClick makes.
                if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                    startPickFile();
                } else {
                    // After a denial, shouldShowRequestPermissionRationale returns false once the
                    // user has chosen not to be asked again. That case gets the message pointing
                    // to system settings; a plain denial gets a short toast.
                    if (permissions.length > 0 && !shouldShowRequestPermissionRationale(permissions[0])) {
                        showNeverRequestMessage("需要访问您的外部存储空间。您已经勾选了不再显示，如果需要，请点击设置，进入系统设置界面->权限，" +
                                "设置存储访问权限，然后点击两次后退，可以回到应用。");
                    } else {
                        if (mContext != null) {
                            ToastUtils.showToast(getActivity(), "文件权限被拒绝");
                        }
                    }
                }
                break;
            // Other request codes are left to the superclass.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResult);
        }
    }

    private void startPickFile() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "ede8e1a2e8049af21884b72d4685c55b", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "ede8e1a2e8049af21884b72d4685c55b", new Class[0], void.class);
            return;
        }
        if (mContext != null) {
            Intent intent = new Intent();
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                intent.setAction(Intent.ACTION_GET_CONTENT);
            } else {
                intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            }
            // resolveActivity returns null when no installed activity handles the intent. Starting
            // it anyway would throw, so a toast is shown instead.
            ComponentName componentName = intent.resolveActivity(mContext.getPackageManager());
            if (componentName == null) {
                ToastUtils.showToast(getActivity(), R.string.open_saf_error);
            } else {
                // The result returns to onActivityResult with requestCode equal to index.
                startActivityForResult(intent, index);
            }
        }
    }
}
