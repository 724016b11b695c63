/*
 * Fans page events out to three registries of weakly held listeners. BackPressListener callbacks
 * get onClose, onProgress and the no-argument onBackPressed. IPageLifecycleCallback callbacks get
 * the page lifecycle events with their int and Counter, and PageStateCallback callbacks get the
 * two notify methods. Each registry is a LinkedList of WeakReference locked on the list itself, so
 * registering never keeps a listener alive. Every dispatch walks its list in registration order,
 * drops entries whose referent was collected, and calls the live ones. Because the class
 * implements both listener types itself, one instance can be registered with another dispatcher to
 * nest them.
 */
package unnamed;

import com.meituan.msi.lifecycle.IPageLifecycleCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class PageLifecycleDispatcher2 extends IPageLifecycleCallback implements BackPressListener {

    /**
     * Shared by all instances; every method copies it to a local before the PatchProxy check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Listeners for onClose, onProgress and the no-argument onBackPressed; entries leave through
     * removeCallback or when a walk finds them cleared.
     */
    public List<WeakReference<BackPressListener>> generalCallbacks;
    /**
     * Listeners for the page lifecycle events and onBackPressed(int, Counter), managed by
     * addLifecycleCallback and removeLifecycleCallback.
     */
    public List<WeakReference<IPageLifecycleCallback>> lifecycleCallbacks;
    /**
     * Listeners for notifyStateChanged and notifyStateUpdated; entries leave this list only when a
     * walk finds their referent collected.
     */
    public List<WeakReference<PageStateCallback>> stateCallbacks;

    public PageLifecycleDispatcher2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports support for this method's id, accessDispatch runs instead and
        // the list setup below is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11462103)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11462103);
            return;
        }
        // LinkedList keeps registration order, which is the order listeners are called in, and
        // lets the iterator unlink cleared entries in place.
        this.generalCallbacks = new LinkedList();
        this.lifecycleCallbacks = new LinkedList();
        this.stateCallbacks = new LinkedList();
    }

    @Override // unnamed.BackPressListener
    public void onClose() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11551373)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11551373);
            return;
        }
        // Locking the list rather than this lets the three registries be used from different
        // threads without blocking each other. Listeners run while the lock is held, and the lock
        // is reentrant. A listener that adds or removes on this same list from inside the call
        // therefore changes the LinkedList outside the iterator, and the iterator then throws
        // ConcurrentModificationException.
        synchronized (this.generalCallbacks) {
            Iterator<WeakReference<BackPressListener>> it = this.generalCallbacks.iterator();
            while (it.hasNext()) {
                BackPressListener backPressListener = it.next().get();
                // A null referent means the listener was garbage collected; it is unlinked through
                // the iterator and never called.
                if (backPressListener == null) {
                    it.remove();
                } else {
                    backPressListener.onClose();
                }
            }
        }
    }

    @Override // unnamed.BackPressListener
    public void onProgress(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16419211)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16419211);
            return;
        }
        // Same walk as onClose, passing the progress value unchanged to each live listener.
        synchronized (this.generalCallbacks) {
            Iterator<WeakReference<BackPressListener>> it = this.generalCallbacks.iterator();
            while (it.hasNext()) {
                BackPressListener backPressListener = it.next().get();
                if (backPressListener == null) {
                    it.remove();
                } else {
                    backPressListener.onProgress(i);
                }
            }
        }
    }

    @Override // com.meituan.msi.lifecycle.IPageLifecycleCallback
    public void onPageCreate(int i, Counter counter) {
        Object[] objArr = {new Integer(i), counter};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14863156)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14863156);
            return;
        }
        // Each lifecycle event repeats this pattern: lock lifecycleCallbacks, prune cleared
        // references, and forward the same page id and Counter to every live callback in
        // registration order.
        synchronized (this.lifecycleCallbacks) {
            Iterator<WeakReference<IPageLifecycleCallback>> it = this.lifecycleCallbacks.iterator();
            while (it.hasNext()) {
                IPageLifecycleCallback iPageLifecycleCallback = it.next().get();
                if (iPageLifecycleCallback == null) {
                    it.remove();
                } else {
                    iPageLifecycleCallback.onPageCreate(i, counter);
                }
            }
        }
    }

    @Override // com.meituan.msi.lifecycle.IPageLifecycleCallback
    public void onPageDestroy(int i, Counter counter) {
        Object[] objArr = {new Integer(i), counter};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1877272)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1877272);
            return;
        }
        // Nothing here unregisters a callback when its page is destroyed; it stays until
        // removeLifecycleCallback is called or its referent is collected.
        synchronized (this.lifecycleCallbacks) {
            Iterator<WeakReference<IPageLifecycleCallback>> it = this.lifecycleCallbacks.iterator();
            while (it.hasNext()) {
                IPageLifecycleCallback iPageLifecycleCallback = it.next().get();
                if (iPageLifecycleCallback == null) {
                    it.remove();
                } else {
                    iPageLifecycleCallback.onPageDestroy(i, counter);
                }
            }
        }
    }

    @Override // com.meituan.msi.lifecycle.IPageLifecycleCallback
    public void onPagePaused(int i, Counter counter) {
        Object[] objArr = {new Integer(i), counter};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12917103)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12917103);
            return;
        }
        synchronized (this.lifecycleCallbacks) {
            Iterator<WeakReference<IPageLifecycleCallback>> it = this.lifecycleCallbacks.iterator();
            while (it.hasNext()) {
                IPageLifecycleCallback iPageLifecycleCallback = it.next().get();
                if (iPageLifecycleCallback == null) {
                    it.remove();
                } else {
                    iPageLifecycleCallback.onPagePaused(i, counter);
                }
            }
        }
    }

    @Override // com.meituan.msi.lifecycle.IPageLifecycleCallback
    public void onPageResume(int i, Counter counter) {
        Object[] objArr = {new Integer(i), counter};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6615997)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6615997);
            return;
        }
        synchronized (this.lifecycleCallbacks) {
            Iterator<WeakReference<IPageLifecycleCallback>> it = this.lifecycleCallbacks.iterator();
            while (it.hasNext()) {
                IPageLifecycleCallback iPageLifecycleCallback = it.next().get();
                if (iPageLifecycleCallback == null) {
                    it.remove();
                } else {
                    iPageLifecycleCallback.onPageResume(i, counter);
                }
            }
        }
    }

    @Override // com.meituan.msi.lifecycle.IPageLifecycleCallback
    public void onPageStart(int i, Counter counter) {
        Object[] objArr = {new Integer(i), counter};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7801498)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7801498);
            return;
        }
        synchronized (this.lifecycleCallbacks) {
            Iterator<WeakReference<IPageLifecycleCallback>> it = this.lifecycleCallbacks.iterator();
            while (it.hasNext()) {
                IPageLifecycleCallback iPageLifecycleCallback = it.next().get();
                if (iPageLifecycleCallback == null) {
                    it.remove();
                } else {
                    // These void events have no short-circuit, so unlike onBackPressed every live
                    // callback sees each one.
                    iPageLifecycleCallback.onPageStart(i, counter);
                }
            }
        }
    }

    @Override // com.meituan.msi.lifecycle.IPageLifecycleCallback
    public void onPageStop(int i, Counter counter) {
        Object[] objArr = {new Integer(i), counter};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7177719)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7177719);
            return;
        }
        synchronized (this.lifecycleCallbacks) {
            Iterator<WeakReference<IPageLifecycleCallback>> it = this.lifecycleCallbacks.iterator();
            while (it.hasNext()) {
                IPageLifecycleCallback iPageLifecycleCallback = it.next().get();
                if (iPageLifecycleCallback == null) {
                    it.remove();
                } else {
                    iPageLifecycleCallback.onPageStop(i, counter);
                }
            }
        }
    }

    @Override // com.meituan.msi.lifecycle.IPageLifecycleCallback
    public boolean onBackPressed(int i, Counter counter) {
        Object[] objArr = {new Integer(i), counter};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15897462)) {
            // The dispatched path returns the result of accessDispatch, unboxed from Boolean.
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15897462)).booleanValue();
        }
        synchronized (this.lifecycleCallbacks) {
            Iterator<WeakReference<IPageLifecycleCallback>> it = this.lifecycleCallbacks.iterator();
            while (it.hasNext()) {
                IPageLifecycleCallback iPageLifecycleCallback = it.next().get();
                if (iPageLifecycleCallback == null) {
                    it.remove();
                } else if (iPageLifecycleCallback.onBackPressed(i, counter)) {
                    return true;
                }
            }
            // Also reached with an empty list, so with no registered callback the press is
            // reported as not consumed.
            return false;
        }
    }

    public void addCallback(BackPressListener backPressListener) {
        Object[] objArr = {backPressListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4013830)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4013830);
            return;
        }
        synchronized (this.generalCallbacks) {
            // There is no duplicate check. Adding the same listener twice stores two entries, so
            // it is called twice per event until removeCallback clears both. A null argument is
            // stored as a reference whose get() is null, so the next walk removes it.
            this.generalCallbacks.add(new WeakReference<>(backPressListener));
        }
    }

    public void addStateCallback(PageStateCallback pageStateCallback) {
        Object[] objArr = {pageStateCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15648883)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15648883);
            return;
        }
        synchronized (this.stateCallbacks) {
            // Same as addCallback, for the state registry.
            this.stateCallbacks.add(new WeakReference<>(pageStateCallback));
        }
    }

    public void addLifecycleCallback(IPageLifecycleCallback iPageLifecycleCallback) {
        Object[] objArr = {iPageLifecycleCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13101863)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13101863);
            return;
        }
        synchronized (this.lifecycleCallbacks) {
            // Registration order here decides which callback gets the first chance to consume
            // onBackPressed(int, Counter).
            this.lifecycleCallbacks.add(new WeakReference<>(iPageLifecycleCallback));
        }
    }

    public void notifyStateChanged(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15427815)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15427815);
            return;
        }
        synchronized (this.stateCallbacks) {
            Iterator<WeakReference<PageStateCallback>> it = this.stateCallbacks.iterator();
            while (it.hasNext()) {
                PageStateCallback pageStateCallback = it.next().get();
                if (pageStateCallback == null) {
                    it.remove();
                } else {
                    // notifyStateChanged forwards its value to each PageStateCallback's
                    // onProgress.
                    pageStateCallback.onProgress(i);
                }
            }
        }
    }

    public void notifyStateUpdated(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8341234)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8341234);
            return;
        }
        synchronized (this.stateCallbacks) {
            Iterator<WeakReference<PageStateCallback>> it = this.stateCallbacks.iterator();
            while (it.hasNext()) {
                PageStateCallback pageStateCallback = it.next().get();
                if (pageStateCallback == null) {
                    it.remove();
                } else {
                    // notifyStateUpdated forwards its value to each PageStateCallback's
                    // onClose(int).
                    pageStateCallback.onClose(i);
                }
            }
        }
    }

    public void removeCallback(BackPressListener backPressListener) {
        Object[] objArr = {backPressListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11280486)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11280486);
            return;
        }
        synchronized (this.generalCallbacks) {
            Iterator<WeakReference<BackPressListener>> it = this.generalCallbacks.iterator();
            while (it.hasNext()) {
                WeakReference<BackPressListener> next = it.next();
                // Matches by identity and removes every matching entry, so a listener registered
                // twice is fully gone. Collected entries are pruned in the same pass, and removing
                // a listener that was never added only prunes.
                if (next.get() == null || next.get() == backPressListener) {
                    it.remove();
                }
            }
        }
    }

    public void removeLifecycleCallback(IPageLifecycleCallback iPageLifecycleCallback) {
        Object[] objArr = {iPageLifecycleCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 720711)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 720711);
            return;
        }
        synchronized (this.lifecycleCallbacks) {
            Iterator<WeakReference<IPageLifecycleCallback>> it = this.lifecycleCallbacks.iterator();
            while (it.hasNext()) {
                WeakReference<IPageLifecycleCallback> next = it.next();
                // Identity comparison, as in removeCallback: an equal but distinct object is left
                // in place.
                if (next.get() == null || next.get() == iPageLifecycleCallback) {
                    it.remove();
                }
            }
        }
    }

    @Override // unnamed.BackPressListener
    public boolean onBackPressed() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7438611)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7438611)).booleanValue();
        }
        synchronized (this.generalCallbacks) {
            Iterator<WeakReference<BackPressListener>> it = this.generalCallbacks.iterator();
            while (it.hasNext()) {
                BackPressListener backPressListener = it.next().get();
                if (backPressListener == null) {
                    it.remove();
                } else if (backPressListener.onBackPressed()) {
                    return true;
                }
            }
            // False when the list is empty or every live listener declined.
            return false;
        }
    }

    static {
        com.meituan.android.paladin.a.c(1508023606024254795L);
    }
}
