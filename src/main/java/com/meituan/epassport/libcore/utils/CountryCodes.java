package com.meituan.epassport.libcore.utils;

import com.meituan.epassport.widgets.dropdown.DropDownItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The international dialling codes of the libcore screens as drop-down items, built from the texts
 * of {@link com.meituan.epassport.constants.CountryCodes}; the screens name the list and the
 * default code in several ways.
 */
public class CountryCodes {
    public static final String EXTRA_PHONE = com.meituan.epassport.constants.CountryCodes.EXTRA_PHONE;
    public static final String EXTRA_INTER_CODE = com.meituan.epassport.constants.CountryCodes.EXTRA_INTER_CODE;

    public static final int DEFAULT_CODE = com.meituan.epassport.constants.CountryCodes.DEFAULT_CODE;
    public static final int DEFAULT_INTER_CODE = DEFAULT_CODE;
    public static final int defaultCode = DEFAULT_CODE;
    public static final int defaultInterCode = DEFAULT_CODE;
    public static final int defaultCountryCode = DEFAULT_CODE;

    public static final List<DropDownItem> CODE_ITEMS = buildItems();
    public static final List<DropDownItem> INTER_CODE_ITEMS = CODE_ITEMS;
    public static final List<DropDownItem> COUNTRY_CODES = CODE_ITEMS;
    public static final List<DropDownItem> interCodeItems = CODE_ITEMS;
    public static final List<DropDownItem> countryCodeList = CODE_ITEMS;
    public static final List<DropDownItem> codeList = CODE_ITEMS;

    public static int getDefaultInterCode() {
        return DEFAULT_CODE;
    }

    private static List<DropDownItem> buildItems() {
        List<DropDownItem> items = new ArrayList<>();
        for (String text : com.meituan.epassport.constants.CountryCodes.countryCodes) {
            items.add(new DropDownItem(text, com.meituan.epassport.constants.CountryCodes.parseInterCode(text)));
        }
        return Collections.unmodifiableList(items);
    }
}
