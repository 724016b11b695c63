/*
 * Holds a text payload with its font name, font size, bold flag and cipher type as public mutable
 * fields, and prints all five in toString.
 */
package com.sankuai.xm.im;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IMTextInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String text;
    public String fontName;
    public int fontSize;
    public boolean bold;
    public short cipher_type;

    public String toString() {
        // If PatchProxy reports a replacement for this method, its dispatched result is returned
        // and the string below is never built.
        if (com.meituan.robust.PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4826, new Class[0], String.class)) {
            return (String) com.meituan.robust.PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4826, new Class[0], String.class);
        }
        return "IMTextInfo{" + "text='" + text + '\'' + ", fontName='" + fontName + '\'' + ", fontSize=" + fontSize + ", bold=" + bold + ", cipher_type=" + this.cipher_type + '}';
    }
}
