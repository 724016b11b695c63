package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * Process-wide settings holder. The flags (lruCleanEnabled and oneClickCleanEnabled: the Mach disk
 * manager's cleanings) start false and settings starts null, because nothing in
 * this class assigns them.
 */
public class AppConfig4 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static volatile AppConfig4 instance;

    public boolean verbose;
    public boolean enabledB;
    public boolean enabledC;
    public boolean enabledD;
    public boolean lruCleanEnabled;
    public boolean oneClickCleanEnabled;
    public Map<String, Object> settings;

    static {
        com.meituan.android.paladin.a.c(-4442618335673722821L);
    }

    public static AppConfig4 getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15104690)) {
            return (AppConfig4) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15104690);
        }
        // The second null check inside the lock keeps two concurrent first callers from each
        // creating an instance.
        if (instance == null) {
            synchronized (AppConfig4.class) {
                if (instance == null) {
                    instance = new AppConfig4();
                }
            }
        }
        return instance;
    }
}
