/*
 * Bridges the MSI "openEnhancedCamera" call in the "poi" scope to a business implementation.
 * msiOpenEnhancedCamera passes the request to the abstract openEnhancedCamera with a callback.
 * That callback turns success into msiContext.onSuccess and failure into msiContext.onError, so
 * the caller gets its reply only when the implementation calls the callback.
 */
package com.meituan.msi.poi.base;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ApiCallback;
import unnamed.MsiCustomContext;

public abstract class IBaseBizAdaptor implements IMsiCustomApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Failure keeps the implementation's own code and message, passing them to onError in the same
     * order.
     */
    @MsiApiMethod(name = "openEnhancedCamera", request = OpenEnhancedCameraParam.class, scope = "poi", response = OpenEnhancedCameraResponse.class)
    public void msiOpenEnhancedCamera(OpenEnhancedCameraParam param, final MsiCustomContext msiContext) {
        Object[] args = {param, msiContext};
        ChangeQuickRedirect changeQuickRedirect = IBaseBizAdaptor.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 269474)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 269474);
            return;
        }
        openEnhancedCamera(msiContext, param, new ApiCallback<OpenEnhancedCameraResponse>() {
            @Override
            public void onSuccess(OpenEnhancedCameraResponse response) {
                msiContext.onSuccess(response);
            }

            @Override
            public void onFail(int code, String msg) {
                msiContext.onError(code, msg);
            }
        });
    }

    /**
     * Subclasses supply the camera work. No reply reaches msiContext unless this method, now or
     * later, calls onSuccess or onFail on the given callback.
     */
    public abstract void openEnhancedCamera(MsiCustomContext msiContext, OpenEnhancedCameraParam param, ApiCallback<OpenEnhancedCameraResponse> callback);
}
