/*
 * Holds a bounded queue of print commands (100 is handed to the BoundedTaskQueue constructor) and
 * writes each one's byte packets to a Bluetooth printer service, connecting on demand. addTask may
 * prepend a header and enqueues; process runs printOrder, which calls writeData, which calls
 * btService.write or writeDelayed, and the outcome goes to the printer settings through
 * notifyPrintFinished. When the service is not connected, printOrder starts a connection and parks
 * the command in urgentTasks or waitingTasks. The connection listener re-enqueues waitingTasks on
 * connect and clears them on failure. btService, bluetoothAdapter, lastWriteTime and the lists are
 * shared state, lazily created and guarded by synchronized instance methods.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.android.privacy.interfaces.MtBluetoothAdapter;
import com.meituan.android.privacy.interfaces.Privacy;
import com.sankuai.meituan.print.service.PrintResultCode;

import java.util.LinkedList;
import java.util.List;

public class PrintQueue extends BoundedTaskQueue<PrintOrderCommand> {

    private static final String TAG = "PrintQueue";

    /**
     * Lazily set by getInstance; the connection listener goes through getInstance() rather than
     * the enclosing object when it flushes or clears tasks.
     */
    public static PrintQueue instance;

    /**
     * 上次写数据的时间
     */
    public long lastWriteTime = 0;
    /**
     * Minimum gap in milliseconds between two writes, enforced in writeData by delaying the later
     * write.
     */
    public long writeInterval = 400;

    public Object lock = new Object();

    public BluetoothService3 btService;

    public MtBluetoothAdapter bluetoothAdapter;

    /**
     * Receives commands whose isAuto is true when printOrder finds the printer disconnected.
     */
    public List<PrintOrderCommand> urgentTasks = new LinkedList<>();
    /**
     * Receives the other parked commands; onConnected re-enqueues them and onConnectFailed
     * discards them.
     */
    public List<PrintOrderCommand> waitingTasks = new LinkedList<>();

    /**
     * Decides whether onConnectFailed shows the failure toast. createBtService sets it to true;
     * otherwise each connect method overwrites it with its flag when the service already exists.
     */
    public boolean isConnectRequested = true;

    public PrintQueue() {
        super(100);
    }

    /**
     * Lazily creates the shared instance on first call; later calls return the same object.
     */
    public static PrintQueue getInstance() {
        if (instance == null) {
            instance = new PrintQueue();
        }
        return instance;

    }

    /**
     * Returns -1 while no service exists; otherwise the service's own state value.
     */
    public int getState() {
        if (btService != null) {
            return btService.getState();
        }
        return -1;
    }

    @NonNull
    private BluetoothService3 createBtService() {
        isConnectRequested = true;
        return new BluetoothService3(new BluetoothService3.ConnectionListener2() {

            @Override
            public void onConnected(BluetoothDevice device) {

                Context context = PrintSdk.getInstance().getContext();
                if (context != null) {
                    PrinterConfig.setDefaultBluetoothName(context, device.getName());
                    PrinterConfig.setDefaultBluetoothAddress(context, device.getAddress());
                    Intent intent = new Intent("com.sankuai.meituan.meituanwaimaibusiness.action_bluetooth_status_connected");
                    LocalBroadcastHelper.getInstance(context).sendBroadcast(intent);
                    PrintLog.logBluetoothConnect();

                    if (listener != null) {
                        listener.onStatusChanged(true);
                    }
                }

                PrintSniffer.reportConnectSuccess();
                // Parked commands go back through enqueue, so each is processed again and reaches
                // printOrder a second time.
                getInstance().flushWaitingTasks();
            }

            @Override
            public void onConnectFailed() {
                if (isConnectRequested) {
                    ToastUtils4.showCentered("\u84dd\u7259\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u5173\u95ed\u6b63\u5728\u4f7f\u7528\u84dd\u7259\u529f\u80fd\u7684\u7a0b\u5e8f\uff0c\u5e76\u91cd\u542f\u84dd\u7259\u6253\u5370\u673a\uff0c\u91cd\u65b0\u8fde\u63a5");
                }
                getInstance().clearWaitingTasks();
                PrintSniffer.reportConnectFailure("onConnectFailed");
            }

            @Override
            public void onConnectionLost() {
                PrintLog.logBluetoothDisconnect();
                Intent intent = new Intent("com.sankuai.meituan.meituanwaimaibusiness.action_bluetooth_status_disconnect");
                LocalBroadcastHelper.getInstance(PrintSdk.getInstance().getContext()).sendBroadcast(intent);
                if (listener != null) {
                    listener.onStatusChanged(false);
                }
            }

            @Override
            public void onWriteFailed() {
                tryConnectWithTimer(false);
            }
        });
    }

    /**
     * Creating a new service resets isConnectRequested to true and ignores autoePrint for that
     * flag; an existing service takes autoePrint.
     */
    public synchronized void connect(BluetoothDevice device, boolean autoePrint) {


        if (btService == null) {
            btService = createBtService();
        } else {
            isConnectRequested = autoePrint;
        }
        if (btService != null) {

            btService.connect(device, autoePrint);

            Logger14.info(TAG, "PrintQueue connect function, mBtService not null, calling mBtService connect method");
        } else {
            Logger14.info(TAG, "PrintQueue connect function, mBtService null");
        }
    }

    /**
     * Cancels the service timer before stopping it, then drops both references so the next connect
     * or print builds fresh ones. Exceptions are logged, not rethrown.
     */
    public synchronized void disconnect() {
        try {

            Logger14.info(TAG, "BtService disconnect");
            if (btService != null) {
                btService.cancelTimer();
                btService.stop();
                btService = null;
            }
            if (bluetoothAdapter != null) {
                bluetoothAdapter = null;
            }

        } catch (Exception e) {
            Logger14.error(TAG, e);
        }
    }


    /**
     * When no printer settings are registered, the result is only logged.
     */
    private void notifyPrintFinished(boolean result, long taskID, boolean isAutoPrint, String btAddress, PrintResultCode printResultCode) {

        Logger14.info(TAG, "printFinish result: "
                + result + " - taskID: " + taskID + " - printResultCode: " + printResultCode);

        if (PrintSdk.getInstance().getPrinterSettings() != null) {

            PrintSdk.getInstance().getPrinterSettings().onFinishPrint(new PrintResult(
                    result,
                    taskID,
                    isAutoPrint,
                    btAddress,
                    printResultCode));
        }
    }

    /**
     * Enqueues in list order; a null list is ignored.
     */
    private void printTasks(List<PrintOrderCommand> tasks) {
        if (tasks != null) {
            for (int i = 0; i < tasks.size(); i++) {
                enqueue(tasks.get(i));
            }
        }
    }


    /**
     * Static, so it is shared by every PrintQueue; process sets it around each printOrder call.
     */
    public static boolean isPrintingTask = false;

    /**
     * Stores the argument unchanged; being static synchronized, it locks on the class, not on the
     * instance monitor used by the other methods.
     */
    public static synchronized void setPrinting(boolean isStopped) {

        PrintQueue.isPrintingTask = isStopped;
    }

    /**
     * A null command or one with null packets is logged and dropped without a result callback.
     */
    public synchronized void addTask(PrintOrderCommand printOrderCommand) {


        if (printOrderCommand == null || printOrderCommand.packets == null) {
            Logger14.info(TAG, "PrintQueue add function, before juding NULL");
            return;
        }

        // For printer type 7 all packets are concatenated to get the total length and byte sum for
        // a header. For example, packets of 3 and 5 bytes give an 8-byte array, and the header is
        // built for length 8 and the sum of those 8 bytes.
        if (PrinterConfig.getPrinterType() == 7) {
            int total = 0;
            for (int i = 0; i < printOrderCommand.packets.size(); i++) {
                total += printOrderCommand.packets.get(i).length;
            }

            byte[] key = new byte[total];
            int cursor = 0;
            for (int i = 0; i < printOrderCommand.packets.size(); i++) {
                byte[] tmp = printOrderCommand.packets.get(i);
                System.arraycopy(tmp, 0, key, cursor, tmp.length);
                cursor += tmp.length;
            }
            byte[] header = PrinterConfig.buildPacketHeader(key.length, 0, TextFormatter.sumBytes(key, 0, key.length));
            // Inserted at index 0 so the header is written before the payload; the packets list
            // must be mutable for this.
            printOrderCommand.packets.add(0, header);
            Logger14.info(TAG, "PrintQueue add function - already add 11 bytes head");
        }


        PrintLog.logEnqueueTask(printOrderCommand.orderId);
        Sniffer.normal("business_print_sdk", "wme_print_task", "type_add_task");

        enqueue(printOrderCommand);
    }

    public synchronized void clearWaitingTasks() {
        if (waitingTasks != null && !waitingTasks.isEmpty()) {
            waitingTasks.clear();
        }
    }

    /**
     * Empties the list, then enqueues the parked tasks in list order.
     */
    public void flushWaitingTasks() {
        List<PrintOrderCommand> tasks;
        synchronized (this) {
            tasks = new LinkedList<>(waitingTasks);
            waitingTasks.clear();
        }
        printTasks(tasks);
    }

    /**
     * Same setup as connect, but hands the device to scheduleConnect instead of connecting
     * directly.
     */
    public synchronized void connectWithTimer(BluetoothDevice btDevice, boolean silentConnect) {
        if (btService == null) {
            btService = createBtService();
        } else {
            isConnectRequested = silentConnect;
        }
        if (btService != null) {
            btService.scheduleConnect(btDevice, silentConnect);
            Logger14.info(TAG, "PrintQueue connectWithTimer function, mBtService not null, calling mBtService connect method");
        } else {
            Logger14.info(TAG, "PrintQueue connectWithTimer function, mBtService null");
        }
    }

    /**
     * Retries the saved printer: returns early when the adapter is disabled or the service is
     * already connected, otherwise connects through MtPrinterUtil. Exceptions and Errors are both
     * logged instead of thrown.
     */
    public synchronized void tryConnectWithTimer(boolean autoConnect) {
        Logger14.debug(TAG, "tryConnectWithTimer");
        try {
            if (!TextUtils.isEmpty(SdkConfig2.deviceId) && !TextUtils.isEmpty(SdkConfig2.channel)) {
                Logger14.debug(TAG, "PrintInfo.btName: " + SdkConfig2.deviceId + " - PrintInfo.btAddress: "
                        + SdkConfig2.channel);
            }
            if (bluetoothAdapter == null) {
                bluetoothAdapter = Privacy.createBluetoothAdapter(ConfigHelper.getConfigValue());
            }
            if (btService == null) {
                btService = createBtService();
            } else {
                isConnectRequested = autoConnect;
            }
            if (!bluetoothAdapter.isEnabled()) {
                return;
            }
            if (btService.isConnected()) {
                return;
            }
            // An empty channel is replaced by SdkConfig2.osVersion and the replacement is kept in
            // SdkConfig2.channel for later calls.
            if (TextUtils.isEmpty(SdkConfig2.channel)) {
                SdkConfig2.channel = SdkConfig2.osVersion;
                Logger14.record("PrintQueue " + "try to connect with empty address, use the innerBtAddress:"
                        + SdkConfig2.osVersion);
            }

            if (!TextUtils.isEmpty(SdkConfig2.channel) && bluetoothAdapter != null && btService != null) {
                // Skips the attempt when the service reports state 3, the value printOrder treats
                // as connected.
                if (btService.getState() != 3) {
                    Logger14.record("PrintQueue " + "try to connect with state:"
                            + btService.getState() + ", address:" + SdkConfig2.channel);
                    if (!TextUtils.isEmpty(SdkConfig2.channel)) {
                        BluetoothDevice btDevice = bluetoothAdapter.getRemoteDevice(SdkConfig2.channel);
                        MtPrinterUtil.connectPrinter(PrintSdk.getInstance().getContext(), btDevice, autoConnect);
                    }
                }
            } else {
                Logger14.record("Error when PrintQueue try to connect, mAdapter=" + bluetoothAdapter
                        + ", mBtService=" + btService
                        + ", address=" + SdkConfig2.channel);
            }
        } catch (Exception e) {
            Logger14.error(TAG, e);
        } catch (Error e) {
            Logger14.error(TAG, e);
        }

    }

    /**
     * begin to execute print operation
     */
    @Override
    public void process(PrintOrderCommand task) {
        PrintLog.logConsumeTask(task.orderId);
        setPrinting(true);
        printOrder(task);
        setPrinting(false);
    }

    /**
     * printOrder :1. get or create the BtService;
     * <p> 2. if the service is not connected, try to connect and keep the task for later;
     * <p> 3. if BluetoothConstant.STATE_CONNECTED, write the data and report the result.
     */
    public synchronized void printOrder(PrintOrderCommand printOrderCommand) {
        try {
            if (PrintSdk.getInstance().getPrinterSettings() != null) {
                PrintSdk.getInstance().getPrinterSettings().onStartPrint();
            }

            if (printOrderCommand == null) {
                notifyPrintFinished(false, -1, false, "", PrintResultCode.COMMAND_ERROR);
                PrintSniffer.reportOtherError("", "printOrderCommand == null");
                return;
            }

            // Creates the adapter and service if missing, so printing works without an earlier
            // connect call.
            if (bluetoothAdapter == null) {
                bluetoothAdapter = Privacy.createBluetoothAdapter(ConfigHelper.getConfigValue());
            }
            if (btService == null) {
                btService = createBtService();
            }

            // state 3 means connected
            if (btService.getState() != 3) {
                // Not connected: a connect to the saved channel is started, the command is parked,
                // a disconnect broadcast is sent and a DISCONNECTED failure is reported. A parked
                // waiting command is reported again when it is reprinted after connecting.
                Logger14.info(TAG, "print - BtService not connected");

                if (!TextUtils.isEmpty(SdkConfig2.channel)) {
                    Logger14.info(TAG, "bt address not empty");
                    BluetoothDevice btDevice = bluetoothAdapter.getRemoteDevice(SdkConfig2.channel);
                    btService.connect(btDevice, true);
                }

                if (printOrderCommand.toast) {
                    ToastUtils4.showCentered("\u6253\u5370\u673a\u672a\u8fde\u63a5");
                }
                Logger14.info(TAG, "\u6253\u5370\u673a\u672a\u8fde\u63a5");
                PrintLog.logDisconnectWhilePrinting(printOrderCommand);
                if (printOrderCommand.isAuto) {
                    urgentTasks.add(printOrderCommand);
                } else {
                    waitingTasks.add(printOrderCommand);
                }

                Intent intent = new Intent("com.sankuai.meituan.meituanwaimaibusiness.action_bluetooth_status_disconnect");
                LocalBroadcastHelper.getInstance(PrintSdk.getInstance().getContext()).sendBroadcast(intent);
                notifyPrintFinished(false, printOrderCommand.orderId, printOrderCommand.isAuto, SdkConfig2.channel, PrintResultCode.DISCONNECTED);
                PrintSniffer.reportBluetoothDisconnected("dis_connect", "BtService not connected");
                return;
            } else {
                Logger14.info(TAG, "print - BtService connected");
                PrintLog.logStartPrint(printOrderCommand.orderId);
                // true means the packets were handed to the service, so SUCCEEDED does not confirm
                // that the printer printed; false maps to WRITE_FAILED.
                boolean result = writeData(printOrderCommand.packets, printOrderCommand.orderId);
                notifyPrintFinished(result, printOrderCommand.orderId, printOrderCommand.isAuto, SdkConfig2.channel, result ? PrintResultCode.SUCCEEDED : PrintResultCode.WRITE_FAILED);
            }
        } catch (Exception e) {
            Logger14.logException(e);
        }

    }

    /**
     * 处理所有要发送到蓝牙打印机的数据
     *
     * @return true:数据已全部提交给搬运工 - false:数据出现异常或未连接
     */
    public synchronized boolean writeData(List<byte[]> data, long orderId) {
        try {
            Logger14.info(TAG, "write - orderId: " + orderId);
            if (data == null) {
                return false;
            }

            if (bluetoothAdapter == null) {
                bluetoothAdapter = Privacy.createBluetoothAdapter(ConfigHelper.getConfigValue());
            }
            if (btService == null) {
                btService = createBtService();
            }
            if (btService.getState() != 3) {

                if (!TextUtils.isEmpty(SdkConfig2.channel)) {
                    BluetoothDevice btDevice = bluetoothAdapter.getRemoteDevice(SdkConfig2.channel);
                    btService.connect(btDevice, true);
                    PrintSniffer.reportBluetoothDisconnected("dis_connect", "mBtService.getState() != BluetoothConstant.STATE_CONNECTED");
                    return false;
                }
            } else {
                PrintSniffer.reportNormalConnect();
            }

            Logger14.info(TAG, "write - BluetoothConstant.STATE_CONNECTED orderId: " + orderId);
            // Spaces writes by writeInterval. Example: interval 400 and last write 150 ms ago
            // gives writeDelayed with about 250 ms. The first write, with lastWriteTime still 0,
            // goes out at once.
            long timeSpace = 0L;
            if (0 != lastWriteTime) {
                timeSpace = System.currentTimeMillis() - lastWriteTime;
                if (timeSpace < writeInterval) {
                    //保证写数据的间隔时间大于400
                    long newTimeSpace = writeInterval - (System.currentTimeMillis() - lastWriteTime);
                    btService.writeDelayed(data, newTimeSpace);
                } else {
                    btService.write(data);
                }
            } else {
                btService.write(data);
            }
            PrintSniffer.reportPrintSuccess();

            // Records when the write was handed over, not when a delayed write actually runs.
            lastWriteTime = System.currentTimeMillis();
            return true;
        } catch (Exception e) {
            Logger14.error(TAG, e);
            PrintSniffer.reportPrintFailure("write_exception", "Exception: " + e.getLocalizedMessage());
        }
        return false;
    }


    /**
     * Receives true from onConnected when a context is available and false from onConnectionLost.
     */
    public interface PrintStatusListener {
        void onStatusChanged(boolean isBtConnected);
    }

    public PrintStatusListener listener;

    /**
     * A null argument is ignored, so the current listener cannot be cleared through this method.
     */
    public void setListener(PrintStatusListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }
}
