/*
 * Pushes performance metrics once per second over the WebSocket that React Native's remote JS
 * debugger uses: UI and JS frame rates, memory, CPU and a jsToNativeTime value.
 * setRNDebuggerEnabled stores the on/off flag in CIP storage. When enabling, it creates the shared
 * runnable, finds the debugger socket by reading private fields of the dev support manager through
 * reflection, and starts a single-thread scheduled executor. When disabling, it shuts the executor
 * down and drops the socket references. The manager and the runnable share state through static
 * fields: the runnable singleton, the executor, the debug context and the storage center.
 */
package com.meituan.android.mrn.debug.websocket;

import android.os.Build;
import android.text.TextUtils;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.ReactCIPStorageCenter;
import com.facebook.react.devsupport.DevSupportManagerBase;
import com.facebook.react.devsupport.JSDebuggerWebSocketClient;
import com.facebook.react.devsupport.WebsocketJavaScriptExecutor;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.mrn.container.IMRNScene;
import com.meituan.android.mrn.debug.Environments;
import com.meituan.android.mrn.debug.websocket.message.CPUParameter;
import com.meituan.android.mrn.debug.websocket.message.FPSParameter;
import com.meituan.android.mrn.debug.websocket.message.MRTParameter;
import com.meituan.android.mrn.debug.websocket.message.MemoryParameter;
import com.meituan.android.mrn.debug.websocket.model.WebsocketMessage;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.engine.MRNInstanceManager;
import com.meituan.android.mrn.utils.MRNUtils;
import com.sankuai.android.jarvis.Jarvis;

import java.lang.reflect.Field;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.WebSocket;

/**
 * MRN的远程调试器信息面板
 */
public final class MRNDebuggerPanelManager {

    /**
     * Key of the persisted boolean flag; isRNDebuggerEnabled reads it and setRNDebuggerEnabled
     * writes it.
     */
    public static final String STORE_KEY_MRN_DEBUGGER_PANEL = "mrn_remote_debugger_panel";

    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance from any
     * thread.
     */
    public static volatile SendDebugMessageRunnable sendDebugMessageRunnable;
    public static ScheduledExecutorService executorService;
    public static ReactContext debugContext;
    public static CIPStorageCenter mStorageCenter;

    /**
     * True for any build that is not an online APK; sendMessage starts the timer only when this
     * holds.
     */
    public static boolean isDebug() {
        return !Environments.getApkOnline();
    }

    public static boolean isRNDebuggerEnabled() {
        // In this class mStorageCenter is assigned only inside setRNDebuggerEnabled, so this
        // reports false until that method has run.
        if (mStorageCenter != null) {
            return mStorageCenter.getBoolean(STORE_KEY_MRN_DEBUGGER_PANEL, false);
        }
        return false;
    }

    public static void setRNDebuggerEnabled(boolean enabled, ReactApplicationContext context, String instanceId) {
        // The context is used only on the first call; later calls reuse the cached storage center.
        if (mStorageCenter == null) mStorageCenter = ReactCIPStorageCenter.getRNCIPStorageCenter(context);
        mStorageCenter.setBoolean(STORE_KEY_MRN_DEBUGGER_PANEL, enabled);

        if (enabled) {
            // setDebugContext runs only when the runnable is first created; later enables keep the
            // existing runnable and skip it.
            if (sendDebugMessageRunnable == null) {
                sendDebugMessageRunnable = SendDebugMessageRunnable.getInstance();
                setDebugContext(instanceId);
            }
            // The client and socket are looked up again on every enable. Either may be null when
            // there is no current scene or no debugger is attached, and run() retries the lookup
            // each tick.
            JSDebuggerWebSocketClient jsDebuggerWebSocketClient = getJSDebuggerWebSocketClient();
            WebSocket webSocket = getWebSocket(jsDebuggerWebSocketClient);
            sendDebugMessageRunnable.setClientAndWebsocket(jsDebuggerWebSocketClient, webSocket);
            sendMessage();
        } else {
            // Shutdown stops later runs. Nulling the field lets the next enable's sendMessage
            // build and schedule a new executor.
            if (executorService != null) {
                executorService.shutdown();
                executorService = null;
            }
            // Only the socket references are dropped; the runnable and its parameter objects
            // survive and are reused on the next enable.
            if (sendDebugMessageRunnable != null) sendDebugMessageRunnable.clear();
            MRTParameter.getInstance().clear();
            debugContext = null;
        }
    }

