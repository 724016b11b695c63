/*
 * Base for configuration classes that carry a realtimeUpdate flag, false once constructed, and
 * that share one static Gson instance across every subclass.
 */
package unnamed;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class RealtimeConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Gson gson = new Gson();

    public boolean realtimeUpdate;

    public RealtimeConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RealtimeConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13944167)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13944167);
        } else {
            this.realtimeUpdate = false;
        }
    }

    /**
     * Reads the public field, so a direct write to realtimeUpdate shows here at once.
     */
    public boolean realtimeUpdate() {
        return realtimeUpdate;
    }
}
