/*
 * Serves proxied requests for one URL from a ProxyCacheSource, creating its responder lazily on
 * the first request. getProxyUrl asks CacheFacade's manager for a proxy address and falls back to
 * the stored URL when no manager exists. handleRequest makes sure the responder exists and then
 * passes it the request and socket. shutdown closes the source. registerSource and
 * unregisterSource have empty bodies.
 */
package unnamed;

import com.meituan.android.mtplayer.video.proxy.IOExceptionWrapper;
import com.meituan.android.mtplayer.video.proxy.ProxyCacheException;
import com.meituan.android.mtplayer.video.proxy.ProxyCacheSource;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.Socket;

public final class ProxyCacheHandler implements ProxyServer {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(9123410162237185711L);
    }

    /**
     * Null until the first handleRequest. It is volatile so a responder created on one thread is
     * seen by threads handling later requests.
     */
    public volatile ProxyCacheResponder proxy;
    /**
     * The source passed to the constructor; every responder is built over it, and shutdown closes
     * it when it is not null.
     */
    public ProxyCacheSource server;
    public String url;

    public ProxyCacheHandler(String url, ProxyCacheSource dataSource) {
        Object[] args = {url, dataSource};
        ChangeQuickRedirect changeQuickRedirect = ProxyCacheHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13781901)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13781901);
            return;
        }
        this.url = url;
        this.server = dataSource;
    }

    @Override
    public void registerSource(ProxyCacheSource proxySource) {
    }

    @Override
    public void unregisterSource(ProxyCacheSource proxySource) {
    }

    @Override
    public String getProxyUrl(String requestUrl) {
        Object[] args = {requestUrl};
        ChangeQuickRedirect changeQuickRedirect = ProxyCacheHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6840243)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6840243);
        }
        ResourceCache manager = CacheFacade.getInstance().getManager();
        // With no manager, the stored url is returned unchanged whatever requestUrl is; otherwise
        // the manager combines the two.
        return manager != null ? manager.buildProxyUrl(this.url, requestUrl) : this.url;
    }

    @Override
    public void handleRequest(GetRequest request, Socket socket) throws ProxyCacheException, IOExceptionWrapper {
        Object[] args = {request, socket};
        ChangeQuickRedirect changeQuickRedirect = ProxyCacheHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15761078)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15761078);
            return;
        }
        // Has to run before respond, since proxy is still null until some request creates it.
        ensureProxy();
        this.proxy.respond(request, socket);
    }

    @Override
    public void shutdown() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ProxyCacheHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8468277)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8468277);
            return;
        }
        ProxyCacheSource dataSource = this.server;
        if (dataSource != null) {
            dataSource.close();
        }
    }

    private ProxyCacheResponder createProxy() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ProxyCacheHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10896408)) {
            return (ProxyCacheResponder) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10896408);
        }
        // The responder reads from this handler's own source, so closing that source in shutdown
        // affects it too.
        return new ProxyCacheResponder(this.server);
    }

    private void ensureProxy() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ProxyCacheHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6000034)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6000034);
            return;
        }
        // The field is read once into a local, so the null check and the value kept refer to the
        // same responder; an existing responder is never replaced.
        ProxyCacheResponder proxyCacheResponder = this.proxy;
        this.proxy = proxyCacheResponder == null ? createProxy() : proxyCacheResponder;
    }
}
