/*
 * Wraps an existing UIImplementation so that a second, synchronous path can build, lay out and
 * bind shadow nodes outside the normal batched flow. Most overrides simply forward to the wrapped
 * instance, while the methods ending in "Sync" work through this class's own registry, operation
 * queue and hierarchy optimizer. These three objects are built over the wrapped implementation's
 * queue and registry. Each one is shared by the sync methods here. The sync calls depend on order:
 * a root must be registered before createShadowNodeSync asserts on it, and a node must be created
 * before createShadowViewSync or bindViewSync can find it. calculateLayoutSync computes the layout
 * that applyLayoutUpdatesSync then reads.
 */
package com.facebook.react.uimanager;

import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.facebook.common.logging.FLog;
import com.facebook.infer.annotation.Assertions;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.ReactConstants;
import com.facebook.react.uimanager.debug.NotThreadSafeViewHierarchyUpdateDebugListener;
import com.facebook.react.views.text.ReactBaseTextShadowNode;
import com.facebook.react.views.text.ReactRawTextShadowNode;
import com.meituan.android.paladin.a;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as a UIImplementation to callers, but keeps no layout state in the base class; everything
 * it does goes to the wrapped instance or to the three collaborators below.
 */
public class MBoxUIImplementation extends UIImplementation {

    /**
     * Registry that every sync method reads and writes; it is built over the wrapped
     * implementation's registry.
     */
    protected final MBoxShadowNodeRegistry mShadowNodeRegistry;
    /**
     * Receives node and view creation, child setting, binding and before-layout calls from the
     * sync path, and pushes view work onto mOperationsQueue.
     */
    private final MBoxNativeViewHierarchyOptimizer mNativeViewHierarchyOptimizer;
    /**
     * Wraps the wrapped implementation's operation queue; it is returned by both queue getters, so
     * base-class code that asks for the queue gets this wrapper.
     */
    private final MBoxUIViewOperationQueue mOperationsQueue;
    /**
     * Target of every forwarding override; its mViewOperationsEnabled flag gates the sync methods
     * and its event dispatcher sends layout events.
     */
    private UIImplementation mImplementation;

    static {
        a.c(-535151774093206486L);
    }

    public MBoxUIImplementation(UIImplementation implementation, List<ViewManager> viewManagers){
        // The base class gets nulls for all its collaborators, so any inherited behaviour that is
        // not overridden here has no registry or queue of its own to use.
        super(null,null,null,null);
        mImplementation = implementation;
        // The queue is created first because the optimizer below needs it, and the registry
        // likewise; swapping these lines would pass null into the optimizer.
        this.mOperationsQueue = new MBoxUIViewOperationQueue(mImplementation.getUIViewOperationQueue(), viewManagers);
        mShadowNodeRegistry = new MBoxShadowNodeRegistry(mImplementation.mShadowNodeRegistry);
        mNativeViewHierarchyOptimizer = new MBoxNativeViewHierarchyOptimizer(mOperationsQueue, mShadowNodeRegistry);
    }

    @Override
    public void prependUIBlock(UIBlock block) {
        mImplementation.prependUIBlock(block);
    }

    @Override
    public void addUIBlock(UIBlock block) {
        mImplementation.addUIBlock(block);
    }

    @Override
    @Deprecated
    public View resolveView(int tag) {
        return mImplementation.resolveView(tag);
    }

    @Override
    public int resolveRootTagFromReactTag(int reactTag) {
        return mImplementation.resolveRootTagFromReactTag(reactTag);
    }

    @Override
    public void updateRootView(int tag, int widthMeasureSpec, int heightMeasureSpec) {
        mImplementation.updateRootView(tag,widthMeasureSpec,heightMeasureSpec);
    }

    /**
     * Forwards the new root view size for the given root shadow node to the wrapped implementation.
     */
    @Override
    public void updateRootView(ReactShadowNode cssRootNode, int widthMeasureSpec, int heightMeasureSpec) {
        mImplementation.updateRootView(cssRootNode,widthMeasureSpec,heightMeasureSpec);
    }

