/*
 * Static entry point for the transmitter. init loads a Context and a TransmitterConfig into the
 * shared BeaconConfig and sets the initialized flag, which startTransmitter and stopTransmitter
 * require before they delegate to the BleTransmitter singleton. The state callback and the logger
 * are only stored in BeaconConfig and can be set at any time. Setting the logger before init lets
 * the refusal messages from init, start and stop be seen. isStartTransmitter reports the
 * BleTransmitter running state without checking initialization.
 */
package com.meituan.android.common.locate.transmitter;

import android.content.Context;

import com.meituan.android.common.locate.transmitter.beacon.BleTransmitter;
import com.meituan.android.common.locate.transmitter.beacon.BeaconConfig;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Transmitter {

    /**
     * Set only after a non-null context has been passed to init. No method of this class sets it
     * back to false, so a stop followed by a later start works without a second init.
     */
    public static boolean initialized = false;

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-2202016726103629178L);
    }

    /**
     * 初始化Transmitter能力。
     *
     * @param context 上下文
     * @param config  全局参数
     */
    public static void init(Context context, TransmitterConfig config) {
        if (PatchProxy.isSupport(new Object[]{context, config}, null, changeQuickRedirect, 6366382)) {
            PatchProxy.accessDispatch(new Object[]{context, config}, null, changeQuickRedirect, 6366382);
            return;
        }
        // A null context stops init before any config is loaded and leaves initialized unchanged,
        // so start and stop keep returning false.
        if (context == null) {
            LogInterface log = BeaconConfig.getInstance().getLogger();
            if (log != null) {
                log.log("Transmitter::context == null");
            }
            return;
        }

        // The context is given to BeaconConfig before loadConfig reads the key-value settings from
        // config. initialized becomes true only after both calls return.
        BeaconConfig.getInstance().init(context);
        BeaconConfig.getInstance().loadConfig(config);
        initialized = true;
    }


    /**
     * 广播链接状态回调
     */
    public static void setStateCallBack(StateCallBack callBack) {
        if (PatchProxy.isSupport(new Object[]{callBack}, null, changeQuickRedirect, 3260303)) {
            PatchProxy.accessDispatch(new Object[]{callBack}, null, changeQuickRedirect, 3260303);
            return;
        }
        BeaconConfig.getInstance().setStateCallBack(callBack);
    }

    public static boolean isStartTransmitter() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 7847387)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 7847387);
        }
        return BleTransmitter.getInstance().isRunning();
    }


    /**
     * 日志回调。
     */
    public static void setLogInterface(LogInterface logger) {
        if (PatchProxy.isSupport(new Object[]{logger}, null, changeQuickRedirect, 8078885)) {
            PatchProxy.accessDispatch(new Object[]{logger}, null, changeQuickRedirect, 8078885);
            return;
        }
        BeaconConfig.getInstance().setLogger(logger);
    }

    /**
     * 启动ble广播能力
     *
     * @return 是否启动成功
     */
    public static boolean startTransmitter() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 10587070)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 10587070);
        }
        // Without a prior successful init, this logs through the optional logger and returns false
        // instead of touching BleTransmitter.
        if (!initialized) {
            LogInterface log = BeaconConfig.getInstance().getLogger();
            if (log != null) {
                log.log("Transmitter::please call Transmitter.init method,initialization Transmitter");
            }
            return false;
        }
        BleTransmitter bleTransmitter = BleTransmitter.getInstance();
        // The returned value comes straight from BleTransmitter.startScan.
        return bleTransmitter.startScan();
    }

    /**
     * 停止广播
     */
    public static boolean stopTransmitter() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 14609875)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 14609875);
        }
        // Same initialization guard as in startTransmitter: stopping before init returns false and
        // does not reach BleTransmitter.
        if (!initialized) {
            LogInterface log = BeaconConfig.getInstance().getLogger();
            if (log != null) {
                log.log("Transmitter::please call Transmitter.init method,initialization Transmitter");
            }
            return false;
        }
        BleTransmitter bleTransmitter = BleTransmitter.getInstance();
        return bleTransmitter.stopScan();
    }
}
