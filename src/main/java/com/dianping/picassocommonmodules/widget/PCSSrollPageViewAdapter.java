/*
 * Turns the pages of a ScrollPageViewModel into RecyclerView items and draws each one through the
 * Picasso view wrapper registered for its type. In the normal mode the list is padded. Position 0
 * is a leading spacer, positions 1..n are pages 0..n-1, and position n+1 is a trailing spacer that
 * exists only while isFilled is false. Each spacer is sized from itemGap so that the pages sit
 * centered. In circular mode with more than one page, the item count is Integer.MAX_VALUE and
 * positions wrap modulo the page count. Page models are also written into the cache of a
 * LazyViewPager found on the host by viewId, and changing the direction or the model recomputes
 * itemGap.
 */
package com.dianping.picassocommonmodules.widget;

import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dianping.picasso.PicassoView;
import com.dianping.picasso.PicassoViewMap;
import com.dianping.picasso.creator.BaseViewWrapper;
import com.dianping.picasso.model.GroupModel;
import com.dianping.picasso.model.PicassoModel;
import com.dianping.picasso.view.PicassoGroupView;
import com.dianping.picassocommonmodules.model.ScrollPageViewModel;
import com.dianping.picassocontroller.vc.PicassoController;
import com.meituan.android.paladin.Paladin;

public class PCSSrollPageViewAdapter extends RecyclerView.Adapter<PCSSrollPageViewAdapter.BasicViewHolder> {

    static {
        Paladin.record(-1406810861734787513L);
    }

    public static final String TAG = PCSSrollPageViewAdapter.class.getSimpleName();
    /**
     * Base for the view type of a page that has no reuse id: page k gets DEFAULT_REUSE_ID + k, so
     * such pages share recycled holders only with the same index.
     */
    public static final int DEFAULT_REUSE_ID = 755887030;
    public ScrollPageViewModel viewModel;
    public PicassoController pcsHost;
    public PicassoView pcsView;
    /**
     * When true the trailing spacer is dropped, so there are n + 1 items instead of n + 2.
     */
    public boolean isFilled;
    /**
     * For each page, half of the space the container has left over along the scroll axis. Index 0
     * sizes the leading spacer and the last index sizes the trailing one.
     */
    public int[] itemGap;
    public boolean circularScrollEnable = false;
    public int direction = LinearLayoutCompat.HORIZONTAL;

    public PCSSrollPageViewAdapter(PicassoController pcsHost, PicassoView pcsView, ScrollPageViewModel model) {
        this.pcsHost = pcsHost;
        this.viewModel = model;
        this.pcsView = pcsView;
        // This runs with the default horizontal direction, so setDirection must recompute the gaps
        // for a vertical pager.
        initItemGap();
        pushToItemCache(model.pageViews, 0);
    }

    @NonNull
    private SparseArray<PicassoModel> getCachedItem() {
        // This returns the pager's live cache only when the host view is a LazyViewPager.
        // Otherwise it returns a new empty array, and anything put into it is discarded.
        View view = pcsHost.findViewById(viewModel.viewId);
        if (view != null && view instanceof LazyViewPager) {
            return ((LazyViewPager) view).getCachedItems();
        }
        return new SparseArray<>();
    }

    private void initItemGap() {
        itemGap = new int[viewModel.pageViews.length];
        for (int i = 0; i < itemGap.length; i++) {
            if (direction == LinearLayoutCompat.HORIZONTAL) {
                // Example: a container 400 wide and a page 299 wide give (400 - 299) / 2 = 50,
                // because integer division drops the odd remainder.
                itemGap[i] = (viewModel.getViewParams().width - viewModel.pageViews[i].getViewParams().width) / 2;
            } else {
                itemGap[i] = (viewModel.getViewParams().height - viewModel.pageViews[i].getViewParams().height) / 2;
            }
        }
    }

