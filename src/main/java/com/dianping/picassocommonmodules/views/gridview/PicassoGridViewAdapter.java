/*
 * Adapts a GridViewModel's sections into the flat list of positions that a RecyclerView expects,
 * and renders each position into a PicassoView. constructItemInfo walks the sections once and
 * fills mItemInfo with one ItemInfo per position, giving each header, item, footer or placeholder
 * its section index, item index and view type. getItemViewType, getItemModel, onBindViewHolder and
 * the click callbacks all read this table, so it must be rebuilt whenever listModel changes, as
 * the constructor and both update methods do. Binding takes one of two paths. Flow layouts render
 * through PicassoRenderEngine and set StaggeredGridLayoutManager sizes and spans with spacing
 * folded in, while other layouts refresh through the view wrapper registered for the model's type.
 */
package com.dianping.picassocommonmodules.views.gridview;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.picasso.PicassoEnvironment;
import com.dianping.picasso.PicassoRenderEngine;
import com.dianping.picasso.PicassoUtils;
import com.dianping.picasso.PicassoView;
import com.dianping.picasso.PicassoViewMap;
import com.dianping.picasso.creator.BaseViewWrapper;
import com.dianping.picasso.model.GroupModel;
import com.dianping.picasso.model.IndexPathModel;
import com.dianping.picasso.model.PicassoModel;
import com.dianping.picassocommonmodules.views.gridview.pathlayoutmanager.keyframes.PosTan;
import com.dianping.picassocontroller.vc.PicassoController;
import com.meituan.android.paladin.Paladin;

import java.util.List;

/**
 * Adapter填充内容
 */
public class PicassoGridViewAdapter extends RecyclerView.Adapter<PicassoGridViewAdapter.BasicViewHolder> implements GridAdapterInterface{

    static {
        Paladin.record(4400161041548917505L);
    }
    public static final String TAG = PicassoGridViewAdapter.class.getSimpleName();
    /**
     * Reserved view types for structural rows. Ordinary items use their GridItemModel reuseId, or
     * TYPE_ITEM_VIEW when they are not a GridItemModel, and isNormalItem tells the two kinds apart
     * by excluding exactly these four reserved values.
     */
    public static final int TYPE_HEADER_VIEW = 65534;
    public static final int TYPE_FOOTER_VIEW = 65533;
    public static final int TYPE_ITEM_VIEW = 65532;
    public static final int TYPE_NULL_VIEW = 65531;
    public static final int TYPE_LOAD_MORE = 65535;
    public GridViewModel listModel;
    public PicassoController pcsHost;

    public RecyclerView mRecyclerView;
    public int mAnimatedItemCount;
    public List<PosTan> mItemPositon;

    /**
     * One row of the flat position table. itemIndex is -1 for a header, items.length for a footer,
     * 0 for a circle placeholder, and otherwise the item's index within its section.
     */
    public static class ItemInfo {
        public int sectionIndex;
        public int itemIndex;
        public int itemType;

        public ItemInfo(int sectionIndex, int itemIndex, int itemType) {
            this.sectionIndex = sectionIndex;
            this.itemIndex = itemIndex;
            this.itemType = itemType;
        }
    }

    /**
     * The holder always wraps a PicassoView, whatever the view type, and it is built only by
     * onCreateViewHolder through the private constructor.
     */
    public static class BasicViewHolder extends RecyclerView.ViewHolder {
        public PicassoView listItemView;

        private BasicViewHolder(PicassoView view) {
            super(view);
            this.listItemView = view;
        }
    }

    /**
     * Looks up the PicassoGridView by listModel.viewId through the controller and returns its
     * shared cache. If the view is missing or of another type, it returns a new empty array that
     * nothing keeps, so anything written into it is lost.
     */
    @NonNull
    private SparseArray<PicassoModel> getCachedItem() {
        View v = pcsHost.getViewById(listModel.viewId);
        if (v != null && v instanceof PicassoGridView) {
            return ((PicassoGridView) v).getCachedItems();
        }
        return new SparseArray<>();
    }

    /**
     * Stores each model under its flat key, sectionStartIndex plus its offset. For example, a
     * start of 10 with three models writes keys 10, 11 and 12. A null or empty array writes
     * nothing. The cache is looked up again on every iteration.
     */
    private void pushToItemCache(PicassoModel[] models, int sectionStartIndex) {
        if (models == null || models.length == 0) {
            return;
        }
        for (int i = 0; i < models.length; i++) {
            getCachedItem().put(i + sectionStartIndex, models[i]);
        }
    }

