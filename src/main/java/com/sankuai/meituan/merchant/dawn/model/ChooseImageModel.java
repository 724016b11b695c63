/*
 * Describes one chosen media file: its local path, file size, pixel dimensions, content Uri,
 * duration, and an optional crop-and-rotate state. It travels between Android components as a
 * Parcelable, with the crop state nested as its own Parcelable. It exposes getters and setters
 * over public fields.
 */
package com.sankuai.meituan.merchant.dawn.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.dawn.image.crop.widget.DawnImageCropRotateModel;

@Keep
public class ChooseImageModel implements Parcelable {
    public String path;
    public int width;
    public int height;
    public int size;
    public Uri uri;
    public double duration;
    /**
     * May be null; writeParcelable records a null here and readParcelable returns null for it, so
     * an image without edits still survives parcelling.
     */
    public DawnImageCropRotateModel imageCropRotateModel;

    static {
        a.c(2156297798995906448L);
    }

    public void setDuration(final double duration) {
        this.duration = duration;
    }

    public double getDuration() {
        return duration;
    }

    /**
     * Leaves path, uri and the crop state null and the numbers zero; callers fill them through the
     * setters or the public fields.
     */
    public ChooseImageModel() {}

    /**
     * Takes height before width, so a call such as (path, 2048, 1080, 1920) sets height 1080 and
     * width 1920.
     */
    public ChooseImageModel(String localPath, int fileSize, int rawHeight, int rawWidth) {
        path = localPath;
        size = fileSize;
        height = rawHeight;
        width = rawWidth;
    }

    public ChooseImageModel(Parcel parcel) {
        this.path = parcel.readString();
        this.size = parcel.readInt();
        this.height = parcel.readInt();
        this.width = parcel.readInt();
        // Each nested Parcelable is read with its own class's loader, so the class name that
        // writeParcelable stored can be resolved.
        this.uri = parcel.readParcelable(Uri.class.getClassLoader());
        this.imageCropRotateModel = parcel.readParcelable(DawnImageCropRotateModel.class.getClassLoader());
        this.duration = parcel.readDouble();
    }

    public static final Parcelable.Creator<ChooseImageModel> CREATOR = new Parcelable.Creator<ChooseImageModel>() {
        public ChooseImageModel createFromParcel(Parcel parcel) {
            return new ChooseImageModel(parcel);
        }

        public ChooseImageModel[] newArray(int size) {
            return new ChooseImageModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        // same order as the Parcel constructor reads them
        dest.writeInt(size);
        dest.writeInt(height);
        dest.writeInt(width);
        // Flags 0 writes the Uri and the crop state as plain values; the constructor reads them at
        // this same position, between width and duration.
        dest.writeParcelable(uri, 0);
        dest.writeParcelable(imageCropRotateModel, 0);
        dest.writeDouble(duration);
    }

    public int getHeight() {
        return height;
    }

    public int getSize() {
        return size;
    }

    public String getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public DawnImageCropRotateModel getImageCropRotateModel() {
        return imageCropRotateModel;
    }

    public void setImageCropRotateModel(DawnImageCropRotateModel imageCropRotateModel) {
        this.imageCropRotateModel = imageCropRotateModel;
    }

}
