package unnamed;

import android.content.Context;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.sankuai.meituan.common.net.request.RequestPriority;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;

/**
 * The shark TCP long-link tunnels of the process. The shark tunnel server is not part of this
 * project and no tunnel endpoint is configured, so no tunnel is ever open: requests sent here fail
 * with an IOException, and the CIP service fails them over to plain HTTP where the request allows.
 * The connection count asked for VeryHigh requests is kept as the tunnel limit.
 */
public class TcpTunnelManager implements RequestExecutor2 {
    public final Context context;
    public final List<TunnelListener> listeners = new CopyOnWriteArrayList<>();
    public volatile int tunnelLimit;

    public TcpTunnelManager(Context context) {
        this.context = context;
    }

    @Override
    public Observable<Response> exec(Request request) {
        return Observable.error(new IOException("no shark tunnel open for " + request.url()));
    }

    /** The tunnels open now. */
    public int getTunnelCount() {
        return 0;
    }

    public int getTunnelLimit() {
        return tunnelLimit;
    }

    public void addTunnelListener(TunnelListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void addTcpTunnel(RequestPriority priority, int connectionCount) {
        tunnelLimit = Math.max(0, connectionCount);
    }

    public void drainTcpTunnel(RequestPriority priority) {
        tunnelLimit = 0;
    }
}