    /**
     * Resolves the tag through the sync registry instead of the wrapped one, then hands the node
     * to the overload above, which forwards it; an unknown tag only logs a warning.
     */
    public void updateRootViewSync(int tag, int widthMeasureSpec, int heightMeasureSpec){
        ReactShadowNode cssRootNode = mShadowNodeRegistry.getNodeSync(tag);
        if (cssRootNode != null) {
            updateRootView(cssRootNode, widthMeasureSpec, heightMeasureSpec);
        } else {
            FLog.w(ReactConstants.TAG, "Tried to update non-existent root tag: " + tag);
        }
    }

    /**
     * Updates the size of the shadow node
     */
    @Override
    public void updateNodeSize(
            int nodeViewTag,
            int newWidth,
            int newHeight) {
        mImplementation.updateNodeSize(nodeViewTag,newWidth,newHeight);
    }

    @Override
    public void removeRootShadowNode(int rootViewTag) {
        mImplementation.removeRootShadowNode(rootViewTag);
    }

    @Override
    public void removeRootView(int rootViewTag) {
        mImplementation.removeRootView(rootViewTag);
    }

    /**
     * Clears the whole shadow subtree from the sync registry before telling the queue to drop the
     * root view. getNodeSync may return null, in which case removeShadowNode returns at once but
     * the queue is still called.
     */
    public void removeRootViewSync(int tag) {
        removeShadowNode(mShadowNodeRegistry.getNodeSync(tag), true);
        mOperationsQueue.removeRootViewSync(tag);
    }

    @Override
    public void removeLayoutUpdateListener() {
        mImplementation.removeLayoutUpdateListener();
    }

    @Override
    public void setLayoutUpdateListener(UIImplementation.LayoutUpdateListener listener) {
        mImplementation.setLayoutUpdateListener(listener);
    }

    @Override
    public void removeSubviewsFromContainerWithID(int containerTag) {
        mImplementation.removeSubviewsFromContainerWithID(containerTag);
    }

    @Override
    public void setChildren(int tag, ReadableArray childrenTags) {
        mImplementation.setChildren(tag,childrenTags);
    }

    /**
     * Attaches children in the order of childrenTags, using each tag's array position as the child
     * index. An unknown tag is skipped without shifting later positions: for tags [5, 9, 7] with 9
     * unknown, 5 goes to index 0 and 7 to index 2.
     */
    public void setChildrenNodeSync(int viewTag, ReadableArray childrenTags) {
        // The same guard opens most sync methods: once the wrapped implementation has turned view
        // operations off, the call logs an error and does nothing (createShadowViewSync returns
        // null).
        if(!mImplementation.mViewOperationsEnabled){
            FLog.e("[MBoxUIImplementation@setChildrenNodeSync]", "catalyst destroyed: ", String.format(Locale.getDefault(), "viewTag:%d,childrenTags:%s", viewTag, childrenTags));
            return;
        }
        ReactShadowNode cssParent = mShadowNodeRegistry.getNodeSync(viewTag);
        for (int index = 0; index < childrenTags.size(); index++) {
            ReactShadowNode cssChild = mShadowNodeRegistry.getNodeSync(childrenTags.getInt(index));
            if (cssChild == null) {
                new StringBuilder().append("Trying to add unknown view tag: ").append(childrenTags.getInt(index));
            }else{
                // Raw text nodes may only sit under a base text node; this check is outside the
                // try block, so it aborts the whole call rather than being logged and skipped.
                if (cssChild instanceof ReactRawTextShadowNode &&
                        !(cssParent instanceof ReactBaseTextShadowNode)) {
                    throw new RuntimeException("Trying to add a RCTRawtText(" +
                            cssChild.getReactTag() + " " + cssChild.getViewClass() +
                            ") to a non-ReactBaseText(" +
                            cssParent.getReactTag() + " " + cssParent.getViewClass() + ")");
                }
                // A failure inside addChildAt is logged and the loop moves on, so one bad child
                // does not stop the others from being attached.
                try{
                    cssParent.addChildAt(cssChild, index);
                }catch (Throwable t){
                    FLog.e(ReactConstants.TAG, "[MBoxUIImplementation@setChildrenNodeSync] failed to add child " + cssChild.getReactTag() + " at " + index + " to parent " + viewTag, t);
                }
            }

        }
        // The optimizer gets the full tag array, unknown tags included, after all shadow children
        // are attached.
        mNativeViewHierarchyOptimizer.handleSetChildrenNodeSync(cssParent, childrenTags);
    }

