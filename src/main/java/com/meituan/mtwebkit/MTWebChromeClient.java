package com.meituan.mtwebkit;

import android.content.Intent;
import android.support.annotation.Nullable;

/**
 * The MTWebView counterpart of android.webkit.WebChromeClient: the types a chrome client's
 * callbacks hand over, independent of the WebView kernel behind them.
 */
public class MTWebChromeClient {

    /** Tells the web view that the app has hidden the custom (full-screen) view it was given. */
    public interface CustomViewCallback {
        void onCustomViewHidden();
    }

    /** What a page's file input asks for, as WebChromeClient.FileChooserParams. */
    public abstract static class FileChooserParams {
        public static final int MODE_OPEN = 0;
        public static final int MODE_OPEN_MULTIPLE = 1;
        public static final int MODE_SAVE = 3;

        public abstract int getMode();

        public abstract String[] getAcceptTypes();

        public abstract boolean isCaptureEnabled();

        @Nullable
        public abstract CharSequence getTitle();

        @Nullable
        public abstract String getFilenameHint();

        public abstract Intent createIntent();
    }
}
