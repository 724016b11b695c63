/*
 * A base model whose parcel constructor, writeToParcel and decode are all empty, so it writes no
 * parcel data and reads nothing from an archive. It exposes only an isPresent flag, serialized by
 * Gson under that name, and a shared Gson instance.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.Paladin;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;

public class BasicModel implements Parcelable, ArchiveDecoder {
    static {
        Paladin.record(-114459665426767492L);
    }

    /**
     * A package-wide Gson that pretty-prints and writes NaN or infinite floating values instead of
     * throwing on them.
     */
    static Gson gson = (new GsonBuilder()).setPrettyPrinting().serializeSpecialFloatingPointValues()
            .create();
    @SerializedName("isPresent")
    public boolean isPresent;
    public static final Parcelable.Creator<BasicModel> CREATOR = new Parcelable.Creator<BasicModel>() {
        @Override
        public BasicModel createFromParcel(Parcel p) {
            return new BasicModel(p);
        }

        @Override
        public BasicModel[] newArray(int size) {
            return new BasicModel[size];
        }
    };

    protected BasicModel() {

    }

    protected BasicModel(Parcel in) {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void decode(ArchiveEntry archive) throws ArchiveException {

    }
}
