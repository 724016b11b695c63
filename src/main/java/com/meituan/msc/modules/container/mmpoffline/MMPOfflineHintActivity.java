/*
 * Shows a fixed "service offline" screen. It reuses the load-error layout, hides the button
 * container, swaps in an empty-state image and sets a fixed title and subtitle. If the launching
 * intent carries a data URI with an mmpAppName query parameter, that name is put in front of the
 * subtitle text.
 */
package com.meituan.msc.modules.container.mmpoffline;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.msc.modules.container.MSCBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class MMPOfflineHintActivity extends MSCBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2063349046545720687L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ChangeQuickRedirect changeQuickRedirect = MMPOfflineHintActivity.changeQuickRedirect;
        // When PatchProxy reports a redirect for this method, the call is handed to accessDispatch
        // and none of the setup below runs, not even super.onCreate.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 8539126)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 8539126);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(com.meituan.android.paladin.a.d(R.layout.msc_load_error_release));
            // With the button container gone, the page offers no action and only shows the
            // message.
            findViewById(R.id.load_fail_btn_container).setVisibility(View.GONE);
            ImageView logoView = findViewById(R.id.msc_load_failed_logo);
            TextView titleView = findViewById(R.id.msc_load_failed_title);
            TextView subtitleView = findViewById(R.id.msc_load_failed_subtitle);
            logoView.setImageResource(com.meituan.android.paladin.a.d(R.drawable.pic_empty_state_no_order_v2));
            titleView.setText("服务已下线");
            subtitleView.setText("服务已下线，请联系官方客服");
            // The generic subtitle set just above stays when there is no data URI or no mmpAppName
            // parameter. For example, a URI ending in ?mmpAppName=X gives the subtitle
            // "X服务已下线，请联系官方客服".
            Uri uri = getIntent().getData();
            if (uri != null) {
                String appName = uri.getQueryParameter("mmpAppName");
                if (appName != null) {
                    subtitleView.setText(appName + "服务已下线，请联系官方客服");
                }
            }
        }
    }
}
