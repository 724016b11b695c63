/*
 * Shows a pull-to-refresh list of deal-group review overviews, fetched page by page from a remote
 * endpoint with a reviewsource value of 1 or 2. A two-tab control in the title bar picks the
 * source: switching tabs sets reviewsource, clears the adapter and reloads from offset 0. Every
 * load goes through loadDataFromMAPI, which keeps the pending request in getCommentRequest so the
 * finish and failure callbacks act only on that request. Tapping a row with a positive review
 * count opens the comment detail screen with that row and the current source.
 */
package com.dianping.reputation.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dianping.archive.DPObject;
import com.dianping.base.activity.MerchantActivity;
import com.dianping.base.fragment.BasePtrListFragment;
import com.dianping.reputation.view.NewReputationMainActivity;
import com.dianping.widget.CustomTitleTab;
import com.dianping.widget.PullToRefreshBase;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

import unnamed.CacheableResource;
import unnamed.DPObjectUtils;
import com.dianping.reputation.adpter.DealGroupReviewAdapter;
import unnamed.MsgResponse;
import com.dianping.merchant.trade.iterface.PageLoader;

public class DealCommentListFragment extends BasePtrListFragment implements PageLoader {
    static {
        a.c(2965045872828062602L);
    }

    public CacheableResource getCommentRequest;
    public DealGroupReviewAdapter adapter;
    /**
     * The constructor sets 1, which matches tab 0; the tab listener switches it between 1 and 2,
     * and every later page request sends the current value.
     */
    public int reviewsource;
    public CustomTitleTab customTitleTab;

    public DealCommentListFragment() {
        reviewsource = 1;
    }

    private void loadDataFromMAPI(int offset) {
        // Starting a new request replaces getCommentRequest, so the callbacks drop any response
        // from an earlier request because it no longer matches by identity.
        getCommentRequest = this.mapiPost("https://api.example/shopmanage/app/querydealgroupreviewoverviewlist.mp", this,
                "start", offset + "",
                "reviewsource", reviewsource + ""
        );
        mapiService().exec(getCommentRequest, this);
    }

    public void onCreateActionBar() {
        customTitleTab = (CustomTitleTab) getActivity().getLayoutInflater().inflate(a.d(R.layout.custom_title_tab), null);
        ((MerchantActivity) getActivity()).getTitleBar().setCustomContentView(customTitleTab);
        customTitleTab.setTextByIndex(0, "星河评价");
        customTitleTab.setTextByIndex(1, "云帆评价");
        String pageInfoKey = AppUtil.generatePageInfoKey(NewReputationMainActivity.class);
        customTitleTab.setTitleTabChangeListener(new CustomTitleTab.TitleTabChangeListener() {
            @Override
            public void onTitleTabChanged(View container, int index) {
                // The adapter is reset before loading so rows from the two sources are not mixed;
                // tapping tab 1, for example, sets reviewsource to 2 and requests start 0 with
                // reviewsource 2.
                if (index == 0) {
                    reviewsource = 1;
                    adapter.reset();
                    DealCommentListFragment.this.loadNextData(0);
                    Statistics.getChannel("cbg").writeModelView(pageInfoKey, null, null, "c_v2uhpg24");
                } else if (index == 1) {
                    reviewsource = 2;
                    adapter.reset();
                    DealCommentListFragment.this.loadNextData(0);
                    Statistics.getChannel("cbg").writeModelView(pageInfoKey, null, null, "c_486e06by");
                }
            }
        });
        // Also puts the tab into the fragment's own title bar and shows it; fragmentResume calls
        // the same method again.
        resetTitleBar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        adapter = new DealGroupReviewAdapter(this.getActivity(), a.d(R.layout.comment_deal_group_list_item), this);
        // Pull only refreshes from the top. Later pages come through loadNextData, since the
        // adapter is given this fragment as its PageLoader.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setAdapter(adapter);
        // Runs after the adapter exists, because the tab listener it registers calls
        // adapter.reset.
        onCreateActionBar();
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object itemObj = parent.getItemAtPosition(position);
        // Rows that fail this field check are ignored, and the check comes before the cast to
        // DPObject.
        if (!DPObjectUtils.hasField(itemObj, "DealGroupReviewOverviewDo")) {
            return;
        }
        DPObject item = (DPObject) itemObj;
        // Rows whose ReviewAmount is zero or less do nothing when tapped.
        if (item.v("ReviewAmount") > 0) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://commentsdetail"));
            intent.putExtra("DealGroupReviewOverviewDo", item);
            intent.putExtra("Reviewsource", reviewsource);
            startActivity(intent);
        }
    }

    @Override
    public void onPullToRefresh() {
        // A pull clears the list and reloads the first page for whichever source is selected.
        adapter.reset();
        loadDataFromMAPI(0);
    }

    @Override
    public void onRequestFailed(CacheableResource request, MsgResponse response) {
        if (request == getCommentRequest) {
            getCommentRequest = null;
            // The request is cleared first, then a null result with an error text is appended so
            // the adapter can show the failure in the list.
            adapter.appendList(null, "网络异常");
            if (listView != null)
                listView.onRefreshComplete();
        }
    }

    @Override
    public void onRequestFinish(CacheableResource request, MsgResponse response) {
        if (request == getCommentRequest) {
            DPObject result = (DPObject) response.result();
            // The page is appended before the request is cleared; the refresh indicator is stopped
            // only if the list view still exists.
            adapter.appendList(result, null);
            getCommentRequest = null;
            if (listView != null)
                listView.onRefreshComplete();
        }
    }

    @Override
    public void fragmentPause() {

    }

    @Override
    public void fragmentResume() {
        resetTitleBar();
    }

    private void resetTitleBar() {
        getTitleBar().setCustomContentView(customTitleTab);
        getTitleBar().show();
    }

    public CustomTitleTab getCustomTitleTab() {
        return customTitleTab;
    }

    @Override
    public void loadNextData(int offset) {
        loadDataFromMAPI(offset);
    }
}
