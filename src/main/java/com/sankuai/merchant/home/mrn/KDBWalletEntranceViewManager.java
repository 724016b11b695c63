/*
 * Registers a React Native view named KDBWallet that embeds a web container showing the wallet
 * entrance page in a frame 140 dp tall. createViewInstance delegates to createWalletLayout, which
 * reads the entry URL from shared preferences and passes it to the embedded container in a Bundle.
 * It also installs a listener that rewrites each analyzed URL through buildWalletUrl, adding the
 * token, source and app name as query parameters. With no environment service or token, the frame
 * stays empty. Each method first asks PatchProxy whether to dispatch the call, and if so returns
 * that result instead of running its own body.
 */
package com.sankuai.merchant.home.mrn;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dianping.titans.ui.TitansUIManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.meituan.android.mwallet.hybridentrance.HybridConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KNBWebCompactFactory;
import com.sankuai.meituan.android.knb.KNBWebCompat;
import com.sankuai.merchant.enviroment.EnvironmentHolder;
import com.sankuai.merchant.enviroment.service.EnvironmentService;
import com.sankuai.merchant.platform.utils.DensityUtils2;

/**
 * 专用于KDB的钱包入口
 */
public class KDBWalletEntranceViewManager extends ViewGroupManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getName() {
        // React Native uses this string to refer to the view from JavaScript.
        return "KDBWallet";
    }

    @Override
    public View createViewInstance(ThemedReactContext reactContext) {
        return createWalletLayout(reactContext);
    }

    /**
     * 创建钱包layout布局
     */
    public FrameLayout createWalletLayout(ThemedReactContext context) {
        Object[] args = {context};
        // When PatchProxy reports support for this call, its dispatched result replaces the whole
        // method body.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "2ce5ddbfa8d2e64c727307c3459d2a88", 4611686018427387904L)) {
            return (FrameLayout) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "2ce5ddbfa8d2e64c727307c3459d2a88");
        }
        final FrameLayout frameLayout = new FrameLayout(context);
        EnvironmentService environmentService = EnvironmentHolder.getEnvironmentService();

        // An empty frame still gives React Native a view to mount, but no web container is built,
        // because buildWalletUrl needs the token.
        if (environmentService == null || environmentService.getToken() == null) {
            return frameLayout;
        }

        final Bundle bundle = new Bundle();
        bundle.putString("url", getEntranceUrl(context));

        TitansUIManager loadingUi = new TitansUIManager();

        // The web container, embedded (no page of its own) in the React Native view.
        final KNBWebCompat bugrabView = KNBWebCompactFactory.getKNBCompact(KNBWebCompactFactory.TYPE_EMBEDDED, context.getCurrentActivity());
        bugrabView.onCreate(context.getCurrentActivity(), bundle);
        bugrabView.getWebSettings().setUIManager(loadingUi);
        // The listener runs on URLs the container analyzes, so the token is read again at that
        // point, not when the view is created.
        bugrabView.setOnAnalyzeParamsListener(url -> buildWalletUrl(environmentService, url));

        bugrabView.getWebSettings().invisibleTitleBar();

        final LayoutInflater inflater = LayoutInflater.from(context.getCurrentActivity());
        // The container's calls follow the order onCreate, onCreateView, onActivityCreated, and
        // the same bundle holding the url goes to the first and last calls.
        View webView = bugrabView.onCreateView(inflater, frameLayout);
        bugrabView.onActivityCreated(bundle);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils2.dip2px(context, 140.0F));
        // Only the web view is added as a child, full width and a fixed 140 dp converted to
        // pixels.
        frameLayout.addView(webView, layoutParams);
        return frameLayout;
    }

    private static String buildWalletUrl(EnvironmentService environmentService, String url) {
        Object[] args = {environmentService, url};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "b661a75d902a76344dbb2dc8974eb964", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "b661a75d902a76344dbb2dc8974eb964");
        }
        Uri url2 = Uri.parse(url);
        Uri.Builder builder = url2.buildUpon();
        // appendQueryParameter adds a parameter without replacing any existing one, so a URL that
        // already carries mwalletToken ends up with two.
        builder.appendQueryParameter("mwalletToken", environmentService.getToken());
        builder.appendQueryParameter("mwalletSource", "1");
        builder.appendQueryParameter("appName", HybridConfig.getInstance().getAppName());
        return builder.toString();
    }

    private static String getEntranceUrl(Context context) {
        Object[] args = {context};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "5049410fd92fe6f5e32a9b8ce12c2cad", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "5049410fd92fe6f5e32a9b8ce12c2cad");
        }
        // Reads modifyUrl from the private mWalletEntrance preferences and falls back to the
        // built-in entrance address when the key is absent.
        return context.getApplicationContext()
                .getSharedPreferences("mWalletEntrance", Context.MODE_PRIVATE)
                .getString("modifyUrl","https://wallet.example/resource/skylight/index.html#/");
    }
}
