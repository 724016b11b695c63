/*
 * Rewrites an MSC page intent to a mapped target page. This runs only when
 * RouteDispatcher.isHostApp and MSCHornRollbackConfig.d1 both pass and the URI's appId has an
 * entry in the route maps. g asks isHitExperiment about the page's channel, maps targetPath
 * through resolveTargetPath, rebuilds the URI with replaceTargetPath, and then adds the extra
 * parameters. Every failed step returns false with the intent untouched, and only the complete
 * path sets new data and returns true.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.msc.modules.engine.MSCHornRollbackConfig;
import com.meituan.msc.modules.engine.RouteAndABTestMap;

import java.util.HashMap;
import java.util.Map;

public class MscRouteInstrumentation extends AbstractIntentHandler {

    public MscRouteInstrumentation(Context context) {
        super(context);
    }

    /**
     * Returns an empty string rather than null for a missing map or mapping, and g treats an empty
     * result as no rewrite.
     */
    private String resolveTargetPath(RouteAndABTestMap map, String targetPath) {

        Map<String, String> routeMap = map.getPathMapping();
        if (routeMap == null) {
            MscLogger.info("MSCPHFRouteInstrumentation", "routeMap is null");
            return "";
        }

        String targetKey = PageKeys.getPathWithoutExtension(targetPath);

        String newTargetPath = routeMap.get(targetKey);
        if (TextUtils.isEmpty(newTargetPath)) {
            MscLogger.info("MSCPHFRouteInstrumentation", "newTargetPath is empty");
            return "";
        }

        return newTargetPath;
    }

    /**
     * The channel value is a query parameter inside targetPath itself, named by the map's channel
     * name. With channel name source, targetPath pages/home/index?source=feed and an A/B test
     * entry from feed to exp_home, the result is ExperimentUtils.isHit for exp_home. A channel
     * value missing from the map passes null to isHit.
     */
    private boolean isHitExperiment(RouteAndABTestMap map, String appId, Uri uri, String targetPath) {

        if (map == null) {
            return false;
        }

        String channelKey = map.getChannelName();
        if (TextUtils.isEmpty(channelKey) || TextUtils.isEmpty(targetPath)) {
            MscLogger.info("MSCPHFRouteInstrumentation", "channelKey or targetPath is empty");
            return false;
        }

        String channelValue = PageKeys.getQueryParameter2(targetPath, channelKey);
        if (TextUtils.isEmpty(channelValue)) {
            MscLogger.info("MSCPHFRouteInstrumentation", "channelValue is empty");
            return false;
        }

        Map<String, String> abTestMap = map.getAbTestMapping();
        if (abTestMap == null) {
            MscLogger.info("MSCPHFRouteInstrumentation", "abTestMap is null");
            return false;
        }

        String arenaTestName = abTestMap.get(channelValue);
        boolean isHitExperiment = ExperimentUtils.isHit(arenaTestName);
        MscLogger.info("MSCPHFRouteInstrumentation", "channelValue: ", channelValue, ", arenaTestName: ", arenaTestName, ", isHitExperiment: ", isHitExperiment);
        return isHitExperiment;
    }

    /**
     * Returns null when the key is empty, which g treats as no rewrite.
     */
    private Uri replaceTargetPath(Uri uri, String targetPath, String newTargetPath) {

        String targetKey = PageKeys.getPathWithoutExtension(targetPath);
        if (TextUtils.isEmpty(targetKey)) {
            return null;
        }

        Uri.Builder builder = uri.buildUpon();

        // Parameters are rebuilt from a HashMap, so their order may change. A repeated name keeps
        // only its first value, because getQueryParameter returns the first one.
        Map<String, String> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            if ("targetPath".equals(name)) {
                // String.replace swaps every occurrence of the key in the targetPath value. For
                // example, pages/a/index?x=1 with key pages/a/index and new path pages/b/index
                // becomes pages/b/index?x=1.
                params.put("targetPath", uri.getQueryParameter("targetPath").replace(targetKey, newTargetPath));
            } else if ("mscPreCreateWebView".equals(name)) {
                continue;
            } else {
                params.put(name, uri.getQueryParameter(name));
            }
        }

        builder.clearQuery();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }

        return builder.build();
    }

    /** Rewrites the route of intent in place when an experiment maps it; true when it did. */
    @Override
    public boolean handleIntent(Context context, Intent intent, boolean intercepted) {
        return g(context, intent, intercepted);
    }

    public boolean g(Context context, Intent intent, boolean flag) {

        if (!RouteDispatcher.isHostApp() || !MSCHornRollbackConfig.d1()) {
            return false;
        }

        Uri originUri = intent.getData();
        Map<String, RouteAndABTestMap> originRouteMaps = MSCHornRollbackConfig.H1();
        if (originUri == null || originRouteMaps == null || originRouteMaps.isEmpty()) {
            return false;
        }

        String appId = originUri.getQueryParameter("appId");

        if (!originRouteMaps.containsKey(appId)) {
            return false;
        }

        RouteAndABTestMap routeAndABTestMap = originRouteMaps.get(appId);
        // targetPath is the raw query value, and its own query string carries the channel
        // parameter that isHitExperiment reads.
        String targetPath = originUri.getQueryParameter("targetPath");

        if (!isHitExperiment(routeAndABTestMap, appId, originUri, targetPath)) {
            return false;
        }

        String newTargetPath = resolveTargetPath(routeAndABTestMap, targetPath);
        if (TextUtils.isEmpty(newTargetPath)) {
            return false;
        }

        Uri newUri = replaceTargetPath(originUri, targetPath, newTargetPath);
        if (newUri == null) {
            return false;
        }

        // Appended on every rewrite. Any existing mscPreCreateWebView value was already dropped
        // by replaceTargetPath, so only this value remains.
        newUri = newUri.buildUpon().appendQueryParameter("mscPreCreateWebView", Boolean.FALSE.toString()).build();

        String mscMinBuildId = routeAndABTestMap.getMscMinBuildId();
        if (!TextUtils.isEmpty(mscMinBuildId)) {
            newUri = newUri.buildUpon().appendQueryParameter("mscMinBuildId", mscMinBuildId).build();
        }

        intent.setData(newUri);

        MscLogger.info("MSCPHFRouteInstrumentation", "processMSCIntent success, newUri: ", newUri);
        return true;
    }

}
