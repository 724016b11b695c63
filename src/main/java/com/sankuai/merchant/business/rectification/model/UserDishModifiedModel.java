/*
 * Extends the dish record with what the user picks while editing it: one chosen error type, a list
 * of chosen DishPictureModel photos, and an integer naming the page the edit flow started from. An
 * instance is built either from an existing UserDishModel through the copying constructor or from
 * a Parcel. It parcels by writing the base fields first and then its own three in a fixed order.
 */
package com.sankuai.merchant.business.rectification.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import java.util.List;

/**
 * 单品的修改实际上是从原单品基础上增加了用户选择的 “原因类型”和”修改“后的照片
 */
@Keep
public class UserDishModifiedModel extends UserDishModel {
    public static final int FROM_PAGE_LIST = 0;     // 从列表页跳到单品详情
    public static final int FROM_PAGE_DETAIL = 1;   // 从单品详情与跳到 ”修改“

    private UserDishErrorType selectedErrorType;
    private List<DishPictureModel> selectedDishPics;

    /**
     * Holds FROM_PAGE_LIST or FROM_PAGE_DETAIL; left unset it stays 0, which equals
     * FROM_PAGE_LIST.
     */
    private int fromPage;
    public static final String INTENT_KEY_USER_DISH_MODIFIED = "intent_key_user_dish_modified";

    public static String getIntentKeyUserDishModified() {
        return INTENT_KEY_USER_DISH_MODIFIED;
    }

    /**
     * Copies every base field through the setters, and a null entity leaves all fields at their
     * defaults. The three lists are assigned by reference, so later changes to them show through
     * both objects.
     */
    public UserDishModifiedModel(UserDishModel entity) {
        if (entity != null) {
            this.setId(entity.getId());
            this.setName(entity.getName());
            this.setPrice(entity.getPrice());
            this.setPicCount(entity.getPicCount());
            this.setCoverPicId(entity.getCoverPicId());
            this.setCoverPic(entity.getCoverPic());
            this.setThumbCoverPic(entity.getThumbCoverPic());
            this.setChecking(entity.isChecking());
            this.setReviewDescList(entity.getReviewDescList());
            this.setReasonList(entity.getReasonList());
            this.setErrorType(entity.getErrorType());
        }
    }

    public int getFromPage() {
        return fromPage;
    }

    public List<DishPictureModel> getSelectedDishPics() {
        return selectedDishPics;
    }

    public UserDishErrorType getSelectedErrorType() {
        return selectedErrorType;
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }

    public void setSelectedDishPics(List<DishPictureModel> selectedDishPics) {
        this.selectedDishPics = selectedDishPics;
    }

    public void setSelectedErrorType(UserDishErrorType selectedErrorType) {
        this.selectedErrorType = selectedErrorType;
    }

    // ================================ //
    //            parcelable            //
    // ================================ //
    public static final Parcelable.Creator<UserDishModifiedModel> CREATOR = new Parcelable.Creator<UserDishModifiedModel>() {
        @Override
        public UserDishModifiedModel createFromParcel(Parcel source) {
            return new UserDishModifiedModel(source);
        }

        @Override
        public UserDishModifiedModel[] newArray(int size) {
            return new UserDishModifiedModel[size];
        }
    };

    public UserDishModifiedModel(Parcel in) {
        // The base fields must be consumed first, matching writeToParcel, before the three added
        // fields are read in the order they were written.
        super(in);
        // writeParcelable stores the class name along with the object, so a null selection
        // round-trips as null.
        selectedErrorType = in.readParcelable(UserDishErrorType.class.getClassLoader());
        selectedDishPics = in.createTypedArrayList(DishPictureModel.CREATOR);
        fromPage = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(selectedErrorType, flags);
        dest.writeTypedList(selectedDishPics);
        dest.writeInt(fromPage);
    }

}
