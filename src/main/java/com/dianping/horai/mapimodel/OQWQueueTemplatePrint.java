/*
 * Holds a print template record, converting it between archive, Parcel, DPObject and JSON forms.
 * The record has an integer templateId and the strings template80, template58, recordVersion,
 * content and templateVersion. decode and the Parcel constructor both fill fields by matching
 * integer tags. writeToParcel emits those same tags, so a parcel written by one instance rebuilds
 * the same six fields in another. Each method except describeContents starts with a
 * PatchProxy.isSupport check; when it passes, the call goes to PatchProxy.accessDispatch and the
 * body is skipped.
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

/**
 * Has no response base class; it implements Parcelable and a directly, so all six fields are
 * declared here.
 */
public class OQWQueueTemplatePrint implements Parcelable, a {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * createInstance returns a new empty record only for type code 10792. Every other code gives
     * null, which callers must handle.
     */
    public static final b<OQWQueueTemplatePrint> DECODER = new b<OQWQueueTemplatePrint>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWQueueTemplatePrint[] createArray(int size) {
            return new OQWQueueTemplatePrint[size];
        }

        @Override
        public OQWQueueTemplatePrint createInstance(int type) {
            Object[] objArr = {Integer.valueOf(type)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "203a3b5d9bcb536a5d033130f1555749", 4611686018427387904L)) {
                return (OQWQueueTemplatePrint) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "203a3b5d9bcb536a5d033130f1555749");
            } else if (type == 10792) {
                return new OQWQueueTemplatePrint();
            } else {
                return null;
            }
        }
    };

    /**
     * createFromParcel hands the parcel to the private constructor, which stops at the -1 marker.
     */
    public static final Parcelable.Creator<OQWQueueTemplatePrint> CREATOR = new Parcelable.Creator<OQWQueueTemplatePrint>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWQueueTemplatePrint createFromParcel(Parcel parcel) {
            Object[] objArr = {parcel};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6bc01fef769d1cd607d74d82eb1efe26", 4611686018427387904L)) {
                return (OQWQueueTemplatePrint) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6bc01fef769d1cd607d74d82eb1efe26");
            }
            return new OQWQueueTemplatePrint(parcel);
        }

        @Override
        public OQWQueueTemplatePrint[] newArray(int size) {
            return new OQWQueueTemplatePrint[size];
        }
    };
    /**
     * templateId is an int, so it defaults to 0 when no 53900 tag is read; the five string fields
     * default to null.
     */
    @SerializedName("templateId")
    public int templateId;
    @SerializedName("template80")
    public String template80;
    @SerializedName("template58")
    public String template58;
    @SerializedName("recordVersion")
    public String recordVersion;
    @SerializedName("content")
    public String content;
    @SerializedName("templateVersion")
    public String templateVersion;

    @Override
    public void decode(c archiveReader) throws ArchiveException {
        Object[] objArr = {archiveReader};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ab47f79ed8132e455c82b29ffdbb317f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ab47f79ed8132e455c82b29ffdbb317f");
            return;
        }
        // Six tags are matched. 2106, 3278, 10515, 53540 and 53579 fill templateVersion, content,
        // recordVersion, template58 and template80 through f(), and 53900 fills templateId through
        // c(). Any other value goes to g(). The loop stops once h() returns zero or less.
        while (true) {
            int h = archiveReader.h();
            if (h <= 0) {
                return;
            }
            if (h == 2106) {
                this.templateVersion = archiveReader.f();
            } else if (h == 3278) {
                this.content = archiveReader.f();
            } else if (h == 10515) {
                this.recordVersion = archiveReader.f();
            } else if (h == 53540) {
                this.template58 = archiveReader.f();
            } else if (h == 53579) {
                this.template80 = archiveReader.f();
            } else if (h != 53900) {
                archiveReader.g();
            } else {
                this.templateId = archiveReader.c();
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Object[] objArr = {parcel, Integer.valueOf(flags)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cc958b01d3f64792ae73afb88056e5f0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cc958b01d3f64792ae73afb88056e5f0");
            return;
        }
        // The pairs are written in an order different from the read branches. This works because
        // the constructor matches by tag, not by position. Adding a field needs a tag here, a
        // matching branch in the constructor, and the -1 marker kept last.
        parcel.writeInt(3278);
        parcel.writeString(this.content);
        parcel.writeInt(53579);
        parcel.writeString(this.template80);
        parcel.writeInt(53540);
        parcel.writeString(this.template58);
        parcel.writeInt(10515);
        parcel.writeString(this.recordVersion);
        parcel.writeInt(2106);
        parcel.writeString(this.templateVersion);
        // templateId is the only int value; the other five are written with writeString, so the
        // reader must use readInt only for tag 53900.
        parcel.writeInt(53900);
        parcel.writeInt(this.templateId);
        // The constructor returns when it reads -1, so no field tag may be -1.
        parcel.writeInt(-1);
    }

    public OQWQueueTemplatePrint() {
    }

    private OQWQueueTemplatePrint(Parcel parcel) {
        Object[] objArr = {parcel};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d51ae54a002c8129b17163ccdb74f91c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d51ae54a002c8129b17163ccdb74f91c");
            return;
        }
        // An unmatched int is dropped, and the loop reads the following int as the next tag. A
        // record missing some tags leaves those fields at their defaults, for example templateId 0
        // and null strings.
        while (true) {
            int readInt = parcel.readInt();
            if (readInt != -1) {
                if (readInt != 2106) {
                    if (readInt == 3278) {
                        this.content = parcel.readString();
                    } else if (readInt != 10515) {
                        if (readInt != 53540) {
                            if (readInt != 53579) {
                                if (readInt != 53900) {
                                    continue;
                                } else {
                                    this.templateId = parcel.readInt();
                                }
                            } else {
                                this.template80 = parcel.readString();
                            }
                        } else {
                            this.template58 = parcel.readString();
                        }
                    } else {
                        this.recordVersion = parcel.readString();
                    }
                } else {
                    this.templateVersion = parcel.readString();
                }
            } else {
                return;
            }
        }
    }

    /**
     * A null or zero-length array returns null. A longer array maps each element through
     * toDPObject, and null elements stay null in the same slots.
     */
    public static DPObject[] toDPObjectArray(OQWQueueTemplatePrint[] array) {
        Object[] objArr = {array};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "8744db5d15cbe3f3b683c7f57351def4", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "8744db5d15cbe3f3b683c7f57351def4");
        }
        if (array == null || array.length <= 0) {
            return null;
        }
        DPObject[] dpObjects = new DPObject[array.length];
        for (int i = 0; i < array.length; i++) {
            dpObjects[i] = array[i] != null ? array[i].toDPObject() : null;
        }
        return dpObjects;
    }

    public DPObject toDPObject() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "765a5385fc5c109286c8d45318abb1d4", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "765a5385fc5c109286c8d45318abb1d4");
        }
        // These keys match the JSON field names in lowercase. templateId goes in as an int and the
        // other five as strings, which may be null.
        return new DPObject("OQWQueueTemplatePrint").b().b("content", this.content).b("template80", this.template80).b("template58", this.template58).b("recordVersion", this.recordVersion).b("templateVersion", this.templateVersion).b("templateId", this.templateId).a();
    }

    public String toJson() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Gson uses the @SerializedName names, which here equal the field names; the static
        // changeQuickRedirect is left out.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4f45fa628a97e9c62dd886afb0a833f7", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4f45fa628a97e9c62dd886afb0a833f7") : new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        // Always zero, since no file descriptors are written to the parcel.
        return 0;
    }
}
