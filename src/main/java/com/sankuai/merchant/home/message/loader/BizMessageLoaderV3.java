/*
 * Fetches the MessageWithAM payload through the V3 request, adding the current store id as a
 * parameter when one is available. loadInBackground delegates to loadMessageWithAmV3. That method
 * builds a parameter map from ColorParser.getPoiId, passes it to
 * HomeApiProvider.getMessageWithAmV3, and returns the ApiResponse that ApiCaller.execute produces,
 * unless PatchProxy supplies a redirected one.
 */
package com.sankuai.merchant.home.message.loader;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.net.base.BizAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.coremodule.tools.util.ColorParser;
import com.sankuai.merchant.home.api.HomeApiProvider;
import com.sankuai.merchant.home.message.data.MessageWithAM;

import java.util.HashMap;
import java.util.Map;

public class BizMessageLoaderV3 extends BizAsyncTaskLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Object loadInBackground() {
        return loadMessageWithAmV3();
    }

    public BizMessageLoaderV3(Context context) {
        super(context);
        // Apart from this redirect check the constructor body is empty, so any extra setup here
        // can only come from a patch.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "93fbe478a9985d1ba493ac00aecb3dc4", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "93fbe478a9985d1ba493ac00aecb3dc4", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public ApiResponse<MessageWithAM> loadMessageWithAmV3() {
        ApiResponse execute;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bd46eb2ef2e097bb4fc9c789e8ab83e6", 4611686018427387904L, new Class[0], ApiResponse.class)) {
            execute = (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bd46eb2ef2e097bb4fc9c789e8ab83e6", new Class[0], ApiResponse.class);
        } else {
            // The map starts empty, so the request is still sent, just without poiId, when the id
            // is empty or cannot be parsed.
            Map<String, Object> map = new HashMap<>();
            if (!TextUtils.isEmpty(ColorParser.getPoiId())) {
                // ColorParser.getPoiId is read a second time here. A value such as "1024" becomes
                // the Integer 1024 under key poiId. A value like "12a", or one beyond int range,
                // throws NumberFormatException; that is swallowed and the map stays empty.
                try {
                    map.put("poiId", Integer.valueOf(ColorParser.getPoiId()));
                } catch (Exception unused) {
                }
            }
            execute = ApiCaller.execute(HomeApiProvider.getInstance().getMessageWithAmV3(map));
        }
        return execute;
    }
}
