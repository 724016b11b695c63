/*
 * Shows a merchant's review list in a recycler view and picks its data source from intentType.
 * Types 0 to 2 build a DPCommentFilter from status, poiId and dealId, then page DPComment results
 * through commentCallback. Type 3 loads a plain feedback list through feedbackCallback. Either
 * result goes to setData or showError. The comment path also fills a label cloud, and picking a
 * label rewrites the filter and reloads. Replies saved elsewhere come back through
 * onActivityResult, which patches the matching row in the adapter.
 */
package com.sankuai.meituan.merchant.comment.dianping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.RatingBar;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.comment.BaseCommentListActivity;
import com.sankuai.meituan.merchant.comment.CommentHelper;
import com.sankuai.meituan.merchant.comment.ReplyClickListener;
import com.sankuai.meituan.merchant.model.comment.DPComment;
import com.sankuai.meituan.merchant.model.comment.DPCommentFilter;
import com.sankuai.meituan.merchant.model.comment.Label;
import com.sankuai.meituan.merchant.mylib.OnFilterSelectedListener;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.meituan.merchant.recyclerview.RecyclerViewHolder;

import java.util.List;

import unnamed.CommonRecyclerAdapter;
import unnamed.DPCommentLoader;
import unnamed.FeedbackLoader;
import unnamed.ListUtils;

/**
 * 评论列表
 */
public class DPCommentListActivity extends BaseCommentListActivity<DPComment.Feedback> {

    /**
     * Stays null until readIntentType runs, which happens only for intent types 0 to 2;
     * commentCallback dereferences it, so the comment loader must not start before it is set.
     */
    DPCommentFilter filter;

    private CommonRecyclerAdapter<DPComment.Feedback> feedbackAdapter;

    /**
     * pos is stored under intent_type and type under status, alongside id and title; no dealId is
     * put into the extras.
     */
    public static void launch(Activity activity, int pos, long poiId, String title, int type) {
        Intent intent = new Intent(activity, DPCommentListActivity.class);
        Bundle args = new Bundle();
        args.putInt("intent_type", pos);
        args.putLong("id", poiId);
        args.putString("title", title);
        args.putInt("status", type);
        intent.putExtras(args);
        activity.startActivity(intent);
    }

    @Override
    protected void setupViews() {
        // readIntentType must run before startLoader, because commentCallback's onCreateLoader
        // reads the filter it builds.
        switch (intentType) {
            case 0:
            case 1:
            case 2:
                readIntentType();
                startLoader(commentCallback);
                break;
            case 3:
                startLoader(feedbackCallback);
                break;
            default:
                break;
        }
    }

    private void readIntentType() {
        filter = new DPCommentFilter();
        // status indexes sFiterArrs directly, so a value outside the array's bounds throws
        // ArrayIndexOutOfBoundsException here.
        filter.setFilter(DPCommentFilter.sFiterArrs[status]);
        filter.setPoiId(poiId);
        filter.setDealId(dealId);
    }

    @Override
    protected CommonRecyclerAdapter<DPComment.Feedback> createAdapter() {
        // Starts with null data; rows arrive later through setData from either callback.
        feedbackAdapter = new CommonRecyclerAdapter<DPComment.Feedback>(R.layout.comment_dp_list_item, null) {
            @Override
            protected void bindItem(RecyclerViewHolder holder, DPComment.Feedback item, int i) {
                holder.setText(R.id.comment_username, item.getUsername());
                ((RatingBar) holder.getView(R.id.comment_rating_bar)).setRating(Float.parseFloat(item.getAvgScore()));
                holder.setText(R.id.comment_time, item.getFeedbackTime());
                holder.setText(R.id.comment_content, item.getFeedback());
                //判断是否已回复：已回复时显示回复内容并隐藏回复按钮
                if (item.isHasBizReply()) {
                    holder.getView(R.id.reply).setVisibility(View.VISIBLE);
                    holder.setText(R.id.btn_reply, "修改");
                    holder.getView(R.id.btn_reply).setVisibility(View.GONE);
                    // The merchant's reply is shown from getComment, the same field
                    // onActivityResult overwrites after a new reply.
                    holder.setText(R.id.reply_context, String.format("商家回复: %s", item.getComment()));
                } else {
                    holder.getView(R.id.reply).setVisibility(View.GONE);
                    holder.setText(R.id.btn_reply, "回复");
                    holder.getView(R.id.btn_reply).setVisibility(View.VISIBLE);
                }

                // Only intent type 1 asks CommentHelper.getDealInfo with false; types 0, 2 and 3
                // pass true.
                switch (intentType) {
                    case 0:
                    case 2:
                    case 3:
                        holder.setText(R.id.deal_info, CommentHelper.getDealInfo(item, true));
                        break;
                    case 1:
                        holder.setText(R.id.deal_info, CommentHelper.getDealInfo(item, false));
                        break;
                    default:
                        break;

                }
                // A fresh listener is attached on each bind so a recycled row's button acts on the
                // item now bound, not the previous one.
                holder.getView(R.id.btn_reply).setOnClickListener(new ReplyClickListener<>(instance, item));
            }
        };
        return feedbackAdapter;
    }

