/*
 * Declares a proxy server contract: ProxyCacheSource objects are registered and unregistered, each
 * parsed GetRequest is served over its client Socket, and shutdown stops the server.
 */
package unnamed;

import com.meituan.android.mtplayer.video.proxy.IOExceptionWrapper;
import com.meituan.android.mtplayer.video.proxy.ProxyCacheException;
import com.meituan.android.mtplayer.video.proxy.ProxyCacheSource;

import java.net.Socket;

public interface ProxyServer {

    String getProxyUrl(String str);

    void registerSource(ProxyCacheSource proxySource);

    void unregisterSource(ProxyCacheSource proxySource);

    void handleRequest(GetRequest httpRequest2, Socket socket) throws ProxyCacheException, IOExceptionWrapper;

    void shutdown();
}
