/*
 * Broadcasts an encoded configuration as a run of UDP datagrams whose lengths come from the
 * encoder, while a second thread listens for the device's reply. onPreExecute reports start and
 * launches ListenThread on port 10000, then doInBackground sends a packet for each length to the
 * broadcast address. The listener sets the shared volatile success flag once enough reply bytes
 * match the encoder's salt, and that flag stops both loops. onPostExecute reads the flag to report
 * success or failure, then finish.
 */
package com.sankuai.merchant.platform.base.smartnet;

import android.os.AsyncTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.utils.LogUtils2;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

public class AirkissTask extends AsyncTask<Void, Void, Void> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Encoder salt that each received byte is compared with.
     */
    private char key;
    /**
     * Zero-filled payload that is never written, so only the packet lengths carry data. A length
     * over 1500 makes the DatagramPacket constructor throw, and the send loop logs that packet and
     * skips it.
     */
    private byte[] buffer;
    private AirkissCallback callback;
    /**
     * Written by ListenThread and read on the send and main threads, hence volatile.
     */
    private volatile boolean success;
    private AirkissEncoder config;

    static {
        com.meituan.android.paladin.b.a("46d467c92d96807e4e6c097cf2ff3c53");
    }

    public class ListenThread extends Thread {

        private ListenThread() {
            if (PatchProxy.isSupport(new Object[]{AirkissTask.this}, this, changeQuickRedirect, false, "a06151983273c399a477fab6755b323c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{AirkissTask.this}, this, changeQuickRedirect, false, "a06151983273c399a477fab6755b323c");
            }
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f6e3d69fdcc844a93ec4e1b33141ec46", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f6e3d69fdcc844a93ec4e1b33141ec46");
                return;
            }
            DatagramSocket sk = null;
            try {
                byte[] buffer = new byte[15000];
                // If the port is already in use, the outer catch logs it and the thread exits with
                // success still false.
                sk = new DatagramSocket(10000);
                // The one-second timeout makes receive throw an IOException, which is logged, so
                // the loop rechecks the task status instead of blocking forever.
                sk.setSoTimeout(1000);
                DatagramPacket dp = new DatagramPacket(buffer, buffer.length);
                // Accumulates over all packets and is never reset, so two replies with three
                // matching bytes each reach six and succeed.
                int magicCounter = 0;

                // FINISHED is set only after onPostExecute or onCancelled, so the listener can
                // outlive the send loop by about one timeout.
                while (!(getStatus() == AsyncTask.Status.FINISHED)) {
                    try {
                        sk.receive(dp);

                        // more than five bytes equal to the key count as the device's reply
                        byte[] data = dp.getData();
                        // Scans only the bytes just received, not the whole 15000-byte buffer.
                        for (int j = dp.getOffset(); j < dp.getOffset() + dp.getLength(); j++) {
                            if (data[j] == AirkissTask.this.key) {
                                magicCounter++;
                            }
                        }

                        if (magicCounter > 5) {
                            success = true;
                            break;
                        }
                    } catch (SocketException e) {
                        LogUtils2.logMessage("receive exception: " + e.getMessage());
                    } catch (IOException e) {
                        LogUtils2.logMessage("receive exception: " + e.getMessage());
                    }
                }
            } catch (Exception e) {
                LogUtils2.logMessage("receive exception: " + e.getMessage());
            } finally {
                if (sk != null) {
                    sk.close();
                }
            }
        }

    }

    public AirkissTask(AirkissCallback callback, AirkissEncoder config) {
        if (PatchProxy.isSupport(new Object[]{callback, config}, this, changeQuickRedirect, false, "a20e847e65c74bde61a4ecf22433a9a3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback, config}, this, changeQuickRedirect, false, "a20e847e65c74bde61a4ecf22433a9a3");
            return;
        }
        this.buffer = new byte[1500];
        this.success = false;
        this.callback = callback;
        // config must be non-null.
        this.key = config.getSalt();
        this.config = config;
    }

    @Override
    public void onPreExecute() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ddb00f6f6e1015b69cfec322ff0fba44", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ddb00f6f6e1015b69cfec322ff0fba44");
            return;
        }
        if (this.callback != null) {
            this.callback.onAirkissStart();
        }
        LogUtils2.logMessage("AirkissTask.onPreExecute");
        // The listener is started before any packet is sent, so early replies are caught.
        new ListenThread().start();
    }

    @Override
    public Void doInBackground(Void... unused) {
        if (PatchProxy.isSupport(new Object[]{unused}, this, changeQuickRedirect, false, "2bf0650d6282144ae0717ba7f8cbb19c", 4611686018427387904L)) {
            return (Void) PatchProxy.accessDispatch(new Object[]{unused}, this, changeQuickRedirect, false, "2bf0650d6282144ae0717ba7f8cbb19c");
        }
        LogUtils2.logMessage("AirkissTask.doInBackground");

        DatagramSocket sock = null;
        try {
            sock = new DatagramSocket();
            sock.setBroadcast(true);

            int[] packets = config.getPackets();
            // With no packets nothing is sent, and the run reports failure unless the listener has
            // already succeeded.
            if (packets == null) {
                return null;
            }

            for (int i = 0; i < packets.length; i++) {
                try {
                    DatagramPacket pk = new DatagramPacket(buffer, packets[i], InetAddress.getByName(BROADCAST_IP_1), DEST_PORT);
                    sock.send(pk);
                    Thread.sleep(4);
                } catch (Exception e) {
                    LogUtils2.logMessage("send exception: " + e.getMessage());
                }

                // The stop check runs only at indices 0, 200, 400 and so on. A success seen during
                // packet 250 therefore ends the loop at packet 400, after 150 more sends of at
                // least 4 ms each.
                if (i % 200 == 0 && (isCancelled() || success)) {
                    break;
                }
            }
        } catch (Exception e) {
            LogUtils2.logMessage("send exception: " + e.getMessage());
        } finally {
            if (sock != null) {
                sock.close();
            }
        }

        return null;
    }

    /**
     * A cancelled AsyncTask skips onPostExecute, so no callback fires for a cancelled run.
     */
    @Override
    public void onCancelled(Void unused) {
    }

    @Override
    public void onPostExecute(Void result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "a6e878084dab584303a1071ac5fdea27", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "a6e878084dab584303a1071ac5fdea27");
            return;
        }
        LogUtils2.logMessage("AirkissTask.onPostExecute");
        if (this.callback != null) {
            if (success) {
                this.callback.onAirkissSuccess();
            } else {
                this.callback.onAirkissFail();
            }
            // Finish always follows success or failure when a callback is set.
            this.callback.onAirkissFinish();
        }
    }

    private static final String BROADCAST_IP_1 = "255.255.255.255";
    private static final int DEST_PORT = 10000;
}
