package com.sankuai.merchant.platform.fast.media.pictures;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

/**
 * The picture entry under the package the platform picture screens use: the one
 * {@link com.sankuai.merchant.pictures.PictureData}, as an {@link IPictureData}.
 */
@Keep
public class PictureData extends com.sankuai.merchant.pictures.PictureData implements IPictureData {

    public PictureData() {
        super();
    }

    public PictureData(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<PictureData> CREATOR = new Parcelable.Creator<PictureData>() {
        @Override
        public PictureData createFromParcel(Parcel source) {
            return new PictureData(source);
        }

        @Override
        public PictureData[] newArray(int size) {
            return new PictureData[size];
        }
    };
}
