/*
 * Supplies the application Context from one of two sources: a value cached in the
 * CallbackValueHolder singleton when one is present, otherwise the object returned by
 * AppContextProvider2.obtain().
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

//获取 Context
public class AppContextProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4858032328580853795L);
    }

    //获取程序 Context
    public static Context getContext() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AppContextProvider.changeQuickRedirect;
        // When PatchProxy.isSupport reports a redirect for this method, the patched code's result
        // is returned and the lookup below is skipped.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9533125)) {
            return (Context) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9533125);
        }
        //从回调信息持有者获取缓存值
        AppInfoProvider2 appInfoProvider2 = CallbackValueHolder.getInstance().getCachedValue();
        if (appInfoProvider2 != null) {
            //返回客户端程序的上下文环境
            return appInfoProvider2.getApplicationContext();
        }
        //获取对象并返回程序 Context
        return AppContextProvider2.obtain().getApplicationContext();
    }
}
