/*
 * Hosts a store-analysis screen that picks, from a store list fetched while the view is created,
 * which child fragment fills its container. initViews wires the views, shows a loading state and
 * starts the request. The success callback shows a no-data message when the response is null, has
 * a zero count, or has at most one pois entry. Otherwise it reuses a child already in the
 * container, or adds a PoiAnalysisDetailFragment when the count is 1 and a StoreFragment for any
 * other count. The back button and refreshStoreFragment call trackRankView on storeFragment when
 * one is set.
 */
package com.sankuai.merchant.business.datacenter.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.aspectj.AspectHandler;
import com.sankuai.merchant.business.datacenter.data.CityPoiListInfo;
import com.sankuai.merchant.business.main.MerchantApiProvider;
import com.sankuai.merchant.business.main.data.Poi;
import com.sankuai.merchant.coremodule.net.NetRequest;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.net.ResponseCallback;
import com.sankuai.merchant.coremodule.ui.customer.CustomServiceView;
import com.sankuai.merchant.coremodule.ui.widget.LoadView;
import com.sankuai.merchant.h5.R;
import com.sankuai.merchant.platform.base.component.ui.BaseFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PoiAnalyseFragment extends BaseFragment {
    public static ChangeQuickRedirect patchRedirect;
    private ImageView backImage;
    /**
     * Created in the constructor and executed from initViews, so it runs each time the view is
     * created.
     */
    private NetRequest<CityPoiListInfo> cityPoiRequest;
    private CustomServiceView customServiceView;
    /**
     * detailFragment and storeFragment hold whichever child was added or found. One success
     * callback assigns at most one of them, and both stay null until then.
     */
    public PoiAnalysisDetailFragment detailFragment;
    private FrameLayout fragmentContainer;
    private LoadView loadView;
    public StoreFragment storeFragment;

    public PoiAnalyseFragment() {
        // When PatchProxy takes the constructor, cityPoiRequest is never assigned. initViews
        // relies on it being non-null.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "29242d437f2a2ce020e39c47370592eb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "29242d437f2a2ce020e39c47370592eb", new Class[0], Void.TYPE);
        } else {
            this.cityPoiRequest = new NetRequest<>(new ResponseCallback<CityPoiListInfo>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override // com.sankuai.merchant.coremodule.net.ResponseCallback
                public void onSuccess(CityPoiListInfo cityPoiListInfo) {
                    if (PatchProxy.isSupport(new Object[]{cityPoiListInfo}, this, patchRedirect, false, "5c23b30f9e9196e946f0a3529229010c", 4611686018427387904L, new Class[]{CityPoiListInfo.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{cityPoiListInfo}, this, patchRedirect, false, "5c23b30f9e9196e946f0a3529229010c", new Class[]{CityPoiListInfo.class}, Void.TYPE);
                        return;
                    }
                    // The transaction is opened before the checks, but it is committed only in the
                    // two branches that add a new child.
                    FragmentTransaction beginTransaction = PoiAnalyseFragment.this.getChildFragmentManager().beginTransaction();
                    // The checks short-circuit, so each getter runs only after the earlier ones
                    // pass. The pois list needs at least two entries; for example, a count of 3
                    // with a one-entry list still shows the no-data text.
                    if (cityPoiListInfo == null || cityPoiListInfo.getPoiCount() == 0 || cityPoiListInfo.getPois() == null || cityPoiListInfo.getPois().size() <= 1) {
                        PoiAnalyseFragment.this.loadView.showNone();
                        PoiAnalyseFragment.this.loadView.setNoneText(PoiAnalyseFragment.this.getResources().getString(com.sankuai.merchant.R.string.business_analyse_no_tips));
                        return;
                    }
                    // A child already in the container, for example one the FragmentManager
                    // restored, is reused rather than joined by a second one. Only the field
                    // matching its type is set.
                    Fragment existing = PoiAnalyseFragment.this.getChildFragmentManager().findFragmentById(R.id.fragment_container);
                    if (existing != null) {
                        PoiAnalyseFragment.this.loadView.showContent(PoiAnalyseFragment.this.fragmentContainer);
                        if (existing instanceof StoreFragment) {
                            PoiAnalyseFragment.this.storeFragment = (StoreFragment) existing;
                        } else if (existing instanceof PoiAnalysisDetailFragment) {
                            PoiAnalyseFragment.this.detailFragment = (PoiAnalysisDetailFragment) existing;
                        }
                        return;
                    }
                    // With exactly one store, the detail page opens directly. The size check above
                    // guarantees that getPois() holds at least two entries, so index 1 exists; the
                    // store is the first item of that entry's list.
                    if (cityPoiListInfo.getPoiCount() == 1) {
                        PoiAnalyseFragment.this.loadView.showContent(PoiAnalyseFragment.this.fragmentContainer);
                        Poi poi = cityPoiListInfo.getPois().get(1).getList().get(0);
                        PoiAnalyseFragment.this.detailFragment = (PoiAnalysisDetailFragment) PoiAnalysisDetailFragment.newInstance("" + poi.getId(), poi.getName());
                        beginTransaction.add(R.id.fragment_container, PoiAnalyseFragment.this.detailFragment);
                        // commitAllowingStateLoss lets the commit proceed even when the callback
                        // arrives after the host's state was saved, at the cost that the change
                        // may not survive a restore.
                        beginTransaction.commitAllowingStateLoss();
                        return;
                    }
                    PoiAnalyseFragment.this.loadView.showContent(PoiAnalyseFragment.this.fragmentContainer);
                    // Any count other than 0 and 1 shows the store list instead of a single detail
                    // page.
                    PoiAnalyseFragment.this.storeFragment = new StoreFragment();
                    beginTransaction.add(R.id.fragment_container, PoiAnalyseFragment.this.storeFragment);
                    beginTransaction.commitAllowingStateLoss();
                }

                @Override // com.sankuai.merchant.coremodule.net.ResponseCallback
                public void onError(ApiResponse.Error error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "e86b6421e19d5044111f32240fa55fb5", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "e86b6421e19d5044111f32240fa55fb5", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                        return;
                    }
                    // A failed request replaces the loading state with the network-failure text.
                    // No child fragment is added, and both fragment fields stay as they were.
                    PoiAnalyseFragment.this.loadView.showNone();
                    PoiAnalyseFragment.this.loadView.setNoneText(PoiAnalyseFragment.this.getResources().getString(com.sankuai.merchant.R.string.datacenter_network_fail));
                }
            });
        }
    }

    @Override // android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, patchRedirect, false, "4327929762ad2c35459dbe866426eea2", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, patchRedirect, false, "4327929762ad2c35459dbe866426eea2", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // The inflated view is wired by initViews before it is returned, so the request starts
        // during onCreateView.
        View createView = createView(layoutInflater, viewGroup, com.sankuai.meituan.merchant.R.layout.datacenter_poianalyse_fragment);
        initViews(createView);
        return createView;
    }

    private void initViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "d6736ae0b2bf97492fab69de6b31630c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "d6736ae0b2bf97492fab69de6b31630c", new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.loadView = (LoadView) view.findViewById(com.sankuai.meituan.merchant.R.id.overview_load);
        this.fragmentContainer = (FrameLayout) view.findViewById(R.id.fragment_container);
        this.backImage = (ImageView) view.findViewById(com.sankuai.meituan.merchant.R.id.back_img);
        this.customServiceView = (CustomServiceView) view.findViewById(com.sankuai.merchant.R.id.custom_service);
        // Gives the custom-service view the help address it opens.
        this.customServiceView.setServiceUrl("https://service.example/help/operation-data");
        this.backImage.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;
            private static JoinPoint.StaticPart onClickStaticPart = null;

            static {
                if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "8f3a643e993727ec2e3d2f2b9f9c38cf", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "8f3a643e993727ec2e3d2f2b9f9c38cf", new Class[0], Void.TYPE);
                } else {
                    initStaticParts();
                }
            }

            private static void initStaticParts() {
                // the enclosing class of a local class declared here is this listener class
                Factory factory = new Factory("PoiAnalyseFragment.java", new Object() {
                }.getClass().getEnclosingClass());
                // Builds the static join-point description once per class load; onClick combines
                // it with the clicked view.
                onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.business.datacenter.fragment.PoiAnalyseFragment$1", "android.view.View", "v", "", "void"), 56);
            }

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                try {
                    if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "c14823644287429a00aa21f957ec9bee", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "c14823644287429a00aa21f957ec9bee", new Class[]{View.class}, Void.TYPE);
                    } else {
                        JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, view);
                        // Each click is handed to AspectHandler as a join point before the back
                        // handling runs.
                        AspectHandler.getInstance().onViewClick(point, view);
                        // storeFragment is set only if a store list was added or found, so a
                        // single-store page or an early back press skips trackRankView and just
                        // finishes.
                        if (PoiAnalyseFragment.this.storeFragment != null) {
                            PoiAnalyseFragment.this.storeFragment.trackRankView();
                        }
                        PoiAnalyseFragment.this.getActivity().finish();
                    }
                } catch (Throwable throwable) {
                    // Rethrows any throwable unchanged; the generic rethrow lets checked
                    // exceptions escape without a throws clause.
                    throw rethrow(throwable);
                }
            }

            // throws any throwable without declaring it
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
        // Loading is shown over the container before the request starts. Each callback path
        // replaces it with content or the none state.
        this.loadView.showLoading(this.fragmentContainer);
        this.cityPoiRequest.execute(this, this.cityPoiRequest.hashCode(), MerchantApiProvider.getService().getBusinessPoiList());
    }

    /**
     * Has no effect until a StoreFragment has been added or found by the success callback.
     */
    public void refreshStoreFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "506744b9d8f3d8ea7dfc664858b48947", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "506744b9d8f3d8ea7dfc664858b48947", new Class[0], Void.TYPE);
        } else if (this.storeFragment != null) {
            this.storeFragment.trackRankView();
        }
    }
}
