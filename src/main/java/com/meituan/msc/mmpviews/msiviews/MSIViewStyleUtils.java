package com.meituan.msc.mmpviews.msiviews;

import android.content.Context;

import com.meituan.msc.jse.bridge.IRuntimeDelegate;
import com.meituan.msc.jse.bridge.ReactContext;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The styles of an MSC node that an MSI view takes as its placeholderStyle, and the page id MSI views are keyed
 * by.
 */
public class MSIViewStyleUtils {
    /** The style keys an MSI view understands in its placeholderStyle. */
    public static final Set<String> STYLE_KEYS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "color", "fontSize", "fontWeight", "fontFamily", "fontStyle", "letterSpacing", "lineHeight", "textAlign")));

    /**
     * The value of key as MSI takes it: a length written in px ("14px") becomes its number (14.0); every other
     * value is handed on as it is.
     */
    public static Object convertStyleValue(String key, Object value) {
        if (value instanceof String) {
            String text = ((String) value).trim();
            if (text.endsWith("px")) {
                try {
                    return Double.parseDouble(text.substring(0, text.length() - 2).trim());
                } catch (NumberFormatException e) {
                    return value;
                }
            }
        }
        return value;
    }

    /** The id of the page of context, or -1 outside a page. */
    public static int getPageId(Context context) {
        if (!(context instanceof ReactContext)) {
            return -1;
        }
        IRuntimeDelegate runtime = ((ReactContext) context).getRuntimeDelegate();
        return runtime != null ? runtime.getPageId() : -1;
    }
}
