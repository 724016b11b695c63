/*
 * Shows one day's verified coupons for a chosen deal and branch, paged in a pull-to-refresh list.
 * onCreate restores the last deal from preferences and starts the deal loader. DealLoaderCallback
 * fills the dropdowns and calls loadHistory, and HistoryLoaderCallback fills coupons and the
 * counter. The callbacks read and write the shared fields dealId, poiId, calendar, offset and
 * total directly. When the first page is empty, a cached or fetched self-sale setting picks the
 * empty-page text and whether tapping it opens the self-sale page.
 */
package com.sankuai.meituan.merchant.verify;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.AnalyticsEvent;
import com.sankuai.meituan.merchant.data.AppGlobals;
import com.sankuai.meituan.merchant.data.MerchantURI;
import com.sankuai.meituan.merchant.model.DailyConsume;
import com.sankuai.meituan.merchant.model.DealPoi;
import com.sankuai.meituan.merchant.model.VerifyHistory;
import com.sankuai.meituan.merchant.mylib.ActionCallback;
import com.sankuai.meituan.merchant.mylib.DateChangeListener;
import com.sankuai.meituan.merchant.mylib.LoadView;
import com.sankuai.meituan.merchant.mylib.MTCalendarView;
import com.sankuai.meituan.merchant.mylib.MTDropdownView;
import com.sankuai.meituan.merchant.mylib.OnRefreshListener;
import com.sankuai.meituan.merchant.mylib.PullAndLoadListView;
import com.sankuai.meituan.merchant.mylib.SearchDialogFragment;
import com.sankuai.meituan.merchant.mylib.StringCallback;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.meituan.merchant.network.ApiServiceFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.SelfDealCallback;
import unnamed.StringUtils;
import unnamed.DateUtils2;
import unnamed.UiUtil;

/**
 * 验证历史
 */
public class VerifyHistoryActivity extends BaseActivity {

    @InjectView(R.id.tv_empty)
    TextView mEmptyTv;

    /**
     * An empty dealId blocks loadHistory; a null poiId queries every branch of the deal.
     */
    String dealId, poiId;

    Calendar calendar = Calendar.getInstance();
    /**
     * offset is the number of coupons loaded so far and the start of the next page; total is the
     * day's count shown in couponVerifyNum.
     */
    int offset = 0, pageSize = 10, total;
    MTDropdownView dealSelect, poiSelect;
    MTCalendarView calendarView;
    TextView couponVerifyDate, couponVerifyNum;
    VerifyHistoryAdapter adapter;
    PullAndLoadListView historyList;
    LoadView loadView;
    /**
     * Stays true until the calendar's first date callback, which only updates the label.
     */
    boolean firstLoad = true;
    List<DailyConsume> coupons;

    /**
     * Each callback object's hashCode is the id its loader is destroyed with once results arrive.
     */
    LoaderManager.LoaderCallbacks<ApiResponse<List<DealPoi>>> dealLoaderCallback = new DealLoaderCallback(this);

    LoaderManager.LoaderCallbacks<ApiResponse<VerifyHistory>> historyLoaderCallback = new HistoryLoaderCallback(this);

