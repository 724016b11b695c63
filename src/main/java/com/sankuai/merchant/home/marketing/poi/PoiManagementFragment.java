/*
 * Shows a merchant's stores grouped by city in a two-level dropdown and refreshes a fixed set of
 * content modules for whichever store is selected. The flow runs from onActivityCreated to
 * loadPoiList, then to onPoiListLoaded, which picks a store through selectPoiById and wires the
 * dropdown, and finally to refreshModules. The `loading` flag is shared by these methods: while a
 * list request is in flight, both new loads and module refreshes are skipped. The chosen store id
 * is written to an activity-scoped PlatformViewModel, so a later reload restores the same store. A
 * PoiMarketingHelper singleton is reset on every refresh and asked to check visibility on scroll.
 */
package com.sankuai.merchant.home.marketing.poi;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.annotation.FragmentUrl;
import com.sankuai.merchant.aspectj.ClickAspect;
import com.sankuai.merchant.home.R;
import com.sankuai.merchant.home.data.CityPoi;
import com.sankuai.merchant.home.marketing.poi.api.PoiApi;
import com.sankuai.merchant.home.marketing.poi.model.CityPoiListModel;
import com.sankuai.merchant.home.marketing.poi.module.AlbumModuleCallback;
import com.sankuai.merchant.home.marketing.poi.util.PoiMarketingHelper;
import com.sankuai.merchant.home.util.PlatformViewModel;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.baseui.BaseFragment;
import com.sankuai.merchant.platform.fast.widget.dropdown.BaseDropDown;
import com.sankuai.merchant.platform.fast.widget.dropdown.DropDownItemClickListener;
import com.sankuai.merchant.platform.fast.widget.dropdown.TwoLevelDropDown;
import com.sankuai.merchant.platform.net.listener.CompleteListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.CollectionUtils2;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@FragmentUrl
public class PoiManagementFragment extends BaseFragment {
    /**
     * Every method that checks this redirect passes it to PatchProxy.isSupport. When support is
     * reported, the call is forwarded through accessDispatch and the method's own body is skipped,
     * so the bodies below run only when no redirect is active.
     */
    public static ChangeQuickRedirect redirectTarget;
    /**
     * The dropdown's content tag list holds two entries, a city name and a POI id as a string.
     * onPoiListLoaded and toggleDropDown both write it, and toggleDropDown reads entry 0 to decide
     * whether a city is already chosen.
     */
    private TwoLevelDropDown poiDropDown;
    /**
     * Filled in onViewCreated. refreshModules calls refresh on each entry in the order they were
     * added.
     */
    private List<AlbumModuleCallback> moduleViews;
    private NestedScrollView contentScrollView;
    /**
     * The last list delivered by a successful request. It is assigned in onPoiListLoaded before
     * the text click listener is attached, which is how toggleDropDown and selectPoiById can read
     * it.
     */
    private CityPoiListModel poiListModel;
    /**
     * Set by selectPoiById during a load and by the dropdown item listener afterwards. A null
     * value makes refreshModules stop before refreshing any module.
     */
    private CityPoi.Poi selectedPoi;
    /**
     * Written only by selectPoiById, and used as the first tag of the dropdown. Picking an item in
     * the dropdown does not change it.
     */
    private String selectedCityName;
    /**
     * True between the start of a list request and its success or complete callback. While it is
     * set, loadPoiList returns at once and refreshModules does nothing.
     */
    private boolean loading;

