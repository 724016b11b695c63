package com.dianping.edmobile.bluetoothserver.bluetoothchat;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;

import com.dianping.edmobile.bluetoothserver.BluetoothServerConstants;
import com.dianping.edmobile.bluetoothserver.BluetoothServerDevice;
import com.dianping.edmobile.bluetoothserver.BluetoothServerLog;
import com.dianping.edmobile.bluetoothserver.listener.BluetoothServerCallback;
import com.dianping.edmobile.bluetoothserver.model.ReadData;
import com.dianping.edmobile.bluetoothserver.utils.BluetoothServerUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * One RFCOMM link to a device. start() listens for an incoming link, connect() opens one to the
 * given device; once connected, bytes read are split into messages at the end tag and handed to
 * the callback's OnReceiveData on the main thread, and write() sends bytes. States are
 * BluetoothServerConstants' SERVER_STATE_* (0 none, 1 listening, 2 connecting, 3 connected).
 */
public class BluetoothChatService {

    private static final String TAG = "BluetoothChatService";
    private static final String NAME = "BluetoothChatServer";
    /** Serial port profile. */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ReadData readData;
    private final BluetoothAdapter adapter;

    private AcceptThread acceptThread;
    private ConnectThread connectThread;
    private ConnectedThread connectedThread;
    private volatile int state = BluetoothServerConstants.SERVER_STATE_NONE;
    private volatile long lastReceiveDataTime;
    private boolean autoDisconnect;
    private BluetoothServerDevice connectedDevice;
    private BluetoothServerCallback callback;

