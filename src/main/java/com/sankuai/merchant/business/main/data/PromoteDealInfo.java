/*
 * Holds one promoted deal as read from JSON by Gson, then carried between Android components as a
 * Parcelable and ordered by its index. Gson fills the fields by name, except that the JSON keys
 * "id" and "ctime" land in adId and cTime. writeToParcel and the Parcel constructor must handle
 * the fields in the same order for a round trip to rebuild the same object. Each overriding method
 * first checks changeQuickRedirect and lets PatchProxy handle the call when a patch claims it.
 */
package com.sankuai.merchant.business.main.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class PromoteDealInfo implements Parcelable, Comparable<PromoteDealInfo> {
    // Hot-patch hook; when set, supported methods are redirected to the patch.
    public static ChangeQuickRedirect changeQuickRedirect;
    private String keyword;
    private int index;
    private String title;
    private String ga;
    private String imgUrl;
    private String redirectUrl;
    @SerializedName("id")
    private int adId;
    @SerializedName("ctime")
    private long cTime;
    /**
     * Not set by the JSON itself: AdsImgDownloadService stores the last path segment of imgUrl
     * here once the image file is saved, before handing the deal to AdsStorage.
     */
    private String imageName;

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGa() {
        return ga;
    }

    public void setGa(String ga) {
        this.ga = ga;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public long getcTime() {
        return cTime;
    }

    public void setcTime(long cTime) {
        this.cTime = cTime;
    }

    /**
     * Comparing the other index against this one reverses natural order: with this.index 5 and
     * o.index 2 the result is negative, so 5 sorts ahead of 2.
     */
    @Override
    public int compareTo(PromoteDealInfo o) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, 16517)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, 16517);
        }
        // 按照从高到底排序。
        return Integer.valueOf(o.getIndex()).compareTo(getIndex());
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, false, 16518)) {
            PatchProxy.accessDispatchVoid(new Object[]{dest, flags}, this, changeQuickRedirect, false, 16518);
            return;
        }
        // The order here (keyword, index, title, ga, imgUrl, redirectUrl, imageName, adId, cTime)
        // is a contract with the Parcel constructor; reordering one side makes values land in the
        // wrong fields.
        dest.writeString(this.keyword);
        dest.writeInt(this.index);
        dest.writeString(this.title);
        dest.writeString(this.ga);
        dest.writeString(this.imgUrl);
        dest.writeString(this.redirectUrl);
        dest.writeString(this.imageName);
        dest.writeInt(this.adId);
        dest.writeLong(this.cTime);
    }

    public PromoteDealInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, so each readString or readInt picks up the
     * matching field.
     */
    protected PromoteDealInfo(Parcel in) {
        this.keyword = in.readString();
        this.index = in.readInt();
        this.title = in.readString();
        this.ga = in.readString();
        this.imgUrl = in.readString();
        this.redirectUrl = in.readString();
        this.imageName = in.readString();
        this.adId = in.readInt();
        this.cTime = in.readLong();
    }

    /**
     * Android uses this creator to rebuild the object, for example when AdsImgDownloadService
     * calls getParcelableExtra.
     */
    public static final Parcelable.Creator<PromoteDealInfo> CREATOR = new Parcelable
            .Creator<PromoteDealInfo>() {
        @Override
        public PromoteDealInfo createFromParcel(Parcel source) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, 16515)) {
                return (PromoteDealInfo) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, 16515);
            }
            return new PromoteDealInfo(source);
        }

        @Override
        public PromoteDealInfo[] newArray(int size) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{size}, this, changeQuickRedirect, false, 16516)) {
                return (PromoteDealInfo[]) PatchProxy.accessDispatch(new Object[]{size}, this, changeQuickRedirect, false, 16516);
            }
            // The array comes back filled with nulls for the caller to populate.
            return new PromoteDealInfo[size];
        }
    };
}
