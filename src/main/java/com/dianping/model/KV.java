/*
 * Holds a key and value string and an optional ModulesExtra, with an isPresent flag inherited from
 * BasicModel. A KV can be filled from an archive entry by decode or from a Parcel via CREATOR, and
 * it can be exported to a DPObject. Unlike the other models here, its Parcel form is tagged: each
 * field is preceded by an int tag and the sequence ends with -1. The reader therefore takes the
 * fields in any order, and any field it never sees keeps its constructor default.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.dianping.archive.DPObject;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.Paladin;

import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class KV extends BasicModel {

    static {
        Paladin.record(7311170953699611115L);
    }

    public static final InstanceFactory<KV> DECODER = new InstanceFactory<KV>() {
        @Override
        public KV[] createArray(int i) {
            return new KV[i];
        }

        // Unlike the other decoders, a code that does not match gives a KV built with isPresent
        // false, not null.
        @Override
        public KV createInstance(int i) {
            if (i == 2411) {
                return new KV();
            }

            return new KV(false);
        }
    };

    public static final Parcelable.Creator<KV> CREATOR = new Parcelable.Creator<KV>() {
        @Override
        public KV createFromParcel(Parcel parcel) {
            KV kV = new KV();

            while (true) {
                int property = parcel.readInt();
                if (property == -1) {
                    return kV;
                }

                switch (property) {
                    case 2633:
                        kV.isPresent = parcel.readInt() == 1;
                        break;
                    case 9790:
                        kV.key = parcel.readString();
                        break;
                    case 42424:
                        kV.value = parcel.readString();
                        break;
                    case 42996:
                        kV.extra = parcel.readParcelable(new SingleClassLoader(ModulesExtra.class));
                        break;
                }
            }
        }

        @Override
        public KV[] newArray(int i) {
            return new KV[i];
        }
    };

    @SerializedName("extra")
    public ModulesExtra extra;

    @SerializedName("key")
    public String key;

    @SerializedName("value")
    public String value;

    /**
     * The defaults mean key and value start as empty strings, never null, and extra starts as a
     * ModulesExtra object. toDPObject reads extra.isPresent without a null check.
     */
    public KV() {
        isPresent = true;
        extra = new ModulesExtra(false, 0);
        key = "";
        value = "";
    }

    public KV(boolean isPresent) {
        this.isPresent = isPresent;
        extra = new ModulesExtra(false, 0);
        key = "";
        value = "";
    }

    /**
     * Returns null, not an empty array, for null or zero-length input. A null element stays null
     * in the same position, so {a, null} becomes {a.toDPObject(), null}.
     */
    public static DPObject[] toDPObjectArray(KV[] objArr) {
        if (objArr == null || objArr.length <= 0) {
            return null;
        }

        DPObject[] dPObjectArr = new DPObject[objArr.length];
        for (int i = 0, objArrLength = objArr.length; i < objArrLength; i++) {
            if (objArr[i] != null) {
                dPObjectArr[i] = objArr[i].toDPObject();
            } else {
                dPObjectArr[i] = null;
            }
        }

        return dPObjectArr;
    }

    /**
     * Fills fields by member hash until nextMemberHash returns zero or less, and skips unknown
     * members. Fields absent from the archive keep their constructor defaults.
     */
    @Override
    public void decode(ArchiveEntry archiveEntry) throws ArchiveException {
        while (true) {
            int type = archiveEntry.nextMemberHash();
            if (type <= 0) {
                break;
            }

            switch (type) {
                case 2633:
                    isPresent = archiveEntry.readBoolean();
                    break;
                case 9790:
                    key = archiveEntry.readString();
                    break;
                case 42424:
                    value = archiveEntry.readString();
                    break;
                case 42996:
                    extra = archiveEntry.readObject(ModulesExtra.DECODER);
                    break;
                default:
                    archiveEntry.skip();
                    break;
            }
        }
    }

    /**
     * Exports the fields under capitalised names. When extra.isPresent is false, the Extra slot is
     * stored as null rather than as an empty object.
     */
    public DPObject toDPObject() {
        return new DPObject("KV").edit().putBoolean("isPresent", isPresent).putObject(
                "Extra", extra.isPresent ? extra.toDPObject() : null)
                .putString("Key", key)
                .putString("Value", value)
                .generate();
    }

    /**
     * Writes each field after its tag and closes with -1, which createFromParcel takes as the end.
     * Without that terminator, the reader's loop would go on reading ints past this object as
     * further tags.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(2633);
        parcel.writeInt(isPresent ? 1 : 0);

        parcel.writeInt(42996);
        parcel.writeParcelable(extra, flags);

        parcel.writeInt(9790);
        parcel.writeString(key);

        parcel.writeInt(42424);
        parcel.writeString(value);

        parcel.writeInt(-1);
    }

}
