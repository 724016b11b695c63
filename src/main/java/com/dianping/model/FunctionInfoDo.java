/*
 * Describes one function entry by id, name and a hasFunction flag. decode fills them from an
 * ArchiveEntry by field key, and writeToParcel with CREATOR carries them through a Parcel. DECODER
 * and CREATOR are the factories for the two paths.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.a;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

/**
 * 个人中心模块入口管理DO
 */
public class FunctionInfoDo implements Parcelable, ArchiveDecoder {
    /**
     * 功能id
     */
    public int functionId;
    /**
     * 是否拥有功能
     */
    public boolean hasFunction;
    /**
     * 功能名称
     */
    public String functionName;

    static {
        a.c(-992097786335875102L);
    }

    public static final InstanceFactory<FunctionInfoDo> DECODER = new InstanceFactory<FunctionInfoDo>() {
        @Override
        public FunctionInfoDo[] createArray(int size) {
            return new FunctionInfoDo[size];
        }

        @Override
        public FunctionInfoDo createInstance(int type) {
            // Only type code 37620 produces an instance; any other code returns null.
            if (type == 37620) {
                return new FunctionInfoDo();
            }
            return null;
        }
    };

    public FunctionInfoDo() {
    }

    @Override
    public void decode(ArchiveEntry archiveEntry) throws ArchiveException {
        while (true) {
            // Key 45088 fills functionId, 47487 reads hasFunction as a boolean, and 63377 fills
            // functionName. Other positive keys go to skipAny, and a zero or negative key returns.
            // If the entry omits hasFunction, it stays false.
            int k = archiveEntry.nextFieldHash();
            if (k > 0) {
                switch (k) {
                    case 45088:
                        this.functionId = archiveEntry.readInt();
                        break;
                    case 47487:
                        this.hasFunction = archiveEntry.readBoolean();
                        break;
                    case 63377:
                        this.functionName = archiveEntry.readString();
                        break;
                    default:
                        archiveEntry.skipAny();
                        break;
                }
            } else {
                return;
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(functionId);
        // The flag travels as 1 or 0 between the id and the name. The private constructor reads
        // int, int, string in this order and maps only 1 back to true.
        parcel.writeInt(hasFunction ? 1 : 0);
        parcel.writeString(functionName);
    }

    public static final Creator<FunctionInfoDo> CREATOR = new Creator<FunctionInfoDo>() {
        @Override
        public FunctionInfoDo createFromParcel(Parcel source) {
            return new FunctionInfoDo(source);
        }

        @Override
        public FunctionInfoDo[] newArray(int size) {
            return new FunctionInfoDo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    private FunctionInfoDo(Parcel parcel) {
        this.functionId = parcel.readInt();
        this.hasFunction = (parcel.readInt()) == 1;
        this.functionName = parcel.readString();
    }
}
