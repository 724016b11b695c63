/*
 * Static helpers that compare two CharSequences by content and test one for null or empty, both
 * tolerating null input; each first lets PatchProxy supply the result.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CharSequenceUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1564348120001372672L);
    }

    public static boolean contentEquals(CharSequence s1, CharSequence s2) {
        Object[] objArr = {s1, s2};
        // When PatchProxy reports support for this method id, its dispatched result is returned
        // and the body below is skipped.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8261395)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8261395)).booleanValue();
        } else if (s1 == s2) {
            return true;
        } else {
            if (s1 == null || s2 == null) {
                return false;
            }
            int s2Len = s2.length();
            int s1Len = s1.length();
            if (s1Len == s2Len) {
                // Two Strings compare with String.equals; any other pairing is compared char by
                // char, so a StringBuilder holding "ab" equals the String "ab".
                if ((s1 instanceof String) && (s2 instanceof String)) {
                    return s1.equals(s2);
                } else {
                    for (int i = 0; i < s1Len; i++) {
                        if (s1.charAt(i) != s2.charAt(i)) {
                            return false;
                        }
                    }
                }
                return true;
            }
            // CharSequences of different lengths are never equal.
            return false;
        }
    }

    public static boolean isNullOrEmpty(CharSequence content) {
        Object[] objArr = {content};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3674181)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3674181)).booleanValue();
        }
        if (content == null || content.length() == 0) {
            return true;
        }
        return false;
    }
}
