/*
 * Lets a user pick dishes from a store's menu, browsing by category, and submit the chosen dish
 * ids as one batch update. The request and a selection limit come from saved state, intent extras
 * or the intent's URI query. When a request is available, onCreate loads categories. Choosing a
 * category loads its dishes, and the dish adapter reports check changes back through toggleDish.
 * selectedDishIds and selectedDishes are kept in step as the shared selection, and they drive the
 * description text, the per-category counts and the payload that the Save button posts, which ends
 * with RESULT_OK on success.
 */
package com.sankuai.merchant.digitaldish.digitaldish.ui.edit;

import com.sankuai.merchant.digitaldish.digitaldish.api.DigitalDishApi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalCategoryModel;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishBatchUpdate;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishModel;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppEnvironment2;
import unnamed.CategoryAdapter;
import unnamed.CompletionListener;
import unnamed.DishChooseAdapter;
import unnamed.ErrorCallback3;
import unnamed.GsonProvider5;
import unnamed.ListUtils3;
import unnamed.SuccessCallback2;
import unnamed.ToastUtils8;
import unnamed.ValueCallback2;
import unnamed.ValueUtils;

/**
 * The mode is batchUpdate.getCategoryId(), not the category being browsed. -2 is the branch titled
 * for new dishes and preselects isNewDish dishes. -1 is set when a limit is given, and it
 * preselects isMustOrder dishes.
 */
public class DigitalDishChooseActivity extends BaseActivity {


    /**
     * 已选择的菜品id列表
     */
    public List<Long> selectedDishIds = new ArrayList<Long>();
    /**
     * Mirrors selectedDishIds with the full models, because the ids alone cannot be grouped by
     * category for the left-hand counts; toggleDish and selectDefaultDishes always change both
     * lists together.
     */
    public List<DigitalDishModel> selectedDishes = new ArrayList<DigitalDishModel>();
    /**
     * 修改的
     */
    public DigitalDishBatchUpdate batchUpdate;
    // 最大可选择的商品个数
    public int maxDishNumber;

    /**
     * Shows an HTML-formatted string resource holding the current selected count, and in the -1
     * mode also the limit.
     */
    public TextView descView;
    public RecyclerView categoryListView;
    public RecyclerView dishListView;
    /**
     * Hidden together with dishListView when a category returns no dishes, while emptyBlock is
     * shown in their place.
     */
    public View listBottomView;
    public ConstraintLayout emptyBlock;
    /**
     * Created only on the first non-empty dish load and then reused through setDishes, so its
     * selection listener and the selection survive category switches.
     */
    public DishChooseAdapter dishAdapter;
    public CategoryAdapter categoryAdapter;
    static {
        com.meituan.android.paladin.a.c(-6068460031714624993L);
    }

    @Override
    public int getContentViewLayoutId() {
        return com.meituan.android.paladin.a.d(R.layout.activity_digital_dish_choose);
    }

