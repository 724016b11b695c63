package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.meituan.android.hplus.overwatch.track.action.Recorder;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The WebViews the recorder has hooked, held weakly. A WebView is no ScrollView, so its scrolls
 * are told from its touches: a touch marks the scroll start, its end the scroll end, which the
 * recorder keeps only when the page moved in between.
 */
public final class WebViewPool {
    private static volatile WebViewPool instance;

    private final Map<WebView, Boolean> webViews = new WeakHashMap<>();

    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    Recorder.recordAction(v, 3);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    Recorder.recordAction(v, 5);
                    break;
                default:
                    break;
            }
            // Not consumed: the WebView still handles the touch itself.
            return false;
        }
    };

    public static WebViewPool getInstance() {
        if (instance == null) {
            synchronized (WebViewPool.class) {
                if (instance == null) {
                    instance = new WebViewPool();
                }
            }
        }
        return instance;
    }

    public void handleWebView(WebView webView) {
        if (webView == null || webViews.containsKey(webView)) {
            return;
        }
        webViews.put(webView, Boolean.TRUE);
        webView.setOnTouchListener(touchListener);
    }
}
