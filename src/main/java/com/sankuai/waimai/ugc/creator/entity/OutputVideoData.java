package com.sankuai.waimai.ugc.creator.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A video handed back to the caller of the creator, with its cover; built by
 * VideoData.toOutputVideoData. The KNB uri fields carry the same ids for web pages.
 */
public class OutputVideoData extends OutputData {

    @SerializedName("videoId")
    public String videoId;

    @SerializedName("videoKNBUri")
    public String videoKNBUri;

    @SerializedName("videoPath")
    public String videoPath;

    @SerializedName("videoWidth")
    public int videoWidth;

    @SerializedName("videoHeight")
    public int videoHeight;

    @SerializedName("videoDuration")
    public long videoDuration;

    @SerializedName("size")
    public long size;

    @SerializedName("videoCoverId")
    public String videoCoverId;

    @SerializedName("videoCoverKNBUri")
    public String videoCoverKNBUri;

    @SerializedName("videoCoverPath")
    public String videoCoverPath;
}
