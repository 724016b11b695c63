/*
 * Describes a licence for settling: an id, names, a front image, the int fields hasLicense and
 * selected, validity data, and a nested Business holding three more ints. Every accessor reads or
 * writes its public field directly. Only the constructor adds behaviour, turning showDoing on
 * unless a PatchProxy patch takes over.
 */
package com.sankuai.merchant.selfsettled.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class SettleLicenseInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Business business;
    public SettleUploadImageData frontImage;
    /**
     * Ints start at 0 until set, and the class does no range or meaning checks on hasLicense or
     * selected.
     */
    public int hasLicense;
    public String id;
    public String legalPersonName;
    public String name;
    public int selected;
    /**
     * The constructor sets this to true, unlike every other field, which keeps its Java default.
     * Later changes go through setShowDoing or the public field.
     */
    public boolean showDoing;
    /** When the licence expires (milliseconds; 0 while not chosen). */
    public long validDate;
    /** 1 for a licence valid without end, else valid until validDate. */
    public int validType;

    @Keep
    public static class Business {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int hasPay;
        public int hasPromote;
        public int hasTrade;

        public int getHasPay() {
            return this.hasPay;
        }

        public int getHasPromote() {
            return this.hasPromote;
        }

        public int getHasTrade() {
            return this.hasTrade;
        }

        public void setHasPay(int hasPay) {
            this.hasPay = hasPay;
        }

        public void setHasPromote(int hasPromote) {
            this.hasPromote = hasPromote;
        }

        public void setHasTrade(int hasTrade) {
            this.hasTrade = hasTrade;
        }
    }

    static {
        a.c(697721841110536784L);
    }

    public SettleLicenseInfo() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy reports a patch, accessDispatch replaces this body and showDoing stays
        // false.
        if (PatchProxy.isSupport(args, this, redirect, 3663822)) {
            PatchProxy.accessDispatch(args, this, redirect, 3663822);
        } else {
            this.showDoing = true;
        }
    }

    public Business getBusiness() {
        return this.business;
    }

    public SettleUploadImageData getFrontImage() {
        return this.frontImage;
    }

    public int getHasLicense() {
        return this.hasLicense;
    }

    public String getId() {
        return this.id;
    }

    public String getLegalPersonName() {
        return this.legalPersonName;
    }

    public String getName() {
        return this.name;
    }

    public int getSelected() {
        return this.selected;
    }

    /**
     * Returns the stored value as is. The class never relates it to validType, so callers decide
     * whether validDate applies.
     */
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

    public boolean isShowDoing() {
        return this.showDoing;
    }

    public void setBusiness(Business business) {
        this.business = business;
    }

    public void setFrontImage(SettleUploadImageData settleUploadImageData) {
        this.frontImage = settleUploadImageData;
    }

    public void setHasLicense(int hasLicense) {
        this.hasLicense = hasLicense;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLegalPersonName(String legalPersonName) {
        this.legalPersonName = legalPersonName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setShowDoing(boolean showDoing) {
        this.showDoing = showDoing;
    }
}
