/*
 * Maps an ApiException to a com.meituan.msi.api.e value by its error code, using static factory
 * calls on that class. Only two code groups are recognised. Codes 800000500–800000501 go through
 * e.e, and codes 800000600–800000606 go through e.d, each receiving the original code. A null
 * exception or any other code yields null.
 */
package unnamed;

import com.meituan.msc.modules.api.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MscErrorMapper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(917434127166484841L);
    }

    /**
     * These fields are static but not final, so any code can reassign them at runtime.
     */
    public static int CODE_100100100 = 100100100;

    public static int CODE_101100100 = 101100100;

    public static int CODE_103102106 = 103102106;
    public static int CODE_103102107 = 103102107;

    public static int CODE_104100100 = 104100100;
    public static int CODE_104100101 = 104100101;

    public static int CODE_105101100 = 105101100;
    public static int CODE_105102100 = 105102100;
    public static int CODE_105102101 = 105102101;
    public static int CODE_105102102 = 105102102;
    public static int CODE_105102103 = 105102103;
    public static int CODE_105102104 = 105102104;
    public static int CODE_105103100 = 105103100;
    public static int CODE_105104100 = 105104100;
    public static int CODE_105105100 = 105105100;
    public static int CODE_105106100 = 105106100;
    public static int CODE_105114100 = 105114100;
    public static int CODE_105115100 = 105115100;
    public static int CODE_105116100 = 105116100;
    /**
     * Holds the same number as CODE_105116100, so the two cannot be told apart by value.
     */
    public static int CODE_105116100_B = 105116100;

    public static int CODE_106100100 = 106100100;

    public static int CODE_110100100 = 110100100;
    public static int CODE_110100101 = 110100101;
    public static int CODE_110100102 = 110100102;

    public static int CODE_112101100 = 112101100;
    public static int CODE_112102100 = 112102100;
    public static int CODE_112103100 = 112103100;
    public static int CODE_112104100 = 112104100;

    public static com.meituan.msi.api.e toMsiError(ApiException exception) {
        Object[] args = {exception};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 5353146)) {
            return (com.meituan.msi.api.e) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 5353146);
        }
        // Null input yields null rather than an exception, and callers must null-check the result
        // in every unmatched case too.
        if (exception == null) {
            return null;
        }
        int code = exception.getErrorCode();
        // Example: code 800000603 falls into the second group and returns e.d(800000603); code
        // 800000502 matches no case and reaches the null return below.
        switch (code) {
            case 800000500:
            case 800000501:
                return com.meituan.msi.api.e.e(code);
            case 800000600:
            case 800000601:
            case 800000602:
            case 800000603:
            case 800000604:
            case 800000605:
            case 800000606:
                return com.meituan.msi.api.e.d(code);
        }
        return null;
    }
}
