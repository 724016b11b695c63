package com.sankuai.xm.imui.common.panel.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;

import com.sankuai.xm.base.util.ImageUtils;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.file.util.FileProviderHelper;
import com.sankuai.xm.imui.DxFileProvider;
import com.sankuai.xm.imui.IMUIManager;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.common.util.IMKitMessageUtils;

import java.io.File;

/**
 * The camera plugin: takes a picture with the system camera into a new file of the app (handed
 * over through the kit's file provider) and sends it as an image message.
 */
public class CameraPlugin extends Plugin {
    static final int REQUEST_CAPTURE = 2;

    private File mPicFile;

    public CameraPlugin(Context context) {
        this(context, null);
    }

    public CameraPlugin(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getPluginIcon() {
        return R.drawable.ic_app_panel_camera_normal;
    }

    @Override
    public CharSequence getPluginName() {
        return getResources().getString(R.string.chat_app_plugin_camera);
    }

    @Override
    public void onOpen() {
        Context context = getContext();
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            ToastUtils.showToast(context, R.string.xm_sdk_camera_no_set);
            return;
        }
        if (!checkPermissions(REQUEST_CAPTURE, Manifest.permission.CAMERA)) {
            return;
        }
        mPicFile = ImageUtils.getOutputMediaFile(context);
        if (mPicFile == null) {
            ToastUtils.showToast(context, R.string.xmui_storage_exception);
            return;
        }
        Uri uri = FileProviderHelper.getUriForFile(context, mPicFile, DxFileProvider.auth(context));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            ToastUtils.showToast(context, R.string.xm_sdk_camera_no_set);
            return;
        }
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE || resultCode != Activity.RESULT_OK) {
            return;
        }
        File file = mPicFile;
        mPicFile = null;
        if (file == null || !file.exists() || file.length() == 0) {
            ToastUtils.showToast(getContext(), R.string.chat_image_pick_failed);
            return;
        }
        IMUIManager.getInstance().sendSimpleMessage(IMKitMessageUtils.createImageMessage(file.getAbsolutePath(), false), false);
    }
}
