/*
 * Turns network mocking on or off by handing a mock URL to c.a() and persisting that URL in
 * MCCacheManager under mockUrl. init replays the stored URL, registerMock keeps or clears it by
 * the callback outcome, and disableMock clears everything. The same requests can arrive as a
 * broadcast that MCMockRegisterReceiver turns back into these calls.
 */
package com.meituan.doraemon.debugpanel.mock;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.dianping.nvnetwork.NVGlobal;
import com.dianping.nvnetwork.c;
import com.meituan.android.paladin.b;
import com.meituan.doraemon.api.storage.cache.MCCacheManager;
import com.meituan.doraemon.sdk.debug.MCDebug;
import com.sankuai.meituan.multiprocess.process.d;

public class MCMockHelper {

    public static final String EXTRA_MOCK_ENABLE = "mockEnable";
    public static final String EXTRA_MOCK_URL = "mockUrl";


    static {
        b.a(4815087986882894051L);
    }

    public static void init(Context context) {
        try {
            // Replay happens only when MCDebug reports debug and d.c(context) is true; an empty
            // stored value makes registerMock disable mocking.
            if (MCDebug.isDebug() && d.c(context)) {
                String url = MCCacheManager.getDefaultInstance().getStorage(EXTRA_MOCK_URL, "");
                registerMock(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void registerMock(final String mockUrl) {
        // A null or empty URL means "turn mocking off", which also clears any stored URL.
        if (TextUtils.isEmpty(mockUrl)) {
            disableMock();
            return;
        }
        c.a().a(mockUrl, new c.a() {
            @Override
            public void success() {
                NVGlobal.setDebug(true);
                c.a().a(true);
                // The URL is stored only on success, so init replays a URL only after it has
                // registered once.
                MCCacheManager.getDefaultInstance().setStorage(EXTRA_MOCK_URL, mockUrl);
            }

            @Override
            public void failed(String s) {
                c.a().a(false);
                // A failed URL is dropped from storage, so the next init does not retry it.
                MCCacheManager.getDefaultInstance().removeStorage(EXTRA_MOCK_URL);
            }
        });
    }

    public static void disableMock() {
        NVGlobal.setDebug(false);
        c.a().a(false);
        MCCacheManager.getDefaultInstance().removeStorage(EXTRA_MOCK_URL);
    }

    public static void registerMockRegisterBroadcast(Context context) {
        if (context != null) {
            IntentFilter filter = new IntentFilter(MCMockRegisterReceiver.MC_MOCK_REGISTER_RECEIVER_ACTION);
            MCMockRegisterReceiver receiver = new MCMockRegisterReceiver();
            // From Android 13 a receiver flag is required; RECEIVER_NOT_EXPORTED limits delivery
            // to broadcasts from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
        }
    }

    public static void sendMockRegisterBroadcast(Context context, boolean mockEnable, String mockUrl) {
        if (context != null) {
            Intent intent = new Intent(MCMockRegisterReceiver.MC_MOCK_REGISTER_RECEIVER_ACTION);
            intent.putExtra(EXTRA_MOCK_ENABLE, mockEnable);
            intent.putExtra(EXTRA_MOCK_URL, mockUrl);
            context.sendBroadcast(intent);
        }
    }
}
