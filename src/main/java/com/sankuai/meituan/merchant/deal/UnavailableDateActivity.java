/*
 * Shows a deal's unavailable date ranges in a list under a header with the deal's title, end date,
 * price and unavailable weekdays, and opens UnavailableDateAddActivity to add more. Data comes
 * once from a parcelled deal in the intent, and every later load uses DealInfoLoader. onResume
 * starts a load each time, so the list refreshes when the add screen closes. bindDeal fills the
 * header and builds the adapter. It also stores the permission flag, the error text and the
 * allowed range that addUnavaliableDate depends on.
 */
package com.sankuai.meituan.merchant.deal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.AnalyticsEvent;
import com.sankuai.merchant.deal.data.DealInfo;
import com.sankuai.meituan.merchant.mylib.LoadView;
import com.sankuai.meituan.merchant.mylib.MTToast;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import unnamed.DealInfoLoader;
import unnamed.StringUtils;

public class UnavailableDateActivity extends BaseActivity {

    LoadView loadView;
    String dealId;
    DealInfo deal;
    /**
     * Requests the deal in "unavailable" form; unlike the quiet refresh in the extend screen, any
     * failed fetch here shows the error view.
     */
    LoaderManager.LoaderCallbacks<ApiResponse<DealInfo>>
            dealLoaderCallbacks =
            new LoaderManager.LoaderCallbacks<ApiResponse<DealInfo>>() {
                @Override
                public Loader<ApiResponse<DealInfo>> onCreateLoader(int id, Bundle args) {
                    return new DealInfoLoader(instance, dealId, "unavailable");
                }

                @Override
                public void onLoadFinished(
                        Loader<ApiResponse<DealInfo>> loader,
                        ApiResponse<DealInfo> data) {
                    // The loader is destroyed once it delivers, keyed by the callbacks' hash code.
                    getSupportLoaderManager().destroyLoader(dealLoaderCallbacks.hashCode());

                    if (data.isSuccess()) {
                        deal = data.getData();
                        bindDeal();
                    } else {
                        loadView.showError();
                    }
                }

                @Override
                public void onLoaderReset(Loader<ApiResponse<DealInfo>> loader) {
                    loader.stopLoading();
                }
            };
    private TextView titleView;
    private TextView endTimeView;
    private TextView priceView;
    private TextView weekView;
    private Button emptyButton;
    private DisableDateAdapter adapter;
    private ListView listView;
    private ArrayList<String> selectedDates;
    private boolean fromDeal;
    /**
     * This field, unavailableErrInfo and chooseTimeRange are set only by bindDeal, and only when
     * the deal has unavailable info.
     */
    private boolean canSetUnavailableDate;
    private String unavailableErrInfo;
    private DealInfo.TimeRange chooseTimeRange;
    private View bottomLayout;
    private View dealInfoLayout;
    private View labelLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deal_unavailabledate);

        listView = (ListView) findViewById(R.id.list);
        bottomLayout = findViewById(R.id.layout_bottom);
        loadView = (LoadView) findViewById(R.id.load);
        // Inflated with the list as parent so layout params resolve, but not attached; it is added
        // as a list header below.
        View headerView = LayoutInflater.from(this).inflate(
                R.layout.deal_unavailabledate_header, listView, false);
        titleView = (TextView) headerView.findViewById(R.id.deal_title);
        endTimeView = (TextView) headerView.findViewById(R.id.deal_endtime);
        priceView = (TextView) headerView.findViewById(R.id.deal_price);
        weekView = (TextView) headerView.findViewById(R.id.deal_desc);
        emptyButton = (Button) headerView.findViewById(R.id.button);
        dealInfoLayout = headerView.findViewById(R.id.layout_dealinfo);
        labelLayout = headerView.findViewById(R.id.layout_label);

        Intent intent = getIntent();
        dealId = intent.getStringExtra("dealid");
        deal = (DealInfo) intent.getParcelableExtra("deal");
        if (deal != null) {
            dealId = deal.getId();
            fromDeal = true;
        }

        // The header is added once, here, before bindDeal calls setAdapter, an order older
        // ListView versions require.
        listView.addHeaderView(headerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume; the first one binds the parcelled deal when there is one.
        loadData();
    }

    public void reload(View v) {
        loadData();
    }

    /**
     * Needs an earlier bindDeal with unavailable info, since it reads adapter and chooseTimeRange.
     * Adding is refused when the flag is false or any error text is present, and the toast shows
     * that text.
     */
    public void addUnavaliableDate(View v) {
        if (!canSetUnavailableDate || StringUtils.isNotEmpty(unavailableErrInfo)) {
            MTToast.makeText(this, unavailableErrInfo).show();
            return;
        }

        // The ranges already listed go to the add screen as strings made by DateRange.toString,
        // along with the allowed min and max.
        selectedDates = new ArrayList<String>();
        for (DealInfo.DateRange range : adapter.getDateRanges()) {
            selectedDates.add(range.toString());
        }

        Intent intent = new Intent(this, UnavailableDateAddActivity.class);
        intent.putExtra("dealid", dealId);
        intent.putExtra("mindate", chooseTimeRange.getMinDate());
        intent.putExtra("maxdate", chooseTimeRange.getMaxDate());
        intent.putStringArrayListExtra("dates", selectedDates);
        startActivity(intent);

        AnalyticsEvent.logEvent(AnalyticsEvent.DEAL_UNAVAIABLEDATE_ADD);
    }

    private void loadData() {
        // The spinner covers the deal info, list, label, bottom bar and empty-state button.
        loadView.showLoading(dealInfoLayout, listView, labelLayout, bottomLayout, emptyButton);
        // The parcelled deal is used only on the first load.
        if (fromDeal && deal != null) {
            bindDeal();
            fromDeal = false;
        } else {
            startLoader(dealLoaderCallbacks);
        }
    }

    final void bindDeal() {
        titleView.setText(StringUtils.formatTitle(deal.getTitle()));
        endTimeView.setText("有效期至：" + deal.getEndtime());
        priceView.setText("价格：" + StringUtils.formatPrice(deal.getPrice()));

        DealInfo.UnavaliableDate unavaliableInfo = deal.getUnavailableInfo();
        if (unavaliableInfo != null) {
            canSetUnavailableDate = unavaliableInfo.isCanSetUnavailableDate();
            chooseTimeRange = unavaliableInfo.getChooseTimeRange();
            unavailableErrInfo = unavaliableInfo.getUnavailableErrInfo();
            if (StringUtils.isEmpty(unavaliableInfo.getUnavailableWeek())) {
                weekView.setVisibility(View.GONE);
            } else {
                weekView.setVisibility(View.VISIBLE);
                weekView.setText(unavaliableInfo.getUnavailableWeek());
            }

            List<DealInfo.DateRange> unavaliableConfirmed =
                    unavaliableInfo.getUnavailableConfirmed();
            List<DealInfo.DateRange> unavaliableToBeConfirmed =
                    unavaliableInfo.getUnavailableToBeConfirmed();
            List<DealInfo.DateRange> list = new ArrayList<DealInfo.DateRange>();
            // Pending ranges come first, then confirmed ones; both lists must be non-null.
            list.addAll(unavaliableToBeConfirmed);
            list.addAll(unavaliableConfirmed);

            adapter = new DisableDateAdapter(
                    instance, list, dealId, unavaliableInfo.getDescription());
            // For an empty list, only the deal info and the empty-state button show, with no
            // header divider and the theme background. Otherwise the label and bottom bar show,
            // with dividers and the light background.
            if (list.isEmpty()) {
                loadView.showContent(dealInfoLayout, emptyButton, listView);
                listView.setHeaderDividersEnabled(false);
                listView.setBackgroundResource(R.color.bg_theme2);
            } else {
                loadView.showContent(dealInfoLayout, listView, labelLayout, bottomLayout);
                listView.setHeaderDividersEnabled(true);
                listView.setBackgroundResource(R.color.bg_light);
            }
            listView.setAdapter(adapter);
        } else {
            // A deal without unavailable info shows the error view, and the flags from an earlier
            // bind stay unchanged.
            loadView.showError();
        }
    }
}
