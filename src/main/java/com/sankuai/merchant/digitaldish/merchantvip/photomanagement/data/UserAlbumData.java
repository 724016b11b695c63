/*
 * Carries an album's name, cover picture, empty-state text and picture count as plain fields with
 * getters and setters, and has no other logic.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

/**
 *  用户图库（相册接口）数据
 */
@Keep
public class UserAlbumData {

    public String albumName;

    public String coverPic;

    public String emptyDesc;

    public int currentCount;

    static {
        a.c(6080648012569326227L);
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public String getEmptyDesc() {
        return emptyDesc;
    }

    /**
     * The picture-count accessors map to the currentCount field, so code that touches the field
     * directly must use that name.
     */
    public int getPicCount() {
        return currentCount;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public void setEmptyDesc(String emptyDesc) {
        this.emptyDesc = emptyDesc;
    }

    public void setPicCount(int picCount) {
        this.currentCount = picCount;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
