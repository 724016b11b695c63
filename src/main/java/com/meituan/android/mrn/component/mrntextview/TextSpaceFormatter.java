/*
 * Inserts a six-per-em space wherever a Chinese character meets a "western" one. formatTextSpace
 * makes one pass over the string, classing each char and its successor with
 * LinebreakUtilsV2.isChinese and the private isWesternChar, which joins the Latin, Greek, Korean
 * and Japanese range checks. Where the two classes touch directly, a U+2006 is added between them.
 * Where only ASCII or U+3000 spaces separate them, that run of spaces is replaced by one U+2006.
 * Each method first offers its call to PatchProxy through the shared static changeQuickRedirect.
 */
package com.meituan.android.mrn.component.mrntextview;

import android.os.Build;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 *
 * 中文 - 西文字符之间插入 1/6 em space 分隔
 */
public class TextSpaceFormatter {
    static{
        Paladin.record(8991966301631591928L);
    }
    /**
     * Appended as a single char, so each insertion or replacement adds exactly one char to the
     * output.
     */
    public static final char INSERTED_SPACE = '\u2006'; // U+2006 six-per-em space
    /**
     * Patch hook read by every method below; when PatchProxy.isSupport accepts it for a method's
     * id, that method returns the dispatched result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String formatTextSpace(String string) {
        ChangeQuickRedirect changeQuickRedirect = TextSpaceFormatter.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{string}, null, changeQuickRedirect, 9838460)) {
            return (String)PatchProxy.accessDispatch(new Object[]{string}, null, changeQuickRedirect, 9838460);
        }
        // Null and empty input come back unchanged, so a null argument returns null rather than an
        // empty string.
        if (TextUtils.isEmpty((CharSequence)string)) {
            return string;
        }
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = string.toCharArray();
        final int length = charArray.length;
        // Each char is appended before looking ahead, so an inserted space always lands after c
        // and the original chars keep their order.
        for (int i = 0; i < length; i++) {
            final char c = charArray[i];
            sb.append(c);
            int n = i + 1;
            if (n < length) {
                final char c2 = charArray[n];
                final boolean chinese = LinebreakUtilsV2.isChinese(c);
                final boolean chinese2 = LinebreakUtilsV2.isChinese(c2);
                final boolean westernChar = isWesternChar(c);
                final boolean westernChar2 = isWesternChar(c2);
                // Direct contact: 中 followed by A, given isChinese accepts 中, yields 中, U+2006, A.
                if ((chinese && westernChar2) || (westernChar && chinese2)) {
                    sb.append(INSERTED_SPACE);
                }
                else if (!(chinese && chinese2) && !(westernChar && westernChar2)
                        && (LinebreakUtilsV2.isChinese(c) || isWesternChar(c))) {
                    // 若与另一类文字之间只有空格，则用插入的空格替换这些空格
                    boolean onlySpaces = true;
                    // Scans forward from the next char until it meets a char of the class opposite
                    // to c, or the end; any char passed on the way that is not a space clears
                    // onlySpaces.
                    for (; n < length && (chinese ? !isWesternChar(charArray[n]) : !LinebreakUtilsV2.isChinese(charArray[n])); n++) {
                        if (!isSpace(charArray[n])) {
                            onlySpaces = false;
                        }
                    }
                    // Reaching the end means no opposite class follows, so trailing spaces are
                    // kept as they are.
                    if (n < length && onlySpaces) {
                        sb.append(INSERTED_SPACE);
                        // After the loop's i++, i points at the opposite-class char, so the
                        // skipped spaces are never appended. For A, space, space, 中, when
                        // isChinese rejects spaces, the result is A, U+2006, 中.
                        i = n - 1;
                    }
                }
            }
        }
        return sb.toString();
    }
    
    private static boolean isLatinChar(char c) {
        ChangeQuickRedirect changeQuickRedirect = TextSpaceFormatter.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[] { new Character(c)}, null, changeQuickRedirect, 11214825)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[] { new Character(c)}, null, changeQuickRedirect, 11214825);
        }
        // Only ASCII digits and letters qualify; full-width forms fall outside these ranges.
        return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }
    
    private static boolean isGreekChar(char c) {
        ChangeQuickRedirect changeQuickRedirect = TextSpaceFormatter.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[] { new Character(c)}, null, changeQuickRedirect, 11208663)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[] { new Character(c)}, null, changeQuickRedirect, 11208663);
        }
        return (c >= '\u0370' && c <= '\u03ff') || (c >= '\u1f00' && c <= '\u1fff');
    }
    
    private static boolean isKoreanChar(char c) {
        ChangeQuickRedirect changeQuickRedirect = TextSpaceFormatter.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[] { new Character(c)}, null, changeQuickRedirect, 14915138)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[] { new Character(c)}, null, changeQuickRedirect, 14915138);
        }
        return (c >= '\uac00' && c <= '\ud7a3') || (c >= '\u3130' && c <= '\u318f') || (c >= '\u1100' && c <= '\u11ff') || (c >= '\ua960' && c <= '\ua97f') || (c >= '\ud7b0' && c <= '\ud7ff');
    }
    
    private static boolean isJapaneseChar(char c) {
        ChangeQuickRedirect changeQuickRedirect = TextSpaceFormatter.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[] { new Character(c)}, null, changeQuickRedirect, 5202580)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[] { new Character(c)}, null, changeQuickRedirect, 5202580);
        }
        // Character.UnicodeScript is available on Android only from API 24, so older devices use
        // the fixed ranges below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            final Character.UnicodeScript of = Character.UnicodeScript.of(c);
            return of == Character.UnicodeScript.HIRAGANA || of == Character.UnicodeScript.KATAKANA;
        }
        return (c >= '\u3040' && c <= '\u309f') || (c >= '\u30a0' && c <= '\u30ff') || (c >= '\u31f0' && c <= '\u31ff');
    }
    
    private static boolean isWesternChar(char c) {
        ChangeQuickRedirect changeQuickRedirect = TextSpaceFormatter.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[] { new Character(c)}, null, changeQuickRedirect, 11081250)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[] { new Character(c)}, null, changeQuickRedirect, 11081250);
        }
        // "Western" here means any char accepted by one of the four checks, so chars matched by
        // isKoreanChar or isJapaneseChar get the same spacing as ASCII letters.
        return isLatinChar(c) || isGreekChar(c) || isKoreanChar(c) || isJapaneseChar(c);
    }
    
    private static boolean isSpace(char c) {
        ChangeQuickRedirect changeQuickRedirect = TextSpaceFormatter.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[] { new Character(c)}, null, changeQuickRedirect, 11809438)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[] { new Character(c)}, null, changeQuickRedirect, 11809438);
        }
        // Only ASCII space and U+3000 count, so a tab or newline between the two classes leaves
        // onlySpaces false and the text unchanged.
        return c == ' ' || c == '\u3000';
    }
}
