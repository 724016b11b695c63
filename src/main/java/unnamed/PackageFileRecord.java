/*
 * Mutable record that pairs a DioFile with the PackageInfoWrapper and name it belongs to; both
 * constructors hand off to PatchProxy when a redirect is installed for their ID.
 */
package unnamed;

import com.meituan.dio.easy.DioFile;
import com.meituan.msc.modules.update.bean.PackageInfoWrapper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PackageFileRecord {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DioFile dioFile;

    public PackageInfoWrapper packageInfoWrapper;

    public String name;

    static {
        com.meituan.android.paladin.a.c(3803529502134334991L);
    }

    public PackageFileRecord(PackageInfoWrapper packageInfoWrapper, DioFile dioFile, String str) {
        Object[] objArr = {packageInfoWrapper, dioFile, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy handles this constructor, no field is assigned and all three stay null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13215811)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13215811);
            return;
        }
        this.packageInfoWrapper = packageInfoWrapper;
        this.dioFile = dioFile;
        this.name = str;
    }

    /**
     * Sets only dioFile; packageInfoWrapper and name stay null, so readers must handle records
     * built this way.
     */
    public PackageFileRecord(DioFile dioFile) {
        Object[] objArr = {dioFile};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5125778)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5125778);
        } else {
            this.dioFile = dioFile;
        }
    }
}
