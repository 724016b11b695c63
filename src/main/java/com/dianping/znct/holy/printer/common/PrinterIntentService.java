/*
 * Runs Bluetooth printer connection work as a service driven by intents. The actions
 * action_connect, action_disconnect and action_keep_alive are routed by onHandleIntent to connect,
 * disconnect and keepAlive. Status callbacks from the printer manager pass state codes (0
 * disconnected, 1 connected, 2 connecting, 3 connect failed, 4 disconnect failed) to
 * setPrinterState, which queues them and posts stateRunnable to the main thread. stateRunnable
 * turns each code into a local broadcast, a PrinterConfig state update, caller callbacks,
 * keep-alive alarm changes and, when allowed, a reconnect that sends a new action_connect intent
 * back to this service. Short retries happen inline in the failure callback; longer ones go
 * through a delayed runnable.
 */
package com.dianping.znct.holy.printer.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.dianping.znct.holy.printer.common.utils.BluetoothDeviceUtils;
import com.dianping.znct.holy.printer.common.utils.ConnectivityUtils;
import com.dianping.znct.holy.printer.common.utils.PrinterConfig;
import com.dianping.znct.holy.printer.common.utils.ReconnectConstants;
import com.dianping.znct.holy.printer.core.NewPrinterManager;
import com.dianping.znct.holy.printer.core.PrinterDevice;
import com.dianping.znct.holy.printer.core.PrinterDeviceUtils;
import com.dianping.znct.holy.printer.core.PrinterManager;
import com.dianping.znct.holy.printer.core.WorkService;
import com.dianping.znct.holy.printer.core.listener.PrinterConnectStatusListener;
import com.dianping.znct.holy.printer.core.utils.CLog;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.concurrent.ConcurrentLinkedQueue;

