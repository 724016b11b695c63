/*
 * Null-or-empty check for any CharSequence, with a PatchProxy hook that lets an installed runtime
 * patch supply the result instead of this body.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CharSequenceUtils2 {

    static {
        Paladin.record(-1603491276387248937L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public static boolean isEmpty(CharSequence text) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{text}, null, changeQuickRedirect2, 5803447)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{text}, null, changeQuickRedirect2, 5803447)).booleanValue();
        }
        // Null and zero length both count as empty; a string of only spaces is not empty, because
        // only the length is tested.
        return text == null || text.length() == 0;
    }
}