    public static void setDebugContext(String instanceId) {
        // An empty id, or one with no matching instance, leaves debugContext unchanged.
        if (TextUtils.isEmpty(instanceId)) return;
        MRNInstance mrnInstance = MRNInstanceManager.getInstance().getInstanceById(instanceId);
        if (mrnInstance == null) return;
        debugContext = mrnInstance.getReactInstanceManager().getCurrentReactContext();
    }

    /**
     * 发消息
     */
    private static void sendMessage() {
        if (!isDebug()) return;
        // Only the first call creates the executor and schedules the runnable every second, with
        // no initial delay; later calls leave it as it is.
        if (executorService == null) {
            executorService = Jarvis.newSingleThreadScheduledExecutor("mrn_debugger_timer");
            executorService.scheduleAtFixedRate(sendDebugMessageRunnable, 0, 1, TimeUnit.SECONDS);
        }
    }

    /**
     * Follows scene, root view, instance manager and dev support manager, then reads the private
     * field "executor" and its field "mWebSocketClient". Any null, failed cast or reflection error
     * along the way yields null instead of an exception.
     */
    public static JSDebuggerWebSocketClient getJSDebuggerWebSocketClient() {
        try {
            IMRNScene scene = MRNUtils.getCurrentScene();
            if (scene == null) return null;

            DevSupportManagerBase devSupportManagerBase =
                    (DevSupportManagerBase) scene.getReactRootView()
                            .getReactInstanceManager().getDevSupportManager();
            WebsocketJavaScriptExecutor executor =
                    (WebsocketJavaScriptExecutor) getFieldValue("executor", devSupportManagerBase);
            return (JSDebuggerWebSocketClient) getFieldValue("mWebSocketClient", executor);
        } catch (Throwable t) {
            return null;
        }
    }

