/*
 * Routes the four ILogSpi levels d, i, e and w to the LogUtils method of the same name, passing
 * the tag and varargs array through unchanged. Formatting, level filtering and output are left
 * entirely to LogUtils. No state is kept in this class.
 */
package com.meituan.android.pin.bosswifi.spi;

import com.meituan.android.pin.bosswifi.utils.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LogSpiImpl implements ILogSpi {

    static {
        com.meituan.android.paladin.b.a(7799764038549311962L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void d(String tag, Object... obj) {
        // obj is already an Object[], so it sits as one element of the patch argument array; a
        // patch receives the array itself, not its spread items.
        if (PatchProxy.isSupport(new Object[]{tag, obj}, this, changeQuickRedirect, 4492932)) {
            PatchProxy.accessDispatch(new Object[]{tag, obj}, this, changeQuickRedirect, 4492932);
            return;
        }
        // Passing an Object[] to an Object... parameter hands the same array over without wrapping
        // it again, so LogUtils sees the caller's original items.
        LogUtils.d(tag, obj);
    }

    @Override
    public void i(String tag, Object... obj) {
        if (PatchProxy.isSupport(new Object[]{tag, obj}, this, changeQuickRedirect, 14927905)) {
            PatchProxy.accessDispatch(new Object[]{tag, obj}, this, changeQuickRedirect, 14927905);
            return;
        }
        LogUtils.i(tag, obj);
    }

    @Override
    public void e(String tag, Object... obj) {
        if (PatchProxy.isSupport(new Object[]{tag, obj}, this, changeQuickRedirect, 16248242)) {
            PatchProxy.accessDispatch(new Object[]{tag, obj}, this, changeQuickRedirect, 16248242);
            return;
        }
        LogUtils.e(tag, obj);
    }

    @Override
    public void w(String tag, Object... obj) {
        if (PatchProxy.isSupport(new Object[]{tag, obj}, this, changeQuickRedirect, 2527923)) {
            PatchProxy.accessDispatch(new Object[]{tag, obj}, this, changeQuickRedirect, 2527923);
            return;
        }
        LogUtils.w(tag, obj);
    }
}