    public PoiManagementFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirectTarget;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "24332546e647f7f10e5b7c56e208e6b8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "24332546e647f7f10e5b7c56e208e6b8");
            return;
        }
        // The list is created here, before any lifecycle callback, because onViewCreated appends
        // to it.
        this.moduleViews = new ArrayList();
        this.loading = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        Object[] objArr = {view, bundle};
        ChangeQuickRedirect changeQuickRedirect = redirectTarget;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1156357909eddf7de7f5f2d058d9a649", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1156357909eddf7de7f5f2d058d9a649");
            return;
        }
        super.onViewCreated(view, bundle);
        this.poiDropDown = (TwoLevelDropDown) view.findViewById(R.id.tv_poi_list);
        AlbumModuleCallback menuModule = (AlbumModuleCallback) view.findViewById(R.id.cv_menu_parent);
        AlbumModuleCallback albumModule = (AlbumModuleCallback) view.findViewById(R.id.cv_album_parent);
        AlbumModuleCallback wpbModule = (AlbumModuleCallback) view.findViewById(R.id.cv_wpb_parent);
        AlbumModuleCallback shtModule = (AlbumModuleCallback) view.findViewById(R.id.cv_sht_parent);
        AlbumModuleCallback primaryPicModule = (AlbumModuleCallback) view.findViewById(R.id.cv_poi_primary_pic_parent);
        AlbumModuleCallback baseInfoModule = (AlbumModuleCallback) view.findViewById(R.id.cv_poi_base_info_parent);
        AlbumModuleCallback additionModules = (AlbumModuleCallback) view.findViewById(R.id.rv_addition_modules);
        // The order of these adds is the order in which refreshModules refreshes the modules:
        // primary picture first, the addition modules last.
        this.moduleViews.add(primaryPicModule);
        this.moduleViews.add(baseInfoModule);
        this.moduleViews.add(menuModule);
        this.moduleViews.add(albumModule);
        this.moduleViews.add(wpbModule);
        this.moduleViews.add(shtModule);
        this.moduleViews.add(additionModules);
        this.contentScrollView = (NestedScrollView) view.findViewById(R.id.sv_content_list);
        // Each scroll change asks the helper to check visibility again, so modules that scroll
        // into view are picked up.
        this.contentScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            public static ChangeQuickRedirect redirectTarget;

            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Object[] objArr = {nestedScrollView, new Integer(scrollX), new Integer(scrollY), new Integer(oldScrollX), new Integer(oldScrollY)};
                ChangeQuickRedirect changeQuickRedirect = redirectTarget;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "eced4f593193f9ab733bef153ec27df0", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "eced4f593193f9ab733bef153ec27df0");
                } else {
                    PoiMarketingHelper.getInstance().checkVisibility();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirectTarget;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bc80540d2c2bc92adcce4248fc8fb613", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bc80540d2c2bc92adcce4248fc8fb613");
            return;
        }
        super.onDestroy();
        this.poiDropDown.removeCallbacks(null);
        // Releases the helper singleton that refreshModules resets and that the scroll listener
        // and delayed task query.
        PoiMarketingHelper.getInstance().release();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect = redirectTarget;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6a6b0106077ba99ca84228390f83136e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6a6b0106077ba99ca84228390f83136e");
            return;
        }
        super.onActivityCreated(bundle);
        // The list is loaded here rather than in onViewCreated, because onPoiListLoaded reads the
        // saved store id from a view model scoped to getActivity().
        loadPoiList();
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.home_marketing_poi_fragment;
    }

    @Override
    public void onStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirectTarget;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "49913483a47e5bb5b9bd74fceb9121d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "49913483a47e5bb5b9bd74fceb9121d6");
            return;
        }
        super.onStart();
        // On the first start, loadPoiList has just set `loading`, so this call returns without
        // work. On later starts it re-refreshes the current store's modules.
        refreshModules();
    }

    private void loadPoiList() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirectTarget;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a8fb7ada2091a624ff70b510f68f1b18", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a8fb7ada2091a624ff70b510f68f1b18");
        } else if (this.loading) {
        } else {
            // The flag is set before the request starts, so a second call, such as one from
            // onHiddenChanged, is ignored until a callback clears it.
            this.loading = true;
            // Page status 1 is set before the request. onPoiListLoaded later sets status 0 and the
            // error paths set status 2.
            setPageStatus(1);
            new MerchantRequest<>(this).request(PoiApi.getInstance().getPoiList()).onSuccess(new SuccessListener<CityPoiListModel>() {
                public static ChangeQuickRedirect redirectTarget;

                public void handleSuccess(@NonNull CityPoiListModel cityPoiListModel) {
                    Object[] objArr = {cityPoiListModel};
                    ChangeQuickRedirect changeQuickRedirect = redirectTarget;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9e3aedf6bf549146088bd5540b3f97ab", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9e3aedf6bf549146088bd5540b3f97ab");
                        return;
                    }
                    // The flag is cleared before onPoiListLoaded runs, because onPoiListLoaded
                    // ends in refreshModules, which would otherwise see `loading` and skip.
                    PoiManagementFragment.this.loading = false;
                    PoiManagementFragment.this.onPoiListLoaded(cityPoiListModel);
                }

                @Override
                public void onSuccess(@NonNull CityPoiListModel cityPoiListModel) {
                    // The listener's onSuccess only delegates to handleSuccess, which holds the
                    // redirect check and the real work.
                    handleSuccess(cityPoiListModel);
                }
            }).onComplete(new CompleteListener() {
                public static ChangeQuickRedirect redirectTarget;

                @Override
                public void onComplete() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect = redirectTarget;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "289059eb775620a6b1e4a266aa8e5828", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "289059eb775620a6b1e4a266aa8e5828");
                        return;
                    }
                    // Clears the flag and switches the page to the load-error state. This is the
                    // only path that resets `loading` apart from handleSuccess.
                    PoiManagementFragment.this.loading = false;
                    PoiManagementFragment.this.showLoadError();
                }
            }).start();
        }
    }

    private void showLoadError() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirectTarget;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "18a8df6efe617a3680382038d45d5246", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "18a8df6efe617a3680382038d45d5246");
            return;
        }
        // Shows status 2 with a fixed "try again later" failure text. The second line then hides
        // the major button of the same empty layout.
        setPageStatus(2, "数据获取失败，请稍后重试");
        getEmptyLayout().setMajorButtonVisible(false);
    }

    // Returns the store POI id kept in the shared view model, or -1 if none is available.
    private int getSavedStorePoiId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirectTarget;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "eee8174f04f4ab6c2e2fd5499a4dacda", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "eee8174f04f4ab6c2e2fd5499a4dacda")).intValue();
        }
        // Without a live activity and fragment manager, ViewModelProviders.of cannot be reached
        // safely, so -1 is returned instead of a lookup.
        if (getActivity() == null || getActivity().getSupportFragmentManager().isDestroyed()) {
            return -1;
        }
        // This is the same activity-scoped view model that the dropdown item listener updates, so
        // the id survives reloads of this fragment.
        MutableLiveData<Long> storePoiId = ViewModelProviders.of(getActivity()).get(PlatformViewModel.class).getStorePoiId();
        if (storePoiId == null) {
            return -1;
        }
        Long value = storePoiId.getValue();
        // The Long is narrowed with intValue, so only its low 32 bits are kept. For example, 123L
        // becomes 123, and a LiveData holding null gives -1.
        return value != null ? value.intValue() : -1;
    }

    private void onPoiListLoaded(@NonNull CityPoiListModel cityPoiListModel) {
        Object[] objArr = {cityPoiListModel};
        ChangeQuickRedirect changeQuickRedirect = redirectTarget;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2886df72c8944c30842e1b0b6bfced0a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2886df72c8944c30842e1b0b6bfced0a");
            return;
        }
        // Status 0 is set before the list is checked. An empty list therefore still ends in the
        // error state through showLoadError.
        setPageStatus(0);
        this.poiListModel = cityPoiListModel;
        List<CityPoi> cityPoiList = cityPoiListModel.getCityPoiList();
        if (CollectionUtils2.isEmpty(cityPoiList)) {
            showLoadError();
        } else if (!selectPoiById(getSavedStorePoiId()) || this.selectedPoi == null) {
        } else {
            this.poiDropDown.setData(cityPoiList);
            ArrayList arrayList = new ArrayList();
            // Tags become the selected city and the store id as text, for example ["CityA", "7"].
            // The String check in toggleDropDown then sees a city as already chosen.
            arrayList.add(this.selectedCityName);
            arrayList.add(String.valueOf(this.selectedPoi.getPoiId()));
            this.poiDropDown.setContentToTagList(arrayList);
            this.poiDropDown.setText(this.selectedPoi.getPoiName());
            this.poiDropDown.setOnItemClickListener(new DropDownItemClickListener<CityPoi.Poi>() {
                public static ChangeQuickRedirect redirectTarget;

                @Override
                public void onItemClick(CityPoi.Poi poi) {
                    Object[] objArr = {poi};
                    ChangeQuickRedirect changeQuickRedirect = redirectTarget;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8069a2f735c8e1d27bd35546d5b2a91b", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8069a2f735c8e1d27bd35546d5b2a91b");
                        return;
                    }
                    // A null item is ignored, so the selection, the view model and the modules all
                    // keep their previous values.
                    if (poi == null) {
                        return;
                    }
                    PoiManagementFragment.this.selectedPoi = poi;
                    PoiManagementFragment.this.poiDropDown.setText(false, PoiManagementFragment.this.selectedPoi.getPoiName());
                    // The store id is stored only while the activity and its fragment manager are
                    // alive. The next getSavedStorePoiId call then returns this store.
                    if (PoiManagementFragment.this.getActivity() != null && !PoiManagementFragment.this.getActivity().getSupportFragmentManager().isDestroyed()) {
                        ViewModelProviders.of(PoiManagementFragment.this.getActivity()).get(PlatformViewModel.class).updateStorePoiId(poi.getPoiId());
                    }
                    // The modules are refreshed right away. `loading` is false here, because the
                    // listener exists only after a successful load.
                    PoiManagementFragment.this.refreshModules();
                }
            });
            this.poiDropDown.setOnTextClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect redirectTarget;
                private static JoinPoint.StaticPart onClickStaticPart = null;

                static {
                    initStaticParts();
                }

                private static void initStaticParts() {
                    // The static join point is built once, when the class is initialized. Each
                    // click then only creates a dynamic join point from it.
                    Factory factory = new Factory("PoiManagementFragment.java", MethodHandles.lookup().lookupClass());
                    onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.home.marketing.poi.PoiManagementFragment$5", "android.view.View", "v", "", "void"), 187);
                }

                @Override
                public void onClick(View view) {
                    Object[] objArr = {view};
                    ChangeQuickRedirect changeQuickRedirect = redirectTarget;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2a1d6a2384a0f83fa045cd55fca21779", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2a1d6a2384a0f83fa045cd55fca21779");
                    } else {
                        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
                        // The click aspect runs before the toggle, with the same view, so the
                        // click is reported even if the dropdown cannot open.
                        ClickAspect.aspectOf().beforeClick(joinPoint, view);
                        PoiManagementFragment.this.toggleDropDown();
                    }
                }
            });
            this.poiDropDown.setDropDownDismissListener(new BaseDropDown.OnDismissListener() {
                public static ChangeQuickRedirect redirectTarget;

                @Override
                public void onDismiss() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect = redirectTarget;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d3ef480b25a2d9171152c99b18d1018f", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d3ef480b25a2d9171152c99b18d1018f");
                    } else if (PoiManagementFragment.this.selectedPoi != null) {
                        PoiManagementFragment.this.poiDropDown.setText(false, PoiManagementFragment.this.selectedPoi.getPoiName());
                    } else {
                        PoiManagementFragment.this.poiDropDown.setText(false, PoiManagementFragment.this.getString(R.string.home_poi_default_title));
                    }
                }
            });
            refreshModules();
        }
    }

    /**
     * Toggles the dropdown. If it is in the selected state, that state is cleared. Otherwise, if
     * canShowDropDown allows it, the prompt and tags are prepared and the list is shown.
     */
    public void toggleDropDown() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirectTarget;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b56cff3583e3347c254b0cca62cfb828", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b56cff3583e3347c254b0cca62cfb828");
        } else if (this.poiDropDown.isSelected()) {
            this.poiDropDown.setSelected(false);
        } else if (this.poiDropDown.canShowDropDown()) {
            // The selection prompt replaces the text only when there is no store, or the store's
            // id is -1. A real store keeps its name while the list is open.
            if (this.selectedPoi == null || this.selectedPoi.getPoiId() == -1) {
                this.poiDropDown.setText(false, getString(R.string.home_poi_selection_default_title));
            }
            Object firstTag = this.poiDropDown.getContentTag(0);
            // Without a selected city tag, preselect the first city of the list.
            if (firstTag == null || !(firstTag instanceof String)) {
                // An empty city name is kept when the list is empty or its first city is null. The
                // tag list is then ["", ""] rather than a missing city entry.
                String cityName = "";
                List<CityPoi> cityPoiList = this.poiListModel.getCityPoiList();
                if (!CollectionUtils2.isEmpty(cityPoiList)) {
                    CityPoi cityPoi = cityPoiList.get(0);
                    if (cityPoi != null) {
                        cityName = cityPoi.getCityName();
                    }
                }
                ArrayList arrayList = new ArrayList();
                // Example: with cities [CityA, CityB] and no tag yet, the tags become ["CityA",
                // ""], so CityA is preselected with no store id.
                arrayList.add(cityName);
                arrayList.add("");
                this.poiDropDown.setContentToTagList(arrayList);
            }
            this.poiDropDown.showDropDown(true);
        }
    }

    private void refreshModules() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirectTarget;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a72cf270d8dd6e9b9ce206ea7cc1562f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a72cf270d8dd6e9b9ce206ea7cc1562f");
        } else if (this.loading) {
        } else {
            // The helper reset and the scroll to the top happen before the id check. A refresh
            // without a store still clears the helper and rewinds the page.
            PoiMarketingHelper.getInstance().reset();
            this.contentScrollView.scrollTo(0, 0);
            int poiId = -1;
            String poiName = "";
            if (this.selectedPoi != null) {
                // The long id is narrowed to int here, matching the int parameter that each
                // module's refresh takes.
                poiId = (int) this.selectedPoi.getPoiId();
                poiName = this.selectedPoi.getPoiName();
            }
            // The -1 sentinel covers both a null selection and a store whose id is -1. In either
            // case, no tracking, module refresh or delayed check happens.
            if (poiId == -1) {
                return;
            }
            // Tracking runs once per real refresh, before the modules are refreshed.
            trackPoiSelection();
            for (AlbumModuleCallback module : this.moduleViews) {
                module.refresh(poiId, poiName);
            }
            // One second after the refresh calls, the helper checks visibility once more. The
            // isAdded guard skips this if the fragment has been detached in the meantime.
            this.poiDropDown.postDelayed(new Runnable() {
                public static ChangeQuickRedirect redirectTarget;

                @Override
                public void run() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect = redirectTarget;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2fd895ce4a178e50c020936f8b24057a", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2fd895ce4a178e50c020936f8b24057a");
                    } else if (!PoiManagementFragment.this.isAdded()) {
                    } else {
                        PoiMarketingHelper.getInstance().checkVisibility();
                    }
                }
            }, 1000L);
        }
    }

    // Selects the POI with the given id, or else the first POI of the list.
    private boolean selectPoiById(int poiId) {
        Object[] objArr = {new Integer(poiId)};
        ChangeQuickRedirect changeQuickRedirect = redirectTarget;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1ce266fdb80def5573b70c160ca21c02", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1ce266fdb80def5573b70c160ca21c02")).booleanValue();
        }
        // Returns false without touching the page status when no list model or city list exists.
        // onPoiListLoaded has already excluded an empty list before calling this.
        if (this.poiListModel == null || CollectionUtils2.isEmpty(this.poiListModel.getCityPoiList())) {
            return false;
        }
        List<CityPoi> cityPoiList = this.poiListModel.getCityPoiList();
        CityPoi.Poi firstPoi = null;
        String firstCityName = null;
        // The cities and their stores are scanned in list order. The first non-null store seen is
        // kept as a fallback, together with its city. An exact id match returns at once.
        if (!CollectionUtils2.isEmpty(cityPoiList)) {
            for (int cityIndex = 0; cityIndex < cityPoiList.size(); cityIndex++) {
                CityPoi cityPoi = cityPoiList.get(cityIndex);
                if (cityPoi != null) {
                    List<CityPoi.Poi> poiList = cityPoi.getPoiList();
                    if (!CollectionUtils2.isEmpty(poiList)) {
                        for (int poiIndex = 0; poiIndex < poiList.size(); poiIndex++) {
                            CityPoi.Poi candidate = poiList.get(poiIndex);
                            if (candidate != null) {
                                // The int argument is widened to long for this comparison. For
                                // example, saved id 9 with cities A:[null, 7] and B:[9] selects 9
                                // in city B. With id -1, the same list falls back to 7 in city A.
                                if (candidate.getPoiId() == poiId) {
                                    this.selectedPoi = candidate;
                                    this.selectedCityName = cityPoi.getCityName();
                                    return true;
                                } else if (firstPoi == null) {
                                    firstPoi = candidate;
                                    firstCityName = cityPoi.getCityName();
                                }
                            }
                        }
                    }
                }
            }
        }
        // No match but some store exists: the first store is used. This is also what happens when
        // the saved id is -1.
        if (firstPoi != null) {
            this.selectedPoi = firstPoi;
            this.selectedCityName = firstCityName;
            return true;
        }
        // Status 2 is set when no city contributed a non-null store, for example when every city
        // is null or has an empty store list.
        setPageStatus(2);
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The boolean is packed into a Byte, 1 or 0, for the redirect's argument array.
        Object[] objArr = {new Byte(hidden ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = redirectTarget;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "936aeef66dbad025f33d33203e445b81", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "936aeef66dbad025f33d33203e445b81");
            return;
        }
        super.onHiddenChanged(hidden);
        // Only becoming visible triggers a reload. loadPoiList skips the call if a request is
        // already in flight, and the reload re-selects the store from the saved id.
        if (hidden) {
            return;
        }
        loadPoiList();
    }

    private void trackPoiSelection() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirectTarget;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f6f06cfdb9affcc7fb08f3499bc6d7b7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f6f06cfdb9affcc7fb08f3499bc6d7b7");
        } else if (this.selectedPoi == null) {
        } else {
            HashMap hashMap = new HashMap();
            // Only the selected store's id, as a Long, is attached to the event. The method
            // returns earlier when there is no selection.
            hashMap.put("currentPage_poi_id", Long.valueOf(this.selectedPoi.getPoiId()));
            // The event and page identifiers are fixed strings, so every refresh reports the same
            // event with a different store id.
            AnalyticsTracker.trackEvent("merchant", this, "b_qthfxz25", hashMap, "c_5krh98i7", null);
        }
    }
}
