/*
 * Hosts a merchant's KTV booking screen: it fetches an entrance record, then builds a bottom tab
 * bar whose first tab is always order management and whose other tabs are web pages from the
 * server. The flow goes onCreate, requestEntrance, onRequestFinish, handleEntrance, setupTabs, the
 * image download, onImageDownloadComplete, and finally onTabSelect for each tap. Merchants without
 * the reservation business are sent to a guide URL and the activity finishes. Badge counts come in
 * through EventBus events while the activity is resumed, and tags must stay index-aligned with the
 * tab view for them to land on the right tab.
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
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.dianping.archive.DPObject;
import com.dianping.base.activity.MerchantActivity;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.ktv.base.fragment.NewKTVNovaTitansFragment;
import com.dianping.ktv.base.view.KTVLoadingErrorView;
import com.dianping.ktv.base.view.KTVLoadingView;
import com.dianping.ktv.booking.fragment.NewKTVOrderManageFragment;
import com.dianping.ktv.booking.model.KTVBookingImageDownloader;
import com.dianping.ktv.booking.model.KTVBookingNotationManager;
import com.dianping.ktv.booking.model.KTVBookingPollFragment;
import com.dianping.ktv.booking.model.KTVBookingTag;
import com.dianping.ktv.booking.model.KTVBookingUpdateNotation;
import com.dianping.ktv.booking.view.KTVBottomTabView;
import com.meituan.android.paladin.Paladin;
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

public class NewKTVBookingActivity extends MerchantActivity implements RequestCallback3<CacheableResource, MsgResponse>,
        KTVBottomTabView.OnTabSelectListener, KTVBookingImageDownloader.KTVImageDownloadListener, IContainerProvider {

    /**
     * Loading, error and content views are switched by showLoading, showContent and showError;
     * only one of the three is meant to be visible at a time.
     */
    public KTVLoadingView loadingView;
    public KTVLoadingErrorView loadingErrorView;
    public View containerView;
    public KTVBottomTabView tabView;

    /**
     * Non-null only while tab images are downloading, so onDestroy can stop an unfinished
     * download.
     */
    public KTVBookingImageDownloader imageDownloader;

    /**
     * 接口数据
     */
    public CacheableResource merchantRequest;
    /**
     * Set by handleEntrance; its fields supply the order-management tag key and the URLs and keys
     * passed to the order-management fragment.
     */
    public DPObject merchantShow;
    /**
     * Tab list in display order; index 0 is the order-management tag once onImageDownloadComplete
     * has run, matching tab indices in tabView.
     */
    public List<KTVBookingTag> tags;
    /**
     * The fragment now shown, hidden again when another tab is selected.
     */
    public Fragment currentFragment;

    static {
        Paladin.record(-582088219953640770L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().hide();
        initView();
        requestEntrance();
    }

    /**
     * Aborts any request still in flight before sending a new one, so a retry never leaves two
     * entrance requests whose callbacks would both be handled.
     */
    private void requestEntrance() {
        if (merchantRequest != null) {
            mapiService().abort(merchantRequest, this, true);
        }
        // Caching is disabled so each retry reads fresh entrance data.
        merchantRequest = mapiGet(this, Uri.parse("https://api.merchant.example/").buildUpon()
                        .path("/ktv/api/ktvmerchantentrance.mp").toString(), CacheType.DISABLED);
        mapiService().exec(merchantRequest, this);
    }

    @Override
    public void onDestroy() {
        if (merchantRequest != null) {
            mapiService().abort(merchantRequest, this, true);
        }
        if (imageDownloader != null) {
            imageDownloader.stopDownload();
        }
        // Clears the sticky badge event so a later instance does not receive a stale notation.
        EventBus.getDefault().removeStickyEvent(KTVBookingUpdateNotation.class);
        super.onDestroy();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(KTVBookingUpdateNotation KTVBookingUpdateNotation) {
        if (isFinishing()) {
            // 如果已经销毁, 不再处理
            return;
        }
        // Position i in tags is also tab i in tabView, so each badge is looked up by that tag's
        // key and set on the same index.
        int size = tags.size();
        for (int i = 0; i < size; ++i) {
            int notationNumber = KTVBookingNotationManager.instance().getNotationNumber(tags.get(i).key);
            tabView.updateBadge(i, notationNumber);
        }
    }

    @Override
    public void onImageDownloadComplete(Bitmap[] bitmaps) {
        // The download has ended, so there is nothing left for onDestroy to stop.
        imageDownloader = null;
        if (isFinishing()) {
            // 如果已经销毁, 不再处理
            return;
        }
        // tags is still null when setupTabs received no tabs and called this method directly.
        if (tags == null) {
            tags = new ArrayList<>();
        }
        List<Drawable> drawables = new ArrayList<>(tags.size() + 1);
        List<String> names = new ArrayList<>(tags.size() + 1);
        // 加载成功
        if (bitmaps != null && bitmaps.length == tags.size() * 2) {
            int size = tags.size();
            for (int i = 0; i < size; ++i) {
                Drawable bgNormal = new BitmapDrawable(getResources(), bitmaps[i * 2]);
                Drawable bgSelected = new BitmapDrawable(getResources(), bitmaps[i * 2 + 1]);
                // 创建Tab BG
                final StateListDrawable tabBGDrawable = new StateListDrawable();
                // StateListDrawable uses the first state that matches, so the selected state must
                // be added before the empty catch-all state or the selected image would never
                // show.
                tabBGDrawable.addState(new int[]{android.R.attr.state_selected}, bgSelected);
                tabBGDrawable.addState(new int[]{}, bgNormal);
                // 保存BG和名字
                drawables.add(tabBGDrawable);
                names.add(tags.get(i).name);
            }
        } else {
            // On a failed or partial download all server tabs are dropped, leaving only the
            // order-management tab.
            tags.clear();
        }

        String orderManageTabName = getString(R.string.ktv_order_manage_tab_name);
        // 添加订单标签
        tags.add(0, new KTVBookingTag(merchantShow.B("OrderManagerKey"), orderManageTabName, null));
        names.add(0, orderManageTabName);
        Drawable bgNormal = android.support.v4.content.ContextCompat.getDrawable(this, Paladin.trace(R.drawable.ktv_order_manage_tab_normal));
        Drawable bgSelected = android.support.v4.content.ContextCompat.getDrawable(this, Paladin.trace(R.drawable.ktv_order_manage_tab_selected));
        // 创建Tab BG
        final StateListDrawable tabBGDrawable = new StateListDrawable();
        tabBGDrawable.addState(new int[]{android.R.attr.state_selected}, bgSelected);
        tabBGDrawable.addState(new int[]{}, bgNormal);
        // 保存BG
        drawables.add(0, tabBGDrawable);

        tabView.setTab(drawables, names);
        // Selecting tab 0 runs onTabSelect, which creates and shows the order-management fragment.
        tabView.selectTab(0);

        showContent();
        addPollFragment();
    }

    @Override
    public void onTabSelect(View tabView, int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The previous fragment is hidden rather than removed, so each tab keeps its state when it
        // is revisited.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
            if (currentFragment instanceof FocusListener) {
                ((FocusListener) currentFragment).onTap();
            }
        }
        String tag = getFragmentTag(position);
        // Fragments are found by their position tag, so each tab's fragment is built once and then
        // only shown or hidden.
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            // Position 0 is always the order-management tab; every other position loads its tag's
            // URL in a web container fragment.
            if (position == 0) {
                fragment = NewKTVOrderManageFragment.newInstance(
                        merchantShow.B("AcceptAndProcessOrderUrl"), merchantShow.B("RefundAuditUrl"),
                        merchantShow.B("AcceptAndProcessOrderKey"), merchantShow.B("RefundAuditkey"),
                        new MerchantContainerAdapter(this, null, true, true));
            } else {
                Bundle arguments = new Bundle();
                arguments.putString("url", tags.get(position).url);
                fragment = NewKTVNovaTitansFragment.newInstance(arguments, new MerchantContainerAdapter(this, null, true, true));
            }
            transaction.add(R.id.ktv_booking_activity_content, fragment, tag);
            currentFragment = fragment;
        } else {
            transaction.show(fragment);
            currentFragment = fragment;
        }
        // Commits even after state is saved, so a tab tap that lands late still switches
        // fragments.
        transaction.commitAllowingStateLoss();
        if (currentFragment instanceof FocusListener) {
            ((FocusListener) currentFragment).onFocus();
        }
    }

    @Override
    public void onRequestFailed(CacheableResource mapiRequest, MsgResponse mapiResponse) {
        super.onRequestFailed(mapiRequest, mapiResponse);
        // Only the entrance request is handled here; it is cleared so onDestroy does not abort a
        // request that has already ended.
        if (mapiRequest == merchantRequest) {
            merchantRequest = null;
            showError();
        }
    }

    @Override
    public void onRequestFinish(CacheableResource mapiRequest, MsgResponse mapiResponse) {
        super.onRequestFinish(mapiRequest, mapiResponse);
        if (mapiRequest == merchantRequest) {
            merchantRequest = null;
            // A missing response is treated the same as a failed request.
            if (mapiResponse == null) {
                showError();
            } else {
                handleEntrance((DPObject) mapiResponse.result());
            }
        }
    }

    private void showLoading() {
        loadingErrorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    private void showContent() {
        loadingView.setVisibility(View.GONE);
        containerView.setVisibility(View.VISIBLE);
    }

    private void showError() {
        loadingView.setVisibility(View.GONE);
        loadingErrorView.setVisibility(View.VISIBLE);
    }

    private void initView() {
        setContentView(Paladin.trace(R.layout.ktv_booking_activity_layout));
        loadingView = (KTVLoadingView) findViewById(R.id.ktv_loading_view);
        loadingErrorView = (KTVLoadingErrorView) findViewById(R.id.ktv_loading_error_view);
        containerView = findViewById(R.id.ktv_booking_activity_container);
        tabView = (KTVBottomTabView) findViewById(R.id.ktv_booking_activity_tab_view);
        // Retrying shows the loading view and sends the entrance request again from the start.
        loadingErrorView.setOnRetryListener(new KTVLoadingErrorView.OnRetryListener() {
            @Override
            public void onRetry() {
                showLoading();
                requestEntrance();
            }
        });
        tabView.setOnTabSelectListener(this);
    }

    private void setupTabs(DPObject[] tabs) {
        // With no server tabs, the download is skipped and the bar is built with the
        // order-management tab alone.
        if (tabs == null || tabs.length == 0) {
            onImageDownloadComplete(null);
            return;
        }
        tags = new ArrayList<>(tabs.length);
        List<String> urls = new ArrayList<>(tabs.length * 2);
        int length = tabs.length;
        for (int i = 0; i < length; ++i) {
            DPObject tab = tabs[i];
            // Null entries are skipped for both tags and urls, so the two-URLs-per-tag pairing
            // used in onImageDownloadComplete still holds.
            if (tab == null) {
                continue;
            }
            tags.add(new KTVBookingTag(
                    tab.B("MerchantButtonKey"),
                    tab.B("MerchantButtonName"),
                    tab.B("MerchantButtonUrl")));
            // The unselected image URL comes before the selected one, matching the
            // normal-then-selected order read from the bitmaps.
            urls.add(tab.B("UnchosedPic"));
            urls.add(tab.B("ChosenPic"));
        }
        imageDownloader = new KTVBookingImageDownloader();
        imageDownloader.download(urls, this, (int) getResources().getDimension(R.dimen.ktv_bottom_tab_img_size));
    }

    private void handleEntrance(DPObject object) {
        if (object == null) {
            showError();
            return;
        }
        // Merchants without the reservation business are sent to a guide page and this activity
        // finishes.
        if (!object.s("HasKtvReserveBusiness")) {
            try {
                String url = object.B("KtvGuideUrl");
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    // 其他Scheme处理扩展
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(object.B("KtvGuideUrl")));
                    startActivity(intent);
                } else {
                    // http or https处理
                    Uri.Builder builder = Uri.parse("dpmer://web").buildUpon()
                            .appendQueryParameter("url", url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
                    startActivity(intent);
                }
            } catch (Exception e) {
                showError();
                return;
            }
            // A zero transition makes the handoff to the guide page appear without animation.
            overridePendingTransition(0, 0);
            finish();
            return;
        }
        // 设置属性
        merchantShow = object.z("KtvMerchantShow");
        setupTabs(object.q("KtvMerchantButtonList"));
    }

    private void addPollFragment() {
        FragmentManager fragment = getSupportFragmentManager();
        // The poll fragment has no view and is added only once, checked by its tag, so repeated
        // calls do not stack pollers.
        if (fragment.findFragmentByTag("ktv_booking_poll") == null) {
            fragment.beginTransaction().add(new KTVBookingPollFragment(), "ktv_booking_poll").commitAllowingStateLoss();
        }
    }

    private String getFragmentTag(int index) {
        // For example, position 2 gives "KTV_BOOKING_FRAGMENT_2"; this tag is what onTabSelect
        // later uses to find the fragment again.
        return "KTV_BOOKING_FRAGMENT_" + index;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The loading animation runs only while the loading view is visible, started here and
        // stopped in onPause.
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.startLoading();
        }
        try {
            // Badge events are received only between onResume and onPause; any exception from
            // registering or unregistering is ignored.
            EventBus.getDefault().register(this);
        } catch (Exception e) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.stopLoading();
        }
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
    }

    @Override
    @NonNull
    public IContainerAdapter getIContainerAdapter() {
        // Builds a new adapter on each call with the same arguments the tab fragments use.
        return new MerchantContainerAdapter(this, null, true, true);
    }
}
