/*
 * Scans a QR code and, when its text is a web URL containing the expected register path, registers
 * it with the NV network client. On success it enables mock mode with the scanned text and closes.
 * A failed registration records the enable flag as false, shows the reason, and closes the screen
 * too.
 */
package com.sankuai.merchant.business.setting;

import android.text.TextUtils;
import android.util.Patterns;

import com.google.zxing.client.android.Result;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.MerchantEnvironment;
import com.sankuai.merchant.platform.fast.media.qrcode.BaseQrCodeActivity;

import unnamed.ToastUtils;

public class NVNetworkMockRegisterActivity extends BaseQrCodeActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7814896261245790922L);
    }

    @Override
    public void onScanResult(final Result result) {
        Object[] objArr = {result};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2035607)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2035607);
            return;
        }
        // A null result or empty text is ignored without any message.
        if (result != null) {
            final String text = result.getText();
            if (!TextUtils.isEmpty(text)) {
                // Both tests must pass: the text must contain a match for the web-URL pattern and
                // must contain the fixed register path; otherwise an error toast shows and the
                // screen is not closed.
                if (!Patterns.WEB_URL.matcher(text).find() || !text.contains("testhost.example/mw/register?_=0__0")) {
                    ToastUtils.show(this, getString(R.string.debug_mock_nvnetwork_scan_error));
                } else {
                    com.dianping.nvnetwork.c.c().h(text, new com.dianping.nvnetwork.c.a() {
                        @Override
                        public void a() {
                            com.dianping.nvnetwork.c.c().f(true);
                            ToastUtils.show(NVNetworkMockRegisterActivity.this, NVNetworkMockRegisterActivity.this.getString(R.string.debug_mock_nvnetwork_register_success));
                            MerchantEnvironment.enableMock(text);
                            NVNetworkMockRegisterActivity.this.finish();
                        }

                        @Override
                        public void b(String str) {
                            NVNetworkMockRegisterActivity.this.getPreferences(0).edit().putBoolean("enable_mock_nvnetwork", false).apply();
                            com.dianping.nvnetwork.c.c().f(false);
                            ToastUtils.show(NVNetworkMockRegisterActivity.this, String.format(NVNetworkMockRegisterActivity.this.getString(R.string.debug_mock_nvnetwork_register_failure), str));
                            NVNetworkMockRegisterActivity.this.finish();
                        }
                    });
                }
            }
        }
    }
}
