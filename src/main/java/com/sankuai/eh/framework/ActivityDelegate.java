package com.sankuai.eh.framework;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.sankuai.eh.component.service.database.EHConfigDatabase;
import com.sankuai.titans.base.TitansFragment;

/**
 * The content of the EH container screen: the page that EH took over. The link carries the page's
 * address in its "url" query parameter and its kind in the "_eh_router_" extra (web, mrn, mmp);
 * EH's config (EHConfigDatabase) must hold a node for the address, else there is no page. A web
 * page shows in a Titans web fragment; the container has no host for MRN or MMP pages, so those
 * close the screen.
 */
public class ActivityDelegate {

    private final FragmentActivity activity;
    private final Bundle savedInstanceState;
    private String router;
    private String url;
    private JsonElement page;
    private Fragment fragment;

    public ActivityDelegate(FragmentActivity activity, Bundle savedInstanceState) {
        this.activity = activity;
        this.savedInstanceState = savedInstanceState;
    }

    /** Reads the page's kind and address from the opening link, and its EH config. */
    public void init() {
        Intent intent = activity.getIntent();
        if (intent == null) {
            return;
        }
        router = intent.getStringExtra("_eh_router_");
        Uri data = intent.getData();
        if (data != null) {
            String inner = data.isHierarchical() ? data.getQueryParameter("url") : null;
            url = !TextUtils.isEmpty(inner) ? inner : data.toString();
        }
        page = EHConfigDatabase.getConfigByUrl(url);
    }

    /** The page's EH config, or null when EH has no page for the address. */
    public JsonElement getPage() {
        return page;
    }

    /** Shows the page in the screen's container; state is what the screen saved before, if any. */
    public void loadPage(Bundle state) {
        if (router != null && !"web".equals(router)) {
            activity.finish();
            return;
        }
        Bundle args = new Bundle();
        args.putString("url", url);
        if (state != null && state.getBundle("saveState") != null) {
            args.putBundle("saveState", state.getBundle("saveState"));
        } else if (savedInstanceState != null) {
            args.putBundle("saveState", savedInstanceState);
        }
        fragment = TitansFragment.newInstance(args, null);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(containerId(), fragment)
                .commitAllowingStateLoss();
    }

    /** The id of the screen's container (the content view's first child), given one if it has none. */
    private int containerId() {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View container = content != null && content.getChildCount() > 0 ? content.getChildAt(0) : content;
        if (container == null) {
            return android.R.id.content;
        }
        if (container.getId() == View.NO_ID) {
            container.setId(View.generateViewId());
        }
        return container.getId();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** Back goes back in the web page while it can, then closes the screen. */
    public void onBackPressed() {
        if (fragment instanceof TitansFragment) {
            WebView webView = ((TitansFragment) fragment).getWebView();
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return;
            }
        }
        activity.finish();
    }

    public void onFinish() {
        fragment = null;
    }

    public void onDestroy() {
        fragment = null;
        page = null;
    }
}
