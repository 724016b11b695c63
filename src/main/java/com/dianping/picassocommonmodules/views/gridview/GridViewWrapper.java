/*
 * Binds a grid model to a PicassoGridView: it creates the view, applies each new model, runs
 * script commands, and turns view events into named script actions. updateView looks up the host
 * by hostId and does nothing unless it is a PicassoController; it then sets the layout, creates or
 * reuses the adapter, and clears the refresh and load-more flags. handleCommandView applies
 * offset, index-path, stop and scroll-enable commands, and writes the applied values back into the
 * model. bindAction installs listeners for single actions. bindActions installs shared scroll,
 * fling and child-attach listeners, and unbindActions removes them. The model's adapter field is
 * set by updateView and read by commands and scroll-end reports to map positions to section/item
 * pairs.
 */
package com.dianping.picassocommonmodules.views.gridview;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.dianping.jscore.model.DecodingFactory;
import com.dianping.jscore.model.JSONBuilder;
import com.dianping.picasso.PicassoUpdateIndexPathHelper;
import com.dianping.picasso.PicassoUtils;
import com.dianping.picasso.PicassoView;
import com.dianping.picasso.creator.BaseViewWrapper;
import com.dianping.picasso.model.IndexPathModel;
import com.dianping.picasso.model.PicassoModel;
import com.dianping.picasso.view.command.BaseViewCommandModel;
import com.dianping.picasso.view.command.ContentOffsetModel;
import com.dianping.picassocontroller.vc.PicassoController;
import com.dianping.picassocontroller.widget.PCSSwipeLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ControllerRegistry;
import unnamed.DisplayUtils2;
import unnamed.PageHost;

public class GridViewWrapper extends BaseViewWrapper<PicassoGridView, GridViewModel> {

