/*
 * Runs a private React Native shadow tree and its native views synchronously on the UI thread,
 * beside an existing UIImplementation rather than through it. The constructor borrows that
 * instance's view manager registry and event dispatcher by reflection, and takes its operation
 * queue; everything else (shadow nodes, views, managers) lives in this object's own registry and
 * maps. createViewSync builds a shadow node and, when it has a native kind, a view;
 * manageChildrenSync and updateViewSync edit the tree and forward changes to a
 * TurboNativeViewHierarchyOptimizer. updateLayout then runs the pre-layout hooks, computes layout
 * from the root's measure specs, and applies frames children first, emitting layout events where
 * frames changed.
 */
package com.meituan.android.mrn.component.list.turbo.uimanager;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.View;

import com.facebook.common.logging.FLog;
import com.facebook.infer.annotation.Assertions;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.uimanager.IllegalViewOperationException;
import com.facebook.react.uimanager.MListUIViewOperationQueue;
import com.facebook.react.uimanager.NativeKind;
import com.facebook.react.uimanager.NativeViewHierarchyOptimizer;
import com.facebook.react.uimanager.OnLayoutEvent;
import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.ReactShadowNodeImpl;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ShadowNodeRegistry;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIImplementation;
import com.facebook.react.uimanager.UIViewOperationQueue;
import com.facebook.react.uimanager.ViewAtIndex;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.ViewManagerRegistry;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Objects;

/**
 * Methods that touch the registry and maps (createViewSync, manageChildrenSync, updateViewSync,
 * resolveView) assert the UI thread, so all of this state is meant to be used from that thread
 * only.
 */
public class TurboUIImplementation {
    /**
     * When set and reporting support for a method's id, each method hands its arguments to it and
     * returns its result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public ReactApplicationContext reactApplicationContext;
    /**
     * Holds a view only for tags whose shadow node had a native kind other than NONE; layout-only
     * nodes get no entry here.
     */
    public SparseArray<View> mTagsToViews;
    /**
     * Filled alongside mTagsToViews in createViewSync, so it has the same keys until
     * removeViewManagerWithTag or removeViewWithTag drops one of them.
     */
    public SparseArray<ViewManager> mTagsToViewManagers;
    /**
     * A new registry rather than the UIImplementation's own, so nodes created here are looked up
     * only through this object.
     */
    public ShadowNodeRegistry shadowNodeRegistry;
    public ThemedReactContext themedReactContext;
    public EventDispatcher mEventDispatcher;
    /**
     * Shares shadowNodeRegistry with this object and owns the native manager built from it; every
     * tree, layout and prop change below is routed through it.
     */
    public TurboNativeViewHierarchyOptimizer mNativeViewHierarchyOptimizer;
    /**
     * Wraps the optimizer so it can be passed to onBeforeLayout in notifyOnBeforeLayoutRecursive.
     */
    public NativeViewHierarchyOptimizerDelegate mNativeViewHierarchyOptimizerDelegate;
    public UIViewOperationQueue mRawUiViewOperationQueue;
    /**
     * Wraps the UIImplementation's raw queue; this is the queue passed to dispatchUpdatesSync
     * during layout.
     */
    public MListUIViewOperationQueue mListUIViewOperationQueue;
    public ViewManagerRegistry viewManagerRegistry;

    static {
        Paladin.record(-2032815978790664056L);
    }

