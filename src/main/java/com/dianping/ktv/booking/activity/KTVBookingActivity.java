/*
 * Loads a merchant's booking entrance from a backend endpoint and builds a screen from it. For
 * merchants without reservation business it opens a guide URL and finishes. Otherwise it shows a
 * bottom tab bar whose first tab is order management, followed by one tab per returned button. The
 * flow is onCreate → initView → requestEntrance → onRequestFinish or onRequestFailed →
 * handleEntranceResult → setupTabs → image download → onImageDownloadComplete, which fills the
 * tabs; onTabSelect then creates or shows one fragment per tab. The fields request, tags and
 * merchantShow are shared across these steps, and badge counts arrive through EventBus only
 * between onResume and onPause.
 */
package com.dianping.ktv.booking.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dianping.archive.DPObject;
import com.dianping.base.activity.MerchantActivity;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.ktv.base.fragment.KTVNovaTitansFragment;
import com.dianping.ktv.base.view.KTVLoadingErrorView;
import com.dianping.ktv.base.view.KTVLoadingView;
import com.dianping.ktv.booking.fragment.KTVOrderManageFragment;
import com.dianping.ktv.booking.model.KTVBookingImageDownloader;
import com.dianping.ktv.booking.model.KTVBookingNotationManager;
import com.dianping.ktv.booking.model.KTVBookingPollFragment;
import com.dianping.ktv.booking.model.KTVBookingTag;
import com.dianping.ktv.booking.model.KTVBookingUpdateNotation;
import com.dianping.ktv.booking.view.KTVBottomTabView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.titans.protocol.services.IContainerAdapter;
import com.sankuai.titans.protocol.services.IContainerProvider;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.CacheableResource;
import unnamed.FocusListener;
import unnamed.MerchantContainerAdapter;
import unnamed.MsgResponse;
import unnamed.RequestCallback3;

/**
 * One activity serves as the entrance request callback, tab selection listener, icon download
 * listener and web container provider, so every asynchronous result lands back here.
 */
