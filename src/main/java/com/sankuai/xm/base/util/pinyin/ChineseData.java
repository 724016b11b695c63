package com.sankuai.xm.base.util.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Pinyin table for code points 12295 to 22463 (U+3007 to U+57BF). ChineseHelper picks this class or
 * one of ChineseData1 to ChineseData5 by range; all of them read the readings from pinyin4j.
 * getPinyinArray gives the readings of one character, lower case and without tones, each reading
 * once, separated by single spaces, e.g. "zhong" or "chang zhang". A character with no known
 * reading gives the character itself.
 */
public class ChineseData {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static String getPinyinArray(int unicode) {
        return lookup(unicode);
    }

    static String lookup(int unicode) {
        char c = (char) unicode;
        if (c == '\u3007') {
            // 〇 (zero) has no entry in pinyin4j.
            return "ling";
        }
        String[] readings = null;
        try {
            synchronized (FORMAT) {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            }
        } catch (Exception e) {
            readings = null;
        }
        if (readings == null || readings.length == 0) {
            return String.valueOf(c);
        }
        Set<String> unique = new LinkedHashSet<String>();
        for (String r : readings) {
            if (r != null && r.length() > 0) {
                unique.add(r);
            }
        }
        if (unique.isEmpty()) {
            return String.valueOf(c);
        }
        StringBuilder sb = new StringBuilder();
        for (String r : unique) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(r);
        }
        return sb.toString();
    }
}
