/*
 * Turns the "prompt" map in a YodaResult's data into a NewImgSelectionResult by copying message
 * and items, decrypting the hint with the caller's token through XxteaCipher, and reading type and
 * cn as integers. getHintArray then turns the decrypted hint text into an array with one int per
 * digit character. The four constants are integer codes named for click kinds, and nothing in this
 * class compares type against them.
 */
package com.meituan.android.yoda.bean;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.android.paladin.b;
import com.meituan.android.yoda.xxtea.XxteaCipher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

@Keep
public class NewImgSelectionResult {
    public static final int ICON_CLICK = 1;
    public static final int LANGUAGE_CLICK = 2;
    public static final int WORD_CLICK = 3;
    public static final int SPACE_CLICK = 4;

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("d9b8623d13e773379f2a174f2f938d16");
    }

    public String message;
    public List<String> items;
    public int[] hint;
    public int type;
    public int cn;

    public static NewImgSelectionResult parse(YodaResult yodaResult, String token) {
        Object[] objects = {yodaResult, token};
        if (PatchProxy.isSupport(objects, null, changeQuickRedirect, true, "39e736783bdf201c47c1f9dd23ee2364", 4611686018427387904L)) {
            return ((NewImgSelectionResult) PatchProxy.accessDispatch(objects, null, changeQuickRedirect, true, "39e736783bdf201c47c1f9dd23ee2364"));
        } else {
            // A data map with no "prompt" entry makes parse return null rather than a partly
            // filled result.
            Map<String, Object> prompt = (Map<String, Object>) yodaResult.data.get("prompt");
            if (prompt == null) {
                return null;
            }
            NewImgSelectionResult result = new NewImgSelectionResult();
            result.message = (String) prompt.get("message");
            result.items = (List<String>) prompt.get("items");

            // Whenever the decrypted text is null or empty, hint is left null, so readers of hint
            // must check for null.
            String hint = XxteaCipher.decrypt((String) prompt.get("hint"), token);
            if (!TextUtils.isEmpty(hint)) {
                result.hint = getHintArray(hint);
            } else {
                result.hint = null;
            }

            // Both numbers are cast to Double before truncation. A missing "type" or "cn" key
            // throws NullPointerException, and a value of another boxed type throws
            // ClassCastException.
            result.type = ((Double) prompt.get("type")).intValue();
            result.cn = ((Double) prompt.get("cn")).intValue();
            return result;
        }
    }

    /**
     * Each character left after trimming and removing underscores becomes one array element. For
     * example, " 1_3_2 " becomes "132", which gives {1, 3, 2}.
     */
    public static int[] getHintArray(String hint) {
        if (PatchProxy.isSupport(new Object[]{hint}, null, changeQuickRedirect, true, "0637eace1a0676575f5a7d24e409add1", 4611686018427387904L)) {
            return ((int[]) PatchProxy.accessDispatch(new Object[]{hint}, null, changeQuickRedirect, true, "0637eace1a0676575f5a7d24e409add1"));
        }
        hint = hint.trim().replace("_", "");
        String[] hintArray = hint.split("");
        // Dropping the first element only matters when split returned a leading empty string. A
        // hint that is blank or only underscores splits to [""], so the result is an empty array.
        String[] hintIndex = Arrays.copyOfRange(hintArray, 1, hintArray.length);
        int[] hintInt;
        // Some runtimes put an empty element in front of the result of split("").
        if (hintArray[0].isEmpty()) {
            // A non-digit character in this branch is skipped, and its slot keeps the default 0.
            hintInt = new int[hintIndex.length];
            for (int i = 0; i < hintInt.length; i++) {
                try {
                    hintInt[i] = Integer.parseInt(hintIndex[i]);
                } catch (Exception ignore) {
                    // Nothing to do here.
                }
            }

        } else {
            // In this branch any non-digit character makes Integer.parseInt throw
            // NumberFormatException to the caller.
            hintInt = new int[hintArray.length];
            for (int i = 0; i < hintInt.length; i++) {
                hintInt[i] = Integer.parseInt(hintArray[i]);
            }
        }
        return hintInt;
    }
}
