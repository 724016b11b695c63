/*
 * Represents a store entry that acts as a leaf in selection trees and dropdowns and can pass
 * through an Android Parcel. Its identity is the id string. getPoiIdStr falls back to the numeric
 * poiId when that string is empty and stores the result, and getId, getUniqueTag, checkEquals and
 * writeToParcel all go through it. The Parcel constructor and writeToParcel must keep the same
 * field order. Most non-trivial methods first let a registered PatchProxy patch take the call, and
 * then skip their own body.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data;

import com.sankuai.merchant.platform.fast.widget.dropdownview.DropdownItem;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.widget.FoodSelectBlock;

import java.util.ArrayList;
import java.util.List;

import unnamed.TreeNode2;

/**
 *  定义Pois 实体
 */
@Keep
public class Pois implements FoodSelectBlock.TreeNode, Parcelable, TreeNode2, DropdownItem {

    /**
     * Rebuilds instances from a Parcel through the Parcel constructor, as Android requires for
     * Parcelable types.
     */
    public static final Parcelable.Creator<Pois> CREATOR = new Parcelable.Creator<Pois>() {
        @Override
        public Pois createFromParcel(Parcel in) {
            return new Pois(in);
        }

        @Override
        public Pois[] newArray(int size) {
            return new Pois[size];
        }
    };

    public long poiId;

    public String poiIdStr;

    public String poiName;

    public List<Integer> moduleIds;

    public ModuleIntroduction introduce;

    public int poiCount;

    public String shtType;

    public Pois() {
    }

    /**
     * Reads long, string, string, list, parcelable, int, string in exactly the order writeToParcel
     * writes them; adding or moving a field on one side without the other shifts every later read.
     */
    public Pois(Parcel in) {
        Object[] args = {in};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14558070)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14558070);
            return;
        }
        poiId = in.readLong();
        poiIdStr = in.readString();
        poiName = in.readString();
        // readList fills an existing list rather than creating one, so a fresh list is supplied
        // first and moduleIds is never null after unparceling.
        moduleIds = new ArrayList<>();
        in.readList(moduleIds, Integer.class.getClassLoader());
        // Returns null when writeToParcel wrote a null introduce.
        introduce = in.readParcelable(ModuleIntroduction.class.getClassLoader());
        poiCount = in.readInt();
        shtType = in.readString();
    }

    @Override
    public int getId() {
        Object[] args = {};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2188055)) {
            return (int)PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2188055);
        }
        // Reads through getPoiIdStr(), so the fallback to poiId applies here as well.
        // Different ids can share a hash.
        return getPoiIdStr().hashCode();
    }

    @Override
    public String getName() {
        return poiName;
    }

    @Override
    public List<Object> getSubList() {
        // No children: getSubList and getChildren return null and isLeaf is true, so a Pois always
        // ends a branch.
        return null;
    }

    @Override
    public boolean isLeaf() {
        return true;
    }

    @Override
    public List getChildren() {
        return null;
    }

    @Override
    public Object getUniqueTag() {
        Object[] args = {};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1925204)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1925204);
        }
        // Two entries with the same id string, or with empty strings and the same poiId, share a
        // tag.
        return getPoiIdStr();
    }

    /**
     * Static hook handed to each PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-1240874147624745114L);
    }

    /**
     * 传入的字符串与门店id字符串相同时视为同一门店
     */
    @Override
    public boolean checkEquals(Object o) {
        Object[] args = {o};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10632302)) {
            return (boolean)PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10632302);
        }
        // Only a String argument can match. For example, checkEquals("123") is true when poiIdStr
        // is "123", or when poiIdStr is empty and poiId is 123, while passing another Pois returns
        // false.
        if (o instanceof String && o.equals(getPoiIdStr())) {
            return true;
        }
        return false;
    }

    @Deprecated
    public long getPoiId() {
        return poiId;
    }

    @Deprecated
    public void setPoiId(long poiId) {
        Object[] args = {poiId};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 180137)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 180137);
            return;
        }
        this.poiId = poiId;
    }

    public String getPoiIdStr() {
        Object[] args = {};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16433767)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16433767);
        }
        // Lazily fills the string from poiId: with poiId 42 and poiIdStr null this returns "42"
        // and stores it, after which setPoiId no longer changes the string id.
        if (TextUtils.isEmpty(poiIdStr)) {
            poiIdStr = String.valueOf(poiId);
        }
        return poiIdStr;
    }

    public void setPoiIdStr(String poiIdStr) {
        this.poiIdStr = poiIdStr;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    /**
     * Same effect as setPoiName.
     */
    public void setName(String poiName) {
        this.poiName = poiName;
    }

    public List<Integer> getModuleIds() {
        return moduleIds;
    }

    public void setModuleIds(List<Integer> moduleIds) {
        this.moduleIds = moduleIds;
    }

    public ModuleIntroduction getIntroduce() {
        return introduce;
    }

    public void setIntroduce(ModuleIntroduction introduce) {
        this.introduce = introduce;
    }

    @Override
    public String toString() {
        Object[] args = {};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2664475)) {
            return (String)PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2664475);
        }
        // Reads the raw poiIdStr field rather than getPoiIdStr, so it prints null until the string
        // has been filled; shtType is left out.
        return "Pois{" +
                "poiId=" + poiId +
                "poiIdStr=" + poiIdStr +
                ", poiName='" + poiName + '\'' +
                ", moduleIds=" + moduleIds +
                ", introduce=" + introduce +
                ", poiCount=" + poiCount +
                '}';
    }

    public int getPoiCount() {
        return poiCount;
    }

    public void setPoiCount(int poiCount) {
        this.poiCount = poiCount;
    }

    public String getShtType() {
        return shtType;
    }

    public void setShtType(String shtType) {
        this.shtType = shtType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Object[] args = {dest, flags};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4855455)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4855455);
            return;
        }
        dest.writeLong(poiId);
        // Goes through getPoiIdStr, so the receiver gets the string form of poiId whenever
        // poiIdStr was empty.
        dest.writeString(getPoiIdStr());
        dest.writeString(poiName);
        dest.writeList(moduleIds);
        dest.writeParcelable(introduce, flags);
        dest.writeInt(poiCount);
        dest.writeString(shtType);
    }
}
