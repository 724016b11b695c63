/*
 * Represents one marketing entry (status, numeric id, text, several URLs and a tab id), read from
 * a tagged archive and copied through Android parcels. decode sets ten fields by tag. isEmpty is
 * never set by decode, but it is still carried through parcels as an int, so it survives a parcel
 * round trip. The write side and the read side list the fields in the same order.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.Paladin;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class AppMarketingModuleItem implements Parcelable, ArchiveDecoder {
    static {
        Paladin.record(-5536433498222022130L);
    }

    public static final InstanceFactory<AppMarketingModuleItem> DECODER = new InstanceFactory<AppMarketingModuleItem>() {
        @Override
        public AppMarketingModuleItem[] createArray(int count) {
            return new AppMarketingModuleItem[count];
        }

        @Override
        public AppMarketingModuleItem createInstance(int flags) {
            // Only the item type's own flags value gives an instance; anything else gives null.
            return flags == 12098 ? new AppMarketingModuleItem() : null;
        }
    };
    public static final Parcelable.Creator<AppMarketingModuleItem> CREATOR = new Parcelable.Creator<AppMarketingModuleItem>() {
        @Override
        public AppMarketingModuleItem createFromParcel(Parcel p) {
            return new AppMarketingModuleItem(p);
        }

        @Override
        public AppMarketingModuleItem[] newArray(int size) {
            return new AppMarketingModuleItem[size];
        }
    };
    public int status;
    public String btnUrl;
    public String desc;
    public String name;
    public int itemId;
    public String iconUrl;
    public String labelUrl;
    public String tabID;
    public String groupName;
    public String picUrl;

    /**
     * decode never sets this, so a freshly decoded item holds false. The parcel constructor
     * restores whatever value was written.
     */
    public boolean isEmpty;

    public AppMarketingModuleItem() {

    }

    @Override
    public void decode(ArchiveEntry archive) throws ArchiveException {
        // Reads tag-value pairs until readTag gives zero or less. Unknown tags are skipped, and a
        // repeated tag overwrites the earlier value.
        while (true) {
            int groupId = archive.readTag();
            if (groupId <= 0) {
                return;
            }
            switch (groupId) {
                case 10272:
                    this.status = archive.readInt();
                    break;
                case 11740:
                    this.picUrl = archive.readString();
                    break;
                case 17309:
                    this.tabID = archive.readString();
                    break;
                case 29329:
                    this.desc = archive.readString();
                    break;
                case 29837:
                    this.itemId = archive.readInt();
                    break;
                // Uses the same tag number as groupName in AppMarketingModuleGroup, and iconUrl
                // below also shares its tag with that class, so both types fill these fields from
                // the same tags.
                case 45696:
                    this.groupName = archive.readString();
                    break;
                case 47782:
                    this.btnUrl = archive.readString();
                    break;
                case 53993:
                    this.labelUrl = archive.readString();
                    break;
                case 61071:
                    this.name = archive.readString();
                    break;
                case 61168:
                    this.iconUrl = archive.readString();
                    break;
                default:
                    archive.skipField();
                    break;
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeString(this.btnUrl);
        dest.writeString(this.desc);
        dest.writeString(this.name);
        dest.writeInt(this.itemId);
        dest.writeString(this.iconUrl);
        dest.writeString(this.labelUrl);
        dest.writeString(this.tabID);
        dest.writeString(this.groupName);
        dest.writeString(this.picUrl);
        // The boolean is written as 1 for true and 0 for false, and the constructor treats only 1
        // as true.
        dest.writeInt(this.isEmpty ? 1 : 0);
    }

    /**
     * Must stay in step with writeToParcel. There are eleven values: ints at positions one, five
     * and eleven, and strings everywhere else. Adding a field on only one side shifts every later
     * read.
     */
    private AppMarketingModuleItem(Parcel in) {
        this.status = in.readInt();
        this.btnUrl = in.readString();
        this.desc = in.readString();
        this.name = in.readString();
        this.itemId = in.readInt();
        this.iconUrl = in.readString();
        this.labelUrl = in.readString();
        this.tabID = in.readString();
        this.groupName = in.readString();
        this.picUrl = in.readString();
        this.isEmpty = in.readInt() == 1;
    }
}
