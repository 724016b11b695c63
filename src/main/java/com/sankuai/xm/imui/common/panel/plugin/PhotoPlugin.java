package com.sankuai.xm.imui.common.panel.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;

import com.sankuai.xm.imui.IMUIManager;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.common.util.IMKitMessageUtils;
import com.sankuai.xm.imui.imagepick.ImagePickActivity;

import java.util.ArrayList;

/**
 * The picture plugin: opens the kit's image picker (storage permission first) and sends each
 * picked image as its own image message, original-size when the picker's "original" box is set.
 */
public class PhotoPlugin extends Plugin {
    static final int REQUEST_PICK = 1;
    /** Most images picked at once. */
    static final int PICK_LIMIT = 9;

    public PhotoPlugin(Context context) {
        this(context, null);
    }

    public PhotoPlugin(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getPluginIcon() {
        return R.drawable.ic_app_panel_photo_normal;
    }

    @Override
    public CharSequence getPluginName() {
        return getResources().getString(R.string.chat_app_plugin_photo);
    }

    @Override
    public void onOpen() {
        if (!checkPermissions(REQUEST_PICK, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return;
        }
        Intent intent = new Intent(getContext(), ImagePickActivity.class);
        intent.putExtra("limit", PICK_LIMIT);
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        ArrayList<Uri> uris = data.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        if (uris == null) {
            return;
        }
        boolean origin = data.getBooleanExtra("isOriginImage", false);
        for (Uri uri : uris) {
            IMUIManager.getInstance().sendSimpleMessage(IMKitMessageUtils.createImageMessage(uri.getPath(), origin), false);
        }
    }
}
