/*
 * Shows the comment list for one poiId, with a score summary, filter options, tags, a new-comment
 * count and paged comments. Every request except the new-comment count switches source by the
 * isMeituan flag. Loading is a chain of asynchronous ApiCaller requests: onViewCreated calls
 * loadFilters, whose success starts loadSummary and loadFeedbackTags, and the tags callback then
 * calls loadComments, while onResume fetches the new-comment count on its own. Paging lives in the
 * inherited mCurrentPage and mHasMore fields, and selectedTag decides which tag the list is
 * filtered by; refresh, filter and tag changes reset the page to 0 before reloading. The callbacks
 * update the status layout, the lazily built adapter and footer, and the progress dialog, and
 * page-view timing is logged in enter and exit pairs around resume, hide and stop.
 */
package com.sankuai.merchant.comment.anewcomment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.R;
import com.sankuai.merchant.comment.anewcomment.adapter.CommentAdapter;
import com.sankuai.merchant.comment.anewcomment.dialog.GuideDialog;
import com.sankuai.merchant.comment.model.CommentDetailModel;
import com.sankuai.merchant.comment.anewcomment.model.CommentFilterModel;
import com.sankuai.merchant.comment.anewcomment.model.CommentSummaryModel;
import com.sankuai.merchant.comment.anewcomment.model.CommentTagModel;
import com.sankuai.merchant.comment.anewcomment.model.NewCommentSummaryModel;
import com.sankuai.merchant.comment.anewcomment.view.CommentDetailView;
import com.sankuai.merchant.comment.anewcomment.view.CommentListFooter;
import com.sankuai.merchant.comment.api.CommentApi2;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.coremodule.net.ResponseCallback;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.common.utils.CollectionUtils2;
import com.sankuai.merchant.coremodule.tools.util.LogUtils;
import com.sankuai.merchant.coremodule.tools.util.NetworkUtils;
import com.sankuai.merchant.coremodule.ui.adapter.ListAdapter2;
import com.sankuai.merchant.enviroment.router.Router;
import com.sankuai.merchant.platform.base.component.dagger.AppComponentHolder;

import java.util.HashMap;
import java.util.List;

public class CommentFragment extends BaseCommentListFragment {
    /**
     * Redirect read by the PatchProxy guard that opens most methods here. When
     * PatchProxy.isSupport accepts it, the call goes to accessDispatch and the method body below
     * the guard does not run; getNextPage, getPageLimit and getSourceType have no such guard.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Start time in milliseconds of the current visit while isMeituan is true; trackExit subtracts
     * it from the current time to get the visit duration.
     */
    public long mtEnterTime;
    /**
     * The same start time for the case where isMeituan is false, kept apart so that each page id
     * gets its own duration.
     */
    public long dpEnterTime;
    public String tag; // 初始选中的标签，从 arguments 中读取
    /**
     * Built once by getAdapter and reused after that; bindComments and updateAppealState read its
     * records.
     */
    public CommentAdapter adapter;
    /**
     * Taken from the app component in the constructor. Only showGuideDialog reads it, and only the
     * guide dialog's dismiss listener writes to it.
     */
    public SharedPreferences preferences;
    /**
     * Built once by getFooterView. bindComments and updateFooterState call it directly, so they
     * rely on getFooterView having run before any list response arrives.
     */
    public CommentListFooter footer;

