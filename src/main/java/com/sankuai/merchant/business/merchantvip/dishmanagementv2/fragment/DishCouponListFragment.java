/*
 * Shows a paged list of dish coupons for one poi and lets the merchant create, extend, open or
 * take a coupon offline. requestData asks for getPageLimit() coupons from the inherited mOffset
 * and hands the result to showCoupons, and the adapter reports row actions back through the
 * DishCouponItemListener methods. Creating or extending a coupon opens an activity with request
 * code 1. A RESULT_OK return, like a successful offline request, reloads by calling setPoi with
 * the unchanged poiId and poiName. Page-view and duration analytics are paired across
 * onResume/onStop and onHiddenChanged through the shared startTime field.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagementv2.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.CreateCouponActivity;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.DelayCouponActivity;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.adapter.DishCouponAdapter;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.api.DishApiProvider;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.data.DishCoupon;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.interfaces.DishCouponItemListener;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.net.ApiRequest;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.intent.IntentLauncher;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.sankuai.merchant.coremodule.ui.adapter.ListAdapter2;
import com.sankuai.merchant.coremodule.ui.widget.MTAlertDialog;
import com.sankuai.merchant.platform.base.component.ui.EmptyLayout;

import java.util.HashMap;
import java.util.List;

/**
 * 菜品券列表
 */
public class DishCouponListFragment extends BaseDishManageV2Fragment<DishCoupon> implements View.OnClickListener, DishCouponItemListener {

    /**
     * Hook that the outer class's PatchProxy.isSupport calls receive; each nested callback
     * declares its own field with this name, which shadows this one inside it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Millisecond time when the page was last counted as shown. It is set in onResume or
     * onHiddenChanged(false) and subtracted in onStop or onHiddenChanged(true) to get the reported
     * duration.
     */
    private long startTime;
    /**
     * Inflated add-coupon button row, kept so initPoiArguments inflates and registers it only on
     * its first call.
     */
    private View couponButtonView;
    /**
     * Created lazily by getAdapter and reused on every later call.
     */
    private DishCouponAdapter adapter;

