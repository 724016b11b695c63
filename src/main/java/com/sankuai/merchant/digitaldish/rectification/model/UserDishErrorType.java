/*
 * Pairs an int error code with a description string and carries the pair across Parcels, writing
 * type then desc and reading them back in that order. The four constants name codes 0 to 3, but
 * setType stores any int without checking it against them. UserDishModel keeps a list of these and
 * rebuilds each one through CREATOR.
 */
package com.sankuai.merchant.digitaldish.rectification.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class UserDishErrorType implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Values do not follow name order: TYPE_PRICE_OR_NAME_ERROR is 1 and TYPE_NAME_ERROR is 2, so
     * compare against the constants, not their order in the source.
     */
    public static final int TYPE_IMAGE_NOT_CONFORM = 0;
    public static final int TYPE_NAME_ERROR = 2;
    public static final int TYPE_PRICE_OR_NAME_ERROR = 1;
    public static final int TYPE_STOPPED_SELLING = 3;
    private int type;
    private String desc;

    static {
        b.a("566ae488ed9587741195aa8706df90e5");
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public UserDishErrorType() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes type, then desc; the Parcel constructor reads them in the same order, and a null desc
     * comes back as null. When PatchProxy reports support, the patch writes instead.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Object[] args = {parcel, new Integer(flags)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "10816e4969e44965b05a19984930f33d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "10816e4969e44965b05a19984930f33d");
            return;
        }
        parcel.writeInt(this.type);
        parcel.writeString(this.desc);
    }

    public UserDishErrorType(Parcel parcel) {
        Object[] args = {parcel};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "833ca187ff6b1e176ebe2fc1542a0c48", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "833ca187ff6b1e176ebe2fc1542a0c48");
            return;
        }
        this.type = parcel.readInt();
        this.desc = parcel.readString();
    }

    /**
     * UserDishModel's createTypedArrayList calls this to rebuild each list element.
     * createFromParcel goes through readParcel, which a PatchProxy patch may take over before it
     * falls back to the Parcel constructor.
     */
    public static final Creator<UserDishErrorType> CREATOR = new Creator<UserDishErrorType>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public UserDishErrorType createFromParcel(Parcel parcel) {
            return readParcel(parcel);
        }

        public UserDishErrorType readParcel(Parcel parcel) {
            Object[] args = {parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "68686db850dacf827a01553fd5ef44f7", 4611686018427387904L)) {
                return (UserDishErrorType) PatchProxy.accessDispatch(args, this, redirect, false, "68686db850dacf827a01553fd5ef44f7");
            }
            return new UserDishErrorType(parcel);
        }

        @Override
        public UserDishErrorType[] newArray(int size) {
            return makeArray(size);
        }

        public UserDishErrorType[] makeArray(int size) {
            return new UserDishErrorType[size];
        }
    };
}
