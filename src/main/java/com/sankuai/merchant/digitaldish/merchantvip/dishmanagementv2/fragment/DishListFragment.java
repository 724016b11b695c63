/*
 * Shows and manages one store's dishes in a single list, with a button bar for adding dishes and
 * opening a share page. requestData loads the dish groups, stores them in mDishList, flattens them
 * into list items and then fetches the share link into jumpUrl. Row and header actions either open
 * a URL or start an activity for result. onActivityResult turns those results into setDishType,
 * sortDishList or deleteDish calls, and each of these reloads the list on success. mDishList is
 * the shared state that the add button, the set-dish screens and the empty check all read.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.fragment;

import com.sankuai.merchant.digitaldish.merchantvip.api.MerchantVipApiProvider;

import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.api.MerchantVipDishApiHolder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.AddDishActivity;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.DishManagerHomeV2Activity;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.EditDishActivity;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.SetMainDishActivity;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.SetNewDishActivity;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.SortDishActivity;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishButtonInfo;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishList;
import com.sankuai.merchant.platform.fast.baseui.ui.EmptyLayout;
import com.sankuai.merchant.platform.fast.widget.MTAlertDialog;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CompletionListener;
import unnamed.DishActionListener;
import unnamed.DishListAdapter;
import unnamed.ErrorCallback3;
import unnamed.HeaderFooterAdapter;
import unnamed.ListUtils3;
import unnamed.MerchantStatistics;
import unnamed.SharedPrefsProvider;
import unnamed.SuccessCallback2;
import unnamed.ToastUtils8;
import unnamed.UriRouter;

/**
 * 菜品列表页
 */
public class DishListFragment extends BaseDishManageV2Fragment<DishList> implements DishActionListener, View.OnClickListener {
    /**
     * Extra keys read from the results of the set-main, set-new and sort screens in
     * onActivityResult.
     */
    public static final String INTENT_KEY_DISH_ID = "intent_key_dish_id";
    public static final String INTENT_KEY_DISH_ID_LIST = "intent_key_dish_id_list";
    /**
     * Each request code picks one branch of onActivityResult, so the values must stay distinct.
     */
    public static final int REQUEST_CODE_SET_MAIN = 0x1; //设置招牌菜
    public static final int REQUEST_CODE_SET_NEW = 0x2; //设置新品
    public static final int REQUEST_CODE_SORT = 0x3; //排序拖拽
    public static final int REQUEST_CODE_EDIT_DISH = 0x4; //编辑菜品
    public static final int REQUEST_CODE_ADD_DISH = 0x5; //新增菜品


    /**
     * SharedPreferences file and boolean key that let a cancelled add or edit screen still trigger
     * a refresh when a draft was saved.
     */
    public static final String KEY_PREF_FILE_NAME = "dish_draft";
    public static final String KEY_PREF_KEY = "save_draft_success";

    /**
     * Prefix for the per-store "share already opened" flag; the store id is appended, so poiId 42
     * uses "sp_share42".
     */
    public static final String SP_KEY_SHARE = "sp_share";

    public FrameLayout shareLayout;

    public TextView mAddBtn;
    public TextView mShareBtn;

    /**
     * Start time of the current visible period, used to report how long the page was shown.
     */
    public long mPageShowTime;

    /**
     * Share target, filled by requestButtonInfo after each successful list load; the share click
     * does nothing while it is empty.
     */
    public String jumpUrl;

    /**
     * Last loaded response. It is null before the first load and after refreshList, and the add,
     * set-main and set-new handlers check for that.
     */
    public DishList mDishList;
    public DishListAdapter dishListRecycleAdapter;

