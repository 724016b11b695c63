/*
 * Supplies AlbumActionHandler instances as the PanelFactory implementation.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FragmentPresenterProvider implements PanelFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-422806626825277834L);
    }

    /**
     * Only the activity, view group and card-recognition callback reach the handler; the int and
     * String arguments are not passed on, and each call returns a new handler.
     */
    @Override
    public ActivityResultDelegate create(FragmentActivity fragmentActivity, ViewGroup viewGroup, int i, String str, CardRecognizeCallback cardRecognizeCallback) {
        Object[] objArr = {fragmentActivity, viewGroup, Integer.valueOf(i), str, cardRecognizeCallback};
        ChangeQuickRedirect changeQuickRedirect = FragmentPresenterProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7750678)) {
            return (ActivityResultDelegate) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7750678);
        } else {
            return new AlbumActionHandler(fragmentActivity, viewGroup, cardRecognizeCallback);
        }
    }
}
