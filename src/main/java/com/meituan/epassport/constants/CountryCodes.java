package com.meituan.epassport.constants;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.InterCodeItem;

/**
 * The international dialling codes the phone inputs offer, as "+86(中国)" texts and as drop-down
 * items, how a code is read back from such a text, and the intent extras of the phone screens.
 */
public class CountryCodes {
    public static final String INTER_CODE_KEY = "inter_code";
    public static final String PHONE_KEY = "phone_num";
    public static final String EXTRA_INTER_CODE = INTER_CODE_KEY;
    public static final String EXTRA_PHONE = PHONE_KEY;
    public static final String EXTRA_REBIND_PHONE = "current_account_already_binded";
    public static final String EXTRA_SUB_ACCOUNT_ID = "sub_account_id";

    public static final int DEFAULT_CODE = 86;

    public static final String[] countryCodes = {
            "+86(中国)", "+852(中国香港)", "+853(中国澳门)", "+886(中国台湾)", "+65(新加坡)", "+1(美国/加拿大)",
            "+44(英国)", "+60(马来西亚)", "+61(澳大利亚)", "+62(印度尼西亚)", "+63(菲律宾)", "+64(新西兰)",
            "+66(泰国)", "+81(日本)", "+82(韩国)", "+84(越南)", "+971(阿拉伯联合酋长国)", "+7(俄罗斯)",
            "+33(法国)", "+55(巴西)", "+91(印度)"};
    public static final String[] CODES = countryCodes;
    public static final String[] COUNTRIES = countryCodes;
    public static final String[] COUNTRY_CODES = countryCodes;
    public static final String[] countries = countryCodes;
    public static final List<String> countryList = Collections.unmodifiableList(Arrays.asList(countryCodes));
    public static final List<String> countryCodeList = countryList;
    public static final List<InterCodeItem> ITEMS = unnamed.CountryCodes.COUNTRY_CODES;

    public static int getDefaultCode() {
        return DEFAULT_CODE;
    }

    public static int getDefaultInterCode() {
        return DEFAULT_CODE;
    }

    public static int getCode() {
        return DEFAULT_CODE;
    }

    public static String defaultCountryName() {
        return countryCodes[0];
    }

    /** The code of a text such as "+86(中国)", "+86" or "86"; the default code for anything else. */
    public static int parseInterCode(String text) {
        if (TextUtils.isEmpty(text)) {
            return DEFAULT_CODE;
        }
        String t = text.trim();
        int end = t.indexOf('(');
        if (end < 0) {
            end = t.indexOf(' ');
        }
        if (end >= 0) {
            t = t.substring(0, end);
        }
        t = t.replace("+", "").trim();
        try {
            return Integer.parseInt(t);
        } catch (NumberFormatException e) {
            return DEFAULT_CODE;
        }
    }

    public static int toInterCode(String text) {
        return parseInterCode(text);
    }

    public static int getCountryCode(String text) {
        return parseInterCode(text);
    }

    /** The label of such a text as a phone field shows it, e.g. "+86". */
    public static String getDisplayText(String text) {
        return "+" + parseInterCode(text);
    }

    /** The code of such a text as digits, e.g. "86". */
    public static String toCountryCode(String text) {
        return String.valueOf(parseInterCode(text));
    }
}