    /**
     * Stores the store id in the arguments Bundle under "key_poi_id", so it survives fragment
     * re-creation.
     */
    public static DishListFragment newInstance(long poiId) {
        Bundle args = new Bundle();
        args.putLong("key_poi_id", poiId);
        DishListFragment fragment = new DishListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public HeaderFooterAdapter getAdapter() {
        // Keeps a reference to the adapter and registers this fragment as its DishActionListener,
        // so row taps reach onThumbUpClick, onEditClick and the other handlers.
        dishListRecycleAdapter = new DishListAdapter(getContext());
        dishListRecycleAdapter.setListener(this);
        return dishListRecycleAdapter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MerchantStatistics.viewEvent("merchant", this, "b_gphczqz9", null, "c_yrdrargk", view);
        // The button bar is created after the base view exists, because it is inflated into
        // mBtnContainer.
        initBtn();
    }

    @Override
    public void setupRecyclerList(List dataList) {
        // Emptiness is judged from the real dishes, not from dataList, because placeholder items
        // make dataList non-empty even when every group is empty.
        if (ListUtils3.isEmpty(getTransferList())) {
            showEmptyView(emptyLayout);
        } else {
            mNewEmptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        // Clearing first replaces the previous contents, so reloading after an edit does not
        // duplicate rows.
        mAdapter.clear();
        mAdapter.appendItems(dataList);
        setSwipeRefreshLoadedState();
    }

    @Override
    public boolean enableLoadMore() {
        return false;
    }

    @Override
    public void requestData(final boolean isLoadMore) {
        // isLoadMore is not read; the whole list arrives in one request because enableLoadMore
        // returns false.
        new MerchantRequest<DishList>(this).setCall(MerchantVipDishApiHolder.getApiService().getDishList(mPoiId))
                .setSuccessListener(new SuccessCallback2<DishList>() {
                    @Override
                    public void onSuccess(@NonNull DishList data) {
                        handleSuccessData(data);
                        // The share link is only fetched after the list loads, so jumpUrl stays at
                        // its old value when the list request fails.
                        requestButtonInfo();
                    }
                })
                .setLoadingListener(new CompletionListener() {
                    @Override
                    public void onComplete() {
                        // The completion callback routes to showErrorView, which hides the list
                        // and the button bar.
                        showErrorView();
                    }
                }).execute();
    }

    /**
     * The parameter shadows the field of the same name.
     */
    private void handleSuccessData(DishList mDishList) {
        mBtnContainer.setVisibility(View.VISIBLE);
        // The field must be set before setupRecyclerList, which decides between list and empty
        // view through getTransferList.
        this.mDishList = mDishList;
        final java.util.List list = convertDisListToList(mDishList);
        setBtnData();
        setupRecyclerList(list);
    }

    private List convertDisListToList(DishList dishList) {
        final ArrayList list = new ArrayList<>();
        // A null response shows the empty view and returns null instead of a list.
        if (dishList == null) {
            showEmptyView(emptyLayout);
            return null;
        }
        // 招牌菜、新品、普通菜品依次排列
        list.addAll(convertDishListToItemList(4, dishList.getMainDishes()));
        list.addAll(convertDishListToItemList(3, dishList.getNewDishes()));
        list.addAll(convertDishListToItemList(0, dishList.getSignatureDishes()));
        return list;
    }

    private List<DishList.DishInfo> convertDishListToItemList(int dishType, List<DishList.DishInfo> dishes) {
        final ArrayList<DishList.DishInfo> itemList = new ArrayList<>();
        // A group that is null or empty still yields one item, so each group's header stays
        // visible with nothing under it.
        if (ListUtils3.isEmpty(dishes)) {
            // 空分组用一个占位项表示
            final DishList.DishInfo placeholder = new DishList.DishInfo();
            // Model type 1 marks a placeholder, 2 the first real dish of a group and 0 every later
            // dish.
            placeholder.setModelType(1);
            placeholder.setType(dishType);
            itemList.add(placeholder);
        } else {
            // 分组中第一个菜品带标题，其余为普通项
            boolean firstAdded = false;
            for (int i = 0; i < dishes.size(); i++) {
                final DishList.DishInfo dishInfo = dishes.get(i);
                if (dishInfo == null) {
                    continue;
                }
                if (!firstAdded) {
                    // The model type is written onto the response objects themselves, so mDishList
                    // sees the same values.
                    dishInfo.setModelType(2);
                    firstAdded = true;
                } else {
                    dishInfo.setModelType(0);
                }
                itemList.add(dishInfo);
            }
        }
        return itemList;
    }

    @Override
    public void showErrorView() {
        // Show type 1 is the error state; the button bar is hidden too, unlike in showEmptyView.
        recyclerView.setVisibility(View.GONE);
        mNewEmptyLayout.setShowType(1);

        mBtnContainer.setVisibility(View.GONE);
    }

    @Override
    public void refreshList(long poiId, String poiName) {
        // Dropping the old data first means handlers that read mDishList act as if nothing is
        // loaded until the reload succeeds.
        mDishList = null;
        super.refreshList(poiId, poiName);
    }

    @Override
    public void showEmptyView(EmptyLayout emptyLayout) {
        // The argument is not read; the page's own mNewEmptyLayout is used. The list is hidden,
        // but the button bar's visibility is left as it is.
        mNewEmptyLayout.setShowType(3);
        mNewEmptyLayout.setContentText("暂无菜品，请上传");
        recyclerView.setVisibility(View.GONE);
    }

    private void setBtnData() {
        // The null check covers the case where initBtn has not yet inflated the bar.
        if (mAddBtn != null) {
            mAddBtn.setText("新增招牌菜");
        }
    }

    private void initBtn() {
        // The guard makes inflation happen once, even if the view is created again while the
        // fields still hold the old buttons.
        if (mShareBtn == null || mAddBtn == null) {
            final View mContentView = LayoutInflater.from(getContext())
                    .inflate(R.layout.dishmanagement_home_btn, mBtnContainer, true);
            mAddBtn = (TextView) mContentView.findViewById(R.id.dm_home_add_btn);
            mShareBtn = (TextView) mContentView.findViewById(R.id.dm_posters_share);
            shareLayout = (FrameLayout) mContentView.findViewById(R.id.fl_share);
            mAddBtn.setOnClickListener(this);
            mShareBtn.setOnClickListener(this);
            mBtnContainer.setVisibility(View.VISIBLE);
            // The share hint stays visible until the share page has opened at least once for this
            // store.
            boolean isClick = SharedPrefsProvider.getMerchantPrefs().getBoolean(SP_KEY_SHARE + mPoiId, false);
            if (isClick) {
                shareLayout.setVisibility(View.GONE);
            } else {
                shareLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.dm_home_add_btn) {
            MerchantStatistics.clickEvent("merchant", this, "b_gy5zbrmo", null, "c_yrdrargk", view);
            // Adding is blocked until a list has loaded, because the dish limit comes from the
            // response.
            if (null == mDishList) {
                return;
            }
            // The limit is strict: with a count of 10 and a max of 10 the toast is shown instead
            // of the add screen.
            if (mDishList.getCount() < mDishList.getMaxCount()) {
                startActivityForResult(AddDishActivity.createIntent(getActivity(), mPoiId), REQUEST_CODE_ADD_DISH);
            } else {
                ToastUtils8.showToast(getContext(), getString(R.string.dishmanagement_dish_add_error));
            }

        } else if (id == R.id.dm_posters_share) {

            if (getContext() == null || TextUtils.isEmpty(jumpUrl)) {
                return;
            }

            final Map<String, Object> map = new HashMap<>();
            map.put("poiId", mPoiId);
            MerchantStatistics.clickEvent("merchant", this, "b_merchant_gqeyldty_mc", map, "c_yrdrargk", view);
            // The "already shared" flag is saved only when the router actually opened the link, so
            // a failed jump keeps the hint visible.
            if (UriRouter.open(getContext(), Uri.parse(jumpUrl))) {
                shareLayout.setVisibility(View.GONE);
                SharedPrefsProvider.getMerchantPrefs().edit().putBoolean(SP_KEY_SHARE + mPoiId, true).apply();
            } else {
                ToastUtils8.showTip(getContext(), "跳转失败，请重新尝试");
            }
        }
    }

    @Override
    public void onThumbUpClick(DishList.DishInfo dishInfo, View view) {
        // Both logging and navigation are skipped when there is no recommendation link.
        if (dishInfo != null && !TextUtils.isEmpty(dishInfo.getRecommendJumpUrl())) {
            final Map<String, Object> map = new HashMap<>();
            map.put("poiId", mPoiId);
            MerchantStatistics.clickEvent("merchant", this, "b_merchant_xa5d1h2k_mc", map, "c_yrdrargk", view);
            UriRouter.open(getContext(), Uri.parse(dishInfo.getRecommendJumpUrl()));
        }
    }

    @Override
    public void onPreviewClick(DishList.DishInfo dishInfo, View view) {
        // Unlike the thumb-up handler, the click is logged even when no preview link exists.
        MerchantStatistics.clickEvent("merchant", this, "b_njuas9zo", null, "c_yrdrargk", view);
        if (dishInfo != null && !TextUtils.isEmpty(dishInfo.getJumpUrl())) {
            UriRouter.open(getContext(), Uri.parse(dishInfo.getJumpUrl()));
        }
    }

    @Override
    public void onEditClick(DishList.DishInfo dishInfo, View anchorView) {
        MerchantStatistics.clickEvent("merchant", this, "b_rt415w0f", null, "c_yrdrargk", anchorView);
        // dishInfo must be non-null, because its id is read directly.
        startActivityForResult(EditDishActivity.createIntent(getActivity(), mPoiId, dishInfo.getId()), REQUEST_CODE_EDIT_DISH);
    }

    @Override
    public void onDeletClick(final DishList.DishInfo dishInfo, View anchorView) {
        MerchantStatistics.clickEvent("merchant", this, "b_4286580n", null, "c_yrdrargk", anchorView);
        // Deletion waits for confirmation in the dialog.
        showDeleteDialog(dishInfo);
    }

    private void showDeleteDialog(final DishList.DishInfo dishInfo) {
        final MTAlertDialog.Builder builder = new MTAlertDialog.Builder(getActivity());
        builder.setMessage(R.string.dishmanagement_dish_delete_dialog_msg);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.dishmanagement_dish_delete_dialog_confirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Only the positive button sends the delete request; cancelling or dismissing
                // leaves the list untouched.
                deleteDish(dishInfo);
            }
        });
        builder.setNegativeButton(R.string.dishmanagement_dish_delete_dialog_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        builder.showWithTransition(false);
    }

    @Override
    public void onEditMainDishClick(View anchorView) {
        MerchantStatistics.clickEvent("merchant", this, "b_dsg3xbyf", null, "c_yrdrargk", anchorView);
        final Intent intent = new Intent(getContext(), SetMainDishActivity.class);

        final Bundle bundle = new Bundle();
        // The current first dish of the group is sent as the default, so the picker can preselect
        // it and hand it back for clearing.
        if (null != mDishList && !ListUtils3.isEmpty(mDishList.getMainDishes())) {
            bundle.putParcelable("intent_key_default_dish", mDishList.getMainDishes().get(0));
        }

        // The picker receives every dish from all groups, built fresh from mDishList.
        bundle.putParcelableArrayList("intent_key_dish_list", getTransferList());
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_SET_MAIN);
        // The slide-up animation is only applied when the context is a FragmentActivity.
        if (getContext() instanceof FragmentActivity)
            ((FragmentActivity) getContext()).overridePendingTransition(R.anim.dish_from_bottom_to_top, R.anim.biz_hold);
    }

