/*
 * Lets the user choose dishes for one batch-update request and save the choice to the server. A
 * caller builds the launch intent with gotoDishChoosePage. onCreate reads the request and the dish
 * limit, taking them from the saved bundle first and otherwise from the intent, and then
 * requestData loads the categories for the request's poiId. Choosing a category runs
 * refreshDishListView, which loads that category's dishes. Every tick reported by the dish adapter
 * goes through updateSelectedData into selectedDishIdList, the one piece of state read by the
 * callbacks, the description text and the save button. Saving copies that list into the request,
 * posts it as JSON and, on success, finishes with result code -1.
 */
package com.sankuai.merchant.business.digitaldish;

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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.baseui.BaseActivity;
import com.sankuai.merchant.business.digitaldish.adapter.DigitalDishCategoryAdapter;
import com.sankuai.merchant.business.digitaldish.adapter.DigitalDishAdapter2;
import com.sankuai.merchant.business.digitaldish.api.DigitalDishApi;
import com.sankuai.merchant.business.digitaldish.listener.ItemClickListener;
import com.sankuai.merchant.business.digitaldish.model.DigitalCategoryModel;
import com.sankuai.merchant.business.digitaldish.model.DigitalDishBatchUpdate;
import com.sankuai.merchant.business.digitaldish.model.DigitalDishModel;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.net.GsonProvider;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;
import com.sankuai.merchant.enviroment.EnvironmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The base class supplies the title bar, the page status views, the progress dialog and the empty
 * layout used below; this class fills the content layout and drives the load and save flow.
 */
public class DigitalDishChooseActivity extends BaseActivity {
    /**
     * These keys name the extras and the saved-state entries, but gotoDishChoosePage, initViews
     * and onSaveInstanceState use the same string literals directly, so changing a value here
     * alone would not change what is written or read.
     */
    public static final String KEY_REQUEST_PARAMETERS = "request_parameters";
    public static final String KEY_MAX_DISH_NUMBER    = "max_dish_number";
    /**
     * PatchProxy checks this static hook, and each anonymous class below declares its own copy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private RecyclerView              digitalDishCategoryList;
    private RecyclerView              digitalDishList;
    private TextView                  digitalDishChooseDesc;
    /**
     * Shown in place of the dish list when a category has no dishes, while the category list stays
     * visible.
     */
    private ConstraintLayout          emptyBlock;
    /**
     * The request being filled in. Its categoryId picks the mode (-2 or anything else) and its
     * poiId scopes both loads. When it is null, the page shows the failure status and nothing is
     * loaded.
     */
    private DigitalDishBatchUpdate         parameter;
    /**
     * Created on the first successful category load and reused by every retry after that.
     */
    private DigitalDishCategoryAdapter     digitalDishCategoryAdapter;
    /**
     * Stays null until the first non-empty dish list arrives, and that null check decides whether
     * initSelectedList seeds the selection.
     */
    private DigitalDishAdapter2            digitalDishAdapter;
    /**
     * Holds -1 when neither the bundle nor the intent carried a value. It is passed to the dish
     * adapter as the selection limit and shown in the non -2 description.
     */
    private int                            maxDishNumber;
    /**
     * Ids of the ticked dishes across every category visited. updateSelectedData keeps it free of
     * duplicates, only initSelectedList clears it, and it becomes the request's dish ids on save.
     */
    private List<Long> selectedDishIdList;

