/*
 * Lets the user pick dishes for one menu group, passed in as a DigitalDishBatchUpdate, and saves
 * the picks to the server. Creation reads that request object and a maximum count from the saved
 * state or the launching Intent. requestData then loads categories, and choosing a category runs
 * refreshDishListView, which loads that category's dishes into the second list. Check events from
 * the dish adapter go through updateSelectedData, which keeps the id list, the model list, the
 * per-category counts and the description text in step. The save button writes the selected ids
 * into the request object, posts it as JSON and finishes with RESULT_OK on success.
 */
package com.sankuai.merchant.digitaldish.digitaldish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.digitaldish.R;
import com.sankuai.merchant.digitaldish.digitaldish.adapter.DigitalCategoryAdapter;
import com.sankuai.merchant.digitaldish.digitaldish.adapter.DigitalDishAdapter;
import com.sankuai.merchant.digitaldish.digitaldish.api.DigitalDishApi;
import com.sankuai.merchant.digitaldish.digitaldish.listener.ItemActionListener;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalCategoryModel;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishBatchUpdate;
import com.sankuai.merchant.digitaldish.digitaldish.model.DigitalDishModel;
import com.sankuai.merchant.enviroment.EnvironmentConfig;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.net.ApiResponse;
import unnamed.GsonHolder;
import com.sankuai.merchant.platform.net.listener.ErrorListener;
import com.sankuai.merchant.platform.net.listener.FailureListener;
import com.sankuai.merchant.platform.net.listener.ResponseListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.common.utils.CollectionUtils2;
import com.sankuai.merchant.platform.utils.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择数字菜单单品页
 */
public class DigitalDishChooseActivity extends BaseActivity {
    /**
     * Passed to each PatchProxy.isSupport guard below; when a guard reports support, the rest of
     * that method is skipped and PatchProxy.accessDispatch handles the call, returning its value
     * where the method has one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One key serves both the launching Intent extra and the saved-instance bundle, so initViews
     * reads the request object the same way on first launch and after recreation.
     */
    public static final String KEY_REQUEST_PARAMETERS = "request_parameters";
    /**
     * Like the key above, this is shared by the Intent and the saved state; initViews reads a
     * missing value as -1 from either source.
     */
    public static final String KEY_MAX_DISH_NUMBER = "max_dish_number";

    /**
     * Request object sent on save. It supplies the poi id for both list requests and the category
     * id that chooses new-dish or brand-dish mode. When it is null, onCreate skips requestData.
     */
    private DigitalDishBatchUpdate parameter;
    /**
     * -1 marks a missing limit and makes initViews show the error status. Any other value is
     * handed to DigitalDishAdapter and appears in the brand description and in the limit toast.
     */
    private int maxDishNumber;

    private View digitalDishListBottom;
    private ConstraintLayout emptyBlock;
    private TextView digitalDishChooseDesc;
    private RecyclerView digitalDishCategoryList;
    private RecyclerView digitalDishList;
    private DigitalCategoryAdapter digitalDishCategoryAdapter;
    private DigitalDishAdapter digitalDishAdapter;

    /**
     * Ids of the checked dishes. Its size drives the description count and the empty check on
     * save, and the whole list becomes the request's dish ids.
     */
    private List<Long> selectedDishIdList;
    /**
     * Models added and removed together with selectedDishIdList; updateSelectedData reads it only
     * to count picks per category.
     */
    private List<DigitalDishModel> selectedDishList;

