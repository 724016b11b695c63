/*
 * Holds one array of FunctionInfoDo and fills it in one of two ways: decode reads it from an
 * archive entry, and CREATOR rebuilds it from an Android Parcel. DECODER makes the empty instance
 * that decode then fills. The Parcel side has to write and read the same single typed array, so a
 * round trip gives the array back.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.Paladin;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class FunctionInfoDoList implements Parcelable, ArchiveDecoder {

    static {
        Paladin.record(-994922545193752338L);
    }

    public static final InstanceFactory<FunctionInfoDoList> DECODER = new InstanceFactory<FunctionInfoDoList>() {
        public FunctionInfoDoList[] createArray(int i) {
            return new FunctionInfoDoList[i];
        }

        // Gives a new, empty object only for the one code this type accepts. Any other code
        // returns null.
        public FunctionInfoDoList createInstance(int i) {
            if (i == 23275) {
                return new FunctionInfoDoList();
            }

            return null;
        }
    };

    public static final Parcelable.Creator<FunctionInfoDoList> CREATOR = new Parcelable.Creator<FunctionInfoDoList>() {

        public FunctionInfoDoList createFromParcel(Parcel p) {
            return new FunctionInfoDoList(p);
        }

        public FunctionInfoDoList[] newArray(int size) {
            return new FunctionInfoDoList[size];
        }

    };
    public FunctionInfoDo[] functionInfoDoList;

    /**
     * Reads member hashes until nextMemberHash returns zero or less. An unknown hash is skipped so
     * that its value is not mistaken for the next hash. If the array never appears, the field
     * stays null.
     */
    public void decode(ArchiveEntry entry) throws ArchiveException {
        while (true) {
            int type = entry.nextMemberHash();
            if (type <= 0) {
                break;
            }
            switch (type) {
                case 23275:
                    functionInfoDoList = entry.readArray(FunctionInfoDo.DECODER);
                    break;
                default:
                    entry.skip();
                    break;
            }
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedArray(functionInfoDoList, flags);
    }

    public FunctionInfoDoList() {
    }

    private FunctionInfoDoList(Parcel in) {
        functionInfoDoList = in.createTypedArray(FunctionInfoDo.CREATOR);
    }

}