    public TurboUIImplementation(ReactApplicationContext reactApplicationContext, ThemedReactContext themedReactContext, UIImplementation uiImplementation) {
        if (PatchProxy.isSupport(new Object[]{reactApplicationContext, themedReactContext, uiImplementation}, this, TurboUIImplementation.changeQuickRedirect, 4101226)) {
            PatchProxy.accessDispatch(new Object[]{reactApplicationContext, themedReactContext, uiImplementation}, this, TurboUIImplementation.changeQuickRedirect, 4101226);
            return;
        }
        this.reactApplicationContext = reactApplicationContext;
        this.themedReactContext = themedReactContext;
        this.mTagsToViews = new SparseArray<>();
        this.mTagsToViewManagers = new SparseArray<>();
        // Must exist before the optimizer below, which is given this same registry.
        this.shadowNodeRegistry = new ShadowNodeRegistry();

        // Throws a NullPointerException if neither the named field nor any field of a matching
        // type holds a value.
        this.viewManagerRegistry = getReflectValueFromUIImplementation(uiImplementation, "mViewManagers", ViewManagerRegistry.class);
        // The native manager receives this object, giving it access to the view and manager maps
        // above.
        TurboNativeViewHierarchyManager mNativeViewHierarchyManager = new TurboNativeViewHierarchyManager(this);
        this.mNativeViewHierarchyOptimizer = new TurboNativeViewHierarchyOptimizer(
                shadowNodeRegistry,
                mNativeViewHierarchyManager
        );
        // Built after the optimizer because it wraps that instance.
        this.mNativeViewHierarchyOptimizerDelegate = new NativeViewHierarchyOptimizerDelegate(mNativeViewHierarchyOptimizer);
        this.mEventDispatcher = getReflectValueFromUIImplementation(uiImplementation, "mEventDispatcher", EventDispatcher.class);
        this.mRawUiViewOperationQueue = uiImplementation.getOperationsQueue();
        this.mListUIViewOperationQueue = new MListUIViewOperationQueue(mRawUiViewOperationQueue);
    }

    /**
     * Reads a field of UIImplementation by reflection, first by name and otherwise from the
     * first declared field of a matching type; throws if none is found.
     */
    @NonNull
    private static <T> T getReflectValueFromUIImplementation(UIImplementation uiImplementation, String fieldName, Class<T> responseType) {
        if (PatchProxy.isSupport(new Object[]{uiImplementation, fieldName, responseType}, null, TurboUIImplementation.changeQuickRedirect, 6883236)) {
            return (T) PatchProxy.accessDispatch(new Object[]{uiImplementation, fieldName, responseType}, null, TurboUIImplementation.changeQuickRedirect, 6883236);
        }
        // Stays null when the named field is missing, is of another type, or holds null, and any
        // of these falls through to the scan below.
        T typedValue = null;
        try {
            Field declaredField = UIImplementation.class.getDeclaredField(fieldName);
            typedValue = getTypedValueFromField(declaredField, uiImplementation, responseType);
        } catch (NoSuchFieldException ignore) {
        }

        if (typedValue != null) {
            return typedValue;
        }

        // Scans declared fields in reflection order and keeps the first one that is assignable to
        // the type and non-null, so a field holding null is skipped.
        for (Field field : UIImplementation.class.getDeclaredFields()) {
            typedValue = getTypedValueFromField(field, uiImplementation, responseType);
            if (typedValue != null) {
                break;
            }
        }

        // The same message is used whichever type was requested.
        Objects.requireNonNull(typedValue, "Unable to find ViewManagerRegistry from UIImplementation");
        return typedValue;
    }

    /**
     * Returns the field's value when its declared type is the requested type or a subtype; returns
     * null on a type mismatch, on an access failure, or when the field holds null.
     */
    @Nullable
    private static <T> T getTypedValueFromField(Field field, UIImplementation uiImplementation, Class<T> responseType) {
        if (PatchProxy.isSupport(new Object[]{field, uiImplementation, responseType}, null, TurboUIImplementation.changeQuickRedirect, 6209041)) {
            //noinspection unchecked
            return (T) PatchProxy.accessDispatch(new Object[]{field, uiImplementation, responseType}, null, TurboUIImplementation.changeQuickRedirect, 6209041);
        }
        try {
            // Made accessible before the type check, so every field the scan visits is opened, not
            // only matching ones.
            field.setAccessible(true);
            if (responseType.isAssignableFrom(field.getType())) {
                //noinspection unchecked
                return (T) field.get(uiImplementation);
            }
        } catch (IllegalAccessException ignore) {
        }
        return null;
    }


