/*
 * Inserts single spaces into strings so they read in fixed-size groups: 3-4-4 for phone numbers,
 * plus two other layouts of 4-4-4-4 and 6-4-4, with whatever remains after the last full group
 * appended as one final chunk. Each of the three static methods follows the same path: a patch
 * check, a blank check, the call to MerchantUiUtils.removeWhitespace, then a ladder of length
 * checks that returns as soon as the remaining text fits.
 */
package com.sankuai.merchant.user.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.base.util.MerchantUiUtils;
import com.sankuai.merchant.platform.utils.StringUtils;

public class PhoneNumberFormatter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("cca81616e33664cba3bd3b30a13e5dc9");
    }

    /**
     * Groups as 3-4-4 and then the rest, so the 12 characters 123456789012 become 123 4567 8901 2,
     * while 11 characters stop at 123 4567 8901.
     */
    public static String formatPhoneNumber(String src) {
        Object[] objArr = {src};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "35e828a8e041d2c2a993ed0ab357f30b", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "35e828a8e041d2c2a993ed0ab357f30b");
        } else if (StringUtils.isBlank(src)) {
            return "";
        } else {
            String src2 = MerchantUiUtils.removeWhitespace(src);
            // Up to three characters make a single group and come back with no space.
            if (src2.length() <= 3) {
                return src2;
            }
            StringBuilder result = new StringBuilder();
            result.append(src2.substring(0, 3));
            // A separator is appended only after a length check has shown more characters follow,
            // so no result ends in a space.
            result.append(" ");
            if (src2.length() <= 7) {
                // Lengths 4 to 7 give a short second group, for example 12345 becomes 123 45.
                result.append(src2.substring(3));
                return result.toString();
            }
            result.append(src2.substring(3, 7));
            result.append(" ");
            if (src2.length() <= 11) {
                result.append(src2.substring(7));
                return result.toString();
            }
            result.append(src2.substring(7, 11));
            result.append(" ");
            result.append(src2.substring(11));
            return result.toString();
        }
    }

    /**
     * Groups by four for up to four full groups and then the rest, so 18 characters
     * 123456789012345678 become 1234 5678 9012 3456 78, while exactly 8 give 1234 5678.
     */
    public static String formatGroupedBy4(String src) {
        Object[] objArr = {src};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "f5f57d6aaad49e185d6889d556ed1e93", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "f5f57d6aaad49e185d6889d556ed1e93");
        } else if (StringUtils.isBlank(src)) {
            return "";
        } else {
            String src2 = MerchantUiUtils.removeWhitespace(src);
            if (src2.length() <= 4) {
                return src2;
            }
            StringBuilder result = new StringBuilder();
            result.append(src2.substring(0, 4));
            result.append(" ");
            if (src2.length() <= 8) {
                result.append(src2.substring(4));
                return result.toString();
            }
            result.append(src2.substring(4, 8));
            result.append(" ");
            if (src2.length() <= 12) {
                result.append(src2.substring(8));
                return result.toString();
            }
            result.append(src2.substring(8, 12));
            result.append(" ");
            if (src2.length() <= 16) {
                result.append(src2.substring(12));
                return result.toString();
            }
            // Past 16 characters, everything after the fourth group stays together in one final
            // chunk, however long.
            result.append(src2.substring(12, 16));
            result.append(" ");
            result.append(src2.substring(16));
            return result.toString();
        }
    }

    /**
     * Leads with a group of six and then fours, so 18 characters 123456789012345678 become 123456
     * 7890 1234 5678, and 7 characters become 123456 7.
     */
    public static String formatGroupedBy6(String src) {
        Object[] objArr = {src};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "a29df0d9b1fee2933c83c9b0846ceff3", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "a29df0d9b1fee2933c83c9b0846ceff3");
        } else if (StringUtils.isBlank(src)) {
            return "";
        } else {
            String src2 = MerchantUiUtils.removeWhitespace(src);
            if (src2.length() <= 6) {
                return src2;
            }
            StringBuilder result = new StringBuilder();
            result.append(src2.substring(0, 6));
            result.append(" ");
            if (src2.length() <= 10) {
                result.append(src2.substring(6));
                return result.toString();
            }
            result.append(src2.substring(6, 10));
            result.append(" ");
            if (src2.length() <= 14) {
                result.append(src2.substring(10));
                return result.toString();
            }
            result.append(src2.substring(10, 14));
            result.append(" ");
            // Characters from index 14 on are not split further.
            result.append(src2.substring(14));
            return result.toString();
        }
    }
}
