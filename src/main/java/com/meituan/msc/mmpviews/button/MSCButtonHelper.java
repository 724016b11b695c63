package com.meituan.msc.mmpviews.button;

import android.text.TextUtils;

/**
 * The button's state (type, size, plain, disabled) as the class names that the page's button style rules
 * select on; the view and its shadow node put them in front of their own classes.
 */
public class MSCButtonHelper {
    private String type;
    private String size;
    private boolean plain;
    private boolean disabled;

    public void setType(String type) {
        this.type = type;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setPlain(boolean plain) {
        this.plain = plain;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /** Example: type "primary", size "mini", plain: "button-primary button-mini button-plain"; none set: "". */
    public String getButtonClasses() {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(type)) {
            append(sb, "button-" + type);
        }
        if (!TextUtils.isEmpty(size)) {
            append(sb, "button-" + size);
        }
        if (plain) {
            append(sb, "button-plain");
        }
        if (disabled) {
            append(sb, "button-disabled");
        }
        return sb.toString();
    }

    /** The classes the hover class goes with: the same state classes. */
    public String getHoverClasses() {
        return getButtonClasses();
    }

    private static void append(StringBuilder sb, String cls) {
        if (sb.length() > 0) {
            sb.append(' ');
        }
        sb.append(cls);
    }
}
