package com.meituan.android.yoda.data;

import com.meituan.android.yoda.bean.YodaResult;

import java.util.List;

/**
 * The ways to verify that the server offers for one request code (the "templates" of its page
 * data: a list of verification type ids), read from the entry's page data.
 */
public class VerifyTemplates {
    private final YodaDataEntry entry;

    VerifyTemplates(YodaDataEntry entry) {
        this.entry = entry;
    }

    /** The first of types that the server offers, or -1 when it offers none of them. */
    public int find(List<Integer> types) {
        List<?> offered = offered();
        if (offered == null || types == null) {
            return -1;
        }
        for (Integer type : types) {
            for (Object value : offered) {
                if (type != null && value instanceof Number && ((Number) value).intValue() == type) {
                    return type;
                }
            }
        }
        return -1;
    }

    private List<?> offered() {
        YodaResult data = entry.pageInfo != null ? entry.pageInfo : entry.yodaResult;
        Object templates = data != null && data.data != null ? data.data.get("templates") : null;
        return templates instanceof List ? (List<?>) templates : null;
    }
}
