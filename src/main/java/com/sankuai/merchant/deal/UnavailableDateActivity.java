/*
 * Shows one deal's unavailable dates and opens the screen that adds more. onCreate reads the deal
 * id, deal type and product id from the intent, and when a parcelled DealInfo came with it, marks
 * that deal to be bound without a request. Every onResume goes through refreshContent, which
 * either binds the parcelled deal once or fetches the deal with the "unavailable" filter.
 * bindDealInfo fills the list header, stores the permission fields and hands the pending and
 * confirmed ranges to the adapter. addUnavaliableDate reads those stored fields and the adapter's
 * ranges to start UnavailableDateAddActivity.
 */
package com.sankuai.merchant.deal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.deal.data.DealInfo;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity;
import com.sankuai.merchant.platform.fast.widget.LoadView;
import com.sankuai.merchant.platform.fast.widget.MTToast;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CompletionListener;
import unnamed.MerchantStatistics;
import unnamed.ProjectManageApiProvider;
import com.sankuai.merchant.platform.net.request.MerchantRequest.SuccessCallback;
import unnamed.TextUtils2;
import unnamed.UnavailableDateAdapter;

public class UnavailableDateActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String dealId;
    public String productId;
    public DealInfo dealInfo;
    /**
     * Set in onCreate only when the intent carries a DealInfo, and cleared after its first bind,
     * so later resumes (for example on return from the add screen) fetch fresh data.
     */
    public boolean pendingLoad;
    public int dealType;

    public TextView titleView, endTimeView, priceView, descView;
    public Button actionButton;

    /**
     * Copied from the last bound unavailable info. addUnavaliableDate opens the add screen only
     * when this is true and unavailableErrInfo is blank; otherwise it shows unavailableErrInfo as
     * a toast.
     */
    public boolean canSetUnavailableDate;
    /**
     * Its min and max dates go to the add screen as the "mindate" and "maxdate" extras, which that
     * screen parses as yyyy-MM-dd.
     */
    public DealInfo.TimeRange chooseTimeRange;
    public String unavailableErrInfo;

    public View dealInfoLayout;
    public ListView listView;
    public View labelLayout;
    public View bottomLayout;
    public LoadView loadView;
    public UnavailableDateAdapter unavailableAdapter;

    static {
        com.meituan.android.paladin.a.c(2145957925953606810L);
    }

    public UnavailableDateActivity() {
        // When PatchProxy reports support for this method, the call goes to accessDispatch and the
        // body below is skipped. Every method in both activities opens with this same guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11506039)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11506039);
            return;
        }
        dealId = "";
        productId = "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 14871553)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 14871553);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(com.meituan.android.paladin.a.d(R.layout.deal_unavailabledate));

        listView = (ListView) findViewById(R.id.list);
        bottomLayout = findViewById(R.id.layout_bottom);
        loadView = (LoadView) findViewById(R.id.load);

        LayoutInflater inflater = LayoutInflater.from(this);
        View headerView = inflater.inflate(com.meituan.android.paladin.a.d(R.layout.deal_unavailabledate_header), listView, false);
        titleView = (TextView) headerView.findViewById(R.id.deal_title);
        endTimeView = (TextView) headerView.findViewById(R.id.deal_endtime);
        priceView = (TextView) headerView.findViewById(R.id.deal_price);
        descView = (TextView) headerView.findViewById(R.id.deal_desc);
        actionButton = (Button) headerView.findViewById(R.id.button);
        dealInfoLayout = headerView.findViewById(R.id.layout_dealinfo);
        labelLayout = headerView.findViewById(R.id.layout_label);

        Intent intent = getIntent();
        // An absent string extra gives null here, which replaces the empty-string default set in
        // the constructor.
        dealId = intent.getStringExtra("dealid");
        dealInfo = intent.getParcelableExtra("deal");
        dealType = getIntent().getIntExtra("food_deal_detail_type", -1);
        productId = getIntent().getStringExtra("food_deal_detail_productid");

        // A parcelled deal takes precedence over the "dealid" extra: its id is used for later
        // fetches and for the add screen. pendingLoad lets the first refresh bind it without a
        // request.
        if (dealInfo != null) {
            dealId = dealInfo.getStringDealId();
            pendingLoad = true;
        }
        listView.addHeaderView(headerView);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3825230)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3825230);
            return;
        }
        super.onResume();
        // Refreshing on each resume matters because UnavailableDateAddActivity finishes after its
        // result dialog. Dates saved there show up when this screen returns to the front.
        refreshContent();
    }

    public void reload(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 12787205)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 12787205);
            return;
        }
        refreshContent();
    }

    private void refreshContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13024517)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13024517);
            return;
        }
        // All content views are hidden behind the loading state. bindDealInfo later reveals a
        // subset through showContent, or calls showError when there is no unavailable info.
        loadView.showLoading(dealInfoLayout, listView , labelLayout , bottomLayout, actionButton);
        if (pendingLoad && dealInfo != null) {
            bindDealInfo();
            pendingLoad = false;
        } else {
            fetchUnavailableDates();
        }
    }

    private void fetchUnavailableDates() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3634920)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3634920);
            return;
        }
        Map<String, String> options = new HashMap<String, String>();
        // Sends the current dealId with the "unavailable" filter, plus productId and dealType. On
        // success the returned deal replaces the field and is bound; the completion listener
        // clears the loading state.
        options.put("dealid", dealId);
        options.put("filter", "unavailable");
        new MerchantRequest<>(this).setObservable(ProjectManageApiProvider.getService().getDealInfo(options, productId, dealType)).setSuccessCallback(new SuccessCallback<DealInfo>() {
            @Override
            public void onSuccess(@NonNull DealInfo dealInfo) {
                UnavailableDateActivity.this.dealInfo = dealInfo;
                bindDealInfo();
            }
        }).setCompleteListener(new CompletionListener() {
            @Override
            public void onComplete() {
                loadView.hideLoading();
            }
        }).start();
    }

    public void bindDealInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11408017)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11408017);
            return;
        }
        titleView.setText(TextUtils2.trimToEmpty(dealInfo.getTitle()));
        endTimeView.setText("有效期至：" + dealInfo.getEndtime());
        // Deal type 10 shows no price line. Any other type, including -1 when the extra was
        // missing, shows the price formatted in yuan.
        if(dealType==10){
            priceView.setVisibility(View.GONE);
        }else{
            priceView.setVisibility(View.VISIBLE);
            priceView.setText("价格：" + TextUtils2.formatYuan(dealInfo.getPrice()));
        }
        DealInfo.UnavaliableDate unavailableInfo = dealInfo.getUnavailableInfo();
        // Without unavailable info, no adapter is set and the error view is shown. The flags keep
        // their previous values, false and null on a first bind.
        if (unavailableInfo == null) {
            loadView.showError();
            return;
        }
        canSetUnavailableDate = unavailableInfo.isCanSetUnavailableDate();
        chooseTimeRange = unavailableInfo.getChooseTimeRange();
        unavailableErrInfo = unavailableInfo.getUnavailableErrInfo();
        // A blank unavailable-week text hides the description line instead of leaving an empty
        // row.
        if (TextUtils2.isBlank(unavailableInfo.getUnavailableWeek())) {
            descView.setVisibility(View.GONE);
        } else {
            descView.setVisibility(View.VISIBLE);
            descView.setText(unavailableInfo.getUnavailableWeek());
        }
        List<DealInfo.DateRange> unavailableConfirmed = unavailableInfo.getUnavailableConfirmed();
        List<DealInfo.DateRange> unavailableToBeConfirmed = unavailableInfo.getUnavailableToBeConfirmed();
        // Pending ranges come first, then confirmed ones. The adapter keeps this list, and
        // addUnavaliableDate later reads the ranges back from it.
        List<DealInfo.DateRange> items = new ArrayList<DealInfo.DateRange>();
        items.addAll(unavailableToBeConfirmed);
        items.addAll(unavailableConfirmed);
        unavailableAdapter = new UnavailableDateAdapter(this, items, dealId, unavailableInfo.getDescription(), dealType, productId);
        // With no ranges, only the deal header, the action button and the list are shown, without
        // header dividers. With ranges, the label and bottom bar appear as well, with dividers and
        // a lighter background.
        if (items.isEmpty()) {
            loadView.showContent(dealInfoLayout, actionButton, listView);
            listView.setHeaderDividersEnabled(false);
            listView.setBackgroundResource(R.color.biz_bg_theme2);
        } else {
            loadView.showContent(dealInfoLayout, listView, labelLayout, bottomLayout);
            listView.setHeaderDividersEnabled(true);
            listView.setBackgroundResource(R.color.biz_bg_light);
        }
        listView.setAdapter(unavailableAdapter);
    }

    public ArrayList<String> selectedDates;

    public void addUnavaliableDate(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 6674806)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 6674806);
            return;
        }
        if (!canSetUnavailableDate || TextUtils2.isNotBlank(unavailableErrInfo)) {
            MTToast.makeText(this, unavailableErrInfo).show();
            return;
        }
        selectedDates = new ArrayList<String>();
        // UnavailableDateAddActivity splits each of these strings on "/" and parses both halves as
        // yyyy-MM-dd, so DateRange.toString must keep that start/end form. The add screen uses
        // them only to mark existing days on its calendar.
        for (DealInfo.DateRange range : unavailableAdapter.getDateRanges()) {
            selectedDates.add(range.toString());
        }
        Intent intent = new Intent(this, UnavailableDateAddActivity.class);
        intent.putExtra("dealid", dealId);
        intent.putExtra("mindate", chooseTimeRange.getMinDate());
        intent.putExtra("maxdate", chooseTimeRange.getMaxDate());
        intent.putStringArrayListExtra("dates", selectedDates);
        intent.putExtra("food_deal_detail_type", dealType);
        intent.putExtra("food_deal_detail_productid", productId);
        startActivity(intent);
        // The event is logged after the add screen has been started, tagged with the tapped view.
        MerchantStatistics.sendEventLog("project_disabled_add", "project_disabled_add", null, "project_disabled_add", null, v);
    }
}
