/*
 * Carries two ModuleInfo arrays, a flag and a shop name, loaded either by decode from an archive
 * entry or from a Parcel. decode matches each member by its hash, so the order in the archive does
 * not matter. writeToParcel and the private Parcel constructor, by contrast, depend on one fixed
 * order: flag, unopenModules, openModules, shopName.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.Paladin;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class IndexModuleInfo implements Parcelable, ArchiveDecoder {

    static {
        Paladin.record(2826004487173310916L);
    }

    public static final InstanceFactory<IndexModuleInfo> DECODER = new InstanceFactory<IndexModuleInfo>() {
        public IndexModuleInfo[] createArray(int i) {
            return new IndexModuleInfo[i];
        }

        // Only the single accepted code yields a new object; any other code returns null.
        public IndexModuleInfo createInstance(int i) {
            if (i == 10441) {
                return new IndexModuleInfo();
            }

            return null;
        }
    };

    public static final Parcelable.Creator<IndexModuleInfo> CREATOR = new Parcelable.Creator<IndexModuleInfo>() {

        public IndexModuleInfo createFromParcel(Parcel p) {
            return new IndexModuleInfo(p);
        }

        public IndexModuleInfo[] newArray(int size) {
            return new IndexModuleInfo[size];
        }

    };
    public ModuleInfo[] unopenModules;
    public ModuleInfo[] openModules;
    public boolean recentListOpen;
    public String shopName;

    /**
     * Each known hash fills one field. A hash that repeats overwrites the earlier value, and
     * unknown members are skipped. The loop ends when nextMemberHash gives zero or less. Fields
     * that are absent keep their current values. The shopName hash here is the same one MPShop
     * uses for its own shopName.
     */
    public void decode(ArchiveEntry entry) throws ArchiveException {
        while (true) {
            int type = entry.nextMemberHash();
            if (type <= 0) {
                break;
            }
            switch (type) {
                case 4836:
                    recentListOpen = entry.readBoolean();
                    break;
                case 11651:
                    shopName = entry.readString();
                    break;
                case 46272:
                    unopenModules = entry.readArray(ModuleInfo.DECODER);
                    break;
                case 55658:
                    openModules = entry.readArray(ModuleInfo.DECODER);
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

    /**
     * The boolean is stored as the int 1 or 0, and the constructor below reads it back with == 1.
     * Moving any write here without the matching change there would shift every later field. For
     * example, the module arrays would be read where shopName is expected.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(recentListOpen ? 1 : 0);
        out.writeTypedArray(unopenModules, flags);
        out.writeTypedArray(openModules, flags);
        out.writeString(shopName);
    }

    public IndexModuleInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. createTypedArray gives null back for an
     * array that was written as null.
     */
    private IndexModuleInfo(Parcel in) {
        recentListOpen = in.readInt() == 1;
        unopenModules = in.createTypedArray(ModuleInfo.CREATOR);
        openModules = in.createTypedArray(ModuleInfo.CREATOR);
        shopName = in.readString();
    }

}
