/*
 * Maps each key of a JSON object to a network setting and a list of package names. It also tests
 * one such entry against the current connection. parseConfigs builds the map, and matchesNetwork
 * evaluates a single entry from it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class PackageNetworkConfig {
    public ArrayList<String> packages;
    public String network;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2622461691516909317L);
    }

    /**
     * A new instance has network "wifi" and packages null. parseConfigs overwrites network and
     * sets packages only when the JSON gives a non-empty array.
     */
    public PackageNetworkConfig() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PackageNetworkConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9357173)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9357173);
        } else {
            this.network = "wifi";
        }
    }

    public static HashMap<String, PackageNetworkConfig> parseConfigs(JSONObject json) {
        Object[] args = new Object[] {json};
        ChangeQuickRedirect changeQuickRedirect = PackageNetworkConfig.changeQuickRedirect;
        HashMap<String, PackageNetworkConfig> configs;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 13643295)) {
            configs = (HashMap<String, PackageNetworkConfig>)
                    PatchProxy.accessDispatch(args, null, changeQuickRedirect,
                    13643295);
        } else {
            configs = new HashMap();
            // A null json yields an empty map, never null.
            if (json != null) {
                Iterator keys = json.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    // Keys whose value is not a JSON object are skipped without error.
                    JSONObject entry = json.optJSONObject(key);
                    if (entry != null) {
                        PackageNetworkConfig packageNetworkConfig = new PackageNetworkConfig();
                        packageNetworkConfig.network = entry.optString("network", "wifi");
                        JSONArray packageArray = entry.optJSONArray("packages");
                        // packages stays null when the array is absent or empty, but becomes an
                        // empty list if every element is an empty string. Example:
                        // {"a":{"packages":["x",""]},"b":5} gives a with network wifi and packages
                        // [x], while b is skipped.
                        if (packageArray != null && packageArray.length() > 0) {
                            ArrayList<String> packageList = new ArrayList<String>();
                            int length = packageArray.length();
                            for (int i = 0; i < length; i++) {
                                String packageName = packageArray.optString(i);
                                if (!TextUtils.isEmpty(packageName)) {
                                    packageList.add(packageName);
                                }
                            }
                            packageNetworkConfig.packages = packageList;
                        }
                        configs.put(key, packageNetworkConfig);
                    }
                }
            }
        }
        return configs;
    }

    /**
     * Null arguments give false. Only the exact value "all" accepts any connection. Every other
     * value, including "wifi" and unrecognised strings, needs NetworkUtils7 to report a Wi-Fi
     * connection.
     */
    public static boolean matchesNetwork(Context context, PackageNetworkConfig packageNetworkConfig) {
        Object[] args = new Object[] {context, packageNetworkConfig};
        ChangeQuickRedirect changeQuickRedirect = PackageNetworkConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 15731923)) {
            return (boolean) PatchProxy.accessDispatch(args, null,
                    changeQuickRedirect, 15731923);
        }
        if (context == null || packageNetworkConfig == null) {
            return false;
        }
        if (TextUtils.equals("all", packageNetworkConfig.network)) {
            return true;
        }
        return NetworkUtils7.isWifiConnected(context);
    }
}
