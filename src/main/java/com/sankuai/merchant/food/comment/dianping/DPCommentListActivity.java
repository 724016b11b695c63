/*
 * Shows a paged list of comments whose data source depends on intentType. Types 0 to 2 page
 * through CommentListLoader using a filter built from rawStatus, poiId and dealId, and also show a
 * tag cloud for switching that filter. Type 3 loads a feedback list through FeedbackListLoader and
 * then disables the list view. loadData must run first for types 0 to 2 because it creates filter;
 * loadPage and tag clicks only reuse or change that object. Each row shows the user, rating, time
 * and text, plus either the merchant reply or a reply button.
 */
package com.sankuai.merchant.food.comment.dianping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.RatingBar;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.food.comment.BaseCommentListActivity;
import com.sankuai.merchant.comment.CommentHelper;
import com.sankuai.merchant.food.comment.ReplyClickListener;
import com.sankuai.merchant.food.network.loader.comment.CommentListLoader;
import com.sankuai.merchant.food.network.loader.comment.FeedbackListLoader;
import com.sankuai.merchant.comment.data.DPComment;
import com.sankuai.merchant.food.network.model.comment.DPCommentFilter;
import com.sankuai.merchant.platform.base.component.ui.ListItemHolder;
import com.sankuai.merchant.platform.base.component.ui.adapter.ItemAdapter;
import com.sankuai.merchant.platform.base.component.ui.widget.MTCloudTagView;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.base.net.model.Label;

import java.util.List;

public class DPCommentListActivity extends BaseCommentListActivity<DPComment.Feedback> {
    private DPCommentFilter filter;

    /**
     * Loader for types 0 to 2; it reads filter, which readIntentType creates, along with the
     * current start index and page size, so each new loader fetches the next page under the
     * current filter.
     */
    LoaderManager.LoaderCallbacks<ApiResponse<DPComment>> commentLoaderCallbacks =
            new LoaderManager.LoaderCallbacks() {
                @Override
                public void onLoadFinished(Loader loader, Object data) {
                    handleResult(loader, (ApiResponse) data);
                }

                @Override
                public Loader<ApiResponse<DPComment>> onCreateLoader(int id, Bundle args) {
                    return new CommentListLoader(instance, intentType, filter.getPoiId(), filter.getDealId(),
                            filter.getFilter(), getStartIndex(), pageSize);
                }

                public void handleResult(Loader<ApiResponse<DPComment>> loader,
                              ApiResponse<DPComment> data) {
                    // Destroying the loader whose id is this object's hashCode lets the next page
                    // or filter change start a new request instead of reusing the cached one.
                    getSupportLoaderManager().destroyLoader(commentLoaderCallbacks.hashCode());

                    // On success the comments and the labels from the same response are shown; on
                    // failure the biz_data_error text is passed to getErrorMsg and the result is
                    // shown as the error.
                    if (data.isSuccess()) {
                        DPComment commentResult = data.getData();
                        showComments(commentResult.getFeedback());
                        showLabels(CommentHelper.getLabels(commentResult));
                    } else {
                        showError(data.getErrorMsg(getString(ResIds.StringRes.biz_data_error)));
                    }
                }

                @Override
                public void onLoaderReset(Loader loader) {
                    loader.stopLoading();
                }
            };

    /**
     * Loader for type 3; it takes no filter or paging arguments.
     */
    LoaderManager.LoaderCallbacks<ApiResponse<List<DPComment.Feedback>>> feedbackLoaderCallbacks =
            new LoaderManager.LoaderCallbacks() {
                @Override
                public void onLoadFinished(Loader loader, Object data) {
                    handleResult(loader, (ApiResponse) data);
                }

                @Override
                public Loader<ApiResponse<List<DPComment.Feedback>>> onCreateLoader(int id, Bundle args) {
                    return new FeedbackListLoader(instance);
                }

                public void handleResult(Loader<ApiResponse<List<DPComment.Feedback>>> loader,
                              ApiResponse<List<DPComment.Feedback>> data) {
                    getSupportLoaderManager().destroyLoader(feedbackLoaderCallbacks.hashCode());
                    if (data.isSuccess()) {
                        showComments(data.getData());
                        // After the feedback list loads, the list view is disabled.
                        listView.setEnabled(false);
                    } else {
                        showError(data.getErrorMsg(getString(ResIds.StringRes.biz_data_error)));
                    }
                }

                @Override
                public void onLoaderReset(Loader loader) {
                    loader.stopLoading();
                }
            };

