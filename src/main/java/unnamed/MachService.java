/*
 * Process-wide holder of settings and callbacks, reached through getInstance, which creates the
 * single instance lazily with double-checked locking. The constructor installs a
 * DefaultEventReporter as fallback, and getActiveRenderer prefers renderer once a caller has
 * assigned it. context, callback and listener are public fields that callers assign; their getters
 * return null until then. The other getters return fixed values: 0, an empty map or null.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.mach.common.DevSettings;

import java.util.Collections;
import java.util.Map;

public class MachService {
    public static ChangeQuickRedirect changeQuickRedirect;
    public EventReporter7 defaultRenderer;
    public EventReporter7 renderer;
    public boolean debugMode = false;
    /**
     * volatile so that a thread seeing a non-null instance also sees its constructed fields under
     * double-checked locking.
     */
    public static volatile MachService instance;
    public MachCallback callback;
    public HttpClient.Builder listener;
    public Context context;

    static {
        com.meituan.android.paladin.a.c(7644810739454889054L);
    }

    public MachService() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1074604)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1074604);
            return;
        }
        defaultRenderer = new DefaultEventReporter();
    }

    public static MachService getInstance() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 7875570)) {
            return (MachService) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 7875570);
        }
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (MachService.class) {
                if (instance == null) {
                    instance = new MachService();
                }
            }
        }
        return instance;
    }


    /**
     * Setting renderer back to null falls back to defaultRenderer again.
     */
    public EventReporter7 getActiveRenderer() {
        if (renderer != null) {
            return renderer;
        } else {
            return defaultRenderer;
        }
    }

    public int getSetting() {
        return 0;
    }

    public Map<String, String> getHeaders() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1728445)) {
            return (Map<String, String>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1728445);
        }
        return Collections.emptyMap();
    }

    public Context getContext() {
        return context;
    }

    public DevSettings getDevSettings() {
        return null;
    }

    @Nullable
    public LayoutConfig getLayoutConfig() {
        return null;
    }

    @Nullable
    public Map<String, Object> getExtras() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9266707)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9266707);
        }
        return null;
    }

    public MachCallback getCallback() {
        return callback;
    }

    public HttpClient.Builder getListener() {
        return listener;
    }

    public boolean isDebugMode() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1883256)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1883256);
        }
        // The getLayoutConfig result is discarded and false is returned on this path; the
        // debugMode field is not read here.
        getLayoutConfig();
        return false;
    }
}
