/*
 * Keeps a set of sheet animation nodes mounted in containers managed by a layout controller,
 * comparing each new set with the one shown last. setNodes stores the next set in newNodes and
 * posts layoutRunnable. layoutNodes then reuses the container of any node still present, attaches
 * new ones and detaches those left in oldNodes. It finally swaps the two sets, so the shown nodes
 * become oldNodes. containerInfos keeps each mounted container's child info, which the scroll
 * listener from bindScrollContainer reuses to shift hovering or animating nodes by the scroll
 * offset; setLayoutController must precede setNodes.
 */
package unnamed;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dianping.shield.layoutcontrol.ZLayoutChildInfo;
import com.dianping.shield.node.adapter.DisplayNodeContainer;
import com.dianping.shield.node.cellnode.InnerHoverInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * 布局懒加载Node，管理已经激活状态Node的展示和动画信息
 */
public class NodeLayoutManager implements ScrollCallback {

    /**
     * 重置Hover状态的Node
     */
    public HashSet<SheetAnimationState> oldNodes;

    /**
     * 新增或无需变更Hover状态的Node
     */
    public HashSet<SheetAnimationState> newNodes;
    /**
     * Entries are added in attachNode and dropped in removeStaleNodes, and the scroll listener
     * reads the stored value's b field back to rebuild the info.
     */
    public HashMap<DisplayNodeContainer, ZLayoutChildInfo> containerInfos;
    public com.dianping.shield.layoutcontrol.b layoutController;
    public ContentScrollListenerRegistry scrollContainer;

    public Context context;
    /**
     * Copied into every ZLayoutChildInfo that createChildInfo builds, so changing it only affects
     * infos built afterwards.
     */
    public InnerHoverInfo.HoverType hoverType = InnerHoverInfo.HoverType.HOVER_NORMAL;

    /**
     * Incremented once per newly attached node and reset only in onAttach, so indices keep growing
     * across layout passes, e.g. two nodes in one pass and one new node in the next get 0, 1 and
     * 2.
     */
    public int nextIndex = 0;
    /**
     * A single shared instance, so scheduleLayout and cancelScheduledLayout can remove a pending
     * pass by identity.
     */
    public Runnable layoutRunnable = new Runnable() {
        @Override
        public void run() {
            layoutNodes();
        }
    };

    public NodeLayoutManager(Context context) {
        this.context = context;
        newNodes = new HashSet<>(2);
        oldNodes = new HashSet<>(2);
        containerInfos = new HashMap<>(2);
    }

    /**
     * Null-guarded, unlike scheduleLayout, so it may be called before a controller is set or after
     * onAttach cleared it.
     */
    public void cancelScheduledLayout() {
        if (layoutController != null) {
            layoutController.f().removeCallbacks(layoutRunnable);
        }
    }

    /**
     * newNodes is cleared first, which also drops the stale nodes the last swap left in it. When
     * both the incoming set and the shown set are empty, nothing is scheduled. An empty incoming
     * set with shown nodes still schedules a pass, so those nodes get removed.
     */
    public void setNodes(@NonNull HashSet<SheetAnimationState> nodes) {
        newNodes.clear();
        if (nodes.size() <= 0 && oldNodes.size() <= 0) {
            return;
        }
        if (nodes.size() > 0) {
            newNodes.addAll(nodes);
        }
        scheduleLayout();
    }

    public void setLayoutController(com.dianping.shield.layoutcontrol.b controller) {
        this.layoutController = controller;
    }

    /**
     * The listener walks oldNodes, which after a layout pass are the nodes currently shown. For
     * each hovering or animating node, it rebuilds the child info at its stored index with g set
     * to the negated offset, e.g. offset 120 gives g = -120. Nodes with lastIndex >= 0 also get c
     * replaced by START | TOP gravity.
     */
    public void bindScrollContainer(ContentScrollListenerRegistry scrollContainer) {
        this.scrollContainer = scrollContainer;
        scrollContainer.addContentScrollOffsetListener(new IndexChangeListener() {
            @Override
            public void onIndexChanged(int index, int offset) {
                for (SheetAnimationState component : oldNodes) {
                    if (component != null && (component.hoverType != null || component.isAnimating)) {
                        DisplayNodeContainer viewGroup = component.container;
                        if (viewGroup != null) {
                            ZLayoutChildInfo info = containerInfos.get(viewGroup);
                            ZLayoutChildInfo newInfo = createChildInfo(component, info.b);
                            newInfo.g = -offset;
                            if (component.lastIndex >= 0) {
                                newInfo.c = Gravity.START | Gravity.TOP;
                            }
                            layoutController.g(viewGroup, newInfo);
                        }
                    }
                }
            }
        });
    }

