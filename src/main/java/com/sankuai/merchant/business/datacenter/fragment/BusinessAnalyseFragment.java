/*
 * Shows a business-analysis screen with two child pages, group and buy, switched by tabs.
 * onCreateView inflates the layout, wires the views in initViews and starts bizListRequest. The
 * request's onSuccess callback picks one of three outcomes from the returned id list: an empty
 * message, a single page, or the tab bar with the first page selected. selectTab records
 * currentTab, marks the tab views and adds each child fragment the first time it is needed, then
 * hides one page and shows the other. refreshCurrentBiz reads currentTab to reload the visible
 * page; it runs before a tab switch and before the back button closes the activity.
 */
package com.sankuai.merchant.business.datacenter.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.aspectj.AspectHandler;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.main.MerchantApiProvider;
import com.sankuai.merchant.coremodule.analyze.AnalyticsReporter;
import com.sankuai.merchant.coremodule.net.NetRequest;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.net.ResponseCallback;
import com.sankuai.merchant.coremodule.ui.customer.CustomServiceView;
import com.sankuai.merchant.coremodule.ui.widget.LoadView;
import com.sankuai.merchant.platform.base.component.ui.BaseFragment;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Most methods first ask PatchProxy whether a replacement is registered for them. If so, they hand
 * the call to PatchProxy.accessDispatch and skip their own body.
 */
public class BusinessAnalyseFragment extends BaseFragment {
    /**
     * Static hook passed to the PatchProxy checks of this class's own methods; each anonymous
     * class below declares its own.
     */
    public static ChangeQuickRedirect patchRedirect;
    public LinearLayout topContainer;
    public LoadView loadView;
    public FrameLayout bizContainer;
    /**
     * Each page is created the first time selectTab asks for it and kept afterwards, so a tab
     * switch hides and shows pages rather than recreating them.
     */
    private BaseBizFragment groupFragment, buyFragment;
    private FragmentManager fragmentManager;
    private TextView groupTab;
    private TextView buyTab;
    private ImageView backImg;
    private CustomServiceView customService;
    /**
     * Holds 1 for the group page and 2 for the buy page. It stays 0 until selectTab runs, and
     * refreshCurrentBiz does nothing while it is 0.
     */
    private int currentTab;
    private View.OnClickListener tabClickListener;
    /**
     * Built in the constructor so that it exists before onCreateView calls load on it.
     */
    public NetRequest<ArrayList<Integer>> bizListRequest;

    public BusinessAnalyseFragment() {
        // If a patch takes over the constructor, neither the tab listener nor the request is
        // created here.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f8b76976b7d8f548bba6d1415dcf4733", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f8b76976b7d8f548bba6d1415dcf4733", new Class[0], Void.TYPE);
        } else {
            // One listener serves both tab views and tells them apart by view id.
            this.tabClickListener = new View.OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;
                private static JoinPoint.StaticPart ajc$tjp_0 = null;

                @Override
                public void onClick(View v) {
                    try {
                        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "aa12c60744db89183f77a6f695ff5df2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "aa12c60744db89183f77a6f695ff5df2", new Class[]{View.class}, Void.TYPE);
                            return;
                        }
                        // Builds the join point for this click and hands it to AspectHandler
                        // before any tab logic runs.
                        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
                        AspectHandler.getInstance().handleClick(point, v);
                        Map<String, Object> logMap = new HashMap<>();
                        // A click on the tab that is already showing matches neither branch, so
                        // nothing is logged, reloaded or switched. Example: with currentTab 2, a
                        // tap on group_view logs tab 1, reloads the buy page, then switches to
                        // group.
                        if (v.getId() == R.id.group_view && BusinessAnalyseFragment.getCurrentTab(BusinessAnalyseFragment.this) != 1) {
                            logMap.put("tab", 1);
                            AnalyticsReporter.report(null, "deallistdatapage", logMap, "click_tab", null);
                            // refreshCurrentBiz runs before selectTab, so it still sees the old
                            // currentTab and reloads the page being left, not the one being
                            // opened.
                            BusinessAnalyseFragment.this.refreshCurrentBiz();
                            BusinessAnalyseFragment.this.selectTab(1);
                        } else if (v.getId() == R.id.buy_view && BusinessAnalyseFragment.getCurrentTab(BusinessAnalyseFragment.this) != 2) {
                            logMap.put("tab", 2);
                            AnalyticsReporter.report(null, "deallistdatapage", logMap, "click_tab", null);
                            BusinessAnalyseFragment.this.refreshCurrentBiz();
                            BusinessAnalyseFragment.this.selectTab(2);
                        }
                    } catch (Throwable undeclared$) {
                        // Passes any throwable on unchanged, checked or not, so the try block does
                        // not alter what callers see.
                        throw rethrow$(undeclared$);
                    }
                }

