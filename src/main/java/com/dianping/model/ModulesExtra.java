package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.dianping.archive.DPObject;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

/**
 * The extra part of a module's key-value setting: whether it is there and its flag value.
 */
public class ModulesExtra implements Parcelable, ArchiveDecoder {

    private static final int HASH_IS_PRESENT = 2633;
    private static final int HASH_FLAG = DPObject.hash16("Flag");

    public static final InstanceFactory<ModulesExtra> DECODER = new InstanceFactory<ModulesExtra>() {
        @Override
        public ModulesExtra[] createArray(int size) {
            return new ModulesExtra[size];
        }

        @Override
        public ModulesExtra createInstance(int type) {
            return type == DPObject.hash16("ModulesExtra") ? new ModulesExtra() : new ModulesExtra(false, 0);
        }
    };

    public boolean isPresent;
    public int flag;

    public ModulesExtra() {
        this(true, 0);
    }

    public ModulesExtra(boolean isPresent, int flag) {
        this.isPresent = isPresent;
        this.flag = flag;
    }

    @Override
    public void decode(ArchiveEntry archiveEntry) throws ArchiveException {
        int key;
        while ((key = archiveEntry.nextMemberHash()) > 0) {
            if (key == HASH_IS_PRESENT) {
                isPresent = archiveEntry.readBoolean();
            } else if (key == HASH_FLAG) {
                flag = archiveEntry.readInt();
            } else {
                archiveEntry.skipAny();
            }
        }
    }

    public DPObject toDPObject() {
        return new DPObject("ModulesExtra").edit().putBoolean("isPresent", isPresent).putInt("Flag", flag).generate();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(isPresent ? 1 : 0);
        out.writeInt(flag);
    }

    public static final Creator<ModulesExtra> CREATOR = new Creator<ModulesExtra>() {
        @Override
        public ModulesExtra createFromParcel(Parcel in) {
            return new ModulesExtra(in.readInt() == 1, in.readInt());
        }

        @Override
        public ModulesExtra[] newArray(int size) {
            return new ModulesExtra[size];
        }
    };
}
