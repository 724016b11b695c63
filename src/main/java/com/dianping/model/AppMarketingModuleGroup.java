/*
 * Describes one group of marketing items: its name, numeric id, text colour, image URLs and the
 * item array. decode fills these from a tagged archive. writeToParcel and the private Parcel
 * constructor copy them in one fixed order, items first.
 */
package com.dianping.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dianping.archive.ArchiveException;
import com.meituan.android.paladin.Paladin;

import unnamed.ArchiveDecoder;
import unnamed.ArchiveEntry;
import unnamed.InstanceFactory;

public class AppMarketingModuleGroup implements Parcelable, ArchiveDecoder {
    static {
        Paladin.record(-2280075274717207687L);
    }

    public AppMarketingModuleItem[] items;

    public static final InstanceFactory<AppMarketingModuleGroup> DECODER = new InstanceFactory<AppMarketingModuleGroup>() {
        @Override
        public AppMarketingModuleGroup[] createArray(int count) {
            return new AppMarketingModuleGroup[count];
        }

        @Override
        public AppMarketingModuleGroup createInstance(int flags) {
            // Creates a group only for its one accepted flags value; other values return null.
            return flags == 53187 ? new AppMarketingModuleGroup() : null;
        }
    };
    public static final Parcelable.Creator<AppMarketingModuleGroup> CREATOR = new Parcelable.Creator<AppMarketingModuleGroup>() {
        @Override
        public AppMarketingModuleGroup createFromParcel(Parcel p) {
            return new AppMarketingModuleGroup(p);
        }

        @Override
        public AppMarketingModuleGroup[] newArray(int size) {
            return new AppMarketingModuleGroup[size];
        }
    };
    public String groupName;
    public int groupId;
    public String bgImageUrl;
    public String textColor;
    public String iconUrl;
    public String bgPreloadImageUrl;

    public AppMarketingModuleGroup() {

    }

    @Override
    public void decode(ArchiveEntry archive) throws ArchiveException {
        while (true) {
            // The local groupId here is the tag just read, not the groupId field. A tag of zero or
            // less ends decoding.
            int groupId = archive.readTag();
            if (groupId <= 0) {
                return;
            }
            switch (groupId) {
                // Switch order does not matter. Each case reads exactly the value type its field
                // needs, which keeps the archive aligned for the next tag.
                case 15826:
                    this.bgPreloadImageUrl = archive.readString();
                    break;
                case 30235:
                    this.textColor = archive.readString();
                    break;
                case 34671:
                    // This is the only case that sets the groupId field, from an int in the
                    // archive. If the tag never appears, the field stays 0.
                    this.groupId = archive.readInt();
                    break;
                case 45696:
                    this.groupName = archive.readString();
                    break;
                case 60044:
                    this.bgImageUrl = archive.readString();
                    break;
                case 61168:
                    this.iconUrl = archive.readString();
                    break;
                case 62362:
                    this.items = archive.readArray(AppMarketingModuleItem.DECODER);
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
        // Items go first, then the scalar fields. A Parcel has no field names, so the constructor
        // must read in this same sequence, or every later value shifts.
        dest.writeTypedArray(this.items, flags);
        dest.writeString(this.groupName);
        dest.writeInt(this.groupId);
        dest.writeString(this.bgImageUrl);
        dest.writeString(this.textColor);
        dest.writeString(this.iconUrl);
        dest.writeString(this.bgPreloadImageUrl);
    }

    /**
     * Mirrors writeToParcel field by field; a null items array is restored as null.
     */
    private AppMarketingModuleGroup(Parcel in) {
        this.items = in.createTypedArray(AppMarketingModuleItem.CREATOR);
        this.groupName = in.readString();
        this.groupId = in.readInt();
        this.bgImageUrl = in.readString();
        this.textColor = in.readString();
        this.iconUrl = in.readString();
        this.bgPreloadImageUrl = in.readString();
    }
}
