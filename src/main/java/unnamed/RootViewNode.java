/*
 * Wraps an existing root view as the top node of a UI node tree; createNativeView hands back that
 * view instead of building one. The view is tagged with this node so the node can be found from
 * the view. markPendingUpdate only sets flags. flushPendingUpdate later acts on them: it re-lays
 * out children and registers the root, fires global-layout listeners when an add or remove was
 * marked, then clears both flags. The draw hooks are empty, so drawing passes through unchanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewTreeObserver;

import com.meituan.android.common.weaver.interfaces.ffp.Constants;
import com.meituan.msc.uimanager.NativeViewHierarchyManager;
import com.meituan.msc.views.RNRootView;
import com.meituan.msc.views.ReactRootView;

import java.util.ArrayList;

public class RootViewNode extends ContainerNode2<ReactRootView> implements ViewGroupHost {

    static {
        com.meituan.android.paladin.a.c(-4232550773606062956L);
    }

    @Nullable
    public ReactRootView rootView;
    public boolean pendingUpdate;
    public boolean pendingLayoutCheck;
    public ArrayList<ViewTreeObserver.OnGlobalLayoutListener> globalLayoutListeners;
    public HierarchyHelper hierarchyHelper;

    public RootViewNode(ThemedContext themedContext, int node, String viewClassName, ReactRootView rootView) {
        super(themedContext, node, viewClassName);
        this.pendingUpdate = false;
        this.pendingLayoutCheck = false;
        // rootView must be assigned before initialize, because initHelper, reached from
        // initialize, returns early when getRootView is null.
        rootView.setTag(Constants.FFP_ROOT_VIRTUAL_NODE_KEY, this);
        this.rootView = rootView;
        initialize();
    }

    /**
     * Caches the runtime's disable flag lazily in the Boolean field, where null means not yet
     * asked. Without a context it returns false without caching, so a later call made with a
     * context still asks.
     */
    private boolean isSRDetectDisabled() {
        if (reactContext == null) {
            return false;
        }
        if (srDetectDisabled == null) {
            srDetectDisabled = this.reactContext.getRuntimeDelegate().disableSRDetect();
        }
        return srDetectDisabled;
    }

    public Boolean srDetectDisabled;

    public void initHelper() {
        if (this.getRootView() == null) {
            return;
        }
        if (hierarchyHelper == null) {
            hierarchyHelper = new HierarchyHelper(this);
        }
        // nativeIndex is reset to 1 on every call, even when the helper already exists.
        nativeIndex = 1;
    }

    public void flushPendingUpdate(NativeViewHierarchyManager nativeViewHierarchyManager) {
        if (pendingUpdate) {
            // Order matters here: mount is notified, all children are stopped and re-laid out, and
            // only then is the root registered.
            SRHierarchyManager sr = nativeViewHierarchyManager.C();
            sr.notifyRootMounted();
            stopAllChildren();
            layoutAllChildren();
            sr.registerRoot();
        }
        // Listeners fire only when an add or remove was marked, at least one child exists and
        // detection is not disabled.
        if (getChildCount() > 0 && pendingLayoutCheck && !isSRDetectDisabled()) {
            if (globalLayoutListeners != null) {
                // Iterates over a copy so a listener can add or remove listeners during its
                // callback without a ConcurrentModificationException.
                for (ViewTreeObserver.OnGlobalLayoutListener listener : new ArrayList<>(globalLayoutListeners)) {
                    listener.onGlobalLayout();
                }
            }
        }
        // Both flags are cleared on every call, whether or not work ran, so each mark is consumed
        // by exactly one flush.
        pendingUpdate = false;
        pendingLayoutCheck = false;
    }

    public void markPendingUpdate(boolean isAddOrRemoveOperation) {
        pendingUpdate = true;
        // A plain update sets only pendingUpdate. An add or remove also sets pendingLayoutCheck,
        // which stays true until the next flush even if later marks pass false.
        if (isAddOrRemoveOperation) {
            pendingLayoutCheck = true;
        }
    }

    @Override
    public void initialize() {
        super.initialize();
        // A content view that supports draw-child hooks gets bound to this node, so its drawing
        // reaches the hook methods below.
        if (contentView instanceof ViewGroupHost.DrawChildHook) {
            ((ViewGroupHost.DrawChildHook) contentView).bindDrawChildHook(this);
        }
        initHelper();
    }

    @Override
    public void addChild(BaseUiNode child, int index) {
        super.addChild(child, index);
        // The root view is told about the child only after the superclass has added it.
        if (contentView instanceof RNRootView) {
            ((RNRootView) contentView).notifyAddedCallback(child);
        }
    }

    @Override
    public void addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (globalLayoutListeners == null) {
            globalLayoutListeners = new ArrayList<>();
        }
        // Duplicate registrations are ignored, so each listener fires at most once per flush.
        if (!globalLayoutListeners.contains(listener)) {
            globalLayoutListeners.add(listener);
        }
    }

    @Override
    public void removeOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (globalLayoutListeners == null) {
            return;
        }
        globalLayoutListeners.remove(listener);
    }

    @Override
    public Delegate createDelegate() {
        return null;
    }

    @Override
    public ReactRootView createNativeView(Context context) {
        return this.rootView;
    }

    public ReactRootView getRootView() {
        return this.rootView;
    }

    @Override
    public View getContentView() {
        return this.rootView;
    }

    @Override
    public void layoutAllChildren() {
        super.layoutAllChildren();
    }

    // The root's children are attached native views: the root view draws as it is and clips none.
    @Override
    public void beforeDispatchDraw(Canvas canvas) {
    }

    @Override
    public void afterDispatchDraw(Canvas canvas) {
    }

    @Override
    public void beforeDraw(Canvas canvas) {
    }

    @Override
    public void afterDraw(Canvas canvas) {
    }

    @Override
    public RectF beforeDrawChild(Canvas canvas, View child, long drawingTime) {
        return null;
    }

    @Override
    public void afterDrawChild(Canvas canvas, View child, long drawingTime) {
    }
}
