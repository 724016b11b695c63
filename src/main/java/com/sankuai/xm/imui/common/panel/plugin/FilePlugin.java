package com.sankuai.xm.imui.common.panel.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.MimeTypeMap;

import com.sankuai.xm.base.util.ImageUtils;
import com.sankuai.xm.base.util.SAFUriHelper;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.imui.IMUIManager;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.common.util.IMKitMessageUtils;

import java.io.File;
import java.util.Locale;

/**
 * The file plugin: picks a document and sends it, as an image message when it is a picture and as
 * a file message (name and MIME type) otherwise.
 */
public class FilePlugin extends Plugin {
    static final int REQUEST_FILE = 3;

    public FilePlugin(Context context) {
        this(context, null);
    }

    public FilePlugin(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilePlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getPluginIcon() {
        return R.drawable.chat_ic_plugin_file_selector;
    }

    @Override
    public CharSequence getPluginName() {
        return getResources().getString(R.string.chat_app_plugin_file);
    }

    @Override
    public void onOpen() {
        if (!checkPermissions(REQUEST_FILE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(intent, REQUEST_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE || resultCode != Activity.RESULT_OK) {
            return;
        }
        Uri uri = data != null ? data.getData() : null;
        String path = uri != null ? SAFUriHelper.getFilePath(getContext(), uri) : null;
        File file = path != null ? new File(path) : null;
        if (file == null || !file.exists()) {
            ToastUtils.showToast(getContext(), R.string.read_file_fail);
            return;
        }
        String extension = SAFUriHelper.getExtension(path);
        IMMessage message;
        if (ImageUtils.isValidImageType(extension)) {
            message = IMKitMessageUtils.createImageMessage(path, false);
        } else {
            String mime = TextUtils.isEmpty(extension) ? null
                    : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
            message = IMKitMessageUtils.createFileMessage(path, file.getName(), mime == null ? "*/*" : mime);
        }
        IMUIManager.getInstance().sendSimpleMessage(message, false);
    }
}
