/*
 * Describes one dish tag together with its tag group and selected positions, and can be passed
 * between Android components as a Parcelable. CREATOR rebuilds instances through the Parcel
 * constructor, which must read fields in exactly the order writeToParcel writes them. A second
 * constructor builds a tag that takes over the group fields of an existing model, and
 * getUnnecessaryType exposes a fixed set of type values.
 */
package com.sankuai.merchant.digitaldish.digitaldish.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

@Keep
public class DigitalDishTagModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The four type constants skip 4 and 5; TAG_TYPE_SUITABLE_CROWD (6) is the value
     * getUnnecessaryType returns.
     */
    public static final int TAG_TYPE_INGREDIENT = 1;
    public static final int TAG_TYPE_PRACTICE = 2;
    public static final int TAG_TYPE_SUITABLE_CROWD = 6;
    public static final int TAG_TYPE_TASTE = 3;
    public static final Parcelable.Creator<DigitalDishTagModel> CREATOR;
    public String tag;
    public int tagType;
    public int tagTypeId;
    public String tagTypeName;
    public List<String> tags;
    public List<Integer> selectedPosition;

    static {
        a.c(-1970159596531107657L);
        // newArray only allocates the array, so every slot starts null.
        CREATOR = new Parcelable.Creator<DigitalDishTagModel>() {
            @Override
            public DigitalDishTagModel createFromParcel(Parcel parcel) {
                return new DigitalDishTagModel(parcel);
            }

            @Override
            public DigitalDishTagModel[] newArray(int size) {
                return new DigitalDishTagModel[size];
            }
        };
    }

    /**
     * Leaves every field at its default: ints are 0, and strings and lists are null.
     */
    public DigitalDishTagModel() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Object[] args = {parcel, new Integer(flags)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2620309)) {
            PatchProxy.accessDispatch(args, this, redirect, 2620309);
            return;
        }
        // This write order (tagTypeId, tagTypeName, tags, tagType, tag, selectedPosition) is the
        // wire format. Reordering or adding a field here without the same change in the Parcel
        // constructor shifts every later read.
        parcel.writeInt(this.tagTypeId);
        parcel.writeString(this.tagTypeName);
        parcel.writeStringList(this.tags);
        parcel.writeInt(this.tagType);
        parcel.writeString(this.tag);
        parcel.writeList(this.selectedPosition);
    }

    /**
     * Copies only tagTypeId, tagTypeName and tags from model, and tags is the same list object, so
     * changes made through either instance show in both. With a null model those three stay 0 or
     * null, and selectedPosition is never set here.
     */
    public DigitalDishTagModel(int tagType, String tag, DigitalDishTagModel model) {
        Object[] args = {new Integer(tagType), tag, model};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13267992)) {
            PatchProxy.accessDispatch(args, this, redirect, 13267992);
            return;
        }
        if (model != null) {
            this.tagTypeId = model.tagTypeId;
            this.tagTypeName = model.tagTypeName;
            this.tags = model.tags;
        }
        this.tagType = tagType;
        this.tag = tag;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    public List<Integer> getSelectedPosition() {
        return this.selectedPosition;
    }

    public String getTag() {
        return this.tag;
    }

    public int getTagType() {
        return this.tagType;
    }

    public int getTagTypeId() {
        return this.tagTypeId;
    }

    public String getTagTypeName() {
        return this.tagTypeName;
    }

    public List<String> getTags() {
        return this.tags;
    }

    public void setSelectedPosition(List<Integer> selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public void setTagTypeId(int tagTypeId) {
        this.tagTypeId = tagTypeId;
    }

    public void setTagTypeName(String tagTypeName) {
        this.tagTypeName = tagTypeName;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public DigitalDishTagModel(Parcel parcel) {
        Object[] args = {parcel};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13121539)) {
            PatchProxy.accessDispatch(args, this, redirect, 13121539);
            return;
        }
        this.tagTypeId = parcel.readInt();
        this.tagTypeName = parcel.readString();
        this.tags = parcel.createStringArrayList();
        this.tagType = parcel.readInt();
        this.tag = parcel.readString();
        // readList fills the list it is given, so a fresh ArrayList is created first;
        // selectedPosition is therefore non-null after this constructor.
        this.selectedPosition = new ArrayList();
        parcel.readList(this.selectedPosition, Integer.class.getClassLoader());
    }

    /**
     * Builds a new one-element array {6} on each call, so callers may modify it freely; a
     * registered patch can supply a different return value.
     */
    public static int[] getUnnecessaryType() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 13325555)) {
            return (int[]) PatchProxy.accessDispatch(args, null, redirect, 13325555);
        }
        return new int[]{6};
    }
}
