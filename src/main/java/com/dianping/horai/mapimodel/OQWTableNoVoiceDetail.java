/*
 * Holds three values, url, status and key, and moves them between four forms: fields filled by
 * decode from an archive, an Android Parcel written by writeToParcel and read back through CREATOR
 * and the private Parcel constructor, a DPObject from toDPObject, and a JSON string from toJson.
 * The Parcel form is a run of int tags, each followed by its value and closed by -1. Because of
 * that, writeToParcel and the Parcel constructor must agree on the tag for every field. Most
 * methods first ask PatchProxy whether a replacement is registered and, if one is, hand the call
 * to it instead of running their own body.
 */
package com.dianping.horai.mapimodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.dianping.archive.DPObject;
import com.dianping.archive.a;
import com.dianping.archive.b;
import com.dianping.archive.c;
import com.dianping.horai.utils.DeviceUtils;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OQWTableNoVoiceDetail implements Parcelable, a {
    /**
     * Static and null unless assigned elsewhere; each guarded method passes it to
     * PatchProxy.isSupport, and only a true answer diverts the call to PatchProxy.accessDispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The SerializedName values are the keys Gson writes in toJson. The DPObject keys in
     * toDPObject are separate strings ("Url", "Status", "Key"), so renaming one does not rename
     * the other.
     */
    @SerializedName("url")
    public String url;
    @SerializedName("status")
    public int status;
    @SerializedName("key")
    public String key;
    /**
     * Hands out instances only for the exact argument 46805; createInstance returns null for any
     * other int.
     */
    public static final b<OQWTableNoVoiceDetail> DECODER = new b<OQWTableNoVoiceDetail>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWTableNoVoiceDetail[] createArray(int i) {
            return new OQWTableNoVoiceDetail[i];
        }

        @Override
        public OQWTableNoVoiceDetail createInstance(int i) {
            Object[] args = {new Integer(i)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            // When a patch answers for this method, its result is returned and the 46805 check
            // below never runs.
            if (PatchProxy.isSupport(args, this, redirect, false, "25fa93a51a852265ebe75f28675adf8e", 4611686018427387904L)) {
                return (OQWTableNoVoiceDetail) PatchProxy.accessDispatch(args, this, redirect, false, "25fa93a51a852265ebe75f28675adf8e");
            } else if (i == 46805) {
                return new OQWTableNoVoiceDetail();
            } else {
                return null;
            }
        }
    };
    /**
     * Android rebuilds instances from a Parcel through this field; createFromParcel leaves all
     * reading to the private Parcel constructor.
     */
    public static final Parcelable.Creator<OQWTableNoVoiceDetail> CREATOR = new Parcelable.Creator<OQWTableNoVoiceDetail>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWTableNoVoiceDetail createFromParcel(Parcel parcel) {
            Object[] args = {parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "758cd718f7d0e6aa86fe28860208b54a", 4611686018427387904L)) {
                return (OQWTableNoVoiceDetail) PatchProxy.accessDispatch(args, this, redirect, false, "758cd718f7d0e6aa86fe28860208b54a");
            }
            return new OQWTableNoVoiceDetail(parcel);
        }

        @Override
        public OQWTableNoVoiceDetail[] newArray(int i) {
            return new OQWTableNoVoiceDetail[i];
        }
    };

    @Override
    public int describeContents() {
        // 0 states that the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public void decode(c archive) throws ArchiveException {
        Object[] args = {archive};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "39770e6fd79aa7e1a224cede5804933e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "39770e6fd79aa7e1a224cede5804933e");
            return;
        }
        // Reads tagged fields until a non-positive tag; unknown tags are skipped.
        while (true) {
            int h = archive.h();
            if (h > 0) {
                // The value from archive.h() picks the field: 9790 fills key, 10272 fills status
                // and 19790 fills url. For example, if archive.h() yields 10272 and then 0, only
                // status is set and url and key stay as they were.
                if (h != 9790) {
                    if (h != 10272) {
                        if (h != 19790) {
                            archive.g();
                        } else {
                            this.url = archive.f();
                        }
                    } else {
                        this.status = archive.c();
                    }
                } else {
                    this.key = archive.f();
                }
            } else {
                return;
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Object[] args = {parcel, new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "5354c7b839d2499d3da8b8a9ce3293de", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "5354c7b839d2499d3da8b8a9ce3293de");
            return;
        }
        // Each field goes out as its int tag followed by the value. The reader dispatches on the
        // tag, so the status, url, key order is free, but the tags themselves must match the
        // Parcel constructor's.
        parcel.writeInt(10272);
        parcel.writeInt(this.status);
        parcel.writeInt(19790);
        parcel.writeString(this.url);
        parcel.writeInt(9790);
        parcel.writeString(this.key);
        // The Parcel constructor loops until it reads this marker, so it must come last.
        parcel.writeInt(-1);
    }

    /**
     * Leaves url and key null and status 0 until decode or direct assignment sets them.
     */
    public OQWTableNoVoiceDetail() {
    }

    private OQWTableNoVoiceDetail(Parcel parcel) {
        Object[] args = {parcel};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "689c5fb103b9f1e39ffffda4310f205c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "689c5fb103b9f1e39ffffda4310f205c");
            return;
        }
        // Reads tag/value pairs until the -1 end marker.
        while (true) {
            int readInt = parcel.readInt();
            if (readInt != -1) {
                // Only the three tags that writeToParcel emits are recognised, so adding a field
                // means adding its tag to both methods.
                if (readInt != 9790) {
                    if (readInt != 10272) {
                        if (readInt == 19790) {
                            this.url = parcel.readString();
                        }
                    } else {
                        this.status = parcel.readInt();
                    }
                } else {
                    this.key = parcel.readString();
                }
            } else {
                return;
            }
        }
    }

    public static DPObject[] toDPObjectArray(OQWTableNoVoiceDetail[] details) {
        Object[] args = {details};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "2a948cb88ad7785aff1044b0e391d95d", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(args, null, redirect, true, "2a948cb88ad7785aff1044b0e391d95d");
        } else if (details == null || details.length <= 0) {
            return null;
        } else {
            DPObject[] objects = new DPObject[details.length];
            // The output keeps input length and positions, so null entries stay null at their
            // index; for example {x, null} becomes {x.toDPObject(), null}.
            for (int i = 0; i < details.length; i++) {
                if (details[i] != null) {
                    objects[i] = details[i].toDPObject();
                } else {
                    objects[i] = null;
                }
            }
            return objects;
        }
    }

    public DPObject toDPObject() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "35d8d3b35101fa7ac63dbc4f12c840c0", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(args, this, redirect, false, "35d8d3b35101fa7ac63dbc4f12c840c0");
        }
        // Passes status, url and key under the keys "Status", "Url" and "Key" through the chained
        // calls on a new DPObject named after this class.
        return new DPObject("OQWTableNoVoiceDetail").b().b("Status", this.status).b("Url", this.url).b("Key", this.key).a();
    }

    public String toJson() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "92432a65159c071aac88c6ed1a3b907c", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "92432a65159c071aac88c6ed1a3b907c");
        }
        // Uses the Gson instance from DeviceUtils, where the two sibling classes build a new Gson
        // on each call; output field names follow the SerializedName annotations.
        return DeviceUtils.getGson().toJson(this);
    }
}
