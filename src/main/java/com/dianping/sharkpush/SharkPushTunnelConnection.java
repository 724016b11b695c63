/*
 * Connection of a SharkPush tunnel that relays inbound push packets to the tunnel, keeps the link
 * alive with a periodic heartbeat, and writes outbound payloads that reach it as Messages.
 * Notifications go out as android Messages through tunnel.postNotifyMessage, and the what field
 * gives the kind: 4 for a received packet, 1 when work starts, 2 on close.
 * notifyConnectionStartWork installs the heartbeat and connectionClosed cancels it, so the two
 * share heartbeatRunnableRef. Each method first asks PatchProxy.isSupport, and when the answer is
 * true it hands the call to accessDispatch and skips its own body.
 */
package com.dianping.sharkpush;

import android.os.Message;

import com.dianping.nvnetwork.tunnel.Encrypt.SecureProtocolData;
import com.dianping.nvnetwork.tunnel2.BaseTunnelConnection;
import com.dianping.nvnetwork.util.Log;
import com.google.devtools.build.android.desugar.runtime.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.net.SocketAddress;
import java.util.concurrent.atomic.AtomicReference;

public class SharkPushTunnelConnection extends BaseTunnelConnection {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int DEFAULT_HEARTBEAT_TIME_INTERVAL = 30000;
    /**
     * Holds at most one heartbeat Runnable for this connection. It is set only by the
     * compareAndSet in notifyConnectionStartWork, and connectionClosed reads it to cancel the
     * heartbeat.
     */
    private AtomicReference<Runnable> heartbeatRunnableRef;
    /**
     * Owner that receives every notification and runs all delayed tasks, the heartbeat included.
     */
    private SharkPushTunnel tunnel;

    public SharkPushTunnelConnection(SharkPushTunnel tunnel, SocketAddress socketAddress) {
        super(socketAddress);
        if (PatchProxy.isSupport(new Object[]{tunnel, socketAddress}, this, changeQuickRedirect, false, "8792a7a9b70976ebd16890ff1f27fed5", 4611686018427387904L, new Class[]{SharkPushTunnel.class, SocketAddress.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tunnel, socketAddress}, this, changeQuickRedirect, false, "8792a7a9b70976ebd16890ff1f27fed5", new Class[]{SharkPushTunnel.class, SocketAddress.class}, Void.TYPE);
            return;
        }
        this.heartbeatRunnableRef = new AtomicReference<>();
        this.tunnel = tunnel;
    }

