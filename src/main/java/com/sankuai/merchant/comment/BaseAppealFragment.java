/*
 * Loads a paged list of appeal history records through a LoaderManager and renders each record as
 * a card showing the reviewer's feedback, rating and status label. The request bundle supplies a
 * status filter, while the inherited mOffset and getPageLimit() supply paging. The loader
 * callbacks first destroy the finished loader. They then either show a not-supported error or pass
 * the response to showAppealHistory, which picks the no-network view, the inherited
 * setupRecyclerList, or the empty and last-page handling in showAppealList. Tapping a card opens
 * either the draft editor or the result detail screen. Most methods first ask PatchProxy.isSupport
 * and, when it answers true, hand the call to PatchProxy.accessDispatch and skip their own body.
 */
package com.sankuai.merchant.comment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.data.AppealFeedback;
import com.sankuai.merchant.comment.data.AppealHistoryInfo;
import com.sankuai.merchant.comment.data.AppealHistoryItemInfo;
import com.sankuai.merchant.comment.loader.AppealHistoryInfoLoader;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.ActivityStateHelper;
import com.sankuai.common.utils.CollectionUtils2;
import com.sankuai.merchant.coremodule.ui.adapter.ListAdapter2;
import com.sankuai.merchant.coremodule.ui.widget.ListDividerDecoration;
import com.sankuai.merchant.platform.base.component.ui.BaseListFragment;
import com.sankuai.merchant.platform.base.component.ui.ViewHolder;

import java.util.HashMap;
import java.util.List;