    public DigitalDishChooseActivity() {
        // Most methods start this way: if PatchProxy reports a Robust patch for the method, the
        // patched code runs instead and the body below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "af9d85a07293874e5d915e751fda516e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "af9d85a07293874e5d915e751fda516e", new Class[0], Void.TYPE);
        } else {
            // Created here so that the save button and updateChooseDescText can call size() before
            // any dish list has loaded, when the size is 0.
            this.selectedDishIdList = new ArrayList<Long>();
        }
    }

    /**
     * Prefers the server's message. A null error or an empty message returns the fixed fallback
     * string instead, so the error toast is never blank.
     */
    private String getErrorMsg(final ApiResponse.Error error) {
        return PatchProxy.isSupport(new Object[] { error }, this, changeQuickRedirect, false, "62666f484419dcd1683abadd2b90876e", 4611686018427387904L, new Class[] { ApiResponse.Error.class }, String.class) ? ((String)PatchProxy.accessDispatch(new Object[] { error }, this, changeQuickRedirect, false, "62666f484419dcd1683abadd2b90876e", new Class[] { ApiResponse.Error.class }, String.class)) : ((error == null || TextUtils.isEmpty(error.getMessage())) ? "\u4fdd\u5b58\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u63d0\u4ea4" : error.getMessage());
    }

    /**
     * Returns -1 when there is no merchant info or its id does not parse as a long. For example, a
     * null or non-numeric id throws inside parseLong, lands in the catch and leaves -1, and
     * requestData sends that value as it is.
     */
    private long getMerchantId() {
        if (PatchProxy.isSupport(new Object[0], this, DigitalDishChooseActivity.changeQuickRedirect, false, "803a67d32a26f8416311e71d68d7fbcf", 4611686018427387904L, new Class[0], Long.TYPE)) {
            return (long)PatchProxy.accessDispatch(new Object[0], this, DigitalDishChooseActivity.changeQuickRedirect, false, "803a67d32a26f8416311e71d68d7fbcf", new Class[0], Long.TYPE);
        }
        long merchantId = -1L;
        if (EnvironmentManager.getMerchantInfo() != null) {
            try {
                merchantId = Long.parseLong(EnvironmentManager.getMerchantInfo().getMerchantId());
            }
            catch (Throwable ignored) {
                // keep -1 when the id is missing or not numeric
            }
        }
        return merchantId;
    }

    /**
     * Only builds the intent, and the caller must start it. Because the save path ends with
     * setResult(-1), a caller that needs the outcome has to use startActivityForResult. Passing -1
     * as maxDishNumber makes initViews treat the limit as missing.
     */
    public static Intent gotoDishChoosePage(final Context context, final DigitalDishBatchUpdate digitalDishBatchUpdate, final int maxDishNumber) {
        if (PatchProxy.isSupport(new Object[] { context, digitalDishBatchUpdate, maxDishNumber }, (Object)null, DigitalDishChooseActivity.changeQuickRedirect, true, "1786c33ff88eb785d5c58583650a972c", 4611686018427387904L, new Class[] { Context.class, DigitalDishBatchUpdate.class, Integer.TYPE }, Intent.class)) {
            return (Intent)PatchProxy.accessDispatch(new Object[] { context, digitalDishBatchUpdate, maxDishNumber }, (Object)null, DigitalDishChooseActivity.changeQuickRedirect, true, "1786c33ff88eb785d5c58583650a972c", new Class[] { Context.class, DigitalDishBatchUpdate.class, Integer.TYPE }, Intent.class);
        }
        final Intent intent = new Intent(context, DigitalDishChooseActivity.class);
        // initViews reads this back with getParcelableExtra, so the request travels in the intent
        // as a Parcelable.
        intent.putExtra("request_parameters", digitalDishBatchUpdate);
        intent.putExtra("max_dish_number", maxDishNumber);
        return intent;
    }

    /**
     * Rebuilds the selection from scratch: the old ids are cleared even when the list is empty,
     * and null entries are skipped. Trace: with categoryId -1 and dishes A (isMustOrder true) and
     * B (false), the result is [A.id]; with -2 and two dishes whose isNewDish is true, both ids
     * are added in list order; any other categoryId leaves the list empty.
     */
    private void initSelectedList(final List<DigitalDishModel> list, final long categoryId) {
        if (PatchProxy.isSupport(new Object[] { list, categoryId }, this, DigitalDishChooseActivity.changeQuickRedirect, false, "261415f018627b6e063d960569f61671", 4611686018427387904L, new Class[] { List.class, Long.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {list, categoryId }, this, DigitalDishChooseActivity.changeQuickRedirect, false, "261415f018627b6e063d960569f61671", new Class[] { List.class, Long.TYPE }, Void.TYPE);
            return;
        }
        this.selectedDishIdList.clear();
        if (CollectionUtils2.isEmpty(list)) {
            return;
        }
        // category -1 preselects must-order dishes, category -2 preselects new dishes
        for (final DigitalDishModel digitalDishModel : list) {
            if (digitalDishModel != null) {
                if (categoryId == -1L && digitalDishModel.isMustOrder()) {
                    this.selectedDishIdList.add(digitalDishModel.getId());
                }
                else {
                    // The continue covers every remaining case: a -1 dish that is not must-order,
                    // a -2 dish that is not new, and any dish whose categoryId is neither value.
                    if (categoryId != -2L || !digitalDishModel.isNewDish()) {
                        continue;
                    }
                    this.selectedDishIdList.add(digitalDishModel.getId());
                }
            }
        }
    }

    /**
     * Binds the views and reads the request and limit, but starts no loading; onCreate does that
     * after this returns. The saved bundle takes priority over the intent, so a recreated activity
     * uses what onSaveInstanceState stored rather than the original extras.
     */
    private void initViews(final Bundle bundle) {
        if (PatchProxy.isSupport(new Object[] { bundle }, this, DigitalDishChooseActivity.changeQuickRedirect, false, "5a3e77ebd9522548c28085965baa3628", 4611686018427387904L, new Class[] { Bundle.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { bundle }, this, DigitalDishChooseActivity.changeQuickRedirect, false, "5a3e77ebd9522548c28085965baa3628", new Class[] { Bundle.class }, Void.TYPE);
            return;
        }
        this.emptyBlock = (ConstraintLayout)this.findViewById(R.id.digital_dish_choose_empty_block);
        this.digitalDishChooseDesc = (TextView)this.findViewById(R.id.digital_dish_choose_desc);
        this.digitalDishCategoryList = (RecyclerView)this.findViewById(R.id.digital_dish_choose_category_list);
        this.digitalDishList = (RecyclerView)this.findViewById(R.id.digital_dish_choose_list);
        this.digitalDishList.setLayoutManager(new LinearLayoutManager(this));
        this.digitalDishCategoryList.setLayoutManager(new LinearLayoutManager(this));
        if (bundle != null) {
            this.parameter = (DigitalDishBatchUpdate)bundle.getParcelable("request_parameters");
            this.maxDishNumber = bundle.getInt("max_dish_number", -1);
        }
        else {
            this.parameter = (DigitalDishBatchUpdate)this.getIntent().getParcelableExtra("request_parameters");
            this.maxDishNumber = this.getIntent().getIntExtra("max_dish_number", -1);
        }
        // Both values are needed for the title, the description and the save button. If either is
        // missing, the page shows error status 1 and never gets a save button.
        if (this.parameter != null && this.maxDishNumber != -1) {
            // -2 selects the new-dish title and a description that takes only the count. Every
            // other category id uses the other title and a description that takes the limit and
            // then the count. Both counts start at 0 because nothing has loaded yet.
            if (this.parameter.getCategoryId() == -2L) {
                this.setTitleText("\u6dfb\u52a0\u65b0\u54c1\u83dc");
                this.digitalDishChooseDesc.setText(Html.fromHtml(this.getString(R.string.digital_dish_new_choose_desc, new Object[] { 0 })));
            }
            else {
                this.setTitleText("\u6dfb\u52a0\u62db\u724c\u83dc");
                this.digitalDishChooseDesc.setText(Html.fromHtml(this.getString(R.string.digital_dish_brand_choose_desc, new Object[] { this.maxDishNumber, 0 })));
            }
            // The listener reads selectedDishIdList when it is tapped, not when it is built, so it
            // sends whatever is ticked at that moment.
            this.setTitleRightView("\u4fdd\u5b58", new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                
                @Override
                public void onClick(final View view) {
                    if (PatchProxy.isSupport(new Object[] { view }, this, changeQuickRedirect, false, "306b4167a1e55d1d33c2cbc9d92053bf", 4611686018427387904L, new Class[] { View.class }, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[] { view }, this, changeQuickRedirect, false, "306b4167a1e55d1d33c2cbc9d92053bf", new Class[] { View.class }, Void.TYPE);
                        return;
                    }
                    // An empty selection never reaches the network: a toast is shown and the page
                    // stays open.
                    if (DigitalDishChooseActivity.this.selectedDishIdList.size() == 0) {
                        ToastUtils2.showToast(DigitalDishChooseActivity.this, "\u8bf7\u5148\u9009\u62e9\u83dc\u54c1");
                        return;
                    }
                    // The selected ids are copied into the request, and then the whole request is
                    // serialized with Gson and posted as a single JSON string.
                    DigitalDishChooseActivity.this.parameter.setDishIds(DigitalDishChooseActivity.this.selectedDishIdList);
                    final String json = GsonProvider.getGson().toJson(DigitalDishChooseActivity.this.parameter);
                    // The progress dialog opened here is closed in the success callback and in
                    // both error paths below.
                    DigitalDishChooseActivity.this.showProgressDialog("\u6570\u636e\u4fdd\u5b58\u4e2d");
                    new MerchantRequest<>(DigitalDishChooseActivity.this).request(DigitalDishApi.getInstance().setDishListData(json)).onSuccess(new MerchantRequest.SuccessCallback<String>() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        
                        @Override
                        public void onSuccess(@NonNull final String result) {
                            if (PatchProxy.isSupport(new Object[] { result }, this, changeQuickRedirect, false, "495447dfba58feef9a0af98537a2f67a", 4611686018427387904L, new Class[] { String.class }, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[] { result }, this, changeQuickRedirect, false, "495447dfba58feef9a0af98537a2f67a", new Class[] { String.class }, Void.TYPE);
                                return;
                            }
                            DigitalDishChooseActivity.this.hideProgressDialog();
                            // -1 equals Activity.RESULT_OK, which tells the launching screen that
                            // the save succeeded just before this page closes.
                            DigitalDishChooseActivity.this.setResult(-1);
                            DigitalDishChooseActivity.this.finish();
                        }
                    }).onError(new MerchantRequest.ErrorCallback<ApiResponse.Error>() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        
                        @Override
                        public void onError(final ApiResponse.Error error) {
                            if (PatchProxy.isSupport(new Object[] { error }, this, changeQuickRedirect, false, "f5a1bbc7db604d5bfa2881c3ee3c653c", 4611686018427387904L, new Class[] { ApiResponse.Error.class }, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[] { error }, this, changeQuickRedirect, false, "f5a1bbc7db604d5bfa2881c3ee3c653c", new Class[] { ApiResponse.Error.class }, Void.TYPE);
                                return;
                            }
                            DigitalDishChooseActivity.this.hideProgressDialog();
                            // The page stays open with its selection intact, so the user can tap
                            // save again.
                            ToastUtils2.showToast(DigitalDishChooseActivity.this.getApplicationContext(), DigitalDishChooseActivity.this.getErrorMsg(error));
                        }
                        
                        @Override
                        public void onException(final Throwable throwable) {
                            if (PatchProxy.isSupport(new Object[] { throwable }, this, changeQuickRedirect, false, "bdf908800c81609d057fa57618f11cf3", 4611686018427387904L, new Class[] { Throwable.class }, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[] { throwable }, this, changeQuickRedirect, false, "bdf908800c81609d057fa57618f11cf3", new Class[] { Throwable.class }, Void.TYPE);
                                return;
                            }
                            DigitalDishChooseActivity.this.hideProgressDialog();
                            ToastUtils2.showToast(DigitalDishChooseActivity.this.getApplicationContext(), "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5");
                        }
                    }).start();
                }
            });
        }
        else {
            this.setPageStatus(1, "\u83b7\u53d6\u6570\u636e\u5931\u8d25\uff0c\u8bf7\u8fd4\u56de\u91cd\u8bd5");
        }
    }
    
    /**
     * Loads the dishes of the given category for the request's poiId and shows them. Only the
     * category adapter's two listeners call it. Those listeners exist only after requestData has
     * run, and requestData runs only when parameter is non-null, so parameter is set here.
     */
    private void refreshDishListView(final DigitalCategoryModel digitalCategoryModel) {
        if (PatchProxy.isSupport(new Object[] { digitalCategoryModel }, this, DigitalDishChooseActivity.changeQuickRedirect, false, "45376d8801e1bf972d87d209e585680f", 4611686018427387904L, new Class[] { DigitalCategoryModel.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { digitalCategoryModel }, this, DigitalDishChooseActivity.changeQuickRedirect, false, "45376d8801e1bf972d87d209e585680f", new Class[] { DigitalCategoryModel.class }, Void.TYPE);
            return;
        }
        this.showProgressDialog("\u8bf7\u6c42\u83dc\u54c1\u6570\u636e");
        new MerchantRequest<>(this).request(DigitalDishApi.getInstance().getDishList(digitalCategoryModel.getCategoryId(), this.parameter.getPoiId())).onSuccess(new MerchantRequest.SuccessCallback<List<DigitalDishModel>>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            
            @Override
            public void onSuccess(@NonNull final List<DigitalDishModel> list) {
                if (PatchProxy.isSupport(new Object[] { list }, this, changeQuickRedirect, false, "e42062118dc051b9e8e629f847cf369f", 4611686018427387904L, new Class[] { List.class }, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[] { list }, this, changeQuickRedirect, false, "e42062118dc051b9e8e629f847cf369f", new Class[] { List.class }, Void.TYPE);
                    return;
                }
                DigitalDishChooseActivity.this.hideProgressDialog();
                // An empty or missing list swaps the RecyclerView for emptyBlock and leaves the
                // adapter and the selection as they were.
                if (CollectionUtils2.isEmpty(list)) {
                    DigitalDishChooseActivity.this.digitalDishList.setVisibility(View.GONE);
                    DigitalDishChooseActivity.this.emptyBlock.setVisibility(View.VISIBLE);
                }
                else {
                    DigitalDishChooseActivity.this.digitalDishList.setVisibility(View.VISIBLE);
                    DigitalDishChooseActivity.this.emptyBlock.setVisibility(View.GONE);
                    // The first non-empty list creates the adapter and seeds the selection through
                    // initSelectedList, using the request's categoryId rather than the clicked
                    // category's. Later lists only replace the adapter data, so ids ticked in
                    // earlier categories stay in selectedDishIdList.
                    if (DigitalDishChooseActivity.this.digitalDishAdapter == null) {
                        DigitalDishChooseActivity.this.initSelectedList(list, DigitalDishChooseActivity.this.parameter.getCategoryId());
                        // The adapter receives the limit and reports limit hits through
                        // onMaxReached below.
                        DigitalDishChooseActivity.this.digitalDishAdapter = new DigitalDishAdapter2(list, DigitalDishChooseActivity.this.parameter.getCategoryId(), DigitalDishChooseActivity.this.maxDishNumber);
                        DigitalDishChooseActivity.this.digitalDishAdapter.setDishSelectListener(new DigitalDishAdapter2.DishSelectListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;
                            
                            @Override
                            public void onDishSelected(final DigitalDishModel digitalDishModel, final boolean selected) {
                                if (PatchProxy.isSupport(new Object[] { digitalDishModel, new Byte((byte)(selected ? 1 : 0)) }, this, changeQuickRedirect, false, "b01ba2b265896f72ddbe7632cf753499", 4611686018427387904L, new Class[] { DigitalDishModel.class, Boolean.TYPE }, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[] { digitalDishModel, new Byte((byte)(selected ? 1 : 0)) }, this, changeQuickRedirect, false, "b01ba2b265896f72ddbe7632cf753499", new Class[] { DigitalDishModel.class, Boolean.TYPE }, Void.TYPE);
                                    return;
                                }
                                // Every tick or untick from the adapter arrives here, which also
                                // refreshes the count in the description.
                                DigitalDishChooseActivity.this.updateSelectedData(digitalDishModel, selected);
                            }
                            
                            @Override
                            public void onMaxReached() {
                                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "026ded2548ee424381421c4180f595bf", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "026ded2548ee424381421c4180f595bf", new Class[0], Void.TYPE);
                                    return;
                                }
                                // The format has a single %d, which is filled with maxDishNumber;
                                // a limit of 5, for example, puts 5 into the toast.
                                ToastUtils2.showToast(DigitalDishChooseActivity.this, String.format("\u6700\u591a\u53ef\u8bbe\u7f6e%d\u4e2a\uff0c\u60a8\u5df2\u8fbe\u5230\u6700\u5927\u503c", DigitalDishChooseActivity.this.maxDishNumber));
                            }
                        });
                        DigitalDishChooseActivity.this.digitalDishList.setAdapter(DigitalDishChooseActivity.this.digitalDishAdapter);
                    }
                    else {
                        DigitalDishChooseActivity.this.digitalDishAdapter.setData(list);
                    }
                    // Scrolls back to the top because the same RecyclerView is reused for every
                    // category.
                    DigitalDishChooseActivity.this.digitalDishList.scrollToPosition(0);
                    // After the first load this count already includes the ids that
                    // initSelectedList preselected.
                    DigitalDishChooseActivity.this.updateChooseDescText();
                }
            }
        }).onComplete(new MerchantRequest.CompleteCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;
            
            @Override
            public void onComplete() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c0c1a2351e218a4253b766a465b2ece9", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c0c1a2351e218a4253b766a465b2ece9", new Class[0], Void.TYPE);
                    return;
                }
                DigitalDishChooseActivity.this.hideProgressDialog();
                ToastUtils2.showToast(DigitalDishChooseActivity.this.getApplicationContext(), "\u83dc\u54c1\u5217\u8868\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
            }
        }).start();
    }
    
    /**
     * Loads the category list for the request's poiId and the id from getMerchantId, which may be
     * -1. onCreate calls it and so does the retry button of the error page, so the adapter branch
     * below has to cope with a second run.
     */
    private void requestData() {
        if (PatchProxy.isSupport(new Object[0], this, DigitalDishChooseActivity.changeQuickRedirect, false, "77b44e355822abcfc563de3467bb469b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, DigitalDishChooseActivity.changeQuickRedirect, false, "77b44e355822abcfc563de3467bb469b", new Class[0], Void.TYPE);
            return;
        }
        this.showProgressDialog("\u6570\u636e\u8bf7\u6c42\u4e2d");
        new MerchantRequest<>(this).request(DigitalDishApi.getInstance().getDishCategory(this.parameter.getPoiId(), this.getMerchantId())).onSuccess(new MerchantRequest.SuccessCallback<List<DigitalCategoryModel>>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            
            @Override
            public void onSuccess(@NonNull final List<DigitalCategoryModel> list) {
                if (PatchProxy.isSupport(new Object[] { list }, this, changeQuickRedirect, false, "65a4e5f50d29647ce7f6d19af7440b80", 4611686018427387904L, new Class[] { List.class }, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[] { list }, this, changeQuickRedirect, false, "65a4e5f50d29647ce7f6d19af7440b80", new Class[] { List.class }, Void.TYPE);
                    return;
                }
                DigitalDishChooseActivity.this.hideProgressDialog();
                // When there are no categories, setEmptyPage shows the base class empty page
                // (status 2) instead of the lists.
                if (CollectionUtils2.isEmpty(list)) {
                    DigitalDishChooseActivity.this.setEmptyPage();
                }
                else {
                    // Status 0 shows the normal content, which also replaces the error page after
                    // a successful retry.
                    DigitalDishChooseActivity.this.setPageStatus(0);
                    // On a retry the existing adapter and its listeners are kept, and only the
                    // data is replaced.
                    if (DigitalDishChooseActivity.this.digitalDishCategoryAdapter == null) {
                        DigitalDishChooseActivity.this.digitalDishCategoryAdapter = new DigitalDishCategoryAdapter(list);
                        // Both the click listener and the select listener below do the same thing:
                        // they load the dish list of the given category.
                        DigitalDishChooseActivity.this.digitalDishCategoryAdapter.setItemClickListener(new ItemClickListener<DigitalCategoryModel>() {
                            public static ChangeQuickRedirect changeQuickRedirect;
                            
                            @Override
                            public void onItemClick(final DigitalCategoryModel digitalCategoryModel) {
                                if (PatchProxy.isSupport(new Object[] { digitalCategoryModel }, this, changeQuickRedirect, false, "2d3f3cd695f81772c4c8b8a63ca336cb", 4611686018427387904L, new Class[] { DigitalCategoryModel.class }, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[] { digitalCategoryModel }, this, changeQuickRedirect, false, "2d3f3cd695f81772c4c8b8a63ca336cb", new Class[] { DigitalCategoryModel.class }, Void.TYPE);
                                    return;
                                }
                                DigitalDishChooseActivity.this.refreshDishListView(digitalCategoryModel);
                            }
                        });
                        DigitalDishChooseActivity.this.digitalDishCategoryAdapter.setCategorySelectListener(new DigitalDishCategoryAdapter.CategorySelectListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;
                            
                            @Override
                            public void onCategorySelected(final DigitalCategoryModel digitalCategoryModel) {
                                if (PatchProxy.isSupport(new Object[] { digitalCategoryModel }, this, changeQuickRedirect, false, "91e65c84a1afbf3c4f3036cf476a84fd", 4611686018427387904L, new Class[] { DigitalCategoryModel.class }, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[] { digitalCategoryModel }, this, changeQuickRedirect, false, "91e65c84a1afbf3c4f3036cf476a84fd", new Class[] { DigitalCategoryModel.class }, Void.TYPE);
                                    return;
                                }
                                DigitalDishChooseActivity.this.refreshDishListView(digitalCategoryModel);
                            }
                        });
                        DigitalDishChooseActivity.this.digitalDishCategoryList.setAdapter(DigitalDishChooseActivity.this.digitalDishCategoryAdapter);
                    }
                    else {
                        DigitalDishChooseActivity.this.digitalDishCategoryAdapter.setData(list);
                    }
                    // The two listeners above are the only callers of refreshDishListView, so the
                    // first dish list appears only if marking position 0 as selected notifies one
                    // of them.
                    DigitalDishChooseActivity.this.digitalDishCategoryAdapter.setSelectedPosition(0);
                }
            }
        }).onComplete(new MerchantRequest.CompleteCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;
            
            @Override
            public void onComplete() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b0e7d4267e6bcd9c43588ee298e78920", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b0e7d4267e6bcd9c43588ee298e78920", new Class[0], Void.TYPE);
                    return;
                }
                DigitalDishChooseActivity.this.hideProgressDialog();
                // Status 3 shows an error page whose button runs requestData again, which reopens
                // the progress dialog and repeats the whole category load.
                DigitalDishChooseActivity.this.setPageStatus(3, new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    
                    @Override
                    public void onClick(final View view) {
                        if (PatchProxy.isSupport(new Object[] { view }, this, changeQuickRedirect, false, "a6657890e67662bdbe6122bbf0fc9edd", 4611686018427387904L, new Class[] { View.class }, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[] { view }, this, changeQuickRedirect, false, "a6657890e67662bdbe6122bbf0fc9edd", new Class[] { View.class }, Void.TYPE);
                            return;
                        }
                        DigitalDishChooseActivity.this.requestData();
                    }
                });
            }
        }).start();
    }

    /**
     * Shows the empty state with the dish icon and hides the empty layout's button, so unlike the
     * status 3 page this one offers no retry.
     */
    private void setEmptyPage() {
        if (PatchProxy.isSupport(new Object[0], this, DigitalDishChooseActivity.changeQuickRedirect, false, "1577164901af390886506ac2f8776701", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, DigitalDishChooseActivity.changeQuickRedirect, false, "1577164901af390886506ac2f8776701", new Class[0], Void.TYPE);
            return;
        }
        this.setPageStatus(2, "\u60a8\u8fd8\u6ca1\u6709\u4e0a\u4f20\u83dc\u54c1");
        this.getEmptyLayout().setEmptyIcon(R.mipmap.bg_digital_dish_empty_icon);
        this.getEmptyLayout().setButtonVisible(false);
    }

    /**
     * Rewrites the HTML description from the current selection size. For example, with
     * maxDishNumber 5 and two ids selected, the brand string receives (5, 2), while in category -2
     * the new-dish string receives only (2). Html.fromHtml renders any markup that those string
     * resources contain.
     */
    private void updateChooseDescText() {
        if (PatchProxy.isSupport(new Object[0], this, DigitalDishChooseActivity.changeQuickRedirect, false, "1e5938da8cb6a995361be85070b56d84", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, DigitalDishChooseActivity.changeQuickRedirect, false, "1e5938da8cb6a995361be85070b56d84", new Class[0], Void.TYPE);
            return;
        }
        if (this.parameter.getCategoryId() == -2L) {
            this.digitalDishChooseDesc.setText(Html.fromHtml(this.getString(R.string.digital_dish_new_choose_desc, new Object[] { this.selectedDishIdList.size() })));
        }
        else {
            this.digitalDishChooseDesc.setText(Html.fromHtml(this.getString(R.string.digital_dish_brand_choose_desc, new Object[] { this.maxDishNumber, this.selectedDishIdList.size() })));
        }
    }

    /**
     * Keeps selectedDishIdList free of duplicates: a tick adds the id only if it is absent, and an
     * untick removes it only if it is present, so repeated callbacks for the same dish change
     * nothing. The description is refreshed in every case.
     */
    private void updateSelectedData(final DigitalDishModel digitalDishModel, final boolean selected) {
        if (PatchProxy.isSupport(new Object[] { digitalDishModel, new Byte((byte)(selected ? 1 : 0)) }, this, DigitalDishChooseActivity.changeQuickRedirect, false, "4e40b0b2d4c05cf81aded263d308cd8a", 4611686018427387904L, new Class[] { DigitalDishModel.class, Boolean.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { digitalDishModel, new Byte((byte)(selected ? 1 : 0)) }, this, DigitalDishChooseActivity.changeQuickRedirect, false, "4e40b0b2d4c05cf81aded263d308cd8a", new Class[] { DigitalDishModel.class, Boolean.TYPE }, Void.TYPE);
            return;
        }
        final long id = digitalDishModel.getId();
        if (selected && !this.selectedDishIdList.contains(id)) {
            this.selectedDishIdList.add(id);
        }
        else if (!selected && this.selectedDishIdList.contains(id)) {
            // id is a primitive long, which cannot narrow to int, so this call resolves to
            // remove(Object) with a boxed Long and removes by value rather than by index.
            this.selectedDishIdList.remove(id);
        }
        this.updateChooseDescText();
    }

    /**
     * Names the layout whose views initViews finds by id once super.onCreate has run.
     */
    @Override
    public int getContentViewLayoutId() {
        return R.layout.activity_digital_dish_choose;
    }

    @Override
    public boolean isScreenCompat() {
        return true;
    }

    /**
     * super.onCreate runs before initViews, which looks up views in the layout named by
     * getContentViewLayoutId. Loading starts whenever a request parameter was found, whether or
     * not maxDishNumber was present.
     */
    @Override
    public void onCreate(final Bundle bundle) {
        if (PatchProxy.isSupport(new Object[] { bundle }, this, DigitalDishChooseActivity.changeQuickRedirect, false, "3c8705264648d983199c82667e15dee9", 4611686018427387904L, new Class[] { Bundle.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { bundle }, this, DigitalDishChooseActivity.changeQuickRedirect, false, "3c8705264648d983199c82667e15dee9", new Class[] { Bundle.class }, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        this.initViews(bundle);
        if (this.parameter != null) {
            this.requestData();
        }
    }

    /**
     * Stores under the same two keys that initViews reads first, so a recreated activity restores
     * its request and limit from here instead of from the intent. The selection is not stored. It
     * is rebuilt by initSelectedList when the recreated page loads its first dish list, because
     * its adapter starts out null.
     */
    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        if (PatchProxy.isSupport(new Object[] { bundle }, this, DigitalDishChooseActivity.changeQuickRedirect, false, "8a6bd097e33f78a496c6c99919078d5f", 4611686018427387904L, new Class[] { Bundle.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { bundle }, this, DigitalDishChooseActivity.changeQuickRedirect, false, "8a6bd097e33f78a496c6c99919078d5f", new Class[] { Bundle.class }, Void.TYPE);
            return;
        }
        super.onSaveInstanceState(bundle);
        bundle.putParcelable("request_parameters", this.parameter);
        bundle.putInt("max_dish_number", this.maxDishNumber);
    }
}
