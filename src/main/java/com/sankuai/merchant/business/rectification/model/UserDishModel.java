/*
 * Carries one dish record (identity, name, price, picture count, cover image fields, a checking
 * flag, two text lists and a list of UserDishErrorType entries) as plain get/set state, and makes
 * it Parcelable so it can be passed between Android components. The Parcel constructor and
 * writeToParcel must read and write the same fields in the same order. The subclass relies on this
 * by appending its own fields after the base ones.
 */
package com.sankuai.merchant.business.rectification.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import java.text.DecimalFormat;
import java.util.List;

@Keep
public class UserDishModel implements Parcelable {

    private String coverPic;
    private int coverPicId;
    private List<UserDishErrorType> errorType;
    private int id;
    private boolean checking;
    private String name;
    private int picCount;
    private double price;
    private List<String> reviewDescList;
    private List<String> reasonList;
    private String thumbCoverPic;

    public static final String INTENT_KEY_USER_DISH = "intent_key_user_dish";


    public UserDishModel() {
    }

    public String getCoverPic() {
        return coverPic;
    }

    public int getCoverPicId() {
        return coverPicId;
    }

    public List<UserDishErrorType> getErrorType() {
        return errorType;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPicCount() {
        return picCount;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Formats with the pattern "##.0", which always gives exactly one fractional digit and no
     * forced leading zero, so 8 gives "8.0", 12.34 gives "12.3" and 0.5 gives ".5"; the decimal
     * separator follows the default locale, and a new formatter is built on each call.
     */
    public String getPriceFormat() {
        return new DecimalFormat("##.0").format(price);
    }

    public List<String> getReasonList() {
        return reasonList;
    }

    public List<String> getReviewDescList() {
        return reviewDescList;
    }

    public String getThumbCoverPic() {
        return thumbCoverPic;
    }

    public boolean isChecking() {
        return checking;
    }

    public void setChecking(boolean checking) {
        this.checking = checking;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public void setCoverPicId(int coverPicId) {
        this.coverPicId = coverPicId;
    }

    public void setErrorType(List<UserDishErrorType> errorType) {
        this.errorType = errorType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setReasonList(List<String> reasonList) {
        this.reasonList = reasonList;
    }

    public void setReviewDescList(List<String> reviewDescList) {
        this.reviewDescList = reviewDescList;
    }

    public void setThumbCoverPic(String thumbCoverPic) {
        this.thumbCoverPic = thumbCoverPic;
    }

    // ===================================== //
    //               Parcelable              //
    // ===================================== //
    public static final Parcelable.Creator<UserDishModel> CREATOR = new Parcelable.Creator<UserDishModel>() {
        @Override
        public UserDishModel createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor; the subclass declares its own CREATOR, so this
            // one always builds the base type.
            return new UserDishModel(source);
        }

        @Override
        public UserDishModel[] newArray(int size) {
            return new UserDishModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a field added on one side must
     * be added at the same position on the other, or every later read gets misaligned data.
     */
    public UserDishModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        price = in.readDouble();
        picCount = in.readInt();
        coverPicId = in.readInt();
        coverPic = in.readString();
        thumbCoverPic = in.readString();
        // The flag travels as one byte, 1 or 0, so any nonzero byte reads back as true.
        checking = in.readByte() != 0;
        // A null list written by writeStringList comes back here as null rather than as an empty
        // list.
        reviewDescList = in.createStringArrayList();
        reasonList = in.createStringArrayList();
        errorType = in.createTypedArrayList(UserDishErrorType.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeDouble(price);
        dest.writeInt(picCount);
        dest.writeInt(coverPicId);
        dest.writeString(coverPic);
        dest.writeString(thumbCoverPic);
        dest.writeByte(checking ? (byte) 1 : (byte) 0);
        dest.writeStringList(reviewDescList);
        dest.writeStringList(reasonList);
        dest.writeTypedList(errorType);
    }
}
