/*
 * Process-wide holder for an optional Mach disk manager. getInstance lazily builds one holder with
 * double-checked locking, and its constructor creates an MTMachDiskManager only if
 * isDiskCacheEnabled is true at that moment. getPath and getCount delegate to that manager and
 * fall back to an empty string or 0 when there is none. getTemplateTimestamp does not use the
 * instance and reads a stored long for each template name.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.mach.disk_manager.IMTMachDiskManager;
import com.sankuai.waimai.mach.disk_manager.MTMachDiskManager;

public class MachDiskManagerHolder {

    /**
     * volatile so the unlocked check in getInstance sees a fully constructed holder.
     */
    public static volatile MachDiskManagerHolder instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null for the life of the holder when disk caching was off at construction.
     */
    public IMTMachDiskManager diskManager;

    static {
        com.meituan.android.paladin.a.c(-5518599430654647961L);
    }

    public MachDiskManagerHolder() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MachDiskManagerHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15831194)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15831194);
            return;
        }
        // The flag is read only once, so turning it on later does not create a manager in the
        // existing singleton.
        if (isDiskCacheEnabled()) {
            diskManager = new MTMachDiskManager();
        }
    }

    public static MachDiskManagerHolder getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MachDiskManagerHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11054042)) {
            return (MachDiskManagerHolder) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11054042);
        }
        if (instance == null) {
            synchronized (MachDiskManagerHolder.class) {
                if (instance == null) {
                    instance = new MachDiskManagerHolder();
                }
            }
        }
        return instance;
    }

    public String getPath() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MachDiskManagerHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3232468)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3232468);
        }
        // Reads the field once into a local, so the null check and the call use the same
        // reference.
        IMTMachDiskManager diskManager = this.diskManager;
        if (diskManager != null) {
            return diskManager.getStoragePath();
        }
        return "";
    }

    public int getCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MachDiskManagerHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 798031)) {
            return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 798031);
        }
        IMTMachDiskManager diskManager = this.diskManager;
        if (diskManager != null) {
            return diskManager.getCipsStatus();
        }
        return 0;
    }

    public static long getTemplateTimestamp(String templateName) {
        Object[] objArr = {templateName};
        ChangeQuickRedirect changeQuickRedirect = MachDiskManagerHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6120008)) {
            return (Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6120008);
        }
        // Looks up templateName under the "mach_template" storage name of the app context; a
        // missing entry yields 0.
        return CipStorageHelper.getLongFromStorage(AppContextHolder.getAppContext(), "mach_template", templateName, 0L);
    }

    public static boolean isDiskCacheEnabled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MachDiskManagerHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15381002)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15381002);
        }
        // True when either of the two utility checks is true; the second is evaluated only when
        // the first is false.
        return com.sankuai.waimai.mach.utils.a.i() || com.sankuai.waimai.mach.utils.a.e();
    }
}
