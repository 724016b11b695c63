/*
 * Shows a block under a feedback item with its like count and a list of replies, and lets the
 * detail screen add or delete replies in place. setFeedback fills the block from a FullyFeedback
 * and picks a mode by type: a list mode that caps the shown replies at three, or a detail mode
 * that wires item clicks. In detail mode a click goes to the ProcessClickEventBlock set through
 * setClickEventBlock, along with userReplyListener or deleteListener. Those listeners call
 * addReply or removeReply, which edit the adapter's list and show or hide the reply container.
 * Each method first offers the call to PatchProxy and skips its own body when PatchProxy.isSupport
 * returns true.
 */
package com.sankuai.merchant.comment.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.R;
import com.sankuai.merchant.comment.ReplyAdapter;
import com.sankuai.merchant.comment.data.FullyFeedback;
import com.sankuai.merchant.comment.data.ReplyInfo;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.common.utils.CollectionUtils2;
import com.sankuai.merchant.coremodule.ui.widget.WrapRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Inflated from comment_floor_reply_block and kept hidden until setFeedback receives non-null
 * data; the adapter and child views are created once and reused on every setFeedback call.
 */
public class FloorReplyBlock extends LinearLayout {
    public static ChangeQuickRedirect quickRedirect;

    private TextView likeCountText;
    private LinearLayout replyContainer;
    private WrapRecyclerView recyclerView;
    private ReplyAdapter replyAdapter;
    private LinearLayout likeCountContainer;
    private TextView showAllReplyText;

    /**
     * Passed to showReplyInput in detail mode; the view argument is ignored and the reply is
     * appended through addReply.
     */
    public ReplyClickListener userReplyListener = new ReplyClickListener() {
        @Override
        public void onClick(View view, ReplyInfo content) {
            addReply(content);
        }
    };
    /**
     * Passed to confirmDeleteReply in detail mode; the view argument is ignored and the reply is
     * removed through removeReply.
     */
    public ReplyDeleteListener deleteListener = new ReplyDeleteListener() {
        @Override
        public void onDelete(View view, ReplyInfo content) {
            removeReply(content);
        }
    };
    /**
     * Must be set before a reply item is clicked in detail mode, because the item listener calls
     * it directly.
     */
    public ProcessClickEventBlock clickEventBlock;

    public FloorReplyBlock(Context context) {
        super(context);
        initViews();
    }

    public FloorReplyBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FloorReplyBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Called by every constructor. The block starts GONE so nothing shows before data arrives, and
     * the recycler view is made non-focusable.
     */
    private void initViews(){
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "5bcf497a9c0c58a6bc891c17dfa7b3d6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "5bcf497a9c0c58a6bc891c17dfa7b3d6", new Class[0], Void.TYPE);
            return;
        }
        Context mContext = getContext();
        LayoutInflater.from(mContext).inflate(R.layout.comment_floor_reply_block, this, true);
        setVisibility(GONE);

        likeCountText = (TextView) findViewById(R.id.like_count_tv);
        replyContainer = (LinearLayout) findViewById(R.id.floor_reply_container);
        recyclerView = (WrapRecyclerView) findViewById(R.id.floor_recycler_view);
        recyclerView.setFocusable(false);
        replyAdapter = new ReplyAdapter(mContext, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(replyAdapter);

        likeCountContainer = (LinearLayout) findViewById(R.id.like_count_container);
        showAllReplyText = (TextView) findViewById(R.id.show_all_reply_tv);
    }

    public void setClickEventBlock(ProcessClickEventBlock clickEventBlock) {
        this.clickEventBlock = clickEventBlock;
    }

