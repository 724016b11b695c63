/*
 * Holds the person responsible: a name, an ID card number, three uploaded ID images and a
 * verification flag. SettleQuslificationInfo creates one with the no-arg constructor, so every
 * field starts null or 0 until setters fill it.
 */
package com.sankuai.merchant.food.selfsettled.data;

import com.sankuai.merchant.selfsettled.data.SettleUploadImageData;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

@NoProGuard
public class SettleResponderInfo {
    /**
     * 责任人姓名
     */
    private String name;

    /**
     * 身份证号码
     */
    private String idCard;

    /**
     * 手持身份证图片
     */
    private SettleUploadImageData handholdImage;

    /**
     * 身份证正面图片
     */
    private SettleUploadImageData frontImage;

    /**
     * 身份证背面图片
     */
    private SettleUploadImageData backImage;

    /**
     * 是否已实名
     */
    private int hasVerified;

    /**
     * Used by SettleQuslificationInfo's field initializer, so removing it breaks that class.
     */
    public SettleResponderInfo() {

    }

    /**
     * Takes hasVerified first although it is declared last; the three image arguments share one
     * type and must be passed as handhold, front, back, since a swapped order still compiles.
     */
    public SettleResponderInfo(int hasVerified, String name, String idCard,
                               SettleUploadImageData handholdImage, SettleUploadImageData frontImage, SettleUploadImageData backImage) {
        this.hasVerified = hasVerified;
        this.name = name;
        this.idCard = idCard;
        this.handholdImage = handholdImage;
        this.frontImage = frontImage;
        this.backImage = backImage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public SettleUploadImageData getHandholdImage() {
        return handholdImage;
    }

    public void setHandholdImage(SettleUploadImageData handholdImage) {
        this.handholdImage = handholdImage;
    }

    public SettleUploadImageData getFrontImage() {
        return frontImage;
    }

    public void setFrontImage(SettleUploadImageData frontImage) {
        this.frontImage = frontImage;
    }

    public SettleUploadImageData getBackImage() {
        return backImage;
    }

    public void setBackImage(SettleUploadImageData backImage) {
        this.backImage = backImage;
    }

    /**
     * hasVerified is an int flag defaulting to 0; nothing here limits it to 0 or 1.
     */
    public int getHasVerified() {
        return hasVerified;
    }

    public void setHasVerified(int hasVerified) {
        this.hasVerified = hasVerified;
    }

}
