/*
 * Developer aid that shows an analytics event's fields as a toast. The fields go into a map under
 * short keys. The toast appears only when the build flavor matches a fixed internal-test name and
 * a dev-mode storage flag is on. The varargs overload shifts its values into the cid, action,
 * label and value slots.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class EventToastHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5063872706036447160L);
    }

    public static void showEventToast(String bid, String cid, String action, String label, String value) {
        Object[] args = {bid, cid, action, label, value};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 7073780)) {
            PatchProxy.accessDispatch(args, null, redirect, 7073780);
            return;
        }
        // Null arguments are left out of the map, so the toast shows only the fields that were
        // given.
        HashMap params = new HashMap();
        if (bid != null) {
            params.put("bid", bid);
        }
        if (cid != null) {
            params.put("cid", cid);
        }
        if (action != null) {
            params.put("act", action);
        }
        if (label != null) {
            params.put("lab", label);
        }
        if (value != null) {
            params.put("val", value);
        }
        try {
            // Checks the build flavor first, so other builds skip the reflection and the storage
            // lookup.
            if (TextUtils.equals("meituaninternaltest", AppInfo4.flavor)) {
                // Gets the running Application by reflection through
                // ActivityThread.currentApplication, because no Context is passed in.
                Application application = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication", new Class[0]).invoke(null, new Object[0]);
                if (application != null) {
                    ConfigStore3 store = ConfigStore3.from(CIPStorageCenter.instance(application, "mtplatform_devmode"));
                    // The flag defaults to false, so the toast shows only after the flag has been
                    // turned on in dev-mode storage.
                    if (store != null && store.getBoolean("enable_mge_toast", false, "devmode")) {
                        Toast.makeText(application, params.toString(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Positional form: values[0..3] become cid, action, label and value, and bid is always null.
     * Values past the fourth are ignored, and a null array does nothing. For example, ("c1",
     * "click") toasts a map of cid=c1 and act=click. A call with exactly five strings binds to the
     * other overload instead.
     */
    public static void showEventToast(String... values) {
        Object[] args = {values};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 449278)) {
            PatchProxy.accessDispatch(args, null, redirect, 449278);
        } else if (values != null) {
            showEventToast(null, values.length > 0 ? values[0] : null, values.length > 1 ? values[1] : null, values.length > 2 ? values[2] : null, values.length > 3 ? values[3] : null);
        }
    }
}
