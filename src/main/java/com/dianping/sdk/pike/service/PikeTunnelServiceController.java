/*
 * Wraps one PikeTunnelService and forwards every call of that interface to it unchanged. The
 * Context constructor picks the tunnel. When the process check in PikeNetUtils is true, it always
 * uses DefaultPikeTunnel. Otherwise the lab-tunnel switch in PikeCoreConfig picks LabPikeTunnel,
 * after PikeLbServiceDelegate.prepare(), or DefaultPikeTunnel. The second constructor takes a
 * ready-made tunnel and skips all of these checks. Each method first asks PatchProxy whether a
 * patch redirect exists for its numeric id; if so, the call goes there and the forwarding is
 * skipped. The controller adds no checks of its own, so any call-order rules are those of the
 * wrapped tunnel.
 */
package com.dianping.sdk.pike.service;

import android.content.Context;

import com.dianping.sdk.pike.PikeCoreConfig;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.DefaultPikeTunnel;
import unnamed.LabPikeTunnel;
import unnamed.PikeLbServiceDelegate;
import unnamed.PikeLogger;
import unnamed.PikeNetUtils;
import unnamed.PikePacket;
import unnamed.TunnelMessage;

public class PikeTunnelServiceController implements PikeTunnelService {
    /**
     * Shared by every method of this class, each of which passes it to PatchProxy together with
     * its own fixed id before running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The only delegate; it is public and not final, and every method reads it at call time, so a
     * replacement takes effect on the next call.
     */
    public PikeTunnelService tunnel;

    static {
        a.c(7237878756710166953L);
    }

    public PikeTunnelServiceController(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = PikeTunnelServiceController.changeQuickRedirect;
        // When the redirect handles this constructor, it returns before any selection and assigns
        // no tunnel in this path.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13660088)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13660088);
            return;
        }
        // Logs both inputs of the choice below; each check is called again afterwards, so the
        // logged values come from separate calls.
        PikeLogger.d("PikeTunnelServiceController", "PikeTunnelServiceController: isLabTunnelEnable - " + PikeCoreConfig.isLabTunnelEnable() + "; isQQProcess - " + PikeNetUtils.isQQProcess());
        // The process check comes first, so in that process the lab switch is ignored even when it
        // is on.
        if (PikeNetUtils.isQQProcess()) {
            // QQ 进程固定使用默认通道
            tunnel = new DefaultPikeTunnel(context);
        } else {
            if (PikeCoreConfig.isLabTunnelEnable()) {
                // 实验室通道开关打开
                PikeLbServiceDelegate.prepare();
                // PikeLbServiceDelegate.prepare() runs before LabPikeTunnel is built, and only on
                // this branch; the default branches never call it.
                tunnel = new LabPikeTunnel(context);
            } else {
                tunnel = new DefaultPikeTunnel(context);
            }
        }
    }

    /**
     * Stores the given tunnel as is, with no config or process checks; a null argument is not
     * rejected, and every later forwarding call would then throw NullPointerException.
     */
    public PikeTunnelServiceController(PikeTunnelService pike) {
        Object[] objArr = {pike};
        ChangeQuickRedirect changeQuickRedirect = PikeTunnelServiceController.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16352425)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16352425);
        } else {
            this.tunnel = pike;
        }
    }

    @Override
    public boolean isAvailable() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PikeTunnelServiceController.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15516464)) {
            // The redirect returns an Object, which is cast to Boolean and unboxed to match this
            // method's return type.
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15516464)).booleanValue();
        }
        // The answer comes wholly from the wrapped tunnel; nothing is cached here.
        return tunnel.isAvailable();
    }

    @Override
    public void setListener(TunnelEvents.Listener listener) {
        Object[] objArr = {listener};
        ChangeQuickRedirect changeQuickRedirect = PikeTunnelServiceController.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7477441)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7477441);
            return;
        }
        // The listener is not kept in this class, so if the tunnel field is replaced later, the
        // new tunnel does not get it unless it is set again.
        tunnel.setListener(listener);
    }

    @Override
    public void pause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PikeTunnelServiceController.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8417321)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8417321);
            return;
        }
        tunnel.pause();
    }

    @Override
    public void destroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PikeTunnelServiceController.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9680168)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9680168);
            return;
        }
        tunnel.destroy();
    }

    @Override
    public boolean isConnected() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PikeTunnelServiceController.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5638888)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5638888)).booleanValue();
        }
        return tunnel.isConnected();
    }

    @Override
    public void connect() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PikeTunnelServiceController.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9901767)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9901767);
            return;
        }
        tunnel.connect();
    }

    @Override
    public boolean isClosed() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PikeTunnelServiceController.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4811805)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4811805)).booleanValue();
        }
        return tunnel.isClosed();
    }

    @Override
    public int getState() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PikeTunnelServiceController.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12035297)) {
            // An Integer result from the redirect is unboxed here; the meaning of the state values
            // is defined by the wrapped tunnel.
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12035297)).intValue();
        }
        return tunnel.getState();
    }

    @Override
    public void sendMessage(TunnelMessage message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect = PikeTunnelServiceController.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2877460)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2877460);
            return;
        }
        // sendMessage and sendRequest stay separate all the way down, each going to the method of
        // the same name on the tunnel.
        tunnel.sendMessage(message);
    }

    @Override
    public void setHandler(PikePacket pikePacket) {
        Object[] objArr = {pikePacket};
        ChangeQuickRedirect changeQuickRedirect = PikeTunnelServiceController.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13148493)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13148493);
            return;
        }
        // The packet handler, like the listener, lives only in the wrapped tunnel.
        tunnel.setHandler(pikePacket);
    }

    @Override
    public boolean isReady() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PikeTunnelServiceController.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13189895)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13189895)).booleanValue();
        }
        return tunnel.isReady();
    }

    @Override
    public void sendRequest(TunnelMessage message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect = PikeTunnelServiceController.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6262754)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6262754);
            return;
        }
        tunnel.sendRequest(message);
    }

    @Override
    public void reconnect() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PikeTunnelServiceController.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4661633)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4661633);
            return;
        }
        tunnel.reconnect();
    }

    @Override
    public void start() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PikeTunnelServiceController.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 664812)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 664812);
            return;
        }
        // start and stop forward just like connect and reconnect; this class does not track which
        // of them was called last.
        tunnel.start();
    }

    @Override
    public void stop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PikeTunnelServiceController.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15334292)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15334292);
            return;
        }
        tunnel.stop();
    }
}
