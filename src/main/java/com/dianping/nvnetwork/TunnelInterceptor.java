/*
 * A process-wide Interceptor2 singleton that swaps each outgoing request for TunnelController's
 * mock version when both debug checks and TunnelController's mockEnabled flag are true. Otherwise
 * it passes the request down the chain unchanged. Its tunnel and domain setters hold no state of
 * their own and forward straight to the TunnelController singleton.
 */
package com.dianping.nvnetwork;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.common.net.request.NetControllerCenterService;

public class TunnelInterceptor implements Interceptor2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object.
     */
    public volatile static TunnelInterceptor instance = null;

    static {
        com.meituan.android.paladin.a.c(-6095505922119880801L);
    }

    public static TunnelInterceptor getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 8999013)) {
            return (TunnelInterceptor) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 8999013);
        }
        if (instance == null) {
            synchronized (TunnelInterceptor.class) {
                if (instance == null) {
                    instance = new TunnelInterceptor();
                }
            }
        }
        return instance;
    }

    @Override
    public Response intercept(Chain chain) {
        if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, 9963245)) {
            return (Response) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, 9963245);
        }

        Request request = chain.request();
        // All three checks must hold. Evaluation stops at the first false one, so the later checks
        // are not called.
        if (NetControllerCenterService.getInstance().isDebugEnabled()
                && NVGlobal.debug()
                && TunnelController.getInstance().mockEnabled) {
            // Only the request is replaced; the rest of the chain runs as usual with the mock
            // request.
            return chain.proceed(TunnelController.getInstance().mockRequest(request));
        }

        // The normal path forwards the same Request object untouched.
        return chain.proceed(request);
    }

    public void switchTunnel(boolean tunnelEnabled) {
        if (PatchProxy.isSupport(
                new Object[] {new Byte(tunnelEnabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 5041407)) {
            PatchProxy.accessDispatch(
                    new Object[] {new Byte(tunnelEnabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 5041407);
            return;
        }

        // Equivalent to switchTunnelFlags with closeConnections set to true.
        switchTunnelFlags(tunnelEnabled, true);
    }

    public void switchTunnelFlags(boolean tunnelEnabled, boolean closeConnections) {
        if (PatchProxy.isSupport(
                new Object[] {
                    new Byte(tunnelEnabled ? (byte) 1 : (byte) 0), new Byte(closeConnections ? (byte) 1 : (byte) 0)
                },
                this,
                changeQuickRedirect,
                15852576)) {
            PatchProxy.accessDispatch(
                    new Object[] {
                        new Byte(tunnelEnabled ? (byte) 1 : (byte) 0), new Byte(closeConnections ? (byte) 1 : (byte) 0)
                    },
                    this,
                    changeQuickRedirect,
                    15852576);
            return;
        }

        TunnelController.getInstance().switchTunnelFlags(tunnelEnabled, closeConnections);
    }

    public void setDomain(String domain) {
        if (PatchProxy.isSupport(new Object[] {domain}, this, changeQuickRedirect, 11276041)) {
            PatchProxy.accessDispatch(
                    new Object[] {domain}, this, changeQuickRedirect, 11276041);
            return;
        }

        TunnelController.getInstance().setDomain(domain);
    }
}
