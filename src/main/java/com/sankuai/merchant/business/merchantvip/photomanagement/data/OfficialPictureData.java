/*
 * Extends PictureData with three review-related fields: a list of reject reasons, a flag for
 * whether the picture can be chosen, and a review status string. Its own accessors store and
 * return these values as given, with no checks.
 */
package com.sankuai.merchant.business.merchantvip.photomanagement.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.pictures.PictureData;

import java.util.List;

@Keep
public class OfficialPictureData extends PictureData {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<String> rejectReasonList;
    private boolean choosable;
    /**
     * Kept as a free-form String; this class checks it against no set of allowed values.
     */
    private String reviewStatus;

    public OfficialPictureData() {
        // By the time this check runs, the PictureData no-arg constructor has already finished, as
        // Java requires. A redirect therefore replaces only the rest of construction.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fb3b85382fffe6fdee095441fe894ccc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fb3b85382fffe6fdee095441fe894ccc", new Class[0], Void.TYPE);
        }
    }

    public boolean isChoosable() {
        return this.choosable;
    }

    public void setChoosable(boolean choosable) {
        this.choosable = choosable;
    }

    public String getReviewStatus() {
        return this.reviewStatus;
    }

    public void setReviewStatus(String reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public List<String> getRejectReasonList() {
        return this.rejectReasonList;
    }

    public void setRejectReasonList(List<String> rejectReasonList) {
        this.rejectReasonList = rejectReasonList;
    }
}
