/*
 * Shows a merchant's payment records as a paged list that can be filtered by deal and by store.
 * onCreate reads an id from the environment extras and requests that id's deals and stores. The
 * success callback fills two drop-downs, each given a leading "all" entry by setupDropDown, and
 * starts the first fetchPayList. fetchPayList joins the chosen deal ids into a comma list, adds
 * the selected store id, and hands each page of results to the base list; requestData reuses the
 * last deal selection kept in mCurrentSelectDeals for later pages. Row clicks and showBillsNext
 * open other screens through startActivity calls wrapped for an aspect, and most methods first
 * offer the call to a patch redirect.
 */
package com.sankuai.merchant.business.finance;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.aspectj.AspectGuard;
import com.sankuai.merchant.food.bills.data.PayDetailItem;
import com.sankuai.merchant.food.bills.data.PayListContainer;
import com.sankuai.merchant.food.bills.data.PoiWithDeal;
import com.sankuai.merchant.business.finance.utils.FinanceUtils;
import com.sankuai.merchant.business.main.ApiFactory;
import com.sankuai.merchant.enviroment.EnvironmentHolder;
import com.sankuai.merchant.enviroment.service.EnvironmentService;
import com.sankuai.merchant.platform.base.customer.CustomServiceView;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.ui.adapter.ListAdapter2;
import com.sankuai.merchant.platform.base.component.ui.BaseListActivity;
import com.sankuai.merchant.platform.base.component.ui.EmptyLayout;
import com.sankuai.merchant.platform.base.component.ui.ViewHolder;
import com.sankuai.merchant.platform.fast.widget.LoadView;
import com.sankuai.merchant.platform.fast.widget.dropdown.DropDownItemClickListener;
import com.sankuai.merchant.platform.fast.widget.dropdown.OneLevelDropDown;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.listener.ErrorListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.CollectionUtils2;
import com.sankuai.merchant.platform.utils.MoneyUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BillsActivity extends BaseListActivity<PayDetailItem> {
    /**
     * Static join-point parts built in ajc$preClinit; this one goes to the aspect after the
     * startActivity in showBillsNext, and ajc$tjp_1 after the one in onItemClick.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    /**
     * When this is set and PatchProxy.isSupport accepts a call, each guarded method forwards its
     * arguments to accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Load view for the page; the success callback in onCreate either shows mContentView in it or
     * hides it with a no-records text.
     */
    public LoadView mCommentOverviewLoad;
    public View mContentView;
    public OneLevelDropDown mDealDropDown;
    public View mNoMoreFooter;
    public OneLevelDropDown mPoiDropDown;
    /**
     * Null until a deal is picked from the drop-down; the "all" entry has id -1.
     */
    public PoiWithDeal.Item mSelectDealItem;
    /**
     * Read by fetchPayList on every request: null, or an id below 1 such as the "all" entry's -1,
     * sends an empty store filter.
     */
    public PoiWithDeal.Item mSelectPoiItem;
    private static final int PAGE_LIMIT = 20;
    public static final String KEY_AUDIT_MONEY = "AuditMoney";
    /**
     * Last non-empty deal list passed to fetchPayList, kept so requestData can load further pages
     * with the same filter.
     */
    private List<PoiWithDeal.Item> mCurrentSelectDeals;
    /**
     * After setupDropDown has run, its dealids and poiids lists start with the id -1 "all" entry,
     * because that method inserts into the list it is given.
     */
    public PoiWithDeal mPoiWithDeal;
    private CustomServiceView mServiceView;

    public BillsActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "b371b5debb0b3471cd8bed6a8cad3c20", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "b371b5debb0b3471cd8bed6a8cad3c20");
            return;
        }
        // The footer stays null until findView inflates it.
        this.mNoMoreFooter = null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "b8d5028c11485ab2db5590791959548c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "b8d5028c11485ab2db5590791959548c");
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.bills_more_viewbills);
        // str stays null when there is no environment service or no extras.
        String str = null;
        EnvironmentService service = EnvironmentHolder.getService();
        if (service != null) {
            Bundle extras = service.getExtras();
            if (extras != null) {
                str = extras.getString("id");
            }
        }
        try {
            // With a null or non-numeric id, Integer.parseInt throws NumberFormatException, which
            // the catch at the end of onCreate absorbs, so no request is sent at all.
            new MerchantRequest<>(this).setApi(ApiFactory.create().getPoiWithDeal(Integer.parseInt(str), "app")).setSuccessListener(new SuccessListener<PoiWithDeal>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void handlePoiWithDeal(@NonNull PoiWithDeal poiWithDeal) {
                    Object[] objArr = {poiWithDeal};
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, redirect, false, "7bda26f70197b24cc34a38e374525eed", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, redirect, false, "7bda26f70197b24cc34a38e374525eed");
                    } else if (!CollectionUtils2.isEmpty(poiWithDeal.dealids) || !CollectionUtils2.isEmpty(poiWithDeal.poiids)) {
                        BillsActivity.this.mPoiWithDeal = poiWithDeal;
                        // Both filter rows start hidden. Each row is shown again
                        // only when its list is non-empty.
                        BillsActivity.this.findViewById(R.id.deals_con).setVisibility(View.GONE);
                        BillsActivity.this.findViewById(R.id.pois_con).setVisibility(View.GONE);
                        if (!CollectionUtils2.isEmpty(poiWithDeal.dealids)) {
                            OneLevelDropDown dealDropDown = BillsActivity.this.mDealDropDown;
                            List<PoiWithDeal.Item> dealList = poiWithDeal.dealids;
                            PoiWithDeal.Item dealItem = BillsActivity.this.mSelectDealItem;
                            // This call also inserts the "all" item at index 0 of
                            // poiWithDeal.dealids itself, so mPoiWithDeal.dealids carries it from
                            // here on.
                            BillsActivity.this.setupDropDown(dealDropDown, dealList, dealItem, com.sankuai.merchant.R.string.bills_food_all_deals);
                            BillsActivity.this.mDealDropDown.setOnItemClickListener(new DropDownItemClickListener<PoiWithDeal.Item>() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onItemClick(PoiWithDeal.Item selectedDeal) {
                                    Object[] objArr = {selectedDeal};
                                    ChangeQuickRedirect redirect = changeQuickRedirect;
                                    if (PatchProxy.isSupport(objArr, this, redirect, false, "103eab834f709f7fb33d271f76b2bef0", 4611686018427387904L)) {
                                        PatchProxy.accessDispatch(objArr, this, redirect, false, "103eab834f709f7fb33d271f76b2bef0");
                                        return;
                                    }
                                    // Storing the pick first matters: fetchPayList and the store
                                    // listener both read mSelectDealItem.
                                    BillsActivity.this.mSelectDealItem = selectedDeal;
                                    HashMap<String, Object> hashMap = new HashMap<>();
                                    hashMap.put("点击项目筛选", String.valueOf(BillsActivity.this.mSelectDealItem.id));
                                    AnalyticsTracker.track(null, "团购付款记录页", null, "点击项目筛选", hashMap, null);
                                    BillsActivity.this.mDealDropDown.setText(BillsActivity.this.mSelectDealItem.name);
                                    // Both drop-downs are collapsed so neither menu stays open
                                    // over the refreshed list.
                                    BillsActivity.this.mPoiDropDown.collapse();
                                    BillsActivity.this.mDealDropDown.collapse();
                                    // Picking "all" (id -1) fetches every deal, where fetchPayList
                                    // skips the -1 entry; any other pick fetches a one-element
                                    // list. true resets the list, since the filter changed.
                                    BillsActivity.this.fetchPayList(BillsActivity.this.mSelectDealItem.id == -1 ? BillsActivity.this.mPoiWithDeal.dealids : Arrays.asList(BillsActivity.this.mSelectDealItem), true);
                                }
                            });
                            BillsActivity.this.findViewById(R.id.deals_con).setVisibility(View.VISIBLE);
                        }
                        if (!CollectionUtils2.isEmpty(poiWithDeal.poiids)) {
                            OneLevelDropDown poiDropDown = BillsActivity.this.mPoiDropDown;
                            List<PoiWithDeal.Item> poiList = poiWithDeal.poiids;
                            PoiWithDeal.Item poiItem = BillsActivity.this.mSelectPoiItem;
                            BillsActivity.this.setupDropDown(poiDropDown, poiList, poiItem, com.sankuai.merchant.R.string.bills_food_all_pois);
                            BillsActivity.this.mPoiDropDown.setOnItemClickListener(new DropDownItemClickListener<PoiWithDeal.Item>() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onItemClick(PoiWithDeal.Item selectedPoi) {
                                    Object[] objArr = {selectedPoi};
                                    ChangeQuickRedirect redirect = changeQuickRedirect;
                                    if (PatchProxy.isSupport(objArr, this, redirect, false, "a208888d8778f8bed536420d2769cf29", 4611686018427387904L)) {
                                        PatchProxy.accessDispatch(objArr, this, redirect, false, "a208888d8778f8bed536420d2769cf29");
                                        return;
                                    }
                                    // Must be assigned before fetchPayList below, which reads the
                                    // store id from this field rather than from its arguments.
                                    BillsActivity.this.mSelectPoiItem = selectedPoi;
                                    HashMap<String, Object> hashMap = new HashMap<>();
                                    hashMap.put("点击门店筛选", String.valueOf(BillsActivity.this.mSelectPoiItem.id));
                                    AnalyticsTracker.track(null, "团购付款记录页", null, "点击门店筛选", hashMap, null);
                                    BillsActivity.this.mPoiDropDown.setText(BillsActivity.this.mSelectPoiItem.name);
                                    BillsActivity.this.mPoiDropDown.collapse();
                                    BillsActivity.this.mDealDropDown.collapse();
                                    // The deal list to fetch comes from
                                    // FinanceUtils.getSelectedItems with the current deal pick, so
                                    // a store change keeps the deal filter and resets the list.
                                    BillsActivity.this.fetchPayList(FinanceUtils.getSelectedItems(BillsActivity.this.mSelectDealItem, BillsActivity.this.mPoiWithDeal), true);
                                }
                            });
                            BillsActivity.this.findViewById(R.id.pois_con).setVisibility(View.VISIBLE);
                        }
                        // The first load asks for all deals without a reset; if dealids is empty,
                        // fetchPayList sends nothing.
                        BillsActivity.this.fetchPayList(BillsActivity.this.mPoiWithDeal.dealids, false);
                        // The content is shown once the drop-downs are set up, without waiting for
                        // the pay list reply.
                        BillsActivity.this.mCommentOverviewLoad.showContent(BillsActivity.this.mContentView);
                    } else {
                        BillsActivity.this.mCommentOverviewLoad.hide();
                        BillsActivity.this.mCommentOverviewLoad.setNoneText("暂无付款记录");
                    }
                }

                @Override
                public void onSuccess(@NonNull PoiWithDeal obj) {
                    handlePoiWithDeal(obj);
                }
            }).setErrorListener(new ErrorListener<ApiResponse.Error>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onError(@Nullable ApiResponse.Error error) {
                    Object[] objArr = {error};
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, redirect, false, "2208baa23d93b2824827456923bcbf04", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, redirect, false, "2208baa23d93b2824827456923bcbf04");
                    } else {
                        // A server error becomes a message through FinanceUtils and goes to the
                        // base class's handleError.
                        BillsActivity.this.handleError(FinanceUtils.getErrorMessage(BillsActivity.this.getApplicationContext(), error));
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    Object[] objArr = {throwable};
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, redirect, false, "5745f6d3ccffc5d134d32ca42b4f4d0f", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, redirect, false, "5745f6d3ccffc5d134d32ca42b4f4d0f");
                    } else {
                        // A thrown failure carries no server error, so null is passed and
                        // FinanceUtils picks the message.
                        BillsActivity.this.handleError(FinanceUtils.getErrorMessage(BillsActivity.this.getApplicationContext(), null));
                    }
                }
            }).execute();
        } catch (NumberFormatException unused) {
        }
    }

    @Override
    public void findView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "26dc536af743762adde10d78d7bb201b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "26dc536af743762adde10d78d7bb201b");
            return;
        }
        // The fields set here are read later by the request callbacks started in onCreate and
        // fetchPayList.
        super.findView();
        this.mCommentOverviewLoad = (LoadView) findViewById(R.id.comment_overview_load);
        this.mContentView = findViewById(R.id.ll_root);
        this.mDealDropDown = (OneLevelDropDown) findViewById(R.id.drop_down_select_deal);
        this.mPoiDropDown = (OneLevelDropDown) findViewById(R.id.drop_down_select_poi);
        // Inflated without a parent so it can be added as a list footer; handlePayList adds it
        // once a short page shows there is no more data.
        this.mNoMoreFooter = getLayoutInflater().inflate(R.layout.bills_food_no_more_footer, null);
        // The service view is used without a null check, so the layout must contain this id.
        this.mServiceView = (CustomServiceView) findViewById(com.sankuai.merchant.R.id.custom_service);
        this.mServiceView.setServiceUrl("https://support.example/csCenter/index/SHOP_APP/shop/finance");
    }

    @Override
    public void showEmptyView(EmptyLayout emptyLayout) {
        Object[] objArr = {emptyLayout};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "6e4d4ba364665465e0a4069d3a5dd7f7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "6e4d4ba364665465e0a4069d3a5dd7f7");
            return;
        }
        super.showEmptyView(emptyLayout);
        // The base class may pass null, so the text is only set on a real layout.
        if (emptyLayout != null) {
            emptyLayout.setContent(getString(com.sankuai.merchant.R.string.food_no_pay_list));
        }
    }

    @Override
    public ListAdapter2<PayDetailItem> getAdapter() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "10f73ad92d7c261eaf4b9639208b4dbc", 4611686018427387904L)) {
            return (ListAdapter2) PatchProxy.accessDispatch(objArr, this, redirect, false, "10f73ad92d7c261eaf4b9639208b4dbc");
        }
        // No initial data; rows arrive through setupRecyclerList in fetchPayList.
        return new ListAdapter2<PayDetailItem>(R.layout.bills_row, null) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void convert(ViewHolder viewHolder, PayDetailItem payDetailItem, int i) {
                Object[] objArr = {viewHolder, payDetailItem, Integer.valueOf(i)};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, redirect, false, "5e47efb3a9f59925f1842bbed6854be7", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, redirect, false, "5e47efb3a9f59925f1842bbed6854be7");
                    return;
                }
                // Shows "start 到 end" only when both times are present, for example "2020-01-01 到
                // 2020-01-31"; with either one missing the field is cleared.
                if (!TextUtils.isEmpty(payDetailItem.startTime) && !TextUtils.isEmpty(payDetailItem.endTime)) {
                    viewHolder.setText(R.id.bills_time, payDetailItem.startTime + " 到 " + payDetailItem.endTime);
                } else {
                    viewHolder.setText(R.id.bills_time, "");
                }
                TextView textView = (TextView) viewHolder.getView(R.id.bills_status);
                // The status text is compared with a string resource, so only an exact match gets
                // the failure color; every other status uses the primary text color.
                if (BillsActivity.this.getString(com.sankuai.merchant.R.string.food_pay_failed).equals(payDetailItem.status)) {
                    textView.setTextColor(BillsActivity.this.getResources().getColor(com.sankuai.merchant.R.color.food_pay_failed));
                } else {
                    textView.setTextColor(BillsActivity.this.getResources().getColor(com.dianping.horai.R.color.biz_text_primary));
                }
                viewHolder.setText(R.id.bills_status, payDetailItem.status);
                // The amount is formatted by MoneyUtils with its flag set to true.
                viewHolder.setText(R.id.bills_money, MoneyUtils.format(payDetailItem.money, true));
            }
        };
    }

    public void setupDropDown(OneLevelDropDown oneLevelDropDown, List<PoiWithDeal.Item> list, PoiWithDeal.Item item, int i) {
        Object[] objArr = {oneLevelDropDown, list, item, Integer.valueOf(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "b1cc92cda5769b49632cbecbd82b2cca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "b1cc92cda5769b49632cbecbd82b2cca");
            return;
        }
        // Synthetic "all" entry with id -1; both drop-down listeners and fetchPayList treat that
        // id as no filter.
        PoiWithDeal.Item allItem = new PoiWithDeal.Item();
        allItem.id = -1;
        allItem.name = getString(i);
        // Inserts into the caller's list, so calling this twice on the same list would add two
        // "all" entries.
        list.add(0, allItem);
        List<Object> arrayList = new ArrayList<>();
        // Registers the "all" entry's unique tag with the drop-down before its data is set.
        arrayList.add(allItem.getUniqueTag());
        oneLevelDropDown.setContentToTagList(arrayList);
        // Any text click listener is cleared.
        oneLevelDropDown.setOnTextClickListener(null);
        // The "all" label is shown until the user picks an item.
        oneLevelDropDown.setText(allItem.nameString());
        oneLevelDropDown.setData(list);
    }

    public void showBillsNext(View view) {
        try {
            Object[] objArr = {view};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, redirect, false, "82d40d32511e4e5163fde85430d8c31c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, redirect, false, "82d40d32511e4e5163fde85430d8c31c");
                return;
            }
            // Opens the next bills screen with no extras.
            Intent intent = new Intent(this, BillsNextActivity.class);
            // The aspect's advice runs once the call has left its control flow
            try {
                // The counter is raised only around startActivity, then checked in the outer
                // finally, so the aspect's afterStartActivity runs even when startActivity throws,
                // and only when the counter reports no enclosing call.
                AspectGuard.cflowCounter.inc();
                try {
                    startActivity(intent);
                } finally {
                    AspectGuard.cflowCounter.dec();
                }
            } finally {
                if (!AspectGuard.cflowCounter.isValid()) {
                    AspectGuard.aspectOf().afterStartActivity(Factory.makeJP(ajc$tjp_0, this, this, intent));
                }
            }
            // Tracked after the screen is started, with the clicked view.
            AnalyticsTracker.track("pay_record_time", "pay_record_time", null, "pay_record_time", null, view);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public int getPageLimit() {
        // Page size; handlePayList compares each page's size with this value, so a page of fewer
        // than 20 rows marks the end.
        return 20;
    }

    @Override
    public void requestData(boolean z) {
        Object[] objArr = {new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "4209d4986d5790423cdb899544c9f262", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "4209d4986d5790423cdb899544c9f262");
        } else {
            // The flag is ignored; the next page uses the last deal selection and no reset, so
            // rows are appended. A null mCurrentSelectDeals means fetchPayList does nothing.
            fetchPayList(this.mCurrentSelectDeals, false);
        }
    }

    @Override
    public void onItemClick(View view, PayDetailItem payDetailItem) {
        try {
            Object[] objArr = {view, payDetailItem};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, redirect, false, "24e86dd6acde78ad63a8c04829c16530", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, redirect, false, "24e86dd6acde78ad63a8c04829c16530");
                return;
            }
            // Opens the ticket screen for the tapped row; its ticketId goes in the "billid" extra.
            Intent intent = new Intent(instance, BillsTicketActivity.class);
            intent.putExtra("billid", payDetailItem.ticketId);
            try {
                // Same counter wrapping as in showBillsNext, with the second join point.
                AspectGuard.cflowCounter.inc();
                try {
                    startActivity(intent);
                } finally {
                    AspectGuard.cflowCounter.dec();
                }
            } finally {
                if (!AspectGuard.cflowCounter.isValid()) {
                    AspectGuard.aspectOf().afterStartActivity(Factory.makeJP(ajc$tjp_1, this, this, intent));
                }
            }
            AnalyticsTracker.track("pay_detaillist", "pay_detaillist", null, "pay_detaillist", null, view);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public void fetchPayList(List<PoiWithDeal.Item> list, boolean z) {
        Object[] objArr = {list, new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "ac3bc81c3cc6b1114705d4eab9941f20", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "ac3bc81c3cc6b1114705d4eab9941f20");
            return;
        }
        // A null or empty list makes the whole method do nothing: no reset, no request, and
        // mCurrentSelectDeals keeps its old value.
        boolean isEmpty = CollectionUtils2.isEmpty(list);
        if (!isEmpty) {
            if (z) {
                // The reset runs before mOffset is read for the request below.
                resetList(true);
            }
            this.mCurrentSelectDeals = list;
            StringBuilder sb = new StringBuilder();
            // Joins the ids with a trailing comma and skips the "all" entry: items with ids -1, 12
            // and 34 give "12,34,". A list holding only the "all" entry gives an empty string.
            for (PoiWithDeal.Item item : list) {
                if (item.id != -1) {
                    sb.append(item.id);
                    sb.append(",");
                }
            }
            // The offset comes from the base class's mOffset and the size from getPageLimit; the
            // store argument is the selected store's id, or empty for none or "all".
            new MerchantRequest<>(this).setApi(ApiFactory.create().getPayList(this.mOffset, getPageLimit(), sb.toString(), (this.mSelectPoiItem == null || this.mSelectPoiItem.id < 1) ? "" : String.valueOf(this.mSelectPoiItem.id))).setSuccessListener(new SuccessListener<PayListContainer>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void handlePayList(@NonNull PayListContainer payListContainer) {
                    Object[] objArr = {payListContainer};
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, redirect, false, "58527be8cffb2ebe1480ac1a8d8ebc82", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, redirect, false, "58527be8cffb2ebe1480ac1a8d8ebc82");
                        return;
                    }
                    List<PayDetailItem> ticketList = payListContainer.ticketList;
                    // The page goes to the base list first, even when it is empty or null.
                    BillsActivity.this.setupRecyclerList(ticketList);
                    // A full page means more may follow, so the footer is left off; an empty or
                    // short page, say 13 rows, falls through to add it.
                    if (!CollectionUtils2.isEmpty(ticketList) && ticketList.size() >= BillsActivity.this.getPageLimit()) {
                        return;
                    }
                    // Removing before adding keeps the footer from being added twice over repeated
                    // short pages.
                    BillsActivity.this.removeFooter(BillsActivity.this.mNoMoreFooter);
                    BillsActivity.this.addFooter(BillsActivity.this.mNoMoreFooter);
                    // The footer is enabled on the adapter after it is added.
                    BillsActivity.this.mAdapter.setFooterEnabled(true);
                }

                @Override
                public void onSuccess(@NonNull PayListContainer obj) {
                    handlePayList(obj);
                }
            }).setErrorListener(new ErrorListener<ApiResponse.Error>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onError(@Nullable ApiResponse.Error error) {
                    Object[] objArr = {error};
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, redirect, false, "9c8a4fbd9dbde23bcba5ffa89fa71b06", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, redirect, false, "9c8a4fbd9dbde23bcba5ffa89fa71b06");
                    } else {
                        // Handled the same way as request errors in onCreate.
                        BillsActivity.this.handleError(FinanceUtils.getErrorMessage(BillsActivity.this.getApplicationContext(), error));
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    Object[] objArr = {throwable};
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, redirect, false, "1cf620f2a51d5126696f784c2bd9528f", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, redirect, false, "1cf620f2a51d5126696f784c2bd9528f");
                    } else {
                        // As in onCreate, a thrown failure passes null for the error.
                        BillsActivity.this.handleError(FinanceUtils.getErrorMessage(BillsActivity.this.getApplicationContext(), null));
                    }
                }
            }).execute();
        }
    }

    @Override
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "d9a14987b14be67e37b9b7ede5a8031d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "d9a14987b14be67e37b9b7ede5a8031d");
            return;
        }
        // The page view is recorded before super.onResume runs.
        AnalyticsTracker.trackPageView("merchant", this, "c_lrhupn0g");
        super.onResume();
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Cast to the type parameter, which callers let the compiler infer as an unchecked
        // exception; the RuntimeException return type lets callers write throw rethrow(t).
        throw (T) thrown;
    }

    static {
        // Fills the join-point parts at class load, before any startActivity wrapper can pass them
        // to the aspect.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        // Both parts describe the same public startActivity(Intent) call on this class and differ
        // only in the location passed as the last argument.
        Factory factory = new Factory("BillsActivity.java", BillsActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "startActivity", "com.sankuai.merchant.business.finance.BillsActivity", "android.content.Intent", "intent", "", "void"), 219);
        ajc$tjp_1 = factory.makeSJP("method-call", factory.makeMethodSig("1", "startActivity", "com.sankuai.merchant.business.finance.BillsActivity", "android.content.Intent", "intent", "", "void"), 232);
    }
}