    /**
     * Only the guard lives here; the optimizer does the work of putting the given child views
     * under the parent view.
     */
    public void setChildrenViewSync(String viewClass, View view, ArrayList<View> childrenViews) {
        if(!mImplementation.mViewOperationsEnabled){
            FLog.e("[MBoxUIImplementation@setChildrenViewSync]", "catalyst destroyed: ", String.format(Locale.getDefault(), "parentViewClass:%s", viewClass));
            return;
        }
        mNativeViewHierarchyOptimizer.handleSetChildrenViewSync(viewClass, view,childrenViews);
    }

    /**
     * Registers a new root shadow node with the given tag and attaches the root view to it.
     *
     * @param rootView     is the root view to be added.
     * @param tag          is the tag of the root shadow node.
     * @param themedContext is the themed context set on the root shadow node.
     */
    public <T extends View> void registerRootViewSync(
            T rootView,
            int tag,
            ThemedReactContext themedContext) {
        // Tag and themed context are set before the node is registered, so the registry and later
        // createShadowNodeSync calls, which copy the root's context, see them.
        ReactShadowNode rootCSSNode = createRootShadowNode();
        rootCSSNode.setReactTag(tag);
        rootCSSNode.setThemedContext(themedContext);
        mShadowNodeRegistry.addRootNodeSync(rootCSSNode);
        // The root view goes to the optimizer under the same tag as the root shadow node, tying
        // the two together.
        mNativeViewHierarchyOptimizer.addRootViewSync(tag, rootView);
    }

    /**
     * Binds the given view to the shadow node with the given tag, passing along the node's
     * extra data collected through {@link BoxGetExtraDataOperationQueue}.
     */
    public void bindViewSync(
            int tag,
            String viewClass,
            ReadableMap props,
            View extraData) {
        // Gathers the node's extra data and then binds the given view, which is passed on as the
        // binding view, with the props wrapped as a ReactStylesDiffMap or null.
        if(!mImplementation.mViewOperationsEnabled){
            FLog.e("[MBoxUIImplementation@setChildrenViewSync]", "catalyst destroyed: ", String.format(Locale.getDefault(), "tag:%d,viewClass:%s", tag, viewClass));
            return;
        }
        ReactShadowNode node = mShadowNodeRegistry.getNodeSync(tag);
        Object extraDataValue = null;
        if (node != null) {
            // A one-slot array serves as an out-parameter: the queue given to
            // onCollectExtraUpdates stores its value in slot 0, which is read once the callback
            // returns. It stays null if the node writes nothing or the tag is unknown.
            Object[] extraDataHolder = new Object[1];
            node.onCollectExtraUpdates(new BoxGetExtraDataOperationQueue(this.mOperationsQueue, extraDataHolder));
            extraDataValue = extraDataHolder[0];
        }else{
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("[UIImplementation@bindViewSync] ")
                    .append(tag)
                    .append(": ")
                    .append(node);
        }
        // props of null gives null styles rather than an empty map, and extraDataValue may be null
        // as well.
        this.handleBindViewSync(tag, viewClass, (ReactStylesDiffMap)(props != null ? new ReactStylesDiffMap(props) : null), extraData, extraDataValue);
    }

    @Override
    public void setViewLocalData(int tag, Object data) {
        mImplementation.setViewLocalData(tag,data);
    }


