/*
 * Serializable carrier for a result code, a data-type tag drawn from the TYPE_ constants and a
 * list of MediaInfo entries.
 */
package com.dianping.horai.model;

import java.io.Serializable;
import java.util.List;

public class TVMedias implements Serializable {

    /**
     * Values for dataType; TYPE_All is 0, which is also what dataType holds when the two-argument
     * constructor leaves it unset.
     */
    public static final int TYPE_All = 0;
    public static final int TYPE_NET_MEDIA = 1;
    public static final int TYPE_TV_LOCAL = 2;
    public static final int TYPE_DEL = 3;
    public static final int TYPE_RECYCLE = 4;

    private int code;
    private List<MediaInfo> netMediaInfos;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    private int dataType;

    public TVMedias(int code, int dataType, List<MediaInfo> mediaInfos) {
        this.code = code;
        this.dataType = dataType;
        this.netMediaInfos = mediaInfos;
    }

    /**
     * Leaves dataType at its default 0, so an instance built this way reads as TYPE_All.
     */
    public TVMedias(int code, List<MediaInfo> mediaInfos) {
        this.code = code;
        this.netMediaInfos = mediaInfos;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the stored list reference as given to the constructor or setter.
     */
    public List<MediaInfo> getMediaInfos() {
        return netMediaInfos;
    }

    public void setMediaInfos(List<MediaInfo> mediaInfos) {
        this.netMediaInfos = mediaInfos;
    }
}
