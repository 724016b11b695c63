package unnamed;

import com.meituan.metrics.traffic.trace.TrafficTrace;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * A name paired with a selected flag, kept as a traffic trace: switching the trace on or off
 * selects it or not. The flag starts false.
 */
public class NamedToggle extends TrafficTrace {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String name;
    public boolean selected;

    static {
        com.meituan.android.paladin.a.c(-7566871639423556392L);
    }

    public NamedToggle(String name) {
        super(name);
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, 5301555)) {
            PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, 5301555);
            return;
        }
        this.selected = false;
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void enableTrace(boolean enable) {
        super.enableTrace(enable);
        setSelected(enable);
    }
}
