/*
 * Implements the path command that closes the current contour of an android.graphics.Path.
 * getMethod reports the command name "closePath", and applyPath never reads its numeric arguments.
 */
package unnamed;

import android.graphics.Path;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ClosePathOperation implements PathCommand {

    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(6230616817495283411L);
    }

    @Override
    public boolean applyPath(Path path, double[] args) {
        // When PatchProxy reports a replacement for this method, the replacement's result is
        // returned and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{path, args}, this, changeQuickRedirect, 9940796)) {
            return ((Boolean) PatchProxy
                    .accessDispatch(new Object[]{path, args},
                            this,
                            changeQuickRedirect,
                            9940796))
                    .booleanValue();
        }
        // A null path returns false, so the caller can tell that nothing was applied.
        if (path != null) {
            path.close();
            return true;
        }
        return false;
    }

    @Override
    public String getMethod() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10245600)) {
            return (String) PatchProxy
                    .accessDispatch(new Object[0], this, changeQuickRedirect, 10245600);
        }
        return "closePath";
    }
}
