/*
 * Runs a data-center screen where a merchant picks a city and category, then sees either two
 * ranked deal lists or a list of suggested solutions with their rates. onCreateView binds the
 * views, adds list headers and footers, and reads the stored city, category and parent position.
 * It starts the city-category load straight away if the host activity has focus, or else on the
 * first refresh(). That load configures the CategoryDropdown. loadHotList and loadPreHotList then
 * start loaders that read the dropdown's ids, and their callbacks hand results to showPromoteTop
 * or showSolutionSuggest. One LoadView is pointed at layoutContent, hotPage or preHotPage to show
 * loading, empty and error states, and nearly every method first offers its call to a patch
 * through PatchProxy.
 */
package com.sankuai.merchant.business.datacenter.fragment;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.aspectj.AspectHandler;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.datacenter.DataCenterActivity;
import com.sankuai.merchant.business.datacenter.businessguide.CategoryDropdown;
import com.sankuai.meituan.merchant.datacenter.businessguide.HotDealAdapter;
import com.sankuai.merchant.business.datacenter.businessguide.ListViewForScrollView;
import com.sankuai.merchant.business.datacenter.businessguide.ParentAdapter;
import com.sankuai.merchant.business.datacenter.businessguide.ProgressView;
import com.sankuai.meituan.merchant.datacenter.businessguide.RiseDealAdapter;
import com.sankuai.meituan.merchant.model.CityCategory;
import com.sankuai.meituan.merchant.model.PromoteTop;
import com.sankuai.merchant.business.datacenter.data.SolutionSuggest;
import com.sankuai.merchant.business.datacenter.loader.CityCategoryListLoader;
import com.sankuai.merchant.business.datacenter.loader.PromoteTopLoader;
import com.sankuai.merchant.business.datacenter.loader.SolutionSuggestLoader;
import com.sankuai.merchant.coremodule.analyze.AnalyticsReporter;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.intent.IntentHelper;
import com.sankuai.merchant.coremodule.tools.util.ChartFormatUtils;
import com.sankuai.merchant.coremodule.tools.util.RequestParamUtil;
import com.sankuai.merchant.coremodule.tools.util.StringUtil;
import com.sankuai.merchant.coremodule.ui.widget.LoadView;
import com.sankuai.merchant.platform.base.component.ui.BaseFragment;

