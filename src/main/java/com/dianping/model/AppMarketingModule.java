/*
 * A base marketing module that holds only an array of groups, decoded from a tagged archive and
 * passed through Android parcels. decode keeps the groups from one tag and skips every other
 * field, and the parcel write and the private Parcel constructor carry just that array.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.Paladin;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class AppMarketingModule implements Parcelable, ArchiveDecoder {
    static {
        Paladin.record(733032353323806489L);
    }

    public AppMarketingModuleGroup[] moduleGroups;

    public static final InstanceFactory<AppMarketingModule> DECODER = new InstanceFactory<AppMarketingModule>() {
        @Override
        public AppMarketingModule[] createArray(int count) {
            return new AppMarketingModule[count];
        }

        @Override
        public AppMarketingModule createInstance(int flags) {
            // Hands out a new module only for one flags value and null for all others.
            return flags == 23173 ? new AppMarketingModule() : null;
        }
    };
    public static final Parcelable.Creator<AppMarketingModule> CREATOR = new Parcelable.Creator<AppMarketingModule>() {
        @Override
        public AppMarketingModule createFromParcel(Parcel p) {
            return new AppMarketingModule(p);
        }

        @Override
        public AppMarketingModule[] newArray(int size) {
            return new AppMarketingModule[size];
        }
    };

    public AppMarketingModule() {

    }

    @Override
    public void decode(ArchiveEntry archive) throws ArchiveException {
        while (true) {
            int groupId = archive.readTag();
            if (groupId <= 0) {
                return;
            }
            // Any tag other than the groups tag is skipped. If the groups tag appears twice, the
            // later array replaces the earlier one.
            if (groupId != 32390) {
                archive.skipField();
            } else {
                this.moduleGroups = archive.readArray(AppMarketingModuleGroup.DECODER);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedArray(this.moduleGroups, flags);
    }

    /**
     * Reads the single typed array written by writeToParcel; a null array written there comes back
     * as null.
     */
    private AppMarketingModule(Parcel in) {
        this.moduleGroups = in.createTypedArray(AppMarketingModuleGroup.CREATOR);
    }
}
