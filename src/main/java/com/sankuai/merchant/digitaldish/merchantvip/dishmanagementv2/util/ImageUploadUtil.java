/*
 * Builds upload calls for the local image file at filePath, using the service from
 * DishApiProvider.getApiService(). Each method first lets PatchProxy take over, then wraps the
 * file as a "multipart/form-data" part and returns the service's Call, without executing it here.
 * uploadPicture expects a DishPicture response, while uploadCommonPicture expects a
 * FileUpload.CommonUploadResponse and also sends a second "text/plain" value.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.util;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.ac;
import com.sankuai.meituan.retrofit2.ai;
import com.sankuai.meituan.retrofit2.aj;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.api.DishApiProvider;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishPicture;
import com.sankuai.merchant.platform.fast.media.bigfile.FileUpload;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.io.File;

public class ImageUploadUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("badb2f27788f9c0e9e7a1b67599cec5b");
    }

    public static Call<ApiResponse<DishPicture>> uploadPicture(String filePath) {
        // When PatchProxy.isSupport is true for this method's id, the result of accessDispatch is
        // returned and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{filePath}, null, changeQuickRedirect, 1394469)) {
            return (Call<ApiResponse<DishPicture>>) PatchProxy.accessDispatch(new Object[]{filePath}, null, changeQuickRedirect, 1394469);
        }
        ac.b part = ac.b.a("file", filePath, aj.a(new File(filePath), "multipart/form-data"));
        return DishApiProvider.getApiService().uploadImage(part);
    }

    public static Call<ApiResponse<FileUpload.CommonUploadResponse>> uploadCommonPicture(String filePath) {
        if (PatchProxy.isSupport(new Object[]{filePath}, null, changeQuickRedirect, 10993529)) {
            return (Call<ApiResponse<FileUpload.CommonUploadResponse>>) PatchProxy.accessDispatch(new Object[]{filePath}, null, changeQuickRedirect, 10993529);
        }
        ai file = aj.a(new File(filePath), "multipart/form-data");
        ai refId = aj.a("".getBytes(), "text/plain");
        // The field name here is "picture", while uploadPicture uses "file"; filePath is passed
        // both as the second argument and as the path of the File.
        ac.b part = ac.b.a("picture", filePath, file);
        return DishApiProvider.getApiService().uploadCommonImage(part, refId);
    }
}
