/*
 * Extends the dish model with the merchant's chosen error type, chosen replacement pictures and
 * the page it came from, so a dish being edited can be passed between Android components as a
 * Parcelable. The copying constructor seeds the inherited fields from an existing dish. Parcelling
 * writes the inherited fields first and then the three added ones, and the Parcel constructor
 * reads them back in that same order.
 */
package com.sankuai.merchant.digitaldish.rectification.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import java.util.List;

/**
 * 商户修改过的菜品实体
 */
@Keep
public class UserDishModifiedModel extends UserDishModel {

    /**
     * Key for putting an instance into or reading it from an Intent; getIntentKeyUserDishModified
     * returns this same string.
     */
    public static final String INTENT_KEY_USER_DISH_MODIFIED = "intent_key_user_dish_modified";
    public static final int FROM_PAGE_LIST = 0;
    public static final int FROM_PAGE_DETAIL = 1;

    /**
     * 选择的错误类型
     */
    private UserDishErrorType selectedErrorType;
    /**
     * 选择的修改后的图片列表
     */
    private List<DishPictureModel> selectedDishPics;

    /**
     * Stored as given: setFromPage does not restrict it to FROM_PAGE_LIST or FROM_PAGE_DETAIL.
     */
    private int fromPage;

    public static String getIntentKeyUserDishModified() {
        return INTENT_KEY_USER_DISH_MODIFIED;
    }

    public UserDishErrorType getSelectedErrorType() {
        return selectedErrorType;
    }

    public void setSelectedErrorType(UserDishErrorType selectedErrorType) {
        this.selectedErrorType = selectedErrorType;
    }

    public List<DishPictureModel> getSelectedDishPics() {
        return selectedDishPics;
    }

    public void setSelectedDishPics(List<DishPictureModel> selectedDishPics) {
        this.selectedDishPics = selectedDishPics;
    }

    public int getFromPage() {
        return fromPage;
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }

    /**
     * Copies the eleven inherited fields through their setters; with a null argument nothing is
     * copied. The three fields added here are never set by this constructor, since UserDishModel
     * does not carry them.
     */
    public UserDishModifiedModel(UserDishModel userDishModel) {
        if (userDishModel != null) {
            setId(userDishModel.getId());
            setName(userDishModel.getName());
            setPrice(userDishModel.getPrice());
            setPicCount(userDishModel.getPicCount());
            setCoverPicId(userDishModel.getCoverPicId());
            setCoverPic(userDishModel.getCoverPic());
            setThumbCoverPic(userDishModel.getThumbCoverPic());
            setChecking(userDishModel.isChecking());
            setReviewDescList(userDishModel.getReviewDescList());
            setReasonList(userDishModel.getReasonList());
            setErrorType(userDishModel.getErrorType());
        }
    }

    // Parcelling part
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass data must be written first because the Parcel constructor calls super(in)
        // before reading the three fields below; changing the order on either side misreads the
        // parcel.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.selectedErrorType, flags);
        dest.writeTypedList(this.selectedDishPics);
        dest.writeInt(this.fromPage);
    }

    public UserDishModifiedModel(Parcel in) {
        super(in);
        // Reads in exactly the order writeToParcel wrote; createTypedArrayList yields null when a
        // null list was written.
        this.selectedErrorType = in.readParcelable(UserDishErrorType.class.getClassLoader());
        this.selectedDishPics = in.createTypedArrayList(DishPictureModel.CREATOR);
        this.fromPage = in.readInt();
    }

    public static final Parcelable.Creator<UserDishModifiedModel> CREATOR = new Parcelable.Creator<UserDishModifiedModel>() {
        // createFromParcel and newArray just delegate to these two helpers.
        public UserDishModifiedModel parseModel(Parcel in){
            return new UserDishModifiedModel(in);
        }
        public UserDishModifiedModel[] newModelArray(int size){
            return new UserDishModifiedModel[size];
        }

        @Override
        public UserDishModifiedModel createFromParcel(Parcel source) {
            return parseModel(source);
        }

        @Override
        public UserDishModifiedModel[] newArray(int size) {
            return newModelArray(size);
        }
    };

}
