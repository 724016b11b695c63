package com.meituan.msc.jse.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import com.meituan.msc.blink.BlinkNodeManager;
import com.meituan.msc.jse.bridge.queue.MessageQueueThread;
import com.meituan.msc.jse.bridge.queue.ReactQueueConfiguration;
import com.meituan.msc.uimanager.UIImplementation;
import com.meituan.msc.uimanager.UIManagerModule;

import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * The context of one rendered page: the Android context its views are made with, the page it renders (the
 * runtime delegate), its UI manager, the threads it works on, and the listeners of the host activity's
 * lifecycle.
 */
public class ReactContext extends ContextWrapper {
    private final CopyOnWriteArraySet<LifecycleEventListener> mLifecycleEventListeners = new CopyOnWriteArraySet<>();

    protected IRuntimeDelegate mRuntimeDelegate;
    private UIImplementation mUIImplementation;
    private UIManagerModule mUIManagerModule;
    private BlinkNodeManager mBlinkNodeManager;
    private ReactQueueConfiguration mQueueConfiguration;
    private volatile boolean mDestroyed;

    public ReactContext(Context base) {
        super(base);
    }

    public ReactContext(Context base, IRuntimeDelegate runtimeDelegate) {
        super(base);
        mRuntimeDelegate = runtimeDelegate;
    }

    public IRuntimeDelegate getRuntimeDelegate() {
        return mRuntimeDelegate;
    }

    public void setRuntimeDelegate(IRuntimeDelegate runtimeDelegate) {
        mRuntimeDelegate = runtimeDelegate;
    }

    public UIImplementation getUIImplementation() {
        return mUIImplementation;
    }

    public void setUIImplementation(UIImplementation uiImplementation) {
        mUIImplementation = uiImplementation;
    }

    public UIManagerModule getUIManagerModule() {
        return mUIManagerModule;
    }

    public void setUIManagerModule(UIManagerModule uiManagerModule) {
        mUIManagerModule = uiManagerModule;
        if (uiManagerModule != null) {
            uiManagerModule.setReactContext(this);
        }
    }

    public BlinkNodeManager getBlinkNodeManager() {
        return mBlinkNodeManager;
    }

    public void setBlinkNodeManager(BlinkNodeManager blinkNodeManager) {
        mBlinkNodeManager = blinkNodeManager;
    }

    public int getPageId() {
        return getRuntimeDelegate() == null ? -1 : getRuntimeDelegate().getPageId();
    }

    public Activity getCurrentActivity() {
        IRuntimeDelegate runtimeDelegate = getRuntimeDelegate();
        if (runtimeDelegate != null) {
            Activity activity = runtimeDelegate.getCurrentActivity();
            if (activity != null) {
                return activity;
            }
        }
        Context base = getBaseContext();
        while (base instanceof ContextWrapper && !(base instanceof Activity)) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        return base instanceof Activity ? (Activity) base : null;
    }

    public boolean hasCurrentActivity() {
        return getCurrentActivity() != null;
    }

    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        return getRuntimeDelegate() == null ? null : getRuntimeDelegate().getJSModule(jsInterface);
    }

    public boolean hasActiveCatalystInstance() {
        return !mDestroyed;
    }

    public void handleException(Exception e) {
        if (getRuntimeDelegate() != null) {
            getRuntimeDelegate().handleException(e);
        } else if (e instanceof RuntimeException) {
            throw (RuntimeException) e;
        } else {
            throw new RuntimeException(e);
        }
    }

    // ---------------------------------------------------------------- threads

    public void initializeMessageQueueThreads(ReactQueueConfiguration queueConfiguration) {
        mQueueConfiguration = queueConfiguration;
    }

    public ReactQueueConfiguration getQueueConfiguration() {
        return mQueueConfiguration;
    }

    private MessageQueueThread uiQueue() {
        ReactQueueConfiguration config = getQueueConfiguration();
        return config == null ? null : config.getUIQueueThread();
    }

    private MessageQueueThread nativeModulesQueue() {
        ReactQueueConfiguration config = getQueueConfiguration();
        return config == null ? null : config.getNativeModulesQueueThread();
    }

    private MessageQueueThread jsQueue() {
        ReactQueueConfiguration config = getQueueConfiguration();
        return config == null ? null : config.getJSQueueThread();
    }

    private static boolean run(MessageQueueThread queue, Runnable runnable) {
        if (queue == null) {
            UiThreadUtil.runOnUiThread(runnable);
            return true;
        }
        return queue.runOnQueue(runnable);
    }

    private static <T> Future<T> call(MessageQueueThread queue, Callable<T> callable) {
        if (queue != null) {
            return queue.callOnQueue(callable);
        }
        FutureTask<T> task = new FutureTask<>(callable);
        UiThreadUtil.runOnUiThreadSafe(task);
        return task;
    }

    private static boolean isOn(MessageQueueThread queue) {
        return queue == null ? UiThreadUtil.isOnUiThread() : queue.isOnThread();
    }

    public boolean isOnUiQueueThread() {
        return isOn(uiQueue());
    }

    public boolean runOnUiQueueThread(Runnable runnable) {
        return run(uiQueue(), runnable);
    }

    public boolean isOnNativeModulesQueueThread() {
        return isOn(nativeModulesQueue());
    }

    public boolean runOnNativeModulesQueueThread(Runnable runnable) {
        return run(nativeModulesQueue(), runnable);
    }

    public <T> Future<T> callOnNativeModulesQueueThread(Callable<T> callable) {
        return call(nativeModulesQueue(), callable);
    }

    public boolean isOnJSQueueThread() {
        return isOn(jsQueue());
    }

    public boolean runOnJSQueueThread(Runnable runnable) {
        return run(jsQueue(), runnable);
    }

    public <T> Future<T> callOnJSQueueThread(Callable<T> callable) {
        return call(jsQueue(), callable);
    }

    public Looper getJSLooper() {
        MessageQueueThread queue = jsQueue();
        return queue == null ? null : queue.getLooper();
    }

    public Looper getNativeModulesLooper() {
        MessageQueueThread queue = nativeModulesQueue();
        return queue == null ? null : queue.getLooper();
    }

    // ---------------------------------------------------------------- lifecycle

    public void addLifecycleEventListener(LifecycleEventListener listener) {
        mLifecycleEventListeners.add(listener);
    }

    public void removeLifecycleEventListener(LifecycleEventListener listener) {
        mLifecycleEventListeners.remove(listener);
    }

    public void onHostResume() {
        for (LifecycleEventListener listener : mLifecycleEventListeners) {
            listener.onHostResume();
        }
    }

    public void onHostPause() {
        for (LifecycleEventListener listener : mLifecycleEventListeners) {
            listener.onHostPause();
        }
    }

    public void onHostDestroy() {
        for (LifecycleEventListener listener : mLifecycleEventListeners) {
            listener.onHostDestroy();
        }
    }

    public void destroy() {
        if (mDestroyed) {
            return;
        }
        mDestroyed = true;
        onHostDestroy();
        mLifecycleEventListeners.clear();
        if (mQueueConfiguration != null) {
            mQueueConfiguration.destroy();
        }
    }
}
