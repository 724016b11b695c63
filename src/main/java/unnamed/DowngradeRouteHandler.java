package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.sankuai.merchant.platform.base.mrn.downgrade.DowngradeManager;
import com.sankuai.merchant.platform.base.mrn.downgrade.DowngradeStrategy;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Route hook for the MRN downgrade: it listens on the origin URLs of the enabled strategies and
 * rewrites a matching intent to the strategy's destination before the route goes on.
 */
public class DowngradeRouteHandler extends HookRouteManager.HookRouteWrapper {

    @Override
    public boolean processIntent(Context context, Intent intent, int requestCode, Bundle bundle) {
        DowngradeManager.processIntent(context, requestCode, intent);
        return super.processIntent(context, intent, requestCode, bundle);
    }

    @Override
    public String[] uriWithoutQueryFilter() {
        List<DowngradeStrategy> strategies = DowngradeManager.getCachedStrategies();
        if (strategies == null) {
            return null;
        }
        Set<String> result = new HashSet<>();
        for (DowngradeStrategy strategy : strategies) {
            if (strategy == null || !strategy.isAndroidOpen() || TextUtils.isEmpty(strategy.getOriginUrl())) {
                continue;
            }
            Uri uri = Uri.parse(strategy.getOriginUrl());
            result.add(uri.getScheme() + "://" + uri.getAuthority() + uri.getPath());
        }
        return result.toArray(new String[0]);
    }
}
