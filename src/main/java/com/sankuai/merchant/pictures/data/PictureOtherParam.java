/*
 * Parcelable set of picture options passed between components. Yes/no options are kept as ints so
 * they parcel as plain ints. Crop and OCR use 1 for true, while name uses the opposite coding.
 */
package com.sankuai.merchant.pictures.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import java.util.List;

@Keep
public class PictureOtherParam implements Parcelable {
    /**
     * Android needs this CREATOR to rebuild instances from a Parcel, and it hands the work to the
     * Parcel constructor.
     */
    public static final Creator<PictureOtherParam> CREATOR = new Creator<PictureOtherParam>() {
        @Override
        public PictureOtherParam createFromParcel(Parcel source) {
            return new PictureOtherParam(source);
        }

        @Override
        public PictureOtherParam[] newArray(int size) {
            return new PictureOtherParam[size];
        }
    };
    private int poiId;
    // 图片所在相册ID
    private int albumId;
    private List<String> tags;
    // 是否需要剪裁
    private int isNeedCrop;
    private String channel;
    // 下一步标志位
    private int nextFlag;
    // 取值为 0 时表示需要名称
    private int needName;
    private int needOCR;

    /**
     * Leaves needName at 0, so a new instance reports isNeedName() true while isNeedCrop() and
     * isNeedOCR() report false.
     */
    public PictureOtherParam() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side alone shifts
     * every later field.
     */
    public PictureOtherParam(Parcel source) {
        this.poiId = source.readInt();
        this.albumId = source.readInt();
        this.tags = source.createStringArrayList();
        this.isNeedCrop = source.readInt();
        this.channel = source.readString();
        this.nextFlag = source.readInt();
        this.needName = source.readInt();
        this.needOCR = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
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

    public int getPoiId() {
        return poiId;
    }

    /**
     * Returns the stored list itself, and setTags keeps the caller's reference, so later changes
     * to that list show up here.
     */
    public List<String> getTags() {
        return tags;
    }

    /**
     * Only the exact value 1 counts as true; any other int, for example 2 read from a parcel,
     * gives false.
     */
    public boolean isNeedCrop() {
        return isNeedCrop == 1;
    }

    /**
     * Inverted: 0 means a name is needed, so any nonzero value gives false.
     */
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

    public void setIsNeedCrop(boolean needCrop) {
        if (needCrop) {
            this.isNeedCrop = 1;
        } else {
            this.isNeedCrop = 0;
        }
    }

    /**
     * Stores 0 for true and 1 for false, matching the inverted check in isNeedName.
     */
    public void setNeedName(boolean needName) {
        if (needName) {
            this.needName = 0;
        } else {
            this.needName = 1;
        }
    }

    public void setNeedOCR(boolean needOCR) {
        if (needOCR) {
            this.needOCR = 1;
        } else {
            this.needOCR = 0;
        }
    }

    public void setNextFlag(int nextFlag) {
        this.nextFlag = nextFlag;
    }

    public void setPoiId(int poiId) {
        this.poiId = poiId;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * The field order here sets the parcel layout that the Parcel constructor relies on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.poiId);
        dest.writeInt(this.albumId);
        dest.writeStringList(this.tags);
        dest.writeInt(this.isNeedCrop);
        dest.writeString(this.channel);
        dest.writeInt(this.nextFlag);
        dest.writeInt(this.needName);
        dest.writeInt(this.needOCR);
    }
}
