/*
 * Maps one UTF-16 code unit, given as a hex string, to its space-separated pinyin readings and
 * splits them into an array. getPinyinArray parses the hex and picks one of six data tables by
 * decimal range, and convertPinyinArray adds the empty check and the split.
 */
package com.sankuai.xm.base.util.pinyin;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ChineseHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Looks up the space-separated pinyin of a code point given in hex; returns the input when it is outside all
     * known ranges.
     */
    private static String getPinyinArray(String unicode) {
        // When a Robust hot patch is registered for this method, its result is returned and the
        // body is skipped; every method in this package uses the same guard.
        if (PatchProxy.isSupport(new Object[]{unicode}, null, changeQuickRedirect, true, 11780, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{unicode}, null, changeQuickRedirect, true, 11780, new Class[]{String.class}, String.class);
        }
        String pinyinArrayString = unicode;
        // Non-hex text throws NumberFormatException; callers pass Integer.toHexString output,
        // which is lowercase with no leading zeros.
        int unicodeInDecimal = Integer.parseInt(unicode, 16);

        // The ranges touch without overlapping, so each value from 12295 to 40869 reaches exactly
        // one table.
        if (unicodeInDecimal >= 12295 && unicodeInDecimal <= 22463) {
            pinyinArrayString = ChineseData.getPinyinArray(unicodeInDecimal);
        } else if (unicodeInDecimal > 22463 && unicodeInDecimal <= 24960) {
            pinyinArrayString = ChineseData1.getPinyinArray(unicodeInDecimal);
        } else if (unicodeInDecimal > 24960 && unicodeInDecimal <= 28707) {
            pinyinArrayString = ChineseData2.getPinyinArray(unicodeInDecimal);
        } else if (unicodeInDecimal > 28707 && unicodeInDecimal <= 32455) {
            pinyinArrayString = ChineseData3.getPinyinArray(unicodeInDecimal);
        } else if (unicodeInDecimal > 32455 && unicodeInDecimal <= 36201) {
            pinyinArrayString = ChineseData4.getPinyinArray(unicodeInDecimal);
        } else if (unicodeInDecimal > 36201 && unicodeInDecimal <= 40869) {
            pinyinArrayString = ChineseData5.getPinyinArray(unicodeInDecimal);
        }

        return pinyinArrayString;
    }

    public static String[] convertPinyinArray(String unicode) {
        if (PatchProxy.isSupport(new Object[]{unicode}, null, changeQuickRedirect, true, 11781, new Class[]{String.class}, String[].class)) {
            return (String[]) PatchProxy.accessDispatch(new Object[]{unicode}, null, changeQuickRedirect, true, 11781, new Class[]{String.class}, String[].class);
        }
        // Empty or null input gives null; otherwise the split returns at least one element, and
        // callers use element 0 as the default reading.
        if (TextUtils.isEmpty(unicode)) {
            return null;
        } else {
            String pinyinArrayString = getPinyinArray(unicode);
            return pinyinArrayString.split(" ");
        }
    }
}
