package com.sankuai.merchant.digitaldish.merchantvip.util;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.sankuai.merchant.platform.fast.media.bigfile.FileUpload;

import unnamed.FileUploadHelper;

/**
 * Uploads one picked picture (a media uri) to the common image uploader through
 * {@link FileUploadHelper}; the callback hears the uploaded picture's urls, or that the upload
 * failed, on the main thread, since the screens show the result at once.
 */
public class ImageUploader {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public void upload(Uri uri, final UploadCallback callback) {
        new FileUploadHelper().uploadUri(uri, new FileUploadHelper.UploadCallback() {
            @Override
            public void onUploadFailed() {
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure();
                    }
                });
            }

            @Override
            public void onUploadSuccess(@NonNull final FileUpload.CommonUploadResponse resp) {
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(resp);
                    }
                });
            }
        });
    }

    public interface UploadCallback {
        void onSuccess(@NonNull FileUpload.CommonUploadResponse response);

        void onFailure();
    }
}
