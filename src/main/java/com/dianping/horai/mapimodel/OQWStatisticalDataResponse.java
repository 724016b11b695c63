/*
 * Carries a response with an array of OQWTableData tables, a shop name and a print title, on top
 * of the status code and error description inherited from OQWResponse. decode reads these fields
 * from an archive reader by tag. writeToParcel and the private Parcel constructor round-trip them
 * as int tag/value pairs closed by -1. toDPObject builds a named DPObject with the tables nested
 * through OQWTableData.toDPObjectArray, and toJson uses Gson. DECODER and CREATOR are the static
 * factories through which the archive and Parcel code create instances, and methods that consult
 * PatchProxy run a reported replacement instead of their own body.
 */
package com.dianping.horai.mapimodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.dianping.archive.DPObject;
import com.dianping.archive.b;
import com.dianping.archive.c;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OQWStatisticalDataResponse extends OQWResponse {
    /**
     * Archive factory: createArray only sizes a typed array, while createInstance checks the id.
     */
    public static final b<OQWStatisticalDataResponse> DECODER = new b<OQWStatisticalDataResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWStatisticalDataResponse[] createArray(int i) {
            return new OQWStatisticalDataResponse[i];
        }

        @Override
        public OQWStatisticalDataResponse createInstance(int i) {
            Object[] args = {new Integer(i)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "26d579786cc8a490534943495c250aaa", 4611686018427387904L)) {
                return (OQWStatisticalDataResponse) PatchProxy.accessDispatch(args, this, redirect, false, "26d579786cc8a490534943495c250aaa");
            } else if (i == 22118) {
                return new OQWStatisticalDataResponse();
            } else {
                return null;
            }
        }
    };
    /**
     * Parcel factory: createFromParcel delegates to the private constructor, which reads the tag
     * stream written by writeToParcel.
     */
    public static final Parcelable.Creator<OQWStatisticalDataResponse> CREATOR = new Parcelable.Creator<OQWStatisticalDataResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWStatisticalDataResponse createFromParcel(Parcel parcel) {
            Object[] args = {parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "b54fc1fdb492748927231974958dc3f1", 4611686018427387904L)) {
                return (OQWStatisticalDataResponse) PatchProxy.accessDispatch(args, this, redirect, false, "b54fc1fdb492748927231974958dc3f1");
            }
            return new OQWStatisticalDataResponse(parcel);
        }

        @Override
        public OQWStatisticalDataResponse[] newArray(int i) {
            return new OQWStatisticalDataResponse[i];
        }
    };
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each element is decoded, parcelled and converted through OQWTableData's own DECODER, CREATOR
     * and toDPObjectArray.
     */
    @SerializedName("tableDataList")
    public OQWTableData[] tableDataList;
    @SerializedName("shopName")
    public String shopName;
    @SerializedName("printTitle")
    public String printTitle;

    @Override
    public void decode(c archiveReader) throws ArchiveException {
        Object[] args = {archiveReader};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "40790119aa355f9e0c80f728651c8845", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "40790119aa355f9e0c80f728651c8845");
            return;
        }
        // Loops until archiveReader.h() returns zero or less; tags may come in any order, and a
        // repeated tag overwrites the earlier value.
        while (true) {
            int tag = archiveReader.h();
            if (tag > 0) {
                if (tag != 141) {
                    // printTitle, errorDescription and shopName are all read with
                    // archiveReader.f(), so only the tag tells them apart: swapping 9228 and 46537
                    // would silently swap the title and the shop name.
                    if (tag == 9228) {
                        this.printTitle = archiveReader.f();
                    } else if (tag == 45472) {
                        this.errorDescription = archiveReader.f();
                    } else if (tag == 46537) {
                        this.shopName = archiveReader.f();
                    } else if (tag != 55526) {
                        // Tags outside 141, 9228, 45472, 46537 and 55526 go to archiveReader.g()
                        // and are not stored.
                        archiveReader.g();
                    } else {
                        // The array is read through OQWTableData.DECODER, whose createInstance
                        // accepts only its own id.
                        this.tableDataList = archiveReader.b(OQWTableData.DECODER);
                    }
                } else {
                    this.statusCode = archiveReader.c();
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
        if (PatchProxy.isSupport(args, this, redirect, false, "868e1b21c785bde0c89118c33b0df674", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "868e1b21c785bde0c89118c33b0df674");
            return;
        }
        // The tags written here must match both decode and the Parcel constructor: 141 status,
        // 45472 error, 55526 tables, 46537 shop name and 9228 title.
        parcel.writeInt(141);
        parcel.writeInt(this.statusCode);
        parcel.writeInt(45472);
        parcel.writeString(this.errorDescription);
        parcel.writeInt(55526);
        // writeTypedArray writes the length and then each element through its own writeToParcel,
        // and createTypedArray rebuilds the array with OQWTableData.CREATOR; a null array comes
        // back as null.
        parcel.writeTypedArray(this.tableDataList, i);
        parcel.writeInt(46537);
        parcel.writeString(this.shopName);
        parcel.writeInt(9228);
        parcel.writeString(this.printTitle);
        // The -1 terminator must come last, because the Parcel constructor stops only when it
        // reads -1.
        parcel.writeInt(-1);
    }

    /**
     * Leaves every field null or zero until decode or direct assignment fills it.
     */
    public OQWStatisticalDataResponse() {
    }

    /**
     * Reads pairs until -1: for example 141, 0, 46537, "S", -1 sets statusCode to 0 and shopName
     * to "S", and leaves the other fields null.
     */
    private OQWStatisticalDataResponse(Parcel parcel) {
        Object[] args = {parcel};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "aa965f5d75f38c294fd6b80974a1b745", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "aa965f5d75f38c294fd6b80974a1b745");
            return;
        }
        while (true) {
            int tag = parcel.readInt();
            if (tag != -1) {
                if (tag != 141) {
                    if (tag != 9228) {
                        if (tag != 45472) {
                            if (tag != 46537) {
                                if (tag == 55526) {
                                    this.tableDataList = parcel.createTypedArray(OQWTableData.CREATOR);
                                }
                            } else {
                                this.shopName = parcel.readString();
                            }
                        } else {
                            this.errorDescription = parcel.readString();
                        }
                    } else {
                        this.printTitle = parcel.readString();
                    }
                } else {
                    this.statusCode = parcel.readInt();
                }
            } else {
                return;
            }
        }
    }

    /**
     * Keeps each position: [r, null] becomes [r.toDPObject(), null], and a null or empty input
     * returns null.
     */
    public static DPObject[] toDPObjectArray(OQWStatisticalDataResponse[] responses) {
        Object[] args = {responses};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "3ff6a67ab259f05a080c30c8ef9c062b", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(args, null, redirect, true, "3ff6a67ab259f05a080c30c8ef9c062b");
        } else if (responses == null || responses.length <= 0) {
            return null;
        } else {
            DPObject[] objects = new DPObject[responses.length];
            int length = responses.length;
            for (int i = 0; i < length; i++) {
                if (responses[i] != null) {
                    objects[i] = responses[i].toDPObject();
                } else {
                    objects[i] = null;
                }
            }
            return objects;
        }
    }

    @Override
    public DPObject toDPObject() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "cc716cb73428554f8c637266202190bc", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(args, this, redirect, false, "cc716cb73428554f8c637266202190bc");
        }
        // Because tableDataList passes through OQWTableData.toDPObjectArray, an empty array is
        // stored as null, just like a missing one; the keys used are StatusCode, ErrorDescription,
        // tableDataList, shopName and printTitle.
        return new DPObject("OQWStatisticalDataResponse").b().b("StatusCode", this.statusCode).b("ErrorDescription", this.errorDescription).b("tableDataList", OQWTableData.toDPObjectArray(this.tableDataList)).b("shopName", this.shopName).b("printTitle", this.printTitle).a();
    }

    @Override
    public String toJson() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "2627e0dd9b2107fe0300142f9beea845", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "2627e0dd9b2107fe0300142f9beea845");
        }
        // Gson serializes the instance fields under their @SerializedName keys and skips the
        // static factories by default.
        return new Gson().toJson(this);
    }
}
