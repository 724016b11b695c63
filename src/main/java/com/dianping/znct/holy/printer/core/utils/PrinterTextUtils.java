/*
 * Measures and cuts text by printer byte width, counting chars below 128 as one byte and all
 * others as two, and merges print items that do not feed paper into the next item.
 * getTextByteLength and getLimitByteSubstring both sum getByteLength per char.
 * getLimitByteSubstringList splits on newlines and then repeatedly takes the longest prefix that
 * getLimitByteSubstring allows. mergeNoFeedPaperText works on a list of BasePrintInfo, folding
 * runs of TextPrintInfo without auto paper feed into single items.
 */
package com.dianping.znct.holy.printer.core.utils;

import android.text.TextUtils;

import com.dianping.znct.holy.printer.core.model.BasePrintInfo;
import com.dianping.znct.holy.printer.core.model.TextPrintInfo;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class PrinterTextUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("f1d673041172cd6b814a49e5d943be0d");
    }

    /**
     * 获取字符串字节长度
     *
     * @param text 字符串
     * @return 字节长度
     */
    public static int getTextByteLength(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, null, changeQuickRedirect, true, "7b8bf49261dd826497cf3305fad05d53", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{text}, null, changeQuickRedirect, true, "7b8bf49261dd826497cf3305fad05d53")).intValue();
        }
        int textSize = 0;
        // Counts UTF-16 chars, so "a中" gives 1 + 2 = 3, and a character outside the BMP is two
        // surrogate chars of two bytes each, 4 in all.
        char[] chars = text.toCharArray();
        for (char c : chars) {
            textSize = textSize + getByteLength(c);
        }
        return textSize;
    }

    /**
     * 判断是否是ASCII字符
     */
    public static boolean isLetter(char c) {
        // char is unsigned, so integer division by 128 is 0 exactly for 0..127, the ASCII range.
        return c / 128 == 0;
    }

    /**
     * 获取字符字节长度，ASCII字符返回1，其他字符返回2
     *
     * @param c 字符
     * @return 字节长度
     */
    public static int getByteLength(char c) {
        if (PatchProxy.isSupport(new Object[]{new Character(c)}, null, changeQuickRedirect, true, "5f69defc8bc4917a3fe7b968fabef8e4", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Character(c)}, null, changeQuickRedirect, true, "5f69defc8bc4917a3fe7b968fabef8e4")).intValue();
        }
        return isLetter(c) ? 1 : 2;
    }

    /**
     * 将字符串按谋字节长度切分，小于最大字节长度的最大长度字符串
     *
     * @param text        原本的字符串
     * @param maxByteSize 最大的字节大小
     * @return 截取的字符串
     */
    public static String getLimitByteSubstring(String text, int maxByteSize) {
        if (PatchProxy.isSupport(new Object[]{text, new Integer(maxByteSize)}, null, changeQuickRedirect, true, "e8e737aaa8fd0c697507a657e5ad750c", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{text, new Integer(maxByteSize)}, null, changeQuickRedirect, true, "e8e737aaa8fd0c697507a657e5ad750c");
        }
        StringBuilder stringBuilder = new StringBuilder();
        char[] chars = text.toCharArray();
        int textSize = 0;
        for (char c : chars) {
            textSize = textSize + getByteLength(c);
            // Stops at the first char that would overflow rather than skipping it, so the result
            // is always a prefix. For "ab中c" with maxByteSize 3 the running sizes are 1, 2, 4, so
            // "ab" is returned and c is never reached.
            if (textSize > maxByteSize) {
                break;
            }
            stringBuilder.append(c);
        }
        return stringBuilder.toString();
    }

    /**
     * 将字符串按谋字节长度切分
     *
     * @param text        原本的字符串
     * @param maxByteSize 单行最大的字节大小
     * @return 分割成多行的字符串数组，每个字符串长度小于等于最大字节大小
     */
    public static List<String> getLimitByteSubstringList(String text, int maxByteSize) {
        if (PatchProxy.isSupport(new Object[]{text, new Integer(maxByteSize)}, null, changeQuickRedirect, true, "a437c79a060afcddfff14df8f7209334", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[]{text, new Integer(maxByteSize)}, null, changeQuickRedirect, true, "a437c79a060afcddfff14df8f7209334");
        }
        List<String> resultList = new ArrayList<>();
        // Null or empty input still yields one empty line, so callers always get at least one
        // entry.
        if (TextUtils.isEmpty(text)) {
            resultList.add("");
            return resultList;
        }
        // String.split drops trailing empty strings, so "a\n\n" gives just ["a"], while blank
        // lines between text survive and are emitted as "" below.
        String[] textLines = text.split("\n");
        for (String textLine : textLines) {
            if (TextUtils.isEmpty(textLine)) {
                resultList.add("");
            } else {
                while (!TextUtils.isEmpty(textLine)) {
                    String lineText = getLimitByteSubstring(textLine, maxByteSize);
                    // Cuts off the prefix just taken by its char count; "ab中cd" with maxByteSize 4
                    // yields "ab中" and then "cd".
                    textLine = textLine.substring(lineText.length(), textLine.length());
                    resultList.add(lineText);
                }
            }
        }
        return resultList;
    }

    /**
     * 合并不走纸的文本
     *
     * @param printInfoList 全部的文本
     */
    public static List<BasePrintInfo> mergeNoFeedPaperText(List<BasePrintInfo> printInfoList) {
        if (PatchProxy.isSupport(new Object[]{printInfoList}, null, changeQuickRedirect, true, "573989784973e695b9ec3b66258a233a", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[]{printInfoList}, null, changeQuickRedirect, true, "573989784973e695b9ec3b66258a233a");
        }
        List<BasePrintInfo> tempPrintInfoList = new ArrayList<>();
        String tempText = "";
        // 61 is the start value, so the smallest merged text size wins
        int tempTextSize = 61;
        int tempAlignment = 0;
        for (BasePrintInfo basePrintInfo : printInfoList) {
            // Only TextPrintInfo items join a run; any other item first flushes the pending run,
            // so print order is kept.
            if (basePrintInfo instanceof TextPrintInfo) {
                TextPrintInfo textPrintInfo = (TextPrintInfo) basePrintInfo;
                // A non-feeding item is held back: its text is appended, the smallest text size so
                // far is kept, and its alignment replaces the earlier one.
                if (!textPrintInfo.getAutoFeedPaper()) {
                    tempText = tempText + textPrintInfo.getText();
                    tempTextSize = Math.min(tempTextSize, textPrintInfo.getTextSize());
                    tempAlignment = textPrintInfo.getAlignment();
                } else {
                    // A feeding item ends a pending run and is folded into it. "Total:" (no feed,
                    // size 2) followed by "12" (feed, size 1) becomes one item "Total:12" at size
                    // 1 with the second item's alignment, and the temporaries then return to their
                    // start values.
                    if (!TextUtils.isEmpty(tempText)) {
                        tempText = tempText + textPrintInfo.getText();
                        tempTextSize = Math.min(tempTextSize, textPrintInfo.getTextSize());
                        tempAlignment = textPrintInfo.getAlignment();
                        tempPrintInfoList.add(new TextPrintInfo(tempText, tempTextSize).setAlignment(tempAlignment));
                        tempText = "";
                        tempAlignment = 0;
                        tempTextSize = 61;
                    } else {
                        tempPrintInfoList.add(textPrintInfo);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(tempText)) {
                    tempPrintInfoList.add(new TextPrintInfo(tempText, tempTextSize).setAlignment(tempAlignment));
                    tempText = "";
                    tempAlignment = 0;
                    tempTextSize = 61;
                }
                tempPrintInfoList.add(basePrintInfo);
            }
        }
        // A run still open at the end of the list, with no feeding item after it, is emitted as
        // its own item.
        if (!TextUtils.isEmpty(tempText)) {
            tempPrintInfoList.add(new TextPrintInfo(tempText, tempTextSize).setAlignment(tempAlignment));
        }

        return tempPrintInfoList;
    }
}
