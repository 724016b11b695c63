/*
 * Parcelable bundle of limits for an image task: compression, maximum width and height, maximum
 * count, a long size limit and a save path. Defaults give maxNum 9 and limitSize 2147483647, which
 * is Integer.MAX_VALUE held in a long; compression, maxWidth and maxHeight stay 0 and imgSavePath
 * stays null. The select task sends an instance to the picker screen as an Intent extra, so
 * writeToParcel and the Parcel constructor must agree on the order and type of every field.
 */
package com.meituan.doraemon.component.imagepicker.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImageParams implements Parcelable {
    /**
     * createFromParcel hands the Parcel to the Parcel constructor; newArray returns an array of
     * nulls of the requested length.
     */
    public static final Parcelable.Creator<ImageParams> CREATOR = new Parcelable.Creator<ImageParams>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ImageParams createFromParcel(Parcel parcel) {
            Object[] args = {parcel};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect2, false, "b30318b143c73c8f91a65fdf4474a7da", 4611686018427387904L)) {
                return (ImageParams) PatchProxy.accessDispatch(args, this, changeQuickRedirect2, false, "b30318b143c73c8f91a65fdf4474a7da");
            }
            return new ImageParams(parcel);
        }

        public ImageParams[] newArray(int size) {
            return new ImageParams[size];
        }
    };
    public static ChangeQuickRedirect changeQuickRedirect;
    private int compression;
    private String imgSavePath;
    /**
     * Kept as a long, so writeToParcel uses writeLong and the reader must use readLong; reading it
     * as an int would misalign imgSavePath after it.
     */
    private long limitSize;
    private int maxHeight;
    private int maxNum;
    private int maxWidth;

    public int describeContents() {
        return 0;
    }

    public ImageParams() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, false, "adfb832b1cd1b727162503b70d512794", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect2, false, "adfb832b1cd1b727162503b70d512794");
            return;
        }
        // Only maxNum and limitSize get non-zero defaults; the other ints stay 0 and imgSavePath
        // stays null.
        this.maxNum = 9;
        this.limitSize = 2147483647L;
    }

    public ImageParams(Parcel parcel) {
        Object[] args = {parcel};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, false, "8b9b1cf1525c7d0f5dd39737511b8782", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect2, false, "8b9b1cf1525c7d0f5dd39737511b8782");
            return;
        }
        // Each of these defaults is replaced by the parcel reads that follow, since all six fields
        // are read back.
        this.maxNum = 9;
        this.limitSize = 2147483647L;
        // Reads run compression, maxWidth, maxHeight, maxNum, limitSize as a long, then
        // imgSavePath, matching writeToParcel. A default instance written as 0, 0, 0, 9,
        // 2147483647, null reads back the same values.
        this.compression = parcel.readInt();
        this.maxWidth = parcel.readInt();
        this.maxHeight = parcel.readInt();
        this.maxNum = parcel.readInt();
        this.limitSize = parcel.readLong();
        // readString returns null when null was written, so an unset save path stays null across
        // the round trip.
        this.imgSavePath = parcel.readString();
    }

    public int getCompression() {
        return this.compression;
    }

    public void setCompression(int compression) {
        this.compression = compression;
    }

    public int getMaxWidth() {
        return this.maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public int getMaxHeight() {
        return this.maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public int getMaxNum() {
        return this.maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public long getLimitSize() {
        return this.limitSize;
    }

    public void setLimitSize(long limitSize) {
        // The argument is boxed into a Long because PatchProxy takes its arguments as an Object
        // array; unlike the other setters, this one goes through that check.
        Object[] args = {new Long(limitSize)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, false, "6fbb7616c8d7a22df40cf4d7a800c571", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect2, false, "6fbb7616c8d7a22df40cf4d7a800c571");
            return;
        }
        this.limitSize = limitSize;
    }

    public String getImgSavePath() {
        return this.imgSavePath;
    }

    public void setImgSavePath(String imgSavePath) {
        this.imgSavePath = imgSavePath;
    }

    public String toString() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, false, "00111a3bc2929a5d9616f14b3d14c510", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect2, false, "00111a3bc2929a5d9616f14b3d14c510");
        }
        StringBuilder sb = new StringBuilder();
        sb.append("ImageParams{compression=");
        sb.append(this.compression);
        sb.append(", maxWidth=");
        sb.append(this.maxWidth);
        sb.append(", maxHeight=");
        sb.append(this.maxHeight);
        sb.append(", maxNum=");
        sb.append(this.maxNum);
        sb.append(", limitSize=");
        sb.append(this.limitSize);
        // The save path is wrapped in single quotes, and a null path prints as 'null'. The
        // defaults give ImageParams{compression=0, maxWidth=0, maxHeight=0, maxNum=9,
        // limitSize=2147483647, imgSavePath='null'}.
        sb.append(", imgSavePath='");
        sb.append(this.imgSavePath);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Object[] args = {parcel, new Integer(flags)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect2, false, "048e2d581506e3d4a3737f524d45270b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect2, false, "048e2d581506e3d4a3737f524d45270b");
            return;
        }
        // This order defines the layout that the Parcel constructor reads back; a new field has to
        // be added at the same position in both places.
        parcel.writeInt(this.compression);
        parcel.writeInt(this.maxWidth);
        parcel.writeInt(this.maxHeight);
        parcel.writeInt(this.maxNum);
        parcel.writeLong(this.limitSize);
        parcel.writeString(this.imgSavePath);
    }
}
