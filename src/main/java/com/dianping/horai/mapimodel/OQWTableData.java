/*
 * Holds one table: a name and an array of string content, with no inherited fields. decode
 * implements the archive side by reading both fields by tag. writeToParcel and the private
 * constructor implement Parcelable by exchanging int tag/value pairs ended by -1. toDPObject and
 * toDPObjectArray turn one record or an array into DPObjects, which is how
 * OQWStatisticalDataResponse converts its tableDataList. toJson uses Gson, and DECODER and CREATOR
 * are the static factories for the archive and Parcel code.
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

public class OQWTableData implements Parcelable, a {
    /**
     * Archive factory used when a containing response reads its array of tables.
     */
    public static final b<OQWTableData> DECODER = new b<OQWTableData>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWTableData[] createArray(int i) {
            return new OQWTableData[i];
        }

        @Override
        public OQWTableData createInstance(int i) {
            Object[] args = {new Integer(i)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "8ec12a1af4b23c7774783e10d5f63fe6", 4611686018427387904L)) {
                return (OQWTableData) PatchProxy.accessDispatch(args, this, redirect, false, "8ec12a1af4b23c7774783e10d5f63fe6");
            } else if (i == 45931) {
                return new OQWTableData();
            } else {
                return null;
            }
        }
    };
    /**
     * Parcel factory: createTypedArray in OQWStatisticalDataResponse calls createFromParcel once
     * per element.
     */
    public static final Parcelable.Creator<OQWTableData> CREATOR = new Parcelable.Creator<OQWTableData>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWTableData createFromParcel(Parcel parcel) {
            Object[] args = {parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "9ba8994e0edb0a73fa4587ef2946da07", 4611686018427387904L)) {
                return (OQWTableData) PatchProxy.accessDispatch(args, this, redirect, false, "9ba8994e0edb0a73fa4587ef2946da07");
            }
            return new OQWTableData(parcel);
        }

        @Override
        public OQWTableData[] newArray(int i) {
            return new OQWTableData[i];
        }
    };
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("tableName")
    public String tableName;
    /**
     * content is a plain String array, so Gson, the archive reader and the Parcel each carry it as
     * strings, not as nested records.
     */
    @SerializedName("content")
    public String[] content;

    @Override
    public void decode(c archiveReader) throws ArchiveException {
        Object[] args = {archiveReader};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "63ea448a328dfaa24f27880ed7c4d3c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "63ea448a328dfaa24f27880ed7c4d3c2");
            return;
        }
        // Loops until archiveReader.h() returns zero or less, and a repeated tag overwrites the
        // earlier value.
        while (true) {
            int tag = archiveReader.h();
            if (tag > 0) {
                if (tag != 3278) {
                    if (tag != 6671) {
                        archiveReader.g();
                    } else {
                        this.tableName = archiveReader.f();
                    }
                } else {
                    // content is read with archiveReader.j() and tableName with archiveReader.f();
                    // any other tag goes to archiveReader.g().
                    this.content = archiveReader.j();
                }
            } else {
                return;
            }
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        Object[] args = {parcel, new Integer(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "31c779cb9341e6f0a2b110626e412ea3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "31c779cb9341e6f0a2b110626e412ea3");
            return;
        }
        // content is written before tableName; the reader matches by tag, so this order is free,
        // but the -1 terminator has to come last.
        parcel.writeInt(3278);
        parcel.writeStringArray(this.content);
        parcel.writeInt(6671);
        parcel.writeString(this.tableName);
        parcel.writeInt(-1);
    }

    public OQWTableData() {
    }

    /**
     * Reads the stream from writeToParcel: content {"A","B"} and tableName "T" arrive as 3278, the
     * string array, 6671, "T", -1, and the loop returns at -1.
     */
    private OQWTableData(Parcel parcel) {
        Object[] args = {parcel};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "439d201bdbfd6cabd5b0d00972506d26", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "439d201bdbfd6cabd5b0d00972506d26");
            return;
        }
        while (true) {
            int tag = parcel.readInt();
            if (tag != -1) {
                if (tag != 3278) {
                    if (tag == 6671) {
                        this.tableName = parcel.readString();
                    }
                } else {
                    // createStringArray returns null when writeStringArray was given null, so a
                    // missing content stays null.
                    this.content = parcel.createStringArray();
                }
            } else {
                return;
            }
        }
    }

    /**
     * Null or empty input returns null; otherwise each position is kept, with null elements left
     * null, so [t, null] becomes [t.toDPObject(), null].
     */
    public static DPObject[] toDPObjectArray(OQWTableData[] datas) {
        Object[] args = {datas};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "5a547de8909c3b70194dbeafe5d508df", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(args, null, redirect, true, "5a547de8909c3b70194dbeafe5d508df");
        } else if (datas == null || datas.length <= 0) {
            return null;
        } else {
            DPObject[] objects = new DPObject[datas.length];
            int length = datas.length;
            for (int i = 0; i < length; i++) {
                if (datas[i] != null) {
                    objects[i] = datas[i].toDPObject();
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
        if (PatchProxy.isSupport(args, this, redirect, false, "808619a79c24a97287cfb0a5990d12c5", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(args, this, redirect, false, "808619a79c24a97287cfb0a5990d12c5");
        }
        // The keys are content and tableName, in lower case like the JSON keys, and the record is
        // named OQWTableData.
        return new DPObject("OQWTableData").b().putStringArray("content", this.content).b("tableName", this.tableName).a();
    }

    public String toJson() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d344d762d0b82ffd4b531c0b8d575835", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "d344d762d0b82ffd4b531c0b8d575835");
        }
        // Gson writes tableName and content under their @SerializedName keys and leaves out the
        // static fields by default.
        return new Gson().toJson(this);
    }
}
