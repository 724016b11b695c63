/*
 * Holds the state of an image crop-and-rotate edit. It has an integer rectangle, rotation,
 * crop-rate and lock settings, a second rectangle in doubles, and a flag for whether the state
 * counts as a material snapshot. Gson maps it through the SerializedName keys, and Android passes
 * it between components as a Parcelable. writeToParcel and the Parcel constructor handle the
 * fields in one shared order, so a field added to one must be added at the same position in the
 * other.
 */
package com.sankuai.meituan.merchant.dawn.image.crop.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;

/**
 * 上修图状态数据模型
 */
@Keep
public class DawnImageCropRotateModel implements Parcelable {

    /**
     * Each SerializedName key equals its field name, so renaming a field keeps the old JSON key
     * unless the annotation is changed too.
     */
    @SerializedName("x")
    public int x;
    @SerializedName("y")
    public int y;
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
    @SerializedName("rotate")
    public double rotate;
    @SerializedName("cropRate")
    public int cropRate;
    @SerializedName("scaleLock")
    public boolean scaleLock;
    /**
     * 比例坐标
     */
    @SerializedName("x_d")
    public double x_d;
    @SerializedName("y_d")
    public double y_d;
    @SerializedName("width_d")
    public double width_d;
    @SerializedName("height_d")
    public double height_d;

    /**
     * 该模型是否认为是物料快照的状态
     */
    @SerializedName("isPresent")
    public boolean isPresent;

    static {

        a.c(-6372659735809951902L);
    }

    /**
     * Every field other than isPresent starts at zero or false, the same values the no-arg
     * constructor sets; only the snapshot flag is chosen by the caller.
     */
    public DawnImageCropRotateModel(boolean isPresent) {
        this.isPresent = isPresent;
        height_d = 0;
        width_d = 0;
        y_d = 0;
        x_d = 0;
        scaleLock = false;
        cropRate = 0;
        rotate = 0;
        height = 0;
        width = 0;
        y = 0;
        x = 0;
    }


    public static final Creator<DawnImageCropRotateModel> CREATOR = new Creator<DawnImageCropRotateModel>(){

        @Override
        public DawnImageCropRotateModel createFromParcel(Parcel source) {
            return new DawnImageCropRotateModel(source);
        }

        @Override
        public DawnImageCropRotateModel[] newArray(int size) {
            return new DawnImageCropRotateModel[size];
        }
    };

    /**
     * Defaults to a snapshot state: isPresent is true here, unlike the boolean constructor, which
     * takes it as an argument.
     */
    public DawnImageCropRotateModel(){
        isPresent = true;
        height_d = 0;
        width_d = 0;
        y_d = 0;
        x_d = 0;
        scaleLock = false;
        cropRate = 0;
        rotate = 0;
        height = 0;
        width = 0;
        y = 0;
        x = 0;
    }

    /**
     * Reads the twelve values in the field order writeToParcel writes them: the four ints, rotate,
     * cropRate, scaleLock, the four doubles, then isPresent.
     */
    public DawnImageCropRotateModel(Parcel parcel) {
        x = parcel.readInt();
        y = parcel.readInt();
        width = parcel.readInt();
        height = parcel.readInt();
        rotate = parcel.readDouble();
        cropRate = parcel.readInt();
        scaleLock = true ? parcel.readByte()!=0 : false;
        x_d = parcel.readDouble();
        y_d = parcel.readDouble();
        width_d = parcel.readDouble();
        height_d = parcel.readDouble();
        isPresent = parcel.readByte() != 0;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(x);
        dest.writeInt(y);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeDouble(rotate);
        dest.writeInt(cropRate);
        dest.writeInt(scaleLock?1:0);
        dest.writeDouble(x_d);
        dest.writeDouble(y_d);
        dest.writeDouble(width_d);
        dest.writeDouble(height_d);
        dest.writeInt(isPresent?1:0);
    }
}
