/*
 * BaseReporterConfig subclass that supplies two fixed names: kdb_url_reporter_config as the
 * reporter config name and kdb_poi_url_filter as the POI URL filter name. Everything else is
 * inherited from BaseReporterConfig. Each getter returns its constant unless a PatchProxy redirect
 * handles the call.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KdbConfigProvider extends BaseReporterConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(794668022577474053L);
    }

    @Override
    public String getReporterConfigName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1930534)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1930534);
        }
        return "kdb_url_reporter_config";
    }

    @Override
    public String getPoiUrlFilterName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2465275)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2465275);
        }
        return "kdb_poi_url_filter";
    }
}
