/*
 * Returns a device id from one process-wide DeviceIdGenerator, which is created lazily on the
 * first request.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.RestrictTo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public final class DeviceIdHolder {
    // This field is public, so it can be assigned before the first getDeviceId call, and that call
    // then uses it instead of building one.
    public static DeviceIdGenerator generator;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6235078993306233965L);
    }

    public static String getDeviceId(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14304373)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14304373);
        }
        // Only the first call's context builds the generator; later calls reuse it and ignore the
        // context they pass.
        if (generator == null) {
            generator = new DeviceIdGenerator(context);
        }
        return generator.getId();
    }
}
