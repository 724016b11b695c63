/*
 * Static text and number helpers. The blank checks treat null and whitespace-only strings alike,
 * and trimToEmpty, defaultIfEmpty and isNotBlank build on isBlank. isEmpty counts only null or
 * zero length as empty. Every method first hands the call to PatchProxy when it reports support.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class TextUtils2 {
    public static final NumberFormat currencyFormat;
    public static final DecimalFormat decimalFormat;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final DecimalFormat megaFormat;

    static {
        com.meituan.android.paladin.a.c(-5554820016476471963L);
        // Fixed at class load: a China-locale currency format, a format with one fixed decimal,
        // and a format with one or two decimals followed by a literal M, so 1.5 gives 1.5M and
        // 1.234 gives 1.23M.
        currencyFormat = NumberFormat.getCurrencyInstance(Locale.CHINA);
        decimalFormat = new DecimalFormat("0.0");
        megaFormat = new DecimalFormat("0.0#M");
    }

    public static String formatNumber(double d, String str) {
        Object[] objArr = {new Double(d), str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A new format is built from the pattern on every call, so a bad pattern throws. With the
        // pattern 0.00, 3.14159 gives 3.14.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12328155) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12328155) : new DecimalFormat(str).format(d);
    }

    public static String trimToEmpty(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Null or whitespace-only input gives an empty string; "  ab " gives "ab".
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10518740) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10518740) : isBlank(str) ? "" : str.trim();
    }

    public static String defaultIfEmpty(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The choice is made by isBlank, so a whitespace-only string also yields the default.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4158189) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4158189) : isBlank(str) ? str2 : str;
    }

    public static String urlEncode(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5026150)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5026150);
        }
        try {
            // Form encoding, so a space becomes +. Any exception returns the input as given.
            return URLEncoder.encode(str, "UTF-8");
        } catch (Exception unused) {
            return str;
        }
    }

    public static String formatYuan(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Prefixes a fullwidth ￥ sign; a null input yields the sign followed by null.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12238837) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12238837) : "￥" + str;
    }

    public static boolean isBlank(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // trim drops leading and trailing characters up to the space character, so tabs and
        // newlines also count as blank.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5284582) ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5284582)).booleanValue() : str == null || str.trim().length() == 0;
    }

    public static boolean isEmpty(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Unlike isBlank, a single space is not empty here.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11909904) ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11909904)).booleanValue() : str == null || str.length() == 0;
    }

    public static boolean isNotBlank(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 935934) ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 935934)).booleanValue() : !isBlank(str);
    }
}
