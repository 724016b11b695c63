/*
 * Describes one Pois entry: an id, a name, module ids, an optional ModuleIntroduction, a count and
 * a shtType string. It acts as a leaf item in FoodSelectBlock selection and in a dropdown, below a
 * CityPois parent. Its id, unique tag and checkEquals are all based on poiId, while getName
 * returns poiName. As a Parcelable it writes its six fields in a fixed order, and the Parcel
 * constructor reads them back in the same order, nesting the ModuleIntroduction through that
 * class's own Parcelable code. Several methods first consult PatchProxy and defer to
 * accessDispatch when it reports a redirect.
 */
package com.sankuai.merchant.business.merchantvip.photomanagement.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.ui.widget.FoodSelectBlock;
import com.sankuai.merchant.platform.fast.widget.dropdownview.DropdownItem;

import java.util.ArrayList;
import java.util.List;

@Keep
public class Pois implements Parcelable, FoodSelectBlock.SelectableItem, DropdownItem {
    /**
     * Shared by every PatchProxy check in this class. A reported redirect sends the call to
     * accessDispatch instead of the code that follows.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private int poiId;
    private String poiName;
    private List<Integer> moduleIds;
    private ModuleIntroduction introduce;
    /**
     * Stored and parcelled as is; nothing in this class ties it to the size of any list.
     */
    private int poiCount;
    private String shtType;

