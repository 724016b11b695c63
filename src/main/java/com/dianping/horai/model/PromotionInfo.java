/*
 * Carries one promotion record between Android components and the local database. As a Parcelable
 * it writes its eleven fields to a Parcel in writeToParcel and reads them back in the same order
 * in the Parcel constructor, which CREATOR calls. PromotionInfoDao builds instances from cursor
 * rows through the full-argument constructor and refreshes them through the setters. The Parcel
 * and full-argument constructors, writeToParcel, createFromParcel and the three time setters begin
 * with a PatchProxy check that can hand the call to accessDispatch and skip the body.
 */
package com.dianping.horai.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PromotionInfo implements Parcelable {
    /**
     * Static handle passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When a redirect applies, accessDispatch does the writing and nothing below runs.
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "4efe430de05eae22328f398a3115f613", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "4efe430de05eae22328f398a3115f613");
            return;
        }
        // writeValue is used for the boxed id so that a null id survives the round trip. The
        // remaining fields must be written in exactly the order the Parcel constructor reads them,
        // because a Parcel stores values without names.
        dest.writeValue(this.id);
        dest.writeString(this.shopName);
        dest.writeInt(this.promotionId);
        dest.writeString(this.name);
        dest.writeLong(this.beginTime);
        dest.writeLong(this.endTime);
        dest.writeLong(this.addTime);
        dest.writeInt(this.condition);
        dest.writeString(this.content);
        dest.writeInt(this.autoPrint);
        dest.writeInt(this.valid);
    }

    /**
     * Leaves every field at its default: null id and strings, zero for the numbers.
     */
    public PromotionInfo() {
    }

    public PromotionInfo(Parcel in) {
        // A redirected call returns before reading anything, leaving the fields at their defaults.
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "51362ed1b92a85b43d4763961904a78e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "51362ed1b92a85b43d4763961904a78e");
            return;
        }
        // Reads mirror writeToParcel field for field. Swapping two reads of the same type, such as
        // beginTime and endTime, would silently misassign values rather than fail. The Long class
        // loader lets readValue restore either the boxed id or null.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.shopName = in.readString();
        this.promotionId = in.readInt();
        this.name = in.readString();
        this.beginTime = in.readLong();
        this.endTime = in.readLong();
        this.addTime = in.readLong();
        this.condition = in.readInt();
        this.content = in.readString();
        this.autoPrint = in.readInt();
        this.valid = in.readInt();
    }

    /**
     * The Android framework uses this to rebuild instances from a Parcel. createFromParcel
     * delegates to the Parcel constructor, and newArray allocates an array of nulls of the
     * requested size.
     */
    public static final Parcelable.Creator<PromotionInfo> CREATOR = new Parcelable.Creator<PromotionInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PromotionInfo createFromParcel(Parcel source) {
            if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "0915a17636efe01de151b797134b156a", 4611686018427387904L)) {
                return (PromotionInfo) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "0915a17636efe01de151b797134b156a");
            }
            return new PromotionInfo(source);
        }

        @Override
        public PromotionInfo[] newArray(int size) {
            return new PromotionInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Boxed so it can be null: PromotionInfoDao leaves column _id unbound for a null id so SQLite
     * assigns one on insert, and hasKey reports false until then.
     */
    public Long id;//自增
    public String shopName;

    /**
     * The primitive fields map to NOT NULL columns in PromotionInfoDao, so they default to zero
     * rather than null; only id and the three String fields may be null.
     */
    public int promotionId;
    public String name;
    public long beginTime;
    public long endTime;
    public long addTime;
    public int condition;
    public String content;
    public int autoPrint;
    public int valid;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(int promotionId) {
        this.promotionId = promotionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getBeginTime() {
        return beginTime;
    }

    /**
     * Unlike the plain setters, this one, setEndTime and setAddTime go through a PatchProxy check.
     * PromotionInfoDao.readEntity calls them when refreshing an entity from a cursor, so a
     * redirect here changes how loaded rows are applied.
     */
    public void setBeginTime(long beginTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(beginTime)}, this, changeQuickRedirect, false, "0dc86af118d0f0c5a13fd54d0cc2b1ae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(beginTime)}, this, changeQuickRedirect, false, "0dc86af118d0f0c5a13fd54d0cc2b1ae");
            return;
        }
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(endTime)}, this, changeQuickRedirect, false, "d30ee83e43c494e60453f97f54a4b3d9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(endTime)}, this, changeQuickRedirect, false, "d30ee83e43c494e60453f97f54a4b3d9");
            return;
        }
        this.endTime = endTime;
    }

    public int getCondition() {
        return condition;
    }

    public void setCondition(int condition) {
        this.condition = condition;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAutoPrint() {
        return autoPrint;
    }

    public void setAutoPrint(int autoPrint) {
        this.autoPrint = autoPrint;
    }

    public int getValid() {
        return valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(addTime)}, this, changeQuickRedirect, false, "57e2a62a812952d45ecc7a55346f1775", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(addTime)}, this, changeQuickRedirect, false, "57e2a62a812952d45ecc7a55346f1775");
            return;
        }
        this.addTime = addTime;
    }

    /**
     * The argument order matches the column order that PromotionInfoDao.readEntity passes. A new
     * field has to be added here, in the Dao's column list and bind positions, and at the same
     * position in both Parcel methods.
     */
    public PromotionInfo(Long id, String shopName, int promotionId, String name,
                         long beginTime, long endTime, long addTime, int condition,
                         String content, int autoPrint, int valid) {
        // On a redirect none of the assignments below run, so the instance keeps its default
        // values.
        if (PatchProxy.isSupport(new Object[]{id, shopName, new Integer(promotionId), name, new Long(beginTime), new Long(endTime), new Long(addTime), new Integer(condition), content, new Integer(autoPrint), new Integer(valid)}, this, changeQuickRedirect, false, "de20abd09a8c98c7426d4b9086c7aaa1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{id, shopName, new Integer(promotionId), name, new Long(beginTime), new Long(endTime), new Long(addTime), new Integer(condition), content, new Integer(autoPrint), new Integer(valid)}, this, changeQuickRedirect, false, "de20abd09a8c98c7426d4b9086c7aaa1");
            return;
        }
        this.id = id;
        this.shopName = shopName;
        this.promotionId = promotionId;
        this.name = name;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.addTime = addTime;
        this.condition = condition;
        this.content = content;
        this.autoPrint = autoPrint;
        this.valid = valid;
    }
}