    /**
     * Detaches a subtree from the optimizer and the registry, walking children last to first, then
     * clears each node's child list.
     */
    private void removeShadowNodeRecursive(ReactShadowNode node) {
        if (PatchProxy.isSupport(new Object[]{node}, this, TurboUIImplementation.changeQuickRedirect, 1805885)) {
            PatchProxy.accessDispatch(new Object[]{node}, this, TurboUIImplementation.changeQuickRedirect, 1805885);
            return;
        }
        // Called before the registry entry is dropped, so the optimizer still sees the node while
        // it handles removal.
        NativeViewHierarchyOptimizer.handleRemoveNode(node);
        this.shadowNodeRegistry.removeNode(node.getReactTag());
        // Walks from the last child down so that indices are stable while the children are
        // visited.
        for (int i = node.getChildCount() - 1; i >= 0; i--) {
            removeShadowNodeRecursive(node.getChildAt(i));
        }
        node.removeAndDisposeAllChildren();
    }

    /**
     * Applies the calculated layout to the updated nodes of a subtree, children first, and
     * dispatches a layout event for each node whose frame changed and that asked for it.
     */
    public void applyUpdatesRecursiveSync(ReactShadowNode node, float absoluteViewOriginX, float absoluteViewOriginY) {
        if (PatchProxy.isSupport(new Object[]{node, new Float(absoluteViewOriginX), new Float(absoluteViewOriginY)}, this, TurboUIImplementation.changeQuickRedirect, 12724251)) {
            PatchProxy.accessDispatch(new Object[]{node, new Float(absoluteViewOriginX), new Float(absoluteViewOriginY)}, this, TurboUIImplementation.changeQuickRedirect, 12724251);
            return;
        }
        if (!node.hasUpdates()) {
            // If a node doesn't have any updates, none of its children will either.
            return;
        }

        // Null means this node's children need no layout pass, so only the node itself is
        // dispatched.
        Iterable<? extends ReactShadowNode> reactShadowNodeIterable = node.calculateLayoutOnChildren();
        if (reactShadowNodeIterable != null) {
            for (ReactShadowNode reactShadowNode : reactShadowNodeIterable) {
                // Each child's absolute origin is the parent's origin plus the parent's layout
                // offset, e.g. origin (10, 20) with layout (5, 8) passes (15, 28) to every child.
                applyUpdatesRecursiveSync(
                        reactShadowNode,
                        absoluteViewOriginX + node.getLayoutX(),
                        absoluteViewOriginY + node.getLayoutY()
                );
            }
        }

        int reactTag = node.getReactTag();
        // Children are dispatched before their parent, so the parent's frame is applied after all
        // of its subtree.
        boolean frameDidChange = dispatchUpdatesSync(
                (ReactShadowNodeImpl) node,
                absoluteViewOriginX,
                absoluteViewOriginY,
                mListUIViewOperationQueue,
                mNativeViewHierarchyOptimizer
        );

        // A layout event is sent only when the rounded frame changed and the node asked to be
        // notified.
        if (frameDidChange && node.shouldNotifyOnLayout()) {
            mEventDispatcher.dispatchEvent(
                    OnLayoutEvent.obtain(
                            reactTag,
                            node.getScreenX(),
                            node.getScreenY(),
                            node.getScreenWidth(),
                            node.getScreenHeight()
                    )
            );
        }

        // Marking the update seen last means hasUnseenUpdates stays true for the whole dispatch
        // above.
        node.markUpdateSeen();
    }

    /**
     * Turns the root's Android measure specs into width and height for the layout engine.
     */
    public void calculateRootLayout(ReactShadowNode node) {
        if (PatchProxy.isSupport(new Object[]{node}, this, TurboUIImplementation.changeQuickRedirect, 2018340)) {
            PatchProxy.accessDispatch(new Object[]{node}, this, TurboUIImplementation.changeQuickRedirect, 2018340);
            return;
        }
        // Both specs are unboxed here, so they must be non-null; updateLayout checks this before
        // calling.
        int widthMeasureSpec = node.getWidthMeasureSpec();
        int heightMeasureSpec = node.getHeightMeasureSpec();

        float width;
        float height;
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        // UNSPECIFIED becomes NaN, which the layout engine treats as an undefined size; EXACTLY or
        // AT_MOST 300 gives 300.
        if (widthMode == View.MeasureSpec.UNSPECIFIED) {
            width = Float.NaN;
        } else {
            width = View.MeasureSpec.getSize(widthMeasureSpec);
        }

        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == View.MeasureSpec.UNSPECIFIED) {
            height = Float.NaN;
        } else {
            height = View.MeasureSpec.getSize(heightMeasureSpec);
        }

