/*
 * Web view screen for a deal that shows its bridge toolbar and, when the intent carries a deal
 * URL, a "跳转点评" button that loads that URL in the bridge fragment. The toolbar and button are
 * rebuilt on each resume of its fragments.
 */
package com.sankuai.merchant.food.deal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.platform.base.component.jsBridge.webview.BridgeWebViewFragment;
import com.sankuai.merchant.platform.base.component.jsBridge.webview.NativeBridgeWebViewActivity;

public class DealNativeBridgeWebViewActivity extends NativeBridgeWebViewActivity {
    private String dealUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadContentFragment(false);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Set up here rather than in onCreate, so it runs again on each resume and reads the
        // bridge fragment at that point.
        setupReviewButton();
    }

    private void setupReviewButton() {
        RelativeLayout activityBridgeToolbar = (RelativeLayout) findViewById(ResIds.IdRes.activity_bridge_toolbar);
        final TextView textView = (TextView) findViewById(ResIds.IdRes.activity_bridge_btn_function);
        activityBridgeToolbar.setVisibility(View.VISIBLE);
        if (getIntent() != null) {
            // With no intent, dealUrl keeps whatever value it already held.
            dealUrl = getIntent().getStringExtra("dianping_deal_url");
        }

        final BridgeWebViewFragment fragment = getBridgeFragment();
        // The button is shown only when there is a URL and a bridge fragment to open it in;
        // otherwise it is hidden.
        if (!TextUtils.isEmpty(dealUrl) && fragment != null) {
            textView.setVisibility(View.VISIBLE);
            textView.setText("跳转点评");
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.openUrl(dealUrl);
                }
            });
        } else {
            textView.setVisibility(View.GONE);
        }
    }

}
