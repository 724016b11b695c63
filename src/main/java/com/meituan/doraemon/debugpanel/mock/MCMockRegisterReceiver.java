/*
 * Applies the mock-register broadcast built by MCMockHelper.sendMockRegisterBroadcast. A true
 * mockEnable extra registers the mockUrl extra, and a false or missing flag disables mocking.
 */
package com.meituan.doraemon.debugpanel.mock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.android.paladin.b;

public class MCMockRegisterReceiver extends BroadcastReceiver {

    public static final String MC_MOCK_REGISTER_RECEIVER_ACTION = "com.meituan.doraemon.mcmockregisterreceiver";

    static {
        b.a(343917215852920672L);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && MC_MOCK_REGISTER_RECEIVER_ACTION.equals(intent.getAction())) {
            boolean mockEnable = intent.getBooleanExtra(MCMockHelper.EXTRA_MOCK_ENABLE, false);
            if (mockEnable) {
                // A missing URL extra yields null, which registerMock treats as a disable request.
                String mockUrl = intent.getStringExtra(MCMockHelper.EXTRA_MOCK_URL);
                MCMockHelper.registerMock(mockUrl);
            } else {
                MCMockHelper.disableMock();
            }
        }
    }
}