    public BluetoothChatService(String endTag) {
        adapter = BluetoothAdapter.getDefaultAdapter();
        readData = new ReadData(endTag);
        readData.setOnReadDataListener(new ReadData.ReadDataListener() {
            @Override
            public void onReadData(final String data) {
                final BluetoothServerCallback cb = callback;
                final String address = connectedAddress();
                if (cb != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            cb.OnReceiveData(data, address);
                        }
                    });
                }
            }
        });
    }

    public synchronized int getState() {
        return state;
    }

    public synchronized BluetoothServerDevice getConnectedDevice() {
        return connectedDevice;
    }

    public synchronized boolean hasConnectedDevice() {
        return state == BluetoothServerConstants.SERVER_STATE_CONNECTED && connectedDevice != null;
    }

    /** When the link was last heard from: connect time, then the time of each read. */
    public long getLastReceiveDataTime() {
        return lastReceiveDataTime;
    }

    /** Whether the coming stop is one the app asked for; a lost link is then not reported. */
    public synchronized void setAutoDisconnect(boolean autoDisconnect) {
        this.autoDisconnect = autoDisconnect;
    }

    /** Cancels any link and listens for an incoming one. */
    public synchronized void start() {
        cancelConnectThreads();
        if (adapter == null) {
            state = BluetoothServerConstants.SERVER_STATE_NONE;
            return;
        }
        if (acceptThread == null) {
            acceptThread = new AcceptThread();
            acceptThread.start();
        }
        state = BluetoothServerConstants.SERVER_STATE_LISTEN;
    }

    /** Opens a link to device; the result goes to callback, which then also gets the data read. */
    public synchronized void connect(BluetoothServerDevice device, boolean secure, BluetoothServerCallback callback) {
        this.callback = callback;
        if (adapter == null || device == null || device.getBluetoothDeivce() == null) {
            fail(callback, device, "bluetooth unavailable");
            return;
        }
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
        connectThread = new ConnectThread(device, secure);
        connectThread.start();
        state = BluetoothServerConstants.SERVER_STATE_CONNECTING;
    }

    public synchronized void stop() {
        cancelConnectThreads();
        if (acceptThread != null) {
            acceptThread.cancel();
            acceptThread = null;
        }
        readData.clear();
        state = BluetoothServerConstants.SERVER_STATE_NONE;
    }

    /** Sends bytes on the link; does nothing unless connected. */
    public void write(byte[] out) {
        ConnectedThread thread;
        synchronized (this) {
            if (state != BluetoothServerConstants.SERVER_STATE_CONNECTED) {
                return;
            }
            thread = connectedThread;
        }
        if (thread != null) {
            thread.write(out);
        }
    }

    private void cancelConnectThreads() {
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
        connectedDevice = null;
    }

    private synchronized String connectedAddress() {
        return connectedDevice == null || connectedDevice.getBluetoothDeivce() == null
                ? "" : connectedDevice.getBluetoothDeivce().getAddress();
    }

    private synchronized void connected(BluetoothSocket socket, BluetoothServerDevice device) {
        if (connectThread != null && connectThread != Thread.currentThread()) {
            connectThread.cancel();
        }
        connectThread = null;
        if (connectedThread != null) {
            connectedThread.cancel();
        }
        if (acceptThread != null) {
            acceptThread.cancel();
            acceptThread = null;
        }
        connectedDevice = device;
        lastReceiveDataTime = System.currentTimeMillis();
        readData.clear();
        connectedThread = new ConnectedThread(socket);
        connectedThread.start();
        state = BluetoothServerConstants.SERVER_STATE_CONNECTED;
        final BluetoothServerCallback cb = callback;
        final String name = device.getName();
        final String address = device.getBluetoothDeivce().getAddress();
        BluetoothServerLog.i(TAG, "connected " + address);
        if (cb != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    cb.onSuccess(name, address);
                }
            });
        }
    }

    private void fail(final BluetoothServerCallback cb, BluetoothServerDevice device, final String message) {
        final String address = device == null || device.getBluetoothDeivce() == null ? "" : device.getBluetoothDeivce().getAddress();
        BluetoothServerLog.e(TAG, "connect failed " + address + " " + message);
        if (cb != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    cb.onFailed("", address, message);
                }
            });
        }
    }

    private synchronized void connectionFailed(BluetoothServerDevice device, String message) {
        if (connectThread != Thread.currentThread()) {
            return;
        }
        connectThread = null;
        state = BluetoothServerConstants.SERVER_STATE_NONE;
        fail(callback, device, message);
    }

    private synchronized void connectionLost() {
        if (connectedThread != Thread.currentThread()) {
            return;
        }
        connectedThread = null;
        boolean asked = autoDisconnect;
        String address = connectedAddress();
        connectedDevice = null;
        state = BluetoothServerConstants.SERVER_STATE_NONE;
        if (!asked) {
            BluetoothServerLog.e(TAG, "connection lost " + address);
        }
    }

    private class AcceptThread extends Thread {
        private final BluetoothServerSocket serverSocket;

        AcceptThread() {
            BluetoothServerSocket tmp = null;
            try {
                tmp = adapter.listenUsingRfcommWithServiceRecord(NAME, SPP_UUID);
            } catch (IOException | SecurityException e) {
                BluetoothServerLog.e(TAG, "listen failed " + BluetoothServerUtils.stackTracetoString(e));
            }
            serverSocket = tmp;
        }

        @Override
        public void run() {
            if (serverSocket == null) {
                return;
            }
            while (true) {
                BluetoothSocket socket;
                try {
                    socket = serverSocket.accept();
                } catch (IOException e) {
                    return;
                }
                if (socket == null) {
                    continue;
                }
                synchronized (BluetoothChatService.this) {
                    if (state == BluetoothServerConstants.SERVER_STATE_LISTEN
                            || state == BluetoothServerConstants.SERVER_STATE_CONNECTING) {
                        connected(socket, new BluetoothServerDevice(socket.getRemoteDevice()));
                        return;
                    }
                    try {
                        socket.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

        void cancel() {
            try {
                if (serverSocket != null) {
                    serverSocket.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    private class ConnectThread extends Thread {
        private final BluetoothServerDevice device;
        private final BluetoothSocket socket;

        ConnectThread(BluetoothServerDevice device, boolean secure) {
            this.device = device;
            BluetoothDevice remote = device.getBluetoothDeivce();
            BluetoothSocket tmp = null;
            try {
                tmp = secure ? remote.createRfcommSocketToServiceRecord(SPP_UUID)
                        : remote.createInsecureRfcommSocketToServiceRecord(SPP_UUID);
            } catch (IOException | SecurityException e) {
                BluetoothServerLog.e(TAG, "socket failed " + BluetoothServerUtils.stackTracetoString(e));
            }
            socket = tmp;
        }

        @Override
        public void run() {
            if (socket == null) {
                connectionFailed(device, "socket not created");
                return;
            }
            try {
                adapter.cancelDiscovery();
                socket.connect();
            } catch (IOException | SecurityException e) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
                connectionFailed(device, String.valueOf(e.getMessage()));
                return;
            }
            synchronized (BluetoothChatService.this) {
                if (connectThread != this) {
                    try {
                        socket.close();
                    } catch (IOException ignored) {
                    }
                    return;
                }
                connected(socket, device);
            }
        }

        void cancel() {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    private class ConnectedThread extends Thread {
        private final BluetoothSocket socket;
        private final InputStream in;
        private final OutputStream out;

        ConnectedThread(BluetoothSocket socket) {
            this.socket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;
            try {
                tmpIn = socket.getInputStream();
                tmpOut = socket.getOutputStream();
            } catch (IOException e) {
                BluetoothServerLog.e(TAG, "streams failed " + BluetoothServerUtils.stackTracetoString(e));
            }
            in = tmpIn;
            out = tmpOut;
        }

        @Override
        public void run() {
            byte[] buffer = new byte[1024];
            while (in != null) {
                try {
                    int count = in.read(buffer);
                    if (count < 0) {
                        break;
                    }
                    lastReceiveDataTime = System.currentTimeMillis();
                    readData.append(new String(buffer, 0, count, "utf-8"));
                } catch (IOException e) {
                    break;
                }
            }
            connectionLost();
        }

        void write(byte[] bytes) {
            try {
                if (out != null) {
                    out.write(bytes);
                }
            } catch (IOException e) {
                BluetoothServerLog.e(TAG, "write failed " + BluetoothServerUtils.stackTracetoString(e));
            }
        }

        void cancel() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
