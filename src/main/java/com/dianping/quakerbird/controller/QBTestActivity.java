/*
 * Builds a test screen in code that shows a live-load token and starts live loading with it. The
 * token comes from a token parameter, or failing that from a serverip parameter turned into an
 * http URL, each read first from intent extras and then from the intent's data URI. With a token,
 * LiveLoadManager gets it and is started; in every case a ConfigurableWidget is built from the
 * qb-liveload-vc.js asset and told to load.
 */
package com.dianping.quakerbird.controller;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.AssetLoader2;
import unnamed.ConfigurableWidget;
import unnamed.LiveLoadManager;

public class QBTestActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(-4135596082092397179L);
    }

    public String resolveToken(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8805517)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8805517);
        }
        String token = getIntentParam("token");
        String serverIp = getIntentParam("serverip");

        return !TextUtils.isEmpty(token) ? token :
                (!TextUtils.isEmpty(serverIp) ? "http://" + serverIp : null);
    }

    /**
     * Resolves the token again and reports whether it is non-empty.
     */
    public boolean hasToken(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5018455)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5018455);
        }
        return !TextUtils.isEmpty(resolveToken());
    }

    public String getIntentParam(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 3255674)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 3255674);
        }
        // An extra that is missing or empty falls back to the data URI's query parameter, which is
        // null when absent; with an empty extra and no data URI the empty string is returned.
        String val = getIntent().getStringExtra(key);
        if (TextUtils.isEmpty(val)) {
            Uri data = getIntent().getData();
            if (data != null) {
                val = data.getQueryParameter(key);
            }
        }
        return val;
    }

    /**
     * Same object as this activity, set in onCreate.
     */
    public Context context;
    public ConfigurableWidget liveLoadHost;
    public TextView tokenView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 3571370)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 3571370);
            return;
        }
        super.onCreate(savedInstanceState);
        context = this;

        LinearLayout contentView = new LinearLayout(this);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(contentView);
        contentView.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(context);
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        title.setLayoutParams(titleLayoutParams);
        title.setText("QB LiveLoad 测试页面");
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        // Padding and margins here are raw pixels, not scaled units.
        title.setPadding(0, 20, 0, 20);
        contentView.addView(title);

        // A one-pixel black divider under the title.
        View splitView = new View(this);

        LinearLayout.LayoutParams spliteViewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        splitView.setBackgroundColor(Color.BLACK);
        splitView.setLayoutParams(spliteViewParams);
        contentView.addView(splitView);

        this.tokenView = new TextView(context);
        // Height is MATCH_PARENT, so the token view fills the space left below the divider.
        LinearLayout.LayoutParams tokenViewLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tokenViewLayoutParams.setMargins(0, 20, 0, 0);
        tokenView.setLayoutParams(tokenViewLayoutParams);
        contentView.addView(tokenView);

        String token = resolveToken();
        // When nothing resolves, string concatenation shows the literal text null.
        this.tokenView.setText("该次Token为：" + token);

        // Live loading starts only for a non-empty token; the widget below is built either way.
        if (hasToken() && token != null) {
            LiveLoadManager.getInstance().setToken(token);
            LiveLoadManager.getInstance().start();
        }

        // The widget is created from the asset's script text with the twelve ints 1 through 12,
        // then notified to load right after construction.
        this.liveLoadHost = new ConfigurableWidget(context, AssetLoader2.readAsset(context, "qb-liveload-vc.js"),
                new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12}, null, null, "__for_QBTest_only__");
        this.liveLoadHost.notifyLoad();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15404160)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15404160);
            return;
        }
        super.onDestroy();
    }

}
