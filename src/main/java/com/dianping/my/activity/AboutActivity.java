/*
 * Shows an about screen with the app name and version, a remote icon, and entries for feedback,
 * version update and the privacy page. initView looks up the views, makes this activity the click
 * listener for the three entries, and marks entries from UpdateHelper and RedDotManager state.
 * onClick clears the tapped entry's red-dot module, opens a web page or runs an update check, then
 * runs initView again. Tapping the icon five times within ten seconds starts the debug service.
 * Each method first hands the call to PatchProxy when PatchProxy.isSupport reports support for
 * that method id.
 */
package com.dianping.my.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dianping.base.activity.MerchantActivity;
import com.dianping.base.widget.BadgeView;
import com.dianping.debug.utils.DebugUtils;
import com.dianping.widget.view.GAHelper;
import com.dianping.widget.view.NovaBasicSingleItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.i;

import com.dianping.util.AppUtils;
import unnamed.DeviceInfo3;
import unnamed.RedDotManager;
import unnamed.UpdateHelper;

public class AboutActivity extends MerchantActivity implements View.OnClickListener {
    /**
     * Passed to every PatchProxy.isSupport and accessDispatch call below; when isSupport returns
     * true for a method id, that method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 用以跳转到debug里：第5次点击时，若距首次点击不足10s则进入
     */
    public int clickCount;
    /**
     * Time in milliseconds of the first icon click; 0 means no click yet, and once set it is never
     * reset while this instance lives.
     */
    public long firstClickTime;
    public TextView appNameView;
    public NovaBasicSingleItem versionItem;
    public ImageView iconView;

    static {
        com.meituan.android.paladin.a.c(-8900081880832858283L);
    }

    public AboutActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12956415)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12956415);
            return;
        }
        clickCount = 0;
        firstClickTime = 0;
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3511642)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3511642);
            return;
        }
        appNameView = (TextView) findViewById(R.id.app_name_version);
        versionItem = (NovaBasicSingleItem) findViewById(R.id.version_update);
        iconView = (ImageView) findViewById(R.id.icon_imageview);

        // The icon is loaded from a remote image, and it is bound to iconView only when Picasso
        // returns a non-null request.
        i pic = Picasso.L0(this).x0("https://img.example/ingee/e9ae0607306e373a93a372cd93f2ff92118520.png");
        if (pic != null) {
            pic.Q(iconView);
        }

        NovaBasicSingleItem feedback = (NovaBasicSingleItem) findViewById(R.id.feedback);
        feedback.setOnClickListener(this);
        findViewById(R.id.privacy_link).setOnClickListener(this);
        versionItem.setOnClickListener(this);
        // The label is a fixed app-name prefix followed by the version name from AppUtils.
        appNameView.setText("经营宝" + AppUtils.getVersionName(this));

        // When a newer version exists, the subtitle is cleared and a 20 by 20 badge is attached to
        // the subtitle view instead.
        if (UpdateHelper.INSTANCE.hasNewVersion()) {
            versionItem.setSubTitle("");
            BadgeView badgeView = new BadgeView(AboutActivity.this, versionItem.getSubTitleView());
            badgeView.setHeight(20);
            badgeView.setWidth(20);
            badgeView.show();
        }

        // The miText view is only made visible on debuggable builds.
        if (DeviceInfo3.isDebuggable(AboutActivity.this)) {
            (findViewById(R.id.miText)).setVisibility(View.VISIBLE);
        }

        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the fifth click is tested. Example: first click at 0 s sets firstClickTime,
                // fifth at 8 s gives 8000 < 10000 and starts debug; a fifth click at 12 s does
                // nothing, and later clicks never match because clickCount keeps rising past 5.
                clickCount++;
                if (firstClickTime == 0) {
                    firstClickTime = System.currentTimeMillis();
                }
                // Nothing happens while mock mode is already on.
                if (!DebugUtils.isMockEnabled() && clickCount == 5) {
                    if (System.currentTimeMillis() - firstClickTime < 10000) {
                        showToast("Debug模式");
                        DebugUtils.startDebugService(AboutActivity.this);
                    }
                }
            }
        });

        // Each red dot shows only while RedDotManager still returns a module for that key; onClick
        // persists the key on tap.
        feedback.showRedDot(RedDotManager.getInstance(this).getModule("意见反馈") != null);
        versionItem.showRedDot(RedDotManager.getInstance(this).getModule("版本更新") != null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 11743252)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 11743252);
            return;
        }
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8292940)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8292940);
            return;
        }
        super.onResume();
    }

    @Override
    public void onSetContentView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5663181)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5663181);
            return;
        }
        // The layout id passes through com.meituan.android.paladin.a.d before setContentView.
        setContentView(com.meituan.android.paladin.a.d(com.sankuai.meituan.merchant.R.layout.about_activity));
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 11330819)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 11330819);
            return;
        }
        if (v.getId() == R.id.feedback) {
            // Persisting the feedback module before initView runs at the end lets the red-dot
            // check read the updated state.
            RedDotManager.getInstance(this).persistModule("意见反馈");
            GAHelper.instance().contextStatisticsEvent(this, "appfeedback", "about", Integer.MAX_VALUE, "tap");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://web"));
            intent.putExtra("url", "https://m.example/awp/nibfe/vg-app-platform-merchant-selfhelp/helpFeedback.html");
            AboutActivity.this.startActivity(intent);
        } else if (v.getId() == R.id.version_update) {
            RedDotManager.getInstance(this).persistModule("版本更新");
            GAHelper.instance().contextStatisticsEvent(this, "appupdate", "about", Integer.MAX_VALUE, "tap");
            UpdateHelper.INSTANCE.checkUpdate(true, this);
        } else if (v.getId() == R.id.privacy_link) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("dpmer://web"));
            intent.putExtra("url", "https://rules.example/m/detail/guize/868?commonType=3");
            AboutActivity.this.startActivity(intent);
        }
        // Running initView again after any tap recomputes the red dots and badge; it also reloads
        // the icon and re-attaches every listener.
        initView();
    }
}