    /**
     * Type 1 is the consumer feedback list and type 2 the consumer detail; any other value skips
     * both branches and leaves showAllReplyText as it was. Null data returns before anything
     * changes, so the block keeps its current visibility.
     */
    @SuppressLint("StringFormatMatches")
    public void setFeedback(FullyFeedback data, int type){
        if (PatchProxy.isSupport(new Object[]{data, type}, this, quickRedirect, false, "9bc181edbc32d743e2a709da4289d0f8", 4611686018427387904L, new Class[]{FullyFeedback.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data, type}, this, quickRedirect, false, "9bc181edbc32d743e2a709da4289d0f8", new Class[]{FullyFeedback.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if(null == data){
            return;
        }
        setVisibility(VISIBLE);
        switch (type){
            case 1:
                //消费者反馈列表
                if(data.getLikeCount() < 1 && CollectionUtils2.isEmpty(data.getReplyRecords())){
                    setVisibility(GONE);
                    return;
                }
                // The check uses getReplyCount, not the size of the records. Example: a count of 5
                // with 5 records trims the records to the first 3 and fills the text with 5; a
                // count of 3 hides the text.
                if(data.getReplyCount() > 3){
                    //回复数超过3条时只展示前3条
                    List<ReplyInfo> realReplyList = data.getReplyRecords();
                    if(!CollectionUtils2.isEmpty(realReplyList) && realReplyList.size() > 3){
                        // subList returns a view backed by the original list, and it is written
                        // back into data, so later reads of data see only three records.
                        data.setReplyRecords(realReplyList.subList(0,3));
                    }
                    showAllReplyText.setVisibility(VISIBLE);
                    showAllReplyText.setText(getResources().getString(R.string.floor_all_reply_count,data.getReplyCount()));
                }else {
                    showAllReplyText.setVisibility(GONE);
                }
                break;
            case 2:
                //消费者详情
                showAllReplyText.setVisibility(GONE);
                // Set on every type 2 call, replacing any earlier listener; type 1 never sets one.
                replyAdapter.setReplyItemListener(new ReplyAdapter.ReplyItemListener() {
                    @Override
                    public void onReplyItemClick(View view, ReplyInfo item) {
                        if (PatchProxy.isSupport(new Object[]{view, item}, this, quickRedirect, false, "257102198f391c617336a418236cb5a7", 4611686018427387904L, new Class[]{View.class, ReplyInfo.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{view, item}, this, quickRedirect, false, "257102198f391c617336a418236cb5a7", new Class[]{View.class, ReplyInfo.class}, Void.TYPE);
                            return;
                        }
                        // A user reply opens the input to answer it; any other reply is offered
                        // for deletion.
                        if(item.isUserReply()) {
                            clickEventBlock.showReplyInput(item, userReplyListener);
                            AnalyticsTracker.trackEvent(null,"dp_feedback_detail",null, "click_consumer_message", null, view);
                        }else {
                            clickEventBlock.confirmDeleteReply(item, deleteListener);
                            AnalyticsTracker.trackEvent(null,"dp_feedback_detail",null, "delete_message", null, view);
                        }
                    }
                });
                break;
        }

        // Runs for both types; a like count of zero or below hides the like row.
        if(data.getLikeCount() < 1){
            likeCountContainer.setVisibility(GONE);
        }else {
            likeCountContainer.setVisibility(VISIBLE);
            likeCountText.setText(getResources().getString(R.string.floor_like_count, data.getLikeCount()));
        }

        List<ReplyInfo> replyData = data.getReplyRecords();
        if(CollectionUtils2.isEmpty(replyData)){
            // With no records, the adapter gets a new empty list, and data takes that list and its
            // size as the reply count. The container and the show-all text are hidden.
            replyAdapter.setReplyList(new ArrayList<ReplyInfo>());
            replyAdapter.notifyDataSetChanged();
            data.setReplyRecords(replyAdapter.getReplyList());
            data.setReplyCount(replyAdapter.getReplyList().size());
            replyContainer.setVisibility(GONE);
            showAllReplyText.setVisibility(GONE);
        }else {
            // The adapter gets data's own list, which in type 1 may be the three-item sub-list
            // made above.
            replyContainer.setVisibility(VISIBLE);
            replyAdapter.setReplyList(replyData);
            replyAdapter.notifyDataSetChanged();
        }
    }

    /*
    * 展示回复输入框成功后，更改界面回复列表并更改数据集
    * */
    public void addReply(ReplyInfo replyInfo){
        if (PatchProxy.isSupport(new Object[]{replyInfo}, this, quickRedirect, false, "03d6169d5dd049305107f13ab09e3cf9", 4611686018427387904L, new Class[]{ReplyInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{replyInfo}, this, quickRedirect, false, "03d6169d5dd049305107f13ab09e3cf9", new Class[]{ReplyInfo.class}, Void.TYPE);
            return;
        }
        // Appends at the end with no duplicate check, and leaves the like row and data's reply
        // count unchanged.
        replyAdapter.getReplyList().add(replyInfo);
        replyAdapter.notifyDataSetChanged();
        if(CollectionUtils2.isEmpty(replyAdapter.getReplyList())){
            replyContainer.setVisibility(GONE);
        }else {
            replyContainer.setVisibility(VISIBLE);
        }
    }

    /*
    * 删除商家回复成功后，更改界面回复列表并更改数据集
    * */
    public void removeReply(ReplyInfo replyInfo){
        if (PatchProxy.isSupport(new Object[]{replyInfo}, this, quickRedirect, false, "479f2398d61d6870ba44d2605513b283", 4611686018427387904L, new Class[]{ReplyInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{replyInfo}, this, quickRedirect, false, "479f2398d61d6870ba44d2605513b283", new Class[]{ReplyInfo.class}, Void.TYPE);
            return;
        }
        // List.remove(Object) drops only the first element equal to replyInfo; if none matches,
        // the list stays the same and the container check still runs.
        replyAdapter.getReplyList().remove(replyInfo);
        replyAdapter.notifyDataSetChanged();
        if(CollectionUtils2.isEmpty(replyAdapter.getReplyList())){
            replyContainer.setVisibility(GONE);
        }else {
            replyContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * Callback handed to the reply input; the block's own instance appends the reply.
     */
    public interface ReplyClickListener {
        void onClick(View view, ReplyInfo replyInfo);
    }

    /**
     * Callback handed to the delete confirmation; the block's own instance removes the reply.
     */
    public interface ReplyDeleteListener {
        void onDelete(View view, ReplyInfo replyInfo);
    }

}
