/*
 * Shows a paged list of appeal-history cards and opens the editor or result page for a tapped
 * card. requestAppealHistory fetches one page for a status at the current mOffset and hands the
 * response to setupList, which fills the list or shows an empty or error message in emptyLayout.
 * The adapter from getAdapter binds each card through the two updateView methods. onItemClick
 * records an analytics event and starts the next screen with one of the two request codes.
 * Subclasses inherit the paging state (mOffset, mCurrentPage, mHasMore) and the list views from
 * BaseListFragment.
 */
package com.sankuai.merchant.comment.appeal;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.meituan.android.paladin.ResourceResolver;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.comment.api.CommentApiClient;
import com.sankuai.merchant.comment.data.AppealFeedback;
import com.sankuai.merchant.comment.data.AppealHistoryInfo;
import com.sankuai.merchant.comment.data.AppealHistoryItemInfo;
import com.sankuai.merchant.platform.base.intent.IntentLauncher;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.baseui.adapter.BaseRecyclerAdapter;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseListFragment;
import com.sankuai.merchant.platform.fast.baseui.ui.ViewHolder;
import com.sankuai.merchant.platform.fast.baseui.decoration.DividerDecoration;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.listener.ErrorListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.common.utils.CollectionUtils2;
import com.sankuai.merchant.platform.utils.ColorTextUtils;

import java.util.HashMap;
import java.util.List;

public abstract class BaseAppealFragment extends BaseListFragment<AppealHistoryItemInfo> {
    /**
     * Request codes passed to IntentLauncher.launch in onItemClick: 10 for the result page and 100
     * for the editor.
     */
    public static final int APPEAL_OVERVIEW_REQUEST_CODE = 10;
    public static final int APPEAL_DRAFT_REQUEST_CODE = 100;
    protected static final String APPEAL_STATUS = "status";

    protected static final int UNCOMPLETE = 0;
    protected static final int FINISH = 1;

    /**
     * The page is taken from the shared mOffset and getPageLimit(), so the caller must set the
     * offset first. Both error callbacks pass null to setupList, which shows the no-network
     * message.
     */
    public void requestAppealHistory(int status) {
        ((MerchantRequest) ((MerchantRequest) new MerchantRequest<>()
                .setApiCall(CommentApiClient.getApi().getAppealHostoryInfo(status, mOffset, getPageLimit()))
                .setSuccessListener(new SuccessListener<AppealHistoryInfo>() {
                    @Override
                    public void onSuccess(@NonNull AppealHistoryInfo appealHistoryInfo) {
                        handleAppealHistory(appealHistoryInfo);
                    }

                    public void handleAppealHistory(@NonNull AppealHistoryInfo appealHistoryInfo) {
                        // When the account has no open appeal, the list is never filled: the
                        // not-supported message is shown and the empty layout gets no click
                        // action.
                        if (!appealHistoryInfo.isHasOpenAppeal()) {
                            handleError(getString(R.string.appeal_no_support));
                            emptyLayout.setOnClickListener(null);
                            return;
                        }
                        setupList(appealHistoryInfo);

                    }
                }))
                .setErrorListener(new ErrorListener<ApiResponse.Error>() {
                    @Override
                    public void handleApiError(@Nullable ApiResponse.Error error) {
                        setupList(null);
                    }

                    @Override
                    public void onError(Throwable error) {
                        setupList(null);
                    }
                })).execute();
    }

    /**
     * A null response means the request failed. A response with a non-empty list goes to
     * setupRecyclerList; an empty or null list goes to isShowEmptyLayout.
     */
    public void setupList(AppealHistoryInfo appealHistoryInfo) {
        if (appealHistoryInfo == null) {
            showEmptyView(emptyLayout);
            emptyLayout.showMessage(getString(R.string.appeal_no_network));
            return;
        }

        if (!CollectionUtils2.isEmpty(appealHistoryInfo.getAppealList())) {
            setupRecyclerList(appealHistoryInfo.getAppealList());
        } else {
            isShowEmptyLayout(appealHistoryInfo.getAppealList());
        }


    }

    /**
     * On the first page, or with a null list, only the no-record message is shown. Otherwise
     * paging is stopped: the footer is hidden, and mOffset becomes the value returned by
     * appendItems.
     */
    private void isShowEmptyLayout(List<AppealHistoryItemInfo> infoList) {
        if (infoList == null || mCurrentPage == 0) {
            showEmptyView(emptyLayout);
            emptyLayout.showMessage(getString(R.string.appeal_no_record));
            setSwipeRefreshLoadedState();
        } else {
            emptyLayout.hide();
            mHasMore = false;
            mAdapter.setFooterVisible(mHasMore);
            if (mCurrentPage == 0) {
                mAdapter.clear();
            }
            mOffset = mAdapter.appendItems(infoList);
            setSwipeRefreshLoadedState();
        }
    }

