/*
 * Builds a FormBody2 with UTF-8 encoding, either from a list of HeaderPair objects or from
 * alternating name and value strings. Both constructors first turn their input into a HashMap. A
 * repeated name therefore keeps only its last value, and the order of the input is not kept.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;

public class FormBody3 extends FormBody2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1179584069282477634L);
    }


    private static HashMap<String, String> toMap(List<HeaderPair> pairs) {
        if (PatchProxy.isSupport(new Object[]{pairs}, null, changeQuickRedirect, 14248809)) {
            return (HashMap<String, String>) PatchProxy.accessDispatch(new Object[]{pairs}, null, changeQuickRedirect, 14248809);
        }
        HashMap<String, String> map = new HashMap<String, String>();
        // A null list yields an empty map rather than an exception.
        if (pairs != null) {
            for (HeaderPair pair : pairs) {
                map.put(pair.getName(), pair.getValue());
            }
        }
        return map;
    }

    public FormBody3(List<HeaderPair> bodys) {
        // The map is built in a static helper because the super call must come first, before any
        // instance code such as the redirect check can run.
        super(toMap(bodys), "UTF-8");
        if (PatchProxy.isSupport(new Object[]{bodys}, this, changeQuickRedirect, 16458692)) {
            PatchProxy.accessDispatch(new Object[]{bodys}, this, changeQuickRedirect, 16458692);
        }
    }

    private static HashMap<String, String> pairsToMap(String... pairs) {
        if (PatchProxy.isSupport(new Object[]{pairs}, null, changeQuickRedirect, 12433968)) {
            return (HashMap<String, String>) PatchProxy.accessDispatch(new Object[]{pairs}, null, changeQuickRedirect, 12433968);
        }
        // An odd count drops the last string. For example, five strings give size 2, which pairs
        // indexes 0 with 1 and 2 with 3 and ignores index 4.
        int size = pairs.length / 2;
        HashMap<String, String> map = new HashMap<String, String>(size);
        for (int i = 0; i < size; i++) {
            int index = i * 2;
            map.put(pairs[index], pairs[index + 1]);
        }
        return map;
    }

    public FormBody3(String... pairs) {
        super(pairsToMap(pairs), "UTF-8");
        if (PatchProxy.isSupport(new Object[]{pairs}, this, changeQuickRedirect, 15546836)) {
            PatchProxy.accessDispatch(new Object[]{pairs}, this, changeQuickRedirect, 15546836);
        }
    }
}