    public CommentFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "798a4aa3b3a8c656da8d7286e5862832", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "798a4aa3b3a8c656da8d7286e5862832", new Class[0], Void.TYPE);
            return;
        }
        // Fetched at construction, before onCreate, so the flag store is ready for the first
        // scroll callback.
        preferences = AppComponentHolder.getInstance().getComponent().preferences();
    }

    /**
     * Stores poiId, isMT and tag in the arguments bundle under the keys that onCreate reads back.
     * Arguments are kept with the fragment's saved state, so values set this way survive
     * recreation.
     */
    public static CommentFragment newInstance(String poiId, boolean isMT, String tag) {
        if (PatchProxy.isSupport(new Object[]{poiId, new Byte(isMT ? (byte) 1 : (byte) 0), tag}, null, changeQuickRedirect, true, "180db1689fe8e27219b2451ba5b741cf", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE, String.class}, CommentFragment.class)) {
            return (CommentFragment) PatchProxy.accessDispatch(new Object[]{poiId, new Byte(isMT ? (byte) 1 : (byte) 0), tag}, null, changeQuickRedirect, true, "180db1689fe8e27219b2451ba5b741cf", new Class[]{String.class, Boolean.TYPE, String.class}, CommentFragment.class);
        }
        CommentFragment commentFragment = new CommentFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMT", isMT);
        bundle.putString("poiId", poiId);
        bundle.putString("tag", tag);
        commentFragment.setArguments(bundle);
        return commentFragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "9b8072a17a2ac6d95956783783bf239c", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "9b8072a17a2ac6d95956783783bf239c", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // A missing key falls back to the value already in the inherited field, while a missing
        // tag becomes an empty string. getArguments() must be non-null here, which newInstance
        // guarantees.
        this.isMeituan = getArguments().getBoolean("isMT", this.isMeituan);
        this.poiId = getArguments().getString("poiId", this.poiId);
        this.tag = getArguments().getString("tag", "");
        // selectedTag starts as a bare model that holds only the requested tag text. The first
        // loadFeedbackTags call with matchInitialTag true swaps it for the server's matching tag
        // model; with an empty tag no match is tried.
        this.selectedTag = new CommentTagModel();
        this.selectedTag.setTag(this.tag);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, false, "cf809d946580e2ae4adbb7f8f64d3b9e", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect, false, "cf809d946580e2ae4adbb7f8f64d3b9e", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, bundle);
        this.summaryTitleText.setText(this.isMeituan ? getString(R.string.comment_mt_score_title) : getString(R.string.comment_dp_score_title));
        // The title area, the content area and the analysis link all open the same analysis page
        // and log the same click event.
        this.headerTitleLayout.setOnClickListener(new View.OnClickListener() {
            // Each anonymous listener carries its own redirect field, checked by its own guard in
            // the same way as the outer class.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "6849cbb105c3972f87c59e0366069ad3", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "6849cbb105c3972f87c59e0366069ad3", new Class[]{View.class}, Void.TYPE);
                } else {
                    CommentFragment.this.openOperateAnalysis(v);
                }
            }
        });
        this.headerContentLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "b908dff0a013238fd425dda49bdeaeab", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "b908dff0a013238fd425dda49bdeaeab", new Class[]{View.class}, Void.TYPE);
                } else {
                    CommentFragment.this.openOperateAnalysis(v);
                }
            }
        });
        this.jumpAnalysisText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "f42c3552072006f217cddb301862f184", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "f42c3552072006f217cddb301862f184", new Class[]{View.class}, Void.TYPE);
                } else {
                    CommentFragment.this.openOperateAnalysis(v);
                }
            }
        });
        // Show types go straight to the layouts. The status layout starts at type 2, and only the
        // callbacks and offline branches below move it to 0, 1, 3 or 7.
        this.emptyLayout.setShowType(4);
        this.statusLayout.setShowType(2);
        // A retry from the status layout sets type 2 again and restarts the whole chain from
        // loadFilters, plus the new-comment count, because any step of the chain may be the one
        // that failed.
        this.statusLayout.setMinorClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "34f3d9f9007a7c2f3fe78996c78ea104", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "34f3d9f9007a7c2f3fe78996c78ea104", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                CommentFragment.this.statusLayout.setShowType(2);
                CommentFragment.this.loadFilters();
                CommentFragment.this.loadNewSummary();
            }
        });
        // Starts the loading chain. The new-comment count is not requested here because onResume,
        // which follows onViewCreated, requests it.
        loadFilters();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1c9df9a2addefe2ee2f0242a932c1bd2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1c9df9a2addefe2ee2f0242a932c1bd2", new Class[0], Void.TYPE);
            return;
        }
        // trackEnter runs on every resume and pairs with the trackExit in onStop; loadNewSummary
        // refreshes the count each time the screen comes back.
        trackEnter();
        super.onResume();
        loadNewSummary();
    }

    /**
     * Builds the analysis page address with poiId as its only parameter and passes it in the "url"
     * extra to the router's webview activity in the merchant-h5 module. It then logs a click
     * tagged with the inherited analyticsParams and the tapped view.
     */
    private void openOperateAnalysis(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "5d0ed2b37c77f2af35ef87852ca9ac53", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "5d0ed2b37c77f2af35ef87852ca9ac53", new Class[]{View.class}, Void.TYPE);
            return;
        }
        String format = String.format("https://analysis.example/operate-analysis2/comment?poiid=%s", this.poiId);
        LogUtils.log(format);
        Bundle bundle = new Bundle();
        bundle.putString("url", format);
        new Router.RouteBuilder().with(getContext()).type("activity").module("merchant-h5").extras(bundle).open("merchant://router.example/webview");
        AnalyticsTracker.logClick("merchant", this, "b_tfqxepw1", this.analyticsParams, "c_te6bbqrj", view);
    }

    @Override
    public ListAdapter2 getAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "18d0ad7bbe065ac220d60efb522ef0d4", 4611686018427387904L, new Class[0], ListAdapter2.class)) {
            return (ListAdapter2) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "18d0ad7bbe065ac220d60efb522ef0d4", new Class[0], ListAdapter2.class);
        }
        // Created lazily and only once, with the isMeituan value of that moment; a later change of
        // the flag does not rebuild the adapter.
        if (this.adapter == null) {
            this.adapter = new CommentAdapter(this.isMeituan);
            // When a comment item reports a scroll, the guide dialog is anchored at the item's
            // vertical middle and the list scrolls by scrollY. Example: top 300.5 and height 101
            // give 300.5 + 50 = 350.5, because height / 2 is integer division; scrollY 12.9
            // scrolls by 12, because the cast truncates.
            this.adapter.setScrollCallback(new CommentDetailView.ScrollCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onScroll(float top, int height, float scrollY) {
                    if (PatchProxy.isSupport(new Object[]{new Float(top), new Integer(height), new Float(scrollY)}, this, changeQuickRedirect, false, "a38348a2c96ce1780e25f812940849e3", 4611686018427387904L, new Class[]{Float.TYPE, Integer.TYPE, Float.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Float(top), new Integer(height), new Float(scrollY)}, this, changeQuickRedirect, false, "a38348a2c96ce1780e25f812940849e3", new Class[]{Float.TYPE, Integer.TYPE, Float.TYPE}, Void.TYPE);
                        return;
                    }
                    CommentFragment.this.showGuideDialog(top + (height / 2));
                    CommentFragment.this.recyclerView.smoothScrollBy(0, (int) scrollY);
                }
            });
        }
        return this.adapter;
    }

    @Override
    public View getFooterView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9e1c2bd95466221c4acb4db16164c321", 4611686018427387904L, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9e1c2bd95466221c4acb4db16164c321", new Class[0], View.class);
        }
        // The footer and its reload listener are created on the first call only.
        if (this.footer == null) {
            this.footer = new CommentListFooter(getContext());
            // Reload shows the end state only when on the first page, then asks for the next page
            // through requestData(false). That reaches loadComments once filters are loaded.
            this.footer.setReloadListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "b2dc1fa1d83450ba8ef7d8b8bbf3c9b9", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "b2dc1fa1d83450ba8ef7d8b8bbf3c9b9", new Class[]{View.class}, Void.TYPE);
                    } else {
                        CommentFragment.this.footer.showEnd(CommentFragment.this.mCurrentPage == 0);
                        CommentFragment.this.requestData(false);
                    }
                }
            });
        }
        // Each call, the first included, resets the footer to showEnd(true) before returning the
        // same instance.
        this.footer.showEnd(true);
        return this.footer;
    }

    /**
     * Chooses one action in order of priority. Offline shows status type 1; filters that are not
     * loaded restart the chain; refresh resets paging and reloads everything; otherwise the next
     * page is fetched.
     */
    @Override
    public void requestData(boolean refresh) {
        if (PatchProxy.isSupport(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "93b77e28e7bc2f062ca8d7e9c9e18b13", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "93b77e28e7bc2f062ca8d7e9c9e18b13", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (NetworkUtils.isNetworkUnavailable(getContext())) {
            showLoadingState();
        } else if (CollectionUtils2.isEmpty(this.cityPoiList)) {
            loadFilters();
            loadNewSummary();
        } else if (refresh) {
            // Refresh clears the page and the selected tag, so the list reloads unfiltered from
            // page 1. The comments come from the tags callback because loadList is true, and
            // matchInitialTag is false, so the initial tag is not restored.
            this.mCurrentPage = 0;
            this.selectedTag = null;
            loadSummary();
            loadNewSummary();
            loadFeedbackTags(true, false);
        } else {
            loadComments();
        }
    }

    /**
     * With mCurrentPage 0 the request asks for page 1. This is the only source of the page number
     * that loadComments sends.
     */
    public int getNextPage() {
        return this.mCurrentPage + 1;
    }

    /**
     * 20 records per request; loadComments sends it as the limit.
     */
    @Override
    public int getPageLimit() {
        return 20;
    }

    @Override
    public void onFilterChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bb02625493f201bbc02d76804b4a372e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bb02625493f201bbc02d76804b4a372e", new Class[0], Void.TYPE);
            return;
        }
        // Offline: shows status type 1 and leaves paging and the selected tag untouched.
        if (NetworkUtils.isNetworkUnavailable(getContext())) {
            showLoadingState();
            return;
        }
        // The tags callbacks hide the progress dialog, and the comments callbacks hide it again;
        // the summary requests do not touch it.
        showProgressDialog("请稍后...");
        // A filter change drops the selected tag and reloads from page 1. The tags request has
        // loadList true, so the list is fetched only after the tags for the new filter arrive.
        this.mCurrentPage = 0;
        this.selectedTag = null;
        loadFeedbackTags(true, false);
        loadSummary();
        loadNewSummary();
    }

    /**
     * Unlike a filter change, this keeps selectedTag, so page 1 reloads for the tag held there.
     * The tags are refreshed with loadList false so that they trigger no second list request, and
     * the list request runs in parallel with them.
     */
    @Override
    public void onTagSelected() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fbc9a1fb9659629d20324a8c5445e47c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fbc9a1fb9659629d20324a8c5445e47c", new Class[0], Void.TYPE);
        } else if (NetworkUtils.isNetworkUnavailable(getContext())) {
            showLoadingState();
        } else {
            showProgressDialog("请稍后...");
            this.mCurrentPage = 0;
            loadFeedbackTags(false, false);
            loadComments();
        }
    }

    private void bindComments(CommentDetailModel commentDetailModel) {
        if (PatchProxy.isSupport(new Object[]{commentDetailModel}, this, changeQuickRedirect, false, "1a8f8736a73cd3a678efb9d17754d06b", 4611686018427387904L, new Class[]{CommentDetailModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{commentDetailModel}, this, changeQuickRedirect, false, "1a8f8736a73cd3a678efb9d17754d06b", new Class[]{CommentDetailModel.class}, Void.TYPE);
            return;
        }
        // Sets status type 0 before the records are bound.
        resetEmptyLayout();
        if (this.adapter == null) {
            getAdapter();
        }
        // Page 0 replaces the list; any other page appends to it.
        if (this.mCurrentPage == 0) {
            this.adapter.setData(commentDetailModel.getRecords());
        } else {
            this.adapter.appendData(commentDetailModel.getRecords());
        }
        setSwipeRefreshLoadedState();
        // mHasMore compares the server's total with the count held by mAdapter. Example: a total
        // of 45 after one page of 20 gives size 20 and mHasMore true; after three pages, size 45
        // gives mHasMore false.
        int size = this.mAdapter.getData() == null ? 0 : this.mAdapter.getData().size();
        this.mHasMore = commentDetailModel.getTotalNum() > size;
        // With more to load, an empty adapter shows the retry footer and a non-empty one shows the
        // end state with size == 0. With nothing more to load, showRetry gets true only when no
        // records are counted.
        if (this.mHasMore) {
            if (CollectionUtils2.isEmpty(this.adapter.getData())) {
                this.footer.showRetry(true);
            } else {
                this.footer.showEnd(size == 0);
            }
        } else {
            this.footer.showRetry(size == 0);
        }
    }

    /**
     * Called after a failed list request. The footer's loading state gets true only when the
     * failure hit the first page.
     */
    private void updateFooterState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "61ac28788be4d202d29bca5c3c071b29", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "61ac28788be4d202d29bca5c3c071b29", new Class[0], Void.TYPE);
        } else {
            this.footer.showLoading(this.mCurrentPage == 0);
        }
    }

    /**
     * Used when the filters come back null or without a cityPoiList: status type 3 with the
     * no-right text.
     */
    private void showNoRight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fd6e8479f58124140b2676846aab42df", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fd6e8479f58124140b2676846aab42df", new Class[0], Void.TYPE);
            return;
        }
        this.statusLayout.setShowType(3);
        this.statusLayout.setContent(R.string.comment_no_right);
    }

    /**
     * Status type 7, set after a failed filter or tag request.
     */
    private void showNetworkError() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0f6fff5470f04c1a6f78f573f65cab41", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0f6fff5470f04c1a6f78f573f65cab41", new Class[0], Void.TYPE);
        } else {
            this.statusLayout.setShowType(7);
        }
    }

    /**
     * Status type 1; the offline branches call it and then make no request.
     */
    private void showLoadingState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e257ed0de5d375f99a325967ada51cdb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e257ed0de5d375f99a325967ada51cdb", new Class[0], Void.TYPE);
        } else {
            this.statusLayout.setShowType(1);
        }
    }

    /**
     * Status type 0, set once tags or comments have loaded.
     */
    private void resetEmptyLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fd3d1ac9b4affd721472b21cb178912f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fd3d1ac9b4affd721472b21cb178912f", new Class[0], Void.TYPE);
        } else {
            this.statusLayout.setShowType(0);
        }
    }

    /**
     * Shows the guide at positionY only while the activity is alive and the
     * "edit_reply_first_show" flag is true, which is also the default when the flag was never
     * stored. Only the dismiss listener writes false, so each scroll callback can show the guide
     * until one is dismissed.
     */
    private void showGuideDialog(float positionY) {
        if (PatchProxy.isSupport(new Object[]{new Float(positionY)}, this, changeQuickRedirect, false, "5709260269c2b2024c4638d1409d51db", 4611686018427387904L, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(positionY)}, this, changeQuickRedirect, false, "5709260269c2b2024c4638d1409d51db", new Class[]{Float.TYPE}, Void.TYPE);
        } else if (getActivity() != null && !getActivity().isFinishing() && this.preferences.getBoolean("edit_reply_first_show", true)) {
            GuideDialog newInstance = GuideDialog.newInstance(positionY);
            newInstance.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (PatchProxy.isSupport(new Object[]{dialogInterface}, this, changeQuickRedirect, false, "725341c1e5720feeb3b36a28d81b898e", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{dialogInterface}, this, changeQuickRedirect, false, "725341c1e5720feeb3b36a28d81b898e", new Class[]{DialogInterface.class}, Void.TYPE);
                    } else {
                        CommentFragment.this.preferences.edit().putBoolean("edit_reply_first_show", false).apply();
                    }
                }
            });
            newInstance.show(getActivity().getSupportFragmentManager(), "guide_dialog");
        }
    }

    /**
     * 0 when isMeituan is true, otherwise 1. It is sent with the filter, summary, tag and list
     * requests.
     */
    private int getSourceType() {
        return this.isMeituan ? 0 : 1;
    }

    /**
     * Marks every loaded record that has the given feedbackId, not only the first, then redraws
     * through mAdapter. Before the adapter exists nothing happens.
     */
    private void updateAppealState(long feedbackId, boolean hasAppeal) {
        if (PatchProxy.isSupport(new Object[]{new Long(feedbackId), new Byte(hasAppeal ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1c51b10a47d9f03c64bb6be6c684d44b", 4611686018427387904L, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(feedbackId), new Byte(hasAppeal ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1c51b10a47d9f03c64bb6be6c684d44b", new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (this.adapter != null) {
            for (CommentDetailModel.RecordsEntity recordsEntity : this.adapter.getData()) {
                if (recordsEntity.getFeedbackId() == feedbackId) {
                    recordsEntity.setHasAppeal(hasAppeal);
                }
            }
            this.mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "170fd576fc42cfc6e0c4c9017ac4fd54", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "170fd576fc42cfc6e0c4c9017ac4fd54", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 12 carries appeal data. Missing extras default to id 0 and false, and
        // data must be non-null for this code because its extras are read directly.
        if (resultCode == 12) {
            updateAppealState(data.getLongExtra("appeal_feedback_id", 0L), data.getBooleanExtra("comment_has_appeal", false));
        }
    }

    /**
     * Fetches the score summary for the current source, poiId and bizId. Failures are only logged,
     * so bindSummary is not called, the previous summary stays, and the rest of the chain
     * continues.
     */
    private void loadSummary() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9e039bdbc5c64aa2d24c45a1976013c1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9e039bdbc5c64aa2d24c45a1976013c1", new Class[0], Void.TYPE);
        } else {
            ApiCaller.enqueue(CommentApi2.getInstance().getCommentSummary(getSourceType(), this.poiId, this.bizId), new ResponseCallback<CommentSummaryModel>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(CommentSummaryModel commentSummaryModel) {
                    if (PatchProxy.isSupport(new Object[]{commentSummaryModel}, this, changeQuickRedirect, false, "2f54c2c3de596a3c14519ff97de73210", 4611686018427387904L, new Class[]{CommentSummaryModel.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{commentSummaryModel}, this, changeQuickRedirect, false, "2f54c2c3de596a3c14519ff97de73210", new Class[]{CommentSummaryModel.class}, Void.TYPE);
                        return;
                    }
                    CommentFragment.this.bindSummary(commentSummaryModel);
                    LogUtils.log("评价汇总请求成功");
                }

                @Override
                public void onError(ApiResponse.Error error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "bba5bf395a144449d100bc7c4ec9367a", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "bba5bf395a144449d100bc7c4ec9367a", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                    } else {
                        LogUtils.log("" + error);
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "ec5ea64b7560746d70c39f069dcc957f", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "ec5ea64b7560746d70c39f069dcc957f", new Class[]{Throwable.class}, Void.TYPE);
                    } else {
                        LogUtils.log("" + throwable);
                    }
                }
            });
        }
    }

    /**
     * loadList decides whether the comment list is requested after the tags arrive.
     * matchInitialTag decides whether the tag from the arguments is matched against the returned
     * tags; only loadFilters passes true for it.
     */
    private void loadFeedbackTags(final boolean loadList, final boolean matchInitialTag) {
        if (PatchProxy.isSupport(new Object[]{new Byte(loadList ? (byte) 1 : (byte) 0), new Byte(matchInitialTag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "294f412c1bb71eca6c44fd290c93dcc8", 4611686018427387904L, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(loadList ? (byte) 1 : (byte) 0), new Byte(matchInitialTag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "294f412c1bb71eca6c44fd290c93dcc8", new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        } else {
            ApiCaller.enqueue(CommentApi2.getInstance().getFeedbackTags(getSourceType(), this.poiId, this.bizId), new ResponseCallback<List<CommentTagModel>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(List<CommentTagModel> list) {
                    if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "3747ab48d8b85f788f28200bb0677b8c", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "3747ab48d8b85f788f28200bb0677b8c", new Class[]{List.class}, Void.TYPE);
                        return;
                    }
                    CommentFragment.this.hideProgressDialog();
                    // Matching needs a non-empty list and a selectedTag with text, but compares
                    // against the tag field. The loop does not stop early, so the last
                    // case-insensitive match wins. Example: tag "Good" with returned tags "good"
                    // and "GOOD" ends with the "GOOD" model selected.
                    if (matchInitialTag && !CollectionUtils2.isEmpty(list) && CommentFragment.this.selectedTag != null && !TextUtils.isEmpty(CommentFragment.this.selectedTag.getTag())) {
                        for (CommentTagModel commentTagModel : list) {
                            if (!TextUtils.isEmpty(commentTagModel.getTag()) && CommentFragment.this.tag.equalsIgnoreCase(commentTagModel.getTag())) {
                                CommentFragment.this.selectedTag = commentTagModel;
                            }
                        }
                    }
                    // Tags are bound after selectedTag is settled, so the loadComments call that
                    // follows sends the matched tag.
                    CommentFragment.this.bindTags(list);
                    if (loadList) {
                        CommentFragment.this.loadComments();
                    }
                    LogUtils.log("标签请求成功");
                    // Sets status type 0 as soon as the tags load, even while the list request is
                    // still pending.
                    CommentFragment.this.resetEmptyLayout();
                }

                @Override
                public void onError(ApiResponse.Error error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "ab0caed8de52f777aba999a3da4ca15d", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "ab0caed8de52f777aba999a3da4ca15d", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                        return;
                    }
                    LogUtils.log("" + error);
                    // On error the list is not requested even when loadList is true. The status
                    // layout shows type 7, and its retry restarts from loadFilters.
                    CommentFragment.this.showNetworkError();
                    CommentFragment.this.hideProgressDialog();
                }

                @Override
                public void onFailure(Throwable throwable) {
                    if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "617634d6c2b8510bb05fce416437e545", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "617634d6c2b8510bb05fce416437e545", new Class[]{Throwable.class}, Void.TYPE);
                        return;
                    }
                    LogUtils.log("" + throwable);
                    CommentFragment.this.showNetworkError();
                    CommentFragment.this.hideProgressDialog();
                }
            });
        }
    }

    private void loadFilters() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "88a355373cc0e734a63b53b41c68a680", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "88a355373cc0e734a63b53b41c68a680", new Class[0], Void.TYPE);
        } else {
            // Filter options depend only on the source type, and their success gates the rest of
            // the chain.
            ApiCaller.enqueue(CommentApi2.getInstance().getCommentFilter(getSourceType()), new ResponseCallback<CommentFilterModel>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(CommentFilterModel commentFilterModel) {
                    if (PatchProxy.isSupport(new Object[]{commentFilterModel}, this, changeQuickRedirect, false, "6e333b0d1f3b9475ddfdd909e1c9b73e", 4611686018427387904L, new Class[]{CommentFilterModel.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{commentFilterModel}, this, changeQuickRedirect, false, "6e333b0d1f3b9475ddfdd909e1c9b73e", new Class[]{CommentFilterModel.class}, Void.TYPE);
                        return;
                    }
                    CommentFragment.this.hideProgressDialog();
                    // Without a cityPoiList the chain stops here in the no-right state, and no
                    // summary, tags or comments are requested.
                    if (commentFilterModel == null || CollectionUtils2.isEmpty(commentFilterModel.getCityPoiList())) {
                        CommentFragment.this.showNoRight();
                        return;
                    }
                    CommentFragment.this.bindFilter(commentFilterModel);
                    LogUtils.log("筛选项请求成功");
                    // Summary and tags run in parallel. The tags request both matches the initial
                    // tag and loads the first page of comments.
                    CommentFragment.this.loadSummary();
                    CommentFragment.this.loadFeedbackTags(true, true);
                }

                @Override
                public void onError(ApiResponse.Error error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "249a2da810f7d44b3ad286a163a062dc", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "249a2da810f7d44b3ad286a163a062dc", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                        return;
                    }
                    CommentFragment.this.hideProgressDialog();
                    LogUtils.log("" + error);
                    CommentFragment.this.showNetworkError();
                }

                @Override
                public void onFailure(Throwable throwable) {
                    if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "2b4a1fe996021f4ddc2119a9dd066c41", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "2b4a1fe996021f4ddc2119a9dd066c41", new Class[]{Throwable.class}, Void.TYPE);
                        return;
                    }
                    CommentFragment.this.hideProgressDialog();
                    LogUtils.log("" + throwable);
                    CommentFragment.this.showNetworkError();
                }
            });
        }
    }

    /**
     * Requests the new-comment count with no source, poi or biz parameter. Errors bind null, so
     * bindCommentCount must also handle a missing count.
     */
    private void loadNewSummary() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8a6104ed3169922177cb01ae87fca18e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8a6104ed3169922177cb01ae87fca18e", new Class[0], Void.TYPE);
        } else {
            ApiCaller.enqueue(CommentApi2.getInstance().getNewCommentSummary(), new ResponseCallback<NewCommentSummaryModel>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(NewCommentSummaryModel newCommentSummaryModel) {
                    if (PatchProxy.isSupport(new Object[]{newCommentSummaryModel}, this, changeQuickRedirect, false, "f3825a1fea5e77bbacebc9a5c2a18cb4", 4611686018427387904L, new Class[]{NewCommentSummaryModel.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{newCommentSummaryModel}, this, changeQuickRedirect, false, "f3825a1fea5e77bbacebc9a5c2a18cb4", new Class[]{NewCommentSummaryModel.class}, Void.TYPE);
                        return;
                    }
                    CommentFragment.this.bindCommentCount(newCommentSummaryModel);
                    LogUtils.log("新评价数量请求成功");
                }

                @Override
                public void onError(ApiResponse.Error error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "f4364cee3f4500a06a42e4adbfa2a10d", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "f4364cee3f4500a06a42e4adbfa2a10d", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                        return;
                    }
                    LogUtils.log("" + error);
                    CommentFragment.this.bindCommentCount((NewCommentSummaryModel) null);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "f858e50e5a453d42ac27d5b046573ac2", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "f858e50e5a453d42ac27d5b046573ac2", new Class[]{Throwable.class}, Void.TYPE);
                        return;
                    }
                    LogUtils.log("" + throwable);
                    CommentFragment.this.bindCommentCount((NewCommentSummaryModel) null);
                }
            });
        }
    }

    private void loadComments() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5347e72348534fe2cb1b3465ac7c5f55", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5347e72348534fe2cb1b3465ac7c5f55", new Class[0], Void.TYPE);
        } else {
            // Sends the selected tag's text, or null when no tag is selected, with page
            // getNextPage() and limit getPageLimit(). bindComments then replaces or extends the
            // list depending on mCurrentPage.
            ApiCaller.enqueue(CommentApi2.getInstance().getCommentList(getSourceType(), this.poiId, this.bizId, this.selectedTag == null ? null : this.selectedTag.getTag(), getNextPage(), getPageLimit()), new ResponseCallback<CommentDetailModel>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(CommentDetailModel commentDetailModel) {
                    if (PatchProxy.isSupport(new Object[]{commentDetailModel}, this, changeQuickRedirect, false, "c7e07fbf195ead7d5e3cd9316df46918", 4611686018427387904L, new Class[]{CommentDetailModel.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{commentDetailModel}, this, changeQuickRedirect, false, "c7e07fbf195ead7d5e3cd9316df46918", new Class[]{CommentDetailModel.class}, Void.TYPE);
                        return;
                    }
                    CommentFragment.this.hideProgressDialog();
                    CommentFragment.this.bindComments(commentDetailModel);
                }

                @Override
                public void onError(ApiResponse.Error error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "f558f792b1b64c8af9721bca2e973849", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "f558f792b1b64c8af9721bca2e973849", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                        return;
                    }
                    CommentFragment.this.hideProgressDialog();
                    LogUtils.log("" + error);
                    // On error the swipe refresh ends and the footer shows its loading state only
                    // for the first page; the loaded records are left as they were.
                    CommentFragment.this.setSwipeRefreshLoadedState();
                    CommentFragment.this.updateFooterState();
                }

                @Override
                public void onFailure(Throwable throwable) {
                    if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "1d2174c6279c4043429fad26b6d47df0", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "1d2174c6279c4043429fad26b6d47df0", new Class[]{Throwable.class}, Void.TYPE);
                        return;
                    }
                    CommentFragment.this.hideProgressDialog();
                    LogUtils.log("" + throwable);
                    CommentFragment.this.setSwipeRefreshLoadedState();
                    CommentFragment.this.updateFooterState();
                }
            });
        }
    }

    /**
     * Logs exit when hidden and enter when shown again, so each visible stretch gets its own
     * duration.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1cda65a7f558718bfb8393c3da1a2c0f", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1cda65a7f558718bfb8393c3da1a2c0f", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.onHiddenChanged(hidden);
        if (!hidden) {
            trackEnter();
        } else {
            trackExit();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b54aa1ce90c102fccc01111d6f3c892c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b54aa1ce90c102fccc01111d6f3c892c", new Class[0], Void.TYPE);
            return;
        }
        // Skips exit logging while hidden, because onHiddenChanged(true) has already logged it;
        // this keeps enter and exit paired.
        if (!isHidden()) {
            trackExit();
        }
        super.onStop();
    }

    /**
     * Stamps the start time into the field for the current source and logs that source's page
     * view.
     */
    private void trackEnter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8c63a5dd4edc9c2834bac526ea570eb2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8c63a5dd4edc9c2834bac526ea570eb2", new Class[0], Void.TYPE);
        } else if (this.isMeituan) {
            this.mtEnterTime = System.currentTimeMillis();
            AnalyticsTracker.logPageView("merchant", this, "c_uvvmv3q2", null);
        } else {
            this.dpEnterTime = System.currentTimeMillis();
            AnalyticsTracker.logPageView("merchant", this, "c_iygkphpp", null);
        }
    }

    /**
     * Duration is the current time minus the stamped start. Example: entry at 1,000,000 ms and
     * exit at 1,045,000 ms logs 45,000. If trackEnter never ran for this source, the start is 0
     * and the duration equals the current time.
     */
    private void trackExit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0b894fbfc0e150982089a88990a3e20a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0b894fbfc0e150982089a88990a3e20a", new Class[0], Void.TYPE);
        } else if (this.isMeituan) {
            long duration = System.currentTimeMillis() - this.mtEnterTime;
            HashMap<String, Object> params = new HashMap<>();
            params.put("duration", Long.valueOf(duration));
            AnalyticsTracker.logPageDisappear("merchant", this, "c_uvvmv3q2", params);
        } else {
            long duration = System.currentTimeMillis() - this.dpEnterTime;
            HashMap<String, Object> params = new HashMap<>();
            params.put("duration", Long.valueOf(duration));
            AnalyticsTracker.logPageDisappear("merchant", this, "c_iygkphpp", params);
        }
    }
}
