package com.sankuai.merchant.business.merchantvip.util;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;
import com.sankuai.merchant.bigfile.FileUpload;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.api.DishApiProvider;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.coremodule.net.ResponseCallback;
import com.sankuai.merchant.coremodule.tools.util.FileUtils;
import com.sankuai.merchant.enviroment.AppEnvironment;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.io.File;

/**
 * Uploads one picture (a file or media-store uri) to the common uploader, compressed to at most
 * {@value #MAX_SIZE_MB} MB; the callback hears the uploaded picture's urls on the main thread, or
 * that it failed (no readable file, or no answer with data).
 */
public class ImageUploader {
    private static final int MAX_SIZE_MB = 5;

    public void upload(Uri uri, final ImageUploadCallback callback) {
        String path = uri == null ? null : FileUtils.getPathFromUri(AppEnvironment.getContext(), uri);
        String compressed = TextUtils.isEmpty(path) ? null : FileUtils.compressImage(path, MAX_SIZE_MB);
        if (TextUtils.isEmpty(compressed)) {
            callback.onFailure();
            return;
        }
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", compressed,
                RequestBodyBuilder.build(new File(compressed), "multipart/form-data"));
        ApiCaller.enqueue(DishApiProvider.getInstance().uploadCommonImage(part), new ResponseCallback<FileUpload.CommonUploadResponse>() {
            @Override
            public void onSuccess(FileUpload.CommonUploadResponse data) {
                if (data == null) {
                    callback.onFailure();
                } else {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(ApiResponse.Error error) {
                callback.onFailure();
            }
        });
    }

    public interface ImageUploadCallback {
        void onSuccess(@NonNull FileUpload.CommonUploadResponse response);

        void onFailure();
    }
}
