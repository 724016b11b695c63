/*
 * Forwards call metrics to a FinMonitorService and uploads the resolved addresses of request
 * hosts. A shared instance is created when the class loads. init must run before pv4 or updateDns
 * do more than log, because both skip the service while it is null. updateDns caches resolved
 * addresses per host in hostHashMap. On the first call for a host it starts a DnsResolveTask,
 * whose onPostExecute stores the result and calls updateDns again; that second pass finds the
 * cached list and uploads it. A failed or empty lookup stores nothing, so a later call for the
 * same host tries again.
 */
package com.meituan.fin.living.manager;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.fin.living.analyse.FinMonitorService;
import com.meituan.fin.living.utils.LivingLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@Keep
public class CatManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final Class TAG = CatManager.class;
    /**
     * The constructor is public, so other instances can also exist, each with its own empty cache
     * and no service.
     */
    private static CatManager instance = new CatManager();
    /**
     * Maps a host name to its resolved addresses. Entries are added only in onPostExecute and
     * never removed, so later calls for that host reuse the stored list.
     */
    private HashMap<String, List<String>> hostHashMap;
    /**
     * Null until init is called. pv4 and updateDns test it and skip reporting while it is null.
     */
    private FinMonitorService finMonitorService;

    public CatManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "461fe61d02334d2b8804a9e88856142f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "461fe61d02334d2b8804a9e88856142f");
            return;
        }
        hostHashMap = new HashMap<>();
    }


    public static CatManager getInstance() {
        return instance;
    }

    /**
     * Calling init again replaces the service with a new one built from the given context.
     */
    public void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "a8b7aaedcb7d92b88a1d5438df4345cf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "a8b7aaedcb7d92b88a1d5438df4345cf");
            return;
        }
        finMonitorService = new FinMonitorService(context);
    }

    public void pv4(long duration, String linkId, int responseCode, int network, int syscode, int production, int upType, int errType, String errMsg, String errServer) {
        if (PatchProxy.isSupport(new Object[]{duration, linkId, responseCode, network, syscode, production, upType, errType, errMsg, errServer}, this, changeQuickRedirect, false, "3f862bf034aa364408e3b50b1f19a075", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{duration, linkId, responseCode, network, syscode, production, upType, errType, errMsg, errServer}, this, changeQuickRedirect, false, "3f862bf034aa364408e3b50b1f19a075");
            return;
        }
        // Logged even without a service. For example, linkId L1, syscode 3, production 2 and
        // upType 1 give "L1,3,2-1".
        LivingLog.d(TAG, linkId + "," + syscode + "," + production + "-" + upType);
        if (finMonitorService != null) {
            finMonitorService.pv4(duration, linkId, responseCode, network, syscode, production, upType, errType, errMsg, errServer);
        }
    }

    public void updateDns(String baseUrl) {
        if (PatchProxy.isSupport(new Object[]{baseUrl}, this, changeQuickRedirect, false, "292b38b429927d1bffae0e2167530a2a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{baseUrl}, this, changeQuickRedirect, false, "292b38b429927d1bffae0e2167530a2a");
            return;
        }
        // Empty input is ignored without logging, and so is a URL without a host, such as a bare
        // path.
        if (TextUtils.isEmpty(baseUrl)) {
            return;
        }

        Uri uri = Uri.parse(baseUrl);
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return;
        }
        List<String> list = hostHashMap.get(host);
        // An entry holding an empty list is treated like a missing one and triggers a new lookup.
        if (list == null || list.isEmpty()) {
            DnsResolveTask task = new DnsResolveTask(baseUrl, host);
            // AsyncTask requires execute to run on the main thread, so an uncached host must be
            // passed in from there. Several calls made before the first lookup finishes each start
            // their own task.
            task.execute(host);
        } else {
            //打印一下日志
            LivingLog.d(TAG, list.toString());
            if (finMonitorService != null) {
                finMonitorService.uploadDNS(baseUrl, list);
            }
        }
    }

    /**
     * An inner class, so that onPostExecute can write hostHashMap and call updateDns on the
     * enclosing CatManager. url is kept only for that second updateDns call; host is the cache
     * key.
     */
    class DnsResolveTask extends AsyncTask<String, Integer, List<String>> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String url;
        private String host;

        public DnsResolveTask(String url, String host) {
            if (PatchProxy.isSupport(new Object[]{CatManager.this, url, host}, this, changeQuickRedirect, false, "36fde1ca6f97d1b7c95a82437f9d98a7", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{CatManager.this, url, host}, this, changeQuickRedirect, false, "36fde1ca6f97d1b7c95a82437f9d98a7");
                return;
            }
            this.url = url;
            this.host = host;
        }

        @Override
        protected List<String> doInBackground(String... strings) {
            if (PatchProxy.isSupport(new Object[]{strings}, this, changeQuickRedirect, false, "7ac6523ac88a47d0c1f53ac758fd4708", 4611686018427387904L)) {
                return (List<String>) PatchProxy.accessDispatch(new Object[]{strings}, this, changeQuickRedirect, false, "7ac6523ac88a47d0c1f53ac758fd4708");
            }
            // Returning null means onPostExecute stores nothing. This happens when no host was
            // passed, or when an earlier task already cached the host, so a duplicate task ends
            // without uploading twice.
            if (strings == null || strings.length == 0) {
                return null;
            }
            if (hostHashMap.containsKey(host)) {
                return null;
            }
            String[] results = lookupAddresses(strings[0]);
            // An empty or failed lookup also becomes null. Arrays.asList gives a fixed-size list
            // backed by the array.
            return results == null || results.length == 0 ? null : Arrays.asList(results);
        }

        @Override
        protected void onPostExecute(List<String> list) {
            if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "706106d5e43d9c345a58bc36e79cd675", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "706106d5e43d9c345a58bc36e79cd675");
                return;
            }
            super.onPostExecute(list);
            if (list == null || list.isEmpty()) {
                return;
            }
            // Runs on the main thread. For example, a host that resolves to two addresses is
            // stored with a two-entry list; the updateDns call with the original URL then finds
            // that list and uploads both addresses through uploadDNS.
            hostHashMap.put(host, list);
            CatManager.this.updateDns(url);
        }

        /**
         * Resolves all addresses of the given host name; returns null if none are found or the lookup fails.
         */

        public String[] lookupAddresses(String url) {
            if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "125ddcb502b1b51262b07fab4cd8ea8e", 4611686018427387904L)) {
                return (String[]) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "125ddcb502b1b51262b07fab4cd8ea8e");
            }
            String[] results = null;
            // The parameter receives the host name from doInBackground, not a full URL. When the
            // name cannot be resolved, getAllByName throws; the catch logs the exception and
            // results stays null.
            try {
                InetAddress[] resultList = InetAddress.getAllByName(url);
                if (resultList != null && resultList.length > 0) {
                    results = new String[resultList.length];
                    for (int i = 0; i < resultList.length; i++) {
                        // getHostAddress gives each address as text, in the order getAllByName
                        // returned them.
                        results[i] = resultList[i].getHostAddress();
                    }
                }
            } catch (Exception ex) {
                LivingLog.exception(TAG, ex);
            }
            return results;
        }
    }
}
