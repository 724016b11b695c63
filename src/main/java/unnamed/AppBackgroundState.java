/*
 * Keeps one process-wide flag for whether the app is in the background, reached through a lazily
 * created shared instance. setBackground stores the flag and, when ReportLoader supplies a
 * reporter, tells it about the background or foreground change; isBackground reads the flag back.
 * Each method first asks PatchProxy whether a replacement is registered under changeQuickRedirect
 * and, if so, returns that result instead.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AppBackgroundState {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static volatile AppBackgroundState instance;
    public boolean background;

    public static AppBackgroundState getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 10148537)) {
            return (AppBackgroundState) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 10148537);
        }
        synchronized (AppBackgroundState.class) {
            if (instance == null) {
                synchronized (AppBackgroundState.class) {
                    instance = new AppBackgroundState();
                }
            }
        }
        return instance;
    }

    public void setBackground(boolean isBackground) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isBackground ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 2698189)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isBackground ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 2698189);
            return;
        }
        this.background = isBackground;
        new StringBuilder().append("setBackground ").append(isBackground);
        // The field is written before the reporter is told, so a reporter that reads isBackground
        // during the callback already sees the new value; with no reporter the flag is still
        // stored.
        EventTracker reporter = ReportLoader.getReporter();
        if (reporter != null) {
            if (isBackground) {
                reporter.onAppBackground();
            } else {
                reporter.onAppForeground();
            }
        }
    }


    static {
        com.meituan.android.paladin.a.c(-8791638902849648815L);
    }

    public boolean isBackground() {
        return background;
    }
}
