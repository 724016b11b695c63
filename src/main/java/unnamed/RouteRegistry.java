package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.doraemon.sdk.MCEnviroment;

import java.util.List;

/**
 * The app's page routes: a url is routed when an activity of this app declares it, that is when
 * an ACTION_VIEW intent for the url resolves to one of the app's own activities.
 */
public final class RouteRegistry {

    private RouteRegistry() {
    }

    /** The activity the url opens, or null when none of the app's pages takes it. */
    public static ComponentName lookup(String url) {
        Context context = MCEnviroment.getAppContext();
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(context.getPackageName());
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (infos == null || infos.isEmpty() || infos.get(0).activityInfo == null) {
            return null;
        }
        return new ComponentName(infos.get(0).activityInfo.packageName, infos.get(0).activityInfo.name);
    }
}
