/*
 * Joins the text of several ValueProvider objects with a separator. Null providers and repeated
 * values are skipped, and the method returns null when no providers are given.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 用于拼接存在key=null的情况
 */
public final class ValueJoiner {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(9181071405054094070L);
    }

    public interface ValueProvider {
        public String getValue();
    }

    public static String join(String split, ValueProvider... values) {
        if (PatchProxy.isSupport(new Object[]{split, values}, null, changeQuickRedirect, 4754205)) {
            return (String) PatchProxy.accessDispatch(new Object[]{split, values}, null, changeQuickRedirect, 4754205);
        }

        if (values == null || values.length <= 0) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            // The duplicate test is a substring search over everything joined so far. A value
            // already contained in earlier text is dropped, and an empty value is always dropped
            // because indexOf of "" is 0.
            if (values[i] == null || result.indexOf(values[i].getValue()) != -1) {
                continue;
            }
            result.append(values[i].getValue());
            // The separator depends on the provider's index, not on what follows. With ",", the
            // values "a", "b", "a" give "a,b," because the skipped last value leaves a trailing
            // separator.
            if (i < values.length - 1) {
                result.append(split);
            }
        }
        return result.toString();
    }
}
