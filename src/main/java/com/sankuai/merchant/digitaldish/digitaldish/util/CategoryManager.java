/*
 * Holds the app-wide list of dish categories in one static field and adds new categories through a
 * server request. The add path runs from the dialog's confirm button through addCategory to
 * insertCategory, which posts the name and POI id; on success it hands a freshly built category to
 * the caller's callback. The callback is the only thing that learns of the new category, since
 * nothing here appends it to the shared list. Readers use getCategories or getValidCategories;
 * setCategories and clearCategories replace or drop the list.
 */
package com.sankuai.merchant.digitaldish.digitaldish.util;

import com.sankuai.merchant.digitaldish.digitaldish.api.DigitalDishApi;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalCategoryModel;
import com.sankuai.merchant.digitaldish.digitaldish.model.DishCategoryOptionResultModel;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.baseui.basedialog.EditDialog;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.JsonParamsBuilder;
import unnamed.ListUtils;
import unnamed.ToastUtils;
import com.sankuai.merchant.platform.net.request.MerchantRequest.ErrorCallback;
import com.sankuai.merchant.platform.net.request.MerchantRequest.SuccessCallback;

public class CategoryManager {

    /**
     * Receives the category built from a successful insert; it is never called when the server
     * refuses or the request fails.
     */
    public interface CategoryAddCallback {
        void onAdded(DigitalCategoryModel insertedCategory);
    }

    /**
     * Static and shared by every caller; it may be null until getCategories or setCategories runs,
     * and clearCategories sets it back to null.
     */
    public static List<DigitalCategoryModel> categories;

    /**
     * Shows a one-field dialog capped at 8 characters; only the confirm button starts a request,
     * and the cancel listener does nothing beyond the dismiss that setDismissOnClick already
     * gives.
     */
    public static void showAddCategoryDialog(FragmentActivity activity, long poiId, CategoryAddCallback callback) {
        new EditDialog.EditDialogBuilder()
                .setTitle("添加分类")
                .setHint("请输入分类名称，最多8个字")
                .setMaxLength(8)
                .setDismissOnClick(true)
                .addButtonText("确定", 1, new BaseDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(BaseDialog baseDialog) {
                        if (baseDialog instanceof EditDialog) {
                            // Passes the typed text exactly as entered, so any check on the name
                            // is left to the server response.
                            addCategory(activity, poiId, ((EditDialog) baseDialog).getEditText().getText().toString(), callback);
                        }
                    }
                })
                .addButtonText("取消", 0, new BaseDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(BaseDialog baseDialog) {

                    }
                })
                .create()
                .show(activity.getSupportFragmentManager(), "insert_dialog");
    }

    @NonNull
    public static List<DigitalCategoryModel> getCategories() {
        // Lazily creates an empty list, so callers never see null; the created list becomes the
        // shared one.
        if(categories == null) {
            categories = new ArrayList<>();
        }
        return categories;
    }

    @NonNull
    public static List<DigitalCategoryModel> getValidCategories() {
        // Filters a copy, so the shared list keeps its negative-id entries. For example, ids [3,
        // -1, 7] give [3, 7] here while getCategories still returns all three.
        List<DigitalCategoryModel> categoryModels = new ArrayList<>(getCategories());
        if(!ListUtils.isEmpty(categoryModels)) {
            Iterator<DigitalCategoryModel> iterator = categoryModels.iterator();
            while (iterator.hasNext()) {
                DigitalCategoryModel categoryModel = iterator.next();
                // 去掉 categoryId 为负的分类
                if(categoryModel.getCategoryId() < 0) {
                    iterator.remove();
                }
            }
        }
        return categoryModels;
    }

    private static void insertCategory(final FragmentActivity activity, long poiId, final String categoryName, final CategoryAddCallback callback) {
        JsonParamsBuilder params = new JsonParamsBuilder()
                .putParam("poiId", poiId)
                .putParam("categoryName", categoryName);
        // The activity is passed to the request, and the same activity is used to show each error
        // toast.
        new MerchantRequest<DishCategoryOptionResultModel>(activity)
                .setCall(DigitalDishApi.getService().insertDishCategory(params.toJson()))
                .setSuccessListener(new SuccessCallback<DishCategoryOptionResultModel>() {
                    @Override
                    public void onSuccess(@NonNull DishCategoryOptionResultModel dishCategoryOptionResultModel) {
                        // A response can arrive normally yet report failure; the server's reason
                        // is then shown and the callback is skipped.
                        if (!dishCategoryOptionResultModel.isIsSuccess()) {
                            ToastUtils.showErrorToast(activity, dishCategoryOptionResultModel.getCategoryFailReason());
                        } else {
                            // Builds the new category from the server-assigned id and the locally
                            // typed name, with a count of 0.
                            DigitalCategoryModel insertedCategory = new DigitalCategoryModel();
                            insertedCategory.setCategoryId(dishCategoryOptionResultModel.getCategoryId());
                            insertedCategory.setCategoryName(categoryName);
                            insertedCategory.setTotalCount(0);
                            if (callback != null) {
                                callback.onAdded(insertedCategory);
                            }
                        }
                    }
                })
                .setErrorListener(new ErrorCallback<ApiResponse.Error>() {

                    @Override
                    public void onFail(@Nullable ApiResponse.Error error) {
                        // A null error still gets a generic network-error toast.
                        if (error != null) {
                            ToastUtils.showErrorToast(activity, error.getMessage());
                        } else {
                            ToastUtils.showErrorToast(activity, "网络错误");
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        ToastUtils.showErrorToast(activity, "网络错误");
                    }
                })
                .execute();
    }

    public static void clearCategories() {
        // Drops the list so the next getCategories call starts from a new empty one.
        categories = null;
    }

    public static void addCategory(final FragmentActivity activity, long poiId, final String categoryName, final CategoryAddCallback callback) {
        insertCategory(activity, poiId, categoryName, callback);
    }

    public static void setCategories(List<DigitalCategoryModel> categories) {
        // Stores the given list object itself, so later changes the caller makes to that list show
        // up here too.
        CategoryManager.categories = categories;
    }
}
