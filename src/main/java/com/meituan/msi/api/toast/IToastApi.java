/*
 * Declares the toast and loading calls as extendable API methods. Each show method takes a request
 * parameter, and each hide method takes only the callback. All four methods report results through
 * MsiCallback, and the annotation asks for dispatch on a serialized thread.
 */
package com.meituan.msi.api.toast;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;

import unnamed.MsiCallback;

public interface IToastApi extends IMsiApi {
    @MsiApiMethod(name = "showToast", request = ToastApiParam.class, onSerializedThread = true, isExtendable = true)
    void showToast(ToastApiParam param, MsiCallback callback);

    @MsiApiMethod(name = "hideToast", onSerializedThread = true, isExtendable = true)
    void hideToast(MsiCallback callback);

    @MsiApiMethod(name = "showLoading", request = LoadingApiParam.class, onSerializedThread = true, isExtendable = true)
    void showLoading(LoadingApiParam param,MsiCallback callback);

    @MsiApiMethod(name = "hideLoading", onSerializedThread = true, isExtendable = true)
    void hideLoading(MsiCallback callback);
}