    public void handlerDataPacketProtocol(SecureProtocolData secureProtocolData) throws Exception {
        if (PatchProxy.isSupport(new Object[]{secureProtocolData}, this, changeQuickRedirect, false, "0089517aeb47d733291f21ac446fa7ca", 4611686018427387904L, new Class[]{SecureProtocolData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{secureProtocolData}, this, changeQuickRedirect, false, "0089517aeb47d733291f21ac446fa7ca", new Class[]{SecureProtocolData.class}, Void.TYPE);
            return;
        }
        // The base handler sees every packet first. Only packets whose flag is 151 then go on to
        // the tunnel, with the raw array as the message obj, and any other flag is just logged.
        super.handlerDataPacketProtocol(secureProtocolData);
        if (secureProtocolData.flag == 151) {
            Message message = new Message();
            message.what = 4;
            message.obj = secureProtocolData.array;
            this.tunnel.postNotifyMessage(this, message);
            return;
        }
        Log.d("unsupported tunnel type " + secureProtocolData.flag);
    }

    public void notifyConnectionStartWork() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "860b4a91fe885fa8691e4260f7fa2977", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "860b4a91fe885fa8691e4260f7fa2977", new Class[0], Void.TYPE);
            return;
        }
        super.notifyConnectionStartWork();
        // A heartbeat already present means start work was handled before, so repeated calls add
        // nothing.
        if (this.heartbeatRunnableRef.get() == null) {
            // Reschedules itself and pings when the connection needs a heartbeat
            Runnable heartbeatRunnable = new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "22e0620667afe4892a2d2601fc07d8cd", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "22e0620667afe4892a2d2601fc07d8cd", new Class[0], Void.TYPE);
                        return;
                    }
                    // The next tick is queued at 30000 ms before the check runs, so it is already
                    // scheduled by the time the check or the ping can throw.
                    SharkPushTunnelConnection.this.tunnel.scheduleRun(this, 30000);
                    try {
                        // A failed ping closes the connection, in the same way as an IOException
                        // from the check itself.
                        if (SharkPushTunnelConnection.this.checkNeedPing(30000)) {
                            try {
                                SharkPushTunnelConnection.this.ping();
                            } catch (Exception e) {
                                SharkPushTunnelConnection.this.closeConnection();
                            }
                        }
                    } catch (IOException e) {
                        SharkPushTunnelConnection.this.closeConnection();
                    }
                }
            };
            // If two threads race here, only the one whose runnable wins the compareAndSet posts
            // the start message and schedules the first tick after 30000 ms. The losing runnable
            // is dropped without ever running.
            if (this.heartbeatRunnableRef.compareAndSet(null, heartbeatRunnable)) {
                Message message = new Message();
                message.what = 1;
                this.tunnel.postNotifyMessage(this, message);
                this.tunnel.scheduleRun(heartbeatRunnable, 30000);
            }
        }
    }

    public void connectionClosed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2fb682fea25dbc351784f93cdb3e3713", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2fb682fea25dbc351784f93cdb3e3713", new Class[0], Void.TYPE);
            return;
        }
        super.connectionClosed();
        // The reference is not cleared here, so a later notifyConnectionStartWork on this same
        // object finds it set and schedules no new heartbeat.
        Runnable runnable = this.heartbeatRunnableRef.get();
        if (runnable != null) {
            this.tunnel.unscheduleRun(runnable);
        }
        // Once the heartbeat is cancelled, the tunnel is told twice: first with a what 2 message,
        // then through postBroke.
        Message message = new Message();
        message.what = 2;
        this.tunnel.postNotifyMessage(this, message);
        this.tunnel.postBroke(this);
    }

    /**
     * Delegates to the tunnel, so tasks from this connection run on the tunnel's scheduler.
     */
    public void scheduleRun(Runnable runnable, long delayMillis) {
        if (PatchProxy.isSupport(new Object[]{runnable, new Long(delayMillis)}, this, changeQuickRedirect, false, "b479f756602fc791e4baafaf076f55c7", 4611686018427387904L, new Class[]{Runnable.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{runnable, new Long(delayMillis)}, this, changeQuickRedirect, false, "b479f756602fc791e4baafaf076f55c7", new Class[]{Runnable.class, Long.TYPE}, Void.TYPE);
        } else {
            this.tunnel.scheduleRun(runnable, delayMillis);
        }
    }

    public void unscheduleRun(Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, this, changeQuickRedirect, false, "c14be11359cf132c22eb0504d5316dd8", 4611686018427387904L, new Class[]{Runnable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, this, changeQuickRedirect, false, "c14be11359cf132c22eb0504d5316dd8", new Class[]{Runnable.class}, Void.TYPE);
        } else {
            this.tunnel.unscheduleRun(runnable);
        }
    }

    public void notifyConnectionMessage(Message message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "e20a7c04e773464c7acb8d9c1a928ea8", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "e20a7c04e773464c7acb8d9c1a928ea8", new Class[]{Message.class}, Void.TYPE);
        } else if (message != null && message.what == 150) {
            SecureProtocolData secureProtocolData = new SecureProtocolData();
            boolean prepared;
            try {
                // An obj that is not a byte[] throws ClassCastException here, which is caught, so
                // nothing is written. A null obj passes the cast and is sent as a null source.
                byte[] payload = (byte[]) message.obj;
                secureProtocolData.flag = 150;
                secureProtocolData.isSecure = isPassEncrypt();
                secureProtocolData.source = payload;
                prepared = true;
            } catch (Exception e) {
                a.a(e);
                prepared = false;
            }
            if (prepared) {
                try {
                    // A failed write closes the connection before the exception is passed to a.a.
                    write(secureProtocolData);
                } catch (IOException e) {
                    closeConnection();
                    a.a(e);
                }
            }
        }
    }
}
