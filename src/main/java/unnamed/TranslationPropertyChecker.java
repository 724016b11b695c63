/*
 * Tells whether a property name is translationX, translationY or translationZ, matching
 * case-sensitively; null or any other name gives false.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TranslationPropertyChecker {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isTranslationProperty(String propertyName) {
        Object[] objArr = {propertyName};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a patch, its result is returned instead.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1576098) ? (boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1576098) : "translationX".equals(propertyName) || "translationY".equals(propertyName) || "translationZ".equals(propertyName);
    }
}
