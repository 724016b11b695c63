package com.meituan.msi.api.diskinfo;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;

import unnamed.MsiCallback;

/**
 * The device's storage and the app's share of it.
 */
public interface IGetDiskInfo extends IMsiApi {
    @MsiApiMethod(name = "getDiskInfo", response = DiskInfoResponse.class, isExtendable = true)
    void getDiskInfo(MsiCallback msiCallback);
}
