package com.meituan.msi.addapter.storage;

import android.support.annotation.NonNull;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;

import unnamed.MsiCallback;

/**
 * The app's storage use and its automatic clean-up strategy.
 */
public interface IAppStorageStrategyApi extends IMsiApi {
    @MsiApiMethod(name = "getAppStorageInfo", response = GetAppStorageInfoResponse.class, isExtendable = true)
    void getAppStorageInfo(@NonNull MsiCallback callback);

    @MsiApiMethod(name = "setAppStorageStrategy", request = SetAppStorageStrategyParam.class, isExtendable = true)
    void setAppStorageStrategy(@NonNull SetAppStorageStrategyParam param, @NonNull MsiCallback callback);
}
