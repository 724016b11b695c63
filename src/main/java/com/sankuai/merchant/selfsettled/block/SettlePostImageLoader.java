/*
 * A loader that uploads one multipart image part and returns the server's ApiResponse wrapping a
 * SettleUploadImage. The constructor stores the upload type and the part. loadInBackground
 * forwards to uploadImage, which builds the request through SettleApi and executes it with
 * ApiCaller.executeSync.
 */
package com.sankuai.merchant.selfsettled.block;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.selfsettled.api.SettleApi;
import com.sankuai.merchant.selfsettled.data.SettleUploadImage;

public class SettlePostImageLoader extends MTAsyncTaskLoader<ApiResponse<SettleUploadImage>> {
    public static ChangeQuickRedirect patchRedirect;
    private MultipartBody.Part imagePart;
    private int uploadType;

    /**
     * Passes a null context and leaves imagePart null and uploadType at 0.
     */
    protected SettlePostImageLoader() {
        super(null);
    }

    public SettlePostImageLoader(Context context, int uploadType, MultipartBody.Part imagePart) {
        super(context);
        this.uploadType = uploadType;
        this.imagePart = imagePart;
    }

    @Override
    public ApiResponse<SettleUploadImage> loadInBackground() {
        return uploadImage();
    }

    /**
     * Unless the patch redirect takes over, sends uploadType and imagePart through SettleApi's
     * postSettleUploadImage and returns what executeSync yields, unchanged.
     */
    public ApiResponse<SettleUploadImage> uploadImage() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4176f3a10514fa2ccab3243105a45826", 4611686018427387904L, new Class[0], ApiResponse.class) ? (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4176f3a10514fa2ccab3243105a45826", new Class[0], ApiResponse.class) : ApiCaller.executeSync(SettleApi.getInstance().postSettleUploadImage(this.uploadType, this.imagePart));
    }
}
