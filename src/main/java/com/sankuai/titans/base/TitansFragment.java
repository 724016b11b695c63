package com.sankuai.titans.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.sankuai.meituan.merchant.R;
import com.sankuai.titans.base.webkit.WebKitWebView;
import com.sankuai.titans.protocol.adaptor.ITitansAppAdaptor;
import com.sankuai.titans.protocol.services.IContainerAdapter;
import com.sankuai.titans.protocol.webcompat.IWebView;
import com.sankuai.titans.protocol.webcompat.elements.ITitleBar;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Plain stand-in for the Titans web-container SDK's page fragment (the SDK is the maker's own and
 * not served). It shows the container adapter's title bar, if any, above Android's own WebView and
 * loads the URL found in the arguments under the adapter's URL parameter name.
 */
public class TitansFragment extends Fragment {
    private static final String ARG_ADAPTER_ID = "titans_container_adapter_id";
    private static final Map<Integer, IContainerAdapter> ADAPTERS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private IContainerAdapter containerAdapter;
    private WebView webView;

    /**
     * The arguments are a copy of the given bundle plus the id under which the adapter is kept
     * (an adapter can't be put in a bundle), so a fragment that takes these arguments over finds
     * the same adapter.
     */
    public static TitansFragment newInstance(Bundle arguments, IContainerAdapter containerAdapter) {
        Bundle args = arguments == null ? new Bundle() : new Bundle(arguments);
        if (containerAdapter != null) {
            int id = NEXT_ID.incrementAndGet();
            ADAPTERS.put(id, containerAdapter);
            args.putInt(ARG_ADAPTER_ID, id);
        }
        TitansFragment fragment = new TitansFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public IContainerAdapter getContainerAdapter() {
        if (containerAdapter == null && getArguments() != null && getArguments().containsKey(ARG_ADAPTER_ID)) {
            containerAdapter = ADAPTERS.get(getArguments().getInt(ARG_ADAPTER_ID));
        }
        return containerAdapter;
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setId(R.id.lay_web_parent);

        IContainerAdapter adapter = getContainerAdapter();
        ITitansAppAdaptor appAdaptor = Titans.getAppAdaptor();
        if (adapter == null || adapter.showTitleBar()) {
            ITitleBar titleBar = adapter != null ? adapter.getTitleBar(context) : null;
            if (titleBar == null && appAdaptor != null) {
                titleBar = appAdaptor.getTitleBar(context);
            }
            if (titleBar instanceof View) {
                root.addView((View) titleBar, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        IWebView iWebView = appAdaptor != null ? appAdaptor.getIWebView(context, null) : null;
        webView = iWebView instanceof WebKitWebView ? ((WebKitWebView) iWebView).getWebView() : new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        String url = getUrl();
        if (url != null && url.length() > 0) {
            webView.loadUrl(url);
        }
        return root;
    }

    /** The page URL from the arguments, under the adapter's parameter name ("url" by default). */
    /**
     * The back key: the page goes back in its history and true is returned; with no history
     * left false is returned and the activity handles back itself.
     */
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Opens url in this page: at once when the WebView exists, and in any case kept as the page's
     * URL, so a view made later opens it.
     */
    public void loadUrl(String url) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            if (!isStateSaved()) {
                setArguments(args);
            }
        }
        IContainerAdapter adapter = getContainerAdapter();
        args.putString(adapter != null ? adapter.h5UrlParameterName() : "url", url);
        if (webView != null && url != null) {
            webView.loadUrl(url);
        }
    }

    public String getUrl() {
        Bundle args = getArguments();
        if (args == null) {
            return null;
        }
        IContainerAdapter adapter = getContainerAdapter();
        String key = adapter != null ? adapter.h5UrlParameterName() : "url";
        Object url = args.get(key);
        return url == null ? null : String.valueOf(url);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getArguments() != null && getArguments().containsKey(ARG_ADAPTER_ID) && isRemoving()) {
            ADAPTERS.remove(getArguments().getInt(ARG_ADAPTER_ID));
        }
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
