/*
 * Shows a deal's unavailable dates and lets the user add more. onCreate binds the list header
 * views and reads the deal id, type and product id from the intent, plus an optional serialized
 * deal. onResume then calls loadDealInfo every time the screen comes back. A deal passed in the
 * intent is rendered once without a request; after that, each load runs OperationDealLoader with
 * the "unavailable" operation. setUpView fills the header, rebuilds the adapter and stores the
 * can-set flag, date bounds and error text that addUnavaliableDate checks before opening
 * UnavailableDateAddActivity.
 */
package com.sankuai.merchant.business.deal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.deal.data.DealInfo;
import com.sankuai.merchant.business.deal.loader.OperationDealLoader;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.StringUtils;
import com.sankuai.merchant.coremodule.ui.widget.LoadView;
import com.sankuai.merchant.platform.fast.widget.MTToast;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class UnavailableDateActivity extends BaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    //Deal详情信息
    DealInfo mDeal;
    private TextView mDealTitle;
    private TextView mDealEndtime;
    private TextView mDealPrice;
    private TextView mDealDesc;
    private Button mOutButton;
    private ListView mList;
    /**
     * Receives the views to show in each state. setUpView passes different view sets for an empty
     * and a non-empty date list.
     */
    LoadView mLoad;
    private View mLayoutInfo;
    private View mLayoutLabel;
    private View mFloatButton;

    /**
     * Replaced on every setUpView run. addUnavaliableDate reads its ranges, so it must exist
     * before adding is allowed.
     */
    private UnavailableDateAdapter mAdatper;
    private DealInfo.TimeRange mTimeRange;
    /**
     * Stays false until a load brings unavailable info. This keeps addUnavaliableDate from
     * reaching mAdatper and mTimeRange before setUpView has assigned them.
     */
    private boolean mCanSet;
    private ArrayList<String> mDateRange;
    private String mErrorInfo;
    /**
     * True only when the intent carried a DealInfo. The first loadDealInfo consumes it, so each
     * later resume fetches through the loader.
     */
    private boolean mFromPre = false;

    String mDealid;
    /**
     * Set to -1 when the extra is missing. A value of 10 hides the price line in setUpView.
     */
    int mDealType;
    int mProductId;

    /**
     * DealInfo异步加载器
     */
    LoaderManager.LoaderCallbacks<ApiResponse<DealInfo>> dealDisableCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<DealInfo>>() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public Loader<ApiResponse<DealInfo>> onCreateLoader(int id, Bundle args) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(id), args}, this, patchRedirect, false, 17159)) {
                return (Loader<ApiResponse<DealInfo>>) PatchProxy.accessDispatch(new Object[]{new Integer(id), args}, this, patchRedirect, false, 17159);
            } else {
                // Deal id, type and product id are read when the loader is created, so the loader
                // uses whatever onCreate stored.
                return new OperationDealLoader(instance, mDealid, "unavailable", mDealType, mProductId);
            }
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<DealInfo>> loader, ApiResponse<DealInfo> result) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{loader, result}, this, patchRedirect, false, 17160)) {
                PatchProxy.accessDispatchVoid(new Object[]{loader, result}, this, patchRedirect, false, 17160);
            } else {
                // Destroys the loader registered under the callbacks' hash code, the id this code
                // expects it was started with, so a finished load does not stay registered.
                getSupportLoaderManager().destroyLoader(dealDisableCallbacks.hashCode());
                // On failure, mDeal keeps any earlier value and the load view switches to its
                // error state.
                if (!result.isSuccess()) {
                    mLoad.showError();
                    return;
                }
                mDeal = result.getData();
                setUpView();
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<DealInfo>> loader) {
            if (patchRedirect != null && PatchProxy.isSupport(new Object[]{loader}, this, patchRedirect, false, 17161)) {
                PatchProxy.accessDispatchVoid(new Object[]{loader}, this, patchRedirect, false, 17161);
            } else {
                loader.stopLoading();
            }
        }
    };

    /**
     * Only binds views and reads extras. No load starts here, because onResume follows and
     * triggers it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17198)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17198);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.deal_unavailabledate);

            mList = (ListView) findViewById(com.dianping.titans.R.id.list);
            mFloatButton = findViewById(R.id.layout_bottom);
            mLoad = (LoadView) findViewById(R.id.load);
            // Inflated with the list as parent to get list layout params, but not attached. It is
            // added as a header at the end of onCreate.
            View head = LayoutInflater.from(this).inflate(R.layout.deal_unavailabledate_header, mList, false);
            mDealTitle = (TextView) head.findViewById(R.id.deal_title);
            mDealEndtime = (TextView) head.findViewById(R.id.deal_endtime);
            mDealPrice = (TextView) head.findViewById(R.id.deal_price);
            mDealDesc = (TextView) head.findViewById(R.id.deal_desc);
            mOutButton = (Button) head.findViewById(R.id.button);
            mLayoutInfo = head.findViewById(R.id.layout_dealinfo);
            mLayoutLabel = head.findViewById(R.id.layout_label);
            //=================取出DealId=========================
            Intent intent = getIntent();
            mDealid = intent.getStringExtra("dealid");

            //=================取出Deal并使用========================
            mDeal = (DealInfo) intent.getSerializableExtra("deal");
            mDealType = getIntent().getIntExtra("food_deal_detail_type", -1);
            mProductId = getIntent().getIntExtra("food_deal_detail_productid", -1);
            // A serialized deal takes precedence over the dealid extra for the id and enables the
            // one-time local render.
            if (mDeal != null) {
                mDealid = mDeal.getId();
                mFromPre = true;
            }
            // The header goes in before any adapter is set, since setAdapter runs only later from
            // setUpView. Older ListView versions reject headers added after an adapter.
            mList.addHeaderView(head);
        }
    }

    /**
     * Reloads on every resume, so dates added in UnavailableDateAddActivity appear when the user
     * returns.
     */
    @Override
    protected void onResume() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17199)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 17199);
        } else {
            super.onResume();
            loadDealInfo();
        }
    }

    /**
     * 重新加载
     */
    public void reload(View source) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, 17200)) {
            PatchProxy.accessDispatchVoid(new Object[]{source}, this, changeQuickRedirect, false, 17200);
        } else {
            loadDealInfo();
        }
    }

    /**
     * 添加不可用日期
     */
    public void addUnavaliableDate(View source) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, 17201)) {
            PatchProxy.accessDispatchVoid(new Object[]{source}, this, changeQuickRedirect, false, 17201);
        } else if (!mCanSet || StringUtils.isNotEmpty(mErrorInfo)) {
            // Adding is blocked when setting is not allowed or the loaded info carries error text,
            // and the toast shows that text.
            MTToast.makeText(this, mErrorInfo).show();
        } else {
            // Every range currently in the adapter is sent as its toString form under "dates". It
            // travels alongside the selectable min and max dates and the deal's type and product
            // id.
            mDateRange = new ArrayList<>();
            for (DealInfo.DateRange range : mAdatper.getDateRanges()) {
                mDateRange.add(range.toString());
            }
            Intent intent = new Intent(this, UnavailableDateAddActivity.class);
            intent.putExtra("dealid", mDealid);
            intent.putExtra("mindate", mTimeRange.getMinDate());
            intent.putExtra("maxdate", mTimeRange.getMaxDate());
            intent.putStringArrayListExtra("dates", mDateRange);
            intent.putExtra("food_deal_detail_type", mDealType);
            intent.putExtra("food_deal_detail_productid", mProductId);
            startActivity(intent);
            AnalyticsTracker.trackEvent("project_disabled_add", "project_disabled_add", null, "project_disabled_add", null);
        }
    }

    /**
     * 加载Deal信息
     */
    private void loadDealInfo() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17202)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 17202);
        } else {
            // Puts the info, list, label, bottom and button views under the loading state before
            // either path renders.
            mLoad.showLoading(mLayoutInfo, mList, mLayoutLabel, mFloatButton, mOutButton);
            // The local deal is used once. Clearing mFromPre makes the next resume or reload go
            // through the loader.
            if (mFromPre && mDeal != null) {
                setUpView();
                mFromPre = false;
            } else {
                startLoader(dealDisableCallbacks);
            }
        }
    }

    /**
     * Needs mDeal to be set, either from the intent or from a successful load.
     */
    public void setUpView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17203)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 17203);
        } else {
            mDealTitle.setText(StringUtils.toDisplayText(mDeal.getTitle()));
            mDealEndtime.setText("有效期至：" + mDeal.getEndtime());
            // Type 10, the MAIDAN value in ProjectManagerMaidanActivity, shows no price. Every
            // other type shows the formatted price, including the -1 default.
            if (mDealType == 10) {
                mDealPrice.setVisibility(View.GONE);
            } else {
                mDealPrice.setVisibility(View.VISIBLE);
                mDealPrice.setText("价格：" + StringUtils.formatPrice(mDeal.getPrice()));
            }
            DealInfo.UnavaliableDate unavaliableInfo = mDeal.getUnavailableInfo();
            // Without unavailable info nothing below runs. The load view shows its error
            // state, and any earlier mCanSet, mTimeRange and mErrorInfo values are kept.
            if (unavaliableInfo != null) {
                mCanSet = unavaliableInfo.isCanSetUnavailableDate();
                mTimeRange = unavaliableInfo.getChooseTimeRange();
                mErrorInfo = unavaliableInfo.getUnavailableErrInfo();
                // Empty weekly text hides the description row rather than showing a blank line.
                if (StringUtils.isEmpty(unavaliableInfo.getUnavailableWeek())) {
                    mDealDesc.setVisibility(View.GONE);
                } else {
                    mDealDesc.setVisibility(View.VISIBLE);
                    mDealDesc.setText(unavaliableInfo.getUnavailableWeek());
                }
                List<DealInfo.DateRange> unavaliableList = unavaliableInfo.getUnavailableConfirmed();
                List<DealInfo.DateRange> unuseList = unavaliableInfo.getUnavailableToBeConfirmed();
                // Pending ranges are listed before confirmed ones. For example, one pending and
                // two confirmed give three rows with the pending one on top.
                List<DealInfo.DateRange> dateRangeList = new ArrayList<>();
                dateRangeList.addAll(unuseList);
                dateRangeList.addAll(unavaliableList);

                mAdatper = new UnavailableDateAdapter(instance, dateRangeList, mDealid, unavaliableInfo.getDescription(), mDealType, mProductId);
                // With no ranges, only the deal info and its header add button show, the header
                // divider is dropped and a themed background fills the list. With ranges, the
                // label, list and floating bottom bar show in place of the header button.
                if (dateRangeList.isEmpty()) {
                    mLoad.showContent(mLayoutInfo, mOutButton, mList);
                    mList.setHeaderDividersEnabled(false);
                    mList.setBackgroundResource(com.sankuai.merchant.R.color.biz_bg_theme2);
                } else {
                    mLoad.showContent(mLayoutInfo, mList, mLayoutLabel, mFloatButton);
                    mList.setHeaderDividersEnabled(true);
                    mList.setBackgroundResource(com.sankuai.merchant.home.R.color.biz_bg_light);
                }
                mList.setAdapter(mAdatper);
            } else {
                mLoad.showError();
            }

        }
    }
}
