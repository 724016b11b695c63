/*
 * Routes log calls through a lazily created singleton to a delegate CodeLog, making a
 * NovaCodeLogImpl the delegate the first time a message actually needs logging. Each method first
 * asks PatchProxy whether a redirect applies to it; if so, its arguments go to accessDispatch and
 * its own body is skipped. Otherwise null or empty messages are dropped before the delegate is
 * touched, and exceptions are turned into text and logged as info.
 */
package com.dianping.video.log;

import android.text.TextUtils;

import com.dianping.video.util.ExceptionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CodeLogManager implements CodeLog {

    /**
     * Receives every message that passes the checks; it is public, so a caller may set it before
     * the first log call, and then no default is created.
     */
    public CodeLog logger;

    public static CodeLogManager instance;

    /**
     * When PatchProxy reports support through this field, the method asking is dispatched away
     * from its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("4a6ed5230c0bde6465d07c1207094a60");
    }

    public static CodeLogManager getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 3926734)) {
            return (CodeLogManager) PatchProxy.accessDispatch(args, null, redirect, 3926734);
        }
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads racing on the first call from each constructing one.
        if (instance == null) {
            synchronized (CodeLogManager.class) {
                if (instance == null) {
                    instance = new CodeLogManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void logInfo(Class clazz, String msg) {
        Object[] args = {clazz, msg};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5522316)) {
            PatchProxy.accessDispatch(args, this, redirect, 5522316);
        } else if (!TextUtils.isEmpty(msg)) {
            if (logger == null) {
                logger = new NovaCodeLogImpl();
            }
            logger.logInfo(clazz, msg);
        }
    }

    @Override
    public void logInfo(Class clazz, String tag, String msg) {
        Object[] args = {clazz, tag, msg};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14207758)) {
            PatchProxy.accessDispatch(args, this, redirect, 14207758);
        } else if (!TextUtils.isEmpty(msg)) {
            if (logger == null) {
                logger = new NovaCodeLogImpl();
            }
            logger.logInfo(clazz, tag, msg);
        }
    }

    @Override
    public void logError(Class clazz, String msg) {
        Object[] args = {clazz, msg};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9072344)) {
            PatchProxy.accessDispatch(args, this, redirect, 9072344);
        } else if (!TextUtils.isEmpty(msg)) {
            if (logger == null) {
                logger = new NovaCodeLogImpl();
            }
            logger.logError(clazz, msg);
        }
    }

    @Override
    public void logError(Class clazz, String tag, String msg) {
        Object[] args = {clazz, tag, msg};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9089497)) {
            PatchProxy.accessDispatch(args, this, redirect, 9089497);
        } else if (!TextUtils.isEmpty(msg)) {
            if (logger == null) {
                logger = new NovaCodeLogImpl();
            }
            logger.logError(clazz, tag, msg);
        }
    }

    @Override
    public void logInfo(String tag, String msg) {
        Object[] args = {tag, msg};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13305152)) {
            PatchProxy.accessDispatch(args, this, redirect, 13305152);
        } else if (!TextUtils.isEmpty(msg)) {
            if (logger == null) {
                logger = new NovaCodeLogImpl();
            }
            logger.logInfo(tag, msg);
        }
    }

    /**
     * A null exception is ignored; any other is formatted by ExceptionUtils and sent straight to
     * the delegate as info under the tag "ExceptionLog", so the empty-message check in logInfo
     * does not apply.
     */
    public void logException(Exception e) {
        Object[] args = {e};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3046625)) {
            PatchProxy.accessDispatch(args, this, redirect, 3046625);
        } else if (e != null) {
            if (logger == null) {
                logger = new NovaCodeLogImpl();
            }
            logger.logInfo("ExceptionLog", ExceptionUtils.formatException(e));
        }
    }
}
