/*
 * Shows a paged list of review feedback items, fetched either by a filtered comment query or as a
 * separate feedback list, depending on intentType. loadData and reloadData pick one of two loader
 * callbacks. On the comment path, readIntentType first builds the shared MTCommentFilter, and
 * CommentLoader reads that filter, the current page and sortType each time it is created. Results
 * go to showData and, for comments, also to showLabels, whose tag clicks rewrite the filter and
 * load again. The adapter renders each Feedback row and wires its reply button, while item clicks
 * log an event and open the detail screen.
 */
package com.sankuai.merchant.food.comment.meituan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.sankuai.merchant.food.R;
import com.sankuai.merchant.food.analyze.AnalyticsTracker;
import com.sankuai.merchant.food.analyze.AnalyticsTracker2;
import com.sankuai.merchant.food.comment.BaseCommentListActivity;
import com.sankuai.merchant.comment.CommentHelper;
import com.sankuai.merchant.food.comment.ReplyClickListener;
import com.sankuai.merchant.food.network.loader.comment.CommentLoader;
import com.sankuai.merchant.food.network.loader.comment.FeedbackLoader;
import com.sankuai.merchant.comment.data.MTComment;
import com.sankuai.merchant.food.network.model.comment.MTCommentFilter;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;
import com.sankuai.merchant.platform.base.component.ui.ListItemHolder;
import com.sankuai.merchant.platform.base.component.ui.adapter.ItemAdapter;
import com.sankuai.merchant.platform.base.component.ui.widget.MTCloudTagView;
import com.sankuai.merchant.platform.base.component.util.ActivityUtils;
import com.sankuai.merchant.platform.base.component.util.StringUtils;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.base.net.model.Label;

import java.util.HashMap;
import java.util.List;

/**
 * 美团点评评论列表
 */
public class MTCommentListActivity extends BaseCommentListActivity<MTComment.Feedback> {

