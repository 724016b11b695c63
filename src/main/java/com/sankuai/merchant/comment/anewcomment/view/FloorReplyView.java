/*
 * Shows the nested replies under one review as a list folded to at most three rows, which can
 * expand to show every reply and requests the full list when the replies held locally fall short.
 * setReplyData must run first. It stores the sort order, review id, total count, the record's
 * reply list and a caller-held ExpandStateModel, then either restores the saved fold state or
 * derives it from the count. The expand button, reloadWithOrder and fetchReplies all change the
 * shared replies, replyCount, canExpand and expanded fields and end in updateViews, which relabels
 * the button, caps the adapter's row count and writes the flags back to the ExpandStateModel.
 * ReplyAdapter binds each reply to a ReplyViewHolder with a selectable TextView, and row taps
 * reach the listener given to setCallback.
 */
package com.sankuai.merchant.comment.anewcomment.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.R;
import com.sankuai.merchant.comment.util.CommentPoiUtils;
import com.sankuai.merchant.comment.model.CommentDetailModel;
import com.sankuai.merchant.comment.model.ExpandStateModel;
import com.sankuai.merchant.comment.api.CommentApi;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.coremodule.net.ResponseCallback;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.common.utils.CollectionUtils2;
import com.sankuai.merchant.coremodule.tools.util.DecimalFormatUtil;
import com.sankuai.merchant.coremodule.tools.util.DisplayUtils;
import com.sankuai.merchant.platform.fast.baseui.decoration.DividerDecoration;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼中楼回复汇总界面
 */

public class FloorReplyView extends LinearLayout {
    /**
     * Static patch hook read by every PatchProxy.isSupport check in this class; when a check
     * reports a replacement, accessDispatch runs it and the method body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 回帖列表
     */
    private RecyclerView replyList;
    /**
     * 展开按钮
     */
    private TextView expandButton;
    /**
     * 点评id，用来做接口请求
     */
    private long commentId;
    /**
     * 排序规则
     */
    private int sortOrder;
    /**
     * 回帖总数量
     */
    private int replyCount;
    /**
     * 回帖数据
     */
    private List<CommentDetailModel.RecordsEntity.ReplyListEntity> replies;
    /**
     * 是否展开
     */
    private boolean expanded;
    /**
     * Fold state held by the caller for this record; syncExpandState writes canExpand and expanded
     * into it so a later setReplyData with the same model can restore them instead of recomputing.
     */
    private ExpandStateModel expandState;
    /**
     * 是否可以展开
     */
    private boolean canExpand;
    /**
     * 回帖adapter
     */
    private ReplyAdapter adapter;
    //回复点击、展开点击的回调
    public OnReplyActionListener callback;
    /**
     * 楼中楼回复，最外部的容器
     */
    private LinearLayout replyContainer;

