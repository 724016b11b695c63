/*
 * A "moveTo" path command. It moves the current point of an Android Path to the coordinates in
 * args[0] and args[1], each passed through a.f. applyPath returns false without touching the path
 * when the path is null or args has fewer than two values.
 */
package unnamed;

import android.graphics.Path;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MoveToPathCommand implements PathCommand {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1467581543146361128L);
    }

    @Override
    public boolean applyPath(Path path, double[] args) {
        if (PatchProxy.isSupport(new Object[]{path, args}, this, changeQuickRedirect, 11743009)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{path, args}, this, changeQuickRedirect, 11743009);
        }
        if (path == null) {
            return false;
        }
        if (args == null || args.length < 2) {
            return false;
        }
        path.moveTo(com.meituan.msi.util.a.f(args, 0), com.meituan.msi.util.a.f(args, 1));
        return true;
    }

    @Override
    public String getMethod() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 8240157)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 8240157);
        }
        return "moveTo";
    }
}