                // The cast to T is erased at run time, so the original throwable is thrown as-is
                // without being declared. The RuntimeException return type exists only so callers
                // can write throw in front of the call.
                private <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
                    throw (T) thrown;
                }

                static {
                    // The join-point descriptor is filled in only when no patch takes over this
                    // static initializer.
                    if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "574792b75bbebdaa18adf56b92ee74a7", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "574792b75bbebdaa18adf56b92ee74a7", new Class[0], Void.TYPE);
                    } else {
                        ajc$preClinit();
                    }
                }

                private static void ajc$preClinit() {
                    // Records the static part of the join point for this listener's onClick, which
                    // makeJP reuses on every click.
                    Factory factory = new Factory("BusinessAnalyseFragment.java", MethodHandles.lookup().lookupClass());
                    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.business.datacenter.fragment.BusinessAnalyseFragment$2", "android.view.View", "v", "", "void"), 93);
                }
            };
            this.bizListRequest = new NetRequest<>(new ResponseCallback<ArrayList<Integer>>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onSuccess(ArrayList<Integer> list) {
                    if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "d1a7034acc5848c6eaf98f8d426eb45f", 4611686018427387904L, new Class[]{ArrayList.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "d1a7034acc5848c6eaf98f8d426eb45f", new Class[]{ArrayList.class}, Void.TYPE);
                        return;
                    }
                    Map<String, Object> logMap = new HashMap<>();
                    // A null or empty list selects no page. currentTab keeps its value, the tab
                    // bar stays as laid out, and the log records tabview 0 and tab 0.
                    if (list == null || list.isEmpty()) {
                        BusinessAnalyseFragment.this.loadView.showNone();
                        BusinessAnalyseFragment.this.loadView.setNoneText(BusinessAnalyseFragment.this.getResources().getString(com.sankuai.merchant.R.string.business_analyse_no_tips));
                        logMap.put("tabview", 0);
                        logMap.put("tab", 0);
                    } else if (list.size() == 1) {
                        BusinessAnalyseFragment.this.loadView.hideLoading(BusinessAnalyseFragment.this.bizContainer);
                        BusinessAnalyseFragment.this.selectTab(list.get(0).intValue());
                        logMap.put("tabview", 1);
                        logMap.put("tab", list.get(0));
                    } else {
                        BusinessAnalyseFragment.this.loadView.hideLoading(BusinessAnalyseFragment.this.bizContainer);
                        // The bar appears only when there is more than one biz
                        // to choose from.
                        BusinessAnalyseFragment.this.topContainer.setVisibility(View.VISIBLE);
                        // The first id decides the opening page. For example, [1, 2] opens the
                        // group page with both tabs visible.
                        BusinessAnalyseFragment.this.selectTab(list.get(0).intValue());
                        logMap.put("tabview", 1);
                        logMap.put("tab", list.get(0));
                    }
                    // The view_tab event is reported after every successful load, whichever of the
                    // three branches ran.
                    AnalyticsReporter.report(null, "deallistdatapage", logMap, "view_tab", null);
                }

                @Override
                public void onError(ApiResponse.Error error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "491d06f20f297d862a9fbb9e9fdc40e3", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "491d06f20f297d862a9fbb9e9fdc40e3", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                        return;
                    }
                    // On failure the loading view switches to its empty state with a
                    // network-failure message, and no page or log event is produced.
                    BusinessAnalyseFragment.this.loadView.showNone();
                    BusinessAnalyseFragment.this.loadView.setNoneText(BusinessAnalyseFragment.this.getResources().getString(com.sankuai.merchant.R.string.datacenter_network_fail));
                }
            });
        }
    }

    // Read access to the current tab for the anonymous listeners.
    public static int getCurrentTab(BusinessAnalyseFragment fragment) {
        // Static so the anonymous listener can read the private field through the fragment it is
        // given.
        return fragment.currentTab;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "d08f2bb674c461b6c94bb6a99a4805c3", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "d08f2bb674c461b6c94bb6a99a4805c3", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // initViews must run before load, because the request callbacks write to loadView,
        // bizContainer and topContainer, which initViews assigns.
        View view = createView(inflater, container, R.layout.datacenter_businessanalyse_fragment);
        initViews(view);
        // The request's own hashCode serves as the load id passed to load along with this
        // fragment.
        this.bizListRequest.load(this, this.bizListRequest.hashCode(), MerchantApiProvider.getApi().getBizList());
        return view;
    }

    private void initViews(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "2ed071dfed54d237e95c66e9082a8bd6", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "2ed071dfed54d237e95c66e9082a8bd6", new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.loadView = (LoadView) v.findViewById(R.id.overview_load);
        this.bizContainer = (FrameLayout) v.findViewById(R.id.biz_fragment_container);
        this.topContainer = (LinearLayout) v.findViewById(R.id.top_container);
        this.groupTab = (TextView) v.findViewById(R.id.group_view);
        this.buyTab = (TextView) v.findViewById(R.id.buy_view);
        this.backImg = (ImageView) v.findViewById(R.id.back_img);
        // Loaded from a different R class than the layout and the other views.
        this.customService = (CustomServiceView) v.findViewById(com.sankuai.merchant.R.id.custom_service);
        this.customService.setServiceUrl("https://support.example/service-center/operation-data");
        this.groupTab.setOnClickListener(this.tabClickListener);
        this.buyTab.setOnClickListener(this.tabClickListener);
        // A child fragment manager keeps the group and buy pages inside this fragment's container
        // and tied to its lifecycle.
        this.fragmentManager = getChildFragmentManager();
        // The loading state stays on until a request callback either hides it or switches it to
        // the empty state.
        this.loadView.showLoading(this.bizContainer);
        this.backImg.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;
            private static JoinPoint.StaticPart ajc$tjp_0 = null;

            @Override
            public void onClick(View v) {
                try {
                    if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "7dec3d9bef977cf85cd86e6391dc8b3a", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "7dec3d9bef977cf85cd86e6391dc8b3a", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
                    AspectHandler.getInstance().handleClick(point, v);
                    // Reloads the visible page before finishing the hosting activity.
                    BusinessAnalyseFragment.this.refreshCurrentBiz();
                    BusinessAnalyseFragment.this.getActivity().finish();
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            }

            private <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
                throw (T) thrown;
            }

            static {
                if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "fefb69156ba93ec1fbfe7a260678b07f", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "fefb69156ba93ec1fbfe7a260678b07f", new Class[0], Void.TYPE);
                } else {
                    ajc$preClinit();
                }
            }

            private static void ajc$preClinit() {
                Factory factory = new Factory("BusinessAnalyseFragment.java", MethodHandles.lookup().lookupClass());
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.business.datacenter.fragment.BusinessAnalyseFragment$1", "android.view.View", "v", "", "void"), 84);
            }
        });
    }

    public void selectTab(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, patchRedirect, false, "a141a0e59aa9ad1746afee4f13f063db", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, patchRedirect, false, "a141a0e59aa9ad1746afee4f13f063db", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Set first, so later calls to refreshCurrentBiz and the tab listener's comparison both
        // see the page being opened.
        this.currentTab = index;
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        // Any index other than 1 takes the buy branch, so an id of 3 from the list would also open
        // the buy page.
        if (index == 1) {
            updateTabSelection(true, false);
            // A page is added to biz_fragment_container only once; later selections reuse the same
            // instance.
            if (this.groupFragment == null) {
                this.groupFragment = new BizGroupFragment();
                transaction.add(R.id.biz_fragment_container, this.groupFragment);
            }
            // Hide and show run only when the other page exists. A page that was just added with
            // no sibling is already visible.
            if (this.buyFragment != null) {
                transaction.hide(this.buyFragment);
                transaction.show(this.groupFragment);
            }
        } else {
            updateTabSelection(false, true);
            if (this.buyFragment == null) {
                this.buyFragment = new BizBuyFragment();
                transaction.add(R.id.biz_fragment_container, this.buyFragment);
            }
            if (this.groupFragment != null) {
                transaction.hide(this.groupFragment);
                transaction.show(this.buyFragment);
            }
        }
        // Unlike commit, commitAllowingStateLoss does not throw if the host has already saved its
        // state; the change may then be lost when that state is restored.
        transaction.commitAllowingStateLoss();
    }

    private void updateTabSelection(boolean group, boolean buy) {
        // The two booleans are boxed as Byte 1 or 0 in the PatchProxy argument array.
        if (PatchProxy.isSupport(new Object[]{new Byte(group ? (byte) 1 : 0), new Byte(buy ? (byte) 1 : 0)}, this, patchRedirect, false, "6436701f94c0dad69bfe9c8bf8ed452d", 4611686018427387904L, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(group ? (byte) 1 : 0), new Byte(buy ? (byte) 1 : 0)}, this, patchRedirect, false, "6436701f94c0dad69bfe9c8bf8ed452d", new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Exactly one tab is marked selected per call, because selectTab always passes opposite
        // values.
        this.groupTab.setSelected(group);
        this.buyTab.setSelected(buy);
    }

    public void refreshCurrentBiz() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d63147957dd1c1478ec77108c177dbe8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d63147957dd1c1478ec77108c177dbe8", new Class[0], Void.TYPE);
            return;
        }
        // Reloads only the page matching currentTab. Example: with currentTab 1,
        // groupFragment.reloadData runs and the buy page is left as it is.
        switch (this.currentTab) {
            case 1:
                this.groupFragment.reloadData();
                return;
            case 2:
                this.buyFragment.reloadData();
                return;
            default:
                return;
        }
    }
}