    @Override
    protected ReactShadowNode createRootShadowNode() {
        return mImplementation.createRootShadowNode();
    }

    @Override
    protected ReactShadowNode createShadowNode(String className) {
        return mImplementation.createShadowNode(className);
    }

    @Override
    protected void calculateRootLayout(ReactShadowNode cssRoot) {
        mImplementation.calculateRootLayout(cssRoot);
    }

    /**
     * Runs before-layout hooks, then computes the layout from the root within maxWidth by
     * maxHeight, and reports the root's resulting size to the callback if one is given. The root
     * must be a ReactShadowNodeImpl because of the cast.
     */
    public void calculateLayoutSync(
            int rootViewTag,
            float maxWidth,
            float maxHeight,
            MBoxCalculateCallback calculationCallback){
        ReactShadowNodeImpl root = (ReactShadowNodeImpl) mShadowNodeRegistry.getNodeSync(rootViewTag);

        // Errors from the before-layout hooks are logged with their stack trace and layout still
        // runs, so one failing node does not block measuring the tree.
        try{
            notifyOnBeforeLayoutRecursive(root);
        }catch (Throwable t){
            FLog.e(ReactConstants.TAG, new StringBuilder()
                    .append("[UIWrapper@calculateLayout] : ")
                    .append(Log.getStackTraceString(t)).toString());
        }

        root.calculateLayout(maxWidth,maxHeight);

        if(calculationCallback != null){
            calculationCallback.onFinishCalculation(root.getLayoutWidth(),root.getLayoutHeight());
        }
    }

    @Override
    public void dispatchViewUpdates(int batchId) {
        mImplementation.dispatchViewUpdates(batchId);
    }

    @Override
    protected void updateViewHierarchy() {
        mImplementation.updateViewHierarchy();
    }

    /**
     * Visits children before their parent, so a parent's onBeforeLayout sees hooks already run
     * below it. A node without updates is skipped with its whole subtree. This class's optimizer
     * is passed instead of the base one.
     */
    @Override
    protected void notifyOnBeforeLayoutRecursive(ReactShadowNode node) {
        if (!node.hasUpdates()) {
            return;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            notifyOnBeforeLayoutRecursive(node.getChildAt(i));
        }
        node.onBeforeLayout(mNativeViewHierarchyOptimizer);
    }

    @Override
    protected void applyUpdatesRecursive(ReactShadowNode node, float absoluteX, float absoluteY) {
        mImplementation.applyUpdatesRecursive(node,absoluteX,absoluteY);
    }

    /**
     * Both getters return the wrapper queue, never the wrapped implementation's own queue.
     */
    @Override
    UIViewOperationQueue getUIViewOperationQueue() {
        return mOperationsQueue;
    }

    @Override
    public UIViewOperationQueue getOperationsQueue() {
        return mOperationsQueue;
    }

    @Override
    public void onHostResume() {
        mImplementation.onHostResume();
    }

    @Override
    public void onHostPause() {
        mImplementation.onHostPause();
    }

    @Override
    public void onHostDestroy() {
        mImplementation.onHostDestroy();
    }

    @Override
    public void profileNextBatch() {
        mImplementation.profileNextBatch();
    }

    @Override
    public Map<String, Long> getProfiledBatchPerfCounters() {
        return mImplementation.getProfiledBatchPerfCounters();
    }

    @Override
    public void configureNextLayoutAnimation(ReadableMap config, Callback success) {
        mImplementation.configureNextLayoutAnimation(config,success);
    }

    @Override
    public void setLayoutAnimationEnabledExperimental(boolean enabled) {
        mImplementation.setLayoutAnimationEnabledExperimental(enabled);
    }

    @Override
    public void sendAccessibilityEvent(int tag, int eventType) {
        mImplementation.sendAccessibilityEvent(tag,eventType);
    }

    @Override
    public void createView(
            int tag,
            String className,
            int rootViewTag,
            ReadableMap props) {
        mImplementation.createView(tag,className,rootViewTag,props);
    }

