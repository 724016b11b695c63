/*
 * Answers AccessConnListener's access checks by delegating to an IAccess that this class builds
 * itself, acting as its own IFactory. The IAccess sits behind a Lazy made on first use, autoInject
 * passes a context to it, and create supplies a NotVisitorAccess for the "mAccess" IAccess.
 */
package com.sankuai.xm.login.manager;

import com.sankuai.xm.base.IAccess;
import com.sankuai.xm.base.NotVisitorAccess;
import com.sankuai.xm.base.component.AutoInjectable;
import com.sankuai.xm.base.component.CompContext;
import com.sankuai.xm.base.component.IFactory;
import com.sankuai.xm.base.component.Lazy;
import com.sankuai.xm.base.component.anno.Component;

import java.util.concurrent.ConcurrentHashMap;

@Component
public abstract class VisitorNoAccessListener extends AccessConnListener implements AutoInjectable, IFactory {

    public ConcurrentHashMap<String, Object> __lazyParams = new ConcurrentHashMap<>();
    public Object __lock = new Object();
    /**
     * Volatile so that a thread reading a non-null value without the lock sees a fully built Lazy.
     */
    public volatile Lazy mAccess = null;

    // Lazily creates the IAccess holder, resolved through this factory under the key "mAccess"
    public Lazy __mAccess() {
        if (mAccess == null) {
            synchronized (__lock) {
                // Checked again under the lock so that two threads racing past the first check
                // build only one Lazy.
                if (mAccess == null) {
                    mAccess = new Lazy<>(IAccess.class, "mAccess", this);
                }
            }
        }
        return mAccess;
    }

    @Override
    public boolean allowAccessConnectStatus(int status) {
        return ((IAccess) __mAccess().get()).allowAccessConnectStatus(status);
    }

    @Override
    public final boolean allowAccessData(int uri) {
        return ((IAccess) __mAccess().get()).allowAccessData(uri);
    }

    @Override
    public void autoInject(CompContext context) {
        if (context != null) {
            __mAccess().updateCompContext(context);
        }
    }

    @Override
    public <T> T create(String name, Class<T> clazz, CompContext context) {
        // For the name "mAccess" with IAccess.class this returns a new NotVisitorAccess. For any
        // other pair, access stays null, isInstance(null) is false, and null is returned.
        NotVisitorAccess access = null;
        if ("mAccess".equals(name) && clazz == IAccess.class) {
            access = new NotVisitorAccess();
        }
        if (access instanceof AutoInjectable) {
            ((AutoInjectable) access).autoInject(context);
        }
        return clazz.isInstance(access) ? clazz.cast(access) : null;
    }

}