        node.calculateLayout(width, height);
    }

    /**
     * Creates and registers a shadow node for a tag and, unless its native kind is NONE, a native
     * view stored under the same tag; props, when given, go to both.
     */
    public void createViewSync(int tag, String className, int rootViewTag, @Nullable ReadableMap props) {
        if (PatchProxy.isSupport(new Object[]{new Integer(tag), className, new Integer(rootViewTag), props}, this, TurboUIImplementation.changeQuickRedirect, 3699935)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(tag), className, new Integer(rootViewTag), props}, this, TurboUIImplementation.changeQuickRedirect, 3699935);
            return;
        }
        UiThreadUtil.assertOnUiThread();
        ViewManager mViewManager = this.viewManagerRegistry.get(className);

        ReactShadowNode cssNode = mViewManager.createShadowNodeInstance(this.reactApplicationContext);

        cssNode.setReactTag(tag);
        // Registered right after the tag is set, so later calls such as manageChildrenSync can
        // find it by tag.
        this.shadowNodeRegistry.addNode(cssNode);
        cssNode.setViewClassName(className);
        cssNode.setRootTag(rootViewTag);
        cssNode.setThemedContext(themedReactContext);

        ReactStylesDiffMap initialProps = null;
        if (props != null) {
            initialProps = new ReactStylesDiffMap(props);
            cssNode.updateProperties(initialProps);
        }

        // Only RCTView nodes whose initial props allow collapsing are marked layout-only, letting
        // the optimizer skip a native view for them.
        cssNode.setIsLayoutOnly(cssNode.getViewClass().equals("RCTView") &&
                NativeViewHierarchyOptimizer.isLayoutOnlyAndCollapsable(initialProps));

        // Nodes of kind NONE stay shadow-only, so resolveView returns null for their tags.
        if (cssNode.getNativeKind() != NativeKind.NONE) {
            View view = mViewManager.createView(
                    themedReactContext,
                    initialProps,
                    null,
                    null
            );
            view.setId(tag);
            this.mTagsToViews.put(tag, view);
            this.mTagsToViewManagers.put(tag, mViewManager);

            // Use android View id field to store React tag.
            view.setId(tag);
            if (initialProps != null) {
                mViewManager.updateProperties(view, initialProps);
            }
        }
    }

    /**
     * Copies extra update data and rounds the new layout into screen coordinates, tells the
     * optimizer about the frame for any node with a parent, and returns whether the rounded frame
     * changed.
     */
    public boolean dispatchUpdatesSync(ReactShadowNodeImpl node,
                                       float absoluteViewOriginX,
                                       float absoluteViewOriginY,
                                       UIViewOperationQueue uiViewOperationQueue,
                                       @Nullable TurboNativeViewHierarchyOptimizer nativeViewHierarchyOptimizer
    ) {
        if (PatchProxy.isSupport(new Object[]{node, new Float(absoluteViewOriginX), new Float(absoluteViewOriginY), uiViewOperationQueue, nativeViewHierarchyOptimizer}, this, TurboUIImplementation.changeQuickRedirect, 13815026)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{node, new Float(absoluteViewOriginX), new Float(absoluteViewOriginY), uiViewOperationQueue, nativeViewHierarchyOptimizer}, this, TurboUIImplementation.changeQuickRedirect, 13815026);
        }
        boolean frameDidChange = false;

        // Extra update data is collected only once per update, since applyUpdatesRecursiveSync
        // marks the update seen after this call.
        if (node.hasUnseenUpdates()) {
            SyncUpdateExtraDataQueue extraDataQueue = new SyncUpdateExtraDataQueue(this);
            node.onCollectExtraUpdates(extraDataQueue);
        }

        if (node.hasNewLayout()) {
            float layoutX = node.getLayoutX();
            float layoutY = node.getLayoutY();
            // Width and height come from rounded edges, not rounded sizes: origin 0, layoutX 10.4
            // and width 20.3 give left 10, right 31 and width 21, so adjacent siblings meet
            // without a gap.
            int newAbsoluteLeft = Math.round(absoluteViewOriginX + layoutX);
            int newAbsoluteTop = Math.round(absoluteViewOriginY + layoutY);
            int newAbsoluteRight = Math.round(absoluteViewOriginX + layoutX + node.getLayoutWidth());
            int newAbsoluteBottom = Math.round(absoluteViewOriginY + layoutY + node.getLayoutHeight());
            // Screen X and Y are the rounded offsets inside the parent, while the edges above use
            // the absolute origin.
            int newScreenX = Math.round(layoutX);
            int newScreenY = Math.round(layoutY);
            int newScreenWidth = newAbsoluteRight - newAbsoluteLeft;
            int newScreenHeight = newAbsoluteBottom - newAbsoluteTop;

            // Compared before the setters below overwrite the stored values.
            if (newScreenX != node.getScreenX() ||
                    newScreenY != node.getScreenY() ||
                    newScreenWidth != node.getScreenWidth() ||
                    newScreenHeight != node.getScreenHeight()) {
                frameDidChange = true;
            }

            node.setScreenX(newScreenX);
            node.setScreenY(newScreenY);
            node.setScreenWidth(newScreenWidth);
            node.setScreenHeight(newScreenHeight);

            // The root has no parent and so is never handed to the optimizer here.
            if (nativeViewHierarchyOptimizer != null && node.getParent() != null) {
                nativeViewHierarchyOptimizer.handleUpdateLayout(
                        node.getParent().getReactTag(),
                        node.getReactTag(),
                        node.getScreenX(),
                        node.getScreenY(),
                        node.getScreenWidth(),
                        node.getScreenHeight()
                );
            }
        }

        return frameDidChange;
    }

    /**
     * Applies a batch of child moves, inserts and removals to one shadow node, then lets the
     * optimizer mirror them natively and disposes the children that were removed rather than
     * moved.
     */
    public void manageChildrenSync(int viewTag, @Nullable ReadableArray moveFrom, @Nullable ReadableArray moveTo, @Nullable ReadableArray addChildTags, @Nullable ReadableArray addAtIndices, @Nullable ReadableArray removeFrom) {
        if (PatchProxy.isSupport(new Object[]{new Integer(viewTag), moveFrom, moveTo, addChildTags, addAtIndices, removeFrom}, this, TurboUIImplementation.changeQuickRedirect, 4511721)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(viewTag), moveFrom, moveTo, addChildTags, addAtIndices, removeFrom}, this, TurboUIImplementation.changeQuickRedirect, 4511721);
            return;
        }
        UiThreadUtil.assertOnUiThread();

        ReactShadowNode cssNodeToManage = this.shadowNodeRegistry.getNode(viewTag);
        int moveFromLength = moveFrom == null ? 0 : moveFrom.size();
        int addChildTagsLength = addChildTags == null ? 0 : addChildTags.size();
        int numToRemove = removeFrom == null ? 0 : removeFrom.size();

        // Each moveFrom entry pairs with the moveTo entry at the same position, and likewise each
        // added tag pairs with its index, so the sizes must match.
        if (moveFromLength != 0 && (moveTo == null || moveFromLength != moveTo.size())) {
            throw new IllegalViewOperationException("Size of moveFrom != size of moveTo!");
        }

        if (addChildTagsLength != 0 && (addAtIndices == null || addChildTagsLength != addAtIndices.size())) {
            throw new IllegalViewOperationException("Size of addChildTags != size of addAtIndices!");
        }

        // A move is treated as a removal plus an add, so moved children fill the first slots of
        // the add and remove arrays and plain removals follow.
        ViewAtIndex[] viewsToAdd = new ViewAtIndex[moveFromLength + addChildTagsLength];
        int[] indicesToRemove = new int[moveFromLength + numToRemove];
        int[] tagsToRemove = new int[moveFromLength + numToRemove];
        int[] tagsToDelete = new int[numToRemove];

        if (moveFromLength > 0) {
            Assertions.assertNotNull(moveFrom);
            Assertions.assertNotNull(moveTo);
            for (int i = 0; i < moveFromLength; i++) {
                int moveFromIndex = moveFrom.getInt(i);
                // Children are read by their index before any removal, so all indices refer to the
                // child list as it was when the call began.
                ReactShadowNode nodeToMove = cssNodeToManage.getChildAt(moveFromIndex);
                int tagToMove = nodeToMove.getReactTag();

                viewsToAdd[i] = new ViewAtIndex(tagToMove, moveTo.getInt(i));
                indicesToRemove[i] = moveFromIndex;
                tagsToRemove[i] = tagToMove;
            }
        }

        if (addChildTagsLength > 0) {
            Assertions.assertNotNull(addChildTags);
            Assertions.assertNotNull(addAtIndices);
            for (int i = 0; i < addChildTagsLength; i++) {
                int tagToAdd = addChildTags.getInt(i);
                int indexToAdd = addAtIndices.getInt(i);
                viewsToAdd[i + moveFromLength] = new ViewAtIndex(tagToAdd, indexToAdd);
            }
        }

        // Only plain removals go into tagsToDelete; moved children keep their shadow nodes.
        if (numToRemove > 0) {
            Assertions.assertNotNull(removeFrom);
            for (int i = 0; i < numToRemove; i++) {
                int indexToRemove = removeFrom.getInt(i);
                try {
                    ReactShadowNode nodeToRemove = cssNodeToManage.getChildAt(indexToRemove);
                    int tagToRemove = nodeToRemove.getReactTag();
                    indicesToRemove[i + moveFromLength] = indexToRemove;
                    tagsToRemove[i + moveFromLength] = tagToRemove;
                    tagsToDelete[i] = tagToRemove;
                } catch (Exception e) {
                    FLog.e("[UIImplementation@manageChildren]", "remove child", e);
                    throw new IllegalViewOperationException(
                            "Trying to remove a view index above child count " + indexToRemove + " view tag: " + viewTag
                    );
                }
            }
        }

        // Adds are applied in ascending index order so each insert lands at its final position;
        // e.g. moveFrom [2], moveTo [0], removeFrom [4] removes index 4, then index 2, then
        // inserts the moved child at 0.
        Arrays.sort(viewsToAdd, ViewAtIndex.COMPARATOR);
        // Remove items from end to beginning, so that the indices of the items we still
        // have to remove aren't modified.
        Arrays.sort(indicesToRemove);

        // Remove the requested views.
        int prevRemoveIndex = -1;
        for (int i = indicesToRemove.length - 1; i >= 0; i--) {
            // Sorting puts duplicate indices next to each other, so comparing with the previous
            // index catches every repeat.
            if (indicesToRemove[i] == prevRemoveIndex) {
                throw new IllegalViewOperationException(
                        "Repeated indices in Removal list for view tag: " + viewTag
                );
            }

            cssNodeToManage.removeChildAt(indicesToRemove[i]);
            prevRemoveIndex = indicesToRemove[i];
        }

        for (int i = 0; i < viewsToAdd.length; i++) {
            ViewAtIndex viewAtIndex = viewsToAdd[i];
            // The node is looked up in this registry, so it must have come from createViewSync or
            // still be registered after a move.
            ReactShadowNode nodeToAdd = this.shadowNodeRegistry.getNode(viewAtIndex.mTag);
            if (nodeToAdd == null) {
                throw new IllegalViewOperationException(
                        "Trying to add unknown view tag: " + viewAtIndex.mTag
                );
            }
            cssNodeToManage.addChildAt(nodeToAdd, viewAtIndex.mIndex);
        }

        // Let the optimizer apply the changes to the native views.
        this.mNativeViewHierarchyOptimizer.handleManageChildren(
                cssNodeToManage,
                indicesToRemove,
                tagsToRemove,
                viewsToAdd,
                tagsToDelete
        );

        // Shadow nodes are disposed only after the optimizer has handled the native side.
        for (int i = 0; i < numToRemove; ++i) {
            removeShadowNode(this.shadowNodeRegistry.getNode(tagsToDelete[i]));
        }
    }

    /**
     * Runs onBeforeLayout over every updated node, children before their parent, and stops at the
     * first node without updates.
     */
    public void notifyOnBeforeLayoutRecursive(ReactShadowNode nodeToConsider) {
        if (PatchProxy.isSupport(new Object[]{nodeToConsider}, this, TurboUIImplementation.changeQuickRedirect, 6569125)) {
            PatchProxy.accessDispatch(new Object[]{nodeToConsider}, this, TurboUIImplementation.changeQuickRedirect, 6569125);
            return;
        }
        if (!nodeToConsider.hasUpdates()) {
            // If a node doesn't have any updates, neither will any of its children
            return;
        }

        for (int i = 0; i < nodeToConsider.getChildCount(); i++) {
            notifyOnBeforeLayoutRecursive(nodeToConsider.getChildAt(i));
        }

        nodeToConsider.onBeforeLayout(this.mNativeViewHierarchyOptimizerDelegate);
    }

    /**
     * Detaches one child from both the shadow tree and the native hierarchy but leaves it in the
     * registry, so its tag can still be found and added again later.
     */
    public void removeChildWithoutDeleteSync(int parentTag, int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(parentTag), new Integer(index)}, this, TurboUIImplementation.changeQuickRedirect, 14522931)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(parentTag), new Integer(index)}, this, TurboUIImplementation.changeQuickRedirect, 14522931);
            return;
        }
        ReactShadowNode parent = this.shadowNodeRegistry.getNode(parentTag);
        ReactShadowNode child = parent.getChildAt(index);
        parent.removeChildAt(index);
        // The child is fetched before removeChildAt above, since the index no longer points at it
        // afterwards.
        this.mNativeViewHierarchyOptimizer.removeNodeFromParent(child, false);
    }

    /**
     * Disposes a subtree: descendants are cleared by removeShadowNodeRecursive, and then the node
     * itself.
     */
    public final void removeShadowNode(ReactShadowNode nodeToRemove) {
        if (PatchProxy.isSupport(new Object[]{nodeToRemove}, this, TurboUIImplementation.changeQuickRedirect, 7430699)) {
            PatchProxy.accessDispatch(new Object[]{nodeToRemove}, this, TurboUIImplementation.changeQuickRedirect, 7430699);
            return;
        }
        removeShadowNodeRecursive(nodeToRemove);
        nodeToRemove.dispose();
    }

    /**
     * Returns null for tags that never had a native view or whose view was removed with
     * removeViewWithTag.
     */
    @Nullable
    public View resolveView(int tag) {
        if (PatchProxy.isSupport(new Object[]{new Integer(tag)}, this, TurboUIImplementation.changeQuickRedirect, 8274744)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(tag)}, this, TurboUIImplementation.changeQuickRedirect, 8274744);
        }
        UiThreadUtil.assertOnUiThread();
        return this.mTagsToViews.get(tag);
    }

    /**
     * Looks up a manager by view class name in the borrowed registry, the same lookup that get
     * performs.
     */
    @Nullable
    public ViewManager resolveViewManager(String viewType) {
        if (PatchProxy.isSupport(new Object[]{viewType}, this, TurboUIImplementation.changeQuickRedirect, 11815845)) {
            return (ViewManager) PatchProxy.accessDispatch(new Object[]{viewType}, this, TurboUIImplementation.changeQuickRedirect, 11815845);
        }
        return viewManagerRegistry.get(viewType);
    }

    /**
     * Runs one layout pass for the root tag: pre-layout hooks, then layout, then frame dispatch
     * starting at origin 0, 0.
     */
    public void updateLayout(int rootTag) {
        if (PatchProxy.isSupport(new Object[]{new Integer(rootTag)}, this, TurboUIImplementation.changeQuickRedirect, 1585319)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(rootTag)}, this, TurboUIImplementation.changeQuickRedirect, 1585319);
            return;
        }
        ReactShadowNode root = this.shadowNodeRegistry.getNode(rootTag);
        // Nothing is laid out until both measure specs are set on the root.
        if (root.getWidthMeasureSpec() == null || root.getHeightMeasureSpec() == null) {
            return;
        }
        notifyOnBeforeLayoutRecursive(root);
        calculateRootLayout(root);
        applyUpdatesRecursiveSync(root, 0f, 0f);
    }

    public void updateViewSync(int tag, ReadableMap props) {
        if (PatchProxy.isSupport(new Object[]{new Integer(tag), props}, this, TurboUIImplementation.changeQuickRedirect, 7163548)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(tag), props}, this, TurboUIImplementation.changeQuickRedirect, 7163548);
            return;
        }
        UiThreadUtil.assertOnUiThread();

        ReactShadowNode nodeToUpdate = this.shadowNodeRegistry.getNode(tag);

        // Unknown tags throw, while a null props map is accepted and changes nothing.
        if (nodeToUpdate == null) {
            throw new IllegalViewOperationException("Trying to update non-existent view " +
                    "with tag " + tag);
        }

        if (props != null) {
            ReactStylesDiffMap diffMap = new ReactStylesDiffMap(props);
            // The shadow node is updated first so the optimizer sees its new props when deciding
            // how to update the native view.
            nodeToUpdate.updateProperties(diffMap);
            mNativeViewHierarchyOptimizer.handleUpdateView(nodeToUpdate, diffMap);
        }
    }

    /**
     * Looks up by tag, so only tags that received a native view in createViewSync resolve to a
     * manager.
     */
    @Nullable
    public ViewManager resolveViewManager(int tag) {
        if (PatchProxy.isSupport(new Object[]{new Integer(tag)}, this, TurboUIImplementation.changeQuickRedirect, 2722188)) {
            return (ViewManager) PatchProxy.accessDispatch(new Object[]{new Integer(tag)}, this, TurboUIImplementation.changeQuickRedirect, 2722188);
        }
        return this.mTagsToViewManagers.get(tag);
    }

    /**
     * Same lookup by class name as resolveViewManager(String).
     */
    @Nullable
    public ViewManager get(String viewType) {
        if (PatchProxy.isSupport(new Object[]{viewType}, this, TurboUIImplementation.changeQuickRedirect, 13407661)) {
            return (ViewManager) PatchProxy.accessDispatch(new Object[]{viewType}, this, TurboUIImplementation.changeQuickRedirect, 13407661);
        }
        return this.viewManagerRegistry.get(viewType);
    }

    /**
     * Drops only the manager entry; the view map keeps its entry until removeViewWithTag is
     * called.
     */
    public void removeViewManagerWithTag(int tag) {
        if (PatchProxy.isSupport(new Object[]{new Integer(tag)}, this, TurboUIImplementation.changeQuickRedirect, 9526221)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(tag)}, this, TurboUIImplementation.changeQuickRedirect, 9526221);
            return;
        }
        this.mTagsToViewManagers.remove(tag);
    }

    /**
     * Drops only the view entry; the manager map is cleared separately by
     * removeViewManagerWithTag.
     */
    public void removeViewWithTag(int tag) {
        if (PatchProxy.isSupport(new Object[]{new Integer(tag)}, this, TurboUIImplementation.changeQuickRedirect, 6182952)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(tag)}, this, TurboUIImplementation.changeQuickRedirect, 6182952);
            return;
        }
        this.mTagsToViews.remove(tag);
    }
}
