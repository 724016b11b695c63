/*
 * Drives a merchant comment screen: a filter of POIs and business types, a score summary, a
 * new-comment count, a tag row and a paged comment list, all loaded through chained
 * MerchantRequest calls. onCreate copies isMT, poiId, tag and commentType from the arguments into
 * the base-class fields and seeds mCurrentTag. onViewCreated wires the views, registers a
 * CommentActions callback and starts the POI filter request. The business-type filter leads to the
 * summary and tag requests, and the tag request can then fetch the list. Every request reads the
 * shared fields isMT, mPoiId, mBizId, mCurrentTag and mCurrentPage, so they must be set before a
 * request starts. A reminder dialog about push notifications is shown at most once a day and at
 * most maxPushDialogCount times per account.
 */
package com.sankuai.merchant.comment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.comment.anewcomment.adapter.CommentAdapter;
import com.sankuai.merchant.comment.api.CommentApi;
import com.sankuai.merchant.comment.dialog.GuideDialog;
import com.sankuai.merchant.comment.model.BizTypeModel;
import com.sankuai.merchant.comment.model.CommentDetailModel;
import com.sankuai.merchant.comment.model.CommentFilterModel;
import com.sankuai.merchant.comment.model.CommentSummaryModel;
import com.sankuai.merchant.comment.model.CommentTagModel;
import com.sankuai.merchant.comment.model.NewCommentSummaryModel;
import com.sankuai.merchant.comment.util.CommentActions;
import com.sankuai.merchant.comment.util.CommentPoiUtils;
import com.sankuai.merchant.comment.anewcomment.view.CommentDetailView;
import com.sankuai.merchant.comment.view.CommentListFooter;
import com.sankuai.merchant.enviroment.EnvironmentManager;
import com.sankuai.merchant.enviroment.service.EnvironmentService;
import com.sankuai.merchant.platform.base.intent.IntentLauncher;
import com.sankuai.merchant.platform.base.util.ContextUtils;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.baseui.adapter.BaseRecyclerAdapter;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.net.listener.RequestCompleteListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.ColorTextUtils;
import com.sankuai.common.utils.CollectionUtils2;
import unnamed.DateUtils3;
import unnamed.ToastUtils3;
import com.sankuai.merchant.platform.utils.sharepref.SharePrefFactory;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Builds on BaseCommentListFragment, which owns the views, the page and tag fields and the update
 * methods; this class supplies the requests and the order they run in.
 */
public class CommentFragment extends BaseCommentListFragment {

    /**
     * Fixed key used both to register the action callback in onViewCreated and to remove it in
     * onDestroy, so the two calls must keep the same key.
     */
    private static final String KEY_ACTION_CALLBACK = "home_action_callback";
    /**
     * Passed to every PatchProxy.isSupport check below; when a check returns true, the call goes
     * to PatchProxy.accessDispatch and the method body after it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by getAdapter; commentListRequestSuccess calls getAdapter first if this is
     * still null, so the list callback can run before the base class asks for an adapter.
     */
    public CommentAdapter adapter;
    /**
     * Created lazily in getFooterView; the list callbacks call methods on it without a null check,
     * so getFooterView must have run before any list response arrives.
     */
    public CommentListFooter footer;
    /**
     * Default shared preferences; they hold the reply-guide flag and the per-account reminder
     * count and last-shown time.
     */
    public SharedPreferences preference;
    /**
     * Upper bound on how many times the push reminder may appear for one account; the constructor
     * sets it to 4.
     */
    public int maxPushDialogCount;

    static {
        PaladinResolver.register("82b1db9bf9d3ef6c333574571bbb7aaa");
    }

