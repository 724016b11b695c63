package com.dianping.bizcomponent.widgets.videoview.enums;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a gallery asks of its video: start, pause or stop playing. Parcelled as its ordinal (see
 * {@link BizVideoPlayStateType$1}).
 */
public enum BizVideoPlayStateType implements Parcelable {
    START,
    PAUSE,
    STOP;

    public static final Parcelable.Creator<BizVideoPlayStateType> CREATOR = new BizVideoPlayStateType$1();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }
}
