/*
 * String-only holder of extra response info; @Keep stops code shrinking from removing or renaming
 * its fields.
 */
package com.meituan.pin.loader.impl.bean;

import android.support.annotation.Keep;

@Keep
public class SafeExtInfo {
    public String patchSuccessVersion;
    public String patchSuccessMd5;
    public String patchSuccessUfid;
    public String nextUfid;
    public String energy;
    public String deliver;
    public String aerial;
}
