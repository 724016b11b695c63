package com.sankuai.merchant.home.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class PromoteDealInfo implements Parcelable, Comparable<PromoteDealInfo> {
    /**
     * Static hook that PatchProxy.isSupport checks at the start of each guarded method; while it
     * offers no redirect, every method runs its own body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Rebuilds instances through the Parcel constructor, so reads there must stay in step with
     * writeToParcel.
     */
    public static final Creator<PromoteDealInfo> CREATOR =
            new Creator<PromoteDealInfo>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public PromoteDealInfo createFromParcel(Parcel source) {
                    // When PatchProxy reports a redirect for this method, its result is returned
                    // and no new instance is built from the parcel here.
                    if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "7a3e35e92a37ba8adb03f2567ec4fa06", 4611686018427387904L)) {
                        return (PromoteDealInfo) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "7a3e35e92a37ba8adb03f2567ec4fa06");
                    }
                    return new PromoteDealInfo(source);
                }

                @Override
                public PromoteDealInfo[] newArray(int size) {
                    // Returns an array of the requested size whose slots are all null.
                    return new PromoteDealInfo[size];
                }
            };
    private String imageName;
    private String keyword;
    //显示的位置
    private int index;
    private String title;
    private String ga;
    private String imgUrl;
    private String redirectUrl;
    //描述活动的唯一标示
    @SerializedName("id")
    private int adId;
    @SerializedName("ctime")
    private long cTime;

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
        // Same redirect guard as the other methods: when it applies, cTime is not assigned here.
        if (PatchProxy.isSupport(new Object[]{cTime}, this, changeQuickRedirect, false, "f3f819acb0243b31fcf6973c70a9ab52", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cTime}, this, changeQuickRedirect, false, "f3f819acb0243b31fcf6973c70a9ab52");
        } else {
            this.cTime = cTime;
        }
    }

    // Orders by descending index
    @Override
    public int compareTo(@NonNull PromoteDealInfo promoteDealInfo) {
        // When a redirect applies, its boxed result is unboxed to int and returned in place of the
        // index comparison.
        if (PatchProxy.isSupport(new Object[]{promoteDealInfo}, this, changeQuickRedirect, false, "703a38de0fa423ec88a658ac44868516", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{promoteDealInfo}, this, changeQuickRedirect, false, "703a38de0fa423ec88a658ac44868516");
        }
        Integer index = getIndex();
        // Compares the other object's index against this one, reversing natural order. Example:
        // this.index 2 and other.index 5 give a positive result, so this sorts after the other and
        // a sorted list reads 5, 2. Equal indexes return 0, and adId, cTime and the other fields
        // play no part in ordering.
        return Integer.valueOf(promoteDealInfo.getIndex()).compareTo(index);
    }

    @Override
    public int describeContents() {
        // Returns 0, so no special contents such as file descriptors are flagged.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "d59aaedd72340391e372f92d7778051c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, false, "d59aaedd72340391e372f92d7778051c");
        } else {
            // Writes in the order keyword, index, title, ga, imgUrl, redirectUrl, imageName, adId,
            // cTime, which differs from the declaration order. Parcel values carry no names, so
            // the reads in the Parcel constructor must match this sequence exactly or every later
            // field would be misread.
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
    }

    /**
     * Leaves strings null and numbers zero until setters assign them.
     */
    public PromoteDealInfo() {
    }

    public PromoteDealInfo(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "214df5668dd405c05f763f5d9938236f", 4611686018427387904L)) {
            // When a redirect applies, the reads below are skipped and all fields keep their
            // defaults.
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "214df5668dd405c05f763f5d9938236f");
        } else {
            // Reads back in exactly the order writeToParcel wrote: keyword first, cTime last.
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
    }
}
