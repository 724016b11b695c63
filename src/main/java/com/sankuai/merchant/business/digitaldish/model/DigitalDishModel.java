/*
 * Mutable holder for one dish: its own id, category and poiId, name, description, price, picture
 * URL with an audit status and reason, and three flags. Each field starts at the Java default (0,
 * false or null) and changes only through its setter, so callers build it with the no-arg
 * constructor and then fill it. The constructor and the setters for categoryId, id, poiId and
 * price first ask PatchProxy whether a replacement is installed. If one is, they hand the call to
 * it and skip their own body. @Keep keeps the class and member names as written through code
 * shrinking.
 */
package com.sankuai.merchant.business.digitaldish.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public final class DigitalDishModel {
    /**
     * Static slot passed into every PatchProxy check in this class; the checks use it to decide
     * whether a call is redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Named status codes 1 and 2; the class stores picAuditStatus as a plain int and never
     * compares it against these.
     */
    public static final int STATUS_AUDIT_FAILED = 2;
    public static final int STATUS_IN_AUDIT = 1;
    private long categoryId;
    private String describe;
    private String dishName;
    private long id;
    private boolean mustOrder;
    private boolean newDish;
    private String picAuditReason;
    /**
     * No range check: the setter stores any int it receives, including values other than 1 and 2.
     */
    private int picAuditStatus;
    private String picUrl;
    private long poiId;
    /**
     * Held as a double, so a price built as 0.1 + 0.2 reads back as 0.30000000000000004 rather
     * than 0.3; round or format before showing or comparing.
     */
    private double price;
    private boolean show;

    public DigitalDishModel() {
        // When PatchProxy reports a replacement the dispatched call runs; otherwise construction
        // adds nothing beyond the field defaults.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e4035877505076dd92e6b6f24ee5d9a2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e4035877505076dd92e6b6f24ee5d9a2", new Class[0], Void.TYPE);
        }
    }

    public long getCategoryId() {
        return this.categoryId;
    }

    public String getDescribe() {
        return this.describe;
    }

    public String getDishName() {
        return this.dishName;
    }

    public long getId() {
        return this.id;
    }

    public String getPicAuditReason() {
        return this.picAuditReason;
    }

    public int getPicAuditStatus() {
        return this.picAuditStatus;
    }

    public String getPicUrl() {
        return this.picUrl;
    }

    public long getPoiId() {
        return this.poiId;
    }

    public double getPrice() {
        return this.price;
    }

    public boolean isMustOrder() {
        return this.mustOrder;
    }

    public boolean isNewDish() {
        return this.newDish;
    }

    public boolean isShow() {
        return this.show;
    }

    public void setCategoryId(long categoryId) {
        // Unlike the String and boolean setters, this one goes through PatchProxy; when isSupport
        // returns true, this body does not write the field.
        if (PatchProxy.isSupport(new Object[]{new Long(categoryId)}, this, changeQuickRedirect, false, "89df35009a9601860b2b1a121623a964", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(categoryId)}, this, changeQuickRedirect, false, "89df35009a9601860b2b1a121623a964", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.categoryId = categoryId;
        }
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public void setId(long id) {
        // Same PatchProxy routing as setCategoryId: when a replacement is reported, id is not
        // written here.
        if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, changeQuickRedirect, false, "7991db3e37cebed9d5e4b7032fd3206d", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, changeQuickRedirect, false, "7991db3e37cebed9d5e4b7032fd3206d", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.id = id;
        }
    }

    public void setMustOrder(boolean mustOrder) {
        this.mustOrder = mustOrder;
    }

    public void setNewDish(boolean newDish) {
        this.newDish = newDish;
    }

    public void setPicAuditReason(String picAuditReason) {
        this.picAuditReason = picAuditReason;
    }

    public void setPicAuditStatus(int picAuditStatus) {
        this.picAuditStatus = picAuditStatus;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPoiId(long poiId) {
        // Same PatchProxy routing: when a replacement is reported, poiId is not written here.
        if (PatchProxy.isSupport(new Object[]{new Long(poiId)}, this, changeQuickRedirect, false, "968007176fd7109eadacb6390ebbf45a", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(poiId)}, this, changeQuickRedirect, false, "968007176fd7109eadacb6390ebbf45a", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.poiId = poiId;
        }
    }

    public void setPrice(double price) {
        // The price is boxed as a Double for the PatchProxy call; when a replacement is reported,
        // the field is not written here.
        if (PatchProxy.isSupport(new Object[]{new Double(price)}, this, changeQuickRedirect, false, "9b1f572ebad30ba4714624b07e9bc5a5", 4611686018427387904L, new Class[]{Double.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Double(price)}, this, changeQuickRedirect, false, "9b1f572ebad30ba4714624b07e9bc5a5", new Class[]{Double.TYPE}, Void.TYPE);
        } else {
            this.price = price;
        }
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