    /**
     * Builds a shadow node through the wrapped implementation's factory, copies tag, class, root
     * tag and the root's themed context onto it, registers it, then applies props. The root tag
     * must already be registered, or the assertion fails.
     */
    public void createShadowNodeSync(
            int tag,
            String className,
            int rootViewTag,
            ReadableMap props) {
        if(!mImplementation.mViewOperationsEnabled){
            FLog.e("[MBoxUIImplementation@createShadowNodeSync]", "catalyst destroyed: ", String.format(Locale.getDefault(), "tag:%d,className:%s,rootViewTag:%d", tag, className, rootViewTag));
            return;
        }
        ReactShadowNode cssNode = createShadowNode(className);
        ReactShadowNode rootNode = mShadowNodeRegistry.getNodeSync(rootViewTag);
        Assertions.assertNotNull(rootNode, "Root node with tag " + rootViewTag + " doesn't exist");
        cssNode.setReactTag(tag);
        cssNode.setViewClassName(className);
        cssNode.setRootTag(rootViewTag);
        cssNode.setThemedContext(rootNode.getThemedContext());

        // The node is registered before its properties are applied, so it can be found by tag even
        // if applying the properties throws.
        mShadowNodeRegistry.addNodeSync(cssNode);

        ReactStylesDiffMap styles = null;
        // Without props the node keeps its defaults and the optimizer gets null styles.
        if (props != null){
            styles = new ReactStylesDiffMap(props);
            cssNode.updateProperties(styles);
        }
        handleCreateNodeSync(cssNode, rootViewTag, styles);
    }

    @Override
    protected void handleCreateView(
            ReactShadowNode cssNode, int rootViewTag, @Nullable ReactStylesDiffMap styles) {
        mImplementation.handleCreateView(cssNode,rootViewTag,styles);
    }

    /**
     * Virtual nodes get no native-side handling here; only non-virtual nodes reach the optimizer.
     */
    private void handleCreateNodeSync(
            ReactShadowNode cssNode, int rootViewTag, @Nullable ReactStylesDiffMap styles) {
        if (!cssNode.isVirtual()) {
            mNativeViewHierarchyOptimizer.handleCreateShadowNodeSync(
                    cssNode, cssNode.getThemedContext(), styles);
        }
    }

    /**
     * Returns the view the optimizer makes for an existing non-virtual node. It returns null when
     * view operations are off, when the tag has no shadow node yet, or when the node is virtual.
     */
    public View createShadowViewSync(ThemedReactContext themedContext,int tag, String className) {
        if(!mImplementation.mViewOperationsEnabled){
            FLog.e("[MBoxUIImplementation@createShadowViewSync]", "catalyst destroyed: ", String.format(Locale.getDefault(), "tag:%d,className:%s", tag, className));
            return null;
        }
        ReactShadowNode cssNode = mShadowNodeRegistry.getNodeSync(tag);

        if(cssNode == null){
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("[UIImplementation@createShadowViewSync] node is not created yet: ")
                    .append(tag)
                    .append(" ")
                    .append(className)
                    .append("\r\n")
                    .append(Log.getStackTraceString(new Throwable()));
            return null;
        }

        View view;
        if(!cssNode.isVirtual()){
            view = mNativeViewHierarchyOptimizer.handleCreateShadowViewSync(themedContext,tag,className);
        }else{
            view = null;
        }
        return view;
    }

    @Override
    public void updateView(int tag, String className, @Nullable ReadableMap props) {
        mImplementation.updateView(tag,className,props);
    }

    @Override
    public void synchronouslyUpdateViewOnUIThread(int tag, ReactStylesDiffMap props) {
        mImplementation.synchronouslyUpdateViewOnUIThread(tag, props);
    }

    @Override
    void addViewManagerList(List<ViewManager> viewManagerList) {
        mImplementation.addViewManagerList(viewManagerList);
    }

