/*
 * Models a short URL as two strings, url and viewId, and, unlike the two reply classes, implements
 * Parcelable and Decodable itself with no inherited status fields. DECODER makes an empty instance
 * only for type code 10665, and decode then reads tag 19790 into url and tag 33400 into viewId,
 * skipping any other tag. writeToParcel writes the same two tags followed by -1, and the Parcel
 * constructor reads them back in any order. toDPObject, toDPObjectArray and toJson export filled
 * objects, and most methods defer to PatchProxy when it reports support for the call.
 */
package com.dianping.horai.mapimodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveDecoder;
import com.dianping.archive.ArchiveException;
import com.dianping.archive.DPObject;
import com.dianping.archive.Decodable;
import com.dianping.archive.Unarchiver;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OQWShortUrl implements Parcelable, Decodable {
    /**
     * Read by each guarded method through PatchProxy.isSupport; the anonymous DECODER and CREATOR
     * have separate fields of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final ArchiveDecoder<OQWShortUrl> DECODER = new ArchiveDecoder<OQWShortUrl>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWShortUrl createInstance(int type) {
            Object[] args = {new Integer(type)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "a909ec10ae66840300bdb58c617363fd", 4611686018427387904L)) {
                return (OQWShortUrl) PatchProxy.accessDispatch(args, this, redirect, false, "a909ec10ae66840300bdb58c617363fd");
            } else if (type == 10665) {
                return new OQWShortUrl();
            } else {
                return null;
            }
        }

        @Override
        public OQWShortUrl[] createArray(int size) {
            return new OQWShortUrl[size];
        }
    };

    public static final Parcelable.Creator<OQWShortUrl> CREATOR = new Parcelable.Creator<OQWShortUrl>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWShortUrl createFromParcel(Parcel source) {
            Object[] args = {source};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "1a22dfb2e6277692ccad862290d478d8", 4611686018427387904L)) {
                return (OQWShortUrl) PatchProxy.accessDispatch(args, this, redirect, false, "1a22dfb2e6277692ccad862290d478d8");
            }
            return new OQWShortUrl(source);
        }

        @Override
        public OQWShortUrl[] newArray(int size) {
            return new OQWShortUrl[size];
        }
    };
    /**
     * Filled from tag 33400 in the archive and the parcel; null when that tag never appears.
     */
    @SerializedName("viewId")
    public String viewId;
    /**
     * Filled from tag 19790 in the archive and the parcel; null when that tag never appears.
     */
    @SerializedName("url")
    public String url;

    @Override
    public void decode(Unarchiver unarchiver) throws ArchiveException {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{unarchiver}, this, redirect, false, "b82f3b4cff1c9a239c23111a87c5bff2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{unarchiver}, this, redirect, false, "b82f3b4cff1c9a239c23111a87c5bff2");
            return;
        }
        // Reads tagged fields until a non-positive tag ends the object; unknown tags are skipped.
        while (true) {
            int flag = unarchiver.nextField();
            if (flag > 0) {
                // The nested tests act as a switch: 19790 reads url, 33400 reads viewId, and any
                // other positive tag has its value skipped so the loop can continue.
                if (flag != 19790) {
                    if (flag != 33400) {
                        unarchiver.skipAny();
                    } else {
                        this.viewId = unarchiver.readString();
                    }
                } else {
                    this.url = unarchiver.readString();
                }
            } else {
                return;
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, redirect, false, "9ff695eac732fd563f57aaf792c758bb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, redirect, false, "9ff695eac732fd563f57aaf792c758bb");
            return;
        }
        // Each field is written as a tag followed by its value; -1 marks the end.
        dest.writeInt(19790);
        dest.writeString(this.url);
        dest.writeInt(33400);
        dest.writeString(this.viewId);
        dest.writeInt(-1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public OQWShortUrl() {
    }

    /**
     * Reads tag and value pairs until -1; a tag that is neither 19790 nor 33400 reads no value, so
     * the following int is taken as the next tag.
     */
    private OQWShortUrl(Parcel in) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{in}, this, redirect, false, "65edd444e73507f62e6172059013a28f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, redirect, false, "65edd444e73507f62e6172059013a28f");
            return;
        }
        while (true) {
            int flag = in.readInt();
            if (flag != -1) {
                if (flag != 19790) {
                    if (flag == 33400) {
                        this.viewId = in.readString();
                    }
                } else {
                    this.url = in.readString();
                }
            } else {
                return;
            }
        }
    }

    /**
     * Null or empty input gives null; otherwise each non-null element is converted and null
     * elements stay null at the same index, so the result always matches the input length.
     */
    public static DPObject[] toDPObjectArray(OQWShortUrl[] array) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{array}, null, redirect, true, "d318f135a66c40c2810d7cd1af6d9b98", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(new Object[]{array}, null, redirect, true, "d318f135a66c40c2810d7cd1af6d9b98");
        } else if (array == null || array.length <= 0) {
            return null;
        } else {
            DPObject[] dpObjects = new DPObject[array.length];
            int length = array.length;
            for (int i = 0; i < length; i++) {
                if (array[i] != null) {
                    dpObjects[i] = array[i].toDPObject();
                } else {
                    dpObjects[i] = null;
                }
            }
            return dpObjects;
        }
    }

    public DPObject toDPObject() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "b222653340dcacba9e50c383f281ad94", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "b222653340dcacba9e50c383f281ad94");
        }
        // Keys are capitalised as Url and ViewId; null strings are handed to putString unchanged.
        return new DPObject("OQWShortUrl").edit().putString("Url", this.url).putString("ViewId", this.viewId).build();
    }

    public String toJson() {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "cebda66e7554f5c9e6984e15546b1b33", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "cebda66e7554f5c9e6984e15546b1b33");
        }
        // Gson writes both strings under their @SerializedName names, url and viewId, and leaves
        // the static changeQuickRedirect out.
        return new Gson().toJson(this);
    }
}
