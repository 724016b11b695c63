/*
 * Holds a labelled time span, start and end in milliseconds, plus an enabled flag; the fields are
 * public and, apart from label, also have getters.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TimedRange {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1098826980709265315L);
    }

    public TimedRange(String label, long startTimeMillis, long endTimeMillis, boolean enabled) {
        // enabled is passed as a Byte, 1 or 0, in the patch argument array; if a patch handles
        // construction, the assignments below are skipped.
        Object[] args = {label, new Long(startTimeMillis), new Long(endTimeMillis), new Byte(enabled ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = TimedRange.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13293731)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13293731);
            return;
        }
        // Values are stored as given, with no check that start precedes end or that label is
        // non-null.
        this.label = label;
        this.startTime = startTimeMillis;
        this.endTime = endTimeMillis;
        this.enabled = enabled;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String label;
    public long startTime;
    public long endTime;
    public boolean enabled;


}