    /**
     * Mounts a node that was not shown in the previous pass; for a node without content, no
     * container info is recorded. The view holder child gets only the width and height, while the
     * container receives the full params, including margins and gravity.
     */
    private void attachNode(SheetAnimationState rg, int i) {

        if (rg.content == null) {
            return;
        }

        rg.attach(context, null);
        rg.refresh();
        if (rg.viewHolder != null && rg.viewHolder.b != null) {
            rg.viewHolder.b.setLayoutParams(new FrameLayout.LayoutParams(rg.layoutParams.width, rg.layoutParams.height));
            rg.container.setLayoutParams(rg.layoutParams);
            ZLayoutChildInfo info = createChildInfo(rg, i);
            // The container is refilled only when layoutController.d returns true for it and its
            // info, but the info is recorded in containerInfos either way.
            if (layoutController.d(rg.container, info)) {
                rg.container.removeAllViews();
                // The transition is installed before setSubView adds the child, so the APPEARING
                // animator from createLayoutTransition can run for that addition.
                rg.container.setLayoutTransition(createLayoutTransition(rg));
                rg.container.setSubView(rg.viewHolder.b);
                // A measured height that differs from the current height means the child has not
                // yet been laid out at its new size, so a layout is requested.
                if (rg.viewHolder.b.getMeasuredHeight() != rg.viewHolder.b.getHeight()) {
                    layoutController.requestLayout();
                }
            }
            // Only nodes with lastIndex >= 0 get a params callback, and only once, because an
            // existing callback is kept and replaceNode carries it over.
            if (rg.lastIndex >= 0 && rg.callback == null) {
                rg.callback = new LayoutParamsListener.LayoutParamsCallback() {
                    @Override
                    public void onLayoutParams(DisplayNodeContainer container, FrameLayout.LayoutParams params) {
                        if (params == null) {
                            //重置View的大小
                            params = new FrameLayout.LayoutParams(0, 0);
                        }
                        // Params that are unchanged are ignored, so equal gravity, margins and
                        // size cause no update.
                        if (container == null || !layoutParamsChanged((FrameLayout.LayoutParams) container.getLayoutParams(), params)) {
                            return;
                        }
                        final FrameLayout.LayoutParams copy = params;
                        // Applying the params is deferred with post. The child view is reached
                        // through the container's current node, which replaceNode may have
                        // switched since the callback was created.
                        container.post(new Runnable() {
                            @Override
                            public void run() {
                                container
                                        .getNode()
                                        .viewHolder
                                        .b
                                        .setLayoutParams(new FrameLayout.LayoutParams(copy.width, copy.height));
                                container.setLayoutParams(copy);


                            }
                        });
                    }
                };
                addLayoutParamsCallback(rg);
            }
            containerInfos.put(rg.container, info);
        }

    }

    /**
     * One-shot listener that unregisters itself on the first detach and climbs the parents until
     * layoutController.b returns true for one. It then posts removal of that view from the
     * controller, rechecking layoutController because onAttach may have cleared it before the post
     * runs.
     */
    class ContainerDetachListener implements View.OnAttachStateChangeListener {
        public ViewGroup container;

