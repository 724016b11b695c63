/*
 * Holds the phone country-code choices shown to the user and works out which one is current. Two
 * parallel arrays hold the display names and the code strings, read from string resources in the
 * same order. A fixed list pairs each name and code with its numeric code. getCurrentInterCode
 * takes the current code string from the required params and finds its display name by position.
 * It then cuts the name down to the text before "(" and parses that as an integer, falling back to
 * 86 on failure.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.epassport.base.ParamsManager;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import com.meituan.epassport.utils.ResourceUtils;

/**
 * 手机号国际代码
 */
public class PhoneInterCodes {

    static {
        com.meituan.android.paladin.a.c(-2667047708938575657L);
    }

    /**
     * 显示名称
     */
    public static String[] interCodeNames = new String[]{
            ResourceUtils.getString(R.string.epassport_phone_inter_code_zh),
            ResourceUtils.getString(R.string.epassport_phone_inter_code_zh_sg),
            ResourceUtils.getString(R.string.epassport_phone_inter_code_zh_hk),
            ResourceUtils.getString(R.string.epassport_phone_inter_code_zh_mo)
    };

    /**
     * 显示内容
     */
    public static String[] interCodeValues = new String[]{
            ResourceUtils.getString(R.string.epassport_phone_inter_code_zh_code),
            ResourceUtils.getString(R.string.epassport_phone_inter_code_zh_sg_code),
            ResourceUtils.getString(R.string.epassport_phone_inter_code_zh_hk_code),
            ResourceUtils.getString(R.string.epassport_phone_inter_code_zh_mo_code)
    };

    /**
     * The entries use the same four resource pairs as the arrays, with numeric values 86, 65, 852
     * and 853. The list is wrapped as unmodifiable once the static block below finishes.
     */
    public static final List<SelectableListAdapter.SelectableItem<Integer>> interCodeOptions;

    static {

        List<SelectableListAdapter.SelectableItem<Integer>> options = new ArrayList<>();

        options.add(new SelectableListAdapter.SelectableItem<>(ResourceUtils.getString(R.string.epassport_phone_inter_code_zh), ResourceUtils
                .getString(R.string.epassport_phone_inter_code_zh_code), 86));
        options.add(new SelectableListAdapter.SelectableItem<>(ResourceUtils.getString(R.string.epassport_phone_inter_code_zh_sg), ResourceUtils
                .getString(R.string.epassport_phone_inter_code_zh_sg_code), 65));
        options.add(new SelectableListAdapter.SelectableItem<>(ResourceUtils.getString(R.string.epassport_phone_inter_code_zh_hk), ResourceUtils
                .getString(R.string.epassport_phone_inter_code_zh_hk_code), 852));
        options.add(new SelectableListAdapter.SelectableItem<>(ResourceUtils.getString(R.string.epassport_phone_inter_code_zh_mo), ResourceUtils
                .getString(R.string.epassport_phone_inter_code_zh_mo_code), 853));

        interCodeOptions = Collections.unmodifiableList(options);
    }

    /**
     * Prefers the i() param, then c(), then the first value. A code found in none of the values
     * also falls back to the first name.
     */
    public static String getCurrentInterCodeName() {
        String code;
        if (!TextUtils.isEmpty(ParamsManager.INSTANCE.getRequiredParams().i())) {
            //international interCode
            code = ParamsManager.INSTANCE.getRequiredParams().i();
        } else if (!TextUtils.isEmpty(ParamsManager.INSTANCE.getRequiredParams().c())) {
            code = ParamsManager.INSTANCE.getRequiredParams().c();
        } else {
            code = interCodeValues[0];
        }
        // Matching uses String.equals on the whole value, so a code that differs only by spaces or
        // case is not found and maps to index 0.
        int index = Arrays.asList(interCodeValues).indexOf(code);
        if (index == -1) {
            index = 0;
        }
        return interCodeNames[index];
    }

    public static int parseInterCode(final String interCodeName) {
        try {
            // If the whole string looks like "+digits(text)", only the part before the bracket is
            // parsed, after a full-width '（' is turned into '('. Example: "+852（x）" becomes
            // "+852(x)", then "+852", which parseInt reads as 852. Other strings are parsed whole.
            return Integer.parseInt(interCodeName.matches("[+][0-9]+[(（].+[)）]") ?
                    extractCountryName(interCodeName.replace('（', '(')) : interCodeName);
        } catch (Throwable throwable) {
            // Any failure, including a null name or text that is not a number, gives 86.
            return 86;
        }
    }

    public static String extractCountryName(final String interCodeName) {
        if (TextUtils.isEmpty(interCodeName)) {
            return ResourceUtils.getString(R.string.epassport_phone_inter_code_default);
        }
        final int i = interCodeName.indexOf("(");
        // A missing "(" gives -1, and a bracket at position 0 or 1 leaves fewer than two leading
        // characters; both cases return the default resource string.
        if (i <= 1) {
            return ResourceUtils.getString(R.string.epassport_phone_inter_code_default);
        }
        return interCodeName.substring(0, i);
    }

    /**
     * Combines the steps above. If extraction returns the default string and that string is not a
     * number, parseInterCode returns 86.
     */
    public static int getCurrentInterCode() {

        return parseInterCode(extractCountryName(getCurrentInterCodeName()));
    }
}