    //是否已获取过自助售卖状态
    private boolean hasCacheSelfDealStatus;
    //是否已开启自助售卖，已开启时点击空页面提示可跳转到自助售卖页面
    private boolean canSelfDeal;
    private String selfDealUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_history);
        dealSelect = (MTDropdownView) findViewById(R.id.deal_select);
        poiSelect = (MTDropdownView) findViewById(R.id.poi_select);
        loadView = (LoadView) findViewById(R.id.load);
        historyList = (PullAndLoadListView) findViewById(R.id.history_list);
        calendarView = (MTCalendarView) findViewById(R.id.mtCalender);
        couponVerifyDate = (TextView) findViewById(R.id.coupon_verify_date);
        couponVerifyNum = (TextView) findViewById(R.id.coupon_verify_num);

        couponVerifyNum.setText(UiUtil.formatColoredText(R.string.coupon_verify_num, "?",
                R.color.verify_text_red));

        // DealLoaderCallback's deal listener saves this id and title; an empty id lets
        // DealLoaderCallback pick the first deal.
        dealId = mPreferences.getString("history_dealid", "");
        dealSelect.setText(normalizeText(mPreferences.getString("history_title", "选择项目")));

        poiSelect.setText("全部分店");

        mEmptyTv.setVisibility(View.GONE);

        // Reads the cached self-sale flags before any history result can need them.
        loadSelfDealConfig();

        initDateView();
        initList();
        // Only the deal list loads here; history follows once the deals arrive.
        startLoader(dealLoaderCallback);
    }

    public void reload(View view) {
        loadHistory();
    }

    public void showSearch(View view) {
        SearchDialogFragment searchDialog = new SearchDialogFragment(this);
        searchDialog.setListener(new StringCallback() {
            @Override
            public void onResult(String result) {
                if (!StringUtils.isEmpty(result)) {
                    Intent intent = new Intent(instance, VerifyCouponActivity.class);
                    intent.putExtra("search", result);
                    startActivity(intent);
                    AnalyticsEvent.logEvent(AnalyticsEvent.COUPON_QUERY);
                }
            }
        });
        searchDialog.showSearch();
    }

    /**
     * Does nothing until a deal is chosen. The counter shows a placeholder and total stays zero
     * until the new first page reports its total.
     */
    final void loadHistory() {
        if (!StringUtils.isEmpty(dealId)) {
            loadView.showLoading(historyList);

            mEmptyTv.setVisibility(View.GONE);

            total = 0;
            couponVerifyNum.setText(UiUtil.formatColoredText(R.string.coupon_verify_num, "?",
                    R.color.text_stress));
            Bundle args = new Bundle();
            args.putBoolean("refresh", true);
            args.putInt("offset", 0);
            startLoader(args, historyLoaderCallback);
        }
    }

    private void initDateView() {
        // The label uses the activity's calendar, which is also the date sent with each history
        // query.
        couponVerifyDate.setText(DateUtils2.formatWithPattern(calendar.getTime(), "yyyy年MM月dd日"));
        calendarView.setOnDateChangeListener(new DateChangeListener() {
            @Override
            public void onDateChange(MTCalendarView view, Calendar calendars) {
                calendar.setTimeInMillis(calendars.getTimeInMillis());
                couponVerifyDate.setText(DateUtils2.formatWithPattern(calendar.getTime(),
                        "yyyy年MM月dd日"));

                //首次回调只更新日期，不加载
                if (firstLoad) {
                    firstLoad = !firstLoad;
                } else {
                    // Future dates never reach the network: the list goes empty and the counter
                    // shows zero.
                    if (DateUtils2.isBeforeOrToday(calendars)) {
                        loadHistory();
                        AnalyticsEvent.logEvent(AnalyticsEvent.COUPON_HISTORY_TIMESELECT);
                    } else {
                        loadView.showEmpty(historyList);
                        couponVerifyNum.setText(UiUtil.formatColoredText(R.string.coupon_verify_num,
                                "0", R.color.text_stress));
                    }
                }
            }
        });
    }

    private void initList() {
        coupons = new ArrayList<DailyConsume>();

        adapter = new VerifyHistoryAdapter(this, coupons);
        historyList.setAdapter(adapter);
        // Pull-to-refresh reloads page one without zeroing total or showing the loading view;
        // load-more passes the current offset and appends.
        historyList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                Bundle args = new Bundle();
                args.putBoolean("refresh", true);
                args.putInt("offset", 0);
                startLoader(args, historyLoaderCallback);
            }
        });
        historyList.setOnLoadMoreListener(new ActionCallback() {
            @Override
            public void onAction() {
                Bundle args = new Bundle();
                args.putBoolean("refresh", false);
                args.putInt("offset", offset);
                startLoader(args, historyLoaderCallback);
            }
        });
        historyList.setOnScrollListener(new AbsListView.OnScrollListener() {
            // The last computed scroll distance, compared on each scroll to detect upward swipes.
            private long lastPosition;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            //列表上滑时收起日历并回到顶部
            @Override
            @SuppressLint("NewApi")
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                if (!calendarView.isCollapsed()) {
                    View firstChild = view.getChildAt(0);
                    if (firstChild != null) {
                        // An approximate scroll distance from the top of the list, assuming equal
                        // row heights. For example, first visible row 2, height 100 and bottom 40
                        // gives 160. If it has grown since the last call, the content moved up,
                        // and the calendar collapses.
                        long currentPosition = view.getFirstVisiblePosition()
                                * firstChild.getHeight() - firstChild.getBottom();
                        if (currentPosition > lastPosition) {
                            calendarView.setCollapsed(true);
                            // smoothScrollToPosition needs API level 8, hence the version check.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                                historyList.smoothScrollToPosition(0);
                            }
                        }
                        lastPosition = currentPosition;
                    }
                }
            }
        });
    }

    /**
     * Defaults apply when nothing is cached: no cached status, self-sale off, and a built-in URL.
     */
    final void loadSelfDealConfig() {
        hasCacheSelfDealStatus = AppGlobals.prefs.getBoolean("hasCacheSelfDealStatus", false);
        canSelfDeal = AppGlobals.prefs.getBoolean("canSelfDeal", false);
        selfDealUrl = AppGlobals.prefs.getString("selfDealUrl",
                "https://passport.example/account/loginbytoken?tokensource=ecomapp&service=deal2sh&continue=http%3A%2F%2Fsh.merchant.example%2Fepassport%2Ftoken%3FtargetUrl%3Dhttp%253A%252F%252Fsh.merchant.example%252Fdeal%252Fapp%252Fedit");
    }

    /**
     * Does nothing unless self-sale is enabled.
     */
    final void openSelfDeal() {
        if (canSelfDeal) {
            MerchantURI.startActivity(this, Uri.parse(selfDealUrl), null);
        }
    }

    /**
     * With a cached status the guide shows at once. Otherwise, when the status request completes,
     * control moves to the UI thread, reloads the flags from preferences and then shows the guide.
     */
    final void checkSelfDealStatus() {
        if (hasCacheSelfDealStatus) {
            showEmptyGuide();
        } else {
            ApiServiceFactory.request(new SelfDealCallback(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadSelfDealConfig();
                            showEmptyGuide();
                        }
                    });
                }
            }));
        }
    }

    /**
     * Blanks the load view's own empty text and uses mEmptyTv instead; the text becomes tappable
     * and logs the guide events only when self-sale is enabled.
     */
    final void showEmptyGuide() {
        loadView.showEmpty();
        loadView.setNoneText("");
        mEmptyTv.setVisibility(View.VISIBLE);
        if (canSelfDeal) {
            mEmptyTv.setText(getString(R.string.verify_history_empty_text_with_autobill));
            mEmptyTv.setTextColor(getResources().getColor(R.color.empty_text_color));
            //显示空页面引导的事件
            AnalyticsEvent.logEvent(AnalyticsEvent.VERIFY_SHOW_GUIDE);
            mEmptyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSelfDeal();
                    //点击空页面引导的事件
                    AnalyticsEvent.logEvent(AnalyticsEvent.VERIFY_CLICK_GUIDE);
                }
            });
        } else {
            mEmptyTv.setText(getString(R.string.verify_history_empty_text));
        }
    }

    /**
     * Returns the text as given; every dropdown label set in these files passes through here.
     */
    final String normalizeText(String s) {
        return s;
    }

}
