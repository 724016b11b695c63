/*
 * Decides whether a NetworkRequestInfo is skipped, based on its type and on two checks against the
 * stored Context: AppInstallChecker.isReady and SystemUtils2.isEnabled. shouldSkip is the entry
 * point. When the public strict field is true, it delegates to shouldBlock, which covers three
 * types instead of one. Both paths skip a null request.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetworkStatusFilter extends ShareFilter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1677095029644459157L);
    }

    public Context context;

    /**
     * 为 true 时使用更严格的过滤规则
     */
    public boolean strict;


    public NetworkStatusFilter(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = NetworkStatusFilter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8941273)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8941273);
            return;
        }
        // Filtering starts in lenient mode, and callers set strict afterwards to switch modes.
        strict = false;
        this.context = context;
    }

    /**
     * 严格模式下的过滤规则
     *
     * @param networkRequestInfo 请求信息
     * @return true--屏蔽
     */
    private boolean shouldBlock(NetworkRequestInfo networkRequestInfo) {
        Object[] objArr = {networkRequestInfo};
        ChangeQuickRedirect changeQuickRedirect = NetworkStatusFilter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7410342)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7410342);
        }

        if (networkRequestInfo == null) {
            return true;
        }

        // Only types 128, 256 and 131072 (128 * 1024) are checked further, and any other type
        // passes. For those types, a ready check with isEnabled false blocks, and a check that is
        // not ready always blocks.
        if (networkRequestInfo.getType() != 128 && networkRequestInfo.getType() != 256 && networkRequestInfo.getType() != 128 * 1024) {
            return false;
        }

        if (AppInstallChecker.isReady(context)) {
            return !SystemUtils2.isEnabled(context);
        }

        return true;
    }


    @Override
    public boolean shouldSkip(NetworkRequestInfo networkRequestInfo) {
        Object[] objArr = {networkRequestInfo};
        ChangeQuickRedirect changeQuickRedirect = NetworkStatusFilter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6123001)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6123001);
        }
        if (strict) {
            return shouldBlock(networkRequestInfo);
        }

        if (networkRequestInfo == null) {
            return true;
        }

        int appendShareConfig = networkRequestInfo.getType();
        // Lenient mode checks only type 131072, which is skipped unless both isReady and isEnabled
        // are true. For example, ready but disabled returns true. Every other type passes.
        if (appendShareConfig == 128 * 1024) {
            return !AppInstallChecker.isReady(context) || !SystemUtils2.isEnabled(context);
        }

        return false;
    }

}
