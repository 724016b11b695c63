/*
 * Holds one entry with a long poiId, a display name and an int array of tab ids, and acts as a
 * leaf item in a drop-down selector. It reports no children, always reports a parent, returns
 * itself as its data and uses its id as its unique tag. It is Parcelable, so it can travel in a
 * Bundle or Intent. writeToParcel and the Parcel constructor must keep the same field order:
 * poiId, then name, then tabIds.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import unnamed.DropDownItem2;

@Keep
public class PoiInfo implements DropDownItem2<PoiInfo, String>, Parcelable {
    /**
     * Robust patch hook shared by all instances; when a patch is set here, each guarded method
     * runs the patch through PatchProxy and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-4914788125417365412L);
    }

    public long poiId;

    public String name;

    /**
     * May be null: writeIntArray and createIntArray carry a null array through the parcel and
     * return it as null.
     */
    public int[] tabIds;

    /**
     * The platform reads this static field to rebuild instances from a parcel, through the Parcel
     * constructor below.
     */
    public static final Parcelable.Creator<PoiInfo> CREATOR = new Parcelable.Creator<PoiInfo>() {
        @Override
        public PoiInfo createFromParcel(Parcel source) {
            return new PoiInfo(source);
        }

        @Override
        public PoiInfo[] newArray(int size) {
            return new PoiInfo[size];
        }
    };

    public PoiInfo() {
    }

    @Override
    public List<String> getChildList() {
        // Leaf items have no child list, in line with hasChild() returning false.
        return null;
    }

    public String getName() {
        return name;
    }

    public long getPoiId() {
        return poiId;
    }

    public int[] getTabIds() {
        return tabIds;
    }

    @Override
    public Object getUniqueTag() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2833926)) {
                return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2833926);
            }

        // The tag is the decimal text of poiId, so id 12345 gives "12345", and two entries with
        // the same id share a tag.
        return String.valueOf(poiId);
    }

    @Override
    public boolean hasChild() {
        return false;
    }

    @Override
    public boolean hasParent() {
        return true;
    }

    @Override
    public String nameString() {
        return name;
    }

    @Override
    public PoiInfo getData() {
        // The item is its own payload, so the selector hands back this same object when it is
        // picked.
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[] {dest, new Integer(flags)}, this, changeQuickRedirect, 5289181)) {
                    PatchProxy.accessDispatch(new Object[] {dest, new Integer(flags)}, this, changeQuickRedirect, 5289181);
                    return;
                }

        // This write order must match the read order in PoiInfo(Parcel).
        dest.writeLong(poiId);
        dest.writeString(name);
        dest.writeIntArray(tabIds);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoiId(long poiId) {
        if (PatchProxy.isSupport(new Object[] {new Long(poiId)}, this, changeQuickRedirect, 935422)) {
                    PatchProxy.accessDispatch(new Object[] {new Long(poiId)}, this, changeQuickRedirect, 935422);
                    return;
                }

        this.poiId = poiId;
    }

    public void setTabIds(int[] tabIds) {
        this.tabIds = tabIds;
    }

    public PoiInfo(Parcel in) {
        if (PatchProxy.isSupport(new Object[] {in}, this, changeQuickRedirect, 16191553)) {
                    PatchProxy.accessDispatch(new Object[] {in}, this, changeQuickRedirect, 16191553);
                    return;
                }

        // Reads in exactly the order writeToParcel wrote; changing one side alone would shift
        // every later value.
        this.poiId = in.readLong();
        this.name = in.readString();
        this.tabIds = in.createIntArray();
    }
}
