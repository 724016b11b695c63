/*
 * Plain mutable holder for a label, a ScanHelpConfig detail and an integer status, each read and
 * written through its getter and setter.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TaskState {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ScanHelpConfig detail;
    public String label;
    public int status;

    static {
        com.meituan.android.paladin.a.c(-4390200173807198257L);
    }

    public TaskState() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8525197)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8525197);
            return;
        }
        // status starts at -1 rather than Java's default 0; a dispatched constructor returns
        // before this line and leaves status at 0.
        this.status = -1;
    }

    public String getLabel() {
        return this.label;
    }

    public ScanHelpConfig getDetail() {
        return this.detail;
    }

    public int getStatus() {
        return this.status;
    }

    public void setLabel(String str) {
        this.label = str;
    }

    public void setDetail(ScanHelpConfig scanHelpConfig) {
        this.detail = scanHelpConfig;
    }

    public void setStatus(int i) {
        this.status = i;
    }
}
