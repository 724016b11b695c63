/*
 * Broadcasts an encoded Wi-Fi configuration as a run of UDP datagrams whose lengths come from the
 * encoder, while a separate thread listens on port 10000 for the device's reply. onPreExecute
 * notifies the callback and starts the listener, and doInBackground then sends the packets. The
 * listener sets the shared volatile succeeded flag, which ends the send loop at its next check.
 * onPostExecute reads the same flag to report success or failure, then finish.
 */
package unnamed;

import android.os.AsyncTask;

import com.sankuai.merchant.platform.base.smartnet.AirkissEncoder;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

public class AirkissTask extends AsyncTask<Void, Void, Void> {

    public AirkissCallback callback;

    /**
     * Byte the listener looks for in replies, taken from the encoder's salt.
     */
    public char key;
    /**
     * Never written to; only the first packetSize[i] bytes go out. A size above 1500 makes the
     * packet constructor throw, which the inner catch logs before moving to the next packet.
     */
    public byte[] packetBuffer = new byte[1500];
    /**
     * Written by ReceiveThread and read by the worker and UI threads, hence volatile.
     */
    public volatile boolean succeeded = false;
    public AirkissEncoder config;

    public AirkissTask(AirkissCallback callback, AirkissEncoder config) {
        super();
        this.callback = callback;
        this.key = config.getSalt();
        this.config = config;
    }

    @Override
    public Void doInBackground(Void... params) {
        LogUtils.log("AirkissTask.doInBackground");
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            socket.setBroadcast(true);
            int packetSize[] = config.getPackets();
            // With no packets nothing is sent, and onPostExecute still reports whatever succeeded
            // holds.
            if (packetSize == null)
                return null;
            // Each packet's length carries the data; the contents are not used
            for (int i = 0; i < packetSize.length; i++) {
                try {
                    socket.send(new DatagramPacket(packetBuffer, packetSize[i], InetAddress
                            .getByName("255.255.255.255"), 10000));
                    // Keeps a 4 ms gap between datagrams.
                    Thread.sleep(4L);
                } catch (Exception e) {
                    LogUtils.log("send exception: " + e.getMessage());
                }
                // Cancellation and success are checked only at i = 0, 200, 400 and so on, so up to
                // 199 more packets can go out after a reply arrives.
                if (i % 200 == 0) {
                    if (isCancelled() || succeeded)
                        break;
                }
            }
        } catch (Exception e) {
            LogUtils.log("send exception: " + e.getMessage());
        } finally {
            if (socket != null)
                socket.close();
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        LogUtils.log("AirkissTask.onPostExecute");
        // Exactly one of success or fail is reported, always followed by finish, but only when a
        // callback was given.
        if (callback != null) {
            if (succeeded)
                callback.onAirkissSuccess();
            else
                callback.onAirkissFail();
            callback.onAirkissFinish();
        }
    }

    @Override
    public void onPreExecute() {
        if (callback != null)
            callback.onAirkissStart();
        LogUtils.log("AirkissTask.onPreExecute");
        // The listener starts before any packet is sent.
        Thread receiveThread = new ReceiveThread();
        receiveThread.start();
    }

    @Override
    public void onCancelled(Void result) {
    }

    private class ReceiveThread extends Thread {

        @Override
        public void run() {
            byte[] buffer = new byte[15000];
            DatagramSocket socket = null;
            try {
                // Binds the same port the packets are broadcast to.
                socket = new DatagramSocket(10000);
                // The 1 s timeout makes receive return regularly so the FINISHED check runs;
                // timeouts arrive as IOException and are only logged.
                socket.setSoTimeout(1000);
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                // Accumulates over all received datagrams and is never reset.
                int count = 0;
                while (true) {
                    if (getStatus() == AsyncTask.Status.FINISHED) {
                        break;
                    }
                    try {
                        socket.receive(packet);
                        byte[] data = packet.getData();
                        for (int i = packet.getOffset(); i < packet.getOffset() + packet.getLength(); i++) {
                            if (data[i] == key) {
                                count++;
                            }
                        }
                        // The device confirms by echoing the key byte
                        if (count > 5) {
                            succeeded = true;
                            break;
                        }
                    } catch (SocketException e) {
                        LogUtils.log("receive exception: " + e.getMessage());
                    } catch (IOException e) {
                        LogUtils.log("receive exception: " + e.getMessage());
                    }
                }
            } catch (Exception e) {
                LogUtils.log("receive exception: " + e.getMessage());
            } finally {
                if (socket != null) {
                    socket.close();
                }
            }
        }

    }

}
