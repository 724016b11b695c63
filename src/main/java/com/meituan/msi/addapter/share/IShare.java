package com.meituan.msi.addapter.share;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;

import unnamed.MsiCallback;

/**
 * share: shares a page, a mini program, an image, a poster or a password to the channels the front end names
 * (the default implementation is {@link IMTShare}).
 */
public interface IShare extends IMsiApi {
    @MsiApiMethod(name = "share", request = MTShareParam.class, response = MTShareResponse.class, isExtendable = true)
    void share(MTShareParam param, MsiCallback callback);
}
