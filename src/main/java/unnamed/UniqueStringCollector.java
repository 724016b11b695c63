/*
 * Forwards each distinct string to a PageSpeedTask as a step until finish() reports the task and
 * closes the collector. add ignores duplicates, strings arriving after finish, and calls with no
 * listener. finish reports at most once and then clears the recorded keys. Each method first lets
 * PatchProxy answer the call when a replacement is registered.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashSet;
import java.util.Set;

public class UniqueStringCollector {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keys already forwarded; used only to drop repeats.
     */
    public Set<String> pendingKeys;
    public PageSpeedTask listener;
    public boolean closed;

    static {
        com.meituan.android.paladin.a.c(-129923299379821016L);
    }

    public UniqueStringCollector(PageSpeedTask pageSpeedTask) {
        Object[] args = new Object[]{pageSpeedTask};
        ChangeQuickRedirect changeQuickRedirect = UniqueStringCollector.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16680282)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16680282);
            return;
        }
        this.pendingKeys = new HashSet<>();
        this.closed = false;
        this.listener = pageSpeedTask;
    }

    public UniqueStringCollector add(String str) {
        Object[] args = new Object[]{str};
        ChangeQuickRedirect changeQuickRedirect = UniqueStringCollector.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12244522)) {
            return (UniqueStringCollector) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12244522);
        } else if (!this.closed && this.listener != null && this.pendingKeys.add(str)) {
            this.listener.addStep(str);
            return this;
        } else {
            return this;
        }
    }

    public void finish() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = UniqueStringCollector.changeQuickRedirect;
        // The check is inverted: the normal path runs inside this block, and the dispatch below
        // runs only when a replacement is registered.
        if (!PatchProxy.isSupport(args, this, changeQuickRedirect, 9104188)) {
            if (!this.closed) {
                // The flag is set before report() runs, so a second finish, or an add made
                // during report, is ignored.
                this.closed = true;
                PageSpeedTask pageSpeedTask = this.listener;
                if (pageSpeedTask != null) {
                    pageSpeedTask.report();
                    // Clearing is safe because closed stays true, so add never refills the set.
                    this.pendingKeys.clear();
                    return;
                }
                // With no listener the collector still closes, but nothing is reported.
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9104188);
    }
}
