/*
 * Shows the like count and the reply thread under one feedback, listing the replies in a
 * RecyclerView backed by ReplyAdapter. bindFeedback shows the block and then branches on dataType.
 * List mode 1 hides the block when there are no likes and no replies, and trims the feedback's own
 * reply records to three. Detail mode 2 sends clicks on the user's replies to a reply prompt and
 * clicks on other replies to a delete prompt. Both prompts go through the ProcessClickEventBlock
 * set by setClickEventBlock, and their callbacks change the adapter's list through addReply and
 * removeReply.
 */
package com.sankuai.merchant.food.comment.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.merchant.food.ResIds.IdRes;
import com.sankuai.merchant.food.ResIds.LayoutRes;
import com.sankuai.merchant.food.ResIds.StringRes;
import com.sankuai.merchant.food.analyze.AnalyticsTracker2;
import com.sankuai.merchant.food.comment.ReplyAdapter;
import com.sankuai.merchant.comment.data.ReplyInfo;
import com.sankuai.merchant.comment.data.FullyFeedback;
import com.sankuai.merchant.food.util.ListUtil;
import com.sankuai.merchant.food.widget.WrapRecyclerView;
import com.sankuai.merchant.platform.base.component.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FloorReplyBlock extends LinearLayout {
    private LinearLayout replyContainer;
    private TextView likeCountText;
    private WrapRecyclerView floorRecyclerView;
    private ReplyAdapter adapter;
    private ProcessClickEventBlock clickEventBlock;
    private LinearLayout likeCountContainer;
    private TextView showAllReplyText;

    public FloorReplyBlock(Context context) {
        super(context);
        initViews();
    }

    public FloorReplyBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FloorReplyBlock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        Context context = getContext();
        LayoutInflater.from(context).inflate(LayoutRes.floor_reply_block, this, true);
        setVisibility(View.GONE);
        likeCountText = (TextView) findViewById(IdRes.like_count_tv);
        replyContainer = (LinearLayout) findViewById(IdRes.floor_reply_container);

        floorRecyclerView = (WrapRecyclerView) findViewById(IdRes.floor_recycler_view);
        // Keeps the nested list from taking focus away from the views around it.
        floorRecyclerView.setFocusable(false);
        // Starts with no data; bindFeedback supplies the list before anything is shown.
        adapter = new ReplyAdapter(context, null);
        floorRecyclerView.setLayoutManager(new LinearLayoutManager(context));//线性排列布局
        floorRecyclerView.setAdapter(adapter);

        likeCountContainer = (LinearLayout) findViewById(IdRes.like_count_container);
        showAllReplyText = (TextView) findViewById(IdRes.show_all_reply_tv);
    }

    /**
     * Must be called before a reply item can be clicked in detail mode 2, because the click
     * handler calls this block without a null check.
     */
    public void setClickEventBlock(ProcessClickEventBlock block) {
        this.clickEventBlock = block;
    }

    //展示回复布局
    public void bindFeedback(FullyFeedback feedback, int dataType) {
        if (feedback == null) {
            return;
        }
        setVisibility(View.VISIBLE);
        switch (dataType) {
            //点评列表页
            case 1:
                // Returns before the like and reply sections, leaving the block GONE and the
                // adapter holding whatever it showed before.
                if (feedback.getLikeCount() < 1 && CollectionUtils.isEmpty(feedback.getReplyRecords())) {
                    setVisibility(View.GONE);
                    return;
                }
                // The test uses the server reply count, not the list size. For example, a count of
                // 5 with 5 records keeps the first 3 and shows the all-replies label with 5. A
                // count of 5 with only 2 records keeps both and still shows the label.
                if (feedback.getReplyCount() > 3) {//列表页只显示3个
                    List<ReplyInfo> replyInfos = feedback.getReplyRecords();
                    if (!CollectionUtils.isEmpty(replyInfos) && replyInfos.size() > 3) {
                        // Writes the trimmed sublist back into the feedback, so later code that
                        // reads this feedback sees only three records.
                        feedback.setReplyRecords(replyInfos.subList(0, 3));
                    }
                    showAllReplyText.setVisibility(View.VISIBLE);
                    showAllReplyText.setText(getResources().getString(StringRes.floor_all_reply_count, feedback.getReplyCount()));
                } else {
                    showAllReplyText.setVisibility(View.GONE);
                }
                break;
            //点评详情页
            case 2:
                showAllReplyText.setVisibility(View.GONE);
                adapter.setOnReplyClickListener(new ReplyAdapter.OnReplyClickListener() {
                    @Override
                    public void onItemClick(View view, ReplyInfo replyInfo) {
                        // User replies open a reply prompt; any other reply opens a delete prompt.
                        // The prompt calls the matching listener below, which updates the adapter.
                        if (replyInfo.isUserReply()) {
                            //回复
                            clickEventBlock.showReplyInput(replyInfo, addReplyListener);
                            AnalyticsTracker2.track((String) null, "dp_feedback_detail", (Map) null,
                                    "click_consumer_message", (Map) null);

                        } else {
                            //删除
                            clickEventBlock.confirmDelete(replyInfo, removeReplyListener);
                            AnalyticsTracker2.track((String) null, "dp_feedback_detail", (Map) null,
                                    "delete_message", (Map) null);
                        }
                    }
                });
                break;
        }


        //点赞
        if (feedback.getLikeCount() < 1) {
            likeCountContainer.setVisibility(View.GONE);
        } else {
            likeCountContainer.setVisibility(View.VISIBLE);
            likeCountText.setText(getResources().getString(StringRes.floor_like_count, feedback.getLikeCount()));
        }

        //回复信息
        List<ReplyInfo> replyInfos = feedback.getReplyRecords();
        // With no records, the adapter gets a new empty list, and the feedback adopts that list and
        // its size as the reply count.
        if (CollectionUtils.isEmpty(replyInfos)) {
            adapter.setData(new ArrayList<ReplyInfo>());
            adapter.refresh();
            feedback.setReplyRecords(adapter.getData());//回复数据为空
            // The count is set to the empty list's size, 0, so count and records agree. For the
            // same reason the all-replies label is hidden just below even in list mode.
            feedback.setReplyCount(adapter.getData().size());
            replyContainer.setVisibility(GONE);//回复内容界面
            showAllReplyText.setVisibility(GONE);//所有回复内容

        } else {//回复list列表不为空
            replyContainer.setVisibility(VISIBLE);
            adapter.setData(replyInfos);//回复数据
            adapter.refresh();//刷新数据
        }
    }

    /**
     * Passed to the reply prompt so that a reply it posts is added to the list shown here.
     */
    private ReplyListener addReplyListener = new ReplyListener() {
        @Override
        public void onReply(View v, ReplyInfo replyInfo) {
            addReply(replyInfo);
        }
    };

    /**
     * Passed to the delete prompt so that a confirmed deletion is removed from the list shown
     * here.
     */
    private DeleteListener removeReplyListener = new DeleteListener() {
        @Override
        public void onDelete(View v, ReplyInfo replyInfo) {
            removeReply(replyInfo);
        }
    };

    //增加回复
    public void addReply(ReplyInfo replyInfo) {
        // Appends to the adapter's own list, so the new reply shows at the bottom after the
        // refresh.
        adapter.getData().add(replyInfo);
        adapter.refresh();
        if (ListUtil.isEmpty(adapter.getData())) {
            replyContainer.setVisibility(GONE);
        } else {
            replyContainer.setVisibility(VISIBLE);
        }
    }

    //删除回复
    public void removeReply(ReplyInfo replyInfo) {
        // Removes the first element equal to the argument. If none matches, the list is unchanged
        // and the container is shown or hidden by its current size.
        adapter.getData().remove(replyInfo);
        adapter.refresh();
        if (ListUtil.isEmpty(adapter.getData())) {
            replyContainer.setVisibility(GONE);
        } else {
            replyContainer.setVisibility(VISIBLE);
        }
    }


    public interface ReplyListener {
        void onReply(View v, ReplyInfo replyInfo);
    }

    public interface DeleteListener {
        void onDelete(View v, ReplyInfo replyInfo);
    }
}