public abstract class BaseAppealFragment extends BaseListFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once in the constructor. Its hashCode() is the loader id that handleLoadResult
     * destroys, so a load must be started under that same id for the destroy to match it.
     */
    protected LoaderManager.LoaderCallbacks<ApiResponse<AppealHistoryInfo>> loaderCallbacks;

    public BaseAppealFragment() {
        // When this dispatch branch is taken, the anonymous callbacks below are never built and
        // loaderCallbacks stays null.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3deef172e8eea9626b9adbdf801367e6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3deef172e8eea9626b9adbdf801367e6", new Class[0], Void.TYPE);
        } else {
            this.loaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<AppealHistoryInfo>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // onLoadFinished funnels every result through here, so the dispatch check lives in
                // this method rather than in the framework callback.
                public void handleLoadResult(Loader<ApiResponse<AppealHistoryInfo>> loader, ApiResponse<AppealHistoryInfo> apiResponse) {
                    if (PatchProxy.isSupport(new Object[]{loader, apiResponse}, this, changeQuickRedirect, false, "6d36d45481920163c945079f3d86ceab", 4611686018427387904L, new Class[]{Loader.class, ApiResponse.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{loader, apiResponse}, this, changeQuickRedirect, false, "6d36d45481920163c945079f3d86ceab", new Class[]{Loader.class, ApiResponse.class}, Void.TYPE);
                        return;
                    }
                    // Destroying the loader first means a later init with the same id builds a new
                    // loader for the current offset instead of redelivering this cached result.
                    BaseAppealFragment.this.getLoaderManager().destroyLoader(BaseAppealFragment.this.loaderCallbacks.hashCode());
                    // Only an explicit "no open appeal" flag in non-null data counts as
                    // unsupported. A null response or null data falls through to
                    // showAppealHistory, which treats a null response as a network failure.
                    if (apiResponse != null && apiResponse.getData() != null && !apiResponse.getData().isHasOpenAppeal()) {
                        BaseAppealFragment.this.handleError(BaseAppealFragment.this.getString(R.string.appeal_no_support));
                        // Clearing the listener leaves the not-supported message with no click
                        // action attached.
                        BaseAppealFragment.this.emptyLayout.setOnClickListener(null);
                    } else {
                        BaseAppealFragment.this.showAppealHistory(apiResponse);
                    }
                }

                @Override // android.support.v4.app.LoaderManager.LoaderCallbacks
                public Loader<ApiResponse<AppealHistoryInfo>> onCreateLoader(int i, Bundle bundle) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(i), bundle}, this, changeQuickRedirect, false, "595934778017caa27c0456a0f1f4eedd", 4611686018427387904L, new Class[]{Integer.TYPE, Bundle.class}, Loader.class)) {
                        return (Loader) PatchProxy.accessDispatch(new Object[]{new Integer(i), bundle}, this, changeQuickRedirect, false, "595934778017caa27c0456a0f1f4eedd", new Class[]{Integer.TYPE, Bundle.class}, Loader.class);
                    }
                    // The bundle must be non-null because getInt is called on it directly; a
                    // missing "status" key defaults to 0. Offset and page size are read when the
                    // loader is created, so mOffset must already be updated before each page is
                    // requested.
                    return new AppealHistoryInfoLoader(BaseAppealFragment.this.getContext(), bundle.getInt("status", 0), BaseAppealFragment.this.mOffset, BaseAppealFragment.this.getPageLimit());
                }

                @Override // android.support.v4.app.LoaderManager.LoaderCallbacks
                public void onLoadFinished(Loader<ApiResponse<AppealHistoryInfo>> loader, ApiResponse<AppealHistoryInfo> apiResponse) {
                    handleLoadResult(loader, apiResponse);
                }

                @Override // android.support.v4.app.LoaderManager.LoaderCallbacks
                public void onLoaderReset(Loader<ApiResponse<AppealHistoryInfo>> loader) {
                    if (PatchProxy.isSupport(new Object[]{loader}, this, changeQuickRedirect, false, "d6fce00efbbafb3d7d9fd5f1cf6392f4", 4611686018427387904L, new Class[]{Loader.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{loader}, this, changeQuickRedirect, false, "d6fce00efbbafb3d7d9fd5f1cf6392f4", new Class[]{Loader.class}, Void.TYPE);
                    } else {
                        // Stops the loader being reset so it delivers nothing further to these
                        // callbacks.
                        loader.stopLoading();
                    }
                }
            };
        }
    }

    public void showAppealHistory(ApiResponse<AppealHistoryInfo> apiResponse) {
        if (PatchProxy.isSupport(new Object[]{apiResponse}, this, changeQuickRedirect, false, "b901217737fd2f3b5c3f185df784351f", 4611686018427387904L, new Class[]{ApiResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{apiResponse}, this, changeQuickRedirect, false, "b901217737fd2f3b5c3f185df784351f", new Class[]{ApiResponse.class}, Void.TYPE);
        } else if (apiResponse == null || !apiResponse.isSuccess()) {
            // A null response and an unsuccessful one both land here and show the same no-network
            // text.
            showEmptyView(this.emptyLayout);
            this.emptyLayout.setContent(getString(R.string.appeal_no_network));
        } else {
            // A successful response with null data reaches neither branch below and leaves the
            // view as it was.
            if (apiResponse != null && apiResponse.isSuccess() && apiResponse.getData() != null) {
                // A non-empty page goes to the inherited setupRecyclerList; an empty or null list
                // goes to showAppealList, which decides between "no records" and "end of paging".
                if (!CollectionUtils2.isEmpty(apiResponse.getData().getAppealList())) {
                    setupRecyclerList(apiResponse.getData().getAppealList());
                } else {
                    showAppealList(apiResponse.getData().getAppealList());
                }
            }
        }
    }

    private void showAppealList(List<AppealHistoryItemInfo> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "109c431bcb4e26a2bcea1a5c0463be42", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "109c431bcb4e26a2bcea1a5c0463be42", new Class[]{List.class}, Void.TYPE);
        } else if (list == null || this.mCurrentPage == 0) {
            showEmptyView(this.emptyLayout);
            this.emptyLayout.setContent(getString(R.string.appeal_no_record));
            setSwipeRefreshLoadedState();
        } else {
            this.emptyLayout.hide();
            // Reached for an empty list on a later page, so it marks that no further pages exist
            // and turns off the adapter's load-more state.
            this.mHasMore = false;
            this.mAdapter.setHasMore(this.mHasMore);
            if (this.mCurrentPage == 0) {
                this.mAdapter.clear();
            }
            // mOffset becomes whatever addAll returns, and onCreateLoader uses it as the offset of
            // the next request.
            this.mOffset = this.mAdapter.addAll(list);
            setSwipeRefreshLoadedState();
        }
    }

    @Override // com.sankuai.merchant.platform.base.component.ui.BaseListFragment
    public void onItemClick(View view, Object obj) {
        // The cast assumes every clickable item is an AppealHistoryItemInfo, which holds for the
        // adapter built in getAdapter.
        openAppealItem(view, (AppealHistoryItemInfo) obj);
    }

    @Override // com.sankuai.merchant.platform.base.component.ui.BaseListFragment
    public void requestData(boolean refresh) {
        if (PatchProxy.isSupport(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9eb57ba9c5bab4dbb729b10e48a9c78f", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9eb57ba9c5bab4dbb729b10e48a9c78f", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (refresh) {
            // Only a refresh does anything here: resetList(false) restarts the list. A non-refresh
            // call is a no-op in this class.
            resetList(false);
        }
    }

    @Override // com.sankuai.merchant.platform.base.component.ui.BaseListFragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflates the shared list container layout through the base class's createView.
        return PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "d5fbfac2fb2458ed60cdc249daddc611", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "d5fbfac2fb2458ed60cdc249daddc611", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) : createView(layoutInflater, viewGroup, R.layout.comment_appeal_uncomplete_container_old);
    }

    @Override // com.sankuai.merchant.platform.base.component.ui.BaseListFragment
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // Items are separated by a divider whose thickness is the dp_10 dimension and whose colour
        // is the sideline colour.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e32cdba577ccb7ca4c35ff9b4b5f06e5", 4611686018427387904L, new Class[0], RecyclerView.ItemDecoration.class) ? (RecyclerView.ItemDecoration) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e32cdba577ccb7ca4c35ff9b4b5f06e5", new Class[0], RecyclerView.ItemDecoration.class) : new ListDividerDecoration(getContext(), 1, getResources().getDimensionPixelOffset(R.dimen.dp_10), getResources().getColor(R.color.biz_bg_sideline));
    }

    @Override // com.sankuai.merchant.platform.base.component.ui.BaseListFragment
    public ListAdapter2<AppealHistoryItemInfo> getAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5b32f895f61ac13ac392ecbeaf0d023e", 4611686018427387904L, new Class[0], ListAdapter2.class)) {
            return (ListAdapter2) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5b32f895f61ac13ac392ecbeaf0d023e", new Class[0], ListAdapter2.class);
        }
        // The card layout is fixed here, while binding is delegated to bindItem so subclasses can
        // change how a card is filled without replacing the adapter.
        ListAdapter2<AppealHistoryItemInfo> adapter = new ListAdapter2<AppealHistoryItemInfo>(R.layout.comment_appeal_history_card, null) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.sankuai.merchant.coremodule.ui.adapter.ListAdapter2
            public void bind(ViewHolder viewHolder, AppealHistoryItemInfo appealHistoryItemInfo, int i) {
                if (PatchProxy.isSupport(new Object[]{viewHolder, appealHistoryItemInfo, new Integer(i)}, this, changeQuickRedirect, false, "bae6b9b19050fe0f1e24da86da4f52fa", 4611686018427387904L, new Class[]{ViewHolder.class, AppealHistoryItemInfo.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{viewHolder, appealHistoryItemInfo, new Integer(i)}, this, changeQuickRedirect, false, "bae6b9b19050fe0f1e24da86da4f52fa", new Class[]{ViewHolder.class, AppealHistoryItemInfo.class, Integer.TYPE}, Void.TYPE);
                } else {
                    BaseAppealFragment.this.bindItem(viewHolder, appealHistoryItemInfo);
                }
            }
        };
        // A plain View with full width, wrap-content height and the sideline colour is added as
        // the adapter's header, placed above the first card.
        View view = new View(getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setBackgroundResource(R.color.biz_bg_sideline);
        adapter.addHeaderView(view);
        return adapter;
    }

    public void bindItem(ViewHolder viewHolder, AppealHistoryItemInfo appealHistoryItemInfo) {
        if (PatchProxy.isSupport(new Object[]{viewHolder, appealHistoryItemInfo}, this, changeQuickRedirect, false, "5bd9492126539c777f126b0bf47a8ffc", 4611686018427387904L, new Class[]{ViewHolder.class, AppealHistoryItemInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder, appealHistoryItemInfo}, this, changeQuickRedirect, false, "5bd9492126539c777f126b0bf47a8ffc", new Class[]{ViewHolder.class, AppealHistoryItemInfo.class}, Void.TYPE);
            return;
        }
        int statusId = appealHistoryItemInfo.getStatusId();
        // The status id and source are handed to bindFeedback together with the feedback, so an
        // override of bindFeedback receives them.
        bindFeedback(viewHolder, appealHistoryItemInfo.getFeedback(), statusId, appealHistoryItemInfo.getSource());
        ((TextView) viewHolder.getView(R.id.appeal_lable)).setText(appealHistoryItemInfo.getStatusName());
        // The container background is set on every bind so a recycled card always shows the
        // list-item background.
        viewHolder.getView(R.id.container).setBackgroundResource(R.drawable.comment_bg_list_item);
    }

    /**
     * With null feedback the name, level and rating are cleared and the content and date hidden.
     */
    public void bindFeedback(ViewHolder viewHolder, AppealFeedback appealFeedback, int statusId, int source) {
        if (PatchProxy.isSupport(new Object[]{viewHolder, appealFeedback, new Integer(statusId), new Integer(source)}, this, changeQuickRedirect, false, "f560ed811edf9f2fe543e6388d5048e5", 4611686018427387904L, new Class[]{ViewHolder.class, AppealFeedback.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder, appealFeedback, new Integer(statusId), new Integer(source)}, this, changeQuickRedirect, false, "f560ed811edf9f2fe543e6388d5048e5", new Class[]{ViewHolder.class, AppealFeedback.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (appealFeedback != null) {
            ((TextView) viewHolder.getView(R.id.feedback_username)).setText(appealFeedback.getUserName());
            ((ImageView) viewHolder.getView(R.id.user_level)).setImageDrawable(getContext().getResources().getDrawable(CommentHelper.getUserLevelIcon(appealFeedback.getGrowthLevel())));
            ((RatingBar) viewHolder.getView(R.id.comment_rating_bar)).setRating(appealFeedback.getScore());
            TextView textView = (TextView) viewHolder.getView(R.id.feedback_content);
            // Cards are recycled, so each branch sets visibility explicitly; otherwise a card
            // could keep the visibility left by an earlier record.
            if (TextUtils.isEmpty(appealFeedback.getFeedback())) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                // The text goes through formatHighlight with the orange colour resource before
                // display.
                textView.setText(ActivityStateHelper.formatHighlight(appealFeedback.getFeedback(), R.color.biz_text_orange));
            }
            TextView dateView = (TextView) viewHolder.getView(R.id.comment_date);
            // The date row is shown only for a non-empty time string and hidden otherwise, again
            // reset on every bind.
            if (!TextUtils.isEmpty(appealFeedback.getFeedbackTime())) {
                dateView.setVisibility(View.VISIBLE);
                dateView.setText(appealFeedback.getFeedbackTime());
            } else {
                dateView.setVisibility(View.GONE);
            }
        } else {
            ((TextView) viewHolder.getView(R.id.feedback_username)).setText("");
            ((ImageView) viewHolder.getView(R.id.user_level)).setImageDrawable(null);
            ((RatingBar) viewHolder.getView(R.id.comment_rating_bar)).setRating(0);
            viewHolder.getView(R.id.feedback_content).setVisibility(View.GONE);
            viewHolder.getView(R.id.comment_date).setVisibility(View.GONE);
        }
    }

    public void openAppealItem(View view, AppealHistoryItemInfo appealHistoryItemInfo) {
        if (PatchProxy.isSupport(new Object[]{view, appealHistoryItemInfo}, this, changeQuickRedirect, false, "d1ac9f76b98cb9d3db6d426fe6c685ff", 4611686018427387904L, new Class[]{View.class, AppealHistoryItemInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, appealHistoryItemInfo}, this, changeQuickRedirect, false, "d1ac9f76b98cb9d3db6d426fe6c685ff", new Class[]{View.class, AppealHistoryItemInfo.class}, Void.TYPE);
            return;
        }
        int statusId = appealHistoryItemInfo.getStatusId();
        AppealFeedback feedback = appealHistoryItemInfo.getFeedback();
        int source = appealHistoryItemInfo.getSource();
        // Records without feedback are ignored entirely: no click is tracked and nothing opens,
        // since both target screens need the feedback id.
        if (feedback != null) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("jubaozhuangtai", appealHistoryItemInfo.getStatusName());
            // The click event carries the record's status name under the "jubaozhuangtai" key.
            AnalyticsTracker.trackClick("merchant", this, "b_f2l25sx9", hashMap, "c_yoprilo0", view);
            // status 21: appeal still a draft, reopen the editor
            if (21 == statusId) {
                // The -1 is passed as the editor intent's third argument.
                Intent intent = AppealDraftActivity.getIntent(getContext(), feedback.getFeedbackId(), -1, source);
                // Started from the host activity, so the result with request code 100 is delivered
                // to the activity's onActivityResult, not to this fragment.
                getActivity().startActivityForResult(intent, 100);
            } else if (appealHistoryItemInfo.getAppealId() > 0) {
                Intent resultIntent = AppealResultDetailActivity.getIntent(getContext(), feedback.getFeedbackId(), source);
                // Also started from the activity, so request code 10 comes back to the activity
                // rather than to this fragment.
                getActivity().startActivityForResult(resultIntent, 10);
            }
        }
    }
}
