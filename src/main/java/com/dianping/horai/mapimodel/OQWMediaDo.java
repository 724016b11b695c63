/*
 * Holds one media entry (url, type, name) and converts it between four forms. The first is a
 * tagged archive that decode reads into a blank instance from DECODER. The second is an Android
 * Parcel, which writeToParcel writes and the private constructor reads back through CREATOR. The
 * last two are a DPObject and a JSON string for output. In both the archive and the parcel, every
 * value comes after an int tag, so field order is free, but tag numbers and value types must match
 * between writer and reader. Most methods first check the Robust PatchProxy hook, which can
 * replace their body.
 */
package com.dianping.horai.mapimodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.dianping.archive.DPObject;
import com.dianping.archive.a;
import com.dianping.archive.b;
import com.dianping.archive.c;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OQWMediaDo implements Parcelable, a {
    /**
     * Static hook slot read by every PatchProxy check in this class's own methods; the anonymous
     * DECODER and CREATOR classes each declare a separate slot of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Factory for blank instances that decode then fills in place: createInstance gives a new
     * OQWMediaDo only when its argument equals 55864, and null for any other value.
     */
    public static final b<OQWMediaDo> DECODER = new b<OQWMediaDo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWMediaDo[] createArray(int i) {
            return new OQWMediaDo[i];
        }

        @Override
        public OQWMediaDo createInstance(int i) {
            Object[] args = {new Integer(i)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            // When the hook reports a replacement for this method, the dispatched result is
            // returned and the local logic below never runs; the same guard opens each hooked
            // method in this file.
            if (PatchProxy.isSupport(args, this, redirect, false, "ef82489c63b06ad232fdedb1c20633aa", 4611686018427387904L)) {
                return (OQWMediaDo) PatchProxy.accessDispatch(args, this, redirect, false, "ef82489c63b06ad232fdedb1c20633aa");
            } else if (i == 55864) {
                return new OQWMediaDo();
            } else {
                return null;
            }
        }
    };
    /**
     * Parcelable factory that Android uses to rebuild instances; createFromParcel hands the parcel
     * to the private constructor, which expects the tagged layout that writeToParcel produces.
     */
    public static final Creator<OQWMediaDo> CREATOR = new Creator<OQWMediaDo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWMediaDo createFromParcel(Parcel parcel) {
            Object[] args = {parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "4c6fb318586f218cf3ba48dd897705f3", 4611686018427387904L)) {
                return (OQWMediaDo) PatchProxy.accessDispatch(args, this, redirect, false, "4c6fb318586f218cf3ba48dd897705f3");
            }
            return new OQWMediaDo(parcel);
        }

        @Override
        public OQWMediaDo[] newArray(int i) {
            return new OQWMediaDo[i];
        }
    };
    /**
     * Public fields filled by decode or the parcel constructor; a field whose tag never appears in
     * the input keeps its Java default, null for the strings and 0 for type.
     */
    @SerializedName("url")
    public String url;
    @SerializedName("type")
    public int type;
    @SerializedName("name")
    public String name;

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so no content flags are reported.
        return 0;
    }

    @Override
    public void decode(c reader) throws ArchiveException {
        Object[] args = {reader};
        ChangeQuickRedirect changeQuickRedirect = OQWMediaDo.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "cecc2e365e4448a46efd182699f7072d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "cecc2e365e4448a46efd182699f7072d");
            return;
        }
        // Reads tagged fields until a non-positive tag ends the archive; unknown tags are skipped.
        do {
            int nextTag = reader.h();
            if (nextTag <= 0) {
                return;
            }
            // Each recognized tag assigns exactly one field, and a repeated tag overwrites the
            // earlier value: 50542 fills url, 36620 fills type and 31416 fills name.
            if (nextTag != 31416) {
                if (nextTag != 36620) {
                    if (nextTag != 50542) {
                        // Any other positive tag leaves every field untouched, and the loop goes
                        // on to the next tag.
                        reader.g();
                    } else {
                        this.url = reader.f();
                    }
                } else {
                    this.type = reader.c();
                }
            } else {
                this.name = reader.f();
            }
        } while (true);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Object[] args = {parcel, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = OQWMediaDo.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "4310ae5120e84763478b617f5eef9881", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "4310ae5120e84763478b617f5eef9881");
            return;
        }
        // Each write pair is the tag that the constructor switches on, then the value in the type
        // the constructor reads: an int for type, strings for name and url. Changing a tag or a
        // write type here needs the same change in the constructor.
        parcel.writeInt(36620);
        parcel.writeInt(this.type);
        parcel.writeInt(31416);
        parcel.writeString(this.name);
        parcel.writeInt(50542);
        parcel.writeString(this.url);
        // The constructor's loop exits only on -1, so this must stay the last write and no field
        // tag may be -1.
        parcel.writeInt(-1);
    }

    /**
     * Blank instance for DECODER and for callers that set the public fields directly.
     */
    public OQWMediaDo() {
    }

    private OQWMediaDo(Parcel parcel) {
        Object[] args = {parcel};
        ChangeQuickRedirect changeQuickRedirect = OQWMediaDo.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "6428e461104a3bc045eb450bd18fd9ec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "6428e461104a3bc045eb450bd18fd9ec");
            return;
        }
        // Reads tag/value pairs until the -1 end marker.
        do {
            int readInt = parcel.readInt();
            if (readInt != -1) {
                // Because each value follows its tag, fields may arrive in any order; a tag other
                // than the three known ones reads no value, so the next int is taken as a tag.
                if (readInt != 31416) {
                    if (readInt != 36620) {
                        if (readInt == 50542) {
                            this.url = parcel.readString();
                        }
                    } else {
                        this.type = parcel.readInt();
                    }
                } else {
                    this.name = parcel.readString();
                }
            } else {
                return;
            }
        } while (true);
    }

    /**
     * Converts each element with toDPObject and keeps positions, so [a, null] gives [a's DPObject,
     * null]. A null or zero-length input returns null rather than an empty array.
     */
    public static DPObject[] toDPObjectArray(OQWMediaDo[] mediaDos) {
        Object[] args = {mediaDos};
        ChangeQuickRedirect changeQuickRedirect = OQWMediaDo.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "0dd8eebb4629f8b19e0221bfbb5930ae", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "0dd8eebb4629f8b19e0221bfbb5930ae");
        } else if (mediaDos == null || mediaDos.length <= 0) {
            return null;
        } else {
            DPObject[] objects = new DPObject[mediaDos.length];
            for (int i = 0; i < mediaDos.length; i++) {
                if (mediaDos[i] != null) {
                    objects[i] = mediaDos[i].toDPObject();
                } else {
                    objects[i] = null;
                }
            }
            return objects;
        }
    }

    public DPObject toDPObject() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OQWMediaDo.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "c0316105f5b94eb348b44438fe1d1051", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "c0316105f5b94eb348b44438fe1d1051");
        }
        // Builds a DPObject named OQWMediaDo with one entry per field, using the same lower-case
        // keys as the JSON form; name and url are passed even when null.
        return new DPObject("OQWMediaDo").b().b("type", this.type).b("name", this.name).b("url", this.url).a();
    }

    public String toJson() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OQWMediaDo.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "3e4e0220ad599f6cfd9a1807758e80d4", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "3e4e0220ad599f6cfd9a1807758e80d4");
        }
        // Gson writes the instance fields under their @SerializedName keys, and its default rules
        // leave out static members such as DECODER, CREATOR and the hook; each call creates a
        // fresh Gson.
        return new Gson().toJson(this);
    }
}
