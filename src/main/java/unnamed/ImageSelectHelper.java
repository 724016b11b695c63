/*
 * Static entry point that returns the ImageSelectLauncher for an activity, obtained from
 * ListenActivityResultFragment.holderFragmentFor; a registered PatchProxy patch replaces this
 * lookup when present.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

import com.meituan.poi.camera.ui.imageselect.ImageSelectLauncher;
import com.meituan.poi.camera.ui.imageselect.ListenActivityResultFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImageSelectHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5572341801894736030L);
    }

    public static ImageSelectLauncher getImageSelectHolder(FragmentActivity fragmentActivity) {
        Object[] objArr = {fragmentActivity};
        ChangeQuickRedirect changeQuickRedirect = ImageSelectHelper.changeQuickRedirect;
        // The method is static, so null is passed to PatchProxy as the receiver.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8319295)) {
            return (ImageSelectLauncher) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8319295);
        }
        return ListenActivityResultFragment.holderFragmentFor(fragmentActivity);
    }
}
