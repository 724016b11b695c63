/*
 * Measures TCP reachability by resolving the host named in the options, picking one of its
 * addresses by index, and timing a socket connect to it. pingHost turns the time, or any failure,
 * into a PingResult2; measureConnectTime does the timed connect.
 */
package unnamed;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class TcpPinger {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(514484685314717116L);
    }

    /**
     * The result is the difference between two ClockUtil.now() readings around connect. With
     * Socket.connect, a timeout of 0 means wait without limit.
     */
    private long measureConnectTime(@NonNull SocketAddress remote, @IntRange(from = 0) int timeout)
            throws IOException {
        Object[] objArr = {remote, new Integer(timeout)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15587354)) {
            return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15587354)).longValue();
        }
        long start;
        long connectTime;
        Socket socket = new Socket();

        try {
            start = ClockUtil.now();
            socket.connect(remote, timeout);
            connectTime = ClockUtil.now();
        } catch (Exception x) {
            // Any connect failure, including a timeout, is replaced by a plain IOException with no
            // message or cause.
            throw new IOException();
        } finally {
            // The socket is closed in finally on both the success and the failure path.
            socket.close();
        }
        return connectTime - start;
    }

    public PingResult2 pingHost(@NonNull RequestOptions options, int index) {
        Object[] objArr = {options, new Integer(index)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13049214)) {
            return (PingResult2) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13049214);
        }
        PingResult2 result2 = new PingResult2();
        // An empty or null tag skips the ping, and the result comes back with neither success nor
        // error set here.
        if (!TextUtils.isEmpty(options.getTag())) {
            try {
                InetAddress[] addresses = InetAddress.getAllByName(options.getTag());
                if (addresses != null && addresses.length > 0) {
                    // An index outside the resolved range falls back to the first address: index 5
                    // with two addresses uses addresses[0].
                    int dispatchIndex = (index < addresses.length && index >= 0) ? index : 0;
                    long connectCost = measureConnectTime(
                            new InetSocketAddress(addresses[dispatchIndex], options.getQuality()), options.getMaxSize());
                    result2.setCostTime(connectCost);
                    result2.setSuccess(true);
                } else {
                    result2.setSuccess(false);
                    result2.setError("IOException");
                }
            } catch (Exception e) {
                result2.setSuccess(false);
                result2.setError("IOException");
            }
        }
        return result2;
    }
}
