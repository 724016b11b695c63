/*
 * Holds picture-related options (a POI id, album id, tag list, channel, a next flag and three
 * yes/no switches) and carries them between Android components as a Parcelable. The switches are
 * stored as ints but set and read through boolean methods. Crop and OCR store 1 for true, while
 * needName stores 0 for true, so a freshly built object reports isNeedName() true but isNeedCrop()
 * and isNeedOCR() false. The CREATOR rebuilds an instance on the receiving side through the Parcel
 * constructor, which must read fields in the order writeToParcel writes them.
 */
package com.sankuai.merchant.platform.fast.media.pictures.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class PictureOtherParam implements Parcelable {

    /**
     * Each guarded method below first calls PatchProxy.isSupport; when that returns true, the call
     * goes to accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * createFromParcel delegates to the Parcel constructor; newArray only allocates an array of
     * nulls of the requested size.
     */
    public static final Parcelable.Creator<PictureOtherParam> CREATOR = new Parcelable.Creator<PictureOtherParam>() {
        @Override
        public PictureOtherParam createFromParcel(Parcel in) {
            return new PictureOtherParam(in);
        }

        @Override
        public PictureOtherParam[] newArray(int size) {
            return new PictureOtherParam[size];
        }
    };

    public String poiId;
    public int albumId;
    public List<String> tags;
    /**
     * Only the value 1 reads as crop in isNeedCrop(); any other value reads as no crop.
     */
    public int isNeedCrop;//小变量，用整型代替布尔
    public String channel;
    public int nextFlag;
    /**
     * This switch is inverted against the other two: 0 means needed, so the default 0 reads as
     * needed.
     */
    public int needName;
    public int needOCR;

    static {
        com.meituan.android.paladin.a.c(5644231393158421226L);
    }

    public PictureOtherParam() {
    }

    public void setIsNeedCrop(boolean isNeedCrop) {
        Object[] os = {new Byte(isNeedCrop ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = PictureOtherParam.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 875020)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 875020);
            return;
        }
        if (isNeedCrop) {
            this.isNeedCrop = 1;
        } else {
            this.isNeedCrop = 0;
        }
    }

    public void setNeedName(boolean needName) {
        Object[] os = {new Byte(needName ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = PictureOtherParam.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 852110)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 852110);
            return;
        }
        // Stores 0 for true and 1 for false, matching isNeedName(), which tests for 0; any code
        // reading the raw field must use the same convention.
        if (needName) {
            this.needName = 0;
        } else {
            this.needName = 1;
        }
    }

    public void setNeedOCR(boolean needOCR) {
        Object[] os = {new Byte(needOCR ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = PictureOtherParam.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 13704468)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 13704468);
            return;
        }
        if (needOCR) {
            this.needOCR = 1;
        } else {
            this.needOCR = 0;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Object[] os = {dest, new Integer(flags)};
        ChangeQuickRedirect changeQuickRedirect = PictureOtherParam.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9886838)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9886838);
            return;
        }
        // This write order is the parcel layout. The Parcel constructor reads the same eight
        // fields in the same order, so adding or moving a field means changing both.
        dest.writeString(this.poiId);
        dest.writeInt(this.albumId);
        dest.writeStringList(this.tags);
        dest.writeInt(this.isNeedCrop);
        dest.writeString(this.channel);
        dest.writeInt(this.nextFlag);
        dest.writeInt(this.needName);
        dest.writeInt(this.needOCR);
    }

    public PictureOtherParam(Parcel in) {
        Object[] os = {in};
        ChangeQuickRedirect changeQuickRedirect = PictureOtherParam.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 2012915)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 2012915);
            return;
        }
        this.poiId = in.readString();
        this.albumId = in.readInt();
        // Pairs with writeStringList, so a null tags list comes back as null and an empty one as
        // an empty list.
        this.tags = in.createStringArrayList();
        this.isNeedCrop = in.readInt();
        this.channel = in.readString();
        this.nextFlag = in.readInt();
        this.needName = in.readInt();
        this.needOCR = in.readInt();
    }

    public int getAlbumId() {
        return albumId;
    }

    public String getChannel() {
        return channel;
    }

    public int getNextFlag() {
        return nextFlag;
    }

    public String getPoiId() {
        return poiId;
    }

    public List<String> getTags() {
        return tags;
    }

    public boolean isNeedCrop() {
        // Any value other than 1, such as 2 arriving from a parcel, reads as false.
        return isNeedCrop == 1;
    }

    public boolean isNeedName() {
        return needName == 0;
    }

    public boolean isNeedOCR() {
        return needOCR == 1;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setNextFlag(int nextFlag) {
        this.nextFlag = nextFlag;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
