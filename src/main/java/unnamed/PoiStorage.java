/*
 * Keeps the merchant's selected store in memory and in shared preferences, and mirrors its id and
 * name as JSON into web-view storage. A single shared instance is created when the class loads.
 * Selections arrive through selectPoiInCities, saveCurrentPoi or setCurrentPoi. getCurrentPoi
 * reads the in-memory choice first and falls back to the saved keys. cityPoiLists must be filled
 * before selectPoiInCities can match against it; until then only the already saved store id is
 * accepted.
 */
package unnamed;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dianping.titans.utils.StorageUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.model.PoiList;

import java.util.List;

import org.json.JSONObject;

public class PoiStorage {
    /**
     * Hook read by the PatchProxy.isSupport checks below; when a patch claims a method, PatchProxy
     * handles the call and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly in the static block, so getInstance does no construction and simply returns
     * this field.
     */
    public static volatile PoiStorage instance;

    static {
        com.meituan.android.paladin.a.c(-6943322561467175238L);
        instance = new PoiStorage();
    }

    public SharedPreferences prefs;
    /**
     * Cities with their stores, assigned from outside; selectPoiInCities searches it and treats
     * null or empty as a list that is not loaded yet.
     */
    public List<PoiList.CityPoiList> cityPoiLists;

    /**
     * Changes memory only and writes nothing to preferences, so the value is lost on restart,
     * though getCurrentPoi prefers it for the rest of this run.
     */
    public void setCurrentPoi(PoiList.CityPoiList.Poi currentPoi) {
        this.currentPoi = currentPoi;
    }

    /**
     * In-memory choice; while null, getCurrentPoi falls back to the saved preferences.
     */
    public PoiList.CityPoiList.Poi currentPoi;

