/*
 * Shows a merchant's customer reviews in a list, with a reply button on each row and a row of
 * filter tags. The static launcher puts a list mode, an id, a title and a status into the intent.
 * The base list activity then calls buildPageWithType: modes 0, 1 and 2 build a DPCommentFilter
 * and start the filtered loader, and mode 3 starts a loader that takes no filter. Both loader
 * callbacks are created in the constructor and read the shared filter field, so the filtered
 * loader needs createFilter to have run before it is created. Finished loads go to
 * setupRecyclerList; filtered loads also rebuild the tags, and a tag click changes the filter,
 * clears the list and reloads.
 */
package com.sankuai.merchant.comment.dianping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.RatingBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.BaseCommentListActivity;
import com.sankuai.merchant.comment.CommentHelper;
import com.sankuai.merchant.comment.R;
import com.sankuai.merchant.comment.ReplyClickListener;
import com.sankuai.merchant.comment.data.DPComment;
import com.sankuai.merchant.comment.data.DPCommentFilter;
import com.sankuai.merchant.comment.data.Label;
import com.sankuai.merchant.comment.loader.DPCommentListLoader;
import com.sankuai.merchant.comment.loader.DPNewCommentListLoader;
import com.sankuai.merchant.comment.view.MTCloudTagView.OnTagClickListener;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.coremodule.ui.adapter.ListAdapter2;
import com.sankuai.merchant.platform.base.component.ui.ViewHolder;

import java.util.List;

/**
 * The type argument is DPComment.Feedback, so the adapter, item clicks and setupRecyclerList all
 * work on single feedback entries rather than the whole DPComment response.
 */
