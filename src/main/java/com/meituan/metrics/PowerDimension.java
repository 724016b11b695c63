/*
 * Holds one named power measurement: a value of any type plus an optional map of details, with
 * plain getters and setters. @Keep preserves the class and its members through code shrinking.
 */
package com.meituan.metrics;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

@Keep
public class PowerDimension {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * transient keeps name out of Java serialization and, under Gson's default exclusions, out of
     * Gson output as well, though toString still prints it.
     */
    public transient String name;
    public Object value;
    public Map<String, Object> details;

    static {
        Paladin.record(5997303099569424432L);
    }

    public PowerDimension(String name, Object value, Map<String, Object> details) {
        Object[] objArr = {name, value, details};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A dispatched constructor leaves all three fields null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16739059)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16739059);
            return;
        }
        this.name = name;
        this.value = value;
        // The map is stored by reference, so later changes the caller makes to it show up here and
        // in toString.
        this.details = details;
    }

    public Map<String, Object> getDetails() {
        return details;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    public void setDetails(Map<String, Object> details) {
        this.details = details;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8025537)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8025537);
        }
        return "PowerDimension{" +
            "name='" + name + '\'' +
            ", value=" + value +
            ", details=" + details +
            '}';
    }
}