import java.lang.invoke.MethodHandles;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BusinessGuideFragment extends BaseFragment implements DataCenterActivity.Refreshable {
    /**
     * Patch hook shared by all instances: when PatchProxy.isSupport reports a patch for a method's
     * id, the method forwards its arguments through accessDispatch and returns without running its
     * own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Holds the city id and category id that the promote and suggestion loaders read when they are
     * created, so it must hold both before loadHotList or loadPreHotList runs.
     */
    public CategoryDropdown categoryDropdown;
    /**
     * The constructor sets this to -1, and initCityInfo then replaces it from RequestParamUtil.
     * The city-category callback checks for -1 to choose between opening the picker and loading
     * the hot list directly.
     */
    public int cityId;
    /**
     * Category read in initCityInfo; it reaches the dropdown only in the city-category callback,
     * and only on the branch where a city id other than -1 is stored.
     */
    public int categoryId;
    private View rootView;
    /**
     * Index of the city entry to preselect in the dropdown; it is applied only when it is below
     * the number of cities returned by the load.
     */
    public int selectedParentPosition;
    /**
     * Anchor for the loading and empty states of the city-category load, as opposed to hotPage and
     * preHotPage used by the two content loads.
     */
    public RelativeLayout layoutContent;
    private LinearLayout tabs;
    public TextView tabHot;
    public TextView tabPreHot;
    /**
     * Page holding the hot and rising lists. The suggestion loader hides it when it starts and
     * when it finishes, so only one of the two pages is shown at a time.
     */
    public View hotPage;
    private ListViewForScrollView hotList;
    private ListViewForScrollView riseList;
    private View hotFooter;
    private View riseFooter;
    /**
     * Page for solution suggestions. The promote loader hides it when it starts and when it
     * finishes.
     */
    public View preHotPage;
    /**
     * Its first three children and its last child stay in place; clearPreHotViews and
     * showSolutionSuggest remove and insert solution rows between them.
     */
    private LinearLayout preHotContainer;
    private LinearLayout preHotContent;
    private TextView preHotSuggest;
    /**
     * One status view shared by all three loads; each call names the anchor view whose loading,
     * empty or hidden state it changes.
     */
    public LoadView loadView;
    /**
     * Replaced on every showPromoteTop call; the hot footer's click handler toggles whichever
     * instance is current, so it must be set before the footer can be clicked.
     */
    public HotDealAdapter hotAdapter;
    public RiseDealAdapter promoteAdapter;
    /**
     * Stays true until the city-category load has been started once, so onCreateView and refresh()
     * never both start it.
     */
    private boolean shouldLoad;

    /**
     * Sets the cityId and shouldLoad defaults and builds the two loader callbacks reused for every
     * load. Their methods touch views bound in onCreateView, so their loaders must not start
     * before the view exists.
     */
    public BusinessGuideFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a02ace8c2c6376b870f97a44a9b2021d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a02ace8c2c6376b870f97a44a9b2021d", new Class[0], Void.TYPE);
            return;
        }
        this.cityId = -1;
        this.shouldLoad = true;
        // Callbacks for the list of cities and their categories; the result decides how the
        // dropdown is set up and whether the hot list loads at once.
        this.cityCategoryCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<List<CityCategory>>>() {
            public static ChangeQuickRedirect patchRedirect;

            // Covers layoutContent with the loading state until onLoadFinished runs, then builds a
            // loader that takes no arguments beyond the activity.
            @Override // android.support.v4.app.LoaderManager.LoaderCallbacks
            public Loader<ApiResponse<List<CityCategory>>> onCreateLoader(int id, Bundle args) {
                if (PatchProxy.isSupport(new Object[]{new Integer(id), args}, this, patchRedirect, false, "8e2d7ef64984c6bb4586edfb7c3ac573", 4611686018427387904L, new Class[]{Integer.TYPE, Bundle.class}, Loader.class)) {
                    return (Loader) PatchProxy.accessDispatch(new Object[]{new Integer(id), args}, this, patchRedirect, false, "8e2d7ef64984c6bb4586edfb7c3ac573", new Class[]{Integer.TYPE, Bundle.class}, Loader.class);
                }
                BusinessGuideFragment.this.loadView.showLoading(BusinessGuideFragment.this.layoutContent);
                return new CityCategoryListLoader(BusinessGuideFragment.this.getActivity());
            }

            @Override // android.support.v4.app.LoaderManager.LoaderCallbacks
            public void onLoadFinished(Loader<ApiResponse<List<CityCategory>>> loader, ApiResponse<List<CityCategory>> data) {
                if (PatchProxy.isSupport(new Object[]{loader, data}, this, patchRedirect, false, "a9d6031253a86610e9ecd50063a29ecf", 4611686018427387904L, new Class[]{Loader.class, ApiResponse.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{loader, data}, this, patchRedirect, false, "a9d6031253a86610e9ecd50063a29ecf", new Class[]{Loader.class, ApiResponse.class}, Void.TYPE);
                    return;
                }
                // Destroys the loader whose id is this callbacks object's hashCode, so that
                // starting these callbacks again issues a fresh request rather than redelivering
                // this result.
                BusinessGuideFragment.this.getLoaderManager().destroyLoader(BusinessGuideFragment.this.cityCategoryCallbacks.hashCode());
                // A failed response, null data or an empty list all skip this block and end in the
                // empty state at the bottom of the method.
                if (data.isSuccess() && data.getData() != null && !data.getData().isEmpty()) {
                    List<CityCategory> cityCategories = data.getData();
                    if (cityCategories.size() < 1) {
                        BusinessGuideFragment.this.loadView.showEmpty(BusinessGuideFragment.this.layoutContent);
                        BusinessGuideFragment.this.loadView.setNoneText(BusinessGuideFragment.this.getNoneTipText());
                        return;
                    } else if (cityCategories.size() == 1 && BusinessGuideFragment.this.isSingleTypeCategory(cityCategories.get(0))) {
                        BusinessGuideFragment.this.categoryDropdown.setCompoundDrawables(null, null, null, null);
                        BusinessGuideFragment.this.categoryDropdown.setClickable(false);
                        CityCategory.Category firstCategory = cityCategories.get(0).getCategorys().get(0);
                        BusinessGuideFragment.this.categoryDropdown.setText(cityCategories.get(0).getCityName() + " " + firstCategory.getCategoryName());
                        BusinessGuideFragment.this.loadView.hideLoading(BusinessGuideFragment.this.layoutContent);
                        return;
                    } else {
                        // Several entries to choose from: loading is hidden, and the dropdown gets
                        // a ParentAdapter, an arrow icon and click handling.
                        BusinessGuideFragment.this.loadView.hideLoading(BusinessGuideFragment.this.layoutContent);
                        // Restores the stored parent position only when it is in range; for
                        // example, a stored 2 with two cities (indices 0 and 1) is ignored.
                        if (BusinessGuideFragment.this.selectedParentPosition < cityCategories.size()) {
                            BusinessGuideFragment.this.categoryDropdown.setSelectParentPosition(BusinessGuideFragment.this.selectedParentPosition);
                        }
                        ParentAdapter adapter = new ParentAdapter(BusinessGuideFragment.this.getActivity(), BusinessGuideFragment.this.categoryDropdown, cityCategories);
                        BusinessGuideFragment.this.categoryDropdown.setAdapter(adapter);
                        Drawable arrowDrawable = BusinessGuideFragment.this.getResources().getDrawable(R.drawable.ic_select_arrow_white);
                        // setCompoundDrawables draws nothing for a drawable without bounds, so the
                        // bounds are set to the drawable's minimum size. A null drawable is passed
                        // on unchanged as no icon.
                        if (arrowDrawable != null) {
                            arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
                        }
                        BusinessGuideFragment.this.categoryDropdown.setCompoundDrawables(null, null, arrowDrawable, null);
                        BusinessGuideFragment.this.categoryDropdown.setClickable(true);
                        CityCategory.Category firstCategory2 = cityCategories.get(0).getCategorys().get(0);
                        // With no stored city, the dropdown takes the first city and a category,
                        // then opens its popup so the user can choose; this branch starts no
                        // hot-list load.
                        if (BusinessGuideFragment.this.cityId == -1) {
                            BusinessGuideFragment.this.categoryDropdown.setCityId(cityCategories.get(0).getCityId());
                            // Uses the first category's id when it is a type entry and the second
                            // entry's id otherwise; for example, entries [non-type 10, type 11]
                            // give 11.
                            int categoryId = firstCategory2.isType() ? firstCategory2.getCategoryId() : cityCategories.get(0).getCategorys().get(1).getCategoryId();
                            BusinessGuideFragment.this.categoryDropdown.setCategoryId(categoryId);
                            BusinessGuideFragment.this.categoryDropdown.showPopup();
                            return;
                        }
                        // With a stored city, the stored category is applied and the hot list
                        // loads at once. Its loader reads the city id already set in initCityInfo
                        // and this category id.
                        BusinessGuideFragment.this.categoryDropdown.setCategoryId(BusinessGuideFragment.this.categoryId);
                        BusinessGuideFragment.this.loadHotList();
                        return;
                    }
                }
                // Reached for failures and for empty or null lists; getNoneTipText supplies the
                // styled tip shown in the empty state.
                BusinessGuideFragment.this.loadView.showEmpty(BusinessGuideFragment.this.layoutContent);
                BusinessGuideFragment.this.loadView.setNoneText(BusinessGuideFragment.this.getNoneTipText());
            }

            // Stops the loader when the LoaderManager resets it.
            @Override // android.support.v4.app.LoaderManager.LoaderCallbacks
            public void onLoaderReset(Loader<ApiResponse<List<CityCategory>>> loader) {
                if (PatchProxy.isSupport(new Object[]{loader}, this, patchRedirect, false, "44e97d9c0ccb3483130dc685e5ea81ee", 4611686018427387904L, new Class[]{Loader.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{loader}, this, patchRedirect, false, "44e97d9c0ccb3483130dc685e5ea81ee", new Class[]{Loader.class}, Void.TYPE);
                } else {
                    loader.stopLoading();
                }
            }
        };
        // Callbacks for the ranked hot deals and rising deals of the city and category the
        // dropdown currently holds.
        this.promoteTopCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<PromoteTop>>() {
            public static ChangeQuickRedirect patchRedirect;

            // Hides the suggestion page and shows loading over the hot page. The ids are read from
            // the dropdown at this moment, so later changes to the dropdown do not affect a load
            // already running.
            @Override // android.support.v4.app.LoaderManager.LoaderCallbacks
            public Loader<ApiResponse<PromoteTop>> onCreateLoader(int id, Bundle args) {
                if (PatchProxy.isSupport(new Object[]{new Integer(id), args}, this, patchRedirect, false, "05ec992a1d9daccc9c24f7d12c0f9353", 4611686018427387904L, new Class[]{Integer.TYPE, Bundle.class}, Loader.class)) {
                    return (Loader) PatchProxy.accessDispatch(new Object[]{new Integer(id), args}, this, patchRedirect, false, "05ec992a1d9daccc9c24f7d12c0f9353", new Class[]{Integer.TYPE, Bundle.class}, Loader.class);
                }
                BusinessGuideFragment.this.preHotPage.setVisibility(View.GONE);
                BusinessGuideFragment.this.loadView.showLoading(BusinessGuideFragment.this.hotPage);
                return new PromoteTopLoader(BusinessGuideFragment.this.getActivity(), BusinessGuideFragment.this.categoryDropdown.getCityId(), BusinessGuideFragment.this.categoryDropdown.getCategoryId());
            }

            // Destroys the loader through the activity's loader manager, using this callbacks
            // object's hashCode as the id, so the next loadHotList issues a new request.
            @Override // android.support.v4.app.LoaderManager.LoaderCallbacks
            public void onLoadFinished(Loader<ApiResponse<PromoteTop>> loader, ApiResponse<PromoteTop> data) {
                if (PatchProxy.isSupport(new Object[]{loader, data}, this, patchRedirect, false, "5a77657d09244cf46dc10185418de3a9", 4611686018427387904L, new Class[]{Loader.class, ApiResponse.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{loader, data}, this, patchRedirect, false, "5a77657d09244cf46dc10185418de3a9", new Class[]{Loader.class, ApiResponse.class}, Void.TYPE);
                    return;
                }
                BusinessGuideFragment.this.getActivity().getSupportLoaderManager().destroyLoader(BusinessGuideFragment.this.promoteTopCallbacks.hashCode());
                BusinessGuideFragment.this.preHotPage.setVisibility(View.GONE);
                // Only a successful response hides the loading state; showPromoteTop handles null
                // data itself. Any failure shows loadView's error state instead.
                if (data.isSuccess()) {
                    BusinessGuideFragment.this.loadView.hideLoading(BusinessGuideFragment.this.hotPage);
                    BusinessGuideFragment.this.showPromoteTop(data.getData());
                    return;
                }
                BusinessGuideFragment.this.loadView.showError();
            }

            // Stops the loader when the LoaderManager resets it.
            @Override // android.support.v4.app.LoaderManager.LoaderCallbacks
            public void onLoaderReset(Loader<ApiResponse<PromoteTop>> loader) {
                if (PatchProxy.isSupport(new Object[]{loader}, this, patchRedirect, false, "b3a2a14b833c17a37e30d115c9dc8e28", 4611686018427387904L, new Class[]{Loader.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{loader}, this, patchRedirect, false, "b3a2a14b833c17a37e30d115c9dc8e28", new Class[]{Loader.class}, Void.TYPE);
                } else {
                    loader.stopLoading();
                }
            }
        };
    }

    /**
     * bindViews must run first, because initListFooters and initCityInfo use the bound views. The
     * first load starts here only if DataCenterActivity reports focus; otherwise refresh() starts
     * it later through shouldLoad.
     */
    @Override // android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "26a0945c6070b9ed41d855ee04c2bd59", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "26a0945c6070b9ed41d855ee04c2bd59", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        this.rootView = createView(inflater, container, R.layout.datacenter_business_guide_fragment);
        bindViews();
        initListFooters();
        initCityInfo();
        if (((DataCenterActivity) getActivity()).getFocus()) {
            startLoader(this.cityCategoryCallbacks);
            this.shouldLoad = false;
        }
        return this.rootView;
    }

    /**
     * Looks up every view the fragment works with; later methods assume each lookup found its view
     * in the inflated layout.
     */
    private void bindViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "70758aa38ce8862d58c33c23b59d5bca", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "70758aa38ce8862d58c33c23b59d5bca", new Class[0], Void.TYPE);
            return;
        }
        this.categoryDropdown = (CategoryDropdown) this.rootView.findViewById(R.id.category);
        this.layoutContent = (RelativeLayout) this.rootView.findViewById(com.sankuai.merchant.h5.R.id.layout_content);
        this.tabs = (LinearLayout) this.rootView.findViewById(R.id.tabs);
        this.tabHot = (TextView) this.rootView.findViewById(R.id.tab_hot);
        this.tabPreHot = (TextView) this.rootView.findViewById(R.id.tab_pre_hot);
        this.hotPage = this.rootView.findViewById(R.id.hot_page);
        this.hotList = (ListViewForScrollView) this.rootView.findViewById(R.id.hot_list);
        this.riseList = (ListViewForScrollView) this.rootView.findViewById(R.id.rise_list);
        this.preHotPage = this.rootView.findViewById(R.id.pre_hot_page);
        this.preHotContainer = (LinearLayout) this.rootView.findViewById(R.id.pre_hot_con);
        this.preHotContent = (LinearLayout) this.rootView.findViewById(R.id.pre_hot_content);
        this.preHotSuggest = (TextView) this.rootView.findViewById(R.id.pre_hot_suggest);
        this.loadView = (LoadView) this.rootView.findViewById(R.id.load);
    }

    /**
     * Gives each list a description header and an expand/collapse footer, then attaches the
     * dropdown and tab listeners. Headers and footers are added before any adapter is set on the
     * lists.
     */
    private void initListFooters() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "72a59a4cf8cd6bcfa6df7b3a0de9a333", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "72a59a4cf8cd6bcfa6df7b3a0de9a333", new Class[0], Void.TYPE);
            return;
        }
        // Inflated against the list for layout parameters but not attached (false), since
        // addHeaderView attaches it.
        View hotHeader = LayoutInflater.from(getActivity()).inflate(R.layout.datacenter_competitor_description, (ViewGroup) this.hotList, false);
        TextView hotHeaderTag = (TextView) hotHeader.findViewById(R.id.header_tag);
        hotHeaderTag.setText(com.sankuai.merchant.R.string.bussiness_guide_hot_list_tag);
        this.hotList.addHeaderView(hotHeader);
        // The footer's visibility is decided later: resetFooters hides it and showPromoteTop shows
        // it only for long lists.
        this.hotFooter = LayoutInflater.from(getActivity()).inflate(R.layout.datacenter_bussiness_list_footer, (ViewGroup) this.hotList, false);
        final TextView hotFooterTag = (TextView) this.hotFooter.findViewById(R.id.footer_tag);
        hotFooterTag.setText(com.sankuai.merchant.R.string.bussiness_guide_hot_list_footer_tag);
        // Clicking the footer expands or collapses the hot list through hotAdapter.toggleExpanded().
        this.hotFooter.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;
            // Static description of this listener's onClick, filled in by ajc$preClinit and
            // combined with the clicked view into a JoinPoint on each click.
            private static JoinPoint.StaticPart ajc$tjp_0 = null;

            static {
                // Runs ajc$preClinit unless a patch takes over this class's static initializer.
                if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "556bec4d87ce2082a53c0482b22f2a95", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "556bec4d87ce2082a53c0482b22f2a95", new Class[0], Void.TYPE);
                } else {
                    ajc$preClinit();
                }
            }

            private static void ajc$preClinit() {
                // lookupClass() yields this anonymous listener class
                Factory factory = new Factory("BusinessGuideFragment.java", MethodHandles.lookup().lookupClass());
                // Records onClick as a public method taking one View named v and returning void,
                // on the class the lookup returned.
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.business.datacenter.fragment.BusinessGuideFragment$1", "android.view.View", "v", "", "void"), 120);
            }

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                try {
                    if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "61b632c6cb792b671ddc2c6066fc7c88", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "61b632c6cb792b671ddc2c6066fc7c88", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // The click is passed to AspectHandler as a join point before the list is
                    // toggled.
                    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
                    AspectHandler.getInstance().handle(joinPoint, v);
                    BusinessGuideFragment.this.hotAdapter.toggleExpanded();
                    // The label doubles as the state. If it still reads the collapsed text, the
                    // list has just been expanded, so it switches to the "up" text; otherwise it
                    // goes back to the collapsed text.
                    if (hotFooterTag.getText().equals(BusinessGuideFragment.this.getString(com.sankuai.merchant.R.string.bussiness_guide_hot_list_footer_tag))) {
                        hotFooterTag.setText(com.sankuai.merchant.R.string.bussiness_guide_hot_list_footer_up);
                    } else {
                        hotFooterTag.setText(com.sankuai.merchant.R.string.bussiness_guide_hot_list_footer_tag);
                    }
                } catch (Throwable th) {
                    // Any Throwable from the body, including from the aspect handler, leaves
                    // onClick unwrapped through rethrow.
                    throw rethrow(th);
                }
            }

            // Casting to the inferred type parameter lets a checked Throwable pass out of onClick
            // without a throws clause or a wrapper. The method never returns normally, and its
            // RuntimeException return type only lets callers write throw.
            private <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
                throw (T) th;
            }
        });
        this.hotList.addFooterView(this.hotFooter);
        View riseHeader = LayoutInflater.from(getActivity()).inflate(R.layout.datacenter_competitor_description, (ViewGroup) this.riseList, false);
        TextView riseHeaderTag = (TextView) riseHeader.findViewById(R.id.header_tag);
        riseHeaderTag.setText(com.sankuai.merchant.R.string.bussiness_guide_rise_list_tag);
        this.riseList.addHeaderView(riseHeader);
        this.riseFooter = LayoutInflater.from(getActivity()).inflate(R.layout.datacenter_bussiness_list_footer, (ViewGroup) this.riseList, false);
        final TextView riseFooterTag = (TextView) this.riseFooter.findViewById(R.id.footer_tag);
        riseFooterTag.setText(com.sankuai.merchant.R.string.bussiness_guide_rise_list_footer_tag);
        // Works like the hot footer, but toggles promoteAdapter and compares against the rising
        // list's collapsed label.
        this.riseFooter.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;
            private static JoinPoint.StaticPart ajc$tjp_0 = null;

            static {
                if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "a82712b86bbfd7112411381dcc5c89bc", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "a82712b86bbfd7112411381dcc5c89bc", new Class[0], Void.TYPE);
                } else {
                    ajc$preClinit();
                }
            }

            private static void ajc$preClinit() {
                // lookupClass() yields this anonymous listener class
                Factory factory = new Factory("BusinessGuideFragment.java", MethodHandles.lookup().lookupClass());
                ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.business.datacenter.fragment.BusinessGuideFragment$2", "android.view.View", "v", "", "void"), 139);
            }

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                try {
                    if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "2748ef3ca0629393030f92b3b4322127", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "2748ef3ca0629393030f92b3b4322127", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
                    AspectHandler.getInstance().handle(joinPoint, v);
                    BusinessGuideFragment.this.promoteAdapter.toggleExpanded();
                    // When expanding, this switches to the same "up" string the hot footer uses,
                    // and otherwise back to the rising list's own collapsed label.
                    if (riseFooterTag.getText().equals(BusinessGuideFragment.this.getString(com.sankuai.merchant.R.string.bussiness_guide_rise_list_footer_tag))) {
                        riseFooterTag.setText(com.sankuai.merchant.R.string.bussiness_guide_hot_list_footer_up);
                    } else {
                        riseFooterTag.setText(com.sankuai.merchant.R.string.bussiness_guide_rise_list_footer_tag);
                    }
                } catch (Throwable th) {
                    throw rethrow(th);
                }
            }

            private <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
                throw (T) th;
            }
        });
        this.riseList.addFooterView(this.riseFooter);
        // The two tabs get separate TopTabOnClickListener instances that share one behaviour,
        // telling the tabs apart by view id.
        this.categoryDropdown.setOnClickListener(new DropdownOnClickListener());
        this.tabHot.setOnClickListener(new TopTabOnClickListener());
        this.tabPreHot.setOnClickListener(new TopTabOnClickListener());
    }

    /**
     * Reports a page event, then seeds cityId, categoryId, the dropdown label and
     * selectedParentPosition from RequestParamUtil. The dropdown receives the city id here, but
     * its category id only later, in the city-category callback.
     */
    private void initCityInfo() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ff92c1636d2f3bffa4b1f899a4107e7a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ff92c1636d2f3bffa4b1f899a4107e7a", new Class[0], Void.TYPE);
            return;
        }
        AnalyticsReporter.report(null, "jyzsguidepage", null, "jyzs_city_type", null);
        this.cityId = RequestParamUtil.getCityId(getActivity());
        this.categoryDropdown.setCityId(this.cityId);
        this.categoryId = RequestParamUtil.getCategoryId(getActivity());
        String cityName = RequestParamUtil.getCityName(getActivity());
        // Without a stored city name, the generic title string labels the dropdown until the
        // city-category result replaces it.
        if (cityName == null) {
            this.categoryDropdown.setText(com.sankuai.merchant.R.string.business_guide_title);
        } else {
            this.categoryDropdown.setText(cityName);
        }
        this.selectedParentPosition = RequestParamUtil.getSelectedParentPosition(getActivity());
    }

    /**
     * Reports the event, resets the footers, then starts the promote loader with the reused
     * callbacks. The footers must be reset first, because showPromoteTop only ever makes them
     * visible.
     */
    public void loadHotList() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f641c5251d78bab37e8affae1bc19804", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f641c5251d78bab37e8affae1bc19804", new Class[0], Void.TYPE);
            return;
        }
        AnalyticsReporter.report("bussiness_guide_hot", "bussiness_guide_hot", null, "bussiness_guide_hot", null);
        resetFooters();
        startLoader(this.promoteTopCallbacks);
    }

    /**
     * Hides both footers and restores their collapsed labels, so a new result never starts with a
     * footer showing the "up" text from an earlier expansion.
     */
    private void resetFooters() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c0835935caf0254070605c929628f9a6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c0835935caf0254070605c929628f9a6", new Class[0], Void.TYPE);
            return;
        }
        this.hotFooter.setVisibility(View.GONE);
        this.riseFooter.setVisibility(View.GONE);
        TextView hotFooterText = (TextView) this.hotFooter.findViewById(R.id.footer_tag);
        hotFooterText.setText(com.sankuai.merchant.R.string.bussiness_guide_hot_list_footer_tag);
        TextView riseFooterText = (TextView) this.riseFooter.findViewById(R.id.footer_tag);
        riseFooterText.setText(com.sankuai.merchant.R.string.bussiness_guide_rise_list_footer_tag);
    }

    /**
     * Removes earlier solution rows before the load, so a new result does not stack on top of
     * them. Each call creates a new SolutionSuggestCallback.
     */
    public void loadPreHotList() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e3d66c6058d5578b345b8c4adb230086", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e3d66c6058d5578b345b8c4adb230086", new Class[0], Void.TYPE);
            return;
        }
        AnalyticsReporter.report("bussiness_guide_pre_hot", "bussiness_guide_pre_hot", null, "bussiness_guide_pre_hot", null);
        clearPreHotViews();
        startLoader(new SolutionSuggestCallback());
    }

    /**
     * Removes the child at index 3 until four children remain, keeping the first three and the
     * last one. For example, seven children lose three rows and leave the former indices 0, 1, 2
     * and 6. With four or fewer children, nothing is removed.
     */
    private void clearPreHotViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "946ec29336cf40ec92bf1ec448936f89", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "946ec29336cf40ec92bf1ec448936f89", new Class[0], Void.TYPE);
            return;
        }
        int count = this.preHotContainer.getChildCount();
        while (count > 4) {
            this.preHotContainer.removeViewAt(3);
            count--;
        }
    }

    /**
     * Builds one detached suggestion row in which the rate is a fraction. For a rate of 0.256, the
     * label gets StringUtil.formatRate(25.6) followed by "%", and the progress bar gets 25.6 / 100
     * = 0.256. The missing icon shows only when isMiss is true.
     */
    private View createHotSolutionItem(SolutionSuggest.HotSolution solutionItem) {
        if (PatchProxy.isSupport(new Object[]{solutionItem}, this, patchRedirect, false, "51e0ebcf5d6804d57f388868b5578e61", 4611686018427387904L, new Class[]{SolutionSuggest.HotSolution.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{solutionItem}, this, patchRedirect, false, "51e0ebcf5d6804d57f388868b5578e61", new Class[]{SolutionSuggest.HotSolution.class}, View.class);
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.datacenter_business_guide_pre_hot_item, (ViewGroup) null);
        TextView nameView = (TextView) view.findViewById(R.id.pre_hot_category);
        nameView.setText(solutionItem.getSolutionName());
        TextView rateView = (TextView) view.findViewById(R.id.pre_hot_percent);
        rateView.setText(StringUtil.formatRate(solutionItem.getRate() * 100.0d) + "%");
        View missIcon = view.findViewById(R.id.pre_hot_missing_icon);
        missIcon.setVisibility(solutionItem.isMiss() ? View.VISIBLE : View.GONE);
        ProgressView progressView = (ProgressView) view.findViewById(R.id.pre_hot_percent_progress);
        progressView.setProgress((solutionItem.getRate() * 100.0d) / 100.0d);
        return view;
    }

    /**
     * Styles a formatted suggestion sentence: characters from index 6 to the end are 15sp and
     * orange, and the last four characters are bold. For a 20-character string, size and colour
     * cover 6..20 and bold covers 16..20. setSpan needs the string to be at least six characters
     * long.
     */
    private CharSequence buildHighlightedText(String htmlContent) {
        if (PatchProxy.isSupport(new Object[]{htmlContent}, this, patchRedirect, false, "751aaaee13a3d2119f8472128c75de64", 4611686018427387904L, new Class[]{String.class}, CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{htmlContent}, this, patchRedirect, false, "751aaaee13a3d2119f8472128c75de64", new Class[]{String.class}, CharSequence.class);
        }
        SpannableString spannableString = new SpannableString(htmlContent);
        int fontSize = ChartFormatUtils.toPixels(com.meituan.epassport.R.dimen.sp_15);
        int biz_text_orange = getResources().getColor(com.sankuai.merchant.h5.R.color.biz_text_orange);
        int start = 6;
        int end = htmlContent.length();
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE and 34 is SPAN_EXCLUSIVE_INCLUSIVE. They differ
        // only for text inserted at a span edge, and this string is never edited afterwards.
        spannableString.setSpan(new AbsoluteSizeSpan(fontSize), start, end, 33);
        spannableString.setSpan(new ForegroundColorSpan(biz_text_orange), start, end, 34);
        // Style 1 is Typeface.BOLD.
        spannableString.setSpan(new StyleSpan(1), htmlContent.length() - 4, htmlContent.length(), 33);
        return spannableString;
    }

    /**
     * Builds the empty-state tip from a string resource and places spans by searching it for three
     * fixed phrases. Blue runs from the first phrase up to the second, 16sp from the start up to
     * the third, and 12sp from the third to the end. The ranges are valid only if the resource
     * contains all three phrases in that order.
     */
    public CharSequence getNoneTipText() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "346526727387a6f824b933e447beaa48", 4611686018427387904L, new Class[0], CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "346526727387a6f824b933e447beaa48", new Class[0], CharSequence.class);
        }
        String noneTipText = getString(com.sankuai.merchant.R.string.bussiness_guide_tips);
        SpannableString spannableString = new SpannableString(noneTipText);
        int biz_text_blue = getResources().getColor(com.sankuai.merchant.h5.R.color.biz_text_blue);
        int online = noneTipText.indexOf("在线项目");
        int end = noneTipText.indexOf("开放");
        spannableString.setSpan(new ForegroundColorSpan(biz_text_blue), online, end, 34);
        int smallStart = noneTipText.indexOf("小贴士");
        int fontSize16 = ChartFormatUtils.toPixels(com.meituan.epassport.R.dimen.sp_16);
        spannableString.setSpan(new AbsoluteSizeSpan(fontSize16), 0, smallStart, 33);
        int end2 = noneTipText.length();
        int fontSize12 = ChartFormatUtils.toPixels(com.sankuai.merchant.R.dimen.sp_12);
        spannableString.setSpan(new AbsoluteSizeSpan(fontSize12), smallStart, end2, 33);
        return spannableString;
    }

    /**
     * Fills both ranked lists from the result, showing tabs, lists and footers according to what
     * arrived, and falls back to a low-data message when both lists are empty.
     */
    public void showPromoteTop(PromoteTop promoteTop) {
        if (PatchProxy.isSupport(new Object[]{promoteTop}, this, patchRedirect, false, "8167ab2fa998edba000931e1b74520c3", 4611686018427387904L, new Class[]{PromoteTop.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{promoteTop}, this, patchRedirect, false, "8167ab2fa998edba000931e1b74520c3", new Class[]{PromoteTop.class}, Void.TYPE);
            return;
        }
        boolean hotEmpty = true;
        boolean riseEmpty = true;
        // With null data, loadView is cleared and the low-data text shows the dropdown's current
        // label. The lists, tabs and adapters keep whatever they held before.
        if (promoteTop == null) {
            this.loadView.clear();
            this.loadView.setNoneText(getString(com.sankuai.merchant.R.string.bussiness_guide_data_little, new Object[]{this.categoryDropdown.getText().toString()}));
            return;
        }
        // The tabs appear only when isBecomeHot is true, and the hot tab is then marked selected,
        // since this method renders the hot page.
        if (!promoteTop.isBecomeHot()) {
            this.tabs.setVisibility(View.GONE);
        } else {
            this.tabs.setVisibility(View.VISIBLE);
            this.tabHot.setSelected(true);
            this.tabPreHot.setSelected(false);
        }
        List<PromoteTop.Hot> hots = promoteTop.getHots();
        if (hots == null || hots.size() < 1) {
            this.hotList.setVisibility(View.GONE);
            hotEmpty = true;
        } else {
            this.hotList.setVisibility(View.VISIBLE);
            hotEmpty = false;
            // The footer appears only for more than three items; for example, five hots show it,
            // while three leave it hidden as resetFooters set it.
            if (hots.size() > 3) {
                this.hotFooter.setVisibility(View.VISIBLE);
            }
        }
        // A new adapter is set even for a null or empty list, so the hidden list never keeps the
        // previous result's rows.
        this.hotAdapter = new HotDealAdapter(getActivity(), hots);
        this.hotList.setAdapter(this.hotAdapter);
        List<PromoteTop.Promote> promotes = promoteTop.getPromotes();
        if (promotes == null || promotes.size() < 1) {
            this.riseList.setVisibility(View.GONE);
        } else {
            this.riseList.setVisibility(View.VISIBLE);
            riseEmpty = false;
            // The same threshold as the hot list: more than three rising deals show the expand
            // footer.
            if (promotes.size() > 3) {
                this.riseFooter.setVisibility(View.VISIBLE);
            }
        }
        this.promoteAdapter = new RiseDealAdapter(getActivity(), promotes);
        this.riseList.setAdapter(this.promoteAdapter);
        // Both lists empty gives the same message as the null case, shown over the now-hidden
        // lists.
        if (hotEmpty && riseEmpty) {
            this.loadView.clear();
            this.loadView.setNoneText(getString(com.sankuai.merchant.R.string.bussiness_guide_data_little, new Object[]{this.categoryDropdown.getText().toString()}));
        }
    }

    /**
     * Both tabs are deselected and loadView hidden, then the tab whose id matches the clicked view
     * is selected and its content loaded. Clicking the tab that is already selected reloads its
     * content.
     */
    private class TopTabOnClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;
        private static JoinPoint.StaticPart ajc$tjp_0 = null;

        static {
            // Runs ajc$preClinit unless a patch takes over this class's static initializer.
            if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "acb75f20dee29a8e7c26baaa021c3f42", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "acb75f20dee29a8e7c26baaa021c3f42", new Class[0], Void.TYPE);
            } else {
                ajc$preClinit();
            }
        }

        private static void ajc$preClinit() {
            Factory factory = new Factory("BusinessGuideFragment.java", TopTabOnClickListener.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.business.datacenter.fragment.BusinessGuideFragment$TopTabOnClickListener", "android.view.View", "v", "", "void"), 346);
        }

        public TopTabOnClickListener() {
            if (PatchProxy.isSupport(new Object[]{BusinessGuideFragment.this}, this, patchRedirect, false, "4fc8942ef9886ff1b1b34b02f3a6fa63", 4611686018427387904L, new Class[]{BusinessGuideFragment.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{BusinessGuideFragment.this}, this, patchRedirect, false, "4fc8942ef9886ff1b1b34b02f3a6fa63", new Class[]{BusinessGuideFragment.class}, Void.TYPE);
            }
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            try {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "1df9c7eda7af4fee891bf59a6158a06c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "1df9c7eda7af4fee891bf59a6158a06c", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
                AspectHandler.getInstance().handle(joinPoint, v);
                BusinessGuideFragment.this.tabHot.setSelected(false);
                BusinessGuideFragment.this.tabPreHot.setSelected(false);
                BusinessGuideFragment.this.loadView.setVisibility(View.GONE);
                // A view with neither tab id leaves both tabs deselected and starts no load.
                if (v.getId() == R.id.tab_hot) {
                    AnalyticsReporter.report(null, "jyzsguidepage", null, "jyzs_guide_hot_deal", null);
                    BusinessGuideFragment.this.tabHot.setSelected(true);
                    BusinessGuideFragment.this.loadHotList();
                } else if (v.getId() == R.id.tab_pre_hot) {
                    AnalyticsReporter.report(null, "jyzsguidepage", null, "jyzs_guide_hot_guide", null);
                    BusinessGuideFragment.this.tabPreHot.setSelected(true);
                    BusinessGuideFragment.this.loadPreHotList();
                }
            } catch (Throwable th) {
                throw rethrow(th);
            }
        }

        private <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
            throw (T) th;
        }
    }

    /**
     * Treats the dropdown's selected state as open or closed: a selected dropdown is only
     * deselected, and otherwise showPopup opens the picker.
     */
    private class DropdownOnClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;
        private static JoinPoint.StaticPart ajc$tjp_0 = null;

        static {
            if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "8c3939c2637f4b5c2659a72aaa00ac08", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "8c3939c2637f4b5c2659a72aaa00ac08", new Class[0], Void.TYPE);
            } else {
                ajc$preClinit();
            }
        }

        private static void ajc$preClinit() {
            Factory factory = new Factory("BusinessGuideFragment.java", DropdownOnClickListener.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.business.datacenter.fragment.BusinessGuideFragment$DropdownOnClickListener", "android.view.View", "v", "", "void"), 368);
        }

        public DropdownOnClickListener() {
            if (PatchProxy.isSupport(new Object[]{BusinessGuideFragment.this}, this, patchRedirect, false, "5813902b891d7d61d8dec5c840a8e458", 4611686018427387904L, new Class[]{BusinessGuideFragment.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{BusinessGuideFragment.this}, this, patchRedirect, false, "5813902b891d7d61d8dec5c840a8e458", new Class[]{BusinessGuideFragment.class}, Void.TYPE);
            }
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            try {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "120be2f94128661e654293efd7dfa0a2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "120be2f94128661e654293efd7dfa0a2", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
                AspectHandler.getInstance().handle(joinPoint, v);
                if (BusinessGuideFragment.this.categoryDropdown.isSelected()) {
                    BusinessGuideFragment.this.categoryDropdown.setSelected(false);
                } else {
                    BusinessGuideFragment.this.categoryDropdown.showPopup();
                }
            } catch (Throwable th) {
                throw rethrow(th);
            }
        }

        private <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
            throw (T) th;
        }
    }

    /**
     * Renders the suggestion page; a null suggest changes nothing, leaving the page as the loader
     * callback left it.
     */
    public void showSolutionSuggest(final SolutionSuggest suggest) {
        if (PatchProxy.isSupport(new Object[]{suggest}, this, patchRedirect, false, "4e60ff1d27de99464e4cc51ddcd4408d", 4611686018427387904L, new Class[]{SolutionSuggest.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{suggest}, this, patchRedirect, false, "4e60ff1d27de99464e4cc51ddcd4408d", new Class[]{SolutionSuggest.class}, Void.TYPE);
            return;
        }
        if (suggest != null) {
            List<SolutionSuggest.HotSolution> solutions = suggest.getHotSolutions();
            // No solutions: the empty state is shown over preHotPage, the page is made visible
            // with its content hidden, and the dropdown's label goes into the low-data text.
            if (solutions == null || solutions.size() < 1) {
                this.loadView.showEmpty(this.preHotPage);
                this.preHotPage.setVisibility(View.VISIBLE);
                this.preHotContent.setVisibility(View.GONE);
                this.loadView.setNoneText(getString(com.sankuai.merchant.R.string.bussiness_guide_pre_hot_little, new Object[]{this.categoryDropdown.getText().toString()}));
                return;
            }
            this.preHotContent.setVisibility(View.VISIBLE);
            int size = solutions.size();
            StringBuilder missingBuilder = new StringBuilder();
            // Each row is inserted at i + 3, after the three fixed leading children and before the
            // trailing one, in list order. The name of each missing solution is appended followed
            // by '、'.
            for (int i = 0; i < size; i++) {
                SolutionSuggest.HotSolution solutionItem = solutions.get(i);
                if (solutionItem.isMiss()) {
                    missingBuilder.append(solutionItem.getSolutionName()).append('、');
                }
                this.preHotContainer.addView(createHotSolutionItem(solutionItem), i + 3);
            }
            // The plain text used when no solution is marked missing.
            String noSuggest = getString(com.sankuai.merchant.R.string.bussiness_guide_pre_hot_no_suggest);
            // With no missing solution, the plain no-suggestion text is shown and any earlier
            // click listener is cleared.
            if (missingBuilder.toString().length() <= 0) {
                this.preHotSuggest.setText(noSuggest);
                this.preHotSuggest.setOnClickListener(null);
                return;
            }
            // Drops the final separator, so "A、B、" becomes "A、B" before it is formatted into the
            // suggestion string and highlighted.
            String substring = missingBuilder.toString().substring(0, missingBuilder.toString().length() - 1);
            String suggestText = getString(com.sankuai.merchant.R.string.bussiness_guide_pre_hot_suggest, substring);
            this.preHotSuggest.setText(buildHighlightedText(suggestText));
            // Each result installs its own listener. Because suggest is final, the click opens the
            // URL from the result that set the listener.
            this.preHotSuggest.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;
                private static JoinPoint.StaticPart ajc$tjp_0 = null;

                static {
                    if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "510de6e8baf8ff50c52c4f9065a21fc2", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "510de6e8baf8ff50c52c4f9065a21fc2", new Class[0], Void.TYPE);
                    } else {
                        // Runs ajc$preClinit unless a patch takes over this class's static
                        // initializer.
                        ajc$preClinit();
                    }
                }

                private static void ajc$preClinit() {
                    // lookupClass() yields this anonymous listener class
                    Factory factory = new Factory("BusinessGuideFragment.java", MethodHandles.lookup().lookupClass());
                    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.business.datacenter.fragment.BusinessGuideFragment$3", "android.view.View", "v", "", "void"), 323);
                }

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    try {
                        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "56183daff10a04f6805aeb16e0296fd6", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "56183daff10a04f6805aeb16e0296fd6", new Class[]{View.class}, Void.TYPE);
                            return;
                        }
                        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
                        AspectHandler.getInstance().handle(joinPoint, view);
                        AnalyticsReporter.report(null, "jyzsguidepage", null, "jyzs_guide_hot_guide_deal", null);
                        // Reports the click, then asks IntentHelper to open the parsed URL in the
                        // current activity.
                        IntentHelper.open(BusinessGuideFragment.this.getActivity(), Uri.parse(suggest.getSelfUrl()), null);
                    } catch (Throwable th) {
                        throw rethrow(th);
                    }
                }

                private <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
                    throw (T) th;
                }
            });
        }
    }

    /**
     * Called through DataCenterActivity.Refreshable. It starts the city-category load only if
     * onCreateView did not, and never again after that, because shouldLoad is only set back to
     * true in the constructor.
     */
    @Override // com.sankuai.merchant.business.datacenter.DataCenterActivity.Refreshable
    public void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "251f038058a3d75f0190e3676cb8f6cf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "251f038058a3d75f0190e3676cb8f6cf", new Class[0], Void.TYPE);
        } else if (this.shouldLoad) {
            startLoader(this.cityCategoryCallbacks);
            this.shouldLoad = false;
        }
    }

    /**
     * True only for a non-null entry with exactly one non-null category that is a type entry; for
     * example, one type category gives true, and two categories or one non-type category give
     * false.
     */
    public boolean isSingleTypeCategory(CityCategory cityCategory) {
        if (PatchProxy.isSupport(new Object[]{cityCategory}, this, patchRedirect, false, "ccc1185cdb02cf175f8cc5f7f043cab2", 4611686018427387904L, new Class[]{CityCategory.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{cityCategory}, this, patchRedirect, false, "ccc1185cdb02cf175f8cc5f7f043cab2", new Class[]{CityCategory.class}, Boolean.TYPE)).booleanValue();
        }
        return cityCategory != null && cityCategory.getCategorys() != null && cityCategory.getCategorys().size() == 1 && cityCategory.getCategorys().get(0) != null && cityCategory.getCategorys().get(0).isType();
    }

    /**
     * Created once in the constructor and reused for every load, so the hashCode used as the
     * destroy id stays the same for the fragment's lifetime.
     */
    public LoaderManager.LoaderCallbacks<ApiResponse<List<CityCategory>>> cityCategoryCallbacks;
    public LoaderManager.LoaderCallbacks<ApiResponse<PromoteTop>> promoteTopCallbacks;

    /**
     * A new instance is created for each loadPreHotList call, so each load's loader is destroyed
     * by that instance's own hashCode.
     */
    private class SolutionSuggestCallback implements LoaderManager.LoaderCallbacks<ApiResponse<SolutionSuggest>> {
        public static ChangeQuickRedirect patchRedirect;

        public SolutionSuggestCallback() {
            if (PatchProxy.isSupport(new Object[]{BusinessGuideFragment.this}, this, patchRedirect, false, "11edc641ba6c23fb53d73b3695ccaee6", 4611686018427387904L, new Class[]{BusinessGuideFragment.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{BusinessGuideFragment.this}, this, patchRedirect, false, "11edc641ba6c23fb53d73b3695ccaee6", new Class[]{BusinessGuideFragment.class}, Void.TYPE);
            }
        }

        /**
         * Shows loading over the suggestion page and hides the hot page, then reads the dropdown's
         * city id and category id for the loader at this moment.
         */
        @Override // android.support.v4.app.LoaderManager.LoaderCallbacks
        public Loader<ApiResponse<SolutionSuggest>> onCreateLoader(int id, Bundle args) {
            if (PatchProxy.isSupport(new Object[]{new Integer(id), args}, this, patchRedirect, false, "9ed8d6d11c731d7dd74312a79f1d8397", 4611686018427387904L, new Class[]{Integer.TYPE, Bundle.class}, Loader.class)) {
                return (Loader) PatchProxy.accessDispatch(new Object[]{new Integer(id), args}, this, patchRedirect, false, "9ed8d6d11c731d7dd74312a79f1d8397", new Class[]{Integer.TYPE, Bundle.class}, Loader.class);
            }
            BusinessGuideFragment.this.loadView.showLoading(BusinessGuideFragment.this.preHotPage);
            BusinessGuideFragment.this.hotPage.setVisibility(View.GONE);
            return new SolutionSuggestLoader(BusinessGuideFragment.this.getActivity(), BusinessGuideFragment.this.categoryDropdown.getCityId(), BusinessGuideFragment.this.categoryDropdown.getCategoryId());
        }

        /**
         * Destroys this load's loader through the activity's loader manager and keeps the hot page
         * hidden. On success it hides loading and hands the data to showSolutionSuggest; on
         * failure it shows the error state.
         */
        @Override // android.support.v4.app.LoaderManager.LoaderCallbacks
        public void onLoadFinished(Loader<ApiResponse<SolutionSuggest>> loader, ApiResponse<SolutionSuggest> data) {
            if (PatchProxy.isSupport(new Object[]{loader, data}, this, patchRedirect, false, "f55f3f800ec28ad4612b2d6232635479", 4611686018427387904L, new Class[]{Loader.class, ApiResponse.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{loader, data}, this, patchRedirect, false, "f55f3f800ec28ad4612b2d6232635479", new Class[]{Loader.class, ApiResponse.class}, Void.TYPE);
                return;
            }
            BusinessGuideFragment.this.getActivity().getSupportLoaderManager().destroyLoader(hashCode());
            BusinessGuideFragment.this.hotPage.setVisibility(View.GONE);
            if (data.isSuccess()) {
                BusinessGuideFragment.this.loadView.hideLoading(BusinessGuideFragment.this.preHotPage);
                BusinessGuideFragment.this.showSolutionSuggest(data.getData());
                return;
            }
            BusinessGuideFragment.this.loadView.showError();
        }

        /**
         * Stops the loader when the LoaderManager resets it.
         */
        @Override // android.support.v4.app.LoaderManager.LoaderCallbacks
        public void onLoaderReset(Loader<ApiResponse<SolutionSuggest>> loader) {
            if (PatchProxy.isSupport(new Object[]{loader}, this, patchRedirect, false, "eeecef3c140cfe343185d9b1f85b7126", 4611686018427387904L, new Class[]{Loader.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{loader}, this, patchRedirect, false, "eeecef3c140cfe343185d9b1f85b7126", new Class[]{Loader.class}, Void.TYPE);
            } else {
                loader.stopLoading();
            }
        }
    }
}
