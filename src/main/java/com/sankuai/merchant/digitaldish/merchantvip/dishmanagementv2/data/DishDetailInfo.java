package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data;

import android.support.annotation.Keep;

import java.util.List;

/**
 * A dish as the edit screen loads it and sends it back (as JSON) to save a draft, preview, add or
 * edit. status 5 is a draft.
 */
@Keep
public class DishDetailInfo {
    private int id;
    private long poiId;
    private String name;
    private int status;
    private float price;
    private float promoPrice;
    private String desc;
    private List<String> tag;
    private DishPicture mainPic;
    private DishVideoDesc[] videoDesc;
    private CollocationDishList collocationDishes;
    private List<DishPicAndDesc> picDesc;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getPoiId() {
        return poiId;
    }

    public void setPoiId(long poiId) {
        this.poiId = poiId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getPromoPrice() {
        return promoPrice;
    }

    public void setPromoPrice(float promoPrice) {
        this.promoPrice = promoPrice;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<String> getTag() {
        return tag;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public DishPicture getMainPic() {
        return mainPic;
    }

    public void setMainPic(DishPicture mainPic) {
        this.mainPic = mainPic;
    }

    public DishVideoDesc[] getVideoDesc() {
        return videoDesc;
    }

    public void setVideoDesc(DishVideoDesc[] videoDesc) {
        this.videoDesc = videoDesc;
    }

    public CollocationDishList getCollocationDishes() {
        return collocationDishes;
    }

    public void setCollocationDishes(CollocationDishList collocationDishes) {
        this.collocationDishes = collocationDishes;
    }

    public List<DishPicAndDesc> getPicDesc() {
        return picDesc;
    }

    public void setPicDesc(List<DishPicAndDesc> picDesc) {
        this.picDesc = picDesc;
    }
}
