/*
 * Shows a list of dish categories in a ChooseDialog, hands the tapped category to a
 * caller-supplied callback, and lets the user create a new category from a footer row.
 * showCategoryChooser stores the given list in categories, marks the row whose name matches
 * chosenName, and shows the dialog. Tapping the footer opens an EditDialog whose confirm button
 * sends insertDishCategory for poiId. A successful reply appends the new category to categories
 * and rebinds the dialog through refreshChooser; failures are shown as toasts. One ChooseDialog is
 * built in the constructor and reused by every show.
 */
package com.sankuai.merchant.digitaldish.digitaldish.widget;

import com.sankuai.merchant.digitaldish.digitaldish.api.DigitalDishApi;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalCategoryModel;
import com.sankuai.merchant.digitaldish.digitaldish.model.DishCategoryOptionResultModel;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.baseui.basedialog.EditDialog;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppEnvironment;
import com.sankuai.merchant.platform.net.request.MerchantRequest.ErrorCallback;
import unnamed.JsonParamsBuilder;
import unnamed.ListUtils;
import unnamed.LogUtils;
import unnamed.MerchantStatistics;
import unnamed.ScreenUtils;
import com.sankuai.merchant.platform.net.request.MerchantRequest.SuccessCallback;
import unnamed.ToastUtils;
import unnamed.ValueCallback4;

public class CategoryChooser {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once in the constructor and reused on every show; its child fragment manager also
     * hosts the add-category EditDialog.
     */
    public ChooseDialog<DigitalCategoryModel> chooseDialog;
    public long poiId;
    //由于category可能会被add，所以记录一下最新的
    public List<DigitalCategoryModel> categories;
    //新建分类图标(drawableLeft)与文字的间距
    public int padding;
    /**
     * Receives the tapped category; when null, a tap only dismisses the dialog and logs the name.
     */
    public ValueCallback4<DigitalCategoryModel> selectCallback;

    static {
        Paladin.record(5985774259576557324L);
    }

    public CategoryChooser(long poiId) {
        // If PatchProxy reports a registered redirect for this method, the call is dispatched to
        // it and the body below is skipped; the same guard opens each method here.
        Object[] objArr = {new Long(poiId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9686165)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9686165);
            return;
        }
        // 10dp converted to pixels for the device density, used as the gap between the footer's
        // add icon and its label.
        this.padding = ScreenUtils.dpToPx(AppEnvironment.getApplication(), 10.0f);
        this.poiId = poiId;
        this.chooseDialog = new ChooseDialog<>();
        // There is no commit button: a tap on a row selects it at once through onItemSelected, so
        // onCommit stays empty.
        chooseDialog.setCommitViewVisible(false);
        // The footer row is the new-category entry handled by both isFooter branches below.
        chooseDialog.setHasFooter(true);
        chooseDialog.setCallback(new ChooseDialog.ChoiceCallback<DigitalCategoryModel>() {
            @Override
            public void onBindItem(DigitalCategoryModel item, ChooseDialog.ChoiceViewHolder viewHolder, boolean isFooter) {
                //footer 为新建分类入口
                if (isFooter) {
                    viewHolder.titleView.setText("新建分类");
                    viewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(Paladin.trace(R.drawable.digital_dish_icon_add_category), 0, 0, 0);
                    viewHolder.titleView.setCompoundDrawablePadding(padding);
                    return;
                }
                // Rows read as the name followed by the dish count in brackets, e.g. a category
                // named Soups with 5 dishes shows "Soups (5)".
                viewHolder.titleView.setText(MessageFormat.format("{0} ({1})", item.getCategoryName(), Integer.valueOf(item.getTotalCount())));
                // Removes the left drawable that the footer branch sets, so a holder bound as a
                // normal row shows no add icon.
                viewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            @Override
            public void onItemSelected(DigitalCategoryModel item, boolean isFooter) {
                // The footer leaves the chooser open and opens the add dialog on top, so the list
                // can be refreshed in place after the insert.
                if (isFooter) {
                    showAddCategoryDialog();
                    return;
                }
                if (selectCallback != null) {
                    selectCallback.accept(item);
                }
                // dismissAllowingStateLoss does not throw if the host has already saved its state.
                chooseDialog.dismissAllowingStateLoss();
                LogUtils.writeLoganTagged("devuser", item.getCategoryName());
            }

            @Override
            public void onCommit(DigitalCategoryModel item) {
            }
        });
    }

