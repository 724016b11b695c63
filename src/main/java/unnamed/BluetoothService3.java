/*
 * Manages one Bluetooth RFCOMM link to a printer, either by accepting an incoming connection or by
 * dialling a given device, and then sends print data over it. State changes happen under the
 * service's own monitor, shared with its three worker threads. startListening runs an
 * AcceptThread, connect runs a ConnectThread, and either one ends in connected, which tears down
 * the other threads and starts a ConnectedThread. ConnectedThread watches the link for failure and
 * paces outgoing data into chunks. scheduleConnect adds a Timer that keeps calling connect until
 * the link is up or a tick limit is reached, and listener callbacks report each outcome.
 */
package unnamed;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.android.privacy.interfaces.MtBluetoothAdapter;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.print.common.ActivityTracker;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * The state field takes four values in this code: 0 after construction and stop, 1 from
 * startListening, 2 from connect, and 3 from connected. Only 3 counts as connected for
 * isConnected, write, writeDelayed and the AcceptThread loop.
 */
public class BluetoothService3 {
    /**
     * Each method and constructor here first asks PatchProxy.isSupport with its arguments and an
     * id. When that returns true, the call is handed to PatchProxy.accessDispatch and the rest of
     * the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The same UUID serves for the server record in AcceptThread and, through getUuid, for the
     * client socket in ConnectThread.
     */
    public static final UUID SPP_UUID;
    public static long sStartTime;
    /**
     * Upper bound on reconnect timer ticks. Each tick reloads it from the print config and falls
     * back to 20 when the config gives zero or less.
     */
    public int maxTimerCount;
    /**
     * Non-null only while a reconnect schedule runs. scheduleConnect returns early when it is set,
     * so at most one Timer exists, and cancelTimer clears it.
     */
    public Timer timer;
    /**
     * Counts reconnect ticks since the last cancelTimer, which resets it to 0. Each tick
     * increments it under the service lock.
     */
    public int timerIndex;
    /**
     * Built once in the constructor from the privacy wrapper. It is used only to open the
     * listening server socket.
     */
    public MtBluetoothAdapter adapter;
    /**
     * Receives every outcome callback. onConnectFailed and onWriteFailed are called without
     * holding the service lock; onConnected and onConnectionLost are called while holding it.
     */
    @NonNull
    public ConnectionListener2 listener;
    /**
     * 当前状态
     */
    public int state;

    /**
     * Waits for incoming RFCOMM connections and hands each one accepted in state 1 or 2 to
     * connected. socketType is never assigned here, so it shows as null in thread names and logs.
     */
    private class AcceptThread extends Thread {
        public static ChangeQuickRedirect changeQuickRedirect;
        public BluetoothServerSocket serverSocket;
        public String socketType;

