/*
 * Pairs a server host with a base path behind plain getters, and refuses to construct without a
 * host.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ServerEndpoint {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String host;

    public String basePath;

    static {
        com.meituan.android.paladin.a.c(-8479300055999037328L);
    }

    public ServerEndpoint(String host, String basePath) {
        Object[] args = {host, basePath};
        ChangeQuickRedirect redirect = ServerEndpoint.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16386141)) {
            PatchProxy.accessDispatch(args, this, redirect, 16386141);
            return;
        }
        // A host that StringUtils.isEmpty flags throws IllegalArgumentException; basePath gets no
        // such check and may be null.
        if (StringUtils.isEmpty(host)) {
            throw new IllegalArgumentException("host is null or empty");
        }
        this.host = host;
        this.basePath = basePath;
    }

    public String getHost() {
        return host;
    }

    public String getBasePath() {
        return basePath;
    }

}