    private void showAddCategoryDialog() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10418861)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10418861);
            return;
        }
        // Records the click on the new-category entry before the edit dialog opens.
        MerchantStatistics.writeClick("merchant", this, "b_uhqqpgeu", null, "c_v8ocjico", null);
        (new EditDialog.EditDialogBuilder().setTitle("添加分类").setHint("请输入分类名称，最多8个字").setMaxLength(8).setDismissOnClick(true).addButtonText("确定", 1, new BaseDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(BaseDialog dialog) {
                // The typed name, capped at 8 characters by setMaxLength, is read only when the
                // clicked dialog is an EditDialog and goes to insertCategory without further
                // checks here.
                if (dialog instanceof EditDialog) {
                    insertCategory(((EditDialog) dialog).getEditText().getText().toString());
                }
            }
        }).addButtonText("取消", 0, new BaseDialog.OnButtonClickListener() {
            // Cancel does nothing beyond the builder's dismiss-on-click behaviour.
            @Override
            public void onButtonClick(BaseDialog dialog) {
            }
        })).create().show(chooseDialog.getChildFragmentManager(), "insert_dialog");
    }

    private void refreshChooser() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2593179)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2593179);
            return;
        }
        // Rebinds the whole current list, so a category appended by insertCategory shows up in the
        // open dialog.
        this.chooseDialog.setData(this.categories);
        this.chooseDialog.refresh();
    }

    private void insertCategory(String name) {
        Object[] objArr = {name};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13378054)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13378054);
            return;
        }
        // The request body carries the shop id held by this chooser and the name typed by the
        // user.
        JsonParamsBuilder builder = new JsonParamsBuilder().putParam("poiId", this.poiId).putParam("categoryName", name);
        String json = builder.toJson();
        ((MerchantRequest) ((MerchantRequest) new MerchantRequest<>(this).setCall(DigitalDishApi.getService().insertDishCategory(json)).setSuccessListener(new SuccessCallback<DishCategoryOptionResultModel>() {
            @Override
            public void onSuccess(@NonNull DishCategoryOptionResultModel result) {
                DishCategoryOptionResultModel dishCategoryOptionResultModel = result;
                // A reply can arrive successfully yet refuse the insert; the server's reason is
                // toasted and the list is left unchanged.
                if (!dishCategoryOptionResultModel.isIsSuccess()) {
                    ToastUtils.show(CategoryChooser.this.chooseDialog.getContext(), dishCategoryOptionResultModel.getCategoryFailReason());
                    return;
                }
                // The new entry takes the server's id and the typed name, with a count of 0
                // because no dish is in it yet.
                DigitalCategoryModel categoryModel = new DigitalCategoryModel();
                categoryModel.setCategoryId(dishCategoryOptionResultModel.getCategoryId());
                categoryModel.setCategoryName(name);
                categoryModel.setTotalCount(0);
                // categories is the list passed to showCategoryChooser, so the new entry, with a
                // count of 0, is appended to the caller's own list. It is null if the chooser was
                // never shown with a non-empty list, in which case a new list is started.
                if (categories == null) {
                    categories = new ArrayList<>();
                }
                categories.add(categoryModel);
                // Rebinds the dialog so the appended entry appears without reopening the chooser.
                refreshChooser();
            }
        })).setErrorListener(new ErrorCallback<ApiResponse.Error>() {
            @Override
            public void onFail(@Nullable ApiResponse.Error error) {
                // A null error falls back to the same generic network message that onError shows.
                if (error != null) {
                    ToastUtils.show(CategoryChooser.this.chooseDialog.getContext(), error.getMessage());
                } else {
                    ToastUtils.show(CategoryChooser.this.chooseDialog.getContext(), "网络错误");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.show(CategoryChooser.this.chooseDialog.getContext(), "网络错误");
            }
        })).execute();
    }

    public void showChooser(FragmentActivity activity, @NonNull List<DigitalCategoryModel> categoryModels) {
        Object[] objArr = {activity, categoryModels};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13363942)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13363942);
        } else if (activity != null) {
            // Opens with no name to preselect, so no row is marked as chosen.
            showCategoryChooser(activity.getSupportFragmentManager(), categoryModels, null);
        }
    }

    public void showCategoryChooser(FragmentManager fragmentManager, @NonNull List<DigitalCategoryModel> categoryModels, String chosenName) {
        Object[] objArr = {fragmentManager, categoryModels, chosenName};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14175280)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14175280);
        } else if (fragmentManager != null) {
            // With an empty list, the stored categories, dialog data and chosen position keep
            // their values from the previous show, and the dialog still opens.
            if (!ListUtils.isEmpty(categoryModels)) {
                // Keeps the caller's list itself, so categories added later are appended to that
                // same list.
                this.categories = categoryModels;
                this.chooseDialog.setData(categoryModels);
                if (!TextUtils.isEmpty(chosenName)) {
                    // Linear search for the first category whose name equals chosenName, leaving
                    // -1 when none matches; e.g. names [Soups, Rice, Drinks] with chosenName Rice
                    // give 1.
                    int result = -1;
                    int size = this.categories.size();
                    for (int i = 0; i < size; i++) {
                        if (TextUtils.equals(chosenName, this.categories.get(i).getCategoryName())) {
                            result = i;
                            break;
                        }
                    }
                    setChosenPosition(result);
                } else {
                    // No name given clears any position marked by an earlier show.
                    setChosenPosition(-1);
                }
            }
            // Shows under a fixed tag, reusing the same dialog instance each time.
            this.chooseDialog.show(fragmentManager, "category_choose_dialog");
        }
    }

    public void setChosenPosition(int chosenPosition) {
        Object[] objArr = {new Integer(chosenPosition)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7248747)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7248747);
        } else {
            // Passes the index straight to the dialog; -1 means no row is marked.
            this.chooseDialog.setChoosedPosition(chosenPosition);
        }
    }

    public void setSelectCallback(ValueCallback4<DigitalCategoryModel> selectCallback) {
        // Replaces any earlier callback; null turns off reporting of selections.
        this.selectCallback = selectCallback;
    }
}
