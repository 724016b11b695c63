/*
 * Plain bean with four fields: limitCount, uploadFromLocal, officialPicCount and a list of
 * PictureData. Each is read and written only through its getter and setter, which do no checking,
 * so counts and the list come back exactly as set, null included.
 */
package com.sankuai.merchant.business.merchantvip.photomanagement.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.pictures.PictureData;

import java.util.List;

@Keep
public class HeadPic {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int limitCount;
    private boolean uploadFromLocal;
    private int officialPicCount;
    private List<PictureData> pictures;

    public HeadPic() {
        // If PatchProxy.isSupport reports a redirect for this constructor, accessDispatch runs it.
        // In either case the fields keep their Java defaults of 0, false and null.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "507951e13a2fde09bf24af890e7b1f1b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "507951e13a2fde09bf24af890e7b1f1b", new Class[0], Void.TYPE);
        }
    }

    public int getLimitCount() {
        return this.limitCount;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public boolean isUploadFromLocal() {
        return this.uploadFromLocal;
    }

    public void setUploadFromLocal(boolean uploadFromLocal) {
        this.uploadFromLocal = uploadFromLocal;
    }

    public int getOfficialPicCount() {
        return this.officialPicCount;
    }

    public void setOfficialPicCount(int officialPicCount) {
        this.officialPicCount = officialPicCount;
    }

    public List<PictureData> getPictures() {
        return this.pictures;
    }

    public void setPictures(List<PictureData> pictures) {
        this.pictures = pictures;
    }
}
