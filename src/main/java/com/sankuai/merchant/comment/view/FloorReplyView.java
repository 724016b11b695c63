/*
 * Shows the replies under one comment as a short list that can be expanded, and fetches the full
 * reply list from the server when the local copy is incomplete or the sort order changes.
 * setReplyData binds a comment, stores its counts and reply list, and then either restores a saved
 * expand state or derives a new one. refreshReplyList then applies the expanded and canExpand
 * flags to the button, the adapter and the ExpandStateModel. The expand button and setSortOrder
 * both reach loadReplies, whose success handler rewrites the shared reply list in place and then
 * reruns the same refresh path. setReplyData must run before any load, because loadReplies writes
 * into the list that setReplyData sets.
 */
package com.sankuai.merchant.comment.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.comment.api.CommentApi;
import com.sankuai.merchant.comment.model.CommentDetailModel;
import com.sankuai.merchant.comment.model.ExpandStateModel;
import com.sankuai.merchant.comment.util.CommentPoiUtils;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.common.utils.CollectionUtils2;
import com.sankuai.merchant.platform.utils.DensityUtils;
import com.sankuai.merchant.platform.utils.ScoreUtils;
import com.sankuai.merchant.platform.fast.baseui.decoration.DividerDecoration;
import com.sankuai.merchant.platform.utils.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Meant to be bound per comment through setReplyData; until that call the reply list is null and
 * the adapter shows no rows.
 */
public class FloorReplyView extends LinearLayout {
    /**
     * Static hook read by every PatchProxy.isSupport check in this class. When the check returns
     * true, the call goes to accessDispatch and the body below it is skipped; methods that return
     * a value return the dispatched result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Row count shown while collapsed, and also the threshold: more than 3 replies makes the list
     * expandable.
     */
    private static final int DEFAULT_REPLY_LIMIT = 3;
    /**
     * Label shown on the button while the list is expanded; the collapsed label is built from
     * replyCount instead.
     */
    private static final String EXPAND_TEXT = "收起";
    /**
     * Total reply count given by the caller, and later replaced by the size of a fetched list. It
     * drives the collapsed label and resetExpandState, and it can exceed replies.size() when only
     * part of the list is loaded.
     */
    private int replyCount;
    /**
     * Same list object as the bound comment's reply list, so fetched replies are also written back
     * into the model.
     */
    private List<CommentDetailModel.RecordsEntity.ReplyListEntity> replies;
    private RecyclerView replyRecycler;
    private TextView expandButton;
    private ReplyAdapter adapter;
    /**
     * True when every loaded reply is shown; refreshReplyList copies it into expandState.
     */
    private boolean expanded;
    /**
     * Controls whether the expand button is visible at all.
     */
    private boolean canExpand;
    private long commentId;
    /**
     * Outer listener; the click handlers read it at the moment of each click, so replacing it
     * later takes effect without rebinding.
     */
    public ReplyListener callback;
    /**
     * Passed unchanged to the reply request; setSortOrder stores 0 for normal order and 1
     * otherwise.
     */
    private int sortOrder;
    private LinearLayout replyContainer;
    /**
     * Caller-owned holder that keeps the expand flags across rebinds; it may be null, in which
     * case nothing is saved.
     */
    private ExpandStateModel expandState;

    static {
        Paladin.trace("d47d4573be7e7b568e159a6b309a47ee");
    }

