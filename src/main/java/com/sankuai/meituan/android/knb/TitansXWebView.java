package com.sankuai.meituan.android.knb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A web page container usable as a view in a layout: it holds a {@link KNBWebCompat} built for
 * its context, shows the compat's view (title bar and web view) and loads pages through it. The
 * hosting activity hands activity results and permission results to getmKnbWebCompat().
 */
public class TitansXWebView extends FrameLayout {

    private final KNBWebCompat mKnbWebCompat;

    public TitansXWebView(Context context) {
        this(context, null);
    }

    public TitansXWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitansXWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mKnbWebCompat = new KNBWebCompat();
        mKnbWebCompat.onCreate(context, null);
        View content = mKnbWebCompat.onCreateView(LayoutInflater.from(context), this);
        if (content != null) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public KNBWebCompat getmKnbWebCompat() {
        return mKnbWebCompat;
    }

    public void loadUrl(String url) {
        mKnbWebCompat.loadUrl(url);
    }

    /** Ends the page: its bridge host is dropped and the web view destroyed. */
    public void destroy() {
        mKnbWebCompat.onDestroy();
    }
}
