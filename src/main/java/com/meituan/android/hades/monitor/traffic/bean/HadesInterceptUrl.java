/*
 * Wraps a list of string-keyed maps under the Gson key "map" and lets it travel between processes
 * or components as a Parcelable. writeToParcel writes the list with Parcel.writeList. The Parcel
 * constructor, reached through CREATOR, reads it back with readArrayList, so the write and the
 * read must keep the same form. Map values must be types Parcel can write, or writeList throws at
 * runtime.
 */
package com.meituan.android.hades.monitor.traffic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HadesInterceptUrl implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("map")
    public List<HashMap<String, Object>> interceptMaps;

    static {
        b.a(-6893401762567326193L);
    }

    public HadesInterceptUrl(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13516783)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13516783);
        } else {
            interceptMaps = new ArrayList<>();
        }
    }

    public HadesInterceptUrl(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 12065312)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 12065312);
        } else {
            // This empty list is replaced at once by the read below. That read returns null if a
            // null list was written.
            interceptMaps = new ArrayList<>();
            // This class's loader is used to resolve any Parcelable or Serializable values inside
            // the maps while reading.
            this.interceptMaps = in.readArrayList(this.getClass().getClassLoader());
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        if (PatchProxy.isSupport(new Object[]{out, flags}, this, changeQuickRedirect, 16023193)) {
            PatchProxy.accessDispatch(new Object[]{out, flags}, this, changeQuickRedirect, 16023193);
            return;
        }
        // A null list is written as a null marker and reads back as null, not as an empty list.
        out.writeList(this.interceptMaps);
    }

    /**
     * Android looks up this field by the exact name CREATOR when it rebuilds the object from a
     * Parcel.
     */
    public static final Parcelable.Creator<HadesInterceptUrl> CREATOR
            = new Parcelable.Creator<HadesInterceptUrl>() {
        @Override
        public HadesInterceptUrl createFromParcel(Parcel in) {
            return new HadesInterceptUrl(in);
        }

        @Override
        public HadesInterceptUrl[] newArray(int size) {
            return new HadesInterceptUrl[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2593013)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2593013);
        }
        return "HadesInterceptUrl{" +
                "list=" + interceptMaps +
                '}';
    }
}
