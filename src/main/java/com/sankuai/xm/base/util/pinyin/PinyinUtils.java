/*
 * Turns a string into search forms: full pinyin spellings and initial-letter abbreviations, with
 * every combination when a character has several readings. A character counts as Chinese when
 * isChinese accepts it or it equals CHINESE_LING; its readings come from
 * ChineseHelper.convertPinyinArray, and other characters pass through unchanged.
 * convertToPinyinStringArray groups the input into reading lists and runs of other text, and
 * splitPinYin builds their cross product. getShortPinyinArray marks each Chinese run with a '#'
 * placeholder, and splitJPinYin fills those placeholders with initials. hanzi2PinyinAll joins both
 * arrays, and the single-string variants use only the first reading.
 */
package com.sankuai.xm.base.util.pinyin;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.log.MLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PinyinUtils {
    /**
     * 中文0
     */
    private static final char CHINESE_LING = '〇';
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取昵称的拼音标签
     */
    public static String getPinyinContent(String nick) {
        if (PatchProxy.isSupport(new Object[]{nick}, null, changeQuickRedirect, true, 11782, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{nick}, null, changeQuickRedirect, true, 11782, new Class[]{String.class}, String.class);
        }

        if (TextUtils.isEmpty(nick)) {
            return null;
        }
        String[] pyStrs = hanzi2PinyinAll(nick);
        if (pyStrs == null) {
            return null;
        }
        // The result is the nick, then each variant, each followed by one space; for "a" both
        // arrays are ["a"], giving "a a a ".
        StringBuffer pinyin = new StringBuffer(nick);
        pinyin.append(" ");
        for (String pyStr : pyStrs) {
            pinyin.append(pyStr).append(" ");
        }
        return pinyin.toString();
    }

    /**
     * Returns {first-reading spelling with no separator, initials string}; a null hanzi throws
     * inside the try, is logged, and yields null.
     */
    public static String[] hanzi2Pinyin(String hanzi) {
        if (PatchProxy.isSupport(new Object[]{hanzi}, null, changeQuickRedirect, true, 11783, new Class[]{String.class}, String[].class)) {
            return (String[]) PatchProxy.accessDispatch(new Object[]{hanzi}, null, changeQuickRedirect, true, 11783, new Class[]{String.class}, String[].class);
        }
        String[] hanziPinyins = null;
        try {
            String[] pinyins = new String[2];
            pinyins[0] = convertToPinyinString(hanzi, "");
            pinyins[1] = getShortPinyin(hanzi);
            hanziPinyins = pinyins;
        } catch (Exception e) {
            MLog.e(PinyinUtils.class, "PinyinUtils.hanzi2Pinyin, e=" + e.getMessage());
        }
        return hanziPinyins;
    }

    /**
     * 返回格式：pinyin jpinyin
     */
    public static String[] hanzi2PinyinAll(String hanzi) {
        if (PatchProxy.isSupport(new Object[]{hanzi}, null, changeQuickRedirect, true, 11784, new Class[]{String.class}, String[].class)) {
            return (String[]) PatchProxy.accessDispatch(new Object[]{hanzi}, null, changeQuickRedirect, true, 11784, new Class[]{String.class}, String[].class);
        }
        String[] hanziPinyins = null;
        try {
            // This is null only for an empty string, and then the method returns null; jianpins is
            // never null, because getShortPinyinArray always returns an array.
            String[] pinyins = convertToPinyinStringArray(hanzi, "");
            String[] jianpins = getShortPinyinArray(hanzi);
            if (pinyins != null) {
                int length1 = pinyins.length;
                int length2 = jianpins.length;
                // The full spellings come first and the initials follow, in the order each helper
                // produced them.
                hanziPinyins = Arrays.copyOf(pinyins, length1 + length2);
                System.arraycopy(jianpins, 0, hanziPinyins, length1, length2);
            }
        } catch (Exception e) {
            MLog.e(PinyinUtils.class, "PinyinUtils.hanzi2PinyinAll, e=" + e.getMessage());
        }
        return hanziPinyins;
    }

    /**
     * Uses only the first reading of each Chinese char. The separator follows each Chinese char
     * except the last, and follows a non-Chinese char only when the next char passes isChinese
     * (CHINESE_LING is not checked there). With readings r1 and r3 around a letter and "#", the
     * output is r1#a#r3.
     */
    public static String convertToPinyinString(String contactName, String contact) {
        if (PatchProxy.isSupport(new Object[]{contactName, contact}, null, changeQuickRedirect, true, 11785, new Class[]{String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{contactName, contact}, null, changeQuickRedirect, true, 11785, new Class[]{String.class, String.class}, String.class);
        }
        StringBuilder pinyin = new StringBuilder();
        int strLen = contactName.length();
        for (int i = 0; i < strLen; i++) {
            char c = contactName.charAt(i);
            if (isChinese(c) || c == CHINESE_LING) {
                // char is 16 bits wide, so the mask keeps the value, and getPinyinArray parses the
                // hex back with radix 16.
                String unicodeHex = Integer.toHexString(0xFFFF & c);
                String[] pingyinArray = ChineseHelper.convertPinyinArray(unicodeHex);
                if (pingyinArray == null) {
                    pinyin.append(c);
                } else {
                    pinyin.append(pingyinArray[0]);
                }
                if (i < strLen - 1) {
                    pinyin.append(contact);
                }
            } else {
                pinyin.append(c);
                if (i + 1 < strLen && isChinese(contactName.charAt(i + 1))) {
                    pinyin.append(contact);
                }
            }
        }
        return pinyin.toString();
    }


    /**
     * Each Chinese char adds a group holding all its readings, and each run of other chars adds a
     * single-element group. The cross product is joined with the separator. For "1" followed by a
     * char with readings x and y and the separator "#", the groups are [["1"],["x","y"]] and the
     * result is ["1#x","1#y"]. Empty input returns null.
     */
    public static String[] convertToPinyinStringArray(String contactName, String separator) {
        if (PatchProxy.isSupport(new Object[]{contactName, separator}, null, changeQuickRedirect, true, 11786, new Class[]{String.class, String.class}, String[].class)) {
            return (String[]) PatchProxy.accessDispatch(new Object[]{contactName, separator}, null, changeQuickRedirect, true, 11786, new Class[]{String.class, String.class}, String[].class);
        }
        List<String[]> pinyins = new ArrayList<String[]>();
        StringBuilder encStr = new StringBuilder();
        int strLen = contactName.length();
        for (int i = 0; i < strLen; i++) {
            char c = contactName.charAt(i);
            if (isChinese(c) || c == CHINESE_LING) {
                String unicodeHex = Integer.toHexString((0xFFFF & c));
                String[] pingyinArray = ChineseHelper.convertPinyinArray(unicodeHex);
                if (pingyinArray == null) {
                    pinyins.add(new String[] { String.valueOf(c) });
                } else {
                    pinyins.add(pingyinArray);
                }
            } else {
                encStr.append(c);
                // The run is flushed before the next isChinese character or '〇', or at the end
                // of the string.
                if (i + 1 < strLen) {
                    if (isChinese(contactName.charAt(i + 1)) || contactName.charAt(i + 1) == CHINESE_LING) {
                        pinyins.add(new String[] { encStr.toString() });
                        encStr.setLength(0);
                    }
                } else {
                    pinyins.add(new String[] { encStr.toString() });
                }
            }
        }
        // Stays null for an empty string, since no group was added.
        String[] pinYinSet = null;
        if (!pinyins.isEmpty()) {
            pinYinSet = splitPinYin(pinyins, separator);
        }
        return pinYinSet;
    }

    /**
     * Each maximal Chinese run is spelled with "#" between chars, and the first letter of each
     * piece is kept; other chars are copied. Within a run, convertToPinyinString puts "#" between
     * every pair of chars, so each piece is one char's first reading.
     */
    public static String getShortPinyin(String hanzi) {
        if (PatchProxy.isSupport(new Object[]{hanzi}, null, changeQuickRedirect, true, 11787, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{hanzi}, null, changeQuickRedirect, true, 11787, new Class[]{String.class}, String.class);
        }
        StringBuilder chineseBuffer = new StringBuilder();
        StringBuilder jianpinBuffer = new StringBuilder();
        int strLen = hanzi.length();
        for (int i = 0; i < strLen; i++) {
            char c = hanzi.charAt(i);
            if (isChinese(c) || c == CHINESE_LING) {
                chineseBuffer.append(c);
                // The inner loop consumes the rest of the run and stops on the first non-Chinese
                // char or at strLen.
                ++i;
                for (; i < strLen; ++i) {
                    char d = hanzi.charAt(i);
                    if (isChinese(d) || d == CHINESE_LING) {
                        chineseBuffer.append(d);
                    } else {
                        break;
                    }
                }
                String pinyin = convertToPinyinString(chineseBuffer.toString(), "#");
                if (!TextUtils.isEmpty(pinyin)) {
                    String[] ss = pinyin.split("#");
                    for (String s : ss) {
                        if (!TextUtils.isEmpty(s)) {
                            jianpinBuffer.append(s.charAt(0));
                        }
                    }
                }
                // Steps back so the outer i++ lands on the char that ended the run; at the end of
                // the string this leaves i at strLen and the loop exits.
                -- i;
                chineseBuffer.setLength(0);
            } else {
                jianpinBuffer.append(c);
            }
        }
        return jianpinBuffer.toString();
    }

    /**
     * Each Chinese run is expanded to every reading combination and replaced in jianpinBuffer by
     * one "#". Non-Chinese chars are kept. With "1" and a two-char run whose readings are [ab] and
     * [cd, ef], the buffer is "1#", pyList is [["ab#cd","ab#ef"]], and splitJPinYin returns
     * ["1ac","1ae"].
     */
    public static String[] getShortPinyinArray(String hanzi) {
        if (PatchProxy.isSupport(new Object[]{hanzi}, null, changeQuickRedirect, true, 11788, new Class[]{String.class}, String[].class)) {
            return (String[]) PatchProxy.accessDispatch(new Object[]{hanzi}, null, changeQuickRedirect, true, 11788, new Class[]{String.class}, String[].class);
        }
        StringBuilder chineseBuffer = new StringBuilder();
        StringBuilder jianpinBuffer = new StringBuilder();
        List<String[]> pyList = new ArrayList<String[]>();
        int strLen = hanzi.length();
        for (int i = 0; i < strLen; i++) {
            char c = hanzi.charAt(i);
            if (isChinese(c) || c == CHINESE_LING) {
                chineseBuffer.append(c);
                ++i;
                for (; i < strLen; ++i) {
                    char d = hanzi.charAt(i);
                    if (isChinese(d) || d == CHINESE_LING) {
                        chineseBuffer.append(d);
                    } else {
                        break;
                    }
                }
                String[] pinStrs = convertToPinyinStringArray(chineseBuffer.toString(), "#");
                // One placeholder is written per list added, so the placeholders line up in order
                // with the pyList entries.
                if (pinStrs != null && pinStrs.length > 0) {
                    pyList.add(pinStrs);
                    jianpinBuffer.append("#");
                }
                -- i;
                chineseBuffer.setLength(0);
            } else {
                jianpinBuffer.append(c);
            }
        }
        String[] result = null;
        // With no Chinese run, pyList is empty and the input text is returned as the only element.
        if (!pyList.isEmpty() && !TextUtils.isEmpty(jianpinBuffer)) {
            result = splitJPinYin(jianpinBuffer.toString(), pyList, "#");
        } else {
            result = new String[1];
            result[0] = jianpinBuffer.toString();
        }
        return result;
    }

    /**
     * Recursive cross product of the groups. The tail combinations are built first, then each head
     * option is prefixed to every one of them, so head options form the outer order. The result
     * size is the product of the group sizes, and duplicates are kept. A single group returns that
     * group's own array. A null or empty list gives null, and a null head group leaves the tail
     * result.
     */
    private static String[] splitPinYin(List<String[]> pinyinLists, String separator) {
        if (PatchProxy.isSupport(new Object[]{pinyinLists, separator}, null, changeQuickRedirect, true, 11789, new Class[]{List.class, String.class}, String[].class)) {
            return (String[]) PatchProxy.accessDispatch(new Object[]{pinyinLists, separator}, null, changeQuickRedirect, true, 11789, new Class[]{List.class, String.class}, String[].class);
        }
        String[] pinStrs = null;
        if (pinyinLists != null) {
            if (pinyinLists.size() > 1) {
                pinStrs = splitPinYin(pinyinLists.subList(1, pinyinLists.size()), separator);
                String[] pinyins = pinyinLists.get(0);
                if (pinyins != null) {
                    List<String> strList = new ArrayList<String>();
                    for (String pin : pinyins) {
                        if (pinStrs != null) {
                            int length = pinStrs.length;
                            for (int i = 0; i < length; i++) {
                                String str = pinStrs[i];
                                // When a tail result exists, the head option and the tail string
                                // are joined with the separator; otherwise the head option stands
                                // alone.
                                strList.add(pin + separator + str);
                            }
                        } else {
                            strList.add(pin);
                        }
                    }
                    pinStrs = strList.toArray(new String[strList.size()]);
                }
            } else if (!pinyinLists.isEmpty()) {
                pinStrs = pinyinLists.get(0);
            }
        }
        return pinStrs;
    }

    /**
     * For each combination in the first list, replaces the first separator in jianpinStr with the
     * first letter of each of its "#"-separated pieces, then recurses with the rest of the lists.
     * The number of results is the product of the list sizes. If no separator remains, the string
     * is returned as it is.
     */
    private static String[] splitJPinYin(String jianpinStr, List<String[]> jianpinLists, String separator) {
        if (PatchProxy.isSupport(new Object[]{jianpinStr, jianpinLists, separator}, null, changeQuickRedirect, true, 11790, new Class[]{String.class, List.class, String.class}, String[].class)) {
            return (String[]) PatchProxy.accessDispatch(new Object[]{jianpinStr, jianpinLists, separator}, null, changeQuickRedirect, true, 11790, new Class[]{String.class, List.class, String.class}, String[].class);
        }
        List<String> strList = new ArrayList<String>();
        for (String pinyins : jianpinLists.get(0)) {
            StringBuilder jianpin = new StringBuilder(jianpinStr);
            int index = jianpin.indexOf(separator);
            if (index == -1) {
                return new String[] { jianpinStr };
            }
            String[] pins = pinyins.split(separator);
            StringBuilder pinBuf = new StringBuilder();
            for (String pin : pins) {
                pinBuf.append(pin.charAt(0));
            }
            // The separator is one char here, so index + 1 covers exactly the placeholder.
            jianpin = jianpin.replace(index, index + 1, pinBuf.toString());
            if (jianpinLists.size() > 1) {
                String[] suffix = splitJPinYin(jianpin.toString(), jianpinLists.subList(1, jianpinLists.size()), separator);
                if (suffix != null) {
                    strList.addAll(Arrays.asList(suffix));
                }
            } else {
                // Duplicates are dropped only among strings built in the same last-level call,
                // because results from outer levels are added with addAll without a check.
                if (!strList.contains(jianpin.toString())) {
                    strList.add(jianpin.toString());
                }
            }
        }
        return strList.toArray(new String[strList.size()]);
    }

    public static boolean isChinese(char c) {
        if (PatchProxy.isSupport(new Object[]{new Character(c)}, null, changeQuickRedirect, true, 11791, new Class[]{char.class}, boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Character(c)}, null, changeQuickRedirect, true, 11791, new Class[]{char.class}, boolean.class)).booleanValue();
        }
        return String.valueOf(c).matches("[\\u4E00-\\u9FA5]");
    }
}
