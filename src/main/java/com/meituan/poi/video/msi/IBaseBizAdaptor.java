/*
 * Declares the selfCertificationMaterials MSI method, which runs on the UI thread, and hands it to
 * the subclass's openEnhancedVideo. The wrapper callback forwards a success response to
 * msiContext.onSuccess and sends failures to msiContext.onError after adjusting low codes.
 */
package com.meituan.poi.video.msi;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiCustomApi;

import unnamed.ApiCallback;
import unnamed.MsiContext2;

public abstract class IBaseBizAdaptor implements IMsiCustomApi {
    /**
     * Implementations report through callback, which is the only way the results reach msiContext.
     */
    public abstract void openEnhancedVideo(MsiContext2 context, EnhancedVideoParams params, ApiCallback<EnhancedVideoResponse> callback);

    @MsiApiMethod(name = "selfCertificationMaterials", onUiThread = true, request = EnhancedVideoParams.class, response = EnhancedVideoResponse.class, scope = "poi")
    public void msiOpenEnhancedVideo(EnhancedVideoParams params, final MsiContext2 msiContext) {
        openEnhancedVideo(msiContext, params, new ApiCallback<EnhancedVideoResponse>() {
            @Override
            public void onSuccess(EnhancedVideoResponse ret) {
                msiContext.onSuccess(ret);
            }

            @Override
            public void onFail(int code, String msg) {
                // 小于500的错误码统一上报为501
                if (code < 500) code = 501;
                // For example, code 7 is sent as 501, while 1000, 1001 and 1004 pass through
                // unchanged.
                msiContext.onError(code, msg);
            }
        });
    }
}
