/*
 * Gives each view passed to attach the single shared AccessibilityReporter as its accessibility
 * delegate, so that one instance receives every attached view's accessibility callbacks.
 */
package unnamed;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AccessibilityDelegateInstaller implements ViewAttachListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6521412024184507223L);
    }

    @Override
    public void attach(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When Robust's PatchProxy reports a patch for this method, the patch runs instead and no
        // delegate is set.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10364341)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10364341);
        } else {
            view.setAccessibilityDelegate(AccessibilityReporter.getInstance());
        }
    }
}
