/*
 * Holds a pairing of customer and signature dishes with a reason text and a selection flag, along
 * with two lists of integer ids. The whole object can be parcelled. The six fields are written and
 * read back in one fixed order, which both the writer and the Parcel constructor must keep.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

@Keep
public class CollocationDishList implements Parcelable {
    public static final Parcelable.Creator<CollocationDishList> CREATOR;
    public static ChangeQuickRedirect changeQuickRedirect;
    public String reason;
    public List<DishBaseInfo> customerDishes;
    public List<DishBaseInfo> signatureDishes;
    public boolean selected;
    /**
     * The two id lists have no getters or setters here and are reached only through the public
     * fields and parcelling.
     */
    public List<Integer> customerDishIds;
    public List<Integer> signatureDishIds;

    static {
        a.c(7185018209113196148L);
        CREATOR = new Parcelable.Creator<CollocationDishList>() {
            @Override
            public CollocationDishList createFromParcel(Parcel in) {
                return new CollocationDishList(in);
            }

            @Override
            public CollocationDishList[] newArray(int size) {
                return new CollocationDishList[size];
            }
        };
    }

    public String getReason() {
        return this.reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public List<DishBaseInfo> getCustomerDishes() {
        return this.customerDishes;
    }

    public void setCustomerDishes(List<DishBaseInfo> customerDishes) {
        this.customerDishes = customerDishes;
    }

    public List<DishBaseInfo> getSignatureDishes() {
        return this.signatureDishes;
    }

    public void setSignatureDishes(List<DishBaseInfo> signatureDishes) {
        this.signatureDishes = signatureDishes;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Object[] objArr = {dest, Integer.valueOf(flags)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10013925)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10013925);
            return;
        }
        // Order: reason, customer dishes, signature dishes, selected, customer ids, signature ids.
        dest.writeString(this.reason);
        dest.writeList(this.customerDishes);
        dest.writeList(this.signatureDishes);
        // The boolean is stored as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeList(this.customerDishIds);
        dest.writeList(this.signatureDishIds);
    }

    public CollocationDishList() {
    }

    /**
     * Each list is read into a newly created ArrayList, so after unparceling none of the four list
     * fields is null.
     */
    public CollocationDishList(Parcel in) {
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12178172)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12178172);
            return;
        }
        this.reason = in.readString();
        this.customerDishes = new ArrayList();
        // The dish lists are read with DishBaseInfo's class loader so their Parcelable elements
        // can be rebuilt.
        in.readList(this.customerDishes, DishBaseInfo.class.getClassLoader());
        this.signatureDishes = new ArrayList();
        in.readList(this.signatureDishes, DishBaseInfo.class.getClassLoader());
        this.selected = in.readByte() != 0;
        this.customerDishIds = new ArrayList();
        in.readList(this.customerDishIds, Integer.class.getClassLoader());
        this.signatureDishIds = new ArrayList();
        in.readList(this.signatureDishIds, Integer.class.getClassLoader());
    }
}
