package com.sankuai.merchant.business.merchantvip.dishmanagement.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * A customer-recommended dish as the edit screen loads and sends it back: name, recommend count, picture, price and category.
 */
@Keep
public class CustomerDishDetail {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int id;
    private String name;
    private int recCnt;
    private String imgUrl;
    private String thumbnailUrl;
    private float price;
    private CustomerDishCategory cat;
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

    public int getRecCnt() {
        return recCnt;
    }

    public void setRecCnt(int recCnt) {
        this.recCnt = recCnt;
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

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public CustomerDishCategory getCat() {
        return cat;
    }

    public void setCat(CustomerDishCategory cat) {
        this.cat = cat;
    }

    public int getPoiId() {
        return poiId;
    }

    public void setPoiId(int poiId) {
        this.poiId = poiId;
    }
}
