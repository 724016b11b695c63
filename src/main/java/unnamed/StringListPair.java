/*
 * Holds two string lists and exposes them crosswise: the second list serves as keys and the first
 * as values. Both lists are stored as given and returned without copying.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class StringListPair implements StringListSource {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<String> primary;
    public List<String> secondary;

    static {
        com.meituan.android.paladin.a.c(5169305516234699538L);
    }

    /**
     * The first argument is returned by getValues and the second by getKeys.
     */
    public StringListPair(List<String> list, List<String> list2) {
        Object[] objArr = {list, list2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16145080)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16145080);
            return;
        }
        this.primary = list;
        this.secondary = list2;
    }

    @Override
    public List<String> getKeys() {
        // Returns the second constructor list, not the first.
        return this.secondary;
    }

    @Override
    public List<String> getValues() {
        return this.primary;
    }

    /**
     * Leaves both lists null, so both getters return null until the fields are set directly.
     */
    public StringListPair() {
    }
}
