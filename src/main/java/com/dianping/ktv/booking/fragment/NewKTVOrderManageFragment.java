/*
 * Shows a web page under a two-tab title bar, with the page container set up through the Titans
 * fragment arguments and a supplied IContainerAdapter. newInstance stores two URLs and two badge
 * keys, plus the left URL under "url", and onCreate reads them back into the four fields.
 * onViewCreated fills the title container with a tab view and selects tab 0. Selecting a tab loads
 * the matching URL, 0 left and 1 right. Between sticky EventBus registration in onActivityCreated
 * and unregistration in onDestroy, each KTVBookingUpdateNotation refreshes both tab badges from
 * KTVBookingNotationManager.
 */
package com.dianping.ktv.booking.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dianping.ktv.base.fragment.NewKTVNovaTitansFragment;
import com.dianping.ktv.booking.model.KTVBookingNotationManager;
import com.dianping.ktv.booking.model.KTVBookingUpdateNotation;
import com.dianping.ktv.booking.view.KTVOrderManageTabView;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.titans.base.TitansFragment;
import com.sankuai.titans.protocol.services.IContainerAdapter;

import de.greenrobot.event.EventBus;

public class NewKTVOrderManageFragment extends NewKTVNovaTitansFragment implements KTVOrderManageTabView.OnTabSelectListener {
    static {
        a.c(-6079860986046035922L);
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

    public static NewKTVOrderManageFragment newInstance(String leftUrl,
                                                        String rightUrl,
                                                        String leftKey,
                                                        String rightKey,
                                                        IContainerAdapter adapter) {
        Object[] args = {leftUrl, rightUrl, leftKey, rightKey, adapter};
        // When the patch hook claims this method, its result is returned and the body below is
        // skipped. The same guard opens every method here.
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 3253728)) {
            return (NewKTVOrderManageFragment) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 3253728);
        }
        // Holds the four tab strings plus the "url" entry. Null arguments are stored as given.
        Bundle bundle = new Bundle(4);
        bundle.putString(BUNDLE_KEY_PROCESS_ORDER_URL, leftUrl);
        bundle.putString(BUNDLE_KEY_REFUND_URL, rightUrl);
        bundle.putString(BUNDLE_KEY_PROCESS_ORDER_KEY, leftKey);
        bundle.putString(BUNDLE_KEY_REFUND_KEY, rightKey);
        // Stores the left URL a second time under "url", so that entry and tab 0 point to the same
        // address.
        bundle.putString("url", leftUrl);

        // The fragment from TitansFragment.newInstance is used only for its arguments, which
        // combine this bundle with the adapter. It is then dropped, and the new
        // NewKTVOrderManageFragment receives those arguments, so onCreate reads the tab keys from
        // them.
        Fragment fragment = TitansFragment.newInstance(bundle, adapter);
        NewKTVOrderManageFragment ktvFragment = new NewKTVOrderManageFragment();
        ktvFragment.setArguments(fragment.getArguments());

        return ktvFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Object[] args = {savedInstanceState};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5027616)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5027616);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // The isRegistered check stops a repeated onActivityCreated from registering twice. Sticky
        // registration delivers the last sticky-posted KTVBookingUpdateNotation at once, so
        // earlier counts still reach the badges.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] args = {savedInstanceState};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5240009)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5240009);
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
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10715748)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10715748);
            return;
        }
        super.onDestroy();
        // Stops event delivery to a destroyed fragment and pairs with the registration in
        // onActivityCreated.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(KTVBookingUpdateNotation updateNotation) {
        Object[] args = {updateNotation};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10871331)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10871331);
            return;
        }
        // Ignores events when the host activity is gone or finishing, or before onViewCreated has
        // built the tab view.
        if (getActivity() == null || getActivity().isFinishing() || mTabView == null) {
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
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7769069)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7769069);
            return;
        }
        // Loads the chosen URL directly, without touching web history. Indices other than 0 and 1
        // do nothing.
        if(index == 0){
            loadUrl(mLeftUrl);
        }else if(index == 1){
            loadUrl(mRightUrl);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Object[] args = {view, savedInstanceState};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4539497)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4539497);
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
        if (mTabView != null && mTabView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mTabView.getLayoutParams();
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
