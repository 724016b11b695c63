/*
 * Hosts a bridged web view fragment and routes back, close and hardware back actions through the
 * most recently registered action handler before falling back to back(). The fragment is attached
 * under a fixed tag so it can be found again. QR scan results arriving under request code 1000 are
 * wrapped in JSON with the stored handlerId and passed to the page through the fragment's JS
 * bridge.
 */
package com.sankuai.meituan.merchant.jsBridge.webview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LogUtils;

public class NativeBridgeWebViewActivity extends BaseActivity {

    /**
     * Echoed as handlerId in the scan callback, so it must be set before the scan result arrives.
     */
    private String handlerId;

    public String getHandlerId() {
        return handlerId;
    }

    public void setHandlerId(String handlerId) {
        this.handlerId = handlerId;
    }

    /**
     * Keyed by request code, so registering the same code again replaces the earlier handler.
     */
    protected Map<Integer, WebViewActionHandler> handlers = new HashMap<Integer, WebViewActionHandler>();
    /**
     * Always the handler from the latest registerHandler call, whatever its request code.
     */
    protected WebViewActionHandler currentHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initFragment sets the content view, so it must run before initViews looks up the
        // buttons.
        initFragment();
        initViews();
    }

    protected void initViews() {
        TextView backView = ButterKnife.findById(this, R.id.activity_bridge_back);
        TextView closeView = ButterKnife.findById(this, R.id.activity_bridge_close);
        // Either button may be absent from the layout, so each listener is attached only when its
        // view is found.
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onWebViewBack(v);
                }

            });
        }
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onWebViewClose(v);

                }
            });
        }
    }

    protected void initFragment() {
        setContentView(R.layout.activity_blank_container);
        try {

            NativeBridgeWebViewFragment fragment;
            // The safe_webview extra selects SafeWebViewFragment; otherwise a plain bridge
            // fragment is built with its toolbar shown.
            if (getIntent().getBooleanExtra("safe_webview", false)){
                fragment = SafeWebViewFragment.newInstance(true);
            }else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("show_toolbar", true);
                fragment =  NativeBridgeWebViewFragment.newInstance(bundle);
            }

            // The tag lets getChildFragment find this fragment later.
            getSupportFragmentManager()
                    .a()
                    .a(R.id.fragment_container,
                            fragment, "native_bridge_child")
                    .b();
        } catch (Exception e) {
            // Any exception during setup is logged and swallowed, leaving the empty container
            // shown.
            LogUtils.warn("explored activity ,maybe being attacked");
        }

    }

    public NativeBridgeWebViewFragment getChildFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(
                "native_bridge_child");
        // Returns null when no fragment has the tag or it is not a bridge fragment.
        if (fragment != null && fragment instanceof NativeBridgeWebViewFragment) {
            return (NativeBridgeWebViewFragment) fragment;
        } else {
            return null;
        }
    }

    /**
     * Subclasses can return false so back and close skip the handlers and go straight to back().
     */
    protected boolean shouldInterceptBack() {
        return true;
    }

    public void onWebViewBack(View v) {
        // A handler returning true consumes the action; otherwise back() runs. v is null when
        // triggered by the back key.
        if (shouldInterceptBack() && getCurrentHandler() != null
                && getCurrentHandler().handleBack(v)) {
            LogUtils.debug("child control the back action and closeView show");
            return;
        }
        back(v);
    }

    public void onWebViewClose(View v) {
        if (shouldInterceptBack() && getCurrentHandler() != null
                && getCurrentHandler().handleClose(v)) {
            LogUtils.debug("child control this close action");
            return;
        }
        back(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here and routed like the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onWebViewBack(null);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void registerHandler(int requestCode, WebViewActionHandler handler) {
        handlers.put(requestCode, handler);
        currentHandler = handler;
    }

    protected WebViewActionHandler getCurrentHandler() {
        return currentHandler;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards a scanned QR code to the web page through the JS bridge
        if (requestCode == 1000) {
            switch (resultCode) {
                case RESULT_OK:
                    // The payload has the form {"handlerId": id, "data": {"QRCode": result}}; a
                    // JSONException is dropped, so nothing reaches the page.
                    String result = data.getStringExtra("SCAN_RESULT");
                    NativeBridgeWebViewFragment child = getChildFragment();
                    if (child != null && child.getJsBridge() != null) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("handlerId", getHandlerId());
                            JSONObject data2 = new JSONObject();
                            data2.put("QRCode", result);
                            json.put("data", data2);
                            child.getJsBridge().jsResponseCallback(json.toString());
                        } catch (JSONException e) {
                        }
                    }
                    break;
            }
        }
    }

}
