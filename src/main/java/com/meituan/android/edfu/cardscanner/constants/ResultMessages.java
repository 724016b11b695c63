/*
 * Maps numeric result codes to short English messages; the map is filled once in a static
 * initializer and read through getMessage.
 */
package com.meituan.android.edfu.cardscanner.constants;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class ResultMessages {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("af89c54a468f0c6c5fcfd68410f4e549");
    }
    /**
     * Entries are keyed by boxed Integer codes and fall into groups: 0 success, -1 model loading,
     * 1 to 12 image problems, 101 server, 1000 to 1009 page, camera, album and user-flow failures,
     * and 1199 network.
     */
    private static HashMap<Integer, String> messages = new HashMap<>();

    static {
        messages.put(0, "success");

        messages.put(-1, "model load failed");

        messages.put(1, "wrong type");
        messages.put(2, "reflective");
        messages.put(3, "occlusion");
        messages.put(4, "blur");
        messages.put(5, "wrong side");
        messages.put(6, "oblique");
        messages.put(7, "too far");
        messages.put(8, "wrong rotation");
        messages.put(9, "near margin");
        messages.put(10, "no object");
        messages.put(11, "integrity error");
        messages.put(12, "remark");

        messages.put(101, "server error");

        messages.put(1000, "invalid input page");
        messages.put(1001, "input config error");
        messages.put(1002, "start page failed");
        messages.put(1003, "open camera failed");
        // The stored text ends with a space, which callers comparing or concatenating it will see.
        messages.put(1004, "camera not authorized ");
        messages.put(1005, "open album failed");
        messages.put(1006, "album not authorized");
        messages.put(1007, "user cancel");
        messages.put(1008, "load image error");
        messages.put(1009, "sdk internal error");

        messages.put(1199, "network error");
    }

    /**
     * The code is boxed and looked up in the map; a code with no entry, such as 13 or 1010, gives
     * null rather than a default message.
     */
    public static String getMessage(final int code) {
        if (PatchProxy.isSupport(new Object[]{new Integer(code)}, null, changeQuickRedirect, true, "161e44dfaaee11786561873a2b6a7537", 4611686018427387904L)) {
            return (String)PatchProxy.accessDispatch(new Object[]{new Integer(code)}, null, changeQuickRedirect, true, "161e44dfaaee11786561873a2b6a7537");
        }
        return messages.get(code);
    }
}
