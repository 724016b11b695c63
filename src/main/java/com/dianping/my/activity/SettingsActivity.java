/*
 * Drives a settings screen of eight tappable entries plus an optimize link, tracking their red
 * dots, subtitles and analytics. onCreate binds each entry view and records it in itemMap under a
 * text key; that same key is used for red-dot lookups, statistics titles and matching server data.
 * onCreate then sends two POST requests whose shared callbacks tell them apart by identity with
 * configRequest and settingListRequest. The config reply decides whether the sound setting entry
 * gets a click listener or is hidden, and the setting list reply fills entry subtitles. Every
 * method first asks PatchProxy.isSupport and, when it answers true, hands the call to
 * PatchProxy.accessDispatch instead of running its own body.
 */
package com.dianping.my.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dianping.archive.DPObject;
import com.dianping.base.activity.MerchantActivity;
import com.dianping.base.widget.BadgeView;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.widget.view.GAHelper;
import com.dianping.widget.view.NovaBasicSingleItem;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.CacheableResource;
import unnamed.DataRequest;
import unnamed.MsgResponse;
import unnamed.RedDotManager;
import unnamed.RequestCallback3;
import unnamed.UpdateHelper;
import unnamed.UrlBuilder;

/**
 * 设置中心
 */
public class SettingsActivity extends MerchantActivity implements View.OnClickListener, RequestCallback3<CacheableResource, MsgResponse> {
    /**
     * Passed to every PatchProxy.isSupport and accessDispatch call below, together with a
     * per-method number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-413472674187201101L);
    }

    /**
     * The entry views below are bound in initView and compared by reference in onClick to pick the
     * branch for a tap.
     */
    public NovaBasicSingleItem notificationItem;
    public NovaBasicSingleItem soundSettingItem;
    public NovaBasicSingleItem soundDiagnoseItem;
    public NovaBasicSingleItem networkDiagnoseItem;
    public NovaBasicSingleItem printItem;
    public NovaBasicSingleItem doNotDisturbItem;
    public NovaBasicSingleItem shareItem;
    public NovaBasicSingleItem aboutItem;
    /**
     * Maps each entry's text key to its view; created and filled in initView, read by
     * limitSubTitles, reportItemViews and findItem, and cleared in onDestroy. As a HashMap it
     * gives no fixed iteration order.
     */
    public HashMap<String, NovaBasicSingleItem> itemMap;
    /**
     * Each request field holds its in-flight request so the callbacks can match by reference, and
     * is reset to null once that request's success or failure arrives.
     */
    public CacheableResource configRequest;
    public CacheableResource settingListRequest;
    public TextView optimizeView;
    /**
     * Set in onCreate before any statistics call, since every report passes it as the page key.
     */
    public String pageInfoKey;

