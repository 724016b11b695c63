/*
 * Holds eight values describing a table type (queueType, tableName, customFlag, flag, min, max,
 * status, type) and converts them between an archive read by decode, an Android Parcel, a DPObject
 * and a JSON string. The Parcel is written by writeToParcel as int tag/value pairs ending in -1
 * and read back by the private constructor through CREATOR, which must recognise the same tags.
 * Both decode and the Parcel constructor dispatch on those tags with a switch, and status uses the
 * same tag, 10272, as in OQWTableNoVoiceDetail. Most methods first let a PatchProxy patch take
 * over the call when one is registered.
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

public class OQWTableType implements Parcelable, a {
    /**
     * Static and null unless assigned elsewhere; PatchProxy.isSupport reads it in each guarded
     * method to decide whether the patched path replaces the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Gson uses these SerializedName strings as JSON keys in toJson. toDPObject spells its keys on
     * its own, so the two naming schemes change independently.
     */
    @SerializedName("queueType")
    public int queueType;
    @SerializedName("tableName")
    public String tableName;
    @SerializedName("customFlag")
    public int customFlag;
    @SerializedName("flag")
    public String flag;
    @SerializedName("min")
    public int min;
    @SerializedName("max")
    public int max;
    @SerializedName("status")
    public int status;
    @SerializedName("type")
    public int type;
    /**
     * createInstance yields a new empty OQWTableType only for the argument 21244 and null for
     * every other int.
     */
    public static final b<OQWTableType> DECODER = new b<OQWTableType>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWTableType[] createArray(int i) {
            return new OQWTableType[i];
        }

        @Override
        public OQWTableType createInstance(int i) {
            Object[] args = {new Integer(i)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "f9938be2df12291e347b8825926437af", 4611686018427387904L)) {
                return (OQWTableType) PatchProxy.accessDispatch(args, this, redirect, false, "f9938be2df12291e347b8825926437af");
            } else if (i == 21244) {
                return new OQWTableType();
            } else {
                return null;
            }
        }
    };
    /**
     * Android uses this to rebuild instances from a Parcel; all field reading happens in the
     * private Parcel constructor.
     */
    public static final Parcelable.Creator<OQWTableType> CREATOR = new Parcelable.Creator<OQWTableType>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWTableType createFromParcel(Parcel parcel) {
            Object[] args = {parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "68c4c59f861b2041cc7edcb4eaccd997", 4611686018427387904L)) {
                return (OQWTableType) PatchProxy.accessDispatch(args, this, redirect, false, "68c4c59f861b2041cc7edcb4eaccd997");
            }
            return new OQWTableType(parcel);
        }

        @Override
        public OQWTableType[] newArray(int i) {
            return new OQWTableType[i];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no file descriptors are carried in the parcelled data.
        return 0;
    }

    @Override
    public void decode(c archive) throws ArchiveException {
        Object[] args = {archive};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "102526616b013f73388994b4b813d79d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "102526616b013f73388994b4b813d79d");
            return;
        }
        // Reads tagged fields until a non-positive tag; unknown tags are skipped.
        while (true) {
            int h = archive.h();
            if (h > 0) {
                // The int fields are filled from archive.c() and the two strings, flag and
                // tableName, from archive.f(). For example, the values 11827 and then 11589 from
                // archive.h() set min and then max.
                switch (h) {
                    case 882:
                        this.type = archive.c();
                        break;
                    case 10272:
                        this.status = archive.c();
                        break;
                    case 11589:
                        this.max = archive.c();
                        break;
                    case 11827:
                        this.min = archive.c();
                        break;
                    case 29613:
                        this.flag = archive.f();
                        break;
                    case 32719:
                        this.customFlag = archive.c();
                        break;
                    case 46001:
                        this.tableName = archive.f();
                        break;
                    case 46009:
                        this.queueType = archive.c();
                        break;
                    // Any other positive value is handed to archive.g() before the next
                    // archive.h() read.
                    default:
                        archive.g();
                        break;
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
        if (PatchProxy.isSupport(args, this, redirect, false, "e514f00ca3fb6c576a3af91cf96de5e5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "e514f00ca3fb6c576a3af91cf96de5e5");
            return;
        }
        // Writes eight tag/value pairs. The reader matches on tags rather than position, so this
        // order is free, but every tag here needs a matching case in the Parcel constructor.
        parcel.writeInt(46009);
        parcel.writeInt(this.queueType);
        parcel.writeInt(32719);
        parcel.writeInt(this.customFlag);
        parcel.writeInt(10272);
        parcel.writeInt(this.status);
        parcel.writeInt(46001);
        parcel.writeString(this.tableName);
        parcel.writeInt(11827);
        parcel.writeInt(this.min);
        parcel.writeInt(11589);
        parcel.writeInt(this.max);
        parcel.writeInt(882);
        parcel.writeInt(this.type);
        parcel.writeInt(29613);
        parcel.writeString(this.flag);
        // The end marker the Parcel constructor waits for; leaving it out would leave that loop
        // without its stopping value.
        parcel.writeInt(-1);
    }

    /**
     * Ints start at 0 and tableName and flag at null until decode, the Parcel constructor or a
     * caller fills them.
     */
    public OQWTableType() {
    }

    private OQWTableType(Parcel parcel) {
        Object[] args = {parcel};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "1e9144ae23e12c03a5958285ac29748a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "1e9144ae23e12c03a5958285ac29748a");
            return;
        }
        // Reads tag/value pairs until the -1 end marker.
        while (true) {
            int readInt = parcel.readInt();
            if (readInt != -1) {
                // There is no default branch, so only the eight tags written by writeToParcel are
                // understood; a new field needs a case here and a pair there.
                switch (readInt) {
                    case 882:
                        this.type = parcel.readInt();
                        break;
                    case 10272:
                        this.status = parcel.readInt();
                        break;
                    case 11589:
                        this.max = parcel.readInt();
                        break;
                    case 11827:
                        this.min = parcel.readInt();
                        break;
                    case 29613:
                        this.flag = parcel.readString();
                        break;
                    case 32719:
                        this.customFlag = parcel.readInt();
                        break;
                    case 46001:
                        this.tableName = parcel.readString();
                        break;
                    case 46009:
                        this.queueType = parcel.readInt();
                        break;
                }
            } else {
                return;
            }
        }
    }

    /**
     * Returns null, not an empty array, when the input is null or has length 0.
     */
    public static DPObject[] toDPObjectArray(OQWTableType[] types) {
        Object[] args = {types};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "7d502a78a64c59a3a6dbba5ff841fa61", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(args, null, redirect, true, "7d502a78a64c59a3a6dbba5ff841fa61");
        } else if (types == null || types.length <= 0) {
            return null;
        } else {
            DPObject[] objects = new DPObject[types.length];
            // Each slot maps to the same index; a null element stays null, so {t, null, u} yields
            // {t.toDPObject(), null, u.toDPObject()}.
            for (int i = 0; i < types.length; i++) {
                if (types[i] != null) {
                    objects[i] = types[i].toDPObject();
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
        if (PatchProxy.isSupport(args, this, redirect, false, "e0eccd98be8c477dd21f7eeabd173f6f", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(args, this, redirect, false, "e0eccd98be8c477dd21f7eeabd173f6f");
        }
        // Keys are passed exactly as written. queueType and customFlag are in lower camel case
        // while the other six are capitalised, so any code that looks up these keys depends on
        // this exact spelling.
        return new DPObject("OQWTableType").b().b("queueType", this.queueType).b("customFlag", this.customFlag).b("Status", this.status).b("TableName", this.tableName).b("Min", this.min).b("Max", this.max).b("Type", this.type).b("Flag", this.flag).a();
    }

    public String toJson() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "dd1f4a2afec405fcc8d70902fdce81f4", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "dd1f4a2afec405fcc8d70902fdce81f4");
        }
        // Builds a new Gson for each call; output field names come from the SerializedName
        // annotations.
        return new Gson().toJson(this);
    }
}