    /**
     * initViews must run first because it fills batchUpdate. When no request could be resolved, no
     * category request is sent and the failure status set by initViews stays.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews(savedInstanceState);
        if (batchUpdate != null) {
            loadCategories();
        }
    }

    /**
     * Only the request and the limit are saved, under the same keys createIntent uses. After
     * recreation the adapters are null again, so the first dish load rebuilds the default
     * selection.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("request_parameters", this.batchUpdate);
        outState.putInt("max_dish_number", this.maxDishNumber);
    }

    @Override
    public boolean isScreenCompat() {
        return true;
    }

    /**
     * 根据错误对象中的错误信息，返回适合用户展示的 Toast 文案。
     *
     * @param error 请求得到的错误对象。
     * @return 错误信息，若不存在错误信息，使用默认错误信息返回。
     */
    private String resolveErrorMessage(ApiResponse.Error error) {
        // A null error or an empty message falls back to the fixed save-failure text.
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            return error.getMessage();
        }
        return "保存失败，请重新提交";
    }

    /**
     * 尝试解析用户 id 的数字形式。
     *
     * @return 用户 id，数字形式，遇到解析错误时返回 -1
     */
    private long getCurrentUserId() {
        // The default -1 is kept when there is no user service or the id is not numeric. Catching
        // Throwable also covers a null id, because Long.parseLong(null) throws
        // NumberFormatException. The result is sent with the category request.
        long userId = -1;
        if (AppEnvironment2.getUserService() != null) {
            try {
                userId = Long.parseLong(AppEnvironment2.getUserService().getId());
            } catch (Throwable ignored) {
            }
        }
        return userId;
    }

    /**
     * 构造选菜页面需要的 Intent。
     *
     * @param request 选菜请求需要传输的菜单请求。
     * @param maxDishNumber 该请求最大接受菜品个数
     * @return Intent对象，其中，`request_parameters`信息对应保存了选菜信息。
     */
    public static Intent createIntent(Context context, DigitalDishBatchUpdate request, int maxDishNumber) {
        // The keys must match the ones read in initViews and written in onSaveInstanceState.
        Intent intent = new Intent(context, DigitalDishChooseActivity.class);
        intent.putExtra("request_parameters", request);
        intent.putExtra("max_dish_number", maxDishNumber);
        return intent;
    }

    /**
     * 修改标题右边的保存按钮 color
     */
    private void applyTitleRightColor() {
        // Only a TextView is recolored; any other kind of view is left as is. initViews calls this
        // after setTitleRightView, so the view exists by then.
        View titleRightView = getTitleRightView();
        if (titleRightView instanceof TextView) {
            ((TextView) titleRightView).setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.color_00C8B4));
        }
    }
    /**
     * Clearing first makes each call replace the selection. Any mode other than -1 or -2 selects
     * nothing. Example: in mode -2 with dishes [A new, B old, C new], the selection becomes [A,
     * C]. It is only applied to the first non-empty dish list that loads.
     */
    private void selectDefaultDishes(List<DigitalDishModel> dishes, long categoryId) {
        selectedDishIds.clear();
        selectedDishes.clear();
        if (ListUtils3.isEmpty(dishes)) {
            return;
        }
        for (DigitalDishModel dish : dishes) {
            if (dish == null) {
                continue;
            }
            if ((categoryId == -1 && dish.isMustOrder())
                    || (categoryId == -2 && dish.isNewDish())) {
                selectedDishIds.add(dish.getId());
                selectedDishes.add(dish);
            }
        }
    }
    private void initViews(Bundle savedInstance) {
        emptyBlock = findViewById(R.id.digital_dish_choose_empty_block);
        descView = findViewById(R.id.digital_dish_choose_desc);
        categoryListView = findViewById(R.id.digital_dish_choose_category_list);
        dishListView = findViewById(R.id.digital_dish_choose_list);
         listBottomView = findViewById(R.id.digital_dish_choose_list_bottom);
        dishListView.setLayoutManager(new LinearLayoutManager(this));
        categoryListView.setLayoutManager(new LinearLayoutManager(this));
        // 优先使用回退恢复的信息
        if (savedInstance == null) {
            // A parcelable extra takes priority. When it is absent, a missing limit extra yields
            // -1, which fails the check below.
            this.batchUpdate = getIntent().getParcelableExtra("request_parameters");
            this.maxDishNumber = getIntent().getIntExtra("max_dish_number", -1);
            // Without an extra, a request is built from the URI query parameters poiId, limitCnt
            // and categoryName. A null getData() throws here, and the outer catch turns that into
            // a null request.
            if (this.batchUpdate == null) {
                try {
                    String poiId = getIntent().getData().getQueryParameter("poiId");
                    String limitCnt = getIntent().getData().getQueryParameter("limitCnt");
                    String categoryName = getIntent().getData().getQueryParameter("categoryName");
                    batchUpdate = new DigitalDishBatchUpdate();
                    batchUpdate.setCategoryName(categoryName);
                    // A present limitCnt selects mode -1 with the parsed limit, so "5" gives a
                    // limit of 5, while an unparseable value gives -1 and fails below. A missing
                    // limitCnt selects mode -2 with Integer.MAX_VALUE as the limit.
                    if (!TextUtils.isEmpty(limitCnt)) {
                        try {
                            maxDishNumber = Integer.parseInt(limitCnt);
                        } catch (Exception e) {
                            maxDishNumber = -1;
                        }
                        batchUpdate.setCategoryId(-1);
                    } else {
                        batchUpdate.setCategoryId(-2);
                        maxDishNumber = Integer.MAX_VALUE;
                    }
                    batchUpdate.setPoiId(ValueUtils.parseLongOrZero(poiId));
                } catch (Exception e) {
                    batchUpdate = null;
                }
            }
        } else {
            this.batchUpdate = savedInstance.getParcelable("request_parameters");
            // A missing key restores -1 here as well.
            this.maxDishNumber = savedInstance.getInt("max_dish_number", -1);
        }
        // A limit of -1 is treated as missing data, like a null request. Returning here skips the
        // title and the Save button.
        if (batchUpdate == null || maxDishNumber == -1) {
            setPageStatus(1, "获取数据失败，请返回重试");
            return;
        }
        // Until dishes load, the description shows a selected count of 0; refreshDescription later
        // replaces it with the real count.
        if (batchUpdate.getCategoryId() == -2) {
            setTitleText("添加新品菜");
            descView.setText(Html.fromHtml(getString(R.string.digital_dish_new_choose_desc, 0)));
        } else {
            setTitleText("添加招牌菜");
            descView.setText(Html.fromHtml(getString(R.string.digital_dish_brand_choose_desc, maxDishNumber, 0)));
        }
        setTitleRightView("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection only shows a toast and sends nothing.
                if (selectedDishIds.size() == 0) {
                    ToastUtils8.show(DigitalDishChooseActivity.this, "请先选择菜品");
                    return;
                }
                // The ids are attached to the request, which is then turned into JSON at once and
                // sent as a single string argument.
                batchUpdate.setDishIds(selectedDishIds);
                String result = GsonProvider5.getGson().toJson(batchUpdate);
                showProgressDialog("数据保存中");
                new MerchantRequest<>(DigitalDishChooseActivity.this)
                        .setCall(DigitalDishApi.getService().setDishListData(result))
                        .setSuccessListener(new SuccessCallback2<String>() {
                            @Override
                            public void onSuccess(@NonNull String s) {
                                hideProgressDialog();
                                // Only success sets a result and closes the page. Both failure
                                // paths keep the page open with the selection intact, so the user
                                // can press Save again.
                                setResult(RESULT_OK);
                                finish();
                            }
                        })
                        .setErrorListener(new ErrorCallback3<ApiResponse.Error>() {
                            @Override
                            public void onFail(ApiResponse.Error error) {
                                hideProgressDialog();
                                // A server failure shows the server's message or the default text,
                                // whereas onError below shows a fixed network message.
                                String message = resolveErrorMessage(error);
                                ToastUtils8.show(getApplicationContext(), message);
                            }

                            @Override
                            public void onError(Throwable e) {
                                hideProgressDialog();
                                ToastUtils8.show(getApplicationContext(), "网络异常，请重试");
                            }
                        })
                        .execute();
            }
        });
        // Must follow setTitleRightView, since it recolors the view that call creates.
        applyTitleRightColor();

    }

    /**
     * Any dialog still showing from the category request or an earlier dish request is hidden
     * before this one is shown.
     */
    private void loadDishes(DigitalCategoryModel category) {
        hideProgressDialog();
        showProgressDialog("请求菜品数据");

        // Dishes are requested by the chosen category's id together with the request's poi id.
        new MerchantRequest<>(this)
                .setCall(DigitalDishApi.getService().getDishList(category.getCategoryId(), batchUpdate.getPoiId()))
                .setSuccessListener(new SuccessCallback2<List<DigitalDishModel>>() {
                    @Override
                    public void onSuccess(@NonNull List<DigitalDishModel> digitalDishModels) {
                        hideProgressDialog();
                        // For an empty category the description is not refreshed, so it keeps the
                        // last count.
                        if (ListUtils3.isEmpty(digitalDishModels)) {
                            dishListView.setVisibility(View.GONE);
                            listBottomView.setVisibility(View.GONE);
                            emptyBlock.setVisibility(View.VISIBLE);
                        } else {
                            dishListView.setVisibility(View.VISIBLE);
                            listBottomView.setVisibility(View.VISIBLE);
                            emptyBlock.setVisibility(View.GONE);
                            // On the first non-empty load the defaults are picked before the
                            // adapter is built, so the adapter receives the mode and the limit.
                            // Later loads only swap the dishes and keep the selection across
                            // categories.
                            if (dishAdapter == null) {
                                selectDefaultDishes(digitalDishModels, batchUpdate.getCategoryId());
                                dishAdapter = new DishChooseAdapter(digitalDishModels, batchUpdate.getCategoryId(), maxDishNumber);
                                dishAdapter.setListener(new DishChooseAdapter.SelectionListener() {
                                    @Override
                                    public void onDishSelectionChanged(DigitalDishModel digitalDishModel, boolean checked) {
                                        toggleDish(digitalDishModel, checked);
                                    }

                                    @Override
                                    public void onSelectLimitReached() {
                                        // %d is filled with maxDishNumber, for example 5 gives a
                                        // message naming 5 as the maximum.
                                        ToastUtils8.show(DigitalDishChooseActivity.this, String.format("最多可设置%d个，您已达到最大值", maxDishNumber));
                                    }
                                });
                                dishListView.setAdapter(dishAdapter);
                            } else {
                                dishAdapter.setDishes(digitalDishModels);
                            }
                            // Each category's list starts at its first dish instead of the
                            // previous scroll offset.
                            dishListView.scrollToPosition(0);
                            refreshDescription();
                        }
                    }
                })
                .setLoadingListener(new CompletionListener() {
                    @Override
                    public void onComplete() {
                        // The completion callback hides the dialog and shows the dish-list failure
                        // toast.
                        hideProgressDialog();
                        ToastUtils8.show(getApplicationContext(), "菜品列表获取失败，请重试");
                    }
                })
                .execute();
    }
    private void loadCategories() {
        showProgressDialog("数据请求中");
        // The user id is -1 when getCurrentUserId could not parse it.
        new MerchantRequest<>(this)
                .setCall(DigitalDishApi.getService().getDishCategory(batchUpdate.getPoiId(), getCurrentUserId()))
                .setSuccessListener(new SuccessCallback2<List<DigitalCategoryModel>>() {
                    @Override
                    public void onSuccess(@NonNull List<DigitalCategoryModel> digitalCategoryModels) {
                        hideProgressDialog();
                        // An empty category list shows the empty page instead of the lists.
                        if (ListUtils3.isEmpty(digitalCategoryModels)) {
                            //无数据空白页
                            showEmptyDishPage();
                        } else {
                            setPageStatus(0);
                            // The adapter is built once. A click and a selection both lead to
                            // loadDishes for that category, and on a later load the adapter only
                            // receives the new categories.
                            if (categoryAdapter == null) {
                                categoryAdapter = new CategoryAdapter(digitalCategoryModels, true);
                                categoryAdapter.setItemClickListener(new ValueCallback2<DigitalCategoryModel>() {
                                    @Override
                                    public void accept(DigitalCategoryModel digitalCategoryModel) {
                                        loadDishes(digitalCategoryModel);
                                    }
                                });


                                categoryAdapter.setSelectListener(new CategoryAdapter.OnCategorySelectListener() {
                                    @Override
                                    public void onCategorySelected(DigitalCategoryModel digitalCategoryModel) {
                                        loadDishes(digitalCategoryModel);
                                    }
                                });
                                categoryListView.setAdapter(categoryAdapter);
                            } else {
                                categoryAdapter.setCategories(digitalCategoryModels);
                            }
                            // After every successful load, including a retry that reuses the
                            // adapter, the first category is selected.
                            categoryAdapter.selectPosition(0);
                        }
                    }
                })
                .setLoadingListener(new CompletionListener() {
                    @Override
                    public void onComplete() {
                        hideProgressDialog();
                        // The retry handler simply repeats the whole category request.
                        setPageStatus(3, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadCategories();
                            }
                        });
                    }
                })
                .execute();
    }

    /**
     * 空白数据状态
     */
    private void showEmptyDishPage() {
        // The major button is hidden, so the empty page shows only the image and the text.
        setPageStatus(2, "您还没有上传菜品");
        getEmptyLayout().setImageRes(com.meituan.android.paladin.a.d(R.drawable.bg_digital_dish_empty_icon));
        getEmptyLayout().setMajorButtonVisible(false);
    }

    /**
     * 根据选中的列表以及最大可选择的数据量，刷新描述文字。
     */
    private void refreshDescription() {
        // Mode -2 formats only the count. The other mode formats the limit and the count, for
        // example (5, 2) when the limit is 5 and two dishes are selected.
        if (batchUpdate.getCategoryId() == -2) {
            descView.setText(Html.fromHtml(getString(R.string.digital_dish_new_choose_desc, selectedDishIds.size())));
        } else {
            descView.setText(Html.fromHtml(getString(R.string.digital_dish_brand_choose_desc, maxDishNumber, selectedDishIds.size())));
        }
    }

    /**
     * The contains checks keep the ids free of duplicates and make removing an unselected dish a
     * no-op. A null model changes nothing, not even the description.
     */
    private void toggleDish(DigitalDishModel model, boolean check) {
        if (model == null) {
            return;
        }
        long dishId = model.getId();
        if (check && !selectedDishIds.contains(dishId)) {
            selectedDishIds.add(dishId);
            selectedDishes.add(model);
        } else if (!check && selectedDishIds.contains(dishId)) {
            // dishId is a primitive long, so it is boxed and remove(Object) is used, which removes
            // by value and not by index.
            selectedDishIds.remove(dishId);
            selectedDishes.remove(model);
        }

        /**
         * 更新左边栏菜品数量统计
         */
        if (categoryAdapter != null) {
            // The count is recomputed from selectedDishes rather than adjusted by one, so it stays
            // exact. Example: selected dishes in categories [3, 3, 7], then adding another dish of
            // category 3, sends a count of 3 for category 3.
            int selectedCount = 0;
            if (!ListUtils3.isEmpty(selectedDishes)) {
                for (DigitalDishModel d : selectedDishes) {
                    if (d == null) {
                        continue;
                    }
                    if (d.getCategoryId() == model.getCategoryId()) {
                        selectedCount++;
                    }
                }
            }
            categoryAdapter.updateSelectedCount(model.getCategoryId(), selectedCount);
        }
        // Runs after every toggle, including no-op ones, so the text always matches
        // selectedDishIds.size().
        refreshDescription();
    }
}
