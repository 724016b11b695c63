/*
 * Classifies characters into symbol groups and uses them to inspect the last two lines of a
 * laid-out Spannable. handleLinebreakRule reads the line bounds from the Layout, classifies the
 * last line with lastLineSingleWord, then scans the second-to-last line backward, skipping
 * SIX_PER_EM_SPACE fillers through findPreviousValidCharIndex. The symbol predicates nest:
 * isSymbol is punctuation, numerical or currency, and punctuation includes every pair symbol. Each
 * method first asks PatchProxy whether changeQuickRedirect handles its numeric id, and if so
 * returns the dispatched result instead of running its body.
 */
package com.meituan.android.mrn.component.mrntextview;

import android.text.Layout;
import android.text.Spannable;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LinebreakUtils {
    /**
     * Return codes of lastLineSingleWord, set to 0, 1 and 2 in the static block so they stay
     * distinct from its -1 result.
     */
    public static int CHINESE_ONLY;
    public static int CHINESE_AND_RIGHT_PAIR_SYMBOL;
    public static int CHINESE_AND_SYMBOL;
    /**
     * Holds U+2006, which every backward scan here treats as filler and steps over.
     */
    public static char SIX_PER_EM_SPACE;
    public static char SPACE;
    /**
     * Passed, with a per-method id, to PatchProxy at the start of every method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * True for a symbol that is not a pair symbol and is none of the listed stop and separator
     * marks, so '-' passes while '(' and ',' do not.
     */
    private static boolean isCompoundWordSymbol(char c) {
        Object[] args = {new Character(c)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 5161244)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, 5161244)).booleanValue();
        }
        return isSymbol(c) && !isPairSymbol(c) && c != '.' && c != 12290 && c != '?' && c != 65311 && c != '!' && c != 65281 && c != ',' && c != 65292 && c != ';' && c != 65307;
    }

    private static boolean isCurrencySymbol(char c) {
        Object[] args = {new Character(c)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 264687)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, 264687)).booleanValue();
        }
        // The code 36 appears three times, so the check is the same as testing it once.
        return c == 165 || c == 36 || c == 8364 || c == 163 || c == 8377 || c == 8361 || c == 8381 || c == 3647 || c == 36 || c == 8363 || c == 8378 || c == 36;
    }

    private static boolean isLeftPairSymbol(char c) {
        Object[] args = {new Character(c)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 13294314)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, 13294314)).booleanValue();
        }
        // The double and single straight quotes are also in the right-pair list, so each counts as
        // both left and right; '<' is also a numerical symbol.
        return c == 65288 || c == '(' || c == 12304 || c == '[' || c == '{' || c == 12298 || c == '<' || c == 12300 || c == 8220 || c == 8216 || c == '\"' || c == '\'';
    }

    private static boolean isNumericalSymbol(char c) {
        Object[] args = {new Character(c)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 4947586)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, 4947586)).booleanValue();
        }
        return c == '+' || c == 65291 || c == 177 || c == '-' || c == 65293 || c == 8723 || c == 8722 || c == 215 || c == 8727 || c == 8901 || c == 8855 || c == 247 || c == '/' || c == 8856 || c == 8730 || c == '=' || c == 8776 || c == 8800 || c == '>' || c == '<' || c == 8805 || c == 8804 || c == 8814 || c == 8815 || c == 8594 || c == 8765 || c == 8780 || c == 8741 || c == 8869 || c == 8733 || c == 8712 || c == 8838 || c == 8839 || c == 8722 || c == 177 || c == 8723;
    }

    private static boolean isPairSymbol(char c) {
        Object[] args = {new Character(c)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 13367056)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, 13367056)).booleanValue();
        }
        return isLeftPairSymbol(c) || isRightPairSymbol(c);
    }

    private static boolean isPunctuationMark(char c) {
        Object[] args = {new Character(c)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 11175082)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, 11175082)).booleanValue();
        }
        // Every pair symbol counts as punctuation, and '/' is both punctuation and a numerical
        // symbol.
        return isPairSymbol(c) || c == 12289 || c == '.' || c == 12290 || c == '?' || c == 65311 || c == '!' || c == 65281 || c == ',' || c == 65292 || c == ';' || c == 65307 || c == ':' || c == 65306 || c == 8212 || c == 8230 || c == 65294 || c == 183 || c == '_' || c == '/';
    }

    private static boolean isRightPairSymbol(char c) {
        Object[] args = {new Character(c)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 1304347)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, 1304347)).booleanValue();
        }
        return c == 65289 || c == ')' || c == 12305 || c == ']' || c == '}' || c == 12299 || c == '>' || c == 12301 || c == 8221 || c == 8217 || c == '\"' || c == '\'';
    }

    private static boolean isSymbol(char c) {
        Object[] args = {new Character(c)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 5535737)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, 5535737)).booleanValue();
        }
        // Any character accepted here also blocks a Chinese character from following it in
        // lastLineSingleWord.
        return isPunctuationMark(c) || isNumericalSymbol(c) || isCurrencySymbol(c);
    }

    // Classifies a line holding one Chinese character and at most one symbol; -1 for anything else.
    public static int lastLineSingleWord(Spannable spannable, int start, int end) {
        Object[] args = {spannable, new Integer(start), new Integer(end)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 547741)) {
            return ((Integer) PatchProxy.accessDispatch(args, null, redirect, 547741))
                    .intValue();
        }
        // Each may be set once; a second Chinese character or a second symbol ends the scan with
        // -1.
        Character symbol = null;
        Character chinese = null;
        for (int index = start; index < end; index++) {
            char charAt = spannable.charAt(index);
            if (charAt != SIX_PER_EM_SPACE) {
                if (LinebreakUtilsV2.isChinese(charAt)) {
                    // Order matters: "好!" classifies, but "!好" returns -1 because the symbol came
                    // first (assuming LinebreakUtilsV2.isChinese accepts 好).
                    if (chinese != null || symbol != null) {
                        return -1;
                    }
                    chinese = Character.valueOf(charAt);
                } else if (!isSymbol(charAt)) {
                    return -1;
                } else {
                    if (symbol != null) {
                        return -1;
                    }
                    symbol = Character.valueOf(charAt);
                }
            }
        }
        // An empty range, a range of only U+2006 fillers, or a lone symbol gives -1; a lone
        // Chinese character gives CHINESE_ONLY.
        if (chinese == null || symbol == null) {
            return chinese != null ? CHINESE_ONLY : -1;
        } else if (!isRightPairSymbol(symbol.charValue())) {
            return CHINESE_AND_SYMBOL;
        } else {
            return CHINESE_AND_RIGHT_PAIR_SYMBOL;
        }
    }

    static {
        a.c(-3471024006833990274L);
        CHINESE_ONLY = 0;
        CHINESE_AND_SYMBOL = 1;
        CHINESE_AND_RIGHT_PAIR_SYMBOL = 2;
        SIX_PER_EM_SPACE = '\u2006';
        SPACE = ' ';
    }

    /**
     * Returns the Spannable it received on every path except a PatchProxy redirect.
     */
    public static Spannable handleLinebreakRule(Spannable spannable, Layout layout, boolean enabled) {
        Object[] args = {spannable, layout, new Byte(enabled ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 12263771)) {
            return (Spannable) PatchProxy.accessDispatch(args, null, redirect, 12263771);
        }
        if (!enabled) {
            return spannable;
        }
        int lineCount = layout.getLineCount();
        // With one line or none there is no previous line to read, so the text is returned at
        // once.
        if (lineCount <= 1) {
            return spannable;
        }
        int lastLine = lineCount - 1;
        int lineStart = layout.getLineStart(lastLine);
        int lineEnd = layout.getLineEnd(lastLine);
        lastLineSingleWord(spannable, lineStart, lineEnd);
        int previousLine = lineCount - 2;
        int previousLineStart = layout.getLineStart(previousLine);
        int previousLineEnd = layout.getLineEnd(previousLine);
        // getLineEnd is exclusive, so the scan starts on the last character of the previous line.
        int index = previousLineEnd - 1;
        while (true) {
            if (index < previousLineStart) {
                break;
            }
            char charAt = spannable.charAt(index);
            // A space, or a symbol that is not a left pair symbol, stops the scan at once; U+2006
            // is stepped over; any other character starts the look-back below.
            if ((!isSymbol(charAt) || isLeftPairSymbol(charAt)) && charAt != SPACE) {
                if (charAt == SIX_PER_EM_SPACE) {
                    index--;
                } else {
                    int firstPrevious = findPreviousValidCharIndex(spannable, previousLineStart, index - 1);
                    // findPreviousValidCharIndex can return an index below the line start, so each
                    // read is guarded; a later call given such an index returns it unchanged.
                    if (firstPrevious >= previousLineStart) {
                        spannable.charAt(firstPrevious);
                    }
                    int secondPrevious = findPreviousValidCharIndex(spannable, previousLineStart, firstPrevious - 1);
                    if (secondPrevious >= previousLineStart) {
                        spannable.charAt(secondPrevious);
                    }
                    int thirdPrevious = findPreviousValidCharIndex(spannable, previousLineStart, secondPrevious - 1);
                    if (thirdPrevious >= previousLineStart) {
                        spannable.charAt(thirdPrevious);
                    }
                    break;
                }
            } else {
                break;
            }
        }
        return spannable;
    }

    /**
     * Returns the nearest index at or before index whose character is not U+2006, or a value below
     * start when none is left.
     */
    private static int findPreviousValidCharIndex(Spannable spannable, int start, int index) {
        Object[] args = {spannable, new Integer(start), new Integer(index)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 5046089)) {
            return ((Integer) PatchProxy.accessDispatch(args, null, redirect, 5046089))
                    .intValue();
        }
        while (index >= start && spannable.charAt(index) == SIX_PER_EM_SPACE) {
            index--;
        }
        return index;
    }
}
