/*
 * Reduces text to a string of pinyin first letters so that Chinese text can be matched by typed
 * Latin letters. init loads a pinyin table asset in the background into two parallel lists of
 * codes and pinyin. getPinyin walks the input and sends each multi-byte character through
 * getFirstLetter, lookupPinyin and getGbCode; it keeps single-byte characters as they are. After
 * any load or parse failure, the shared enabled flag turns off both entry points.
 */
package com.sankuai.merchant.business.debug.switchenv;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.c;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CharacterParser {
    /**
     * Paired by index with pinyinLetters. lookupPinyin takes the last entry not above a
     * character's code, so it relies on these codes rising in order.
     */
    public static volatile List<Integer> pinyinCodes;
    public static volatile List<String> pinyinLetters;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts true and is only ever set false. Once false, init does nothing and getPinyin returns
     * null.
     */
    public static volatile boolean enabled = true;

    static {
        com.meituan.android.paladin.b.a("e862f7dd2f2f45f13e86d588a719b7bb");
    }

    public static void init(final Context context) {
        // When a patch is registered, PatchProxy handles the call and the body is skipped; every
        // method in this file opens with the same guard.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 5165799)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 5165799);
            return;
        }
        if (!enabled) {
            return;
        }

        if (pinyinCodes != null && pinyinLetters != null && pinyinCodes.size() > 0 && (pinyinLetters.size() == pinyinCodes.size())) {
            //已经加载过
            return;
        }

        // The lists are assigned only once filled, so readers see null lists until this thread
        // finishes.
        c.a("switchtestenv-CharacterParser", new Runnable() {
            @Override
            public void run() {
                String info = null;
                InputStream is = null;
                try {
                    is = context.getAssets().open(com.meituan.android.paladin.b.b("pinyin"));
                    byte[] data = new byte[is.available()];
                    is.read(data);
                    info = new String(data, "utf8");
                } catch (Exception e) {
                    // A failed read disables the parser for good; info stays null and the run ends
                    // below.
                    enabled = false;
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (Exception ignored) {
                        }
                    }
                }

                if (info == null) {
                    return;
                }
                try {

                    // 每一项格式为 "-编码,拼音"
                    Pattern p = Pattern.compile("-[1-9]\\d*,[a-z]+");
                    Matcher m = p.matcher(info);

                    // Entries are taken in file order: "-16223,abc" gives code -16223 and pinyin
                    // "abc". Text between matches is ignored.
                    List<Integer> codes = new ArrayList<>();
                    List<String> letters = new ArrayList<>();

                    while (m.find()) {
                        String[] tmphz = m.group().split(",");
                        codes.add(Integer.valueOf(tmphz[0]));
                        letters.add(tmphz[1]);
                    }
                    pinyinCodes = codes;
                    pinyinLetters = letters;
                } catch (Exception e) {
                    // A parse failure, such as a digit run too long for Integer.valueOf, disables
                    // lookup and drops any loaded table.
                    enabled = false;
                    pinyinCodes = null;
                    pinyinLetters = null;
                }
            }
        }).start();
    }

    public static String getPinyin(final String src) {
        if (PatchProxy.isSupport(new Object[]{src}, null, changeQuickRedirect, 4848924)) {
            return (String) PatchProxy.accessDispatch(new Object[]{src}, null, changeQuickRedirect, 4848924);
        }
        if (!enabled) {
            return null;
        }

        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < src.length(); i++) {
            String s = src.substring(i, i + 1);
            String hz = null;
            // multi-byte characters are looked up, others are kept as they are
            if (s.getBytes().length >= 2) {
                hz = getFirstLetter(s);
            } else {
                hz = String.valueOf(s.charAt(0));
            }

            // Characters with no table entry, for example while the table is still loading, yield
            // null and are dropped, so the result can be shorter than src.
            if (!TextUtils.isEmpty(hz)) {
                stringBuilder.append(hz);
            }
        }
        return stringBuilder.toString();
    }


    /**
     * 返回字符的GB2312编码值
     */
    private static int getGbCode(String hz) {

        if (PatchProxy.isSupport(new Object[]{hz}, null, changeQuickRedirect, 13418257)) {
            return (int) PatchProxy.accessDispatch(new Object[]{hz}, null, changeQuickRedirect, 13418257);
        }

        byte[] char4GbArray = null;
        int char4GbCode = 0;

        try {
            char4GbArray = hz.getBytes("gb2312");
            // A string that encodes to more than two bytes, or to none, is rejected, and the
            // method returns 0.
            if (char4GbArray == null || char4GbArray.length > 2 || char4GbArray.length <= 0) {
                throw new RuntimeException("illegal resource string");
            }

            if (char4GbArray.length == 1) {
                char4GbCode += (char4GbArray[0]);
            }

            if (char4GbArray.length == 2) {
                // Adding 256 undoes Java's signed bytes, and subtracting 65536 makes double-byte
                // codes negative. For example, 0xC0 and 0xA1 are -64 and -95, giving 192*256 + 161
                // - 65536 = -16223, the same form as the negative codes in the table.
                char4GbCode += (((char4GbArray[0] + 256) * 256) + (char4GbArray[1] + 256) - 65536);
            }

        } catch (Exception e) {

        }
        return char4GbCode;
    }

    private static String lookupPinyin(String hz) {
        if (PatchProxy.isSupport(new Object[]{hz}, null, changeQuickRedirect, 6637176)) {
            return (String) PatchProxy.accessDispatch(new Object[]{hz}, null, changeQuickRedirect, 6637176);
        }

        String firstLetter = null;
        int char4GbCode = getGbCode(hz);

        // Codes 1 to 159 are turned straight back into the character itself. Zero and negative
        // codes go to the table.
        if ((char4GbCode > 0) && (char4GbCode < 160)) {
            // 普通字母
            firstLetter = String.valueOf((char) char4GbCode);
        } else {
            List<String> letters = pinyinLetters;
            List<Integer> codes = pinyinCodes;
            // Scans from the end, so entries -16224 and -16220 pick -16224 for -16223. With no
            // table loaded, the loop is skipped and null is returned.
            for (int i = (codes == null || letters == null) ? -1 : codes.size() - 1; i >= 0; i--) {
                if (codes.get(i) <= char4GbCode) {
                    firstLetter = letters.get(i);
                    break;
                }
            }
        }
        return firstLetter;
    }

    /**
     * 返回单个汉子的首个拼音的字母(或者数字)
     *
     * @param hz 汉字
     */
    private static String getFirstLetter(String hz) {

        if (PatchProxy.isSupport(new Object[]{hz}, null, changeQuickRedirect, 13301282)) {
            return (String) PatchProxy.accessDispatch(new Object[]{hz}, null, changeQuickRedirect, 13301282);
        }

        String hzPinyin = lookupPinyin(hz);
        if (TextUtils.isEmpty(hzPinyin)) {
            return null;
        }
        // Only the first letter of the looked-up pinyin is kept; a null or empty lookup gives
        // null.
        return String.valueOf(hzPinyin.charAt(0));

    }
}