public class PrinterIntentService extends WorkService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Address of the printer being connected or connected. connect sets it and disconnect clears
     * it; the retry path, the reconnect intent and every broadcast read it.
     */
    private String macAddress;
    /**
     * 用于回调
     */
    private Handler mainHandler = null;
    /**
     * 曾经连接过的mac地址
     */
    private String lastMacAddress;
    /**
     * 重连或者连接可用次数阈值
     */
    private int reconnectCount = 0;
    /**
     * 打印机是否在自动重连
     */
    private boolean autoReconnect = true;
    /**
     * 是否可以重连
     */
    private boolean reconnectEnabled = true;
    /**
     * 打印机长连接是否待创办
     */
    private boolean longReconnectPending = false;
    /**
     * 最近一次收到的连接状态
     */
    private int printerState = 0;
    /**
     * States set but not yet handled by stateRunnable, in arrival order
     */
    private final ConcurrentLinkedQueue<Integer> pendingStates = new ConcurrentLinkedQueue<Integer>();
    /**
     * Used with keepAlivePendingIntent to wake this service with action_keep_alive while
     * connected; both are set in setupService.
     */
    private AlarmManager alarmManager;
    private PendingIntent keepAlivePendingIntent;

    /**
     * 蓝牙连接状态listener
     */
    private PrinterConnectStatusListener connectStatusListener = new PrinterConnectStatusListener() {
        @Override
        public void onPrinterConnecting() {
            // Handled In StateRunnable
            logInfo("PrinterConnectStatusListener", "onPrinterConnecting");
            setPrinterState(2);
        }

        @Override
        public void onPrinterConnectSuccess() {
            // Handled In StateRunnable
            logInfo("PrinterConnectStatusListener", "onPrinterConnectSuccess");
            setPrinterState(1);
        }

        @Override
        public void onPrinterConnectFailed() {
            // reconnect Retry
            logInfo("PrinterConnectStatusListener", "onPrinterConnectFailed " + reconnectCount
                    + " " + autoReconnect);
            // Retries in place while reconnectCount is above zero for an automatic connection,
            // sleeping retryInterval before each try, so only the final failure reaches
            // setPrinterState(3). With reconnectCount 3, the first three failures leave it at 2, 1
            // and 0, each followed by a new connectPrinter call, and the fourth failure finds 0
            // and reports state 3. A manual connection (autoReconnect false) fails at once. If the
            // printer or macAddress is null, failure is reported with the count already reduced.
            if (reconnectCount > 0 && autoReconnect) {
                reconnectCount--;
                sleep(PrinterConfig.getInstance().settings.retryInterval);
                if (PrinterManager.getPrinter(PrinterManager.getBluetoothPrinterType()) != null && macAddress != null) {
                    logInfo("PrinterConnectStatusListener", "connectPrinter " + macAddress);
                    PrinterManager.getPrinter(PrinterManager.getBluetoothPrinterType()).connectPrinter(macAddress);
                    return;
                }
            }
            setPrinterState(3);
        }

        @Override
        public void onPrinterDisConnectSuccess() {
            logInfo("PrinterConnectStatusListener", "onPrinterDisConnectSuccess");
            // In stateRunnable, state 0 either starts a reconnect or, once disconnect() has turned
            // reconnectEnabled off, reports the disconnect to the caller.
            setPrinterState(0);
        }

        @Override
        public void onPrinterDisConnectFailed() {
            logInfo("PrinterConnectStatusListener", "onPrinterDisConnectFailed");
            // State 4 cancels keep-alive and reports disconnect failure; it never triggers a
            // reconnect.
            setPrinterState(4);
        }
    };

    public PrinterIntentService() {
        super("PrinterIntentService");
    }

    public PrinterIntentService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        logInfo("onCreate", "");
        setupService();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        logInfo("onStartCommand", "");
        // START_REDELIVER_INTENT makes the system restart the service after its process is killed
        // and deliver the last intent again, so a pending connect or disconnect request is handled
        // again.
        return Service.START_REDELIVER_INTENT;
    }

    /**
     * Registers connectStatusListener with the printer manager and creates mainHandler.
     * setPrinterState and every callback post use mainHandler without a null check, so this must
     * run before any state arrives.
     */
    public void setupService() {
        initPrinterManager();
        mainHandler = new Handler(Looper.getMainLooper());
        try {
            alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            // The keep-alive PendingIntent targets this same service class with action_keep_alive,
            // so each alarm arrives through onHandleIntent and runs keepAlive.
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), getClass());
            intent.setAction("action_keep_alive");
            keepAlivePendingIntent = PendingIntent.getService(getApplicationContext(),
                    0,
                    intent,
                    0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initPrinterManager() {
        PrinterManager.initPrinter(getApplicationContext(), connectStatusListener, null);
    }

    /**
     * Reports a finished connection. macAddress is copied into a final local, so the posted
     * callback names the address that connected even if macAddress changes before it runs. The
     * device is registered with PrinterDeviceUtils and connectCallback is called on the main
     * thread; a null remote device is reported as a failure instead. Called from stateRunnable on
     * state 1 and from connect when the same address is already connected.
     */
    private void handleConnectSuccess() {
        final String connectedAddr = macAddress;
        BluetoothDevice device = BluetoothDeviceUtils.getRemoteDevice(connectedAddr);
        if (device == null) {
            if (PrinterConfig.getInstance().connectCallback != null) {
                logError("onConnectSuccess", "打印机连接成功但是获取 bluetoothDevice 失败 : " + macAddress);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        PrinterConfig.getInstance().connectCallback.onFailed("1", connectedAddr, "");
                    }
                });
            }
        } else {
            PrinterDeviceUtils.addBluetoothPrinter(new PrinterDevice(
                    NewPrinterManager.getBluetoothPrinterType(), device));
            if (PrinterConfig.getInstance().connectCallback != null) {
                logInfo("onConnectSuccess", "mConnectCallbackList onSuccess " + macAddress);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        PrinterConfig.getInstance().connectCallback.onSuccess("1", connectedAddr);
                    }
                });
            }
        }
    }

    /**
     * Posts connectCallback.onFailed for macAddr on the main thread; does nothing when no callback
     * is set, as after startReconnect cleared it.
     */
    private void notifyConnectFailed(final String macAddr) {
        if (PrinterConfig.getInstance().connectCallback != null) {
            logInfo("connect", "mConnectCallbackList onFailed " + macAddr);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    PrinterConfig.getInstance().connectCallback.onFailed("1", macAddr, "");
                }
            });
        }
    }

    /**
     * Removes the device for lastMacAddress, the address disconnect() saved before clearing
     * macAddress, then posts disconnectCallback.onSuccess.
     */
    private void handleDisconnectSuccess() {
        PrinterDeviceUtils.removeBluetoothPrinter(new PrinterDevice(
                NewPrinterManager.getBluetoothPrinterType(),
                BluetoothDeviceUtils.getRemoteDevice(lastMacAddress)));
        if (PrinterConfig.getInstance().disconnectCallback != null) {
            logInfo("mStateRunnable", "mDisconnectCallbackList onSuccess " + lastMacAddress);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    PrinterConfig.getInstance().disconnectCallback.onSuccess("1", lastMacAddress);
                }
            });
        }
    }

    /**
     * Reports a disconnect failure with lastMacAddress; unlike the success path, it leaves the
     * device registered.
     */
    private void handleDisconnectFailed() {
        if (PrinterConfig.getInstance().disconnectCallback != null) {
            logInfo("mStateRunnable", "mDisconnectCallbackList onFailed " + lastMacAddress);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    PrinterConfig.getInstance().disconnectCallback.onFailed("1", lastMacAddress, "");
                }
            });
        }
    }

    /**
     * Long reconnect step, posted by startLongReconnect after longReconnectDelay and removed by
     * disconnect and removeReconnectCallbacks. It restarts the connection with
     * DEFAULT_RECONNECT_TIMES inline retries.
     */
    private Runnable longReconnectRunnable = new Runnable() {
        @Override
        public void run() {
            startReconnect(ReconnectConstants.DEFAULT_RECONNECT_TIMES);
        }
    };

    /**
     * Does nothing until setupService has created mainHandler. It is called on each state 3 of an
     * automatic connection, so every exhausted retry round schedules another delayed attempt.
     */
    private void startLongReconnect() {
        logInfo("startLongReconnect", "");
        if (mainHandler != null) {
            logInfo("startLongReconnect", "postDelayed");
            mainHandler.postDelayed(longReconnectRunnable, PrinterConfig.getInstance().settings.longReconnectDelay);
        }
    }

    /**
     * 修改状态，更新到UI线程中广播消息
     */
    private void setPrinterState(int state) {
        logInfo("sendLocalBroadcast", "state = " + state);
        printerState = state;
        // Each state is queued, so stateRunnable handles every state in the order it was set.
        pendingStates.offer(state);
        // One post per queued state keeps posts and queue entries one to one, so each run of
        // stateRunnable consumes exactly one state.
        mainHandler.post(stateRunnable);
    }

    /**
     * Starts a new automatic connection by sending an action_connect intent to this service with
     * is_auto true and the given retry count, rather than calling connect directly. It is skipped
     * when the last state was connecting (2) or connected (1), or when the network check fails. In
     * that case longReconnectPending is cleared, so a later failure broadcasts again.
     */
    private void startReconnect(int reconnectTime) {
        // 处于连接或者已连接状态
        if (printerState == 2
                || printerState == 1
                || !ConnectivityUtils.isAvailable(getApplicationContext())) {
            longReconnectPending = false;
            return;
        }
        Intent intent = new Intent(getBaseContext(), PrinterIntentService.class);
        intent.setAction("action_connect");
        intent.putExtra("mac_addr", macAddress);
        intent.putExtra("is_auto", true);
        intent.putExtra("reconnect_time", reconnectTime);
        // 置空，等待重连回调
        PrinterConfig.getInstance().connectCallback = null;
        try {
            getBaseContext().startService(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Blocks the calling thread; an interruption is logged and ends the wait early.
     */
    private void sleep(int sleepTime) {
        try {
            Thread.sleep(sleepTime);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onHandleIntent(Intent intent) {
        logInfo("onHandleIntent", "");
        if (intent == null) {
            logInfo("onHandleIntent", "intent == null");
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            logInfo("onHandleIntent", "action == null");
            return;
        }
        switch (action) {
            // region Connect
            case "action_connect":
                logInfo("onHandleIntent", "ACTION_CONNECT");
                connect(intent);
                break;
            // endregion
            // region Disconnect
            case "action_disconnect":
                logInfo("onHandleIntent", "ACTION_DISCONNECT");
                disconnect();
                break;
            // endregion
            // region KeepAlive
            case "action_keep_alive":
                keepAlive();
                break;
            default:
                break;
            // endregion
        }
    }

    /**
     * Turns reconnectEnabled off so the coming state 0 is reported to the caller instead of
     * starting a reconnect, and drops any pending long reconnect. macAddress moves to
     * lastMacAddress, which the disconnect callbacks report.
     */
    private void disconnect() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        reconnectEnabled = false;
        longReconnectPending = false;
        mainHandler.removeCallbacks(longReconnectRunnable);
        lastMacAddress = macAddress;
        macAddress = null;
        // With the adapter missing or off, no listener callback will come, so the disconnect is
        // reported here directly. reconnectEnabled then stays off until keepAlive or a later state
        // 0 or 4 turns it back on.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            PrinterConfig.getInstance().state = 0;
            if (PrinterConfig.getInstance().disconnectCallback != null) {
                logInfo("disconnect", "mDisconnectCallbackList.onSuccess " + lastMacAddress);
                handleDisconnectSuccess();
            }
            return;
        }
        logInfo("disconnect", "disConnectPrinter");
        PrinterManager.getPrinter(PrinterManager.getBluetoothPrinterType()).disConnectPrinter();
    }

    /**
     * Reads mac_addr, is_auto and reconnect_time from the intent. A missing adapter, disabled
     * Bluetooth or null or empty address fails at once and sets PrinterConfig state to 0.
     */
    private void connect(Intent intent) {
        String macAddr = intent.getStringExtra("mac_addr");
        logInfo("connect", "addr = " + macAddr);
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled() ||
                macAddr == null || macAddr.isEmpty()) {
            logInfo("connect", "mState = PrinterConstants.BLUETOOTH_STATE_DISCONNECTED");
            PrinterConfig.getInstance().state = 0;
            notifyConnectFailed(macAddr);
            return;
        }
        // For the address already tracked, a connecting state (2) from PrinterStateManager ends
        // the request and a connected state (1) only repeats the success report; any other state
        // connects again. A different address first drops the old address's pending reconnects and
        // queued states.
        if (macAddress != null && macAddress.equalsIgnoreCase(macAddr)) {
            if (PrinterStateManager.getInstance().getState() == 2) {
                logInfo("connect", "BLUETOOTH_STATE_CONNECTING " + macAddr);
                return;
            }
            if (PrinterStateManager.getInstance().getState() == 1) {
                logInfo("connect", "BLUETOOTH_STATE_CONNECTED " + macAddr);
                handleConnectSuccess();
                return;
            }
        } else {
            logInfo("connect", "resetEnvironment " + macAddr);
            removeReconnectCallbacks();
        }

        macAddress = macAddr;
        autoReconnect = intent.getBooleanExtra("is_auto", true);
        // 如果有传，用传入的值，如果不传，自动连接用 Config 值，手动用默认值
        reconnectCount = intent.getIntExtra("reconnect_time",
                autoReconnect ? PrinterConfig.getInstance().settings.reconnectTimes
                        : ReconnectConstants.DEFAULT_RECONNECT_TIMES);
        logInfo("connect", "connectPrinter " + PrinterManager.getBluetoothPrinterType() + " " + macAddr);
        PrinterManager.getPrinter(PrinterManager.getBluetoothPrinterType()).connectPrinter(macAddress);
    }

    /**
     * Cancels the long reconnect and any stateRunnable posts not yet run, and clears queued states
     * so none of them is handled later against a different address; onDestroy also calls this.
     */
    private void removeReconnectCallbacks() {
        longReconnectPending = false;
        if (mainHandler != null) {
            mainHandler.removeCallbacks(longReconnectRunnable);
            logInfo("mMainHandler", "removeCallbacks mStateRunnable");
            mainHandler.removeCallbacks(stateRunnable);
            pendingStates.clear();
        }
    }

    /**
     * Runs when the keep-alive alarm fires. With Bluetooth off it stops the alarm. Otherwise it
     * re-enables reconnect and, while PrinterConfig reports connected, pings the printer and, on M
     * and later, rearms the one-shot alarm for the next keepAliveInterval.
     */
    private void keepAlive() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            logInfo("keepAlive", "mState = PrinterConstants.BLUETOOTH_STATE_DISCONNECTED");
            PrinterConfig.getInstance().state = 0;
            cancelKeepAlive();
            return;
        }
        reconnectEnabled = true;
        if (PrinterConfig.getInstance().state == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                long keepAliveInterval = PrinterConfig.getInstance().settings.keepAliveInterval;
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                        System.currentTimeMillis() + keepAliveInterval,
                        keepAlivePendingIntent);
            }
            PrinterManager.keepAlive();
        }
    }

    private void scheduleKeepAlive() {
        long keepAliveInterval = PrinterConfig.getInstance().settings.keepAliveInterval;
        // setExactAndAllowWhileIdle fires once, even while the device is idle, so M and later rely
        // on keepAlive to rearm it; before M a repeating alarm fires every keepAliveInterval on
        // its own.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + keepAliveInterval,
                    keepAlivePendingIntent);
        } else {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + keepAliveInterval,
                    keepAliveInterval,
                    keepAlivePendingIntent);
        }
    }

    private void cancelKeepAlive() {
        alarmManager.cancel(keepAlivePendingIntent);
    }

    @Override
    public void onDestroy() {
        logInfo("onDestroy", "");
        // reconnectEnabled is turned off first so the state 0 from this disconnect does not start
        // a reconnect; when isPos is true the printer is not disconnected. Queued states and
        // alarms are cleared afterwards.
        if (PrinterManager.getPrinter(PrinterManager.getPrinterType()) != null) {
            reconnectEnabled = false;
            if (!PrinterManager.isPos()) {
                PrinterManager.getPrinter(PrinterManager.getBluetoothPrinterType()).disConnectPrinter();
            }
        }
        removeReconnectCallbacks();
        cancelKeepAlive();
        super.onDestroy();
    }

    /**
     * Runs on the main thread once per posted state. The extras state, mac and auto go into a
     * local broadcast under PrinterConfig.stateAction; the state comes from the queue, or from
     * printerState if the queue is empty.
     */
    private Runnable stateRunnable = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent();
            intent.setAction(PrinterConfig.getInstance().stateAction);
            Integer queuedState = pendingStates.poll();
            int state = queuedState != null ? queuedState : printerState;
            intent.putExtra("state", state);
            intent.putExtra("mac", macAddress);
            intent.putExtra("auto", autoReconnect);
            switch (state) {
                // Connect failed after inline retries: failure is reported and, for an automatic
                // connection, a long reconnect is scheduled. Listeners see this as state 0, and
                // only once per round: longReconnectPending suppresses the broadcast until a
                // success, a skipped reconnect, a disconnect or a reset clears it. A manual
                // connection sends no broadcast.
                case 3: {
                    logInfo("mStateRunnable", "STATE_CONNECT_FAILED");
                    PrinterConfig.getInstance().state = 0;
                    notifyConnectFailed(macAddress);
                    PrinterConfig.getInstance().state = 0;
                    if (autoReconnect) {
                        if (!longReconnectPending) {
                            longReconnectPending = true;
                            intent.putExtra("state", 0);
                            LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
                        }
                        logInfo("mStateRunnable", "startLongReconnect");
                        startLongReconnect();
                    }
                    break;
                }
                case 2: {
                    logInfo("mStateRunnable", "PrinterConstants.BLUETOOTH_STATE_CONNECTING");
                    PrinterConfig.getInstance().state = 2;
                    LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
                    break;
                }
                // Connected: ends the long reconnect round, reports success, broadcasts and arms
                // the keep-alive alarm.
                case 1: {
                    logInfo("mStateRunnable", "PrinterConstants.BLUETOOTH_STATE_CONNECTED");
                    PrinterConfig.getInstance().state = 1;
                    longReconnectPending = false;
                    handleConnectSuccess();
                    LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
                    scheduleKeepAlive();
                    break;
                }
                // Disconnected. With reconnectEnabled on, this is an unexpected drop, and a
                // reconnect starts with the configured retry count without any broadcast. After
                // disconnect() or onDestroy turned it off, the flag is restored, the disconnect is
                // reported, and it is broadcast with auto true.
                case 0: {
                    logInfo("mStateRunnable", "PrinterConstants.BLUETOOTH_STATE_DISCONNECTED");
                    PrinterConfig.getInstance().state = 0;
                    cancelKeepAlive();
                    if (reconnectEnabled) {
                        logInfo("mStateRunnable", "startReconnectAction");
                        startReconnect(PrinterConfig.getInstance().settings.reconnectTimes);
                    } else {
                        reconnectEnabled = true;
                        handleDisconnectSuccess();
                        intent.putExtra("auto", reconnectEnabled);
                        LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
                    }
                    break;
                }
                // Disconnect failed: keep-alive stops, the failure is reported and
                // reconnectEnabled is restored; no broadcast is sent.
                case 4: {
                    logInfo("mStateRunnable", "STATE_DISCONNECT_FAILED");
                    PrinterConfig.getInstance().state = 0;
                    cancelKeepAlive();
                    handleDisconnectFailed();
                    if (!reconnectEnabled) {
                        reconnectEnabled = true;
                    }
                    break;
                }
            }
        }
    };

    /**
     * Prefixes each log line with the calling method name under one tag.
     */
    private void logInfo(String methodName, String info) {
        CLog.i("PrinterIntentService", "[" + methodName + "] " + info);
    }

    private void logError(String methodName, String info) {
        CLog.e("PrinterIntentService", "[" + methodName + "] " + info);
    }
}