    /**
     * The flat table indexed by adapter position. It starts empty so that lookups before the first
     * build find no rows.
     */
    public ItemInfo[] mItemInfo = new ItemInfo[0];

    /**
     * The table is built right away, so getItemViewType and binding work before any updateModel
     * call.
     */
    public PicassoGridViewAdapter(PicassoController pcsHost, GridViewModel listModel) {
        this.pcsHost = pcsHost;
        this.listModel = listModel;
        constructItemInfo();
    }

    /**
     * The table is reset to empty first, so the early return below leaves no stale rows from a
     * previous model.
     */
    private void constructItemInfo() {
        mItemInfo = new ItemInfo[0];
        int count = getItemCount();
        if (count <= 0 || listModel.sections == null)
            return;

        // The array is sized by getItemCount, which includes the load-more slot. That last slot is
        // never filled here, and getItemViewType answers TYPE_LOAD_MORE for it before reading the
        // table.
        mItemInfo = new ItemInfo[count];
        int idx = 0;
        for (int s = 0; s < listModel.sections.length; s++) {
            GridSectionModel sectionModel = listModel.sections[s];
            // Flow layouts get a header row only when the section has a header. Circle layouts get
            // a TYPE_NULL_VIEW placeholder at the start of each section instead.
            if (listModel.isFlowLayout() && sectionModel.header != null) {
                mItemInfo[idx++] = new ItemInfo(s, -1, TYPE_HEADER_VIEW);
            } else if(listModel.isCircleLayout()){
                mItemInfo[idx++] = new ItemInfo(s, 0, TYPE_NULL_VIEW);
            }

            for (int i = 0; i < sectionModel.items.length; i++) {
                mItemInfo[idx++] = new ItemInfo(s, i,
                        sectionModel.items[i] instanceof GridItemModel ? ((GridItemModel) sectionModel.items[i]).reuseId : TYPE_ITEM_VIEW);
            }

            // A footer row uses itemIndex equal to items.length, which is how getItemModel
            // recognises it as the footer.
            if (listModel.isFlowLayout() && sectionModel.footer != null) {
                mItemInfo[idx++] = new ItemInfo(s, sectionModel.items.length, TYPE_FOOTER_VIEW);
            } else if (listModel.isCircleLayout()) {
                mItemInfo[idx++] = new ItemInfo(s, 0, TYPE_NULL_VIEW);
            }
        }
    }

    @Override
    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public ItemInfo getItemInfo(int position){
        if(mItemInfo != null && position >= 0 && position < mItemInfo.length){
            return mItemInfo[position];
        }
        return null;
    }

    @Override
    public int indexPathToPosition(IndexPathModel indexPathModel) {
        if(listModel == null || listModel.sections == null){
            return -1;
        }
        if(indexPathModel == null || indexPathModel.sectionIndex < 0 || indexPathModel.itemIndex < 0
                || indexPathModel.sectionIndex >= listModel.sections.length || indexPathModel.itemIndex >= listModel.sections[indexPathModel.sectionIndex].items.length){
            return -1;
        }

        int position = 0;
        for(int i = 0; i < indexPathModel.sectionIndex; i++){
            if(listModel.sections[i].header != null){
                position++;
            }
            if(listModel.sections[i].items != null){
                position += listModel.sections[i].items.length;
            }
            if(listModel.sections[i].footer != null){
                position++;
            }
        }

        if(listModel.sections[indexPathModel.sectionIndex].header != null){
            position++;
        }

        return position + indexPathModel.itemIndex;
    }

    @Override
    @UiThread
    public void updateModel(PicassoController pcs, GridViewModel oldModel, GridViewModel newModel) {
        this.pcsHost = pcs;
        this.listModel = oldModel;
        constructItemInfo();
        //TODO 更新cachedItems
        notifyDataSetChanged();
    }

    @Override
    public void updateModelWithoutNotify(PicassoController pcs, GridViewModel oldModel, GridViewModel newModel) {
        this.pcsHost = pcs;
        this.listModel = oldModel;
        constructItemInfo();
        //TODO 更新cachedItems
    }

    /**
     * Counts one for each header, each item and each footer in every section, whatever the layout.
     * It then adds one slot when loadingMoreView is set, or otherwise two when the layout is a
     * circle. Example: sections [header, 3 items, footer] and [2 items] plus a load-more view give
     * 5 + 2 + 1 = 8.
     */
    private int getItemCount(GridViewModel gridViewModel){
        int count = 0;
        if(gridViewModel.sections != null){
            for (GridSectionModel section : gridViewModel.sections) {
                if (section.header != null) {
                    count++;
                }

                if (section.items != null) {
                    count += section.items.length;
                }

                if (section.footer != null) {
                    count++;
                }
            }
        }
        // The load-more slot takes precedence, so a circle layout that also has a loadingMoreView
        // gets only the single extra slot.
        if (gridViewModel.loadingMoreView != null) {
            return count + 1;
        } else if (gridViewModel.isCircleLayout()) {
            return count + 2;
        }
        return count;
    }

