/*
 * Binds the activity's view fields to views found by resource id in the given source, and clears
 * them again. inject must run after the layout is in place, because findRequiredView fails on a
 * missing id and names the quoted field in its error. The close view also gets the debounced
 * listener that calls close. reset nulls every bound field, so the activity no longer refers to
 * those views.
 */
package com.sankuai.meituan.merchant.jsBridge;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.mylib.LoadView;

public class MTNBWebviewActivity$$ViewInjector<T extends MTNBWebviewActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.mWebView = (WebView) finder.castView(
                finder.findRequiredView(source, R.id.webview, "field 'mWebView'")
                , R.id.webview, "field 'mWebView'");
        target.mLoad = (LoadView) finder.castView(
                finder.findRequiredView(source, R.id.load, "field 'mLoad'")
                , R.id.load, "field 'mLoad'");
        target.mTitleTv = (TextView) finder.castView(
                finder.findRequiredView(source, R.id.title, "field 'mTitleTv'")
                , R.id.title, "field 'mTitleTv'");
        // Only this lookup skips castView, because the field type is plain View.
        target.mClose = (View) finder.findRequiredView(source, R.id.close, "field 'mClose' and method 'close'");
        target.mClose.setOnClickListener(new MTNBWebviewActivity$$ViewInjector$1(this, target));
        target.mFn = (TextView) finder.castView(
                finder.findRequiredView(source, R.id.btn_fuction, "field 'mFn'")
                , R.id.btn_fuction, "field 'mFn'");

    }

    @Override
    public void reset(T target) {
        target.mWebView = null;
        target.mLoad = null;
        target.mTitleTv = null;
        target.mClose = null;
        target.mFn = null;
    }
}
