package com.sankuai.merchant.business.merchantvip.dishmanagement;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;
import com.sankuai.merchant.business.main.ApiServiceProvider;
import com.sankuai.merchant.business.merchantvip.dishmanagement.data.ImageUploadResponse;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;

import java.io.File;

/**
 * Uploads a dish picture: the file at a path sent as the multipart "file" part of the dish
 * service's picture upload.
 */
public class ImageUploadApi {

    public static Call<ApiResponse<ImageUploadResponse>> uploadImage(String path) {
        File file = new File(path);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBodyBuilder.build(file, "multipart/form-data"));
        return ApiServiceProvider.getService().uploadImage(part);
    }
}
