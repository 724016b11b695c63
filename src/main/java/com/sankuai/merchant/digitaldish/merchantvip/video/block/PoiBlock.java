/*
 * Shows a store picker as a horizontal row: a DropdownView that holds a three-level list of
 * versions, cities and stores, and an arrow icon. A caller registers a PoiSelectListener with
 * setSelectPoi and then calls setCurrentPoi. That call stores the wanted store id and fetches the
 * version list. bindVersionList then either selects the store that matches the id or falls back to
 * a default, fills the chooser's text and selection, and reports the result to the listener. Later
 * picks arrive through the dropdown callback, and onStateChanged turns the whole block on or off.
 */
package com.sankuai.merchant.digitaldish.merchantvip.video.block;

import com.sankuai.merchant.digitaldish.merchantvip.api.MerchantVipApiProvider;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.CityPois;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.Pois;
import com.sankuai.merchant.digitaldish.merchantvip.photomanagement.data.VersionList;
import com.sankuai.merchant.platform.fast.widget.dropdownview.DropdownView;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.List;

import unnamed.CompletionListener;
import unnamed.DropdownSelection;
import unnamed.LifecycleCallback;
import unnamed.ListUtils3;
import unnamed.SelectionListener;
import unnamed.SuccessCallback2;
import unnamed.ToastUtils8;

/**
 * 门店Block
 * 展示门店选择器
 */
public class PoiBlock extends LinearLayout implements View.OnClickListener, LifecycleCallback {
    static {
        a.c(-1832463077303038579L);
    }

    /**
     * 当前选择的门店id
     */
    public String currentPoiId;

    /**
     * 更改门店时候箭头Icon
     */
    public ImageView arrowImage;

    /**
     * 门店选择器
     */
    public DropdownView poiChooser;

    /**
     * 门店选中监听器
     */
    public PoiSelectListener poiListener;

    /**
     * 门店选择事件监听器
     */
    public interface PoiSelectListener {
        /**
         * 选择发生改变
         */
        void onChange(String prrId, String poiName, Pois pois);

        /**
         * 门店选择器可见
         */
        void onChooserVisible();

        /**
         * Called from onClick whenever the block or the chooser is tapped, before attach is called
         * on the chooser.
         */
        void onClickChooser();
    }

    /**
     * Each constructor calls initView after super, so the child views and listeners exist as soon
     * as construction returns.
     */
    public PoiBlock(Context context) {
        super(context);
        initView(context);
    }

    public PoiBlock(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }



