/*
 * Shows business totals and a horizontally scrollable per-day line chart for one of three metrics.
 * onCreate inflates the layout and starts a loader. The loader's result fills the three total
 * labels, stores the per-day list in dateData and calls switchTab(null), which marks the selected
 * tab and rebuilds the chart through refreshChart. Chart callbacks, a touch listener and the
 * scrollChecker polling runnable then keep the selected dot, the vertical marker mLine and the day
 * text mTvDayData in step as the user taps or scrolls. selectedTab and dateData are the shared
 * state, and every chart callback indexes dateData with the chart's point index.
 */
package com.sankuai.meituan.merchant.datacenter;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.AccountManager;
import com.sankuai.meituan.merchant.data.EventTracker;
import com.sankuai.meituan.merchant.model.DataCenter;
import com.sankuai.meituan.merchant.model.DataCenter.Data;
import com.sankuai.meituan.merchant.model.JSONResult;
import com.sankuai.meituan.merchant.more.WebviewActivity;
import com.sankuai.meituan.merchant.mylib.ChartPoint;
import com.sankuai.meituan.merchant.mylib.DotTouchListener;
import com.sankuai.meituan.merchant.mylib.LineChartView;
import com.sankuai.meituan.merchant.mylib.LoadView;
import com.sankuai.meituan.merchant.mylib.MTLineView;
import com.sankuai.meituan.merchant.mylib.MarkTextView;
import com.sankuai.meituan.merchant.mylib.NoticeBar;
import com.sankuai.meituan.merchant.mylib.ColorState;
import com.sankuai.meituan.merchant.mylib.ProgressCallback;
import com.sankuai.meituan.merchant.mylib.OnRenderCompleteListener;
import com.sankuai.meituan.merchant.mylib.OnRenderStartListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import unnamed.AppUtils;
import unnamed.DataCenterLoader;
import unnamed.DateUtils;
import unnamed.ScoreFormatter;

public class BusinessActivity extends BaseActivity {

    @InjectView(R.id.ll_root)
    LinearLayout mLlRoot;
    @InjectView(R.id.datacenter_pv)
    TextView mDataPv;
    @InjectView(R.id.datacenter_sales)
    TextView mDataSales;
    @InjectView(R.id.datacenter_consumes)
    TextView mDataConsume;
    @InjectView(R.id.layout_overview)
    View mLayoutOverview;
    @InjectView(R.id.layout_tab)
    View mLayoutTab;
    @InjectView(R.id.layout_desc)
    View mLayoutDesc;
    @InjectView(R.id.tab_pvs)
    TextView mTabPv;
    @InjectView(R.id.tab_sales)
    TextView mTabSale;
    @InjectView(R.id.tab_consumes)
    TextView mTabConsume;
    @InjectView(R.id.chart)
    LineChartView mLineChart;
    @InjectView(R.id.datacenter_day)
    TextView mTvDayData;
    @InjectView(R.id.layout_content)
    View mScroll;
    @InjectView(R.id.load)
    LoadView mLoad;
    @InjectView(R.id.hscroll)
    HorizontalScrollView mHScroll;
    @InjectView(R.id.line)
    MTLineView mLine;
    @InjectView(R.id.layout_bottom)
    View mBottom;
    @InjectView(R.id.tab_poi)
    MarkTextView tabPoi;
    @InjectView(R.id.tab_guide)
    MarkTextView tabGuide;

