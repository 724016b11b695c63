/*
 * Binds the action bar's views and click handlers through ButterKnife. inject looks up four
 * required views by resource id in the source, casts them and stores them on the target's fields.
 * It also routes taps on the back and close views to the target's back and close methods. reset
 * clears the same fields. The description strings only tell the finder how to name the binding
 * when it reports a lookup.
 */
package com.sankuai.meituan.merchant.jsBridge.webview;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.sankuai.meituan.merchant.R;

public class WebViewActionBar$$ViewInjector<T extends com.sankuai.meituan.merchant.jsBridge.webview.WebViewActionBar> implements Injector<T> {
    @Override
    public void inject(final Finder finder, final T target, Object source) {
        View view;
        // One view object serves both the field and the click binding, so the listener lands on
        // the exact view stored in mBack.
        view = (View) finder.findRequiredView(source, R.id.bridge_back, "field 'mBack' and method 'back'");
        target.mBack = finder.castView(view, R.id.bridge_back, "field 'mBack'");
        // ButterKnife's debouncing listener drops a tap that follows another in the same frame, so
        // a double tap calls back only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.back(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.bridge_close, "field 'mBridgeClose' and method 'close'");
        target.mBridgeClose = finder.castView(view, R.id.bridge_close, "field 'mBridgeClose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.close(view);
            }
        });
        target.mMidContainer = finder.castView((View) finder.findRequiredView(source, R.id.bridge_title_container, "field 'mMidContainer'"), R.id.bridge_title_container, "field 'mMidContainer'");
        // The two containers get field bindings only; their children and click handling are
        // managed by WebViewActionBar itself.
        target.mBridgeFunctionContainer = finder.castView((View) finder.findRequiredView(source, R.id.bridge_function_container, "field 'mBridgeFunctionContainer'"), R.id.bridge_function_container, "field 'mBridgeFunctionContainer'");
    }

    @Override
    public void reset(T target) {
        // Nulling the fields drops the target's references to the inflated views once it is
        // unbound.
        target.mBack = null;
        target.mBridgeClose = null;
        target.mMidContainer = null;
        target.mBridgeFunctionContainer = null;
    }
}
