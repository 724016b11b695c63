/*
 * Shows a paged list of comment feedback items, either loaded by a filtered comment query (intent
 * types 0 to 2) or by a feedback list load (intent type 3), and lets the user reply to them. The
 * chosen path picks one of two loader callbacks. Both feed the shared adapter through setData. The
 * filter object is built from the initial status, rebuilt by label clicks in the tag cloud, and
 * read each time the comment loader is created. A reply screen returns its result through
 * onActivityResult, which patches the matching item in place.
 */
package com.sankuai.meituan.merchant.comment.meituan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.comment.BaseCommentListActivity;
import com.sankuai.meituan.merchant.comment.CommentUtils;
import com.sankuai.meituan.merchant.comment.ReplyClickListener;
import com.sankuai.meituan.merchant.model.comment.Label;
import com.sankuai.meituan.merchant.model.comment.MTComment;
import com.sankuai.meituan.merchant.model.comment.MTCommentFilter;
import com.sankuai.meituan.merchant.mylib.OnLabelClickListener;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.meituan.merchant.recyclerview.BaseViewHolder;

import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.CollectionUtils;
import unnamed.CommentListLoader;
import unnamed.FeedbackListLoader;
import unnamed.NumberUtils;
import unnamed.SpanUtils;

public class MTCommentListActivity extends BaseCommentListActivity<MTComment.Feedback> {
    /**
     * Shared by readIntentType, label clicks and the comment loader; it stays null on the intent
     * type 3 path, which never reads it.
     */
    MTCommentFilter filter;

