/*
 * Reports the active network and whether it is a connected Wi-Fi link, treating any failure to
 * reach the connectivity service as no network.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils2 {

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return null;
            }

            return cm.getActiveNetworkInfo();

        } catch (Exception e) {
            // Any exception, including one from a null context, is printed and turned into a null
            // result.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 判断当前手机是否连接WIFI网络
     *
     * @param context 上下文
     * @return 当前手机是否连接WIFI网络
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo netInfo = getActiveNetworkInfo(context);
        // Null info, a disconnected network or any type other than Wi-Fi all give false.
        return netInfo != null && netInfo.isConnected() && netInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
