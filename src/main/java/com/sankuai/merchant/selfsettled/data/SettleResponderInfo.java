/*
 * Holds one responder's data as public fields with matching getters and setters: a name, an idCard
 * string, front and back images as SettleUploadImageData, an int hasVerified and a showTag switch.
 * Only the constructor has logic, and it sets showTag.
 */
package com.sankuai.merchant.selfsettled.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class SettleResponderInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String name;
    public String idCard;
    public SettleUploadImageData frontImage;
    public SettleUploadImageData backImage;
    /**
     * An int, not a boolean; the code here gives no meaning to particular values, and a new
     * instance holds 0.
     */
    public int hasVerified;
    public boolean showTag;

    static {
        a.c(8670087252864518885L);
    }

    /**
     * When PatchProxy reports a patch for this constructor, the call goes there and returns early,
     * so showTag stays false; otherwise showTag starts true and the other fields keep Java
     * defaults (null or 0).
     */
    public SettleResponderInfo() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 12178505)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 12178505);
            return;
        }
        showTag = true;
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

    public int getHasVerified() {
        return hasVerified;
    }

    public void setHasVerified(int hasVerified) {
        this.hasVerified = hasVerified;
    }

    public boolean isShowTag() {
        return showTag;
    }

    public void setShowTag(boolean showTag) {
        this.showTag = showTag;
    }
}
