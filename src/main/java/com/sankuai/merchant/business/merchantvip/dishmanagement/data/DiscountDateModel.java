/*
 * A Parcelable holder for a discount period: a start value, an end value and a list of weekday
 * integers. writeToParcel writes the two longs and then the list, and the Parcel constructor reads
 * them back in the same order. The CREATOR consults PatchProxy first and otherwise calls that
 * constructor.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagement.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

@Keep
public class DiscountDateModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long discountStartDate;
    private long discountEndDate;
    /**
     * The list holds boxed Integers; writeList tags each element with its type, so readList can
     * restore them.
     */
    private List<Integer> discountWeekdays;

    public long getDiscountStartDate() {
        return discountStartDate;
    }

    public void setDiscountStartDate(long discountStartDate) {
        this.discountStartDate = discountStartDate;
    }

    public long getDiscountEndDate() {
        return discountEndDate;
    }

    public void setDiscountEndDate(long discountEndDate) {
        this.discountEndDate = discountEndDate;
    }

    public List<Integer> getDiscountWeekdays() {
        return discountWeekdays;
    }

    public void setDiscountWeekdays(List<Integer> discountWeekdays) {
        this.discountWeekdays = discountWeekdays;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.isSupport(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 19230, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 19230, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        parcel.writeLong(discountStartDate);
        parcel.writeLong(discountEndDate);
        // This must stay the last write, matching the Parcel constructor, which reads the longs
        // before the list; swapping any step would misread every later field.
        parcel.writeList(discountWeekdays);
    }

    public static final Parcelable.Creator<DiscountDateModel> CREATOR = new Parcelable.Creator<DiscountDateModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;
        public DiscountDateModel createFromParcel(Parcel source) {
            return PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, 19235, new Class[]{Parcel.class}, DiscountDateModel.class) ? (DiscountDateModel) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, 19235, new Class[]{Parcel.class}, DiscountDateModel.class) : new DiscountDateModel(source);
        }

        @Override
        public DiscountDateModel[] newArray(int size) {
            return new DiscountDateModel[size];
        }
    };

    public DiscountDateModel() {

    }

    public DiscountDateModel(Parcel parcel) {
        discountStartDate = parcel.readLong();
        discountEndDate = parcel.readLong();
        // A fresh ArrayList is assigned before readList fills it, so after unparceling the field
        // is a list object rather than null.
        discountWeekdays = new ArrayList<>();
        // The Integer class loader is enough here because every element is a boxed Integer rather
        // than an app-defined Parcelable.
        parcel.readList(discountWeekdays, Integer.class.getClassLoader());
    }


}
