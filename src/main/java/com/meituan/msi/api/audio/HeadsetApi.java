/*
 * Answers getHeadsetStatus with whether a wired or bluetooth headset is connected, and with its
 * name. getHeadsetStatus checks the request and the activity, then chooses by deviceType: wired
 * only, bluetooth only, or wired first and then bluetooth. It hands the work to
 * respondWiredHeadset or to requestBluetoothHeadset. The bluetooth path is asynchronous: it opens
 * a HEADSET or A2DP profile proxy and replies from the listener, while a main-thread timeout races
 * that listener. Every method of the class first offers its call to PatchProxy, and a matching
 * patch replaces the method body.
 */
package com.meituan.msi.api.audio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.privacy.interfaces.MtBluetoothAdapter;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.ApiErrorInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.MsiContext;

public class HeadsetApi implements IMsiApi {
    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(4535337319137982460L);
    }

    @MsiApiMethod(name = "getHeadsetStatus",
            request = GetHeadsetRequest.class,
            response = GetHeadsetResponse.class
    )
    public void getHeadsetStatus(GetHeadsetRequest request, final MsiContext msiContext) {
        Object[] args = {request, msiContext};
        // If a patch claims this method id, the patch runs with the same arguments and the body
        // below is skipped.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14488266)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14488266);
            return;
        }
        // A null request fails before the activity is read. The activity is needed below for the
        // audio service and for the profile proxy.
        if (request == null) {
            msiContext.onError("param is null", ApiErrorInfo.businessError(29999));
            return;
        }
        Activity activity = msiContext.getActivity();
        if (activity == null) {
            msiContext.onError("activity is null", ApiErrorInfo.systemError(58999));
            return;
        }
        // 2：有线耳机
        if (request.deviceType == 2) {
            // The wired-only query never creates a bluetooth adapter, so it works even with
            // bluetooth off.
            respondWiredHeadset(msiContext, isWiredHeadsetOn(activity));
            return;
        }
        // The scene token from the request's _mt block is passed to the privacy layer when the
        // adapter is created. A missing block or a null token becomes an empty string.
        String token = "";
        if (request._mt != null) {
            token = request._mt.sceneToken;
            if (token == null) {
                token = "";
            }
        }
        MtBluetoothAdapter bluetoothAdapter = Privacy.createBluetoothAdapter(token);
        // With bluetooth off, the default branch still reports a connected wired headset.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            // deviceType 1 asks for bluetooth only, so it gets the adapter error even when a wired
            // headset is plugged in.
            if (request.deviceType != 1 && isWiredHeadsetOn(activity)) {
                respondWiredHeadset(msiContext, true);
                return;
            }
            msiContext.onError("bluetooth adapter is not available", ApiErrorInfo.systemError(59995));
            return;
        }
        // bluetoothTimeout is read as seconds: 3 gives 3000 ms, and zero or a negative value falls
        // back to 5000 ms. This bounds the wait for the profile proxy.
        int timeoutMs = request.bluetoothTimeout <= 0 ? 5000 : request.bluetoothTimeout * 1000;
        // 1：蓝牙耳机
        if (request.deviceType == 1) {
            requestBluetoothHeadset(msiContext, activity, bluetoothAdapter, timeoutMs);
        } else {
            // otherwise: wired headset first, then bluetooth headset
            if (isWiredHeadsetOn(activity)) {
                respondWiredHeadset(msiContext, true);
            } else {
                requestBluetoothHeadset(msiContext, activity, bluetoothAdapter, timeoutMs);
            }
        }
    }

    /**
     * Reports false instead of failing when no AudioManager is returned.
     */
    private boolean isWiredHeadsetOn(Context context) {
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4466686)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4466686);
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            return audioManager.isWiredHeadsetOn();
        }
        return false;
    }

    /**
     * Opens a proxy for the first connected profile, headset before A2DP, and replies once from
     * whichever of the listener or the timeout fires first. If neither profile is connected, it
     * replies at once with isConnected false.
     */
    private void requestBluetoothHeadset(final MsiContext msiContext, Context context,
                                         MtBluetoothAdapter bluetoothAdapter, int timeoutMs) {
        Object[] args = {msiContext, context, bluetoothAdapter, new Integer(timeoutMs)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10769307)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10769307);
            return;
        }
        // Both states are read up front, but headset wins when both are connected, so A2DP is used
        // only when headset is not connected.
        final boolean isPara = isHeadsetProfileConnected(bluetoothAdapter);
        final boolean isA2dp = isA2dpConnected(bluetoothAdapter);
        // The timeout is posted on the main looper whatever thread this runs on, and the listener
        // cancels it through the same handler.
        final Handler handler = new Handler(Looper.getMainLooper());
        // Holds the single reply. Whichever of the timeout, onServiceConnected or
        // onServiceDisconnected flips it first answers, and the others stay silent.
        final AtomicBoolean answered = new AtomicBoolean(false);
        final Runnable timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (!answered.compareAndSet(false, true)) {
                    return;
                }
                msiContext.onError("connected bluetooth service timeout", ApiErrorInfo.systemError(10002));
            }
        };
        final BluetoothProfile.ServiceListener handsetServiceListener = new BluetoothProfile.ServiceListener() {

            @Override
            @SuppressLint("MissingPermission")
            public void onServiceConnected(int type, BluetoothProfile proxy) {
                // Types 1 and 2 are HEADSET and A2DP, the only profiles requested below; any other
                // type is ignored.
                if (type == 1 || type == 2) {
                    // The timeout is cancelled before the device list is read, so it cannot fire
                    // during the read.
                    handler.removeCallbacks(timeoutRunnable);
                    BluetoothDevice device = null;
                    List<BluetoothDevice> list = proxy.getConnectedDevices();
                    if (list != null && list.size() > 0) {
                        device = list.get(0); // 默认第一个，兜底
                        try {
                            // getActiveDevice 通过反射调用
                            Class<?> headset = null;
                            // The reflected class matches the proxy's profile type. A call that
                            // succeeds replaces the first-device fallback even when it returns
                            // null, and then the reply reports not connected.
                            if (type == 1) {
                                headset = Class.forName("android.bluetooth.BluetoothHeadset");
                            }
                            if (type == 2) {
                                headset = Class.forName("android.bluetooth.BluetoothA2dp");
                            }
                            if (headset != null) {
                                device = (BluetoothDevice) headset.getMethod("getActiveDevice").invoke(proxy);
                            }
                        } catch (Exception e) {
                            // 反射失败时使用第一个已连接设备
                        }
                    }
                    GetHeadsetResponse response = new GetHeadsetResponse();
                    // A null or empty device list leaves device null, which gives isConnected
                    // false and an empty name.
                    if (device == null) {
                        response.isConnected = false;
                        response.deviceName = "";
                    } else {
                        response.isConnected = true;
                        response.deviceName = device.getName();
                    }
                    // The reply is sent only if the timeout has not already answered. The proxy is
                    // closed either way, so a late connection still releases it.
                    if (answered.compareAndSet(false, true)) {
                        msiContext.onSuccess(response);
                    }
                    bluetoothAdapter.closeProfileProxy(type, proxy);
                }
            }

            @Override
            public void onServiceDisconnected(int type) {
                if (type == 1 || type == 2) {
                    // If the service drops before any reply, the timeout is cancelled and the
                    // disconnect is reported instead.
                    handler.removeCallbacks(timeoutRunnable);
                    if (answered.compareAndSet(false, true)) {
                        msiContext.onError("bluetooth service disconnected", ApiErrorInfo.systemError(10003));
                    }
                }
            }
        };
        if (isPara) {
            // The timeout is armed just before the proxy request, so it covers the whole wait for
            // onServiceConnected.
            handler.postDelayed(timeoutRunnable, timeoutMs);
            bluetoothAdapter.getProfileProxy(context, handsetServiceListener, BluetoothProfile.HEADSET);
        } else if (isA2dp) {
            handler.postDelayed(timeoutRunnable, timeoutMs);
            bluetoothAdapter.getProfileProxy(context, handsetServiceListener, BluetoothProfile.A2DP);
        } else {
            // 没有已连接的蓝牙耳机
            GetHeadsetResponse response = new GetHeadsetResponse();
            response.isConnected = false;
            response.deviceName = "";
            msiContext.onSuccess(response);
        }
    }

    /**
     * Always uses the fixed name "Wired Headset", even when isConnected is false, as in the
     * wired-only branch.
     */
    private void respondWiredHeadset(MsiContext msiContext, boolean isConnected) {
        // The boolean goes into the patch argument array as a Byte of 1 or 0.
        Object[] args = {msiContext, new Byte(isConnected ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12602725)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12602725);
            return;
        }
        GetHeadsetResponse response = new GetHeadsetResponse();
        response.isConnected = isConnected;
        response.deviceName = "Wired Headset";
        msiContext.onSuccess(response);
    }

    private boolean isHeadsetProfileConnected(MtBluetoothAdapter mtBluetoothAdapter) {
        Object[] args = {mtBluetoothAdapter};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9452712)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9452712);
        }
        // True only for STATE_CONNECTED; connecting or disconnecting counts as not connected.
        return mtBluetoothAdapter.getProfileConnectionState(1 /*BluetoothProfile.HEADSET*/) == 2 /*BluetoothAdapter.STATE_CONNECTED*/;
    }

    private boolean isA2dpConnected(MtBluetoothAdapter mtBluetoothAdapter) {
        Object[] args = {mtBluetoothAdapter};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3461502)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3461502);
        }
        // Same check for the A2DP profile; it is consulted only when headset is not connected.
        return mtBluetoothAdapter.getProfileConnectionState(2 /*BluetoothProfile.A2DP*/) == 2 /*BluetoothAdapter.STATE_CONNECTED*/;
    }
}
