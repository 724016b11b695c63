package com.meituan.elsa.bean.clipper;

/**
 * One track of an edit: its id, its place among the tracks (lower is further back) and its kind
 * (ElsaTrackType's type number).
 */
public class ElsaTrackInfo {
    public String trackId;
    public int trackOrder;
    public int trackType;

    public ElsaTrackInfo(String trackId, int trackOrder, int trackType) {
        this.trackId = trackId;
        this.trackOrder = trackOrder;
        this.trackType = trackType;
    }
}
