/*
 * Holds one shared boolean, reached through the static instance, behind a synchronized setter and
 * getter; the field is also public, so it can be read or written directly.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FlagHolder {

    static {
        com.meituan.android.paladin.a.c(3797271908833593551L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public static FlagHolder instance = new FlagHolder();
    /**
     * volatile makes direct reads of the public field see the latest write even without taking the
     * lock.
     */
    public volatile boolean flag;

    public FlagHolder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11357098)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11357098);
            return;
        }
        flag = false;
    }

    public synchronized void setFlag(boolean flag) {
        this.flag = flag;
    }

    public synchronized boolean getFlag() {
        return this.flag;
    }
}
