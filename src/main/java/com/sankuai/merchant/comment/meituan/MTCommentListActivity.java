/*
 * Shows a paged list of customer reviews in one of four modes picked by mIntentType, using two
 * LoaderManager callback objects built in the constructor. Modes 0 to 2 build an MTCommentFilter
 * from mStatus and load through commentListCallbacks, whose result fills the list and the tag
 * cloud. Mode 3 loads through newCommentListCallbacks, which needs no filter and turns off swipe
 * refresh. Tapping a tag rewrites the shared filter, clears the list and reloads with the same
 * callbacks. Tapping a row or its reply button leads to the detail or reply screen.
 */
package com.sankuai.merchant.comment.meituan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.BaseCommentListActivity;
import com.sankuai.merchant.comment.R;
import com.sankuai.merchant.comment.ReplyClickListener;
import com.sankuai.merchant.comment.CommentHelper;
import com.sankuai.merchant.comment.data.Label;
import com.sankuai.merchant.comment.data.MTComment;
import com.sankuai.merchant.comment.data.MTCommentFilter;
import com.sankuai.merchant.comment.loader.MTCommentListLoader;
import com.sankuai.merchant.comment.loader.MTNewCommentListLoader;
import com.sankuai.merchant.comment.view.MTCloudTagView;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.ActivityStateHelper;
import com.sankuai.merchant.coremodule.tools.util.DecimalFormatUtil;
import com.sankuai.merchant.coremodule.tools.util.ColorParser;
import com.sankuai.merchant.coremodule.ui.adapter.ListAdapter2;
import com.sankuai.merchant.platform.base.component.ui.ViewHolder;

import java.util.HashMap;
import java.util.List;

public class MTCommentListActivity extends BaseCommentListActivity<MTComment.Feedback> {


    /**
     * Passed to this class's own PatchProxy calls; each anonymous class below declares its own
     * field of the same name, which shadows this one inside it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by createFilter, so it is non-null only in modes 0 to 2. Read when a comment-list
     * loader is created and rewritten in place by tag clicks.
     */
    public MTCommentFilter filter;
    /**
     * Serves modes 0 to 2. Its hashCode is also the id used to destroy its loader once a result
     * arrives.
     */
    public LoaderManager.LoaderCallbacks<ApiResponse<MTComment>> commentListCallbacks;
    public LoaderManager.LoaderCallbacks<ApiResponse<List<MTComment.Feedback>>> newCommentListCallbacks;

    public MTCommentListActivity() {
        // Most methods in this class start with this check. When PatchProxy.isSupport is true, the
        // call goes to PatchProxy.accessDispatch and the body is skipped. Here that return also
        // skips assigning both callback fields.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0f6faa10cb4fe1a6052f71de1e8532d5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0f6faa10cb4fe1a6052f71de1e8532d5", new Class[0], Void.TYPE);
            return;
        }
        commentListCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<MTComment>>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public Loader<ApiResponse<MTComment>> onCreateLoader(int id, Bundle args) {
                if (PatchProxy.isSupport(new Object[]{new Integer(id), args}, this, changeQuickRedirect, false, "d2596c4e7a7c383cb79f210a74847287", 4611686018427387904L, new Class[]{Integer.TYPE, Bundle.class}, Loader.class)) {
                    return (Loader) PatchProxy.accessDispatch(new Object[]{new Integer(id), args}, this, changeQuickRedirect, false, "d2596c4e7a7c383cb79f210a74847287", new Class[]{Integer.TYPE, Bundle.class}, Loader.class);
                } else {
                    // Reads filter, getPageLimit() and mOffset at creation time, so they must be
                    // set before the loader starts. A filter change takes effect only through a
                    // newly created loader.
                    return new MTCommentListLoader(instance, filter.getDealId(), filter.getPoiId(), filter.getType(), filter.getLabel(),
                     getPageLimit(), mOffset,filter.getReplyStatus());
                }
            }

            @Override
            public void onLoadFinished(Loader<ApiResponse<MTComment>> loader, ApiResponse<MTComment> data) {
                // Every result, success or failure, goes to the helper below.
                handleCommentResponse(loader, data);
            }