    @Override
    public void onEditNewDishClick(View anchorView) {
        MerchantStatistics.clickEvent("merchant", this, "b_lezyg45j", null, "c_yrdrargk", anchorView);
        final Intent intent = new Intent(getContext(), SetNewDishActivity.class);

        final Bundle bundle = new Bundle();
        // Same flow as the main-dish picker, using the new-dish group and REQUEST_CODE_SET_NEW.
        if (null != mDishList && !ListUtils3.isEmpty(mDishList.getNewDishes())) {
            bundle.putParcelable("intent_key_default_dish", mDishList.getNewDishes().get(0));
        }

        bundle.putParcelableArrayList("intent_key_dish_list", getTransferList());
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_SET_NEW);
        if (getContext() instanceof FragmentActivity)
            ((FragmentActivity) getContext()).overridePendingTransition(R.anim.dish_from_bottom_to_top, R.anim.biz_hold);
    }

    @Override
    public void onSortBtnClick(View anchorView) {
        MerchantStatistics.clickEvent("merchant", this, "b_f5t5htlz", null, "c_yrdrargk", anchorView);
        final ArrayList<DishList.DishInfo> transferList = getTransferList();
        // Without any dishes there is nothing to reorder, so a toast is shown instead of opening
        // the sort screen.
        if (ListUtils3.isEmpty(transferList)) {
            ToastUtils8.showToast(getContext(), getString(R.string.dishmanagement_sort_dish_empty_tips));
            return;
        }

        final Intent intent = new Intent(getContext(), SortDishActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("intent_key_dish_list", transferList);
        intent.putExtras(bundle);

        startActivityForResult(intent, REQUEST_CODE_SORT);
        if (getContext() instanceof FragmentActivity)
            ((FragmentActivity) getContext()).overridePendingTransition(R.anim.dish_from_bottom_to_top, R.anim.biz_hold);
    }

    private void requestButtonInfo() {
        new MerchantRequest<DishButtonInfo>(this).setCall(MerchantVipApiProvider.getService().getDishButtonInfo(mPoiId))
                .setSuccessListener(new SuccessCallback2<DishButtonInfo>() {
                    @Override
                    public void onSuccess(@NonNull DishButtonInfo dishButtonInfo) {
                        // Overwrites the share link on each success; a failure leaves the previous
                        // value in place.
                        jumpUrl = dishButtonInfo.getJumpUrl();
                    }
                }).execute();
    }

    private void sortDishList(List<Integer> dishIdList) {
        showProgressDialog(getString(R.string.dishmanagement_loading));

        final String json = new Gson().toJson(dishIdList);
        //id的格式是原本是[123,456]，这里改为123,456
        final String ids = (json == null ? "" : (json.replace("[", "").replace("]", "")));
        new MerchantRequest<Object>(this).setCall(MerchantVipDishApiHolder.getApiService().sortDishList(mPoiId, ids))
                .setSuccessListener(new SuccessCallback2<Object>() {
                    @Override
                    public void onSuccess(@NonNull Object o) {
                        sortDishListResult(true, null);
                    }
                })
                .setErrorListener(new ErrorCallback3<ApiResponse.Error>() {
                    @Override
                    public void onFail(@Nullable ApiResponse.Error error) {
                        sortDishListResult(false, error);
                    }

                    @Override
                    public void onError(Throwable e) {
                        sortDishListResult(false, null);
                    }
                }).execute();
    }

    /**
     * The progress dialog opened here is closed in deleteDishResult on every outcome.
     */
    private void deleteDish(DishList.DishInfo dishInfo) {
        showProgressDialog(getString(R.string.dishmanagement_loading));
        new MerchantRequest<Object>(this).setCall(MerchantVipDishApiHolder.getApiService().deleteDish(mPoiId, dishInfo.getId()))
                .setSuccessListener(new SuccessCallback2<Object>() {
                    @Override
                    public void onSuccess(@NonNull Object o) {
                        deleteDishResult(true, null);
                    }
                })
                .setErrorListener(new ErrorCallback3<ApiResponse.Error>() {
                    @Override
                    public void onFail(@Nullable ApiResponse.Error error) {
                        deleteDishResult(false, error);
                    }

                    @Override
                    public void onError(Throwable e) {
                        deleteDishResult(false, null);
                    }
                }).execute();
    }

    /**
     * The three result handlers share one pattern: close the progress dialog, reload on success,
     * otherwise toast the server message or, when there is none, a network error text.
     */
    private void sortDishListResult(boolean success, ApiResponse.Error error) {
        hideProgressDialog();
        if (success) {
            requestData(false);
        } else if (error != null) {
            ToastUtils8.showToast(getContext(), error.getMessage());
        } else {
            ToastUtils8.showToast(getContext(), getString(R.string.home_no_network_to_verify));
        }
    }

    private void deleteDishResult(boolean success, ApiResponse.Error error) {
        hideProgressDialog();
        if (success) {
            requestData(false);
            // The hosting activity is told about the deletion only when it is a
            // DishManagerHomeV2Activity.
            if (getActivity() != null && getActivity() instanceof DishManagerHomeV2Activity) {
                ((DishManagerHomeV2Activity) getActivity()).onDishDeleted(mPoiId);
            }
        } else if (error != null) {
            ToastUtils8.showToast(getContext(), error.getMessage());
        } else {
            ToastUtils8.showToast(getContext(), getString(R.string.home_no_network_to_verify));
        }
    }

    /**
     * dishType uses the group codes: 4 main, 3 new, 0 regular.
     */
    private void setDishType(int dishId, int dishType) {
        showProgressDialog("加载中");
        new MerchantRequest<Object>(this).setCall(MerchantVipDishApiHolder.getApiService().setDishType(mPoiId, dishId, dishType))
                .setSuccessListener(new SuccessCallback2<Object>() {
                    @Override
                    public void onSuccess(@NonNull Object o) {
                        setDishTypeResult(true, null);
                    }
                })
                .setErrorListener(new ErrorCallback3<ApiResponse.Error>() {
                    @Override
                    public void onFail(@Nullable ApiResponse.Error error) {
                        setDishTypeResult(false, error);
                    }

                    @Override
                    public void onError(Throwable e) {
                        setDishTypeResult(false, null);
                    }
                }).execute();
    }

    private void setDishTypeResult(boolean success, ApiResponse.Error error) {
        hideProgressDialog();
        if (success) {
            requestData(false);
        } else if (error != null) {
            ToastUtils8.showToast(getContext(), error.getMessage());
        } else {
            ToastUtils8.showToast(getContext(), getString(R.string.home_no_network_to_verify));
        }
    }

    /**
     * Returns a new list each call, with the groups in display order (main, new, signature) and no
     * placeholders. It is empty when nothing has loaded.
     */
    public ArrayList<DishList.DishInfo> getTransferList() {
        final ArrayList<DishList.DishInfo> transferList = new ArrayList<>();
        if (mDishList != null) {
            if (!ListUtils3.isEmpty(mDishList.getMainDishes()))
                transferList.addAll(mDishList.getMainDishes());
            if (!ListUtils3.isEmpty(mDishList.getNewDishes()))
                transferList.addAll(mDishList.getNewDishes());
            if (!ListUtils3.isEmpty(mDishList.getSignatureDishes()))
                transferList.addAll(mDishList.getSignatureDishes());
        }
        return transferList;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide and show events from tab switching open and close a visible period, in the same way
        // onResume and onStop do when the fragment is not hidden.
        if (!hidden) {
            mPageShowTime = System.currentTimeMillis();
            MerchantStatistics.pageView("merchant", this, "c_yrdrargk", null);
        } else {
            // Duration is the time since the last show, for example shown at 1000 ms and hidden at
            // 4500 ms reports 3500.
            long duration = System.currentTimeMillis() - mPageShowTime;
            HashMap<String, Object> map = new HashMap<>();
            map.put("duration", duration);
            MerchantStatistics.pageDisappear("merchant", this, "c_yrdrargk", map);
        }
    }

    @Override
    public void onResume() {
        // A hidden fragment that resumes starts no visible period, so it reports no page view.
        if (!isHidden()) {
            mPageShowTime = System.currentTimeMillis();
            MerchantStatistics.pageView("merchant", this, "c_yrdrargk", null);
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        // Reported only when the fragment was visible, which pairs this with the start time set in
        // onResume or onHiddenChanged.
        if (!isHidden()) {
            long duration = System.currentTimeMillis() - mPageShowTime;
            HashMap<String, Object> map = new HashMap<>();
            map.put("duration", duration);
            MerchantStatistics.pageDisappear("merchant", this, "c_yrdrargk", map);
        }
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_SET_MAIN:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // A dish id of -1 means the extra is missing and nothing is changed; 0 means
                    // clearing the previous default dish back to type 0; any other id becomes a
                    // main dish (type 4).
                    int dishId = data.getIntExtra(INTENT_KEY_DISH_ID, -1);
                    if (dishId == 0) {
                        DishList.DishInfo defaultDish = data.getParcelableExtra("intent_key_default_dish");
                        if (defaultDish != null) {
                            setDishType(defaultDish.getId(), 0);
                        }
                    } else if (dishId != -1) {
                        setDishType(dishId, 4);
                    }
                }
                break;
            case REQUEST_CODE_SET_NEW:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    int dishId = data.getIntExtra(INTENT_KEY_DISH_ID, -1);
                    // Same encoding as the main-dish result, but a chosen dish is set to type 3.
                    if (dishId == 0) {
                        DishList.DishInfo defaultDish = data.getParcelableExtra("intent_key_default_dish");
                        if (defaultDish != null) {
                            setDishType(defaultDish.getId(), 0);
                        }
                    } else if (dishId != -1) {
                        setDishType(dishId, 3);
                    }
                }
                break;
            case REQUEST_CODE_SORT:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    final ArrayList<Integer> dishIdList = data.getIntegerArrayListExtra(INTENT_KEY_DISH_ID_LIST);
                    // Empty or missing id lists are ignored, so the sort request never sends an
                    // empty id string.
                    if (!ListUtils3.isEmpty(dishIdList)) {
                        sortDishList(dishIdList);
                    }
                }
                break;
            case REQUEST_CODE_ADD_DISH:
            case REQUEST_CODE_EDIT_DISH:
                // Any result other than OK, such as leaving the screen, still refreshes when the
                // editor recorded a saved draft.
                if (resultCode == Activity.RESULT_OK) {
                    refreshList(mPoiId, mPoiName);
                } else if (getActivity() != null && !getActivity().isFinishing()) {
                    final SharedPreferences preferences = getActivity().getSharedPreferences(KEY_PREF_FILE_NAME, Context.MODE_PRIVATE);
                    boolean isSuccess = preferences.getBoolean(KEY_PREF_KEY, false);
                    if (isSuccess) {
                        refreshList(mPoiId, mPoiName);
                        //重置
                        preferences.edit().putBoolean(KEY_PREF_KEY, false).apply();
                    }
                }
                break;
        }
    }
}
