/*
 * Plain holder of the values that startup reads: the Android context, environment type, app id and
 * user id.
 */
package com.sankuai.xm.base;

import android.content.Context;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.xm.network.setting.EnvType;

public class AndroidIMInitParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public EnvType envType;
    public short appId;
    public long uid;

    static {
        b.a("45fa6fd98eed7631125650dc5d87d6db");
    }
}
