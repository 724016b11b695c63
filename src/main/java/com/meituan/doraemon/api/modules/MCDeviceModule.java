/*
 * Exposes device features to script callers through one string-keyed dispatcher: screen brightness
 * and keep-awake, network and screenshot subscriptions, vibration, clipboard, phone and SMS
 * intents, calendar events, screen capture, printing, volume, ringer state and code scanning.
 * invoke routes each key to a private handler that checks arguments and answers once through the
 * callback, often after moving the work onto the UI thread. Subscriptions keep at most one
 * registered receiver or listener in a field, and each new subscription replaces the previous one.
 * Code scanning starts an activity for result, and onActivityResult answers through the callback
 * and result key that scanCode saved. onCreate attaches a lifecycle listener whose host-destroy
 * hook drops subscriptions, and onDestroy detaches it and releases the wake lock.
 */
package com.meituan.doraemon.api.modules;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.react.bridge.UiThreadUtil;
import com.meituan.android.paladin.Paladin;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.android.time.SntpClock;
import com.meituan.doraemon.api.basic.APIEnviroment;
import com.meituan.doraemon.api.basic.ApiParamUtils;
import com.meituan.doraemon.api.basic.ErrorCodeMsg;
import com.meituan.doraemon.api.basic.IContainerLifecycleEventListener;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentArray;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.api.basic.MCBaseModule;
import com.meituan.doraemon.api.basic.MCContext;
import com.meituan.doraemon.api.basic.ModuleArgumentType;
import com.meituan.doraemon.api.bean.ScanCodeInfo;
import com.meituan.doraemon.api.clipboard.MCClipboardAdapter;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.permission.IPermissionCallback;
import com.meituan.doraemon.api.screenshot.ScreenShotListener;
import com.meituan.doraemon.api.screenshot.ScreenShotWatcher;
import com.meituan.doraemon.api.thread.MCThreadUtil;
import com.meituan.doraemon.api.utils.AndroidAdapter;
import com.meituan.doraemon.api.utils.BitmapUtil;
import com.meituan.doraemon.api.utils.DataFormatChecker;
import com.meituan.doraemon.api.utils.DeviceUtils;
import com.meituan.doraemon.api.utils.MCToastUtil;
import com.meituan.doraemon.api.utils.NetworkHelper;
import com.meituan.doraemon.sdk.MCEnviroment;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.TimeZone;

import unnamed.ContentResolverWrapper;

public class MCDeviceModule extends MCBaseModule {
    public static final String MODULE_NAME = "MCDeviceModule";
    public static final DecimalFormat VOLUME_DECIMAL_FORMAT;

    static {
        Paladin.record(1555660200717843351L);
        VOLUME_DECIMAL_FORMAT = new DecimalFormat("0.0");
    }
    /**
     * The one screenshot listener registered with ScreenShotWatcher, or null when none is active;
     * it is replaced under the instance lock by onUserCaptureScreen and cleared by
     * offUserCaptureScreen.
     */
    public ScreenShotListener screenShotListener;
    /**
     * Brightness this module last applied to the activity window, on a 0 to 1 scale, or -1 when
     * none has been set since creation or since the host was destroyed; getScreenBrightness
     * returns it in place of the system setting.
     */
    public volatile double currentScreenBrightnessValue = -1;
    /**
     * The single connectivity receiver registered on behalf of the caller, or null; it is only
     * touched inside UI-thread runnables.
     */
    public BroadcastReceiver networkStatusChangeReceiver;
    /**
     * Wake lock held while autoLock is enabled; non-null only between acquireWakeLock and a
     * release of a held lock.
     */
    public PowerManager.WakeLock wakeLock;
    /**
     * Last network type seen, used as the baseline so that network events are sent only when the
     * type actually changes.
     */
    public NetworkHelper.NetworkType mCurrentNetworkType;
    /**
     * Registered in onCreate; only onHostDestroy does any work, tearing down both subscriptions
     * and forgetting the applied brightness.
     */
    public IContainerLifecycleEventListener containerLifecycleListener = new IContainerLifecycleEventListener() {
        @Override
        public void onHostResume() {

        }

        @Override
        public void onHostPause() {

        }

        @Override
        public void onHostDestroy() {
            // A null callback is passed because no script caller is waiting for an answer here.
            offNetworkStatusChange(null);
            offUserCaptureScreen(null);
            // Resets to the "not set" marker so a later getScreenBrightness reads the system
            // setting again.
            currentScreenBrightnessValue = -1;
        }

        @Override
        public void onHostCreate() {

        }
    };
    /**
     * Name of the intent extra that holds the scan text, copied from ScanCodeInfo by scanCode and
     * read in onActivityResult.
     */
    public String mScanCodeResultKey;
    /**
     * Callback of the scan waiting for its activity result; only one is tracked, so a second
     * scanCode overwrites it, and it is cleared once answered.
     */
    public IModuleResultCallback mScanCodeCallback;
    public MCDeviceModule(MCContext context) {
        super(context);
    }

