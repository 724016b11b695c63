/*
 * Maps integer result codes to short English messages: 0 is success, -1 a model load failure, 1 to
 * 12 capture conditions such as blur, occlusion or too far, 101 a server error, 1000 to 1009 page,
 * camera, album and user-cancel failures, and 1199 a network error. The map is filled once in the
 * static initializer and stays public and mutable.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class ErrorMessageTable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static HashMap<Integer, String> errorMessages;

    static {
        com.meituan.android.paladin.a.c(-1133196479301949147L);
        HashMap<Integer, String> hashMap = new HashMap<>();
        errorMessages = hashMap;
        hashMap.put(0, "success");
        errorMessages.put(-1, "model load failed");
        errorMessages.put(1, "wrong type");
        errorMessages.put(2, "reflective");
        errorMessages.put(3, "occlusion");
        errorMessages.put(4, "blur");
        errorMessages.put(5, "wrong side");
        errorMessages.put(6, "oblique");
        errorMessages.put(7, "too far");
        errorMessages.put(8, "wrong rotation");
        errorMessages.put(9, "near margin");
        errorMessages.put(10, "no object");
        errorMessages.put(11, "integrity error");
        errorMessages.put(12, "remark");
        errorMessages.put(101, "server error");
        errorMessages.put(1000, "invalid input page");
        errorMessages.put(1001, "input config error");
        errorMessages.put(1002, "start page failed");
        errorMessages.put(1003, "open camera failed");
        // This message text ends with a space, so code comparing message strings must match it
        // exactly.
        errorMessages.put(1004, "camera not authorized ");
        errorMessages.put(1005, "open album failed");
        errorMessages.put(1006, "album not authorized");
        errorMessages.put(1007, "user cancel");
        errorMessages.put(1008, "load image error");
        errorMessages.put(1009, "sdk internal error");
        errorMessages.put(1199, "network error");
    }

    /**
     * Returns null for any code not in the table, e.g. 13, 102 or 1010; the boxed argument is
     * looked up by value, so any int equal to a listed code finds its entry.
     */
    public static String getErrorMessage(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7569347) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7569347) : errorMessages.get(Integer.valueOf(i));
    }
}
