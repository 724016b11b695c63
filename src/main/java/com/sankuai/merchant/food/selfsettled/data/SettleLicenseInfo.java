/*
 * Holds a business license entry: whether one exists, its holder name and number, a validity date
 * and type, a type code, two uploaded images and an agreement flag. It is built either empty with
 * defaults or from a nine-argument constructor, then read and changed through plain accessors.
 */
package com.sankuai.merchant.food.selfsettled.data;

import com.sankuai.merchant.selfsettled.data.SettleUploadImageData;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

@NoProGuard
public class SettleLicenseInfo {

    /**
     * 是否有营业执照
     */
    private int hasLicense = 1;

    /**
     * 营业执照主体名称
     */
    private String name;

    /**
     * 营业执照注册号
     */
    private String id;

    /**
     * Starts at 0 and is stored as a long exactly as given, with no unit conversion in this class.
     */
    private long validDate = 0;

    private int validType;

    private int type;

    private SettleUploadImageData handholdImage;

    private SettleUploadImageData frontImage;

    /**
     * 是否已同意
     */
    private int agreed = 0;

    /**
     * Keeps the field defaults: hasLicense 1, agreed 0, validDate 0, validType and type 0, and
     * name, id and both images null.
     */
    public SettleLicenseInfo() {

    }

    /**
     * Four of the nine parameters are plain ints and two share the SettleUploadImageData type, so
     * swapping mValidType, mAgreed, mType or the two images still compiles; mType comes last even
     * though type is declared before the images.
     */
    public SettleLicenseInfo(int mHasLicense, String mName, String mId, long mValidDate,
                             int mValidType, SettleUploadImageData mHandholdImage,
                             SettleUploadImageData mFrontImage, int mAgreed, int mType) {
        hasLicense = mHasLicense;
        name = mName;
        id = mId;
        validDate = mValidDate;
        validType = mValidType;
        handholdImage = mHandholdImage;
        frontImage = mFrontImage;
        agreed = mAgreed;
        type = mType;
    }

    public int getHasLicense() {
        return hasLicense;
    }

    public void setHasLicense(int hasLicense) {
        this.hasLicense = hasLicense;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getAgreed() {
        return agreed;
    }

    public void setAgreed(int agreed) {
        this.agreed = agreed;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getValidDate() {
        return validDate;
    }

    public void setValidDate(long validDate) {
        this.validDate = validDate;
    }

    public int getValidType() {
        return validType;
    }

    public void setValidType(int validType) {
        this.validType = validType;
    }

    public SettleUploadImageData getHandholdImage() {
        return handholdImage;
    }

    public void setHandholdImage(
            SettleUploadImageData handholdImage) {
        this.handholdImage = handholdImage;
    }

    public SettleUploadImageData getFrontImage() {
        return frontImage;
    }

    public void setFrontImage(SettleUploadImageData frontImage) {
        this.frontImage = frontImage;
    }
}
