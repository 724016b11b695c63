/*
 * Builds a MediaInfo3 from the data the scan page was launched with and hands it to a
 * ResultHandler2. Query parameters of the intent's data URI, plus two intent extras, fill the
 * fields. A saved Bundle then overrides the mode held in width. Mode 1 records a page view before
 * the result is delivered.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class ScanLaunchPresenter extends ViewProxy<ScanView2> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8810594218342543637L);
    }

    public void parseLaunchParams(Bundle bundle, Intent intent, ResultHandler2 handler) {
        Object[] args = new Object[]{bundle, intent, handler};
        ChangeQuickRedirect changeQuickRedirect = ScanLaunchPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14635695)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14635695);
            return;
        }

        final MediaInfo3 info = new MediaInfo3();

        // With no intent or no data URI, info keeps its default field values, and only the bundle
        // can change width.
        if (intent != null && intent.getData() != null) {
            Uri scanLaunch = intent.getData();
            final String openAR = scanLaunch.getQueryParameter("openAR");
            if (TextUtils.equals(openAR, "1")) {
                info.isCached = true; // 启动就直接开启AR
            }

            final String selectedARString = scanLaunch.getQueryParameter("selectedAR");
            // Any value other than "1", including a missing parameter, gives mode 0.
            info.width = TextUtils.equals(selectedARString, "1") ? 1 : 0;

            final String albumScanEnable = scanLaunch.getQueryParameter("albumScanEnable");
            // A missing parameter counts as enabled; only an explicit "0" sets isLive to false.
            info.isLive = !TextUtils.equals(albumScanEnable, "0");
            // 来源标识
            info.mimeType = scanLaunch.getQueryParameter("from");
            // 是否需要返回码值
            final String needResult = scanLaunch.getQueryParameter("needResult");
            info.height = NumberParser.parseIntOrDefault(needResult, -1);
            // 是否允许指定扫码类型
            final boolean scanTypeEnable = intent.getBooleanExtra("scanTypeEnable", false);
            info.isSeekable = scanTypeEnable;
            // 快捷扫码开关，默认关闭
            final boolean isShortcuts = scanLaunch.getBooleanQueryParameter("shortcuts", false);
            info.isCompleted = isShortcuts;

            if (info.isSeekable) {
                // The scan-type list defaults to qrCode and barCode, and a scanType extra replaces
                // that list entirely when the intent has one.
                info.tags = new ArrayList<>();
                info.tags.add("qrCode");
                info.tags.add("barCode");
                if (intent.hasExtra("scanType")) {
                    info.tags = intent.getStringArrayListExtra("scanType");
                }
            }
        }

        if (bundle != null) {
            // A saved bundle always wins over the selectedAR query value, and a bundle without the
            // key sets width to 0.
            info.width = bundle.getInt("cureent_mode", 0);
        }

        // Mode 1, from either source, records a page view under the from value and sets isMuted.
        if (info.width == 1) {
            PageTracker.trackPageView(getActivity2(), info.mimeType);
            info.isMuted = true;
        }

        // With a null handler, the parsed info is discarded.
        if (handler != null) {
            handler.onResult(info);
        }
    }

    public ScanLaunchPresenter(ScanView2 scanView2) {
        // Java requires super to be the first statement, so the view is handed to ViewProxy before
        // the patch check runs.
        super(scanView2);
        Object[] args = new Object[]{scanView2};
        ChangeQuickRedirect changeQuickRedirect = ScanLaunchPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15151182)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15151182);
        }
    }

}
