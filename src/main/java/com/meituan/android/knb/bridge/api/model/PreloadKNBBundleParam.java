package com.meituan.android.knb.bridge.api.model;

import com.meituan.msi.annotations.MsiSupport;

/**
 * 预加载离线包请求参数
 */
@MsiSupport
public class PreloadKNBBundleParam {
    // url_set_id
    public String urlSetId;
}
