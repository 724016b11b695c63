/*
 * Sets up the fingerprint provider for the application as a loader task named
 * FingerPrintManagerInitTask. execute calls FingerprintProvider2.init. isInitialized counts the
 * task as done once that provider returns a non-empty fingerprint. Every constructor and method
 * first asks PatchProxy whether a patch is registered on the shared static changeQuickRedirect. If
 * one is, the call and its arguments go to the patch, and the methods skip their own body.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FingerPrintInitTask extends BaseLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2592370331047669155L);
    }

    public FingerPrintInitTask() {
        super("FingerPrintManagerInitTask");
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15716028)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15716028);
        }
    }

    /**
     * Passes type on to BaseLoader with the same task name; the boxed type goes into the argument
     * array so a registered patch receives it too.
     */
    public FingerPrintInitTask(int type) {
        super("FingerPrintManagerInitTask",type);
        Object[] objArr = new Object[]{new Integer(type)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6492461)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6492461);
        }
    }



    @Override
    public boolean isInitialized() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12551885)) {
            return ((Boolean)PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12551885)).booleanValue();
        }
        // A fingerprint that is null or empty both count as not initialized, since
        // TextUtils.isEmpty treats the two alike.
        return !TextUtils.isEmpty(FingerprintProvider2.getInstance(ApplicationHolder.getApplication()).getFingerprint());
    }


    @Override
    public void execute(Application application) {
        Object[] objArr = new Object[]{application};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2616096)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2616096);
            // Returning here keeps init from running when a patch has already handled the call.
            return;
        } else {
            FingerprintProvider2.init(application);
        }


    }

}