    LoaderManager.LoaderCallbacks<ApiResponse<DPComment>> commentCallback = new LoaderManager.LoaderCallbacks<ApiResponse<DPComment>>() {
        @Override
        public Loader<ApiResponse<DPComment>> onCreateLoader(int id, Bundle args) {
            // Reads the filter and getOffset at creation time, so changing the filter and then
            // starting a new loader fetches with the new criteria.
            return new DPCommentLoader(instance, intentType, filter.getPoiId(), filter.getDealId(), filter.getFilter(), getOffset(), headerHeight);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<DPComment>> loader, ApiResponse<DPComment> data) {
            handleComment(loader, data);
        }

        public void handleComment(Loader<ApiResponse<DPComment>> loader,
                                  ApiResponse<DPComment> data) {
            // Removes the finished loader with id commentCallback.hashCode(), so a later load is
            // served by a new loader rather than the one that already delivered.
            getSupportLoaderManager().destroyLoader(commentCallback.hashCode());
            if (data.isSuccess()) {
                DPComment dpComment = data.getData();
                setData(dpComment.getFeedback());
                List<Label> labels = CommentHelper.getLabels(dpComment);
                // A null label list hides the tag cloud; otherwise the cloud is rebuilt on every
                // successful page.
                showLabels(labels);
            } else {
                // Falls back to the data_error string when the response carries no message of its
                // own.
                showError(data.getErrorMsg(getString(R.string.data_error)));
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<DPComment>> loader) {
            loader.stopLoading();
        }
    };

    LoaderManager.LoaderCallbacks<ApiResponse<List<DPComment.Feedback>>> feedbackCallback = new LoaderManager.LoaderCallbacks<ApiResponse<List<DPComment.Feedback>>>() {
        @Override
        public Loader<ApiResponse<List<DPComment.Feedback>>> onCreateLoader(int id, Bundle args) {
            // Takes only the context, so the feedback list ignores filter, offset and labels.
            return new FeedbackLoader(instance);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<List<DPComment.Feedback>>> loader, ApiResponse<List<DPComment.Feedback>> data) {
            handleFeedbacks(loader, data);
        }

        public void handleFeedbacks(Loader<ApiResponse<List<DPComment.Feedback>>> loader,
                                    ApiResponse<List<DPComment.Feedback>> data) {
            getSupportLoaderManager().destroyLoader(feedbackCallback.hashCode());
            if (data.isSuccess()) {
                List<DPComment.Feedback> feedbacks = data.getData();
                setData(feedbacks);
            } else {
                showError(data.getErrorMsg(getString(R.string.data_error)));
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<List<DPComment.Feedback>>> loader) {
            loader.stopLoading();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK is handled; cancelled or other results leave the list
        // untouched.
        if (1 == requestCode && RESULT_OK == resultCode) {
            if (null == data)
                return;
            DPComment.Feedback feedback = (DPComment.Feedback) data.getSerializableExtra("reply_comment");
            if (null == feedbackAdapter || ListUtils.isEmpty(feedbackAdapter.getData()))
                return;
            for (DPComment.Feedback f : feedbackAdapter.getData()) {
                // Stops at the first row with the same feedback id and copies only the comment
                // text; hasBizReply and other fields keep their old values.
                if (f.getFeedbackId() == feedback.getFeedbackId()) {
                    f.setComment(feedback.getComment());
                    break;
                }
            }
            // Runs even when no row matched, which redraws the list unchanged.
            feedbackAdapter.notifyChanged();
        }
    }

    @Override
    protected void loadData(boolean fromCreate) {
        // Unlike setupViews this skips readIntentType, so a reload keeps whatever filter the label
        // cloud last set.
        switch (intentType) {
            case 0:
            case 1:
            case 2:
                startLoader(commentCallback);
                break;
            case 3:
                startLoader(feedbackCallback);
                break;
            default:
                break;
        }
    }

    private void showLabels(List<Label> labels) {
        if (null == labels)
            tagCloudView.setVisibility(View.GONE);
        else {
            tagCloudView.setVisibility(View.VISIBLE);
            // filterType is saved in the selection handler below, so the chosen label stays
            // highlighted when the cloud is rebuilt after a reload.
            tagCloudView.setSelectPosition(filterType);
            tagCloudView.setLabels(labels, new OnFilterSelectedListener() {
                @Override
                public boolean onFilterSelected(int position, String name) {
                    // Labels map to filter indexes by their display text: 中差评 uses index 2 and 未回复
                    // index 1, while 全部 and any unknown text use index 0.
                    switch (name) {
                        case "全部":
                            filter.setFilter(DPCommentFilter.sFiterArrs[0]);
                            break;
                        case "中差评":
                            filter.setFilter(DPCommentFilter.sFiterArrs[2]);
                            break;
                        case "未回复":
                            filter.setFilter(DPCommentFilter.sFiterArrs[1]);
                            break;
                        default:
                            filter.setFilter(DPCommentFilter.sFiterArrs[0]);
                            break;
                    }

                    // Shows the refresh indicator before the reload; returning true reports the
                    // selection as handled.
                    setRefreshing(true);
                    filterType = position;
                    startLoader(commentCallback);
                    return true;
                }
            });
        }
    }

    /**
     * Left empty, so tapping a feedback row does nothing in this screen.
     */
    @Override
    public void onFeedbackClick(View view, DPComment.Feedback item) {
    }
}
