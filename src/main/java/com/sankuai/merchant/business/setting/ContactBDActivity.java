/*
 * Shows the merchant's deal details in a pull-to-refresh list that pages by offset. onCreate and
 * reload start a full load at offset 0 with the loading view, and pull to refresh also reloads
 * from 0. Load more asks for the next page at totalCount, which each successful response resets to
 * the adapter's item count. A refresh replaces the adapter's deals and can show the empty or error
 * view, while load more only appends and stops the footer.
 */
package com.sankuai.merchant.business.setting;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.setting.data.DealDetail;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity;
import com.sankuai.merchant.platform.fast.widget.LoadView;
import com.sankuai.merchant.platform.fast.widget.PullAndLoadListView;
import com.sankuai.merchant.platform.fast.widget.PullToRefreshListView;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.BizServiceHolder;
import unnamed.CompletionListener;
import unnamed.DealDetailAdapter;
import unnamed.MerchantStatistics;
import unnamed.SuccessCallback2;

public class ContactBDActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public PullAndLoadListView listView;
    public LoadView loadView;
    public DealDetailAdapter dealAdapter;
    /**
     * Item count of the adapter after the last successful response, used as the next load-more
     * offset; e.g. after two pages of 10 it is 20.
     */
    public int totalCount;

    static {
        com.meituan.android.paladin.a.c(-2802518358004127652L);
    }

    private void loadInitialData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10879428)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10879428);
            return;
        }
        loadView.startLoading(listView);
        loadDeals(true, 0);
    }

    /**
     * refresh chooses between replacing and appending results; offset is sent unchanged as the
     * query offset.
     */
    private void loadDeals(final boolean refresh, int offset) {
        if (PatchProxy.isSupport(new Object[]{refresh ? (byte) 1 : (byte) 0, offset}, this, changeQuickRedirect, 15710549)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0), offset}, this, changeQuickRedirect, 15710549);
            return;
        }
        Map<String, String> dealMap = new LinkedHashMap<>();
        dealMap.put("offset", String.valueOf(offset));
        // Each page requests 10 deals with an empty filter; LinkedHashMap keeps the three
        // parameters in insertion order.
        dealMap.put("limit", "10");
        dealMap.put("filter", "");
        new MerchantRequest<>(this)
                .setCall(BizServiceHolder.getBizService().getDealDetail(dealMap))
                .setSuccessListener(new SuccessCallback2<List<DealDetail>>() {
                    @Override
                    public void onSuccess(@NonNull List<DealDetail> dealDetails) {
                        // Finishes the loading view and shows the empty view for an empty page. It
                        // still replaces the adapter contents, so earlier deals disappear.
                        if (refresh) {
                            loadView.finishLoading(listView);
                            if (dealDetails.isEmpty()) {
                                loadView.showEmpty();
                            }
                            dealAdapter.setDeals(dealDetails);
                            listView.onRefreshComplete();
                        } else {
                            dealAdapter.addDeals(dealDetails);
                            listView.finishLoadMore();
                        }
                        // Counts what the adapter holds, not a server total, so the next offset
                        // grows only by the deals that actually arrived.
                        totalCount = dealAdapter.getCount();
                    }
                })
                .setLoadingListener(new CompletionListener() {
                    @Override
                    public void onComplete() {
                        // Through this listener a refresh shows the error view, while load more
                        // only stops the footer and keeps the deals already shown.
                        if (refresh) {
                            loadView.showError();
                            listView.onRefreshComplete();
                        } else {
                            listView.finishLoadMore();
                        }
                    }
                })
                .execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 5623905)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 5623905);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_more_contactbd);
        listView = (PullAndLoadListView) findViewById(R.id.list);
        loadView = (LoadView) findViewById(R.id.load);
        dealAdapter = new DealDetailAdapter(this);
        listView.setAdapter(dealAdapter);
        loadInitialData();
        listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh restarts from offset 0 without showing the loading view.
                fetchDeals(ContactBDActivity.this, true, 0);
            }
        });
        listView.setOnLoadMoreListener(new PullAndLoadListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The next page starts where the loaded items end.
                fetchDeals(ContactBDActivity.this, false, totalCount);
            }
        });
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3558982)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3558982);
            return;
        }
        // Registers page statistics for this screen before super.onResume.
        MerchantStatistics.setPageInfo("merchant", this, "c_pd6ujbp0");
        super.onResume();
    }

    /**
     * Static entry used by the list listeners; it forwards to the private loadDeals of the given
     * activity.
     */
    public static void fetchDeals(ContactBDActivity activity, boolean refresh, int offset) {
        activity.loadDeals(refresh, offset);
    }

    /**
     * Restarts the initial load with the loading view; the View argument is not used.
     */
    public void reload(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 6429885)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 6429885);
            return;
        }
        loadInitialData();
    }
}
