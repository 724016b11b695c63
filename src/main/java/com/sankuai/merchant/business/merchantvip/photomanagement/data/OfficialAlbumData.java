/*
 * Plain bean describing one official album: its name, numeric id, cover picture, current and limit
 * counts, a list of review descriptions, a rectification flag and a list of labels. Every field is
 * reached only through its getter and setter. These store and return the value as given, without
 * checks or copying, so a list passed in is the same list later returned, and null stays null.
 */
package com.sankuai.merchant.business.merchantvip.photomanagement.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class OfficialAlbumData {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String albumName;
    private int albumId;
    private String coverPic;
    private int currentCount;
    /**
     * Stored on its own; this class never compares it with currentCount.
     */
    private int limitCount;
    private List<String> reviewDescList;
    /** Whether photos of this album go through the rectification (crop) step when uploaded. */
    private boolean hasRectification;
    /** The labels offered for photos uploaded to this album. */
    private List<String> labels;

    public OfficialAlbumData() {
        // On a redirect, accessDispatch runs the constructor. In every case the fields start at
        // their Java defaults of null, 0 and false.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "284e063bc0f715e6d7c1c587cfeeab8e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "284e063bc0f715e6d7c1c587cfeeab8e", new Class[0], Void.TYPE);
        }
    }

    public String getAlbumName() {
        return this.albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public int getAlbumId() {
        return this.albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public String getCoverPic() {
        return this.coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public int getCurrentCount() {
        return this.currentCount;
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }

    public int getLimitCount() {
        return this.limitCount;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public List<String> getReviewDescList() {
        return this.reviewDescList;
    }

    public void setReviewDescList(List<String> reviewDescList) {
        this.reviewDescList = reviewDescList;
    }

    /**
     * The is prefix follows the usual boolean getter pattern for a field that is itself named
     * hasRectification.
     */
    public boolean isHasRectification() {
        return hasRectification;
    }

    public void setHasRectification(boolean hasRectification) {
        this.hasRectification = hasRectification;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }
}
