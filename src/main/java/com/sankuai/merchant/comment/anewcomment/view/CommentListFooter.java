/*
 * Footer for a comment list that stacks an EmptyLayout and a FooterView from one inflated layout
 * and shows one of them at a time. Each public show method sets a state code on both children,
 * then setWhoVisible picks the visible child from the showEmpty flag, so the hidden child already
 * holds matching state. setReloadListener wires one click listener into both children, so a retry
 * tap works whichever child is shown. initView runs from the constructor and must have bound both
 * fields, since every other method dereferences them.
 */
package com.sankuai.merchant.comment.anewcomment.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.R;
import com.sankuai.merchant.platform.base.component.ui.EmptyLayout;

public class CommentListFooter extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bound in initView from comment_footer_emptyview; if the layout lacks that id this stays null
     * and every show method throws.
     */
    public EmptyLayout emptyLayout;
    /**
     * Bound in initView from comment_footer_view; the same null rule as emptyLayout applies.
     */
    public FooterView footerView;

    public CommentListFooter(Context context) {
        super(context);
        // Every method here first asks PatchProxy.isSupport whether changeQuickRedirect redirects
        // the call; if so, accessDispatch runs instead and the normal body, here initView, is
        // skipped.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "5ceeba8ef65d9ce627a0c84f3b9e8067", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "5ceeba8ef65d9ce627a0c84f3b9e8067", new Class[]{Context.class}, Void.TYPE);
        } else {
            initView(context);
        }
    }

    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "f1e8d258b89626d90641fa6c8699b5d7", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "f1e8d258b89626d90641fa6c8699b5d7", new Class[]{Context.class}, Void.TYPE);
        } else {
            // Inflates with this FrameLayout itself as the parent, so the two children can be
            // found below by id.
            LayoutInflater.from(context).inflate(R.layout.comment_footer_comment_list, this);
            this.footerView = (FooterView) this.findViewById(R.id.comment_footer_view);
            this.emptyLayout = (EmptyLayout) this.findViewById(R.id.comment_footer_emptyview);
        }
    }

    /**
     * showLoading, showRetry and showEnd differ only in the codes they pass, 7/1, 3/2 and 2/0 for
     * EmptyLayout/FooterView; the order of the two setter calls differs between them but has no
     * effect, since the children are independent.
     */
    public void showLoading(boolean showEmpty) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(showEmpty ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "fa2d6ed2534cc3f3b90498e9e9ffa92b", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(showEmpty ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "fa2d6ed2534cc3f3b90498e9e9ffa92b", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            this.emptyLayout.setShowType(7);
            this.footerView.setFooterState(1);
            this.setWhoVisible(showEmpty);
        }
    }

    public void showRetry(boolean showEmpty) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(showEmpty ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7b5157ea429c657afe4f0e0ea2866991", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(showEmpty ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7b5157ea429c657afe4f0e0ea2866991", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            this.footerView.setFooterState(2);
            this.emptyLayout.setShowType(3);
            this.setWhoVisible(showEmpty);
        }
    }

    public void showEnd(boolean showEmpty) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(showEmpty ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "60d604da4079729f4efac6eeedaa8a1f", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(showEmpty ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "60d604da4079729f4efac6eeedaa8a1f", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            this.footerView.setFooterState(0);
            this.emptyLayout.setShowType(2);
            this.setWhoVisible(showEmpty);
        }
    }

    /**
     * One listener serves both the FooterView's reload action and the EmptyLayout's minor click,
     * so the caller handles a retry the same way in either display.
     */
    public void setReloadListener(OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "e5c7ecab592bf169bbeef5fc4fcab138", 4611686018427387904L, new Class[]{OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "e5c7ecab592bf169bbeef5fc4fcab138", new Class[]{OnClickListener.class}, Void.TYPE);
        } else {
            this.footerView.setReloadListener(listener);
            this.emptyLayout.setMinorClickListener(listener);
        }
    }

    /**
     * Example: showRetry(true) leaves the EmptyLayout VISIBLE and the FooterView GONE, and
     * showRetry(false) swaps them. GONE rather than INVISIBLE means the hidden child takes no
     * space in the FrameLayout.
     */
    private void setWhoVisible(boolean showEmpty) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(showEmpty ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1fbcdef4cdc9d426d0bd5e7f608eb913", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(showEmpty ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1fbcdef4cdc9d426d0bd5e7f608eb913", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (showEmpty) {
            this.emptyLayout.setVisibility(View.VISIBLE);
            this.footerView.setVisibility(View.GONE);
        } else {
            this.emptyLayout.setVisibility(View.GONE);
            this.footerView.setVisibility(View.VISIBLE);
        }
    }
}
