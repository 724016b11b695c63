package com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data;

import android.support.annotation.Keep;

import com.sankuai.merchant.platform.fast.media.pictures.PictureData;

import java.util.List;

/**
 * One page of a user album: the album's and the poi's names, how many pictures the album holds in
 * all (currentCount) and the pictures of this page.
 */
@Keep
public class UserAlbumDetail {
    public String albumName;
    public String poiName;
    public int currentCount;
    public List<PictureData> pictures;

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public int getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }

    public List<PictureData> getPictures() {
        return pictures;
    }

    public void setPictures(List<PictureData> pictures) {
        this.pictures = pictures;
    }
}
