/*
 * Pairs an integer error type with a description string and passes them between Android components
 * as a Parcelable. The four TYPE_ constants give codes 0 to 3: image not conforming, price or name
 * error, name error, and stopped selling. setType and the Parcel constructor accept any int
 * without checking it against them. writeToParcel writes type then desc, and the Parcel
 * constructor, reached through CREATOR, reads them back in that order.
 */
package com.sankuai.merchant.business.rectification.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class UserDishErrorType implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int TYPE_IMAGE_NOT_CONFORM = 0;
    public static final int TYPE_NAME_ERROR = 2;
    /**
     * Value 1 lies between 0 and 2 even though it is declared after TYPE_NAME_ERROR; only the raw
     * int is parceled, so renumbering changes what existing values mean.
     */
    public static final int TYPE_PRICE_OR_NAME_ERROR = 1;
    public static final int TYPE_STOPPED_SELLING = 3;
    public static final Parcelable.Creator<UserDishErrorType> CREATOR;
    private String desc;
    private int type;

    static {
        // The final CREATOR must be assigned on both paths, so the dispatched path sets it to
        // null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6ca449bdff07d443c8d885ed2fd82bff", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6ca449bdff07d443c8d885ed2fd82bff", new Class[0], Void.TYPE);
            CREATOR = null;
        } else {
            CREATOR = new Parcelable.Creator<UserDishErrorType>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.os.Parcelable.Creator
                public UserDishErrorType createFromParcel(Parcel parcel) {
                    // Delegates to the Parcel constructor unless PatchProxy reports support, in
                    // which case the dispatched result is returned.
                    return PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "c892647082f4788c11ab87716be0f8aa", 4611686018427387904L, new Class[]{Parcel.class}, UserDishErrorType.class) ? (UserDishErrorType) PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "c892647082f4788c11ab87716be0f8aa", new Class[]{Parcel.class}, UserDishErrorType.class) : new UserDishErrorType(parcel);
                }

                @Override // android.os.Parcelable.Creator
                public UserDishErrorType[] newArray(int i) {
                    return new UserDishErrorType[i];
                }
            };
        }
    }

    /**
     * type starts at 0, which equals TYPE_IMAGE_NOT_CONFORM, until setType is called.
     */
    public UserDishErrorType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c0d92d6b785ab9b88150be62f6f47cd7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c0d92d6b785ab9b88150be62f6f47cd7", new Class[0], Void.TYPE);
        }
    }

    public UserDishErrorType(Parcel parcel) {
        if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "39c511d52cd7ff7b93869e2d1a385381", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "39c511d52cd7ff7b93869e2d1a385381", new Class[]{Parcel.class}, Void.TYPE);
            return;
        }
        // Must read in writeToParcel's order, int type first and then desc; swapping them would
        // misread both.
        this.type = parcel.readInt();
        this.desc = parcel.readString();
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public String getDesc() {
        return this.desc;
    }

    public int getType() {
        return this.type;
    }

    public void setDesc(String str) {
        this.desc = str;
    }

    public void setType(int i) {
        this.type = i;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.isSupport(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "084fdb94efbbf13b58f07b45bbf403ad", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, "084fdb94efbbf13b58f07b45bbf403ad", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // desc may be null, and readString on the other side gives it back as null.
        parcel.writeInt(this.type);
        parcel.writeString(this.desc);
    }
}
