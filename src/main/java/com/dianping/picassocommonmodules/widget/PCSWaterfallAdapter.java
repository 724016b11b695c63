/*
 * Feeds a staggered-grid RecyclerView from a WaterfallModel, whose positions run as an optional
 * offset spacer row, then itemCount data rows, then an optional loading row. Item models live in a
 * SparseArray owned by the PicassoWaterfallView that the controller finds by listModel.viewId; the
 * constructor and updateModel fill it, and getItemViewType and onBindViewHolder read it back by
 * data index. Every row gets the same empty PicassoGroupView, which onBindViewHolder sizes and
 * renderItem fills through the view wrapper registered for the model's type. notifyDataSetChanged
 * compares old and new models to issue insert, remove and range-change notifications, and binding
 * the loading row fires the view's load-more listener once.
 */
package com.dianping.picassocommonmodules.widget;

import android.support.annotation.Keep;
import com.dianping.picassocommonmodules.widget.PCSWaterfallAdapter.BasicViewHolder;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dianping.picasso.PicassoEnvironment;
import com.dianping.picasso.PicassoUtils;
import com.dianping.picasso.PicassoViewMap;
import com.dianping.picasso.creator.BaseViewWrapper;
import com.dianping.picasso.model.GroupModel;
import com.dianping.picasso.model.PicassoModel;
import com.dianping.picasso.view.PicassoGroupView;
import com.dianping.picassocommonmodules.views.PicassoWaterfallView;
import com.dianping.picassocontroller.vc.PicassoController;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 瀑布流控件的adapter
 */
public class PCSWaterfallAdapter extends RecyclerView.g<PCSWaterfallAdapter.BasicViewHolder> {
    /**
     * When this is set and PatchProxy.isSupport reports a patch for a method's id, most methods
     * here hand their arguments to PatchProxy.accessDispatch and return its result instead of
     * running their own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG;

    static {
        Paladin.record(161409583727316597L);
        TAG = PCSWaterfallAdapter.class.getSimpleName();
    }

    /**
     * getItemViewType returns WaterfallItemModel.reuseId values directly as view types, so reuse
     * ids equal to these three constants would be read as special rows by checkIsWaterFallItem and
     * onBindViewHolder.
     */
    public static final int TYPE_LOAD_MORE = 0xffff;
    public static final int TYPE_NULL_VIEW = 0xfffe;
    public static final int TYPE_OFFSET = 0xfffd;
    /**
     * Current model, read by getItemViewType, getItemCount and onBindViewHolder; its viewId also
     * locates the view that owns the item cache and the load-more listener.
     */
    public WaterfallModel listModel;
    /**
     * Used to look up the waterfall view by id and to supply the host view that renderItem passes
     * to the view wrapper.
     */
    public PicassoController pcsHost;

    public PCSWaterfallAdapter(PicassoController pcsHost, WaterfallModel model) {
        if (PatchProxy.isSupport(new Object[]{pcsHost, model}, this, changeQuickRedirect, 2569412)) {
            PatchProxy.accessDispatch(new Object[]{pcsHost, model}, this, changeQuickRedirect, 2569412);
            return;
        }
        this.pcsHost = pcsHost;
        this.listModel = model;
        // Items are cached from key 0, so a cache key equals the data index, which is the adapter
        // position minus one when an offset row exists.
        pushToItemCache(model.items, 0);
    }

