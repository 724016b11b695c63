/*
 * Plain bean for a user album holding a name, a cover picture, a description and a picture count.
 * Each value is stored and returned exactly as given, with no checks.
 */
package com.sankuai.merchant.business.merchantvip.photomanagement.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class UserAlbumData {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String albumName;
    private String coverPic;
    /**
     * This class only stores this text and does nothing else with it.
     */
    private String emptyDesc;
    /**
     * Its accessors are named getPicCount and setPicCount, not after the field itself.
     */
    private int currentCount;

    public UserAlbumData() {
        // On a redirect, accessDispatch runs the constructor. In either case the fields keep their
        // Java defaults of null and 0.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "94e7c052662b2882ba59be65a787b451", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "94e7c052662b2882ba59be65a787b451", new Class[0], Void.TYPE);
        }
    }

    public String getAlbumName() {
        return this.albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getCoverPic() {
        return this.coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public int getPicCount() {
        return this.currentCount;
    }

    public void setPicCount(int currentCount) {
        this.currentCount = currentCount;
    }

    public String getEmptyDesc() {
        return this.emptyDesc;
    }

    public void setEmptyDesc(String emptyDesc) {
        this.emptyDesc = emptyDesc;
    }
}
