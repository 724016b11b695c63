/*
 * Shows a paged list of payment records for one ticked id; each row shows the pay time, the pay
 * type and the formatted amount. onCreate reads the id from the KEY_TICKED_ID extra, sets up the
 * help view and loads the first page through requestPaidAmount. requestData, overridden from the
 * list base class, goes through that same request. Each request asks getAmountPaid for LIMIT items
 * starting at the base class's mOffset and passes the returned list to setupRecyclerList.
 * setContentView turns off pull-to-refresh by setting a trigger distance that can never be
 * reached.
 */
package com.sankuai.merchant.business.finance;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.food.network.model.PaidAmount;
import com.sankuai.merchant.business.main.ApiFactory;
import com.sankuai.merchant.platform.base.customer.CustomServiceView;
import com.sankuai.merchant.coremodule.ui.adapter.BaseListAdapter;
import com.sankuai.merchant.baseui.BaseListActivity;
import com.sankuai.merchant.platform.fast.baseui.ui.ViewHolder;
import com.sankuai.merchant.platform.net.listener.CompleteListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.MoneyUtils;

import java.util.List;

/**
 * 付款记录列表页
 *
 */
public class AmountPaidActivity extends BaseListActivity<PaidAmount.ListItem> {

    /**
     * Intent extra holding the id that each getAmountPaid call sends; onCreate reads it as an int.
     */
    public static final String KEY_TICKED_ID = "tickedId";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts at -1 from the constructor. When onCreate finds an intent, it becomes the extra's
     * value, or 0 if the extra is absent. So -1 only remains when getIntent returns null.
     */
    public int mTickedId;

    private CustomServiceView mServiceView;

    /**
     * Page size. It is sent as the limit of every getAmountPaid call and also returned by
     * getPageLimit, so both use the same 20.
     */
    private static final int LIMIT = 20;


    public AmountPaidActivity() {

        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "18879a5b1d5bc3551e444d1a3be16aa5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "18879a5b1d5bc3551e444d1a3be16aa5");
            return;
        }
        mTickedId = -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d46ed931f61f3aef30677edee0aa2727", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d46ed931f61f3aef30677edee0aa2727");
            return;
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bills_amount_paid);

        // The lookup uses the merchant library's R, not the app R that supplied the layout. The
        // cast assumes the layout holds a CustomServiceView under that id.
        mServiceView = (CustomServiceView) findViewById(com.sankuai.merchant.R.id.custom_service);
        mServiceView.setServiceUrl("https://service.example/help/finance");

        Intent intent = getIntent();
        if (intent != null) {
            mTickedId = intent.getIntExtra(KEY_TICKED_ID, 0);
        }

        // The first page loads directly from onCreate, using whatever mOffset the base class holds
        // at that moment.
        requestPaidAmount();
    }

    @Override
    public void setContentView(int layoutResId) {

        if (PatchProxy.isSupport(new Object[]{layoutResId}, this, changeQuickRedirect, false, "2b6478a3e55d2bb540b3097f5b86d6a5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{layoutResId}, this, changeQuickRedirect, false, "2b6478a3e55d2bb540b3097f5b86d6a5");
            return;
        }
        // This must run before the trigger-distance line below, which uses swipeRefreshLayout.
        // With the distance at Integer.MAX_VALUE, no pull can ever reach it, so a swipe never
        // starts a refresh. The base frame set during super.onCreate has no list views yet.
        super.setContentView(layoutResId);
        // 去掉不期望的下拉刷新效果
        if (mRefreshView != null) mRefreshView.setDistanceToTriggerSync(Integer.MAX_VALUE);
    }

    @Override
    public BaseListAdapter<PaidAmount.ListItem> getAdapter() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "985fa5dd088c9a76fcc14d111f1164d5", 4611686018427387904L)) {
            return (BaseListAdapter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "985fa5dd088c9a76fcc14d111f1164d5");
        }
        // Each row inflates bills_amount_paid_row, and bindItem fills its three text views from a
        // single ListItem.
        return new BaseListAdapter<PaidAmount.ListItem>(R.layout.bills_amount_paid_row, null) {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void bindItem(ViewHolder holder, PaidAmount.ListItem item, int position) {

                if (PatchProxy.isSupport(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, "c6144dc3837b8e4ece9fd347dd066f72", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, "c6144dc3837b8e4ece9fd347dd066f72");
                    return;
                }
                holder.setText(R.id.payment_date, item.payTime);
                holder.setText(R.id.payment_object, item.payType);
                holder.setText(R.id.payment_money, MoneyUtils.formatMoney(item.money, true));
            }
        };
    }

    /**
     * Tapping a row does nothing; the empty body exists only because the base class requires the
     * override.
     */
    @Override
    public void onItemClick(View view, PaidAmount.ListItem item) {

    }

    @Override
    public void requestData(boolean isRefresh) {

        // isRefresh is boxed as a Byte of 1 or 0 only for the patch argument array. The unpatched
        // body ignores it, so a refresh and a next-page load send the same call and differ only in
        // the current mOffset.
        if (PatchProxy.isSupport(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1ef75f09976d1d40ec3d61779acfa4ad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1ef75f09976d1d40ec3d61779acfa4ad");
            return;
        }
        requestPaidAmount();
    }

    private void requestPaidAmount() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "39179103f98715f91236a0d9d41d7d7b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "39179103f98715f91236a0d9d41d7d7b");

            return;
        }
        // mTickedId and mOffset are read when the call is built, so they take their values at send
        // time. For example, with mOffset 40 and LIMIT 20, the request asks for 20 records
        // starting at offset 40.
        new MerchantRequest<PaidAmount>(this)
                .setCall(ApiFactory.getApiService().getAmountPaid(mTickedId, mOffset, LIMIT))
                .setSuccessListener(new SuccessListener<PaidAmount>() {

                    public static ChangeQuickRedirect listenerChangeQuickRedirect;

                    @Override
                    public void onSuccess(@NonNull PaidAmount paidAmount) {

                        // onSuccess does no patch check of its own; it forwards to
                        // handlePaidAmount, which runs the check.
                        handlePaidAmount(paidAmount);
                    }


                    public void handlePaidAmount(@NonNull PaidAmount paidAmount) {

                        if (PatchProxy.isSupport(new Object[]{paidAmount}, this, listenerChangeQuickRedirect, false, "b982e19b8d5758a029dbbc30cea3bf1d", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{paidAmount}, this, listenerChangeQuickRedirect, false, "b982e19b8d5758a029dbbc30cea3bf1d");
                            return;
                        }
                        List<PaidAmount.ListItem> list = paidAmount.list;
                        // The page's list goes to the base class exactly as received, and
                        // setupRecyclerList decides how the rows are shown.
                        setupRecyclerList(list);
                    }
                })
                .setCompleteListener(new CompleteListener() {

                    public static ChangeQuickRedirect listenerChangeQuickRedirect;

                    // Registered through setCompleteListener. It passes the merchant library's
                    // biz_data_error string to handleError.
                    @Override
                    public void onComplete() {

                        if (PatchProxy.isSupport(new Object[0], this, listenerChangeQuickRedirect, false, "ae84690bd41152cddb5b07ab161d99fc", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, listenerChangeQuickRedirect, false, "ae84690bd41152cddb5b07ab161d99fc");
                            return;
                        }
                        handleError(getString(com.sankuai.merchant.R.string.biz_data_error));
                    }
                }).send();
    }

    @Override
    public int getPageLimit() {

        // Reports the same LIMIT that each request sends as its page size.
        return LIMIT;
    }
}
