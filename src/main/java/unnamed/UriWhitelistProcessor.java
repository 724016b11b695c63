/*
 * Route hook that lets a config rewrite each intent and records whether routing should stop. It
 * also turns the configured source URLs into patterns without query strings. processIntent stores
 * the rewrite result before delegating to the parent, and isAbort later returns that stored value.
 * isAbort therefore reflects only the most recently processed intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashSet;
import java.util.Set;

public class UriWhitelistProcessor extends HookRouteManager.HookRouteWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4380558754398493394L);
    }

    /**
     * Result of the last rewriteIntent call. It stays false until the first intent is processed.
     */
    public boolean aborted;

    public UriWhitelistProcessor() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10182001)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10182001);
            return;
        }
        aborted = false;
    }

    @Override
    public boolean processIntent(final Context context, final Intent intent, final int succ, final Bundle extra) {
        Object[] args = {context, intent, succ, extra};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10051788)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10051788);
        }
        // The rewrite runs before the parent's processing, so the parent receives the intent after
        // the config has had its chance to change it.
        aborted = MerchantRouterConfig.rewriteIntent(context, intent);
        return super.processIntent(context, intent, succ, extra);
    }

    @Override
    public String[] uriWithoutQueryFilter() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3461413)) {
            return (String[]) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3461413);
        }
        // A null list from the config yields null. A list whose entries are all empty yields an
        // empty array and gets none of the fixed patterns.
        String[] sourceUrls = MerchantRouterConfig.getSourceUrls();
        if (sourceUrls != null) {
            Set<String> result = new HashSet<>();
            // Keep only scheme, authority and path so queries do not affect matching
            for (String url : sourceUrls) {
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    result.add(uri.getScheme() + "://" + uri.getAuthority() + uri.getPath());
                }
            }
            // The two fixed patterns are added only when at least one configured URL produced a
            // pattern.
            if (!result.isEmpty()) {
                result.add("merchant://app.example/webview");
                result.add("dpmer://web");
            }
            return result.toArray(new String[0]);
        }
        return null;
    }

    @Override
    public boolean isAbort() {
        return aborted;
    }
}