            public void handleCommentResponse(Loader<ApiResponse<MTComment>> loader, ApiResponse<MTComment> response) {
                if (PatchProxy.isSupport(new Object[]{loader, response}, this, changeQuickRedirect, false, "86de4edd7dab7a1aaa7ef0716cd644f5", 4611686018427387904L, new Class[]{Loader.class, ApiResponse.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{loader, response}, this, changeQuickRedirect, false, "86de4edd7dab7a1aaa7ef0716cd644f5", new Class[]{Loader.class, ApiResponse.class}, Void.TYPE);
                } else {
                    // The loader is destroyed before the response is used. A later start under the
                    // same id then runs onCreateLoader again with the current filter and offset,
                    // instead of returning this finished loader.
                    getSupportLoaderManager().destroyLoader(commentListCallbacks.hashCode());
                    if (response.isSuccess()) {
                        MTComment commentResp = response.getData();
                        // On success the same payload feeds both the list rows (getFeedback) and
                        // the tag cloud (labels from CommentHelper.getLabels). That is the only
                        // route by which the cloud is rebuilt.
                        setupRecyclerList(commentResp.getFeedback());
                        setUpCloudTags(CommentHelper.getLabels(commentResp));
                    } else {
                        // The biz_data_error text is handed to getErrorMsg, and handleError shows
                        // whatever string comes back.
                        handleError(response.getErrorMsg(getString(R.string.biz_data_error)));
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<ApiResponse<MTComment>> loader) {
                if (PatchProxy.isSupport(new Object[]{loader}, this, changeQuickRedirect, false, "301d15161fdcc0a2892740bbde4e439e", 4611686018427387904L, new Class[]{Loader.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{loader}, this, changeQuickRedirect, false, "301d15161fdcc0a2892740bbde4e439e", new Class[]{Loader.class}, Void.TYPE);
                } else {
                    // Reset only stops loading; the adapter's data is not touched here.
                    loader.stopLoading();
                }
            }
        };
        this.newCommentListCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<List<MTComment.Feedback>>>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public Loader<ApiResponse<List<MTComment.Feedback>>> onCreateLoader(int id, Bundle args) {
                if (PatchProxy.isSupport(new Object[]{new Integer(id), args}, this, changeQuickRedirect, false, "913da6bdc2d7f526c3d9bf695bbea393", 4611686018427387904L, new Class[]{Integer.TYPE, Bundle.class}, Loader.class)) {
                    return (Loader) PatchProxy.accessDispatch(new Object[]{new Integer(id), args}, this, changeQuickRedirect, false, "913da6bdc2d7f526c3d9bf695bbea393", new Class[]{Integer.TYPE, Bundle.class}, Loader.class);
                } else {
                    // Takes only the activity, so neither the filter nor the offset affects what
                    // mode 3 loads.
                    return new MTNewCommentListLoader(instance);
                }
            }

            @Override
            public void onLoadFinished(Loader<ApiResponse<List<MTComment.Feedback>>> loader, ApiResponse<List<MTComment.Feedback>> data) {
                handleNewCommentResponse(loader, data);
            }

            public void handleNewCommentResponse(Loader<ApiResponse<List<MTComment.Feedback>>> loader, ApiResponse<List<MTComment.Feedback>> response) {
                if (PatchProxy.isSupport(new Object[]{loader, response}, this, changeQuickRedirect, false, "f2f8d6ed2d769255811800219bba0140", 4611686018427387904L, new Class[]{Loader.class, ApiResponse.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{loader, response}, this, changeQuickRedirect, false, "f2f8d6ed2d769255811800219bba0140", new Class[]{Loader.class, ApiResponse.class}, Void.TYPE);
                    return;
                }
                // Destroyed under its own hashCode for the same reason as the comment-list loader:
                // the next request goes through onCreateLoader again.
                getSupportLoaderManager().destroyLoader(newCommentListCallbacks.hashCode());
                if (response.isSuccess()) {
                    setupRecyclerList(response.getData());
                    // Mode 3 turns off pull-to-refresh after a successful load. It never calls
                    // setUpCloudTags, so the tag cloud is not set up here.
                    swipeRefreshLayout.setEnabled(false);
                } else {
                    handleError(response.getErrorMsg(getString(R.string.biz_data_error)));
                }
            }

            @Override
            public void onLoaderReset(Loader<ApiResponse<List<MTComment.Feedback>>> loader) {
                if (PatchProxy.isSupport(new Object[]{loader}, this, changeQuickRedirect, false, "c580c245ec5b6b13d3519f2c28bf083f", 4611686018427387904L, new Class[]{Loader.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{loader}, this, changeQuickRedirect, false, "c580c245ec5b6b13d3519f2c28bf083f", new Class[]{Loader.class}, Void.TYPE);
                } else {
                    loader.stopLoading();
                }
            }
        };
    }

    public static void startActivity(Activity context, int intentType, long dealId, String shopName, int status) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(intentType), new Long(dealId), shopName, new Integer(status)}, null, changeQuickRedirect, true, "a6b22a8fd66ecbcfa5bacc10693b68a8", 4611686018427387904L, new Class[]{Activity.class, Integer.TYPE, Long.TYPE, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(intentType), new Long(dealId), shopName, new Integer(status)}, null, changeQuickRedirect, true, "a6b22a8fd66ecbcfa5bacc10693b68a8", new Class[]{Activity.class, Integer.TYPE, Long.TYPE, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Packs the launch arguments into extras. dealId goes under "id" and shopName under
        // "title"; the other two keys carry the mode and the status filter.
        Intent intent = new Intent(context, MTCommentListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("intent_type", intentType);
        bundle.putLong("id", dealId);
        bundle.putString("title", shopName);
        bundle.putInt("status", status);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }



    @Override
    public void initBaseView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "44a578e8b0d8090da2ae8d7dde30e4fc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "44a578e8b0d8090da2ae8d7dde30e4fc", new Class[0], Void.TYPE);
            return;
        }
        super.initBaseView();
        // Shows the list button for modes 0, 1 and 3 and hides it for mode 2. Any other value also
        // hides it; for example, mode 5 falls into the default branch.
        switch (mIntentType) {
            case 0:
            case 1:
            case 3:
                setListBtnVisible(View.VISIBLE);
                break;
            case 2:
                setListBtnVisible(View.GONE);
                break;
            default:
                setListBtnVisible(View.GONE);
                break;
        }
    }

    @Override
    public void buildPageWithType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cefff970788c5a87b9d3136e4d09af22", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cefff970788c5a87b9d3136e4d09af22", new Class[0], Void.TYPE);
            return;
        }
        // Modes 0 to 2 must build the filter before the first load, because onCreateLoader
        // dereferences it. Mode 3 loads without one, and any other mode starts no loader at all.
        switch (mIntentType) {
            case 0:
            case 1:
            case 2:
                createFilter();
                startLoader(commentListCallbacks);
                break;
            case 3:
                startLoader(newCommentListCallbacks);
                break;
            default:
                break;
        }
    }

    private void createFilter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ad0033c80abacca1cdf02852bae27648", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ad0033c80abacca1cdf02852bae27648", new Class[0], Void.TYPE);
            return;
        }
        filter = new MTCommentFilter();
        // mStatus picks the starting filter: 0 gives type sFiterArrs[0], 1 gives sFiterArrs[1],
        // and 2 gives type sFiterArrs[0] with replyStatus sFiterArrs[2]. This matches the "全部",
        // "低分" and "未回复" tags in setUpCloudTags.
        switch (mStatus) {
            case 0:
            case 1:
                filter.setType(MTCommentFilter.sFiterArrs[mStatus]);
                break;
            case 2:
                filter.setType(MTCommentFilter.sFiterArrs[0]);
                filter.setReplyStatus(MTCommentFilter.sFiterArrs[mStatus]);
                break;
            default:
                // Any other mStatus is used directly as an index, so it must lie within
                // sFiterArrs, or an ArrayIndexOutOfBoundsException is thrown.
                filter.setType(MTCommentFilter.sFiterArrs[mStatus]);
                break;
        }
        // Poi and deal ids are copied in after the type, and they are the same in every status
        // case.
        filter.setPoiId(mPoiId);
        filter.setDealId(mDealId);
    }

    @Override
    public ListAdapter2<MTComment.Feedback> getAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3704cbd41d182e658d300c64b1a03b41", 4611686018427387904L, new Class[0], ListAdapter2.class)) {
            return (ListAdapter2) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3704cbd41d182e658d300c64b1a03b41", new Class[0], ListAdapter2.class);
        } else {
            // Starts with null data; rows arrive later through setupRecyclerList. A new adapter
            // object is built on each call.
            return new ListAdapter2<MTComment.Feedback>(R.layout.comment_mt_list_item, null) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void convert(ViewHolder helper, MTComment.Feedback item, int position) {
                    if (PatchProxy.isSupport(new Object[]{helper, item, new Integer(position)}, this, changeQuickRedirect, false, "0a6bb7d5aaaf80ac90e1781c62911e31", 4611686018427387904L, new Class[]{ViewHolder.class, MTComment.Feedback.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{helper, item, new Integer(position)}, this, changeQuickRedirect, false, "0a6bb7d5aaaf80ac90e1781c62911e31", new Class[]{ViewHolder.class, MTComment.Feedback.class, Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    // Only status 1 sets the pressed-menu background here, and any other status
                    // clears it.
                    if (1 == item.getStatus()) {
                        helper.itemView.setBackgroundResource(R.color.biz_bg_menu_press);
                    } else {
                        helper.itemView.setBackgroundResource(0);
                    }
                    // The score text comes from DecimalFormatUtil.format and is passed with the
                    // unit "分" to ColorParser.spanText.
                    helper.setText(R.id.comment_score, ColorParser.spanText(DecimalFormatUtil.format(item.getAvgScore()), 14, "分", 10));
                    // A score from 0.0 to 3.0 inclusive gets the gray badge. Anything above 3.0,
                    // or below 0.0, gets orange: 3.0 is gray, 3.5 is orange and -1.0 is orange.
                    if (3.0 >= item.getAvgScore() && 0.0 <= item.getAvgScore()) {
                        helper.getView(R.id.comment_score).setBackgroundResource(R.mipmap.bg_customer_avgscore_gray);
                    } else {
                        helper.getView(R.id.comment_score).setBackgroundResource(R.mipmap.bg_customer_avgscore_orange);
                    }
                    // The level icon on the next line is a drawable resource that
                    // CommentHelper.getGrowthLevelIcon maps from the growth level.
                    helper.setText(R.id.comment_username, item.getUsername());
                    ((ImageView) helper.getView(R.id.user_level)).setImageDrawable(getResources().getDrawable(CommentHelper.getGrowthLevelIcon(item.getGrowthLevel())));
                    helper.setText(R.id.comment_time, item.getFeedbackTime());
                    helper.setText(R.id.comment_content, ActivityStateHelper.highlightText(item.getFeedback(), R.color.biz_text_orange));
                    // 最新点评页以「点评字段」作为回复内容显示
                    switch (mIntentType) {
                        case 3:
                            // This writes the comment text into the item's reply field on every
                            // bind. From then on, the reply check below, ReplyClickListener and
                            // processClick's tracking all see that text as the reply.
                            item.setReply(item.getComment());
                            break;
                        default:
                            break;
                    }
                    //handle reply status
                    if (TextUtils.isEmpty(item.getReply())) {
                        // An empty or null reply hides the reply block and labels the button "回复".
                        // Otherwise the block shows the reply behind the "商家回复: " prefix, and the
                        // button reads "修改".
                        helper.getView(R.id.reply).setVisibility(View.GONE);
                        helper.setText(R.id.btn_reply, "回复");
                    } else {
                        helper.getView(R.id.reply).setVisibility(View.VISIBLE);
                        helper.setText(R.id.btn_reply, "修改");
                        helper.setText(R.id.reply_context, String.format("商家回复: %s", item.getReply()));
                    }

                    // A new listener is bound to the current item on every bind, so a reused row
                    // view never keeps the previous row's item.
                    helper.getView(R.id.btn_reply).setOnClickListener(new ReplyClickListener<MTComment.Feedback>(instance, item));

                    helper.setText(R.id.deal_info, item.getShowSource());
                }
            };
        }
    }

    @Override
    public void requestData(boolean more) {
        if (PatchProxy.isSupport(new Object[]{new Byte(more ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e99ee9261f959daa58379f13b3839fcf", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(more ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e99ee9261f959daa58379f13b3839fcf", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The more flag is not read. Paging depends only on mOffset, which the loader reads when
        // it is created, and the mode again selects which callbacks run.
        switch (mIntentType) {
            case 0:
            case 1:
            case 2:
                startLoader(commentListCallbacks);
                break;
            case 3:
                startLoader(newCommentListCallbacks);
                break;
            default:
                break;
        }
    }

    public void setUpCloudTags(List<Label> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "2d6d516fd58405a4b408eb5ce9c3867b", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "2d6d516fd58405a4b408eb5ce9c3867b", new Class[]{List.class}, Void.TYPE);
        } else if (list == null) {
            mCloudTagView.setVisibility(View.GONE);
        } else {
            mCloudTagView.setVisibility(View.VISIBLE);
            // mSelectPosition is reapplied every time the cloud is rebuilt after a load, which
            // keeps the last tapped tag highlighted.
            mCloudTagView.setSelectPosition(mSelectPosition);
            mCloudTagView.addTagGroup(list, new MTCloudTagView.OnTagClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public boolean onTagClick(int position, String title, View view) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(position), title, view}, this, changeQuickRedirect, false, "0b3f3fd913b3b7a1e6770691d8d72633", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, View.class}, Boolean.TYPE)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(position), title, view}, this, changeQuickRedirect, false, "0b3f3fd913b3b7a1e6770691d8d72633", new Class[]{Integer.TYPE, String.class, View.class}, Boolean.TYPE)).booleanValue();
                    }
                    // The filter is reset first. Each title then sets the type and at most one
                    // more field: "低分" uses type [1], "未回复" uses type [0] with replyStatus [2],
                    // and "全部" uses type [0] alone.
                    filter.reset();
                    switch (title) {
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
                            // Any other tag title is sent as a label with type [0]. Tags therefore
                            // double as free-text label filters.
                            filter.setType(MTCommentFilter.sFiterArrs[0]);
                            filter.setLabel(title);
                    }
                    // The list is cleared before the reload, so rows from the old filter do not
                    // mix with the new results.
                    resetList(true);
                    // The position is stored before the loader starts, so the setUpCloudTags call
                    // made on the next successful response highlights this tag.
                    mSelectPosition = position;
                    // Tag clicks always reload through commentListCallbacks. This stays consistent
                    // because the cloud is only built from that callback's response, which is
                    // where filter exists.
                    startLoader(commentListCallbacks);
                    return true;
                }
            });
        }
    }

    @Override
    public void onItemClick(View view, MTComment.Feedback item) {
        if (PatchProxy.isSupport(new Object[]{view, item}, this, changeQuickRedirect, false, "279449ad3aa46a686a6427d906fcf8c9", 4611686018427387904L, new Class[]{View.class, MTComment.Feedback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, item}, this, changeQuickRedirect, false, "279449ad3aa46a686a6427d906fcf8c9", new Class[]{View.class, MTComment.Feedback.class}, Void.TYPE);
        } else {
            HashMap<String, Object> map = new HashMap<>();
            // The tap is tracked with the row's average score under "grade" before the detail
            // screen opens.
            map.put("grade", item.getAvgScore());
            AnalyticsTracker.track(null, "poi_feedback_list", map, "click_feedback", null, view);
            // Row taps always pass type 1 to processClick.
            processClick(item, 1, view);
        }
    }

    @Override
    public boolean itemClickable() {
        return true;
    }


    private void processClick(MTComment.Feedback item, int type, View view) {
        if (PatchProxy.isSupport(new Object[]{item, new Integer(type), view}, this, changeQuickRedirect, false, "035e4f34558a80af8a7a5ec1cb8b9f95", 4611686018427387904L, new Class[]{MTComment.Feedback.class, Integer.TYPE, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item, new Integer(type), view}, this, changeQuickRedirect, false, "035e4f34558a80af8a7a5ec1cb8b9f95", new Class[]{MTComment.Feedback.class, Integer.TYPE, View.class}, Void.TYPE);
        } else {
            //监听跳转回复页面点击
            if (TextUtils.isEmpty(item.getReply()))
                AnalyticsTracker.track("feedbacks_MT_reply", "feedbacks_MT_reply", null, "feedbacks_MT_reply", null, view);
            else
                AnalyticsTracker.track("feedbacks_MT_revise", "feedbacks_MT_revise", null, "feedbacks_MT_revise", null, view);
            // The tracking event above depends on whether the item's reply is empty at click time.
            // In mode 3 that reply holds the comment text written during binding. The type is
            // passed through to the detail screen unchanged.
            MTCommentDetailActivity.startActivity(this, item, type);
        }
    }
}
