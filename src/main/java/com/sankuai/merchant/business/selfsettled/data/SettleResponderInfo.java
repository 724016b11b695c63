/*
 * Holds a responder's name, id card, three images (handheld, front and back) and an int
 * hasVerified. The empty constructor leaves nulls and 0. The full one takes hasVerified first,
 * then the strings, then the images.
 */
package com.sankuai.merchant.business.selfsettled.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class SettleResponderInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SettleResponderInfo(){

    }

    /**
     * The three image parameters share a type, so only their order (handhold, front, back) tells
     * them apart.
     */
    public SettleResponderInfo(int hasVerified,String name, String idCard, SettleUploadImageData handholdImage, SettleUploadImageData frontImage, SettleUploadImageData backImage) {
        this.name = name;
        this.idCard = idCard;
        this.handholdImage = handholdImage;
        this.frontImage = frontImage;
        this.backImage = backImage;
        this.hasVerified=hasVerified;
    }

    private String name;
    private String idCard;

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

    private SettleUploadImageData handholdImage;
    private SettleUploadImageData frontImage;
    private SettleUploadImageData backImage;
    /**
     * Defaults to 0 when the empty constructor is used.
     */
    private int hasVerified;

    public int getHasVerified() {
        return hasVerified;
    }

    public void setHasVerified(int hasVerified) {
        this.hasVerified = hasVerified;
    }
}