    /**
     * Extras go under the keys intent_type, id, title and status, so any code reading them must
     * use the same keys.
     */
    public static void launch(Activity activity, int type, long id, String title, int status) {
        Intent intent = new Intent(activity, MTCommentListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("intent_type", type);
        bundle.putLong("id", id);
        bundle.putString("title", title);
        bundle.putInt("status", status);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void setupViews() {
        // Types 0 to 2 build the filter before the first comment load; type 3 needs no filter; any
        // other type starts no loader.
        switch (intentType) {
            case 0:
            case 1:
            case 2:
                readIntentType();
                startLoader(commentLoaderCallback);
                break;
            case 3:
                startLoader(feedbackLoaderCallback);
                break;
        }
    }

    // Maps the initial status to the filter's type, read and reply criteria
    private void readIntentType() {
        filter = new MTCommentFilter();
        // status doubles as an index into sFiterArrs in the 0, 1 and default branches, so it must
        // be within the array. For example, status 2 takes the type from index 0 and the read
        // status from index 2, the same mapping the unread label click uses.
        switch (status) {
            case 0:
            case 1:
                filter.setType(MTCommentFilter.sFiterArrs[status]);
                break;
            case 2:
                filter.setType(MTCommentFilter.sFiterArrs[0]);
                filter.setReadStatus(MTCommentFilter.sFiterArrs[status]);
                break;
            case 3:
                filter.setType(MTCommentFilter.sFiterArrs[0]);
                filter.setReplyStatus(MTCommentFilter.sFiterArrs[status]);
                break;
            default:
                filter.setType(MTCommentFilter.sFiterArrs[status]);
                break;
        }
        // Poi and deal ids are applied after the switch, so every branch carries them into the
        // loader.
        filter.setPoiId(poiId);
        filter.setDealId(dealId);
    }

    @Override
    protected BaseRecyclerAdapter<MTComment.Feedback> createAdapter() {
        return new BaseRecyclerAdapter<MTComment.Feedback>(R.layout.comment_mt_list_item, null) {

            @Override
            protected void onBindItem(BaseViewHolder viewHolder, MTComment.Feedback feedback, int position) {

                // The background is set on both branches because views are recycled; resource 0
                // clears a highlight left by an earlier status-1 item.
                if (1 == feedback.getStatus()) {
                    viewHolder.itemView.setBackgroundResource(R.color.bg_menu_press);
                } else {
                    viewHolder.itemView.setBackgroundResource(0);
                }

                viewHolder.setText(R.id.comment_score, SpanUtils.withSuffix(NumberUtils.format(feedback.getAvgScore()), 14, "分", 10));
                // Scores from 0 to 3 inclusive get the gray badge; anything above 3 or below 0
                // gets orange, e.g. 3 is gray, 3.5 and -1 are orange.
                if (3 >= feedback.getAvgScore() && 0 <= feedback.getAvgScore()) {
                    viewHolder.getView(R.id.comment_score).setBackgroundResource(R.mipmap.bg_customer_avgscore_gray);
                } else {
                    viewHolder.getView(R.id.comment_score).setBackgroundResource(R.mipmap.bg_customer_avgscore_orange);
                }
                viewHolder.setText(R.id.comment_username, feedback.getUsername());
                ImageView img = (ImageView) viewHolder.getView(R.id.user_level);
                img.setImageDrawable(getResources().getDrawable(CommentUtils.getLevelIcon(feedback.getGrowthLevel())));
                viewHolder.setText(R.id.comment_time, feedback.getFeedbackTime());
                viewHolder.setText(R.id.comment_content, SpanUtils.highlight(feedback.getFeedback(), R.color.text_orange));
                // On the feedback path the text lives in the comment field, so it is copied into
                // reply before the empty check below decides whether the reply block shows.
                switch (intentType) {
                    case 3:
                        feedback.setReply(feedback.getComment());
                        break;
                }
                // An empty or null reply hides the reply block and labels the button "回复";
                // otherwise the block shows the reply and the button reads "修改".
                if (TextUtils.isEmpty(feedback.getReply())) {
                    viewHolder.getView(R.id.reply).setVisibility(View.GONE);
                    viewHolder.setText(R.id.btn_reply, "回复");
                } else {
                    viewHolder.getView(R.id.reply).setVisibility(View.VISIBLE);
                    viewHolder.setText(R.id.btn_reply, "修改");
                    viewHolder.setText(R.id.reply_context, String.format("商家回复: %s", feedback.getReply()));
                }
                // A new listener is attached on every bind so the button always acts on the item
                // now bound to this holder.
                viewHolder.getView(R.id.btn_reply).setOnClickListener(new ReplyClickListener<>(instance, feedback));
                viewHolder.setText(R.id.deal_info, CommentUtils.getDealInfo(feedback));
            }
        };
    }

    LoaderManager.LoaderCallbacks<ApiResponse<MTComment>> commentLoaderCallback = new LoaderManager.LoaderCallbacks<ApiResponse<MTComment>>() {

        @Override
        public void onLoadFinished(Loader<ApiResponse<MTComment>> loader, ApiResponse<MTComment> data) {
            handleCommentResponse(loader, data);
        }

        @Override
        public Loader<ApiResponse<MTComment>> onCreateLoader(int id, Bundle args) {
            // Each creation reads the filter's current fields, so a label click that changes the
            // filter takes effect on the next loader built.
            return new CommentListLoader(instance, filter.getDealId(), filter.getPoiId(), filter.getType(),
                    filter.getLabel(), getPageSize(), itemCount,
                    filter.getReadStatus(), filter.getReplyStatus());
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<MTComment>> loader) {
            loader.stopLoading();
        }

        public void handleCommentResponse(Loader<ApiResponse<MTComment>> loader, ApiResponse<MTComment> data) {
            // Destroys the loader whose id is this callback's hash code, so the next load with
            // that id runs onCreateLoader again instead of reusing finished data.
            getSupportLoaderManager().destroyLoader(commentLoaderCallback.hashCode());
            if (data.isSuccess()) {
                MTComment comment = data.getData();
                setData(comment.getFeedback());
                // Labels come from the same response; null labels hide the tag cloud.
                showLabels(CommentUtils.getLabels(comment));
            } else {
                showError(data.getErrorMsg(getString(R.string.data_error)));
            }
        }
    };

    LoaderManager.LoaderCallbacks<ApiResponse<List<MTComment.Feedback>>> feedbackLoaderCallback = new LoaderManager.LoaderCallbacks<ApiResponse<List<MTComment.Feedback>>>() {

        @Override
        public void onLoadFinished(Loader<ApiResponse<List<MTComment.Feedback>>> loader, ApiResponse<List<MTComment.Feedback>> data) {
            handleFeedbackResponse(loader, data);
        }

        @Override
        public Loader<ApiResponse<List<MTComment.Feedback>>> onCreateLoader(int id, Bundle args) {
            return new FeedbackListLoader(instance);
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<List<MTComment.Feedback>>> loader) {
            loader.stopLoading();
        }

        public void handleFeedbackResponse(Loader<ApiResponse<List<MTComment.Feedback>>> loader, ApiResponse<List<MTComment.Feedback>> data) {
            // Same teardown as the comment path, keyed by this callback's hash code.
            getSupportLoaderManager().destroyLoader(feedbackLoaderCallback.hashCode());
            if (data.isSuccess()) {
                setData(data.getData());
                // Pull-to-refresh is turned off once feedback loads, leaving no swipe-driven
                // reload on this path.
                mSwipeRefreshLayout.setEnabled(false);
            } else {
                showError(data.getErrorMsg(getString(R.string.data_error)));
            }
        }
    };

    @Override
    protected void loadData(boolean clear) {
        // Unlike setupViews, this does not rebuild the filter, so a filter picked through a label
        // survives reloads.
        switch (intentType) {
            case 0:
            case 1:
            case 2:
                startLoader(commentLoaderCallback);
                break;
            case 3:
                startLoader(feedbackLoaderCallback);
                break;
        }
    }

    private void showLabels(List<Label> labels) {
        if (labels == null) {
            tagCloudView.setVisibility(View.GONE);
        } else {
            tagCloudView.setVisibility(View.VISIBLE);
            // Restores the highlight to the last clicked position, which onLabelClick stores in
            // filterType.
            tagCloudView.setSelectPosition(filterType);
            tagCloudView.setLabels(labels, new OnLabelClickListener() {
                @Override
                public boolean onLabelClick(int position, String label) {
                    // Reset first so criteria from an earlier label do not carry over; any label
                    // not matched below is sent as a label keyword with the type from index 0.
                    filter.reset();
                    switch (label) {
                        case "全部":
                            filter.setType(MTCommentFilter.sFiterArrs[0]);
                            break;
                        case "低分":
                            filter.setType(MTCommentFilter.sFiterArrs[1]);
                            break;
                        case "未读":
                            filter.setType(MTCommentFilter.sFiterArrs[0]);
                            filter.setReadStatus(MTCommentFilter.sFiterArrs[2]);
                            break;
                        case "未回复":
                            filter.setType(MTCommentFilter.sFiterArrs[0]);
                            filter.setReplyStatus(MTCommentFilter.sFiterArrs[3]);
                            break;
                        default:
                            filter.setType(MTCommentFilter.sFiterArrs[0]);
                            filter.setLabel(label);
                            break;
                    }
                    // The list is refreshed before the position is saved and the new comment load
                    // starts with the updated filter.
                    refresh(true);
                    filterType = position;
                    startLoader(commentLoaderCallback);
                    return true;
                }
            });
        }
    }

    @Override
    public void onItemClick(View view, MTComment.Feedback data) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 with RESULT_OK and a non-null intent marks a finished reply.
        if (1 == requestCode && Activity.RESULT_OK == resultCode && data != null) {
            MTComment.Feedback comment = (MTComment.Feedback) data.getSerializableExtra("reply_comment");
            if (getAdapter() == null || CollectionUtils.isEmpty(getAdapter().getData())) {
                return;
            }
            for (MTComment.Feedback dateComment : getAdapter().getData()) {
                // Items are matched by feedback id and only the first match is updated.
                if (dateComment.getFeedbackId() == comment.getFeedbackId()) {
                    dateComment.setReply(comment.getReply());
                    // Both fields are set because the type 3 bind copies comment into reply, so
                    // either path then shows the new text.
                    dateComment.setComment(comment.getReply());
                    break;
                }
            }
            getAdapter().notifyDataChanged();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
