/*
 * Single log record with a category, a tag, a numeric value and optional extras. The constructor
 * fills category, tag, value and optional; raw and details are only set through their setters.
 * Every getter returns the stored reference, not a copy.
 */
package com.meituan.android.raptor.linker;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

@MsiSupport
public class RaptorLog {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String category;

    public String tag;

    public long value;

    /**
     * Stored exactly as passed, so a null map stays null.
     */
    public Map<String, Object> optional;

    /**
     * Null unless setRaw is called, because the constructor does not set it.
     */
    public String raw;

    /**
     * Null unless setDetails is called, because the constructor does not set it.
     */
    public HashMap<String, Integer> details;

    static {
        a.c(-5291402419248324023L);
    }

    /**
     * The value is a primitive long, so it can never be null; with no other value it is whatever
     * the caller passes, for example 0.
     */
    public RaptorLog(String category, String tag, long value, Map<String, Object> optional) {
        if(PatchProxy.isSupport(new Object[]{category, tag, value, optional}, this, changeQuickRedirect, 1122697)){
            PatchProxy.accessDispatch(new Object[]{category, tag, value, optional}, this, changeQuickRedirect, 1122697);
            return;
        }
        this.category = category;
        this.tag = tag;
        this.value = value;
        this.optional = optional;
    }

    public String getCategory() {
        return category;
    }

    public HashMap<String, Integer> getDetails() {
        return details;
    }

    public Map<String, Object> getOptional() {
        return optional;
    }

    public String getRaw() {
        return raw;
    }

    public String getTag() {
        return tag;
    }

    public long getValue() {
        return value;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDetails(HashMap<String, Integer> details) {
        this.details = details;
    }

    public void setOptional(Map<String, Object> optional) {
        this.optional = optional;
    }

    public void setRaw(String raw) {
        this.raw = raw;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setValue(long value) {
        if(PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, 3026487)){
            PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, 3026487);
            return;
        }
        this.value = value;
    }
}
