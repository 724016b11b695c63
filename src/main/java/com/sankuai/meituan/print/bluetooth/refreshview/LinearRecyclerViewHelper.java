/*
 * Answers pull-to-refresh questions for a RecyclerView laid out by a LinearLayoutManager: whether
 * it is scrolled to the top or bottom, which children are first and last, and the top offset.
 * Within this class, only hasLinearLayoutManager assigns the linearLayoutManager field, so it must
 * be called and return true before the other methods, which dereference that field. Before running
 * its own body, each method asks PatchProxy whether a redirect is supported, and if so returns the
 * dispatched result. Children whose visibility is GONE are skipped when finding the top, the
 * bottom and the edge children.
 */
package com.sankuai.meituan.print.bluetooth.refreshview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LinearRecyclerViewHelper implements RefreshHandler {//RecyclerView基本下拉刷新的Helper类
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.b.a("ab0ffb565a7f231211e49c1ee445ee69");
    }
    public RecyclerView recyclerView;
    // 线性layout manager，适用于普通的线性（横向、竖向）布局方式
    public LinearLayoutManager linearLayoutManager;

    public LinearRecyclerViewHelper(RecyclerView recyclerView) {
        // The array of arguments and the per-method number go to PatchProxy. When it reports
        // support, the constructor returns early and the view is not stored.
        if (PatchProxy.isSupport(new Object[]{recyclerView}, this, changeQuickRedirect, 14979635)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView}, this, changeQuickRedirect, 14979635);
            return;
        }
        // Only the view is kept here; the layout manager is resolved later, on each call to
        // hasLinearLayoutManager.
        this.recyclerView = recyclerView;
    }

    public boolean hasLinearLayoutManager() {//判断RecyclerView当前使用的布局管理器是线性的布局管理器
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6548033)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6548033);
        }
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                // The field is reassigned on every call, so a layout manager that was swapped out
                // is picked up only after this method runs again.
                linearLayoutManager = (LinearLayoutManager) layoutManager;
            } else {
                linearLayoutManager = null;
            }
            if (linearLayoutManager == null) {
                return false;
            } else if (linearLayoutManager instanceof LinearLayoutManager) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isAtTop() {//判断RecyclerView是否滚动到顶部
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8719186)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8719186);
        }
        // This is an adapter position; it is -1 when no item is visible, which makes the result
        // false.
        int visibleFirstItemPos = linearLayoutManager.findFirstVisibleItemPosition();
        int itemInvisibleCount = 0;
        // Leading GONE children are counted so that hidden rows do not block the top. For example,
        // first visible position 2 with children 0 and 1 GONE gives 2 - 2 = 0, so the result is
        // true.
        for (int childIndex = 0; childIndex < visibleFirstItemPos; ++childIndex) {
            View firstChild = recyclerView.getChildAt(childIndex);

            if (firstChild.getVisibility() == View.GONE)
                ++itemInvisibleCount;
            else
                break;
        }
        if (visibleFirstItemPos - itemInvisibleCount == 0)
            return true;
        else
            return false;
    }

    @Override
    public boolean isAtBottom() {//判断RecyclerView是否滚动到底部
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11861973)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11861973);
        }
        int visibleLastItemPos = linearLayoutManager.findLastVisibleItemPosition();
        // The search for GONE children starts at the child index just after the view of the last
        // visible item.
        int lastItemEndPos = recyclerView.indexOfChild(linearLayoutManager.findViewByPosition(visibleLastItemPos)) + 1;
        int itemInvisibleCount = 0;
        for (int childIndex = lastItemEndPos; childIndex < getChildCount(); ++childIndex) {
            View lastChild = recyclerView.getChildAt(childIndex);
            if (lastChild.getVisibility() == View.GONE)
                ++itemInvisibleCount;
            else
                break;
        }
        // For example, 10 items with last visible position 8 and one GONE child after it gives 8 +
        // 1 = 9 = 10 - 1, so the result is true.
        if (visibleLastItemPos + itemInvisibleCount == linearLayoutManager
                .getItemCount() - 1)
            return true;
        else
            return false;
    }

    @Override
    public View getFirstChild() {//获得RecyclerView的第一个子View
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12523743)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12523743);
        }
        // With no attached children there is nothing to return, so the result is null.
        if (getChildCount() == 0)
            return null;
        int itemInvisibleCount = 0;
        for (int childIndex = 0; childIndex < getChildCount(); ++childIndex) {
            View firstChild = recyclerView.getChildAt(childIndex);
            if (firstChild.getVisibility() == View.GONE)
                ++itemInvisibleCount;
            else
                break;
        }
        // The index skips every leading GONE child, so the first child that is not GONE is
        // returned.
        return linearLayoutManager.getChildAt(itemInvisibleCount);
    }

    @Override
    public View getLastChild() {//获得RecyclerView的最后一个子View
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4965501)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4965501);
        }
        if (getChildCount() == 0)
            return null;
        int itemInvisibleCount = 0;
        for (int childIndex = getChildCount() - 1; childIndex >= 0; childIndex--) {
            View lastChild = recyclerView.getChildAt(childIndex);
            if (lastChild.getVisibility() == View.GONE)
                ++itemInvisibleCount;
            else
                break;
        }
        // For example, 5 children with the last two GONE give index 5 - 2 - 1 = 2.
        return linearLayoutManager.getChildAt(getChildCount() - itemInvisibleCount - 1);
    }

    @Override
    public int getTopOffset() {//获得RecyclerView的顶部偏移
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3960798)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3960798);
        }
        // The offset is the layout manager's top padding, not a scroll distance.
        return linearLayoutManager.getPaddingTop();
    }

    public int getChildCount() {//获得RecyclerView的子View总个数
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10270285)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10270285);
        }
        // This counts attached child views, not adapter items; isAtBottom uses getItemCount for
        // the item total.
        return linearLayoutManager.getChildCount();
    }
}
