/*
 * A shop entry that acts as the second, leaf level of the dropdown under CityInfo. It carries an
 * int id, a name and an array of tab ids, and it is Parcelable; CityInfo.CREATOR rebuilds its list
 * of POIs through this class's CREATOR. Parceling writes the id, the name and the array, and the
 * Parcel constructor reads them back in that order. getUniqueTag, writeToParcel and the CREATOR
 * defer to PatchProxy first.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagement.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.ui.widget.dropdowndata.DropdownData;

import java.util.List;

@Keep
public class PoiInfo implements Parcelable, DropdownData<PoiInfo, Void> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int poiid;
    private String name;
    private int[] tabIds;

    public int getPoiid() {
        return poiid;
    }

    public void setPoiid(int poiid) {
        this.poiid = poiid;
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

    @Override
    public boolean hasParent() {
        // As a leaf node, a POI always reports a parent and never reports children, and
        // getChildList returns null rather than an empty list.
        return true;
    }

    @Override
    public boolean hasChild() {
        return false;
    }

    @Override
    public String nameString() {
        return name;
    }

    @Override
    public PoiInfo getData() {
        return this;
    }

    @Override
    public List<Void> getChildList() {
        return null;
    }

    @Override
    public Object getUniqueTag() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19236, new Class[0], Object.class)) {
            return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19236, new Class[0], Object.class);
        }
        // 使用POI的ID作为唯一标识
        return String.valueOf(poiid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 19237, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 19237, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        dest.writeInt(this.poiid);
        dest.writeString(this.name);
        // The write order of id, name and then array must match the Parcel constructor; a null
        // tabIds array is written as a null marker.
        dest.writeIntArray(this.tabIds);
    }

    public static final Parcelable.Creator<PoiInfo> CREATOR = new Parcelable.Creator<PoiInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public PoiInfo createFromParcel(Parcel source) {
            return PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, 19232, new Class[]{Parcel.class}, PoiInfo.class) ? (PoiInfo) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, 19232, new Class[]{Parcel.class}, PoiInfo.class) : new PoiInfo(source);
        }

        public PoiInfo[] newArray(int size) {
            return new PoiInfo[size];
        }
    };

    public PoiInfo() {
    }

    public PoiInfo(Parcel in) {
        this.poiid = in.readInt();
        this.name = in.readString();
        // createIntArray returns null when a null array was written, so tabIds can be null after
        // unparceling.
        this.tabIds = in.createIntArray();
    }
}
