/*
 * Model of a name/version string pair with an inherited isPresent flag. It can be rebuilt from an
 * archive reader (decode) or from a Parcel (CREATOR), and written to a Parcel (writeToParcel).
 * Both formats put an integer tag before each value: 2093 for version, 2633 for isPresent and
 * 31416 for name. writeToParcel ends with a -1 terminator, which is what createFromParcel's loop
 * stops on, so the writer and reader must keep the same tags and value types. Both constructors
 * start name and version as empty strings.
 */
package com.dianping.picassoclient.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class PicassoPair extends BasicModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Factory used by archive decoding: createInstance returns a default instance (isPresent true)
     * for the argument 57150, and an instance with isPresent false for any other value.
     */
    public static final InstanceFactory<PicassoPair> DECODER;

    @SerializedName("version")
    public String version;

    @SerializedName("name")
    public String name;

    public static final Parcelable.Creator<PicassoPair> CREATOR;

    static {
        a.c(-4889201850851908089L);
        DECODER = new InstanceFactory<PicassoPair>() {
            @Override
            public PicassoPair[] createArray(int i) {
                return new PicassoPair[i];
            }

            @Override
            public PicassoPair createInstance(int i) {
                return i == 57150 ? new PicassoPair() : new PicassoPair(false);
            }
        };

        CREATOR = new Parcelable.Creator<PicassoPair>() {

            @Override
            public PicassoPair[] newArray(int i) {
                return new PicassoPair[i];
            }

            @Override
            public PicassoPair createFromParcel(Parcel parcel) {
                PicassoPair picassoPair = new PicassoPair();
                // Fields are tagged with hash keys; -1 marks the end
                while (true) {
                    // An unknown tag is passed over without reading a value, so the next readInt
                    // lands on that value; the stream therefore has to carry only the three tags
                    // handled below.
                    int readInt = parcel.readInt();
                    if (readInt != -1) {
                        if (readInt != 2093) {
                            if (readInt != 2633) {
                                if (readInt != 31416) {
                                    continue;
                                } else {
                                    picassoPair.name = parcel.readString();
                                }
                            } else {
                                // isPresent travels as an int, and only 1 reads back as true.
                                picassoPair.isPresent = parcel.readInt() == 1;
                            }
                        } else {
                            picassoPair.version = parcel.readString();
                        }
                    } else {
                        return picassoPair;
                    }
                }
            }
        };
    }

    public PicassoPair() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4780577)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4780577);
            return;
        }
        this.isPresent = true;
        this.version = "";
        this.name = "";
    }

    @Override
    public void decode(ArchiveEntry reader) throws ArchiveException {
        Object[] objArr = {reader};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8137243)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8137243);
            return;
        }
        // Reads hash-keyed fields until the reader reports no more; unknown fields are skipped
        while (true) {
            int j = reader.readFieldHash();
            // Any non-positive hash ends decoding, not just a single sentinel value.
            if (j > 0) {
                if (j != 2093) {
                    if (j != 2633) {
                        if (j != 31416) {
                            // skipValue consumes the unrecognised field's value, so the next
                            // readFieldHash starts at a field boundary.
                            reader.skipValue();
                        } else {
                            this.name = reader.readString();
                        }
                    } else {
                        this.isPresent = reader.readBoolean();
                    }
                } else {
                    this.version = reader.readString();
                }
            } else {
                return;
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Object[] objArr = {parcel, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2477593)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2477593);
            return;
        }
        // Example: isPresent true, version "1.2" and name "a" are written as 2633, 1, 2093, "1.2",
        // 31416, "a", -1. The reader dispatches on tags, so the field order could change, but the
        // tags themselves must match createFromParcel.
        parcel.writeInt(2633);
        parcel.writeInt(this.isPresent ? 1 : 0);
        parcel.writeInt(2093);
        parcel.writeString(this.version);
        parcel.writeInt(31416);
        parcel.writeString(this.name);
        parcel.writeInt(-1);
    }

    /**
     * Lets the caller choose isPresent; DECODER uses this constructor with false.
     */
    public PicassoPair(boolean isPresent) {
        Object[] objArr = {Byte.valueOf(isPresent ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14222139)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14222139);
            return;
        }
        this.isPresent = isPresent;
        this.version = "";
        this.name = "";
    }

    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3471721)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3471721);
        }
        // Only name and version appear in the text; isPresent is left out.
        return "PicassoPair{name='" + this.name + "', version='" + this.version + "'}";
    }
}