    @Override
    protected void loadData() {
        // Types 0 to 2 rebuild the filter from the starting values before their first load; type 3
        // needs no filter. Any other type starts no loader.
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
        }
    }

    /**
     * The status value is stored under "status"; it is read back as rawStatus, which
     * readIntentType uses as an index into the filter array.
     */
    public static void start(Activity activity, int intentType, long id, String title, int rawStatus) {
        Intent intent = new Intent(activity, DPCommentListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("intent_type", intentType);
        bundle.putLong("id", id);
        bundle.putString("title", title);
        bundle.putInt("status", rawStatus);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    // builds the comment filter from the current status, poi and deal
    private void readIntentType() {
        filter = new DPCommentFilter();
        // rawStatus has to be a valid index into sFiterArrs, or this lookup throws.
        filter.setFilter(DPCommentFilter.sFiterArrs[rawStatus]);
        filter.setPoiId(poiId);
        filter.setDealId(dealId);
    }

    @Override
    protected ItemAdapter<DPComment.Feedback> createAdapter() {
        return new ItemAdapter<DPComment.Feedback>(ResIds.LayoutRes.comment_dp_list_item, null) {
            @Override
            protected void bindItem(ListItemHolder holder, DPComment.Feedback feedback, int position) {

                holder.setText(ResIds.IdRes.comment_username, feedback.getUsername());
                RatingBar ratingBar = (RatingBar) holder.getView(ResIds.IdRes.comment_rating_bar);
                ratingBar.setRating((float) feedback.getAvgScore());
                holder.setText(ResIds.IdRes.comment_time, feedback.getFeedbackTime());
                holder.setText(ResIds.IdRes.comment_content, feedback.getFeedback());

                // When the merchant has replied, the reply area shows that reply text and the
                // reply button is hidden; otherwise the reply area is hidden and the button is
                // shown with its reply label. Both views are set in each branch because holders
                // are reused across rows.
                if (feedback.isHasBizReply()) {
                    holder.getView(ResIds.IdRes.reply).setVisibility(View.VISIBLE);
                    holder.setText(ResIds.IdRes.btn_reply, "修改");
                    holder.getView(ResIds.IdRes.btn_reply).setVisibility(View.GONE);
                    holder.setText(ResIds.IdRes.reply_context, String.format("商家回复: %s", feedback.getComment()));
                } else {
                    holder.getView(ResIds.IdRes.reply).setVisibility(View.GONE);
                    holder.setText(ResIds.IdRes.btn_reply, "回复");
                    holder.getView(ResIds.IdRes.btn_reply).setVisibility(View.VISIBLE);
                }

                // Every listed type shows the show-source text; any other type leaves deal_info as
                // it was.
                switch (intentType) {
                    case 0:
                    case 2:
                    case 3:

                        holder.setText(ResIds.IdRes.deal_info, feedback.getShowSource());
                        break;
                    case 1:
                        holder.setText(ResIds.IdRes.deal_info, feedback.getShowSource());
                        break;
                }

                holder.getView(ResIds.IdRes.btn_reply).setOnClickListener(new ReplyClickListener<>(instance, feedback));

            }
        };
    }

    @Override
    protected void loadPage(boolean isReset) {
        // Unlike loadData, this does not rebuild the filter, so a tag chosen in showLabels stays
        // in force for later pages.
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


    @Override
    public void onItemClick(View view, DPComment.Feedback feedback) {
    }

    private void showLabels(List<Label> labels) {
        // A null label list hides the tag cloud; otherwise the earlier selection is restored from
        // filterStatus before the labels are bound.
        if (null == labels) {
            tagCloudView.setVisibility(View.GONE);
        } else {
            tagCloudView.setVisibility(View.VISIBLE);
            tagCloudView.setSelectPosition(filterStatus);
            tagCloudView.bindLabels(labels, new MTCloudTagView.OnTagClickListener() {
                @Override
                public boolean onTagClick(int position, String tag) {
                    // The tag text picks filter index 0, 1 or 2, and any unknown text falls back
                    // to index 0.
                    switch (tag) {
                        case "全部":
                            filter.setFilter(DPCommentFilter.sFiterArrs[0]);
                            break;
                        case "未回复":
                            filter.setFilter(DPCommentFilter.sFiterArrs[1]);
                            break;
                        case "中差评":
                            filter.setFilter(DPCommentFilter.sFiterArrs[2]);
                            break;
                        default:
                            filter.setFilter(DPCommentFilter.sFiterArrs[0]);
                            break;
                    }

                    // The list is reset before the reload so the new filter starts again from the
                    // first page; filterStatus is updated so the next showLabels marks this tag as
                    // selected.
                    resetList(true);
                    filterStatus = position;
                    startLoader(commentLoaderCallbacks);
                    return true;
                }
            });
        }
    }

}