    /**
     * 返回offset占位、所有子items（包含无效的item子View）以及loadingView的总数
     */
    private int getItemCount(WaterfallModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, 8976161)) {
            return (int) PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, 8976161);
        }
        // Any positive offset adds exactly one spacer row whatever its size. Example: offset 12,
        // itemCount 5, loadingView set gives 1 + 5 + 1 = 7.
        int offset = model.offset > 0 ? 1 : 0;

        //item总数计算：offset + items + loadingView；
        if (model.loadingView != null) {
            return offset + model.itemCount + 1;
        }

        return offset + model.itemCount;
    }

    /**
     * 获取缓存中指定位置的Model
     *
     * @param index 数据坐标
     */
    private PicassoModel getItemModel(int index) {
        if (PatchProxy.isSupport(new Object[]{index}, this, changeQuickRedirect, 369340)) {
            return (PicassoModel) PatchProxy.accessDispatch(new Object[]{index}, this, changeQuickRedirect, 369340);
        }
        // SparseArray.get returns null for a key that was never cached; getItemViewType turns that
        // null into TYPE_NULL_VIEW.
        return getCachedItem().get(index);
    }

    @NonNull
    private SparseArray<PicassoModel> getCachedItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5218211)) {
            return (SparseArray<PicassoModel>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5218211);
        }
        // The view is looked up on every call; when it is missing or of another type, a fresh
        // empty array is returned, so reads give null and writes to it are lost.
        View view = pcsHost.getViewById(listModel.viewId);
        if (view != null && view instanceof PicassoWaterfallView) {
            return ((PicassoWaterfallView) view).getCachedItems();
        }
        return new SparseArray<>();
    }

    private PicassoWaterfallView.OnLoadMoreListener getOnLoadMoreListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15608592)) {
            return (PicassoWaterfallView.OnLoadMoreListener) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15608592);
        }
        // Returns null when the view is missing, not a PicassoWaterfallView, or has no listener
        // set.
        View view = pcsHost.getViewById(listModel.viewId);
        if (view instanceof PicassoWaterfallView) {
            return ((PicassoWaterfallView) view).getOnLoadMoreListener();
        }
        return null;
    }

    private void clearOnLoadMoreListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8152985)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8152985);
            return;
        }
        // Clearing the listener after it fires means the loading row triggers onLoadMore only once
        // until the view is given a listener again.
        View view = pcsHost.getViewById(listModel.viewId);
        if (view instanceof PicassoWaterfallView) {
            ((PicassoWaterfallView) view).setOnLoadMoreListener(null);
        }
    }

    /**
     * position是否是WaterFall子View
     */
    public boolean checkIsWaterFallItem(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, 1835432)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, 1835432);
        }

        // True for reuseId types and for type 0, which getItemViewType returns for models that are
        // neither WaterfallItemModel nor null-flagged.
        int type = getItemViewType(position);
        return type != TYPE_LOAD_MORE && type != TYPE_NULL_VIEW && type != TYPE_OFFSET;
    }

    /**
     * tableView数据坐标转换成CollectionView数据坐标
     *
     * @param indexPath 数据坐标
     */
    public int indexPathToPosition(int indexPath) {
        // Always adds one, whatever listModel.offset is; for example index 3 becomes position 4.
        return indexPath + 1;
    }

    /**
     * CollectionView数据坐标转换成tableView数据坐标
     */
    public int positionToIndexPath(int position) {
        // Inverse of indexPathToPosition: position 4 becomes index 3.
        return position - 1;
    }

    //更新数据模型并写入缓存
    @UiThread
    public void updateModel(WaterfallModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, 13859648)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, 13859648);
            return;
        }

        // The model is replaced before caching because pushToItemCache reaches the cache through
        // listModel.viewId. Only keys 0 to items.length - 1 are overwritten; entries at higher
        // keys from an earlier, longer model stay in the cache.
        this.listModel = model;
        pushToItemCache(model.items, 0);
    }

    private void pushToItemCache(PicassoModel[] items, int preOffset) {
        if (PatchProxy.isSupport(new Object[]{items, preOffset}, this, changeQuickRedirect, 6262745)) {
            PatchProxy.accessDispatch(new Object[]{items, preOffset}, this, changeQuickRedirect, 6262745);
            return;
        }

        // A null or empty array writes nothing; otherwise item i is stored under key i +
        // preOffset, with getCachedItem looked up again for each element.
        if (items != null && items.length != 0) {
            for (int i = 0; i < items.length; i++) {
                getCachedItem().put(i + preOffset, items[i]);
            }
        }
    }

    public boolean isHeadView(PicassoModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, 14975930)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, 14975930);
        }

        if (listModel.items == null) return false;

        // Comparison is by reference: the head view is whichever object sits at items[0].
        return listModel.items[0] == model;
    }

    /**
     * 刷新WaterfallView
     *
     * @param newModel          新的JSViewModel
     * @param oldModel        旧的JSViewModel
     * @param firstViewRefresh 第一个View是否刷新,即viewList(0)
     */
    public void notifyDataSetChanged(WaterfallModel newModel, WaterfallModel oldModel, boolean firstViewRefresh) {
        if (PatchProxy.isSupport(new Object[]{newModel, oldModel, Byte.valueOf(firstViewRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 13109375)) {
            PatchProxy.accessDispatch(new Object[]{newModel, oldModel, Byte.valueOf(firstViewRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 13109375);
            return;
        }

        // The spacer row sits at position 0, so offset going from zero to positive inserts it,
        // positive to zero removes it, and one positive value to another changes it so its height
        // is rebound.
        if (oldModel.offset != newModel.offset) {
            if (oldModel.offset == (float) 0) {
                notifyItemInserted(0);
            } else if (newModel.offset == (float) 0) {
                notifyItemRemoved(0);
            } else {
                notifyItemChanged(0);
            }
        }
        // The first data row is position 1 when a spacer row exists and 0 otherwise; it is
        // refreshed only when the caller asks and the first item is a different object.
        if (oldModel.items != null && newModel.items != null && oldModel.items.length > 0 && newModel.items.length > 0
                && oldModel.items[0] != newModel.items[0] && firstViewRefresh) {
            if (newModel.offset > 0) {
                notifyItemChanged(1);
            } else {
                notifyItemChanged(0);
            }
        }

        notifyDataChanged(newModel, oldModel);
    }


    /**
     * 按新旧数据的差异通知局部刷新
     *
     * @param newModel newModel
     * @param oldModel oldModel
     */
    private void notifyDataChanged(WaterfallModel newModel, WaterfallModel oldModel) {
        if (PatchProxy.isSupport(new Object[]{newModel, oldModel}, this, changeQuickRedirect, 3906932)) {
            PatchProxy.accessDispatch(new Object[]{newModel, oldModel}, this, changeQuickRedirect, 3906932);
            return;
        }

        // Counts include the spacer and loading rows, so they match adapter positions for each
        // model.
        int oldCount = getItemCount(oldModel);
        final int newCount = getItemCount(newModel);

        // same counts leading identical items, so it becomes the first adapter position to
        // refresh, shifted by one when a spacer row precedes the data.
        int same = sameModelCount(oldModel, newModel);

        if (newModel.offset > 0) {
            same++;
        }

        // Row counts without the spacer row decide whether the list grew, shrank or kept its size;
        // spacer changes were notified separately by notifyDataSetChanged.
        int oldCommonCount = oldModel.itemCount + (oldModel.loadingView == null ? 0 : 1);
        int newCommonCount = newModel.itemCount + (newModel.loadingView == null ? 0 : 1);

        // Example growth: old itemCount 10 and new 14, both with loading rows, no offset, same 6;
        // oldCount 11, newCount 15, so positions 6 to 10 change and 4 rows are inserted at 11.
        // Shrinking from 14 to 10 instead changes 5 rows from 6 and removes 4 at 11.
        if (oldCommonCount == newCommonCount) {
            notifyItemRangeChanged(same, oldCount - same);
        } else if (newCommonCount > oldCommonCount) {
            notifyItemRangeChanged(same, oldCount - same);
            notifyItemRangeInserted(oldCount, newCount - oldCount);
        } else {
            notifyItemRangeChanged(same, newCount - same);
            notifyItemRangeRemoved(newCount, oldCount - newCount);
        }
    }

    /**
     * Compares items by reference from index 1 and returns the first differing index, or the
     * shorter length when all match; index 0 is not compared here, since notifyDataSetChanged
     * handles a changed first item. Example: old [a,b,c,d], new [a,b,x] gives minSize 3, b
     * matches, c differs from x, result 2.
     */
    private int sameModelCount(WaterfallModel oldModel, WaterfallModel newModel) {
        if (PatchProxy.isSupport(new Object[]{oldModel, newModel}, this, changeQuickRedirect, 3268021)) {
            return (int) PatchProxy.accessDispatch(new Object[]{oldModel, newModel}, this, changeQuickRedirect, 3268021);
        }

        // Null models or item arrays count as having no common prefix, so the whole range from the
        // spacer row on is refreshed.
        if (oldModel == null || newModel == null) {
            return 0;
        }

        if (oldModel.items == null || newModel.items == null) {
            return 0;
        }

        int minSize = Math.min(oldModel.items.length, newModel.items.length);

        for (int i = 1; i < minSize; i++) {
            if (oldModel.items[i] != newModel.items[i]) {
                return i;
            }
        }

        return minSize;
    }

    @Keep
    @Override
    public int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, 11988801)) {
            return (int) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, 11988801);
        }

        // Example with offset > 0 and itemCount 4: position 0 is the spacer, positions 1 to 4 read
        // cache keys 0 to 3, and position 5 is the loading row.
        if (listModel.offset > 0 && position == 0) {
            return TYPE_OFFSET;
        }

        int recyclePos = listModel.offset > 0 ? position - 1 : position;
        int type = 0;
        // A position one past the data is the loading row; getItemCount only creates that position
        // when loadingView is set.
        if (recyclePos == listModel.itemCount) {
            type = TYPE_LOAD_MORE;
        } else if (recyclePos < listModel.itemCount) {
            PicassoModel model = getItemModel(recyclePos);
            // Cached WaterfallItemModels use their reuseId as the type; any other non-null model
            // that is not null-flagged stays at type 0.
            if (model != null && model instanceof WaterfallItemModel) {
                type = ((WaterfallItemModel) model).reuseId;
            } else if (model == null || model.isNull()) {
                type = TYPE_NULL_VIEW;
            }
        }

        return type;
    }

    @Keep
    @Override
    public BasicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, viewType}, this, changeQuickRedirect, 3786596)) {
            return (BasicViewHolder) PatchProxy.accessDispatch(new Object[]{parent, viewType}, this, changeQuickRedirect, 3786596);
        }

        BasicViewHolder viewHolder;
        // viewType is not used: every row starts as an empty PicassoGroupView with zero-size
        // params, and onBindViewHolder sets width, height and the h flag per row.
        PicassoGroupView itemView = new PicassoGroupView(parent.getContext());
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(0, 0);
        StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(params);
        itemView.setLayoutParams(layoutParams);
        viewHolder = new BasicViewHolder(itemView);
        return viewHolder;
    }

    @Keep
    @Override
    public int getItemCount() {
        // Same count as the private getItemCount applied to listModel, kept here so RecyclerView
        // reads the current model.
        int offset = listModel.offset > 0 ? 1 : 0;
        if (listModel.loadingView != null) {
            return offset + listModel.itemCount + 1;
        } else {
            return offset + listModel.itemCount;
        }
    }

    @Keep
    @Override
    public void onBindViewHolder(BasicViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, position}, this, changeQuickRedirect, 6630007)) {
            PatchProxy.accessDispatch(new Object[]{holder, position}, this, changeQuickRedirect, 6630007);
            return;
        }

        int viewType = getItemViewType(position);

        // Data index for cache lookup, one less than the position when a spacer row comes first.
        int reyclePos = listModel.offset > 0 ? position - 1 : position;
        PicassoModel model = null;
        // The spacer row is only sized, never rendered: it calls h(true), fills the width and
        // takes its height from offset converted from dp.
        if (viewType == TYPE_OFFSET) {
            View view = holder.listItemView;
            if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                layoutParams.h(true);
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = PicassoUtils.dp2px(PicassoEnvironment.globalContext, listModel.offset);
                view.setLayoutParams(layoutParams);
            }
        } else {
            if (viewType == TYPE_LOAD_MORE) {
                // The loading row binds loadingView, then fires and clears the listener so
                // rebinding this row does not call onLoadMore again.
                model = listModel.loadingView;
                PicassoWaterfallView.OnLoadMoreListener loadMoreListener = getOnLoadMoreListener();
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                    clearOnLoadMoreListener();
                }

                if (holder.listItemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) holder.listItemView.getLayoutParams()).h(true);
                }
            } else if (viewType == TYPE_NULL_VIEW) {
                // Children left from a previous binding are removed; model stays null, so
                // renderItem draws nothing into this row.
                holder.listItemView.removeAllViews();
                //无效数据的item也应该占据一列高度
                if (holder.listItemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) holder.listItemView.getLayoutParams()).h(true);
                }
            } else if (reyclePos < listModel.itemCount) {
                // Holders are recycled between positions, so non-head rows must set h(false)
                // explicitly or a holder last bound as the head row would keep h(true).
                model = getItemModel(reyclePos);
                if (holder.listItemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                    if (isHeadView(model)) {
                        ((StaggeredGridLayoutManager.LayoutParams) holder.listItemView.getLayoutParams()).h(true);
                    } else {
                        ((StaggeredGridLayoutManager.LayoutParams) holder.listItemView.getLayoutParams()).h(false);
                    }
                }

            }

            //绑定数据的核心函数（也是渲染数据的核心函数）
            renderItem(holder, model);

            //瀑布流中这些具体的item其实就是GroupContainer，而不是业务数据真实生成的那些view
            //所以业务那些view的对齐等等样式，应该放在Container中进行设置
            final View view = holder.listItemView;
            // Only real GroupModel rows with a positive height are resized; the loading row keeps
            // whatever size its params already had.
            if (viewType != TYPE_LOAD_MORE && viewType != TYPE_NULL_VIEW
                    && model != null && !model.isNull() && model instanceof GroupModel
                    && model.height > 0 && view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {

                StaggeredGridLayoutManager.LayoutParams lpWaterFall = (StaggeredGridLayoutManager.LayoutParams)
                        view.getLayoutParams();
                // Row spacing is folded into each non-head row's own height. Example: height 100
                // and rowSpacing 8 give dp2px of 108, while the head row gets dp2px of 100.
                lpWaterFall.width = ViewGroup.LayoutParams.MATCH_PARENT;
                if (isHeadView(model)) {
                    lpWaterFall.height = PicassoUtils.dp2px(PicassoEnvironment.globalContext, model.height);
                } else {
                    lpWaterFall.height = PicassoUtils.dp2px(PicassoEnvironment.globalContext, model.height + listModel.rowSpacing);
                }

                view.setLayoutParams(lpWaterFall);
            }

            //瀑布流中，有可能传递了headView,但是高度为0
            if (viewType != TYPE_LOAD_MORE && viewType != TYPE_NULL_VIEW
                    && model != null && !model.isNull() && model instanceof GroupModel
                    && isHeadView(model) && model.height == 0 && view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                // A head view with height 0 is given a height of 1 pixel, a raw value not
                // converted from dp, and full width.
                StaggeredGridLayoutManager.LayoutParams lpWaterFall = (StaggeredGridLayoutManager.LayoutParams)
                        view.getLayoutParams();
                lpWaterFall.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lpWaterFall.height = 1;
                view.setLayoutParams(lpWaterFall);
            }
        }
    }

    /**
     * Only non-null, non-null-flagged GroupModels are drawn; anything else leaves the holder's
     * view unchanged.
     */
    private void renderItem(BasicViewHolder holder, PicassoModel model) {
        if (PatchProxy.isSupport(new Object[]{holder, model}, this, changeQuickRedirect, 3940490)) {
            PatchProxy.accessDispatch(new Object[]{holder, model}, this, changeQuickRedirect, 3940490);
            return;
        }

        if (model != null && !model.isNull() && (model instanceof GroupModel)) {
            // A model with width 0 takes the list's width, and its hostId is overwritten with the
            // list's before rendering.
            if (model.getViewParams().width == 0) {
                model.getViewParams().width = listModel.getViewParams().width;
            }
            model.hostId = listModel.hostId;
            //ViewWrapper真实渲染的方法
            BaseViewWrapper baseViewWrapper = PicassoViewMap.getViewWrapper(model.type);
            // The wrapper for model.type refreshes listItemView in place; with no wrapper
            // registered, nothing is drawn.
            if (baseViewWrapper != null) {
                baseViewWrapper.refreshView(holder.listItemView, model, pcsHost.getHostView());
            }
        } else {
            String log = "Render NullView in position:" + holder.getAdapterPosition();
        }
    }

    /**
     * 更新item
     */
    public void notifyUpdateView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7645317)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7645317);
            return;
        }

        // Refreshes data rows only, starting after the spacer row when there is one; the spacer
        // and loading rows are left as they are.
        notifyItemRangeChanged(listModel.offset > 0 ? 1 : 0, listModel.itemCount);
    }


    //-------------------------------------------------------------------------------------
    // 渲染item的ViewHolder
    public static class BasicViewHolder extends RecyclerView.z {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Holds the same PicassoGroupView that onCreateViewHolder built, typed as FrameLayout for
         * the layout calls in onBindViewHolder.
         */
        public FrameLayout listItemView;

        private BasicViewHolder(FrameLayout itemView) {
            // Java requires the super call first, so the patch check can only come after the view
            // has been handed to the base class.
            super(itemView);
            if (PatchProxy.isSupport(new Object[]{itemView}, this, changeQuickRedirect, 616521)) {
                PatchProxy.accessDispatch(new Object[]{itemView}, this, changeQuickRedirect, 616521);
                return;
            }

            this.listItemView = itemView;
        }
    }

}
