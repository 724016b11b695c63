/*
 * Lists a merchant's unfinished appeals by merging locally stored drafts with pages of appeal
 * history delivered as an ApiResponse. requestData(true) starts the draft loader through
 * loaderCallbacks2, whose deliverResult rebuilds items from AppealMessage rows and then calls
 * loadFromDatabase, which starts a second loader through the inherited loaderCallbacks with status
 * 0. showAppealHistory then picks an error view, an empty view, drafts alone, or drafts followed
 * by server rows. While merging, drafts that the server already lists are removed from items and
 * deleted through feedbackTracker, which only requestData(true) assigns.
 */
package com.sankuai.merchant.comment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.data.AppealFeedback;
import com.sankuai.merchant.comment.data.AppealHistoryInfo;
import com.sankuai.merchant.comment.data.AppealHistoryItemInfo;
import com.sankuai.merchant.comment.data.AppealManager;
import com.sankuai.merchant.comment.loader.AppealCommentFromDBLoader;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.common.utils.CollectionUtils2;
import com.sankuai.merchant.platform.base.dao.AppealMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AppealUnCompleteFragment extends BaseAppealFragment {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Local drafts shown above the server rows; deliverResult clears and refills it, and mOffset
     * calculations subtract its size.
     */
    public List<AppealHistoryItemInfo> items;
    /**
     * Deletes drafts that the server list already contains; it stays null until requestData(true)
     * runs, which onViewCreated does before any list is shown.
     */
    private AppealManager feedbackTracker;
    /**
     * Callbacks for the draft loader only; the server-backed load goes through the inherited
     * loaderCallbacks instead.
     */
    protected LoaderManager.LoaderCallbacks<List<AppealMessage>> loaderCallbacks2;

    public AppealUnCompleteFragment() {
        // When a patch is registered for this method, PatchProxy runs it and the body below is
        // skipped; the same guard recurs in most methods here.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b666fb015507eb8af05e91812e3fb174", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b666fb015507eb8af05e91812e3fb174", new Class[0], Void.TYPE);
            return;
        }
        this.items = new ArrayList();
        this.loaderCallbacks2 = new LoaderManager.LoaderCallbacks() {
            public static ChangeQuickRedirect callbackPatchRedirect;

            @Override
            public void onLoadFinished(Loader loader, Object obj) {
                // Routes the loader result into deliverResult so both the draft list and the
                // follow-up load are driven from one place.
                deliverResult(loader, (List) obj);
            }

            @Override
            public Loader onCreateLoader(int i, Bundle bundle) {
                if (PatchProxy.isSupport(new Object[]{new Integer(i), bundle}, this, callbackPatchRedirect, false, "2bef51f3ec9601fbe83d3b6cfed095c5", 4611686018427387904L, new Class[]{Integer.TYPE, Bundle.class}, Loader.class)) {
                    return (Loader) PatchProxy.accessDispatch(new Object[]{new Integer(i), bundle}, this, callbackPatchRedirect, false, "2bef51f3ec9601fbe83d3b6cfed095c5", new Class[]{Integer.TYPE, Bundle.class}, Loader.class);
                }
                // The loader reads saved appeal drafts from the local database using the
                // fragment's context.
                return new AppealCommentFromDBLoader(AppealUnCompleteFragment.this.getContext());
            }

            public void deliverResult(Loader<List<AppealMessage>> loader, List<AppealMessage> list) {
                if (PatchProxy.isSupport(new Object[]{loader, list}, this, callbackPatchRedirect, false, "52bf245a9adb7d6e4c7d3839c94654b9", 4611686018427387904L, new Class[]{Loader.class, List.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{loader, list}, this, callbackPatchRedirect, false, "52bf245a9adb7d6e4c7d3839c94654b9", new Class[]{Loader.class, List.class}, Void.TYPE);
                    return;
                }
                // Destroys the loader whose id is the callbacks object's hashCode, so a later
                // startLoader with these callbacks runs a fresh query instead of reusing a cached
                // result.
                AppealUnCompleteFragment.this.getLoaderManager().destroyLoader(AppealUnCompleteFragment.this.loaderCallbacks2.hashCode());
                // Clearing first means a null or empty result leaves no drafts, and the empty and
                // network-error checks then see an empty list.
                AppealUnCompleteFragment.this.items.clear();
                if (!CollectionUtils2.isEmpty(list)) {
                    for (AppealMessage appealMessage : list) {
                        // Every boxed field read here (ids, level, price, score, source, accurate
                        // score, has-score flag) must be non-null, or unboxing throws
                        // NullPointerException; hasScore becomes true for any non-zero value.
                        AppealFeedback appealFeedback = new AppealFeedback(appealMessage.getFeedbackId().longValue(), appealMessage.getPoiId().intValue(), appealMessage.getDealId().intValue(), appealMessage.getGrowthLevel().intValue(), appealMessage.getDealPrice().floatValue(), appealMessage.getScore().floatValue(), appealMessage.getType(), appealMessage.getPoiName(), appealMessage.getDealName(), appealMessage.getUserName(), appealMessage.getFeedback(), appealMessage.getFeedbackTime(), appealMessage.getConsumeTime(), appealMessage.getShowSource(), appealMessage.getUserId(), appealMessage.getAppealSource().intValue(), appealMessage.getDT(), appealMessage.getAccurateScore().floatValue(), appealMessage.getHasScore().intValue() != 0);
                        AppealHistoryItemInfo appealHistoryItemInfo = new AppealHistoryItemInfo();
                        appealHistoryItemInfo.setFeedback(appealFeedback);
                        // Every draft gets the fixed status 21 with the wait-submit label, which
                        // openAppealItem later reports as the click status.
                        appealHistoryItemInfo.setStatusId(21);
                        appealHistoryItemInfo.setStatusName(AppealUnCompleteFragment.this.getContext().getString(R.string.appeal_wait_submit));
                        appealHistoryItemInfo.setSource(appealMessage.getAppealSource());
                        AppealUnCompleteFragment.this.items.add(appealHistoryItemInfo);
                    }
                }
                // Starts the second, status 0 load only after items is complete, so the merge in
                // showAppealHistory sees the current drafts.
                AppealUnCompleteFragment.this.loadFromDatabase();
            }

            @Override
            public void onLoaderReset(Loader loader) {
                if (PatchProxy.isSupport(new Object[]{loader}, this, callbackPatchRedirect, false, "c0bebd101ae3373c46a143e73686f4e5", 4611686018427387904L, new Class[]{Loader.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{loader}, this, callbackPatchRedirect, false, "c0bebd101ae3373c46a143e73686f4e5", new Class[]{Loader.class}, Void.TYPE);
                } else {
                    // Stops the loader on reset; nothing in items is cleared here.
                    loader.stopLoading();
                }
            }
        };
    }

    @Override
    public void onItemClick(View view, Object obj) {
        openAppealItem(view, (AppealHistoryItemInfo) obj);
    }

    public static AppealUnCompleteFragment newInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "5c820c9b9b6dedaa82034db5c94fe721", 4611686018427387904L, new Class[0], AppealUnCompleteFragment.class)) {
            return (AppealUnCompleteFragment) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "5c820c9b9b6dedaa82034db5c94fe721", new Class[0], AppealUnCompleteFragment.class);
        }
        return new AppealUnCompleteFragment();
    }

    @Override
    public void onHiddenChanged(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "75938ad8d4cf957754c5396057f1328b", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "75938ad8d4cf957754c5396057f1328b", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.onHiddenChanged(z);
        if (!z) {
            // Reports a page view when the fragment becomes visible again, because onResume skips
            // the view event while the fragment is hidden.
            AnalyticsTracker.trackView("merchant", this, "b_tqgra88n", null, "c_yoprilo0", null);
            // Reloads drafts and the list with a fresh feedbackTracker each time the fragment is
            // shown.
            requestData(true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, patchRedirect, false, "22e2119ab32cc5c7dcabeb721bfb3f5a", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, patchRedirect, false, "22e2119ab32cc5c7dcabeb721bfb3f5a", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, bundle);
        requestData(true);
    }

    @Override
    public void requestData(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "71da6b002d1bd81e0d4d7466bb6d30f8", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "71da6b002d1bd81e0d4d7466bb6d30f8", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.requestData(z);
        if (z) {
            this.feedbackTracker = new AppealManager();
            startLoader(this.loaderCallbacks2);
            return;
        }
        loadFromDatabase();
    }

    @Override
    public void openAppealItem(View view, AppealHistoryItemInfo appealHistoryItemInfo) {
        if (PatchProxy.isSupport(new Object[]{view, appealHistoryItemInfo}, this, patchRedirect, false, "49a330799a886244bb35ad0485d58eb0", 4611686018427387904L, new Class[]{View.class, AppealHistoryItemInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, appealHistoryItemInfo}, this, patchRedirect, false, "49a330799a886244bb35ad0485d58eb0", new Class[]{View.class, AppealHistoryItemInfo.class}, Void.TYPE);
            return;
        }
        super.openAppealItem(view, appealHistoryItemInfo);
        // The click event carries two maps: the first holds the item's status label, the second
        // its source.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("status", appealHistoryItemInfo.getStatusName());
        HashMap<String, Object> hashMap2 = new HashMap<>();
        hashMap2.put("from", appealHistoryItemInfo.getSource());
        AnalyticsTracker.trackClick(null, "my_complaint", hashMap, "click_unfinished_list", hashMap2, view);
    }

    /**
     * Despite the name, this starts the inherited loaderCallbacks with a Bundle whose status is 0,
     * not the draft loader.
     */
    public void loadFromDatabase() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "347204067baafbd19d2c72bd046e0546", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "347204067baafbd19d2c72bd046e0546", new Class[0], Void.TYPE);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("status", 0);
        startLoader(bundle, this.loaderCallbacks);
    }

    @Override
    public void showAppealHistory(ApiResponse<AppealHistoryInfo> apiResponse) {
        if (PatchProxy.isSupport(new Object[]{apiResponse}, this, patchRedirect, false, "fa750c83a689a8ed8fded660a43ab7bd", 4611686018427387904L, new Class[]{ApiResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{apiResponse}, this, patchRedirect, false, "fa750c83a689a8ed8fded660a43ab7bd", new Class[]{ApiResponse.class}, Void.TYPE);
        } else if (apiResponse != null) {
            // Only the first page decides between error, list and drafts-only views; later pages
            // just append or finish the refresh.
            if (this.mCurrentPage == 0) {
                // A failed request shows the network error only when there are no drafts; with
                // drafts, a failed response without a list falls through to refreshView and shows
                // the drafts alone.
                if (!apiResponse.isSuccess() && CollectionUtils2.isEmpty(this.items)) {
                    showNetworkError();
                } else if (apiResponse.getData() != null && !CollectionUtils2.isEmpty(apiResponse.getData().getAppealList())) {
                    showAppealList(apiResponse.getData().getAppealList());
                } else {
                    refreshView();
                }
            } else if (apiResponse.getData() != null) {
                // A later page with data appends even if its list is empty, which also turns off
                // load-more through updateLoadMoreState.
                appendPage(apiResponse.getData().getAppealList());
            } else {
                setSwipeRefreshLoadedState();
            }
        }
    }

    private void showAppealList(List<AppealHistoryItemInfo> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "3d681ac7b71cda3834312be796e6d36b", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "3d681ac7b71cda3834312be796e6d36b", new Class[]{List.class}, Void.TYPE);
        } else if (!showEmptyIfNeeded(list)) {
            updateLoadMoreState(list);
            // Drop local drafts that the server already lists, and remove them from the local store
            for (AppealHistoryItemInfo appealHistoryItemInfo : list) {
                // Each server row is compared with every remaining draft by feedback id, so a
                // draft is removed on its first match and not checked again.
                Iterator<AppealHistoryItemInfo> it = this.items.iterator();
                while (it.hasNext()) {
                    AppealHistoryItemInfo next = it.next();
                    if (next != null && appealHistoryItemInfo.getFeedback().getFeedbackId() == next.getFeedback().getFeedbackId()) {
                        it.remove();
                        this.feedbackTracker.deleteAppeal(next.getFeedback().getFeedbackId());
                    }
                }
            }
            // Drafts go in first, so they appear above the server rows.
            this.mAdapter.clearData();
            this.mAdapter.addData(this.items);
            this.mOffset = this.mAdapter.appendItems(list);
            // Drafts are subtracted so mOffset counts only server rows; for example, if
            // appendItems returns 15 with 3 drafts left, mOffset becomes 12.
            this.mOffset -= this.items.size();
            setSwipeRefreshLoadedState();
        }
    }

    private void updateLoadMoreState(List<AppealHistoryItemInfo> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "5ef85c0abfbc23af1e7b82f297fbc43b", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "5ef85c0abfbc23af1e7b82f297fbc43b", new Class[]{List.class}, Void.TYPE);
            return;
        }
        this.emptyLayout.hide();
        // More pages are expected only for a full page; with a page limit of 20, 20 rows give true
        // and 7 give false, and the zero check keeps it false even when getPageLimit returns 0 or
        // less.
        this.mHasMore = (list.size() == 0 || list.size() < getPageLimit()) ? false : true;
        // The footer is added only when more pages exist and load-more is enabled, but setHasMore
        // is always updated.
        if (this.mHasMore && enableLoadMore()) {
            this.mAdapter.addFooterView(getFooterView());
        }
        this.mAdapter.setHasMore(this.mHasMore);
    }

    private boolean showEmptyIfNeeded(List<AppealHistoryItemInfo> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "7250d16086469da28db8960613ae0ce9", 4611686018427387904L, new Class[]{List.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "7250d16086469da28db8960613ae0ce9", new Class[]{List.class}, Boolean.TYPE)).booleanValue();
        }
        // The empty view is shown only when the server list and the drafts are both empty; either
        // one alone keeps the list visible.
        if (!CollectionUtils2.isEmpty(list) || !CollectionUtils2.isEmpty(this.items)) {
            return false;
        }
        showEmptyView(this.emptyLayout);
        this.emptyLayout.setContent(getString(R.string.appeal_no_record));
        setSwipeRefreshLoadedState();
        return true;
    }

    private void appendPage(List<AppealHistoryItemInfo> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "bea5df9d7c6b3d97270558850293cb58", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "bea5df9d7c6b3d97270558850293cb58", new Class[]{List.class}, Void.TYPE);
        } else if (this.mCurrentPage != 0 || !showEmptyIfNeeded(list)) {
            updateLoadMoreState(list);
            this.mOffset = this.mAdapter.appendItems(list);
            // Same adjustment as in showAppealList, so paging offsets keep excluding local drafts.
            this.mOffset -= this.items.size();
            setSwipeRefreshLoadedState();
        }
    }

    private void showNetworkError() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4747334742b52b643aa94976e708848e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4747334742b52b643aa94976e708848e", new Class[0], Void.TYPE);
            return;
        }
        // Shown only from showAppealHistory on the first page when the request failed and there
        // are no drafts.
        showEmptyView(this.emptyLayout);
        this.emptyLayout.setContent(getString(R.string.appeal_no_network));
        setSwipeRefreshLoadedState();
    }

    private void refreshView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "dcfe0ac20616f3216e0dc458605fe65b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "dcfe0ac20616f3216e0dc458605fe65b", new Class[0], Void.TYPE);
        } else if (CollectionUtils2.isEmpty(this.items)) {
            showEmptyView(this.emptyLayout);
            this.emptyLayout.setContent(getString(R.string.appeal_no_record));
            setSwipeRefreshLoadedState();
        } else {
            this.emptyLayout.hide();
            this.mAdapter.clearData();
            this.mAdapter.addData(this.items);
            // notifyDataSetChanged is called here, unlike in showAppealList, because only drafts
            // are re-added and no appendItems call follows.
            this.mAdapter.notifyDataSetChanged();
            setSwipeRefreshLoadedState();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5a1f0b366f291a7cd58d646e8004eac1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5a1f0b366f291a7cd58d646e8004eac1", new Class[0], Void.TYPE);
            return;
        }
        // Skips the view event while hidden, so a hidden fragment in a resumed screen is not
        // counted; onHiddenChanged reports it once it is shown.
        if (!isHidden()) {
            AnalyticsTracker.trackView("merchant", this, "b_tqgra88n", null, "c_yoprilo0", null);
        }
        super.onResume();
    }
}
