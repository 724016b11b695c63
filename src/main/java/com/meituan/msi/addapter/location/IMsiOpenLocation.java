package com.meituan.msi.addapter.location;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;

import unnamed.MsiCallback;

/**
 * openLocation: shows a point on a map page.
 */
public interface IMsiOpenLocation extends IMsiApi {
    @MsiApiMethod(name = "openLocation", request = OpenLocationParam.class, isExtendable = true)
    void msiOpenLocation(OpenLocationParam param, MsiCallback callback);
}
