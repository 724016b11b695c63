/*
 * Makes permission dialogs for one activity run one at a time. enqueue appends a request, and when
 * PermissionGuard reports the held activity as the top one, processNext takes the head as
 * currentItem and asks the callback to show its dialog. onResultReceived hands the codes plus the
 * current item's key, path and options to callback.requestPermission, clears currentItem and tries
 * the next one. The activity is held weakly, so once it is collected new requests are dropped and
 * no new dialog is shown.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.GuardedBy;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;

import com.meituan.android.privacy.interfaces.PermissionGuard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class PermissionRequestQueue {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Waiting requests in FIFO order: add appends at the tail and poll takes from the head.
     */
    @GuardedBy("this")
    public LinkedList<ImageRequestKey> pendingItems;
    /**
     * The request whose dialog is showing. While it is non-null, processNext returns without
     * taking anything.
     */
    @GuardedBy("this")
    public ImageRequestKey currentItem;

    public PermissionRequestHandler callback;
    /**
     * Weak, so the queue does not keep the activity alive.
     */
    public WeakReference<Activity> activityRef;

    static {
        com.meituan.android.paladin.a.c(8984512263467754320L);
    }

    public PermissionRequestQueue(@NonNull PermissionRequestHandler callback, @NonNull Activity activity) {
        Object[] objArr = {callback, activity};
        ChangeQuickRedirect changeQuickRedirect = PermissionRequestQueue.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8877251)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8877251);
        } else {
            pendingItems = new LinkedList<>();
            currentItem = null;
            this.callback = callback;
            activityRef = new WeakReference<>(activity);
        }
    }

    @UiThread
    public void onResultReceived(int requestCode, int resultCode) {
        Object[] objArr = {Integer.valueOf(requestCode), Integer.valueOf(resultCode)};
        ChangeQuickRedirect changeQuickRedirect = PermissionRequestQueue.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14965662)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14965662);
            return;
        }
        // A result that arrives with no current request is not forwarded, but the next pending
        // request is still tried.
        if (currentItem != null) {
            callback.requestPermission(currentItem.key,
                    currentItem.path,
                    currentItem.options, requestCode, resultCode);
            currentItem = null;
        }
        processIfTopActivity();
    }

    @UiThread
    public void release() {
    }

    @UiThread
    public synchronized void enqueue(@NonNull ImageRequestKey task) {
        Object[] objArr = {task};
        ChangeQuickRedirect changeQuickRedirect = PermissionRequestQueue.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1004567)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1004567);
            return;
        }
        Activity activity = activityRef.get();
        if (activity == null) return;
        pendingItems.add(task);
        processIfTopActivity();
    }

    @UiThread
    public synchronized void processNext() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = PermissionRequestQueue.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5968789)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5968789);
            return;
        }
        // Only one request is handled at a time, so an open dialog leaves the queue untouched.
        if (currentItem != null) return;

        ImageRequestKey item = pendingItems.poll();
        Activity activity = activityRef.get();
        if (item == null || activity == null) return;
        currentItem = item;
        callback.showPermissionDialog(this, activity, item);
    }

    /**
     * Java monitors are reentrant, so calling the synchronized processNext while this lock is held
     * does not block.
     */
    public synchronized void processIfTopActivity() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = PermissionRequestQueue.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5580222)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5580222);
            return;
        }

        Activity activity = activityRef.get();
        if (PermissionGuard.b.a.topActivityIsCurrent(activity)) {
            processNext();
        }
    }
}
