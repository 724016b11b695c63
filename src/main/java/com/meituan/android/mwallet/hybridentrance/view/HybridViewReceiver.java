package com.meituan.android.mwallet.hybridentrance.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Swaps the hybrid view from its loading state to its web content on any broadcast. It holds the
 * view given at construction and fades out the loading view.
 */
public class HybridViewReceiver extends BroadcastReceiver {

    private final HybridView hybridView;

    public HybridViewReceiver(HybridView hybridView) {
        this.hybridView = hybridView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 隐藏加载视图，显示WebView容器
        if (HybridView.getLoadingView(hybridView) != null && HybridView.getWebContainer(hybridView) != null) {
            HybridView.getLoadingView(hybridView).startAnimation(HybridView.getFadeAnimation(hybridView));
            HybridView.getLoadingView(hybridView).setVisibility(View.GONE);
            HybridView.getWebContainer(hybridView).setVisibility(View.VISIBLE);
            // Requests a redraw after the visibility changes.
            hybridView.invalidate();
        }
    }
}
