/*
 * Turns TLS packets read from tunnel connections into Payload objects for the layer above. When
 * the connector's multiplex flag is off, each packet's buffer is wrapped and passed through
 * unchanged. When it is on, the ChannelDecoder kept for the connection decodes the packet for its
 * channel, and the packets that result are drained into the output list. A connection must be
 * registered through addConnection before its frames arrive, and removeConnection drops its
 * decoder state.
 */
package com.dianping.nvbinarytunnel;

import com.dianping.nvtlstunnel.TlsPacket;
import com.dianping.nvtunnelkit.codec.Decoder;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;

public class BinaryTunnelCodec<C extends DownloadManagerCompat> implements Decoder<C, TlsPacket, Payload> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private BinaryTunnelConnector<C> tunnel;
    /**
     * One decoder per registered connection, in a concurrent map so connections can be added,
     * removed and read from different threads.
     */
    private Map<C, ChannelDecoder> channelStates;
    /**
     * Copied from the connector once, at construction, so a later setMaxChannels call does not
     * reach this codec.
     */
    private int maxChannels;

    static {
        PaladinLoader.register("29d15419ac1f3ba6ba7fdd282740eb11");
    }

    public BinaryTunnelCodec(BinaryTunnelConnector<C> tunnel) {
        // When PatchProxy reports support, the call is dispatched there and the constructor body
        // is skipped.
        if (PatchProxy.isSupport(new Object[]{tunnel}, this, changeQuickRedirect, false, "4e65302d0b11fbef2b27d117bb484759", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tunnel}, this, changeQuickRedirect, false, "4e65302d0b11fbef2b27d117bb484759");
            return;
        }
        channelStates = new ConcurrentHashMap<>();
        this.tunnel = tunnel;
        this.maxChannels = this.tunnel.getMaxChannels();
    }

    @Override
    public void addConnection(C t) {
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "768f5fb4a1b34fd4155756db790e6f61", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "768f5fb4a1b34fd4155756db790e6f61");
            return;
        }
        // put replaces any decoder already held for this connection, so registering twice discards
        // its partial decoding state.
        channelStates.put(t, new ChannelDecoder());
    }

    @Override
    public void removeConnection(C t) {
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "ab92dfb6931017420be7adb5e45c7ac1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "ab92dfb6931017420be7adb5e45c7ac1");
            return;
        }
        channelStates.remove(t);
    }

    @Override
    public void processFrame(C connection, int channel, TlsPacket packet, List<Payload> output) throws Exception {
        if (PatchProxy.isSupport(new Object[]{connection, channel, packet, output}, this, changeQuickRedirect, false, "7e1993484c291432816ffbf46e8bcd11", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{connection, channel, packet, output}, this, changeQuickRedirect, false, "7e1993484c291432816ffbf46e8bcd11");
            return;
        }
        // The multiplex flag is read on every frame, so toggling it takes effect on the next
        // packet.
        if (!tunnel.getMultiplexEnabled()) {
            output.add(Payload.wrap(packet.getBuffer()));
            return;
        }

        final ChannelDecoder decoder = channelStates.get(connection);
        // Frames from a connection that was never added, or was already removed, are dropped
        // without producing any output.
        if (decoder == null) {
            return;
        }

        decoder.decode(packet, channel);
        Queue<Packet> packets = decoder.getPackets(channel);
        if (packets == null || packets.isEmpty()) {
            return;
        }

        try {
            Packet pkt;
            while ((pkt = packets.poll()) != null) {
                // A type 0 packet becomes a one-byte payload holding 0; flip sets position 0 and
                // limit 1 so the reader sees exactly that byte.
                if (pkt.type == 0) {
                    ByteBuffer buffer = ByteBuffer.allocate(1);
                    buffer.put((byte)0);
                    buffer.flip();
                    output.add(Payload.wrap(buffer));
                } else if (pkt.type == 2) {
                    // Packets of any type other than 0 or 2 are consumed from the queue but
                    // produce no payload.
                    output.add(Payload.wrap(pkt.payload));
                }
            }
        } finally {
            // Runs even when output.add throws, so the channel is always released after it has
            // been decoded.
            decoder.release(channel);
        }
    }
}
