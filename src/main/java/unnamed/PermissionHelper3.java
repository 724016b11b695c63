/*
 * Runs runtime permission requests one at a time through a process-wide singleton and Privacy's
 * permission guard. requestPermissions builds a PermissionRequest2 and posts it to a main-looper
 * Handler. Message 10089 (dispatch) either starts the request or queues it behind the active one,
 * 10087 (handleRequest) checks or asks for one permission, and 10088 (runNext) starts the next
 * queued request or clears the busy flag. Within a request, handleRequest takes one permission and
 * finishRequest either schedules the next one or reports onComplete and advances the queue.
 * Because dispatch and runNext run only as handler messages, pendingRequests is touched only on
 * that looper's thread.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PermissionHelper3 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile PermissionHelper3 instance;

    /**
     * Becomes true the first time initHandler runs, and nothing here sets it back, so the handler
     * is built once and stays bound to the first activity's looper.
     */
    public AtomicBoolean handlerReady;
    public Handler handler;
    /**
     * FIFO queue of requests that arrived while another request was active.
     */
    public LinkedList<PermissionRequest2> pendingRequests;
    /**
     * True from the moment dispatch starts a request until runNext finds the queue empty.
     */
    public AtomicBoolean requesting;

    static {
        com.meituan.android.paladin.a.c(-2472835362472414302L);
    }

    /**
     * State for one requestPermissions call: allPermissions keeps the full list,
     * pendingPermissions is consumed front to back, and valid is what onComplete finally reports.
     */
    private static class PermissionRequest2 {
        public static ChangeQuickRedirect changeQuickRedirect;
        public PermissionCallback callback;
        public ArrayList<String> allPermissions;
        public LinkedList<String> pendingPermissions;
        public Activity activity;
        public String scene;

        /**
         * Starts true after a successful build. It becomes false on any denied result or
         * exception, and an already-granted permission leaves it unchanged.
         */
        public boolean valid;

        public PermissionRequest2(String scene, PermissionCallback callback, Activity activity, String... allPermissions) {
            Object[] objArr = new Object[]{scene, callback, activity, allPermissions};
            ChangeQuickRedirect changeQuickRedirect = PermissionRequest2.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1566559)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1566559);
                return;
            }

            // Arrays.asList throws for a null varargs array; the catch then leaves null lists, a
            // null callback, an empty scene and valid false.
            try {
                List list = Arrays.asList(allPermissions);
                this.allPermissions = new ArrayList<>(list);
                this.pendingPermissions = new LinkedList<>(list);
                this.callback = callback;
                this.activity = activity;
                this.scene = scene;
                valid = true;
            } catch (Throwable e) {
                this.allPermissions = null;
                this.callback = null;
                this.pendingPermissions = null;
                this.activity = null;
                this.scene = "";
                valid = false;
            }
        }
    }

    /**
     * onPermissionResult fires once per permission that is processed; onComplete fires when the
     * request ends or fails.
     */
    public interface PermissionCallback {
        void onComplete(boolean result);

        void onPermissionResult(String permission, boolean result);
    }

    public PermissionHelper3() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PermissionHelper3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5366732)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5366732);
        } else {
            this.handlerReady = new AtomicBoolean(false);
            this.pendingRequests = new LinkedList<>();
            this.requesting = new AtomicBoolean(false);
        }

    }

    /**
     * The inner null check under the class lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static PermissionHelper3 getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PermissionHelper3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5827054)) {
            return (PermissionHelper3) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5827054);
        } else {
            if (instance == null) {
                synchronized (PermissionHelper3.class) {
                    if (instance == null) {
                        instance = new PermissionHelper3();
                    }
                }
            }

            return instance;
        }
    }

    private void initHandler(Activity activity) {
        Object[] objArr = new Object[]{activity};
        ChangeQuickRedirect changeQuickRedirect = PermissionHelper3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4675264)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4675264);
        } else {
            Handler handler = this.handler;
            // Builds the handler only when none exists or the ready flag is off; later calls with
            // a different activity reuse the existing handler.
            if (handler == null || !this.handlerReady.get()) {
                this.handlerReady.set(true);
                // Bound to the activity's main looper, so the three cases below run on the main
                // thread in the order their messages were posted.
                this.handler = new Handler(activity.getMainLooper()) {
                    @Override
                    public void handleMessage(Message message) {
                        // 10089 comes from postToHandler, 10087 from scheduleRequest, and 10088
                        // after a request completes or fails.
                        switch (message.what) {
                        case 10087:
                            PermissionHelper3.handleRequestFor(PermissionHelper3.this, (PermissionRequest2) message.obj);
                            break;
                        case 10088:
                            PermissionHelper3.runNextFor(PermissionHelper3.this);
                            break;
                        case 10089:
                            PermissionHelper3.dispatchFor(PermissionHelper3.this, (PermissionRequest2) message.obj);
                        }

                        super.handleMessage(message);
                    }
                };
            }

        }
    }

    private void scheduleRequest(PermissionRequest2 request) {
        Object[] objArr = new Object[]{request};
        ChangeQuickRedirect changeQuickRedirect = PermissionHelper3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13646180)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13646180);
        } else if (request != null && this.handler != null) {
            Message message = Message.obtain();
            message.obj = request;
            message.what = 10087;
            this.handler.sendMessage(message);
            EPassportLogger.logInfo("EpPermissionUtils", "doRequestPermission, run MSG_PERM_DO_NEXT");
        }

    }

    private void handleRequest(PermissionRequest2 request) {
        Object[] objArr = new Object[]{request};
        ChangeQuickRedirect changeQuickRedirect = PermissionHelper3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2191289)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2191289);
        } else {
            try {
                // poll removes the head permission, so each pass over the same request handles the
                // next permission.
                String permission = request.pendingPermissions.poll();
                int checkPermission = Privacy.createPermissionGuard().checkPermission(request.activity, permission, request.scene);
                // A positive check result counts as already granted: the callback gets true
                // without prompting and finishRequest continues at once. For example, [CAMERA,
                // STORAGE] both granted takes two 10087 passes, each reporting true, and then
                // onComplete(true).
                if (checkPermission > 0) {
                    EPassportLogger.logInfo("EpPermissionUtils", String.format("createPermissionGuard#checkPermission:%s -> %d", permission, checkPermission));
                    if (request.callback != null) {
                        request.callback.onPermissionResult(permission, true);
                    }

                    finishRequest(request);
                    return;
                }

                EPassportLogger.logInfo("EpPermissionUtils", request.pendingPermissions.toString() + " " + request.pendingPermissions.size());
                // Otherwise the user is asked. The result arrives later in onResult, and
                // requesting stays true meanwhile, so queued requests wait.
                Privacy.createPermissionGuard().requestPermission(request.activity, permission, request.scene, new com.meituan.android.privacy.interfaces.PermissionResultCallback() {
                    @Override
                    public void onResult(String permission, int result) {
                        Object[] objArr = new Object[]{permission, result};
                        EPassportLogger.logInfo("EpPermissionUtils", String.format("%s -> %d", objArr));
                        if (TextUtils.isEmpty(permission)) {
                            EPassportLogger.logInfo("EpPermissionUtils", "invalid param s in onResult ");
                        }

                        // Any non-positive result fails the whole request, but the remaining
                        // permissions are still asked. For example, CAMERA denied and STORAGE
                        // granted gives (CAMERA,false), then (STORAGE,true), then
                        // onComplete(false).
                        if (result <= 0) {
                            request.valid = false;
                        }

                        if (request.callback != null) {
                            request.callback.onPermissionResult(permission, result > 0);
                        }

                        // Routes through finishRequest, which either schedules the next permission
                        // or completes the request.
                        PermissionHelper3.finishRequestFor(PermissionHelper3.this, request);
                    }
                });
            } catch (Throwable e) {
                // Any exception ends this request: its remaining permissions are skipped, the
                // queue advances via 10088, and onComplete(false) is reported.
                EPassportLogger.logError("EpPermissionUtils", e);
                request.valid = false;
                this.handler.sendEmptyMessage(10088);
                if (request.callback != null) {
                    request.callback.onComplete(false);
                }
                return;
            }

        }
    }

    private void finishRequest(PermissionRequest2 request) {
        Object[] objArr = new Object[]{request};
        ChangeQuickRedirect changeQuickRedirect = PermissionHelper3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9397361)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9397361);
        } else {
            try {
                // An empty pending list means every permission was handled. Completion is reported
                // first, and 10088 is posted rather than called so the next request starts in a
                // later handler pass.
                if (request.pendingPermissions.size() == 0) {
                    if (request.callback != null) {
                        request.callback.onComplete(request.valid);
                    }
                    this.handler.sendEmptyMessage(10088);
                } else {
                    // Posts the same request again as a 10087 message to handle its next
                    // permission.
                    scheduleRequest(request);
                }
            } catch (Throwable e) {
                EPassportLogger.logError("EpPermissionUtils", e);
            }

        }
    }

    /**
     * Posting as 10089 makes dispatch, and so the queue access, run on the handler's thread.
     */
    private void postToHandler(PermissionRequest2 request) {
        Object[] objArr = new Object[]{request};
        ChangeQuickRedirect changeQuickRedirect = PermissionHelper3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9786880)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9786880);
        } else {
            if (request != null && this.handler != null) {
                Message message = Message.obtain();
                message.what = 10089;
                message.obj = request;
                this.handler.sendMessage(message);
            }

        }
    }

    private void dispatch(PermissionRequest2 request) {
        Object[] objArr = new Object[]{request};
        ChangeQuickRedirect changeQuickRedirect = PermissionHelper3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3384444)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3384444);
        } else {
            // When a request is already active, the new one waits in the queue; otherwise it is
            // marked busy and scheduled. For example, quick calls A, B and C schedule A, queue B
            // and C, and start them in that order as each completes.
            if (this.requesting.get()) {
                this.pendingRequests.add(request);
            } else {
                this.requesting.set(true);
                this.scheduleRequest(request);
            }

        }
    }

    private void runNext() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PermissionHelper3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10116652)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10116652);
        } else {
            // While the queue has entries, requesting stays true and the next request is
            // scheduled; only an empty queue releases the busy flag.
            if (this.pendingRequests.size() != 0) {
                this.scheduleRequest(this.pendingRequests.poll());
            } else {
                this.requesting.set(false);
            }

        }
    }

    public void requestPermissions(Activity activity, String scene, PermissionCallback callback, String... permissions) {
        Object[] objArr = new Object[]{activity, scene, callback, permissions};
        ChangeQuickRedirect changeQuickRedirect = PermissionHelper3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 569844)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 569844);
        } else if (activity != null && !TextUtils.isEmpty(scene)) {
            // The handler must exist first, because postToHandler drops the request when the
            // handler is null.
            this.initHandler(activity);
            this.postToHandler(new PermissionRequest2(scene, callback, activity, permissions));
        } else {
            EPassportLogger.logInfo("EpPermissionUtils", "EpPermissionUtils#request function use invalid params");
        }

    }

    /**
     * Static bridges that let the anonymous Handler and the result callback reach the private
     * methods.
     */
    public static void handleRequestFor(PermissionHelper3 helper, PermissionRequest2 request) {
        helper.handleRequest(request);
    }

    public static void runNextFor(PermissionHelper3 helper) {
        helper.runNext();
    }

    public static void dispatchFor(PermissionHelper3 helper, PermissionRequest2 request) {
        helper.dispatch(request);
    }

    public static void finishRequestFor(PermissionHelper3 helper, PermissionRequest2 request) {
        helper.finishRequest(request);
    }
}
