/*
 * A task named "SetLaunchPath" that works out the path to launch. execute fills in a missing value
 * from MetaInfoService. It returns that value unchanged when useRawPath is set. Otherwise it asks
 * the engine's AppConfigModule for two other paths, c3 and then b3, and picks one by the flags. If
 * neither is picked, it falls back to the value. The constructors chain, each adding flags, and
 * any flag not passed stays false.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.msc.modules.update.AppConfigModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SetLaunchPathHandler extends NamedValue<String> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5592557989896072860L);
    }
    public com.meituan.msc.modules.engine.AppEngine engine;
    public boolean preferHomePath;
    public boolean fallbackAllowed;
    public boolean useRawPath;

    public SetLaunchPathHandler(com.meituan.msc.modules.engine.AppEngine engine, String value) {
        super("SetLaunchPath", value);
        Object[] objArr = {engine, value};
        ChangeQuickRedirect changeQuickRedirect = SetLaunchPathHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15739877)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15739877);
        } else {
            this.engine = engine;
        }
    }

    /**
     * Calls the two-argument constructor first, so engine is set before preferHomePath.
     */
    public SetLaunchPathHandler(com.meituan.msc.modules.engine.AppEngine engine, String value, boolean preferHomePath) {
        this(engine, value);
        // The boolean is boxed as a Byte only to pass it in the patch's argument array.
        Object[] objArr = {engine, value, new Byte(preferHomePath ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = SetLaunchPathHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15661659)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15661659);
        } else {
            this.preferHomePath = preferHomePath;
        }
    }

    public SetLaunchPathHandler(com.meituan.msc.modules.engine.AppEngine engine, String value, boolean preferHomePath, boolean fallbackAllowed, boolean useRawPath) {
        this(engine, value, preferHomePath);
        Object[] objArr = {engine, value, new Byte(preferHomePath ? (byte) 1 : (byte) 0), new Byte(fallbackAllowed ? (byte) 1 : (byte) 0), new Byte(useRawPath ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = SetLaunchPathHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 712509)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 712509);
        } else {
            this.fallbackAllowed = fallbackAllowed;
            this.useRawPath = useRawPath;
        }
    }

    @Override
    public String execute(TaskContext2 context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = SetLaunchPathHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12269905)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12269905);
        }
        TaskService service = context.b(MetaInfoService.class);
        // The field itself is overwritten, and only when it is null, so later calls reuse the
        // looked-up value.
        if (value == null && service != null) {
            value = context.a((MetaInfoService) service).w();
        }
        if (useRawPath) {
            return value;
        }
        // engine must be non-null, since only the first constructor sets it.
        AppConfigModule appConfigModule = engine.u();
        String c3 = appConfigModule.c3(value);
        if (!TextUtils.isEmpty(c3)) {
            boolean z = appConfigModule.w3(value);
            // Example: with preferHomePath true and fallbackAllowed false, a non-empty c3 is
            // returned. With fallbackAllowed true, c3 is skipped and b3 is tried. With
            // preferHomePath false, c3 is returned only when w3 is false.
            if (preferHomePath) {
                if (!fallbackAllowed) {
                    return c3;
                }
            } else if (!z) {
                return c3;
            }
        }
        String b3 = appConfigModule.b3(value);
        if (!TextUtils.isEmpty(b3)) {
            boolean v3 = appConfigModule.v3(value);
            // With preferHomePath true, any non-empty b3 wins. Otherwise b3 is returned only when
            // v3 is false, and a true v3 falls through to the value.
            if (preferHomePath || !v3) {
                return b3;
            }
        }
        // Reached when neither path is picked. This can return null if value was null and
        // MetaInfoService was unavailable.
        return value;
    }
}
