/*
 * Writes environment tags for an AppEngine into its tagSink and copies package-load metrics into a
 * caller's map. Each tagging method returns quietly when an argument or the tagSink is null, so a
 * call made while the sink is null adds nothing. The tags written are basePkgVersion, bizPkgEnv
 * with buildId, and rendererType.
 */
package unnamed;

import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.msc.modules.update.bean.PackageInfoWrapper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.android.paladin.Paladin;

import java.util.Map;

/**
 * msc 测试环境、页面渲染类型等通用字段
 */
public class MscEnvInfoTagger {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-3394418454725515384L);
    }

    /**
     * 添加基础库信息
     */
    public static void setBasePkgVersion(AppEngine appEngine, PackageInfoWrapper basePackageInfo) {
        ChangeQuickRedirect changeQuickRedirect = MscEnvInfoTagger.changeQuickRedirect;
        // When PatchProxy reports support for this call, accessDispatch runs and the method body
        // is skipped; the same check opens every method in this class.
        if (PatchProxy.isSupport(new Object[]{appEngine, basePackageInfo}, null, changeQuickRedirect, 15688182)) {
            PatchProxy.accessDispatch(new Object[]{appEngine, basePackageInfo}, null, changeQuickRedirect, 15688182);
            return;
        }
        if (appEngine == null || basePackageInfo == null) {
            return;
        }
        MscTagSink tagSink = appEngine.tagSink;
        if (tagSink != null) {
            tagSink.addTag("basePkgVersion", basePackageInfo.getVersion());
        }
    }

    /**
     * 添加业务包环境
     */
    public static void setBizPkgInfo(AppEngine appEngine, AppInfo appInfo) {
        ChangeQuickRedirect changeQuickRedirect = MscEnvInfoTagger.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{appEngine, appInfo}, null, changeQuickRedirect, 16048997)) {
            PatchProxy.accessDispatch(new Object[]{appEngine, appInfo}, null, changeQuickRedirect, 16048997);
            return;
        }
        if (appEngine == null || appInfo == null) {
            return;
        }
        MscTagSink tagSink = appEngine.tagSink;
        if (tagSink != null) {
            // bizPkgEnv is develop when appInfo.isDevelop() is true and release otherwise; buildId
            // is added in the same branch, so the two tags are written together.
            tagSink.addTag("bizPkgEnv", appInfo.isDevelop() ? "develop" : "release");
            appEngine.tagSink.addTag("buildId", appInfo.getBuildId());
        }
    }

    /**
     * 添加渲染类型
     */
    public static void setRendererType(AppEngine appEngine) {
        ChangeQuickRedirect changeQuickRedirect = MscEnvInfoTagger.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{appEngine}, null, changeQuickRedirect, 10439459)) {
            PatchProxy.accessDispatch(new Object[]{appEngine}, null, changeQuickRedirect, 10439459);
            return;
        }
        if (appEngine == null) {
            return;
        }
        MscTagSink tagSink = appEngine.tagSink;
        if (tagSink != null) {
            PageModule pageModule = appEngine.getPageModule();
            // A null page module leaves rendererType unset; otherwise the tag value is the
            // toString() of the renderer type.
            if (pageModule == null) {
                return;
            }
            appEngine.tagSink.addTag("rendererType", pageModule.getRendererType().toString());
        }
    }

    public static void putPkgLoadStats(AppEngine appEngine, Map<String, Object> stats) {
        ChangeQuickRedirect changeQuickRedirect = MscEnvInfoTagger.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{appEngine, stats}, null, changeQuickRedirect, 2715020)) {
            PatchProxy.accessDispatch(new Object[]{appEngine, stats}, null, changeQuickRedirect, 2715020);
            return;
        }
        // Only appEngine is checked, so stats must be a non-null, writable map because the puts
        // below write into it directly.
        if (appEngine == null) {
            return;
        }
        // Eight entries are copied from getLoadMetrics(): read durations and file sizes for the
        // base, main business and sub business packages, the injected sub package name, and the
        // prefetch response size; Map.put overwrites any existing keys.
        stats.put("readBasePkgServiceFileDuration", appEngine.getLoadMetrics().getReadBasePkgServiceFileDuration());
        stats.put("readMainBizPkgServiceFileDuration", appEngine.getLoadMetrics().getReadMainBizPkgServiceFileDuration());
        stats.put("readSubBizPkgServiceFileDuration", appEngine.getLoadMetrics().getReadSubBizPkgServiceFileDuration());
        stats.put("readBasePkgServiceFileSize", appEngine.getLoadMetrics().getReadBasePkgServiceFileSize());
        stats.put("readMainBizPkgServiceFileSize", appEngine.getLoadMetrics().getReadMainBizPkgServiceFileSize());
        stats.put("readSubBizPkgServiceFileSize", appEngine.getLoadMetrics().getReadSubBizPkgServiceFileSize());
        stats.put("serviceInjectSubBizPkgName", appEngine.getLoadMetrics().getServiceInjectSubBizPkgName());
        stats.put("prefetchResponseSize", appEngine.getLoadMetrics().getPrefetchResponseSize());
    }
}
