/*
 * A ScrollLayoutOps subclass that registers itself as the UI implementation of the
 * ReactApplicationContext it is built with, and hands cell creation to a ViewHolderFactory. The
 * stored context is used again by destroy, which forwards onHostDestroy. The index, shadow node
 * and view fields have getters, but only index has a setter here. pendingCount starts at zero and
 * only grows through incrementPendingCount.
 */
package unnamed;

import android.view.View;

import com.meituan.msc.jse.bridge.ReactApplicationContext;
import com.meituan.msc.uimanager.UIViewOperationQueue;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MscUiImplementation extends ScrollLayoutOps {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ViewHolderFactory delegate;
    public int index;
    public int pendingCount;
    public ReactApplicationContext reactContext;
    public ShadowNode shadowNode;
    public View view;

    static {
        com.meituan.android.paladin.a.c(194879400328964691L);
    }

    /**
     * The superclass receives render callbacks read from operationQueue, so a null operationQueue
     * fails before anything else runs. The int argument reaches only the PatchProxy argument array
     * and is not stored on the normal path.
     */
    public MscUiImplementation(ReactApplicationContext reactApplicationContext, com.meituan.msc.uimanager.ViewManagerRegistry viewManagers, NodeFilter nodeFilter, UIViewOperationQueue operationQueue, com.meituan.msc.uimanager.events.EventDispatcher eventDispatcher, int i, ViewHolderFactory viewHolderFactory) {
        super(reactApplicationContext, viewManagers, nodeFilter, operationQueue, eventDispatcher, operationQueue.getRenderCallbacks());
        Object[] args = new Object[]{reactApplicationContext, viewManagers, nodeFilter, operationQueue, eventDispatcher, new Integer(i), viewHolderFactory};
        ChangeQuickRedirect changeQuickRedirect = MscUiImplementation.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10811546)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10811546);
            return;
        }
        this.pendingCount = 0;
        this.delegate = viewHolderFactory;
        this.reactContext = reactApplicationContext;
        // Runs last, after delegate and reactContext are set. On the PatchProxy path the
        // constructor returns before this, leaving both fields null and the context unregistered.
        reactApplicationContext.setUIImplementation(this);
    }

    public int getIndex() {
        return this.index;
    }

    public ShadowNode getShadowNode() {
        return this.shadowNode;
    }

    public View getView() {
        return this.view;
    }

    @Override
    public void onLayoutChange(int i, boolean z) {
    }

    public void incrementPendingCount() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MscUiImplementation.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2574957)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2574957);
        } else {
            this.pendingCount++;
        }
    }

    public void setIndex(int i) {
        this.index = i;
    }

    public void destroy() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MscUiImplementation.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15446204)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15446204);
            return;
        }
        // Depends on the constructor's normal path, because reactContext is null otherwise.
        this.reactContext.onHostDestroy();
    }

    /**
     * Returns null when no factory was given. Otherwise it returns what delegate.createHolder
     * builds for the same index and view.
     */
    public ResultData createCell(int i, final View view) {
        Object[] args = new Object[]{new Integer(i), view};
        ChangeQuickRedirect changeQuickRedirect = MscUiImplementation.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3500164)) {
            return (ResultData) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3500164);
        } else if (this.delegate == null) {
            return null;
        } else {
            return this.delegate.createHolder(i, view);
        }
    }
}
