package com.meituan.doraemon.component.imagepicker.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The images a user picked (or took), in order, with the params they were picked under. Travels in
 * the picker's result intent.
 */
public class SelectImageResult implements Parcelable {
    public static final Parcelable.Creator<SelectImageResult> CREATOR = new Parcelable.Creator<SelectImageResult>() {
        @Override
        public SelectImageResult createFromParcel(Parcel parcel) {
            return new SelectImageResult(parcel);
        }

        @Override
        public SelectImageResult[] newArray(int size) {
            return new SelectImageResult[size];
        }
    };

    private ArrayList<ImageItem> selectImageList;
    private ImageParams params;

    public SelectImageResult() {
        this.selectImageList = new ArrayList<>();
    }

    protected SelectImageResult(Parcel parcel) {
        this.selectImageList = parcel.createTypedArrayList(ImageItem.CREATOR);
        if (this.selectImageList == null) {
            this.selectImageList = new ArrayList<>();
        }
        this.params = parcel.readParcelable(ImageParams.class.getClassLoader());
    }

    public List<ImageItem> getSelectImageList() {
        return selectImageList;
    }

    public void addImageItem(ImageItem imageItem) {
        if (imageItem != null) {
            selectImageList.add(imageItem);
        }
    }

    /** Adds one item for each picked image, in order. */
    public void addItems(List<Uri> uris) {
        if (uris != null) {
            for (Uri uri : uris) {
                addImageItem(new ImageItem(uri));
            }
        }
    }

    public ImageParams getParams() {
        return params;
    }

    public void setParams(ImageParams params) {
        this.params = params;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(selectImageList);
        dest.writeParcelable(params, flags);
    }
}