    /**
     * Android uses this Creator to rebuild Pois from a Parcel, including when a Pois travels
     * inside a list or Bundle. It is assigned exactly once, in whichever branch of the static
     * block runs.
     */
    public static final Parcelable.Creator<Pois> CREATOR;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "cd585e3d47adade119d662b2d47d1f2d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "cd585e3d47adade119d662b2d47d1f2d", new Class[0], Void.TYPE);
            CREATOR = null;
        } else {
            CREATOR = new Parcelable.Creator<Pois>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public Pois parseFrom(Parcel parcel) {
                    // Without a redirect, parseFrom builds the object through the Parcel
                    // constructor; createFromParcel only forwards here.
                    return PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "18d157fc5ded1bda07ee2aa4ba6de51e", 4611686018427387904L, new Class[]{Parcel.class}, Pois.class) ? (Pois) PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "18d157fc5ded1bda07ee2aa4ba6de51e", new Class[]{Parcel.class}, Pois.class) : new Pois(parcel);
                }

                public Pois[] newArrayOf(int i) {
                    // Returns an array of nulls of the requested length, for example 2 gives two
                    // empty slots, which the framework then fills.
                    return new Pois[i];
                }

                @Override
                public Pois createFromParcel(Parcel parcel) {
                    return parseFrom(parcel);
                }

                @Override
                public Pois[] newArray(int i) {
                    return newArrayOf(i);
                }
            };
        }
    }

    public int getPoiCount() {
        return this.poiCount;
    }

    public void setPoiCount(int poiCount) {
        this.poiCount = poiCount;
    }

    public int getPoiId() {
        return this.poiId;
    }

    public void setPoiId(int poiId) {
        this.poiId = poiId;
    }

    /**
     * Writes the same poiName field as setPoiName, so either setter changes what both getName and
     * getPoiName return.
     */
    public void setName(String poiName) {
        this.poiName = poiName;
    }

    @Override
    public int getId() {
        // Returns the same value as getPoiId; the selection and dropdown code read the entry's id
        // through this method.
        return this.poiId;
    }

    @Override
    public boolean isLeaf() {
        // Always true, paired with getChildren and getSubList, which both return null, so a Pois
        // never exposes nested items.
        return true;
    }

    @Override
    public List getChildren() {
        return null;
    }

    public List<Integer> getModuleIds() {
        return this.moduleIds;
    }

    public void setModuleIds(List<Integer> moduleIds) {
        this.moduleIds = moduleIds;
    }

    public ModuleIntroduction getIntroduce() {
        return this.introduce;
    }

    public void setIntroduce(ModuleIntroduction moduleIntroduction) {
        this.introduce = moduleIntroduction;
    }

    public Pois() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cd5391786f811005e482df6a4e3f107a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cd5391786f811005e482df6a4e3f107a", new Class[0], Void.TYPE);
        }
    }

    public String getPoiName() {
        return this.poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getShtType() {
        return this.shtType;
    }

    public void setShtType(String shtType) {
        this.shtType = shtType;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no special objects such as file descriptors, including in the
        // nested ModuleIntroduction, which also returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.isSupport(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "6cc935857b8cfc6e9c953a428edf3231", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "6cc935857b8cfc6e9c953a428edf3231", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The order poiId, poiName, moduleIds, introduce, poiCount, shtType is the parcel layout.
        // The Parcel constructor must read the same sequence, so a new field has to be added at
        // the same position on both sides.
        parcel.writeInt(this.poiId);
        parcel.writeString(this.poiName);
        parcel.writeList(this.moduleIds);
        // The same flags i are passed on. writeParcelable records the class name so that
        // readParcelable can find ModuleIntroduction's CREATOR on the reading side.
        parcel.writeParcelable(this.introduce, i);
        parcel.writeInt(this.poiCount);
        parcel.writeString(this.shtType);
    }

    public Pois(Parcel parcel) {
        if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "6aef980bcd15a6360f3afeebb962abfe", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "6aef980bcd15a6360f3afeebb962abfe", new Class[]{Parcel.class}, Void.TYPE);
            return;
        }
        // These reads mirror writeToParcel one for one. Any difference in order would shift every
        // later field into the wrong slot.
        this.poiId = parcel.readInt();
        this.poiName = parcel.readString();
        // readList fills a list that the caller supplies instead of returning one, so a fresh
        // ArrayList is created first. The Integer class loader is given for reading its elements.
        this.moduleIds = new ArrayList();
        parcel.readList(this.moduleIds, Integer.class.getClassLoader());
        // Uses the ModuleIntroduction class loader so readParcelable can locate that class's
        // CREATOR and rebuild the nested object.
        this.introduce = (ModuleIntroduction) parcel.readParcelable(ModuleIntroduction.class.getClassLoader());
        this.poiCount = parcel.readInt();
        this.shtType = parcel.readString();
    }

    @Override
    public List<Object> getSubList() {
        return null;
    }

    @Override
    public String getName() {
        return this.poiName;
    }

    @Override
    public Object getUniqueTag() {
        // Without a redirect the tag is poiId boxed as an Integer, the same type that checkEquals
        // accepts.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "640c5790597ac89aafa0d84c404b7a0b", 4611686018427387904L, new Class[0], Object.class) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "640c5790597ac89aafa0d84c404b7a0b", new Class[0], Object.class) : Integer.valueOf(this.poiId);
    }

    @Override
    public boolean checkEquals(Object obj) {
        // Matches only an Integer whose value equals poiId. For poiId 42, Integer 42 gives true,
        // while Long 42L or the String 42 give false because the instanceof test fails.
        return PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "04f7fbaaa669061a72e80e2569e71dec", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "04f7fbaaa669061a72e80e2569e71dec", new Class[]{Object.class}, Boolean.TYPE)).booleanValue() : (obj instanceof Integer) && ((Integer) obj).intValue() == this.poiId;
    }

    @Override
    public String toString() {
        // Builds a readable dump of poiId, poiName, moduleIds, introduce and poiCount. moduleIds
        // and introduce are rendered through their own toString methods.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6b8eee4c069a745daff6b4b270be43e1", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6b8eee4c069a745daff6b4b270be43e1", new Class[0], String.class) : "Pois{poiId=" + this.poiId + ", poiName='" + this.poiName + "', moduleIds=" + this.moduleIds + ", introduce=" + this.introduce + ", poiCount=" + this.poiCount + '}';
    }
}
