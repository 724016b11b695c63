package com.meituan.android.paybase.config;

import android.content.Context;
import android.net.Uri;

import java.util.EnumMap;
import java.util.Map;

/**
 * The host app's side of the payment base: its application context, the base URL of the payment
 * API, the code log, and the host's own resource ids for the resources the payment pages let it
 * replace.
 */
public abstract class PayBaseProvider {

    /** Resources the host may replace with its own. */
    public enum ResourceId {
    }

    private final Map<ResourceId, Integer> resourceIdMap = new EnumMap<>(ResourceId.class);

    /** The application context. */
    public abstract Context g();

    /** The base URL of the payment API, scheme and host. */
    public abstract String m();

    /** Writes one code-log sample: time, command, network, tunnel, code, sizes, duration and ip. */
    public abstract void a(long timestamp, String command, int network, int tunnel, int code,
                           int requestBytes, int responseBytes, int responseTime, String ip);

    /** The host of the payment API. */
    public String v() {
        return Uri.parse(m()).getHost();
    }

    /** The host's resource ids by the resource they replace. */
    public Map<ResourceId, Integer> getResourceIdMap() {
        return resourceIdMap;
    }
}
