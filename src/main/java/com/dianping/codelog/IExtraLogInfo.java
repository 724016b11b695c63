package com.dianping.codelog;

import org.json.JSONObject;

/**
 * What the code log adds to each uploaded batch: the app id, the device's union id and any
 * optional data (may be null).
 */
public interface IExtraLogInfo {
    String getAppId();

    String getUnionId();

    JSONObject getOptionalData();
}