    public void requestConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13380644)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13380644);
            return;
        }
        // Config is fetched as a POST with caching disabled; onRequestFinish reads its Status flag
        // to enable or hide soundSettingItem.
        UrlBuilder build = UrlBuilder.create("https://api.merchant.example/");
        build.appendPath("merchant/index/config.mp");
        this.configRequest = new DataRequest<>(build.build(), "POST", null, CacheType.DISABLED, false, null);
        mapiService().exec(this.configRequest, this);
    }

    public void shareBySms() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8431866)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8431866);
        } else {
            // Opens a view intent on a bare sms: URI, putting the recommendation text and link
            // into the sms_body extra as the message draft.
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("sms:"));
            StringBuilder sb = new StringBuilder();
            sb.append("我在使用示例商家手机版，发现验券很方便，推荐给您使用:");
            sb.append("https://www.merchant.example/emis/intro/settle");
            intent.putExtra("sms_body", sb.toString());
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 10861410)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 10861410);
            return;
        }
        // Each branch hands the entry's key to RedDotManager.persistModule, opens the entry's
        // target, and logs a click under the same key. Taps on views not listed here fall through
        // and still refresh the dots.
        if (view == this.notificationItem) {
            RedDotManager.getInstance(this).persistModule("通知设置");
            GAHelper.instance().contextStatisticsEvent(this, "setpush", null, "tap");
            startActivity("dpmer://mrn?mrn_biz=gc&mrn_entry=mp-dpmer-biz-message-center&mrn_component=MsgSettingList");
            reportClickStatistics("通知设置");
        } else if (view == this.soundSettingItem) {
            RedDotManager.getInstance(this).persistModule("语音设置");
            GAHelper.instance().contextStatisticsEvent(this, "setsound", null, "tap");
            startActivity("dpmer://mrn?mrn_biz=gc&mrn_entry=mp-dpmer-biz-message-center&mrn_component=VoiceSettingList");
            reportClickStatistics("语音设置");
        } else if (view == this.doNotDisturbItem) {
            RedDotManager.getInstance(this).persistModule("勿扰模式");
            startActivity("dpmer://mrn?mrn_biz=gc&mrn_entry=mp-dpmer-biz-message-center&mrn_component=DoNotDisturb");
            reportClickStatistics("勿扰模式");
        } else if (view == this.printItem) {
            RedDotManager.getInstance(this).persistModule("打印机设置");
            GAHelper.instance().contextStatisticsEvent(this, "setprint", null, "tap");
            startActivity("dpmer://printsettings");
            reportClickStatistics("打印机设置");
        } else if (view == this.shareItem) {
            RedDotManager.getInstance(this).persistModule("推荐给同事或朋友");
            GAHelper.instance().contextStatisticsEvent(this, "recommand", null, "tap");
            // The share entry writes an SMS instead of opening an in-app URL.
            shareBySms();
            reportClickStatistics("推荐给同事或朋友");
        } else if (view == this.aboutItem) {
            RedDotManager.getInstance(this).persistModule("关于经营宝");
            GAHelper.instance().contextStatisticsEvent(this, "about", null, "tap");
            startActivity("dpmer://about");
            reportClickStatistics("关于经营宝");
        } else if (view == this.networkDiagnoseItem) {
            RedDotManager.getInstance(this).persistModule("网络诊断");
            GAHelper.instance().contextStatisticsEvent(this, "networkgiagnose", null, "tap");
            startActivity("dpmer://networkdiagnose");
            reportClickStatistics("网络诊断");
        } else if (view == this.soundDiagnoseItem) {
            // Unlike the other items, this branch logs no tap event.
            RedDotManager.getInstance(this).persistModule("语音诊断");
            // The same keepalive URL is opened by the optimize link set up in initView; the two
            // are told apart only by their statistics.
            startActivity("dpmer://keepalive");
            reportClickStatistics("语音诊断");
        }
        // Runs after every tap so each dot reflects what getModule returns once persistModule has
        // been called.
        updateRedDots();
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, 12855480)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, 12855480);
            return;
        }
        super.onCreate(bundle);
        // Must come before initView, because the click and view reports it enables use this key.
        this.pageInfoKey = AppUtil.generatePageInfoKey(this);
        // initView fills itemMap, so it has to run before limitSubTitles, which iterates it. The
        // two requests are sent last, after the views and map their callbacks write to exist.
        initView();
        setPageName("setting");
        limitSubTitles();
        requestSettingList();
        requestConfig();
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12472139)) {
            // When PatchProxy takes the call, neither this clear nor super.onDestroy runs here.
            this.itemMap.clear();
            super.onDestroy();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12472139);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5581404)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5581404);
            return;
        }
        super.onResume();
        // View statistics and red dots are redone on each resume, not only on first creation.
        reportItemViews();
        updateRedDots();
    }

    @Override
    public void onSetContentView() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9005686)) {
            // The layout resource id goes through paladin's d() before it is set as the content
            // view.
            setContentView(com.meituan.android.paladin.a.d(R.layout.user_settings_layout));
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9005686);
        }
    }

    @Override
    public void onRequestFailed(CacheableResource cacheableResource, MsgResponse msgResponse) {
        if (PatchProxy.isSupport(new Object[]{cacheableResource, msgResponse}, this, changeQuickRedirect, 10255858)) {
            PatchProxy.accessDispatch(new Object[]{cacheableResource, msgResponse}, this, changeQuickRedirect, 10255858);
        } else if (cacheableResource == this.configRequest) {
            this.configRequest = null;
        } else if (cacheableResource == this.settingListRequest) {
            this.settingListRequest = null;
        }
    }

    @Override
    public void onRequestFinish(CacheableResource cacheableResource, MsgResponse msgResponse) {
        if (PatchProxy.isSupport(new Object[]{cacheableResource, msgResponse}, this, changeQuickRedirect, 957326)) {
            PatchProxy.accessDispatch(new Object[]{cacheableResource, msgResponse}, this, changeQuickRedirect, 957326);
        } else if (cacheableResource == this.configRequest) {
            this.configRequest = null;
            // The result is cast to DPObject. A null result leaves the sound entry as initView set
            // it: shown, with no listener.
            DPObject dPObject = (DPObject) msgResponse.result();
            if (dPObject != null) {
                // The sound setting entry is only usable when the config enables it
                if (dPObject.s("Status")) {
                    soundSettingItem.setOnClickListener(this);
                    // The sound setting's view statistic is sent here rather than from
                    // reportItemViews, so it is logged only when the config enables the entry.
                    reportViewStatistics("语音设置");
                } else {
                    // The item also takes no layout space.
                    soundSettingItem.setVisibility(View.GONE);
                }
            }
        } else if (cacheableResource == this.settingListRequest) {
            this.settingListRequest = null;
            DPObject listObject = (DPObject) msgResponse.result();
            // Both a null result and a missing settingItemList array leave every subtitle
            // unchanged.
            if (listObject != null && listObject.q("settingItemList") != null) {
                fillSettingItems(listObject.q("settingItemList"));
            }
        }
    }

    /**
     * Reads the "name" and "desc" string fields of each array element. For example, an element
     * with name 网络诊断 and desc "ok" sets networkDiagnoseItem's subtitle to "ok". Names that match
     * no key in itemMap are skipped.
     */
    private void fillSettingItems(DPObject[] dPObjectArr) {
        if (!PatchProxy.isSupport(new Object[]{dPObjectArr}, this, changeQuickRedirect, 11633307)) {
            for (DPObject dPObject : dPObjectArr) {
                setItemSubTitle(dPObject.B("name"), dPObject.B("desc"));
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{dPObjectArr}, this, changeQuickRedirect, 11633307);
    }

    /**
     * Looks up an entry by its text key and returns null for a null key or an unknown key.
     */
    private NovaBasicSingleItem findItem(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, 1102783)) {
            return (NovaBasicSingleItem) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, 1102783);
        } else if (str == null) {
            return null;
        } else {
            return this.itemMap.get(str);
        }
    }

    private void initView() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11789767)) {
            this.itemMap = new HashMap<>();
            // The optimize link gets its own anonymous listener. Its clicks go through
            // reportOptimizeClick, not onClick, so they touch no red dot.
            TextView textView = (TextView) findViewById(R.id.optimize);
            this.optimizeView = textView;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingsActivity.this.startActivity("dpmer://keepalive");
                    SettingsActivity.this.reportOptimizeClick();
                }
            });
            this.notificationItem = (NovaBasicSingleItem) findViewById(R.id.notification);
            this.itemMap.put("通知设置", this.notificationItem);
            this.notificationItem.setOnClickListener(this);
            // soundSettingItem is registered in the map but gets no click listener here;
            // onRequestFinish attaches one only when the config Status flag is true.
            this.soundSettingItem = (NovaBasicSingleItem) findViewById(R.id.sound_setting);
            this.itemMap.put("语音设置", this.soundSettingItem);
            this.soundDiagnoseItem = (NovaBasicSingleItem) findViewById(R.id.sound_diagnose);
            this.itemMap.put("语音诊断", this.soundDiagnoseItem);
            this.soundDiagnoseItem.setOnClickListener(this);
            this.networkDiagnoseItem = (NovaBasicSingleItem) findViewById(R.id.network_diagnose);
            this.itemMap.put("网络诊断", this.networkDiagnoseItem);
            this.networkDiagnoseItem.setOnClickListener(this);
            this.aboutItem = (NovaBasicSingleItem) findViewById(R.id.about);
            this.itemMap.put("关于经营宝", this.aboutItem);
            this.aboutItem.setOnClickListener(this);
            this.printItem = (NovaBasicSingleItem) findViewById(R.id.print);
            this.itemMap.put("打印机设置", this.printItem);
            this.printItem.setOnClickListener(this);
            this.doNotDisturbItem = (NovaBasicSingleItem) findViewById(R.id.donotdisturb);
            this.itemMap.put("勿扰模式", this.doNotDisturbItem);
            this.doNotDisturbItem.setOnClickListener(this);
            this.shareItem = (NovaBasicSingleItem) findViewById(R.id.share);
            this.itemMap.put("推荐给同事或朋友", this.shareItem);
            this.shareItem.setOnClickListener(this);
            // Initial dot state, drawn once all eight entries are bound, since updateRedDots
            // dereferences seven of them.
            updateRedDots();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11789767);
    }

    /**
     * Limits each entry's subtitle to at most 16 ems and one line, ending it with an ellipsis.
     * This keeps long server-provided descriptions from setSubTitle from wrapping.
     */
    private void limitSubTitles() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6186875)) {
            for (Map.Entry<String, NovaBasicSingleItem> entry : this.itemMap.entrySet()) {
                entry.getValue().getSubTitleView().setMaxEms(16);
                entry.getValue().getSubTitleView().setMaxLines(1);
                entry.getValue().getSubTitleView().setEllipsize(TextUtils.TruncateAt.END);
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6186875);
    }

    /**
     * All entries share one click event id; the entry is identified only by the title value, which
     * is its itemMap key.
     */
    private void reportClickStatistics(String str) {
        if (!PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, 4227029)) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("title", str);
            Statistics.getChannel("cbg").writeModelClick(this.pageInfoKey, "b_cbg_ssbzchvr_mc", hashMap, "setting");
            return;
        }
        PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, 4227029);
    }

    /**
     * All entries share one view event id, distinguished by the title param, mirroring
     * reportClickStatistics.
     */
    private void reportViewStatistics(String str) {
        if (!PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, 1300845)) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("title", str);
            Statistics.getChannel("cbg").writeModelView(this.pageInfoKey, "b_cbg_ssbzchvr_mv", hashMap, "setting");
            return;
        }
        PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, 1300845);
    }

    /**
     * Sends one view event per non-empty key except the sound setting. A null or empty map sends
     * none. The optimize link's view event is sent in every case.
     */
    private void reportItemViews() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8698373)) {
            if (!(this.itemMap == null || !(this.itemMap.size() > 0))) {
                for (String str : this.itemMap.keySet()) {
                    // The sound setting view is reported once the config request enables it
                    if (!TextUtils.isEmpty(str) && !str.equals("语音设置")) {
                        reportViewStatistics(str);
                    }
                }
            }
            reportOptimizeView();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8698373);
    }

    /**
     * Sets the subtitle only when the name is non-empty, the desc is non-null and the name matches
     * an entry. An empty desc still passes and blanks the subtitle.
     */
    private void setItemSubTitle(String str, String str2) {
        if (!PatchProxy.isSupport(new Object[]{str, str2}, this, changeQuickRedirect, 7020633)) {
            NovaBasicSingleItem findItem = findItem(str);
            if (!(str == null || str.isEmpty() || str2 == null || findItem == null)) {
                findItem(str).setSubTitle(str2);
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{str, str2}, this, changeQuickRedirect, 7020633);
    }

    /**
     * Each dot is shown exactly when RedDotManager.getModule returns non-null for the entry's key.
     * networkDiagnoseItem's dot is not touched here.
     */
    private void updateRedDots() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9135348)) {
            boolean z = false;
            this.notificationItem.showRedDot(RedDotManager.getInstance(this).getModule("通知设置") != null);
            this.soundSettingItem.showRedDot(RedDotManager.getInstance(this).getModule("语音设置") != null);
            this.soundDiagnoseItem.showRedDot(RedDotManager.getInstance(this).getModule("语音诊断") != null);
            this.doNotDisturbItem.showRedDot(RedDotManager.getInstance(this).getModule("勿扰模式") != null);
            this.printItem.showRedDot(RedDotManager.getInstance(this).getModule("打印机设置") != null);
            this.shareItem.showRedDot(RedDotManager.getInstance(this).getModule("推荐给同事或朋友") != null);
            NovaBasicSingleItem novaBasicSingleItem = this.aboutItem;
            if (RedDotManager.getInstance(this).getModule("关于经营宝") != null) {
                z = true;
            }
            novaBasicSingleItem.showRedDot(z);
            // When UpdateHelper reports a newer version, a 20 by 20 BadgeView is built on the
            // about entry's subtitle view and shown. This happens on every call that sees a newer
            // version, including each resume and each tap.
            if (UpdateHelper.INSTANCE.hasNewVersion()) {
                BadgeView badgeView = new BadgeView(this, this.aboutItem.getSubTitleView());
                badgeView.setHeight(20);
                badgeView.setWidth(20);
                badgeView.show();
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9135348);
    }

    private void requestSettingList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6956691)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6956691);
            return;
        }
        // Sent as a POST through createPostWithParams; onRequestFinish takes the reply's
        // settingItemList array and passes it to fillSettingItems.
        UrlBuilder build = UrlBuilder.create("https://api.merchant.example/");
        build.appendPath("merchant/common/getsettinglist.mp");
        this.settingListRequest = DataRequest.createPostWithParams(build.build());
        mapiService().exec(this.settingListRequest, this);
    }

    /**
     * Logs the optimize link click under its own event id, with an empty params map.
     */
    private void reportOptimizeClick() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6015389)) {
            Statistics.getChannel("cbg").writeModelClick(this.pageInfoKey, "b_cbg_34sak16w_mc", new HashMap(), "setting");
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6015389);
    }

    /**
     * Logs the optimize link view under its own event id, with an empty params map. It is called
     * from reportItemViews on every resume.
     */
    private void reportOptimizeView() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7975482)) {
            Statistics.getChannel("cbg").writeModelView(this.pageInfoKey, "b_cbg_34sak16w_mv", new HashMap(), "setting");
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7975482);
    }
}
