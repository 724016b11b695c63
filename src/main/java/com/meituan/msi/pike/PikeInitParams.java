package com.meituan.msi.pike;

import com.google.gson.JsonObject;
import com.meituan.msi.annotations.MsiSupport;

/**
 * The request that creates a Pike client: its alias and extra connection settings.
 */
@MsiSupport
public class PikeInitParams extends PikeBaseParams {
    public String alias;
    public JsonObject extra;
}
