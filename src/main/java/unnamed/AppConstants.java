/*
 * Shared constants: one Gson obtained from GsonProvider4, the yen sign as a one-character string,
 * and the package names of two map applications.
 */
package unnamed;

import com.google.gson.Gson;

public  interface AppConstants {
    public static final Gson gson = GsonProvider4.getInstance().getGson();
    public static final String yenSymbol = String.valueOf('\u00A5');
    public static final String[] mapPackages = {
            "com.google.android.apps.maps",
            "com.baidu.BaiduMap"
    };
}
