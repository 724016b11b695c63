/*
 * Describes one image by its name, path, size, dimensions, type and creation time, and writes it
 * to and rebuilds it from an Android Parcel. Two items match when their paths agree ignoring case
 * and their addTime values are equal; the other fields play no part in identity. writeToParcel and
 * the Parcel constructor must keep the same field order, and CREATOR links them for Parcel
 * readers.
 */
package com.dianping.bizcomponent.photoselect.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class ImageItem implements Parcelable, Serializable {

    static {
        b.a("d115af99b2a32c6c317da81a47ef0204");
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public String name;       //图片的名字
    public String path;       //图片的路径
    public long size;         //图片的大小
    public int width;         //图片的宽度
    public int height;        //图片的高度
    public String mimeType;   //图片的类型
    public long addTime;      //图片的创建时间

    @Override
    public boolean equals(Object o) {
        // When PatchProxy.isSupport reports a replacement for this method, the accessDispatch
        // result is returned and the code below is skipped; the same guard opens the other guarded
        // methods here.
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false,
                "7888f65549f5109f903a0f3b84757542", 4611686018427387904L)) {
            return (boolean)PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false,
                    "7888f65549f5109f903a0f3b84757542");
        }
        if (o instanceof ImageItem) {
            ImageItem item = (ImageItem) o;
            return this.path.equalsIgnoreCase(item.path) && this.addTime == item.addTime;
        }
        // An object that is not an ImageItem falls back to Object identity, so it never equals
        // this item.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: path ignoring case, plus addTime.
        int h = 0;
        if (this.path != null) {
            for (int i = 0; i < this.path.length(); i++) {
                h = 31 * h + Character.toLowerCase(Character.toUpperCase(this.path.charAt(i)));
            }
        }
        // The addTime part folds the long's high half into its low half: for addTime 2^32+5 it
        // gives (int)((2^32+5) ^ 1) = 4.
        return 31 * h + (int) (this.addTime ^ (this.addTime >>> 32));
    }

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are among the written values.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, false,
                "ad0e85328ca77f23d185333f35dfee48", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, false,
                    "ad0e85328ca77f23d185333f35dfee48");
            return;
        }
        // The write order is name, path, size, width, height, mimeType, addTime. The Parcel
        // constructor reads in this exact order, so changing one side without the other shifts
        // every later field.
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeLong(this.size);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.mimeType);
        dest.writeLong(this.addTime);
    }

    /**
     * Leaves every field at its default, null strings and zero numbers, for the caller to fill in.
     */
    public ImageItem() {
    }

    public ImageItem(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false,
                "a392f59c1be1802525244474a55bf936", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false,
                    "a392f59c1be1802525244474a55bf936");
            return;
        }
        this.name = in.readString();
        this.path = in.readString();
        this.size = in.readLong();
        this.width = in.readInt();
        this.height = in.readInt();
        this.mimeType = in.readString();
        this.addTime = in.readLong();
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        // The anonymous creator's own instance field, passed to PatchProxy in createFromParcel; it
        // is not the class's static field.
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ImageItem createFromParcel(Parcel source) {
            if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false,
                    "a140fd3d572193382d4cd0beff771417", 4611686018427387904L)) {
                return (ImageItem)PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false,
                        "a140fd3d572193382d4cd0beff771417");
            }
            return new ImageItem(source);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
