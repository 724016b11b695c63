/*
 * Decodes a home-page marketing module from a tagged archive and carries it across Android
 * parcels. decode reads tag after tag to fill the module name, the click URL and click name, and
 * two nested arrays. writeToParcel and the private Parcel constructor move the same five fields in
 * the same order.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.Paladin;

import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

/**
 * Declares its own moduleGroups, which hides the inherited field of that name, so code that holds
 * this object as an AppMarketingModule reaches the parent's field, not this one.
 */
public class AppHomeMarketingModule extends AppMarketingModule {
    static {
        Paladin.record(1201415901874138342L);
    }

    public AppMarketingModuleItem[] homeMarketingModules;
    public AppMarketingModuleGroup[] moduleGroups;

    public static final InstanceFactory<AppHomeMarketingModule> DECODER = new InstanceFactory<AppHomeMarketingModule>() {
        @Override
        public AppHomeMarketingModule[] createArray(int count) {
            return new AppHomeMarketingModule[count];
        }

        @Override
        public AppHomeMarketingModule createInstance(int flags) {
            // Builds an instance only when flags equals the single value this type accepts; any
            // other value gives null.
            return flags == 42896 ? new AppHomeMarketingModule() : null;
        }
    };
    public static final Parcelable.Creator<AppHomeMarketingModule> CREATOR = new Parcelable.Creator<AppHomeMarketingModule>() {
        @Override
        public AppHomeMarketingModule createFromParcel(Parcel p) {
            return new AppHomeMarketingModule(p);
        }

        @Override
        public AppHomeMarketingModule[] newArray(int size) {
            return new AppHomeMarketingModule[size];
        }
    };
    public String moduleName;
    public String clickUrl;
    public String clickName;

    public AppHomeMarketingModule() {

    }

    @Override
    public void decode(ArchiveEntry archive) throws ArchiveException {
        // Loops until readTag gives zero or less, which ends the entry. Unlisted tags go to
        // skipField, so an unknown field is passed over instead of being read as the next tag.
        while (true) {
            int groupId = archive.readTag();
            if (groupId <= 0) {
                return;
            }
            switch (groupId) {
                case 6598:
                    this.moduleName = archive.readString();
                    break;
                case 12036:
                    this.homeMarketingModules = archive.readArray(AppMarketingModuleItem.DECODER);
                    break;
                case 32390:
                    this.moduleGroups = archive.readArray(AppMarketingModuleGroup.DECODER);
                    break;
                case 42758:
                    this.clickUrl = archive.readString();
                    break;
                case 53853:
                    this.clickName = archive.readString();
                    break;
                default:
                    archive.skipField();
                    break;
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is name, click name, click URL, then the two typed arrays. The constructor
        // below reads in exactly this order, so a change must be made on both sides.
        dest.writeString(this.moduleName);
        dest.writeString(this.clickName);
        dest.writeString(this.clickUrl);
        dest.writeTypedArray(this.homeMarketingModules, flags);
        dest.writeTypedArray(this.moduleGroups, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    private AppHomeMarketingModule(Parcel in) {
        this.moduleName = in.readString();
        this.clickName = in.readString();
        this.clickUrl = in.readString();
        this.homeMarketingModules = in.createTypedArray(AppMarketingModuleItem.CREATOR);
        this.moduleGroups = in.createTypedArray(AppMarketingModuleGroup.CREATOR);
    }
}
