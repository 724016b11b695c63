/*
 * Binds a WaterfallModel to a PicassoWaterfallView built around a RecyclerView, and turns
 * scrolling, pull-down, load-more and item attach/detach into model actions reported through
 * callAction. updateView finds the PicassoController for the model's hostId. It then either reuses
 * the previous model's PCSWaterfallAdapter, refreshing it incrementally or fully, or creates a new
 * adapter, and applies layout, refresh state, initial positions, offsets and scroll settings.
 * unbindActions removes the scroll listeners through the scrollListeners list that bindActions
 * fills. The model is shared state: scroll events and view commands write toOffsetX/toOffsetY,
 * initItem and scrollEnable back into it, so a later updateView reapplies them.
 */
package com.dianping.picassocommonmodules.views;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.dianping.codelog.NovaCodeLog;
import com.dianping.jscore.model.DecodingFactory;
import com.dianping.picasso.PicassoRecyclerViewScrollListener;
import com.dianping.picasso.PicassoUpdateIndexPathHelper;
import com.dianping.picasso.PicassoUtils;
import com.dianping.picasso.PicassoView;
import com.dianping.picasso.creator.BaseViewWrapper;
import com.dianping.picasso.model.PicassoModel;
import com.dianping.picasso.view.command.BaseViewCommandModel;
import com.dianping.picassocommonmodules.widget.PCSWaterfallAdapter;
import com.dianping.picassocommonmodules.widget.WaterfallItemModel;
import com.dianping.picassocommonmodules.widget.WaterfallModel;
import com.dianping.picassocommonmodules.widget.WaterfallViewCommandModel;
import com.dianping.picassocontroller.vc.PicassoController;
import com.dianping.picassocontroller.widget.PCSSwipeLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ControllerRegistry;
import unnamed.ModuleContext;

