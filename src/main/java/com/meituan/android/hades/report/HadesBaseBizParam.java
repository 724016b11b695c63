package com.meituan.android.hades.report;

import java.io.Serializable;

/**
 * A Hades report payload of either protocol: HadesBizParam (the old one) or HadesBizParamV2 ("2.0").
 */
public abstract class HadesBaseBizParam implements Serializable {

    /** True when the payload holds no event to send. */
    public abstract boolean isEmpty();

    /** True when a field the server needs (uuid, userId, reportTime) is missing. */
    public abstract boolean isInValid();

    /** Tags each event with the process that sends it. */
    public abstract void validationMultiProcessSql();

    /** The payload's protocol version: "" for the old one. */
    public abstract String getVersion();
}