    /**
     * Both selection lists are created here because initSelectedList, updateSelectedData and the
     * save handler use them without null checks.
     */
    public DigitalDishChooseActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1162fb0c304a7e6de4349f46111ae196", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1162fb0c304a7e6de4349f46111ae196", new Class[0], Void.TYPE);
        } else {
            this.selectedDishIdList = new ArrayList();
            this.selectedDishList = new ArrayList();
        }
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.activity_digital_dish_choose;
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "ba43b2a773de22d29121e47d89d7a682", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "ba43b2a773de22d29121e47d89d7a682", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // initViews has to run first, because it restores parameter and maxDishNumber, and
        // requestData reads them. Only a null parameter stops the request, so a maxDishNumber of
        // -1 alone still lets the category request go out after the error status has been set.
        super.onCreate(bundle);
        initViews(bundle);
        if (this.parameter != null) {
            requestData();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "fdb38a04d5ca9b1ab741a874af072b26", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "fdb38a04d5ca9b1ab741a874af072b26", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onSaveInstanceState(bundle);
        // Only the two launch inputs are stored. The selection lists are not, so after recreation
        // they are rebuilt when the first dish list loads.
        bundle.putParcelable(KEY_REQUEST_PARAMETERS, this.parameter);
        bundle.putInt(KEY_MAX_DISH_NUMBER, this.maxDishNumber);
    }

    /**
     * Binds the views, restores the launch inputs, then sets the mode-specific title, description
     * and save button. Both RecyclerViews get vertical LinearLayoutManagers here, before the
     * response callbacks attach adapters.
     */
    private void initViews(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "22d92764941ed7ae9bc6d33a22cd0227", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "22d92764941ed7ae9bc6d33a22cd0227", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        this.emptyBlock = (ConstraintLayout) findViewById(R.id.digital_dish_choose_empty_block);
        this.digitalDishChooseDesc = (TextView) findViewById(R.id.digital_dish_choose_desc);
        this.digitalDishCategoryList = (RecyclerView) findViewById(R.id.digital_dish_choose_category_list);
        this.digitalDishList = (RecyclerView) findViewById(R.id.digital_dish_choose_list);
        this.digitalDishListBottom = findViewById(R.id.digital_dish_choose_list_bottom);
        this.digitalDishList.setLayoutManager(new LinearLayoutManager(this));
        this.digitalDishCategoryList.setLayoutManager(new LinearLayoutManager(this));
        // A non-null bundle means the page is being recreated, so the saved values take precedence
        // over the original Intent.
        if (bundle != null) {
            this.parameter = (DigitalDishBatchUpdate) bundle.getParcelable(KEY_REQUEST_PARAMETERS);
            this.maxDishNumber = bundle.getInt(KEY_MAX_DISH_NUMBER, -1);
        } else {
            this.parameter = (DigitalDishBatchUpdate) getIntent().getParcelableExtra(KEY_REQUEST_PARAMETERS);
            this.maxDishNumber = getIntent().getIntExtra(KEY_MAX_DISH_NUMBER, -1);
        }
        // If either input is missing, the code sets page status 1 with a "failed to get data,
        // please go back and retry" message and returns before the title text and save button are
        // set.
        if (this.parameter == null || this.maxDishNumber == -1) {
            setPageStatus(1, "获取数据失败，请返回重试");
            return;
        }
        // category -2 holds new dishes, any other the brand dishes
        if (this.parameter.getCategoryId() == -2) {
            setTitleText("添加新品菜");
            // The description starts with a selected count of 0. updateChooseDescText later
            // rewrites it with the same string resources and argument order: the new-dish string
            // takes the count only, and the brand string takes the max, then the count.
            this.digitalDishChooseDesc.setText(Html.fromHtml(getString(R.string.digital_dish_new_choose_desc, 0)));
        } else {
            setTitleText("添加招牌菜");
            this.digitalDishChooseDesc.setText(Html.fromHtml(getString(R.string.digital_dish_brand_choose_desc, Integer.valueOf(this.maxDishNumber), 0)));
        }
        // initRightView runs after setTitleRightView, so getTitleRightView already has the save
        // button to recolour.
        setTitleRightView("保存", new SaveClickListener());
        initRightView();
    }

    /**
     * Save button handler. An empty selection gets a "please choose dishes first" toast and no
     * request. Otherwise it writes selectedDishIdList into parameter and sends it through
     * setDishListData behind a "saving data" progress dialog.
     */
    class SaveClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect quickRedirect;

        @Override
        public void onClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "4c883dbe3571b3071a18fb12e68ef46a", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "4c883dbe3571b3071a18fb12e68ef46a", new Class[]{View.class}, Void.TYPE);
                return;
            }
            if (DigitalDishChooseActivity.this.selectedDishIdList.size() == 0) {
                ToastUtils2.show(DigitalDishChooseActivity.this, "请先选择菜品");
                return;
            }
            // The ids are written just before serializing so the JSON carries the current
            // selection. The poi and category fields of parameter go along unchanged.
            DigitalDishChooseActivity.this.parameter.setDishIds(DigitalDishChooseActivity.this.selectedDishIdList);
            DigitalDishChooseActivity.this.showProgressDialog("数据保存中");
            // The request body is the whole parameter object serialized by the shared Gson
            // instance, and the success listener expects a String reply.
            new MerchantRequest<>(DigitalDishChooseActivity.this).setCall(DigitalDishApi.getService().setDishListData(GsonHolder.getGson().toJson(DigitalDishChooseActivity.this.parameter))).setSuccessListener(new ResponseListener<String>() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public void onSuccess(@NonNull String str) {
                    if (PatchProxy.isSupport(new Object[]{str}, this, quickRedirect, false, "f6facf568596d63f8423d129cbb23b4f", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{str}, this, quickRedirect, false, "f6facf568596d63f8423d129cbb23b4f", new Class[]{String.class}, Void.TYPE);
                    } else {
                        DigitalDishChooseActivity.this.hideProgressDialog();
                        // -1 is Activity.RESULT_OK, so a caller that started this page for a
                        // result sees success before the page closes.
                        DigitalDishChooseActivity.this.setResult(-1);
                        DigitalDishChooseActivity.this.finish();
                    }
                }
            }).setErrorListener(new ErrorListener<ApiResponse.Error>() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public void onError(ApiResponse.Error error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, quickRedirect, false, "8006830b9276375930bdef08e63c58cc", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, quickRedirect, false, "8006830b9276375930bdef08e63c58cc", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                    } else {
                        // Error replies show the server's own message when it has one; getErrorMsg
                        // supplies a fixed fallback text otherwise.
                        DigitalDishChooseActivity.this.hideProgressDialog();
                        ToastUtils2.show(DigitalDishChooseActivity.this.getApplicationContext(), DigitalDishChooseActivity.this.getErrorMsg(error));
                    }
                }

                @Override
                public void onException(Throwable th) {
                    if (PatchProxy.isSupport(new Object[]{th}, this, quickRedirect, false, "a2d7b0ff0e963ccd81bccec3e16a5652", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{th}, this, quickRedirect, false, "a2d7b0ff0e963ccd81bccec3e16a5652", new Class[]{Throwable.class}, Void.TYPE);
                    } else {
                        // Exceptions get a fixed "network error, please retry" toast. Both failure
                        // paths close the dialog and leave the page open, so the user can press
                        // save again with the same selection.
                        DigitalDishChooseActivity.this.hideProgressDialog();
                        ToastUtils2.show(DigitalDishChooseActivity.this.getApplicationContext(), "网络异常，请重试");
                    }
                }
            }).execute();
        }
    }

    /**
     * Recolours the right title view only when it is a TextView; any other view type is left
     * unchanged.
     */
    private void initRightView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "223f6e8864a6a2c569a8fff4a13eb977", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "223f6e8864a6a2c569a8fff4a13eb977", new Class[0], Void.TYPE);
            return;
        }
        View titleRightView = getTitleRightView();
        if (titleRightView instanceof TextView) {
            ((TextView) titleRightView).setTextColor(ContextCompat.getColor(this, R.color.color_00C8B4));
        }
    }

    @Override
    public boolean isScreenCompat() {
        return true;
    }

    /**
     * Falls back to a fixed "save failed, please resubmit" text when the error is null or its
     * message is null or empty. For example, a message "" gives the fallback, while "limit
     * exceeded" is shown as is.
     */
    private String getErrorMsg(ApiResponse.Error error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "9f76655d27400d484b058cd53e662303", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "9f76655d27400d484b058cd53e662303", new Class[]{ApiResponse.Error.class}, String.class);
        }
        return (error == null || TextUtils.isEmpty(error.getMessage())) ? "保存失败，请重新提交" : error.getMessage();
    }

    /**
     * Parses the merchant id string from EnvironmentConfig. It returns -1 when merchant info is
     * null or parsing throws. For example, "1024" gives 1024, while "abc" or a null id throws
     * NumberFormatException, which is caught below, and yields -1.
     */
    private long getMerchantId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e6b07fd0634468efda200bca05b9dce6", 4611686018427387904L, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e6b07fd0634468efda200bca05b9dce6", new Class[0], Long.TYPE)).longValue();
        }
        long merchantId = -1;
        if (EnvironmentConfig.getMerchantInfo() != null) {
            try {
                merchantId = Long.parseLong(EnvironmentConfig.getMerchantInfo().getMerchantId());
            } catch (Throwable ignored) {
                // keeps -1 when the id cannot be parsed
            }
        }
        return merchantId;
    }

    /**
     * Loads categories for the poi id in parameter. An empty reply shows the empty page. Otherwise
     * the first category is selected in the category list. A transport failure shows status 3 with
     * a retry button.
     */
    private void requestData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a18637cbd4271c03e660064a30c02f05", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a18637cbd4271c03e660064a30c02f05", new Class[0], Void.TYPE);
        } else {
            showProgressDialog("数据请求中");
            // The merchant id is sent as getMerchantId returns it, including -1 when it could not
            // be read.
            new MerchantRequest<>(this).setCall(DigitalDishApi.getService().getDishCategory(this.parameter.getPoiId(), getMerchantId())).setSuccessListener(new ResponseListener<List<DigitalCategoryModel>>() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public void onSuccess(@NonNull List<DigitalCategoryModel> list) {
                    if (PatchProxy.isSupport(new Object[]{list}, this, quickRedirect, false, "fb295ff6f0b698c72e5d9a0290561260", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{list}, this, quickRedirect, false, "fb295ff6f0b698c72e5d9a0290561260", new Class[]{List.class}, Void.TYPE);
                    } else {
                        DigitalDishChooseActivity.this.hideProgressDialog();
                        if (CollectionUtils2.isEmpty(list)) {
                            DigitalDishChooseActivity.this.setEmptyPage();
                            return;
                        }
                        DigitalDishChooseActivity.this.setPageStatus(0);
                        // The adapter and its listeners are built only on the first non-empty
                        // reply; a retry reuses the adapter and only swaps its data, so the
                        // listeners are registered once. Both the item listener and the select
                        // listener pass the chosen category to refreshDishListView.
                        if (DigitalDishChooseActivity.this.digitalDishCategoryAdapter == null) {
                            DigitalDishChooseActivity.this.digitalDishCategoryAdapter = new DigitalCategoryAdapter(list, true);
                            DigitalDishChooseActivity.this.digitalDishCategoryAdapter.setItemActionListener(new ItemActionListener<DigitalCategoryModel>() {
                                public static ChangeQuickRedirect quickRedirect;

                                @Override
                                public void onItemAction(DigitalCategoryModel digitalCategoryModel) {
                                    if (PatchProxy.isSupport(new Object[]{digitalCategoryModel}, this, quickRedirect, false, "0521ae080bd1c6c7989875d66932dfdf", 4611686018427387904L, new Class[]{DigitalCategoryModel.class}, Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[]{digitalCategoryModel}, this, quickRedirect, false, "0521ae080bd1c6c7989875d66932dfdf", new Class[]{DigitalCategoryModel.class}, Void.TYPE);
                                    } else {
                                        DigitalDishChooseActivity.this.refreshDishListView(digitalCategoryModel);
                                    }
                                }
                            });
                            DigitalDishChooseActivity.this.digitalDishCategoryAdapter.setCategorySelectListener(new DigitalCategoryAdapter.CategorySelectListener() {
                                public static ChangeQuickRedirect quickRedirect;

                                @Override
                                public void onCategorySelected(DigitalCategoryModel digitalCategoryModel) {
                                    if (PatchProxy.isSupport(new Object[]{digitalCategoryModel}, this, quickRedirect, false, "06557c2ec92abcd472d47706f1c45e94", 4611686018427387904L, new Class[]{DigitalCategoryModel.class}, Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[]{digitalCategoryModel}, this, quickRedirect, false, "06557c2ec92abcd472d47706f1c45e94", new Class[]{DigitalCategoryModel.class}, Void.TYPE);
                                    } else {
                                        DigitalDishChooseActivity.this.refreshDishListView(digitalCategoryModel);
                                    }
                                }
                            });
                            DigitalDishChooseActivity.this.digitalDishCategoryList.setAdapter(DigitalDishChooseActivity.this.digitalDishCategoryAdapter);
                        } else {
                            DigitalDishChooseActivity.this.digitalDishCategoryAdapter.setData(list);
                        }
                        // Index 0 is selected after every successful load, so a reload always
                        // returns to the first category.
                        DigitalDishChooseActivity.this.digitalDishCategoryAdapter.selectCategory(0);
                    }
                }
            }).setFailureListener(new FailureListener() {
                public static ChangeQuickRedirect quickRedirect;

                class RetryClickListener implements View.OnClickListener {
                    public static ChangeQuickRedirect quickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "884ed199010efe4c7784a6a4d0182749", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "884ed199010efe4c7784a6a4d0182749", new Class[]{View.class}, Void.TYPE);
                        } else {
                            DigitalDishChooseActivity.this.requestData();
                        }
                    }
                }

                @Override
                public void onFailure() {
                    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "be610552a473ec59e15c0fa51265977e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "be610552a473ec59e15c0fa51265977e", new Class[0], Void.TYPE);
                    } else {
                        DigitalDishChooseActivity.this.hideProgressDialog();
                        // The retry button calls requestData again, which opens its own progress
                        // dialog and repeats the whole flow.
                        DigitalDishChooseActivity.this.setPageStatus(3, new RetryClickListener());
                    }
                }
            }).execute();
        }
    }

    /**
     * Used when the category request returns an empty list: status 2 with a "you have not uploaded
     * any dishes" message, a custom icon and no action button.
     */
    private void setEmptyPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0b53a1d1a7bc1cbb94dfbb8023619301", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0b53a1d1a7bc1cbb94dfbb8023619301", new Class[0], Void.TYPE);
        } else {
            setPageStatus(2, "您还没有上传菜品");
            getEmptyLayout().setEmptyIcon(R.drawable.bg_digital_dish_empty_icon);
            getEmptyLayout().showActionButton(false);
        }
    }

    /**
     * Loads the dishes of one category for the poi id in parameter and shows them in the dish
     * list. Any dialog still open from an earlier request is hidden before this request's
     * "requesting dish data" dialog is shown.
     */
    private void refreshDishListView(DigitalCategoryModel digitalCategoryModel) {
        if (PatchProxy.isSupport(new Object[]{digitalCategoryModel}, this, changeQuickRedirect, false, "4e61ccd403390952e6508e71fa214945", 4611686018427387904L, new Class[]{DigitalCategoryModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{digitalCategoryModel}, this, changeQuickRedirect, false, "4e61ccd403390952e6508e71fa214945", new Class[]{DigitalCategoryModel.class}, Void.TYPE);
        } else {
            hideProgressDialog();
            showProgressDialog("请求菜品数据");
            new MerchantRequest<>(this).setCall(DigitalDishApi.getService().getDishList(digitalCategoryModel.getCategoryId(), this.parameter.getPoiId())).setSuccessListener(new ResponseListener<List<DigitalDishModel>>() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public void onSuccess(@NonNull List<DigitalDishModel> list) {
                    if (PatchProxy.isSupport(new Object[]{list}, this, quickRedirect, false, "df7f5645d7db42c984865001684e703a", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{list}, this, quickRedirect, false, "df7f5645d7db42c984865001684e703a", new Class[]{List.class}, Void.TYPE);
                        return;
                    }
                    DigitalDishChooseActivity.this.hideProgressDialog();
                    if (CollectionUtils2.isEmpty(list)) {
                        // An empty category hides the list
                        // and its bottom bar and shows the empty block instead.
                        DigitalDishChooseActivity.this.digitalDishList.setVisibility(View.GONE);
                        DigitalDishChooseActivity.this.digitalDishListBottom.setVisibility(View.GONE);
                        DigitalDishChooseActivity.this.emptyBlock.setVisibility(View.VISIBLE);
                        return;
                    }
                    // This restores the visibility that an earlier empty category may have
                    // removed, so the list and bottom bar come back when the next category has
                    // dishes.
                    DigitalDishChooseActivity.this.digitalDishList.setVisibility(View.VISIBLE);
                    DigitalDishChooseActivity.this.digitalDishListBottom.setVisibility(View.VISIBLE);
                    DigitalDishChooseActivity.this.emptyBlock.setVisibility(View.GONE);
                    // After the first load only the adapter data changes. initSelectedList is not
                    // called again on later category switches, so picks made in other categories
                    // are kept.
                    if (DigitalDishChooseActivity.this.digitalDishAdapter != null) {
                        DigitalDishChooseActivity.this.digitalDishAdapter.setData(list);
                    } else {
                        // initSelectedList clears and refills both selection lists from the first
                        // category's dishes. It must run before the adapter exists, so no check
                        // event can arrive and then be wiped.
                        DigitalDishChooseActivity.this.initSelectedList(list, DigitalDishChooseActivity.this.parameter.getCategoryId());
                        // The adapter receives the category id and the limit. It reports checks
                        // and a reached limit back through the DishCheckListener set below.
                        DigitalDishChooseActivity.this.digitalDishAdapter = new DigitalDishAdapter(list, DigitalDishChooseActivity.this.parameter.getCategoryId(), DigitalDishChooseActivity.this.maxDishNumber);
                        DigitalDishChooseActivity.this.digitalDishAdapter.setDishCheckListener(new DigitalDishAdapter.DishCheckListener() {
                            public static ChangeQuickRedirect quickRedirect;

                            @Override
                            public void onDishChecked(DigitalDishModel digitalDishModel, boolean selected) {
                                if (PatchProxy.isSupport(new Object[]{digitalDishModel, new Byte(selected ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "eded42b31eb43753dbf47526eef1ceee", 4611686018427387904L, new Class[]{DigitalDishModel.class, Boolean.TYPE}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{digitalDishModel, new Byte(selected ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "eded42b31eb43753dbf47526eef1ceee", new Class[]{DigitalDishModel.class, Boolean.TYPE}, Void.TYPE);
                                } else {
                                    DigitalDishChooseActivity.this.updateSelectedData(digitalDishModel, selected);
                                }
                            }

                            @Override
                            public void onMaxReached() {
                                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "bfd670c0b199ec893cfc89f1d6ff676f", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "bfd670c0b199ec893cfc89f1d6ff676f", new Class[0], Void.TYPE);
                                } else {
                                    // The toast formats maxDishNumber into "at most %d can be set,
                                    // you have reached the maximum"; with a limit of 5 it reads
                                    // "最多可设置5个，您已达到最大值".
                                    ToastUtils2.show(DigitalDishChooseActivity.this, String.format("最多可设置%d个，您已达到最大值", Integer.valueOf(DigitalDishChooseActivity.this.maxDishNumber)));
                                }
                            }
                        });
                        DigitalDishChooseActivity.this.digitalDishList.setAdapter(DigitalDishChooseActivity.this.digitalDishAdapter);
                    }
                    // Each load scrolls the list back to the top and refreshes the count text,
                    // because the new data replaces the old list in place.
                    DigitalDishChooseActivity.this.digitalDishList.scrollToPosition(0);
                    DigitalDishChooseActivity.this.updateChooseDescText();
                }
            }).setFailureListener(new FailureListener() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public void onFailure() {
                    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "9e5b2f7c61116c29d7a971f20f647ffd", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "9e5b2f7c61116c29d7a971f20f647ffd", new Class[0], Void.TYPE);
                    } else {
                        DigitalDishChooseActivity.this.hideProgressDialog();
                        // A failed dish request only shows a toast; the list, bottom bar and empty
                        // block keep whatever visibility they had before.
                        ToastUtils2.show(DigitalDishChooseActivity.this.getApplicationContext(), "菜品列表获取失败，请重试");
                    }
                }
            }).execute();
        }
    }

    /**
     * Resets both selection lists, then adds each dish that carries the flag for the mode, in list
     * order. For example, with categoryId -1 and dishes A (must-order), B (not must-order) and C
     * (must-order), the id list becomes [A, C]. Null entries are skipped, an empty list leaves the
     * selection empty, and other category ids preselect nothing.
     */
    private void initSelectedList(List<DigitalDishModel> list, long categoryId) {
        if (PatchProxy.isSupport(new Object[]{list, new Long(categoryId)}, this, changeQuickRedirect, false, "b36e523ef837697f6dc7c027ff2c3e61", 4611686018427387904L, new Class[]{List.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list, new Long(categoryId)}, this, changeQuickRedirect, false, "b36e523ef837697f6dc7c027ff2c3e61", new Class[]{List.class, Long.TYPE}, Void.TYPE);
            return;
        }
        this.selectedDishIdList.clear();
        this.selectedDishList.clear();
        if (CollectionUtils2.isEmpty(list)) {
            return;
        }
        // -1 preselects must-order dishes, -2 preselects new dishes
        for (DigitalDishModel digitalDishModel : list) {
            if (digitalDishModel != null && ((categoryId == -1 && digitalDishModel.isMustOrder()) || (categoryId == -2 && digitalDishModel.isNewDish()))) {
                this.selectedDishIdList.add(Long.valueOf(digitalDishModel.getId()));
                this.selectedDishList.add(digitalDishModel);
            }
        }
    }

    /**
     * Adds or removes one dish in both selection lists, then recounts the picks in that dish's
     * category. It pushes that count to the category adapter and refreshes the description; a null
     * dish changes nothing.
     */
    private void updateSelectedData(DigitalDishModel digitalDishModel, boolean selected) {
        if (PatchProxy.isSupport(new Object[]{digitalDishModel, new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "8eeed3cc939a9e3ba983f76b91e4c18f", 4611686018427387904L, new Class[]{DigitalDishModel.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{digitalDishModel, new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "8eeed3cc939a9e3ba983f76b91e4c18f", new Class[]{DigitalDishModel.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (digitalDishModel == null) {
            return;
        }
        long id = digitalDishModel.getId();
        // Checking an id that is already present, or unchecking one that is absent, changes
        // nothing, so neither list ever holds a duplicate.
        if (selected && !this.selectedDishIdList.contains(Long.valueOf(id))) {
            this.selectedDishIdList.add(Long.valueOf(id));
            this.selectedDishList.add(digitalDishModel);
        } else if (!selected && this.selectedDishIdList.contains(Long.valueOf(id))) {
            // Long.valueOf makes this the remove(Object) overload, which removes the id by value;
            // a plain long argument would select remove(int) and delete by index instead.
            this.selectedDishIdList.remove(Long.valueOf(id));
            this.selectedDishList.remove(digitalDishModel);
        }
        if (this.digitalDishCategoryAdapter != null) {
            // The count is rebuilt from selectedDishList instead of being adjusted by one. For
            // example, with picks in categories 5, 5 and 7, checking another dish in category 5
            // gives i = 3 and calls updateSelectedCount(5, 3).
            int i = 0;
            if (!CollectionUtils2.isEmpty(this.selectedDishList)) {
                for (DigitalDishModel selectedDish : this.selectedDishList) {
                    if (selectedDish != null && selectedDish.getCategoryId() == digitalDishModel.getCategoryId()) {
                        i++;
                    }
                }
            }
            this.digitalDishCategoryAdapter.updateSelectedCount(digitalDishModel.getCategoryId(), i);
        }
        updateChooseDescText();
    }

    /**
     * Rewrites the description from the current selection size. For example, a limit of 5 with two
     * picks fills the brand string with 5 and 2. Its callers are reached only through requestData,
     * which onCreate calls only with a non-null parameter, so the unchecked parameter read here is
     * not null.
     */
    private void updateChooseDescText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6dd3e46e28d3c0f95ac11acaeaab17b2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6dd3e46e28d3c0f95ac11acaeaab17b2", new Class[0], Void.TYPE);
            return;
        }
        if (this.parameter.getCategoryId() == -2) {
            this.digitalDishChooseDesc.setText(Html.fromHtml(getString(R.string.digital_dish_new_choose_desc, Integer.valueOf(this.selectedDishIdList.size()))));
            return;
        }
        TextView textView = this.digitalDishChooseDesc;
        int i = this.maxDishNumber;
        textView.setText(Html.fromHtml(getString(R.string.digital_dish_brand_choose_desc, Integer.valueOf(i), Integer.valueOf(this.selectedDishIdList.size()))));
    }

    /**
     * Builds, but does not start, the Intent for this page, putting both inputs under the keys
     * initViews reads. A null request object makes the page show the error status when it opens.
     */
    public static Intent gotoDishChoosePage(Context context, DigitalDishBatchUpdate digitalDishBatchUpdate, int maxNumber) {
        if (PatchProxy.isSupport(new Object[]{context, digitalDishBatchUpdate, new Integer(maxNumber)}, null, changeQuickRedirect, true, "27aac132b6fdec1bc89406b6dd20a8e0", 4611686018427387904L, new Class[]{Context.class, DigitalDishBatchUpdate.class, Integer.TYPE}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, digitalDishBatchUpdate, new Integer(maxNumber)}, null, changeQuickRedirect, true, "27aac132b6fdec1bc89406b6dd20a8e0", new Class[]{Context.class, DigitalDishBatchUpdate.class, Integer.TYPE}, Intent.class);
        }
        Intent intent = new Intent(context, (Class<?>) DigitalDishChooseActivity.class);
        intent.putExtra(KEY_REQUEST_PARAMETERS, digitalDishBatchUpdate);
        intent.putExtra(KEY_MAX_DISH_NUMBER, maxNumber);
        return intent;
    }
}
