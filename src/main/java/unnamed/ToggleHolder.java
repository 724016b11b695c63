/*
 * Process-wide singleton, created in the static initializer, holding two independent booleans.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ToggleHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean active;
    public boolean flag;

    public static final ToggleHolder INSTANCE;

    static {
        com.meituan.android.paladin.a.c(4401612123238735249L);
        INSTANCE = new ToggleHolder();
    }

    public void setActive(final boolean on) {
        // The boolean goes to the patch dispatch as a Byte, 1 for true and 0 for false.
        Object[] args = {new Byte(on ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = ToggleHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10860418)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10860418);
            return;
        }
        // active is stored before ErrorLogger3 is switched to the same value; setFlag, by
        // contrast, only stores its field.
        this.active = on;
        ErrorLogger3.setEnabled(on);
    }

    public ToggleHolder() {

    }

    public static ToggleHolder getInstance() {
        return INSTANCE;
    }


    public boolean isFlag() {
        return this.flag;
    }

    public void setFlag(final boolean f) {
        this.flag = f;
    }
}