public class WaterfallViewWrapper extends BaseViewWrapper<PicassoWaterfallView, WaterfallModel> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5035638701592575441L);
    }

    /**
     * Sizes the RecyclerView caches from the first items. It keeps 4 detached views and allows up
     * to 20 pooled views per reuseId for each WaterfallItemModel among the first five items. For
     * example, with 8 items only indices 0 to 4 are read, and a reuseId seen twice is simply set
     * to 20 again. model.items must be non-null because its length is read.
     */
    private void prepareRecycledViewPool(RecyclerView innerView, WaterfallModel model) {
        Object[] args = {innerView, model};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8602128)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8602128);
            return;
        }
        // Without an inner view or pool there is nothing to size, so the method returns quietly.
        if (innerView == null || innerView.getRecycledViewPool() == null) return;

        innerView.setItemViewCacheSize(4);
        for (int i = 0; i < (model.items.length <= 5 ? model.items.length : 5); i++) {
            if (model.items[i] instanceof WaterfallItemModel) {
                innerView.getRecycledViewPool().setMaxRecycledViews(((WaterfallItemModel) model.items[i]).reuseId, 20);
            }
        }
    }

    @Override
    public void bindActions(final PicassoWaterfallView waterfallView, final WaterfallModel model) {
        Object[] args = {waterfallView, model};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5621541)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5621541);
            return;
        }
        // The base wrapper binds its actions first; the listeners below are added on top of them.
        super.bindActions(waterfallView, model);

        // The listener reports visibility as index paths with sectionIndex always 0, so the
        // waterfall is treated as a single section.
        PicassoRecyclerViewScrollListener listener = new PicassoRecyclerViewScrollListener(model) {
            @Override
            public VisibleItemsInfo getVisibleItems() throws JSONException {
                int[] visibleRange = waterfallView.getVisibleItems();
                int[] visibleCompleteRange = waterfallView.getCompletelyVisibleItems();

                // adapter positions are one ahead of item indices
                int firstVisible = Math.max(0, visibleRange[0] - 1);
                // Math.max clamps adapter position 0 to item 0. For example, visible positions
                // 3..9 and completely visible 4..8 become items 2..8 and 3..7.
                int lastVisible = Math.max(0, visibleRange[1] - 1);
                int firstCompletelyVisible = Math.max(0, visibleCompleteRange[0] - 1);
                int lastCompletelyVisible = Math.max(0, visibleCompleteRange[1] - 1);

                JSONArray didDisappearModels = new JSONArray();
                // partially visible items at both ends count as disappeared
                for (int i = firstVisible; i < firstCompletelyVisible; i++) {
                    JSONObject indexPath = new JSONObject();
                    indexPath.put("itemIndex", i);
                    indexPath.put("sectionIndex", 0);
                    didDisappearModels.put(indexPath);
                }
                // Continuing the example, items 2 and 8 are only partly visible, so each of them
                // lands in didDisappearModels.
                for (int i = lastCompletelyVisible + 1; i <= lastVisible; i++) {
                    JSONObject indexPath = new JSONObject();
                    indexPath.put("itemIndex", i);
                    indexPath.put("sectionIndex", 0);
                    didDisappearModels.put(indexPath);
                }

                JSONArray didAppearModels = new JSONArray();
                // In the example, items 3 through 7 are reported as appeared.
                for (int i = firstCompletelyVisible; i <= lastCompletelyVisible; i++) {
                    JSONObject indexPath = new JSONObject();
                    indexPath.put("itemIndex", i);
                    indexPath.put("sectionIndex", 0);
                    didAppearModels.put(indexPath);
                }

                return new VisibleItemsInfo(didDisappearModels, didAppearModels);
            }

            @Override
            protected void onScrollEvent(RecyclerView recyclerView, float offsetX, float offsetY) {
                super.onScrollEvent(recyclerView, offsetX, offsetY);

                // An offset is written back only if the model already carries one, so a model that
                // never set toOffsetX/toOffsetY keeps null and updateView will not move it.
                if (model.toOffsetX != null) {
                    model.toOffsetX = offsetX;
                }
                if (model.toOffsetY != null) {
                    model.toOffsetY = offsetY;
                }
            }

            @Override
            public int getAllOffsetX() {
                return waterfallView.getAllOffsetX();
            }

            @Override
            public int getAllOffsetY() {
                return waterfallView.getAllOffsetY();
            }
        };

        // The same listener is kept in scrollListeners so unbindActions can remove exactly the
        // listeners added here.
        waterfallView.getInnerView().addOnScrollListener(listener);
        waterfallView.scrollListeners.add(listener);

        // Attach and detach of child views drive onItemAppear and onItemDisappear, each sent only
        // when the model declares that action.
        waterfallView.getInnerView().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                if (hasAction(model, "onItemAppear")) {
                    dispatchItemEvent(waterfallView.getInnerView(), view, model, "onItemAppear");
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                if (hasAction(model, "onItemDisappear")) {
                    dispatchItemEvent(waterfallView.getInnerView(), view, model, "onItemDisappear");
                }
            }

            private void dispatchItemEvent(RecyclerView recyclerView, View view, PicassoModel model, String action) {
                if (recyclerView == null || recyclerView.getAdapter() == null) {
                    return;
                }

                PCSWaterfallAdapter waterfallAdapter = (PCSWaterfallAdapter) recyclerView.getAdapter();

                int adapterPosition = recyclerView.getChildAdapterPosition(view);
                // Position 0 is not an item, in line with the one-position shift used above, and a
                // negative value means the view has no adapter position.
                if (adapterPosition <= 0) {
                    return;
                }

                if (waterfallAdapter == null) {
                    return;
                }

                // Children that are not waterfall items, according to the adapter, produce no
                // event.
                if (!waterfallAdapter.checkIsWaterFallItem(adapterPosition)) {
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject();
                    // The adapter maps the adapter position back to the item index sent to the
                    // action.
                    jsonObject.put("itemIndex", waterfallAdapter.positionToIndexPath(adapterPosition));
                    callAction(model, action, jsonObject);
                } catch (Exception e) {
                    // Failures while building the payload or calling the action are caught and
                    // logged, so they do not escape the attach/detach callback.
                    NovaCodeLog.a(WaterfallViewWrapper.class, e.getMessage());
                }
            }
        });
    }

    @Override
    public void handleCommandView(View view, @NonNull BaseViewCommandModel commandModel, @NonNull PicassoModel targetModel) {
        Object[] args = {view, commandModel, targetModel};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2268700)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2268700);
            return;
        }
        // The base handling always runs; the waterfall-specific part below needs all three
        // arguments to have the waterfall types.
        super.handleCommandView(view, commandModel, targetModel);

        if (!(commandModel instanceof WaterfallViewCommandModel && targetModel instanceof WaterfallModel && view instanceof PicassoWaterfallView)) {
            return;
        }

        final WaterfallViewCommandModel commandModel1 = (WaterfallViewCommandModel) commandModel;
        WaterfallModel model = (WaterfallModel) targetModel;
        PicassoWaterfallView view1 = (PicassoWaterfallView) view;

        if (commandModel1.contentOffsetModel != null) {
            Float x = commandModel1.contentOffsetModel.x;
            Float y = commandModel1.contentOffsetModel.y;

            // A stored model offset is replaced only if it was already set, which keeps
            // updateView's offset move off for models that never used one.
            if (x != null && model.toOffsetX != null) {
                model.toOffsetX = x;
            }
            if (y != null && model.toOffsetY != null) {
                model.toOffsetY = y;
            }
            // A missing axis scrolls to 0; both axes convert from dp to px, and animate defaults
            // to false.
            if (x != null || y != null) {
                int offsetX = x == null ? 0 : PicassoUtils.dp2px(view.getContext(), commandModel1.contentOffsetModel.x);
                int offsetY = y == null ? 0 : PicassoUtils.dp2px(view.getContext(), commandModel1.contentOffsetModel.y);
                boolean animate = commandModel1.contentOffsetModel.animate == null ? false : commandModel1.contentOffsetModel.animate;
                view1.scrollTo(offsetX, offsetY, animate);
            }
        }
        if (commandModel1.scrollToIndexPath != null && commandModel1.scrollToIndexPath.itemIndex != null) {
            int toPosition = commandModel1.scrollToIndexPath.itemIndex;
            boolean animate = commandModel1.scrollToIndexPath.animate == null ? false : commandModel1.scrollToIndexPath.animate;
            // Indices outside 0..itemCount-1 are ignored; the item index is converted to an
            // adapter position, and any running fling is stopped before the move.
            if ((toPosition >= 0 && toPosition < model.itemCount)) {
                if (model.adapter != null) {
                    int positionToMove = model.adapter.indexPathToPosition(toPosition);
                    view1.getInnerView().stopScroll();
                    view1.moveToPosition(positionToMove, animate);
                }
                // initItem is updated only while enabled (>= 0), so the next updateView scrolls to
                // this commanded index instead of the old one.
                if (model.initItem >= 0) {
                    model.initItem = toPosition;
                }
            }
        }
        if (commandModel1.needStopScroll != null && commandModel1.needStopScroll) {
            view1.getInnerView().stopScroll();
        }
        if (commandModel1.scrollEnable != null) {
            // scrollEnable is saved in the model so updateView reapplies the same setting later.
            model.scrollEnable = commandModel1.scrollEnable;
            view1.setScrollEnabled(commandModel1.scrollEnable);
        }
    }

    @Override
    @Keep
    public boolean bindAction(final PicassoWaterfallView waterfallView, final WaterfallModel model, final String action) {
        Object[] args = {waterfallView, model, action};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15304843)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15304843);
        }
        // Pull-down sets the pull-down flag before calling the action and then resets the offset;
        // updateView clears the flag again on the next model.
        if ("onPullDown".equals(action)) {
            waterfallView.setOnRefreshListener(new PCSSwipeLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    waterfallView.setPullDown(true);
                    callAction(model, action, null);
                    waterfallView.initOffset();
                }

                @Override
                public void onPullingDown(float v, int i, float v1) {

                }
            });
            // The header view comes from the model only when the model supplies one.
            if (model.refreshView != null) {
                waterfallView.setHeaderViewModel(model.refreshView);
            }
            return true;
        }

        if ("onLoadMore".equals(action)) {
            waterfallView.setOnLoadMoreListener(new PicassoWaterfallView.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // The load-more flag is set before calling the action and cleared by the next
                    // updateView.
                    waterfallView.setLoadMore(true);
                    callAction(model, action, null);
                }
            });
            return true;
        }
        // Any other action adds the offset listener and then goes to the base wrapper, which
        // decides whether it is bound.
        waterfallView.addOffsetListener();
        return super.bindAction(waterfallView, model, action);
    }

    @Override
    @Keep
    public PicassoWaterfallView createView(Context context) {
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 319881)) {
            return (PicassoWaterfallView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 319881);
        }
        return new PicassoWaterfallView(context);
    }

    @Override
    @Keep
    public PicassoModel[] getSubModels(WaterfallModel model) {
        Object[] args = {model};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4457177)) {
            return (PicassoModel[]) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4457177);
        }
        // Children are ordered loading view, refresh view, then items; the first two go in even
        // when null, so item children start at index 2. model.items must be non-null.
        List<PicassoModel> list = new ArrayList<>();
        list.add(model.loadingView);
        list.add(model.refreshView);
        Collections.addAll(list, model.items);
        return list.toArray(new PicassoModel[list.size()]);
    }

    @Override
    @Keep
    public void unbindActions(PicassoWaterfallView picassoWaterfallView, WaterfallModel model) {
        Object[] args = {picassoWaterfallView, model};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15483175)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15483175);
            return;
        }
        // This undoes bindAction and bindActions. It clears the load-more listener, disables
        // refresh, removes the scroll listeners from scrollListeners and clears every child attach
        // listener on the inner view.
        picassoWaterfallView.setOnLoadMoreListener(null);
        picassoWaterfallView.setRefreshEnable(false);
        for (RecyclerView.OnScrollListener onScrollListener : picassoWaterfallView.scrollListeners) {
            picassoWaterfallView.getInnerView().removeOnScrollListener(onScrollListener);
        }
        picassoWaterfallView.getInnerView().clearOnChildAttachStateChangeListeners();
        // The offset listener is added again here as well, as bindAction does for generic actions.
        picassoWaterfallView.addOffsetListener();
        super.unbindActions(picassoWaterfallView, model);
    }

    @Override
    @Keep
    public void updateView(final PicassoWaterfallView picassoWaterfallView, PicassoView picassoView, final WaterfallModel model, final WaterfallModel model1) {
        Object[] args = {picassoWaterfallView, picassoView, model, model1};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 247861)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 247861);
            return;
        }
        // Without a PicassoController registered for hostId the update stops early and the view
        // keeps its previous state.
        final ModuleContext moduleContext = ControllerRegistry.get(model.hostId);
        if (moduleContext == null || !(moduleContext instanceof PicassoController)) {
            return;
        }

        picassoWaterfallView.getCachedItems().clear();
        final PicassoController picassoController = (PicassoController) moduleContext;
        picassoController.registerView(picassoWaterfallView, model.viewId);

        // When the previous model has an adapter, it is reused and fed the new model. needNotify
        // stays true during the refresh and is reset to false below.
        if (model1 != null && model1.adapter != null) {
            model.adapter = model1.adapter;
            prepareRecycledViewPool(picassoWaterfallView.getInnerView(), model);
            model.adapter.updateModel(model);
            picassoWaterfallView.setNeedNotify(true);

            // With index-path updates and an update action, only the listed items are updated; if
            // that fails, the adapter falls back to a full refresh.
            if (model.updateIndexPathModels != null && !TextUtils.isEmpty(model.updateAction)) {
                PicassoUpdateIndexPathHelper picassoUpdateIndexPathHelper = new PicassoUpdateIndexPathHelper(picassoWaterfallView.getInnerView(), model.updateAction, model.updateIndexPathModels) {
                    @Override
                    public int getItemCount() {
                        return model.itemCount;
                    }

                    @Override
                    public int indexPathToPosition(int sectionIndex, int itemIndex) {
                        return model.adapter.indexPathToPosition(itemIndex);
                    }
                };
                picassoUpdateIndexPathHelper.postUpdateItems(new PicassoUpdateIndexPathHelper.onUpdateListener() {
                    @Override
                    public void onUpdate(boolean success) {
                        if (!success) {
                            picassoWaterfallView.refreshAdapter(model, model1);
                        }
                    }
                });
            } else {
                picassoWaterfallView.refreshAdapter(model, model1);
            }
        } else {
            // On a first bind a new adapter is created; the item animator is removed so items
            // appear without change animations.
            model.adapter = new PCSWaterfallAdapter(picassoController, model);
            prepareRecycledViewPool(picassoWaterfallView.getInnerView(), model);
            picassoWaterfallView.setAdapter(model.adapter);
            picassoWaterfallView.getInnerView().setItemAnimator(null);
        }
        // Layout, the scroll-top listener and the flag resets run in both branches after the
        // adapter is in place.
        picassoWaterfallView.setLayoutManagerAndDecoration(model, model1);
        picassoWaterfallView.addScrollTopListener();

        picassoWaterfallView.setPullDown(false);
        picassoWaterfallView.setLoadMore(false);
        picassoWaterfallView.setNeedNotify(false);

        // initIndex is passed straight to moveToPosition as an adapter position, while initItem
        // below is first converted from an item index.
        if (model.initIndex >= 0) {
            picassoWaterfallView.moveToPosition(model.initIndex, false);
        }

        // The refresh indicator follows refreshStatus. It starts only if not already refreshing,
        // and stops only if refreshing and not already stopping, so repeated updates do not
        // restart either transition.
        if ("loading".equals(model.refreshStatus)) {
            if (!picassoWaterfallView.isRefreshing()) {
                picassoWaterfallView.startRefresh();
            }
        } else {
            if (picassoWaterfallView.isRefreshing() && !picassoWaterfallView.isStoppingRefresh()) {
                picassoWaterfallView.stopRefresh();
            }
        }
        int toPosition = model.initItem;
        // For example, with itemCount 10 and initItem 3, item 3 is mapped to its adapter position
        // and scrolled to, animated when animationToIndexPath is set.
        if (toPosition >= 0 && (toPosition < model.itemCount)) {
            int positionToMove = model.adapter.indexPathToPosition(toPosition);
            picassoWaterfallView.getInnerView().stopScroll();
            picassoWaterfallView.moveToPosition(positionToMove, model.animationToIndexPath);
        }
        // Only toOffsetY decides whether the offset move happens. Both axes are converted from dp
        // to px. A missing x becomes 0.
        if (model.toOffsetY != null) {
            int offsetX = model.toOffsetX == null ? 0 : PicassoUtils.dp2px(picassoWaterfallView.getContext(), model.toOffsetX);
            // animationToOffset chooses between a smooth scroll and an immediate jump to the same
            // pixel target.
            if (model.animationToOffset) {
                picassoWaterfallView.smoothMoveTo(offsetX, PicassoUtils.dp2px(picassoWaterfallView.getContext(), model.toOffsetY));
            } else {
                picassoWaterfallView.moveTo(offsetX, PicassoUtils.dp2px(picassoWaterfallView.getContext(), model.toOffsetY));
            }
        }
        picassoWaterfallView.setScrollEnabled(model.scrollEnable);
        picassoWaterfallView.setNestScrollType(model.nestScrollType);
        // captureResponderOffset is also given in dp and converted to px before it is applied.
        picassoWaterfallView.setCaptureResponderOffset(PicassoUtils.dip2px(picassoWaterfallView.getContext(), model.captureResponderOffset));
    }

    @Override
    @SuppressWarnings("unchecked")
    public DecodingFactory getCommandViewDecodingFactory() {
        // This decoder reads the command payloads that handleCommandView receives as
        // WaterfallViewCommandModel.
        return WaterfallViewCommandModel.PICASSO_DECODER;
    }

    @Override
    @Keep
    @SuppressWarnings("unchecked")
    public DecodingFactory<WaterfallModel> getDecodingFactory() {
        return WaterfallModel.PICASSO_DECODER;
    }
}
