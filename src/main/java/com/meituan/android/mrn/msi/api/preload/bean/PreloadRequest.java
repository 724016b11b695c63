/*
 * Request bean for preLoadByBundleName carrying the bundle name on top of BaseMsiRequest; Gson
 * reads bundleName through StringTypeStrongCheckAdapter instead of its default string handling.
 */
package com.meituan.android.mrn.msi.api.preload.bean;

import com.google.gson.annotations.JsonAdapter;
import com.meituan.android.mrn.msi.api.BaseMsiRequest;
import com.meituan.android.mrn.msi.api.StringTypeStrongCheckAdapter;
import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class PreloadRequest extends BaseMsiRequest {
    @JsonAdapter(StringTypeStrongCheckAdapter.class)
    public String bundleName;

    static {
        Paladin.record(-649791138198862927L);
    }
}
