/*
 * Holds one media item, an image or a video, with a local path, a display name, a cloud url, a
 * state, a display order and a UI selection flag. Items sort by order through compareTo. Equality
 * and hashing use only type and display name, so entries with different paths or urls but the same
 * type and name count as one in sets and maps. toString renders the object as JSON through the
 * app's shared Gson.
 */
package com.dianping.horai.model;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dianping.horai.initapplication.HoraiInitApp;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.Arrays;

public class MediaInfo implements Serializable, Comparable<MediaInfo> {
    /**
     * Type codes kept in the type field; equals and hashCode use this value.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_IMAGE = 2;

    @Expose(serialize = false,deserialize = false)
    private Bitmap bitmapVideo;

    @Expose
    private String path;
    @Expose
    private String displayName;
    @Expose
    private String url;//云端图片地址
    @Expose
    private int type = TYPE_NONE;
    @Expose
    private int state = 0;
    @Expose
    private int order;

    private boolean isSelected = false;


    public MediaInfo(int type, String displayName, String url) {
        this.type = type;
        this.displayName = displayName;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Sorts ascending by order: the result is this order minus the other's, so 5 against 3 gives
     * 2, 3 against 5 gives -2, and equal orders give 0. Two items that equals calls equal can
     * still compare unequal here, since order is not part of equals.
     */
    @Override
    public int compareTo(@NonNull MediaInfo mediaInfo) {
        if ( this.order > mediaInfo.getOrder() ) {
            return this.getOrder() - mediaInfo.getOrder();
        } else if ( this.order < mediaInfo.getOrder() ) {
            return this.order - mediaInfo.order;
        }

        return 0;
    }

    public Bitmap getBitmapVideo() {
        return bitmapVideo;
    }

    public void setBitmapVideo(Bitmap bitmapVideo) {
        this.bitmapVideo = bitmapVideo;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return HoraiInitApp.getGson().toJson(this);
    }

    /**
     * Path, url, state, order and selection are ignored; TextUtils.equals treats two null display
     * names as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof MediaInfo)) return false;
        MediaInfo that = (MediaInfo) obj;
        return this.getType() == that.getType() && TextUtils.equals(that.displayName, this.getDisplayName());
    }

    /**
     * Built from the same two values that equals compares, so equal objects get the same hash.
     */
    @Override
    public int hashCode() {
        return hash(getType(), getDisplayName());
    }

    /**
     * Arrays.hashCode over the varargs array, so the result depends on both the values and their
     * order.
     */
    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }
}