    @Override
    @NonNull
    public String getModuleName() {
        return MODULE_NAME;
    }

    @Override
    public void invoke(@NonNull String methodKey, IModuleMethodArgumentMap param, IModuleResultCallback callback) {
        // Each key maps to exactly one handler, and every handler reports to the callback itself,
        // so invoke returns nothing.
        switch (methodKey) {
            case "setScreenBrightness":
                setScreenBrightness(param, callback);
                break;
            case "getScreenBrightness":
                getScreenBrightness(callback);
                break;
            case "onNetworkStatusChange":
                onNetworkStatusChange(callback);
                break;
            case "offNetworkStatusChange":
                offNetworkStatusChange(callback);
                break;
            case "setKeepScreenOn":
                setKeepScreenOn(param, callback);
                break;
            case "autoLock":
                autoLock(param, callback);
                break;
            case "onUserCaptureScreen":
                onUserCaptureScreen(param, callback);
                break;
            case "offUserCaptureScreen":
                offUserCaptureScreen(callback);
                break;
            case "getNetworkType":
                getNetworkType(callback);
                break;
            case "vibrate":
                vibrate(param, callback);
                break;
            case "getClipboardData":
                getClipboardData(param, callback);
                break;
            case "setClipboardData":
                setClipboardData(param, callback);
                break;
            case "currentSNTPTime":
                currentSNTPTime(callback);
                break;
            case "makePhoneCall":
                makePhoneCall(param, callback);
                break;
            case "sendSMS":
                sendSMS(param, callback);
                break;
            case "setupCalendarEvent":
                setupCalendarEvent(param, callback);
                break;
            case "captureScreen":
                captureScreen(param, callback);
                break;
            case "print":
                print(param, callback);
                break;
            case "scanCode":
                scanCode(param, callback);
                break;
            case "getVolume":
                getVolume(param, callback);
                break;
            case "getMuteState":
                getMuteState(param, callback);
                break;
            default:
                // Unknown keys are answered with a not-exist error and also logged with the key,
                // so wrong method names from scripts are traceable.
                ErrorCodeMsg.notExistFunctionCallBack(methodKey, callback);
                MCLog.codeLog(getModuleName(), new Throwable("MethodKey:" + methodKey));
                break;
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        // 61010 is the same request code scanCode passes to startActivityForResult; results for
        // other codes are left to the base class.
        if (requestCode == 61010) {
            // A cancelled scan or one without result data fails with code 8001; the callback is
            // cleared so it cannot be answered a second time.
            if (data == null || resultCode != Activity.RESULT_OK) {
                if (mScanCodeCallback != null) {
                    mScanCodeCallback.fail(8001, ErrorCodeMsg.getMsg(8001));
                    mScanCodeCallback = null;
                }
                return;
            }
            if (mScanCodeCallback == null) {
                return;
            }
            // The extra key comes from ScanCodeInfo, so the scanner activity decides where the
            // text is stored; an absent extra gives null in the "result" field.
            String result = data.getStringExtra(mScanCodeResultKey);
            IModuleMethodArgumentMap map = getModuleArgumentFactory().createMethodArgumentMapInstance();
            map.putString("result", result);
            mScanCodeCallback.success(map);
            // Cleared after answering so that a stray later result with the same request code does
            // nothing.
            mScanCodeCallback = null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Without this registration the host-destroy cleanup would never run.
        getMCContext().addLifecycleEventListener(containerLifecycleListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getMCContext().removeLifecycleEventListener(containerLifecycleListener);
        // The wake lock is released only here and in autoLock, not in the host-destroy hook.
        releaseWakeLock();
    }

    /**
     * Sets the current window's brightness override from "value" in the range 0 to 1, rounded to
     * one decimal place, and records the applied value for getScreenBrightness.
     */
    private void setScreenBrightness(IModuleMethodArgumentMap params, final IModuleResultCallback callback) {
        if (params != null && params.hasKey("value")) {
            if (params.getType("value") != ModuleArgumentType.Number) {
                ErrorCodeMsg.paramsErrorCallBack(callback);
                return;
            }
            double value = params.getDouble("value");
            // getValidScreenBrightnessValue returns -1 for anything outside 0 to 1, so that
            // sentinel is treated as a parameter error; for example 0.73 becomes 0.7, while 1.2
            // becomes -1 and is rejected.
            final double validValue = getValidScreenBrightnessValue(value);
            if (validValue == -1) {
                ErrorCodeMsg.paramsErrorCallBack(callback);
                return;
            }
            // Window attributes are changed on the UI thread, so the success or context error
            // callback arrives asynchronously after invoke returns.
            MCThreadUtil.executeOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getCurrentActivity() != null) {
                        Window window = getCurrentActivity().getWindow();
                        if (window != null) {
                            WindowManager.LayoutParams WMParams = window.getAttributes();
                            WMParams.screenBrightness = (float) validValue;
                            // Stores the float that was actually written to the window, so a later
                            // getScreenBrightness reports what the window uses.
                            currentScreenBrightnessValue = WMParams.screenBrightness;
                            // setAttributes must be called again because changing the LayoutParams
                            // object alone does not apply it to the window.
                            window.setAttributes(WMParams);
                            ErrorCodeMsg.defSuccessCallBack(callback);
                        } else {
                            ErrorCodeMsg.contextErrorCallBack(callback);
                        }
                    } else {
                        ErrorCodeMsg.contextErrorCallBack(callback);
                    }
                }
            });
            return;
        }
        ErrorCodeMsg.paramsErrorCallBack(callback);
    }

    /**
     * Adds or clears FLAG_KEEP_SCREEN_ON on the current activity's window; this affects only that
     * window while it is visible, unlike the wake lock used by autoLock.
     */
    private void setKeepScreenOn(IModuleMethodArgumentMap params, final IModuleResultCallback callback) {
        if (params == null || !params.hasKey("keepScreenOn")) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }
        if (params.getType("keepScreenOn") != ModuleArgumentType.Boolean) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }
        final boolean keepScreenOn = params.getBoolean("keepScreenOn");
        MCThreadUtil.executeOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getCurrentActivity() != null) {
                    Window window = getCurrentActivity().getWindow();
                    if (window != null) {
                        if (keepScreenOn) {
                            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        } else {
                            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                        ErrorCodeMsg.defSuccessCallBack(callback);
                    } else {
                        ErrorCodeMsg.contextErrorCallBack(callback);
                    }
                } else {
                    ErrorCodeMsg.contextErrorCallBack(callback);
                }
            }
        });
    }

    /**
     * Reports the brightness on a 0 to 1 scale with one decimal place: the value this module
     * applied if there is one, otherwise the system brightness divided by the device maximum.
     */
    private void getScreenBrightness(final IModuleResultCallback callback) {
        MCThreadUtil.executeOnUiThread(new Runnable() {
            @Override
            public void run() {
                double brightnessValue = currentScreenBrightnessValue;
                // Any negative stored value, including the -1 marker, means nothing was applied
                // here, so the system setting is read instead.
                if (brightnessValue < 0) {
                    try {
                        brightnessValue = Settings.System.getInt(getContext().getContentResolver(),
                                Settings.System.SCREEN_BRIGHTNESS) / DeviceUtils.getMaximumScreenBrightnessSetting(getContext());
                    } catch (Settings.SettingNotFoundException e) {
                        // A missing system brightness setting fails with code 1101 and sends no
                        // value.
                        callback.fail(1101, ErrorCodeMsg.getMsg(1101));
                        return;
                    }
                }
                IModuleMethodArgumentMap map = getModuleArgumentFactory().createMethodArgumentMapInstance();
                // The same range check and rounding are applied to both sources, so a ratio
                // outside 0 to 1 is reported as -1.0 instead of being clamped.
                map.putDouble("value", getValidScreenBrightnessValue(brightnessValue));
                callback.success(map);
            }
        });
    }

    /**
     * Maps values outside 0 to 1 to -1 and rounds the rest half-up to one decimal place, for
     * example 0.25 gives 0.3 and 0.24 gives 0.2; round(-1) stays -1, which callers use as the
     * reject marker.
     */
    private double getValidScreenBrightnessValue(double currentValue) {
        if (currentValue < 0 || currentValue > 1) {
            currentValue = -1;
        }
        return round(currentValue, 1, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Subscribes the caller to "NetworkStatusChangeAction" events, each with isConnected and
     * networkType, emitted only when the detected network type differs from the last one seen.
     */
    private void onNetworkStatusChange(final IModuleResultCallback callback) {
        // The baseline is taken before the receiver is registered, so a broadcast that reports the
        // unchanged current type is ignored.
        mCurrentNetworkType = NetworkHelper.getNetworkType(MCEnviroment.getAppContext());
        MCThreadUtil.executeOnUiThread(new Runnable() {
            @Override
            public void run() {
                IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        String action = intent.getAction();
                        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                            NetworkHelper.NetworkType nt = NetworkHelper.getNetworkType(context);
                            // Broadcasts that leave the type unchanged are dropped, so the script
                            // sees one event per real transition, for example mobile to none.
                            if (mCurrentNetworkType == nt) {
                                return;
                            }
                            mCurrentNetworkType = nt;
                            IModuleMethodArgumentMap map = getModuleArgumentFactory().createMethodArgumentMapInstance();
                            // Any type other than NETWORK_NO counts as connected.
                            map.putBoolean("isConnected", nt != NetworkHelper.NetworkType.NETWORK_NO);
                            map.putString("networkType", NetworkHelper.translateNetworkTypeToDesc(nt));
                            getMCContext().emitEventMessageToJS("NetworkStatusChangeAction", map);
                        }
                    }
                };
                // The new receiver is registered before the old one is removed, so there is never
                // a moment with no receiver; the field then holds only the newest one.
                getContext().registerReceiver(receiver, filter);
                if (networkStatusChangeReceiver != null) {
                    getContext().unregisterReceiver(networkStatusChangeReceiver);
                }
                networkStatusChangeReceiver = receiver;
                ErrorCodeMsg.defSuccessCallBack(callback);
            }
        });
    }

    /**
     * Unregisters the current receiver if there is one and reports success either way, so repeated
     * calls are harmless.
     */
    private void offNetworkStatusChange(final IModuleResultCallback callback) {
        MCThreadUtil.executeOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (networkStatusChangeReceiver != null) {
                    getContext().unregisterReceiver(networkStatusChangeReceiver);
                    networkStatusChangeReceiver = null;
                }
                ErrorCodeMsg.defSuccessCallBack(callback);
            }
        });
    }

    /**
     * Synchronized with offUserCaptureScreen, so the swap of the listener field and the watcher
     * start/stop calls cannot interleave between the two methods.
     */
    private synchronized void onUserCaptureScreen(IModuleMethodArgumentMap argMap, final IModuleResultCallback callback) {
        String sceneToken = DataFormatChecker.getSceneToken(argMap);
        ScreenShotListener tempScreenShotListener = new ScreenShotListener() {
            @Override
            public void onScreenshoted() {
                // The event carries no payload; the script only learns that a screenshot happened.
                getMCContext().emitEventMessageToJS("UserCaptureScreeAction", null);
            }
        };
        // The new listener starts watching before the old one is stopped, and the sceneToken from
        // the arguments is passed to the watcher.
        ScreenShotWatcher.startWatch(tempScreenShotListener, sceneToken);
        if (this.screenShotListener != null) {
            ScreenShotWatcher.stopWatch(this.screenShotListener);
        }
        this.screenShotListener = tempScreenShotListener;
        ErrorCodeMsg.defSuccessCallBack(callback);
    }

    /**
     * 停止截屏监听
     */
    private synchronized void offUserCaptureScreen(final IModuleResultCallback callback) {
        if (this.screenShotListener != null) {
            ScreenShotWatcher.stopWatch(this.screenShotListener);
            this.screenShotListener = null;
        }
        ErrorCodeMsg.defSuccessCallBack(callback);
    }

    /**
     * 获取网络状态：接口可以返回当前的网络状态
     */
    private void getNetworkType(final IModuleResultCallback callback) {
        // Runs synchronously on the calling thread and reads the type afresh, independent of the
        // subscription baseline.
        NetworkHelper.NetworkType nt = NetworkHelper.getNetworkType(getContext());
        IModuleMethodArgumentMap map = getModuleArgumentFactory().createMethodArgumentMapInstance();
        map.putString("networkType", NetworkHelper.translateNetworkTypeToDesc(nt));
        callback.success(map);
    }

    /**
     * 使手机振动，duration 默认 1000 毫秒
     */
    private void vibrate(IModuleMethodArgumentMap params, IModuleResultCallback callback) {
        // Without the VIBRATE permission the call fails through the default permission callback
        // before any argument is read.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.VIBRATE) != PackageManager.PERMISSION_GRANTED) {
            ErrorCodeMsg.errorDefaultPermissionCallback(callback);
            return;
        }
        // Default of 1000 ms applies when no "duration" is given; 0 is accepted and only negative
        // values are rejected.
        int duration = 1000;
        if (params != null && params.hasKey("duration")) {
            if (params.getType("duration") != ModuleArgumentType.Number) {
                ErrorCodeMsg.paramsErrorCallBack(callback);
                return;
            }
            duration = params.getInt("duration");
            if (duration < 0) {
                ErrorCodeMsg.paramsErrorCallBack(callback);
                return;
            }
        }
        // A null vibrator service is reported as a context error instead of a success.
        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(duration);
            ErrorCodeMsg.defSuccessCallBack(callback);
        } else {
            ErrorCodeMsg.contextErrorCallBack(callback);
        }
    }

    /**
     * 获取剪贴板内容
     *
     * @param argMap   包含 sceneToken
     * @param callback 回调
     */
    private void getClipboardData(IModuleMethodArgumentMap argMap, final IModuleResultCallback callback) {
        // The sceneToken is passed on to MCClipboardAdapter with each read.
        final String sceneToken = DataFormatChecker.getSceneToken(argMap);
        // With no callback nothing is read at all, since there would be nowhere to deliver the
        // data.
        if (callback != null) {
            UiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String currentData = MCClipboardAdapter.getClipboardData(getContext(), sceneToken);
                    IModuleMethodArgumentMap map = getModuleArgumentFactory().createMethodArgumentMapInstance();
                    // A null clipboard result is sent as an empty string, so "data" is always a
                    // string.
                    if (currentData == null) {
                        map.putString("data", "");
                    } else {
                        map.putString("data", currentData);
                    }
                    callback.success(map);
                }
            });
        }
    }

    /**
     * 设置剪贴板内容
     *
     * @param argMap   包含了参数： data(string)
     * @param callback 回调
     */
    private void setClipboardData(final IModuleMethodArgumentMap argMap, final IModuleResultCallback callback) {
        final String sceneToken = DataFormatChecker.getSceneToken(argMap);
        // Arguments are validated on the calling thread, so a missing or non-string "data" fails
        // immediately, before any UI-thread work.
        if (argMap == null || !argMap.hasKey("data") || argMap.getType("data") != ModuleArgumentType.String) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String data = argMap.getString("data");

                if (MCClipboardAdapter.setClipboardData(getContext(), data, sceneToken)) {
                    Activity activity = getCurrentActivity();
                    // The confirmation toast is shown only when an activity with a window exists;
                    // its absence does not change the success result.
                    if (activity != null && activity.getWindow() != null) {
                        MCToastUtil.showShortToast(activity, "内容已复制");
                    }
                    ErrorCodeMsg.defSuccessCallBack(callback);
                } else {
                    ErrorCodeMsg.runErrorCallBack(callback);
                }
            }
        });

    }

    private void currentSNTPTime(IModuleResultCallback callback) {
        IModuleMethodArgumentMap map = getModuleArgumentFactory().createMethodArgumentMapInstance();
        // Time in milliseconds from SntpClock, sent as a decimal string rather than a number.
        map.putString("currentSNTPTime", String.valueOf(SntpClock.currentTimeMillis()));
        callback.success(map);
    }

    private void makePhoneCall(IModuleMethodArgumentMap params, final IModuleResultCallback callback) {

        // "phoneNumber" must be present as a string, and empty strings are rejected next.
        if (!ApiParamUtils.checkApiParam(params, "phoneNumber", ModuleArgumentType.String)) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }
        final String phoneNumber = params.getString("phoneNumber");
        if (TextUtils.isEmpty(phoneNumber)) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }
        MCThreadUtil.executeOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getCurrentActivity() != null) {
                    // ACTION_DIAL opens the dialer with the number filled in and leaves the user
                    // to place the call, so no call permission is requested here.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phoneNumber);
                    intent.setData(data);
                    // FLAG_ACTIVITY_NEW_TASK puts the dialer in its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getCurrentActivity().startActivity(intent);
                    ErrorCodeMsg.defSuccessCallBack(callback);
                } else {
                    ErrorCodeMsg.contextErrorCallBack(callback);
                }
            }
        });
    }

    /**
     * Opens the SMS composer with optional recipients and body; all type checks run inside the
     * UI-thread runnable, so parameter errors also arrive asynchronously.
     */
    private void sendSMS(final IModuleMethodArgumentMap argMap, final IModuleResultCallback callBack) {
        if (argMap == null) {
            ErrorCodeMsg.paramsErrorCallBack(callBack);
            return;
        }
        MCThreadUtil.executeOnUiThread(new Runnable() {
            @Override
            public void run() {
                String recipients = null;
                if (argMap.hasKey("recipients")) {
                    ModuleArgumentType type = argMap.getType("recipients");
                    // A Null "recipients" is allowed and treated the same as no recipients.
                    if (type != ModuleArgumentType.Array && type != ModuleArgumentType.Null) {
                        ErrorCodeMsg.paramsErrorCallBack(callBack);
                        return;
                    }
                    IModuleMethodArgumentArray array = argMap.getArray("recipients");
                    if (array != null && array.size() > 0) {
                        StringBuilder sb = new StringBuilder();
                        // Non-empty numbers are joined with ";" and empty entries are skipped, for
                        // example ["111", "", "222"] gives "111;222".
                        for (int i = 0; i < array.size(); i++) {
                            String number = array.getString(i);
                            if (!TextUtils.isEmpty(number)) {
                                if (sb.length() > 0) {
                                    sb.append(";");
                                }
                                sb.append(number);
                            }
                        }
                        recipients = sb.toString();
                    }
                }

                String smsBody = null;
                if (argMap.hasKey("content")) {
                    ModuleArgumentType type = argMap.getType("content");
                    // A Null "content" is allowed and leads to no body extra.
                    if (type != ModuleArgumentType.String && type != ModuleArgumentType.Null) {
                        ErrorCodeMsg.paramsErrorCallBack(callBack);
                        return;
                    }
                    smsBody = argMap.getString("content");

                }
                // With no recipients the URI is just "smsto:", which opens the composer with no
                // addressee filled in.
                Uri smsToUri = Uri.parse("smsto:" + (TextUtils.isEmpty(recipients) ? "" : recipients));
                Intent intent = new Intent(
                        Intent.ACTION_SENDTO, smsToUri);
                if (!TextUtils.isEmpty(smsBody)) {
                    intent.putExtra("sms_body", smsBody);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (getCurrentActivity() != null) {
                    // Any exception from startActivity, such as no app handling the intent, fails
                    // with code 3800.
                    try {
                        getCurrentActivity().startActivity(intent);
                        ErrorCodeMsg.defSuccessCallBack(callBack);
                    } catch (Exception e) {
                        callBack.fail(3800, ErrorCodeMsg.getMsg(3800));
                    }
                } else {
                    ErrorCodeMsg.contextErrorCallBack(callBack);
                }
            }
        });
    }

    /**
     * Adds a calendar event after the "Calendar" permission is granted; only the presence of
     * "title" and "start" is checked up front, and their types are checked after the grant.
     */
    private void setupCalendarEvent(final IModuleMethodArgumentMap argMap, final IModuleResultCallback callback) {
        final String sceneToken = DataFormatChecker.getSceneToken(argMap);
        if (argMap != null && argMap.hasKey("title") && argMap.hasKey("start")) {
            final String[] permissions = new String[]{"Calendar"};
            getMCContext().requestAPIPermissons("setupCalendarEvent", permissions, sceneToken, new IPermissionCallback() {
                @Override
                public void onGranted(String methodName) {
                    if (argMap.getType("start") != ModuleArgumentType.Number) {
                        ErrorCodeMsg.paramsErrorCallBack(callback);
                        return;
                    }
                    double start = argMap.getDouble("start");
                    // Default length of 90 minutes, 5,400,000 ms, used when no "duration" is
                    // given.
                    double duration = 90 * 60 * 1000;

                    if (start < 0) {
                        ErrorCodeMsg.paramsErrorCallBack(callback);
                        return;
                    }
                    if (argMap.getType("title") != ModuleArgumentType.String) {
                        ErrorCodeMsg.paramsErrorCallBack(callback);
                        return;
                    }
                    final String fTitle = argMap.getString("title");
                    if (argMap.hasKey("duration")) {
                        if (argMap.getType("duration") != ModuleArgumentType.Number) {
                            ErrorCodeMsg.paramsErrorCallBack(callback);
                            return;
                        }
                        duration = argMap.getDouble("duration");
                        if (duration < 0) {
                            ErrorCodeMsg.paramsErrorCallBack(callback);
                            return;
                        }
                    }
                    boolean hasAlarm = true;
                    if (argMap.hasKey("alarm")) {
                        if (argMap.getType("alarm") != ModuleArgumentType.Boolean) {
                            ErrorCodeMsg.paramsErrorCallBack(callback);
                            return;
                        }
                        hasAlarm = argMap.getBoolean("alarm");
                    }
                    double remindTime = 0;
                    if (argMap.hasKey("ahead")) {
                        if (argMap.getType("ahead") != ModuleArgumentType.Number) {
                            ErrorCodeMsg.paramsErrorCallBack(callback);
                            return;
                        }
                        remindTime = argMap.getDouble("ahead");
                    }
                    //投入线程执行
                    final long fStart = (long) start;
                    // Times are in milliseconds and truncated when cast to long; for example start
                    // 1,000,000 with the default duration gives end 6,400,000.
                    final long fEnd = (long) (start + duration);
                    final boolean fHasAlarm = hasAlarm;
                    // "ahead" is in milliseconds and is turned into whole minutes in
                    // addCalendarEvent.
                    final long fRemindTime = (long) remindTime;

                    // The database work is handed to MCThreadUtil.execute, not to the UI-thread
                    // helper, and the callback is answered from there.
                    MCThreadUtil.execute(new Runnable() {
                        @Override
                        public void run() {
                            addCalendarEvent(fTitle, fStart, fEnd, fHasAlarm, fRemindTime, callback, sceneToken);
                        }
                    });
                }

                @Override
                public void onDenied(int errorCode, String message) {
                    ErrorCodeMsg.errorPermissionCallback(errorCode, callback, message);
                }
            });
        } else {
            ErrorCodeMsg.paramsErrorCallBack(callback);
        }

    }

    /**
     * Inserts the event into the first calendar the provider returns and, when hasAlarm is true,
     * an alarm reminder; a missing context, missing resolver, no calendars or a failed event
     * insert each fail as a context error.
     */
    private void addCalendarEvent(String title, long startMillis, long endMillis, boolean hasAlarm, long remindTime, IModuleResultCallback callback, String sceneToken) {
        if (getContext() == null) {
            ErrorCodeMsg.contextErrorCallBack(callback);
            return;
        }
        // The resolver comes from Privacy and is tied to the caller's sceneToken; a null result
        // means it cannot be used.
        ContentResolverWrapper contentResolver =
                Privacy.createContentResolver(getContext(), sceneToken);
        if (contentResolver == null) {
            ErrorCodeMsg.contextErrorCallBack(callback);
            return;
        }
        // Queries every calendar; an empty result means there is no calendar to attach the event
        // to.
        Cursor cursor = contentResolver.query(CalendarContract.Calendars.CONTENT_URI, null, null, null, null);
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            ErrorCodeMsg.contextErrorCallBack(callback);
            return;
        }
        cursor.moveToFirst();
        // Only the first row's _ID is used, so with several calendars the event goes to whichever
        // the provider lists first.
        int calID = cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
        cursor.close();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Events.CALENDAR_ID, calID);
        value.put(CalendarContract.Events.TITLE, title);//事件标题

        value.put(CalendarContract.Events.DTSTART, startMillis);
        value.put(CalendarContract.Events.DTEND, endMillis);
        value.put(CalendarContract.Events.HAS_ALARM, hasAlarm ? 1 : 0);//是否有提前提醒
        // The device's default time zone ID is stored with the event.
        value.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());//时区

        Uri eventUri = contentResolver.insert(CalendarContract.Events.CONTENT_URI, value);
        if (eventUri == null) {
            ErrorCodeMsg.contextErrorCallBack(callback);
            return;
        }
        // The event URI ends with the new row's ID, which parseId extracts to link the reminder.
        if (hasAlarm) {
            ContentValues reminders = new ContentValues();
            reminders.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
            // Integer division to whole minutes, for example 600,000 ms gives 10 and 90,000 ms
            // gives 1.
            reminders.put(CalendarContract.Reminders.MINUTES, remindTime / 1000 / 60);
            reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALARM);
            contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminders);
        }
        ErrorCodeMsg.defSuccessCallBack(callback);
    }


    private void captureScreen(final IModuleMethodArgumentMap argMap, final IModuleResultCallback callback) {
        final String sceneToken = DataFormatChecker.getSceneToken(argMap);
        final String[] permissions = new String[]{"Storage"};
        getMCContext().requestAPIPermissons("captureScreen", permissions, sceneToken, new IPermissionCallback() {
            @Override
            public void onGranted(String methodName) {
                if (getCurrentActivity() == null) {
                    ErrorCodeMsg.contextErrorCallBack(callback);
                    return;
                }
                try {
                    // valueOf gives the JPEG constant of the compress format enum.
                    Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.valueOf("JPEG");
                    Bitmap bitmap = BitmapUtil.getScreenBitmap(getCurrentActivity());
                    String imgType = "capture";
                    // "capture" is the image type passed to the saver along with the sceneToken.
                    Uri uri = AndroidAdapter.saveBitmapToPublicDirectory(getContext(),
                            imgType, compressFormat, bitmap, sceneToken);
                    String url = BitmapUtil.getPathFromUri(getContext(), uri, sceneToken);
                    if (TextUtils.isEmpty(url)) {
                        ErrorCodeMsg.errorCallBack(1099, callback);
                    } else {
                        IModuleMethodArgumentMap map = getModuleArgumentFactory().createMethodArgumentMapInstance();
                        map.putString("uri", "file://" + url);
                        callback.success(map);
                    }
                    // The bitmap is recycled after the callback has been answered, whether or not
                    // a path was found.
                    bitmap.recycle();
                } catch (OutOfMemoryError e) {
                    ErrorCodeMsg.errorCallBack(1019, callback);
                } catch (Throwable t) {
                    ErrorCodeMsg.errorCallBack(1099, callback);
                }
            }

            @Override
            public void onDenied(int errorCode, String message) {
                ErrorCodeMsg.errorPermissionCallback(errorCode, callback, message);
            }
        });
    }

    /**
     * Sends the "content" string to the printer from MCEnviroment; a missing printer fails with
     * 3500, and missing, non-string or empty content fails with 3100.
     */
    private void print(IModuleMethodArgumentMap params, IModuleResultCallback callback) {

        // Checked before the arguments so that a missing printer is reported even for otherwise
        // valid input.
        if (MCEnviroment.getMCPrint() == null) {
            ErrorCodeMsg.errorCallBack(3500, callback);
            return;
        }
        if (params == null) {
            ErrorCodeMsg.errorCallBack(3100, callback);
            return;
        }
        if (params.hasKey("content") && params.getType("content") == ModuleArgumentType.String) {
            String content = params.getString("content");
            if (!TextUtils.isEmpty(content)) {
                MCEnviroment.getMCPrint().print(content);
                ErrorCodeMsg.defSuccessCallBack(callback);
            } else {
                ErrorCodeMsg.errorCallBack(3100, callback);
            }
        } else {
            ErrorCodeMsg.errorCallBack(3100, callback);
        }
    }

    /**
     * Reports one audio stream's volume as a fraction of its maximum, rounded half-up to one
     * decimal place.
     */
    private void getVolume(IModuleMethodArgumentMap params, IModuleResultCallback callback) {
        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            ErrorCodeMsg.contextErrorCallBack(callback);
            return;
        }

        String type = null;
        if (ApiParamUtils.checkApiParam(params, "type", ModuleArgumentType.String)) {
            type = params.getString("type");
        }

        // 未指定或未知类型时使用系统音量
        int streamType = AudioManager.STREAM_SYSTEM;
        // A missing, non-string or unknown "type" keeps STREAM_SYSTEM; "system" maps to that same
        // stream explicitly.
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "ring":
                    streamType = AudioManager.STREAM_RING;
                    break;
                case "music":
                    streamType = AudioManager.STREAM_MUSIC;
                    break;
                case "alarm":
                    streamType = AudioManager.STREAM_ALARM;
                    break;
                case "voiceCall":
                    streamType = AudioManager.STREAM_VOICE_CALL;
                    break;
                case "system":
                    streamType = AudioManager.STREAM_SYSTEM;
                    break;
                case "notification":
                    streamType = AudioManager.STREAM_NOTIFICATION;
                    break;
            }
        }

        int current = am.getStreamVolume(streamType);
        int max = am.getStreamMaxVolume(streamType);
        // A non-positive maximum is reported as a context error, because dividing by it would give
        // infinity or NaN, which the BigDecimal constructor rejects.
        if (max <= 0) {
            ErrorCodeMsg.contextErrorCallBack(callback);
            return;
        }

        IModuleMethodArgumentMap arg = getModuleArgumentFactory().createMethodArgumentMapInstance();
        // For example 7 of 15 gives 0.4666…, which rounds to 0.5.
        arg.putDouble("volume", round(current * 1.0 / max, 1, BigDecimal.ROUND_HALF_UP));
        callback.success(arg);
    }

    /**
     * Builds the BigDecimal from the exact binary value of the double, then rounds to scale digits
     * with roundingMode; 0.25 with scale 1 and ROUND_HALF_UP gives 0.3.
     */
    private double round(double value, int scale, int roundingMode) {
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(scale, roundingMode);
        return bd.doubleValue();
    }

    /**
     * Maps the ringer mode to "mute", "vibrate" or "normal", or "unknown" without an AudioManager;
     * it always calls success.
     */
    private void getMuteState(IModuleMethodArgumentMap params, IModuleResultCallback callback) {
        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        String state = "unknown";
        if (am == null) {
            state = "unknown";
        } else {
            // Modes other than silent and vibrate, including unknown values, are reported as
            // "normal".
            switch (am.getRingerMode()) {
                case AudioManager.RINGER_MODE_SILENT:
                    state = "mute";
                    break;
                case AudioManager.RINGER_MODE_VIBRATE:
                    state = "vibrate";
                    break;
                case AudioManager.RINGER_MODE_NORMAL:
                default:
                    state = "normal";
                    break;
            }
        }

        IModuleMethodArgumentMap arg = getModuleArgumentFactory().createMethodArgumentMapInstance();
        arg.putString("muteState", state);
        callback.success(arg);
    }

    /**
     * Starts the scanner activity supplied by the host app and leaves the answer to
     * onActivityResult; with no callback nothing happens at all.
     */
    private void scanCode(IModuleMethodArgumentMap params, IModuleResultCallback callback) {
        if (callback == null) {
            return;
        }
        ScanCodeInfo info = APIEnviroment.getInstance().getScanCodeInfo();
        // The host must provide an intent and a non-empty result key; otherwise the call is logged
        // and fails with code 3500.
        if (info == null || info.getIntent() == null || TextUtils.isEmpty(info.getResultKey())) {
            MCLog.codeLog(getModuleName(), "宿主APP没有注入扫码相关信息");
            callback.fail(3500, ErrorCodeMsg.getMsg(3500));
            return;
        }
        // Saved so onActivityResult knows which extra holds the scan text.
        this.mScanCodeResultKey = info.getResultKey();
        Intent intent = info.getIntent();
        // "onlyFromCamera" is only type-checked; a non-boolean value fails with a parameter error.
        if (params != null && params.hasKey("onlyFromCamera")) {
            if (params.getType("onlyFromCamera") != ModuleArgumentType.Boolean) {
                ErrorCodeMsg.paramsErrorCallBack(callback);
                return;
            } else {
                params.getBoolean("onlyFromCamera");
            }
        }
        // Stored before the activity check, so it is in place before startActivityForResult runs.
        mScanCodeCallback = callback;

        if (getCurrentActivity() == null) {
            ErrorCodeMsg.contextErrorCallBack(callback);
            return;
        }
        // The result returns to onActivityResult with request code 61010.
        getCurrentActivity().startActivityForResult(intent, 61010);
    }

    /**
     * Holds a wake lock while "enable" is true and releases it when false; success is reported
     * even if PowerManager was unavailable and no lock was taken.
     */
    private void autoLock(IModuleMethodArgumentMap params, final IModuleResultCallback callback) {
        if (params == null || !params.hasKey("enable") || params.getType("enable") != ModuleArgumentType.Boolean) {
            ErrorCodeMsg.paramsErrorCallBack(callback);
            return;
        }
        boolean enable = params.getBoolean("enable");
        if (enable) {
            // Repeated enables do not stack, because acquireWakeLock returns early when a lock
            // already exists.
            acquireWakeLock();
        } else {
            releaseWakeLock();
        }
        ErrorCodeMsg.defSuccessCallBack(callback);
    }

    /**
     * Creates and acquires a FULL_WAKE_LOCK, which keeps the screen on at full brightness, tagged
     * with this class's canonical name; it is acquired without a timeout, so it stays held until
     * releaseWakeLock.
     */
    private void acquireWakeLock() {
        if (wakeLock != null) {
            return;
        }
        PowerManager pm = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
        if (pm == null) {
            return;
        }
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, this.getClass().getCanonicalName());
        wakeLock.acquire();
    }

    /**
     * Releases only a lock that is still held, and only then clears the field so that a later
     * enable creates a fresh lock.
     */
    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }
}
