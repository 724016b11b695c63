package com.meituan.msi.lib.map.utils.report;

import java.util.Map;

/**
 * A map event for the analytics channel (ocean): its kind, channel, page (cid), event id (bid) and values.
 */
public class InfoReportOcean {
    public enum OceanType {
        Type_MV,
        Type_MC
    }

    public final OceanType type;
    public final String category;
    public final String cid;
    public final String bid;
    public final Map<String, Object> values;

    public InfoReportOcean(OceanType type, String category, String cid, String bid, Map<String, Object> values) {
        this.type = type;
        this.category = category;
        this.cid = cid;
        this.bid = bid;
        this.values = values;
    }
}
