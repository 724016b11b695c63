/*
 * Wraps an array of InterCodeRule. The array comes either from an archive entry through decode or
 * from a Parcel through CREATOR. decode hands each element to InterCodeRule.DECODER, which builds
 * it, and the Parcel path rebuilds each element with InterCodeRule.CREATOR. The list's own code
 * therefore only places the array.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.Paladin;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class InterCodeRuleList implements Parcelable, ArchiveDecoder {

    static {
        Paladin.record(3777935609781583405L);
    }

    public static final InstanceFactory<InterCodeRuleList> DECODER = new InstanceFactory<InterCodeRuleList>() {
        @Override
        public InterCodeRuleList[] createArray(int i) {
            return new InterCodeRuleList[i];
        }

        @Override
        public InterCodeRuleList createInstance(int i) {
            // Returns an empty list for its one accepted code and null for anything else.
            if (i == 59056) {
                return new InterCodeRuleList();
            }

            return null;
        }
    };

    public static final Parcelable.Creator<InterCodeRuleList> CREATOR = new Parcelable.Creator<InterCodeRuleList>() {
        @Override
        public InterCodeRuleList createFromParcel(Parcel parcel) {
            return new InterCodeRuleList(parcel);
        }

        @Override
        public InterCodeRuleList[] newArray(int i) {
            return new InterCodeRuleList[i];
        }
    };
    public InterCodeRule[] ruleList;

    /**
     * The single known member hash fills ruleList. Any other member is skipped, and reading stops
     * once nextMemberHash returns zero or less. If no array member arrives, ruleList stays null.
     */
    @Override
    public void decode(ArchiveEntry archiveEntry) throws ArchiveException {
        while (true) {
            int type = archiveEntry.nextMemberHash();
            if (type <= 0) {
                break;
            }

            switch (type) {
                case 28802:
                    ruleList = archiveEntry.readArray(InterCodeRule.DECODER);
                    break;
                default:
                    archiveEntry.skip();
                    break;
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeTypedArray writes each element through InterCodeRule.writeToParcel. A null ruleList
     * comes back as null from createTypedArray in the private constructor.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedArray(ruleList, flags);
    }

    public InterCodeRuleList() {
    }

    private InterCodeRuleList(Parcel parcel) {
        ruleList = parcel.createTypedArray(InterCodeRule.CREATOR);
    }

}