    public DishCouponListFragment() {
        // Each method here except getPageLimit opens with this check. When PatchProxy.isSupport
        // returns true, accessDispatch runs instead: void methods then return without running
        // their own body, and other methods return the dispatch result.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f9c089efc32f87a2e722092210b8b062", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f9c089efc32f87a2e722092210b8b062", new Class[0], Void.TYPE);
        }
    }

    /**
     * Stores poiId and poiName in the argument bundle under key_poi_id and key_poi_name, so
     * instances built here carry both values as arguments.
     */
    public static DishCouponListFragment newInstance(int poiId, String poiName) {
        if (PatchProxy.isSupport(new Object[]{new Integer(poiId), poiName}, null, changeQuickRedirect, true, "ec9bcdb7f9cd582759702ba33eabc387", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, DishCouponListFragment.class)) {
            return (DishCouponListFragment) PatchProxy.accessDispatch(new Object[]{new Integer(poiId), poiName}, null, changeQuickRedirect, true, "ec9bcdb7f9cd582759702ba33eabc387", new Class[]{Integer.TYPE, String.class}, DishCouponListFragment.class);
        }
        Bundle args = new Bundle();
        args.putInt("key_poi_id", poiId);
        args.putString("key_poi_name", poiName);
        DishCouponListFragment fragment = new DishCouponListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "da3879062d253775a9b669a1ccac8e10", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "da3879062d253775a9b669a1ccac8e10", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Logs the view exposure under page id c_d93zg7tr, the same page id every analytics call
        // in this class uses, and only then adds the create button.
        AnalyticsTracker.trackView("merchant", this, "b_ijo6dcjj", null, "c_d93zg7tr", view);
        initPoiArguments();
    }

    private void initPoiArguments() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6aa23501fb7475980ea05e12ffde5d8a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6aa23501fb7475980ea05e12ffde5d8a", new Class[0], Void.TYPE);
            return;
        }
        // The null check makes the button inflate and go to addButtonView at most once per
        // fragment instance, so a repeated onViewCreated does not add a second one.
        if (couponButtonView == null) {
            couponButtonView = LayoutInflater.from(getContext()).inflate(R.layout.dishmanagement_coupon_btn, null, false);
            // Only this button is given the fragment as its click listener, and onClick acts only
            // when the clicked view has this id.
            couponButtonView.findViewById(R.id.dm_coupon_add_btn).setOnClickListener(this);
            addButtonView(couponButtonView);
        }
    }

    @Override
    public ListAdapter2 getAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2c272bfdb04f271f1e96fd27ec678bc5", 4611686018427387904L, new Class[0], ListAdapter2.class)) {
            return (ListAdapter2) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2c272bfdb04f271f1e96fd27ec678bc5", new Class[0], ListAdapter2.class);
        }
        // Registering the fragment as item listener routes the DishCouponItemListener callbacks
        // from adapter rows to openDetailPage, openDelayPage and onOfflineClick here.
        if (adapter == null) {
            adapter = new DishCouponAdapter(getContext());
            adapter.setItemListener(this);
        }
        return adapter;
    }

    @Override
    public void requestData(final boolean refresh) {
        if (PatchProxy.isSupport(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "59089e726fae0906b70f02115a1e1d61", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "59089e726fae0906b70f02115a1e1d61", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Requests getPageLimit() coupons for poiId, starting at mOffset. For example, with
        // mOffset 0 the request asks for the first 20. The final refresh flag is captured so the
        // success callback can pass it on to showCoupons.
        new ApiRequest.Builder<>(this)
                .setRequest(DishApiProvider.getInstance().getDishCouponList(poiId, mOffset, getPageLimit()))
                .setSuccessCallback(new ApiRequest.SuccessCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void getSuccessData(Object data) {
                        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "3349809c5953e89de793a1e621819c01", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "3349809c5953e89de793a1e621819c01", new Class[]{Object.class}, Void.TYPE);
                            return;
                        }
                        // The response is cast unchecked to a raw List, which showCoupons takes as
                        // List<DishCoupon>.
                        showCoupons(refresh, (List) data);
                    }
                })
                .setErrorCallback(new ApiRequest.ErrorCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void getErrorData(ApiResponse.Error error) {
                        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "a813dfca480e08413e1ff5440bb42842", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "a813dfca480e08413e1ff5440bb42842", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                            return;
                        }
                        // A failed page load shows no toast. It calls showLoading, which puts
                        // newEmptyLayout in show type 1 and hides the button container.
                        showLoading();
                    }
                }).execute();
    }

    /**
     * Besides setting show type 1, this hides btnContainer, so the add button stays hidden until a
     * successful load runs showCoupons.
     */
    @Override
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b304be3eb64dde6e15521ebe8f561ee7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b304be3eb64dde6e15521ebe8f561ee7", new Class[0], Void.TYPE);
            return;
        }
        newEmptyLayout.setShowType(1);
        btnContainer.setVisibility(View.GONE);
    }

    private void showCoupons(boolean refresh, List<DishCoupon> data) {
        if (PatchProxy.isSupport(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, "939210290c1815d4589f8de528891280", 4611686018427387904L, new Class[]{Boolean.TYPE, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, "939210290c1815d4589f8de528891280", new Class[]{Boolean.TYPE, List.class}, Void.TYPE);
            return;
        }
        // A successful load makes the button container visible again, undoing what showLoading
        // hid.
        btnContainer.setVisibility(View.VISIBLE);
        // With refresh true, resetList(false) runs before the page reaches setupRecyclerList. With
        // refresh false the page goes straight to setupRecyclerList.
        if (refresh) {
            resetList(false);
        }
        setupRecyclerList(data);
    }

    @Override
    public void showEmptyView(EmptyLayout emptyLayout) {
        if (PatchProxy.isSupport(new Object[]{emptyLayout}, this, changeQuickRedirect, false, "f3d60b52c98ed7d11641ad5b7b3a7bb3", 4611686018427387904L, new Class[]{EmptyLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{emptyLayout}, this, changeQuickRedirect, false, "f3d60b52c98ed7d11641ad5b7b3a7bb3", new Class[]{EmptyLayout.class}, Void.TYPE);
            return;
        }
        // The emptyLayout argument is not used here; the inherited newEmptyLayout gets show type 3
        // and the coupon empty-list tip text.
        newEmptyLayout.setShowType(3);
        newEmptyLayout.setContent(R.string.dishmanagement_coupon_list_empty_tips);
    }

    @Override
    public int getPageLimit() {
        // Fixed page size, passed together with mOffset to getDishCouponList in requestData.
        return 20;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "b434832b1b2c6d0560b1fdd43e31259f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "b434832b1b2c6d0560b1fdd43e31259f", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Any other clicked view falls through with no effect. The create page is started for a
        // result with request code 1, so onActivityResult can reload when it returns RESULT_OK.
        if (v.getId() == R.id.dm_coupon_add_btn) {
            AnalyticsTracker.trackClick("merchant", this, "b_ydtf1dd4", null, "c_d93zg7tr", v);
            Intent intent = new Intent(getContext(), CreateCouponActivity.class);
            intent.putExtra("intent_key_poi_id", poiId);
            intent.putExtra("intent_key_poi_name", poiName);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "c59e74539b880fcd44799b80de71b311", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "c59e74539b880fcd44799b80de71b311", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is shared by the create page from onClick and the delay page from
        // openDelayPage. A RESULT_OK from either reloads through setPoi with the unchanged poiId
        // and poiName, and any other result leaves the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            setPoi(poiId, poiName);
        }
    }

    @Override
    public void openDetailPage(DishCoupon coupon, View src) {
        if (PatchProxy.isSupport(new Object[]{coupon, src}, this, changeQuickRedirect, false, "33b5c478b44a239c5d8a413b356008e9", 4611686018427387904L, new Class[]{DishCoupon.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{coupon, src}, this, changeQuickRedirect, false, "33b5c478b44a239c5d8a413b356008e9", new Class[]{DishCoupon.class, View.class}, Void.TYPE);
            return;
        }
        AnalyticsTracker.trackClick("merchant", this, "b_ghbuibqy", null, "c_d93zg7tr", src);
        // The click is tracked even when nothing opens: a null coupon or an empty detail URL skips
        // openUri.
        if (coupon != null && !TextUtils.isEmpty(coupon.getDetailUrl())) {
            IntentLauncher.openUri(getContext(), Uri.parse(coupon.getDetailUrl()));
        }
    }

    @Override
    public void openDelayPage(DishCoupon coupon, View src) {
        if (PatchProxy.isSupport(new Object[]{coupon, src}, this, changeQuickRedirect, false, "0e5cafa720c50fa315431114f9e0b178", 4611686018427387904L, new Class[]{DishCoupon.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{coupon, src}, this, changeQuickRedirect, false, "0e5cafa720c50fa315431114f9e0b178", new Class[]{DishCoupon.class, View.class}, Void.TYPE);
            return;
        }
        AnalyticsTracker.trackClick("merchant", this, "b_wbjyihcd", null, "c_d93zg7tr", src);
        // Passes the tapped coupon as the intent_key_dish extra next to poiId and poiName. Because
        // request code 1 is reused, a RESULT_OK from the delay page reloads the list exactly as a
        // new coupon does.
        Intent intent = new Intent(getContext(), DelayCouponActivity.class);
        intent.putExtra("intent_key_poi_id", poiId);
        intent.putExtra("intent_key_poi_name", poiName);
        intent.putExtra("intent_key_dish", coupon);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onOfflineClick(DishCoupon coupon, View src) {
        if (PatchProxy.isSupport(new Object[]{coupon, src}, this, changeQuickRedirect, false, "33af87cea61859fc8b68fc14f4b7ad9b", 4611686018427387904L, new Class[]{DishCoupon.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{coupon, src}, this, changeQuickRedirect, false, "33af87cea61859fc8b68fc14f4b7ad9b", new Class[]{DishCoupon.class, View.class}, Void.TYPE);
            return;
        }
        // Tapping offline only asks for confirmation; no request is sent until the dialog's
        // positive button is pressed.
        AnalyticsTracker.trackClick("merchant", this, "b_89ewzdgy", null, "c_d93zg7tr", src);
        showOfflineDialog(coupon);
    }

    private void showOfflineDialog(final DishCoupon coupon) {
        if (PatchProxy.isSupport(new Object[]{coupon}, this, changeQuickRedirect, false, "e19c8e1ab8d11b5a48ba8b2262952e99", 4611686018427387904L, new Class[]{DishCoupon.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{coupon}, this, changeQuickRedirect, false, "e19c8e1ab8d11b5a48ba8b2262952e99", new Class[]{DishCoupon.class}, Void.TYPE);
            return;
        }
        // The confirm button calls offlineCoupon with the captured coupon. The cancel button only
        // dismisses the dialog, so nothing is sent.
        MTAlertDialog.Builder builder = new MTAlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.dishmanagement_coupon_offline_dialog_msg));
        builder.setPositiveButton(getString(R.string.dishmanagement_coupon_offline_dialog_confirm), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "7255abe0a13ca6f2505310e240f01036", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "7255abe0a13ca6f2505310e240f01036", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                offlineCoupon(coupon);
            }
        });
        builder.setNegativeButton(getString(R.string.dishmanagement_coupon_offline_dialog_cancel), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "dd38299c1b25b9fef0e93ff8e2973210", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "dd38299c1b25b9fef0e93ff8e2973210", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                dialog.dismiss();
            }
        });
        builder.show2();
    }

    private void offlineCoupon(final DishCoupon coupon) {
        if (PatchProxy.isSupport(new Object[]{coupon}, this, changeQuickRedirect, false, "cb6b57e7ecc4b65efc660aef3bd7e8f0", 4611686018427387904L, new Class[]{DishCoupon.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{coupon}, this, changeQuickRedirect, false, "cb6b57e7ecc4b65efc660aef3bd7e8f0", new Class[]{DishCoupon.class}, Void.TYPE);
            return;
        }
        // The progress dialog shown here is hidden on both outcomes: reloadList hides it on
        // success and showError hides it on failure.
        showProgressDialog(getString(R.string.dishmanagement_loading));
        // Identifies the coupon to take offline by poiId together with the coupon's dishId and
        // promoId.
        new ApiRequest.Builder<>(this)
                .setRequest(DishApiProvider.getInstance().offlineCoupon(poiId, coupon.getDishId(), coupon.getPromoId()))
                .setSuccessCallback(new ApiRequest.SuccessCallback<Object>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void getSuccessData(Object data) {
                        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "11a4c63d3e1f8c421dc8ccffa0ed4241", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "11a4c63d3e1f8c421dc8ccffa0ed4241", new Class[]{Object.class}, Void.TYPE);
                            return;
                        }
                        reloadList();
                    }
                })
                .setErrorCallback(new ApiRequest.ErrorCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void getErrorData(ApiResponse.Error error) {
                        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "8c6edf081f304ca642185847992bb633", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "8c6edf081f304ca642185847992bb633", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                            return;
                        }
                        // On failure the current rows stay as they are; only the progress dialog
                        // is closed and a toast is shown.
                        showError(error);
                    }
                }).execute();
    }

    private void showError(ApiResponse.Error error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "ade01a221ca63f2cee9359df7b993e07", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "ade01a221ca63f2cee9359df7b993e07", new Class[]{ApiResponse.Error.class}, Void.TYPE);
            return;
        }
        hideProgressDialog();
        // A non-null error has its message toasted. A null error falls back to a fixed no-network
        // string taken from another module's R class.
        if (error != null) {
            ToastUtils2.showToast(getContext(), error.getMessage());
        } else {
            int codeNoInternet = com.dianping.horai.R.string.home_no_network_to_verify;
            ToastUtils2.showToast(getContext(), getString(codeNoInternet));
        }
    }

    private void reloadList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3f7110e813b219414755a9a537dcb434", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3f7110e813b219414755a9a537dcb434", new Class[0], Void.TYPE);
            return;
        }
        // Closes the progress dialog opened by offlineCoupon, then re-applies the current poi
        // through setPoi, the same step onActivityResult uses after the create or delay page
        // returns RESULT_OK.
        hideProgressDialog();
        setPoi(poiId, poiName);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "bc1b24c968cef7c4ccac70f755aa61af", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "bc1b24c968cef7c4ccac70f755aa61af", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.onHiddenChanged(hidden);
        // Becoming visible restarts the timer and logs a page view, and becoming hidden logs the
        // elapsed time as duration. For example, shown at 10,000 ms and hidden at 13,500 ms
        // reports a duration of 3,500.
        if (!hidden) {
            startTime = System.currentTimeMillis();
            AnalyticsTracker.trackPageView("merchant", this, "c_d93zg7tr", null);
        } else {
            final long timeElapsed = System.currentTimeMillis() - startTime;
            HashMap<String, Object> event = new HashMap<>();
            event.put("duration", timeElapsed);
            AnalyticsTracker.trackPageDisappear("merchant", this, "c_d93zg7tr", event);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "218316d09ee2144b0ce344232df9b832", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "218316d09ee2144b0ce344232df9b832", new Class[0], Void.TYPE);
            return;
        }
        // A hidden fragment is not counted here; its page view and start time come from
        // onHiddenChanged(false) instead. The event is logged before super.onResume runs.
        if (!isHidden()) {
            startTime = System.currentTimeMillis();
            AnalyticsTracker.trackPageView("merchant", this, "c_d93zg7tr", null);
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "08acac08ee2d30c6e3d5d31c73251998", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "08acac08ee2d30c6e3d5d31c73251998", new Class[0], Void.TYPE);
            return;
        }
        // Mirrors onResume: only a visible fragment reports its duration here, because a hidden
        // one already reported it in onHiddenChanged(true). The event goes out before super.onStop
        // runs.
        if (!isHidden()) {
            final long timeElapsed = System.currentTimeMillis() - startTime;
            HashMap<String, Object> event = new HashMap<>();
            event.put("duration", timeElapsed);
            AnalyticsTracker.trackPageDisappear("merchant", this, "c_d93zg7tr", event);
        }
        super.onStop();
    }
}
