/*
 * Implements a UDP link over a non-blocking DatagramChannel registered with a shared Selector.
 * connect registers the channel for reads, attaches this link to its selection key and fixes the
 * peer address, then reports success to the handler straight away. send writes one datagram to
 * that peer, and onRead reads one datagram into a reusable 64 KiB buffer. Each failure path in
 * connect, send and onRead ends in close(true, code), which closes the channel and passes the code
 * to INetLinkHandler.onDisconnected.
 */
package com.sankuai.xm.login.net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.login.CoreLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.DatagramChannel;
import java.nio.channels.Selector;

public class NetUdpLink extends NetLinkBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null if DatagramChannel.open fails in the constructor. close and onRead check for
     * null; connect and send then fail inside their try blocks and close the link.
     */
    protected DatagramChannel mChannel;
    protected ByteBuffer mReadBuffer;

    public NetUdpLink(int linkId, Selector selector, INetLinkHandler handler) {
        super(linkId, selector, handler);
        Object[] objArr = {new Integer(linkId), selector, handler};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b10a02b584a2e62e79900a47c9ad6517", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b10a02b584a2e62e79900a47c9ad6517");
            return;
        }
        this.mChannel = null;
        this.mReadBuffer = null;
        try {
            this.mChannel = DatagramChannel.open();
            this.mChannel.configureBlocking(false);
        } catch (IOException e) {
            CoreLog.e(e, "NetUdpLink::NetUdpLink:: exception: " + e.getMessage());
        }
        // 65536 bytes is more than the largest possible UDP payload, so one read takes a whole
        // datagram.
        this.mReadBuffer = ByteBuffer.allocate(65536);
        // Little-endian order applies to any multi-byte get on this buffer.
        this.mReadBuffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    @Override
    public void connect(String ip, int port) {
        Object[] objArr = {ip, new Integer(port)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7e342d0fef20152241deb9f1c153c75f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7e342d0fef20152241deb9f1c153c75f");
            return;
        }
        CoreLog.d("NetUdpLink::connect:: link id=" + this.mLinkId);
        try {
            // Resolving a hostname here may block. A resolution failure throws and lands in the
            // catch, which closes with code 9.
            SocketAddress sockAddr = new InetSocketAddress(InetAddress.getByName(ip), port);
            // Interest set 1 is SelectionKey.OP_READ.
            this.mChannel.register(this.mSelector, 1);
            // Attaching this lets whoever handles the selected key reach this link.
            this.mChannel.keyFor(this.mSelector).attach(this);
            // For UDP, connect only fixes the default peer and sends nothing, so onConnected is
            // called at once. It also makes plain write and read legal on the channel.
            this.mChannel.connect(sockAddr);
            onConnected();
        } catch (Exception e) {
            CoreLog.e(e, "NetUdpLink::connect:: exception=" + e.getMessage());
            // Any failure in resolving, registering or connecting closes with code 9 and, because
            // active is true, notifies the handler.
            close(true, 9);
        }
    }

    @Override
    public void send(String ip, byte[] data, int offset, int length) {
        Object[] objArr = {ip, data, new Integer(offset), new Integer(length)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5720b1980adac672288606533ef88742", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5720b1980adac672288606533ef88742");
            return;
        }
        try {
            ByteBuffer sendBuf = ByteBuffer.wrap(data, offset, length);
            // The channel is connected, so write sends the given range as one datagram to the peer
            // fixed in connect.
            if (this.mChannel.write(sendBuf) < 0) {
                close(true, 10);
            }
        } catch (Exception e) {
            CoreLog.e(e, "NetUdpLink::send:: exception=" + e.getMessage());
            close(true, 10);
        }
    }

    @Override
    public void close(boolean active, int err) {
        Object[] objArr = {new Byte(active ? (byte) 1 : 0), new Integer(err)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a0c385f68008e41647097911ec66a0a4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a0c385f68008e41647097911ec66a0a4");
            return;
        }
        CoreLog.d("NetUdpLink::close:: link id=" + this.mLinkId);
        try {
            // An already closed channel or a never-opened one is skipped, so close may run more
            // than once.
            if (this.mChannel != null && this.mChannel.isOpen()) {
                this.mChannel.close();
            }
            // Only an active close notifies the handler, passing err with 0 as the third argument.
            if (active) {
                this.mHandler.onDisconnected(this.mLinkId, err, 0);
            }
        } catch (Exception e) {
            CoreLog.e(e, "NetUdpLink::close:: exception=" + e.getMessage());
        }
    }

    @Override
    public void onRead() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d1ac68445a546b24272555a140330bf7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d1ac68445a546b24272555a140330bf7");
        } else if (this.mChannel == null || !this.mChannel.isConnected()) {
            CoreLog.w("NetUdpLink::onRead:: mChannel is not connected.");
        } else {
            try {
                ((Buffer) this.mReadBuffer).clear();
                // On a non-blocking channel, read returns 0 when no datagram is waiting, which
                // leaves an empty buffer.
                long len = (long) this.mChannel.read(this.mReadBuffer);
                if (len == -1) {
                    CoreLog.d("NetUdpLink::onRead:: len == -1");
                    close(true, 8);
                    return;
                }
                ((Buffer) this.mReadBuffer).flip();
            } catch (Exception e) {
                CoreLog.e(e, "NetUdpLink::onRead:: exception=" + e.getMessage());
                close(true, 8);
            }
        }
    }

    @Override
    public void onConnected() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fc408d5888f6562397e9036e29b89cf3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fc408d5888f6562397e9036e29b89cf3");
            return;
        }
        CoreLog.d("NetUdpLink::onConnected:: link id=" + this.mLinkId);
        this.mHandler.onConnected(this.mLinkId, 0);
    }
}
