/*
 * Shows the name of the current POI in a horizontal bar, plus a dropdown for choosing among POIs
 * grouped by version and city when there is more than one. init inflates the layout, wires the
 * dropdown callbacks, applies the POI saved in PoiStorage and then requests the version list from
 * MainApi. The reply goes to showVersions, which preselects the entry whose id equals poiId and
 * decides whether the dropdown is shown. poiId is set only through applyPoi, so the saved POI, or
 * one passed to setCurrentPoi, drives the preselection. An optional PoiSelectListener hears about
 * taps, shown lists and chosen POIs, and every call to it is skipped when it is null.
 */
package com.sankuai.merchant.business.merchantvip.video.block;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.main.MainApi;
import com.sankuai.merchant.business.merchantvip.photomanagement.data.CityPois;
import com.sankuai.merchant.business.merchantvip.photomanagement.data.Pois;
import com.sankuai.merchant.business.merchantvip.photomanagement.data.VersionList;
import com.sankuai.merchant.business.merchantvip.video.interfaces.VideoBlockListener;
import com.sankuai.merchant.coremodule.net.ApiRequest;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.sankuai.merchant.coremodule.ui.widget.dropdownview.DropdownCallback;
import com.sankuai.merchant.coremodule.ui.widget.dropdownview.DropdownSelection;
import com.sankuai.merchant.coremodule.ui.widget.dropdownview.DropdownView;
import unnamed.PoiStorage;
import com.sankuai.merchant.home.model.PoiList;

import java.util.List;

/**
 * As a VideoBlockListener it receives setEnabledState and onSync calls.
 */
public class PoiBlock extends LinearLayout implements View.OnClickListener, VideoBlockListener {

    public static ChangeQuickRedirect quickRedirect;
    private TextView poiName;
    /**
     * Id of the current POI as set by applyPoi. It is 0 until a POI is applied, and showVersions
     * matches dropdown entries against it.
     */
    private int poiId;
    private DropdownView poiChoose;
    /**
     * Optional observer; every use of it is guarded by a null check.
     */
    private PoiSelectListener selectPoi;

