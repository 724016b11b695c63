/*
 * Declares the showModal API, which runs on the UI thread, takes a ModalParam and reports a
 * ModalResponse through the callback.
 */
package com.meituan.msi.api.dialog;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;

import unnamed.MsiCallback;

public interface IModalApi extends IMsiApi {

    @MsiApiMethod(name = "showModal", request = ModalParam.class, response = ModalResponse.class, onUiThread = true, isExtendable = true)
    void showModal(ModalParam param, MsiCallback callback);
}
