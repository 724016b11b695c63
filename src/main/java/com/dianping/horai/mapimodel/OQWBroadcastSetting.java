/*
 * Holds broadcast settings: a repeat count, a repeat interval and an array of chosen item ids. It
 * converts them between four forms: the archive format (DECODER builds the object and decode fills
 * it), Android Parcels (writeToParcel writes and CREATOR reads back through the private
 * constructor), DPObject (toDPObject and toDPObjectArray) and JSON (toJson through Gson). The
 * archive and Parcel paths tag each field with the same integer key, so a key changed in a writer
 * must be changed in every reader. Most methods first ask PatchProxy whether a replacement is
 * registered and, if so, return that result instead of running their own body.
 */
package com.dianping.horai.mapimodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveDecoder;
import com.dianping.archive.ArchiveException;
import com.dianping.archive.Archivable;
import com.dianping.archive.ArchiveReader;
import com.dianping.archive.DPObject;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OQWBroadcastSetting implements Parcelable, Archivable {
    /**
     * Passed as the changeQuickRedirect argument of every PatchProxy call in the outer class's own
     * methods; DECODER and CREATOR each read a separate static field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Factory the archive reader uses to make arrays and empty instances before calling decode on
     * them.
     */
    public static final ArchiveDecoder<OQWBroadcastSetting> DECODER = new ArchiveDecoder<OQWBroadcastSetting>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWBroadcastSetting[] createArray(int size) {
            return new OQWBroadcastSetting[size];
        }

        @Override
        public OQWBroadcastSetting createInstance(int index) {

            Object[] args = new Object[]{new Integer(index)};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            // When PatchProxy reports a replacement for this method, its result is returned and
            // the index check below never runs; later methods follow the same guard pattern.
            if (PatchProxy.isSupport(args, this, changeQuickRedirect1, false, "daf7f65342af25c02c194181428a3fbe", 4611686018427387904L)) {
                return (OQWBroadcastSetting) PatchProxy.accessDispatch(args, this, changeQuickRedirect1, false, "daf7f65342af25c02c194181428a3fbe");
            }
            // Only index 50874 yields a fresh object, which has repeat 1 and repeatInterval 5 from
            // the no-arg constructor; any other index returns null.
            if (index == 50874) {
                return new OQWBroadcastSetting();
            }
            return null;
        }

    };

    /**
     * Parcel entry point; createFromParcel hands the Parcel to the private constructor, which
     * reads the key/value stream that writeToParcel produces.
     */
    public static final Creator<OQWBroadcastSetting> CREATOR = new Creator<OQWBroadcastSetting>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OQWBroadcastSetting[] newArray(int size) {
            return new OQWBroadcastSetting[size];
        }

        @Override
        public OQWBroadcastSetting createFromParcel(Parcel source) {
            Object[] args = new Object[]{source};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect1, false, "adee58426c559c13fdc6bd88222cd57a", 4611686018427387904L)) {
                return (OQWBroadcastSetting) PatchProxy.accessDispatch(args, this, changeQuickRedirect1, false, "adee58426c559c13fdc6bd88222cd57a");
            }
            return new OQWBroadcastSetting(source);
        }

    };

    /**
     * 广播循环次数
     */
    @SerializedName("repeat")
    public int repeat;

    /**
     * 广播循环间隔
     */
    @SerializedName("repeatInterval")
    public int repeatInterval;

    /**
     * Left null by both constructors until key 40202 is read; toDPObject, writeToParcel and toJson
     * pass it on as it is.
     */
    @SerializedName("chosenItemIds")
    public int[] chosenItemIds;


    /**
     * The defaults of 1 and 5 matter because decode only overwrites fields whose keys appear, so
     * an archive without those keys leaves these values in place.
     */
    public OQWBroadcastSetting() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OQWBroadcastSetting.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "7903a11c9c914d570d0a48a815fdc8f5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "7903a11c9c914d570d0a48a815fdc8f5");
            return;
        }
        repeat = 1;
        repeatInterval = 5;
    }


    /**
     * Uses capitalised keys (ChosenItemIds, RepeatInterval, Repeat), which differ from the
     * lower-case names toJson writes, so the two outputs are not interchangeable.
     */
    public DPObject toDPObject() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OQWBroadcastSetting.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "ff117acb8bea5e591e32bcf94720a5c6", 4611686018427387904L)) {
            return (DPObject) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "ff117acb8bea5e591e32bcf94720a5c6");
        }
        return new DPObject("OQWBroadcastSetting")
                .edit()
                .putIntArray("ChosenItemIds", this.chosenItemIds)
                .putInt("RepeatInterval", this.repeatInterval)
                .putInt("Repeat", this.repeat)
                .generate();
    }


    @Override
    public void decode(ArchiveReader archiveReader) throws ArchiveException {
        Object[] args = new Object[]{archiveReader};
        ChangeQuickRedirect changeQuickRedirect = OQWBroadcastSetting.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "4e6f34186ac01cf439806fe3d6d2f5a2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "4e6f34186ac01cf439806fe3d6d2f5a2");
            return;
        }
        // Reads key/value pairs until readFieldKey returns zero or less. A known key overwrites
        // one field, and any other key has its value consumed by skipAny so the next read lands on
        // a key. For example, a stream holding only key 1279 with value 10 leaves repeat at 1 and
        // sets repeatInterval to 10.
        while (true) {
            int index = archiveReader.readFieldKey();
            if (index > 0) {
                switch (index) {
                    case 34826:
                        this.repeat = archiveReader.readInt();
                        break;
                    case 1279:
                        this.repeatInterval = archiveReader.readInt();
                        break;
                    case 40202:
                        this.chosenItemIds = archiveReader.readIntArray();
                        break;

                    default:
                        archiveReader.skipAny();
                        break;
                }
            } else {
                return;
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Sets the same defaults as the public constructor, then loops over key/value pairs until it
     * reads the -1 end marker that writeToParcel writes last.
     */
    private OQWBroadcastSetting(Parcel parcel) {

        Object[] args = new Object[]{parcel};
        ChangeQuickRedirect changeQuickRedirect = OQWBroadcastSetting.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "28c2866bc224242248295bb6240f7531", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "28c2866bc224242248295bb6240f7531");
            return;
        }
        repeat = 1;
        repeatInterval = 5;
        while (true) {
            int key = parcel.readInt();
            if (key != -1) {
                switch (key) {
                    case 34826:
                        this.repeat = parcel.readInt();
                        break;
                    case 1279:
                        this.repeatInterval = parcel.readInt();
                        break;
                    case 40202:
                        this.chosenItemIds = parcel.createIntArray();
                        break;

                }
            } else {
                return;
            }
        }

    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Object[] args = new Object[]{parcel, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = OQWBroadcastSetting.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "1ba59e9f75d66bc9ff69e206c67d4b34", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "1ba59e9f75d66bc9ff69e206c67d4b34");
            return;
        }
        // Each field goes out as its key followed by its value, and the -1 marker ends the stream.
        // The reader dispatches on keys, so field order is free, but each key must equal the case
        // the Parcel constructor checks.
        parcel.writeInt(40202);
        parcel.writeIntArray(this.chosenItemIds);
        parcel.writeInt(1279);
        parcel.writeInt(this.repeatInterval);
        parcel.writeInt(34826);
        parcel.writeInt(this.repeat);
        parcel.writeInt(-1);

    }


    /**
     * Null or empty input gives null, not an empty array. Otherwise the result has the same length
     * and keeps null entries in place, so {a, null} becomes {a.toDPObject(), null}.
     */
    public static DPObject[] toDPObjectArray(OQWBroadcastSetting[] array) {
        Object[] args = new Object[]{array};
        ChangeQuickRedirect changeQuickRedirect = OQWBroadcastSetting.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "c838d8f18ef53bbbc3cb631820a6a6e5", 4611686018427387904L)) {
            return (DPObject[]) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "c838d8f18ef53bbbc3cb631820a6a6e5");
        }
        if (array != null && array.length > 0) {
            DPObject[] objects = new DPObject[array.length];
            int length = array.length;
            for (int i = 0; i < length; i++) {
                if (array[i] != null) {
                    objects[i] = array[i].toDPObject();
                } else {
                    objects[i] = null;
                }
            }
            return objects;
        }
        return null;
    }

    public String toJson() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = OQWBroadcastSetting.changeQuickRedirect;
        return PatchProxy.isSupport(args, this, changeQuickRedirect, false, "4667a48b606f00eb8af9562c587dfd4b", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "4667a48b606f00eb8af9562c587dfd4b") : new Gson().toJson(this);
    }
}
