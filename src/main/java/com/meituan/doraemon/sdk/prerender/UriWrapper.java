/*
 * Builds a value key from a Uri and a fallback component name. The key has three parts: the Uri
 * text before the first '?', a component name, and the query parameters that
 * MCRootViewData.uriFilterKey does not reject. The component name comes from CommonUtils when it
 * finds one in the Uri, otherwise from the argument. equals and hashCode compare all three parts,
 * so two Uris whose kept parameters match in any order act as one key in hash-based collections.
 * Each public member first lets PatchProxy route the call when it reports a patch.
 */
package com.meituan.doraemon.sdk.prerender;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.paladin.b;
import com.meituan.doraemon.sdk.utils.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class UriWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String host;
    private String componentName;
    /**
     * Stays null when the wrapper was built from a null Uri.
     */
    private Map<String, String> queryMap;

    static {
        b.a("a0b6819864bfbdcd5bac1a66effd1cd6");
    }

    public UriWrapper(Uri uri, String component) {
        Object[] objArr = new Object[]{uri, component};
        // hotfix patch redirect
        if(PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7296800ff85eb719c9c2fc4a82f83065", 4611686018427387904L)){
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7296800ff85eb719c9c2fc4a82f83065");
            return;
        }
        // With a null Uri all three fields stay null and the component argument is ignored, so
        // every wrapper built from a null Uri equals every other.
        if(uri != null){
            host = uri.toString().split("\\?")[0];
            queryMap = new HashMap<>(4);
            componentName = CommonUtils.getComponentByUri(uri);
            if(TextUtils.isEmpty(componentName)){
                componentName = component;
            }
            Set<String> queryNames = uri.getQueryParameterNames();
            for(String key : queryNames){
                // Empty names and filtered names are dropped, so Uris that differ only in those
                // parameters compare equal. For a repeated name, getQueryParameter keeps the first
                // value.
                if(!TextUtils.isEmpty(key) && !MCRootViewData.uriFilterKey(key)){
                    queryMap.put(key, uri.getQueryParameter(key));
                }
            }
        }
    }

    @Override
    public int hashCode() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "62d53ad606419912ca9a359abe0437a7", 4611686018427387904L))
            return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "62d53ad606419912ca9a359abe0437a7");

        // A null part adds 31 instead of a hash. All-null fields give 31*31+31 = 992, and a null
        // queryMap skips the last mixing step.
        int result = host != null ? host.hashCode() : 31;
        result = 31 * result + (componentName != null ? componentName.hashCode() : 31);
        return queryMap != null ? 31 * result + queryMap.hashCode() : result;

    }

    @Override
    public boolean equals(Object obj) {
        Object[] objArr = new Object[]{obj};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b03fe0f04563de2efb5a34847159d1ae", 4611686018427387904L))
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b03fe0f04563de2efb5a34847159d1ae");

        if (obj == this)
            return true;
        if (!(obj instanceof UriWrapper))
            return false;
        UriWrapper that = (UriWrapper) obj;
        // TextUtils.equals treats two nulls as equal, which matches how hashCode handles null
        // parts.
        if (!TextUtils.equals(this.componentName, that.componentName))
            return false;
        if (!TextUtils.equals(this.host, that.host))
            return false;
        if(!Objects.equals(this.queryMap, that.queryMap))
            return false;

        return true;
    }

    /**
     * Without a patch this never returns null: a wrapper is built even for a null Uri.
     */
    @NonNull
    public static UriWrapper get(Uri uri, String component){
        Object[] objArr = new Object[]{uri, component};
        if(PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "7fd69374598bff9c84f68cb1265be4d1", 4611686018427387904L))
            return (UriWrapper) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "7fd69374598bff9c84f68cb1265be4d1");
        return new UriWrapper(uri, component);
    }
}
