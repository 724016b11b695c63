/*
 * Static helpers that turn a local file path into an upload request on the dish API service from
 * MerchantVipDishApiHolder. Each helper wraps the file as a multipart/form-data body and bundles
 * it through s.b.d with a field name and the path. It then returns the service's Call, so the
 * caller decides how to run it and handle the ApiResponse.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.util;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;
import com.sankuai.meituan.retrofit2.s;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.api.MerchantVipDishApiHolder;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishPicture;
import com.sankuai.merchant.platform.fast.media.bigfile.FileUpload;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.io.File;

/**
 * 上传图片
 */

public class DishImageUploader {

    public static Call<ApiResponse<DishPicture>> uploadDishPicture(String filePath) {
        RequestBody requestBody = RequestBodyBuilder.build(new File(filePath), "multipart/form-data");

        // The field name here is "file"; uploadCommonPicture below uses "picture" instead.
        s.b multipartBody = s.b.d(
                "file", filePath,
                requestBody);

        return MerchantVipDishApiHolder.getApiService().uploadImage(multipartBody);
    }

    public static Call<ApiResponse<FileUpload.CommonUploadResponse>> uploadCommonPicture(String filePath) {
        RequestBody requestBody = RequestBodyBuilder.build(new File(filePath), "multipart/form-data");
        // A second request body, typed text/plain, is passed to uploadCommonImage alongside the
        // picture part.
        RequestBody descBody = RequestBodyBuilder.build("".getBytes(), "text/plain");
        s.b multipartBody = s.b.d(
                "picture", filePath,
                requestBody);
        return MerchantVipDishApiHolder.getApiService().uploadCommonImage(multipartBody, descBody);
    }
}
