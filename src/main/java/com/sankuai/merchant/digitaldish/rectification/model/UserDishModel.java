/*
 * Holds one dish with its id, name, price, picture count, cover picture id and URLs, a checking
 * flag, two text lists and a list of UserDishErrorType entries, and carries it across Android
 * Parcels. getPriceFormat turns the double price into text with one decimal digit. writeToParcel
 * and the Parcel constructor share one fixed field order, and the error-type list nests through
 * UserDishErrorType's own writeToParcel and CREATOR, so changing that class's parcel layout also
 * changes this one.
 */
package com.sankuai.merchant.digitaldish.rectification.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.DecimalFormat;
import java.util.List;

@Keep
public class UserDishModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String INTENT_KEY_USER_DISH = "intent_key_user_dish";
    private int id;
    private String name;
    private double price;
    private int picCount;
    /**
     * Cover id, cover URL and thumbnail URL are set independently; nothing here keeps the three in
     * step.
     */
    private int coverPicId;
    private String coverPic;
    private String thumbCoverPic;
    private boolean checking;
    private List<String> reviewDescList;
    private List<String> reasonList;
    private List<UserDishErrorType> errorType;

    static {
        b.a("c96b26ae871faf8a48816eb7410b2bc9");
    }

    public String getThumbCoverPic() {
        return thumbCoverPic;
    }

    public void setThumbCoverPic(String thumbCoverPic) {
        this.thumbCoverPic = thumbCoverPic;
    }

    public int getCoverPicId() {
        return coverPicId;
    }

    public void setCoverPicId(int coverPicId) {
        this.coverPicId = coverPicId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    /**
     * When PatchProxy reports support, the patch handles the call and price is not assigned here;
     * otherwise the value is stored as given.
     */
    public void setPrice(double price) {
        Object[] args = {new Double(price)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "decca275457b2f6cd1ab753f18aa641e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "decca275457b2f6cd1ab753f18aa641e");
        } else {
            this.price = price;
        }
    }

    /**
     * The pattern "##.0" keeps exactly one fraction digit and forces no integer digit, and
     * DecimalFormat rounds half-even by default. For example, 3.0 gives "3.0", 12.25 gives "12.2",
     * 12.75 gives "12.8", and 0.5 gives ".5". The decimal separator follows the default locale. A
     * new DecimalFormat is built on each call, and the PatchProxy check runs first.
     */
    public String getPriceFormat() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "243bd71eb375b07a3952acb5b449a930", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "243bd71eb375b07a3952acb5b449a930");
        }
        return new DecimalFormat("##.0").format(this.price);
    }

    public int getPicCount() {
        return picCount;
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public boolean isChecking() {
        return checking;
    }

    public void setChecking(boolean checking) {
        this.checking = checking;
    }

    public List<String> getReviewDescList() {
        return reviewDescList;
    }

    public void setReviewDescList(List<String> reviewDescList) {
        this.reviewDescList = reviewDescList;
    }

    public List<String> getReasonList() {
        return reasonList;
    }

    public void setReasonList(List<String> reasonList) {
        this.reasonList = reasonList;
    }

    public List<UserDishErrorType> getErrorType() {
        return errorType;
    }

    public void setErrorType(List<UserDishErrorType> errorType) {
        this.errorType = errorType;
    }

    public UserDishModel() {
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Wire order: id, name, price, picCount, coverPicId, coverPic, thumbCoverPic, checking as a
     * byte, reviewDescList, reasonList, then errorType. The Parcel constructor mirrors this order,
     * so a field added in one place must be added at the same position in the other. When
     * PatchProxy reports support, the patch writes instead.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Object[] args = {parcel, new Integer(flags)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "8f8359cd52633962784f1a068f28ed6b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "8f8359cd52633962784f1a068f28ed6b");
            return;
        }
        parcel.writeInt(this.id);
        parcel.writeString(this.name);
        parcel.writeDouble(this.price);
        parcel.writeInt(this.picCount);
        parcel.writeInt(this.coverPicId);
        parcel.writeString(this.coverPic);
        parcel.writeString(this.thumbCoverPic);
        // Byte 1 for true and 0 for false; on reading, any non-zero byte counts as true.
        parcel.writeByte(this.checking ? (byte) 1 : (byte) 0);
        parcel.writeStringList(this.reviewDescList);
        parcel.writeStringList(this.reasonList);
        // writeTypedList writes the size and then each element through
        // UserDishErrorType.writeToParcel, and it writes a null list as a marker that
        // createTypedArrayList turns back into null.
        parcel.writeTypedList(this.errorType);
    }

    public UserDishModel(Parcel parcel) {
        Object[] args = {parcel};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "14acf89176247f4307ebc80125824fb5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "14acf89176247f4307ebc80125824fb5");
            return;
        }
        this.id = parcel.readInt();
        this.name = parcel.readString();
        this.price = parcel.readDouble();
        this.picCount = parcel.readInt();
        this.coverPicId = parcel.readInt();
        this.coverPic = parcel.readString();
        this.thumbCoverPic = parcel.readString();
        // Only byte 0 gives false.
        this.checking = parcel.readByte() == 0 ? false : true;
        this.reviewDescList = parcel.createStringArrayList();
        this.reasonList = parcel.createStringArrayList();
        // Must use UserDishErrorType.CREATOR so each element is rebuilt by that class's Parcel
        // constructor, matching the writeTypedList call in writeToParcel.
        this.errorType = parcel.createTypedArrayList(UserDishErrorType.CREATOR);
    }

    /**
     * Android finds this by the name CREATOR. createFromParcel goes through readParcel, which a
     * PatchProxy patch may take over before it falls back to the Parcel constructor; newArray
     * returns an array of nulls of the given size.
     */
    public static final Creator<UserDishModel> CREATOR = new Creator<UserDishModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public UserDishModel createFromParcel(Parcel parcel) {
            return readParcel(parcel);
        }

        public UserDishModel readParcel(Parcel parcel) {
            Object[] args = {parcel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "388250ddbc3a9c53f121c46272ae47c5", 4611686018427387904L)) {
                return (UserDishModel) PatchProxy.accessDispatch(args, this, redirect, false, "388250ddbc3a9c53f121c46272ae47c5");
            }
            return new UserDishModel(parcel);
        }

        @Override
        public UserDishModel[] newArray(int size) {
            return makeArray(size);
        }

        public UserDishModel[] makeArray(int size) {
            return new UserDishModel[size];
        }
    };
}
