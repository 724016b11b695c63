/*
 * Wraps a TlsTunnel and acts as the factory for the binary tunnel's codec, encoder and
 * connections. It holds two settings, the multiplex flag and the channel limit, which the
 * BinaryTunnelCodec it creates reads. Every connection it builds, whichever entry point is used,
 * is cast to C and given a back-reference to this connector. The channel limit should be set
 * before createDecoder is called, because each codec copies it once when it is constructed.
 */
package com.dianping.nvbinarytunnel;

import android.content.Context;

import com.dianping.nvtlstunnel.TlsMessage;
import com.dianping.nvtlstunnel.TlsPacket;
import com.dianping.nvtlstunnel.TlsTunnel;
import com.dianping.nvtunnelkit.codec.Decoder;
import com.dianping.nvtunnelkit.codec.Encoder;
import com.dianping.nvtunnelkit.conn.Connection;
import com.dianping.nvtunnelkit.conn.ConnectionConfig;
import com.dianping.nvtunnelkit.kit.TunnelConnection;
import com.dianping.nvtunnelkit.kit.TunnelEntry;
import com.dianping.nvtunnelkit.kit.TunnelService;
import com.dianping.nvtunnelkit.kit.TunnelWrapper;
import com.dianping.nvtunnelkit.logger.LogTags;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.SocketAddress;
import java.nio.ByteBuffer;

public class BinaryTunnelConnector<C extends DownloadManagerCompat> extends TunnelWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String TAG;

    /**
     * Defaults to false, so codecs pass packets through unchanged until it is enabled.
     */
    private boolean multiplexEnabled;
    private int maxChannels;

    static {
        PaladinLoader.register("f56b59b824c255d4400462af62dd3e3b");
        // Tag used when this tunnel writes log lines.
        TAG = LogTags.tag("BinaryTunnel");
    }

    public BinaryTunnelConnector(Context context, TunnelService tunnelService, TunnelEntry entry) {
        if (PatchProxy.isSupport(new Object[]{context, tunnelService, entry}, this, changeQuickRedirect, false, "f0f82ced934b3ebce407261a0b4fc969", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, tunnelService, entry}, this, changeQuickRedirect, false, "f0f82ced934b3ebce407261a0b4fc969");
            return;
        }
        // Every create call wraps its own new one-byte buffer; the handler argument is not
        // read.
        init(new TlsTunnel(context, tunnelService, entry), new TunnelWrapper.MessageFactory<TlsMessage, PrefetchManager>() {
            // The anonymous factory has its own PatchProxy hook, separate from the connector's.
            public static ChangeQuickRedirect changeQuickRedirect;

            public final ByteBuffer buffer = ByteBuffer.allocate(1);

            @Override
            public TlsMessage create(PrefetchManager handler) {
                if (PatchProxy.isSupport(new Object[]{handler}, this, changeQuickRedirect, false, "894ff047c5b2ea43836d1fb864e33093", 4611686018427387904L)) {
                    return (TlsMessage) PatchProxy.accessDispatch(new Object[]{handler}, this, changeQuickRedirect, false, "894ff047c5b2ea43836d1fb864e33093");
                }
                return TlsMessage.wrap(ByteBuffer.allocate(1));
            }
        });
    }

    /**
     * Read by the codec on each frame rather than copied, so a change applies to codecs that
     * already exist.
     */
    public void setMultiplexEnabled(boolean enable) {
        multiplexEnabled = enable;
    }

    public boolean getMultiplexEnabled() {
        return multiplexEnabled;
    }

    /**
     * Only codecs created after this call see the new value, because each codec copies it in its
     * constructor.
     */
    public void setMaxChannels(int max) {
        this.maxChannels = max;
    }

    public int getMaxChannels() {
        return maxChannels;
    }

    /**
     * Both this method and openConnection go through createConnection, so every connection comes
     * back as C with its tunnel set.
     */
    @Override
    public TunnelConnection buildConnection(ConnectionConfig config, SocketAddress address) {
        return createConnection(config, address);
    }

    @Override
    public Connection openConnection(ConnectionConfig config, SocketAddress address) {
        return createConnection(config, address);
    }

    @Override
    public Decoder<C, TlsPacket, Payload> createDecoder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3c82997337e3b29d88348d876433832b", 4611686018427387904L)) {
            return (Decoder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3c82997337e3b29d88348d876433832b");
        }
        // Each call builds a new codec with its own empty connection map and its own copy of the
        // channel limit.
        return new BinaryTunnelCodec<C>(this);
    }

    @Override
    public Encoder<C, PrefetchManager, TlsMessage> createEncoder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "21e2c17a83a1e006f262b60b3a6713a8", 4611686018427387904L)) {
            return (Encoder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "21e2c17a83a1e006f262b60b3a6713a8");
        }
        // The encoder receives this connector, so it can read the same settings as the decoder.
        return new PacketEncoder<C>(this);
    }

    public C createConnection(ConnectionConfig config, SocketAddress address) {
        if (PatchProxy.isSupport(new Object[]{config, address}, this, changeQuickRedirect, false, "27db32b8d89619c3b8ca0b70f92c0565", 4611686018427387904L)) {
            return (C) PatchProxy.accessDispatch(new Object[]{config, address}, this, changeQuickRedirect, false, "27db32b8d89619c3b8ca0b70f92c0565");
        }
        // This must call super: calling buildConnection here would dispatch back to the override
        // and loop between the two methods. The cast fails if the built connection is not a
        // DownloadManagerCompat.
        C connection = (C) super.buildConnection(config, address);
        connection.setTunnel(this);
        return connection;
    }
}
