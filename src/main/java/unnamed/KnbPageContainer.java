/*
 * Contract for a page host: close the page, toggle refresh, share, toolbar, title and menu using
 * option objects, and apply a status bar style with a boolean result.
 */
package unnamed;

import com.meituan.android.knb.bridge.api.webview_api.KnbStatusBarStyleParam;

public interface KnbPageContainer {
    void closePage();

    void setRefreshEnabled(ShareInfo2 shareInfo, boolean enable);

    void setShareEnabled(ShareInfo2 shareInfo, boolean enable);

    void setToolbarVisible(FeatureSwitch barOptions, boolean visible);

    void setTitleVisible(ShareInfo2 titleOptions, boolean visible);

    void setMenuVisible(ShareInfo2 options, boolean visible);

    boolean applyStatusBarStyle(KnbStatusBarStyleParam style);
}
