/*
 * Keeps a list of the window roots of the currently resumed activity and rebuilds it when
 * dialog-related state changes. Its lifecycle callbacks record the resumed activity. When
 * DialogTracker is locked and lists that activity's class name, the tracker marks DialogTracker
 * paused, wraps the activity window's callback and polls each frame until the activity's own root
 * appears in viewList. While DialogTracker is locked and paused, onDialogShow and onDialogDismiss
 * wrap or restore a dialog window's callback and refresh the list. refreshViewList rebuilds
 * viewList from WindowRootCollector and walks each root with ViewTraverser, and the query methods
 * read that list.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;
import android.view.Choreographer.FrameCallback;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class WindowViewTracker {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Choreographer.FrameCallback frameCallback;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    public List<FloatingWindow> viewList;      // 当前所有 FloatingWindow
    public Map<Window, Window.Callback> windowCallbacks; // 记录已拦截的Window和对应的包装回调
    /**
     * Both maps are weak-keyed by Window, so entries for collected windows drop out without
     * unhookWindow. This map holds the callback to restore, while windowCallbacks holds the
     * wrapper to check against.
     */
    private final Map<Window, Window.Callback> originalCallbacks = new WeakHashMap<>();
    public WeakReference<Activity> currentActivityRef;
    /**
     * Monitor used only by the constructor's hand-off of the Choreographer from the main thread.
     */
    public Object lock;
    /**
     * Must be the main thread's Choreographer, because Choreographer.getInstance returns the one
     * for the calling thread's looper and frame callbacks run on that looper.
     */
    public Choreographer choreographer;

    public volatile static WindowViewTracker instance;

    static {
        com.meituan.android.paladin.a.c(-6462294026132618136L);
    }

    public WindowViewTracker() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WindowViewTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12265203)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12265203);
            return;
        }

        frameCallback = new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long l) {
                refreshViewList();
                // Stops re-posting only once the current activity's root is in viewList. While no
                // activity is held (never resumed, or cleared on pause), the check stays false and
                // the callback posts again each frame.
                if (!isCurrentRootTracked()) {
                    choreographer.postFrameCallback(this);
                }
            }
        };

        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivityRef = new WeakReference<>(activity);
                // The activity is treated as a dialog when DialogTracker is locked and its dialog
                // order contains the activity's fully qualified class name. Any other resume sets
                // paused back to false, which also makes onDialogShow and onDialogDismiss return
                // early.
                if (DialogTracker.getInstance().isLocked() && DialogTracker.getInstance().getDialogOrder().contains(activity.getClass().getName())) {
                    DialogTracker.getInstance().setPaused(true);
                    // 检测到 dialog
                    Window window = activity.getWindow();
                    hookWindowCallback(window);

                    postFrameCallback2();
                } else {
                    DialogTracker.getInstance().setPaused(false);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (currentActivityRef != null) {
                    // clear() empties the reference rather than nulling the field. Later calls
                    // then see get() == null: refreshViewList and isCurrentRootTracked clear
                    // viewList and return, getCurrentActivity returns null and the name becomes an
                    // empty string.
                    currentActivityRef.clear();
                }
                viewList.clear();
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        };

        lock = new Object();
        currentActivityRef = null;
        viewList = new LinkedList<>();
        windowCallbacks = new WeakHashMap<>();

        // On the main thread the Choreographer can be taken directly; any other thread must fetch
        // it there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            choreographer = Choreographer.getInstance();
        } else {
            // The runnable is posted while this thread holds lock, so it cannot enter its
            // synchronized block and call notify until wait below releases the monitor; the notify
            // therefore cannot run before the wait.
            synchronized (lock) {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (lock) {
                            choreographer = Choreographer.getInstance();
                            lock.notify();
                        }
                    }
                });
                try {
                    // Blocks the constructing thread until the main looper has run the runnable
                    // above.
                    lock.wait();
                } catch (InterruptedException ignored) {
                }
            }
        }
    }

    /**
     * 放入队列，等待哪一帧的Dialog显示出来就处理
     */
    private void postFrameCallback2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WindowViewTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2102549)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2102549);
            return;
        }

        choreographer.postFrameCallback(frameCallback);
    }

    /**
     * 拦截自定义dialog显示
     */
    private void hookWindowCallback(Window window) {
        Object[] objArr = {window};
        ChangeQuickRedirect changeQuickRedirect = WindowViewTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8292513)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8292513);
            return;
        }
        // Wraps whatever callback is installed now. If a window is hooked twice, the second
        // wrapper wraps the first and originalCallbacks then records the first wrapper as the
        // original, so unhookWindow removes only one layer.
        Window.Callback originalCallback = window.getCallback();
        Window.Callback wrapper = new WindowCallbackWrapper(originalCallback);
        window.setCallback(wrapper);
        windowCallbacks.put(window, wrapper);
        originalCallbacks.put(window, originalCallback);
    }

    private void unhookWindow(Window window) {
        Object[] objArr = {window};
        ChangeQuickRedirect changeQuickRedirect = WindowViewTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6452795)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6452795);
            return;
        }
        Window.Callback wrapper = windowCallbacks.remove(window);
        Window.Callback original = originalCallbacks.remove(window);
        // Restores only while our wrapper is still the installed callback, so a callback someone
        // else set afterwards stays in place; the map entries are dropped either way.
        if (wrapper != null && window.getCallback() == wrapper) {
            window.setCallback(original);
        }
    }

    public static WindowViewTracker getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WindowViewTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12146817)) {
            return (WindowViewTracker) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12146817);
        }

        // Double-checked locking: instance is volatile, so a thread that reads it as non-null also
        // sees its constructed fields.
        if (instance == null) {
            synchronized (WindowViewTracker.class) {
                if (instance == null) {
                    // The first call may block when made off the main thread; see the constructor.
                    instance = new WindowViewTracker();
                }
            }
        }
        return instance;
    }

    private boolean isCurrentRootTracked () {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WindowViewTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12204671)) {
            return (boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12204671);
        }

        if (currentActivityRef == null) return false;
        Activity currentActivity = currentActivityRef.get();
        if (currentActivity == null) {
            viewList.clear();
            return false;
        }

        // Matches by reference: the root is tracked when a collected anchorView is the very object
        // returned as the decor view's root.
        View currentRootView = currentActivity.getWindow().getDecorView().getRootView();
        for (int i = 0; i < viewList.size(); i++) {
            if (viewList.get(i).anchorView == currentRootView) {
                return true;
            }
        }
        return false;
    }

    public void onDialogShow(Dialog dialog) {
        Object[] objArr = {dialog};
        ChangeQuickRedirect changeQuickRedirect = WindowViewTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10661514)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10661514);
            return;
        }

        // Both the lock and the paused flag set in onActivityResumed must hold; otherwise the
        // dialog is ignored entirely.
        if (!DialogTracker.getInstance().isLocked()) return;
        if (!DialogTracker.getInstance().isPaused()) return;

        hookWindowCallback(dialog.getWindow());
        refreshViewList();
    }

    public void onDialogDismiss(Dialog dialog) {
        Object[] objArr = {dialog};
        ChangeQuickRedirect changeQuickRedirect = WindowViewTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11401336)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11401336);
            return;
        }

        if (!DialogTracker.getInstance().isLocked()) return;
        if (!DialogTracker.getInstance().isPaused()) return;

        Window window = dialog.getWindow();
        // Forgets the window and restores its original callback if the wrapper is still installed.
        unhookWindow(window);
        refreshViewList();
    }

    public Activity getCurrentActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WindowViewTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3356008)) {
            return (Activity) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3356008);
        }

        if (currentActivityRef == null) return null;
        return currentActivityRef.get();
    }

    public String getCurrentActivityName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WindowViewTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12539649)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12539649);
        }

        // Empty string, not null, when no activity was ever held or the reference was cleared on
        // pause.
        if (currentActivityRef == null || currentActivityRef.get() == null) return "";
        return currentActivityRef.get().getClass().getName();
    }

    public FloatingWindow findViewInfo(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = WindowViewTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16470388)) {
            return (FloatingWindow) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16470388);
        }

        // The first root whose anchorView is the same object wins. The result is null when the
        // view is not a collected root, including right after a pause has cleared the list.
        FloatingWindow view_info = null;
        for (FloatingWindow temp : viewList) {
            if (temp.anchorView == view) {
                view_info = temp;
                break;
            }
        }
        return view_info;
    }

    public boolean isViewShown(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = WindowViewTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11902333)) {
            return (boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11902333);
        }

        // 未查找到表示处于顶层视图，可展示
        boolean result = true;
        for (FloatingWindow temp : viewList) {
            // A matching root counts as hidden only if its window type is not
            // TYPE_BASE_APPLICATION. The activity's own base window gives true, while a collected
            // root with, for example, TYPE_APPLICATION gives false.
            if (temp.anchorView == view && temp.layoutParams.type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                result = false;
                break;
            }
        }
        return result;
    }

    public void refreshViewList() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WindowViewTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6809472)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6809472);
            return;
        }

        if (currentActivityRef == null) return;
        Activity currentActivity = currentActivityRef.get();
        if (currentActivity == null) {
            viewList.clear();
            return;
        }

        // Collected before clearing, so viewList is refilled from one fresh result; each root is
        // then passed to ViewTraverser in collection order.
        List<FloatingWindow> temp = WindowRootCollector.getRootViewInfos(currentActivity);
        viewList.clear();
        viewList.addAll(temp);
        for (int i=0;i<temp.size();i++) {
            FloatingWindow viewInfo = temp.get(i);
            ViewTraverser.getInstance().traverse(viewInfo.anchorView);
        }
    }

    public List<FloatingWindow> getViewListCopy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WindowViewTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6590991)) {
            return (List<FloatingWindow>) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6590991);
        }

        // Returns a separate list, so callers can iterate it while refreshViewList clears and
        // refills viewList.
        return new LinkedList<>(viewList);
    }
}
