package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.sankuai.merchant.home.MainActivity;

/**
 * switchHomeTab of the RN bridge: brings the home screen to the front on the tab the page names
 * (tabIndex, as the home screen's own links name its tabs).
 */
public class SwitchHomeTabHandler {

    public void handle(ReadableMap params, Promise promise) {
        String tabIndex = params != null && params.hasKey("tabIndex") ? params.getString("tabIndex") : null;
        if (TextUtils.isEmpty(tabIndex)) {
            if (promise != null) {
                promise.reject("100201", "tabIndex is empty");
            }
            return;
        }
        Context context = DttEnv.getInstance().context;
        if (context == null) {
            if (promise != null) {
                promise.reject("100000", "no context");
            }
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.setData(Uri.parse("merchant://e.meituan.com/main").buildUpon()
                .appendQueryParameter("tabIndex", tabIndex).build());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
        if (promise != null) {
            promise.resolve(true);
        }
    }
}
