/*
 * Turns the "prompt" map inside a YodaResult's data into a PromptResult. parse splits the message
 * text, keeps the item list as given, reads the numeric type, and decrypts the hint with the
 * caller's token. When decryption returns a value, parseHint turns that text into one digit per
 * array slot; when it returns null, hint stays null. parse needs the same token that the hint was
 * encrypted with.
 */
package com.meituan.android.yoda.bean;

import com.meituan.android.yoda.xxtea.XxteaCipher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class PromptResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String[] messages;
    public List items;
    public int type;
    public int[] hint;

    static {
        com.meituan.android.paladin.b.a("9d5e3872847c5b9a174b48f564832902");
    }

    public static PromptResult parse(YodaResult yodaResult, String token) {
        Object[] objArr = {yodaResult, token};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch is registered for this method, its result is returned and the body below
        // does not run.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "e5ca7a189c42e893fba9e4c49d35650d", 4611686018427387904L)) {
            return (PromptResult) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "e5ca7a189c42e893fba9e4c49d35650d");
        }
        Map<String, Object> prompt = (Map<String, Object>) yodaResult.data.get("prompt");
        // Without a prompt there is nothing to build, so callers must handle a null result.
        if (prompt == null) {
            return null;
        }

        PromptResult result = new PromptResult();
        // A missing message key throws here. The regex matches exactly three asterisks, so
        // "Title***Body" yields ["Title", "Body"].
        result.messages = ((String) prompt.get("message")).split("\\*{3}");
        result.items = (List) prompt.get("items");
        String hint = (String) prompt.get("hint");
        String decryptHint = XxteaCipher.decrypt(hint, token);
        if (decryptHint != null) {
            result.hint = parseHint(decryptHint);
        }

        // The type must be stored as a Double in the map, so 2.0 becomes 2; any other boxed type
        // fails the cast.
        result.type = ((Double) prompt.get("type")).intValue();
        return result;
    }

    public static int[] parseHint(String hintStr) {
        Object[] objArr = {hintStr};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "f446b1ea6da9e37bebe8d422264339d4", 4611686018427387904L)) {
            return (int[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "f446b1ea6da9e37bebe8d422264339d4");
        }
        // Underscores are dropped and the rest is split into single characters: " 1_2_3 " becomes
        // "123", then "1", "2", "3". Depending on the runtime, split("") may put an empty string
        // first, and the branch below handles both shapes.
        String[] strArray = hintStr.trim().replace("_", "").split("");
        String[] trimmedArray = Arrays.copyOfRange(strArray, 1, strArray.length);
        int[] hintArray;
        // An empty hint also lands here, because "" splits to a single empty string, which gives
        // an empty array.
        if (strArray[0].isEmpty()) {
            //remove the first empty String
            hintArray = new int[trimmedArray.length];
            for (int i = 0; i < hintArray.length; i++) {
                try {
                    // A non-digit character leaves 0 in its slot, while the other branch throws
                    // NumberFormatException for the same input.
                    hintArray[i] = Integer.parseInt(trimmedArray[i]);
                } catch (Exception ignore) {
                    //ignore
                }
            }
        } else {
            hintArray = new int[strArray.length];
            for (int i = 0; i < hintArray.length; i++) {
                hintArray[i] = Integer.parseInt(strArray[i]);
            }
        }

        return hintArray;
    }
}
