/*
 * Connects one page's controller, running in the QBJsEngine of the host's context, to the Android
 * side. Construction registers with QBService and creates the controller. Later work reaches the
 * script through invokeJs, invokeCallback and notifyPC. Most entry points either run directly on
 * the engine's looper or post through ControllerHandler. Every call is traced by JsTracer keys
 * that are marked pending, begun and ended. Exceptions go to onException and from there to
 * callback on the UI thread. onDestroy notifies, destroys and optionally unregisters the
 * controller.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.dianping.jscore.Value;
import com.dianping.jscore.model.JSONBuilder;
import com.dianping.quakerbird.QBService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

public class PicassoHost implements JSContext, ExceptionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = PicassoHost.class.getSimpleName();

    static {
        com.meituan.android.paladin.a.c(3873582092728239430L);
    }

    /**
     * Scheduled tasks keyed by callback id, so cancelMessage can find their queued message;
     * scheduleTask adds entries and only cancelMessage removes them.
     */
    public HashMap<String, PendingJsTask> pendingMessages;
    public String pageName;
    public String hostName;
    public int[] dimensions;
    public JSONObject initParams;
    public JSONObject extraParams;
    /**
     * Weak, so the host does not keep the Context alive; getContext returns null once it is gone.
     */
    public WeakReference<Context> contextRef;
    public QBJsEngine engine;
    /**
     * Bound to the engine's looper; it carries postToJs runnables and scheduleTask messages.
     */
    public ControllerHandler handler;
    public Handler uiHandler;
    /**
     * Label for the create call and for error messages; it stays "UNKNOWN" unless a non-empty
     * source is given.
     */
    public String source;

    public JsTracer tracer;

    public PicassoHost(Context context, String hostName, int[] dimensions, JSONObject initParams, JSONObject extraParams, String source) {
        if(PatchProxy.isSupport(new Object[]{context, hostName, dimensions, initParams, extraParams, source}, this, changeQuickRedirect, 11252672)){
            PatchProxy.accessDispatch(new Object[]{context, hostName, dimensions, initParams, extraParams, source}, this, changeQuickRedirect, 11252672);
            return;
        }
        this.source = "UNKNOWN";
        this.pendingMessages = new HashMap<>();
        this.contextRef = new WeakReference<>(context);
        // The engine must come before handler and tracer because both are taken from it, the
        // handler being bound to its looper.
        this.engine = QBJsEngine.getInstance(getContext());
        this.handler = new ControllerHandler(this.engine.getLooper(), this);
        this.uiHandler = new Handler(getContext().getMainLooper());
        this.tracer = this.engine.getTracer();
        this.hostName = hostName;
        this.dimensions = dimensions;
        this.initParams = initParams;
        this.extraParams = extraParams;
        if (!TextUtils.isEmpty(source)) {
            this.source = source;
        }
        // Registration comes before controller creation, so QBService already holds this host when
        // the create call runs.
        QBService.instance().addHost(this);

        // The create call gets extraParams before initParams, the same order recreate uses.
        this.initController(hostName, extraParams, initParams);
    }

    private void initController(String hostName, Object... args) {
        if(PatchProxy.isSupport(new Object[]{hostName, args}, this, changeQuickRedirect, 3250922)){
            PatchProxy.accessDispatch(new Object[]{hostName, args}, this, changeQuickRedirect, 3250922);
            return;
        }
        // Marked pending now but begun inside dispatchCreate, which may run later on the engine
        // looper.
        this.tracer.markPending("controller_create");
        // On the engine looper the controller is created at once; from other threads the create is
        // posted and this method returns before it runs.
        if (this.isOnMainThread()) {
            this.dispatchCreate(hostName, args);
        } else {
            this.postToJs(new Runnable() {
                @Override
                public void run() {
                    runDispatchCreate(PicassoHost.this, hostName, args);
                }
            });
        }
    }

    /**
     * Order: the onRelease hook, then controller destruction, then, only when fromService is true,
     * a posted removal from QBService. Any exception is printed and ends the sequence without
     * reaching the caller.
     */
    private void release(boolean fromService) {
        if(PatchProxy.isSupport(new Object[]{Byte.valueOf(fromService ? (byte) 1 : 0)}, this, changeQuickRedirect, 9663312)){
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(fromService ? (byte) 1 : 0)}, this, changeQuickRedirect, 9663312);
            return;
        }
        try {
            this.onRelease();
            this.destroyController();
            if (fromService) {
                // Posted to the engine handler, so the removal comes after the destroy whether
                // that ran at once or was posted earlier.
                this.postToJs(new Runnable() {
                    @Override
                    public void run() {
                        QBService.instance().removeHost(PicassoHost.this);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void destroyController() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 524457)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 524457);
            return;
        }
        this.tracer.markPending("controller_destroy");
        if (this.isOnMainThread()) {
            this.dispatchDestroy();
        } else {
            this.postToJs(new Runnable() {
                @Override
                public void run() {
                    runDispatchDestroy(PicassoHost.this);
                }
            });
        }
    }

    /**
     * Returns the script function's Value only when already on the engine looper. Elsewhere the
     * call is posted and an empty Value comes back at once, so such callers never get the result.
     * An engine exception goes to onException and also yields an empty Value.
     */
    private Value invokeJs(String functionName, Object... args) {
        if(PatchProxy.isSupport(new Object[]{functionName, args}, this, changeQuickRedirect, 11455573)){
            return (Value) PatchProxy.accessDispatch(new Object[]{functionName, args}, this, changeQuickRedirect, 11455573);
        }
        // The key, built from the name and arguments, is marked pending before the thread choice,
        // so posted calls are traced too.
        String traceKey = this.tracer.createKey(functionName, args);
        this.tracer.markPending(traceKey);
        if (!this.isOnMainThread()) {
            this.postToJs(new Runnable() {
                @Override
                public void run() {
                    PicassoHost.this.tracer.begin(traceKey);
                    runInvoke(PicassoHost.this, functionName, args);
                    PicassoHost.this.tracer.end(traceKey);
                }
            });
            return new Value();
        } else {
            Value rst;
            // currentHost names this host while the engine runs the function; engine exceptions
            // are caught, so the clear below is still reached.
            QBService.instance().currentHost = new WeakReference<>(this);
            this.tracer.begin(traceKey);

            try {
                rst = this.engine.callFunction(functionName, args);
            } catch (Exception e) {
                this.onException(e);
                rst = new Value();
            } finally {
                this.tracer.end(traceKey);
            }

            QBService.instance().currentHost.clear();
            return rst;
        }
    }

    private void dispatchCreate(String hostName, Object... args) {
        if(PatchProxy.isSupport(new Object[]{hostName, args}, this, changeQuickRedirect, 14560885)){
            PatchProxy.accessDispatch(new Object[]{hostName, args}, this, changeQuickRedirect, 14560885);
            return;
        }
        this.tracer.begin("controller_create");

        try {
            // The engine builds the create call from page name, host name and arguments. It runs
            // it labelled with source, or "unknown" if source has been emptied since construction.
            // Failures go to onException.
            this.engine.execute(this.engine.buildCreateCall(this.getPageName(), hostName, args), TextUtils.isEmpty(this.source) ? "unknown" : this.source);
        } catch (Exception e) {
            this.onException(e);
        }

        this.tracer.end("controller_create");
    }

    private void dispatchDestroy() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9661950)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9661950);
            return;
        }
        this.tracer.begin("controller_destroy");
        // When reached through destroyController this runs on the engine looper, so invokeJs runs
        // destroyPC synchronously with only the page name, nested inside the controller_destroy
        // trace.
        Object[] args = new Object[]{this.getPageName()};
        this.invokeJs("destroyPC",args);
        this.tracer.end("controller_destroy");
    }

    /**
     * Calls the script's callback function on the calling thread, with no looper check and no
     * currentHost, passing page name, callback id, data and extra. An exception goes to
     * onException and returns an empty Value; the trace is ended either way.
     */
    @Override
    public Value invokeCallback(String callbackId, JSONObject data, JSONObject extra) {
        if(PatchProxy.isSupport(new Object[]{callbackId, data, extra}, this, changeQuickRedirect, 2365614)){
            return (Value) PatchProxy.accessDispatch(new Object[]{callbackId, data, extra}, this, changeQuickRedirect, 2365614);
        }
        String token = this.tracer.createKey("callback", callbackId, data, extra);
        this.tracer.begin(token);
        Object[] args = new Object[]{this.getPageName(), callbackId, data, extra};

        Value result;
        try {
            result = this.engine.callFunction("callback", args);
        } catch (Exception e) {
            this.onException(e);
            result = new Value();
        }

        this.tracer.end(token);
        return result;
    }

    public void notifyPC(String methodName, Object... params) {
        if(PatchProxy.isSupport(new Object[]{methodName, params}, this, changeQuickRedirect, 4702136)){
            PatchProxy.accessDispatch(new Object[]{methodName, params}, this, changeQuickRedirect, 4702136);
            return;
        }
        // Arguments for callPCMethod are page name, method name, then params. For example,
        // notifyPC("onLoad") gives [pageName, "onLoad"], length 2, and one extra param makes
        // length 3.
        final Object[] pcArgs = new Object[params.length + 2];
        pcArgs[0] = this.getPageName();
        pcArgs[1] = methodName;
        if (params.length > 0) {
            System.arraycopy(params, 0, pcArgs, 2, params.length);
        }

        // Posted even from the engine looper, so it runs after anything already queued, and its
        // return value is dropped.
        this.postToJs(new Runnable() {
            @Override
            public void run() {
                runInvoke(PicassoHost.this, "callPCMethod", pcArgs);
            }
        });
    }

    public void cancelMessage(String callbackId) {
        if(PatchProxy.isSupport(new Object[]{callbackId}, this, changeQuickRedirect, 14941870)){
            PatchProxy.accessDispatch(new Object[]{callbackId}, this, changeQuickRedirect, 14941870);
            return;
        }
        // Unknown ids are ignored. removeMessages matches both what and this PendingJsTask
        // object, so only this task's message is dropped.
        PendingJsTask pending = this.pendingMessages.remove(callbackId);
        if (pending != null) {
            this.handler.removeMessages(pending.what, pending);
        }

    }

    public void onDestroy(boolean fromService) {
        if(PatchProxy.isSupport(new Object[]{Byte.valueOf(fromService ? (byte) 1 : 0)}, this, changeQuickRedirect, 16657210)){
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(fromService ? (byte) 1 : 0)}, this, changeQuickRedirect, 16657210);
            return;
        }
        // Off the engine looper, this notice and the destroy are posted to the same handler, so
        // the controller gets onDestroy before destroyPC.
        this.notifyPC("onDestroy");
        this.release(fromService);
    }
    @Override
    public void onException(Exception e) {
        if(PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, 15747032)){
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, 15747032);
            return;
        }
        String message = AssetLoader2.buildErrorMessage(e, this.hostName, this.source);
        if (LiveLoadManager.getInstance().isEnabled()) {
            LiveLoadManager.getInstance().report(message, 0);
        }

        // The listener is called on the UI thread, whichever thread raised the exception.
        if (this.callback != null) {
            this.postToMain(new Runnable() {
                @Override
                public void run() {
                    PicassoHost.this.callback.onException(e);
                }
            });
        }

    }

    /**
     * Queues task on the engine handler after delay milliseconds and records it by callback id for
     * cancelMessage; what is 1 for repeating and 0 otherwise. A second task with the same id
     * replaces the map entry, leaving only the newer one cancellable.
     */
    public void scheduleTask(long delay, JsCallbackHelper task, boolean repeat) {
        if(PatchProxy.isSupport(new Object[]{delay, task, Byte.valueOf(repeat ? (byte) 1 : 0)}, this, changeQuickRedirect, 7386694)){
            PatchProxy.accessDispatch(new Object[]{delay, task, Byte.valueOf(repeat ? (byte) 1 : 0)}, this, changeQuickRedirect, 7386694);
            return;
        }
        PendingJsTask pending = new PendingJsTask();
        pending.task = task;
        pending.delay = delay;
        pending.what = repeat ? 1 : 0;
        this.pendingMessages.put(task.getCallbackId(), pending);
        // The PendingJsTask is carried as the message object, which cancelMessage matches on.
        Message message = Message.obtain(this.handler, pending.what, pending);
        this.handler.sendMessageDelayed(message, delay);
    }

    /**
     * Static bridge for posted runnables; when run from postToJs it is on the engine looper, so
     * invokeJs calls the engine directly.
     */
    public static Value runInvoke(PicassoHost host, String functionName, Object[] args) {
        return host.invokeJs(functionName, args);
    }

    public static void runDispatchCreate(PicassoHost host, String hostName, Object[] args) {
        host.dispatchCreate(hostName, args);
    }

    public static void runDispatchDestroy(PicassoHost host) {
        host.dispatchDestroy();
    }

    public ExceptionListener callback;
    /** The id QBService registered this host under. */
    public String id;
    /** The log types passed on to the controller as onLoganLog; none until set. */
    public int[] logTypes = new int[0];

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int[] getLogTypes() {
        return this.logTypes;
    }

    @Override
    public String getPageName() {
        return this.pageName;
    }

    @Override
    public int[] getDimensions() {
        return this.dimensions;
    }

    @Override
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    @Override
    public Context getContext() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5764509)){
            return (Context) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5764509);
        }
        return this.contextRef != null ? this.contextRef.get() : null;
    }

    public boolean isOnMainThread() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16009922)){
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16009922);
        }
        // Compares with the engine's looper, not the UI looper: it is true only on the engine
        // thread, which every dispatch choice here relies on.
        return Looper.myLooper() == this.engine.getLooper();
    }

    public void notifyLoad() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 581559)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 581559);
            return;
        }
        notifyPC("onLoad");
    }

    public void postToJs(Runnable r) {
        if(PatchProxy.isSupport(new Object[]{r}, this, changeQuickRedirect, 3496270)){
            PatchProxy.accessDispatch(new Object[]{r}, this, changeQuickRedirect, 3496270);
            return;
        }
        this.handler.post(r);
    }

    public void postToMain(Runnable r) {
        if(PatchProxy.isSupport(new Object[]{r}, this, changeQuickRedirect, 15747763)){
            PatchProxy.accessDispatch(new Object[]{r}, this, changeQuickRedirect, 15747763);
            return;
        }
        this.uiHandler.post(r);
    }

    public void recreate(String hostName) {
        if(PatchProxy.isSupport(new Object[]{hostName}, this, changeQuickRedirect, 8181550)){
            PatchProxy.accessDispatch(new Object[]{hostName}, this, changeQuickRedirect, 8181550);
            return;
        }
        // Creates the controller again under the given host name with the stored params; the
        // hostName field is left unchanged.
        this.initController(hostName, extraParams, initParams);
    }

    /**
     * Empty hook, run first by release before the controller is destroyed; subclasses may override
     * it.
     */
    public void onRelease() {
    }

    @Override
    public void writeLog(String log, boolean isMain, long time, String thread, long threadId, long sequence, int type, String[] tags) {
        if(PatchProxy.isSupport(new Object[]{log, Byte.valueOf(isMain ? (byte) 1 : 0), Long.valueOf(time), thread, Long.valueOf(threadId), Long.valueOf(sequence), Integer.valueOf(type), tags}, this, changeQuickRedirect, 8299963)){
            PatchProxy.accessDispatch(new Object[]{log, Byte.valueOf(isMain ? (byte) 1 : 0), Long.valueOf(time), thread, Long.valueOf(threadId), Long.valueOf(sequence), Integer.valueOf(type), tags}, this, changeQuickRedirect, 8299963);
            return;
        }
        // Only the log text and type reach the controller, the type as a string (3 becomes "3");
        // the other arguments are unused.
        this.notifyPC("onLoganLog", (new JSONBuilder()).put("log", log).put("type", "" + type).toJSONObject());
    }

    /**
     * Keeps the host only through a WeakReference, so the handler alone does not keep it
     * reachable.
     */
    private static class ControllerHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        public WeakReference<PicassoHost> hostRef;

        public ControllerHandler(Looper looper, PicassoHost host) {
            super(looper);
            if(PatchProxy.isSupport(new Object[]{looper, host}, this, changeQuickRedirect, 12092378)){
                PatchProxy.accessDispatch(new Object[]{looper, host}, this, changeQuickRedirect, 12092378);
                return;
            }
            this.hostRef = new WeakReference<>(host);
        }

        @Override
        public void handleMessage(Message message) {
            // Messages are not handled here.
        }

    }

    /**
     * Created and filled only by scheduleTask.
     */
    private static class PendingJsTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        public JsCallbackHelper task;
        public long delay;
        public int what;

        public PendingJsTask() {
        }
    }
}
