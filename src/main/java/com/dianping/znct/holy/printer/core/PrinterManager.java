/*
 * Static entry point for printing: it keeps the current printer type and a Bluetooth printer type
 * in static fields and hands the real work to PrinterStateManager, PrinterFactory and
 * BluetoothDeviceUtils. Start-up is split in two: init sets the type and readies the state manager
 * at once, then starts the print service on the main thread when its queue is first idle. Every
 * print call ends in PrinterStateManager.print with a DPPosPrinterTask; a PrintTaskConfig is
 * wrapped in a task whose createPrinterTask calls runPrintTask, which posts one result callback on
 * the handler it is given. connectPrinter takes one path for a Bluetooth device and another for a
 * printer found by type alone.
 */
package com.dianping.znct.holy.printer.core;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;

import com.dianping.znct.holy.printer.common.utils.BluetoothDeviceUtils;
import com.dianping.znct.holy.printer.common.utils.ReconnectConstants;
import com.dianping.znct.holy.printer.common.utils.PrinterConfig;
import com.dianping.znct.holy.printer.common.PrinterStateManager;
import com.dianping.znct.holy.printer.common.listener.PrinterConnectListener;
import com.dianping.znct.holy.printer.core.listener.DPPosPrintCallback;
import com.dianping.znct.holy.printer.core.listener.OnClientSocketCloseFailed;
import com.dianping.znct.holy.printer.core.listener.PrinterConnectStatusListener;
import com.dianping.znct.holy.printer.core.model.PrintResult;
import com.dianping.znct.holy.printer.core.model.PrintTaskConfig;
import com.dianping.znct.holy.printer.core.utils.CLog;

public class PrinterManager {


    /**
     * Stays null until setPrinterType runs (init does this first); once set, it always holds one
     * of "1" to "5".
     */
    private static String printerType;
    //蓝牙打印机类型
    private static String bluetoothPrinterType = "1";


    /**
     * Order in which connected printers are probed; "2" is left out, so hasConnectedPrinter(),
     * getConnectedPrinterType, print(PrintTaskConfig) with no type and horaiprint never check type
     * "2".
     */
    public static String[] printerTypes = new String[]{"1", "3", "4", "5"};