public class DPCommentListActivity extends BaseCommentListActivity<DPComment.Feedback> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until createFilter runs. In the shown code, mode 3 never calls createFilter, so the
     * filter stays null in that mode.
     */
    public DPCommentFilter filter;
    /**
     * Callbacks for modes 0 to 2. The response is a full DPComment, and both the feedback rows and
     * the tag labels are taken from it.
     */
    public LoaderManager.LoaderCallbacks<ApiResponse<DPComment>> commentListCallbacks;
    /**
     * Callbacks for mode 3. The response is a bare list of feedback, so there are no tags to
     * build.
     */
    public LoaderManager.LoaderCallbacks<ApiResponse<List<DPComment.Feedback>>> newCommentListCallbacks;

    public static void startActivity(Activity activity, int intentType, long id, String title, int status) {
        // When a patch is registered for this method, PatchProxy runs the patch and the body below
        // is skipped. Every other method in both files opens with the same guard.
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(intentType), new Long(id), title, new Integer(status)}, null, changeQuickRedirect, true, "56ddcc55d11df266a0554c8f5b469d7b", 4611686018427387904L, new Class[]{Activity.class, Integer.TYPE, Long.TYPE, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(intentType), new Long(id), title, new Integer(status)}, null, changeQuickRedirect, true, "56ddcc55d11df266a0554c8f5b469d7b", new Class[]{Activity.class, Integer.TYPE, Long.TYPE, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Builds an explicit intent with four extras under the keys intent_type, id, title and
        // status, then starts this activity from the caller.
        Intent intent = new Intent(activity, DPCommentListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("intent_type", intentType);
        bundle.putLong("id", id);
        bundle.putString("title", title);
        bundle.putInt("status", status);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public DPCommentListActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1fb524ce14a7b066b4c594be8e53a04d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1fb524ce14a7b066b4c594be8e53a04d", new Class[0], Void.TYPE);
            return;
        }
        // The callbacks are created here, not where the fields are declared, but they only read
        // filter and the paging values later, when the LoaderManager asks for a loader.
        commentListCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<DPComment>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Loader<ApiResponse<DPComment>> onCreateLoader(int id, Bundle bundle) {
                if (PatchProxy.isSupport(new Object[]{new Integer(id), bundle}, this, changeQuickRedirect, false, "97a6e73931dfaa17a37b98dff786d63e", 4611686018427387904L, new Class[]{Integer.TYPE, Bundle.class}, Loader.class)) {
                    return (Loader) PatchProxy.accessDispatch(new Object[]{new Integer(id), bundle}, this, changeQuickRedirect, false, "97a6e73931dfaa17a37b98dff786d63e", new Class[]{Integer.TYPE, Bundle.class}, Loader.class);
                }
                // The paging values are read from getPageLimit and mOffset at the moment the
                // loader is created. Poi id, deal id and the filter value come from filter, which
                // must be non-null at this point.
                return new DPCommentListLoader(instance, mIntentType, filter.getPoiId(), filter.getDealId(), filter.getFilter(), getPageLimit(), mOffset);
            }

            @Override
            public void onLoadFinished(Loader<ApiResponse<DPComment>> loader, ApiResponse<DPComment> data) {
                if (PatchProxy.isSupport(new Object[]{loader, data}, this, changeQuickRedirect, false, "17c2582a3071d5db20015b94a1fb49e1", 4611686018427387904L, new Class[]{Loader.class, ApiResponse.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{loader, data}, this, changeQuickRedirect, false, "17c2582a3071d5db20015b94a1fb49e1", new Class[]{Loader.class, ApiResponse.class}, Void.TYPE);
                    return;
                }
                // Destroys the finished loader under the id given by this callback's hashCode. A
                // later request with the same id then builds a new loader with the current filter
                // and offset, instead of reusing this one.
                getSupportLoaderManager().destroyLoader(commentListCallbacks.hashCode());
                    if (data.isSuccess()) {
                        DPComment comment = data.getData();
                        // The feedback list fills the rows, and CommentHelper builds the tag
                        // labels from the same response, so the tags are rebuilt after every
                        // filtered load.
                        setupRecyclerList(comment.getFeedback());
                        setUpCloudTags(CommentHelper.buildLabels(comment));
                    } else {
                        handleError(data.getErrorMsg(getString(R.string.biz_data_error)));
                    }
            }

            @Override
            public void onLoaderReset(Loader<ApiResponse<DPComment>> loader) {
                if (PatchProxy.isSupport(new Object[]{loader}, this, changeQuickRedirect, false, "91240905a16af396c6d4aba7b7a4ab05", 4611686018427387904L, new Class[]{Loader.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{loader}, this, changeQuickRedirect, false, "91240905a16af396c6d4aba7b7a4ab05", new Class[]{Loader.class}, Void.TYPE);
                } else {
                    // Stops any loading still in progress when the LoaderManager resets this
                    // loader.
                    loader.stopLoading();
                }
            }
        };
        newCommentListCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<List<DPComment.Feedback>>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Loader<ApiResponse<List<DPComment.Feedback>>> onCreateLoader(int id, Bundle args) {
                if (PatchProxy.isSupport(new Object[]{new Integer(id), args}, this, changeQuickRedirect, false, "f5374062d41df5e2c0c615a556cc1102", 4611686018427387904L, new Class[]{Integer.TYPE, Bundle.class}, Loader.class)) {
                    return (Loader) PatchProxy.accessDispatch(new Object[]{new Integer(id), args}, this, changeQuickRedirect, false, "f5374062d41df5e2c0c615a556cc1102", new Class[]{Integer.TYPE, Bundle.class}, Loader.class);
                }
                // This loader is given no filter, poi, deal or paging values, which is why mode 3
                // can run with filter left null.
                return new DPNewCommentListLoader(instance);
            }

            @Override
            public void onLoadFinished(Loader<ApiResponse<List<DPComment.Feedback>>> loader, ApiResponse<List<DPComment.Feedback>> data) {
                if (PatchProxy.isSupport(new Object[]{loader, data}, this, changeQuickRedirect, false, "821eaf26eb3e4332513aed64b6cd4b5b", 4611686018427387904L, new Class[]{Loader.class, ApiResponse.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{loader, data}, this, changeQuickRedirect, false, "821eaf26eb3e4332513aed64b6cd4b5b", new Class[]{Loader.class, ApiResponse.class}, Void.TYPE);
                    return;
                }
                // Destroys the loader for the same reason as in the filtered callbacks, so the
                // next request creates a new one.
                getSupportLoaderManager().destroyLoader(newCommentListCallbacks.hashCode());
                    if (data.isSuccess()) {
                        setupRecyclerList(data.getData());
                        swipeRefreshLayout.setEnabled(false); //禁掉刷新
                    } else {
                        handleError(data.getErrorMsg(getString(R.string.biz_data_error)));
                    }
            }

            @Override
            public void onLoaderReset(Loader<ApiResponse<List<DPComment.Feedback>>> loader) {
                if (PatchProxy.isSupport(new Object[]{loader}, this, changeQuickRedirect, false, "30340d024dff3e7f748fafe19e68617f", 4611686018427387904L, new Class[]{Loader.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{loader}, this, changeQuickRedirect, false, "30340d024dff3e7f748fafe19e68617f", new Class[]{Loader.class}, Void.TYPE);
                } else {
                    loader.stopLoading();
                }
            }
        };
    }

    @Override
    public void buildPageWithType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2bbee384b8eaa20b38a31fc9f29af9d0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2bbee384b8eaa20b38a31fc9f29af9d0", new Class[0], Void.TYPE);
            return;
        }
        // Modes 0, 1 and 2 take the same path. A value outside 0 to 3 matches no case and starts
        // no loader.
        switch (mIntentType) {
            case 0:
                createFilter();
                startLoader(commentListCallbacks);
                break;
            case 3:
                startLoader(newCommentListCallbacks);
                break;
            case 1:
                createFilter();
                startLoader(commentListCallbacks);
                break;
            case 2:
                createFilter();
                startLoader(commentListCallbacks);
                break;
        }
    }

    /**
     * Creates the filter once per page build. Tag clicks change it in place, so the chosen filter
     * value outlives each single load.
     */
    private void createFilter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fa3f24019f3417c0c021efd0be61b80d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fa3f24019f3417c0c021efd0be61b80d", new Class[0], Void.TYPE);
            return;
        }
        filter = new DPCommentFilter();
        // mStatus is used directly as an index into the filter array. For example, status 1 picks
        // sFiterArrs[1], the same entry the 未回复 (not replied) tag selects. A status past the end
        // of the array throws ArrayIndexOutOfBoundsException.
        filter.setFilter(DPCommentFilter.sFiterArrs[mStatus]);
        filter.setPoiId(mPoiId);
        filter.setDealId(mDealId);
    }

    @Override
    public ListAdapter2<DPComment.Feedback> getAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "50562ddfe18e08e8ed5088ed9bd766ae", 4611686018427387904L, new Class[0], ListAdapter2.class)) {
            return (ListAdapter2) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "50562ddfe18e08e8ed5088ed9bd766ae", new Class[0], ListAdapter2.class);
        }
        // Built with the comment_dp_list_item layout and a null second argument. Rows are supplied
        // by setupRecyclerList after each load.
        return new ListAdapter2<DPComment.Feedback>(R.layout.comment_dp_list_item, null) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void convert(ViewHolder holder, DPComment.Feedback data, int position) {
                if (PatchProxy.isSupport(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, "fe9f8cb045dc2047d38361f60155dc37", 4611686018427387904L, new Class[]{ViewHolder.class, DPComment.Feedback.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, "fe9f8cb045dc2047d38361f60155dc37", new Class[]{ViewHolder.class, DPComment.Feedback.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                holder.setText(R.id.comment_username, data.getUsername());
                RatingBar rb = (RatingBar) holder.getView(R.id.comment_rating_bar);
                rb.setRating((float) data.getAvgScore());
                holder.setText(R.id.comment_time, data.getFeedbackTime());
                holder.setText(R.id.comment_content, data.getFeedback());
                // If the merchant has replied, the reply block shows the reply prefixed with 商家回复
                // (merchant reply), and the button is labelled 修改 (modify) but hidden. Otherwise
                // the block is hidden and the button reads 回复 (reply). Both branches set text and
                // visibility, so a reused holder never keeps the previous row's state.
                if (data.isHasBizReply()) {
                    holder.getView(R.id.reply).setVisibility(View.VISIBLE);
                    holder.setText(R.id.btn_reply, "修改");
                    holder.getView(R.id.btn_reply).setVisibility(View.GONE);
                    holder.setText(R.id.reply_context, String.format("商家回复: %s", data.getComment()));
                } else {
                    holder.getView(R.id.reply).setVisibility(View.GONE);
                    holder.setText(R.id.btn_reply, "回复");
                    holder.getView(R.id.btn_reply).setVisibility(View.VISIBLE);
                }
                // Each mode from 0 to 3 shows getShowSource in deal_info. Any other mode leaves
                // that view as it was.
                switch (mIntentType) {
                    case 0:
                        holder.setText(R.id.deal_info, data.getShowSource());
                        break;
                    case 3:
                        holder.setText(R.id.deal_info, data.getShowSource());
                        break;
                    case 1:
                        holder.setText(R.id.deal_info, data.getShowSource());
                        break;
                    case 2:
                        holder.setText(R.id.deal_info, data.getShowSource());
                        break;
                }
                // A new listener carrying this row's feedback is attached on every bind, so a
                // reused view always replies to the row it currently shows.
                holder.getView(R.id.btn_reply).setOnClickListener(new ReplyClickListener<DPComment.Feedback>(instance, data));
            }
        };
    }

    @Override
    public void requestData(boolean isload) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isload ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7db4a1b51d75d6db6433635630787278", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isload ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7db4a1b51d75d6db6433635630787278", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // isload is not read. Each call restarts the loader for the current mode and reuses the
        // filter built earlier, so a chosen tag stays in force across reloads.
        switch (mIntentType) {
            case 0:
                startLoader(commentListCallbacks);
                break;
            case 3:
                startLoader(newCommentListCallbacks);
                break;
            case 1:
                startLoader(commentListCallbacks);
                break;
            case 2:
                startLoader(commentListCallbacks);
                break;
        }
    }

    /**
     * Tapping a row does nothing. Replies go only through the button listener set in convert.
     */
    @Override
    public void onItemClick(View view, DPComment.Feedback item) {

    }

    public void setUpCloudTags(List<Label> labels) {
        if (PatchProxy.isSupport(new Object[]{labels}, this, changeQuickRedirect, false, "d82148a99866d0432145b07fc7654d63", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{labels}, this, changeQuickRedirect, false, "d82148a99866d0432145b07fc7654d63", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Only a null list hides the tag view. An empty but non-null list still makes it visible.
        if (labels == null) {
            mCloudTagView.setVisibility(View.GONE);
        } else {
            mCloudTagView.setVisibility(View.VISIBLE);
            // Applies the stored selection again. This method runs after every filtered load and
            // adds the tags again, so without this the highlight would be lost.
            mCloudTagView.setSelectPosition(mSelectPosition);
            mCloudTagView.addTagGroup(labels, new OnTagClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onTagClick(int position, String tag, View view) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(position), tag, view}, this, changeQuickRedirect, false, "a82eb5ab14e26bb2b9f44812f8d460a7", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, View.class}, Boolean.TYPE)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(position), tag, view}, this, changeQuickRedirect, false, "a82eb5ab14e26bb2b9f44812f8d460a7", new Class[]{Integer.TYPE, String.class, View.class}, Boolean.TYPE)).booleanValue();
                    }
                    // Maps the tag text to a filter entry: 全部 (all) to index 0, 未回复 (not replied)
                    // to 1, 中差评 (medium and bad reviews) to 2. Any other text falls back to index
                    // 0.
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
                    // The list is cleared before the new load starts, so the results for the new
                    // filter replace the old rows instead of being added to them.
                    resetList(true);
                    // Saved before loading, so that setUpCloudTags, when called from
                    // onLoadFinished, highlights the tag that was clicked.
                    mSelectPosition = position;
                    startLoader(commentListCallbacks);
                    return true;
                }
            });
        }

    }
}
