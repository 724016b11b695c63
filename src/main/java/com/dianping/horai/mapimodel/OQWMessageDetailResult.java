/*
 * Holds one page of message results: the counters pageNum, pageSize, totalPage and total, plus an
 * array of OQWMessageDetail. Each conversion hands the list to that class: decode passes
 * OQWMessageDetail.DECODER, the parcel path writes and reads the list through
 * OQWMessageDetail.CREATOR, and toDPObject converts it with OQWMessageDetail.toDPObjectArray. As
 * in the other models, every value in the archive and the parcel follows an int tag, and the
 * parcel ends with -1.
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

public class OQWMessageDetailResult implements Parcelable, a {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * createInstance returns a new OQWMessageDetailResult only for the argument 43948 and null for
     * any other value.
     */
    public static final b<OQWMessageDetailResult> DECODER = new b<OQWMessageDetailResult>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWMessageDetailResult[] createArray(int i) {
            return new OQWMessageDetailResult[i];
        }

        @Override
        public OQWMessageDetailResult createInstance(int i) {
            Object[] args = {new Integer(i)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "4e2460caf6ecc6e06505031c95b2d150", 4611686018427387904L)) {
                return (OQWMessageDetailResult) PatchProxy.accessDispatch(args, this, redirect, false, "4e2460caf6ecc6e06505031c95b2d150");
            } else if (i == 43948) {
                return new OQWMessageDetailResult();
            } else {
                return null;
            }
        }
    };
    /**
     * Parcelable factory; createFromParcel hands the parcel to the private constructor, which also
     * rebuilds the nested message list.
     */
    public static final Creator<OQWMessageDetailResult> CREATOR = new Creator<OQWMessageDetailResult>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWMessageDetailResult createFromParcel(Parcel parcel) {
            Object[] args = {parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "806a0d5df0406888b60789a6069f5d65", 4611686018427387904L)) {
                return (OQWMessageDetailResult) PatchProxy.accessDispatch(args, this, redirect, false, "806a0d5df0406888b60789a6069f5d65");
            }
            return new OQWMessageDetailResult(parcel);
        }

        @Override
        public OQWMessageDetailResult[] newArray(int i) {
            return new OQWMessageDetailResult[i];
        }
    };
    /**
     * total is a long, read with reader.d() or readLong; pageSize, totalPage and pageNum are ints.
     */
    @SerializedName("total")
    public long total;
    @SerializedName("pageSize")
    public int pageSize;
    @SerializedName("totalPage")
    public int totalPage;
    /**
     * Stays null when the input has no 24190 tag; there is no empty-array default, so code reading
     * this field must handle null.
     */
    @SerializedName("messageList")
    public OQWMessageDetail[] messageList;
    @SerializedName("pageNum")
    public int pageNum;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void decode(c reader) throws ArchiveException {
        Object[] args = {reader};
        ChangeQuickRedirect changeQuickRedirect = OQWMessageDetailResult.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "a87895a589d83cafb31876e11dd7d5ca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "a87895a589d83cafb31876e11dd7d5ca");
            return;
        }
        // Reads tagged fields until a non-positive tag ends the archive; unknown tags are skipped.
        do {
            int nextTag = reader.h();
            if (nextTag <= 0) {
                return;
            }
            // Five tags each fill one field, and 24190 is the only one whose value is an array,
            // read with OQWMessageDetail.DECODER so that class builds each element. For example,
            // 61431 sets total from reader.d(), while 17005, 56020 and 58377 set pageNum,
            // totalPage and pageSize from reader.c().
            if (nextTag != 17005) {
                if (nextTag != 24190) {
                    if (nextTag != 56020) {
                        if (nextTag != 58377) {
                            if (nextTag != 61431) {
                                // Any other positive tag goes to reader.g(), and the loop
                                // continues.
                                reader.g();
                            } else {
                                this.total = reader.d();
                            }
                        } else {
                            this.pageSize = reader.c();
                        }
                    } else {
                        this.totalPage = reader.c();
                    }
                } else {
                    this.messageList = reader.b(OQWMessageDetail.DECODER);
                }
            } else {
                this.pageNum = reader.c();
            }
        } while (true);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Object[] args = {parcel, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = OQWMessageDetailResult.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "7bd61287b96caee8115e76227544df09", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "7bd61287b96caee8115e76227544df09");
            return;
        }
        parcel.writeInt(58377);
        parcel.writeInt(this.pageSize);
        parcel.writeInt(56020);
        parcel.writeInt(this.totalPage);
        parcel.writeInt(17005);
        parcel.writeInt(this.pageNum);
        parcel.writeInt(61431);
        parcel.writeLong(this.total);
        parcel.writeInt(24190);
        // writeTypedArray records the length (-1 for a null array) and then, for each slot, a
        // presence flag and the element's own tagged layout, so a null list or null elements come
        // back as null on read.
        parcel.writeTypedArray(this.messageList, i);
        // The -1 length written for a null list never reaches the reader's loop, because
        // createTypedArray consumes it right after tag 24190; only this final -1 ends the loop.
        parcel.writeInt(-1);
    }

    public OQWMessageDetailResult() {
    }

    private OQWMessageDetailResult(Parcel parcel) {
        Object[] args = {parcel};
        ChangeQuickRedirect changeQuickRedirect = OQWMessageDetailResult.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "51de20406171426fede9bc926c54a002", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "51de20406171426fede9bc926c54a002");
            return;
        }
        // Reads tag/value pairs until the -1 end marker.
        do {
            int readInt = parcel.readInt();
            if (readInt != -1) {
                if (readInt != 17005) {
                    if (readInt != 24190) {
                        if (readInt != 56020) {
                            if (readInt != 58377) {
                                if (readInt == 61431) {
                                    this.total = parcel.readLong();
                                }
                            } else {
                                this.pageSize = parcel.readInt();
                            }
                        } else {
                            this.totalPage = parcel.readInt();
                        }
                    } else {
                        // createTypedArray reads the whole array, including each element's own -1
                        // terminator written by OQWMessageDetail.writeToParcel, before this loop
                        // reads its next tag.
                        this.messageList = parcel.createTypedArray(OQWMessageDetail.CREATOR);
                    }
                } else {
                    this.pageNum = parcel.readInt();
                }
            } else {
                return;
            }
        } while (true);
    }

    public static DPObject[] toDPObjectArray(OQWMessageDetailResult[] results) {
        Object[] args = {results};
        ChangeQuickRedirect changeQuickRedirect = OQWMessageDetailResult.changeQuickRedirect;
        // Static methods pass null as the target and true as the static flag to the hook, while
        // instance methods pass this and false.
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "bec1eacc64b4435236f5fa153e259945", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "bec1eacc64b4435236f5fa153e259945");
        } else if (results == null || results.length <= 0) {
            return null;
        } else {
            DPObject[] objects = new DPObject[results.length];
            for (int i = 0; i < results.length; i++) {
                if (results[i] != null) {
                    objects[i] = results[i].toDPObject();
                } else {
                    objects[i] = null;
                }
            }
            return objects;
        }
    }

    public DPObject toDPObject() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OQWMessageDetailResult.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "bb84c0c9af312196b5bd20af0b938dd8", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "bb84c0c9af312196b5bd20af0b938dd8");
        }
        // pageSize and pageNum use lower-case keys while TotalPage, Total and MessageList are
        // capitalized. MessageList is null when messageList is null or empty, because
        // toDPObjectArray returns null in both cases.
        return new DPObject("OQWMessageDetailResult").b().b("pageSize", this.pageSize).b("TotalPage", this.totalPage).b("pageNum", this.pageNum).b("Total", this.total).b("MessageList", OQWMessageDetail.toDPObjectArray(this.messageList)).a();
    }

    public String toJson() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OQWMessageDetailResult.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "5d73912fcd1b9f135b65814e2537779d", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "5d73912fcd1b9f135b65814e2537779d");
        }
        // Gson writes messageList recursively, each element under OQWMessageDetail's own
        // @SerializedName keys; a null messageList is left out under Gson's default settings.
        return new Gson().toJson(this);
    }
}