    @Override
    public void requestData(boolean pullToRefresh) {
        if (pullToRefresh) {
            resetList(false);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container,
                ResourceResolver.resolve(R.layout.comment_appeal_uncomplete_container));
    }


    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return new DividerDecoration(getContext(), 1,
                getResources().getDimensionPixelOffset(R.dimen.dp_10), getResources().getColor(R.color.biz_bg_sideline));
    }

    @Override
    public BaseRecyclerAdapter<AppealHistoryItemInfo> getAdapter() {
        // The card layout is resolved through ResourceResolver. Every bind is handed to the
        // one-argument updateView.
        return new BaseRecyclerAdapter<AppealHistoryItemInfo>(ResourceResolver.resolve(R.layout.comment_appeal_history_card), null) {

            @Override
            public void bindItem(ViewHolder holder, AppealHistoryItemInfo item, int position) {
                updateView(holder, item);

            }
        };
    }


    @Override
    public void onItemClick(View v, AppealHistoryItemInfo item) {
        int appealStatus = item.getStatusId();
        AppealFeedback feedbackDetail = item.getFeedback();
        int source = item.getSource();
        // A card without feedback does nothing when tapped, and because the check comes first no
        // analytics event is sent.
        if (feedbackDetail == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("jubaozhuangtai", item.getStatusName());
        AnalyticsTracker.track("merchant", this,
                "b_f2l25sx9", map,
                "c_yoprilo0", v);

        // Status 21 opens the appeal editor; other appealed items open the result page
        if (21 == appealStatus) {
            // The feedback id and source go in as query parameters, for example
            // feedbackID=123&source=2 for id 123 and source 2.
            Uri uri = Uri.parse("merchant://app.example/appeal/edit").buildUpon()
                    .appendQueryParameter("feedbackID", feedbackDetail.getFeedbackId() + "")
                    .appendQueryParameter("source", source + "")
                    .build();
            // The editor is only opened when the context is an Activity, because launch needs one
            // for the request code.
            if (getContext() != null && getContext() instanceof Activity) {
                IntentLauncher.launch((Activity) getContext(), uri, APPEAL_DRAFT_REQUEST_CODE);
            }

        } else if (item.getAppealId() > 0) {

            Uri uri = Uri.parse("merchant://app.example/appeal/result").buildUpon()
                    .appendQueryParameter("feedbackID", feedbackDetail.getFeedbackId() + "")
                    .appendQueryParameter("source", source + "")
                    .build();
            IntentLauncher.launch(getActivity(), uri, APPEAL_OVERVIEW_REQUEST_CODE);
        }

    }

    public void updateView(ViewHolder holder, AppealHistoryItemInfo entity) {

        int status = entity.getStatusId();
        // The feedback block is filled by the four-argument overload, and the status label and
        // reason are set after it.
        updateView(holder, entity.getFeedback(), status, entity.getSource());
        ((TextView) holder.getView(R.id.appeal_lable)).setText(entity.getStatusName());
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.appeal_reason_layout);
        TextView appealReason = (TextView) holder.getView(R.id.appeal_reason);
        String reason = entity.getStatusDesc();
        // The reason row is hidden when the status description is null or empty. Both branches set
        // visibility because recycled holders keep the state of the card they showed before.
        if (TextUtils.isEmpty(reason)) {
            linearLayout.setVisibility(View.GONE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
            appealReason.setText(reason);
        }
        holder.getView(R.id.container).setBackgroundResource(ResourceResolver.resolve(R.drawable.comment_bg_list_item));

    }

    /**
     * Fills the feedback block. With null feedback the name and level are cleared and the
     * rating, content and date views are hidden.
     */
    public void updateView(ViewHolder holder, AppealFeedback info, int status, int bizFrom) {
        if (info == null) {
            ((TextView) holder.getView(R.id.feedback_username)).setText("");
            ((ImageView) holder.getView(R.id.user_level)).setImageDrawable(null);
            holder.getView(R.id.comment_rating_bar_layout).setVisibility(View.GONE);
            holder.getView(R.id.feedback_content).setVisibility(View.GONE);
            holder.getView(R.id.comment_date).setVisibility(View.GONE);
            return;
        }
        ((TextView) holder.getView(R.id.feedback_username)).setText(info.getUserName());
        ((ImageView) holder.getView(R.id.user_level)).setImageDrawable(getContext().getResources().getDrawable(UserLevelIcons.getLevelIcon(info.getGrowthLevel())));
        RatingBar ratingBar = (RatingBar) holder.getView(R.id.comment_rating_bar);
        LinearLayout ratingBarLayout = (LinearLayout) holder.getView(R.id.comment_rating_bar_layout);
        // Each optional view is set to visible or gone in both branches, so a recycled card never
        // shows the rating, text or date of an earlier item.
        if (info.isHasScore()) {
            ratingBarLayout.setVisibility(View.VISIBLE);
            ratingBar.setRating(info.getAccurateScore());
        } else {
            ratingBarLayout.setVisibility(View.GONE);
        }
        TextView feedbackContent = (TextView) holder.getView(R.id.feedback_content);
        if (TextUtils.isEmpty(info.getFeedback())) {
            feedbackContent.setVisibility(View.GONE);
        } else {
            feedbackContent.setVisibility(View.VISIBLE);
            // The feedback text goes through ColorTextUtils.highlight with the orange text colour
            // before it is shown.
            feedbackContent.setText(ColorTextUtils.highlight(getContext(),info.getFeedback(), R.color.biz_text_orange));
        }
        TextView commentDate = (TextView) holder.getView(R.id.comment_date);
        if (!TextUtils.isEmpty(info.getFeedbackTime())) {
            commentDate.setVisibility(View.VISIBLE);
            commentDate.setText(info.getFeedbackTime());
        } else {
            commentDate.setVisibility(View.GONE);
        }
    }

}