    private void pushToItemCache(PicassoModel[] models, int viewgroupID) {
        if (models == null || models.length == 0) {
            return;
        }
        for (int i = 0; i < models.length; i++) {
            // The cache is looked up again on every pass. Key viewgroupID + i replaces any earlier
            // entry under that key, so with offset 0 page i lands under key i.
            getCachedItem().put(viewgroupID + i, models[i]);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BasicViewHolder holder, int i) {
        //无限滚动模式下，不存在空item
        if (circularScrollEnable && viewModel.pageViews.length > 1) {
            if (viewModel.pageViews.length != 0) {
                // Example: with 3 pages, position 7 draws page 1.
                int realPosition = i % viewModel.pageViews.length;
                renderItem(holder, viewModel.pageViews[realPosition], realPosition);
            }
            return;
        }
        // The leading spacer has its children cleared, and only its length along the scroll axis
        // comes from the first page's gap.
        if (i == 0) {
            holder.listItemView.removeAllViews();
            if (itemGap != null && itemGap.length > 0) {
                if (direction == LinearLayoutCompat.HORIZONTAL) {
                    // Spacer is itemGap long along the scroll axis.
                    holder.listItemView.setLayoutParams(new LinearLayoutCompat.LayoutParams(new ViewGroup.MarginLayoutParams(itemGap[0], ViewGroup.LayoutParams.MATCH_PARENT)));
                } else {
                    holder.listItemView.setLayoutParams(new LinearLayoutCompat.LayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemGap[0])));
                }
            }
        } else if (!isFilled && i == viewModel.pageViews.length + 1) {
            holder.listItemView.removeAllViews();
            if (itemGap != null && itemGap.length != 0) {
                if (direction == LinearLayoutCompat.HORIZONTAL) {
                    holder.listItemView.setLayoutParams(new LinearLayoutCompat.LayoutParams(new ViewGroup.MarginLayoutParams(itemGap[itemGap.length - 1], ViewGroup.LayoutParams.MATCH_PARENT)));
                } else {
                    holder.listItemView.setLayoutParams(new LinearLayoutCompat.LayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemGap[itemGap.length - 1])));
                }
            }
        } else {
            // Content positions are shifted down by one to skip the leading spacer.
            int realPosition = i - 1;
            if (realPosition >= 0 && realPosition < viewModel.pageViews.length) {
                renderItem(holder, viewModel.pageViews[realPosition], realPosition);
            }
        }
    }

    @Override
    public int getItemViewType(int i) {
        if (viewModel.pageViews == null || viewModel.pageViews.length == 0) {
            return 0;
        }
        int realPositon;
        if (!circularScrollEnable) {
            //对于非轮播模式，为了处理defaultPadding，每种类型的view分别占据一个itemtype，首尾两个占位item的type为0
            if (i <= 0 || i >= viewModel.pageViews.length + 1) {
                return 0;
            } else {
                realPositon = i - 1;
            }
        } else {
            // The position wraps the same way as in onBindViewHolder, so the type and the bound
            // page always agree.
            realPositon = i % viewModel.pageViews.length;
        }
        //当有多个page使用同一个复用ID时,使用同一个复用标识
        if (viewModel.reuseIds != null && viewModel.reuseIds.length > realPositon && !TextUtils.isEmpty(viewModel.reuseIds[realPositon])) {
            // Pages with the same reuse id string get the same type and therefore share recycled
            // holders.
            return viewModel.reuseIds[realPositon].hashCode();
        }
        return DEFAULT_REUSE_ID + realPositon;
    }

    @NonNull
    @Override
    public BasicViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Every view type gets the same empty group view at 0x0. The spacers size it in
        // onBindViewHolder, and pages are drawn into it by their wrapper.
        FrameLayout mView = new PicassoGroupView(viewGroup.getContext());
        mView.setLayoutParams(new LinearLayoutCompat.LayoutParams(new ViewGroup.MarginLayoutParams(0, 0)));
        return new BasicViewHolder(mView);
    }

    private void renderItem(@NonNull BasicViewHolder holder, PicassoModel pageModel, int realPosition) {
        // A null model, a model flagged null or a model that is not a group is skipped, and the
        // holder keeps whatever it showed before.
        if (pageModel == null || pageModel.isNull() || !(pageModel instanceof GroupModel)) {
            StringBuilder failedInfo = new StringBuilder();
            failedInfo.append("Render NullView in position:").append(holder.getAdapterPosition());
            return;
        }
        //当子模块未设置宽度时，使用父模块宽度
        if (pageModel.getViewParams().width == 0) {
            // This writes into the page model itself, so the inherited width stays for every later
            // bind of that page.
            pageModel.getViewParams().width = viewModel.getViewParams().width;
        }
        pageModel.hostId = viewModel.hostId;
        // The wrapper is chosen by the model's type. If none is registered, or pcsView is not set,
        // nothing is drawn.
        BaseViewWrapper viewCreator = PicassoViewMap.getViewWrapper(pageModel.type);
        if (viewCreator != null && pcsView != null) {
            viewCreator.refreshView(holder.listItemView, pageModel, pcsView);
        }
    }


    public void setCircularScrollEnable(boolean circularScrollEnable) {
        this.circularScrollEnable = circularScrollEnable;
    }

    @Override
    public int getItemCount() {
        if (circularScrollEnable && viewModel.pageViews.length > 1) {
            // The list is effectively unbounded, so the user can keep scrolling in both directions
            // and reach any page by wrapping.
            return Integer.MAX_VALUE;
        }
        if (!isFilled) {
            // The pages plus both spacers: for example, 3 pages give 5 items.
            return viewModel.pageViews.length + 2;
        } else {
            return viewModel.pageViews.length + 1;
        }
    }

    public void setIsFilled(boolean isFilled) {
        this.isFilled = isFilled;
    }

    public boolean captureResponderWhenScrollToEnd() {
        return viewModel.captureResponderWhenScrollToEnd;
    }

    public int[] getItemGap() {
        return itemGap;
    }

    public int getRealItemCount() {
        if (viewModel.pageViews != null) {
            return viewModel.pageViews.length;
        }
        return 0;
    }

    public void setDirection(int direction) {
        this.direction = direction;
        // The gaps depend on the axis, so they are recomputed here. The adapter is not notified,
        // so views already bound keep their old spacer sizes.
        initItemGap();
    }

    public void setPcsHost(PicassoController pcsHost) {
        this.pcsHost = pcsHost;
    }

    public void setPcsView(PicassoView pcsView) {
        this.pcsView = pcsView;
    }

    @UiThread
    public void updateModel(ScrollPageViewModel newModel, ScrollPageViewModel oldModel) {
        viewModel = newModel;
        initItemGap();
        pushToItemCache(newModel.pageViews, 0);
        notifyDataSetChanged();
    }

    public static class BasicViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout listItemView;

        private BasicViewHolder(FrameLayout listItemView) {
            super(listItemView);
            this.listItemView = listItemView;
        }
    }
}
