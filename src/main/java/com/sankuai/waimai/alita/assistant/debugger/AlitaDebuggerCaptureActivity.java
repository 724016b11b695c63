/*
 * Scans a QR code and hands the decoded text to the debugger: handleDecodeResultInternal parses it
 * as a Uri and passes it to the DebuggerController singleton, then saves the raw text in
 * preferences and closes the screen. onCreate only asks for a title-less window before running the
 * base class setup.
 */
package com.sankuai.waimai.alita.assistant.debugger;

import android.net.Uri;
import android.os.Bundle;
import android.view.Window;

import com.meituan.android.paladin.b;
import com.meituan.android.singleton.c;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.alita.assistant.BaseCaptureActivity;
import com.sankuai.waimai.alita.assistant.debugger.debugger.DebuggerController;
import com.sankuai.waimai.alita.assistant.platform.utils.PreferenceUtils;

/**
 * 扫描二维码的Activity
 * 扫描结果交给调试器处理，并保存为调试服务地址
 */
public class AlitaDebuggerCaptureActivity extends BaseCaptureActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("dfb030587c8d574601c46f574afae2ab");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a redirect is registered for this method, PatchProxy.accessDispatch runs instead
        // and the window-feature and base setup below are skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "44307ddded418da6983945c5dd6e0231", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "44307ddded418da6983945c5dd6e0231");
            return;
        }
        // Window features must be requested before any content view exists, so this comes ahead of
        // super.onCreate and of any content the base class may set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void handleDecodeResultInternal(String scanUrl) {
        Object[] objArr = {scanUrl};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7fec5410e1360f21d0dfdde58ff172a8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7fec5410e1360f21d0dfdde58ff172a8");
            return;
        }
        Uri uri = Uri.parse(scanUrl);
        DebuggerController.getInstance().handleUri(uri);
        // The unparsed scanned string is stored under "alita_assistant_server_url", so the whole
        // text is kept as scanned.
        PreferenceUtils.putString(c.a().getApplicationContext(), "alita_assistant_server_url", scanUrl);
        // Closing after one result means each launch of this screen handles a single scan.
        this.finish();
    }
}