    /**
     * Chains to the two-argument constructor, so the view is inflated before the patch check here
     * runs.
     */
    public FloorReplyView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "f4a531f8710a07fdd39faa6b35a6911f", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "f4a531f8710a07fdd39faa6b35a6911f", new Class[]{Context.class}, Void.TYPE);
        }
    }

    /**
     * Chains to the three-argument constructor, which performs the inflation.
     */
    public FloorReplyView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "1e0099ab9d0dfa68a62da68bcee15a8b", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "1e0099ab9d0dfa68a62da68bcee15a8b", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public FloorReplyView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "718bb389f877aeffe7cde12a0f481f94", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, changeQuickRedirect, false, "718bb389f877aeffe7cde12a0f481f94", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            // Inflation and wiring happen only here, and the other constructors reach it through
            // this(...), so every construction path ends with the child views and adapter set up
            // unless the three-argument constructor itself is patched.
            initViews();
        }
    }

    /**
     * 设置回复列表点击回调
     */
    public void setCallback(OnReplyActionListener onReplyActionListener) {
        if (PatchProxy.isSupport(new Object[]{onReplyActionListener}, this, changeQuickRedirect, false, "c1fea6d8702c7df6c08bd5283eef3f0e", 4611686018427387904L, new Class[]{OnReplyActionListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{onReplyActionListener}, this, changeQuickRedirect, false, "c1fea6d8702c7df6c08bd5283eef3f0e", new Class[]{OnReplyActionListener.class}, Void.TYPE);
            return;
        }
        // The field is stored before the adapter listener is built because the wrapper reads
        // FloorReplyView.this.callback at click time, so a later assignment to callback is picked
        // up without calling setCallback again.
        this.callback = onReplyActionListener;
        if (this.adapter != null) {
            // The adapter only ever calls onReplyClick, so the wrapper forwards that and leaves
            // onExpandClick empty; expand clicks reach the callback from the expand button
            // listener set in initViews.
            this.adapter.setListener(new OnReplyActionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onReplyClick(CommentDetailModel.RecordsEntity.ReplyListEntity replyListEntity, View view) {
                    if (PatchProxy.isSupport(new Object[]{replyListEntity, view}, this, changeQuickRedirect, false, "e2df567cfb6bd1b036ef07c5378ed673", 4611686018427387904L, new Class[]{CommentDetailModel.RecordsEntity.ReplyListEntity.class, View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{replyListEntity, view}, this, changeQuickRedirect, false, "e2df567cfb6bd1b036ef07c5378ed673", new Class[]{CommentDetailModel.RecordsEntity.ReplyListEntity.class, View.class}, Void.TYPE);
                    } else if (FloorReplyView.this.callback != null) {
                        FloorReplyView.this.callback.onReplyClick(replyListEntity, view);
                    }
                }

                @Override
                public void onExpandClick(boolean z, View view) {
                }
            });
        }
    }

    /**
     * Arguments in order are the sort order, the review id used for requests, the total reply
     * count, the record holding the reply list, and the fold state model, which may be null.
     */
    public void setReplyData(int i, long j, int i2, CommentDetailModel.RecordsEntity recordsEntity, ExpandStateModel expandStateModel) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Long(j), new Integer(i2), recordsEntity, expandStateModel}, this, changeQuickRedirect, false, "aef8ba0b91ad583e76b9d588369caf21", 4611686018427387904L, new Class[]{Integer.TYPE, Long.TYPE, Integer.TYPE, CommentDetailModel.RecordsEntity.class, ExpandStateModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Long(j), new Integer(i2), recordsEntity, expandStateModel}, this, changeQuickRedirect, false, "aef8ba0b91ad583e76b9d588369caf21", new Class[]{Integer.TYPE, Long.TYPE, Integer.TYPE, CommentDetailModel.RecordsEntity.class, ExpandStateModel.class}, Void.TYPE);
            return;
        }
        // The inner container is made visible on every call, while the visibility of this view
        // itself is decided below by whether there are any replies.
        this.replyContainer.setVisibility(View.VISIBLE);
        this.sortOrder = i;
        this.commentId = j;
        this.replyCount = i2;
        this.expandState = expandStateModel;
        this.replies = recordsEntity.getReplyList();
        // A null reply list is replaced with an empty one and set back on the record, so
        // fetchReplies later has a list to clear and refill.
        if (this.replies == null) {
            this.replies = new ArrayList();
            recordsEntity.setReplyList(this.replies);
        }
        if (CollectionUtils2.isEmpty(this.replies)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Any null in the model, or a null model, means no usable saved state, so the flags are
        // derived from replyCount; otherwise the saved flags are restored as they were.
        if (expandStateModel == null || expandStateModel.isCanExpand() == null || expandStateModel.isExpand() == null) {
            resetExpandState();
        } else {
            this.expanded = expandStateModel.isExpand().booleanValue();
            this.canExpand = expandStateModel.isCanExpand().booleanValue();
            updateViews();
        }
    }

    /**
     * Passing true sets sortOrder to 0 and false sets it to 1, then the replies are reloaded
     * without forcing expansion; the current fold state is kept unless the new count crosses the
     * three-reply threshold.
     */
    public void reloadWithOrder(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "fba60b95383ea30d2a85d57de14d5fb8", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "fba60b95383ea30d2a85d57de14d5fb8", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.sortOrder = !z ? 1 : 0;
        // Passing false keeps load failures silent, since the failure toasts in fetchReplies only
        // show for a user-started expand.
        fetchReplies(false);
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5d17b4ebdc57f2c71f1cdfa5171f0b9f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5d17b4ebdc57f2c71f1cdfa5171f0b9f", new Class[0], Void.TYPE);
            return;
        }
        // The layout is attached to this view, so the findViewById lookups below search its
        // inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.comment_view_floor_reply, this);
        this.replyContainer = (LinearLayout) findViewById(R.id.comment_ll_dp_reply_container);
        this.replyList = (RecyclerView) findViewById(R.id.comment_rv_reply_list);
        this.expandButton = (TextView) findViewById(R.id.comment_tv_reply_expand);
        this.adapter = new ReplyAdapter();
        // The list gets its layout manager and adapter once here; later data changes go through
        // adapter.setData only.
        this.replyList.setLayoutManager(new LinearLayoutManager(getContext()));
        this.replyList.setAdapter(this.adapter);
        this.replyList.addItemDecoration(new DividerDecoration(1, DisplayUtils.dp2px(getContext(), 7.0f), -1));
        this.expandButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "a5e5c77afc3f9de5a4d1ec2350191b46", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "a5e5c77afc3f9de5a4d1ec2350191b46", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // The callback receives the state before the toggle, so true means the user is
                // collapsing.
                if (FloorReplyView.this.callback != null) {
                    FloorReplyView.this.callback.onExpandClick(FloorReplyView.this.expanded, view);
                }
                // Collapsing needs no request, because the full list is already held locally.
                if (FloorReplyView.this.expanded) {
                    FloorReplyView.this.expanded = false;
                    FloorReplyView.this.updateViews();
                } else {
                    // More than 3 local replies, and none missing from replyCount, is enough to
                    // expand without a request. Otherwise the full list is fetched first and then
                    // shown expanded.
                    if (FloorReplyView.this.replies != null && FloorReplyView.this.replies.size() > 3 && FloorReplyView.this.replies.size() >= FloorReplyView.this.replyCount) {
                        FloorReplyView.this.canExpand = true;
                        FloorReplyView.this.expanded = true;
                        FloorReplyView.this.updateViews();
                        return;
                    }
                    // 本地回复不足时请求全部回复
                    FloorReplyView.this.fetchReplies(true);
                }
            }
        });
    }

    /**
     * Derives fold state from the total count alone. A count of 4 or more makes the button show
     * with the list folded, and a count of 3 or less hides the button; both cases start
     * unexpanded.
     */
    private void resetExpandState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e81a49b117178cc66bc1ce928d4d0c2b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e81a49b117178cc66bc1ce928d4d0c2b", new Class[0], Void.TYPE);
            return;
        }
        if (this.replyCount > 3) {
            this.canExpand = true;
            this.expanded = false;
        } else {
            this.canExpand = false;
            this.expanded = false;
        }
        updateViews();
    }

    private void updateViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d0493331581b6802bca91c1e299748f2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d0493331581b6802bca91c1e299748f2", new Class[0], Void.TYPE);
            return;
        }
        // The label reads "收起" when expanded and otherwise embeds the total count, so replyCount
        // 12 gives "查看全部12条回复".
        this.expandButton.setVisibility(this.canExpand ? VISIBLE : GONE);
        this.expandButton.setText(this.expanded ? "收起" : String.format("查看全部%d条回复", Integer.valueOf(this.replyCount)));
        if (this.canExpand) {
            // Expanded shows every held reply and folded caps at three. For example, with five
            // replies the adapter shows 3 rows folded and 5 expanded.
            this.adapter.setData(this.replies, this.expanded ? this.replies.size() : 3);
        } else {
            // With no expansion possible the cap is still three, and getItemCount takes the
            // smaller of cap and list size, so two replies give two rows.
            this.adapter.setData(this.replies, 3);
        }
        // Runs on every redraw, so the caller's model always matches what is on screen.
        syncExpandState();
    }

    private void syncExpandState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3ec0d3b8ad8c5aad3ae5ccbcd3be6c23", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3ec0d3b8ad8c5aad3ae5ccbcd3be6c23", new Class[0], Void.TYPE);
        } else if (this.expandState != null) {
            this.expandState.setCanExpand(this.canExpand);
            this.expandState.setExpand(this.expanded);
        }
    }

    /**
     * The flag marks a user-started expand. It forces the expanded state on success and shows a
     * toast on failure, while false keeps failures silent.
     */
    private void fetchReplies(final boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1b1a37815b1153524fcbde5741b30d0c", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1b1a37815b1153524fcbde5741b30d0c", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The count before the request is captured so onSuccess can tell whether the new count
        // crossed the threshold. For example, an old count of 3 and a new count of 5 trigger
        // resetExpandState, while 5 and 8 keep the current fold state.
        final int i = this.replyCount;
        // The request uses the current commentId and sortOrder, so reloadWithOrder must set
        // sortOrder before calling this; the fixed arguments 200 and 0 are passed unchanged on
        // every call.
        ApiCaller.request(CommentApi.getInstance().getReplyList(this.commentId, this.sortOrder, 200, 0), new ResponseCallback<List<CommentDetailModel.RecordsEntity.ReplyListEntity>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(List<CommentDetailModel.RecordsEntity.ReplyListEntity> list) {
                if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "79d858b1fc73200ddfe3eb0d5e232c12", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "79d858b1fc73200ddfe3eb0d5e232c12", new Class[]{List.class}, Void.TYPE);
                    return;
                }
                // An empty or missing result hides the whole view and leaves the held replies and
                // count untouched.
                if (CollectionUtils2.isEmpty(list)) {
                    FloorReplyView.this.setVisibility(GONE);
                    return;
                }
                // The list is refilled in place rather than replaced, so the same object that
                // setReplyData took from or gave to the record is kept.
                FloorReplyView.this.replies.clear();
                FloorReplyView.this.replies.addAll(list);
                // The total is reset to the number actually returned, so the button label then
                // matches the rows the list can show.
                FloorReplyView.this.replyCount = FloorReplyView.this.replies.size();
                FloorReplyView.this.setVisibility(VISIBLE);
                // A user-started expand always ends expanded, whatever the count.
                if (z) {
                    FloorReplyView.this.canExpand = true;
                    FloorReplyView.this.expanded = true;
                    FloorReplyView.this.updateViews();
                    return;
                }
                // 回复数跨过折叠阈值时重新计算展开状态
                if ((i > 3) == (FloorReplyView.this.replyCount > 3)) {
                    FloorReplyView.this.updateViews();
                } else {
                    FloorReplyView.this.resetExpandState();
                }
            }

            @Override
            public void onFailure(Throwable th) {
                // Only a user-started expand shows the toast; a reload from reloadWithOrder fails
                // silently and keeps the old list on screen.
                if (z) {
                    ToastUtils2.show(FloorReplyView.this.getContext(), "加载失败，请稍后重试");
                }
            }

            @Override
            public void onError(ApiResponse.Error error) {
                // Handled the same way as onFailure, so both failure paths behave alike for the
                // user.
                if (z) {
                    ToastUtils2.show(FloorReplyView.this.getContext(), "加载失败，请稍后重试");
                }
            }
        });
    }

    /**
     * Package-private, so only code in this package can implement it for setCallback.
     */
    interface OnReplyActionListener {
        void onExpandClick(boolean z, View view);

        void onReplyClick(CommentDetailModel.RecordsEntity.ReplyListEntity replyListEntity, View view);
    }

    /**
     * Shows at most maxCount rows of the list it is given. maxCount starts at 0, so nothing
     * appears until updateViews calls setData.
     */
    private static class ReplyAdapter extends RecyclerView.Adapter<ReplyViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public OnReplyActionListener listener;
        private List<CommentDetailModel.RecordsEntity.ReplyListEntity> replyItems;
        private int maxCount;

        public ReplyAdapter() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c521724af0e07652b2107d4398e56db9", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c521724af0e07652b2107d4398e56db9", new Class[0], Void.TYPE);
            } else {
                this.maxCount = 0;
            }
        }

        @Override
        public void onBindViewHolder(ReplyViewHolder replyViewHolder, int i) {
            bindHolder(replyViewHolder, i);
        }

        @Override
        public ReplyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createHolder(viewGroup, i);
        }

        public void setListener(OnReplyActionListener onReplyActionListener) {
            this.listener = onReplyActionListener;
        }

        /**
         * Keeps a reference to the list rather than a copy and redraws all rows, so refilling the
         * held list in fetchReplies is shown by the setData call that updateViews then makes.
         */
        public void setData(List<CommentDetailModel.RecordsEntity.ReplyListEntity> list, int i) {
            if (PatchProxy.isSupport(new Object[]{list, new Integer(i)}, this, changeQuickRedirect, false, "78fb2f98b55582e7cdc453b18c1ca413", 4611686018427387904L, new Class[]{List.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{list, new Integer(i)}, this, changeQuickRedirect, false, "78fb2f98b55582e7cdc453b18c1ca413", new Class[]{List.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            this.replyItems = list;
            this.maxCount = i;
            notifyDataSetChanged();
        }

        public ReplyViewHolder createHolder(ViewGroup viewGroup, int i) {
            // Every row gets the same holder kind; the view type argument is not used.
            return PatchProxy.isSupport(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, "9a84984f92a8250e6f941bfd459da5da", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, ReplyViewHolder.class) ? (ReplyViewHolder) PatchProxy.accessDispatch(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, "9a84984f92a8250e6f941bfd459da5da", new Class[]{ViewGroup.class, Integer.TYPE}, ReplyViewHolder.class) : new ReplyViewHolder(viewGroup);
        }

        public void bindHolder(ReplyViewHolder replyViewHolder, int i) {
            if (PatchProxy.isSupport(new Object[]{replyViewHolder, new Integer(i)}, this, changeQuickRedirect, false, "ac2a2276c1b8da993aff60a221927285", 4611686018427387904L, new Class[]{ReplyViewHolder.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{replyViewHolder, new Integer(i)}, this, changeQuickRedirect, false, "ac2a2276c1b8da993aff60a221927285", new Class[]{ReplyViewHolder.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            // The entity is fixed at bind time and captured by the click listener, so a tap
            // reports the reply this row showed when it was last bound.
            final CommentDetailModel.RecordsEntity.ReplyListEntity replyListEntity = this.replyItems.get(i);
            replyViewHolder.bind(replyListEntity);
            replyViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "3e7c8a653b968463f458821d4939dca7", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "3e7c8a653b968463f458821d4939dca7", new Class[]{View.class}, Void.TYPE);
                    } else if (ReplyAdapter.this.listener != null) {
                        ReplyAdapter.this.listener.onReplyClick(replyListEntity, view);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c8694796a016cc7e7a755c9395a3fb3e", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c8694796a016cc7e7a755c9395a3fb3e", new Class[0], Integer.TYPE)).intValue();
            }
            // Taking the smaller of cap and size keeps positions within the list, and a null list
            // yields zero rows.
            return Math.min(this.maxCount, this.replyItems != null ? this.replyItems.size() : 0);
        }
    }

    /**
     * Row holder whose item view is a TextView built in code. It also tracks one clipboard
     * listener per holder so a copy started from this row can be confirmed once.
     */
    private static class ReplyViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int copyTag;
        private ClipboardManager.OnPrimaryClipChangedListener clipListener;

        public ReplyViewHolder(final ViewGroup viewGroup) {
            super(new TextView(viewGroup.getContext()));
            if (PatchProxy.isSupport(new Object[]{viewGroup}, this, changeQuickRedirect, false, "f82ced7474c03da41f256f6a8c88eaed", 4611686018427387904L, new Class[]{ViewGroup.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{viewGroup}, this, changeQuickRedirect, false, "f82ced7474c03da41f256f6a8c88eaed", new Class[]{ViewGroup.class}, Void.TYPE);
                return;
            }
            // The text is made selectable so the system copy action is available on long press.
            final TextView textView = (TextView) this.itemView;
            textView.setTextIsSelectable(true);
            textView.setOnLongClickListener(new View.OnLongClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onLongClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "bc05b2b8e73668e679a63bef37093a33", 4611686018427387904L, new Class[]{View.class}, Boolean.TYPE)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "bc05b2b8e73668e679a63bef37093a33", new Class[]{View.class}, Boolean.TYPE)).booleanValue();
                    }
                    // 记录触发复制的文本控件，剪贴板变化时只对它提示
                    ReplyViewHolder.this.copyTag = textView.hashCode();
                    // The string "clipboard" is the system clipboard service name, the same value
                    // as Context.CLIPBOARD_SERVICE.
                    final ClipboardManager clipboardManager = (ClipboardManager) viewGroup.getContext().getSystemService("clipboard");
                    if (ReplyViewHolder.this.clipListener != null) {
                        clipboardManager.removePrimaryClipChangedListener(ReplyViewHolder.this.clipListener);
                    }
                    clipboardManager.addPrimaryClipChangedListener(ReplyViewHolder.this.clipListener = new ClipboardManager.OnPrimaryClipChangedListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onPrimaryClipChanged() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cc05f29f0abe409db59a9f1478f04b86", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cc05f29f0abe409db59a9f1478f04b86", new Class[0], Void.TYPE);
                            } else if (ReplyViewHolder.this.copyTag == textView.hashCode()) {
                                ToastUtils2.show(viewGroup.getContext(), "复制成功");
                                ReplyViewHolder.this.copyTag = 0;
                                clipboardManager.removePrimaryClipChangedListener(this);
                                ReplyViewHolder.this.clipListener = null;
                            }
                        }
                    });
                    // Returning false leaves the long press unconsumed, so the selectable text
                    // still starts its own selection and copy handling.
                    return false;
                }
            });
            textView.setTextColor(ContextCompat.getColor(viewGroup.getContext(), R.color.color_333333));
            // The text is 14sp and follows the user's font size
            // setting.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            // Adds 2dp of extra spacing between lines, converted to pixels, with the line height
            // multiplier left at 1.0.
            textView.setLineSpacing(DisplayUtils.dp2px(viewGroup.getContext(), 2.0f), 1.0f);
        }

        public void bind(CommentDetailModel.RecordsEntity.ReplyListEntity replyListEntity) {
            if (PatchProxy.isSupport(new Object[]{replyListEntity}, this, changeQuickRedirect, false, "6252787fdb4264016c4f2f11cc0946b5", 4611686018427387904L, new Class[]{CommentDetailModel.RecordsEntity.ReplyListEntity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{replyListEntity}, this, changeQuickRedirect, false, "6252787fdb4264016c4f2f11cc0946b5", new Class[]{CommentDetailModel.RecordsEntity.ReplyListEntity.class}, Void.TYPE);
                return;
            }
            // The built text reads name then colon then content, with "回复" and the followed user's
            // name inserted when one is present. For example, user A replying to B with "hi" gives
            // "A回复B：hi", with only A coloured.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(CommentPoiUtils.applyTextColor(replyListEntity.getUserName(), ContextCompat.getColor(this.itemView.getContext(), R.color.color_456889)));
            // An empty or null followed-user name is treated as a direct reply, so only the
            // full-width colon follows the name.
            if (TextUtils.isEmpty(replyListEntity.getFollowUserName())) {
                spannableStringBuilder.append("：");
            } else {
                spannableStringBuilder.append("回复").append(DecimalFormatUtil.orDefault(replyListEntity.getFollowUserName(), "")).append("：");
            }
            spannableStringBuilder.append(DecimalFormatUtil.orDefault(replyListEntity.getContent(), ""));
            ((TextView) this.itemView).setText(spannableStringBuilder);
        }
    }
}
