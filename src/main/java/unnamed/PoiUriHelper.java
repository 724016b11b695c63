/*
 * Reads a stored POI id and name from SharedPrefsProvider's default preferences and writes the id
 * into URIs as the kdb_poi_id query parameter. When the URI already holds a different value,
 * removeQueryParam strips it before the new one is appended. isKpStatusEnabled reads a JSON object
 * stored under kp_status in the platform's default preferences and looks up the logged-in user's
 * id in it. All methods are static and defer to a registered Robust patch first.
 */
package unnamed;

import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PoiUriHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5292746859669754851L);
    }

    /**
     * Cases: a null URI is returned as is. With no stored id the URI is rebuilt unchanged. A
     * missing or empty parameter gets the id appended, and an equal value is kept. A different
     * value is removed and re-added at the end, e.g. "?kdb_poi_id=5&a=1" with stored id 7 becomes
     * "?a=1&kdb_poi_id=7".
     */
    public static Uri appendPoiParam(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect = PoiUriHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4636260)) {
            return (Uri) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4636260);
        }
        if (uri == null) {
            return uri;
        }
        Uri.Builder buildUpon = uri.buildUpon();
        String poiId = getPoiId();
        if (!TextUtils.isEmpty(poiId)) {
            String queryParameter = uri.getQueryParameter("kdb_poi_id");
            if (TextUtils.isEmpty(queryParameter)) {
                buildUpon.appendQueryParameter("kdb_poi_id", poiId);
            } else if (!poiId.equals(queryParameter)) {
                buildUpon = removeQueryParam(uri, "kdb_poi_id").buildUpon();
                buildUpon.appendQueryParameter("kdb_poi_id", poiId);
            }
        }
        return buildUpon.build();
    }

    public static String getPoiName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PoiUriHelper.changeQuickRedirect;
        // Returns "" rather than null when nothing is stored.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9589090) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9589090) : SharedPrefsProvider.getDefaultPrefs().getString("pref_poiname", "");
    }

    public static String getPoiId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PoiUriHelper.changeQuickRedirect;
        // Returns "" when unset, which appendPoiParam treats as no POI.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15060625) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15060625) : SharedPrefsProvider.getDefaultPrefs().getString("pref_poiid", "");
    }

    public static boolean isKpStatusEnabled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PoiUriHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1447245)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1447245)).booleanValue();
        }
        // Starts as an empty object so a missing, empty or unparsable kp_status still leaves
        // something to query; every lookup in it then fails and yields false.
        JSONObject jSONObject = new JSONObject();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppEnvironment2.getApplication());
        try {
            String string = defaultSharedPreferences.getString("kp_status", "");
            if (!TextUtils.isEmpty(string)) {
                jSONObject = new JSONObject(string);
            }
        } catch (JSONException unused) {
            // stored value is not valid JSON, drop it
            defaultSharedPreferences.edit().remove("kp_status").apply();
        }
        UserAccount userAccount = AppEnvironment2.getUserService();
        // Without a logged-in user the result is false whatever the stored JSON holds.
        if (userAccount == null || !userAccount.isLoggedIn()) {
            return false;
        }
        try {
            // getBoolean throws JSONException when the user id is absent or its value is neither a
            // boolean nor the text "true"/"false"; both cases become false.
            return jSONObject.getBoolean(userAccount.getUserId());
        } catch (JSONException unused2) {
            return false;
        }
    }

    /**
     * Rebuilds the query from the remaining names, dropping every occurrence of str. Because
     * getQueryParameter returns only the first value, a kept name that appeared several times
     * survives once. Any exception, such as from an opaque URI, returns the input unchanged.
     */
    public static Uri removeQueryParam(Uri uri, String str) {
        Object[] objArr = {uri, str};
        ChangeQuickRedirect changeQuickRedirect = PoiUriHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6966898)) {
            return (Uri) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6966898);
        }
        try {
            Set<String> queryParameterNames = uri.getQueryParameterNames();
            if (queryParameterNames != null && !queryParameterNames.isEmpty()) {
                // Returning early when the name is absent avoids rebuilding, and so keeps repeated
                // values of other names intact.
                if (!queryParameterNames.contains(str)) {
                    return uri;
                }
                Uri.Builder clearQuery = uri.buildUpon().clearQuery();
                for (String str2 : queryParameterNames) {
                    if (!str.equals(str2)) {
                        clearQuery.appendQueryParameter(str2, uri.getQueryParameter(str2));
                    }
                }
                return clearQuery.build();
            }
            return uri;
        } catch (Exception unused) {
            return uri;
        }
    }
}
