/*
 * Base for every device class: subclasses supply getServicePackage and getManufacturer, and
 * getServiceIntent turns the package into an intent with action meituan_pos_device_service bound
 * to that package. The intent is returned only after the PackageManager resolves a matching
 * service, so callers get either a usable intent or null.
 */
package com.meituan.pos.holygrail.sdkwrapper.manufacturer;

import android.content.Context;
import android.content.Intent;

import com.meituan.pos.holygrail.sdkwrapper.ServiceIntentProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class AbstractDeviceService implements ServiceIntentProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AbstractDeviceService() {
    }

    // Returns the device service intent only if a service in the target package can handle it.
    @Override
    public Intent getServiceIntent(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2095588)) {
            return (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2095588);
        } else if (getServicePackage() == null) {
            return null;
        } else {
            Intent intent = new Intent("meituan_pos_device_service");
            intent.setPackage(getServicePackage());
            try {
                // Any exception from the lookup is printed and then handled like an unresolvable
                // service, returning null.
                return !isServiceResolvable(context, intent) ? null : intent;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    private boolean isServiceResolvable(Context context, Intent intent) {
        Object[] objArr = {context, intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10043142)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10043142)).booleanValue();
        }
        // resolveService returns null when no installed service matches both the action and the
        // explicit package.
        return context.getPackageManager().resolveService(intent, 0) != null;
    }
}