    @Override
    protected void handleUpdateView(ReactShadowNode cssNode, String className, ReactStylesDiffMap styles) {
        mImplementation.handleUpdateView(cssNode,className,styles);
    }

    @Override
    public void dispatchViewManagerCommand(int viewTag, int commandId, @Nullable ReadableArray args) {
        mImplementation.dispatchViewManagerCommand(viewTag,commandId,args);
    }

    @Override
    public void dispatchViewManagerCommand(int viewTag, String commandId, @Nullable ReadableArray args) {
        mImplementation.dispatchViewManagerCommand(viewTag,commandId,args);
    }

    @Override
    public void measure(int reactTag, Callback callback) {
        mImplementation.measure(reactTag,callback);
    }

    @Override
    public void measureInWindow(int reactTag, Callback callback) {
        mImplementation.measureInWindow(reactTag,callback);
    }

    @Override
    public void measureLayout(int tag, int ancestorTag, Callback errorCallback, Callback successCallback) {
        mImplementation.measureLayout(tag,ancestorTag,errorCallback,successCallback);
    }

    @Override
    public void manageChildren(
            int viewTag,
            @Nullable ReadableArray moveFrom,
            @Nullable ReadableArray moveTo,
            @Nullable ReadableArray addChildReactTags,
            @Nullable ReadableArray addAtIndices,
            @Nullable ReadableArray removeAtIndices) {
        mImplementation.manageChildren(viewTag,moveFrom,moveTo,addChildReactTags,addAtIndices,removeAtIndices);
    }

    @Override
    public void measureLayoutRelativeToParent(int tag, Callback errorCallback, Callback successCallback) {
        mImplementation.measureLayoutRelativeToParent(tag,errorCallback,successCallback);
    }

    @Override
    public void viewIsDescendantOf(int reactTag, int ancestorReactTag, Callback callback) {
        mImplementation.viewIsDescendantOf(reactTag,ancestorReactTag,callback);
    }

    @Override
    public void findSubviewIn(int reactTag, float targetX, float targetY, Callback callback) {
        mImplementation.findSubviewIn(reactTag,targetX,targetY,callback);
    }

    @Override
    public void setJSResponder(int reactTag, boolean blockNativeResponder) {
        mImplementation.setJSResponder(reactTag,blockNativeResponder);
    }

    @Override
    public void clearJSResponder() {
        mImplementation.clearJSResponder();
    }

    @Override
    public void setViewHierarchyUpdateDebugListener(@Nullable NotThreadSafeViewHierarchyUpdateDebugListener listener) {
        mImplementation.setViewHierarchyUpdateDebugListener(listener);
    }

    @Override
    public void dismissPopupMenu() {
        mImplementation.dismissPopupMenu();
    }

    @Override
    public void showPopupMenu(int reactTag, ReadableArray items, Callback error, Callback success) {
        mImplementation.showPopupMenu(reactTag,items,error,success);
    }

    @Override
    public void replaceExistingNonRootView(int existingTag, int viewToBeAdded) {
        mImplementation.replaceExistingNonRootView(existingTag,viewToBeAdded);
    }

    @Override
    public ReactShadowNode resolveShadowNode(int tag) {
        return mImplementation.resolveShadowNode(tag);
    }

    /**
     * Unlike resolveShadowNode, which asks the wrapped implementation, this reads the sync
     * registry.
     */
    public final ReactShadowNode resolveShadowNodeSync(int tag){
        return mShadowNodeRegistry.getNodeSync(tag);
    }