    public static WebSocket getWebSocket(JSDebuggerWebSocketClient jsDebuggerWebSocketClient) {
        try {
            // A null client short-circuits to null without using reflection.
            return jsDebuggerWebSocketClient == null ? null :
                    (WebSocket) getFieldValue("mWebSocket", jsDebuggerWebSocketClient);
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Errors, including a null object, are printed and turned into a null result, so callers only
     * ever see null on failure.
     */
    private static Object getFieldValue(String fieldName, Object object) {
        try {
            Field executorField = findField(fieldName, object.getClass());
            executorField.setAccessible(true);
            return executorField.get(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Field findField(String fieldName, Class clazz) throws NoSuchFieldException {
        // Walks from the given class up the superclass chain, stopping before Object, so inherited
        // private fields are found too. A field declared on a subclass wins over a same-named one
        // further up.
        for (Class contextClazz = clazz; contextClazz != Object.class; contextClazz = contextClazz.getSuperclass()) {
            for (Field field : contextClazz.getDeclaredFields()) {
                if (fieldName.equals(field.getName())) {
                    return field;
                }
            }
        }
        throw new NoSuchFieldException("Field " + fieldName + " not found for class " + clazz);
    }

    /**
     * 获取调试用的 WebSocket，并通过它发送 FPS、内存、CPU 等性能指标
     */
    public static class SendDebugMessageRunnable implements Runnable {
        public JSDebuggerWebSocketClient jsDebuggerWebSocketClient;
        public WebSocket webSocket;
        public MemoryParameter memoryParam;
        public CPUParameter cpuParam;
        public FPSParameter fpsParam;
        public MRTParameter mrtParam;

        /**
         * Double-checked locking on the class object. It assigns the outer static field directly,
         * so the instance it returns is the one the manager holds.
         */
        public static SendDebugMessageRunnable getInstance() {
            if (sendDebugMessageRunnable == null) {
                synchronized (SendDebugMessageRunnable.class) {
                    if (sendDebugMessageRunnable == null) {
                        sendDebugMessageRunnable = new SendDebugMessageRunnable();
                    }
                }
            }
            return sendDebugMessageRunnable;
        }

        public SendDebugMessageRunnable() {
            this.memoryParam = new MemoryParameter();
            this.cpuParam = new CPUParameter();
            ReactContext context = getReactContext();
            // fpsParam stays null if no React context exists yet; run() tries again on each tick.
            if (context != null) fpsParam = new FPSParameter(context);
            this.mrtParam = MRTParameter.getInstance();
        }

        public void setClientAndWebsocket(JSDebuggerWebSocketClient client, WebSocket websocket) {
            this.jsDebuggerWebSocketClient = client;
            this.webSocket = websocket;
        }

        /**
         * Returns null as soon as any step of scene, root view or instance manager is missing.
         */
        public ReactContext getReactContext() {
            IMRNScene scene = MRNUtils.getCurrentScene();
            if (scene == null) return null;

            ReactRootView reactRootView = scene.getReactRootView();
            if (reactRootView == null) return null;
            ReactInstanceManager reactInstanceManager = reactRootView.getReactInstanceManager();
            if (reactInstanceManager == null) return null;
            return reactInstanceManager.getCurrentReactContext();
        }

        public void clear() {
            this.webSocket = null;
            this.jsDebuggerWebSocketClient = null;
        }

        @Override
        public void run() {
            try {
                // The socket is re-read from the client on every tick, so a reconnected debugger
                // is picked up. When it is null, the client is looked up again and this tick sends
                // nothing.
                this.webSocket = getWebSocket(jsDebuggerWebSocketClient);
                if (webSocket == null) {
                    jsDebuggerWebSocketClient = getJSDebuggerWebSocketClient();
                    return;
                }

                // 考虑到FPSParameter可能延迟初始化
                if (fpsParam == null && getReactContext() != null) {
                    fpsParam = new FPSParameter(getReactContext());
                }

                WebsocketMessage debugMsg = new WebsocketMessage();
                debugMsg.mrnKey = "mrntest";
                WebsocketMessage.Argument argument = new WebsocketMessage.Argument();
                // If fpsParam is still null, the NullPointerException is swallowed by the catch
                // below and nothing is sent this tick.
                String FPSValue = this.fpsParam.getValue();
                // The FPS value is comma-separated, with UI first and JS second, and a missing
                // part becomes "0". For example, "58,60" gives ui "58" and js "60"; "58" gives js
                // "0"; and "" gives "0" for both through the isEmpty check.
                String[] FPSValueArray = FPSValue.split(",");
                String uiThreadFPSValue = TextUtils.isEmpty(FPSValue) || FPSValueArray.length <= 0 ? "0" : String.valueOf(FPSValueArray[0]);
                String jsThreadFPSValue = TextUtils.isEmpty(FPSValue) || FPSValueArray.length <= 1 ? "0" : String.valueOf(FPSValueArray[1]);
                argument.ui = uiThreadFPSValue;
                argument.js = jsThreadFPSValue;
                argument.memory = this.memoryParam.getValue();
                argument.cpu = this.cpuParam.getValue();
                argument.jsToNativeTime = this.mrtParam.getValue();
                debugMsg.argument = argument;
                // The message is always built, but it is sent only on API level 19 (KitKat) or
                // higher.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    webSocket.send(debugMsg.toString());
            } catch (Exception ignored) {
            }
        }
    }
}
