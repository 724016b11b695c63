package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.gson.JsonObject;
import com.meituan.msi.ApiPortal;
import com.meituan.msi.api.IError;
import com.meituan.msi.bean.BroadcastEvent;
import com.meituan.msi.bean.ContainerInfo;
import com.meituan.msi.context.b;
import com.meituan.msi.context.f;
import com.meituan.msi.page.IPage;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The context of one MSI API call: the request's arguments, the container it came from (activity, files,
 * pages, event channel), and the way back for its result. Every result ends in {@link Host#onResult}, once.
 * APIs take it under several names ({@link MsiCustomContext}, {@link MsiCallback}, {@link MsiContext}); a
 * container builds each call's context as {@link MsiContext}, which is all of them.
 */
public class MsiContext2 implements f {
    public static final int STATUS_SUCCESS = 200;
    public static final int STATUS_FAIL = 500;
    private static final AtomicInteger REQUEST_CODES = new AtomicInteger();

    /**
     * The container side of a call: what it offers the API, and where the result goes.
     */
    public interface Host {
        ActivityHost getActivityHost();

        EventDispatcher getEventDispatcher();

        ContainerInfo getContainerInfo();

        MiniAppFileApi getFileApi();

        PageNavigator2 getPageNavigator();

        /** The API portal of the container that made the call. */
        ApiPortal getApiPortal();

        void onResult(MsiContext2 context, int status, Object data, String message, IError errorInfo);
    }

    private final Host host;
    private final String name;
    private final JsonObject args;
    private final int pageId;
    private JsonObject innerData;
    private boolean finished;

    public MsiContext2(Host host, String name, JsonObject args, int pageId) {
        this.host = host;
        this.name = name;
        this.args = args == null ? new JsonObject() : args;
        this.pageId = pageId;
    }

    /**
     * A context for the same call as {@code other}, as a wrapper of another name hands it on.
     */
    public MsiContext2(MsiContext2 other) {
        this(other.host, other.name, other.args, other.pageId);
        this.innerData = other.innerData;
    }

    public String getName() {
        return name;
    }

    public JsonObject getArgs() {
        return args;
    }

    public JsonObject getParams() {
        return args;
    }

    public String getArgsJson() {
        return args.toString();
    }

    public JsonObject getInnerArgs() {
        return innerData;
    }

    public JsonObject getInnerData() {
        return innerData;
    }

    public void setInnerData(JsonObject innerData) {
        this.innerData = innerData;
    }

    public int getPageId() {
        return pageId;
    }

    public ActivityHost getActivityHost() {
        return host == null ? null : host.getActivityHost();
    }

    public ActivityHost getHost() {
        return getActivityHost();
    }

    public ActivityHost getContainer() {
        return getActivityHost();
    }

    public Activity getActivity() {
        ActivityHost activityHost = getActivityHost();
        return activityHost == null ? null : activityHost.getActivity();
    }

    public Context getContext() {
        ActivityHost activityHost = getActivityHost();
        return activityHost == null ? null : activityHost.getContext();
    }

    public Context getActivityContext() {
        return getActivity();
    }

    public MsiContext2 getApiContext() {
        return this;
    }

    public ActivityHost getActivityProvider() {
        return getActivityHost();
    }

    public Context getClientContext() {
        Context context = getContext();
        return context == null ? null : context.getApplicationContext();
    }

    public Object getSystemService(String service) {
        Context context = getContext();
        return context == null ? null : context.getSystemService(service);
    }

    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        Context context = getClientContext();
        return context == null ? null : context.registerReceiver(receiver, filter);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Starts the activity through the container and hands its result to the callback; without an activity
     * host the callback is told the activity could not start.
     */
    @Override
    public void a(Intent intent, final b callback) {
        ActivityHost activityHost = getActivityHost();
        if (activityHost == null) {
            callback.a(STATUS_FAIL, "no activity host to start " + intent);
            return;
        }
        activityHost.startActivityForResult(REQUEST_CODES.incrementAndGet() & 0xffff, intent, new ActivityResultCallback() {
            @Override
            public void onResult(int resultCode, Intent data, MsiContext msiContext) {
                callback.a(resultCode, data);
            }
        });
    }

    @Override
    public void a(Object data) {
        onSuccess(data);
    }

    @Override
    public void a(int status, String message, IError error) {
        onError(status, message, error);
    }

    public EventDispatcher getEventDispatcher() {
        return host == null ? null : host.getEventDispatcher();
    }

    public ApiPortal getApiPortal() {
        return host == null ? null : host.getApiPortal();
    }

    public ContainerInfo getContainerInfo() {
        return host == null ? null : host.getContainerInfo();
    }

    public MiniAppFileApi getFileApi() {
        return host == null ? null : host.getFileApi();
    }

    public MiniAppFileApi getFileProvider() {
        return getFileApi();
    }

    public MiniAppFileApi getFileConfig() {
        return getFileApi();
    }

    public MiniAppFileApi getFileSystem() {
        return getFileApi();
    }

    public PageNavigator2 getPageNavigator() {
        return host == null ? null : host.getPageNavigator();
    }

    public IPage getPage() {
        return getPage(pageId);
    }

    public IPage getPage(int id) {
        PageNavigator2 navigator = getPageNavigator();
        return navigator == null ? null : navigator.getPageById(id);
    }

    /**
     * The path of the page the call came from, or null when the container has no such page.
     */
    public String getPageUrl() {
        IPage page = getPage();
        return page == null ? null : page.getPagePath();
    }

    /**
     * Sends an event of this call's task (taskId in the ui data) to the front end.
     */
    public void dispatchEvent(String scope, String eventName, Object data, String taskId) {
        EventDispatcher dispatcher = getEventDispatcher();
        if (dispatcher == null) {
            return;
        }
        BroadcastEvent event = new BroadcastEvent(eventName, scope, data);
        if (taskId != null) {
            event.addUiData("taskId", taskId);
        }
        dispatcher.handleBroadcast(event);
    }

    public void dispatchEvent(String scope, String eventName, Object data) {
        dispatchEvent(scope, eventName, data, null);
    }

    public void notify(String eventName, Object data, String taskId) {
        dispatchEvent(null, eventName, data, taskId);
    }

    public void notifyGroup(String scope, String eventName, Object data, String taskId) {
        dispatchEvent(scope, eventName, data, taskId);
    }

    public void onSuccess(Object data) {
        finish(STATUS_SUCCESS, data, null, null);
    }

    public void onError(String message) {
        finish(STATUS_FAIL, null, message, null);
    }

    public void onError(String message, IError errorInfo) {
        finish(STATUS_FAIL, null, message, errorInfo);
    }

    public void onError(int status, String message) {
        finish(status, null, message, null);
    }

    public void onError(int status, String message, IError errorInfo) {
        finish(status, null, message, errorInfo);
    }

    /** Fails with a result object the caller still reads (such as a status). */
    public void onError(int status, String message, Object data, IError errorInfo) {
        finish(status, data, message, errorInfo);
    }

    public void onErrorWithStatus(int status, String message, IError errorInfo) {
        finish(status, null, message, errorInfo);
    }

    public void fail(String message, IError errorInfo) {
        onError(message, errorInfo);
    }

    public void fail(int status, String message, IError errorInfo) {
        onError(status, message, errorInfo);
    }

    public void onFail(String message, IError errorInfo) {
        onError(message, errorInfo);
    }

    public void onFail(int status, String message, IError errorInfo) {
        onError(status, message, errorInfo);
    }

    public void onFailure(String message) {
        onError(message);
    }

    public void notifyFailure(String message) {
        onError(message);
    }

    public boolean isFinished() {
        return finished;
    }

    private synchronized void finish(int status, Object data, String message, IError errorInfo) {
        if (finished) {
            return;
        }
        finished = true;
        if (host != null) {
            host.onResult(this, status, data, message, errorInfo);
        }
    }
}
