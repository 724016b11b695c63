package com.sankuai.merchant.h5.jshandler;

import java.util.ArrayList;

/**
 * The page's arguments of the dawn image/video picker (the dawnEditImage bridge call), read from
 * its JSON args by Gson. A number left out is 0, which the handler treats as not set.
 */
public class DawnChooseParam {
    private String type;
    private int bizType;
    private ArrayList<Integer> alterCropRate;
    private int autoCropRate;
    private int maxCount;
    private int maxHeight;
    private int maxWidth;
    private int minWidth;
    private int minHeight;
    private float maxDuration;
    private float minDuration;
    private float maxShortDuration;
    private float minShortDuration;
    private String uploadParams;
    private String imageUrls;
    private int uiVersion;
    private int onlyCrop;

    public String getType() {
        return type;
    }

    public int getBizType() {
        return bizType;
    }

    public ArrayList<Integer> getAlterCropRate() {
        return alterCropRate;
    }

    public int getAutoCropRate() {
        return autoCropRate;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public float getMaxDuration() {
        return maxDuration;
    }

    public float getMinDuration() {
        return minDuration;
    }

    public float getMaxShortDuration() {
        return maxShortDuration;
    }

    public float getMinShortDuration() {
        return minShortDuration;
    }

    public String getUploadParams() {
        return uploadParams;
    }

    public String getImageUrls() {
        return imageUrls;
    }

    public int getUiVersion() {
        return uiVersion;
    }

    public int getOnlyCrop() {
        return onlyCrop;
    }
}
