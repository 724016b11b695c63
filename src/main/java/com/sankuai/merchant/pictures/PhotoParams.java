/*
 * Serializable bag of photo-picking options: a handler id, a maximum count, a camera switch,
 * compression and size values, and optional clipping with a target width and height. Being
 * Serializable, it can be carried through Java serialization, such as an Intent extra.
 */
package com.sankuai.merchant.pictures;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@Keep
public class PhotoParams implements Serializable {

    /**
     * Static, so it is never part of the serialized state.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String handlerId;
    /**
     * Every setter stores its value unchecked, so zero or negative counts and clip sizes pass
     * through exactly as given.
     */
    private int maxNum;
    private boolean useCamera;
    private int compression;
    private int size;
    /**
     * Nothing in this class ties clipWidth and clipHeight to this flag. Both are kept whether it
     * is true or false.
     */
    private boolean needClip;
    private int clipWidth;
    private int clipHeight;

    public String getHandlerId() {
        return handlerId;
    }

    public void setHandlerId(String handlerId) {
        this.handlerId = handlerId;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public boolean isUseCamera() {
        return useCamera;
    }

    public void setUseCamera(boolean useCamera) {
        this.useCamera = useCamera;
    }

    public int getCompression() {
        return compression;
    }

    public void setCompression(int compression) {
        this.compression = compression;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public boolean isNeedClip() {
        return needClip;
    }

    public void setNeedClip(boolean needClip) {
        this.needClip = needClip;
    }

    public int getClipWidth() {
        return clipWidth;
    }

    public void setClipWidth(int clipWidth) {
        this.clipWidth = clipWidth;
    }

    public int getClipHeight() {
        return clipHeight;
    }

    public void setClipHeight(int clipHeight) {
        this.clipHeight = clipHeight;
    }
}
