/*
 * Shows a web page under a two-tab title bar. newInstance packs two URLs and two badge keys into
 * the arguments, onCreate reads them back into the four fields, and onViewCreated fills the title
 * container with a tab view whose first tab is selected at once. Selecting a tab clears the web
 * history and loads the URL for that index: 0 is left and 1 is right. Sticky EventBus registration
 * in onActivityCreated is paired with unregistration in onDestroy. Between the two, each
 * KTVBookingUpdateNotation refreshes both tab badges from KTVBookingNotationManager using the two
 * keys.
 */
package com.dianping.ktv.booking.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dianping.ktv.base.fragment.KTVNovaTitansFragment;
import com.dianping.ktv.booking.model.KTVBookingNotationManager;
import com.dianping.ktv.booking.model.KTVBookingUpdateNotation;
import com.dianping.ktv.booking.view.KTVOrderManageTabView;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import de.greenrobot.event.EventBus;

public class KTVOrderManageFragment extends KTVNovaTitansFragment implements KTVOrderManageTabView.OnTabSelectListener {
    static {
        a.c(-7373763591946733903L);
    }

    /**
     * Assigned in onViewCreated and null before that, which is why the event handler checks it.
     */
    public KTVOrderManageTabView mTabView;
    /**
     * newInstance and onCreate both use these argument keys, so renaming one on only one side
     * leaves the matching field null.
     */
    public static final String BUNDLE_KEY_PROCESS_ORDER_URL = "ktv_process_order_url";
    public static final String BUNDLE_KEY_REFUND_URL = "ktv_refund_url";
    public static final String BUNDLE_KEY_PROCESS_ORDER_KEY = "ktv_process_order_key";
    public static final String BUNDLE_KEY_REFUND_KEY = "ktv_refund_key";

    /**
     * Left values belong to tab 0 and right values to tab 1. The URLs are loaded when a tab is
     * selected, and the keys look up badge counts.
     */
    public String mLeftUrl;
    public String mRightUrl;
    public String mLeftKey;
    public String mRightKey;

    public static ChangeQuickRedirect changeQuickRedirect;

    public static KTVOrderManageFragment newInstance(String leftUrl, String rightUrl, String leftKey, String rightKey) {
        Object[] args = {leftUrl, rightUrl, leftKey, rightKey};
        // When the patch hook claims this method, its result is returned and the body below is
        // skipped. The same guard opens every method here.
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 7489616)) {
            return (KTVOrderManageFragment) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 7489616);
        }
        // The capacity of 4 matches the four strings stored. Null arguments are stored as given
        // and read back as null in onCreate.
        Bundle bundle = new Bundle(4);
        bundle.putString(BUNDLE_KEY_PROCESS_ORDER_URL, leftUrl);
        bundle.putString(BUNDLE_KEY_REFUND_URL, rightUrl);
        bundle.putString(BUNDLE_KEY_PROCESS_ORDER_KEY, leftKey);
        bundle.putString(BUNDLE_KEY_REFUND_KEY, rightKey);

        KTVOrderManageFragment fragment = new KTVOrderManageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Object[] args = {savedInstanceState};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16561116)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16561116);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // The isRegistered check stops a repeated onActivityCreated from registering twice. Sticky
        // registration also delivers the last sticky-posted KTVBookingUpdateNotation at once, so
        // counts posted before this fragment existed still reach the badges.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] args = {savedInstanceState};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11201275)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11201275);
            return;
        }
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without an arguments bundle, all four fields stay null.
        if (bundle != null) {
            mLeftUrl = bundle.getString(BUNDLE_KEY_PROCESS_ORDER_URL);
            mRightUrl = bundle.getString(BUNDLE_KEY_REFUND_URL);
            mLeftKey = bundle.getString(BUNDLE_KEY_PROCESS_ORDER_KEY);
            mRightKey = bundle.getString(BUNDLE_KEY_REFUND_KEY);
        }
    }

    @Override
    public void onDestroy() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 342260)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 342260);
            return;
        }
        super.onDestroy();
        // Stops event delivery to a destroyed fragment and pairs with the registration in
        // onActivityCreated.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(KTVBookingUpdateNotation updateNotation) {
        Object[] args = {updateNotation};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2607276)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2607276);
            return;
        }
        // Ignores events when the host activity is gone or finishing, or before onViewCreated has
        // built the tab view.
        if(getActivity() == null || getActivity().isFinishing() || mTabView == null){
            return;
        }

        // The event's contents are never read; it only triggers a refresh. Tab 0 takes the count
        // for mLeftKey and tab 1 the count for mRightKey.
        mTabView.updateNotation(0, KTVBookingNotationManager.instance().getNotationNumber(mLeftKey));
        mTabView.updateNotation(1, KTVBookingNotationManager.instance().getNotationNumber(mRightKey));
    }

    @Override
    public void onTabSelect(int index) {
        Object[] args = {index};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1480460)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1480460);
            return;
        }
        // Drops the web view's history before the other tab's page is loaded; this is skipped when
        // no web view exists yet.
        if(knbWebCompat.getWebView() != null){
            knbWebCompat.getWebView().clearHistory();
        }
        // Indices other than 0 and 1 load nothing.
        if(index == 0){
            loadUrl(mLeftUrl);
        }else if(index == 1){
            loadUrl(mRightUrl);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Object[] args = {view, savedInstanceState};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 967295)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 967295);
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        // Inflated against text_container only to get matching layout params, without attaching
        // (false), so it can be added after the container is emptied below.
        mTabView = (KTVOrderManageTabView) LayoutInflater.from(getContext())
                .inflate(a.d(R.layout.ktv_order_manage_tab_view_layout), (ViewGroup) view.findViewById(R.id.text_container), false);
        mTabView.setText(getContext().getString(R.string.ktv_order_manage_left_tab_name), getContext().getString(R.string.ktv_order_manage_right_tab_name));

        mTabView.setOnTabSelectListener(this);
        // The listener is set first so that any notification raised by selecting tab 0 here
        // reaches onTabSelect.
        mTabView.selectTab(0);

        // When the params are FrameLayout params, the tab view is centred at its own width; any
        // other params type is left unchanged.
        if(mTabView != null && mTabView.getLayoutParams() instanceof FrameLayout.LayoutParams){
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)mTabView.getLayoutParams();
            lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
        }

        // Removing all existing views replaces the container's previous title content with the tab
        // view. Turning off clipping lets the tab view draw beyond the container's bounds and
        // padding.
        ViewGroup titleTextContainer = (ViewGroup) view.findViewById(R.id.text_container);
        if (titleTextContainer != null) {
            titleTextContainer.setClipChildren(false);
            titleTextContainer.setClipToPadding(false);
            titleTextContainer.removeAllViews();
            titleTextContainer.addView(mTabView);
        }
    }
}
