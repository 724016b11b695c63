/*
 * A paged list of deals with their consumption counts, built on BaseListActivity. A loader fetches
 * each page from the base class's offset and limit, and the result goes to onLoadSuccess or
 * onLoadFailed. Tapping a row opens a per-poi screen for multi-poi accounts, or the daily view for
 * a single poi. When the list is empty, the message depends on a self-deal flag read from
 * preferences; if no status is cached, a server check runs first and the preferences are read
 * again. A notice bar is added as a list header when its callback allows it.
 */
package com.sankuai.merchant.food.coupons;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.food.analyze.AnalyticsTracker;
import com.sankuai.merchant.food.network.ApiClient;
import com.sankuai.merchant.food.network.loader.DealConsumeLoader;
import com.sankuai.merchant.food.network.loader.SelfDealCheckLoader;
import com.sankuai.meituan.merchant.model.Deal;
import com.sankuai.merchant.food.widget.NoticeBar;
import com.sankuai.merchant.platform.base.component.ui.BaseListActivity;
import com.sankuai.merchant.platform.base.component.ui.EmptyLayout;
import com.sankuai.merchant.platform.base.component.ui.ListItemHolder;
import com.sankuai.merchant.platform.base.component.ui.adapter.ItemAdapter;
import com.sankuai.merchant.platform.base.intent.IntentRouter;
import com.sankuai.merchant.platform.base.net.ApiCaller;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

public class ConsumeActivity extends BaseListActivity<Deal> {

    public NoticeBar noticeBar;
    /**
     * These three values are copied from preferences by loadPreferences; they are not kept in sync
     * with later preference changes.
     */
    private boolean hasCachedSelfDealStatus;
    private boolean canSelfDeal;
    private String selfDealUrl;

    protected LoaderManager.LoaderCallbacks<ApiResponse<List<Deal>>> dealsLoaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<List<Deal>>>() {

        @Override
        public Loader<ApiResponse<List<Deal>>> onCreateLoader(int arg0, Bundle arg1) {
            // offset and getLimit come from BaseListActivity, so each loader fetches the page the
            // base class is currently on.
            return new DealConsumeLoader(instance, offset, getLimit());
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<List<Deal>>> arg0, ApiResponse<List<Deal>> arg1) {
            handleResult(arg0, arg1);
        }

        public void handleResult(Loader<ApiResponse<List<Deal>>> loader, ApiResponse<List<Deal>> apiResp) {
            // The loader is destroyed before the result is handled, so the next startLoader
            // creates a new one that reads the current offset.
            getSupportLoaderManager().destroyLoader(dealsLoaderCallbacks.hashCode());
            if (apiResp.isSuccess()) {
                List<Deal> deals = apiResp.getData();
                onLoadSuccess(deals);
            } else {
                // Falls back to the generic data-error string when the response has no message.
                onLoadFailed(apiResp.getErrorMsg(getString(ResIds.StringRes.biz_data_error)));
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<List<Deal>>> loader) {
            loader.stopLoading();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResIds.LayoutRes.datacenter_consume);
        setupNoticeBar();
        loadPreferences();
        startLoader(dealsLoaderCallbacks);
    }

    private void setupNoticeBar() {
        noticeBar = new NoticeBar(this);
        // The header is added only when the callback reports 1000, and removed when the bar is
        // closed.
        noticeBar.setup("4", ConsumeActivity.class, new NoticeBar.Callback() {

            @Override
            public void onResult(int resultCode) {
                if (resultCode == 1000) {
                    listView.addHeader(noticeBar);
                }
            }

            @Override
            public void onClose() {
                listView.removeHeader(noticeBar);
            }
        });
    }

    /**
     * Each flag defaults to false, and the URL default is used when nothing has been saved. The
     * stored key is "hasCacheSelfDealStatus", without the "d".
     */
    private void loadPreferences() {
        hasCachedSelfDealStatus = mPreferences.getBoolean("hasCacheSelfDealStatus", false);
        canSelfDeal = mPreferences.getBoolean("canSelfDeal", false);
        selfDealUrl = mPreferences.getString("selfDealUrl",
                "https://passport.example/account/loginbytoken?tokensource=ecomapp&service=deal2sh&continue=http%3A%2F%2Fsh.merchant.example%2Fepassport%2Ftoken%3FtargetUrl%3Dhttp%253A%252F%252Fsh.merchant.example%252Fdeal%252Fapp%252Fedit");
    }

    @Override
    public void onItemClick(View view, Deal item) {
        Intent intent;
        if (userCenter.isMultiPoi()) {
            intent = new Intent(instance, PoiConsumeActivity.class);
        } else {
            intent = new Intent(instance, DailyConsumeActivity.class);
            intent.putExtra("poiid", userCenter.getPoiId());
            intent.putExtra("poiname", userCenter.getPoiName());
        }
        intent.putExtra("dealid", item.getId());
        startActivity(intent);
    }

    @Override
    protected ItemAdapter<Deal> createAdapter() {
        // The adapter starts with no items; the price is shown with a currency sign in front.
        return new ItemAdapter<Deal>(ResIds.LayoutRes.consume_row, null) {
            @Override
            protected void convert(ListItemHolder holder, Deal item, int index) {
                holder.setText(ResIds.IdRes.deal_title, item.getTitle());
                holder.setText(ResIds.IdRes.deal_price, "￥" + item.getPrice());
                holder.setText(ResIds.IdRes.deal_begindate, item.getBegintime());
                holder.setText(ResIds.IdRes.deal_consume, item.getNum());
                holder.setImage(ResIds.IdRes.deal_image, item.getImageUrl());
            }

        };
    }

    @Override
    protected void loadData(boolean refresh) {
        startLoader(dealsLoaderCallbacks);
    }

    @Override
    protected void fillEmptyLayout(final EmptyLayout layout) {
        // A cached status is shown at once. Otherwise the isSelfDeal call runs first, and its
        // callback reads the preferences again before drawing the empty state.
        if (hasCachedSelfDealStatus) {
            showEmptyState(layout);
        } else {
            ApiCaller.execute(ApiClient.getApi().isSelfDeal(), new SelfDealCheckLoader(new SelfDealCheckLoader.Callback() {
                @Override
                public void onChecked() {
                    loadPreferences();
                    showEmptyState(layout);
                }
            }));
        }
    }

    private void showEmptyState(final EmptyLayout layout) {
        layout.setShowType(3);
        layout.setEmptyImg(ResIds.DrawableRes.biz_bg_poicreate_select_nodata);
        // Only when self-deal is allowed does the empty view get the guide text, the tracking
        // events and a click that opens the saved URL. Otherwise it shows the plain message with
        // no click handler.
        if (canSelfDeal) {
            AnalyticsTracker.track(AnalyticsTracker.CONSUME_SHOW_GUIDE);
            layout.setEmptyMsg(getString(ResIds.StringRes.consume_empty_text_with_autobill));
            layout.setTextColor(ResIds.ColorRes.biz_empty_text_color);
            layout.setOnLayoutClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    openSelfDealUrl();
                    AnalyticsTracker.track(AnalyticsTracker.CONSUME_CLICK_GUIDE);
                }
            });
        } else {
            layout.setEmptyMsg(getString(ResIds.StringRes.consume_empty_text));
        }
    }

    private void openSelfDealUrl() {
        // canSelfDeal is checked again, so the URL opens only while the flag allows it.
        if (canSelfDeal) {
            IntentRouter.open(this, Uri.parse(selfDealUrl), null);
        }
    }

}
