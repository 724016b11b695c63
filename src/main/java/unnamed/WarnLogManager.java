/*
 * Keeps one process-wide ChannelLogger for the "warn" channel, reached through getInstance, which
 * returns the instance the Holder class builds on first use. init starts the logger at most once,
 * after calling LogLimitStore.loadFlag, because of the static AtomicBoolean. Two helpers test
 * files for the substring "warn": one prefixes a name when a file's path contains it, and the
 * other checks a directory's name.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class WarnLogManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final AtomicBoolean initialized;
    public ChannelLogger logger;

    static {
        com.meituan.android.paladin.Paladin.register(-6625824532925546169L);
        initialized = new AtomicBoolean(false);
    }

    public WarnLogManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WarnLogManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9216502)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9216502);
        } else {
            this.logger = new ChannelLogger("warn");
        }
    }

    public static String prefixWarnName(String str, File file) {
        Object[] objArr = {str, file};
        ChangeQuickRedirect changeQuickRedirect = WarnLogManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5520011)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5520011);
        }
        // Checks the whole absolute path and requires the file to exist: "a.log" with an existing
        // file under /x/warn/ gives "warn-a.log", while a null or missing file leaves the name
        // unchanged.
        if (file != null && file.exists() && !TextUtils.isEmpty(file.getAbsolutePath()) && file.getAbsolutePath()
                .contains("warn")) {
            return "warn-" + str;
        }
        return str;
    }

    public static WarnLogManager getInstance() {
        return Holder.instance;
    }

    public void init(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = WarnLogManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7044850)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7044850);
        } else if (initialized.compareAndSet(false, true)) {
            LogLimitStore.loadFlag(50001);
            this.logger.start(context);
        }
    }

    public boolean isWarnDirectory(File file) {
        Object[] objArr = {file};
        ChangeQuickRedirect changeQuickRedirect = WarnLogManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13272815)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13272815))
                    .booleanValue();
        } else if (file == null || TextUtils.isEmpty(file.getName()) || !file.isDirectory()) {
            return false;
        } else {
            return file.getName().contains("warn");
        }
    }

    public ChannelLogger getLogger() {
        return this.logger;
    }

    private static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Built when Holder is first initialized, which happens on the first getInstance call, so
         * JVM class initialization creates it exactly once.
         */
        public static final WarnLogManager instance = new WarnLogManager();
    }
}
