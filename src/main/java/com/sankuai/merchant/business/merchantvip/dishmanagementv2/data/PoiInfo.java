/*
 * Describes a point of interest with an id, a name and an array of tab ids, usable both as a
 * Parcelable and as an entry in a drop-down list through DropDownItem. As a drop-down entry it is
 * a leaf: it reports a parent, no children, shows its name and is tagged by its id as text. Parcel
 * writes and reads follow the order poiId, name, tabIds.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagementv2.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.ui.widget.dropdowndata.DropDownItem;

import java.util.List;

@Keep
public class PoiInfo implements Parcelable, DropDownItem<PoiInfo, String> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int poiId;
    private String name;
    /**
     * May be null; writeIntArray and createIntArray carry a null array through a Parcel and return
     * it as null.
     */
    private int[] tabIds;

    public int getPoiId() {
        return poiId;
    }

    public void setPoiId(int poiId) {
        this.poiId = poiId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int[] getTabIds() {
        return tabIds;
    }

    public void setTabIds(int[] tabIds) {
        this.tabIds = tabIds;
    }

    public static final Creator<PoiInfo> CREATOR = new Creator<PoiInfo>() {
        @Override
        public PoiInfo createFromParcel(Parcel in) {
            return new PoiInfo(in);
        }

        @Override
        public PoiInfo[] newArray(int size) {
            return new PoiInfo[size];
        }
    };

    /**
     * These fixed answers mark the entry as a leaf under some parent, which is why getChildList
     * returns null rather than an empty list.
     */
    @Override
    public boolean hasParent() {
        return true;
    }

    @Override
    public boolean hasChild() {
        return false;
    }

    @Override
    public List<String> getChildList() {
        return null;
    }

    @Override
    public String nameString() {
        return name;
    }

    /**
     * The tag is the decimal text of poiId, so poiId 42 gives "42" and two entries with the same
     * id share a tag.
     */
    @Override
    public Object getUniqueTag() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cc1f36f0d5276fa3479d4928143baf4e", 4611686018427387904L, new Class[0], Object.class) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cc1f36f0d5276fa3479d4928143baf4e", new Class[0], Object.class) : String.valueOf(poiId);
    }

    /**
     * Returns this same object, not a copy.
     */
    @Override
    public PoiInfo getData() {
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "84a688c4d1a10d883ed3c08133a94e6f", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "84a688c4d1a10d883ed3c08133a94e6f", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
        } else {
            // Order must match the Parcel constructor: int, string, int array.
            dest.writeInt(this.poiId);
            dest.writeString(this.name);
            dest.writeIntArray(this.tabIds);
        }
    }

    /**
     * Fields stay at 0 and null until the setters run.
     */
    public PoiInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "61620ee2eaded72cc1f671330ffea312", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "61620ee2eaded72cc1f671330ffea312", new Class[0], Void.TYPE);
        }
    }

    public PoiInfo(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "18faadf4a4cae6c302aed3fe10d6c18d", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "18faadf4a4cae6c302aed3fe10d6c18d", new Class[]{Parcel.class}, Void.TYPE);
        } else {
            this.poiId = in.readInt();
            this.name = in.readString();
            this.tabIds = in.createIntArray();
        }
    }
}
