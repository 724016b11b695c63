/*
 * Supplies the fixed app identity that an SDK reads through AppInfo3: version code and name, union
 * id, token, app id, channel, uuid and context. The values come from constants and the two
 * constructor flags, and debugMode switches the union id, the token and the channel. Most methods
 * first ask PatchProxy.isSupport whether a hot patch is registered for that method's id. If one
 * is, they return the patched result instead of running their own body.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class AppConfig3 implements AppInfo3 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2556999434868439766L);
    }

    public Context context;
    public boolean debugMode;
    public boolean internalFlag;

    /**
     * If a patch handles construction, the constructor returns early and all three fields keep
     * their defaults: a null context and both flags false.
     */
    public AppConfig3(boolean debug, boolean isInternal, Context context) {
        // The booleans are boxed as Byte 1 or 0 so the patch dispatcher receives them in its
        // Object array.
        Object[] objArr = {new Byte(debug ? (byte) 1 : (byte) 0), new Byte(isInternal ? (byte) 1 : (byte) 0), context};
        ChangeQuickRedirect changeQuickRedirect = AppConfig3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8067167)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8067167);
            return;
        }
        debugMode = debug;
        internalFlag = isInternal;
        this.context = context;
    }

    @Override
    public boolean isOverseas() {
        return internalFlag;
    }

    @Override
    public long getVersionCode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AppConfig3.changeQuickRedirect;
        // Without a patch the version code is always the constant 1000220600.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15485056)
                ? ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15485056)).longValue()
                : 1000220600;
    }

    @Override
    @NonNull
    public String getVersionName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AppConfig3.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8878507)
                ? ((String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8878507))
                : "10.22.600";
    }

    @Override
    @NonNull
    public String getUnionId() {
        // The union id is chosen by debugMode alone, and the second constructor flag has no effect
        // here.
        return debugMode ? "merchant-kaidianbao-debug" : "merchant-android";
    }

    @Override
    public int getCityId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AppConfig3.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15198427)
                ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15198427)).intValue()
                : R.mipmap.biz_icon;
    }

    @Override
    public String getToken() {
        return debugMode ? "YOUR_DEBUG_APP_KEY" : "YOUR_APP_KEY";
    }

    @Override
    public int getAppId() {
        return 14;
    }

    @Override
    public String getUuid() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AppConfig3.changeQuickRedirect;
        // Nothing is cached: each unpatched call asks UuidHelper.requestUuid again.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5417160)
                ? ((String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5417160))
                : UuidHelper.requestUuid();
    }

    @Override
    public String getChannel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AppConfig3.changeQuickRedirect;
        // In debug mode the channel is the empty string and the context is never read. Otherwise
        // ChannelUtil derives the channel from the stored context.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6459848)
                ? ((String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6459848))
                : (debugMode ? "" : ChannelUtil.getChannel(context));
    }

    @Override
    @NonNull
    public Context getContext() {
        return context;
    }

    @Override
    public boolean isDebuggable() {
        return debugMode;
    }
}
