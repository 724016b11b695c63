/*
 * A RecyclerView that switches between showing itself, a loading view and an empty view, depending
 * on its adapter's contents and on two flags. setAdapter registers one shared AdapterDataObserver,
 * and that observer re-runs checkIfEmpty whenever items are inserted or removed or the data set
 * changes. While the adapter is empty, hasLoadFinish decides whether the loading view or the empty
 * view is shown. isForece, set through setEmptyView, makes every check show the empty view no
 * matter what the adapter holds. An optional ListHelper is told when the empty state or the
 * content state is shown. The loading view has to be set with setLoadView before any check runs.
 */
package com.dianping.parrot.kit.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RecyclerViewEmptySupport extends RecyclerView {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String loadEmptyTips = "暂无相关数据,点击重试";
    public static final String loadFailedTips = "加载失败，点击重试";
    static {
        Paladin.record(-5457021231311874165L);
    }
    /**
     * Callback for state changes. onEmpty fires when the empty state is shown in forced mode, or
     * after loading has finished. onEntry fires when the list has content.
     */
    public interface ListHelper {
        void onEmpty();

        void onEntry();
    }

    public ListHelper listHelper;

    /**
     * The forced-empty flag. It is passed to every checkIfEmpty call made from setAdapter and from
     * the observer.
     */
    public boolean isForece = false;

    /**
     * While the adapter is empty, false shows the loading view and true shows the empty view.
     */
    public boolean hasLoadFinish = false;

    /**
     * Starts as the same text as loadEmptyTips and is replaced by setHasLoadFinish.
     */
    public String loadFinishTips = "暂无相关数据,点击重试";

    public View emptyView;

    public View loadingView;

    public RecyclerViewEmptySupport(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 1151123)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 1151123);
            return;
        }
    }

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 7597291)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 7597291);
            return;
        }
    }

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, 11422073)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, 11422073);
            return;
        }
    }

    /**
     * Item view type values. checkIfEmpty compares against LIST_HEADER to treat a list that holds
     * only a header as empty.
     */
    public static final int LIST_HEADER = -1;
    public static final int LIST_CONTENT = 1;
    public static final int LIST_FOOTER = 0;

    public boolean isHasLoadFinish() {
        return hasLoadFinish;
    }

    public void checkIfEmpty(boolean isForece) {
        if (PatchProxy.isSupport(new Object[]{(byte) (isForece ? 1 : 0)}, this, changeQuickRedirect, 12421382)) {
            PatchProxy.accessDispatch(new Object[]{(byte) (isForece ? 1 : 0)}, this, changeQuickRedirect, 12421382);
            return;
        }
        // loadingView is expected to be set, and emptyView in forced mode. A null one throws
        // inside this try and the exception is only printed, so the steps after it, including the
        // callback, are skipped.
        try {
            if (isForece) {
                // forced empty state: show the empty view regardless of the adapter
                setVisibility(GONE);
                loadingView.setVisibility(GONE);
                emptyView.setVisibility(VISIBLE);
                if (null != listHelper) {
                    listHelper.onEmpty();
                }
            } else if (getAdapter() != null) {
                boolean adapterEmpty = false;
                // For example, one item of type -1 counts as empty, and one item of type 1 does
                // not.
                if ((getAdapter().getItemCount() == 1
                        && getAdapter().getItemViewType(0) == LIST_HEADER)
                        || (getAdapter().getItemCount() == 0)) {
                    adapterEmpty = true;
                }
                // The list itself is hidden whenever it counts as empty, so only the loading view
                // or the empty view is visible.
                setVisibility(adapterEmpty ? GONE : VISIBLE);
                if (adapterEmpty) {
                    // With no empty view, an empty list keeps showing the loading view even after
                    // loading has finished.
                    if (emptyView == null) {
                        loadingView.setVisibility(VISIBLE);
                    } else {
                        loadingView.setVisibility(hasLoadFinish ? GONE : VISIBLE);
                        emptyView.setVisibility(!hasLoadFinish ? GONE : VISIBLE);
                    }
                    // No empty callback is sent while loading is still in progress.
                    if (null != listHelper && hasLoadFinish) {
                        listHelper.onEmpty();
                    }
                } else {
                    loadingView.setVisibility(GONE);
                    if (emptyView != null) {
                        emptyView.setVisibility(GONE);
                    }
                    if (null != listHelper) {
                        listHelper.onEntry();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (PatchProxy.isSupport(new Object[]{adapter}, this, changeQuickRedirect, 9428774)) {
            PatchProxy.accessDispatch(new Object[]{adapter}, this, changeQuickRedirect, 9428774);
            return;
        }
        // The observer is removed from the old adapter, so changes to that adapter no longer
        // trigger checks on this view.
        final Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }

        // Runs the check at once so the visible views match the new adapter before any change
        // events arrive.
        checkIfEmpty(isForece);
    }

    /**
     * Only these three callbacks are overridden. Item-range changes and moves do not alter the
     * item count, so they do not trigger a check.
     */
    public AdapterDataObserver observer = new AdapterDataObserver() {

        @Override
        public void onChanged() {
            checkIfEmpty(isForece);
        }

        @Override
        public void onItemRangeInserted(int positionStart,
                                        int itemCount) {
            checkIfEmpty(isForece);
        }

        @Override
        public void onItemRangeRemoved(int positionStart,
                                       int itemCount) {
            checkIfEmpty(isForece);
        }
    };

    public void setEmptyView(View emptyView, boolean isForece) {
        if (PatchProxy.isSupport(new Object[]{emptyView, (byte) (isForece ? 1 : 0)}, this, changeQuickRedirect, 11933810)) {
            PatchProxy.accessDispatch(new Object[]{emptyView, (byte) (isForece ? 1 : 0)}, this, changeQuickRedirect, 11933810);
            return;
        }
        // The previous empty view is removed from its parent, if it has one, before being
        // replaced.
        if (this.emptyView != null && this.emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.emptyView.getParent()).removeView(this.emptyView);
        }
        // The flag is replaced on each call, so a later call with false ends forced mode.
        this.emptyView = emptyView;
        this.isForece = isForece;
        // The check runs before the new empty view is added to the hierarchy, and the empty view
        // must not be null because getParent is called on it next.
        checkIfEmpty(isForece);

        // An empty view that is not yet attached is added to this view's parent. A RelativeLayout
        // parent gets match-parent params centred horizontally; any other ViewGroup uses its own
        // default params.
        if (emptyView.getParent() == null) {
            if (getParent() instanceof RelativeLayout) {
                RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

                ViewGroup rl = (ViewGroup) getParent();
                mLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                rl.addView(emptyView, mLayoutParams);
            } else if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).addView(emptyView);
            }
        }
    }

    /**
     * Passing false shows the loading view and hides the empty view at once. Passing true only
     * stores the flag, and the views change on the next checkIfEmpty. The loading view must
     * already be set.
     */
    public void setHasLoadFinish(boolean hasLoadFinish, String loadFinishTips) {
        if (PatchProxy.isSupport(new Object[]{(byte) (hasLoadFinish ? 1 : 0), loadFinishTips}, this, changeQuickRedirect, 1106899)) {
            PatchProxy.accessDispatch(new Object[]{(byte) (hasLoadFinish ? 1 : 0), loadFinishTips}, this, changeQuickRedirect, 1106899);
            return;
        }
        this.hasLoadFinish = hasLoadFinish;
        this.loadFinishTips = loadFinishTips;
        if (!hasLoadFinish) {
            loadingView.setVisibility(VISIBLE);
            if (null != emptyView) {
                emptyView.setVisibility(GONE);
            }
        }
    }

    public void setListHelper(ListHelper listHelper) {
        this.listHelper = listHelper;
    }

    /**
     * Must be called before any check or any setHasLoadFinish(false), because those methods use
     * loadingView without a null check.
     */
    public void setLoadView(View loadingView) {
        this.loadingView = loadingView;
    }
}
