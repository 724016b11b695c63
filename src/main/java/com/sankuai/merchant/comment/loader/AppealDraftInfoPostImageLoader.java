/*
 * Uploads one multipart image for a poi through AppealApi and returns the server's reply. The
 * constructor captures the poi id and the image part. Each background load sends both in a single
 * blocking ApiCaller.execute call and returns the ApiResponse that wraps UploadImageInfo.
 */
package com.sankuai.merchant.comment.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.merchant.comment.api.AppealApi;
import com.sankuai.merchant.comment.data.UploadImageInfo;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.platform.net.ApiResponse;

public class AppealDraftInfoPostImageLoader extends MTAsyncTaskLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built by the caller and passed on unchanged; this class never reads or alters its contents.
     */
    private MultipartBody.Part imagePart;
    private long poiId;

    public AppealDraftInfoPostImageLoader(Context context, long poiId, MultipartBody.Part imagePart) {
        super(context);
        // When PatchProxy supports this constructor, the dispatched version runs instead. The
        // return then skips the field assignments, which leaves poiId at 0 and imagePart null.
        if (PatchProxy.isSupport(new Object[]{context, new Long(poiId), imagePart}, this, changeQuickRedirect, false, "7fd4b09db7bcb1e865bda1d918fc65dc", 4611686018427387904L, new Class[]{Context.class, Long.TYPE, MultipartBody.Part.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(poiId), imagePart}, this, changeQuickRedirect, false, "7fd4b09db7bcb1e865bda1d918fc65dc", new Class[]{Context.class, Long.TYPE, MultipartBody.Part.class}, Void.TYPE);
            return;
        }
        this.poiId = poiId;
        this.imagePart = imagePart;
    }

    public ApiResponse<UploadImageInfo> postAppealImage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "84f6daa924e7ab711f2c56766140b335", 4611686018427387904L, new Class[0], ApiResponse.class)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "84f6daa924e7ab711f2c56766140b335", new Class[0], ApiResponse.class);
        }
        return ApiCaller.execute(AppealApi.getInstance().postAppealImage(this.poiId, this.imagePart));
    }

    @Override
    public Object loadInBackground() {
        return postAppealImage();
    }
}