    /**
     * Holds pv, sales or consumption. switchTab takes it from a tab view's tag, so those tags must
     * use the same strings or no tab is marked and refreshChart adds no points.
     */
    private String selectedTab = "pv";
    /**
     * Stays null until the first successful load; refreshChart treats null as a cue to load again
     * instead of drawing.
     */
    List<DataCenter.Data> dateData;
    String numberFormat = "#,###";
    /**
     * Cleared after the first render completes, so only that render scrolls the chart to its right
     * end.
     */
    boolean firstRender = true;
    AccountManager userAccount;
    boolean showBiznews;
    public NoticeBar noticeBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datacenter_business);
        initViews();
        // The callbacks' hashCode serves as the loader id. handleResult destroys the loader under
        // this same id, and refreshChart starts it again with it.
        startLoader(loaderCallbacks.hashCode(), loaderCallbacks);
    }

    private void initViews() {
        userAccount = AccountManager.getInstance(this);
        // Without a login, the totals and tab row are hidden, the description is shown, and the
        // chart is fixed to the consumption metric since no tab can be tapped to change it.
        if (!userAccount.isLogin()) {
            mLayoutOverview.setVisibility(View.GONE);
            mLayoutTab.setVisibility(View.GONE);
            mLayoutDesc.setVisibility(View.VISIBLE);
            selectedTab = "consumption";
        }
        mHScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // While the finger moves, pending scroll checks are cancelled and the marker line
                // is collapsed. On release the polling starts, so a dot is chosen once scrolling
                // settles. Returning false leaves the scroll view to handle the touch itself.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        handler.removeCallbacks(scrollChecker);
                        updateLinePosition(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        handler.post(scrollChecker);
                        EventTracker.track(EventTracker.DATACENTER_BUSINESS_DATESLIDE);
                        break;
                }
                return false;
            }
        });
        tabPoi.setOnTouchListener(new BusinessTabTouchListener(this));
        tabGuide.setOnTouchListener(new BusinessTabTouchListener(this));
        initNoticeBar();
    }

    private void initNoticeBar() {
        noticeBar = new NoticeBar(this, ColorState.GREEN);
        noticeBar.setup("6", BusinessActivity.class, new ProgressCallback() {
            @Override
            public void onProgress(int noticeID) {
                // The bar is inserted as the first child of the root layout only for this notice
                // id, and onStart takes it out again.
                if (noticeID == 1000) {
                    mLlRoot.addView(noticeBar, 0);
                }
            }

            @Override
            public void onStart() {
                mLlRoot.removeView(noticeBar);
            }
        });
    }

    private void refreshChart() {
        // With no data the chart is left as it is and a load starts. handleResult later calls
        // switchTab(null), which comes back here with dateData set.
        if (dateData == null) {
            startLoader(loaderCallbacks.hashCode(), loaderCallbacks);
            return;
        }
        List<ChartPoint> chartData = new ArrayList<>();
        List<String> bottomText = new ArrayList<>();

        // At most one flag is true, so each entry adds one point and one bottom label. This keeps
        // chart indices equal to dateData indices for the callbacks below.
        boolean pv = selectedTab.equals("pv");
        boolean sales = selectedTab.equals("sales");
        boolean consumption = selectedTab.equals("consumption");
        for (int i = 0; i < dateData.size(); i++) {
            DataCenter.Data d = dateData.get(i);
            // The date string is parsed with yyyyMMdd, then shown as MM/dd inside the point's
            // label and as the unpadded day of month on the bottom axis.
            Date dt = DateUtils.parseDate(d.getDate(), "yyyyMMdd");
            String format = DateUtils.formatDate(dt, "MM/dd");
            String title = "接待项目: " + d.getDealCount();
            if (pv) {
                String content = "浏览量: " + ScoreFormatter.format(d.getPv(), numberFormat);
                // The point carries the metric value for its height, plus a label that
                // ScoreFormatter builds from a four-space string, the date, the metric line and
                // the deal count line.
                chartData.add(new ChartPoint(Objects.requireNonNull(mLineChart), d.getPv(), ScoreFormatter.format("    ", format, content, title)));
                bottomText.add(DateUtils.formatDate(dt, "d"));
            } else if (sales) {
                String content = "销售量: " + ScoreFormatter.format(d.getSales(), numberFormat);
                chartData.add(new ChartPoint(Objects.requireNonNull(mLineChart), d.getSales(), ScoreFormatter.format("    ", format, content, title)));
                bottomText.add(DateUtils.formatDate(dt, "d"));
            } else if (consumption) {
                String content = "消费量: " + ScoreFormatter.format(d.getConsumption(), numberFormat);
                chartData.add(new ChartPoint(Objects.requireNonNull(mLineChart), d.getConsumption(), ScoreFormatter.format("    ", format, content, title)));
                bottomText.add(DateUtils.formatDate(dt, "d"));
            }
        }
        // i is the chart's point index, used directly as a dateData index; s is the text the chart
        // supplies for that dot and becomes the day text.
        mLineChart.setOnDotTouchListener(new DotTouchListener() {
            @Override
            public void onDotSelected(int i, String s) {
                updateDayText(dateData.get(i).getDate(), s);
                updateLinePosition(false);
                EventTracker.track(EventTracker.DATACENTER_BUSINESS_DATETAB);
            }
        });
        mLineChart.setOnRenderStartListener(new OnRenderStartListener() {
            @Override
            public void onRenderStart() {
                // Collapses the marker line while the chart redraws; the render-complete callback
                // positions it again.
                updateLinePosition(true);
            }
        });
        mLineChart.setOnRenderCompleteListener(new OnRenderCompleteListener() {
            @Override
            public void onRenderComplete(int i, String s) {
                updateDayText(dateData.get(i).getDate(), s);
                updateLinePosition(false);
                // Posting runs the scroll after the current pass, once the chart has a width;
                // scrolling to that width brings the view to its right end.
                if (firstRender) {
                    mHScroll.post(new Runnable() {
                        @Override
                        public void run() {
                            mHScroll.smoothScrollTo(mLineChart.getWidth(), 0);
                        }
                    });
                    firstRender = false;
                }
            }
        });
        // Selects the last entry before the data is set, so the first render reports that last day
        // to the render-complete callback.
        mLineChart.setSelect(chartData.size() - 1);
        mLineChart.setBottomText(bottomText);
        mLineChart.setData(chartData);
    }

    @OnClick({R.id.tab_pvs, R.id.tab_sales, R.id.tab_consumes})
    public void switchTab(View view) {
        // A null view comes from handleResult and keeps the current selectedTab; only real clicks
        // change it and are tracked.
        if (view != null) {
            selectedTab = (String) view.getTag();
        }
        mTabPv.setSelected(selectedTab.equals("pv"));
        mTabSale.setSelected(selectedTab.equals("sales"));
        mTabConsume.setSelected(selectedTab.equals("consumption"));
        refreshChart();
        if (view != null) {
            // Any tab that is neither pv nor sales is tracked as the consumption event.
            EventTracker.track(selectedTab.equals("pv") ? EventTracker.DATACENTER_BUSINESS_TAB_PV
                    : (selectedTab.equals("sales") ? EventTracker.DATACENTER_BUSINESS_TAB_SALES
                    : EventTracker.DATACENTER_BUSINESS_TAB_CONSUME));
        }
    }

    @OnClick({R.id.poi})
    public void showCompare(View view) {
        Intent intent = new Intent(this, CompareActivity.class);
        // The poi view's tag is both the title passed to CompareActivity and the switch for the
        // tracked event: deal selects the deal event, anything else the poi event.
        intent.putExtra("title", (String) view.getTag());
        startActivity(intent);
        EventTracker.track(view.getTag().equals("deal") ?
                EventTracker.DATACENTER_BUSINESS_DEAL : EventTracker.DATACENTER_BUSINESS_POI);
    }

    LoaderManager.LoaderCallbacks<JSONResult<DataCenter>> loaderCallbacks = new LoaderManager.LoaderCallbacks<JSONResult<DataCenter>>() {
        @Override
        public Loader<JSONResult<DataCenter>> onCreateLoader(int i, Bundle bundle) {
            // The loading state covers mScroll and mBottom until handleResult hides it or shows an
            // error.
            mLoad.showLoading(mScroll, mBottom);
            // Fetches the account here if initViews has not yet set it.
            if (userAccount == null) {
                userAccount = AccountManager.getInstance(instance);
            }
            // Passes an empty token for a logged-in account and the account's token otherwise.
            return new DataCenterLoader(instance, userAccount.isLogin() ? "" : userAccount.getToken());
        }

        @Override
        public void onLoadFinished(Loader<JSONResult<DataCenter>> loader, JSONResult<DataCenter> dataCenterResult) {
            handleResult(loader, dataCenterResult);
        }

        @Override
        public void onLoaderReset(Loader<JSONResult<DataCenter>> loader) {
            loader.stopLoading();
        }

        public void handleResult(Loader<JSONResult<DataCenter>> loader, JSONResult<DataCenter> dataCenterResult) {
            // The loader is destroyed on every result, success or failure, which frees the id so a
            // later start from refreshChart creates a new loader.
            getSupportLoaderManager().destroyLoader(loaderCallbacks.hashCode());
            // A null result, a failed result or a missing payload shows the error state and leaves
            // dateData and the totals unchanged.
            if (dataCenterResult == null || !dataCenterResult.isSuccess() || dataCenterResult.getObject() == null) {
                mLoad.showError();
                return;
            }
            DataCenter object = dataCenterResult.getObject();
            // Each total is formatted with the #,### pattern and followed by a unit suffix set in
            // a second text size.
            mDataPv.setText(AppUtils.buildStyledText(
                    ScoreFormatter.format(object.getTotalData().getPv(), numberFormat), AppUtils.getDimen(R.dimen.datacenter_overview_value_textSize1),
                    "次", AppUtils.getDimen(R.dimen.datacenter_overview_value_textSize2)));
            mDataSales.setText(AppUtils.buildStyledText(
                    ScoreFormatter.format(object.getTotalData().getSales(), numberFormat), AppUtils.getDimen(R.dimen.datacenter_overview_value_textSize1),
                    "券", AppUtils.getDimen(R.dimen.datacenter_overview_value_textSize2)));
            mDataConsume.setText(AppUtils.buildStyledText(
                    ScoreFormatter.format(object.getTotalData().getConsumption(), numberFormat), AppUtils.getDimen(R.dimen.datacenter_overview_value_textSize1),
                    "券", AppUtils.getDimen(R.dimen.datacenter_overview_value_textSize2)));
            dateData = object.getDateData();
            showBiznews = object.isShowBiznews();
            // switchTab(null) reapplies the current selectedTab and rebuilds the chart from the
            // new dateData before the loading view is hidden.
            switchTab(null);
            mLoad.hideLoading(mScroll, mBottom);
        }
    };

    /**
     * Starts at -1, so the first check after the first release records the offset and polls again
     * instead of selecting.
     */
    int lastScrollX = -1;
    Handler handler = new Handler();
    // Polls the scroll position until it stops changing, then selects the dot at that position.
    Runnable scrollChecker = new Runnable() {
        @Override
        public void run() {
            // Example: after a release at offset 300 with lastScrollX at -1, the first run stores
            // 300 and reposts after 50 ms. If the offset is still 300 then, the dot at 300 plus
            // the chart's left margin is selected. lastScrollX is not reset, so a later release at
            // an unchanged offset selects on the first run.
            if (mHScroll.getScrollX() == lastScrollX) {
                handler.removeCallbacks(this);
                mLineChart.setSelect(lastScrollX + mLineChart.getMarginLeft(), lastScrollX);
            } else {
                lastScrollX = mHScroll.getScrollX();
                handler.postDelayed(this, 50);
            }
        }
    };

    /**
     * remove=true collapses the marker by setting both spacings to zero. Otherwise the line's left
     * margin is matched to the chart's, and its gaps are placed at the selected dot's y coordinate
     * plus the start and end dimensions.
     */
    final void updateLinePosition(boolean remove) {
        if (remove) {
            mLine.setSpacing(0, 0);
        } else {
            ViewGroup.LayoutParams params = mLine.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).leftMargin = mLineChart.getMarginLeft();
                mLine.setLayoutParams(params);
            } else {
                // Layout params without margins are copied into MarginLayoutParams, keeping width
                // and height, so the left margin can be set.
                params = new ViewGroup.MarginLayoutParams(params);
                ((ViewGroup.MarginLayoutParams) params).leftMargin = mLineChart.getMarginLeft();
                mLine.setLayoutParams(params);
            }
            Point dot = mLineChart.getSelectDot();
            mLine.setSpacing(dot.y + AppUtils.getDimen(R.dimen.datacenter_trend_line_space_start),
                    dot.y + AppUtils.getDimen(R.dimen.datacenter_trend_line_space_end));
        }
    }

    /**
     * Sets the day text and, when showBiznews is on, makes a tap open a daily report web page for
     * the given date, titled by the string below.
     */
    final void updateDayText(final String date, String text) {
        mTvDayData.setText(text);
        if (showBiznews) {
            mTvDayData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(instance, WebviewActivity.class);
                    intent.putExtra("url", "http://merchant.example/m/datacenter/biznews/daily/" + date);
                    intent.putExtra("title", "经营日报");
                    startActivity(intent);
                }
            });
        }
    }
}