    /**
     * 不能直接拿getContext，需要递归解析
     * Returns the Activity if it's there
     */
    private FragmentActivity findFragmentActivity(Context context) {
        // Follows the ContextWrapper chain through getBaseContext until it reaches a
        // FragmentActivity. It returns null when the chain ends without one, for example for an
        // application context.
        if (context instanceof FragmentActivity) {
            return (FragmentActivity) context;
        } else {
            while (context instanceof ContextWrapper) {
                if (context instanceof FragmentActivity) {
                    return (FragmentActivity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        return null;
    }

    public PoiBlock(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Inflates video_show_poi into this layout, so that layout must contain poi_name_arrow and
     * poi_choose. Both this block and the chooser send their clicks to onClick.
     */
    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(a.d(R.layout.video_show_poi), this);
        arrowImage = findViewById(R.id.poi_name_arrow);
        poiChooser = findViewById(R.id.poi_choose);
        setOnClickListener(this);
        poiChooser.setOnClickListener(this);
        poiChooser.setCallback(new SelectionListener<Pois>() {
            @Override
            public void onSelected(Pois pois) {
                // A pick updates the chooser text and reports the id, name and Pois object only
                // when a listener is set. With no listener, this callback leaves the shown text
                // unchanged.
                if(getSelectPoi() != null){
                    getSelectPoi().onChange(pois.getPoiIdStr(), pois.getName(), pois);
                    poiChooser.setText(pois.getName());
                }
            }

            @Override
            public void onShow() {
                // The arrow is marked selected while the dropdown is shown and cleared on dismiss,
                // so its selected state tracks whether the list is open.
                arrowImage.setSelected(true);
            }

            @Override
            public void onDismiss() {
                arrowImage.setSelected(false);
            }
        });
    }


    /**
     * 判断列表是否为单门店
     *
     * @return true（需要隐藏列表）
     */
    private boolean isSinglePoi(List<VersionList> versionLists) {
        // True only for exactly one version that holds one city that holds one store. For example,
        // one version with two cities of one store each gives false and keeps the chooser
        // clickable. A null at any level also gives false.
        return versionLists != null
               && versionLists.size() == 1
               && versionLists.get(0).getCityPois() != null
               && versionLists.get(0).getCityPois().size() == 1
               && versionLists.get(0).getCityPois().get(0).getPois() != null
               && versionLists.get(0).getCityPois().get(0).getPois().size() == 1;
    }

    private void requestVersionList() {
        // The request is tied to the FragmentActivity found from the view's context, which may be
        // null. A successful list is passed on to bindVersionList.
        MerchantRequest<List<VersionList>> request = new MerchantRequest<>(findFragmentActivity(getContext()))
                .setCall(MerchantVipApiProvider.getService().getVersionList())
                .setSuccessListener(new SuccessCallback2<List<VersionList>>(){
                    @Override
                    public void onSuccess(@NonNull List<VersionList> versionLists) {
                        bindVersionList(versionLists);
                    }
                })
                .setLoadingListener(new CompletionListener(){
                    @Override
                    public void onComplete() {
                        // Reports the fixed id "-1001" with an empty name and a null Pois, shows a
                        // failure toast, and hides the chooser.
                        getSelectPoi().onChange("-1001", "", null);
                        ToastUtils8.showToast(getContext(), "获取门店列表失败");
                        poiChooser.setVisibility(GONE);
                    }
                });
        request.execute();
    }

    private void bindVersionList(List<VersionList> versionLists) {
        // A null or empty list reports the fixed id "-1000" with an empty name and a null Pois. It
        // returns before the chooser receives any data or selection.
        if (versionLists == null || versionLists.isEmpty()) {
            if (poiListener != null) {
                poiListener.onChange("-1000", "", null);
            }
            return;
        }

        // Gathers the version, city and store unique tags of the chosen entry. The selection is
        // applied to the chooser only after both searches have run.
        DropdownSelection dropdownSelection = new DropdownSelection();
        poiChooser.setData(versionLists);

        // Checks every version, city and store against currentPoiId without stopping at a match.
        // If the id appears in several versions, the last match sets the tags and text, and the
        // listener is called once for each match. A null currentPoiId never matches.
        boolean hasFindInList = false;
        for (VersionList versionList : versionLists) {
            if (!ListUtils3.isEmpty(versionList.getCityPois())) {
                for (CityPois cityPois : versionList.getCityPois()) {
                    if (!ListUtils3.isEmpty(cityPois.getPois())) {
                        for (Pois pois : cityPois.getPois()) {
                            if (pois.getPoiIdStr().equals(currentPoiId)) {
                                dropdownSelection
                                        .setFirst(versionList.getUniqueTag())
                                        .setSecond(cityPois.getUniqueTag())
                                        .setThird(pois.getUniqueTag());
                                poiChooser.setText(pois.getName());
                                if (poiListener != null) {
                                    poiListener.onChange(currentPoiId, pois.getName(), pois);
                                }
                                hasFindInList = true;
                            }
                        }
                    }
                }
            }
        }

        // 如果没有在这次拉取的列表中寻找到这个poiId，默认选择最后一个版本中的第一个门店
        if (!hasFindInList) {
            // Scans versions from last to first, and within a version scans cities and stores from
            // first to last, taking the first non-null store. For example, versions [A, B] where B
            // has cities [c1 empty, c2 [null, p]] selects p. The chosen id replaces currentPoiId,
            // and each hasFind check leaves one loop level in turn.
            boolean hasFind = false;
            for (int i = versionLists.size() - 1; i >= 0; i--) {
                VersionList version = versionLists.get(i);
                if (version != null && !ListUtils3.isEmpty(version.getCityPois())) {
                    for (int j = 0; j < version.getCityPois().size(); j++) {
                        CityPois cityPois = version.getCityPois().get(j);
                        if (cityPois != null && !ListUtils3.isEmpty(cityPois.getPois())) {
                            for (Pois pois : cityPois.getPois()) {
                                if (pois == null) {
                                    continue;
                                }
                                dropdownSelection
                                        .setFirst(version.getUniqueTag())
                                        .setSecond(cityPois.getUniqueTag())
                                        .setThird(pois.getUniqueTag());
                                currentPoiId = pois.getPoiIdStr();
                                poiChooser.setText(pois.getName());
                                if (poiListener != null ) {
                                    poiListener.onChange(currentPoiId, pois.getName(), pois);
                                }
                                hasFind = true;
                                break;
                            }
                            if (hasFind) {
                                break;
                            }
                        }
                    }
                    if (hasFind) {
                        break;
                    }
                }
            }
        }
        // If neither search found a store, the empty DropdownSelection is still applied.
        poiChooser.setSelect(dropdownSelection);

        // A single store hides the arrow and makes both the chooser and the block unclickable.
        // Otherwise the listener hears onChooserVisible, and then clicks are turned back on, which
        // undoes an earlier single-store state.
        if (isSinglePoi(versionLists)) {
            arrowImage.setVisibility(GONE);
            poiChooser.setClickable(false);
            setClickable(false);
        } else {
            if (poiListener != null) {
                poiListener.onChooserVisible();
            }

            arrowImage.setVisibility(VISIBLE);
            poiChooser.setClickable(true);
            setClickable(true);
        }
    }

    @Override
    public void onStateChanged(int state) {
        // State 0 makes the block clickable at full opacity. Any other value makes both click
        // targets unclickable and dims the block to half opacity. The chooser's text and selection
        // are left as they are.
        if (state == 0) {
            poiChooser.setClickable(true);
            setClickable(true);
            setAlpha(1.0f);
        } else {
            poiChooser.setClickable(false);
            setClickable(false);
            setAlpha(0.5f);
        }
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onClick(View v) {
        // A tap on either the block or the chooser notifies the listener first and then calls
        // attach on the chooser.
        PoiSelectListener poiSelectListener = getSelectPoi();
        if(poiSelectListener != null){
            poiSelectListener.onClickChooser();
        }
        poiChooser.attach();
    }

    public PoiSelectListener getSelectPoi(){
        return poiListener;
    }


    /**
     * Set the listener before setCurrentPoi, because the request and bindVersionList report only
     * to the listener that is set when they run.
     */
    public void setSelectPoi(PoiSelectListener poiSelectListener){
        poiListener = poiSelectListener;
    }

    // 设置当前展示的poiId，这样拿到门店列表就可以知道默认选择的是哪个poi了
    public void setCurrentPoi(String prrId) {
        // The id has to be stored before the request starts, because bindVersionList matches the
        // fetched list against it. Each call sends a new request.
        currentPoiId = prrId;
        requestVersionList();
    }
}