public class KTVBookingActivity extends MerchantActivity
        implements RequestCallback3<CacheableResource, MsgResponse>,KTVBottomTabView.OnTabSelectListener, KTVBookingImageDownloader.KTVImageDownloadListener, IContainerProvider {

    /**
     * Every method first passes this field and a method id to PatchProxy.isSupport; when that
     * returns true, the call goes to accessDispatch and the rest of the method body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1461921225906507333L);
    }

    /**
     * The KtvMerchantShow object from the entrance response, null until a reservation merchant's
     * result arrives; it later supplies the order manager key and the order management URLs and
     * keys.
     */
    public DPObject             merchantShow;
    /**
     * After onImageDownloadComplete, index i matches tab position i; for example, two buttons
     * become [order manage, button1, button2].
     */
    public List<KTVBookingTag>  tags;
    /**
     * Non-null only while icons are downloading; onImageDownloadComplete clears it and onDestroy
     * stops it if set.
     */
    public KTVBookingImageDownloader imageDownloader;

    public KTVLoadingView      loadingView;
    public KTVLoadingErrorView loadingErrorView;
    public View                container;

    public KTVBottomTabView    tabView;

    /**
     * The single in-flight entrance request; the callbacks compare against it by identity, so
     * responses to aborted or replaced requests are ignored.
     */
    public CacheableResource                request;
    /**
     * The fragment now shown in the content area; it is hidden when another tab is chosen.
     */
    public Fragment currentFragment;

    /**
     * 请求后台，获取 tab 按钮和订单管理 url
     */
    private void requestEntrance() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14251000)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14251000);
            return;
        }
        // A retry can call this while a request is pending, so the old one is aborted to keep at
        // most one request alive.
        if (request != null) {
            mapiService().abort(request, this, true);
        }

        Uri.Builder gsonBuilder = Uri.parse("https://api.example/").buildUpon()
                                     .path("/ktv/api/ktvmerchantentrance.mp");
        String url = gsonBuilder.toString();
        // Caching is disabled, so every call, retries included, goes to the network.
        request = KTVBookingActivity.this.mapiGet(this, url, CacheType.DISABLED);
        mapiService().exec(request, this);
    }

    /**
     * 处理获取到的按钮信息，下载 tab 图片
     */
    private void setupTabs(DPObject[] objects) {
        if (PatchProxy.isSupport(new Object[]{objects}, this, changeQuickRedirect, 391111)) {
            PatchProxy.accessDispatch(new Object[]{objects}, this, changeQuickRedirect, 391111);
            return;
        }
        // With no buttons, the completion step runs at once with null bitmaps, which leaves only
        // the order management tab.
        if (objects == null || objects.length == 0) {
            onImageDownloadComplete(null);
            return;
        }
        int length = objects.length;
        tags = new ArrayList<KTVBookingTag>(length);
        // Each button adds two URLs, unchosen then chosen, so the downloaded bitmaps[2i] and
        // bitmaps[2i+1] are tag i's normal and selected icons.
        List<String> imgUrls = new ArrayList<String>(length * 2);
        for(DPObject object : objects) {
            // Null entries are skipped in both lists together, which keeps tags and icon pairs
            // aligned.
            if (object != null) {
                tags.add(new KTVBookingTag(object.B("MerchantButtonKey"), object.B("MerchantButtonName"),object.B("MerchantButtonUrl")));
                imgUrls.add(object.B("UnchosedPic"));
                imgUrls.add(object.B("ChosenPic"));
            }
        }
        // The pixel size comes from a dimension resource cast to int, so any fraction is
        // truncated.
        imageDownloader = new KTVBookingImageDownloader();
        // 加载 tab 图片
        imageDownloader.download(imgUrls,this,
                (int) getResources().getDimension(R.dimen.ktv_bottom_tab_img_size));
    }

    /**
     * 处理获取到的入口信息
     */
    private void handleEntranceResult(DPObject object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, 8494311)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, 8494311);
            return;
        }
        // A null result, for example from a failed cast or an empty response, shows the retryable
        // error page.
        if (object == null) {
            showError();
            return;
        }
        if (!object.s("HasKtvReserveBusiness")) {
            // 不是预约商户
            try {
                String kTVGuideUrl = object.B("KtvGuideUrl");
                if (!kTVGuideUrl.startsWith("http") && !kTVGuideUrl.startsWith("https")) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(object.B("KtvGuideUrl"))));
                } else {
                    startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("dpmer://web").buildUpon()
                                    .appendQueryParameter("url", kTVGuideUrl).build()));
                }
            } catch (Exception e) {
                showError();
                return; // 跳转失败，展示错误页面，用户可以点击重试
            }
            // Disables the transition animation so the redirect does not flash this empty screen.
            overridePendingTransition(0, 0);
            finish();
            return;
        }

        // This must be set before setupTabs, because the completion callback reads it, even on the
        // early path with no buttons.
        merchantShow = object.z("KtvMerchantShow");
        setupTabs(object.q("KtvMerchantButtonList"));
    }

    private void addPollFragment(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2449015)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2449015);
            return;
        }
        android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
        // The fixed tag keeps a single poll fragment; it is added without a container, so it has
        // no view in the layout.
        Fragment fragment = fragmentManager.findFragmentByTag("ktv_booking_poll");
        if (fragment == null) {
            fragment = new KTVBookingPollFragment();
            // This runs from an asynchronous callback, possibly after state was saved, so a
            // state-loss commit is used.
            fragmentManager.beginTransaction().add(fragment,"ktv_booking_poll").commitAllowingStateLoss();
        }
    }

    private void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7729960)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7729960);
            return;
        }
        // The container is left as it is, so a retry after content was shown only swaps the error
        // view for the loading view.
        loadingErrorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }
    private void showContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4103304)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4103304);
            return;
        }
        loadingView.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
    }
    private void showError() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1743168)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1743168);
            return;
        }
        // The container is not hidden here; only the loading view is replaced by the error view.
        loadingView.setVisibility(View.GONE);
        loadingErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 10706969)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 10706969);
            return;
        }
        super.onCreate(savedInstanceState);
        // The built-in title bar is hidden; the bottom tab bar is this screen's navigation.
        getTitleBar().hide();

        // Views must exist before the request starts, because its callbacks toggle them.
        initView();
        requestEntrance();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12840597)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12840597);
            return;
        }
        setContentView(com.meituan.android.paladin.a.d(R.layout.ktv_booking_activity_layout));
        loadingView = (KTVLoadingView) findViewById(R.id.ktv_loading_view);
        loadingErrorView = (KTVLoadingErrorView) findViewById(R.id.ktv_loading_error_view);
        container = findViewById(R.id.ktv_booking_activity_container);
        tabView = (KTVBottomTabView) findViewById(R.id.ktv_booking_activity_tab_view);
        // On retry, the loading view is shown again and the entrance request is reissued.
        loadingErrorView.setOnRetryListener(new KTVLoadingErrorView.OnRetryListener() {
            @Override
            public void onRetry() {
                showLoading();
                requestEntrance();
            }
        });
        tabView.setOnTabSelectListener(this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2202985)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2202985);
            return;
        }
        // Aborts any pending request, stops any icon download, and removes the sticky
        // KTVBookingUpdateNotation held by the default EventBus.
        if (request != null) {
            mapiService().abort(request, this, true);
        }
        if (imageDownloader != null) {
            imageDownloader.stopDownload();
        }
        EventBus.getDefault().removeStickyEvent(KTVBookingUpdateNotation.class);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16585471)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16585471);
            return;
        }
        super.onPause();
        // The loading animation runs only while the loading view is visible; onResume restarts it
        // under the same condition.
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.stopLoading();
        }
        try {
            // Unregistering here pairs with registering in onResume, so badge events are delivered
            // only while in the foreground; any exception from the bus is swallowed.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5686838)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5686838);
            return;
        }
        super.onResume();
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.startLoading();
        }
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * 刷新 Tab 上的未读数和待处理数
     */
    public void onEventMainThread(KTVBookingUpdateNotation event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, 5748000)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, 5748000);
            return;
        }
        // Events that arrive while finishing are dropped.
        if (isFinishing()) return;
        int size = tags.size();
        // The badge at tab i uses tags[i].key; since order management sits at index 0, tab 0 shows
        // the count for OrderManagerKey.
        for (int i=0; i<size; i++) {
            int number = KTVBookingNotationManager.instance().getNotationNumber(tags.get(i).key);
            tabView.updateBadge(i, number);
        }
    }

    /**
     * 图片下载完成
     */
    @Override
    public void onImageDownloadComplete(Bitmap[] bitmaps) {
        if (PatchProxy.isSupport(new Object[]{bitmaps}, this, changeQuickRedirect, 3314324)) {
            PatchProxy.accessDispatch(new Object[]{bitmaps}, this, changeQuickRedirect, 3314324);
            return;
        }
        // Cleared first so onDestroy no longer tries to stop a download that has ended.
        imageDownloader = null;
        if (isFinishing()) return;
        // Tags is still null when setupTabs returned early for an empty button list.
        if (tags == null) {
            tags = new ArrayList<KTVBookingTag>();
        }
        int length = tags.size();
        List<Drawable> imgs = new ArrayList<Drawable>(length+1);
        List<String> names = new ArrayList<String>(length+1);

        // Button tabs are kept only when there are exactly two bitmaps per tag; for example, three
        // tags with five bitmaps clears all of them, leaving only order management.
        if (bitmaps != null && bitmaps.length == length * 2) {
            for (int i=0; i<length; i++) {
                BitmapDrawable normalDrawable = new BitmapDrawable(getResources(), bitmaps[i*2]);
                BitmapDrawable selectedDrawable = new BitmapDrawable(getResources(), bitmaps[i*2+1]);
                StateListDrawable drawable = new StateListDrawable();
                // A StateListDrawable uses the first matching state, and the empty set matches
                // everything, so the selected entry must come before it.
                drawable.addState(new int[] {android.R.attr.state_selected}, selectedDrawable);
                drawable.addState(new int[] {}, normalDrawable);
                imgs.add(drawable);
                names.add(tags.get(i).name);
            }
        } else {
            tags.clear();
        }
        String orderMgrName = getString(R.string.ktv_order_manage_tab_name);
        // The order management tag has no URL; its content is built from merchantShow in
        // onTabSelect.
        KTVBookingTag manageTag = new KTVBookingTag(merchantShow.B("OrderManagerKey"), orderMgrName, null);
        // Inserting at 0 moves the button tabs to positions 1..n, which onTabSelect uses to index
        // tags.
        tags.add(0, manageTag);
        names.add(0, orderMgrName);
        Drawable normalDrawable = android.support.v4.content.c.e(this, com.meituan.android.paladin.a.d(R.drawable.ktv_order_manage_tab_normal));
        Drawable selectedDrawable = android.support.v4.content.c.e(this, com.meituan.android.paladin.a.d(R.drawable.ktv_order_manage_tab_selected));
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] {android.R.attr.state_selected}, selectedDrawable);
        drawable.addState(new int[] {}, normalDrawable);
        imgs.add(0, drawable);

        tabView.setTab(imgs, names);
        // The order management tab is selected first, and the content is revealed only after the
        // tabs are set.
        tabView.selectTab(0);
        showContent();
        // Polling starts only after the tabs exist.
        addPollFragment();
    }

    /**
     * 点击 tab 事件，显示对应 fragment：订单管理或商户 h5
     */
    @Override
    public void onTabSelect(View v, int position) {
        if (PatchProxy.isSupport(new Object[]{v, new Integer(position)}, this, changeQuickRedirect, 4299682)) {
            PatchProxy.accessDispatch(new Object[]{v, new Integer(position)}, this, changeQuickRedirect, 4299682);
            return;
        }
        android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            // The outgoing fragment is hidden, not removed, and gets onTap if it implements
            // FocusListener.
            transaction.hide(currentFragment);
            if (currentFragment instanceof FocusListener) {
                ((FocusListener) currentFragment).onTap();
            }
        }
        // Each position has its own tag, so a tab's fragment is created once and then reused by
        // show and hide, keeping its state.
        String tag = getFragmentTag(position);
        Fragment temp = fragmentManager.findFragmentByTag(tag);
        if (temp == null) {
            // Position 0 is always order management, built from four fields of merchantShow.
            if (position == 0) {
                String acceptURL  = merchantShow.B("AcceptAndProcessOrderUrl");
                String refundURL = merchantShow.B("RefundAuditUrl");
                String acceptKey = merchantShow.B("AcceptAndProcessOrderKey");
                String refundKey = merchantShow.B("RefundAuditkey");
                temp = KTVOrderManageFragment.newInstance(acceptURL, refundURL, acceptKey, refundKey);
            } else {
                // Every other position is a web fragment loading the URL of tags[position].
                temp = new KTVNovaTitansFragment();
                Bundle data = new Bundle();
                data.putString("url", tags.get(position).url);
                temp.setArguments(data);
            }
            transaction.add(R.id.ktv_booking_activity_content, temp, tag);
            currentFragment = temp;
        } else {
            transaction.show(temp);
            currentFragment = temp;
        }
        transaction.commitAllowingStateLoss();
        // onFocus runs after the commit, both for a new fragment and for one that is shown again.
        if (currentFragment instanceof FocusListener) {
            ((FocusListener) currentFragment).onFocus();
        }
    }

    private String getFragmentTag(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, 2932688)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, 2932688);
        }
        // For example, position 2 gives "KTV_BOOKING_FRAGMENT_2".
        return "KTV_BOOKING_FRAGMENT_" + position;
    }

    @Override
    public void onRequestFailed(CacheableResource request, MsgResponse response) {
        if (PatchProxy.isSupport(new Object[]{request, response}, this, changeQuickRedirect, 6634898)) {
            PatchProxy.accessDispatch(new Object[]{request, response}, this, changeQuickRedirect, 6634898);
            return;
        }
        super.onRequestFailed(request, response);

        // Only a failure of the current entrance request shows the error page; the field is
        // cleared so it is not aborted later.
        if (request == this.request) {
            this.request = null;
            showError();
        }
    }

    @Override
    public void onRequestFinish(CacheableResource request, MsgResponse response) {
        if (PatchProxy.isSupport(new Object[]{request, response}, this, changeQuickRedirect, 2843219)) {
            PatchProxy.accessDispatch(new Object[]{request, response}, this, changeQuickRedirect, 2843219);
            return;
        }
        super.onRequestFinish(request, response);
        if (request == this.request) {
            this.request = null;
            // A null response cannot be read, so it is treated like a failure.
            if(response == null) {
                showError();
                return;
            }
            // A null result passes through and is handled by handleEntranceResult.
            DPObject object = (DPObject) response.result();
            handleEntranceResult(object);
        }
    }

    @Override
    @NonNull
    public IContainerAdapter getIContainerAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7932517)) {
            return (IContainerAdapter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7932517);
        }
        // A new adapter is built on each call; nothing is cached in a field.
        return new MerchantContainerAdapter(this, null, true, true);
    }
}
