/*
 * A license record with ints hasLicense, validType, agreed, type and selected, the string name and
 * id, a long validDate and a front image. The no-arg constructor leaves everything at its
 * defaults. The full constructor sets all fields except selected. There are no checks, so any
 * value passed in is stored as is.
 */
package com.sankuai.merchant.business.selfsettled.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class SettleLicenseInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SettleLicenseInfo() {
    }

    /**
     * Name comes before id, and both are Strings, so swapping them still compiles. selected is not
     * a parameter and stays 0.
     */
    public SettleLicenseInfo(int hasLicense, String name, String id, long validDate, int validType, SettleUploadImageData frontImage, int agreed,int type) {
        this.hasLicense = hasLicense;
        this.name = name;
        this.id = id;
        this.validDate = validDate;
        this.validType = validType;
        this.frontImage = frontImage;
        this.agreed = agreed;
        this.type=type;
    }

    private int hasLicense;
    private String name;
    private String id;
    private long validDate;
    private int validType;

    private int agreed;
    private int type;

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

    /**
     * Null unless it is passed to the constructor or set.
     */
    private SettleUploadImageData frontImage;

    public SettleUploadImageData getFrontImage() {
        return frontImage;
    }

    public void setFrontImage(SettleUploadImageData frontImage) {
        this.frontImage = frontImage;
    }

    /**
     * Set only through setSelected and never by either constructor.
     */
    private int selected;
    public void setSelected(int selected) {
        this.selected=selected;
    }

    public int getSelected() {
        return selected;
    }
}