    public PoiStorage() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11410383)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11410383);
            return;
        }
        currentPoi = null;
        // Every read and write of the saved store below goes through this preferences object.
        prefs = SharedPrefsProvider.getDefaultPrefs();
    }

    private int getSavedEpoiId() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2643056)) {
            return (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2643056);
        }
        // Yields 0 when no epoi id is stored, for example after clearPoi; saveCurrentPoi also
        // writes 0 here.
        return prefs.getInt("epoi_id", 0);
    }

    public static PoiStorage getInstance() {
        return instance;
    }

    private String getSavedPoiId() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5046263)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5046263);
        }
        // getString throws ClassCastException when the key holds a non-String value; that case
        // yields "0", the same as a missing key.
        try {
            return prefs.getString("pref_poiid", "0");
        } catch (Exception ignored) {
        }
        return "0";
    }

    private String getSavedPoiName() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15343733)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15343733);
        }
        return prefs.getString("pref_poiname", "");
    }

    public void clearPoi() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15170740)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15170740);
            return;
        }
        // Removes the four saved keys but leaves currentPoi untouched, so getCurrentPoi keeps
        // returning an in-memory choice until it is replaced through setCurrentPoi.
        prefs.edit()
                .remove("pref_poiid")
                .remove("pref_poiname")
                .remove("epoi_id")
                .remove("pref_city_name")
                .apply();
    }

    /** The store in use: the one chosen in this run, else the saved one; null when none. */
    public PoiList.CityPoiList.Poi getCurrentPoi() {
        return currentPoi != null ? currentPoi : getSavedPoi();
    }

    public PoiList.CityPoiList.Poi getSavedPoi() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15698)) {
            return (PoiList.CityPoiList.Poi) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15698);
        }
        String pid = getSavedPoiId();
        String pname = getSavedPoiName();
        int epoiId = getSavedEpoiId();
        // A store is rebuilt only from a saved id that ValueUtils does not treat as empty; name
        // and epoi id are used as stored, defaulting to "" and 0.
        if (!ValueUtils.isEmptyValue(pid)) {
            return new PoiList.CityPoiList.Poi(pid, pname, epoiId);
        }
        return null;
    }

    private void setSelectedPoi(final String cityName, final PoiList.CityPoiList.Poi poi) {
        Object[] args = {cityName, poi};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8021336)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8021336);
            return;
        }
        // Null clears all saved keys; otherwise the web-view copy, then id, name and epoi id, then
        // the city name are written, each with its own apply.
        if (poi == null) {
            clearPoi();
        } else {
            saveKnbPoiInfo(poi);
            savePoiPrefs(poi.getPoiIdStr(), poi.getPoiName(), poi.getEpoiId());
            saveCityName(cityName);
        }
    }

    private void saveCityName(String cityName) {
        Object[] args = {cityName};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14431085)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14431085);
            return;
        }
        prefs.edit().putString("pref_city_name", cityName).apply();
    }

    private void savePoiPrefs(String poiIdStr, String poiName, int epoiid) {
        Object[] args = {poiIdStr, poiName, epoiid};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4978778)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4978778);
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("pref_poiid", poiIdStr);
        editor.putString("pref_poiname", poiName);
        editor.putInt("epoi_id", epoiid);
        editor.apply();
    }

    /**
     * 存储poiId和poiName给knb使用
     */
    private void saveKnbPoiInfo(@NonNull PoiList.CityPoiList.Poi cid) {
        Object[] args = {cid};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 995056)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 995056);
            return;
        }
        // Any failure, including JSON errors, is logged and swallowed, so callers still go on to
        // write the preferences.
        try {
            JSONObject jb = new JSONObject();
            jb.put("poiId", cid.getPoiId());
            jb.put("poiIdStr", cid.getPoiIdStr());
            jb.put("poiName", cid.getPoiName());
            String data = jb.toString();

            if (!TextUtils.isEmpty(data)) {
                StorageUtil.putSharedValue(AppEnvironment.getApplication(), "merchant:webview.key.poiinfo", data, 1);
            } else {
                LogUtils.verbose("knb setStorage poiId fail");
            }
        } catch (Throwable e) {
            LogUtils.debugWithFormat("%s\n%s", "knb setStorage poiId error", LogUtils.stackTraceToString(e));
        }
    }

    /**
     * Unlike setSelectedPoi, this stores epoi id 0 and leaves the saved city name and currentPoi
     * unchanged; poi must not be null.
     */
    public void saveCurrentPoi(PoiList.CityPoiList.Poi poi) {
        Object[] args = {poi};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14373025)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14373025);
            return;
        }
        saveKnbPoiInfo(poi);
        savePoiPrefs(poi.getPoiIdStr(), poi.getPoiName(), 0);
    }

    /**
     * 在城市列表中选择门店
     */
    public boolean selectPoiInCities(PoiList.CityPoiList.Poi poi) {
        Object[] args = {poi};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6447067)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6447067);
        }
        if (poi == null) {
            return false;
        }
        // With no city list, the call succeeds only when poi names the already saved store, and
        // only the web-view copy is rewritten. For example, saved id "12" with poi id "12" returns
        // true, while poi id "13" returns false.
        if (ListUtils.isEmpty(cityPoiLists)) {
            //城市列表为空，使用缓存中的门店
            String poiIdStr = poi.getPoiIdStr();
            if ((getSavedPoi() == null) || !poiIdStr.equals(getSavedPoiId())) {
                return false;
            }
            saveKnbPoiInfo(poi);
            return true;
        } else {
            // The first city whose list holds an item with the same id string wins; the passed
            // poi, not the list item, is saved together with that city's name.
            for (PoiList.CityPoiList cityPoiList : cityPoiLists) {
                if (cityPoiList == null || ListUtils.isEmpty(cityPoiList.getPoiList())) {
                    continue;
                }
                for (PoiList.CityPoiList.Poi item : cityPoiList.getPoiList()) {
                    if (item == null) {
                        continue;
                    }
                    if (poi.getPoiIdStr()
                            .equals(item.getPoiIdStr())) {
                        setSelectedPoi(cityPoiList.getCityName(), poi);
                        return true;
                    }
                }
            }
        }
        // Reached when the city list is non-empty but no entry matches, including when every city
        // or store entry is null or empty.
        return false;
    }


}
