/*
 * Records a notification click on the statistics channel, then opens the link carried by the
 * launching intent and finishes at once. It never sets a layout of its own. The click event
 * carries the session id as account_id and the intent's "name" extra as biz_id. The target comes
 * from the "moduleUri" extra and is opened with a generic VIEW intent.
 */
package com.dianping.notification;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * 中间页：上报点击后跳转到 moduleUri
 */
public class MiddleActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 10023059)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 10023059);
            return;
        }
        super.onCreate(savedInstanceState);
        String accountId = AppShellGlobal.getSessionId();
        // A missing "name" extra gives null, and HashMap stores that null as biz_id.
        String bizId = getIntent().getStringExtra("name");

        Map<String, Object> dataParams = new HashMap<>();
        dataParams.put("pageinfo", 1);
        dataParams.put("account_id", accountId);
        dataParams.put("biz_id", bizId);
        String pageFlagV4 = AppUtil.generatePageInfoKey(MiddleActivity.class);
        Statistics.getChannel("cbg").writeModelClick(pageFlagV4, "b_cbg_tfv4x01f_mc", dataParams, "c_cbg_2a3zb3wk");

        Uri uri = null;
        if (getIntent() != null) {
            String moduleUri = getIntent().getStringExtra("moduleUri");
            // An absent or empty moduleUri leaves uri null. In that case nothing is launched, but
            // the click is still reported and the activity still finishes.
            if (!TextUtils.isEmpty(moduleUri)) {
                uri = Uri.parse(moduleUri);
            }
        }

        if (uri != null) {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }

        // This runs on every path past the patch check, so the activity closes whether or not a
        // link was opened.
        finish();
    }

    static {
        Paladin.record(-2742136892389459538L);
    }
}
