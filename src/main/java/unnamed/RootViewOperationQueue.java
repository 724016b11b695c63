/*
 * Extends the UI operation queue so it can serve several root view hierarchies and keep a record
 * of each queued operation. J and K append every operation to pendingOperations2 and forward it to
 * the parent queue only while passThrough is true; getPendingOperations and clearPendingOperations
 * let a caller read and reset that record. F0 returns the hierarchy manager registered through
 * putViewManager for activeRootIndex once that index is zero or more, and the parent's own manager
 * otherwise.
 */
package unnamed;

import com.meituan.msc.jse.bridge.ReactApplicationContext;
import com.meituan.msc.uimanager.NativeViewHierarchyManager;
import com.meituan.msc.uimanager.UIViewOperationQueue;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class RootViewOperationQueue extends UIViewOperationQueue {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * -1 after construction means no root is selected, so F0 defers to the parent.
     */
    public int activeRootIndex;
    /**
     * Keyed by root index; putting the same index again replaces the earlier manager.
     */
    public Map<Integer, NativeViewHierarchyManager> viewManagers;
    /**
     * J adds tagged operations here too, which compiles only because they are assignable to z, so
     * the list holds both kinds in call order.
     */
    public ArrayList<UIViewOperationQueue.z> pendingOperations2;
    /**
     * Starts true, so by default operations both reach the parent and are recorded.
     */
    public boolean passThrough;

    static {
        com.meituan.android.paladin.a.c(-1395846816488108595L);
    }

    public RootViewOperationQueue(ReactApplicationContext reactApplicationContext, GuardedViewHierarchyManager guardedViewHierarchyManager, int i, PerfMonitor perfMonitor) {
        super(reactApplicationContext, guardedViewHierarchyManager, i, perfMonitor, null);
        Object[] objArr = {reactApplicationContext, guardedViewHierarchyManager, new Integer(i), perfMonitor};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10424378)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10424378);
            return;
        }
        this.activeRootIndex = -1;
        this.viewManagers = new LinkedHashMap<>();
        this.pendingOperations2 = new ArrayList<>();
        this.passThrough = true;
    }

    @Override // com.meituan.msc.uimanager.UIViewOperationQueue
    public NativeViewHierarchyManager F0() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8477253)) {
            return (NativeViewHierarchyManager) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8477253);
        }
        // Any index of 0 or more is looked up in the map without a fallback. For example, index 2
        // with managers only for 0 and 1 returns null, not the parent's manager.
        int i = this.activeRootIndex;
        if (i < 0) {
            return super.F0();
        }
        return this.viewManagers.get(Integer.valueOf(i));
    }

    @Override // com.meituan.msc.uimanager.UIViewOperationQueue
    public void J(UIViewOperationQueue.r taggedOperation) {
        Object[] objArr = {taggedOperation};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3452119)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3452119);
            return;
        }
        // Recorded before the pass-through check, so the list holds the operation even when
        // forwarding is off; the parent then never sees it unless a caller replays the list.
        this.pendingOperations2.add(taggedOperation);
        if (this.passThrough) {
            super.J(taggedOperation);
        }
    }

    @Override // com.meituan.msc.uimanager.UIViewOperationQueue
    public void K(UIViewOperationQueue.z operation) {
        Object[] objArr = {operation};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14765711)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14765711);
            return;
        }
        // Same rule as J: record first, then forward only while passThrough is true.
        this.pendingOperations2.add(operation);
        if (this.passThrough) {
            super.K(operation);
        }
    }

    public void putViewManager(int i, GuardedViewHierarchyManager guardedViewHierarchyManager) {
        Object[] objArr = {new Integer(i), guardedViewHierarchyManager};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8185887)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8185887);
        } else {
            // Replaces any manager already stored for this index.
            this.viewManagers.put(Integer.valueOf(i), guardedViewHierarchyManager);
        }
    }

    public void clearPendingOperations() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16214487)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16214487);
        } else {
            this.pendingOperations2.clear();
        }
    }

    /**
     * Returns the live list rather than a copy, so a caller's changes alter the record, and
     * clearPendingOperations empties a list the caller may still hold.
     */
    public ArrayList<UIViewOperationQueue.z> getPendingOperations() {
        return this.pendingOperations2;
    }

    public NativeViewHierarchyManager getViewManager(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 793597)) {
            return (NativeViewHierarchyManager) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 793597);
        }
        return this.viewManagers.get(Integer.valueOf(i));
    }

    /**
     * Not checked against viewManagers; a negative value makes F0 return the parent's manager
     * again.
     */
    public void setActiveRootIndex(int i) {
        this.activeRootIndex = i;
    }

    public void setPassThrough(boolean z) {
        this.passThrough = z;
    }
}
