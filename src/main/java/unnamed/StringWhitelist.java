/*
 * Matches a string against a list that subclasses supply through getAllowedValues, so one object
 * serves as both an ItemFilter2 and an AllowChecker.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public abstract class StringWhitelist implements ItemFilter2<String>, AllowChecker {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public abstract List<String> getAllowedValues();

    @Override
    public final boolean isAllowed(String schema) {
        Object[] objArr = {schema};
        ChangeQuickRedirect changeQuickRedirect = StringWhitelist.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4199434)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4199434)).booleanValue();
        }
        // An empty or null string, a null list, or no equal entry all give false. The list is
        // fetched again on every call, so subclass changes take effect at once.
        if (!TextUtils.isEmpty(schema)) {
            List<String> allowedSchemas = getAllowedValues();
            if (allowedSchemas != null) {
                for (int i = 0; i < allowedSchemas.size(); i++) {
                    String allowed = allowedSchemas.get(i);
                    // Matching is exact and case-sensitive, so "Https" does not match "https".
                    // Null entries are skipped.
                    if (allowed != null && TextUtils.equals(allowed, schema)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
