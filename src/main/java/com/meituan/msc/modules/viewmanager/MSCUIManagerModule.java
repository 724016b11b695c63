package com.meituan.msc.modules.viewmanager;

import android.util.Log;

import com.meituan.msc.modules.manager.MSCMethod;
import com.meituan.msc.performance.OnlineTrace;
import com.meituan.msc.uimanager.UIImplementation;
import com.meituan.msc.uimanager.UIManagerModule;
import com.meituan.msc.uimanager.UIViewOperationQueue;

import org.json.JSONArray;
import org.json.JSONException;

import java.lang.reflect.Method;

import unnamed.HitchReporter;

/**
 * The UI manager module of an MSC page: the page's {@link UIManagerModule} as a runtime module. It keeps the
 * page's trace of render batches and its performance recorder, follows the page's showing and hiding (the
 * view operation queue pauses while the page is hidden), and runs the calls the page's scripts make to it.
 */
public class MSCUIManagerModule extends UIManagerModule {
    private static final String TAG = "MSCUIManagerModule";

    private final OnlineTrace onlineTrace = new OnlineTrace();
    private final HitchReporter perfRecorder = new HitchReporter();
    private volatile boolean embeddedPage;
    private volatile boolean renderCommandOptimizeEnabled;
    private volatile boolean released;

    public MSCUIManagerModule() {
    }

    public MSCUIManagerModule(UIImplementation uiImplementation) {
        super(uiImplementation);
    }

    /** The trace of the page's render batches. */
    public OnlineTrace getOnlineTrace() {
        return onlineTrace;
    }

    /** The recorder of the page's render stages: the UI implementation's, else the module's own. */
    public HitchReporter getPerfRecorder() {
        UIImplementation impl = getUIImplementation();
        HitchReporter tracker = impl == null ? null : impl.getTracker();
        return tracker != null ? tracker : perfRecorder;
    }

    /** Whether the page is shown inside another page. */
    public void setEmbeddedPage(boolean embeddedPage) {
        this.embeddedPage = embeddedPage;
    }

    public boolean isEmbeddedPage() {
        return embeddedPage;
    }

    /** Whether the page's render commands come optimized (set on each route). */
    public void setRenderCommandOptimizeEnabled(boolean enabled) {
        this.renderCommandOptimizeEnabled = enabled;
    }

    public boolean isRenderCommandOptimizeEnabled() {
        return renderCommandOptimizeEnabled;
    }

    private UIViewOperationQueue queue() {
        UIImplementation impl = getUIImplementation();
        return impl == null ? null : impl.getUIViewOperationQueue();
    }

    /** The page came to the front: its view operations run again. */
    public void onHostShow() {
        UIViewOperationQueue queue = queue();
        if (queue != null && !released) {
            queue.setPendingOperationsPaused(false);
            queue.resumeFrameCallback();
        }
    }

    /** The page was hidden; when its activity paused, its view operations wait until it shows again. */
    public void onHostHide(boolean activityPaused) {
        UIViewOperationQueue queue = queue();
        if (queue != null && activityPaused) {
            queue.setPendingOperationsPaused(true);
            queue.pauseFrameCallback();
        }
    }

    /** The page is gone: the queue stops and the trace ends. */
    public void releaseNativeResources() {
        released = true;
        UIViewOperationQueue queue = queue();
        if (queue != null) {
            queue.pauseFrameCallback();
        }
        onlineTrace.finish();
    }

    /** Logs what the page's view operation queue still holds. */
    public void printPendingTasks() {
        UIViewOperationQueue queue = queue();
        Log.i(TAG, "pending tasks: " + (queue == null ? "no queue" : queue.describePendingOperations()));
    }

    /** Runs the module's method of name methodName (an {@link MSCMethod}) with args. */
    public void invokeMethod(String methodName, JSONArray args) {
        JSONArray arguments = args == null ? new JSONArray() : args;
        for (Method method : getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(MSCMethod.class)
                    && method.getParameterTypes().length == arguments.length()) {
                try {
                    Object[] values = new Object[arguments.length()];
                    for (int i = 0; i < values.length; i++) {
                        values[i] = arguments.isNull(i) ? null : arguments.get(i);
                    }
                    method.invoke(this, values);
                } catch (JSONException e) {
                    Log.w(TAG, "bad arguments of " + methodName, e);
                } catch (Exception e) {
                    Log.e(TAG, "call of " + methodName + " failed", e);
                }
                return;
            }
        }
        Log.w(TAG, "no method " + methodName);
    }
}
