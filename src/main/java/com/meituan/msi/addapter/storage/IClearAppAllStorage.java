package com.meituan.msi.addapter.storage;

import android.support.annotation.NonNull;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;

import unnamed.MsiCallback;

/**
 * Cleans the app's storage at the user's request.
 */
public interface IClearAppAllStorage extends IMsiApi {
    @MsiApiMethod(name = "clearAppAllStorage", request = ClearAppAllStorageParam.class, response = ClearAllStorageResponse.class, isExtendable = true)
    void clearAppAllStorage(@NonNull ClearAppAllStorageParam param, @NonNull MsiCallback callback);
}
