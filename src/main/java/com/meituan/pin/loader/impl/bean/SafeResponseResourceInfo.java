/*
 * String-only holder for a resource's name, version and other fields, protected from shrinking.
 */
package com.meituan.pin.loader.impl.bean;

import android.support.annotation.Keep;

@Keep
public class SafeResponseResourceInfo {
    public String name;
    public String version;
    public String foodGis;
    public String token;
    public String textra;
}