    public CommentFragment() {
        // Same guard as in every method here: when PatchProxy reports support, the call is handed
        // to accessDispatch and the constructor body is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6cafebde61258a7403038da1fe5b2da8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6cafebde61258a7403038da1fe5b2da8");
            return;
        }
        // Must be set here and not later, because onCreate calls checkShowGoodCommentDialog, which
        // reads this preference before any view exists.
        preference = SharePrefFactory.getDefault();
        maxPushDialogCount = 4;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "98d6cf525ab464493372c5588fa43e67", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "98d6cf525ab464493372c5588fa43e67");
            return;
        }
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null. A missing isMT or poiId keeps the field's current
        // value, a missing tag becomes an empty string, and a missing commentType becomes 0.
        isMT = getArguments().getBoolean("isMT", isMT);
        mPoiId = getArguments().getString("poiId", mPoiId);
        tabName = getArguments().getString("tag", "");
        mBizId = getArguments().getInt("commentType");
        // Seeds the tag with the tab name so the first tag request that passes needChangePoi can
        // look for a server tag with the same name.
        mCurrentTag = new CommentTagModel();
        mCurrentTag.setTag(tabName);
        // Runs during onCreate, so the reminder can appear before the list view is built.
        checkShowGoodCommentDialog();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "b1619afa7de92c25d2e710cb4da3f7a3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "b1619afa7de92c25d2e710cb4da3f7a3");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // The summary title string is picked by isMT.
        commentTvCommentSummaryTitle.setText(getString(isMT ? R.string.comment_mt_score_title : R.string.comment_dp_score_title));
        // Opens the analysis web page on click; startCommentAnalysis does nothing while
        // analysisUrl is empty.
        commentAnalysis.setOnClickListener(v -> startCommentAnalysis(v));
        emptyLayout.setShowType(4);
        commentEmptyLayoutAll.setShowType(2);
        // Retry on the full-page empty layout repeats the same two requests that requestData uses
        // when no POI list has loaded yet.
        commentEmptyLayoutAll.setOnRetryClickListener(v -> {
            commentEmptyLayoutAll.setShowType(2);
            requestPoiFilter();
            requestNewCommentSummary();
        });
        // Lets other screens push a new POI or a full selection into this fragment; each path
        // reloads the POI filter so the rest of the chain runs again with the new fields.
        CommentActions.registerCallback(KEY_ACTION_CALLBACK, new CommentActions.CommentCallback() {
            @Override
            public void onPoiChange(String poiId) {
                if (PatchProxy.isSupport(new Object[]{poiId}, this, changeQuickRedirect, false, "fcc1726cb9c159f18f44230d43a3e6ed", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{poiId}, this, changeQuickRedirect, false, "fcc1726cb9c159f18f44230d43a3e6ed");
                    return;
                }
                mPoiId = poiId;
                requestPoiFilter();
            }

            @Override
            public void onPushPoiChange(String poiId, boolean isMT, int subBizId, String tabName) {
                if (PatchProxy.isSupport(new Object[]{poiId, new Byte(isMT ? (byte) 1 : (byte) 0), new Integer(subBizId), tabName}, this, changeQuickRedirect, false, "a0c0c7b991b16094385ceacdb3bbf645", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{poiId, new Byte(isMT ? (byte) 1 : (byte) 0), new Integer(subBizId), tabName}, this, changeQuickRedirect, false, "a0c0c7b991b16094385ceacdb3bbf645");
                    return;
                }
                // All four fields must be set before requestPoiFilter, because getPlatform and the
                // later summary, tag and list requests read them.
                CommentFragment.this.isMT = isMT;
                CommentFragment.this.mPoiId = poiId;
                mBizId = subBizId;
                CommentFragment.this.tabName = tabName;
                // mCurrentTag can be null here because refresh and dropdown selection clear it.
                if (mCurrentTag == null) {
                    mCurrentTag = new CommentTagModel();
                }
                mCurrentTag.setTag(CommentFragment.this.tabName);
                requestPoiFilter();
            }
        });
        // First load; when the filter response has at least one POI, the dropdown and tab are
        // shown and a tab is selected.
        requestPoiFilter();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "21b3f481c7a2bf3f6e3803a6405bfc75", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "21b3f481c7a2bf3f6e3803a6405bfc75");
            return;
        }
        super.onResume();
        // The new-comment count is refetched each time the fragment resumes, not only on first
        // show.
        requestNewCommentSummary();
        HashMap pvCidMap = new HashMap();
        // The source label sent with the page-view event depends on isMT.
        pvCidMap.put("laiyuan", isMT ? "美团" : "点评");
        AnalyticsTracker.trackEvent("merchant", this, "b_onwz9b3w", pvCidMap, "c_te6bbqrj", null);
    }

    private void startCommentAnalysis(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "0a6cd38759a1e1c7ef900b2e59ffcf74", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "0a6cd38759a1e1c7ef900b2e59ffcf74");
            return;
        }
        if (TextUtils.isEmpty(analysisUrl)) {
            return;
        }
        // The button text is set only after a non-empty URL is found.
        commentAnalysis.setText("查看评价分析");

        ToastUtils3.show(analysisUrl);

        // The URL travels in the bundle under the key "url" to the app's webview route.
        Bundle bundle = new Bundle();
        bundle.putString("url", analysisUrl);
        IntentLauncher.open(getContext(), Uri.parse("merchant://e.meituan.com/webview"), bundle);
        HashMap valCidMap = new HashMap();
        valCidMap.put("laiyuan", isMT ? "美团" : "点评");
        AnalyticsTracker.trackClick("merchant", this, "b_tfqxepw1", valCidMap, "c_te6bbqrj", v);
    }

    @Override
    public BaseRecyclerAdapter getAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ef7b0ccb0c6fbe55f9270adfa62a903f", 4611686018427387904L)) {
            return (BaseRecyclerAdapter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ef7b0ccb0c6fbe55f9270adfa62a903f");
        }
        // The scroll callback is attached only once, when the adapter is first built.
        if (adapter == null) {
            adapter = new CommentAdapter(isMT);
            adapter.setScrollCallback(new CommentDetailView.ScrollCallback() {
                @Override
                public void onScroll(float y, int height, float scrollY) {
                    if (PatchProxy.isSupport(new Object[]{new Float(y), new Integer(height), new Float(scrollY)}, this, changeQuickRedirect, false, "9985b23428590ad606ac6fcabfca871e", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{new Float(y), new Integer(height), new Float(scrollY)}, this, changeQuickRedirect, false, "9985b23428590ad606ac6fcabfca871e");
                        return;
                    }
                    // Passes the vertical middle of the item to the guide check. Example: y = 300
                    // and height = 201 give 300 + 100 = 400, since height / 2 is integer division.
                    checkShowReplyModelGuide(y + (height / 2));
                    // The float offset is cast to int, which drops the fraction, for example 12.7
                    // becomes 12.
                    recyclerView.smoothScrollBy(0, (int) scrollY);
                }
            });
        }
        return adapter;
    }

    @Override
    public int getPageLimit() {
        // Page size for the list request; with getPageIndex, page 0 asks the server for page 1
        // with 20 rows.
        return 20;
    }

    @Override
    public View getFooterView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "36f37ce3b5025f431c976446a64c2877", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "36f37ce3b5025f431c976446a64c2877");
        }
        if (footer == null) {
            footer = new CommentListFooter(getContext());
            // Reload shows the empty state only on the first page, then calls requestData(false),
            // which loads the list if a POI list exists or restarts the filter requests if it does
            // not.
            footer.setReloadListener(v -> {
                footer.showEmpty(mCurrentPage == 0);
                requestData(false);
            });
        }
        // Each call resets the footer to its empty state, even when the footer was already built.
        footer.showEmpty(true);
        return footer;
    }

    /**
     * 刷新1.刷新评论，汇总，标签
     * 2.更新评论列表（有标签时根据标签）
     * 加载更多1.加载评论列表（有标签时根据标签）
     */
    @Override
    public void requestData(boolean refresh) {
        if (PatchProxy.isSupport(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "48c76d0dce182372a63e98868ada4167", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "48c76d0dce182372a63e98868ada4167");
            return;
        }
        // Every entry point checks the network first and shows the full-page network error instead
        // of sending a request.
        if (ContextUtils.isNetworkUnavailable(getContext())) {
            networkErrorAll();
            return;
        }
        // With no POI list yet, the filter and count are fetched from scratch. A refresh resets
        // the page and tag and reloads summary, count and tags, where requestTag(true, false) then
        // fetches the list. Anything else loads the next page only.
        if (CollectionUtils2.isEmpty(poiList)) {
            requestPoiFilter();
            requestNewCommentSummary();
        } else if (refresh) {
            // Page 0 makes commentListRequestSuccess replace the adapter data instead of appending
            // to it.
            mCurrentPage = 0;
            mCurrentTag = null;
            requestCommentSummary();
            requestNewCommentSummary();
            requestTag(true, false);
        } else {
            requestCommentList();
        }
    }

    /**
     * Turns the zero-based mCurrentPage into the one-based index the list API expects;
     * mCurrentPage 0 gives 1 and 2 gives 3.
     */
    public int getPageIndex() {
        return mCurrentPage + 1;
    }

    /**
     * 切换POI或者切点评美团
     * 1更新评价汇总和评价列表
     */
    @Override
    public void onDropDownViewSelect() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2ddcc211185fcfd7cd5ff2622dcce63a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2ddcc211185fcfd7cd5ff2622dcce63a");
            return;
        }
        if (ContextUtils.isNetworkUnavailable(getContext())) {
            networkErrorAll();
            return;
        }
        // The dialog is hidden by the tag and list callbacks.
        showProgressDialog("请稍后...");
        mCurrentPage = 0;
        // Clearing the tag makes the list after this request unfiltered, so a tag chosen for the
        // previous POI is not sent for the new one.
        mCurrentTag = null;
        requestTag(true, false);
        requestCommentSummary();
        requestNewCommentSummary();
    }

    /**
     * 切换标签
     * 1获取评价列表
     */
    @Override
    public void onTagSelect() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c2793bdcc8c7ecef27ea6d0885180b96", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c2793bdcc8c7ecef27ea6d0885180b96");
            return;
        }
        if (ContextUtils.isNetworkUnavailable(getContext())) {
            networkErrorAll();
            return;
        }
        showProgressDialog("请稍后...");
        mCurrentPage = 0;
        // Tags are reloaded without chaining the list, because the list is requested directly on
        // the next line with whatever mCurrentTag holds; the two requests run independently.
        requestTag(false, false);
        requestCommentList();
    }

    /**
     * 切点评，美团
     * 1获取标签，请求评价汇总，请求评价列表
     */
    @Override
    public void onWidgetTabSelect() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2d585f381ecf85b710fef1dae4d58eec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2d585f381ecf85b710fef1dae4d58eec");
            return;
        }
        // Resets to the first page and then reloads the business filter, whose success path
        // requests summary, tags and list with needChangePoi set.
        mCurrentPage = 0;
        requestNewCommentSummary();
        requestBusinessFilter();
    }

    /**
     * 更新评论列表
     */
    private void commentListRequestSuccess(CommentDetailModel records) {
        if (PatchProxy.isSupport(new Object[]{records}, this, changeQuickRedirect, false, "20e834a22e27a9d8c50b1e5e82ada6ca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{records}, this, changeQuickRedirect, false, "20e834a22e27a9d8c50b1e5e82ada6ca");
            return;
        }
        // Hides the full-page empty layout once list data arrives.
        dismissEmptyAll();
        if (adapter == null) {
            getAdapter();
        }
        adapter.setForDemo(records.isForDemo());
        adapter.setMT(isMT);
        // Page 0 replaces the rows; later pages append to them.
        if (mCurrentPage == 0) {
            adapter.setData(records.getRecords());
        } else {
            adapter.addData(records.getRecords());
        }

        setSwipeRefreshLoadedState();
        // Counts every row now in the adapter, across all loaded pages. Example: a total of 45
        // with 40 rows loaded sets mHasMore true; 45 rows loaded sets it false.
        int loadAllCount = adapter.getDataList() == null ? 0 : adapter.getDataList().size();
        mHasMore = records.getTotalNum() > loadAllCount;
        // With more to load and no rows, the footer shows its error state; with more to load and
        // some rows, loadAllCount is above 0, so showEmpty gets false. With nothing more,
        // showError gets true only when no rows were loaded.
        if (mHasMore) {
            if (CollectionUtils2.isEmpty(adapter.getDataList())) {
                footer.showError(true);
            } else {
                footer.showEmpty(loadAllCount == 0);
            }
        } else {
            footer.showError(loadAllCount == 0);
        }
    }

    /**
     * 评论加载失败时清空首页数据并更新底部状态
     */
    private void commentListRequestFail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1f7643d5867ee7e43c9b773d2e7fc8d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1f7643d5867ee7e43c9b773d2e7fc8d7");
            return;
        }
        // Only the first page clears both mAdapter and adapter; rows from earlier pages stay when
        // a later page is requested.
        if (mCurrentPage == 0 && adapter != null) {
            mAdapter.clear();
            adapter.setData(null);
        }
        // The footer's loading state is turned on only for the first page.
        footer.showLoading(mCurrentPage == 0);
    }


    /**
     * 没有权限或者没有评论
     */
    private void noPoi() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2584054c8e5dbae4cb5029e5d16a8a46", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2584054c8e5dbae4cb5029e5d16a8a46");
            return;
        }
        // Hides both the POI dropdown and the platform tab, so the user cannot change the
        // selection while the no-permission text is shown.
        commentDropdownPoi.setVisibility(View.GONE);
        commentWidgetTab.setVisibility(View.GONE);
        commentEmptyLayoutAll.setShowType(3);
        commentEmptyLayoutAll.setContentVisible(true);
        commentEmptyLayoutAll.setContentText(R.string.comment_no_right);
    }

    private void responseAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e473288711b9f93894a808cd44538926", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e473288711b9f93894a808cd44538926");
            return;
        }
        commentEmptyLayoutAll.setShowType(7);
    }

    private void networkErrorAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a6a3d1736fd0b49100c75925bd2ffc70", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a6a3d1736fd0b49100c75925bd2ffc70");
            return;
        }
        // Used by every entry point that finds the network unavailable.
        commentEmptyLayoutAll.setShowType(1);
    }


    private void dismissEmptyAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2c809e3e1e9ac884a731f918d91f5377", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2c809e3e1e9ac884a731f918d91f5377");
            return;
        }
        commentEmptyLayoutAll.hide();
    }

    private void checkShowReplyModelGuide(float y) {
        if (PatchProxy.isSupport(new Object[]{new Float(y)}, this, changeQuickRedirect, false, "299302a8d71c8817957092b738a630d5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Float(y)}, this, changeQuickRedirect, false, "299302a8d71c8817957092b738a630d5");
            return;
        }
        // The dialog is shown through the activity's fragment manager, so nothing is shown once
        // the activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The flag defaults to true and becomes false only when the guide is dismissed, so the
        // guide keeps appearing on scroll until the user dismisses it once.
        if (preference.getBoolean("edit_reply_first_show", true)) {
            GuideDialog dialog = GuideDialog.newInstance(y);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "546fdd44da6cefc356c01b3a8a8b840d", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "546fdd44da6cefc356c01b3a8a8b840d");
                        return;
                    }
                    preference.edit().putBoolean("edit_reply_first_show", false).apply();
                }
            });
            dialog.show(getActivity().getSupportFragmentManager(), "guide_dialog");

            AnalyticsTracker.trackEvent("merchant", this, "b_71qd2cnv", null, "c_te6bbqrj", null);

        }
    }

    private int getPlatform() {
        // Platform code sent to every CommentApi call that takes one: 0 when isMT is true, 1
        // otherwise.
        return isMT ? 0 : 1;
    }

    private void updateAppealStatus(long feedBackId, boolean hasAppeal) {
        if (PatchProxy.isSupport(new Object[]{new Long(feedBackId), new Byte(hasAppeal ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9004a590ad02d4864ce54aecb1a5fa60", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(feedBackId), new Byte(hasAppeal ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9004a590ad02d4864ce54aecb1a5fa60");
            return;
        }
        // Updates every loaded record whose feedback id matches, then redraws through mAdapter.
        if (adapter != null) {
            for (CommentDetailModel.RecordsEntity entity : adapter.getDataList()) {
                if (entity.getFeedbackId() == feedBackId) {
                    entity.setHasAppeal(hasAppeal);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "f1d365fafc4319e79477d8a5bf797b2c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "f1d365fafc4319e79477d8a5bf797b2c");
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 12 or RESULT_OK updates the appeal state; the extras default to id 0
        // and false.
        if (resultCode == 12 || resultCode == Activity.RESULT_OK) {
            updateAppealStatus(data.getLongExtra("appeal_feedback_id", 0), data.getBooleanExtra("comment_has_appeal", false));
        }

    }

    /**
     * 1更新poi列表，城市选项列表
     */
    private void requestPoiFilter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c5be6a66e2c9a3b6c750643c753c98e8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c5be6a66e2c9a3b6c750643c753c98e8");
            return;
        }
        // The request is tied to this fragment; on success the filter model is handed to
        // onPoiFilterLoaded.
        new MerchantRequest<>(this)
                .setApi(CommentApi.getInstance().getCommentFilter(getPlatform()))
                .setSuccessListener(new SuccessListener<CommentFilterModel>() {
                    @Override
                    public void onSuccess(@NonNull CommentFilterModel obj) {
                        onPoiFilterLoaded(obj);
                    }

                    public void onPoiFilterLoaded(@NonNull CommentFilterModel model) {
                        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "346bf2f247df0a1123d1eb180247cfda", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "346bf2f247df0a1123d1eb180247cfda");
                            return;
                        }
                        hideProgressDialog();
                        // Counts POIs across all cities in the response; a count of 0 takes the
                        // no-permission path instead of showing the filters.
                        int size = CommentPoiUtils.countPois(model.getCityPoiList());
                        if (size < 1) {
                            noPoi();
                        } else {
                            commentDropdownPoi.setVisibility(View.VISIBLE);
                            commentWidgetTab.setVisibility(View.VISIBLE);
                            updatePoiFilter(model);
                            // The tab index comes from isMT: 1 when true, 0 when false.
                            if (isMT) {
                                commentWidgetTab.setCurrentTab(1);
                            } else {
                                commentWidgetTab.setCurrentTab(0);
                            }
                            ToastUtils3.show("筛选项请求成功");
                        }
                    }

                })
                .setCompleteListener(new RequestCompleteListener() {
                    @Override
                    public void onComplete() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "82e45d439ba34eaf7401518ec0090e53", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "82e45d439ba34eaf7401518ec0090e53");
                            return;
                        }
                        // The complete listener hides the progress dialog and sets the full-page
                        // layout to show type 7.
                        hideProgressDialog();
                        responseAll();
                    }

                }).start();
    }

    private void requestBusinessFilter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b4d4ddaed269efd8f68e8eb62098b6f6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b4d4ddaed269efd8f68e8eb62098b6f6");
            return;
        }
        new MerchantRequest<>(this)
                .setApi(CommentApi.getInstance().getBizTypeList(getPlatform()))
                .setSuccessListener(new SuccessListener<BizTypeModel>() {
                    @Override
                    public void onSuccess(@NonNull BizTypeModel obj) {
                        onBizTypeLoaded(obj);
                    }

                    public void onBizTypeLoaded(@NonNull BizTypeModel model) {
                        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "c00aa8b7c38b8d02f7741e6180c12250", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "c00aa8b7c38b8d02f7741e6180c12250");
                            return;
                        }
                        // A null model or an empty biz-type list takes the no-permission path.
                        // Otherwise the controls are shown, the page is reset, and summary and
                        // tags are requested, where requestTag(true, true) also selects the tag
                        // matching tabName and then loads the list.
                        if (model != null && !CollectionUtils2.isEmpty(model.getBizTypes())) {
                            commentDropdownPoi.setVisibility(View.VISIBLE);
                            commentWidgetTab.setVisibility(View.VISIBLE);
                            updateBusinessFilter(model);
                            mCurrentPage = 0;
                            requestCommentSummary();
                            requestTag(true, true);
                        } else {
                            hideProgressDialog();
                            noPoi();
                        }
                    }

                })
                .setCompleteListener(new RequestCompleteListener() {
                    @Override
                    public void onComplete() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "90c030bb95c3e13b472f24960ef3ae42", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "90c030bb95c3e13b472f24960ef3ae42");
                            return;
                        }
                        hideProgressDialog();
                        responseAll();
                    }

                }).start();
    }

    /**
     * 获取新评数量
     */
    private void requestNewCommentSummary() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "22d678506a064adc32ed48cd6bccadae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "22d678506a064adc32ed48cd6bccadae");
            return;
        }
        // Unlike the other requests, this one takes no platform, POI or biz id.
        new MerchantRequest<>(this)
                .setApi(CommentApi.getInstance().getNewCommentSummary())
                .setSuccessListener(new SuccessListener<NewCommentSummaryModel>() {
                    @Override
                    public void onSuccess(@NonNull NewCommentSummaryModel obj) {
                        onNewCommentSummaryLoaded(obj);
                    }

                    public void onNewCommentSummaryLoaded(@NonNull NewCommentSummaryModel model) {
                        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "862556fabe7798703cf2ce71f00ace3e", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "862556fabe7798703cf2ce71f00ace3e");
                            return;
                        }
                        // The base class renders the count from this model.
                        updateNewCommentSummary(model);
                        ToastUtils3.show("新评价数量请求成功");

                    }

                })
                .setCompleteListener(new RequestCompleteListener() {
                    @Override
                    public void onComplete() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1265840848c063e4811532fac593c0a1", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1265840848c063e4811532fac593c0a1");
                            return;
                        }
                        // The complete listener passes null to the same update method that the
                        // success path gives a model.
                        updateNewCommentSummary(null);
                    }

                }).start();
    }

    private void requestCommentSummary() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3a75a62f80941f3434631106c192dc65", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3a75a62f80941f3434631106c192dc65");
            return;
        }
        new MerchantRequest<>(this)
                .setApi(CommentApi.getInstance().getCommentSummary(getPlatform(), mPoiId, mBizId))
                .setSuccessListener(new SuccessListener<CommentSummaryModel>() {
                    @Override
                    public void onSuccess(@NonNull CommentSummaryModel obj) {
                        onCommentSummaryLoaded(obj);
                    }

                    public void onCommentSummaryLoaded(@NonNull CommentSummaryModel model) {
                        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "475e178a37adf8cb803631700623b3cc", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "475e178a37adf8cb803631700623b3cc");
                            return;
                        }
                        updateCommentSummary(model);
                        ToastUtils3.show("评价汇总请求成功");

                    }

                })
                .setCompleteListener(new RequestCompleteListener() {
                    @Override
                    public void onComplete() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e8f709bbcf54694124c6f69645be37a5", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e8f709bbcf54694124c6f69645be37a5");
                            return;
                        }
                        // The complete listener passes a new, empty summary model to
                        // updateCommentSummary.
                        updateCommentSummary(new CommentSummaryModel());
                    }

                }).start();
    }

    /**
     * 获取标签，needChangePoi 时按 tabName 选中标签，requestDetail 时随后请求评价列表
     */
    private void requestTag(final boolean requestDetail, final boolean needChangePoi) {
        if (PatchProxy.isSupport(new Object[]{new Byte(requestDetail ? (byte) 1 : (byte) 0), new Byte(needChangePoi ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d7a76975d0abd793e0ed9c554d5833dc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(requestDetail ? (byte) 1 : (byte) 0), new Byte(needChangePoi ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d7a76975d0abd793e0ed9c554d5833dc");
            return;
        }
        new MerchantRequest<>(this)
                .setApi(CommentApi.getInstance().getFeedbackTags(getPlatform(), mPoiId, mBizId))
                .setSuccessListener(new SuccessListener<List<CommentTagModel>>() {
                    @Override
                    public void onSuccess(@NonNull List<CommentTagModel> obj) {
                        onTagsLoaded(obj);
                    }

                    public void onTagsLoaded(@NonNull List<CommentTagModel> model) {
                        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "7e2337d5ca3d50582d95c739d1a002ac", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "7e2337d5ca3d50582d95c739d1a002ac");
                            return;
                        }
                        hideProgressDialog();
                        // Matching runs only when needChangePoi is set, tags came back and the
                        // current tag has a name. Each tag is compared to tabName ignoring case,
                        // so "Good" matches "good"; the loop does not stop, so the last match
                        // wins.
                        if (needChangePoi && !CollectionUtils2.isEmpty(model) && mCurrentTag != null && !TextUtils.isEmpty(mCurrentTag.getTag())) {
                            for (CommentTagModel tagModel : model) {
                                if (!TextUtils.isEmpty(tagModel.getTag())) {
                                    if (tabName.equalsIgnoreCase(tagModel.getTag())) {
                                        mCurrentTag = tagModel;
                                    }
                                }
                            }
                        }

                        // Tags are updated before the list is requested, so the list request sends
                        // the tag chosen above.
                        updateCommentTag(model);
                        if (requestDetail) {
                            requestCommentList();
                        }
                        ToastUtils3.show("标签请求成功");
                        // A tag response also hides the full-page empty layout.
                        dismissEmptyAll();
                    }

                })
                .setCompleteListener(new RequestCompleteListener() {
                    @Override
                    public void onComplete() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3c3e5170d4fc0e332ba33f1eb8ec671e", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3c3e5170d4fc0e332ba33f1eb8ec671e");
                            return;
                        }
                        // Same cleanup as the other complete listeners: hide the progress dialog
                        // and set show type 7.
                        hideProgressDialog();
                        responseAll();
                    }

                }).start();
    }


    private void requestCommentList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "35f0a65f7de514c65c6b6189d1111162", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "35f0a65f7de514c65c6b6189d1111162");
            return;
        }
        new MerchantRequest<>(this)
                .setApi(CommentApi.getInstance().getCommentList(getPlatform(), mPoiId, mBizId, mCurrentTag == null ? null : mCurrentTag.getTag(), getPageIndex(), getPageLimit()))
                .setSuccessListener(new SuccessListener<CommentDetailModel>() {
                    @Override
                    public void onSuccess(@NonNull CommentDetailModel obj) {
                        onCommentListLoaded(obj);
                    }

                    public void onCommentListLoaded(@NonNull CommentDetailModel data) {
                        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "b061683920f360434f37a7c79e8d99d7", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "b061683920f360434f37a7c79e8d99d7");
                            return;
                        }
                        hideProgressDialog();
                        // commentListRequestSuccess decides between replacing and appending from
                        // mCurrentPage.
                        commentListRequestSuccess(data);
                    }

                })
                .setCompleteListener(new RequestCompleteListener() {
                    @Override
                    public void onComplete() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f53a22b1c4568e2d4642ae8096c4d751", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f53a22b1c4568e2d4642ae8096c4d751");
                            return;
                        }
                        // The complete listener hides the progress dialog, ends the swipe-refresh
                        // state and runs the failure handler.
                        hideProgressDialog();
                        setSwipeRefreshLoadedState();
                        commentListRequestFail();
                    }

                }).start();
    }

    // 未开启推送时弹出开启推送通知的提示
    private void checkShowGoodCommentDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "64697f13a9fd13f23cf43207e5b984dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "64697f13a9fd13f23cf43207e5b984dd");
            return;
        }
        EnvironmentService environmentService = EnvironmentManager.getEnvironmentService();
        // Without an environment service or a logged-in account there is no account id to key the
        // counters, so nothing is shown.
        if (environmentService == null || !environmentService.isLoggedIn()) {
            return;
        }
        String accountId = environmentService.getAccountId();
        // Keys are made per account by appending the account id, so each account has its own count
        // and last-shown time.
        int dialogCount = preference.getInt("comment_push_dialog_count" + accountId, 0);
        long lastShowTime = preference.getLong("comment_push_dialog_last_show_time" + accountId, 0);

        // Notifications that are already enabled stop the check before any counter is written.
        if (ColorTextUtils.isNotificationEnabled(getContext())) {
            return;
        }
        if (dialogCount >= maxPushDialogCount) {
            return;
        }
        // Last-shown time 0 on first use does not count as today, so the dialog shows and the
        // count becomes 1. Later calls on the same day are skipped, and after four shows on
        // different days the count reaches 4 and the early return stops it.
        if (!DateUtils3.isSameDay(lastShowTime) && dialogCount < maxPushDialogCount) {
            showPushNotificationDialog(accountId);
            Calendar calendar = Calendar.getInstance();
            // The count and the time are written in two separate edits, each applied on its own.
            preference.edit().putInt("comment_push_dialog_count" + accountId, ++dialogCount).apply();
            preference.edit().putLong("comment_push_dialog_last_show_time" + accountId, calendar.getTimeInMillis()).apply();
        }
    }

    private void showPushNotificationDialog(final String accountId) {
        if (PatchProxy.isSupport(new Object[]{accountId}, this, changeQuickRedirect, false, "5a893927c8b743587f4d08f6ef9057dc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{accountId}, this, changeQuickRedirect, false, "5a893927c8b743587f4d08f6ef9057dc");
            return;
        }
        // The dialog cannot be cancelled, so one of the two buttons must be used; both log a click
        // event tagged with the account id.
        BaseDialog dialog = new BaseDialog.Builder<>()
                .setTitle(R.string.comment_dialog_notification_title)
                .setMessageRes(R.string.comment_dialog_notification_text)
                .addButton(R.string.comment_dialog_notification_open, 1, new BaseDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(BaseDialog dialog) {
                        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "399376ede5344b0e4805833c20f888de", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "399376ede5344b0e4805833c20f888de");
                            return;
                        }
                        // Sends the user to the system notification settings before the click
                        // event is logged.
                        ColorTextUtils.openNotificationSettings(getContext());
                        HashMap tappingCidMap = new HashMap();
                        tappingCidMap.put("title", "尚未打开推送通知，无法接收中差评新增提醒");
                        tappingCidMap.put("DetailPages", "评价");
                        tappingCidMap.put("accountid", accountId);
                        AnalyticsTracker.trackEvent("merchant", this, "b_po2mgc39", tappingCidMap, "c_wympfe9o", dialog.getButton(0));

                    }
                })
                .addButton(R.string.comment_dialog_notification_close, 0, new BaseDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(BaseDialog dialog) {
                        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "6cbdf63bfd403c5c82720d5a6a208af6", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "6cbdf63bfd403c5c82720d5a6a208af6");
                            return;
                        }
                        HashMap tappingCidMap = new HashMap();
                        tappingCidMap.put("title", "尚未打开推送通知，无法接收中差评新增提醒");
                        tappingCidMap.put("DetailPages", "评价");
                        tappingCidMap.put("accountid", accountId);
                        AnalyticsTracker.trackEvent("merchant", this, "b_yt7dhihm", tappingCidMap, "c_wympfe9o", dialog.getButton(1));

                    }
                })
                .setCancelable(false).build();

        // The page-view event is logged after the dialog is shown, with the dialog's view
        // attached.
        dialog.show(getContext());
        HashMap pvCidMap = new HashMap();
        pvCidMap.put("title", getString(R.string.comment_dialog_notification_text));
        pvCidMap.put("DetailPages", "评价");
        pvCidMap.put("accountid", accountId);
        AnalyticsTracker.trackEvent("merchant", this, "b_q010oumq", pvCidMap, "c_wympfe9o", dialog.getView());
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a4307aeb161639da6bf8a2afcc7b04a4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a4307aeb161639da6bf8a2afcc7b04a4");
            return;
        }
        super.onDestroy();
        // Removes the callback registered in onViewCreated so pushed POI changes stop reaching
        // this fragment after it is destroyed.
        CommentActions.unregisterCallback(KEY_ACTION_CALLBACK);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c4a0d4e54c1af3f3570b838c1018117b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c4a0d4e54c1af3f3570b838c1018117b");
            return;
        }
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, it shows a progress dialog, reloads the business
        // filter (which reloads summary, tags and list) and logs the same page-view event as
        // onResume.
        if (!hidden) {
            showProgressDialog("请稍后...", true);
            requestBusinessFilter();
            HashMap pvCidMap = new HashMap();
            pvCidMap.put("laiyuan", isMT ? "美团" : "点评");
            AnalyticsTracker.trackEvent("merchant", this, "b_onwz9b3w", pvCidMap, "c_te6bbqrj", null);
        }
    }
}
