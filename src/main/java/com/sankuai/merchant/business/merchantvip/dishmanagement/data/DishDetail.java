package com.sankuai.merchant.business.merchantvip.dishmanagement.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * A new or signature dish as its edit screen loads and saves it; id -1 marks a dish not yet stored.
 */
@Keep
public class DishDetail {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int id;
    private String name;
    private String imgUrl;
    private String thumbnailUrl;
    private String picStatus;
    private float price;
    private int sequence;
    private List<DishPictureIntroDetail> pics;
    private int poiId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getPicStatus() {
        return picStatus;
    }

    public void setPicStatus(String picStatus) {
        this.picStatus = picStatus;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public List<DishPictureIntroDetail> getPics() {
        return pics;
    }

    public void setPics(List<DishPictureIntroDetail> pics) {
        this.pics = pics;
    }

    public int getPoiId() {
        return poiId;
    }

    public void setPoiId(int poiId) {
        this.poiId = poiId;
    }
}
