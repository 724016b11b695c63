/*
 * Packs a PikeRequest body into a SecureProtocolData up-packet and returns it as a BufferWrapper.
 * The body is compressed only when PikeCoreConfig.m0 is 5, and the packet's zip marker records
 * whether compressed bytes were actually used. The packet is then turned into bytes by
 * provider.y0().g.
 */
package unnamed;

import com.dianping.nvnetwork.tunnel.Encrypt.SecureProtocolData;
import com.dianping.nvnetwork.tunnel.protocol.SecureProtocol;
import com.dianping.sdk.pike.PikeCoreConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PikePacker extends AbstractRequestHandler<PikeRequest> {

    static {
        com.meituan.android.paladin.a.c(-7150622005833929314L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public PikePacker(com.dianping.sdk.pike.service.c provider) {
        super(provider);

        if (PatchProxy.isSupport(new Object[]{provider}, this, changeQuickRedirect, 13310997)) {
            PatchProxy.accessDispatch(new Object[]{provider}, this, changeQuickRedirect, 13310997);
            return;
        }
    }

    /**
     * Returns the compressed bytes only if they are strictly shorter; otherwise, or when
     * compression throws, the input array itself comes back, so callers compare lengths to see
     * which they got.
     */
    private byte[] compress(byte[] dataSource) {
        if (PatchProxy.isSupport(new Object[]{dataSource}, this, changeQuickRedirect, 5115042)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{dataSource}, this, changeQuickRedirect, 5115042);
        }

        byte[] compressBytes = dataSource;
        try {
            compressBytes = Compressor.compress(dataSource);
            if (compressBytes.length >= dataSource.length) {
                compressBytes = dataSource;
            }
        } catch (Throwable e) {
            // Failures are reported as a pike_err stat with code -6 along with the stack trace,
            // and packing continues with the uncompressed body.
            PikeStatReporter.report("pike_err", -6, 0, 0, 0,
                    "", PikeLogger.getStackTraceString(e), "");
            PikeLogger.e("PikePacker", "compress failed.", e);
            compressBytes = dataSource;
        }

        return compressBytes;
    }

    @Override
    public void onSend(PikeRequest request) {
    }

    @Override
    public void onReceive(PikeRequest request) {
    }

    @Override
    public BufferWrapper pack(PikeRequest request, RequestData2 sendData) throws Exception {
        if (PatchProxy.isSupport(new Object[]{request, sendData}, this, changeQuickRedirect, 9838825)) {
            return (BufferWrapper) PatchProxy.accessDispatch(new Object[]{request, sendData}, this, changeQuickRedirect, 9838825);
        }

        SecureProtocolData secureProtocolData = new SecureProtocolData();
        secureProtocolData.flag = SecureProtocol.DataPacketType.PIKE_BINARY_UP.getType();
        // Up-packets built here are always flagged as secure.
        secureProtocolData.isSecure = true;
        byte[] dataBytes = sendData.body;
        if (PikeCoreConfig.m0 == 5) {
            byte[] compress = compress(dataBytes);
            // A 100-byte body that compresses to 60 gets zip 5 and the 60 bytes; one that stays at
            // 100 or grows gets zip -1 and the original bytes.
            if (compress.length < dataBytes.length) {
                secureProtocolData.zip = 5;
            } else {
                secureProtocolData.zip = -1;
            }
            secureProtocolData.source = compress;
        } else {
            // With compression switched off the raw body is sent and marked -1, the same marker as
            // an incompressible body.
            secureProtocolData.zip = -1;
            secureProtocolData.source = dataBytes;
        }
        BufferWrapper bufferWrapper = BufferWrapper.wrap(provider.y0().g(secureProtocolData));
        return bufferWrapper;
    }
}
