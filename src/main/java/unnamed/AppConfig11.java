/*
 * Abstract base that joins three config interfaces into one type. Subclasses must supply the
 * identity, version, category, debug and multi-process settings, plus the main and child process
 * activity classes.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.multiprocess.ipc.Processor;

public abstract class AppConfig11 implements MultiProcessConfig, AppInfoProvider5, ProcessActivityProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AppConfig11() {
    }

    @Override
    @NonNull
    public abstract String getUUID();

    @Override
    @NonNull
    public abstract String getAppName();

    @Override
    public abstract int getAppCatId();

    @Override
    @NonNull
    public abstract String getAppVersion();

    @Override
    @NonNull
    public abstract Class<? extends Activity> getMainProcessActivity();

    @Override
    @NonNull
    public abstract Class<? extends Activity>[] getChildProcessActivity();

    @Override
    public abstract boolean isDebug();

    @Override
    public abstract boolean enableMultiProcess();

    /**
     * The default main-process event handler is null; a subclass overrides this to supply a
     * Processor.
     */
    @Override
    public Processor getDefaultMainProcessEventHandler() {
        return null;
    }
}
