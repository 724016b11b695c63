/*
 * A RecyclerView holder wraps one CommentDetailView, whose bot-comment, replied and reply-button
 * flags are fixed when the view is built. Each bind pushes a record into the view and, if
 * auto-expand was requested, expands the view 300 ms later. Each method first asks PatchProxy
 * whether changeQuickRedirect should take the call; if so, the call is dispatched there and the
 * local body is skipped.
 */
package com.sankuai.merchant.comment.view;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.model.CommentDetailModel;

public class CommentDetailHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read only when scheduling the delayed expand; set once in the constructor.
     */
    private boolean autoExpand;

    static {
        com.meituan.android.paladin.b.a("483f6558d869eadeb43dc7315c062bfc");
    }

    public CommentDetailHolder(ViewGroup parent, boolean isBotComment, boolean isReplied, CommentDetailView.CommentDetailItemListener listener, boolean autoExpand, boolean needReplyButton) {
        // The view is created before super, so its flags and listener come from the arguments and
        // cannot change for this holder; setListener must return the view for the chaining to
        // work.
        super(new CommentDetailView(parent.getContext(), isBotComment, isReplied, needReplyButton).setListener(listener));
        if (PatchProxy.isSupport(new Object[]{parent, new Byte(isBotComment ? (byte) 1 : 0), new Byte(isReplied ? (byte) 1 : 0), listener, new Byte(autoExpand ? (byte) 1 : 0), new Byte(needReplyButton ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "eb0d5651d71d35c0f4977ae6c470e236", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{parent, new Byte(isBotComment ? (byte) 1 : 0), new Byte(isReplied ? (byte) 1 : 0), listener, new Byte(autoExpand ? (byte) 1 : 0), new Byte(needReplyButton ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "eb0d5651d71d35c0f4977ae6c470e236");
            return;
        }
        // When the constructor call is redirected, this assignment is skipped and autoExpand stays
        // false.
        this.autoExpand = autoExpand;
    }

    public void bindRecord(CommentDetailModel.RecordsEntity recordsEntity, boolean isBotComment, boolean isReplied) {
        if (PatchProxy.isSupport(new Object[]{recordsEntity, new Byte(isBotComment ? (byte) 1 : 0), new Byte(isReplied ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "12075e2750d80941fb9adf9ad5a825e4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{recordsEntity, new Byte(isBotComment ? (byte) 1 : 0), new Byte(isReplied ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "12075e2750d80941fb9adf9ad5a825e4");
            return;
        }
        ((CommentDetailView) this.itemView).bindData(recordsEntity, isBotComment, isReplied);
        // Scheduled after bindData so the later expand acts on the record just bound.
        scheduleDelayedAction();
    }

    private void scheduleDelayedAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2bb117e2a41cb1805e4179b36b4de936", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2bb117e2a41cb1805e4179b36b4de936");
        } else if (this.autoExpand) {
            // The runnable goes through the view's message queue, so it runs on the UI thread 300
            // ms after this bind; another one is posted on every bind.
            this.itemView.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "27ceb77fd175ac0b85bd1ca3230387eb", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "27ceb77fd175ac0b85bd1ca3230387eb");
                    } else {
                        ((CommentDetailView) CommentDetailHolder.this.itemView).expand();
                    }
                }
            }, 300L);
        }
    }
}
