/*
 * A popup record that can be passed between Android components as a Parcelable. Its fields are
 * written to a Parcel in a fixed order and read back in the same order by the Parcel constructor,
 * which CREATOR calls. getPoiIdStr falls back to the numeric poiId when the string form is empty.
 */
package com.sankuai.merchant.home.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

@Keep
public class GlobalPopup implements Parcelable {

    /**
     * id(唯一标识)
     */
    public String id;

    public String url;

    public long poiId;

    public String poiIdStr;

    /**
     * 类型
     */
    public String type;

    @Deprecated
    public long getPoiId() {
        return poiId;
    }

    @Deprecated
    public void setPoiId(long poiId) {
        this.poiId = poiId;
    }

    public String getPoiIdStr() {
        // Lazily fills poiIdStr from poiId when it is null or empty, and keeps the result. For
        // example, poiId 42 gives "42".
        if(TextUtils.isEmpty(poiIdStr)) {
            poiIdStr = String.valueOf(poiId);
        }
        return poiIdStr;
    }

    public void setPoiIdStr(String poiIdStr) {
        this.poiIdStr = poiIdStr;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is url, poiId, type, id, poiIdStr, and it must stay identical to the reads in
        // GlobalPopup(Parcel). A mismatch would shift every later field and misread the long.
        dest.writeString(this.url);
        // poiIdStr is written last, after id.
        dest.writeLong(this.poiId);
        dest.writeString(this.type);
        dest.writeString(this.id);
        dest.writeString(this.poiIdStr);
    }

    public GlobalPopup() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Any field added there must be read here at
     * the same position.
     */
    public GlobalPopup(Parcel in) {
        this.url = in.readString();
        this.poiId = in.readLong();
        this.type = in.readString();
        this.id = in.readString();
        this.poiIdStr = in.readString();
    }

    /**
     * Required by the Parcelable contract so that Parcel and Intent readers can rebuild instances
     * and arrays.
     */
    public static final Parcelable.Creator<GlobalPopup> CREATOR = new Parcelable.Creator<GlobalPopup>() {
        @Override
        public GlobalPopup createFromParcel(Parcel source) {
            return new GlobalPopup(source);
        }

        @Override
        public GlobalPopup[] newArray(int size) {
            return new GlobalPopup[size];
        }
    };
}
