/*
 * Bundles a PictureData list, three integer positions, a timestamp and a source string so they can
 * pass through an Android Parcel. writeToParcel and the Parcel constructor move the six fields in
 * the same order, which must stay in step on both sides.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.media.pictures.PictureData;

import java.util.ArrayList;

/**
 * @name 用户图库预览参数
 */
public class UserPreviewParameter implements Parcelable {
    //变量： 绑定预览数据源
    public ArrayList<PictureData> pictures;
    public int index;
    public int count;
    public int selectedIndex;
    public long timestamp;
    //变量： source
    public String source;

    public String getSource() {
        return source;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public ArrayList<PictureData> getPictures() {
        return pictures;
    }

    public int getIndex() {
        return index;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getCount() {
        return count;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setPictures(ArrayList<PictureData> pictures) {
        this.pictures = pictures;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * The only setter with a PatchProxy check; when a patch takes the call, the field is not
     * assigned here.
     */
    public void setTimestamp(long timestamp) {
        Object[] args = {timestamp};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11568400)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11568400);
            return;
        }
        this.timestamp = timestamp;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Object[] args = {dest, flags};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16313894)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16313894);
            return;
        }
        // A null pictures list is written as a null marker and comes back from
        // createTypedArrayList as null, not as an empty list.
        dest.writeTypedList(this.pictures);
        dest.writeInt(this.index);
        dest.writeInt(this.count);
        dest.writeInt(this.selectedIndex);
        dest.writeLong(this.timestamp);
        dest.writeString(this.source);
    }

    public UserPreviewParameter() {
    }

    /**
     * Reads in the order writeToParcel writes: typed list, then three ints in index, count,
     * selectedIndex order, then long, then string. Swapping two of the ints would silently swap
     * their values.
     */
    public UserPreviewParameter(Parcel in) {
        Object[] args = {in};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10501658)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10501658);
            return;
        }
        // Each element is rebuilt with PictureData.CREATOR, matching the typed-list write on the
        // other side.
        this.pictures = in.createTypedArrayList(PictureData.CREATOR);
        this.index = in.readInt();
        this.count = in.readInt();
        this.selectedIndex = in.readInt();
        this.timestamp = in.readLong();
        this.source = in.readString();
    }

    /**
     * Used by Android to rebuild instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<UserPreviewParameter> CREATOR = new Parcelable.Creator<UserPreviewParameter>() {
        @Override
        public UserPreviewParameter createFromParcel(Parcel source) {
            return new UserPreviewParameter(source);
        }

        @Override
        public UserPreviewParameter[] newArray(int size) {
            return new UserPreviewParameter[size];
        }
    };

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(7055399194757025888L);
    }
}
