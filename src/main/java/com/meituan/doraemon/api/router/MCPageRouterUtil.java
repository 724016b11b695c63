/*
 * Passes activity result strings back to the calling page, routing large ones through
 * MCShareCacheManager so the Intent stays small. setResultData, used by the finishing page, puts
 * short strings directly into the "resultData" extra; longer ones are stored in the shared cache
 * and only the key is passed. onPreActivityResult, run on the receiving side before the result is
 * read, swaps the key back for the cached string and removes the cache entry. The two calls must
 * be used as a pair; otherwise a cached entry is never removed, or the receiver sees only the key.
 */
package com.meituan.doraemon.api.router;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.UiThread;

import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.storage.cache.MCCacheManager;
import com.meituan.doraemon.api.storage.cache.MCShareCacheManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MCPageRouterUtil {
    public final static String TAG = "MCPageRouterUtil";
    //跳转分包大小
    public static int LIMIT_SIZE = 250 * 1000 * 2;
    /**
     * Evaluates to 500000 >> 1 = 250000 when the class initialises, so assigning LIMIT_SIZE later
     * does not update this threshold.
     */
    public static int HALF_LIMIT_SIZE = LIMIT_SIZE >> 1;
    public final static String MC_SHARE_DATA_KEY = "MCShareDataKey";
    public final static String MC_BIG_DATA_SEND_RECEIVER = "MC_BIG_DATA_SEND_RECEIVER";

    public static ChangeQuickRedirect changeQuickRedirect;


    static {
        a.c(-3584779526278990892L);
    }

    /**
     * 对结果参数进行预处理。
     */
    @UiThread
    public static void onPreActivityResult(Activity activity, int requestCode,
                                           int resultCode, Intent data) {
        Object[] audios = new Object[]{activity,requestCode,resultCode,data};
        ChangeQuickRedirect localchangeQuickRedirect = MCPageRouterUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(audios, null, localchangeQuickRedirect, 4026105)) {
            PatchProxy.accessDispatch(audios, null, localchangeQuickRedirect, 4026105);
            return;
        }
        // A result without a data Intent passes through untouched.
        if (data == null) {
            return;
        }
        if (data.hasExtra(MC_SHARE_DATA_KEY)) {
            String key = data.getStringExtra(MC_SHARE_DATA_KEY);
            //处理分包模式
            data.putExtra("resultData", MCShareCacheManager.instance().getShareStorage(key));
            data.removeExtra(MC_SHARE_DATA_KEY);
            //从内存中移除
            MCShareCacheManager.instance().removeShareStorage(key);
        }
    }

    @UiThread
    public static void setResultData(Activity activity, int resultCode, String resultData) {
        Object[] objs = new Object[]{activity,resultCode,resultData};
        ChangeQuickRedirect localchangeQuickRedirect = MCPageRouterUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objs, null, localchangeQuickRedirect, 15146352)) {
            PatchProxy.accessDispatch(objs, null, localchangeQuickRedirect, 15146352);
            return;
        }
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        //分布分发
        if (resultData != null && resultData.length() > HALF_LIMIT_SIZE) {
            String key = MCShareCacheManager.instance().setShareStorage(MCCacheManager.genKey(), resultData);
            intent.putExtra(MCPageRouterUtil.MC_SHARE_DATA_KEY, key);
        } else {
            intent.putExtra("resultData", resultData);
        }
        activity.setResult(resultCode, intent);
    }

    public static boolean isIntentCanOpenPage(Intent intent, PackageManager pm) {
        Object[] audio = new Object[]{intent,pm};
        ChangeQuickRedirect localchangeQuickRedirect = MCPageRouterUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(audio, null, localchangeQuickRedirect, 10166984)) {
            return (boolean) PatchProxy.accessDispatch(audio, null, localchangeQuickRedirect, 10166984);
        }
        // True only when some activity resolves the Intent; a null Intent or null PackageManager
        // gives false.
        return intent != null && pm != null && intent.resolveActivity(pm) != null;
    }

}
