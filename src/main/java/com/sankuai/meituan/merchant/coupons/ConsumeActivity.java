/*
 * Shows the deal list with pull-to-refresh and paged load-more, all sent through one loader
 * callbacks object as a Bundle of offset and refresh flag. onCreate wires the listeners, builds
 * the notice bar whose callback attaches the adapter, reads cached self-deal settings and starts
 * the first load. A refresh with no deals draws the empty page, either from cached settings or
 * after a self-deal status request. When self-deal is allowed, the empty page's text links to a
 * web page.
 */
package com.sankuai.meituan.merchant.coupons;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.AnalyticsEvent;
import com.sankuai.meituan.merchant.data.AppGlobals;
import com.sankuai.meituan.merchant.data.MerchantURI;
import com.sankuai.meituan.merchant.model.Deal;
import com.sankuai.meituan.merchant.mylib.LoadView;
import com.sankuai.meituan.merchant.mylib.NoticeBar;
import com.sankuai.meituan.merchant.mylib.OnRefreshListener;
import com.sankuai.meituan.merchant.mylib.PullAndLoadListView;
import com.sankuai.meituan.merchant.mylib.ActionCallback;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.meituan.merchant.network.ApiServiceFactory;

import java.util.List;

import unnamed.SelfDealCallback;

public class ConsumeActivity extends BaseActivity {

    ConsumeAdapter adapter;
    @InjectView(R.id.list)
    PullAndLoadListView mList;
    @InjectView(R.id.load)
    LoadView mLoad;
    /**
     * Start position of the next load-more; each successful result resets it from the adapter's
     * return value.
     */
    int offset;
    int pageSize = 10;
    public NoticeBar noticeBar;

    private String selfDealUrl; // H5地址
    @InjectView(R.id.tv_empty)
    TextView mEmptyTv;
    /**
     * True once a self-deal status is stored in preferences; it lets loadFromNetwork skip the
     * status request.
     */
    private boolean hasCacheSelfDealStatus;
    private boolean canSelfDeal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datacenter_consume);
        adapter = new ConsumeAdapter(this, null);
        mList.setOnRefreshListener(refreshListener);
        mList.setOnLoadMoreListener(loadMoreListener);
        mLoad.setOnReloadListener(new ConsumeActivity$1(this));
        mEmptyTv.setVisibility(View.GONE);

        setupNoticeBar();
        // Settings are read before loadData so that an empty first result can draw the empty page
        // from them without another request.
        loadCachedSettings();
        loadData();
    }

    private void setupNoticeBar() {
        noticeBar = new NoticeBar(this);
        noticeBar.setup("4", ConsumeActivity.class, new ConsumeActivity$2(this));
    }

    final void loadData() {
        // Unlike refresh and load-more, this first load also puts the load view into its loading
        // state.
        mLoad.showLoading(mList);
        Bundle args = new Bundle();
        args.putInt("offset", 0);
        args.putBoolean("refresh", true);
        this.startLoader(args, loaderCallbacks);
    }

    final void loadCachedSettings() {
        // Missing keys read as false, so with nothing stored loadFromNetwork requests the status
        // and the empty text carries no link.
        hasCacheSelfDealStatus = AppGlobals.prefs.getBoolean("hasCacheSelfDealStatus", false);
        canSelfDeal = AppGlobals.prefs.getBoolean("canSelfDeal", false);
        // A built-in URL is used when none is stored.
        selfDealUrl = AppGlobals.prefs.getString("selfDealUrl",
                "https://passport.example/account/loginbytoken?tokensource=ecomapp&service=mtdeal2sh&continue=http%3A%2F%2Fmerchant.example%2Fepassport%2Ftoken%3FtargetUrl%3Dhttp%253A%252F%252Fmerchant.example%252Fdeal%252Fapp%252Fedit");
    }

    /**
     * 可 selfDeal 时打开 selfDealUrl
     */
    final void openSelfDealUrl() {
        if (canSelfDeal) {
            String url = selfDealUrl;
            MerchantURI.startActivity(this, Uri.parse(url), null);
        }
    }

    /**
     * 列表为空时调用：已缓存 selfDeal 状态则直接显示空页面，否则先请求该状态再显示
     */
    final void loadFromNetwork() {
        if (hasCacheSelfDealStatus) {
            showEmptyState();
        } else {
            ApiServiceFactory.request(new SelfDealCallback(new ConsumeActivity$5(this)));
        }
    }

    final void showEmptyState() {
        mLoad.showEmpty();
        // Clears the load view's own empty text so that only mEmptyTv's message shows.
        mLoad.setNoneText("");
        mEmptyTv.setVisibility(View.VISIBLE);

        // The click listener is attached only here, so the text is tappable only when self-deal is
        // allowed at the time the page is drawn.
        if (canSelfDeal) {
            mEmptyTv.setText(getString(R.string.consume_empty_text_with_autobill));
            mEmptyTv.setTextColor(getResources().getColor(R.color.empty_text_color));

            AnalyticsEvent.logEvent(AnalyticsEvent.CONSUME_SHOW_GUIDE);
            mEmptyTv.setOnClickListener(new ConsumeActivity$6(this));
        } else {
            mEmptyTv.setText(getString(R.string.consume_empty_text));
        }
    }

    private ActionCallback loadMoreListener = new ConsumeActivity$4(this);

    private OnRefreshListener refreshListener = new ConsumeActivity$3(this);

    LoaderManager.LoaderCallbacks<ApiResponse<List<Deal>>> loaderCallbacks = new ConsumeActivity$7(this);
}
