package com.dianping.bizcomponent.widgets.videoview.enums;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What one item of a mixed media gallery is: a picture, a video, or a picture that stands in for a
 * video until it plays. Parcelled as its ordinal (see {@link BizMixedMediaType$1}).
 */
public enum BizMixedMediaType implements Parcelable {
    IMAGE,
    VIDEO,
    FAKE_VIDEO;

    public static final Parcelable.Creator<BizMixedMediaType> CREATOR = new BizMixedMediaType$1();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }
}
