/*
 * Turns the "result_url" string of a scan result Bundle into an activity launch. The URI scheme
 * must be one of four allowed values, compared in lower case; a missing or unlisted scheme, or any
 * exception along the way, shows the decode-failure toast with message appended. The two non-web
 * schemes open either a buy action or a VIEW intent limited to this package. Web URLs are checked
 * first against three fixed prefixes, then against the getBikeUrls entries, and otherwise open
 * through buildWebIntent.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class QrCodeResultHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8501274679370771125L);
    }

    @NonNull
    public static Set<String> getBikeUrls() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9741532)) {
            return (Set) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9741532);
        }
        HashSet hashSet = new HashSet();
        hashSet.add("https://www.bluegogo.com/qrcode");
        hashSet.add("http://ofo.so/plate");
        hashSet.add("http://www.mobike.com/download/app.html");
        return hashSet;
    }

    /**
     * Nests url as the query parameter "url" of a fixed app web URI, encoded by
     * appendQueryParameter; for example "a b&c" becomes url=a%20b%26c.
     */
    public static Intent buildWebIntent(String url) {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10311354)) {
            return (Intent) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10311354);
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("imeituan://www.app.example/web").buildUpon().appendQueryParameter("url", url).build());
        return intent;
    }

    public static void handleScanResult(Bundle bundle, Activity activity, boolean showToast, String message) {
        Object[] objArr = {bundle, activity, new Byte(showToast ? (byte) 1 : (byte) 0), message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2029818)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2029818);
            return;
        }
        Set<String> bikeUrls = getBikeUrls();
        // A missing key yields null, and Uri.parse(null) throws NullPointerException, which the
        // catch below turns into the failure toast.
        String string = bundle.getString("result_url");
        List asList = Arrays.asList("http", "https", "imeituan", "meituanpayment");
        try {
            Uri uri = Uri.parse(string);
            String scheme = uri.getScheme();
            // Lower-casing lets "HTTPS" pass; a string with no scheme, such as "example.com/x", is
            // rejected.
            if (TextUtils.isEmpty(scheme) || !asList.contains(scheme.toLowerCase())) {
                Toast.makeText(activity, activity.getString(R.string.qrcode_decode_fail) + message, Toast.LENGTH_SHORT).show();
                return;
            }
            // With showToast set, message is shown on its own before the launch.
            if (showToast) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
            if ("imeituan".equals(scheme.toLowerCase()) || "meituanpayment".equals(scheme.toLowerCase())) {
                // For example "<scheme>://cashier/launch?..." goes to the buy action with the raw
                // scanned string; any other host or path opens as a VIEW intent.
                if ("cashier".equals(uri.getHost()) && "/launch".equals(uri.getPath())) {
                    Intent intent = new Intent("com.meituan.android.intent.action.buy");
                    intent.putExtra("scancodeurl", string);
                    intent.putExtra("fromscancode", true);
                    activity.startActivity(intent);
                    return;
                }
                Intent intent2 = new Intent("android.intent.action.VIEW", uri);
                intent2.addCategory("android.intent.category.DEFAULT");
                intent2.setPackage(activity.getPackageName());
                activity.startActivity(intent2);
                return;
            }
            // Checked before the getBikeUrls loop, so a URL beginning with one of these prefixes
            // goes to bike/scan even if it also contains a listed entry.
            if (!TextUtils.isEmpty(uri.toString()) && (uri.toString().startsWith("http://www.mobike.com/download/app.html?b=") || uri.toString().startsWith("http://t8.pub/") || uri.toString().startsWith("http://t9.pub/"))) {
                AppUriBuilder uriBuilder = new AppUriBuilder("bike/scan");
                uriBuilder.addParam("time", System.currentTimeMillis());
                uriBuilder.addParam("url", uri.toString());
                Intent buildIntent = uriBuilder.buildIntent();
                buildIntent.setPackage(activity.getPackageName());
                activity.startActivity(buildIntent);
                return;
            }
            for (String bikeUrl : bikeUrls) {
                // Uses contains, not a prefix test, so an entry matches anywhere in the string,
                // even inside a query.
                if (string.contains(bikeUrl)) {
                    AppUriBuilder webUriBuilder = new AppUriBuilder("web");
                    // Uri.encode escapes the whole scanned string so its own query stays inside a
                    // single url value.
                    webUriBuilder.addParam("url", "https://bicycle-map.app.example/web/bicycle?url=" + Uri.encode(string));
                    Intent buildIntent2 = webUriBuilder.buildIntent();
                    buildIntent2.setPackage(activity.getPackageName());
                    activity.startActivity(buildIntent2);
                    return;
                }
            }
            activity.startActivity(buildWebIntent(string));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, activity.getString(R.string.qrcode_decode_fail) + message, Toast.LENGTH_SHORT).show();
        }
    }
}
