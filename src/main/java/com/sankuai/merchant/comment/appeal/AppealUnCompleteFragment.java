/*
 * Shows one list of a merchant's unfinished appeals. Drafts saved in the local database for the
 * current account come first, followed by pages of appeal history fetched from the server through
 * the base fragment. A full refresh (requestData(true), run when the view is created and whenever
 * the fragment is shown again) reads the drafts on a background pool, turns them into list items
 * on the UI thread, and then asks for server page 0. setupList receives each server page. On the
 * first page it drops and deletes drafts the server already returned, then puts the remaining
 * drafts ahead of the server rows; later pages are appended. The draft list, the AppealManager and
 * the inherited adapter, offset and empty layout are shared state, and all of them are changed on
 * the UI thread.
 */
package com.sankuai.merchant.comment.appeal;

import android.os.Bundle;
import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.comment.data.AppealManager;
import com.sankuai.merchant.comment.data.AppealFeedback;
import com.sankuai.merchant.comment.data.AppealHistoryInfo;
import com.sankuai.merchant.comment.data.AppealHistoryItemInfo;
import com.sankuai.merchant.enviroment.EnvironmentManager;
import com.sankuai.merchant.enviroment.service.EnvironmentService;
import com.sankuai.merchant.platform.base.dao.AppealMessage;
import com.sankuai.merchant.platform.base.dao.AppealMessageDao;
import com.sankuai.merchant.platform.base.dao.DaoManager;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.common.utils.CollectionUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AppealUnCompleteFragment extends BaseAppealFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Drafts rebuilt from the database on each full refresh. Entries the server also returns are
     * removed from it during the first-page merge, and its size is subtracted from the paging
     * offset.
     */
    public List<AppealHistoryItemInfo> mAppealDraftList;
    /**
     * Recreated on every requestData(true). It must exist before the first-page merge runs,
     * because that merge uses it to delete drafts the server already knows.
     */
    private AppealManager mCommentDataController;

    static {
        Paladin.record("b66910cfaa454f5230f7911a84f9967e");
    }

    public AppealUnCompleteFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a registered patch for this method, the call is handed to it and
        // the body is skipped, so the list below is not created on that path. Every method in this
        // class opens with the same guard.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bfaaa54683cfcfefc6d05c296a697ca5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bfaaa54683cfcfefc6d05c296a697ca5");
            return;
        }
        this.mAppealDraftList = new ArrayList();
    }

    public static AppealUnCompleteFragment newInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "cb104623e008119b80af1d95c43bc1bf", 4611686018427387904L) ? (AppealUnCompleteFragment) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "cb104623e008119b80af1d95c43bc1bf") : new AppealUnCompleteFragment();
    }

    @Override
    public void onHiddenChanged(boolean z) {
        Object[] objArr = {Byte.valueOf(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ac2417d859896e4ee497f299cb6ae247", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ac2417d859896e4ee497f299cb6ae247");
            return;
        }
        super.onHiddenChanged(z);
        // z is true when the fragment is being hidden, so the view is tracked and a full reload
        // runs only when the fragment becomes visible again.
        if (!z) {
            AnalyticsTracker.trackView("merchant", this, "b_tqgra88n", null, "c_yoprilo0", null);
            // Passing true also rereads the drafts, so ones saved or submitted elsewhere while the
            // fragment was hidden show up after the reload.
            requestData(true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Object[] objArr = {view, bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3b4ac7307ed54623b2aa9d82effb283b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3b4ac7307ed54623b2aa9d82effb283b");
            return;
        }
        super.onViewCreated(view, bundle);
        requestData(true);
    }

    @Override
    public void requestData(boolean z) {
        Object[] objArr = {Byte.valueOf(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "34573e470cc66992d9453964ed48e344", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "34573e470cc66992d9453964ed48e344");
            return;
        }
        super.requestData(z);
        // A full refresh replaces the AppealManager and reloads the drafts; the server request
        // then follows from loadAppealFromDBSuccess. With false, the current drafts are kept and
        // only page 0 is requested.
        if (z) {
            this.mCommentDataController = new AppealManager();
            loadAppealCommentFromDB();
            return;
        }
        startAppealUnCompleteCallback();
    }

    @Override
    public void onItemClick(View view, AppealHistoryItemInfo appealHistoryItemInfo) {
        Object[] objArr = {view, appealHistoryItemInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a112d4486e71e7d020da49c0a84c865f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a112d4486e71e7d020da49c0a84c865f");
            return;
        }
        super.onItemClick(view, appealHistoryItemInfo);
        HashMap hashMap = new HashMap();
        // Reports the clicked row's status name and source with the click, so draft rows and
        // server rows can be told apart in analytics.
        hashMap.put("status", appealHistoryItemInfo.getStatusName());
        HashMap hashMap2 = new HashMap();
        hashMap2.put("from", appealHistoryItemInfo.getSource());
        AnalyticsTracker.trackClick(null, "my_complaint", hashMap, "click_unfinished_list", hashMap2, view);
    }

    public void startAppealUnCompleteCallback() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6875d89ac58daeb651462287bd8d49e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6875d89ac58daeb651462287bd8d49e1");
            return;
        }
        // Always requests page 0; the reply comes back through setupList.
        requestAppealHistory(0);
    }

    @Override
    public void setupList(AppealHistoryInfo appealHistoryInfo) {
        Object[] objArr = {appealHistoryInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "22d739bf4878736142c4a6984f4bb40c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "22d739bf4878736142c4a6984f4bb40c");
        } else if (this.mCurrentPage == 0) {
            // The no-network page appears only when there is neither a server reply nor any draft.
            // Drafts alone are still enough to show a list while offline.
            if (appealHistoryInfo != null || !CollectionUtils2.isEmpty(this.mAppealDraftList)) {
                // A reply with an empty list falls through to showAppealDraftList, which shows the
                // drafts or the no-record message.
                if (appealHistoryInfo != null && !CollectionUtils2.isEmpty(appealHistoryInfo.getAppealList())) {
                    showAppealDraftAndNetInfoInFirstPage(appealHistoryInfo.getAppealList());
                    return;
                }
                showAppealDraftList();
            } else {
                showAppealNoNetworkPage();
            }
        } else {
            // A null reply on a later page becomes an empty list further down, which ends paging.
            showAppealDraftAndNetInfoInOtherPage(appealHistoryInfo != null ? appealHistoryInfo.getAppealList() : null);
        }
    }

    private void showAppealDraftAndNetInfoInFirstPage(List<AppealHistoryItemInfo> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "222a685e4265611ea23a8304c1caa8bc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "222a685e4265611ea23a8304c1caa8bc");
        } else if (!handleAllListEmpty(list)) {
            handleHasMoreState(list);
            // Drop local drafts that the server already knows about
            for (AppealHistoryItemInfo appealHistoryItemInfo : list) {
                // This compares every server row with every draft, so the work grows with the
                // product of the two sizes. A matching draft is removed from the list and also
                // deleted from storage, so it does not come back on the next database read.
                Iterator<AppealHistoryItemInfo> it = this.mAppealDraftList.iterator();
                while (it.hasNext()) {
                    AppealHistoryItemInfo next = it.next();
                    if (next != null && appealHistoryItemInfo.getFeedback().getFeedbackId() == next.getFeedback().getFeedbackId()) {
                        it.remove();
                        this.mCommentDataController.deleteAppeal(next.getFeedback().getFeedbackId());
                    }
                }
            }
            // The adapter is cleared first so a refresh replaces the rows instead of repeating
            // them. Drafts go in first so they sit above the server rows.
            this.mAdapter.clear();
            this.mAdapter.appendItems(this.mAppealDraftList);
            this.mOffset = this.mAdapter.appendItems(list);
            // The value returned by appendItems is reduced by the number of drafts shown above the
            // server rows, so the drafts are not counted toward the server paging offset.
            this.mOffset -= this.mAppealDraftList.size();
            setSwipeRefreshLoadedState();
        }
    }

    private void handleHasMoreState(List<AppealHistoryItemInfo> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b32a543b1294b4a56dd172cc8c4dbefa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b32a543b1294b4a56dd172cc8c4dbefa");
            return;
        }
        this.emptyLayout.hide();
        // Another page is expected only when this one came back full. With a page limit of 20, a
        // page of 20 rows gives true, 7 rows give false, and 0 rows give false.
        this.mHasMore = (list.size() == 0 || list.size() < getPageLimit()) ? false : true;
        // The footer is added only when loading more is enabled, but its visibility is set either
        // way, so a short page hides a footer added earlier.
        if (this.mHasMore && enableLoadMore()) {
            this.mAdapter.addFooter(getFooterView());
        }
        this.mAdapter.setFooterVisible(this.mHasMore);
    }

    private boolean handleAllListEmpty(List<AppealHistoryItemInfo> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1034b0589d6885d01a74ddc40f09741c", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1034b0589d6885d01a74ddc40f09741c")).booleanValue();
        } else if (CollectionUtils2.isEmpty(list) && CollectionUtils2.isEmpty(this.mAppealDraftList)) {
            showEmptyView(this.emptyLayout);
            this.emptyLayout.showMessage(getString(R.string.appeal_no_record));
            setSwipeRefreshLoadedState();
            return true;
        }
        return false;
    }

    private void showAppealDraftAndNetInfoInOtherPage(List<AppealHistoryItemInfo> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5a6877bf103a91c527cfeb19478165eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5a6877bf103a91c527cfeb19478165eb");
        } else if (this.mCurrentPage != 0 || !handleAllListEmpty(list)) {
            if (list == null) {
                list = new ArrayList<>();
            }
            handleHasMoreState(list);
            // Later pages are appended and not cleared, so rows from earlier pages, including the
            // drafts, stay in place. The offset is corrected by the draft count in the same way as
            // on the first page.
            this.mOffset = this.mAdapter.appendItems(list);
            this.mOffset -= this.mAppealDraftList.size();
            setSwipeRefreshLoadedState();
        }
    }

    private void showAppealNoNetworkPage() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ed430a736749a9b73f3b3b7fe1927884", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ed430a736749a9b73f3b3b7fe1927884");
            return;
        }
        showEmptyView(this.emptyLayout);
        this.emptyLayout.showMessage(getString(R.string.appeal_no_network));
        setSwipeRefreshLoadedState();
    }

    private void showAppealDraftList() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e088ef8a7b73c0c9e5fe961886f17843", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e088ef8a7b73c0c9e5fe961886f17843");
        } else if (CollectionUtils2.isEmpty(this.mAppealDraftList)) {
            showEmptyView(this.emptyLayout);
            this.emptyLayout.showMessage(getString(R.string.appeal_no_record));
            setSwipeRefreshLoadedState();
        } else {
            this.emptyLayout.hide();
            this.mAdapter.clear();
            this.mAdapter.appendItems(this.mAppealDraftList);
            // The adapter is notified directly here, unlike in the merge paths.
            this.mAdapter.notifyDataSetChanged();
            setSwipeRefreshLoadedState();
        }
    }

    private void loadAppealCommentFromDB() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c34d935b86a5e4e6814a52231f791e63", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c34d935b86a5e4e6814a52231f791e63");
        } else {
            // Read the current user's drafts off the UI thread, then hand them back on it
            DaoManager.getInstance().getSinglePool().execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect3, false, "4f89f7d0689d2b9da59c823ce31edce1", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect3, false, "4f89f7d0689d2b9da59c823ce31edce1");
                        return;
                    }
                    // Runs on the DAO manager's single pool, so the database read happens away
                    // from the UI thread.
                    AppealMessageDao appealMessageDao = DaoManager.getInstance().getAppealMessageDao();
                    String str = "";
                    EnvironmentService environmentService = EnvironmentManager.getEnvironmentService();
                    // The account id stays at its default when there is no environment service or
                    // no account bundle, and the query still runs with that value.
                    if (environmentService != null) {
                        Bundle userInfo = environmentService.getAccountBundle();
                        if (userInfo != null) {
                            str = userInfo.getString("id", str);
                        }
                    }
                    final List appealByUserId = appealMessageDao.getAppealByUserId(str);
                    // If the fragment has already lost its activity, the result is dropped. The
                    // draft list is then not rebuilt and no server request is made.
                    if (AppealUnCompleteFragment.this.getActivity() != null) {
                        AppealUnCompleteFragment.this.getActivity().runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                Object[] objArr = new Object[0];
                                ChangeQuickRedirect changeQuickRedirect4 = changeQuickRedirect;
                                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect4, false, "11b1286e1636ef5e2a317c4459e086ec", 4611686018427387904L)) {
                                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect4, false, "11b1286e1636ef5e2a317c4459e086ec");
                                    return;
                                }
                                // Delivers the rows on the UI thread, so the draft list and the
                                // adapter are only changed there.
                                AppealUnCompleteFragment.this.loadAppealFromDBSuccess(appealByUserId);
                            }
                        });
                    }
                }
            });
        }
    }

    private void loadAppealFromDBSuccess(List<AppealMessage> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "776652cc94b9cbf8e45294d1847bec7a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "776652cc94b9cbf8e45294d1847bec7a");
            return;
        }
        // The list is cleared first so a refresh replaces the drafts instead of adding duplicates.
        this.mAppealDraftList.clear();
        HashMap hashMap = new HashMap();
        // Logs the number of drafts found. This is 0 when the query returned null or an empty
        // list.
        hashMap.put("number", Integer.valueOf(CollectionUtils2.isEmpty(list) ? 0 : list.size()));
        AnalyticsTracker.trackModuleView("b_merchant_m37nh6xa_mv", hashMap, "c_epozp93c");
        if (!CollectionUtils2.isEmpty(list)) {
            for (AppealMessage appealMessage : list) {
                // The numeric fields are unboxed, so each of them must be non-null in the stored
                // row. A stored HasScore of any value other than 0 becomes true.
                AppealFeedback appealFeedback = new AppealFeedback(appealMessage.getFeedbackId().longValue(), appealMessage.getPoiId().intValue(), appealMessage.getDealId().intValue(), appealMessage.getGrowthLevel().intValue(), appealMessage.getDealPrice().floatValue(), appealMessage.getScore().floatValue(), appealMessage.getType(), appealMessage.getPoiName(), appealMessage.getDealName(), appealMessage.getUserName(), appealMessage.getFeedback(), appealMessage.getFeedbackTime(), appealMessage.getConsumeTime(), appealMessage.getShowSource(), appealMessage.getUserId(), appealMessage.getAppealSource().intValue(), appealMessage.getDT(), appealMessage.getAccurateScore().floatValue(), appealMessage.getHasScore().intValue() != 0);
                AppealHistoryItemInfo appealHistoryItemInfo = new AppealHistoryItemInfo();
                appealHistoryItemInfo.setFeedback(appealFeedback);
                // Every database row is tagged with status id 21 and the wait-submit label, and
                // this tag is what sets drafts apart from server rows in the list.
                appealHistoryItemInfo.setStatusId(21);
                appealHistoryItemInfo.setStatusName(getString(R.string.appeal_wait_submit));
                appealHistoryItemInfo.setSource(appealMessage.getAppealSource());
                this.mAppealDraftList.add(appealHistoryItemInfo);
            }
        }
        // Requests the server's page 0 only after the drafts are in place, so setupList can merge
        // against them.
        startAppealUnCompleteCallback();
    }

    @Override
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "120ac00b9ea081a046378ade68df1ca9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "120ac00b9ea081a046378ade68df1ca9");
            return;
        }
        // A hidden fragment is still resumed along with its activity, so the view is tracked only
        // when it is actually visible. This avoids counting a tab the user is not looking at.
        if (!isHidden()) {
            AnalyticsTracker.trackView("merchant", this, "b_tqgra88n", null, "c_yoprilo0", null);
        }
        super.onResume();
    }
}
