/*
 * Shows a paged list of dish coupons for one store, where the merchant can open a coupon's detail
 * link, extend a coupon, take it offline after confirming, or create a new one. requestData
 * fetches one page using mOffset and LIMIT_COUNT. A successful response shows the button container
 * again and hands the page to setupRecyclerList, first resetting the list when refreshing. The
 * create and delay screens are started for a result with one shared request code. An OK result,
 * like a successful offline request, reloads the list through refreshList. Page-view and
 * page-disappear statistics measure how long the page is visible, across both hide/show and
 * resume/stop.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.fragment;

import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.api.MerchantVipDishApiHolder;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.CreateCouponActivity;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.DelayCouponActivity;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishCoupon;
import com.sankuai.merchant.platform.fast.baseui.ui.EmptyLayout;
import com.sankuai.merchant.platform.fast.widget.MTAlertDialog;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.HashMap;
import java.util.List;

import unnamed.CompletionListener;
import unnamed.HeaderFooterAdapter;
import unnamed.UriRouter;
import unnamed.DishCouponAdapter;
import unnamed.DishCouponClickListener;
import unnamed.ToastUtils;
import unnamed.ErrorCallback3;
import com.sankuai.merchant.platform.net.request.MerchantRequest.SuccessCallback;
import unnamed.MerchantStatistics;

public class DishCouponListFragment
        extends BaseDishManageV2Fragment<DishCoupon>
        implements DishCouponClickListener, View.OnClickListener {
    /**
     * One request code serves both the create screen and the delay screen, so onActivityResult
     * refreshes after either returns RESULT_OK.
     */
    public static final int REQUEST_CODE_EDIT = 1;
    /**
     * Page size returned by getPageLimit and sent as the limit of every coupon list request.
     */
    public static final int LIMIT_COUNT = 20;
    /**
     * A non-null value means initBtn has already inflated the button layout.
     */
    public View mBtnView;
    public DishCouponAdapter mRecycleAdapter;

    /**
     * Time in milliseconds when the page last became visible. For example, shown at 10000 and
     * hidden at 13500, the logged duration is 3500.
     */
    public long mPageShowTime;

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MerchantStatistics.logModuleView("merchant", this, "b_ijo6dcjj", null, "c_d93zg7tr", view);
        initBtn();
    }

    private void initBtn() {
        // Without this guard, a repeated onViewCreated would inflate and attach a second add
        // button into mBtnContainer.
        if (mBtnView != null) {
            return;
        }
        // With attachToRoot true, the layout is added to mBtnContainer and inflate returns that
        // container. The lookup below therefore searches the whole container.
        mBtnView = LayoutInflater.from(getContext()).inflate(R.layout.dishmanagement_coupon_btn, mBtnContainer, true);
        mBtnView.findViewById(R.id.dm_coupon_add_btn).setOnClickListener(this);
    }

    /**
     * The store id and name go into the arguments bundle, which Android keeps when it recreates
     * the fragment.
     */
    public static DishCouponListFragment newInstance(long poiId, String poiName) {
        Bundle bundle = new Bundle();
        bundle.putLong("key_poi_id", poiId);
        bundle.putString("key_poi_name", poiName);
        DishCouponListFragment iceCreamListFragment = new DishCouponListFragment();
        iceCreamListFragment.setArguments(bundle);
        return iceCreamListFragment;
    }


    @Override
    public HeaderFooterAdapter getAdapter() {
        // The adapter is created once and reused. Registering this fragment as its listener routes
        // detail, delay and offline clicks back into the callbacks below.
        if (mRecycleAdapter == null) {
            mRecycleAdapter = new DishCouponAdapter(getContext());
            mRecycleAdapter.setListener(this);
        }
        return mRecycleAdapter;
    }

    @Override
    public void onDataClick(final DishCoupon item, final View v) {
        MerchantStatistics.logClick("merchant", this, "b_ghbuibqy", null, "c_d93zg7tr", v);
        // The click is logged before this check, so taps on coupons without a detail URL are still
        // counted.
        if (item == null || TextUtils.isEmpty(item.getDetailUrl())) {
            return;
        }
        UriRouter.open(getContext(),Uri.parse(item.getDetailUrl()));
    }

    @Override
    public void onDelayClick(final DishCoupon item, final View v) {
        MerchantStatistics.logClick("merchant", this, "b_wbjyihcd", null, "c_d93zg7tr", v);
        Intent intent = new Intent(getContext(), DelayCouponActivity.class);
        intent.putExtra("intent_key_poi_id", mPoiId);
        intent.putExtra("intent_key_poi_name", mPoiName);
        // The whole coupon goes to the delay screen, so DishCoupon must be storable as an Intent
        // extra.
        intent.putExtra("intent_key_dish", item);
        startActivityForResult(intent, REQUEST_CODE_EDIT);
    }

    @Override
    public void onOfflineClick(final DishCoupon item, final View v) {
        MerchantStatistics.logClick("merchant", this, "b_89ewzdgy", null, "c_d93zg7tr", v);
        showOfflineDialog(item);
    }

    private void showOfflineDialog(final DishCoupon item) {
        MTAlertDialog.Builder builder = new MTAlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.dishmanagement_coupon_offline_dialog_msg));
        // Only the confirm button sends the offline request; cancel just dismisses the dialog.
        builder.setPositiveButton(getString(R.string.dishmanagement_coupon_offline_dialog_confirm),
                (dialog, which) -> offlineCoupon(item));
        builder.setNegativeButton(getString(R.string.dishmanagement_coupon_offline_dialog_cancel),
                (dialog, which) -> dialog.dismiss());
        builder.showPlain();
    }

    private void offlineCoupon(final DishCoupon coupon) {
        // The progress dialog opened here is closed in both offlineCouponSucc and
        // offlineCouponFail.
        showProgressDialog(getString(R.string.dishmanagement_loading));
        new MerchantRequest<>(this)
                .setCall(MerchantVipDishApiHolder.getApiService().offlineCoupon(mPoiId, coupon.getDishId(), coupon.getPromoId()))
                .setSuccessListener(new SuccessCallback<Object>() {
                    @Override
                    public void onSuccess(@NonNull final Object o) {
                        offlineCouponSucc();
                    }
                })
                .setErrorListener(new ErrorCallback3<ApiResponse.Error>() {
                    @Override
                    public void onFail(@Nullable final ApiResponse.Error error) {
                        offlineCouponFail(error);
                    }

                    @Override
                    public void onError(final Throwable e) {
                        // A thrown exception carries no server error, so passing null selects the
                        // generic network toast.
                        offlineCouponFail(null);
                    }
                }).execute();
    }

    private void offlineCouponFail(final ApiResponse.Error error) {
        hideProgressDialog();
        // When the server returns an error, its own message is shown in place of the generic text.
        if (error != null) {
            ToastUtils.show(getContext(), error.getMessage());
        } else {
            ToastUtils.show(getContext(), getString(R.string.home_no_network_to_verify));
        }
    }

    private void offlineCouponSucc() {
        hideProgressDialog();
        // Reloads the list so that the coupon just taken offline shows its new state.
        refreshList(mPoiId, mPoiName);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or non-edit results leave the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_EDIT) {
            refreshList(mPoiId, mPoiName);
        }
    }

    @Override
    public void onClick(final View v) {
        // Only the add button is handled here; any other view routed to this listener is ignored.
        if (v.getId() == R.id.dm_coupon_add_btn) {
            MerchantStatistics.logClick("merchant", this, "b_ydtf1dd4", null, "c_d93zg7tr", v);
            Intent intent = new Intent(getContext(), CreateCouponActivity.class);
            intent.putExtra("intent_key_poi_id", mPoiId);
            intent.putExtra("intent_key_poi_name", mPoiName);
            startActivityForResult(intent, REQUEST_CODE_EDIT);
        }
    }

    @Override
    public void requestData(final boolean refresh) {
        // Paging uses the base class's mOffset with getPageLimit. The refresh flag is carried
        // through to requestSucc.
        new MerchantRequest<>(this)
                .setCall(MerchantVipDishApiHolder.getApiService().getDishCouponList(mPoiId, mOffset, getPageLimit()))
                .setSuccessListener(new SuccessCallback<List<DishCoupon>>() {
                    @Override
                    public void onSuccess(@NonNull final List<DishCoupon> dmDishes) {
                        requestSucc(refresh, dmDishes);
                    }
                }).setLoadingListener(new CompletionListener() {
            @Override
            public void onComplete() {
                showErrorView();
            }
        }).execute();
    }

    // The passed layout is not used; the fragment's own empty layout is updated.
    @Override
    public void showEmptyView(final EmptyLayout layout) {
        mNewEmptyLayout.setShowType(3);
        // The empty state shows coupon-specific tip text.
        mNewEmptyLayout.setContentText(R.string.dishmanagement_coupon_list_empty_tips);
    }

    @Override
    public void showErrorView() {
        mNewEmptyLayout.setShowType(1);
        // The hidden button container is shown again only in requestSucc, on the next successful
        // load.
        mBtnContainer.setVisibility(View.GONE);
    }

    private void requestSucc(final boolean refresh, final List<DishCoupon> dmDishes) {
        // Undoes the hiding done by showErrorView.
        mBtnContainer.setVisibility(View.VISIBLE);
        // On refresh, existing items are reset before the new page is set up. Otherwise they are
        // left in place and the page goes to setupRecyclerList.
        if (refresh) {
            resetList(false);
        }
        setupRecyclerList(dmDishes);
    }

    @Override
    public int getPageLimit() {
        return LIMIT_COUNT;
    }

    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mPageShowTime = System.currentTimeMillis();
            MerchantStatistics.logPageView("merchant", this, "c_d93zg7tr", null);
        } else {
            long duration = System.currentTimeMillis() - mPageShowTime;
            HashMap<String, Object> valMap = new HashMap<>();
            valMap.put("duration", duration);
            MerchantStatistics.logPageDisappear("merchant", this, "c_d93zg7tr", valMap);
        }
    }

    @Override
    public void onResume() {
        // A hidden fragment starts timing only when it is shown again, in onHiddenChanged.
        if (!isHidden()) {
            mPageShowTime = System.currentTimeMillis();
            MerchantStatistics.logPageView("merchant", this, "c_d93zg7tr", null);
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        // If the page was already hidden, its disappear event was logged in onHiddenChanged, so it
        // is not logged a second time here.
        if (!isHidden()) {
            long duration = System.currentTimeMillis() - mPageShowTime;
            HashMap<String, Object> valMap = new HashMap<>();
            valMap.put("duration", duration);
            MerchantStatistics.logPageDisappear("merchant", this, "c_d93zg7tr", valMap);
        }
        super.onStop();
    }
}
