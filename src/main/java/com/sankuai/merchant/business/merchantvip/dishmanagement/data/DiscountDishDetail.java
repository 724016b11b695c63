/*
 * A plain data bean for a dish under a discount. It holds the dish id, name, image and thumbnail
 * URLs, review status, original price, sort value, and its picture-and-text entries. It also
 * carries the discount price, a start and end value, weekday integers and a poi id. The class has
 * only getters and setters, with no Parcelable support and no equality methods. @Keep stops code
 * shrinking from removing or renaming its members.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagement.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class DiscountDishDetail {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int id;// 菜品id
    private String name;// 菜品名
    private String imgUrl;// 图片URL
    private float price;// 原价
    private int sequence;// 排序值
    /**
     * Each entry uses the same DishPictureIntroDetail type that DishPictureInfoBlock.setData
     * displays and that DishPictureInfoBlock.getValue builds.
     */
    private List<DishPictureIntroDetail> pics;// 图文详情
    /**
     * This is stored as a separate float alongside price, so the class never derives it from the
     * original price.
     */
    private float discountPrice;
    /**
     * These three discount fields have the same types and names as the fields of
     * DiscountDateModel, the Parcelable holder for a discount period.
     */
    private long discountStartDate;
    private long discountEndDate;
    private List<Integer> discountWeekdays;
    private int poiId;
    /**
     * This field and picStatus match the like-named strings in DishImageData, which
     * DishPictureInfoBlock fills from a picture entry.
     */
    private String thumbnailUrl;
    private String picStatus;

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

    public float getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(float discountPrice) {
        this.discountPrice = discountPrice;
    }

    public long getDiscountStartDate() {
        return discountStartDate;
    }

    public void setDiscountStartDate(long discountStartDate) {
        this.discountStartDate = discountStartDate;
    }

    public long getDiscountEndDate() {
        return discountEndDate;
    }

    public void setDiscountEndDate(long discountEndDate) {
        this.discountEndDate = discountEndDate;
    }

    public List<Integer> getDiscountWeekdays() {
        return discountWeekdays;
    }

    public void setDiscountWeekdays(List<Integer> discountWeekdays) {
        this.discountWeekdays = discountWeekdays;
    }

    public int getPoiId() {
        return poiId;
    }

    public void setPoiId(int poiId) {
        this.poiId = poiId;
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
}