    public static final String REFRESH_ITEM = "updateItemView";
    /**
     * Every PatchProxy check in this class passes this field, each with its own numeric method id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5009270431014765186L);
    }

    @Override
    public void handleCommandView(View view, @NonNull BaseViewCommandModel commandViewModel, @NonNull PicassoModel model) {
        // When PatchProxy reports support for this method id, accessDispatch handles the call and
        // the local body is skipped; the same pattern opens every method below.
        if (PatchProxy.isSupport(new Object[]{view, commandViewModel, model}, this, changeQuickRedirect, 1388406)) {
            PatchProxy.accessDispatch(new Object[]{view, commandViewModel, model}, this, changeQuickRedirect, 1388406);
            return;
        }
        // Base command handling runs first, for every view type; the grid-specific part only runs
        // when all three arguments have the grid types.
        super.handleCommandView(view, commandViewModel, model);
        if (commandViewModel instanceof GridViewCommandModel && model instanceof GridViewModel && view instanceof PicassoGridView) {
            GridViewCommandModel gridViewCommandModel = (GridViewCommandModel) commandViewModel;
            GridViewModel gridViewModel = (GridViewModel) model;
            PicassoGridView gridView = (PicassoGridView) view;
            
            // Each axis given is stored in the model before scrolling. Example: x=10, y=null
            // stores contentOffsetX=10, leaves contentOffsetY alone, and scrolls to (dp2px(10),
            // 0), so the missing axis goes to 0.
            if (gridViewCommandModel.contentOffsetModel != null) {
                
                if (gridViewCommandModel.contentOffsetModel.x != null) {
                    gridViewModel.contentOffsetX = gridViewCommandModel.contentOffsetModel.x;
                }
                if (gridViewCommandModel.contentOffsetModel.y != null) {
                    gridViewModel.contentOffsetY = gridViewCommandModel.contentOffsetModel.y;
                }
                if (gridViewCommandModel.contentOffsetModel.x != null || gridViewCommandModel.contentOffsetModel.y != null) {
                    int x = (gridViewCommandModel.contentOffsetModel.x == null) ? 0 : PicassoUtils.dp2px(gridView.getContext(), gridViewCommandModel.contentOffsetModel.x);
                    int y = (gridViewCommandModel.contentOffsetModel.y == null) ? 0 : PicassoUtils.dp2px(gridView.getContext(), gridViewCommandModel.contentOffsetModel.y);
                    // A missing animate flag means no animation.
                    boolean needAnimate = gridViewCommandModel.contentOffsetModel.animate == null ? false : gridViewCommandModel.contentOffsetModel.animate;
                    gridView.scrollTo(x, y, needAnimate);
                }
            }

            if (gridViewCommandModel.scrollToIndexPath != null) {
                boolean needAnimate = false;

                if (gridViewCommandModel.scrollToIndexPath.animate != null) {
                    needAnimate = gridViewCommandModel.scrollToIndexPath.animate;
                }

                if (gridViewModel.adapter != null) {
                    // A negative position means the index path did not map to an item; then
                    // nothing scrolls and the model keeps its old scrollToIndexPath.
                    int position = gridViewModel.adapter.indexPathToPosition(gridViewCommandModel.scrollToIndexPath);
                    if (position >= 0) {
                        // Any scroll in progress is stopped before the jump, so leftover momentum
                        // cannot move the list after it reaches the target.
                        gridView.getInnerView().stopScroll();
                        gridView.moveToPosition(position, needAnimate);

                        // The model records the index path only after a successful move.
                        gridViewModel.scrollToIndexPath = gridViewCommandModel.scrollToIndexPath;
                    }
                }
            }

            // Null and false both leave scrolling alone; only an explicit true stops it.
            if (gridViewCommandModel.needStopScroll != null && gridViewCommandModel.needStopScroll) {
                gridView.getInnerView().stopScroll();
            }

            // The flag goes to both the model and the view, so later updates see the same state
            // the view has.
            if (gridViewCommandModel.scrollEnable != null) {
                gridViewModel.scrollEnable = gridViewCommandModel.scrollEnable;
                gridView.setScrollEnabled(gridViewCommandModel.scrollEnable);
            }
        }
    }

    @Override
    public DecodingFactory getCommandViewDecodingFactory() {
        // Commands for this view are decoded into GridViewCommandModel, the only command type
        // handleCommandView acts on beyond the base class.
        return GridViewCommandModel.PICASSO_DECODER;
    }

    @Override
    @Keep
    public boolean bindAction(final PicassoGridView gridView, final GridViewModel picassoModel, final String action) {
        if (PatchProxy.isSupport(new Object[]{gridView, picassoModel, action}, this, changeQuickRedirect, 15746587)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{gridView, picassoModel, action}, this, changeQuickRedirect, 15746587);
        }
        // Pull-down is only wired for non-circle layouts; in a circle layout "onPullDown" falls
        // through to the generic path at the end of this method.
        if ("onPullDown".equals(action) && !picassoModel.isCircleLayout()) {
            gridView.setOnRefreshListener(new PCSSwipeLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The pull-down flag is set before the script is told. updateView clears it
                    // again when the next model arrives.
                    gridView.setPullDown(true);
                    callAction(picassoModel, action, null);
                    gridView.initOffset();
                }

                @Override
                public void onPullingDown(float fraction, int a, float f) {

                }
            });
            // The model's refreshView, if present, becomes the pull-down header.
            PicassoModel head = picassoModel.refreshView;
            if (null != head) {
                gridView.setHeaderViewModel(head);
            }
            // Handled actions return here, so they never reach addOffsetListener or
            // super.bindAction.
            return true;
        } else if ("onLoadMore".equals(action)) {
            gridView.setOnLoadMoreListener(new PicassoGridView.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Marks load-more as in progress until updateView clears it on the next model.
                    gridView.setLoadMore(true);
                    callAction(picassoModel, action, null);
                }
            });
            return true;
        } else if ("getItems".equals(action)) {
            // "getItems" is accepted with no listener attached.
            return true;
        } else if ("onItemClick".equals(action)) {
            gridView.setItemClickListener(new GridAdapterInterface.ItemClickListener() {
                @Override
                public void onItemClick(int section, int index) {
                    JSONObject params = new JSONObject();
                    // Because of the finally block, the action fires even if building params
                    // fails, and then carries whatever fields were already set.
                    try {
                        params.put("sectionIndex", section);
                        params.put("itemIndex", index);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        callAction(picassoModel, action, params);
                    }
                }
            });

            return true;
        }
        // Every other action, and "onPullDown" for circle layouts, adds the offset listener and
        // then goes to the base class.
        gridView.addOffsetListener();
        return super.bindAction(gridView, picassoModel, action);
    }

    private void setRecycledPool(RecyclerView gridView, GridViewModel gridViewModel) {
        if(PatchProxy.isSupport(new Object[]{gridView, gridViewModel}, this, changeQuickRedirect, 7821928)) {
            PatchProxy.accessDispatch(new Object[]{gridView, gridViewModel}, this, changeQuickRedirect, 7821928);
            return;
        }
        //提升复用速度
        if (gridView != null && gridView.getRecycledViewPool() != null) {
            // An item view cache of 4 keeps up to four off-screen item views that can be
            // reattached without rebinding.
            gridView.setItemViewCacheSize(4);
        }
    }

    @Override
    public void bindActions(final PicassoGridView gridView, final GridViewModel picassoModel) {
        if (PatchProxy.isSupport(new Object[]{gridView, picassoModel}, this, changeQuickRedirect, 14249008)) {
            PatchProxy.accessDispatch(new Object[]{gridView, picassoModel}, this, changeQuickRedirect, 14249008);
            return;
        }
        // The base actions are bound before the null check, so they are applied even when gridView
        // is null.
        super.bindActions(gridView, picassoModel);
        if (gridView == null) {
            return;
        }
        // The listener keeps its own state across callbacks: the last reported direction, the
        // previous dy, and the current scroll state.
        RecyclerView.p scrollListener = new RecyclerView.p() {
            private String direction = "";
            private int preDy = 0;
            private int state = RecyclerView.SCROLL_STATE_IDLE;

            // Leaving the dragging state clears the direction, so the next drag reports its
            // direction again even if it is unchanged.
            private void initState(int newState) {
                state = newState;
                if (state != RecyclerView.SCROLL_STATE_DRAGGING) {
                    direction = "";
                }
            }

            // A direction counts only after two deltas of the same sign in a row during a drag.
            // Example: dy=5 then dy=3 gives "up", which is reported once; a later dy=-2 gives no
            // flag, and only a following dy=-3 reports "down".
            private void onDirectionChange(int dx, int dy) {
                if (state != RecyclerView.SCROLL_STATE_DRAGGING)
                    return;

                String nowFlag = "";
                if (dy > 0 && preDy > 0)
                    nowFlag = "up";
                else if (dy < 0 && preDy < 0)
                    nowFlag = "down";
                // preDy is updated on every dragging callback and is not reset between drags.
                preDy = dy;
                if (!TextUtils.isEmpty(nowFlag) && !nowFlag.equals(direction)) {
                    if (hasAction(picassoModel, "onDirectionChange")) {
                        callAction(picassoModel, "onDirectionChange", new JSONBuilder().put("direction", nowFlag).toJSONObject());
                    }
                }
                // An empty flag leaves the stored direction as it was, so one reversed delta does
                // not reset it.
                if (!TextUtils.isEmpty(nowFlag)) {
                    direction = nowFlag;
                }
            }

            private void onScroll(RecyclerView recyclerView) {
                // The cumulative view offsets are sent in dp, not the per-callback dx/dy.
                float x = PicassoUtils.px2dp(recyclerView.getContext(), gridView.getAllOffsetX());
                float y = PicassoUtils.px2dp(recyclerView.getContext(), gridView.getAllOffsetY());
                if (hasAction(picassoModel, "onScroll")) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("x", x);
                        json.put("y", y);
                        // isDragging is also true when the watch-view flag is set, the layout
                        // manager is linear, the last visible position is at or past the final
                        // adapter index (19 for 20 items), and the view is being touched.
                        boolean watchViewShow = picassoModel.isPullWatchViewShow && recyclerView.getLayoutManager() instanceof LinearLayoutManager
                                && ((LinearLayoutManager) (recyclerView.getLayoutManager())).findLastVisibleItemPosition() >= recyclerView.getAdapter().getItemCount() - 1 && gridView.isTouching();
                        json.put("isDragging", recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING || watchViewShow);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // The action fires from finally, so a failed put still sends a partial
                        // payload.
                        callAction(picassoModel, "onScroll", json);
                    }
                }
            }
 
            // The payload has the shape {offset:{x,y}, visibleItems:{half:[...], full:[...]}},
            // where each entry holds sectionIndex and itemIndex.
            private void onScrollEnd(RecyclerView recyclerView) {
                if (!hasAction(picassoModel, "onScrollEnd")) {
                    return;
                }
                JSONObject json = new JSONObject();
                try {
                    JSONObject offsetObj = new JSONObject();
                    offsetObj.put("x", DisplayUtils2.px2dp(gridView.getContext(), gridView.getAllOffsetX()));
                    offsetObj.put("y", DisplayUtils2.px2dp(gridView.getContext(), gridView.getAllOffsetY()));
                    json.put("offset", offsetObj);
 
                    int[] visibleItems = gridView.getVisibleItems();
                    int[] completelyItems = gridView.getCompletelyVisibleItems();
                    JSONArray part = new JSONArray();
                    JSONArray complete = new JSONArray();

                    // Index [0] to index [1] is walked as an inclusive range of positions; if the
                    // first is greater than the last, nothing is added.
                    for (int i = visibleItems[0]; i <= visibleItems[1]; i++) {
                        JSONObject info = new JSONObject();
                        // With an adapter, each position maps to its section and item; a position
                        // with no ItemInfo gets no itemIndex and is left out. Without an adapter,
                        // the raw position is used as itemIndex.
                        if (picassoModel.adapter != null) {
                            PicassoGridViewAdapter.ItemInfo indexInfo = picassoModel.adapter.getItemInfo(i);
                            if (indexInfo != null) {
                                info.put("sectionIndex", indexInfo.sectionIndex);
                                info.put("itemIndex", indexInfo.itemIndex);
                            }
                        } else {
                            info.put("itemIndex", i);
                        }
                        if (info.has("itemIndex")) {
                            part.put(info);
                        }
                    }
 
                    // Fully visible items are collected the same way into "full".
                    for (int i = completelyItems[0]; i <= completelyItems[1]; i++) {
                        JSONObject info = new JSONObject();
                        if (picassoModel.adapter != null) {
                            PicassoGridViewAdapter.ItemInfo indexInfo = picassoModel.adapter.getItemInfo(i);
                            if (indexInfo != null) {
                                info.put("sectionIndex", indexInfo.sectionIndex);
                                info.put("itemIndex", indexInfo.itemIndex);
                            }
                        } else {
                            info.put("itemIndex", i);
                        }
                        if (info.has("itemIndex")) {
                            complete.put(info);
                        }
                    }
 
                    JSONObject data = new JSONObject();
                    data.put("half", part);
                    data.put("full", complete);
                    json.put("visibleItems", data);
 
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    callAction(picassoModel, "onScrollEnd", json);
                }
            }
 
            private void onScrollStart() {
                if (hasAction(picassoModel, "onScrollStart")) {
                    callAction(picassoModel, "onScrollStart", null);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // State is updated first, so the direction is reset before the start or end events
                // fire.
                initState(newState);
                // Only dragging and idle fire events; any other state only updates the stored
                // state.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    onScrollStart();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onScrollEnd(recyclerView);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The scroll position is reported before the direction is checked.
                onScroll(recyclerView);
                onDirectionChange(dx, dy);
            }
        };

        // The same listener instance is stored on gridView, so unbindActions can remove exactly
        // this one through getGridScrollListener.
        gridView.getInnerView().addOnScrollListener(scrollListener);
        gridView.setGridScrollListener(scrollListener);

        gridView.getInnerView().setOnFlingListener(new RecyclerView.n() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                if (hasAction(picassoModel, "onEndDragging")) {
                    JSONObject params = new JSONObject();
                    try {
                        JSONObject data = new JSONObject();
                        // Velocities are converted to dp and negated. Example: velocityY=3000 px
                        // at density 3 is sent as y=-1000.
                        data.put("x", -PicassoUtils.px2dp(gridView.getContext(), velocityX));
                        data.put("y", -PicassoUtils.px2dp(gridView.getContext(), velocityY));
                        params.put("velocity", data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // onEndDragging fires even if building the payload fails. onFling always
                    // returns false after reporting.
                    callAction(picassoModel, "onEndDragging", params);
                }
                return false;
            }
        });

        gridView.getInnerView().addOnChildAttachStateChangeListener(new RecyclerView.m() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                if (hasAction(picassoModel, "onItemAppear")) {
                    onChildViewAttachedOrDetachedToWindow(gridView.getInnerView(), view, picassoModel, "onItemAppear");
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                if (hasAction(picassoModel, "onItemDisappear")) {
                    onChildViewAttachedOrDetachedToWindow(gridView.getInnerView(), view, picassoModel, "onItemDisappear");
                }
            }

            private void onChildViewAttachedOrDetachedToWindow(RecyclerView recyclerView, View view, PicassoModel model, String action) {
                // Without an adapter there is no way to map the view, so no event is sent.
                if (recyclerView == null || recyclerView.getAdapter() == null) {
                    return;
                }
                // The adapter is cast to GridAdapterInterface, so any adapter set on the inner
                // view must implement it.
                GridAdapterInterface adapter = (GridAdapterInterface) recyclerView.getAdapter();
                int position = recyclerView.getChildAdapterPosition(view);
                // getChildAdapterPosition gives a negative value for a view with no adapter
                // position; that case, and positions isNormalItem rejects, send nothing.
                if (position >= 0 && adapter != null && adapter.isNormalItem(position)) {
                    try {
                        JSONObject params = new JSONObject();
                        PicassoGridViewAdapter.ItemInfo itemInfo = adapter.getItemInfo(position);
                        params.put("sectionIndex", itemInfo.sectionIndex);
                        params.put("itemIndex", itemInfo.itemIndex);
                        // Any exception while building or sending, including a missing ItemInfo,
                        // is dropped and no event is sent.
                        callAction(model, action, params);
                    } catch (Exception e) {}
                }
            }
        });
    }

    @Override
    @Keep
    public void unbindActions(PicassoGridView gridView, GridViewModel picassoModel) {
        if (PatchProxy.isSupport(new Object[]{gridView, picassoModel}, this, changeQuickRedirect, 15821523)) {
            PatchProxy.accessDispatch(new Object[]{gridView, picassoModel}, this, changeQuickRedirect, 15821523);
            return;
        }
        //移除所有可能被绑定的回调
        gridView.setOnLoadMoreListener(null);
        // Turning refresh off takes the place of removing the pull-down listener.
        gridView.setRefreshEnable(false);

        // Removes the scroll listener instance that bindActions stored on gridView.
        gridView.getInnerView().removeOnScrollListener(gridView.getGridScrollListener());
        gridView.getInnerView().setOnFlingListener(null);
        gridView.getInnerView().setOnTouchListener(null);
        // Clears every child attach listener on the inner view, not only the one added in
        // bindActions.
        gridView.getInnerView().clearOnChildAttachStateChangeListeners();

        gridView.addOffsetListener();
    }

    @Override
    @Keep
    public PicassoGridView createView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 635247)) {
            return (PicassoGridView) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 635247);
        }
        return new PicassoGridView(context);
    }

    @Override
    @Keep
    public PicassoModel[] getSubModels(GridViewModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, 2612717)) {
            return (PicassoModel[]) PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, 2612717);
        }
        // The order is fixed: loading, load-more, refresh. Null models are added as they are, so
        // the array always has three entries.
        List<PicassoModel> models = new ArrayList<>();
        models.add(model.loadingView);
        models.add(model.loadingMoreView);
        models.add(model.refreshView);
        return models.toArray(new PicassoModel[models.size()]);
    }

    @Override
    @Keep
    public void updateView(final PicassoGridView gridView,
                           PicassoView view,
                           final GridViewModel gridViewModel,
                           final GridViewModel oldGridViewModel) {
        if (PatchProxy.isSupport(new Object[]{gridView, view, gridViewModel, oldGridViewModel}, this, changeQuickRedirect, 3325638)) {
            PatchProxy.accessDispatch(new Object[]{gridView, view, gridViewModel, oldGridViewModel}, this, changeQuickRedirect, 3325638);
            return;
        }
        // A host that is not a PicassoController skips the whole update, including layout and
        // adapter setup.
        PageHost host = ControllerRegistry.get(gridViewModel.hostId);
        if (host instanceof PicassoController) {
            // Cached items are dropped before the new model is bound.
            gridView.getCachedItems().clear();

            gridView.setGridViewModel(gridViewModel);
            ((PicassoController) host).registerView(gridView, gridViewModel.viewId);

            // The old model is passed along too, so the layout setup can compare it with the new
            // one.
            gridView.setLayoutManagerAndDecoration(gridViewModel, oldGridViewModel);

            // A new adapter is built on the first bind or when the view has none; otherwise the
            // existing adapter is reused and updated.
            if (oldGridViewModel == null || gridView.getAdapter() == null) {
                PicassoGridViewAdapter itemAdapter = new PicassoGridViewAdapter((PicassoController) host, gridViewModel);
                GridAdapterInterface adapter = itemAdapter;
                // A horizontal flow layout with one span wraps the item adapter in a bouncy
                // adapter. The model then holds the wrapper, so index-path lookups go through it.
                if (gridViewModel.isHorizontalFlowLayout() && gridViewModel.flowLayoutConfig.spanCount == 1) {
                    // 水平滚动模式下并列数为1扩展弹性滚动
                    BouncyConfig config = new BouncyConfig.Builder().build();
                    adapter = new HorizontalBouncyJumpAdapter(gridView.getContext(), gridView.getInnerView(), itemAdapter, config, 0);
                }
                gridViewModel.adapter = adapter;
                gridView.setAdapter(adapter);
            } else {
                gridViewModel.adapter = gridView.getAdapter();
                // Notification is enabled while the adapter updates and turned off again once the
                // rebind finishes.
                gridView.setNeedNotify(true);

                // With update index paths and an update action, the data is swapped without
                // notifying, and the helper posts per-item updates; if it reports failure, a full
                // updateModel runs instead.
                if (gridViewModel.updateIndexPathModels != null && !TextUtils.isEmpty(gridViewModel.updateAction)) {
                    gridViewModel.adapter.updateModelWithoutNotify((PicassoController) host, gridViewModel, oldGridViewModel);
                    new PicassoUpdateIndexPathHelper(gridView.getInnerView(), gridViewModel.updateAction, gridViewModel.updateIndexPathModels) {
                        @Override
                        public int indexPathToPosition(int section, int item) {
                            IndexPathModel indexPathModel = new IndexPathModel();
                            indexPathModel.sectionIndex = section;
                            indexPathModel.itemIndex = item;
                            return gridViewModel.adapter.indexPathToPosition(indexPathModel);
                        }

                        @Override
                        public int getItemCount() {
                            return gridViewModel.adapter.getTotalItemCount();
                        }
                    }.postUpdateItems(new PicassoUpdateIndexPathHelper.onUpdateListener() {
                        @Override
                        public void onUpdate(boolean isSuccess) {
                            if (!isSuccess) {
                                gridViewModel.adapter.updateModel((PicassoController) host, gridViewModel, oldGridViewModel);
                            }
                        }
                    });
                } else {
                    // Without targeted updates, the adapter reloads the whole model.
                    gridViewModel.adapter.updateModel((PicassoController) host, gridViewModel, oldGridViewModel);
                }
            }
            // Footer, cache, scroll and top-listener setup run on every accepted update, for both
            // new and reused adapters.
            gridView.initFootView(gridViewModel);

            setRecycledPool(gridView.getInnerView(), gridViewModel);
            gridView.initScroll(gridViewModel);//初始化scrollview

            gridView.addScrollTopListener();

            //只要重新绑定隐藏加载更多状态
            gridView.setPullDown(false);
            // Clears the load-more flag that onLoadMore set in bindAction.
            gridView.setLoadMore(false);
            gridView.setNeedNotify(false);
            // A "loading" status starts a refresh if none is running; any other status stops a
            // running refresh unless it is already stopping.
            if ("loading".equals(gridViewModel.refreshStatus)) {
                if (!gridView.isRefreshing()) {
                    gridView.startRefresh();
                }
            } else if (gridView.isRefreshing()) {
                if (!gridView.isStoppingRefresh()) {
                    gridView.stopRefresh();
                }
            }
            gridView.setNestScrollType(gridViewModel.nestScrollType);
            // captureResponderOffset is given in dp and converted to pixels for the view.
            gridView.setCaptureResponderOffset(PicassoUtils.dip2px(gridView.getContext(), gridViewModel.captureResponderOffset));
        }
    }

    @Override
    @Keep
    public DecodingFactory<GridViewModel> getDecodingFactory() {
        // Models for this view are decoded into GridViewModel, the type every method here takes.
        return GridViewModel.PICASSO_DECODER;
    }
}
