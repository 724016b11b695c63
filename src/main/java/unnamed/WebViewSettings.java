/*
 * Declares setters only for rendering options such as zoom, DOM storage, text scale, minimum font
 * size, file access, image loading, multiple windows, viewport and user agent; callers cannot read
 * values back.
 */
package unnamed;

public interface WebViewSettings {

    void setZoomEnabled(boolean zoomEnabled);

    void setDomStorageEnabled(boolean domStorageEnabled);

    void setTextZoom(int textZoom);


    void setMinFontSize(int size);

    void setAllowFileAccess(boolean allowAccess);

    void setLoadImages(boolean loadWithImages);

    void setSupportMultipleWindows(boolean support);

    void setBlockNetworkImage(boolean blockImages);

    void setUseWideViewPort(boolean use);

    void setLoadWithOverviewMode(boolean overview);

    void setUserAgentString(String userAgent);
}
