package com.sankuai.waimai.ugc.creator.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The fields every UGC output item has, image or video.
 */
public class UgcOutputData extends OutputData {

    /** 1 for an image, 2 for a video (as MediaData.mediaType). */
    @SerializedName("mediaType")
    public int mediaType;

    @SerializedName("localIdentifier")
    public String localIdentifier;

    @SerializedName("localPath")
    public String localPath;

    @SerializedName("fileSize")
    public long fileSize;

    @SerializedName("width")
    public int width;

    @SerializedName("height")
    public int height;
}
