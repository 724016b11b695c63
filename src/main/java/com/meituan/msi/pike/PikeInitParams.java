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

    /** A one-line summary for the log. */
    public String display() {
        return "initClient bizId = " + bizId + " alias = " + alias + " extra = " + extra;
    }
}