        public ContainerDetachListener(ViewGroup container) {
            this.container = container;
        }

        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            v.removeOnAttachStateChangeListener(this);
            while (!layoutController.b(container)) {
                container = (ViewGroup) container.getParent();
            }
            layoutController.f().post(new Runnable() {
                @Override
                public void run() {
                    if (layoutController != null) {
                        layoutController.removeView(container);
                    }
                }
            });
        }

    }

    /**
     * Keeps the container's transition unless its APPEARING or DISAPPEARING animator differs by
     * identity from the node's, in which case a fresh one is built. A container with no transition
     * simply gets one, which is null when the node has no animators.
     */
    private void updateTransition(@NonNull DisplayNodeContainer viewGroup, @NonNull SheetAnimationState rg) {
        if (viewGroup.getLayoutTransition() == null) {
            viewGroup.setLayoutTransition(createLayoutTransition(rg));
            return;
        }
        Animator enter = viewGroup.getLayoutTransition().getAnimator(LayoutTransition.APPEARING);
        Animator exit = viewGroup.getLayoutTransition().getAnimator(LayoutTransition.DISAPPEARING);
        if (enter != rg.enterAnimator || exit != rg.exitAnimator) {
            ViewGroup container = rg.container;
            if (container instanceof ViewGroup) {
                if (container != null) {
                    container.setLayoutTransition(createLayoutTransition(rg));
                }
            }
        }
    }

    /**
     * Only FrameLayout params are compared. When they differ, the child gets the new width and
     * height and the container gets the full params, as in attachNode.
     */
    private void updateLayoutParams(@NonNull DisplayNodeContainer viewGroup, @NonNull SheetAnimationState rg) {
        if (viewGroup.getLayoutParams() instanceof FrameLayout.LayoutParams
                && layoutParamsChanged((FrameLayout.LayoutParams) viewGroup.getLayoutParams(), rg.layoutParams)) {
            if (rg.viewHolder != null) {
                rg.viewHolder.b.setLayoutParams(new FrameLayout.LayoutParams(rg.layoutParams.width, rg.layoutParams.height));
                rg.container.setLayoutParams(rg.layoutParams);
            }
        }
    }

    /**
     * Returns null when neither animator is set, which leaves the container without a transition.
     * Appearing and disappearing are each enabled only when the matching animator exists, and are
     * disabled otherwise.
     */
    private LayoutTransition createLayoutTransition(@NonNull SheetAnimationState rg) {
        if (rg.enterAnimator == null && rg.exitAnimator == null) {
            return null;
        }
        LayoutTransition trans = new LayoutTransition();
        //关闭常规动画
        trans.disableTransitionType(LayoutTransition.CHANGE_APPEARING);
        trans.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        trans.disableTransitionType(LayoutTransition.CHANGING);
        if (rg.enterAnimator != null) {
            setTransitionAnimator(LayoutTransition.APPEARING, rg.enterAnimator, trans);
        } else {
            trans.disableTransitionType(LayoutTransition.APPEARING);
        }
        if (rg.exitAnimator != null) {
            setTransitionAnimator(LayoutTransition.DISAPPEARING, rg.exitAnimator, trans);
        } else {
            trans.disableTransitionType(LayoutTransition.DISAPPEARING);
        }
        return trans;
    }

    /**
     * A node that is neither hovering nor animating gets index 0 and the normal float layer,
     * whatever i is. A hovering or animating node keeps i and uses the scroll float layer, e.g. i
     * = 4 yields b = 4.
     */
    private ZLayoutChildInfo createChildInfo(@NonNull SheetAnimationState component, int i) {
        ZLayoutChildInfo info = new ZLayoutChildInfo();
        info.c = component.startX;
        info.a_4 = hoverType;
        info.b = 0;
        info.h = ZLayoutChildInfo.HoverLayer.NORMAL_FLOATVIEW_LAYER;
        info.i = component;
        if (component.hoverType != null || component.isAnimating) {
            info.b = i;
            info.h = ZLayoutChildInfo.HoverLayer.SCROLL_FLOATVIEW_LAYER;
        }
        return info;
    }

    /**
     * Removing before posting leaves at most one pending layoutRunnable, so several setNodes calls
     * before it runs collapse into one layoutNodes pass over the latest set. Requires a non-null
     * layoutController.
     */
    private void scheduleLayout() {
        layoutController.f().removeCallbacks(layoutRunnable);
        layoutController.f().post(layoutRunnable);
    }

    /**
     * Runs after layoutNodes has taken every reused node out of oldNodes, so only nodes absent
     * from the new set remain here.
     */
    private void removeStaleNodes() {
        for (SheetAnimationState node : oldNodes) {
            if (node.viewHolder != null) {
                DisplayNodeContainer group = node.container;
                if (group instanceof ViewGroup) {
                    //子View脱离窗口后，再移除其在布局控制器中的容器
                    View view = node.viewHolder.b;
                    // The listener is registered before removeView, so this very removal can
                    // trigger it.
                    view.addOnAttachStateChangeListener(new ContainerDetachListener(node.container));
                    node.container.removeView(view);
                    containerInfos.remove(node.container);
                }
                if (node.lastIndex >= 0) {
                    if (node.callback != null) {
                        scrollContainer.removeLayoutParamCalFinishCallBack(node.callback);
                    }
                }
            }

            // ownerSheet is marked hidden even when the node never got a view holder, the
            // counterpart of setShown(true) in layoutNodes.
            if (node.ownerSheet != null) {
                node.ownerSheet.setShown(false);
            }
        }
    }

    /**
     * Copies the duration, interpolator and start delay from the animator onto the transition for
     * that type, so the transition's timing matches the animator's own.
     */
    private void setTransitionAnimator(int type, @NonNull Animator animator, @NonNull LayoutTransition transition) {
        transition.enableTransitionType(type);
        transition.setDuration(type, animator.getDuration());
        transition.setInterpolator(type, animator.getInterpolator());
        transition.setStartDelay(type, animator.getStartDelay());
        transition.setAnimator(type, animator);
    }

    /**
     * Registers a listener built from the node's current container, params, lastIndex and
     * callback. replaceNode calls this again after handing the container to the new node.
     */
    private void addLayoutParamsCallback(@NonNull SheetAnimationState rg) {
        LayoutParamsListener listener = new LayoutParamsListener(rg.container, rg.layoutParams, rg.lastIndex, rg.callback);
        scrollContainer.addLayoutParamCalFinishCallBack(listener);
    }

    /**
     * Swapping instead of copying makes the shown nodes oldNodes. The previous set, now holding
     * only stale nodes, becomes newNodes and is cleared by the next setNodes.
     */
    private void swapNodeSets() {
        HashSet<SheetAnimationState> tmp = oldNodes;
        oldNodes = newNodes;
        newNodes = tmp;
    }

    /**
     * Finds the container whose current node equals rg, unlinks the old state from it and hands
     * the container, view holder and params callback to rg before refreshing. Only the first match
     * is handled; if none matches, rg stays without a container.
     */
    private void replaceNode(@NonNull SheetAnimationState rg) {
        for (Map.Entry<DisplayNodeContainer, ZLayoutChildInfo> entry : containerInfos.entrySet()) {
            DisplayNodeContainer container = entry.getKey();
            DisplayNode node = container.getNode();
            if (!node.equals(rg)) {
                continue;
            }
            SheetAnimationState oldState = (SheetAnimationState) node;
            oldState.container = null;
            container.setNode(rg);
            rg.container = container;
            rg.viewHolder = container.getViewHolder();
            rg.callback = oldState.callback;
            rg.refresh();
            updateTransition(container, rg);
            if (rg.lastIndex >= 0) {
                addLayoutParamsCallback(rg);
            } else {
                updateLayoutParams(container, rg);
            }
            break;
        }
    }

    /**
     * oldNodes.remove uses equals and hashCode, so an equal but new node object counts as already
     * shown and keeps its container instead of being attached again.
     */
    private void layoutNodes() {
        for (SheetAnimationState rg : newNodes) {
            if (rg == null) {
                continue;
            }
            if (oldNodes.remove(rg)) {
                replaceNode(rg);
            } else {
                // Only newly attached nodes are marked shown; reused ones keep their earlier
                // state.
                if (rg.ownerSheet != null) {
                    rg.ownerSheet.setShown(true);
                }
                attachNode(rg, nextIndex++);
            }
        }
        removeStaleNodes();
        swapNodeSets();
    }

    /**
     * Clears all state, including the controller and the scroll container, so both must be set
     * again before the next setNodes. Any pending layout pass is cancelled first, while the
     * controller is still known.
     */
    @Override
    public void onAttach() {
        newNodes.clear();
        oldNodes.clear();
        containerInfos.clear();
        scrollContainer = null;
        if (layoutController != null && layoutController.f() != null) {
            layoutController.f().removeCallbacks(layoutRunnable);
        }
        layoutController = null;
        nextIndex = 0;
    }

    @Override
    public void onDetach() {
    }

    /**
     * Reports a change when the gravity, any of the four margins, the width or the height differ.
     */
    private boolean layoutParamsChanged(FrameLayout.LayoutParams oldParam, FrameLayout.LayoutParams param) {
        return (oldParam != null || oldParam != param) && (oldParam.gravity != param.gravity
                || oldParam.topMargin != param.topMargin
                || oldParam.leftMargin != param.leftMargin
                || oldParam.rightMargin != param.rightMargin
                || oldParam.bottomMargin != param.bottomMargin
                || oldParam.width != param.width
                || oldParam.height != param.height);
    }
}
