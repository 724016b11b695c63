/*
 * Keeps a list of FilterModel entries, each describing one filter's paths, display text,
 * selection, intensity and version. FilterModel is Parcelable: writeToParcel writes eleven fields,
 * and the Parcel constructor reads them back in the same order, reached through CREATOR. The
 * thumbnail and the fields b, c, e, i and l are not written, so after a parcel round trip they
 * hold defaults: c is null and i is 0.
 */
package com.dianping.video.util;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FilterManager {
    public ArrayList<FilterModel> filterModels;

    /**
     * Starts with an empty list, never null.
     */
    public FilterManager() {
        filterModels = new ArrayList<>();
    }

    public static class FilterModel implements Parcelable {
        public Bitmap thumbnail = null;
        public String name;
        public String iconPath;
        public String lutPath;
        public String fileName;
        public String description;
        public boolean selected;
        /**
         * Defaults to 1f for the name constructor; the Parcel constructor overwrites it with the
         * written value.
         */
        public float intensity = 1f;
        public int alpha;
        public String cacheKey;
        public String configJson;
        public int version;
        /** The dawn editor's names: b the look-up table, c the id (the name given), e the label, i the
         *  intensity, l the thumbnail's resource id. */
        public Bitmap b;
        public String c;
        public String e;
        public float i;
        public int l;

        /**
         * Copies the given name into both name and c; only this constructor sets c.
         */
        public FilterModel(String name) {
            this.name = name;
            this.c = name;
        }

        //for parcelable
        public FilterModel(Parcel in) {
            name = in.readString();
            lutPath = in.readString();
            fileName = in.readString();
            description = in.readString();
            iconPath = in.readString();
            // Any nonzero byte means true, which matches the 1 or 0 that writeToParcel writes.
            selected = in.readByte() != 0;
            intensity = in.readFloat();
            alpha = in.readInt();
            cacheKey = in.readString();
            configJson = in.readString();
            version = in.readInt();
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(lutPath);
            dest.writeString(fileName);
            dest.writeString(description);
            dest.writeString(iconPath);
            dest.writeByte((byte) (selected ? 1 : 0));
            dest.writeFloat(intensity);
            dest.writeInt(alpha);
            dest.writeString(cacheKey);
            dest.writeString(configJson);
            dest.writeInt(version);
        }

        /**
         * The Parcelable framework looks up this static CREATOR; createFromParcel goes through
         * readModel to the Parcel constructor, and newArray returns an array of nulls of the
         * requested size.
         */
        public static final Creator<FilterModel> CREATOR = new Creator<FilterModel>() {

            @Override
            public FilterModel createFromParcel(Parcel in) {
                return readModel(in);
            }

            @Override
            public FilterModel[] newArray(int size) {
                return newModelArray(size);
            }

            public FilterModel[] newModelArray(int size) {
                return new FilterModel[size];
            }

            public FilterModel readModel(Parcel parcel) {
                return new FilterModel(parcel);
            }
        };

    }
}
