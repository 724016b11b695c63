/*
 * Plain holder for a configuration value addressed by two keys, all null until set; toString
 * prints each one, and null fields show as "null".
 */
package com.sankuai.xm.uinfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UConfigItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String key1 = null;
    public String key2 = null;
    public String value = null;

    @Override
    public String toString() {
        // If PatchProxy supports this method id, its dispatched result replaces the string built
        // below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5731, new Class[0], String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5731, new Class[0], String.class);
        }
        return "UConfigItem{" +
                "key1='" + key1 + '\'' +
                ", key2='" + key2 + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