    /**
     * Delegates down to the three-argument constructor, so the views are inflated before this
     * PatchProxy check runs.
     */
    public FloorReplyView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "e39604623c347f68ea9ff8aa149697c5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "e39604623c347f68ea9ff8aa149697c5");
            return;
        }
    }

    public FloorReplyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "68fec489646aec35244973ab240196d5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "68fec489646aec35244973ab240196d5");
            return;
        }
    }

    /**
     * Inflates and wires the child views through initViews. refreshReplyList and the button
     * handler use the fields it sets without null checks.
     */
    public FloorReplyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "fc5657ebb3c9efb87c493146120ffccb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "fc5657ebb3c9efb87c493146120ffccb");
            return;
        }
        initViews();
    }

    /**
     * onReplyClick fires for a tapped reply row; onExpandChanged fires when the expand button is
     * clicked.
     */
    public interface ReplyListener {
        void onReplyClick(CommentDetailModel.RecordsEntity.ReplyListEntity reply, View view);

        /**
         * Receives the expanded flag as it was before the click is handled, so true means the list
         * is about to collapse.
         */
        void onExpandChanged(boolean expanded, View view);
    }

    /**
     * Stores the listener and installs a forwarding listener on the adapter. Only reply clicks are
     * forwarded; expand changes are reported by the button handler in initViews.
     */
    public void setCallback(ReplyListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "f581446048dbe628e12ff695f2337a9a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "f581446048dbe628e12ff695f2337a9a");
            return;
        }
        this.callback = listener;
        if (adapter != null) {
            adapter.setListener(new ReplyListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onReplyClick(CommentDetailModel.RecordsEntity.ReplyListEntity reply, View view) {
                    if (PatchProxy.isSupport(new Object[]{reply, view}, this, changeQuickRedirect, false, "fd871fcbae1d23e856f7a015d06cf116", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{reply, view}, this, changeQuickRedirect, false, "fd871fcbae1d23e856f7a015d06cf116");
                    } else if (FloorReplyView.this.callback != null) {
                        FloorReplyView.this.callback.onReplyClick(reply, view);
                    }
                }

                // The adapter shown here never calls this method, so the body is empty.
                @Override
                public void onExpandChanged(boolean expanded, View view) {
                }
            });
        }
    }

    /**
     * Binds one comment. replyCount is the total to report and can be larger than the number of
     * replies carried in the comment. The expand state comes from expandStateModel when it holds
     * both flags, and from replyCount otherwise.
     */
    public void setReplyData(int sortOrder, long commentId, int replyCount,
                             @NonNull CommentDetailModel.RecordsEntity comment, ExpandStateModel expandStateModel) {
        if (PatchProxy.isSupport(new Object[]{new Integer(sortOrder), new Long(commentId), new Integer(replyCount), comment, expandStateModel}, this, changeQuickRedirect, false, "1563761173c95e0baf831ae916a5ebd7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(sortOrder), new Long(commentId), new Integer(replyCount), comment, expandStateModel}, this, changeQuickRedirect, false, "1563761173c95e0baf831ae916a5ebd7");
            return;
        }
        // The inner container is shown on every bind, while the outer view's own visibility is
        // decided below from the list.
        replyContainer.setVisibility(VISIBLE);
        this.sortOrder = sortOrder;
        this.commentId = commentId;
        this.replyCount = replyCount;
        this.expandState = expandStateModel;
        // A missing list is replaced and written back to the comment. Later fetches fill replies
        // in place, so they fill the model too.
        replies = comment.getReplyList();
        if (replies == null) {
            replies = new ArrayList<>();
            comment.setReplyList(replies);
        }
        // With no replies the whole view is hidden, and the expand flags keep the values the
        // previous binding left.
        if (CollectionUtils2.isEmpty(replies)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Restore a previously saved expand state if it is complete, otherwise derive it from the count
        if (expandStateModel != null && expandStateModel.isCanExpand() != null && expandStateModel.isExpand() != null) {
            // The null checks above guard these unboxing reads.
            expanded = expandStateModel.isExpand();
            canExpand = expandStateModel.isCanExpand();
            refreshReplyList();
        } else {
            resetExpandState();
        }
    }

    /**
     * Switches the sort order and refetches without forcing an expand. The fetched list replaces
     * the current one, and the expand state is kept unless the new count crosses the 3-reply
     * threshold.
     */
    public void setSortOrder(boolean normal) {
        if (PatchProxy.isSupport(new Object[]{new Byte(normal ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7dab6bc230e797bad9421a5ac230c98d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(normal ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7dab6bc230e797bad9421a5ac230c98d");
        } else {
            sortOrder = normal ? 0 : 1;
            loadReplies(false);
        }
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "39cbd73daaafa1e4439f03a762b2aead", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "39cbd73daaafa1e4439f03a762b2aead");
            return;
        }
        // Inflates the layout into this LinearLayout itself, so the ids below are found among its
        // own children.
        LayoutInflater.from(getContext()).inflate(Paladin.trace(R.layout.comment_view_floor_reply), this);
        replyContainer = findViewById(R.id.comment_ll_dp_reply_container);
        replyRecycler = findViewById(R.id.comment_rv_reply_list);
        expandButton = findViewById(R.id.comment_tv_reply_expand);
        adapter = new ReplyAdapter();
        replyRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        replyRecycler.setAdapter(adapter);
        replyRecycler.addItemDecoration(new DividerDecoration(1, DensityUtils.dp2px(getContext(), 7), Color.WHITE));
        expandButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "26af54d5454332027cec4150010b2b12", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "26af54d5454332027cec4150010b2b12");
                    return;
                }
                if (callback != null) {
                    callback.onExpandChanged(expanded, v);
                }
                // There are three outcomes. If the list is expanded, it collapses to 3 rows
                // without a request. If it is collapsed and more than 3 replies are loaded, at
                // least replyCount of them, it expands locally. Otherwise it fetches. Example:
                // replyCount 8 with 3 replies loaded goes to the fetch, while 8 loaded with
                // replyCount 8 expands at once.
                if (expanded) {
                    expanded = false;
                    refreshReplyList();
                } else if (replies != null && replies.size() > DEFAULT_REPLY_LIMIT && replies.size() >= replyCount) {
                    canExpand = true;
                    expanded = true;
                    refreshReplyList();
                } else {
                    // Not all replies are loaded locally yet, fetch the full list and expand
                    loadReplies(true);
                }
            }
        });
    }

    /**
     * Derives the flags from replyCount alone and always starts collapsed. Example: replyCount 5
     * gives canExpand true and a visible button; replyCount 3 gives canExpand false, so there is
     * no button and at most 3 rows.
     */
    private void resetExpandState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f6829f8a6d066f0e3a14f525734da738", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f6829f8a6d066f0e3a14f525734da738");
            return;
        }
        if (replyCount > DEFAULT_REPLY_LIMIT) {
            canExpand = true;
            expanded = false;
        } else {
            canExpand = false;
            expanded = false;
        }
        refreshReplyList();
    }

    /**
     * Applies the flags to the button and the adapter, then saves them. The adapter limit is
     * replies.size() only when the list is both expandable and expanded, and 3 otherwise;
     * getItemCount then caps that limit by the list size.
     */
    private void refreshReplyList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "23c6c9983dac490b713c07066d07bd6c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "23c6c9983dac490b713c07066d07bd6c");
            return;
        }
        expandButton.setVisibility(canExpand ? VISIBLE : GONE);
        // The collapsed label formats replyCount, the total, not the number of loaded replies, so
        // it can count replies that a fetch has not yet brought.
        expandButton.setText(expanded ? EXPAND_TEXT : String.format("查看全部%d条回复", replyCount));
        // Example: 7 replies collapsed show 3 rows and expanded show 7; 2 replies with canExpand
        // false show 2.
        adapter.updateData(replies, canExpand ? (expanded ? replies.size() : DEFAULT_REPLY_LIMIT) : DEFAULT_REPLY_LIMIT);
        // Every path that changes the flags ends in this method, so saving here keeps expandState
        // in step with each change.
        saveExpandState();
    }

    /**
     * Writes into the caller's model only; a null expandState is skipped.
     */
    private void saveExpandState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "822a53357e4c4e5120907163a63e2b5d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "822a53357e4c4e5120907163a63e2b5d");
            return;
        }
        if (expandState != null) {
            expandState.setCanExpand(canExpand);
            expandState.setExpand(expanded);
        }
    }

    /**
     * Fetches the reply list for commentId in sortOrder and, on success, replaces the local list.
     * With syncExpand true the result is forced expanded and a failure shows a toast. With false
     * the update is quiet and keeps the current state unless the count crosses the threshold.
     */
    private void loadReplies(final boolean syncExpand) {
        if (PatchProxy.isSupport(new Object[]{new Byte(syncExpand ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "17734848f841f626d4f8a9cf4e7ff26c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(syncExpand ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "17734848f841f626d4f8a9cf4e7ff26c");
            return;
        }
        // Captured before the request because onSuccess overwrites replyCount; the threshold test
        // below compares against this value.
        final int oldCount = replyCount;
        new MerchantRequest<List<CommentDetailModel.RecordsEntity.ReplyListEntity>>()
                .setCall(CommentApi.getInstance().getReplyList(commentId, sortOrder, 200, 0))
                .setSuccessListener(new SuccessListener<List<CommentDetailModel.RecordsEntity.ReplyListEntity>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(@NonNull List<CommentDetailModel.RecordsEntity.ReplyListEntity> data) {
                        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "2e21ab38679be2b439915209bb1852de", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "2e21ab38679be2b439915209bb1852de");
                            return;
                        }
                        // An empty result hides the whole view instead of keeping the old list.
                        if (!CollectionUtils2.isEmpty(data)) {
                            // Clearing and refilling in place keeps the same list object shared
                            // with the comment model and the adapter.
                            replies.clear();
                            replies.addAll(data);
                            // The fetched size becomes the new total, so the collapsed label and
                            // later threshold checks use it.
                            replyCount = replies.size();
                            setVisibility(VISIBLE);
                            // A forced expand always ends expanded. Otherwise the state is
                            // recomputed only when the count moves across the limit: from 3 or
                            // fewer to more, where a button is now needed, or from more than 3 to
                            // 3 or fewer, where it must go. For example, 2 becoming 5 turns on a
                            // collapsed button. Any other change keeps the current flags.
                            if (syncExpand) {
                                canExpand = true;
                                expanded = true;
                                refreshReplyList();
                            } else if ((oldCount > DEFAULT_REPLY_LIMIT) != (replyCount > DEFAULT_REPLY_LIMIT)) {
                                // The count crossed the collapse threshold, recompute the expand state
                                resetExpandState();
                            } else {
                                refreshReplyList();
                            }
                        } else {
                            setVisibility(GONE);
                        }
                    }
                })
                .setErrorListener(() -> {
                    // A failed quiet load, such as one from setSortOrder, shows nothing and leaves
                    // the list as it was. Only a load started by the expand button shows a toast.
                    if (syncExpand) {
                        ToastUtils2.show(getContext(), "加载失败，请稍后重试");
                    }
                }).execute();
    }

    /**
     * Shows the first visibleCount replies of a list it shares with FloorReplyView. It holds a
     * reference, not a copy, so in-place changes appear after the next notifyDataSetChanged.
     */
    public static class ReplyAdapter extends RecyclerView.Adapter<ReplyViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<CommentDetailModel.RecordsEntity.ReplyListEntity> replies;
        /**
         * Row limit set by updateData; it stays zero until the first update, which means no rows.
         */
        private int visibleCount;
        /**
         * Set only through setListener; while it is null, row taps do nothing.
         */
        public ReplyListener listener;

        /**
         * Private, so only the enclosing view creates adapters.
         */
        private ReplyAdapter() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9fd253374ac4284a05c822167806c689", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9fd253374ac4284a05c822167806c689");
                return;
            }
            visibleCount = 0;
        }

        public void setListener(ReplyListener listener) {
            this.listener = listener;
        }

        /**
         * Replaces the list reference and the limit, then redraws all rows without any diffing.
         */
        public void updateData(List<CommentDetailModel.RecordsEntity.ReplyListEntity> replies, int visibleCount) {
            if (PatchProxy.isSupport(new Object[]{replies, new Integer(visibleCount)}, this, changeQuickRedirect, false, "e40a9e37b4125881335053366881f0e3", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{replies, new Integer(visibleCount)}, this, changeQuickRedirect, false, "e40a9e37b4125881335053366881f0e3");
                return;
            }
            this.replies = replies;
            this.visibleCount = visibleCount;
            notifyDataSetChanged();
        }

        @Override
        public ReplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createReplyHolder(parent, viewType);
        }

        /**
         * Every row holder gets its own plain TextView, so viewType is ignored.
         */
        public ReplyViewHolder createReplyHolder(ViewGroup parent, int viewType) {
            return (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "d1b1c79f75c6732cd678e4eaf6be2d49", 4611686018427387904L)) ? (ReplyViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "d1b1c79f75c6732cd678e4eaf6be2d49") : new ReplyViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(ReplyViewHolder holder, int position) {
            bindReplyHolder(holder, position);
        }

        /**
         * Each bind captures the bound reply in a new click listener, so a recycled row reports
         * the reply it shows now.
         */
        public void bindReplyHolder(ReplyViewHolder holder, int position) {
            if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "1c8e0b2fd76baa6cdd8e048c54eb34e6", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "1c8e0b2fd76baa6cdd8e048c54eb34e6");
                return;
            }
            // position is below getItemCount, which never exceeds replies.size(), so this lookup
            // stays in range.
            CommentDetailModel.RecordsEntity.ReplyListEntity reply = replies.get(position);
            holder.bindReply(reply);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "c7de0eac192b9ecccfeed970d7beaa6b", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "c7de0eac192b9ecccfeed970d7beaa6b");
                    } else if (listener != null) {
                        listener.onReplyClick(reply, v);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "017439e7cd1bd6a09eb70797eee93b91", 4611686018427387904L)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "017439e7cd1bd6a09eb70797eee93b91")).intValue();
            }
            // The min stops a limit larger than the list from indexing past its end. Example: a
            // limit of 3 with 2 replies gives 2 rows, and a null list gives 0.
            return Math.min(visibleCount, replies == null ? 0 : replies.size());
        }
    }

    /**
     * Row holder whose item view is a selectable TextView. A long press arms a clipboard watcher
     * that shows a toast on the next clip change and then removes itself.
     */
    public static class ReplyViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Hash of this holder's text view while a copy is pending; it is reset to 0 after the
         * toast.
         */
        private int copiedTextHash;
        /**
         * Holds at most one clipboard listener per holder; the previous one is removed before a
         * new one is added.
         */
        private ClipboardManager.OnPrimaryClipChangedListener clipListener;

        public ReplyViewHolder(ViewGroup parent) {
            // The TextView is built in code rather than inflated, so its styling is set at the end
            // of this constructor.
            super(new TextView(parent.getContext()));
            if (PatchProxy.isSupport(new Object[]{parent}, this, changeQuickRedirect, false, "6e1bf989b2e924980e19d0d87e266739", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{parent}, this, changeQuickRedirect, false, "6e1bf989b2e924980e19d0d87e266739");
                return;
            }
            final TextView textView = (TextView) itemView;
            // Selectable text lets a long press start the platform's selection and copy actions.
            textView.setTextIsSelectable(true);
            textView.setOnLongClickListener(new View.OnLongClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onLongClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "b88238a2650c6af759662a032b277522", 4611686018427387904L)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "b88238a2650c6af759662a032b277522")).booleanValue();
                    }
                    // Remember which text view started the copy so only its clip change shows the toast
                    copiedTextHash = textView.hashCode();
                    final ClipboardManager clipboard = (ClipboardManager) parent.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // Removing the old listener first keeps repeated long presses from stacking
                    // listeners and toasts.
                    if (clipListener != null) {
                        clipboard.removePrimaryClipChangedListener(clipListener);
                    }
                    clipListener = new ClipboardManager.OnPrimaryClipChangedListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onPrimaryClipChanged() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2dcc823a61ced0bb380a8004675d4c72", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2dcc823a61ced0bb380a8004675d4c72");
                            } else if (copiedTextHash == textView.hashCode()) {
                                ToastUtils2.show(parent.getContext(), "复制成功");
                                copiedTextHash = 0;
                                // The listener removes itself and clears clipListener, so each
                                // long press yields at most one toast.
                                clipboard.removePrimaryClipChangedListener(this);
                                clipListener = null;
                            }
                        }
                    };
                    clipboard.addPrimaryClipChangedListener(clipListener);
                    // Returning false leaves the long press unconsumed, so the text view's own
                    // selection handling still runs.
                    return false;
                }
            });
            textView.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.color_333333));
            // The size is given in sp, so it follows the user's font scale.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setLineSpacing(DensityUtils.dp2px(parent.getContext(), 2), 1.f);
        }

        /**
         * Builds one styled line: the user name in R.color.color_456889, then either a colon, or
         * the connector text, the followed user's name and a colon, then the content. Example:
         * user A answering B with the text hi becomes A回复B：hi, and without B it becomes A：hi.
         */
        public void bindReply(CommentDetailModel.RecordsEntity.ReplyListEntity reply) {
            if (PatchProxy.isSupport(new Object[]{reply}, this, changeQuickRedirect, false, "0aec42308adb25abe4debc037e26b085", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{reply}, this, changeQuickRedirect, false, "0aec42308adb25abe4debc037e26b085");
                return;
            }
            SpannableStringBuilder content = new SpannableStringBuilder();
            int color = ContextCompat.getColor(itemView.getContext(), R.color.color_456889);
            content.append(CommentPoiUtils.applyTextColor(reply.getUserName(), color));
            // TextUtils.isEmpty treats a null name and an empty name alike, so both give the short
            // form.
            if (TextUtils.isEmpty(reply.getFollowUserName())) {
                content.append("：");
            } else {
                content.append("回复").append(ScoreUtils.orDefault(reply.getFollowUserName(), "")).append("：");
            }
            content.append(ScoreUtils.orDefault(reply.getContent(), ""));
            ((TextView) itemView).setText(content);
        }
    }
}