    /**
     * The type is detected before returning, so getPrinterType is usable right after init. Posting
     * to the main looper first makes Looper.myQueue() the main queue even if init is called from
     * another thread, and the idle handler returns false so it is removed after one run and init2
     * runs only once.
     */
    public static void init(final Context context) {
        setPrinterType(PrinterManager.getAutoDetectPrinterType(context));
        init1(context);

        PrinterDeviceUtils.init();

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        init2(context);
                        return false;
                    }
                });
            }
        });
    }

    public static void init1(final Context context) {
        // init calls this before scheduling init2, so the state manager has been initialized
        // before init2 starts its print service.
        PrinterStateManager.getInstance().init(context, new ReconnectConstants());
    }

    public static void init2(final Context context) {
        // Detects the type again, overwriting any type set through setPrinterType between init and
        // the first idle moment.
        setPrinterType(PrinterManager.getAutoDetectPrinterType(context));
        PrinterStateManager.getInstance().startPrintService(context);
    }


    public static void initPrinter(Context context, PrinterConnectStatusListener printerConnectStatusListener, OnClientSocketCloseFailed onClientSocketCloseFailed) {
        PrinterFactory.initPrinter(context, printerConnectStatusListener, onClientSocketCloseFailed);
    }

    public static void setPrinterType(String printerType) {
        // Any other value falls back to "1", e.g. "7" or "" both give "1"; a null argument throws
        // NullPointerException because equals is called on it.
        boolean isRightType = printerType.equals("1") || printerType.equals("2") || printerType.equals("3") || printerType.equals("4") || printerType.equals("5");
        PrinterManager.printerType = isRightType ? printerType : "1";
    }

    /** The printer type as the settings keep it, a number ("1" to "5" as setPrinterType takes). */
    public static void setCommonPrinterType(int printerType) {
        setPrinterType(String.valueOf(printerType));
    }

    public static int getLineMaxTextCount(final String printerType, int spaceWidth, PrintTaskConfig printTaskConfig) {
        // Uses the printer for the given type, not the current printerType.
        return PrinterFactory.getPrinter(printerType).getLineMaxTextCount(spaceWidth, printTaskConfig);
    }


    public static void setBluetoothPrinterType(String type) {
        bluetoothPrinterType = type;
    }


    public static String getBluetoothPrinterType() {
        return bluetoothPrinterType;
    }


    public static void keepAlive() {
        PrinterFactory.keepAlive();
    }


    //是否是pos机
    public static boolean isPos() {
        // Follows the current printerType, so the answer changes after setPrinterType or init2.
        return PrinterFactory.getPrinter(getPrinterType()).isPos();
    }


    /**
     * 已经连接上蓝牙设备
     */
    public static boolean hasConnectedDevice(Context context) {
        return BluetoothDeviceUtils.hasConnectedDevice(context);
    }


    /**
     * 已经连接上打印机
     */
    public static boolean hasConnectedPrinter() {
        // Stops at the first connected type found in printerTypes order.
        for (String printerType : printerTypes) {
            if (hasConnectedPrinter(printerType)) {
                return true;
            }
        }
        return false;
    }


    public static String getConnectedPrinterType() {
        // Returns the first connected type in printerTypes order, e.g. "3" when both "3" and "5"
        // are connected, or "" when none is.
        for (String printerType : printerTypes) {
            if (hasConnectedPrinter(printerType)) {
                return printerType;
            }
        }
        return "";
    }


    /**
     * 已经连接上打印机
     */
    public static boolean hasConnectedPrinter(String printerType) {
        // The printer object comes from PrinterFactory on every call.
        return PrinterManager.getPrinter(printerType).isConnected();
    }

    /**
     * 获得当前打印机的蓝牙设备
     */

    public static BluetoothDevice getBluetoothDevice(Context context) {
        return BluetoothDeviceUtils.getBluetoothDevice(context);
    }


    public static String getBluetoothDeviceName(BluetoothDevice bluetoothDevice) {
        return BluetoothDeviceUtils.getDeviceName(bluetoothDevice);
    }


    public static boolean stopFindDevices() {
        return BluetoothDeviceUtils.stopFindDevices();
    }

    /**
     * disconnect
     */
    public static void disconnect(PrinterConnectListener connectListener) {
        PrinterStateManager.getInstance().disconnect(connectListener);
    }


    /**
     * get connection state
     */
    public static int getState() {
        return PrinterStateManager.getInstance().getState();
    }


    public static String getPrinterName(Context context) {
        // Reads the device that BluetoothDeviceUtils returns for the context, whatever the current
        // printer type is.
        return BluetoothDeviceUtils.getDeviceName(BluetoothDeviceUtils.getBluetoothDevice(context));
    }

    public static String getPrinterDesc(String printerType) {
        return PrinterFactory.getPrinterDesc(printerType);
    }

    public static String getPrinterType() {
        return printerType;
    }

    /**
     * connect
     */
    public static String connectPrinter(Context context, PrinterDevice printerDevice, PrinterConnectListener connectListener) {
        // Result: the address when a Bluetooth connect was started, null when only pairing was
        // requested or bonding is under way, and "" for the non-Bluetooth path.
        String address = null;
        if (printerDevice.getBluetoothDeivce() != null) {
            // With a Bluetooth device already connected, discovery is stopped and the current link
            // dropped without a listener before the new device is saved and pairing is requested.
            if (hasConnectedBluetoothDevice()) {
                stopFindDevices();
                disconnect(null);
                BluetoothDeviceUtils.saveBluetoothDevice(context, printerDevice.getBluetoothDeivce());
                BluetoothDeviceUtils.pairDevice(context, printerDevice.getBluetoothDeivce());
                // Still unbonded after the pairing request: connectStatus is set to 2, pairing is
                // requested a second time, and no connect is issued.
                if (printerDevice.getBluetoothDeivce().getBondState() == BluetoothDevice.BOND_NONE) {
                    PrinterConfig.getInstance().connectStatus = 2;
                    BluetoothDeviceUtils.pairDevice(context, printerDevice.getBluetoothDeivce());
                } else if (printerDevice.getBluetoothDeivce().getBondState() != BluetoothDevice.BOND_BONDING) {
                    address = printerDevice.getBluetoothDeivce().getAddress();
                    PrinterStateManager.getInstance().connect(printerDevice.getBluetoothDeivce().getAddress(), connectListener);
                }
            } else {
                // With no device connected, nothing is disconnected, and pairing is requested only
                // when the device is unbonded.
                stopFindDevices();
                BluetoothDeviceUtils.saveBluetoothDevice(context, printerDevice.getBluetoothDeivce());
                if (printerDevice.getBluetoothDeivce().getBondState() == BluetoothDevice.BOND_NONE) {
                    BluetoothDeviceUtils.pairDevice(context, printerDevice.getBluetoothDeivce());
                } else if (printerDevice.getBluetoothDeivce().getBondState() != BluetoothDevice.BOND_BONDING) {
                    address = printerDevice.getBluetoothDeivce().getAddress();
                    PrinterStateManager.getInstance().connect(printerDevice.getBluetoothDeivce().getAddress(), connectListener);
                }
            }
        } else {
            // No Bluetooth device: the printer is looked up by type and connected with an empty
            // address; the listener is told the outcome before this method returns.
            DPPosPrinterService dpPosPrinterService = getPrinter(printerDevice.getPrinterType());
            boolean success = dpPosPrinterService.connectPrinter("");
            if (success) {
                if (connectListener != null) {
                    connectListener.onSuccess(printerDevice.getPrinterType(), "");
                }
            } else {
                if (connectListener != null) {
                    connectListener.onFailed(printerDevice.getPrinterType(), "", "");
                }
            }
            return "";
        }
        return address;
    }


    public static void disconnectPrinter(Context context, String printerType, PrinterConnectListener connectListener) {
        // Types "1" and "2" take the Bluetooth path: the saved device is cleared and the state
        // manager, which gets the listener, disconnects. Every other type is disconnected directly
        // and the listener is told of success without any check.
        if (printerType.equals("1") || printerType.equals("2")) {
            BluetoothDeviceUtils.clearBluetoothDevice(context);
            PrinterStateManager.getInstance().disconnect(connectListener);
        } else {
            DPPosPrinterService dpPosPrinterService = getPrinter(printerType);
            dpPosPrinterService.disConnectPrinter();
            if (connectListener != null) {
                connectListener.onSuccess(printerType, "");
            }
        }
    }


    public static String getConnectBluetoothDeviceAddress(Context context) {
        return BluetoothDeviceUtils.getConnectedDeviceAddress(context);
    }

    private static void onPrintSuccess(final Handler handler, final PrintResult printResult, final DPPosPrintCallback printCallback) {
        // The timestamp is taken when this method is called, not when the handler runs the
        // callback; a null callback posts a runnable that does nothing.
        final long timestampMS = System.currentTimeMillis();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (printCallback != null) {
                    printCallback.onPrintSuccess(timestampMS, printResult);
                }
            }
        });
    }

    private static void onPrintFailed(final Handler handler, final PrintResult printResult, final DPPosPrintCallback printCallback) {
        // Same timing rule as onPrintSuccess, for the failure callback.
        final long timestampMS = System.currentTimeMillis();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (printCallback != null) {
                    printCallback.onPrintFailed(timestampMS, printResult);
                }
            }
        });
    }


    public static void print(int printCount, final DPPosPrinterTask task) {
        // Prints on the current printerType.
        print(getPrinterType(), printCount, task);
    }

    public static void print(final DPPosPrinterTask task) {
        print(getPrinterType(), 1, task);
    }

    public static void print(PrintTaskConfig printTaskConfig) {
        // An empty or null type fans out to every connected type in printerTypes, so one config
        // can print on several printers, each with its own callback; if none is connected nothing
        // prints and no callback fires.
        if (TextUtils.isEmpty(printTaskConfig.printerType)) {
            for (String type : printerTypes) {
                if (getPrinter(type).isConnected()) {
                    print(type, printTaskConfig);
                }
            }
        } else {
            print(printTaskConfig.printerType, printTaskConfig);
        }

    }

    /**
     * Prints {@code printTaskConfig} once on {@code printer} as copy {@code printCount} and posts
     * exactly one of the config's success or failure callbacks on {@code handler}. Tasks that build
     * their own print lines call this from createPrinterTask.
     */
    public static DPPosPrinterService runPrintTask(Handler handler, DPPosPrinterService printer, int printCount, PrintTaskConfig printTaskConfig) {
        PrintResult result;
        // canPrint is checked before the list size, so a printer that cannot print reports 1001
        // even when printInfoList is empty; 3000 is given only when the printer can print but the
        // list is empty.
        if (printer.canPrint() && printTaskConfig.printInfoList.size() > 0) {
            result = printer.print(printCount, printTaskConfig);
        } else if (!printer.canPrint()) {
            // The first connected type is written into the error text so a type mismatch can be
            // seen in the failure result.
            String connectedPrinterType = getConnectedPrinterType();
            String errorDesc = String.format("!printer.canPrint() : printTaskConfig.printerType = %s, connectedPrinterType = %s", printTaskConfig.printerType, connectedPrinterType);
            result = new PrintResult(printCount, false).setErrorInfo(1001, errorDesc);
        } else {
            result = new PrintResult(printCount, false).setErrorInfo(3000, "printInfoList.size() == 0");
        }
        // The callback is looked up from the config again here, so whichever callback the config
        // holds at this moment gets the result.
        if (result.isSuccess()) {
            onPrintSuccess(handler, result, printTaskConfig.getPrintCallback());
        } else {
            onPrintFailed(handler, result, printTaskConfig.getPrintCallback());
        }
        // Hands back the same printer it was given.
        return printer;
    }

    private static void print(String printerType, final PrintTaskConfig printTaskConfig) {
        // The copy count, callback and print id all come from the config; the config is captured
        // by the task and read when the state manager runs it.
        print(printerType, printTaskConfig.printCount, new DPPosPrinterTask() {
            @Override
            public DPPosPrinterService createPrinterTask(Handler handler, DPPosPrinterService printer, int printCount) {
                return runPrintTask(handler, printer, printCount, printTaskConfig);
            }

            @Override
            public DPPosPrintCallback createCallBack() {
                return printTaskConfig.getPrintCallback();
            }

            @Override
            public String getPrintId() {
                return printTaskConfig.printId;
            }
        });
    }


    public static void horaiprint(final DPPosPrinterTask task) {
        // The same task object is queued once for each connected type, so createPrinterTask may be
        // called several times on it.
        for (String type : printerTypes) {
            if (getPrinter(type).isConnected()) {
                print(type, 1, task);
            }
        }
    }


    public static void print(String printerType, int printCount, final DPPosPrinterTask task) {
        // Every print overload ends here; queuing and running the task are left to the state
        // manager.
        PrinterStateManager.getInstance().print(printerType, printCount, task);
    }

    public static DPPosPrinterService getPrinter(String printerType) {
        return PrinterFactory.getPrinter(printerType);
    }

    /**
     * 已经连接上蓝牙设备
     */
    public static boolean hasConnectedBluetoothDevice() {
        return PrinterStateManager.getInstance().hasConnectedBluetoothDevice();
    }

    /**
     * 获取使用的打印机类型
     */
    public static String getAutoDetectPrinterType(Context context) {
        return PrinterAutoDetectUtils.getAutoDetectPrinterType(context);
    }

    /**
     * 更新使用的打印机的规则
     */
    public static boolean updateAutoDetectRule(Context context, String data) {
        return PrinterAutoDetectUtils.updateAutoDetectRule(context, data);
    }

    /**
     * 手动停止蓝牙打印服务
     */
    public static void stopPrintService() {
        PrinterStateManager.getInstance().stopPrintService();
    }

    private static void loge(String tag, String message) {
        // Messages go out under the tag "PrinterManager" with the given tag in brackets, e.g.
        // loge("connect", "lost") logs "[connect] lost".
        CLog.e("PrinterManager", "[" + tag + "] " + message);
    }

    private static void log(String tag, String message) {
        CLog.i("PrinterManager", "[" + tag + "] " + message);
    }
}
