/*
 * Footer for a comment detail list that swaps between two views, a FooterView and an EmptyLayout,
 * both inflated from one layout by initView. showLoading, showError and showEmpty each first set a
 * matching state on both views and then call setWhoVisible, which shows exactly one of them. The
 * boolean argument decides which view appears: true shows the full empty layout, false shows the
 * compact footer row. setReloadListener attaches one listener to both views so that retry works
 * whichever view is visible.
 */
package com.sankuai.merchant.comment.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.ui.EmptyLayout;

public class CommentDetailFooter extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("b1d005912ea66299bf4e5a289b769fe3");
    }

    /**
     * Both fields are public and assigned in initView; they stay null if PatchProxy takes over the
     * constructor.
     */
    public FooterView footerView;
    public EmptyLayout emptyLayout;

    public CommentDetailFooter(@NonNull Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "071c66ea9e6778a71768851aadaab912", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "071c66ea9e6778a71768851aadaab912");
        } else {
            initView(context);
        }
    }

    /**
     * 加载布局并绑定footer与空态视图
     */
    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "a9b0853773a9c9f01a19b7570b75358f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "a9b0853773a9c9f01a19b7570b75358f");
            return;
        }
        // The static inflate helper attaches the layout to this FrameLayout, and the findViewById
        // lookups below depend on that.
        inflate(context, com.meituan.android.paladin.b.a(R.layout.comment_detail_footer_view), this);
        footerView = (FooterView) findViewById(R.id.comment_footer_view);
        emptyLayout = (EmptyLayout) findViewById(R.id.comment_footer_empty_view);
    }

    public void showLoading(boolean loading) {
        if (PatchProxy.isSupport(new Object[]{new Byte(loading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "bc07c0d43082bca982055585dc792479", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(loading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "bc07c0d43082bca982055585dc792479");
            return;
        }
        // Both views get their loading state before visibility changes, so whichever view becomes
        // visible already shows it; for example, showLoading(false) leaves the footer visible with
        // state 1 and the empty layout hidden with type 7.
        emptyLayout.setShowType(7);
        footerView.setFooterState(1);
        setWhoVisible(loading);
    }

    public void showError(boolean error) {
        if (PatchProxy.isSupport(new Object[]{new Byte(error ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "665b4a4d54d2c5da86758f0a5525a393", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(error ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "665b4a4d54d2c5da86758f0a5525a393");
            return;
        }
        // Same pattern for the error state: footer state 2 and empty type 3, then one of the two
        // is shown according to error.
        footerView.setFooterState(2);
        emptyLayout.setShowType(3);
        setWhoVisible(error);
    }

    public void showEmpty(boolean empty) {
        if (PatchProxy.isSupport(new Object[]{new Byte(empty ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7f8e2d0d6ef8a0dfc9c2cb2d8233bf61", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(empty ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7f8e2d0d6ef8a0dfc9c2cb2d8233bf61");
            return;
        }
        // Footer state 0 is paired with empty type 2; showEmpty(true) shows the full empty layout
        // and hides the footer row.
        footerView.setFooterState(0);
        emptyLayout.setShowType(2);
        setWhoVisible(empty);
    }

    public void setReloadListener(OnClickListener reloadListener) {
        if (PatchProxy.isSupport(new Object[]{reloadListener}, this, changeQuickRedirect, false, "6e2f1fee11a99802d86bf0bc6bf878d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{reloadListener}, this, changeQuickRedirect, false, "6e2f1fee11a99802d86bf0bc6bf878d6");
            return;
        }
        footerView.setReloadListener(reloadListener);
        // The same listener instance serves both views, so a click on either one triggers the same
        // reload.
        emptyLayout.setOnReloadClickListener(reloadListener);
    }

    public void setEmptyLayoutSize(int size) {
        if (PatchProxy.isSupport(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, "0183f07cd21292c80576d7b6218499c6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, "0183f07cd21292c80576d7b6218499c6");
            return;
        }
        // Changes only the height, in pixels, of the empty layout and reapplies the params so the
        // new height takes effect on the next layout pass; this relies on the params set during
        // inflation being non-null.
        ViewGroup.LayoutParams layoutParams = emptyLayout.getLayoutParams();
        layoutParams.height = size;
        emptyLayout.setLayoutParams(layoutParams);
    }

    private void setWhoVisible(boolean emptyFlag) {
        if (PatchProxy.isSupport(new Object[]{new Byte(emptyFlag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a68a9bef837851a6ac87583c310dfcc9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(emptyFlag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a68a9bef837851a6ac87583c310dfcc9");
            return;
        }
        // The two views are always toggled as a pair, so exactly one of them is visible after any
        // show call.
        if (emptyFlag) {
            emptyLayout.setVisibility(View.VISIBLE);
            footerView.setVisibility(GONE);
        } else {
            emptyLayout.setVisibility(GONE);
            footerView.setVisibility(View.VISIBLE);
        }
    }
}