    /**
     * Each constructor runs init unless the call was handed to PatchProxy.accessDispatch, in which
     * case no children are inflated.
     */
    public PoiBlock(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "9a179b7bd0512e3b35cd9d793c22547a", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "9a179b7bd0512e3b35cd9d793c22547a", new Class[]{Context.class}, Void.TYPE);
        } else {
            init(context);
        }
    }

    public PoiBlock(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, quickRedirect, false, "74be930f98f699beea7df88c561599cc", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, quickRedirect, false, "74be930f98f699beea7df88c561599cc", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            init(context);
        }
    }

    public PoiBlock(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, quickRedirect, false, "a826adfc2557e343c5f7a1771e1314cc", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, quickRedirect, false, "a826adfc2557e343c5f7a1771e1314cc", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            init(context);
        }
    }

    private void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "06a40a40683facf6a1bf03a9f704ef19", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "06a40a40683facf6a1bf03a9f704ef19", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // The children of video_show_poi are inflated straight into this LinearLayout, which lays
        // them out horizontally.
        setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.video_show_poi, this);
        // poi_name is resolved through com.sankuai.merchant.R and poi_choose through the imported
        // R. Both are looked up in the view that was just inflated.
        this.poiName = (TextView) findViewById(com.sankuai.merchant.R.id.poi_name);
        this.poiChoose = (DropdownView) findViewById(R.id.poi_choose);
        // A tap on the dropdown goes through onClick, which tells the listener before the list
        // opens.
        this.poiChoose.setOnClickListener(this);
        this.poiChoose.setCallback(new DropdownCallback<Pois>() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onItemSelected(Pois pois) {
                if (PatchProxy.isSupport(new Object[]{pois}, this, quickRedirect, false, "5560a74e003827aa792c3b4888bc533e", 4611686018427387904L, new Class[]{Pois.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{pois}, this, quickRedirect, false, "5560a74e003827aa792c3b4888bc533e", new Class[]{Pois.class}, Void.TYPE);
                    return;
                }
                // The chosen entry's id and name are forwarded, and the label is updated, only
                // when a listener is set. poiId is not changed here, so a later preselection still
                // uses the value from applyPoi.
                if (PoiBlock.this.selectPoi != null) {
                    PoiBlock.this.selectPoi.onPoiSelected(pois.getPoiId(), pois.getName());
                    PoiBlock.this.poiName.setText(pois.getName());
                }
            }

            @Override
            public void onShow() {
                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "b2ff111b35df9d2b1218fc6071ffee2e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "b2ff111b35df9d2b1218fc6071ffee2e", new Class[0], Void.TYPE);
                } else {
                    // While the list is open the name is dimmed: #80333333 is the same gray as
                    // #333333 with an alpha of 0x80.
                    PoiBlock.this.poiName.setTextColor(Color.parseColor("#80333333"));
                }
            }

            @Override
            public void onDismiss() {
                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "a58f1ab1a7acaaf20baf9d52acc17f64", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "a58f1ab1a7acaaf20baf9d52acc17f64", new Class[0], Void.TYPE);
                } else {
                    // Restores the opaque gray once the list closes.
                    PoiBlock.this.poiName.setTextColor(Color.parseColor("#333333"));
                }
            }
        });
        // The saved POI is applied before the request is built, so poiId is already set by the
        // time showVersions can run.
        loadCurrentPoi();
        loadVersionList();
    }

    private void loadCurrentPoi() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "10a10af192c19c0b223545cd0c1b8c53", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "10a10af192c19c0b223545cd0c1b8c53", new Class[0], Void.TYPE);
        } else {
            // Reads the POI kept by PoiStorage. A null result is ignored by applyPoi, leaving
            // poiId at 0 and the label as inflated.
            applyPoi(PoiStorage.getInstance().getSavedPoi());
        }
    }

    private void applyPoi(PoiList.CityPoiList.Poi poi) {
        if (PatchProxy.isSupport(new Object[]{poi}, this, quickRedirect, false, "1c34c67518095b130e05dee787b9ca66", 4611686018427387904L, new Class[]{PoiList.CityPoiList.Poi.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{poi}, this, quickRedirect, false, "1c34c67518095b130e05dee787b9ca66", new Class[]{PoiList.CityPoiList.Poi.class}, Void.TYPE);
        } else {
            // A null POI changes nothing, so any earlier id and label stay in place.
            if (poi == null) {
                return;
            }
            this.poiId = poi.getPoiId();
            this.poiName.setText(poi.getPoiName());
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "29a069a16afd7efb79e0e91a780a03b6", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "29a069a16afd7efb79e0e91a780a03b6", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The listener is told first, and then the list opens.
        if (this.selectPoi != null) {
            this.selectPoi.onDropdownOpen();
        }
        this.poiChoose.show();
    }

    @Override
    public void setEnabledState(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, quickRedirect, false, "e8175c2dcbcf50964c7a00edc117ae23", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, quickRedirect, false, "e8175c2dcbcf50964c7a00edc117ae23", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (i == 0) {
            this.poiChoose.setClickable(true);
            setAlpha(1.0f);
        } else {
            this.poiChoose.setClickable(false);
            setAlpha(0.5f);
        }
    }

    /**
     * Has no work of its own beyond the dispatch check.
     */
    @Override
    public void onSync() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "9d17858e1358ca9cd31cb076c15544fa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "9d17858e1358ca9cd31cb076c15544fa", new Class[0], Void.TYPE);
        }
    }

    public PoiSelectListener getSelectPoi() {
        return this.selectPoi;
    }

    public void setSelectPoi(PoiSelectListener poiSelectListener) {
        this.selectPoi = poiSelectListener;
    }

    private void loadVersionList() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "fd24041b0cc250bb3a2256e8436d9568", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "fd24041b0cc250bb3a2256e8436d9568", new Class[0], Void.TYPE);
        } else {
            // The request is built against the FragmentActivity found behind this view's context.
            // It fetches the version list from MainApi, with loading turned off on the builder.
            new ApiRequest.Builder(findActivity(getContext())).setRequest(MainApi.getInstance().getVersionList()).setSuccessCallback(new ApiRequest.SuccessCallback<List<VersionList>>() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public void getSuccessData(List<VersionList> list) {
                    // Passes the success data through onVersionsLoaded, which holds the dispatch
                    // check, on to showVersions.
                    onVersionsLoaded(list);
                }

                public void onVersionsLoaded(List<VersionList> list) {
                    if (PatchProxy.isSupport(new Object[]{list}, this, quickRedirect, false, "5cec26c5bd0891ccf815d95999ed1a95", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{list}, this, quickRedirect, false, "5cec26c5bd0891ccf815d95999ed1a95", new Class[]{List.class}, Void.TYPE);
                    } else {
                        PoiBlock.this.showVersions(list);
                    }
                }
            }).setErrorCallback(new ApiRequest.ErrorCallback() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public void getErrorData(ApiResponse.Error error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, quickRedirect, false, "9589bf2e854082d248ba0bd5b066ae45", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, quickRedirect, false, "9589bf2e854082d248ba0bd5b066ae45", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                        return;
                    }
                    // On failure a toast says the store list could not be loaded, and the dropdown
                    // is hidden, leaving only the current name.
                    ToastUtils2.showToast(PoiBlock.this.getContext(), "获取门店列表失败");
                    PoiBlock.this.poiChoose.setVisibility(View.GONE);
                }
            }).setLoadingEnabled(false).execute();
        }
    }

    private void showVersions(List<VersionList> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, quickRedirect, false, "61c6b174d25746ffdfeeb5ca4ba0782a", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, quickRedirect, false, "61c6b174d25746ffdfeeb5ca4ba0782a", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // A null or empty list leaves the dropdown untouched. Instead, a listener, if set,
        // receives onPoiSelected with id -1000 and an empty name.
        if (list != null && !list.isEmpty()) {
            DropdownSelection dropdownSelection = new DropdownSelection();
            // The full tree goes to the dropdown before the preselection is worked out.
            this.poiChoose.setData(list);
            // Walks the version, city and POI levels, skipping empty city or POI lists. Each POI
            // whose id equals poiId overwrites the selection with its three unique tags, so with
            // several matches the last one wins, and with no match the selection stays as
            // constructed.
            for (VersionList versionList : list) {
                if (!CollectionUtils2.isEmpty(versionList.getCityPois())) {
                    for (CityPois cityPois : versionList.getCityPois()) {
                        if (!CollectionUtils2.isEmpty(cityPois.getPois())) {
                            for (Pois pois : cityPois.getPois()) {
                                if (pois.getPoiId() == this.poiId) {
                                    dropdownSelection.setVersion(versionList.getUniqueTag()).setCity(cityPois.getUniqueTag()).setPoi(pois.getUniqueTag());
                                }
                            }
                        }
                    }
                }
            }
            // setSelect is called even when no POI matched.
            this.poiChoose.setSelect(dropdownSelection);
            // A tree of exactly one version, one city and one POI leaves nothing to choose, so the
            // dropdown is hidden and onListShown is not sent.
            if (isSinglePoi(list)) {
                this.poiChoose.setVisibility(View.GONE);
                return;
            }
            // Otherwise the listener receives onListShown before the dropdown becomes visible.
            if (this.selectPoi != null) {
                this.selectPoi.onListShown();
            }
            this.poiChoose.setVisibility(View.VISIBLE);
        } else if (this.selectPoi != null) {
            this.selectPoi.onPoiSelected(-1000, "");
        }
    }

    private boolean isSinglePoi(List<VersionList> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, quickRedirect, false, "66deab48ed1a7b99072405ecea3fbde3", 4611686018427387904L, new Class[]{List.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{list}, this, quickRedirect, false, "66deab48ed1a7b99072405ecea3fbde3", new Class[]{List.class}, Boolean.TYPE)).booleanValue();
        }
        // True only when no level is null and each level holds exactly one element. For example,
        // one version with one city holding two POIs gives false.
        return list != null && list.size() == 1 && list.get(0).getCityPois() != null && list.get(0).getCityPois().size() == 1 && list.get(0).getCityPois().get(0).getPois() != null && list.get(0).getCityPois().get(0).getPois().size() == 1;
    }

    private FragmentActivity findActivity(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "8b87ebddc562d055bfc1f41c4e68ea14", 4611686018427387904L, new Class[]{Context.class}, FragmentActivity.class)) {
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "8b87ebddc562d055bfc1f41c4e68ea14", new Class[]{Context.class}, FragmentActivity.class);
        }
        // Walks the ContextWrapper chain through getBaseContext until it reaches a
        // FragmentActivity. A chain that ends without one, or a context that is not a wrapper,
        // yields null.
        if (context instanceof FragmentActivity) {
            return (FragmentActivity) context;
        }
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Applies a POI supplied from outside, the same way the saved one is applied at start. It
     * neither reloads the version list nor changes the dropdown selection.
     */
    public void setCurrentPoi(PoiList.CityPoiList.Poi poi) {
        if (PatchProxy.isSupport(new Object[]{poi}, this, quickRedirect, false, "4144bdecf8b4a005f62223e166d76f65", 4611686018427387904L, new Class[]{PoiList.CityPoiList.Poi.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{poi}, this, quickRedirect, false, "4144bdecf8b4a005f62223e166d76f65", new Class[]{PoiList.CityPoiList.Poi.class}, Void.TYPE);
        } else {
            applyPoi(poi);
        }
    }

    /**
     * Callbacks raised by PoiBlock: a chosen POI (or -1000 with an empty name when the list comes
     * back empty), the dropdown being shown after loading, and a tap that opens it.
     */
    public interface PoiSelectListener {
        void onPoiSelected(int poiId, String poiName);

        void onListShown();

        void onDropdownOpen();
    }
}