    /**
     * Walks the tree depth first, dispatching layout for children before their parent. A node
     * without updates is skipped with its subtree unless extraUIViewOperationEnabled forces the
     * visit. absoluteX and absoluteY are the offsets of the node's parent in root coordinates.
     */
    protected void applyUpdatesRecursiveSync(
            ReactShadowNode cssNode, float absoluteX, float absoluteY,View bindingView, boolean extraUIViewOperationEnabled) {
        if (!cssNode.hasUpdates() && !extraUIViewOperationEnabled) {
            return;
        }
        Iterable<? extends ReactShadowNode> filteredChildren = cssNode.calculateLayoutOnChildren();
        if(filteredChildren!=null){
            //更新子Node.
            for (ReactShadowNode child : filteredChildren) {
                // Each child's offset is this node's offset plus this node's layout position:
                // called with absoluteX 10 on a node whose layout X is 5, its children get 15.
                this.applyUpdatesRecursiveSync(child, absoluteX + cssNode.getLayoutX(), absoluteY + cssNode.getLayoutY(), bindingView, extraUIViewOperationEnabled);
            }
        }
        int reactTag = cssNode.getReactTag();
        // The returned flag decides whether a layout event goes out; the shown code attaches no
        // other meaning to it.
        boolean defaultLayout = MBoxShadowNodeImpl.dispatchUpdatesSync((ReactShadowNodeImpl) cssNode, absoluteX, absoluteY, mOperationsQueue, mNativeViewHierarchyOptimizer ,bindingView, extraUIViewOperationEnabled);
        // An onLayout event is sent only when the dispatch reports a layout change and the node
        // asked to be notified; its values are the node's screen position and size.
        if (defaultLayout && cssNode.shouldNotifyOnLayout()) {
            mImplementation.mEventDispatcher.dispatchEvent(
                    OnLayoutEvent.obtain(
                            reactTag,
                            cssNode.getScreenX(),
                            cssNode.getScreenY(),
                            cssNode.getScreenWidth(),
                            cssNode.getScreenHeight()));
        }
        // The node's update is marked seen only after its children and its own dispatch are done.
        cssNode.markUpdateSeen();
    }

    /**
     * Applies the layout computed by calculateLayoutSync to views, starting at the root. The
     * root's own layout position is used as the starting offset, and hybridTopView is handed down
     * as the binding view for every node.
     */
    public void applyLayoutUpdatesSync(int rootViewTag,View hybridTopView,boolean extraUIViewOperationEnabled,int rootTag){
        if(!mImplementation.mViewOperationsEnabled){
            FLog.e("[MBoxUIImplementation@applyLayoutUpdatesSync]", "catalyst destroyed: ", String.format(Locale.getDefault(), "cellId:%d", rootViewTag));
            return;
        }
        final MBoxShadowNodeRegistry shadowNodeRegistry = mShadowNodeRegistry;
        ReactShadowNode rootCSSNode = shadowNodeRegistry.getNodeSync(rootViewTag);
        this.applyUpdatesRecursiveSync(rootCSSNode, rootCSSNode.getLayoutX(),rootCSSNode.getLayoutY(),hybridTopView,extraUIViewOperationEnabled);
    }


    @Override
    public MBoxShadowNodeRegistry getShadowNodeRegistry() {
        return mShadowNodeRegistry;
    }


    /**
     * Remove node and it's children from the registry.
     * @param cssNode node to remove.
     * @param isRoot specifies if given node is the root node (which is treated special).
     */
    private void removeShadowNode(ReactShadowNode cssNode, boolean isRoot) {
        if (cssNode == null) {
            return;
        }
        int childCount = cssNode.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                removeShadowNode(cssNode.getChildAt(i),false);
            }
        }
        // Only the top-level call of removeRootViewSync passes true; every recursive call passes
        // false, so each child is removed as an ordinary node.
        if (isRoot) {
            mShadowNodeRegistry.removeRootNodeSync(cssNode.getReactTag());
        } else {
            mShadowNodeRegistry.removeNodeSync(cssNode.getReactTag());
        }
    }


    /**
     * Binding goes straight to the optimizer with the tag, view class, styles, view and collected
     * extra data; subclasses may override this step.
     */
    protected void handleBindViewSync(
            int tag,
            String viewClass,
            @Nullable ReactStylesDiffMap props,
            View bindingView,
            Object extraData) {
        mNativeViewHierarchyOptimizer.handleBindViewSync(tag, viewClass, props, bindingView, extraData);
    }

}
