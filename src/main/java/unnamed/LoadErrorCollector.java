/*
 * Collects numeric load error codes under string keys and attaches them to a report event. Any
 * thread appends a code through addErrorCode on the shared instance. reportLoadErrors later reads
 * the list for the engine's app ID through getErrorCodes, which caps it by a configured limit, and
 * tags the event only when something was collected. clearErrorCodes drops a key's list. Codes are
 * kept as strings in insertion order, and duplicates are kept.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.msc.common.config.MSCConfig;
import com.meituan.msc.common.report.ReportEvent;
import com.meituan.msc.common.utils.MPConcurrentHashMap;
import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;

public class LoadErrorCollector {
    public static volatile LoadErrorCollector sInstance;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.trace(-8481327589810783286L);
    }

    /**
     * Maps each key to its codes; the lists are CopyOnWriteArrayList, so reads need no lock while
     * addErrorCode appends.
     */
    public Map<String, List<String>> loadErrors;

    public LoadErrorCollector() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LoadErrorCollector.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12390880)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12390880);
        } else {
            this.loadErrors = new MPConcurrentHashMap<>();
        }
    }

    public static void reportLoadErrors(ReportEvent reportEvent, AppEngine appEngine) {
        Object[] objArr = {reportEvent, appEngine};
        ChangeQuickRedirect changeQuickRedirect = LoadErrorCollector.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13621059)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13621059);
        } else if (reportEvent != null && appEngine != null) {
            LoadErrorCollector loadErrorCollector = getInstance();
            JSONArray errorCodes = loadErrorCollector.getErrorCodes(appEngine.getAppId());
            // An empty array is never tagged, so events for apps without errors carry no
            // loadErrorCodes field.
            if (errorCodes.length() > 0) {
                reportEvent.tag("loadErrorCodes", errorCodes);
            }
        }
    }

    public static LoadErrorCollector getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LoadErrorCollector.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10820964)) {
            return (LoadErrorCollector) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10820964);
        }
        if (sInstance == null) {
            synchronized (LoadErrorCollector.class) {
                if (sInstance == null) {
                    sInstance = new LoadErrorCollector();
                }
            }
        }
        return sInstance;
    }

    public void addErrorCode(String key, int error) {
        Object[] objArr = {key, new Integer(error)};
        ChangeQuickRedirect changeQuickRedirect = LoadErrorCollector.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3610167)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3610167);
        } else if (!TextUtils.isEmpty(key)) {
            // The lock makes look-up, create and put one step; without it, two threads could each
            // create a list for the same key, and the codes in one list would be lost when the
            // other replaced it.
            synchronized (this) {
                List<String> list = this.loadErrors.get(key);
                if (list == null) {
                    list = new CopyOnWriteArrayList<>();
                    this.loadErrors.put(key, list);
                }
                // Stored as text, e.g. error 1003 becomes "1003", the form later placed into the
                // JSON array.
                list.add(String.valueOf(error));
            }
        }
    }

    public JSONArray getErrorCodes(String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect = LoadErrorCollector.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2900606)) {
            return (JSONArray) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2900606);
        }
        // Returns a new array on each call, empty for an unknown key, so callers can test its
        // length without a null check.
        JSONArray jSONArray = new JSONArray();
        List<String> list = this.loadErrors.get(key);
        if (list == null) {
            return jSONArray;
        }
        int i = 0;
        // Stops at the end of the list or at the configured limit, whichever comes first; the
        // limit is read from MSCConfig on every pass, and the size is rechecked because codes may
        // be appended meanwhile.
        while (i < list.size() && i <= MSCConfig.getLoadErrorCodeLimit()) {
            jSONArray.put(list.get(i));
            i++;
        }
        return jSONArray;
    }

    public void clearErrorCodes(String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect = LoadErrorCollector.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2530215)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2530215);
        } else {
            // Drops every code stored for the key; a later addErrorCode starts a fresh list.
            this.loadErrors.remove(key);
        }
    }
}
