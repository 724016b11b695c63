/*
 * Describes one POI by id, name and an array of tab ids. It travels between Android components as
 * a Parcelable and shows in a dropdown tree as a TreeNode. As a node it reports no children but a
 * parent, uses its name as the label and uses the POI id as a string for its unique tag.
 */
package com.dianping.horai.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sankuai.merchant.platform.fast.widget.dropdowndata.TreeNode;

import java.util.List;

public class PoiInfo implements Parcelable, TreeNode<PoiInfo, String> {

    private int poiId;
    private String name;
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

    @Override
    public String nameString() {
        return name;
    }

    /**
     * Returns null rather than an empty list, matching hasChild returning false.
     */
    @Override
    public List<String> getChildList() {
        return null;
    }

    @Override
    public PoiInfo getData() {
        return this;
    }

    @Override
    public boolean hasChild() {
        return false;
    }

    @Override
    public boolean hasParent() {
        return true;
    }

    /**
     * String form of poiId, so id 1234 gives "1234" and two objects with the same id share a tag.
     */
    @Override
    public Object getUniqueTag() {
        return String.valueOf(poiId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, then name, then tab ids; the Parcel constructor must read them in this same order
     * or the fields get misaligned.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.poiId);
        dest.writeString(this.name);
        dest.writeIntArray(this.tabIds);
    }

    public PoiInfo() {
    }

    /**
     * createIntArray returns null when writeIntArray was given null, so a null tabIds survives the
     * round trip.
     */
    public PoiInfo(Parcel in) {
        this.poiId = in.readInt();
        this.name = in.readString();
        this.tabIds = in.createIntArray();
    }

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
}
