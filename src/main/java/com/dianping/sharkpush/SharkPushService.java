/*
 * Runs one client session of a push channel whose tunnel is reached only through RxBus `Message`
 * posts. Outgoing frames are posted as what 150, incoming frames arrive as what 151, and both
 * carry `CHECK_CODE` in arg1. Login (`registerPushToken`) moves `tunnelStatus` through 0 idle, 1
 * logging in, 2 logged in and 3 (set on server code -3 or a degrade frame). After each successful
 * login, the per-command states in `pushCommandStatus` are replayed. Listeners are kept per
 * command in `registerCommandSessions`; pushes are deduplicated by id, delivered and acknowledged.
 * Bus callbacks run on an io scheduler and timers on a Daemon-looper handler, so the shared maps
 * are concurrent.
 */
package com.dianping.sharkpush;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import com.dianping.nvnetwork.NVGlobal;
import com.dianping.nvnetwork.NVGlobalConfig;
import com.dianping.nvnetwork.debug.NVDebugEvent;
import com.dianping.nvnetwork.debug.NVDebugEventCode;
import com.dianping.util.Daemon;
import com.dianping.nvnetwork.util.Log;
import com.dianping.networklog.NetworkInfoHelper;
import com.dianping.nvnetwork.util.RxBus;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SharkPushService {

    /**
     * `what` codes for the Daemon-looper handler below. Only the check-connect code is public, and
     * that handler instance is passed to `NetworkChangeReceiver` in the constructor.
     */
    public static final int CODE_HANDLER_CHECK_CONNECT = 1004;
    private static final int CODE_HANDLER_PUSH_TIMEOUT = 1000;
    private static final int CODE_HANDLER_LOGIN_TIMEOUT = 1002;
    private static final int CODE_HANDLER_HEARTBEAT = 1003;
    private static final int CODE_HANDLER_FORCE_HEARTBEAT = 1005;

    /**
     * Matched only on bus messages whose arg1 is not `CHECK_CODE`; the reply is a debug event
     * carrying the current login state.
     */
    private static final int CODE_DEBUG_QUERY_SHARK_PUSH_INIT_DATA = 10004;

    /**
     * Values of byte 1 of an incoming frame, switched on in `readBytes`.
     */
    private static final int CODE_MESSAGE_PUSH_TOKEN = 2;
    private static final int CODE_MESSAGE_REGISTER_CMD = 4;
    private static final int CODE_MESSAGE_PUSH = 5;
    private static final int CODE_MESSAGE_HEARTBEAT = 8;
    private static final int CODE_MESSAGE_SERVER_SNIFFING = 9;
    private static final int CODE_MESSAGE_ACTIVITY_STATUS = 14;
    private static final int CODE_MESSAGE_DEGRADE = 15;
    /**
     * Error codes passed to `callback().onError`, together with the server code `c` sent in a
     * degrade frame.
     */
    private static final int ERROR_CODE_REGISTER_FAILED_COMMAND_NOT_SUPPORT = -1001;
    private static final int ERROR_CODE_PUSH_TIMEOUT = -1002;
    private static final int ERROR_CODE_SERVER_ERROR = -1003;
    private static final int ERROR_CODE_UNKNOW_ERROR = -1004;
    //打散请求专用
    private static final int CODE_MESSAGE_BROADCAST = 20;
    //消息分发
    private static final int CODE_MESSAGE_GROUP_PUSH = 21;

    /**
     * `CODE_CHECK_CONNECTION` is posted by `checkConnection`. The `CODE_TUNNEL_*` values arrive as
     * `what` on bus messages tagged with `CHECK_CODE`, and `CODE_TUNNEL_READY` is also compared
     * with `SharkPush.tunnelStatus()` at construction. The `*GROUND` values are stored in
     * `clientGround` and `serviceGround`.
     */
    private static final int CODE_CHECK_CONNECTION = 20000;
    private static final int CODE_TUNNEL_READY = 10000;
    private static final int CODE_TUNNEL_FOREGROUND = 10001;
    private static final int CODE_TUNNEL_BACKGROUND = 10002;
    private static final int CODE_TUNNEL_NONEGROUND = 10003;
    /**
     * Tag placed in arg1 of every frame this class posts and expected on every tunnel event it
     * reacts to. Bus messages without it are only checked for the debug query.
     */
    private static final int CHECK_CODE = 13579;

    private static final int CODE_TUNNEL_BROKE = -10000;

    private static final String TAG = "sharkpush";
    /**
     * Sent as field "v" of the login JSON.
     */
    private static final String VERSION = "6.0";

    /**
     * Volatile so the unlocked first check in `instance()` sees a fully constructed object.
     */
    private static volatile SharkPushService instance = null;

    /**
     * Milliseconds. It arms both the login timeout and each command-registration timeout, and a
     * successful login replaces it with the server's "o" seconds.
     */
    private int timeout = 30 * 1000;
    /**
     * Heartbeat period in milliseconds, 150 s until a login reply replaces it with "h" seconds ×
     * 1000 (30 s when "h" is absent).
     */
    private int time_heart_beat = 150 * 1000;

    /**
     * In-flight register/unregister requests keyed by request id. The reply path and the timeout
     * runnable each remove the entry first, so whichever comes second finds null and does nothing.
     */
    private ConcurrentHashMap<Integer, RegisterCommandRequest> runningRequests = new ConcurrentHashMap<Integer, RegisterCommandRequest>();

    /**
     * Loaded from and saved to the "shark_push" preferences. It is sent as "t" at login, and its
     * `hash16` must match the 2-byte token at the start of every push frame.
     */
    private String spushtoken;

    /**
     * Login state: 0 idle, 1 login sent, 2 logged in, 3 server-side error or degrade. Only
     * `setTunnelStatus` writes it, so the listener sees every change.
     */
    private AtomicInteger tunnelStatus = new AtomicInteger(0);

    /**
     * `userid`, `userOptype` and `oldID` feed the login fields "r" and "y". Optype 1 or 2 sends
     * `userid`, any other sends `oldID`, and optype 3 moves `userid` into `oldID`.
     */
    private String userid = "";
    private int userOptype;
    private String oldID = "";
    private String unionid;

    //ground feature
    private static int clientGround = CODE_TUNNEL_NONEGROUND;
    /**
     * `clientGround` is the latest foreground/background event from the bus; `serviceGround` is
     * what was last reported to the server. Both are static and start as NONEGROUND, and a broken
     * tunnel resets `serviceGround`.
     */
    private static int serviceGround = CODE_TUNNEL_NONEGROUND;

    /**
     * Returns the ground last reported to the server, not the app's current one.
     */
    public int getServiceGroundClient() {
        return serviceGround;
    }

    /**
     * Set when a login frame is sent; the login reply and the login timeout log the elapsed
     * milliseconds against it.
     */
    private long registerPushTokenStartTime;

    /**
     * Batch id taken from bytes 4–7 of the last broadcast frame and echoed as "b" in register and
     * heartbeat frames.
     */
    private int mLastBatchId = 0;
    /**
     * Ids of the last 50 delivered pushes, used to answer repeats with status -4.
     * `addMessgeIdToQueue` keeps it from overflowing.
     */
    private ArrayBlockingQueue<Long> pushMessageIds = new ArrayBlockingQueue<Long>(50);
    /**
     * Local listeners per command name. An empty list can remain after
     * `registerPushCommandFailed`, and `registerPush` treats it like no list.
     */
    private ConcurrentHashMap<String, List<SharkPushRequest>> registerCommandSessions = new ConcurrentHashMap<String, List<SharkPushRequest>>();
    /**
     * Server-side registration state per command. It can outlive the command's listeners while an
     * unregister is pending, and is removed once the unregister succeeds.
     */
    private ConcurrentHashMap<String, PushCommandStatus> pushCommandStatus = new ConcurrentHashMap<String, PushCommandStatus>();

    /**
     * Used by `runOnMainThread` for callbacks that ask for the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * All timers run here on the Daemon looper. Message what codes are the `CODE_HANDLER_*`
     * constants.
     */
    private Handler handler = new Handler(Daemon.looper()) {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            // The heartbeat loop reschedules itself every period. It only sends while logged in
            // (2) or in state 3, where `heartbeat()` first retries login.
            if (msg.what == CODE_HANDLER_HEARTBEAT) {
                if (tunnelStatus() == 2 || tunnelStatus() == 3) {
                    heartbeat();
                }

                handler.sendEmptyMessageDelayed(CODE_HANDLER_HEARTBEAT, time_heart_beat);
            } else if (msg.what == CODE_HANDLER_PUSH_TIMEOUT) {
                PushUtils.log(TAG, "push timeout.");
                final SharkPushRequest req = (SharkPushRequest) msg.obj;
                if (req.callbackOnMainThread()) {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            req.callback().onError(req.cmd(), ERROR_CODE_PUSH_TIMEOUT, "push timeout.");
                        }
                    });
                } else {
                    req.callback().onError(req.cmd(), ERROR_CODE_PUSH_TIMEOUT, "push timeout.");
                }
                unRegisterPush(req);
            } else if (msg.what == CODE_HANDLER_LOGIN_TIMEOUT) {
                setTunnelStatus(0);
                PushUtils.log(TAG, "register pushtoken timeout.");
                PushUtils.logcat("sharkpush/login", -200, (int)(System.currentTimeMillis() - registerPushTokenStartTime));
                if (isTunnelReady && !isDegrade()) {
                    registerPushToken();
                }
            } else if (msg.what == CODE_HANDLER_CHECK_CONNECT) {
                if (!isTunnelReady && (CODE_TUNNEL_FOREGROUND == clientGround || CODE_TUNNEL_BACKGROUND == clientGround && !NVGlobalConfig.instance().isCloseSharkPushTunnelInBackground())) {
                    checkConnection();
                    // arg1 and arg2 hold the last two delays, so the delays grow like Fibonacci
                    // numbers capped at 30. Starting from (0,1) the delays are 1, 2, 3, 5, 8, 13,
                    // 21, 30, 30… seconds.
                    int nextDelay = msg.arg1 + msg.arg2;
                    if (nextDelay > 30) nextDelay = 30;
                    Log.d(TAG, "check connect and retry after " + nextDelay + "s.");
                    handler.sendMessageDelayed(handler.obtainMessage(CODE_HANDLER_CHECK_CONNECT, msg.arg2, nextDelay), nextDelay * 1000);
                } else {
                    handler.removeMessages(CODE_HANDLER_CHECK_CONNECT);
                }
            } else if (msg.what == CODE_HANDLER_FORCE_HEARTBEAT) {
                heartbeat();
                handler.sendEmptyMessageDelayed(CODE_HANDLER_HEARTBEAT, time_heart_beat);
            }
        }
    };
    /**
     * Readiness of the underlying tunnel as reported on the bus, which differs from the login
     * state that the public `isTunnelReady()` returns.
     */
    private boolean isTunnelReady;
    private SharedPreferences sharedPreferences;
    private onStatusChangeListener statusListener;

    /**
     * Construction loads the saved token and unionid, then logs in at once if the tunnel is
     * already ready, or starts the reconnect backoff from (0,1). It then subscribes to the bus,
     * registers a connectivity receiver and starts the heartbeat loop, so it must run only once,
     * via `instance()`.
     */
    public SharkPushService() {
        sharedPreferences = NVGlobal.context().getSharedPreferences("shark_push", Context.MODE_PRIVATE);
        spushtoken = sharedPreferences.getString("spushtoken", "");
        unionid = NVGlobal.unionid();
        isTunnelReady = SharkPush.tunnelStatus() == CODE_TUNNEL_READY;

        if (isTunnelReady) {
            registerPushToken();
            PushUtils.logcat("sharkpush/tunnelalready", 200, 0);
        } else {
            handler.sendMessage(handler.obtainMessage(CODE_HANDLER_CHECK_CONNECT, 0, 1));
        }
        //register RxJava module
        RxBus.getDefault()
                .toObserverable(Message.class)
                .onBackpressureBuffer()
                .observeOn(Schedulers.io())
                .subscribe(new Action1<Message>() {
                    @Override
                    public void call(Message message) {
                        // Runs on an io-scheduler thread, not the handler's looper, so `readBytes`
                        // and the state changes below can run concurrently with handler timers.
                        int what = message.what;
                        // Frames this class posts itself (what 150 and 20000) also carry
                        // `CHECK_CODE`; they match no branch below and are ignored.
                        if (message.arg1 == CHECK_CODE) {
                            // A repeated ready event is logged with code 201 before logging in
                            // again. Once ready, the reconnect backoff is no longer needed.
                            if (what == CODE_TUNNEL_READY) {
                                if (isTunnelReady) {
                                    PushUtils.logcat("sharkpush/tunnelalready", 201, 0);
                                }
                                PushUtils.log(TAG, "tunnel ready");
                                isTunnelReady = true;
                                registerPushToken();
                                handler.removeMessages(CODE_HANDLER_CHECK_CONNECT);
                            } else if (what == CODE_TUNNEL_BROKE) {
                                if (isTunnelReady) {
                                    PushUtils.log(TAG, "tunnel broke.");
                                    isTunnelReady = false;
                                    resetCommandStatus();
                                    handler.removeMessages(CODE_HANDLER_CHECK_CONNECT);
                                    handler.sendMessage(handler.obtainMessage(CODE_HANDLER_CHECK_CONNECT, 0, 1));
                                }
                                serviceGround = CODE_TUNNEL_NONEGROUND;
                                setTunnelStatus(0);
                            } else if (what == 151) {
                                //read bytes
                                byte[] result = (byte[]) message.obj;
                                // what 151 carries a raw incoming frame in obj. Parse failures are
                                // logged and the subscription continues.
                                try {
                                    readBytes(result);
                                } catch (Exception e) {
                                    PushUtils.log(TAG, "read bytes error:" + e.getMessage());
                                    e.printStackTrace();
                                }
                            } else if (what == CODE_TUNNEL_BACKGROUND) {
                                if (clientGround != CODE_TUNNEL_BACKGROUND) {
                                    clientGround = CODE_TUNNEL_BACKGROUND;
                                    if (tunnelStatus() == 2) {
                                        sendActivityStatus();
                                    }
                                }
                            } else if (what == CODE_TUNNEL_FOREGROUND) {
                                if (clientGround != CODE_TUNNEL_FOREGROUND) {
                                    clientGround = CODE_TUNNEL_FOREGROUND;
                                    if (tunnelStatus() == 2) {
                                        sendActivityStatus();
                                    }
                                }
                            }
                        } else if (what == CODE_DEBUG_QUERY_SHARK_PUSH_INIT_DATA) {
                            // Answers a debug query with the current login state.
                            NVDebugEvent.post(NVDebugEventCode.NV_SHARK_PUSH_DEBUG_EVENT_CODE_LOGIN_STATUS_CHANGE, tunnelStatus.get());
                        } else {
                            PushUtils.log(TAG, "unknown type.");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        // Connectivity changes are delivered to the handler through `NetworkChangeReceiver`. A
        // registration failure is only printed, and construction continues.
        try {
            IntentFilter mFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            NetworkChangeReceiver mreceiver = new NetworkChangeReceiver(handler);
            NVGlobal.context().registerReceiver(mreceiver, mFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // First heartbeat tick. Later ticks reschedule themselves in `handleMessage`.
        handler.sendEmptyMessageDelayed(CODE_HANDLER_HEARTBEAT, time_heart_beat);
    }

    /**
     * Holds a single listener, replaced on each call. It is notified from `setTunnelStatus` only
     * when the value actually changes.
     */
    public void registerStatusListener(onStatusChangeListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * Lazy double-checked singleton; the lock ensures the constructor's side effects happen once.
     */
    public static SharkPushService instance() {
        if (null == instance) {
            synchronized (SharkPushService.class) {
                if (instance == null) {
                    instance = new SharkPushService();
                }
            }
        }
        return instance;
    }

    /**
     * @property 前后台状态 filed = 1 前台   0 后台
     **/
    private void sendActivityStatus() {
        // Reports the ground with head 13: "c" is 1 for foreground and 0 otherwise, so NONEGROUND
        // is also reported as 0. `serviceGround` is updated only after the frame is posted. It is
        // skipped while degraded.
        if (isDegrade()) return;
        try {
            JSONObject obj = new JSONObject();
            obj.put("i", PushUtils.generateRequestId());
            int cGround = 0;
            if (clientGround == CODE_TUNNEL_FOREGROUND) {
                cGround = 1;
            } else if (clientGround == CODE_TUNNEL_BACKGROUND) {
                cGround = 0;
            }
            obj.put("c", cGround);
            obj.put("f", 1);
            obj.put("u", unionid);
            writeBytes((byte) 13, obj.toString().getBytes());
            serviceGround = clientGround;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * True only in login state 2. The tunnel-level flag of the same name is not consulted.
     */
    public boolean isTunnelReady() {
        boolean result = false;
        int tunnelStatus = tunnelStatus();
        if (tunnelStatus == 2)
            result = true;
        return result;
    }

    private int tunnelStatus() {
        return tunnelStatus.get();
    }

    /**
     * Get-then-set is not atomic, so two threads setting different values at once may each notify
     * the listener.
     */
    private void setTunnelStatus(int status) {
        if (tunnelStatus.get() != status) {
            tunnelStatus.set(status);
            if (null != statusListener) statusListener.onStatusChange(status);
        }
    }

    /**
     * Rebuilds each command's state from its first non-null listener before a fresh login. A
     * global command counts as registered, a pending or failed unregister becomes WAIT_UNREGISTER,
     * and anything else becomes WAIT_REGISTER. Commands without a listener list keep their state.
     */
    private void resetCommandStatus() {
        Collection<PushCommandStatus> list = pushCommandStatus.values();
        for (PushCommandStatus status : list) {
            List<SharkPushRequest> lists = registerCommandSessions.get(status.cmd);
            if (lists != null) {
                for (SharkPushRequest request : lists) {
                    if (request != null) {
                        if (request.globalCmd()) {
                            status.status = Status.REGISTER_SUCCESS;
                            break;
                        } else if (status.isWaitUnRegister()) {
                            status.status = Status.WAIT_UNREGISTER;
                            break;
                        } else {
                            status.status = Status.WAIT_REGISTER;
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the login frame (head 1) and enters state 1. It is skipped while degraded, when the
     * unionid is empty, or while a login is already in flight. Several callers may fire together,
     * for example once per command in a register reply, and only the first sends.
     */
    private synchronized void registerPushToken() {

        if (isDegrade()) return;

        if (TextUtils.isEmpty(unionid)) {
            PushUtils.log(TAG, "registerPushToken " + " unionid is empty!!");
            return;
        }

        if (tunnelStatus() != 1) {
            // Server-side registrations are assumed gone with a new login, so commands are marked
            // waiting; `onReceivePushToken` resends them on success.
            resetCommandStatus();
            registerPushTokenStartTime = System.currentTimeMillis();
            PushUtils.log(TAG, "start registerPushToken.");
            if (null == networkInfoHelper) networkInfoHelper = new NetworkInfoHelper(NVGlobal.context());

            JSONObject obj = new JSONObject();
            try {
                obj.putOpt("i", PushUtils.generateRequestId());
                obj.putOpt("v", VERSION);
                if (!TextUtils.isEmpty(spushtoken)) obj.putOpt("t", spushtoken);
                // The ground sent at login becomes the reported ground. Foreground maps to 1;
                // background and NONEGROUND map to 0.
                int cGround = 0;
                serviceGround = clientGround;
                if (serviceGround == CODE_TUNNEL_FOREGROUND) {
                    cGround = 1;
                } else if (serviceGround == CODE_TUNNEL_BACKGROUND) {
                    cGround = 0;
                }
                obj.putOpt("f", cGround);
                obj.putOpt("p", NVGlobal.appId());
                obj.putOpt("u", unionid);
                obj.putOpt("n", networkInfoHelper.getNetworkType());
                obj.putOpt("o", 1);
                obj.putOpt("a", NVGlobal.appVersion());
                // After a logout (optype 3) the previous user id goes in "r". For example,
                // `userid` "a" followed by `updateUserId(x, 3)` sends r="a" and y=3.
                if (userOptype == 1 || userOptype == 2) {
                    obj.putOpt("r", userid);
                } else {
                    obj.putOpt("r", oldID);
                }

                if (userOptype != 0) {
                    obj.put("y", userOptype);
                }
                PushUtils.log("sp_token", obj.toString());
                writeBytes((byte) 1, obj.toString().getBytes());
                setTunnelStatus(1);
                NVDebugEvent.post(NVDebugEventCode.NV_SHARK_PUSH_DEBUG_EVENT_CODE_LOGIN_STATUS_CHANGE, tunnelStatus.get());
                // Removing first keeps at most one login timeout pending even when logins repeat.
                handler.removeMessages(CODE_HANDLER_LOGIN_TIMEOUT);
                handler.sendEmptyMessageDelayed(CODE_HANDLER_LOGIN_TIMEOUT, timeout);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Created lazily on the first login that gets past the guards; it supplies the "n" network
     * type.
     */
    private NetworkInfoHelper networkInfoHelper;

    /**
     * `cmd` may hold several names joined by "|", as built by `onReceivePushToken`. Action 1
     * registers and 0 unregisters. The request object is both the `runningRequests` entry and the
     * timeout runnable posted for `timeout` ms.
     */
    private void registerPushCmd(String cmd, int action) {
        if (isDegrade()) return;
        PushUtils.log(TAG, "registerPushCmd " + " cmd:" + cmd + "  action:" + action);
        RegisterCommandRequest request = new RegisterCommandRequest(cmd, PushUtils.generateRequestId(), action);
        // Stored before the frame is posted so that a fast reply can already find it by id.
        runningRequests.put(request.id, request);
        JSONObject obj = new JSONObject();
        try {
            obj.put("i", request.id);
            obj.put("a", action);
            obj.put("c", cmd);
            obj.put("b", mLastBatchId);
            writeBytes((byte) 3, obj.toString().getBytes());
            handler.postDelayed(request, timeout);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Head-6 acknowledgement of a single push. "s" is the status decided in `onReceivePush`: 0
     * delivered, -1 no listener, -2 token mismatch, -4 duplicate, -7 user mismatch.
     */
    private void pushFeedback(long pushMessageId, String cmd, int statusCode) {
        if (isDegrade()) return;
        PushUtils.log(TAG, "pushFeedback cmd: " + cmd + "  pushMsgId: " + pushMessageId);
        JSONObject obj = new JSONObject();
        try {
            obj.put("p", pushMessageId);
            obj.put("c", cmd);
            obj.put("s", statusCode);
            writeBytes((byte) 6, obj.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Head-22 binary acknowledgement for a group or broadcast frame, with no JSON and no degrade
     * check. An empty list still posts a frame with an empty body.
     */
    private void pushFeedbackGroup(LongSparseArray<Integer> msgList) {
        int size = msgList.size();
        // 9 bytes per message: an 8-byte id from `long2bytes` followed by the status as one byte.
        // Two messages give an 18-byte body, and status -4 is stored as byte -4.
        int length = size * (8 + 1); //一条回复的长度是9个字节
        byte[] content = new byte[length];
        int contentIndex = 0;
        // `LongSparseArray` keeps keys in ascending order, so acks go out sorted by id, and an id
        // repeated within one frame is acked once with its last status.
        for (int i = 0; i < size; i++) {
            long key = msgList.keyAt(i);
            System.arraycopy(PushUtils.long2bytes(key), 0, content, contentIndex, 8);
            contentIndex += 8;
            System.arraycopy(new byte[]{msgList.get(key).byteValue()}, 0, content, contentIndex, 1);
            contentIndex += 1;
        }
        writeBytes((byte) 22, content);
        PushUtils.log(TAG, "send group ack");
    }

    /**
     * Head-7 heartbeat carrying identity, the last batch id and the user id. In state 3 it first
     * retries login, which moves the state to 1 if a login frame is sent.
     */
    private void heartbeat() {
        if (isDegrade()) return;
        if (tunnelStatus.get() == 3) {
            registerPushToken();
        }
        PushUtils.log(TAG, "heartbeat " + " cmd with union id :: " + unionid);
        JSONObject obj = new JSONObject();
        try {
            obj.put("i", PushUtils.generateRequestId());
            obj.put("u", unionid);
            obj.put("p", NVGlobal.appId());
            obj.put("o", 1);
            obj.put("a", NVGlobal.appVersion());
            obj.put("b", mLastBatchId);
            obj.put("r", userid);
            writeBytes((byte) 7, obj.toString().getBytes());

            PushUtils.log(TAG, "send heartbeat: " + obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Echoes the server's sniffing id back with head 10.
     */
    private void replyServerSniffing(int requestId) {
        if (isDegrade()) return;
        PushUtils.log(TAG, "replyServerSniffing " + " id" + requestId);
        JSONObject obj = new JSONObject();
        try {
            obj.put("i", requestId);
            writeBytes((byte) 10, obj.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Frame layout: byte 0 is 0x6, byte 1 is the head, and the payload follows. A head-7 frame
     * with a 10-byte payload is 12 bytes, and null data gives just the 2 header bytes.
     */
    private void writeBytes(byte head, byte[] data) {
        byte[] content = new byte[data != null ? data.length + 2 : 2];
        content[0] = (byte) 0x6;
        content[1] = head;
        if (data != null) {
            System.arraycopy(data, 0, content, 2, data.length);
        }
        Message msg = new Message();
        // Posted as what 150 tagged with `CHECK_CODE`.
        msg.what = 150;
        msg.obj = content;
        msg.arg1 = CHECK_CODE;
        RxBus.getDefault().post(msg);
    }

    /*
     * @title 读取数据处理
     * @param   data  通道返回的数据
     */
    private void readBytes(byte[] data) {

        // Frames too short to hold a head are dropped. Byte 0 is not checked on receipt.
        if (data == null || data.length < 2) {
            return;
        }

        try {
            // Any exception from a handler below, including index errors from a truncated frame,
            // ends processing of that frame here without an acknowledgement.
            byte command = data[1];
            switch (command) {
                case CODE_MESSAGE_PUSH_TOKEN:
                    onReceivePushToken(data);
                    break;
                case CODE_MESSAGE_REGISTER_CMD:
                    onReceiveRegisterCmd(data);
                    break;
                case CODE_MESSAGE_PUSH:
                    onReceivePush(data);
                    break;
                case CODE_MESSAGE_HEARTBEAT:
                    onReceiveHeartBeat(data);
                    break;
                case CODE_MESSAGE_SERVER_SNIFFING:
                    onReceiveServerSniffing(data);
                    break;
                case CODE_MESSAGE_BROADCAST:
                    onReceiveBroadcast(data);
                    break;
                case CODE_MESSAGE_GROUP_PUSH:
                    onReceiveGroupPush(data);
                    break;
                case CODE_MESSAGE_ACTIVITY_STATUS:
                    onReceiveActivityStatus(data);
                    break;
                case CODE_MESSAGE_DEGRADE:
                    onReceiveDegrade(data);
                    break;
                default:
                    PushUtils.log(TAG, "unknown cmd:" + command);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 接收注册Token返回
     */
    private void onReceivePushToken(byte[] data) {

        // Cancelled first so the timeout cannot reset the state while this reply is handled.
        handler.removeMessages(CODE_HANDLER_LOGIN_TIMEOUT);

        String jsonStr = new String(data, 2, data.length - 2);
        int logcode = 0;
        int time = (int)(System.currentTimeMillis() - registerPushTokenStartTime);
        try {
            JSONObject obj = new JSONObject(jsonStr);
            // A missing "s" defaults to 1 and counts as failure.
            int statusCode = obj.optInt("s", 1);// s = 0 成功
            if (statusCode == 0) {
                spushtoken = obj.optString("t");
                PushUtils.log(TAG, "register pushtoken success:" + spushtoken);
                sharedPreferences.edit().putString("spushtoken", spushtoken).apply();
                // "h" is in seconds: h=20 gives 20000 ms, and absent gives 30000 ms.
                time_heart_beat = obj.optInt("h", 30) * 1000;
                obj.optLong("e");
                int timeoutTmp = obj.optInt("o", 30);
                // "o" absent gives 30 s; "o"=0 or a negative value gives 5000 ms; "o"=12 gives
                // 12000 ms.
                timeout = (timeoutTmp > 0 ? timeoutTmp : 5) * 1000;// 非正数时timeout的值为5s
                // State 2 here lets registerPush and unRegisterPush send directly from now on.
                setTunnelStatus(2);
                Collection<PushCommandStatus> statusCollection = pushCommandStatus.values();
                StringBuilder registerCmd = new StringBuilder();
                StringBuilder unRegisterCmd = new StringBuilder();
                boolean isAllRegister = true;
                boolean isAllUnRegister = true;
                // Commands waiting for or failed at registration are batched into one "|"-joined
                // request, and unregisters likewise. For example, two WAIT_REGISTER commands "x"
                // and "y" produce one `registerPushCmd("x|y", 1)`. They are moved to REGISTERING
                // or UNREGISTERING first so that other paths do not send them again.
                for (PushCommandStatus status : statusCollection) {
                    if (status.status == Status.WAIT_REGISTER || status.status == Status.REGISTER_FAILED) {
                        status.status = Status.REGISTERING;
                        if (isAllRegister) {
                            isAllRegister = false;
                        } else {
                            registerCmd.append("|");
                        }
                        registerCmd.append(status.cmd);
                    }
                    if (status.status == Status.WAIT_UNREGISTER || status.status == Status.UNREGISTER_FAILED) {
                        status.status = Status.UNREGISTERING;
                        if (isAllUnRegister) {
                            isAllUnRegister = false;
                        } else {
                            unRegisterCmd.append("|");
                        }
                        unRegisterCmd.append(status.cmd);
                    }
                }
                String cmds = registerCmd.toString();
                if (!TextUtils.isEmpty(cmds)) {
                    registerPushCmd(cmds, 1);
                }
                String cmds2 = unRegisterCmd.toString();
                if (!TextUtils.isEmpty(cmds2)) {
                    registerPushCmd(cmds2, 0);
                }
                logcode = 200;
                PushUtils.logcat("sharkpush/login", logcode, time);
                // A ground change that arrived while logging in is reported now.
                if (clientGround != serviceGround)
                    sendActivityStatus();
                // The heartbeat schedule restarts from now, using the new period.
                handler.removeMessages(CODE_HANDLER_HEARTBEAT);
                handler.sendEmptyMessageDelayed(CODE_HANDLER_HEARTBEAT, time_heart_beat);
            } else {
                // -3 enters state 3, so the next heartbeat tick retries login. Other failures go
                // to 0, and a new login then waits for a tunnel event, an identity update or a
                // reply that calls it.
                if(statusCode == -3){
                    setTunnelStatus(3);
                }else {
                    setTunnelStatus(0);
                }
                String e = obj.optString("e");
                PushUtils.log(TAG, "register pushtoken error:" + e);
                // The logged code is the status offset by -100, so -3 is logged as -103.
                logcode = statusCode - 100;
                PushUtils.logcat("sharkpush/login", logcode, "error:" + e, time);
                handler.removeMessages(CODE_HANDLER_HEARTBEAT);
                handler.sendEmptyMessageDelayed(CODE_HANDLER_HEARTBEAT, time_heart_beat);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // An unparseable reply is logged as -100. The login state is left unchanged here.
            logcode = -100;
            PushUtils.logcat("sharkpush/login", logcode, "error:" + getStackTrace(e), time);
        }
        // Reports the resulting login state on every reply.
        NVDebugEvent.post(NVDebugEventCode.NV_SHARK_PUSH_DEBUG_EVENT_CODE_LOGIN_STATUS_CHANGE, tunnelStatus.get());
    }

    /*
     * 接收注册Cmd返回
     */
    private void onReceiveRegisterCmd(byte[] data) {
        // The body is JSON from offset 2. "i" matches the request id, and "c" is a nested JSON
        // string mapping each command name to its own result.
        String str = new String(data, 2, data.length - 2);
        try {
            JSONObject obj = new JSONObject(str);
            int requestId = obj.optInt("i");
            JSONObject m = new JSONObject(obj.optString("c", "{}"));
            // Removing the entry claims the reply. A reply arriving after the timeout runnable has
            // already removed the entry finds null and is ignored.
            RegisterCommandRequest request = runningRequests.remove(requestId);
            if (request != null) {
                int time = (int)(System.currentTimeMillis() - request.startTime);
                // Stops the pending timeout runnable for this request.
                handler.removeCallbacks(request);
                int statusCode = obj.optInt("s", 1);
                // For example, s=0 logs 200 and s=-5 logs -105. The logged text includes the
                // server's "e" only on failure.
                int logcode = statusCode == 0 ? 200 : statusCode - 100;
                String cmds = statusCode == 0 ? "command:" + request.cmd + " action:" + request.action :
                        "command:" + request.cmd + " action:" + request.action + " error:" + obj.optString("e");
                PushUtils.logcat("sharkpush/register", logcode, cmds, time);
                String[] cmd = request.cmd.split("\\|");
                // Register replies skip commands that are untracked or have moved to unregistering
                // in the meantime, so a late success cannot revive them.
                if (request.action == 1) {
                    PushUtils.log(TAG, "register command:" + request.cmd + "  statuscode:" + statusCode);
                    for (String singleCmd : cmd) {
                        PushCommandStatus status = pushCommandStatus.get(singleCmd);
                        if (status == null || status.isWaitUnRegister()) {
                            continue;
                        }
                        // On s=0, each command's entry in "c" decides its state, and a missing
                        // entry counts as -9, a failure. On -1 or -2, a re-login (which resets and
                        // replays states) is triggered. On -3, the state becomes 3 and listeners
                        // get -1003. On -5, listeners get the server message. Other codes report
                        // -1004.
                        if (statusCode == 0) {
                            setTunnelStatus(2);
                            int result = m.optInt(singleCmd, -9);
                            if (result == 0) {
                                status.status = Status.REGISTER_SUCCESS;
                            } else {
                                status.status = Status.REGISTER_FAILED;
                                registerPushCommandFailed(singleCmd, ERROR_CODE_REGISTER_FAILED_COMMAND_NOT_SUPPORT, "register push failed: code:" + result);
                            }
                        } else if (statusCode == -1) {
                            status.status = Status.REGISTER_FAILED;
                            registerPushToken();
                        } else if (statusCode == -2) {
                            status.status = Status.REGISTER_FAILED;
                            registerPushToken();
                        } else if (statusCode == -3) {
                            status.status = Status.REGISTER_FAILED;
                            setTunnelStatus(3);
                            registerPushCommandFailed(singleCmd, ERROR_CODE_SERVER_ERROR, "Server connection unknown error, retrying");
                        } else if (statusCode == -5) {
                            status.status = Status.REGISTER_FAILED;
                            registerPushCommandFailed(singleCmd, ERROR_CODE_REGISTER_FAILED_COMMAND_NOT_SUPPORT, "register push failed:" + obj.optString("e"));
                        } else {
                            status.status = Status.REGISTER_FAILED;
                            registerPushCommandFailed(singleCmd, ERROR_CODE_UNKNOW_ERROR, "Unknown error, retrying");
                        }
                    }
                } else {
                    // Unregister replies touch only commands still wanting unregistration. Success
                    // drops the tracking entry; any failure leaves UNREGISTER_FAILED for the next
                    // login to replay. No listener is called on this path.
                    PushUtils.log(TAG, "unregister command success:" + request.cmd);
                    for (String singleCmd : cmd) {
                        PushCommandStatus status = pushCommandStatus.get(singleCmd);
                        if (status == null || !status.isWaitUnRegister()) {
                            continue;
                        }
                        if (statusCode == 0) {
                            setTunnelStatus(2);
                            int result = m.optInt(singleCmd, -9);
                            if (result == 0) {
                                // Removal means a later register for this command starts from a
                                // fresh status.
                                pushCommandStatus.remove(singleCmd);
                            } else {
                                status.status = Status.UNREGISTER_FAILED;
                            }
                        } else if (statusCode == -1) {
                            status.status = Status.UNREGISTER_FAILED;
                            registerPushToken();
                        } else if (statusCode == -2) {
                            status.status = Status.UNREGISTER_FAILED;
                            registerPushToken();
                        } else if (statusCode == -3) {
                            status.status = Status.UNREGISTER_FAILED;
                            setTunnelStatus(3);
                        } else {
                            status.status = Status.UNREGISTER_FAILED;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            PushUtils.logcat("sharkpush/register", -100, getStackTrace(e), 0);
        }
    }

    /*
     * 接收消息推送
     */

    private void onReceivePush(byte[] data) {
        // Single push layout: bytes 2–3 hold the token hash and bytes 4–11 the message id. Byte 12
        // gives the command length L, and the command occupies bytes 13 to 12+L. The 16 bytes
        // after it are not read. Bytes 29+L and 30+L give the content length, the content starts
        // at 31+L, and an optional user-id length byte and user id follow.
        byte[] bytes = new byte[2];
        System.arraycopy(data, 2, bytes, 0, 2);
        char token = PushUtils.bytes2char(bytes);

        bytes = new byte[8];
        System.arraycopy(data, 4, bytes, 0, 8);
        long pushMessageId = PushUtils.bytes2long(bytes);

        // The length is a signed byte, so a value above 127 becomes negative, the array allocation
        // throws, and `readBytes` drops the frame.
        int length = (int) data[12];
        bytes = new byte[length];
        System.arraycopy(data, 13, bytes, 0, length);
        String cmd = new String(bytes);
        int statusCode = 0;
        // Checks in order: token mismatch gives -2 plus a re-login, an already delivered id gives
        // -4, and no listener gives -1. Every outcome is still acknowledged below.
        if (token != PushUtils.hash16(spushtoken)) {
            statusCode = -2;
            registerPushToken();
        } else if (pushMessageIds.contains(pushMessageId)) {
            statusCode = -4;
        } else {
            List<SharkPushRequest> requests = registerCommandSessions.get(cmd);
            if (requests != null && requests.size() > 0) {
                bytes = new byte[2];
                // With L=3, the content length is read from bytes 32–33 and the content starts at
                // byte 34.
                System.arraycopy(data, 29 + length, bytes, 0, 2);
                char contentLength = PushUtils.bytes2char(bytes);
                bytes = new byte[contentLength];
                System.arraycopy(data, 31 + length, bytes, 0, contentLength);
                /*************compare userid ****************/
                try {
                    // The user check runs only when bytes remain after the content and the length
                    // byte is non-zero. A different user id, or any error while reading it (such
                    // as a negative length), gives -7, and the push is not delivered.
                    if (data.length > 31 + length + contentLength) {
                        byte pushUseridLength = data[31 + length + contentLength];
                        if (pushUseridLength != 0) {
                            String pushUserid;
                            byte[] pushUserid_bytes = new byte[pushUseridLength];
                            System.arraycopy(data, 32 + length + contentLength, pushUserid_bytes, 0, pushUseridLength);
                            pushUserid = new String(pushUserid_bytes);
                            if (!pushUserid.equals(userid)) {
                                statusCode = -7;
                            }
                        }
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    statusCode = -7;
                }

                // Listeners with a positive timeout are one-shot. They are collected during
                // delivery and unregistered afterwards because `unRegisterPush` removes them from
                // the list being iterated.
                if (statusCode == 0) {
                    final byte[] content = bytes;
                    final List<SharkPushRequest> timeouts = new ArrayList<SharkPushRequest>();
                    NVDebugEvent.post(NVDebugEventCode.NV_SHARK_PUSH_DEBUG_EVENT_CODE_RECEIVE_MSG);
                    for (final SharkPushRequest request : requests) {
                        if (request.callbackOnMainThread()) {
                            runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    request.callback().onReceive(request.cmd(), content);
                                }
                            });
                        } else {
                            request.callback().onReceive(request.cmd(), content);
                        }

                        if (request.timeout() > 0) {
                            timeouts.add(request);
                        }
                    }

                    for (SharkPushRequest timeout : timeouts) {
                        unRegisterPush(timeout);
                    }
                    // Only delivered ids are remembered, so a push refused for another reason can
                    // be evaluated again if it is resent.
                    addMessgeIdToQueue(pushMessageId);
                }
            } else {
                statusCode = -1;
            }
        }
        PushUtils.log(TAG, "receive push message:" + pushMessageId + "  " + cmd + " status:" + statusCode + " time:" + System.currentTimeMillis() + " msg:" + new String(data));
        // Every push gets an acknowledgement, whatever its status.
        pushFeedback(pushMessageId, cmd, statusCode);
    }

    /**
     * A missing "s" counts as error 1, which is only logged. -1 triggers a re-login, -3 sets state
     * 3, and 0 confirms state 2.
     */
    private void onReceiveHeartBeat(byte[] data) {
        String str = new String(data, 2, data.length - 2);
        try {
            JSONObject obj = new JSONObject(str);
            int statusCode = obj.optInt("s", 1);
            PushUtils.log(TAG, "receive heartbeat :" + str);
            if (statusCode != 0) {
                PushUtils.log(TAG, "heartbeat error code:" + statusCode + " msg:" + obj.optString("errormsg"));
                if (statusCode == -1) {
                    registerPushToken();
                }else if(statusCode == -3){
                    setTunnelStatus(3);
                }
            } else {
                setTunnelStatus(2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The reply is posted even when the incoming JSON lacks "i", because `optInt` then yields 0.
     */
    private void onReceiveServerSniffing(byte[] data) {
        String str = new String(data, 2, data.length - 2);
        PushUtils.log(TAG, "receive server sniffing :" + str);
        try {
            JSONObject obj = new JSONObject(str);
            int id = obj.optInt("i");
            replyServerSniffing(id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The server's ground confirmation is only logged; `serviceGround` was already set when the
     * report was sent.
     */
    private void onReceiveActivityStatus(byte[] data) {
        String str = new String(data, 2, data.length - 2);
        PushUtils.log(TAG, "receive activity status : " + str);
    }

    /**
     * Broadcast layout: bytes 2–3 hold the token hash and bytes 4–7 the new batch id, and bytes
     * 8–11 are skipped. From byte 12, records repeat as a 4-byte length followed by a record
     * parsed by `dealWithPushContent`.
     */
    private void onReceiveBroadcast(byte[] data) {
        //校验
        byte[] bytes = new byte[2];
        System.arraycopy(data, 2, bytes, 0, 2);
        char token = PushUtils.bytes2char(bytes);

        //获取batchId
        bytes = new byte[4];
        System.arraycopy(data, 4, bytes, 0, 4);
        // Saved before the records are checked, so even a frame whose token does not match updates
        // the batch id sent later.
        mLastBatchId = PushUtils.bytes2int(bytes);

        int chunkLength = 4;
        int contentIndex = 12;

        LongSparseArray<Integer> msgList = new LongSparseArray<Integer>();
        // Each step advances by 4 plus the record length. Records of 40 and 50 bytes start at 16
        // and 60, with their lengths at 12 and 56, and the loop ends at 110.
        while (contentIndex < data.length) {
            bytes = new byte[4];
            System.arraycopy(data, contentIndex, bytes, 0, 4);
            int length = PushUtils.bytes2int(bytes);
            contentIndex += chunkLength;

            long[] content = dealWithPushContent(data, contentIndex, token);
            if (content != null) {
                msgList.put(content[0], (int) content[1]);
            }

            contentIndex += length;
        }

        //消息分发 reply
        pushFeedbackGroup(msgList);
    }

    /**
     * Same record loop as the broadcast frame, but with no batch id; records begin at byte 8.
     */
    private void onReceiveGroupPush(byte[] data) {
        //校验
        byte[] bytes = new byte[2];
        System.arraycopy(data, 2, bytes, 0, 2);
        char token = PushUtils.bytes2char(bytes);

        int chunkLength = 4;
        int contentIndex = 8;

        LongSparseArray<Integer> msgList = new LongSparseArray<Integer>();
        while (contentIndex < data.length) {
            bytes = new byte[4];
            System.arraycopy(data, contentIndex, bytes, 0, 4);
            int length = PushUtils.bytes2int(bytes);
            contentIndex += chunkLength;

            long[] content = dealWithPushContent(data, contentIndex, token);
            if (content != null) {
                msgList.put(content[0], (int) content[1]);
            }

            contentIndex += length;
        }

        //消息分发 reply
        pushFeedbackGroup(msgList);
    }

    /**
     * Parses one record starting at s: bytes s..s+7 hold the id, s+8 the command length L, and the
     * command follows. 16 bytes are skipped, a 4-byte content length sits at s+25+L, and the
     * content starts at s+29+L. It returns {id, status} with the same codes as a single push, and
     * it has no user check.
     */
    private long[] dealWithPushContent(byte[] data, int startIndex, int token) {
        // Only these two inputs return null. A truncated record throws instead, and `readBytes`
        // then drops the whole frame without sending the group acknowledgement.
        if (data.length <= 0 || startIndex <= 0) {
            return null;
        }

        byte[] bytes = new byte[8];
        System.arraycopy(data, startIndex, bytes, 0, 8);
        long pushMessageId = PushUtils.bytes2long(bytes);

        int length = (int) data[startIndex + 8];
        bytes = new byte[length];
        System.arraycopy(data, startIndex + 9, bytes, 0, length);
        String cmd = new String(bytes);

        int statusCode = 0;
        if (token != PushUtils.hash16(spushtoken)) {
            statusCode = -2;
            registerPushToken();
        } else if (pushMessageIds.contains(pushMessageId)) {
            statusCode = -4;
        } else {
            List<SharkPushRequest> requests = registerCommandSessions.get(cmd);
            if (requests != null && requests.size() > 0) {
                bytes = new byte[4];
                // The content length here is 4 bytes wide, unlike the 2-byte field of a single
                // push.
                System.arraycopy(data, 25 + startIndex + length, bytes, 0, 4);
                int contentLength = PushUtils.bytes2int(bytes);
                bytes = new byte[contentLength];
                System.arraycopy(data, 29 + startIndex + length, bytes, 0, contentLength);
                final byte[] content = bytes;
                final List<SharkPushRequest> timeouts = new ArrayList<SharkPushRequest>();
                NVDebugEvent.post(NVDebugEventCode.NV_SHARK_PUSH_DEBUG_EVENT_CODE_RECEIVE_MSG);

                // Listeners with a positive timeout are one-shot; they are removed after the loop
                // so the list is not changed while it is iterated.
                for (final SharkPushRequest request : requests) {
                    if (request.callbackOnMainThread()) {
                        runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                request.callback().onReceive(request.cmd(), content);
                            }
                        });
                    } else {
                        request.callback().onReceive(request.cmd(), content);
                    }

                    if (request.timeout() > 0) {
                        timeouts.add(request);
                    }
                }

                for (SharkPushRequest timeout : timeouts) {
                    unRegisterPush(timeout);
                }
                // Only delivered ids are added to the duplicate queue.
                addMessgeIdToQueue(pushMessageId);
            } else {
                statusCode = -1;
            }
        }
        PushUtils.log(TAG, "receive push message:" + pushMessageId + "  " + cmd + " status:" + statusCode + " time:" + System.currentTimeMillis() + " msg:" + new String(data));

        return new long[]{pushMessageId, statusCode};
    }

    /**
     * Accepts a listener only when its command has none yet, and returns true only then; a second
     * listener for the same command is not added and false is returned. While degraded, the
     * listener gets -1003 at once.
     */
    public boolean registerPush(SharkPushRequest request) {
        boolean result = false;
        if (isDegrade()) {
            request.callback().onError(request.cmd(), ERROR_CODE_SERVER_ERROR, "Server connection error");
            return false;
        }
        List<SharkPushRequest> requests = registerCommandSessions.get(request.cmd());
        // A list left empty by `registerPushCommandFailed` is reused here.
        if (requests == null || requests.size() <= 0) {
            if (requests == null) {
                requests = new ArrayList<SharkPushRequest>();
                registerCommandSessions.put(request.cmd(), requests);
            }

            requests.add(request);
            // Arms the one-shot timeout handled as `CODE_HANDLER_PUSH_TIMEOUT`.
            if (request.timeout() > 0) {
                handler.sendMessageDelayed(handler.obtainMessage(CODE_HANDLER_PUSH_TIMEOUT, request), request.timeout());
            }

            PushCommandStatus status = pushCommandStatus.get(request.cmd());
            // Global commands start as registered and are never sent to the server; others start
            // waiting.
            if (status == null) {
                status = new PushCommandStatus();
                status.cmd = request.cmd();
                if (request.globalCmd()) {
                    status.status = Status.REGISTER_SUCCESS;
                } else {
                    status.status = Status.WAIT_REGISTER;
                }
                pushCommandStatus.put(request.cmd(), status);
            }

            // A command found in UNREGISTERING is switched back to REGISTERING and a register is
            // sent; the pending unregister reply then skips it. If not logged in, the command
            // waits for the next login and a connection check is requested.
            if (status.status != Status.REGISTER_SUCCESS &&
                    status.status != Status.REGISTERING) {
                if (tunnelStatus() == 2) {
                    status.status = Status.REGISTERING;
                    registerPushCmd(request.cmd(), 1);
                } else {
                    status.status = Status.WAIT_REGISTER;
                    checkConnection();
                }
            }
            result = true;
        }
        return result;
    }

    public void unRegisterPush(SharkPushRequest request) {
        // Global commands are never unregistered here; their listener stays in the list.
        if (!request.globalCmd()) {
            List<SharkPushRequest> requests = registerCommandSessions.get(request.cmd());
            if (requests != null) {
                // Server-side state changes only when this listener is the last one for the
                // command.
                if (requests.isEmpty() || (requests.size() == 1 && requests.get(0) == request)) {
                    if (pushCommandStatus.containsKey(request.cmd())) {
                        PushCommandStatus status = pushCommandStatus.get(request.cmd());
                        // Registered or unregister-pending commands need a server unregister, sent
                        // now if logged in or replayed after the next login. A command still
                        // waiting or registering never reached the server, so its status is simply
                        // dropped.
                        if (status.status == Status.REGISTER_SUCCESS
                                || status.status == Status.WAIT_UNREGISTER
                                || status.status == Status.UNREGISTER_FAILED) {
                            if (tunnelStatus() == 2) {
                                status.status = Status.UNREGISTERING;
                                registerPushCmd(request.cmd(), 0);
                            } else {
                                status.status = Status.WAIT_UNREGISTER;
                                checkConnection();
                            }
                        } else {
                            pushCommandStatus.remove(request.cmd());
                        }
                    }
                }
                // The listener is removed even when it was not the last one.
                requests.remove(request);

                // Dropping the empty list lets a later `registerPush` for this command start
                // fresh.
                if (requests.isEmpty()) {
                    registerCommandSessions.remove(request.cmd());
                }
            }
        }
    }

    /**
     * Reports a registration failure to every listener of the command. One-shot listeners
     * (positive timeout) are removed, and the tracking status is dropped if no listener remains,
     * so a later `registerPush` registers again.
     */
    private void registerPushCommandFailed(String cmd, final int errorCode, final String message) {
        List<SharkPushRequest> requests = registerCommandSessions.get(cmd);
        if (requests != null && requests.size() > 0) {
            final List<SharkPushRequest> timeouts = new ArrayList<SharkPushRequest>();
            for (final SharkPushRequest request : requests) {
                // Collected during the loop and removed afterwards, so the list is not changed
                // while it is iterated.
                if (request.timeout() > 0) {
                    timeouts.add(request);
                }
                if (request.callbackOnMainThread()) {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            request.callback().onError(request.cmd(), errorCode, message);
                        }
                    });
                } else {
                    request.callback().onError(request.cmd(), errorCode, message);
                }
            }

            for (SharkPushRequest timeout : timeouts) {
                requests.remove(timeout);
            }

            if (requests.isEmpty()) {
                pushCommandStatus.remove(cmd);
            }
        }
    }

    /**
     * Runs the callback inline when already on the main thread; otherwise it is posted to run
     * later.
     */
    private void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }


    /**
     * An empty or unchanged unionid is ignored; a new one triggers a login.
     */
    public void updateUnionid(String unionid) {
        if (!TextUtils.isEmpty(unionid) && !unionid.equals(this.unionid)) {
            PushUtils.log(TAG, "update unionid:" + unionid);
            this.unionid = unionid;
            registerPushToken();
        }
    }

    /**
     * The optype is stored on every call. For optype 3 the current user becomes `oldID` and is
     * cleared. Other optypes log in again only for a non-empty, changed id. Both paths log in only
     * when `SharkPush.isSharkPushReady()` is true.
     */
    public void updateUserId(String id, int optype) {
        userOptype = optype;
        if (userOptype != 3) {
            if (!TextUtils.isEmpty(id) && !id.equals(this.userid)) {
                PushUtils.log(TAG, "update user:" + id);
                this.userid = id;
                if (SharkPush.isSharkPushReady()) registerPushToken();
            }
        } else {
            oldID = userid;
            this.userid = "";
            if (SharkPush.isSharkPushReady()) registerPushToken();
        }
    }

    private void addMessgeIdToQueue(long pushMsgId) {
        // drop the oldest id when the queue is full
        if (pushMessageIds.size() >= 50) {
            // Polling the oldest before offering keeps the queue at 50 at most, so `offer` does
            // not fail when the queue is full.
            pushMessageIds.poll();
        }
        pushMessageIds.offer(pushMsgId);
    }

    private synchronized void checkConnection() {
        // `&&` binds tighter than `||`, so this is foreground, or background with the tunnel kept
        // open. With the initial NONEGROUND, no request is posted.
        if (CODE_TUNNEL_FOREGROUND == clientGround
                || CODE_TUNNEL_BACKGROUND == clientGround && !NVGlobalConfig.instance().isCloseSharkPushTunnelInBackground()) {
            Message msg = new Message();
            msg.what = CODE_CHECK_CONNECTION;
            msg.arg1 = CHECK_CODE;
            RxBus.getDefault().post(msg);
        }
    }

    /**
     * Renders the trace into a string for the login and register log entries.
     */
    private String getStackTrace(Throwable throwable) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        try {
            throwable.printStackTrace(pw);
            return sw.toString();
        } finally {
            pw.close();
        }
    }

    /**
     * One pending register or unregister request, which is also its own timeout runnable. The
     * batch string, action and start time are reused when it is resent.
     */
    private class RegisterCommandRequest implements Runnable {

        public String cmd;
        public int id;
        public int action;
        /**
         * Set at construction; replies and timeouts log their latency against it.
         */
        public long startTime;

        public RegisterCommandRequest(String cmd, int id, int action) {
            this.cmd = cmd;
            this.id = id;
            this.action = action;
            this.startTime = System.currentTimeMillis();
        }

        @Override
        public void run() {
            // Acts only if no reply has claimed the request. Each command in the batch is marked
            // failed for its action, and the same batch is resent under a new id while the tunnel
            // is ready.
            RegisterCommandRequest request = runningRequests.remove(id);
            if (request != null) {
                String[] cmds = request.cmd.split("\\|");
                for (String cmd : cmds) {
                    PushCommandStatus status = pushCommandStatus.get(cmd);
                    if (status != null) {
                        if (action == 0) {
                            PushUtils.log(TAG, "unregister command failed: timeout cmd:" + cmd);
                            status.status = Status.UNREGISTER_FAILED;
                        } else {
                            PushUtils.log(TAG, "register command failed: timeout cmd:" + cmd);
                            status.status = Status.REGISTER_FAILED;
                        }
                    }
                }
                PushUtils.logcat("sharkpush/register", -200, "command:" + request.cmd + " action:" + action, (int)(System.currentTimeMillis() - startTime));

                // The resend does not set the commands back to REGISTERING or UNREGISTERING.
                if (isTunnelReady) registerPushCmd(request.cmd, request.action);
            }
        }
    }

    /**
     * Server-side registration state of one command name.
     */
    private static class PushCommandStatus {
        public String cmd;
        public Status status;

        public PushCommandStatus() {
        }

        /**
         * True for any of the three unregister states, which register replies use to skip
         * commands.
         */
        public boolean isWaitUnRegister() {
            return status == Status.WAIT_UNREGISTER
                    || status == Status.UNREGISTER_FAILED
                    || status == Status.UNREGISTERING;
        }
    }

    private void onReceiveDegrade(byte[] data) {
        // State 3 is set before parsing, so it holds even if the JSON is bad.
        setTunnelStatus(3);
        String str = new String(data, 2, data.length - 2);
        try {
            JSONObject obj = new JSONObject(str);
            final int i = obj.optInt("i", 0);
            // "t" (seconds) and "c" (error code) are required; if either is missing, `getInt`
            // throws and the rest is skipped.
            final int t = obj.getInt("t");
            final int c = obj.getInt("c");
            // For example, t=60 received at time T keeps `isDegrade()` true until T+60000 ms.
            degradeTime = System.currentTimeMillis() + t * 1000;

            // Every listener of every command receives code `c` and the retry delay; listeners are
            // not removed.
            for (String key : registerCommandSessions.keySet()) {
                List<SharkPushRequest> requests = registerCommandSessions.get(key);
                if (requests != null && requests.size() > 0) {
                    for (final SharkPushRequest request : requests) {
                        if (request.callbackOnMainThread()) {
                            runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    request.callback().onError(request.cmd(), c, "Server connection error， retry after " + t);
                                }
                            });
                        } else {
                            request.callback().onError(request.cmd(), c, "Server connection error， retry after " + t);
                        }

                    }
                }
            }
            // Heartbeats and the login timeout stop during the degrade period.
            handler.removeMessages(CODE_HANDLER_HEARTBEAT);
            handler.removeMessages(CODE_HANDLER_LOGIN_TIMEOUT);
            // The forced heartbeat fires 10 ms after the period ends, for example after 60010 ms
            // when t=60.
            handler.sendEmptyMessageDelayed(CODE_HANDLER_FORCE_HEARTBEAT, 10 + t * 1000);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Epoch milliseconds until which sending is suppressed; 0 means no degrade frame has been
     * received.
     */
    private long degradeTime = 0;

    /**
     * True while the global switch is on or until `degradeTime` passes, inclusive. Most senders
     * return early while it is true.
     */
    private synchronized boolean isDegrade() {
        return NVGlobalConfig.instance().isDegradeSharkpush() || degradeTime > 0 && degradeTime >= System.currentTimeMillis();
    }
}
