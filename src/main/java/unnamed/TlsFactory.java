/*
 * Hands out NvtlsCodec objects per session id from a weakly keyed cache, and lazily creates one
 * shared monitor service. createSession checks for a 186-byte token and splits it into a 4-byte
 * nonce and two 91-byte keys. It reuses the cached codec only if both keys match, and otherwise
 * builds and caches a new one.
 */
package unnamed;

import com.dianping.monitor.impl.DefaultMonitorService;
import dianping.com.nvlinker.NVLinker;

import java.util.Arrays;
import java.util.WeakHashMap;
import java.util.concurrent.locks.ReentrantLock;

public class TlsFactory {
    /**
     * Guarded by lock. Keys are held weakly, so entries may be dropped by the garbage collector
     * and rebuilt on a later call.
     */
    private static WeakHashMap<Integer, NvtlsCodec> sessionCache = new WeakHashMap<Integer, NvtlsCodec>();

    private static ReentrantLock lock = new ReentrantLock();
    private static MonitorReporter6 monitor = null;

    /**
     * Throws until NVLinker is initialized. It is synchronized so that only one
     * DefaultMonitorService is ever created, and that service asks NVLinker for the union id.
     */
    static synchronized MonitorReporter6 getMonitor() {
        if (!NVLinker.isLinkerInit()) {
            throw new IllegalArgumentException("init nvlinker first");
        }
        if (monitor == null) {
            monitor = new DefaultMonitorService(NVLinker.getContext(), NVLinker.getAppID()) {
                @Override
                protected String getUnionid() {
                    return NVLinker.getUnionID();
                }
            };
        }
        return monitor;
    }


    public static NvtlsCodec createSession(int session, byte[] token) throws Exception {
        if (!isValidToken(token)) {
            throw new IllegalArgumentException("TlsFactory Error token");
        }
        byte[] clientNonce = new byte[4];
        byte[] verifyKey = new byte[91];
        byte[] initPublicKey = new byte[91];
        splitToken(token, clientNonce, verifyKey, initPublicKey);

        NvtlsCodec codec = null;
        lock.lock();
        try {
            codec = sessionCache.get(session);

            // A reused codec keeps its earlier clientNonce, because the token's nonce is set only
            // when a new codec is created.
            if (codec == null || !Arrays.equals(codec.verifyKey, verifyKey) || !Arrays.equals(codec.initPublicKey, initPublicKey)) {
                codec = new NvtlsCodec(session, verifyKey, initPublicKey);
                codec.clientNonce = clientNonce;
                sessionCache.put(session, codec);
            }
        } finally {
            lock.unlock();
        }
        return codec;
    }

    private static void splitToken(byte[] token, byte[] clientNonce, byte[] verifyKey, byte[] initPublicKey) {
        System.arraycopy(token, 0, clientNonce, 0, clientNonce.length);
        System.arraycopy(token, clientNonce.length, verifyKey, 0, verifyKey.length);
        System.arraycopy(token, clientNonce.length + verifyKey.length, initPublicKey, 0, initPublicKey.length);
    }

    private static boolean isValidToken(byte[] token) {
        return token != null && token.length == 186;
    }
}
