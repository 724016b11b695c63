package unnamed;

import android.webkit.WebSettings;

/**
 * WebViewSettings over the system WebView's WebSettings: each option is set on them directly.
 */
public class WebSettingsAdapter implements WebViewSettings {

    private final WebSettings settings;

    public WebSettingsAdapter(WebSettings settings) {
        this.settings = settings;
    }

    @Override
    public void setZoomEnabled(boolean zoomEnabled) {
        settings.setSupportZoom(zoomEnabled);
    }

    @Override
    public void setDomStorageEnabled(boolean domStorageEnabled) {
        settings.setDomStorageEnabled(domStorageEnabled);
    }

    @Override
    public void setTextZoom(int textZoom) {
        settings.setTextZoom(textZoom);
    }

    @Override
    public void setMinFontSize(int size) {
        settings.setMinimumFontSize(size);
    }

    @Override
    public void setAllowFileAccess(boolean allowAccess) {
        settings.setAllowFileAccess(allowAccess);
    }

    @Override
    public void setLoadImages(boolean loadWithImages) {
        settings.setLoadsImagesAutomatically(loadWithImages);
    }

    @Override
    public void setSupportMultipleWindows(boolean support) {
        settings.setSupportMultipleWindows(support);
    }

    @Override
    public void setBlockNetworkImage(boolean blockImages) {
        settings.setBlockNetworkImage(blockImages);
    }

    @Override
    public void setUseWideViewPort(boolean use) {
        settings.setUseWideViewPort(use);
    }

    @Override
    public void setLoadWithOverviewMode(boolean overview) {
        settings.setLoadWithOverviewMode(overview);
    }

    @Override
    public void setUserAgentString(String userAgent) {
        settings.setUserAgentString(userAgent);
    }
}
