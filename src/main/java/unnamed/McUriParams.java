/*
 * Reads routing values from a Uri's query string, and each value has a fallback parameter: mc_biz
 * then mrn_biz for the business name, mc_component then mrn_component for the component, and
 * miniappid then mrn_entry for the id. hasUnknownParams reports whether the query holds any name
 * outside those six. The methods are static and share no state except changeQuickRedirect, which
 * each one checks before its body runs.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Set;

public class McUriParams {
    /**
     * Read at the start of every method and passed to PatchProxy together with that method's
     * arguments.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3309194628083980249L);
    }

    public static String getMcBiz(Uri url) {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect = McUriParams.changeQuickRedirect;
        // When isSupport returns true, the result of accessDispatch is returned and the body below
        // is skipped; the same guard opens every method in this class.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11777782)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11777782);
        }
        // "mc" is returned for a null Uri and whenever both parameters are missing or empty, so
        // the body never yields null or "". For example, "?mc_biz=&mrn_biz=food" gives "food" and
        // "?x=1" gives "mc".
        String biz = "mc";

        if (url == null) {
            return biz;
        }

        String mcBiz = url.getQueryParameter("mc_biz");

        // TextUtils.isEmpty treats a missing parameter (null) and an empty value alike, so an
        // empty mc_biz also falls through to mrn_biz.
        if (TextUtils.isEmpty(mcBiz)) {
            // fallback to mrn_biz
            mcBiz = url.getQueryParameter("mrn_biz");
        }

        if (!TextUtils.isEmpty(mcBiz)) {
            // use the found value instead of the default
            biz = mcBiz;
        }

        return biz;
    }

    public static String getMcComponent(Uri url) {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect = McUriParams.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3587717)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3587717);
        }
        // Unlike getMcBiz, this method has no default. It returns null for a null Uri, and also
        // when mc_component is empty and mrn_component is missing; an empty mrn_component comes
        // back as "".
        if (url == null) {
            return null;
        }

        String component = url.getQueryParameter("mc_component");
        if (TextUtils.isEmpty(component)) {
            // fallback to mrn_component
            component = url.getQueryParameter("mrn_component");
        }

        return component;
    }

    public static String getMiniAppId(Uri url) {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect = McUriParams.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12405224)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12405224);
        }
        if (url == null) {
            return null;
        }

        // Same fallback pattern as getMcComponent, so the result may be null or empty.
        String miniAppId = url.getQueryParameter("miniappid");
        if (TextUtils.isEmpty(miniAppId)) {
            // fallback to mrn_entry
            miniAppId = url.getQueryParameter("mrn_entry");
        }

        return miniAppId;
    }

    public static boolean hasUnknownParams(Uri url) {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect = McUriParams.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11725658)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11725658);
        }
        if (url == null) {
            return false;
        }
        // Each distinct name is checked, and the first one that is not among the six known names
        // returns true. So "?mc_biz=a&from=b" gives true, and a query that is empty or only holds
        // known names gives false.
        Set<String> names = url.getQueryParameterNames();
        for (String name : names) {
            if ("mc_biz".equals(name)) {
                continue;
            }
            if ("mrn_biz".equals(name)) {
                continue;
            }
            if ("miniappid".equals(name)) {
                continue;
            }
            if ("mc_component".equals(name)) {
                continue;
            }
            if ("mrn_component".equals(name)) {
                continue;
            }
            if ("mrn_entry".equals(name)) {
                continue;
            }
            return true;
        }
        return false;
    }
}