    @Keep
    @Override
    public int getItemCount() {
        return getItemCount(listModel);
    }

    @Override
    public int getTotalItemCount() {
        return getItemCount();
    }

    @Keep
    @Override
    public int getItemViewType(int position) {
        int itemCount = getItemCount();
        // The last position is the load-more row only when loadingMoreView is set. Every other
        // in-range position reads its type from the table, and out-of-range positions yield 0.
        if (position == itemCount - 1 && listModel.loadingMoreView != null) {
            return TYPE_LOAD_MORE;
        } else if (position < itemCount) {
            return mItemInfo[position].itemType;
        }
        return 0;
    }

    @Override
    public boolean isNormalItem(int position) {
        int type = getItemViewType(position);
        return type != TYPE_FOOTER_VIEW
                && type != TYPE_HEADER_VIEW
                && type != TYPE_LOAD_MORE
                && type != TYPE_NULL_VIEW;
    }

    @Keep
    @Override
    public BasicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same empty PicassoView. Its 0 by 0 staggered layout params are
        // replaced during binding.
        PicassoView v = new PicassoView(parent.getContext());
        StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                new ViewGroup.MarginLayoutParams(0, 0));
        //首次item浮现时初始大小为（0, 0）
        v.setLayoutParams(layoutParams);
        return new BasicViewHolder(v);
    }

    /**
     * Picks the header, item or footer from the table row's itemIndex. Callers must not pass a
     * load-more or circle placeholder position, because those rows carry no model of their own
     * here.
     */
    private PicassoModel getItemModel(int position) {
        int itemIndex = position;

        ItemInfo itemInfo = mItemInfo[itemIndex];

        if (itemInfo.itemIndex < 0) {
            return listModel.sections[itemInfo.sectionIndex].header;
        } else if (itemInfo.itemIndex < listModel.sections[itemInfo.sectionIndex].items.length){
            return listModel.sections[itemInfo.sectionIndex].items[itemInfo.itemIndex];
        } else {
            return listModel.sections[itemInfo.sectionIndex].footer;
        }
    }

    /**
     * Renders only a non-null GroupModel that is not marked null. A zero width in a vertical flow,
     * or a zero height in a horizontal flow, is filled from the container before rendering. The
     * host id is copied so the rendered view is tied to the list's host.
     */
    private void renderItem(BasicViewHolder viewHolder, PicassoModel itemModel, int position) {
        if (itemModel != null && !itemModel.isNull() && itemModel instanceof GroupModel) {
            if (itemModel.getViewParams().width == 0 && listModel.isVerticalFlowLayout()) {
                itemModel.getViewParams().width = listModel.getViewParams().width;//传递容器的属性值
            } else if (itemModel.getViewParams().height == 0 && listModel.isHorizontalFlowLayout()) {
                itemModel.getViewParams().height = listModel.getViewParams().height;//传递容器的属性值
            }
            itemModel.hostId = listModel.hostId;
            PicassoRenderEngine.render(viewHolder.listItemView, itemModel);
        }
    }

    @Keep
    @Override
    public void onBindViewHolder(final BasicViewHolder viewHolder, final int position) {
        // Flow layouts take the staggered sizing path. All other layouts use the view-wrapper path
        // in the final else branch.
        int itemType = getItemViewType(position);
        int itemCount = getItemCount();
        PicassoModel itemModel = null;
        if (listModel.isFlowLayout()) {
            if (itemType == TYPE_LOAD_MORE) {
                itemModel = listModel.loadingMoreView;
                // The load-more listener fires on the first bind of the load-more row and is then
                // cleared on the grid view. Another callback therefore needs a listener to be set
                // again.
                PicassoGridView.OnLoadMoreListener listener = getOnLoadMoreListener();
                if (listener != null) {
                    listener.onLoadMore();
                    clearOnLoadMoreListener();
                }
                // The load-more row, and headers and footers below, span every column of the
                // staggered grid.
                if (viewHolder.listItemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                    StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) viewHolder.listItemView.getLayoutParams();
                    layoutParams.setFullSpan(true);
                }
            } else if (itemType == TYPE_HEADER_VIEW || itemType == TYPE_FOOTER_VIEW) {
                if (viewHolder.listItemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                    StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) viewHolder.listItemView.getLayoutParams();
                    layoutParams.setFullSpan(true);
                }
                itemModel = getItemModel(position);
            } else if (position < mItemInfo.length) {
                itemModel = getItemModel(position);
            }

            renderItem(viewHolder, itemModel, position);

            if (itemType != TYPE_HEADER_VIEW && itemType != TYPE_FOOTER_VIEW && itemType != TYPE_LOAD_MORE) {
                if (viewHolder.listItemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                    StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) viewHolder.listItemView.getLayoutParams();

                    int spanCount = listModel.flowLayoutConfig.spanCount;
                    // Vertical flow with several columns: the cell fills its column width, and its
                    // height is the item height plus the spacing for its row. The row is the flat
                    // position divided by spanCount. Example: itemCount 7 and spanCount 3 give
                    // lastRowIndex 7/3 + 1 - 1 = 2, so position 6 gets the bottom inset. Positions
                    // 0 to 2 get the top inset plus rowSpacing, and other rows get rowSpacing
                    // alone. The last-row test comes first, so a single row gets only the bottom
                    // inset.
                    if (listModel.isVerticalFlowLayout() && itemModel.height > 0) {
                        if (spanCount > 1) {
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            int rowSpacing = 0;
                            int lastRowIndex = itemCount / spanCount + (itemCount % spanCount > 0 ? 1 : 0) - 1;
                            FlowLayoutModel flowLayoutConfig = listModel.flowLayoutConfig;
                            if (position / spanCount == lastRowIndex) {
                                // 最后一行
                                if (flowLayoutConfig.edgeInsets != null) {
                                    rowSpacing = flowLayoutConfig.edgeInsets.bottom;
                                }
                            } else if (position < spanCount) {
                                // 第一行
                                if (flowLayoutConfig.edgeInsets != null) {
                                    rowSpacing = flowLayoutConfig.edgeInsets.top + flowLayoutConfig.rowSpacing;
                                } else {
                                    rowSpacing = flowLayoutConfig.rowSpacing;
                                }
                            } else {
                                // 中间
                                rowSpacing = flowLayoutConfig.rowSpacing;
                            }
                            layoutParams.height = PicassoUtils.dp2px(PicassoEnvironment.globalContext, itemModel.height + rowSpacing);
                        } else {
                            // 单列时按item自身宽高设置
                            layoutParams.width = PicassoUtils.dp2px(PicassoEnvironment.globalContext, itemModel.width);
                            layoutParams.height = PicassoUtils.dp2px(PicassoEnvironment.globalContext, itemModel.height);
                        }
                    } else if (listModel.isHorizontalFlowLayout() && itemModel.width > 0) {
                        // Horizontal flow mirrors the vertical case, with columns and widths. The
                        // left inset is added to the first column only when position 0 is not a
                        // header, and the last column gets the right inset.
                        if (spanCount > 1) {
                            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            int columnSpacing = 0;
                            if (position / spanCount == (itemCount / spanCount + (itemCount % spanCount > 0 ? 1 : 0) - 1)) {
                                // 最后一列
                                if (listModel.flowLayoutConfig.edgeInsets != null) {
                                    columnSpacing = listModel.flowLayoutConfig.edgeInsets.right;
                                }
                            } else if (position < spanCount && getItemViewType(0) != TYPE_HEADER_VIEW) {
                                //第一列
                                if (listModel.flowLayoutConfig.edgeInsets != null) {
                                    columnSpacing = listModel.flowLayoutConfig.edgeInsets.left + listModel.flowLayoutConfig.columnSpacing;
                                } else {
                                    columnSpacing = listModel.flowLayoutConfig.columnSpacing;
                                }
                            } else {
                                //中间
                                columnSpacing = listModel.flowLayoutConfig.columnSpacing;
                            }
                            layoutParams.width = PicassoUtils.dp2px(PicassoEnvironment.globalContext, itemModel.width + columnSpacing);
                        } else {
                            // 单行时按item自身宽高设置
                            layoutParams.height = PicassoUtils.dp2px(PicassoEnvironment.globalContext, itemModel.height);
                            layoutParams.width = PicassoUtils.dp2px(PicassoEnvironment.globalContext, itemModel.width);
                        }
                    }

                    // Items occupy one span, unlike the full-span headers, footers and load-more
                    // row.
                    layoutParams.setFullSpan(false);

                    // The click handler captures the bind-time position and reports that row's
                    // section and item indices. If there is no listener at bind time, any earlier
                    // click handler on the view is left in place.
                    if (mItemClickListener != null) {
                        viewHolder.listItemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mItemClickListener != null) {
                                    mItemClickListener.onItemClick(mItemInfo[position].sectionIndex, mItemInfo[position].itemIndex);
                                }
                            }
                        });
                    }
                }
            } else if ((itemType == TYPE_HEADER_VIEW || itemType == TYPE_FOOTER_VIEW || itemType == TYPE_LOAD_MORE)
                    && viewHolder.listItemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                ViewGroup.MarginLayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) viewHolder.listItemView.getLayoutParams();
                int spanCount = listModel.flowLayoutConfig.spanCount;
                // Full-span rows add the top or bottom inset to their height, or in a horizontal
                // flow the left or right inset to their width. They do this only at position 0 or
                // at the last position and only when there is more than one span.
                if (listModel.isVerticalFlowLayout() && itemModel.height > 0) {
                    int spacing = 0;
                    if (spanCount > 1 && position == 0 && listModel.flowLayoutConfig.edgeInsets != null) {
                        spacing = listModel.flowLayoutConfig.edgeInsets.top;
                    } else if (spanCount > 1 && position == itemCount - 1 && listModel.flowLayoutConfig.edgeInsets != null) {
                        spacing = listModel.flowLayoutConfig.edgeInsets.bottom;
                    }
                    layoutParams.height = PicassoUtils.dp2px(PicassoEnvironment.globalContext, itemModel.height + spacing);
                } else if (listModel.isHorizontalFlowLayout() && itemModel.width > 0) {
                    int spacing = 0;
                    if (spanCount > 1 && position == 0 && listModel.flowLayoutConfig.edgeInsets != null) {
                        spacing = listModel.flowLayoutConfig.edgeInsets.left;
                    } else if (spanCount > 1 && position == itemCount - 1 && listModel.flowLayoutConfig.edgeInsets != null) {
                        spacing = listModel.flowLayoutConfig.edgeInsets.right;
                    }
                    layoutParams.width = PicassoUtils.dp2px(PicassoEnvironment.globalContext, itemModel.width + spacing);
                }
            }

        } else {
            // Circle placeholders are emptied so a recycled holder shows none of its earlier
            // content.
            if (itemType == TYPE_NULL_VIEW) {
                viewHolder.listItemView.removeAllViews();
            } else {
                itemModel = getItemModel(position);

                //重置wrap_content
                if (viewHolder.listItemView.getLayoutParams() != null) {
                    // Size is reset to wrap content, replacing the initial 0 by 0 or a size left
                    // from earlier binding, so the view wrapper can size the item.
                    viewHolder.listItemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    viewHolder.listItemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }

                // The wrapper is chosen by the model's type. A type with no registered wrapper
                // leaves the view unrefreshed.
                BaseViewWrapper viewWrapper = PicassoViewMap.getViewWrapper(itemModel.type);
                if (viewWrapper != null) {
                    viewWrapper.refreshView(viewHolder.listItemView, itemModel, pcsHost.getHostView());
                }

                if (mItemClickListener != null) {
                    viewHolder.listItemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mItemClickListener != null) {
                                mItemClickListener.onItemClick(mItemInfo[position].sectionIndex, mItemInfo[position].itemIndex);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Both listener helpers find the grid view by listModel.viewId through the controller, and do
     * nothing when it is absent or not a PicassoGridView.
     */
    private PicassoGridView.OnLoadMoreListener getOnLoadMoreListener() {
        View gridView = pcsHost.getViewById(listModel.viewId);
        if (gridView instanceof PicassoGridView) {
            return ((PicassoGridView) gridView).getOnLoadMoreListener();
        }
        return null;
    }

    private void clearOnLoadMoreListener() {
        View gridView = pcsHost.getViewById(listModel.viewId);
        if (gridView instanceof PicassoGridView) {
            ((PicassoGridView) gridView).setOnLoadMoreListener(null);
        }
    }

    @Override
    public void onViewAttachedToWindow(BasicViewHolder holder) {

    }

    /**
     * Rebinds every position without rebuilding mItemInfo, so it fits only when the row structure
     * is unchanged. Structural changes need updateModel.
     */
    public void notifyUpdateView(){
        notifyItemRangeChanged(0, getItemCount());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Keeps the RecyclerView this adapter was attached to.
        mRecyclerView = recyclerView;
    }

    /**
     * Click target used by both binding paths. It is read again at click time, so clearing it also
     * stops handlers that are already installed.
     */
    public GridAdapterInterface.ItemClickListener mItemClickListener;
}
