/*
 * Process-wide TunnelService that forwards its calls to one TunnelCore built for every type
 * returned by TunnelType.all(). getInstance lazily creates the single manager with double-checked
 * locking. The static createTunnel instead returns a separate TunnelImpl for one type and config,
 * independent of that singleton. Tunnel state, listeners, tunnel lists and configuration are
 * handled by the TunnelCore. Apart from that core, the only state here is the static activeTunnel,
 * read for the name lookup. Each method first lets PatchProxy handle the call when it reports
 * support for that method's id.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.dianping.nvlbservice.TunnelType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class TunnelManager implements TunnelService {
    /**
     * Volatile, so a thread reading it outside the lock sees a fully constructed manager once
     * another thread has assigned it.
     */
    public static volatile TunnelManager instance;
    /**
     * No method of this class assigns it; while it is null, getTunnelName returns an empty string.
     */
    public static volatile Named activeTunnel;
    public static ChangeQuickRedirect changeQuickRedirect;
    public TunnelCore tunnelCore;

    static {
        com.meituan.android.paladin.a.c(8793509957378554590L);
    }

    public TunnelManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1810747)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1810747);
        } else {
            // One core covers all tunnel types, so every later call on this manager reaches the
            // same state.
            this.tunnelCore = new TunnelCore(TunnelType.all());
        }
    }

    public static TunnelManager getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10459121)) {
            return (TunnelManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10459121);
        } else if (instance == null) {
            synchronized (TunnelManager.class) {
                if (instance == null) {
                    instance = new TunnelManager();
                }
            }
            return instance;
        } else {
            return instance;
        }
    }

    public static String getTunnelName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7291384)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7291384);
        } else if (activeTunnel != null) {
            return activeTunnel.getName();
        } else {
            return "";
        }
    }

    public static TunnelService createTunnel(@NonNull TunnelType type, @NonNull TaskConfig taskConfig) {
        Object[] objArr = {type, taskConfig};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Static factory: each call returns a new TunnelImpl for the given type and config rather
        // than the shared manager.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11005155) ? (TunnelService) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11005155) : new TunnelImpl(type, taskConfig);
    }

    @Override
    public void setTunnelState(long taskId, boolean state) {
        // The boolean is boxed as a Byte, 1 or 0, for the PatchProxy argument array.
        Object[] objArr = {new Long(taskId), new Byte(state ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14539061)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14539061);
        } else {
            this.tunnelCore.setTunnelState(taskId, state);
        }
    }

    @Override
    public void removeTunnel(long taskId) {
        Object[] objArr = {new Long(taskId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 27514)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 27514);
        } else {
            // Removal is done as setTunnelState with false, so it also passes through
            // setTunnelState's own PatchProxy check.
            setTunnelState(taskId, false);
        }
    }

    @Override
    public void addListener(TunnelService.TunnelListener listener) {
        Object[] objArr = {listener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13561971)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13561971);
        } else {
            this.tunnelCore.addListener(listener);
        }
    }

    @Override
    public List<ProxyEndpoint> getTunnels(TunnelType type) {
        Object[] objArr = {type};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Returns the list TunnelCore gives for the type, with no copy or filtering here.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4178798) ? (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4178798) : this.tunnelCore.getTunnels(type);
    }

    @Override
    public void removeListener(TunnelService.TunnelListener listener) {
        Object[] objArr = {listener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4030602)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4030602);
        } else {
            this.tunnelCore.removeListener(listener);
        }
    }

    @Override
    public void setConfig(SyncExecutor config) {
        Object[] objArr = {config};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12844726)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12844726);
        } else {
            this.tunnelCore.setConfig(config);
        }
    }

    public void reset() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15363803)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15363803);
        } else {
            // reset and configure are not TunnelService overrides; both go straight to the core.
            this.tunnelCore.reset();
        }
    }

    public void configure(TunnelConfig config) {
        Object[] objArr = {config};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10944744)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10944744);
        } else {
            this.tunnelCore.configure(config);
        }
    }
}