    /**
     * Loads reviews for intent types 0 to 2; onCreateLoader reads filter, so readIntentType must
     * have built it before the first start.
     */
    LoaderManager.LoaderCallbacks<ApiResponse<MTComment>> commentLoaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<MTComment>>() {
        @Override
        public void onLoadFinished(Loader<ApiResponse<MTComment>> loader, ApiResponse<MTComment> data) {
            onResult(loader, data);
        }

        @Override
        public Loader<ApiResponse<MTComment>> onCreateLoader(int id, Bundle arg1) {
            return new CommentLoader(instance, filter.getDealId(), filter.getPoiId(), filter.getType(), filter.getLabel(), currentPage(), sortType, filter.getReplyStatus());
        }

        public void onResult(Loader<ApiResponse<MTComment>> loader, ApiResponse<MTComment> data) {
            // Drops the finished loader kept under this object's hash code, so the next start
            // creates a new CommentLoader from the filter and page as they are then.
            getSupportLoaderManager().destroyLoader(commentLoaderCallbacks.hashCode());
            if (data.isSuccess()) {
                MTComment comment = data.getData();
                showData(comment.getFeedback());
                // Labels come from the same response; a null list hides the tag cloud in
                // showLabels.
                showLabels(CommentHelper.getLabels(comment));
            } else {
                showError(data.getErrorMsg(getString(R.string.biz_data_error)));
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<MTComment>> loader) {
            loader.stopLoading();
        }
    };

    private MTCommentFilter filter;


    /**
     * Loads the plain feedback list used when intentType is 3; unlike the comment path it takes no
     * filter, page or sort order.
     */
    LoaderManager.LoaderCallbacks<ApiResponse<List<MTComment.Feedback>>> feedbackLoaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<List<MTComment.Feedback>>>() {
        @Override
        public void onLoadFinished(Loader<ApiResponse<List<MTComment.Feedback>>> loader, ApiResponse<List<MTComment.Feedback>> data) {
            onResult(loader, data);
        }

        @Override
        public Loader<ApiResponse<List<MTComment.Feedback>>> onCreateLoader(int id, Bundle arg1) {
            return new FeedbackLoader(instance);
        }

        public void onResult(Loader<ApiResponse<List<MTComment.Feedback>>> loader, ApiResponse<List<MTComment.Feedback>> data) {
            getSupportLoaderManager().destroyLoader(feedbackLoaderCallbacks.hashCode());
            if (data.isSuccess()) {
                showData(data.getData());
                // After a successful load the feedback button is disabled, and this class never
                // re-enables it.
                feedbackButton.setEnabled(false);
            } else {
                showError(data.getErrorMsg(getString(R.string.biz_data_error)));
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<List<MTComment.Feedback>>> loader) {
            loader.stopLoading();
        }
    };

    /**
     * Opens this screen, storing the filter intent type, deal id, deal title and status under the
     * keys "intent_type", "id", "title" and "status".
     */
    public static void launch(Activity from, int filterIntent, long dealId, String dealTitle, int status) {
        Intent intent = new Intent(from, MTCommentListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("intent_type", filterIntent);
        bundle.putLong("id", dealId);
        bundle.putString("title", dealTitle);
        bundle.putInt("status", status);
        intent.putExtras(bundle);
        from.startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The appeal button is shown for types 0, 1 and 3 and hidden for type 2 and any other
        // value.
        switch (intentType) {
            case 0:
            case 1:
            case 3:
                hideAppealButton(View.VISIBLE);
                break;
            case 2:
                hideAppealButton(View.GONE);
                break;
            default:
                hideAppealButton(View.GONE);
                break;
        }
    }

    @Override
    protected void loadData() {
        // Types 0 to 2 build the filter before loading reviews, type 3 loads the feedback list
        // without a filter, and any other value starts no load.
        switch (intentType) {
            case 0:
            case 1:
            case 2:
                readIntentType();
                startLoader(commentLoaderCallbacks);
                break;
            case 3:
                startLoader(feedbackLoaderCallbacks);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a fresh filter from rawStatus, poiId and dealId, replacing any filter that earlier
     * tag clicks set.
     */
    private void readIntentType() {
        filter = new MTCommentFilter();
        // rawStatus is used directly as an index into sFiterArrs, so it must lie within that
        // array's bounds. For example, rawStatus 2 gives type sFiterArrs[0] with reply status
        // sFiterArrs[2], while rawStatus 1 gives type sFiterArrs[1] and no reply status.
        switch (rawStatus) {
            case 0:
            case 1:
                filter.setType(MTCommentFilter.sFiterArrs[rawStatus]);
                break;
            case 2:
                filter.setType(MTCommentFilter.sFiterArrs[0]);
                filter.setReplyStatus(MTCommentFilter.sFiterArrs[rawStatus]);
                break;
            default:
                filter.setType(MTCommentFilter.sFiterArrs[rawStatus]);
                break;
        }
        filter.setPoiId(poiId);
        filter.setDealId(dealId);
    }


    @Override
    protected ItemAdapter<MTComment.Feedback> createAdapter() {
        return new ItemAdapter<MTComment.Feedback>(R.layout.comment_mt_list_item, null) {
            @Override
            protected void onBindItem(ListItemHolder holder, final MTComment.Feedback feedback, int position) {
                // Items with status 1 get the pressed background colour; any other status clears it.
                if (1 == feedback.getStatus()) {
                    holder.itemView.setBackgroundResource(R.color.biz_bg_menu_press);
                } else {
                    holder.itemView.setBackgroundResource(0);
                }
                // The score is formatted with the unit 分, passing the sizes 14 and 10 to
                // formatWithUnit.
                holder.setText(R.id.comment_score, KeyboardUtils.formatWithUnit(StringUtils.formatDecimal(feedback.getAvgScore()), 14, "分", 10));
                // Scores from 0 to 3 inclusive get the grey badge and all others the orange one:
                // 3.0 is grey, 3.5 is orange, and a negative score is also orange.
                if (3 >= feedback.getAvgScore() && 0 <= feedback.getAvgScore()) {
                    holder.getView(R.id.comment_score).setBackgroundResource(R.mipmap.bg_customer_avgscore_gray);
                } else {
                    holder.getView(R.id.comment_score).setBackgroundResource(R.mipmap.bg_customer_avgscore_orange);
                }
                holder.setText(R.id.comment_username, feedback.getUsername());
                ((ImageView) holder.getView(R.id.user_level)).setImageDrawable(getResources().getDrawable(CommentHelper.getLevelIcon(feedback.getGrowthLevel())));
                holder.setText(R.id.comment_time, feedback.getFeedbackTime());
                holder.setText(R.id.comment_content, ActivityUtils.highlightText(feedback.getFeedback(), R.color.biz_text_orange));
                // For type 3 the item's comment text is copied into its reply field, so the reply
                // block and button label below follow that text; this changes the Feedback object
                // itself, not just the row.
                switch (intentType) {
                    case 3:
                        feedback.setReply(feedback.getComment());
                        break;
                }
                // With no reply, the reply block is hidden and the button reads 回复; otherwise the
                // reply is shown after the 商家回复 prefix and the button reads 修改.
                if (TextUtils.isEmpty(feedback.getReply())) {
                    holder.getView(R.id.reply).setVisibility(View.GONE);
                    holder.setText(R.id.btn_reply, "回复");
                } else {
                    holder.getView(R.id.reply).setVisibility(View.VISIBLE);
                    holder.setText(R.id.btn_reply, "修改");
                    holder.setText(R.id.reply_context, String.format("商家回复: %s", feedback.getReply()));
                }
                // A new listener is attached on every bind, so a recycled row's button acts on the
                // item it currently shows.
                holder.getView(R.id.btn_reply).setOnClickListener(new ReplyClickListener<MTComment.Feedback>(instance, feedback));
                holder.setText(R.id.deal_info, feedback.getShowSource());
            }
        };
    }

    @Override
    protected void reloadData(boolean isRefresh) {
        // isRefresh is not consulted, and the filter is not rebuilt here, so reloads keep whatever
        // filter the last tag click set; types other than 0 to 3 load nothing.
        switch (intentType) {
            case 0:
            case 1:
            case 2:
                startLoader(commentLoaderCallbacks);
                break;
            case 3:
                startLoader(feedbackLoaderCallbacks);
                break;
        }
    }

    /**
     * filterStatus marks the selected tag, so binding again after a reload keeps the tag the user
     * last clicked highlighted.
     */
    private void showLabels(List<Label> labels) {
        if (labels == null) {
            tagCloudView.setVisibility(View.GONE);
        } else {
            tagCloudView.setVisibility(View.VISIBLE);
            tagCloudView.setSelectPosition(filterStatus);
            tagCloudView.bindLabels(labels, new MTCloudTagView.OnTagClickListener() {
                @Override
                public boolean onTagClick(int position, String label) {
                    // The filter is reset before each choice so criteria from the previous tag do
                    // not carry over. 全部 and 低分 select type sFiterArrs[0] or [1], 未回复 selects type
                    // [0] with reply status [2], and any other label filters by that label's text
                    // under type [0].
                    filter.reset();
                    switch (label) {
                        case "全部":
                            filter.setType(MTCommentFilter.sFiterArrs[0]);
                            break;
                        case "低分":
                            filter.setType(MTCommentFilter.sFiterArrs[1]);
                            break;
                        case "未回复":
                            filter.setType(MTCommentFilter.sFiterArrs[0]);
                            filter.setReplyStatus(MTCommentFilter.sFiterArrs[2]);
                            break;
                        default:
                            filter.setType(MTCommentFilter.sFiterArrs[0]);
                            filter.setLabel(label);
                            break;
                    }
                    // refresh(true) runs before the new load starts, and the clicked position is
                    // stored so the next showLabels call selects it.
                    refresh(true);
                    filterStatus = position;
                    startLoader(commentLoaderCallbacks);
                    return true;
                }
            });
        }
    }

    @Override
    public void onItemClick(View view, MTComment.Feedback data) {
        HashMap<String, Object> innerMap = new HashMap<>();
        // The analytics event carries the item's average score under the key grade.
        innerMap.put("grade", data.getAvgScore());

        AnalyticsTracker2.logEvent(null, "poi_feedback_list", innerMap, "click_feedback", null);


        // The value 1 is passed to the detail screen as the from argument.
        openFeedbackDetail(data, 1);
    }


    private void openFeedbackDetail(MTComment.Feedback data, int from) {
        // Tracks a reply event when the item has no reply yet and a revise event when it has one,
        // then opens the detail screen.
        if (TextUtils.isEmpty(data.getReply())) {
            AnalyticsTracker.track(AnalyticsTracker.FEEDBACKS_MT_REPLY);
        } else {
            AnalyticsTracker.track(AnalyticsTracker.FEEDBACKS_MT_REVISE);

        }
        MTCommentDetailActivity.start(this, data, from);
    }
}
