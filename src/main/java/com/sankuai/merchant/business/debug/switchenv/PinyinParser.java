/*
 * Converts text into pinyin initials using a code-to-pinyin table read from an app asset.
 * loadPinyinTable parses the asset into the parallel static lists gbCodes and pinyins. toPinyin
 * then takes each character through firstLetter, lookupPinyin and gbCodeOf, which encodes it as
 * GB2312 and finds its table entry. Until the table is loaded, lookups find nothing and those
 * characters are dropped. A read or parse failure clears parserEnabled, after which toPinyin
 * returns null and loading is skipped.
 */
package com.sankuai.merchant.business.debug.switchenv;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PinyinParser {
    /**
     * Read by every PatchProxy.isSupport guard in this class; when a guard reports support, the
     * call goes to PatchProxy.accessDispatch and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile because the loader Runnable writes it while other callers read it without locking.
     */
    public static volatile boolean parserEnabled;
    /**
     * gbCodes.get(i) pairs with pinyins.get(i); each field is swapped as a whole, so readers
     * snapshot both references and compare sizes.
     */
    public static volatile List<Integer> gbCodes;
    public static volatile List<String> pinyins;

    public PinyinParser() {
    }

    /**
     * Loads only when enabled and the current table is missing, empty or mismatched in size, so
     * repeated calls after a good load do nothing.
     */
    public static void loadPinyinTable(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, (Object)null, changeQuickRedirect, true, "5de019125ed43de31332fe6fa31c5fda", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, (Object)null, changeQuickRedirect, true, "5de019125ed43de31332fe6fa31c5fda");
        } else if (!parserEnabled) {
        } else if (gbCodes == null || pinyins == null || gbCodes.size() <= 0 || pinyins.size() != gbCodes.size()) {
            com.sankuai.android.jarvis.b.a("switchtestenv-CharacterParser", new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d16ab7a765ab3879d66027df108dcc45", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d16ab7a765ab3879d66027df108dcc45");
                    } else {
                        String pinyinData = null;

                        try (InputStream inputStream = context.getAssets().open(com.meituan.android.paladin.b.b("pinyin"))) {
                            int length = inputStream.available();
                            byte[] buffer = new byte[length];
                            inputStream.read(buffer);
                            pinyinData = new String(buffer, "utf8");
                        } catch (Exception exception) {
                            PinyinParser.parserEnabled = false;
                        }

                        if (pinyinData == null) {
                            return;
                        }

                        try {
                            // Entries look like "-<gb2312 code>,<pinyin>"
                            Pattern pattern = Pattern.compile("-[1-9]\\d*,[a-z]+");
                            Matcher matcher = pattern.matcher(pinyinData);
                            List<Integer> codes = new ArrayList();
                            List<String> names = new ArrayList();

                            // The leading minus stays in parts[0], so every stored code is
                            // negative, the same sign gbCodeOf gives two-byte characters; text
                            // between matches is ignored.
                            while(matcher.find()) {
                                String[] parts = matcher.group().split(",");
                                codes.add(Integer.valueOf(parts[0]));
                                names.add(parts[1]);
                            }
                            // Both lists are assigned only after the whole asset is parsed, so
                            // readers never see a partly filled list.
                            PinyinParser.gbCodes = codes;
                            PinyinParser.pinyins = names;
                        } catch (Exception e) {
                            PinyinParser.parserEnabled = false;
                            PinyinParser.gbCodes = null;
                            PinyinParser.pinyins = null;
                        }

                    }
                }
            }).start();
        }
    }

    /**
     * Works one UTF-16 unit at a time. A unit whose default-charset encoding takes two or more
     * bytes becomes the first letter of its pinyin, and other units are copied. Units with no
     * lookup result are dropped. Example: "a" plus a character whose entry is "zhong" gives "az".
     */
    public static String toPinyin(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, (Object)null, changeQuickRedirect, true, "aa99a93d80b48ba5e364b5eb16802fec", 4611686018427387904L)) {
            return (String)PatchProxy.accessDispatch(new Object[]{text}, (Object)null, changeQuickRedirect, true, "aa99a93d80b48ba5e364b5eb16802fec");
        } else if (!parserEnabled) {
            return null;
        } else {
            StringBuilder sb = new StringBuilder();

            for(int i = 0; i < text.length(); ++i) {
                String chineseChar = text.substring(i, i + 1);
                String pinyinChar;
                if (chineseChar.getBytes().length >= 2) {
                    pinyinChar = firstLetter(chineseChar);
                } else {
                    pinyinChar = String.valueOf(chineseChar.charAt(0));
                }

                if (!TextUtils.isEmpty(pinyinChar)) {
                    sb.append(pinyinChar);
                }
            }

            return sb.toString();
        }
    }

    // Returns the signed GB2312 code of a single character, or 0 if it cannot be encoded
    private static int gbCodeOf(String character) {
        if (PatchProxy.isSupport(new Object[]{character}, (Object)null, changeQuickRedirect, true, "6d63aff2fc07562ba1dcbe82665b5018", 4611686018427387904L)) {
            return (Integer)PatchProxy.accessDispatch(new Object[]{character}, (Object)null, changeQuickRedirect, true, "6d63aff2fc07562ba1dcbe82665b5018");
        } else {
            try {
                byte[] bytes = character.getBytes("gb2312");
                // Any other length, or an unsupported charset, ends in the catch below and returns
                // 0.
                if (bytes != null && bytes.length <= 2 && bytes.length > 0) {
                    int result = 0;
                    if (bytes.length == 1) {
                        result = bytes[0];
                    }

                    if (bytes.length == 2) {
                        // Bytes are signed. Example: 0xB0 0xA1 are -80 and -95, so (-80+256)*256 +
                        // (-95) + 256 = 45217, minus 65536 gives -20319. GB2312 two-byte
                        // characters have the high bit set in both bytes, so their results are
                        // negative.
                        result = (bytes[0] + 256) * 256 + bytes[1] + 256;
                        result -= 65536;
                    }

                    return result;
                } else {
                    throw new RuntimeException("illegal resource string");
                }
            } catch (Exception e) {
                return 0;
            }
        }
    }

    private static String lookupPinyin(String character) {
        if (PatchProxy.isSupport(new Object[]{character}, (Object)null, changeQuickRedirect, true, "bb70b068904c1bbbde36c8cc935edd38", 4611686018427387904L)) {
            return (String)PatchProxy.accessDispatch(new Object[]{character}, (Object)null, changeQuickRedirect, true, "bb70b068904c1bbbde36c8cc935edd38");
        } else {
            int code;
            // Codes 1 to 159 come from single-byte characters and are returned as themselves.
            // Negative codes, and 0 for unencodable input, go to the table scan. The scan reads
            // a snapshot of both lists and finds nothing until the table is loaded.
            if ((code = gbCodeOf(character)) > 0 && code < 160) {
                return String.valueOf((char)code);
            } else {
                List<Integer> codes = gbCodes;
                List<String> names = pinyins;
                if (codes == null || names == null || codes.size() != names.size()) {
                    return null;
                }
                // Returns the entry at the highest index whose code is not above the target.
                // Example: codes [-20319, -20317] and target -20318: index 1 fails, index 0
                // matches, so pinyins.get(0) is returned.
                for(int i = codes.size() - 1; i >= 0; --i) {
                    if (codes.get(i) <= code) {
                        return names.get(i);
                    }
                }

                return null;
            }
        }
    }

    /**
     * For codes 1 to 159 the lookup is the character itself, so it comes back unchanged; a null or
     * empty lookup gives null, which toPinyin drops.
     */
    private static String firstLetter(String character) {
        if (PatchProxy.isSupport(new Object[]{character}, (Object)null, changeQuickRedirect, true, "034508cc6a25d5e5c9b32a33640bf8be", 4611686018427387904L)) {
            return (String)PatchProxy.accessDispatch(new Object[]{character}, (Object)null, changeQuickRedirect, true, "034508cc6a25d5e5c9b32a33640bf8be");
        } else {
            String pinyin;
            return !TextUtils.isEmpty(pinyin = lookupPinyin(character)) ? String.valueOf(pinyin.charAt(0)) : null;
        }
    }



    static {
        com.meituan.android.paladin.b.a("e862f7dd2f2f45f13e86d588a719b7bb");
        // The parser starts enabled; load failures in loadPinyinTable turn it off.
        parserEnabled = true;
    }
}
