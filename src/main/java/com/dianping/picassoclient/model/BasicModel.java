/*
 * Base for models that carry an isPresent flag and can be built from an archive stream or an
 * Android Parcel. Its own decode and writeToParcel do nothing, so subclasses supply the field
 * handling. Its CREATOR rebuilds a bare BasicModel from a Parcel without reading any data.
 */
package com.dianping.picassoclient.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;

public class BasicModel implements ArchiveDecoder, Parcelable {

    static {
        a.c(7006747792964055152L);
    }


    /**
     * Subclasses set and serialize this flag; BasicModel's own constructors leave it at false.
     */
    @SerializedName("isPresent")
    public boolean isPresent;
    public static final Creator<BasicModel> CREATOR = new Creator<BasicModel>() {
        public BasicModel[] newArray(int size) {
            return new BasicModel[size];
        }

        public BasicModel createFromParcel(Parcel source) {
            return new BasicModel(source);
        }
    };
    public static ChangeQuickRedirect changeQuickRedirect;

    public BasicModel() {
    }

    /**
     * When PatchProxy.isSupport reports a patch for this constructor, the call is handed to
     * accessDispatch; no Parcel data is read either way.
     */
    public BasicModel(Parcel parcel) {
        Object[] objArr = {parcel};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14676992)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14676992);
        }
    }

    public int describeContents() {
        return 0;
    }

    public void decode(ArchiveEntry archiveEntry) throws ArchiveException {
    }

    public void writeToParcel(Parcel parcel, int i) {
    }
}
