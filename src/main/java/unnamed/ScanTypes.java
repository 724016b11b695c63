/*
 * String keys naming the supported scan code types; the fields are static but not final, so they
 * can be reassigned.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class ScanTypes {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String BARCODE;
    public static String QR;
    public static String SIXTY_TWO_BAR;

    static {
        com.meituan.android.paladin.a.c(-2483607498174594212L);
        BARCODE = "barcode";
        SIXTY_TWO_BAR = "sixtyTwoBar";
        QR = "qr";
    }
}