        /**
         * Opens the listening server socket right away. If that throws, serverSocket stays null,
         * and run ends at its first accept.
         */
        public AcceptThread() {
            Object[] objArr = {BluetoothService3.this};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            BluetoothServerSocket tmp = null;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12116828)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12116828);
                return;
            }
            try {
                tmp = adapter.listenUsingRfcommWithServiceRecord("MtwmBtService", SPP_UUID);
            } catch (Exception ex) {
                new StringBuilder("Socket Type: ").append(this.socketType).append("listen() failed");
            }
            this.serverSocket = tmp;
        }

        @Override
        public void run() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5684771)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5684771);
                return;
            }
            try {
                new StringBuilder("Socket Type: ").append(this.socketType).append("BEGIN mAcceptThread").append(this);
                setName("AcceptThread" + this.socketType);
                // The loop ends once state reaches 3. This includes the case where this same
                // thread just called connected, which sets state 3 and closes this thread's server
                // socket.
                while (getStateValue(BluetoothService3.this) != 3) {
                    BluetoothSocket socket = null;
                    try {
                        Logger14.info("BtService", "AcceptThread accept connect action " + this.serverSocket);
                        // Blocks until a peer connects. Any exception ends the loop, including the
                        // one caused when cancel closes the server socket and the
                        // NullPointerException raised when listening never opened.
                        socket = this.serverSocket.accept();
                    } catch (Exception e) {
                        new StringBuilder("Socket Type: ").append(this.socketType).append("accept() failed");
                        break;
                    }
                    if (socket != null) {
                        // State is read again under the lock, because connect, stop or connected
                        // may have changed it while accept was blocked.
                        synchronized (BluetoothService3.this) {
                            switch (getStateValue(BluetoothService3.this)) {
                                // In state 0 (stopped) or 3 (already connected), the incoming
                                // socket is refused by closing it, and the loop goes on.
                                case 0:
                                case 3:
                                    try {
                                        socket.close();
                                        break;
                                    } catch (IOException e3) {
                                        break;
                                    }
                                // In state 1 or 2, the incoming link wins. connected cancels any
                                // outgoing ConnectThread and this thread's server socket, then
                                // sets state 3.
                                case 1:
                                case 2:
                                    connectedWith(BluetoothService3.this, socket, socket.getRemoteDevice(), this.socketType);
                                    break;
                            }
                        }
                    }
                }
                new StringBuilder("END mAcceptThread, socket Type: ").append(this.socketType);
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }

        /**
         * Closing the server socket is how this thread is stopped: the blocked accept throws, and
         * run breaks out of its loop.
         */
        public void cancel() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6035188)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6035188);
                return;
            }
            new StringBuilder("Socket Type").append(this.socketType).append("cancel ").append(this);
            try {
                this.serverSocket.close();
            } catch (Exception e) {
                new StringBuilder("Socket Type").append(this.socketType).append("close() of server failed");
            }
        }
    }

    /**
     * Dials one device as an RFCOMM client. It retries and falls back to a channel-based socket,
     * then either hands the socket to connected or reports failure and returns the service to
     * listening.
     */
    private class ConnectThread extends Thread {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String socketType;
        public BluetoothSocket socket;
        @NonNull
        public BluetoothDevice device;
        @NonNull
        public StringBuilder log;

        /**
         * Creates the insecure client socket for getUuid. On failure, the cause is logged and
         * reported, and socket stays null.
         */
        public ConnectThread(@NonNull BluetoothDevice device2) {
            BluetoothSocket tmp;
            Object[] objArr = {BluetoothService3.this, device2};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11141876)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11141876);
                return;
            }
            this.log = new StringBuilder();
            this.device = device2;
            try {
                tmp = device2.createInsecureRfcommSocketToServiceRecord(getUuid());
            } catch (Exception e) {
                Logger14.errorWithCause("BtService", "Socket Type: " + this.socketType + "create() failed", e);
                Sniffer.smell("business_print_sdk", "wme_bluetooth_catch", "type_bt_create_socket_fail", "蓝牙连接创建socket失败", Logger14.getStackTraceString(e));
                this.log.append("\n蓝牙连接创建socket失败\n").append(Logger14.getStackTraceString(e));
                tmp = null;
            }
            this.socket = tmp;
        }

        @Override
        public void run() {
            boolean connect;
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3044138)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3044138);
                return;
            }
            try {
                // The log is replaced here, so only failures from this run reach the report that
                // connectionFailed sends.
                this.log = new StringBuilder();
                new StringBuilder("BEGIN mConnectThread SocketType:").append(this.socketType);
                setName("ConnectThread" + this.socketType);
                // retry is compared before it is advanced, so rounds run with retry 0, 1 and 2,
                // and the fourth pass breaks. That makes at most three rounds, each with up to two
                // connect attempts.
                int retry = 0;
                do {
                    connect = false;
                    int retry2 = retry + 1;
                    if (retry > 2) {
                        break;
                    }
                    try {
                        Logger14.info("BtService", "ConnectThread mmSocket connect action " + this.socket);
                        // If the constructor left socket null, this throws a NullPointerException.
                        // That is not an IOException, so no fallback is tried and the round counts
                        // as failed.
                        this.socket.connect();
                        connect = true;
                    } catch (Exception e) {
                        try {
                            this.log.append("\n打印机连接失败1\n").append(Logger14.getStackTraceString(e));
                            Sniffer.smell("business_print_sdk", "wme_bluetooth_catch", "type_bt_connect_fail1", "打印机连接失败1", Logger14.getStackTraceString(e));
                            Logger14.error("BtService", "打印机连接失败");
                            Logger14.warn("BtService", e);
                            // Only an IOException triggers the fallback. The new socket replaces
                            // this.socket, so later rounds and cancel work on the fallback socket,
                            // not the original.
                            if (e instanceof IOException) {
                                try {
                                    this.socket.close();
                                } catch (IOException e1) {
                                }
                                // Fall back to the hidden createRfcommSocket(int) on channel 1
                                this.socket = (BluetoothSocket) this.device.getClass().getMethod("createRfcommSocket", new Class[]{Integer.TYPE}).invoke(this.device, new Object[]{1});
                                Logger14.info("BtService", "after Exception ConnectThread mmSocket connect action " + this.socket);
                                this.socket.connect();
                                connect = true;
                            }
                        } catch (Exception e0) {
                            // Reached when the fallback creation or its connect fails. The current
                            // socket is closed before the next round.
                            try {
                                this.log.append("\n打印机连接失败2\n").append(Logger14.getStackTraceString(e0));
                                Sniffer.smell("business_print_sdk", "wme_bluetooth_catch", "type_bt_connect_fail2", "打印机连接失败2", Logger14.getStackTraceString(e0));
                                Logger14.error("BtService", "打印机连接失败2");
                                Logger14.warn("BtService", e0);
                                this.socket.close();
                            } catch (Exception e2) {
                                this.log.append("\n蓝牙 socket 关闭失败\n").append(Logger14.getStackTraceString(e2));
                                Sniffer.smell("business_print_sdk", "wme_bluetooth_catch", "type_bt_scocket_close_fail", "蓝牙 socket 关闭失败", Logger14.getStackTraceString(e2));
                                new StringBuilder("unable to close() ").append(this.socketType).append(" socket during connection failure");
                            }
                        }
                        // retry advances only on the failure path; a successful connect leaves the
                        // loop through the while condition.
                        retry = retry2;
                    }
                } while (!connect);
                // After the last round fails, a thread that is still the current ConnectThread
                // lets the listener hear onConnectFailed first, outside the service lock. Then,
                // if it is still current, connectionFailed reports the collected log and puts the
                // service back into listening.
                if (!connect) {
                    synchronized (BluetoothService3.this) {
                        if (BluetoothService3.this.connectThread != this) {
                            return;
                        }
                    }
                    getListener(BluetoothService3.this).onConnectFailed();
                    synchronized (BluetoothService3.this) {
                        if (BluetoothService3.this.connectThread == this) {
                            connectionFailed();
                        }
                    }
                    return;
                }
                // connectThread is cleared first because connected cancels any non-null
                // connectThread, and that cancel would close the socket being handed over.
                synchronized (BluetoothService3.this) {
                    setConnectThread(BluetoothService3.this, (ConnectThread) null);
                }
                Sniffer.normal("business_print_sdk", "wme_bluetooth", this.device.getName());
                connectedWith(BluetoothService3.this, this.socket, this.device, this.socketType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Sends the collected log with the device name, then calls startListening. That call
         * cancels this thread's socket, clears connectThread and sets state 1.
         */
        private void connectionFailed() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16337601)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16337601);
                return;
            }
            Sniffer.smell("business_print_sdk", "wme_bluetooth", this.device.getName(), "打印机连接失败", this.log.toString());
            BluetoothService3.this.startListening();
        }

        /**
         * Closing the socket makes a blocking connect throw, so run moves on to its failure path.
         * A null socket throws here and is ignored.
         */
        public void cancel() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7979208)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7979208);
                return;
            }
            try {
                Logger14.debug("ConnectThread mmSocket.close = " + this.socket);
                this.socket.close();
            } catch (Exception e) {
                new StringBuilder("close() of connect ").append(this.socketType).append(" socket failed");
            }
        }
    }

    /**
     * Owns the live socket after connected. Its run loop only detects a broken link, and its write
     * methods send data in paced chunks on the caller's thread.
     */
    private class ConnectedThread extends Thread {
        public static ChangeQuickRedirect changeQuickRedirect;
        public OutputStream outputStream;
        public BluetoothSocket socket;
        public InputStream inputStream;

        /**
         * If either stream cannot be obtained, it stays null. run then fails on its first read and
         * takes the lost-connection path.
         */
        public ConnectedThread(BluetoothSocket socket2, String socketType) {
            Object[] objArr = {BluetoothService3.this, socket2, socketType};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            OutputStream tmpOut = null;
            InputStream tmpIn = null;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4166594)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4166594);
                return;
            }
            new StringBuilder("create ConnectedThread: ").append(socketType);
            this.socket = socket2;
            try {
                tmpIn = socket2.getInputStream();
                tmpOut = socket2.getOutputStream();
            } catch (Exception e) {
            }
            this.inputStream = tmpIn;
            this.outputStream = tmpOut;
        }

        /**
         * Returns null if the socket or its remote device is missing; otherwise it returns the
         * device address as reported.
         */
        @Nullable
        private String getRemoteAddress() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3786279)) {
                return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3786279);
            }
            BluetoothSocket bluetoothSocket = this.socket;
            if (bluetoothSocket == null) {
                return null;
            }
            BluetoothDevice device = bluetoothSocket.getRemoteDevice();
            if (device == null) {
                return null;
            }
            return device.getAddress();
        }

        /**
         * Compares the remote address with one fixed address, ignoring case. A match selects 1000
         * ms pauses in writeChunks.
         */
        private boolean isTargetDevice() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16426068)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16426068)).booleanValue();
            }
            BluetoothSocket bluetoothSocket = this.socket;
            if (bluetoothSocket == null) {
                return false;
            }
            BluetoothDevice device = bluetoothSocket.getRemoteDevice();
            if (device == null) {
                return false;
            }
            return "00:01:02:03:0A:0B".equalsIgnoreCase(device.getAddress());
        }

        /**
         * Joins items from start inclusive to end exclusive into one array of the given size, then
         * writes it in one call. The caller must pass size equal to the sum of those item lengths;
         * items of 3 and 5 bytes need size 8. A write failure is only logged.
         */
        private void writeChunk(List<byte[]> bytesList, int start, int end, int size) {
            Object[] objArr = {bytesList, Integer.valueOf(start), Integer.valueOf(end), Integer.valueOf(size)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1004479)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1004479);
                return;
            }
            byte[] bytes = new byte[size];
            int position = 0;
            for (int i = start; i < end; i++) {
                System.arraycopy(bytesList.get(i), 0, bytes, position, bytesList.get(i).length);
                position += bytesList.get(i).length;
            }
            try {
                this.outputStream.write(bytes);
            } catch (IOException e) {
                Logger14.printThrowable(e);
            }
        }

        /**
         * Logs the socket's private mSocketState field, read by reflection, next to isConnected.
         * Any reflection failure is logged, and the original exception e is logged either way.
         */
        private void logStreamError(Exception e) {
            Object[] objArr = {e};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8095137)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8095137);
                return;
            }
            try {
                Field declaredField = BluetoothSocket.class.getDeclaredField("mSocketState");
                declaredField.setAccessible(true);
                Logger14.info("BtService", "ConnectedThread socket StreamException socket = " + this.socket + " socket.state " + declaredField.get(this.socket).toString() + " socket.isConected " + this.socket.isConnected());
            } catch (NoSuchFieldException e2) {
                Logger14.logThrowable("BtService", e2);
            } catch (IllegalAccessException e3) {
                Logger14.logThrowable("BtService", e3);
            } catch (Exception e4) {
                Logger14.logThrowable("BtService", e4);
            }
            Logger14.logThrowable("BtService", e);
        }

        /**
         * Sends the payload in chunks of at most 1024 bytes, pausing after each full chunk.
         */
        private void writeChunks(List<byte[]> bytesList, long timeGap) {
            Object[] objArr = {bytesList, new Long(timeGap)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14095456)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14095456);
                return;
            }
            // Items are never split. When adding an item pushes the running total past 1024, the
            // items gathered before it are sent and the item starts the next chunk. For items of
            // 600, 600 and 200 bytes, the first 600 is sent, the code sleeps, and then the last
            // two go as 800 bytes in the tail write.
            int lastIndex = 0;
            int sendSize = 0;
            int sendIndex = 0;
            int index = 0;
            try {
                for (; index < bytesList.size(); index++) {
                    lastIndex = index;
                    sendSize += bytesList.get(index).length;
                    if (sendSize > 1024) {
                        writeChunk(bytesList, sendIndex, index, sendSize - bytesList.get(index).length);
                        String remoteAddress = getRemoteAddress().toLowerCase();
                        // The pause per chunk is the per-address time from PrintSdk's template
                        // times when the lower-cased address has an entry. Otherwise it is 1000 ms
                        // for the fixed target address and 3000 ms for other devices.
                        Thread.sleep(PrintSdk.getInstance().getTemplateTimes().containsKey(remoteAddress) ? PrintSdk.getInstance().getTemplateTimes().get(remoteAddress).longValue() : isTargetDevice() ? 1000 : 3000);
                        // The item that overflowed becomes the first of the next chunk. An item
                        // larger than 1024 bytes is therefore sent whole.
                        sendSize = bytesList.get(index).length;
                        sendIndex = index;
                    }
                }
            } catch (InterruptedException ex) {
                Logger14.printThrowable(ex);
                lastIndex = index;
            }
            // Writes whatever is left after the loop. An empty list leaves lastIndex at 0, equal
            // to size 0, so nothing is written and no pause happens.
            if (lastIndex < bytesList.size()) {
                writeChunk(bytesList, sendIndex, bytesList.size(), sendSize);
                if (timeGap > 0) {
                    try {
                        // The pause after the tail write is 1000 ms for the target address, or
                        // else timeGap. write and writeDelayed both pass 3000 here through
                        // writeWithDelays.
                        Thread.sleep(isTargetDevice() ? 1000 : timeGap);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void run() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4635604)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4635604);
                return;
            }
            // The data read is discarded; this loop only detects a broken link. A read failure in
            // the current ConnectedThread notifies the listener through connectionLost, which
            // already restarts listening. The second startListening then finds acceptThread
            // running and only sets state 1 again.
            byte[] buffer = new byte[1024];
            while (true) {
                try {
                    this.inputStream.read(buffer);
                } catch (IOException e) {
                    synchronized (BluetoothService3.this) {
                        if (BluetoothService3.this.connectedThread == this) {
                            BluetoothService3.this.connectionLost();
                            logStreamError(e);
                            BluetoothService3.this.startListening();
                        }
                    }
                    return;
                } catch (Exception e2) {
                    synchronized (BluetoothService3.this) {
                        if (BluetoothService3.this.connectedThread == this) {
                            BluetoothService3.this.connectionLost();
                            logStreamError(e2);
                            BluetoothService3.this.startListening();
                        }
                    }
                    return;
                }
            }
        }

        /**
         * No leading delay, and a 3000 ms pause after the last chunk. Every exception is
         * swallowed, so the caller gets no failure signal from here.
         */
        public void write(List<byte[]> bytesList) {
            Object[] objArr = {bytesList};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 425328)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 425328);
                return;
            }
            try {
                writeWithDelays(bytesList, 0, 3000);
            } catch (Exception e) {
            }
        }

        /**
         * timeGap is slept here and again inside writeWithDelays, so 200 gives 400 ms before the
         * first byte. A value of zero or less skips both sleeps.
         */
        public void writeWithDelay(List<byte[]> bytesList, long timeGap) {
            Object[] objArr = {bytesList, new Long(timeGap)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3387350)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3387350);
                return;
            }
            try {
                if (timeGap > 0) {
                    Thread.sleep(timeGap);
                }
                writeWithDelays(bytesList, timeGap, 3000);
            } catch (Exception e) {
            }
        }

        /**
         * timeGap is a leading delay. splitTime is passed on as the pause after the tail write,
         * not as the pause between chunks. Exceptions, including interruption, are swallowed.
         */
        public void writeWithDelays(List<byte[]> bytesList, long timeGap, long splitTime) {
            Object[] objArr = {bytesList, new Long(timeGap), new Long(splitTime)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14182873)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14182873);
                return;
            }
            try {
                if (timeGap > 0) {
                    Thread.sleep(timeGap);
                }
                writeChunks(bytesList, splitTime);
            } catch (Exception e) {
            }
        }

        /**
         * Closing the socket makes the blocked read in run throw. The service clears
         * connectedThread under its lock right after this call, so run then finds connectedThread
         * != this and reports nothing.
         */
        public void cancel() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14216495)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14216495);
                return;
            }
            try {
                Logger14.debug("ConnectedThread mmSocket.close = " + this.socket);
                this.socket.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * onConnected comes from connected, onConnectionLost from connectionLost, onConnectFailed from
     * a ConnectThread that is still current after its retries, and onWriteFailed from write or
     * writeDelayed when no live ConnectedThread exists.
     */
    public interface ConnectionListener2 {
        void onConnected(BluetoothDevice bluetoothDevice);

        void onWriteFailed();

        void onConnectionLost();

        void onConnectFailed();
    }

    /**
     * At most one of each is referenced at a time. They are replaced or cleared only inside
     * synchronized service methods, and each thread compares itself with these fields to see
     * whether it is still current.
     */
    public AcceptThread acceptThread;
    public ConnectThread connectThread;
    public ConnectedThread connectedThread;

    /**
     * Post-increment: returns the value before it was raised, so the first tick after a reset
     * returns 0 and leaves the field at 1.
     */
    public static int incrementTimerIndex(BluetoothService3 x0) {
        int i = x0.timerIndex;
        x0.timerIndex = i + 1;
        return i;
    }

    static {
        com.meituan.android.paladin.a.c(5773200222053331543L);
        // Parsed once for the class; getUuid returns this same instance.
        SPP_UUID = UUID.fromString("0001101-0000-1000-8000-00805F9B34FB");
        sStartTime = 0;
    }

    /**
     * Sets state 0, a 20-tick reconnect limit and the adapter, but starts no thread. Nothing runs
     * until startListening, connect or scheduleConnect is called.
     */
    public BluetoothService3(ConnectionListener2 listener2) {
        Object[] objArr = {listener2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13355658)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13355658);
            return;
        }
        this.maxTimerCount = 20;
        this.timerIndex = 0;
        this.adapter = Privacy.createBluetoothAdapter(ConfigHelper.getConfigValue());
        this.state = 0;
        this.listener = listener2;
    }

    /**
     * Synchronized, so it can be called from the unsynchronized paths too. Callers here already
     * hold the lock.
     */
    private synchronized void setState2(int state2) {
        Object[] objArr = {new Integer(state2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9639316)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9639316);
            return;
        }
        new StringBuilder("setState() ").append(this.state).append(" -> ").append(state2);
        this.state = state2;
    }

    public synchronized int getState() {
        return this.state;
    }

    /**
     * Null or empty text is ignored. Otherwise a Snackbar is shown on the UI thread over the
     * currently resumed activity, and nothing is shown if no activity is resumed.
     */
    private void showToast(String msg) {
        Object[] objArr = {msg};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9876097)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9876097);
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            UiExecutor.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Activity activity = ActivityTracker.getResumedActivity();
                    if (activity == null) {
                        return;
                    }
                    SnackbarBuilder.makeForActivity(activity, msg, -1).show();
                }
            });
        }
    }

    /**
     * Tears down any outgoing attempt and any live connection, then dials device and sets state 2.
     * The AcceptThread is left running, so an incoming connection can still win while state is 2.
     */
    public synchronized void connect(@Nullable BluetoothDevice device, boolean show) {
        Object[] objArr = {device, new Byte(show ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14760976)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14760976);
            return;
        }
        new StringBuilder("connect to: ").append(device);
        if (show) {
            showToast("正在连接蓝牙设备");
        }
        // A connectThread is cancelled only in state 2. In state 1 it is already null, because
        // startListening and connectionFailed clear it.
        if (this.state == 2 && this.connectThread != null) {
            this.connectThread.cancel();
            this.connectThread = null;
        }
        if (this.connectedThread != null) {
            this.connectedThread.cancel();
            this.connectedThread = null;
        }
        // With a null device, the existing link is still closed but no dial starts, and state
        // keeps its earlier value.
        if (device == null) {
            return;
        }
        this.connectThread = new ConnectThread(device);
        this.connectThread.start();
        // The state is set after start, but this method holds the lock. The new thread's
        // synchronized blocks therefore wait and see state 2.
        setState2(2);
    }

    /**
     * Starts a Timer that fires at once and then every reconnect interval from the print config,
     * calling connect until the link is up or the tick limit is hit. If a timer already exists,
     * the call only logs and returns.
     */
    public synchronized void scheduleConnect(@Nullable BluetoothDevice device, boolean show) {
        Object[] objArr = {device, new Byte(show ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2546848)) {
            if (this.timer != null) {
                Logger14.info("BtService", "BtService connect, timer exist return");
            } else {
                Logger14.info("BtService", "BtService connect, new Timer");
                this.timer = new Timer();
                this.timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        synchronized (BluetoothService3.this) {
                            BluetoothService3.incrementTimerIndex(BluetoothService3.this);
                            // The limit is reloaded on every tick, so a config change applies to a
                            // schedule that is already running.
                            BluetoothService3.setMaxTimerCount(BluetoothService3.this, PrintSdk.getInstance().getPrintConfig().getMaxReconnectCount());
                            if (PrintSdk.getInstance().getPrintConfig().getMaxReconnectCount() <= 0) {
                                BluetoothService3.setMaxTimerCount(BluetoothService3.this, 20);
                            }
                            // The count is checked after it is incremented. With a limit of 3,
                            // ticks 1 and 2 call connect and tick 3 cancels, so a limit of n gives
                            // n-1 connect attempts.
                            if (getTimerIndex(BluetoothService3.this) < getMaxTimerCount(BluetoothService3.this)) {
                                if (BluetoothService3.this.isConnected()) {
                                    BluetoothService3.this.cancelTimer();
                                } else {
                                    Logger14.info("BtService", "timer schedule connect to: " + device + "timerIndex = " + getTimerIndex(BluetoothService3.this));
                                    // connect is synchronized on the same monitor this task
                                    // already holds, so the reentrant lock lets the call go ahead.
                                    BluetoothService3.this.connect(device, show);
                                }
                            } else {
                                Logger14.info("BtService", "timer out of max count: ," + getMaxTimerCount(BluetoothService3.this) + " timer destroy");
                                BluetoothService3.this.cancelTimer();
                            }
                        }
                    }
                }, 0, PrintSdk.getInstance().getPrintConfig().getReconnectInterval());
            }
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2546848);
        }
    }

    /**
     * Stops the Timer and resets timerIndex so the next scheduleConnect starts counting from 0. If
     * no timer exists, it only logs.
     */
    public synchronized void cancelTimer() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9314290)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9314290);
            return;
        }
        Logger14.info("BtService", "device connected timer destroy");
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
            this.timerIndex = 0;
        }
    }

    /**
     * Called from ConnectedThread.run while holding the service lock. startListening then cancels
     * that ConnectedThread and clears the field.
     */
    private void connectionLost() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10244936)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10244936);
            return;
        }
        this.listener.onConnectionLost();
        startListening();
    }

    /**
     * Reads state without the lock. It is called from paths that already hold it, such as the
     * timer task.
     */
    public boolean isConnected() {
        return this.state == 3;
    }

    /**
     * Sets state 1 and makes sure an AcceptThread is alive. This is the resting state after a
     * failed dial or a lost link.
     */
    public synchronized void startListening() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2393607)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2393607);
            return;
        }
        // Any outgoing attempt and any live connection are closed before the state becomes 1. The
        // AcceptThread is started only if none is running, so repeated calls keep a single listener.
        if (this.connectThread != null) {
            this.connectThread.cancel();
            this.connectThread = null;
        }
        if (this.connectedThread != null) {
            this.connectedThread.cancel();
            this.connectedThread = null;
        }
        setState2(1);
        if (this.acceptThread == null || !this.acceptThread.isAlive()) {
            this.acceptThread = new AcceptThread();
            this.acceptThread.start();
        }
    }

    /**
     * Reached from AcceptThread or ConnectThread with an open socket. It cancels all three current
     * threads, so a non-null connectThread or acceptThread is closed here, and then makes the
     * socket the live link.
     */
    private synchronized void connected(BluetoothSocket socket, BluetoothDevice device, String socketType) {
        Object[] objArr = {socket, device, socketType};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13128123)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13128123);
            return;
        }
        new StringBuilder("connected, Socket Type:").append(socketType);
        if (this.connectThread != null) {
            this.connectThread.cancel();
            this.connectThread = null;
        }
        if (this.connectedThread != null) {
            this.connectedThread.cancel();
            this.connectedThread = null;
        }
        if (this.acceptThread != null) {
            this.acceptThread.cancel();
            this.acceptThread = null;
        }
        // The ConnectedThread starts before state becomes 3. Its failure path synchronizes on this
        // lock, so it cannot act until this method returns.
        this.connectedThread = new ConnectedThread(socket, socketType);
        this.connectedThread.start();
        showToast("蓝牙设备连接成功");
        setState2(3);
        // onConnected runs while holding the service lock and on the caller's worker thread, not
        // the UI thread.
        this.listener.onConnected(device);
    }

    /**
     * Cancels every thread and clears every reference, ending in state 0. The reconnect Timer is
     * not touched, so a running schedule keeps calling connect.
     */
    public synchronized void stop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12151905)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12151905);
            return;
        }
        if (this.connectThread != null) {
            this.connectThread.cancel();
            this.connectThread = null;
        }
        if (this.connectedThread != null) {
            this.connectedThread.cancel();
            this.connectedThread = null;
        }
        if (this.acceptThread != null) {
            this.acceptThread.cancel();
            this.acceptThread = null;
        }
        setState2(0);
    }

    /**
     * The connected thread is read under the lock, but the write runs outside it. That way the
     * long chunk pauses do not block connect, stop or the worker threads.
     */
    @WorkerThread
    public void write(List<byte[]> bytes) {
        ConnectedThread r;
        Object[] objArr = {bytes};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3980051)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3980051);
            return;
        }
        synchronized (this) {
            // When not connected, the call returns silently, without onWriteFailed.
            if (this.state == 3) {
                r = this.connectedThread;
            } else {
                return;
            }
        }
        // A ConnectedThread that has stopped reading is treated like a missing one and reported
        // through onWriteFailed.
        if (r == null || !r.isAlive()) {
            this.listener.onWriteFailed();
        } else {
            r.write(bytes);
        }
    }

    /**
     * Same lock and state checks as write, but it adds a leading delay through writeWithDelay.
     */
    @WorkerThread
    public void writeDelayed(List<byte[]> bytes, long timeGap) {
        ConnectedThread r;
        Object[] objArr = {bytes, new Long(timeGap)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4438979)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4438979);
            return;
        }
        synchronized (this) {
            if (this.state == 3) {
                r = this.connectedThread;
            } else {
                return;
            }
        }
        if (r == null || !r.isAlive()) {
            this.listener.onWriteFailed();
        } else {
            r.writeWithDelay(bytes, timeGap);
        }
    }

    public static UUID getUuid() {
        return SPP_UUID;
    }

    /**
     * Lock-free accessors used by the worker threads. AcceptThread reads state through
     * getStateValue both outside and inside its synchronized block.
     */
    public static int getStateValue(BluetoothService3 obj) {
        return obj.state;
    }

    /**
     * Passes straight to the synchronized connected, so the caller takes the service lock if it
     * does not already hold it.
     */
    public static void connectedWith(BluetoothService3 r, BluetoothSocket x1, BluetoothDevice x2, String x3) {
        r.connected(x1, x2, x3);
    }

    public static int getTimerIndex(BluetoothService3 obj) {
        return obj.timerIndex;
    }

    public static int getMaxTimerCount(BluetoothService3 obj) {
        return obj.maxTimerCount;
    }

    /**
     * Returns the value it stored, so a caller can use the assignment as an expression.
     */
    public static int setMaxTimerCount(BluetoothService3 obj, int value) {
        obj.maxTimerCount = value;
        return value;
    }

    public static ConnectionListener2 getListener(BluetoothService3 obj) {
        return obj.listener;
    }

    public static MtBluetoothAdapter getAdapter(BluetoothService3 obj) {
        return obj.adapter;
    }

    /**
     * Sets the field without locking; ConnectThread calls it only inside a synchronized block.
     */
    public static ConnectThread setConnectThread(BluetoothService3 x0, ConnectThread x1) {
        x0.connectThread = x1;
        return x1;
    }

    /**
     * Calls connectionLost, which calls the listener and restarts listening. It takes no lock
     * itself.
     */
    public static void connectionLostFor(BluetoothService3 x0) {
        x0.connectionLost();
    }
}
