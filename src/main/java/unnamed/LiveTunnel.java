/*
 * Tunnel exposing its session endpoint, with destroy and shutdown on a worker thread.
 */
package unnamed;

import android.support.annotation.WorkerThread;

public interface LiveTunnel {

    ServerEndpoint getSession();

    @WorkerThread
    void destroy();

    @WorkerThread
    void shutdown();
}
