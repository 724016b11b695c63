/*
 * Runs a Bluetooth beacon cycle on its own looper thread: it checks the adapter, fetches a beacon
 * config from a server, starts a scanner with that config, and fetches again after a configured
 * interval. Public start and stop calls, plus a receiver for adapter state changes, move the
 * shared int state between idle (0), check (1), request (2) and running (3). Handler messages 1, 2
 * and 3 reach CheckState, RequestState and RunningState through the synchronized dispatchMessage.
 * The blocking fetch runs on a separate thread and posts its result back to the handler. Request
 * headers are read from BeaconConfig when each request is sent and are added by an interceptor on
 * a Retrofit client that is built on first use.
 */
package com.meituan.android.common.locate.transmitter.beacon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.common.locate.transmitter.LogInterface;
import com.meituan.android.common.locate.transmitter.StateCallBack;
import com.meituan.android.common.locate.transmitter.beacon.bean.BeaconBean;
import com.meituan.android.common.locate.transmitter.beacon.util.BluetoothUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.o;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppContextHolder;
import unnamed.CallFactories;
import unnamed.ExecutorFactory;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import unnamed.LooperThread;
import unnamed.RequestBodyFactory;

public class BleTransmitter {

    /**
     * Written under the instance lock by start, stop and the State objects, which run inside
     * dispatchMessage. canStart allows a start only from 0, and dispatchMessage drops every
     * message while the value is 0.
     */
    public int state;   // 0 :idle 1:checkstate 2:requeststate 3:runningstate
    /**
     * Volatile, so the double-checked lock in getInstance never hands out a partly built object.
     */
    public static volatile BleTransmitter instance;
    public Context context;
    /**
     * The thread and handler are created only when a context is given; with a null context the
     * handler stays null and every send or post below is skipped.
     */
    public LooperThread thread;
    public Handler handler;
    public State requestState;
    public State checkState;
    public State runningState;
    /**
     * Created on the first non-null beacon and reused after that; it is restarted with each new
     * config.
     */
    public BeaconScanner beaconScanner;
    /**
     * start(false) registers this receiver and stop(false) unregisters it. Starts and stops that
     * come from adapter events leave the registration alone.
     */
    public BroadcastReceiver bleStateReceiver;
    /**
     * Cached after the first successful build, so a failed build is tried again on the next fetch.
     */
    public IAltBeaconApi api;
    /**
     * Set once, when the class loads, to the load time in milliseconds as text. It is sent as
     * X-Request-ID on every request in this process.
     */
    public static String requestId;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8687132658947496160L);
        requestId = String.valueOf(System.currentTimeMillis());
    }

    /**
     * BleTransmitter 构造方法
     */
    public BleTransmitter(Context context) {
        // Most methods here begin with this PatchProxy check: when it reports support, the
        // dispatched call runs instead and the rest of the body is skipped.
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5063956)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5063956);
            return;
        }
        this.state = 0;
        this.context = context;
        AppContextHolder.initDefault(context);
        if (this.context != null) {
            this.bleStateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(final Context context, final Intent intent) {
                    // Only adapter state-change broadcasts are handled, and only once the handler
                    // exists.
                    if (intent != null && "android.bluetooth.adapter.action.STATE_CHANGED".equals(intent.getAction()) && BleTransmitter.this.handler != null) {
                        // Posting moves the work onto the looper thread, so it runs in sequence
                        // with the state machine's own messages.
                        BleTransmitter.this.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A broadcast without the extra yields 0, which matches neither
                                // branch and is ignored.
                                int intExtra = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", 0);
                                if (intExtra == 12) {
                                    // A machine left waiting in check state is reset first;
                                    // canStart() rejects a machine that is further along.
                                    synchronized (BleTransmitter.this) {
                                        if (BleTransmitter.this.state == 1) {
                                            BleTransmitter.stopFromBleState(BleTransmitter.this, true);
                                        }
                                        // Passing true leaves the receiver registered, because
                                        // start and stop change the registration only when the
                                        // flag is false.
                                        BleTransmitter.startFromBleState(BleTransmitter.this, true);
                                    }
                                } else if (intExtra == 10) {
                                    // The receiver stays registered after this stop, so a later
                                    // state-12 event can start the machine again.
                                    BleTransmitter.stopFromBleState(BleTransmitter.this, true);
                                }
                            }
                        });
                    }
                }
            };
            // Without a context there is no thread and no handler, so a start would queue nothing;
            // canStart refuses in that case anyway.
            initThread();
        }
        // The state objects are created even when the context is null.
        this.checkState = new CheckState();
        this.requestState = new RequestState();
        this.runningState = new RunningState();
    }

    /**
     * Lazily creates the shared instance with the context held by BeaconConfig. The second null
     * check inside the lock stops two threads from each building one.
     */
    public static BleTransmitter getInstance() {

        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12563019)) {
            return (BleTransmitter) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12563019);
        }
        if (instance == null) {
            synchronized (BleTransmitter.class) {
                if (instance == null) {
                    instance = new BleTransmitter(BeaconConfig.getInstance().getContext());
                }
            }
        }
        return instance;
    }

    /**
     * Static bridge that lets RequestState's background thread run the blocking fetch.
     */
    public static BeaconBean fetchBeaconConfig(BleTransmitter transmitter, String appName, String userId, String uuid,
            String authKey) {
        return transmitter.requestBeaconConfig(appName, userId, uuid, authKey);
    }

    /**
     * Static bridges used by the adapter receiver. Both pass true, so the receiver's registration
     * is left untouched.
     */
    public static boolean startFromBleState(BleTransmitter transmitter, boolean bleStatusChanged) {
        return transmitter.start(bleStatusChanged);
    }

    public static boolean stopFromBleState(BleTransmitter transmitter, boolean bleStatusChanged) {
        return transmitter.stop(bleStatusChanged);
    }

    /**
     * Maps message codes to states: 1 is check, 2 is request, 3 is running. Each state receives
     * the one before it, and message 3 carries the fetched BeaconBean or null. Unknown codes are
     * ignored, and so is any message that arrives while idle. The return value is not used by the
     * handler.
     */
    public synchronized boolean dispatchMessage(@NonNull Message message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11296003)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11296003)).booleanValue();
        }
        if (this.state == 0) {
            return false;
        }
        // Because this method holds the instance lock, a message cannot run at the same time as
        // start or stop on another thread.
        int i = message.what;
        if (i == 1) {
            this.checkState.onEvent(null, 0);
            return false;
        } else if (i == 2) {
            this.requestState.onEvent(this.checkState, 0);
            return false;
        } else if (i != 3) {
            return false;
        } else {
            this.runningState.onEvent(this.requestState, message.obj);
            return false;
        }
    }

    /**
     * Passes false, so a successful start also registers the adapter receiver. Returns false when
     * canStart refuses, for example when the machine is already past idle.
     */
    public boolean startScan() {

        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16368525)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16368525)).booleanValue();
        }
        return start(false);
    }

    /**
     * True in any non-idle state, including check and request, not only while a scan is running.
     */
    public boolean isRunning() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4313776)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4313776)).booleanValue();
        }
        return this.state != 0;
    }

    /**
     * Passes false, so the adapter receiver is unregistered as well; the unpatched stop returns
     * true.
     */
    public boolean stopScan() {

        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 831683)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 831683)).booleanValue();
        }
        return stop(false);
    }

    /**
     * 启动getAltBeaconConfig
     */
    private BeaconBean requestBeaconConfig(String appName, String userId, String uuid, String authKey) {
        // Makes a blocking call on the calling thread and returns a bean only on a full success.
        // It returns null when the client cannot be built, when the response is unsuccessful or
        // has an empty body, when code is present and not 200, when data is missing, or on any
        // exception. For example, a body of {"code":200,"data":{"uuid":"u","major":1}} gives a
        // bean with uuid u and major 1, while minor keeps its BeaconBean default.
        Object[] objArr = {appName, userId, uuid, authKey};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7530673)) {
            return (BeaconBean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7530673);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appname", appName);
            jsonObject.put("userid", userId);
            jsonObject.put("uuid", uuid);
            jsonObject.put("authkey", authKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // getBytes() without an argument encodes the JSON text in the platform default charset.
        RequestBody requestBody = RequestBodyFactory.create(jsonObject.toString().getBytes(), "Content-Type=application/json");
        // If the build fails, api stays null and this fetch returns null; the next fetch tries the
        // build again.
        if (this.api == null) {
            Retrofit buildRetrofit = buildRetrofit();
            if (buildRetrofit == null) {
                return null;
            }
            this.api = buildRetrofit.create(IAltBeaconApi.class);
        }
        IAltBeaconApi iAltBeaconApi = this.api;
        if (iAltBeaconApi == null) {
            return null;
        }
        Call<ResponseBody> altBeaconConfig = iAltBeaconApi.getAltBeaconConfig(requestBody);
        try {
            // execute() blocks until the response arrives, so this must not run on the looper
            // thread. RequestState calls it from its own thread.
            Response<ResponseBody> execute = altBeaconConfig.execute();
            if (execute != null && execute.isSuccessful() && execute.body() != null) {
                String string = execute.body().string();
                if (!TextUtils.isEmpty(string)) {
                    JSONObject jSONObject = new JSONObject(string);
                    // A body with no code field counts as success. For example,
                    // {"code":401,"message":"x"} logs and reports "code:401 message:x" and returns
                    // null.
                    if (jSONObject.has("code") && jSONObject.getInt("code") != 200) {
                        LogInterface logger = BeaconConfig.getInstance().getLogger();
                        if (logger != null) {
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append("code:");
                            stringBuilder.append(jSONObject.getInt("code"));
                            stringBuilder.append(" message:");
                            stringBuilder.append(jSONObject.optString("message", "null"));
                            logger.log(stringBuilder.toString());
                        }
                        StateCallBack stateCallBack = BeaconConfig.getInstance().getStateCallBack();
                        if (stateCallBack != null) {
                            StringBuilder stringBuilder2 = new StringBuilder();
                            stringBuilder2.append("code:");
                            stringBuilder2.append(jSONObject.getInt("code"));
                            stringBuilder2.append(" message:");
                            stringBuilder2.append(jSONObject.optString("message", "null"));
                            // Status 3 marks a server-side rejection; RequestState uses 2 for a
                            // missing network.
                            stateCallBack.onCallBack(3, stringBuilder2.toString());
                        }
                        return null;
                    }
                    new JSONObject();
                    // Even with code 200, a body without data returns null, which RunningState
                    // treats as a failed fetch.
                    if (jSONObject.has("data")) {
                        JSONObject jSONObject2 = jSONObject.getJSONObject("data");
                        BeaconBean beaconBean = new BeaconBean();
                        // A field is copied only when present, so a partial data object still
                        // produces a bean.
                        if (jSONObject2.has("uuid")) {
                            beaconBean.uuid = jSONObject2.getString("uuid");
                        }
                        if (jSONObject2.has("major")) {
                            beaconBean.major = jSONObject2.getInt("major");
                        }
                        if (jSONObject2.has("minor")) {
                            beaconBean.minor = jSONObject2.getInt("minor");
                        }
                        LogInterface logger2 = BeaconConfig.getInstance().getLogger();
                        if (logger2 != null) {
                            logger2.log("Transmitter::" + beaconBean.toString());
                        }
                        return beaconBean;
                    }
                    return null;
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return null;
    }

    /**
     * 添加headers
     */
    public static <T> void addRequestHeaders(T builder) {
        // Generic, so both the okhttp and the retrofit2 Request.Builder can be passed. Both get
        // the same seven headers, with the values taken from BeaconConfig at call time. A null
        // builder or any other type is only logged.
        Object[] objArr = {builder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6923865)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6923865);
            return;
        }
        if (builder == null) {
            LogInterface logger = BeaconConfig.getInstance().getLogger();
            if (logger != null) {
                logger.log("Transmitter::GearsRequestHeader -> addUserInfoInRequestBuilder -> builder == null");
            }
            return;
        }
        try {
            if (builder instanceof Request.Builder) {
                ((Request.Builder) builder).addHeader("X-Request-Source", BeaconConfig.getInstance().getAuthKey()).addHeader("X-Request-Medium", BeaconConfig.getInstance().getUuid()).addHeader("X-Request-Pivot", BeaconConfig.getInstance().getUserId()).addHeader("X-Request-ID", requestId).addHeader("Content-Type", "application/json").addHeader("X-Request-Type", "0").addHeader("X-Request-Platform", "1");
            } else if (builder instanceof com.sankuai.meituan.retrofit2.Request.Builder) {
                ((com.sankuai.meituan.retrofit2.Request.Builder) builder).addHeader("X-Request-Source", BeaconConfig.getInstance().getAuthKey()).addHeader("X-Request-Medium", BeaconConfig.getInstance().getUuid()).addHeader("X-Request-Pivot", BeaconConfig.getInstance().getUserId()).addHeader("X-Request-ID", requestId).addHeader("Content-Type", "application/json").addHeader("X-Request-Type", "0").addHeader("X-Request-Platform", "1");
            } else {
                LogInterface logger2 = BeaconConfig.getInstance().getLogger();
                if (logger2 != null) {
                    logger2.log("Transmitter::GearsRequestHeader -> addUserInfoInRequestBuilder -> !(builder instanceof ?.Request.Builder)");
                }
            }
        } catch (Throwable e) {
            LogInterface logger3 = BeaconConfig.getInstance().getLogger();
            if (logger3 != null) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Transmitter::GearsRequestHeader -> addUserInfoInRequestBuilder -> catch Throwable:");
                stringBuilder.append(Log.getStackTraceString(e));
                logger3.log(stringBuilder.toString());
            }
        }
    }

    /**
     * Moves idle to check, then waits 10000 ms before message 1 runs CheckState. For example,
     * startScan at time t leads to the check at t+10s; the request follows at once if Bluetooth is
     * usable, and running follows when the fetch returns. Synchronized with stop and
     * dispatchMessage.
     */
    private synchronized boolean start(boolean bleStatusChanged) {
        Object[] objArr = {Byte.valueOf(bleStatusChanged ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1124648)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1124648)).booleanValue();
        }
        if (!canStart()) {
            return false;
        }
        this.state = 1;
        Handler handler2 = this.handler;
        if (handler2 != null) {
            // Clearing everything first also drops runnables that are still pending, such as a
            // queued fetch result, so an old cycle cannot continue into the new one.
            handler2.removeCallbacksAndMessages(null);
            this.handler.sendEmptyMessageDelayed(1, 10000L);
        }
        LogInterface logger = BeaconConfig.getInstance().getLogger();
        if (logger != null) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Transmitter::start, isBleStatusChange:");
            stringBuilder.append(bleStatusChanged);
            logger.log(stringBuilder.toString());
        }
        // Only an explicit start registers, which matches stop unregistering only on an explicit
        // stop.
        if (!bleStatusChanged) {
            registerReceiver();
        }
        return true;
    }

    /**
     * Can be called from any state and always ends at idle. It clears the handler queue and stops
     * a scan that is running. A fetch already in flight still posts its result, but that runnable
     * checks for state 2, and dispatchMessage ignores messages while idle, so nothing advances
     * after a stop.
     */
    private synchronized boolean stop(boolean bleStatusChanged) {
        Object[] objArr = {Byte.valueOf(bleStatusChanged ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1838206)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1838206)).booleanValue();
        }
        LogInterface logger = BeaconConfig.getInstance().getLogger();
        if (logger != null) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Transmitter::stop, isBleStatusChange:");
            stringBuilder.append(bleStatusChanged);
            logger.log(stringBuilder.toString());
        }
        if (!bleStatusChanged) {
            unregisterReceiver();
        }
        Handler handler2 = this.handler;
        if (handler2 != null) {
            handler2.removeCallbacksAndMessages(null);
        }
        // The scanner is touched only when the machine was active; from idle the state is just set
        // to 0 again.
        if (this.state != 0) {
            BeaconScanner beaconScanner2 = this.beaconScanner;
            if (beaconScanner2 != null && beaconScanner2.isScanning()) {
                this.beaconScanner.stop();
            }
        }
        this.state = 0;
        return true;
    }

    /**
     * Creates the thread once, starts it, and binds the handler to its looper. The handler is
     * created only on the call that starts the thread.
     */
    private void initThread() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8238766)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8238766);
            return;
        }
        if (this.thread == null) {
            this.thread = new LooperThread("ble_transmitter_thread");
        }
        if (!this.thread.isAlive()) {
            this.thread.start();
            if (this.handler == null) {
                this.handler = new Handler(this.thread.getLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // Every message goes to the synchronized dispatchMessage, which chooses
                        // the State object.
                        BleTransmitter.this.dispatchMessage(msg);
                    }
                };
            }
        }
    }

    private void registerReceiver() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3459455)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3459455);
            return;
        }
        // Only adapter state-change broadcasts reach the receiver.
        IntentFilter intentFilter = new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED");
        Context context2 = this.context;
        if (context2 != null && this.bleStateReceiver != null) {
            context2.registerReceiver(this.bleStateReceiver, intentFilter);
        }
    }

    /**
     * Requires a context, the main process (as reported by BeaconConfig), and the idle state. This
     * last condition is why the receiver stops a machine left in check state before starting it
     * again.
     */
    private boolean canStart() {

        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6464185)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6464185)).booleanValue();
        }
        if (this.context == null) {
            return false;
        }
        if (!BeaconConfig.getInstance().isMainProcess()) {
            return false;
        }
        return this.state == 0;
    }

    private void unregisterReceiver() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13705142)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13705142);
            return;
        }
        // Skipped when there is no context or receiver, which mirrors registerReceiver.
        Context context2 = this.context;
        if (context2 != null && this.bleStateReceiver != null) {
            try {
                context2.unregisterReceiver(this.bleStateReceiver);
            } catch (IllegalArgumentException e) {
                // Not registered, so there is nothing to release.
            }
        }
    }


    /**
     * Builds the object passed to addInterceptor in buildRetrofit. Its intercept copies the
     * chain's current request into a new builder and adds the headers from addRequestHeaders
     * before building it, so every call made through the client carries them.
     */
    private static o createHeaderInterceptor() {

        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16210416)) {
            return (o) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16210416);
        }
        return new o() {
            @Override
            public RawResponse intercept(o.a chain) throws IOException {
                com.sankuai.meituan.retrofit2.Request.Builder newBuilder = chain.request().newBuilder();
                BleTransmitter.addRequestHeaders(newBuilder);
                return chain.a(newBuilder.build());
            }
        };
    }

    /**
     * Any Throwable during the build is logged and turned into null; requestBeaconConfig then
     * returns null without sending anything.
     */
    public Retrofit buildRetrofit() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Retrofit retrofit;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4005096)) {
            retrofit = (Retrofit) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4005096);
            return retrofit;
        }
        try {
            return new Retrofit.Builder().baseUrl("https://transmitter.example/").callFactory(CallFactories.getDefault()).addInterceptor(createHeaderInterceptor()).build();
        } catch (Throwable th) {
            LogInterface logger = BeaconConfig.getInstance().getLogger();
            if (logger != null) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("Transmitter::Retrofit init exception:");
                stringBuilder.append(th.getMessage());
                logger.log(stringBuilder.toString());
            }
            retrofit = null;
            return retrofit;
        }
    }

    /**
     * Moves to state 1 and goes on to the request only when the status is 0 and Bluetooth is
     * enabled. Otherwise it logs and queues nothing, so the machine stays in state 1 until an
     * adapter event stops it and starts it again.
     */
    public class CheckState implements State {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onEvent(State prevState, Object extrae) {
            Object[] objArr = {prevState, extrae};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 897688)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 897688);
                return;
            }
            BleTransmitter.this.state = 1;
            // Any nonzero status is logged and ends the check here.
            if (BluetoothUtils.getBluetoothStatus(BleTransmitter.this.context) != 0) {
                LogInterface logger = BeaconConfig.getInstance().getLogger();
                if (logger != null) {
                    logger.log("Transmitter::Low version or no hardware support");
                }
            } else if (!BluetoothUtils.isBluetoothEnabled(BleTransmitter.this.context)) {
                LogInterface logger2 = BeaconConfig.getInstance().getLogger();
                if (logger2 != null) {
                    logger2.log("Transmitter::Bluetooth switch is not turned on");
                }
            } else {
                scheduleNow();
            }
        }

        public CheckState() {
            Object[] objArr = {BleTransmitter.this};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4741043)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4741043);
            }
        }

        /**
         * Sends message 2 at once, so the request starts on the next turn of the looper.
         */
        public void scheduleNow() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16268886)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16268886);
                return;
            }
            Handler handler2 = BleTransmitter.this.handler;
            if (handler2 != null) {
                handler2.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Receives the state that came before and an optional payload; only RunningState reads the
     * payload.
     */
    public interface State {
        void onEvent(State state, Object obj);
    }

    /**
     * Fetches the config off the looper thread and always finishes by sending message 3 with the
     * bean or null. The only exception is a result that arrives after the state has left 2.
     */
    public class RequestState implements State {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Reset at the start of each request and set only from a non-null fetch result on the
         * looper thread, so message 3 never carries a config from an earlier cycle.
         */
        public BeaconBean lastBean;

        public RequestState() {
            Object[] objArr = {BleTransmitter.this};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 809963)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 809963);
                return;
            }
            this.lastBean = null;
        }

        @Override
        public void onEvent(State prevState, Object bean) {
            Object[] objArr = {prevState, bean};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11587371)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11587371);
                return;
            }
            BleTransmitter.this.state = 2;
            this.lastBean = null;
            // Without a network, null is reported at once, so RunningState stops any scan and
            // schedules the next try; the callback gets status 2.
            if (!NetworkUtils2.isNetworkConnected(BleTransmitter.this.context)) {
                reportResult();
                LogInterface logger = BeaconConfig.getInstance().getLogger();
                if (logger != null) {
                    logger.log("Transmitter::network no connect");
                }
                StateCallBack stateCallBack = BeaconConfig.getInstance().getStateCallBack();
                if (stateCallBack != null) {
                    stateCallBack.onCallBack(2, "network no connect");
                    return;
                }
                return;
            }
            // A separate thread is needed because the fetch blocks. The result comes back through
            // handler.post, so lastBean and state are then handled on the looper thread.
            ExecutorFactory.newThread(new Runnable() {
                @Override
                public void run() {
                    final BeaconBean result = BleTransmitter.fetchBeaconConfig(BleTransmitter.this, BeaconConfig.getInstance().getPackageName(), BeaconConfig.getInstance().getUserId(), BeaconConfig.getInstance().getUuid(), BeaconConfig.getInstance().getAuthKey());
                    // Without a handler the result is dropped and no message 3 follows.
                    if (BleTransmitter.this.handler != null) {
                        BleTransmitter.this.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                BeaconBean beaconBean = result;
                                if (beaconBean != null) {
                                    RequestState.this.lastBean = beaconBean;
                                }
                                // The result is reported only while the request is still current.
                                // After a stop, state is 0 and the result is discarded.
                                if (RequestState.this.getTransmitter().state == 2) {
                                    RequestState.this.reportResult();
                                }
                            }
                        });
                    }
                }
            }, "ble_transmitter_get").start();
        }

        /**
         * Gives the posted runnable a direct path to the outer instance, so it can check the
         * current state.
         */
        final BleTransmitter getTransmitter() {
            return BleTransmitter.this;
        }

        /**
         * Sends message 3 with lastBean as its payload, which is null after a failed or skipped
         * fetch.
         */
        public void reportResult() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5592632)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5592632);
                return;
            }
            Message obtain = Message.obtain();
            obtain.what = 3;
            obtain.obj = this.lastBean;
            if (BleTransmitter.this.handler != null) {
                BleTransmitter.this.handler.sendMessage(obtain);
            }
        }
    }

    /**
     * Starts or restarts the scanner with the fetched config, then queues the next request after
     * the check interval.
     */
    public class RunningState implements State {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RunningState() {
            Object[] objArr = {BleTransmitter.this};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6373964)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6373964);
            }
        }

        @Override
        public void onEvent(State prevState, Object extra) {
            Object[] objArr = {prevState, extra};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5283139)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5283139);
                return;
            }
            // BluetoothUtils.toBeacon decides whether the payload gives a usable beacon; a null
            // payload from a failed fetch is passed in too.
            BleTransmitter.this.state = 3;
            Beacon beacon = BluetoothUtils.toBeacon(extra);
            // A missing config stops a scan that is running, so the scanner does not keep using
            // the previous config.
            if (beacon == null && BleTransmitter.this.beaconScanner != null && BleTransmitter.this.beaconScanner.isScanning()) {
                BleTransmitter.this.beaconScanner.stop();
            }
            // Every outcome schedules the next request, so a failed fetch is retried after the
            // check interval.
            if (beacon != null || NetworkUtils2.isNetworkConnected(BleTransmitter.this.context)) {
                if (beacon != null) {
                    // A scanner that is already running is stopped before it starts again, so each
                    // cycle scans with the latest config.
                    if (BleTransmitter.this.beaconScanner == null) {
                        BleTransmitter.this.beaconScanner = new BeaconScannerImpl(BleTransmitter.this.context);
                    }
                    if (BleTransmitter.this.beaconScanner.isScanning()) {
                        BleTransmitter.this.beaconScanner.stop();
                    }
                    BleTransmitter.this.beaconScanner.start(beacon);
                }
                scheduleDelayed();
            } else {
                scheduleDelayed();
            }
        }

        /**
         * Clears the queue before adding message 2, so only one pending request exists at a time.
         * With a check interval of 60000, a running event at time t leads to the next request at
         * t+60s.
         */
        public void scheduleDelayed() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7408396)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7408396);
                return;
            }
            Handler handler = BleTransmitter.this.handler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                BleTransmitter.this.handler.sendEmptyMessageDelayed(2, BeaconConfig.getInstance().getCheckInterval());
            }
        }
    }
}
