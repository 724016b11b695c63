/*
 * Fixes a lone last line in laid-out text. When a Layout's last line holds only one Han character,
 * optionally followed by one symbol, handleLinebreakRule looks at the end of the second-to-last
 * line and returns a copy of the Spannable with one '\n' inserted, so that one or two trailing
 * characters move down to join it. lastLineSingleWord classifies the last line,
 * findPreviousValidCharIndex steps back over six-per-em spaces, and the is* predicates sort
 * characters into Han, symbols, letters or digits, binding symbols and brackets. lineBreak then
 * picks the insertion point. The input Spannable is not modified: unchanged cases return the same
 * instance.
 */
package com.meituan.android.mrn.component.mrntextview;

import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ReplacementSpan;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LinebreakUtilsV2 {
    /**
     * Each method here begins with the same check. When PatchProxy.isSupport accepts the call's
     * arguments with this redirect, the method returns what PatchProxy.accessDispatch gives and
     * skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-6940000739622847981L);
    }

    /**
     * TODO 可以定义成更细类型提供差异化处理
     * 英文、汉字、英文符号、汉字符号、非显示字符(eg.\n、字号为0的scalespan等)
     */
    public static int CHINESE_ONLY = 0;                          // 中文
    /**
     * CHINESE_ONLY and this value are what lastLineSingleWord returns besides -1.
     * handleLinebreakRule only tests for -1, so both shapes get the same handling.
     */
    public static int CHINESE_AND_SYMBOL = 1;                    // 中英符号

    /**
     * Treated as invisible by every scan here. lastLineSingleWord ignores it, the backward scan
     * steps over it, and findPreviousValidCharIndex walks past it.
     */
    public static char SIX_PER_EM_SPACE = '\u2006';              // 六分之一方空格
    public static char SPACE = ' ';                              // 半角空格
    public static char IDEOGRAPHIC_SPACE = '\u3000';             // 全角空格

    /**
     * Returns spannable itself when needHandle is false, when the layout has fewer than two lines,
     * or when no rule fits. Otherwise it returns a SpannableStringBuilder copy with exactly one
     * '\n' inserted inside the second-to-last line. The layout must be built from this same text,
     * because its line offsets are used as indices into spannable.
     */
    public static Spannable handleLinebreakRule(Spannable spannable, Layout layout, boolean needHandle) {
        Object[] objects = { spannable, layout, Byte.valueOf(needHandle ? (byte)1 : (byte)0) };
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, null, redirect, 10159782)) {
            return (Spannable)PatchProxy.accessDispatch(objects, null, redirect, 10159782);
        }

        if (!needHandle) {
            return spannable;
        }
        // 只在最后一行仅有一个汉字(或一个汉字加一个符号)时, 从倒数第二行末尾挪字符到最后一行

        int layoutLineCount = layout.getLineCount();
        // A single line has no earlier line to take characters from.
        if (layoutLineCount <= 1) {
            return spannable;
        }

        // 最后一行字符串
        int lastLineStart = layout.getLineStart(layoutLineCount - 1);
        int lastLineEnd = layout.getLineEnd(layoutLineCount - 1);
        int lineType = lastLineSingleWord(spannable, lastLineStart, lastLineEnd);                 // CHINESE_ONLY / CHINESE_AND_SYMBOL / -1

        // 倒数第二行
        int secondLastLineStartIdx = layout.getLineStart(layoutLineCount - 2);
        int secondLastLineEndIdx = layout.getLineEnd(layoutLineCount - 2);

        // Walks back from the last character of the second-to-last line, skipping only six-per-em
        // spaces. The first other character decides the outcome, because every path after the
        // space checks either returns or reaches the break at the bottom of the loop.
        for (int lastChar = secondLastLineEndIdx - 1; lastChar >= secondLastLineStartIdx; lastChar--) {
            char ch = spannable.charAt(lastChar);

            // A line ending in a space or a hard line break already has a natural break there.
            if (ch == SPACE || ch == IDEOGRAPHIC_SPACE || ch == '\n') {
                // 倒数第二行以空格结尾时不处理
                break;
            }
            if (ch == SIX_PER_EM_SPACE) {
                continue;
            }

            // Collects up to three more visible characters before ch, each lookup skipping
            // six-per-em spaces; an index below the line start gives null. Example: for a line of
            // 'A', 'B', a six-per-em space, then 'C', reading from 'C' gives lastChar2 'B',
            // lastChar3 'A' and lastChar4 null.
            int lastValidCharIdx = findPreviousValidCharIndex(spannable, secondLastLineStartIdx, lastChar - 1);
            Character lastChar2 = lastValidCharIdx >= secondLastLineStartIdx ? spannable.charAt(lastValidCharIdx) : null;
            int lastValidCharIdx2 = findPreviousValidCharIndex(spannable, secondLastLineStartIdx, lastValidCharIdx - 1);
            Character lastChar3 = lastValidCharIdx2 >= secondLastLineStartIdx ? spannable.charAt(lastValidCharIdx2) : null;
            int lastValidCharIdx3 = findPreviousValidCharIndex(spannable, secondLastLineStartIdx, lastValidCharIdx2 - 1);
            Character lastChar4 = lastValidCharIdx3 >= secondLastLineStartIdx ? spannable.charAt(lastValidCharIdx3) : null;

            // No rule below runs unless the last line is one Han character, optionally followed by
            // one symbol.
            if (lineType != -1) {
                if (isChinese(ch)) {
                    // 行尾是汉字, 从该汉字处换行
                    if (lastChar2 != null) {
                        // Moves ch down by itself, unless lineBreak finds a left bracket before
                        // it. Example: '…好书' gets '\n' before '书', while '…好《书' gets it before
                        // '《', so '《书' moves together.
                        return lineBreak(spannable, lastChar3, lastChar2, lastValidCharIdx2, lastValidCharIdx, lastChar);
                    }
                } else if (isSymbol(ch)) {
                    // '%'前如果存在数值则吃掉此数值
                    if ((ch == '%' || ch == '％') &&
                            lastChar3 != null && !Character.isDigit((char) lastChar3) &&
                            lastChar2 != null && Character.isDigit((char) lastChar2) &&
                            (!isCompoundWordSymbol(lastChar3))) {
                        // 68%
                        return lineBreak(spannable, lastChar4, lastChar3, lastValidCharIdx3, lastValidCharIdx2, lastValidCharIdx);
                    }
                } else if (charIsLetterOrDigit(spannable, lastChar)) {
                    // 英文或数字
                    if (lastChar2 != null && isCurrencySymbol(lastChar2) && Character.isDigit(ch) ||
                            (!charIsLetterOrDigit(spannable, lastValidCharIdx2) && charIsLetterOrDigit(spannable, lastValidCharIdx))) {
                        // 货币符号后接数字, 或单词前接非字母数字: 连同前一个字符一起换行
                        if (lastChar3 != null) {
                            // Reached when ch is a digit right after a currency sign, or when ch
                            // and the character before it form a two-character run of letters or
                            // digits that follows a non-letter. Both characters move down together
                            // unless the third character back binds to them. Example: '价¥5' gets
                            // '\n' before '¥', and '，OK' gets it before 'O'.
                            if (!isCompoundWordSymbol(lastChar3)) {
                                return lineBreak(spannable, lastChar4, lastChar3, lastValidCharIdx3, lastValidCharIdx2, lastValidCharIdx);
                            }
                        }
                    } else if (!charIsLetterOrDigit(spannable, lastValidCharIdx) && lastChar2 != null) {
                        // 前一个字符不是字母数字时, 从当前字符处换行
                        if (!isCompoundWordSymbol(lastChar2)) {
                            // A single letter or digit after a non-letter moves alone, unless the
                            // character before it binds to it, as ':' does in ':A' and '-' does in
                            // '-5'. A run of three or more letters or digits matches neither
                            // branch and stays put.
                            return lineBreak(spannable, lastChar3, lastChar2, lastValidCharIdx2, lastValidCharIdx, lastChar);
                        }
                    }
                }
            }

            // Any character that gets here ends the scan with spannable unchanged, including a Han
            // character with nothing visible before it on its line.
            break;
        }

        return spannable;
    }

    // API 24 及以上按 Unicode 脚本判断, 否则只判断基本 CJK 区
    public static boolean isChinese(char c) {
        // Both paths test a single UTF-16 unit, so a Han character stored as a surrogate pair is
        // not reported. Below API 24, only the 0x4E00..0x9FFF block counts.
        Object[] objects = { Character.valueOf(c) };
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, null, redirect, 15115487)) {
            return (boolean)PatchProxy.accessDispatch(objects, null, redirect, 15115487);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Character.UnicodeScript us = Character.UnicodeScript.of(c);
            if (us == Character.UnicodeScript.HAN) {
                return true;
            }
        } else {
            // basic CJK
            if (c >= 0x4E00 && c <= 0x9FFF) {
                return true;
            }
        }
        return false;
    }



    // 返回 CHINESE_ONLY-仅一个汉字  CHINESE_AND_SYMBOL-一个汉字加一个符号  其他情况 -1
    public static int lastLineSingleWord(Spannable spannable, int lastLineStartIdx, int lastLineEndIdx) {
        // Accepts one Han character, optionally followed by one symbol, ignoring six-per-em
        // spaces. A second Han character, a symbol before the Han character, a second symbol, or
        // anything else (a letter, digit or plain space) returns -1 at once. Example: '好。' gives
        // CHINESE_AND_SYMBOL, '好' gives CHINESE_ONLY, and '。好' or an empty range gives -1.
        Object[] objects = { spannable, lastLineStartIdx, lastLineEndIdx };
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, null, redirect, 15663421)) {
            return (int)PatchProxy.accessDispatch(objects, null, redirect, 15663421);
        }

        Character ch = null;
        Character ch1 = null;

        for (int i = lastLineStartIdx; i < lastLineEndIdx; i++) {
            char c = spannable.charAt(i);
            if (c == SIX_PER_EM_SPACE) continue;

            if (isChinese(c)) {
                if (ch != null || ch1 != null) {
                    return -1;
                } else {
                    ch = c;
                }
            } else if (isSymbol(c)) {
                if (ch1 != null) {
                    return -1;
                } else {
                    ch1 = c;
                }
            } else {
                return -1;
            }
        }

        if (ch != null && ch1 != null) {
            return CHINESE_AND_SYMBOL;
        } else if (ch != null) {
            return CHINESE_ONLY;
        }
        return -1;
    }

    /**
     * Parameter roles: lastChar3 is the visible character just before the one to move, and
     * lastChar2 is the one before that. lastChar is the index of the character to move,
     * lastValidCharIdx is lastChar3's index, and lastValidCharIdx2 is lastChar2's index. Every
     * caller passes a non-null lastChar3. The break goes before the character to move; if
     * lastChar3 is a left bracket, it goes before that bracket instead, or before both when
     * lastChar2 is also a left bracket, so no opening bracket stays at a line end.
     */
    private static Spannable lineBreak(Spannable spannable, Character lastChar2, Character lastChar3, int lastValidCharIdx2, int lastValidCharIdx, int lastChar) {
        Object[] objects = { spannable, lastChar2, lastChar3, lastValidCharIdx2, lastValidCharIdx, lastChar };
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, null, redirect, 13016057)) {
            return (Spannable)PatchProxy.accessDispatch(objects, null, redirect, 13016057);
        }

        if (isSpecialSymbol(lastChar3)) {
            // 不允许开头结尾为特殊符号
            return spannable;
        }

        // 左括号类符号不留在行尾, 连同它一起换行
        if (!isLeftPairSymbol((char) lastChar3)) {
            return new SpannableStringBuilder(spannable).insert(lastChar, "\n");
        } else if (lastChar2 != null && isLeftPairSymbol((char) lastChar2)) {
            return new SpannableStringBuilder(spannable).insert(lastValidCharIdx2, "\n");
        }
        return new SpannableStringBuilder(spannable).insert(lastValidCharIdx, "\n");
    }

    /**
     * Returns index unchanged if it is already below start. Otherwise it returns the nearest index
     * at or before it that is not a six-per-em space, or start - 1 when there is none, which
     * callers read as no character.
     */
    private static int findPreviousValidCharIndex(Spannable spannable, int start, int index) {
        Object[] objects = { spannable, Integer.valueOf(start), Integer.valueOf(index) };
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, null, redirect, 10183193)) {
            return (int)PatchProxy.accessDispatch(objects, null, redirect, 10183193);
        }

        while (index >= start && spannable.charAt(index) == SIX_PER_EM_SPACE) {
            index--;
        }
        return index;
    }

    /**
     * Ranges compare UTF-16 code units. The ASCII ranges leave out digits, letters and the space
     * 0x20, so '5' (0x35) and 'a' (0x61) fall in the gaps. The six-per-em space 0x2006 lies
     * outside every range.
     */
    private static boolean isSymbol(char c) {
        Object[] objects = { Character.valueOf(c) };
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, null, redirect, 52575)) {
            return (boolean)PatchProxy.accessDispatch(objects, null, redirect, 52575);
        }

        // ASCII 符号
        if ((c >= 0x0021 && c <= 0x002F) || (c >= 0x003A && c <= 0x0040) || (c >= 0x005B && c <= 0x0060) || (c >= 0x007B && c <= 0x007E)) {
            return true;
        }

        // 全角符号
        if ((c >= 0xFF01 && c <= 0xFF0F) || (c >= 0xFF1A && c <= 0xFF20) || (c >= 0xFF3B && c <= 0xFF40) || (c >= 0xFF5B && c <= 0xFF65)) {
            return true;
        }

        // 通用标点与 CJK 标点
        if ((c >= 0x200B && c <= 0x206F) || (c >= 0x3001 && c <= 0x303f)) {
            return true;
        }

        // 数学符号与箭头
        if ((c >= 0x2200 && c <= 0x22FF) || (c >= 0x2190 && c <= 0x21FF)) {
            return true;
        }

        // 特殊符号与货币符号
        if ((c >= 0xFFE0 && c <= 0xFFE6) || (c >= 0x20A0 && c <= 0x20CF)) {
            return true;
        }

        // 兼容形式
        if (c >= 0xFE50 && c <= 0xFE6F) {
            return true;
        }

        return false;
    }

    /**
     * Symbols that bind to a neighbouring word or number. handleLinebreakRule will not break next
     * to one, so the pair stays on the second-to-last line.
     */
    private static boolean isCompoundWordSymbol(char c) {
        Object[] objects = { Character.valueOf(c) };
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, null, redirect, 3403137)) {
            return (boolean)PatchProxy.accessDispatch(objects, null, redirect, 3403137);
        }

        return isPunctuationMark(c) || isNumericalSymbol(c) || isCurrencySymbol(c);
    }

    private static boolean isPunctuationMark(char c) {
        Object[] objects = { Character.valueOf(c) };
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, null, redirect, 12714836)) {
            return (boolean)PatchProxy.accessDispatch(objects, null, redirect, 12714836);
        }

        switch (c) {
            case ':':
            case '"':
            case '@':
            case '*':
            case '_':
            case '~':
            case '%':
            case '&':
            case '·':
            case '′':
            case '″':
            case '°':
            case '\\':
                return true;
            default:
                return false;
        }
    }

    /**
     * Plays two roles: a currency sign right before a trailing digit moves down with that digit,
     * and as a binding symbol it stops a single letter or digit from being split away from it.
     */
    private static boolean isCurrencySymbol(char c) {
        Object[] objects = { Character.valueOf(c) };
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, null, redirect, 2395823)) {
            return (boolean)PatchProxy.accessDispatch(objects, null, redirect, 2395823);
        }

        switch (c) {
            case '¥':
            case '￥':
            case '$':
            case '＄':
            case '€':
            case '￠':
            case '£':
            case '\uffe6':
            case '₹':
            case '₽':
                return true;
            default:
                return false;
        }
    }

    private static boolean isNumericalSymbol(char c) {
        Object[] objects = { Character.valueOf(c) };
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, null, redirect, 5777538)) {
            return (boolean)PatchProxy.accessDispatch(objects, null, redirect, 5777538);
        }

        switch (c) {
            case '+':
            case '＋':
            case '±':
            case '-':
            case '－':
            case '∓':
            case '−':
            case '×':
            case '⋅':
            case '÷':
            case '=':
            case '＝':
            case '≈':
            case '≠':
            case '>':
            case '<':
            case '≥':
            case '≤':
            case '≮':
            case '≯':
            case '→':
            case '∽':
            case '≌':
            case '∥':
            case '⊥':
            case '∝':
            case '∈':
            case '⊆':
            case '⊇':
                return true;
            default:
                return false;
        }
    }

    /* 左括号类符号 (中英 & 日语 */
    private static boolean isLeftPairSymbol(char c) {
        // lineBreak keeps these off a line end by moving them down with the character after them.
        // '<' is also listed as a numerical symbol.
        Object[] objects = { Character.valueOf(c) };
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, null, redirect, 4397711)) {
            return (boolean)PatchProxy.accessDispatch(objects, null, redirect, 4397711);
        }

        switch (c) {
            case '（':
            case '(':
            case '［':
            case '[':
            case '｛':
            case '{':
            case '＜':
            case '<':
            case '《':
            case '〈':
            case '「':
            case '【':
            case '“':
            case '‘':
                return true;
            default:
                return false;
        }
    }

    private static boolean isRightPairSymbol(char c) {
        Object[] objects = { Character.valueOf(c) };
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, null, redirect, 14160085)) {
            return (boolean)PatchProxy.accessDispatch(objects, null, redirect, 14160085);
        }

        switch (c) {
            case '）':
            case ')':
            case '］':
            case ']':
            case '｝':
            case '}':
            case '＞':
            case '>':
            case '》':
            case '〉':
            case '」':
            case '】':
            case '”':
            case '’':
                return true;
            default:
                return false;
        }
    }

    private static boolean isPairSymbol(char c) {
        Object[] objects = { Character.valueOf(c) };
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, null, redirect, 82907)) {
            return (boolean)PatchProxy.accessDispatch(objects, null, redirect, 82907);
        }

        return isLeftPairSymbol(c) || isRightPairSymbol(c);
    }

    /* 不允许出现的特殊符号位 */
    private static boolean isSpecialSymbol(char c) {
        // Only straight quotes, ASCII and full-width. When one sits just before the character to
        // move, lineBreak leaves the text unchanged.
        Object[] objects = { Character.valueOf(c) };
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, null, redirect, 12398419)) {
            return (boolean)PatchProxy.accessDispatch(objects, null, redirect, 12398419);
        }

        switch (c) {
            case '\'':
            case '"':
            case '＇':
            case '＂':
                return true;
            default:
                return false;
        }
    }

    /**
     * Out-of-range indices count as not a letter or digit, including the -1 that
     * findPreviousValidCharIndex returns when a line starts at offset 0. ASCII and full-width
     * letters and digits qualify, as does the 0x00C0..0x00FF block.
     */
    public static boolean charIsLetterOrDigit(Spannable spannable, int idx) {
        Object[] objects = { spannable, Integer.valueOf(idx) };
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, null, redirect, 2463198)) {
            return (boolean)PatchProxy.accessDispatch(objects, null, redirect, 2463198);
        }
        if (idx < 0 || idx >= spannable.length()) {
            return false;
        }

        char ch = spannable.charAt(idx);
        // A '0' covered by a ReplacementSpan is drawn as something else, so it does not count.
        // Spans on other characters are not checked.
        if (ch == '0') {
            ReplacementSpan[] spans = spannable.getSpans(idx, idx + 1, ReplacementSpan.class);
            if (spans != null && spans.length > 0) {
                // 被 ReplacementSpan 替换显示, 不算字母或数字
                return false;
            }
        }

        // '\n' counts as a letter or digit. A second-to-last line ending in a newline is stopped
        // by the scan before the letter-or-digit branch is reached.
        return ch == '\n' ||
                (ch >= '0' && ch <= '9') ||
                (ch >= 'A' && ch <= 'Z') ||
                (ch >= 'a' && ch <= 'z') ||
                (ch >= 0xFF10 && ch <= 0xFF19) ||
                (ch >= 0xFF21 && ch <= 0xFF3A) ||
                (ch >= 0xFF41 && ch <= 0xFF5A) ||
                (ch >= 0x00C0 && ch <= 0x00FF);
    }
}
