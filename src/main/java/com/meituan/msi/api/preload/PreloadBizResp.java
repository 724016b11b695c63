package com.meituan.msi.api.preload;

import com.google.gson.JsonObject;
import com.meituan.msi.annotations.MsiSupport;

/**
 * A finished preload, as the container describes it.
 */
@MsiSupport
public class PreloadBizResp {
    public JsonObject preloadResp;
}
