/*
 * Runs a search page for claiming an existing store: it reads location and district extras from
 * the launching intent, hides the toolbar and wires a search block, a list block and a tip view
 * together through callbacks kept in this activity. Keywords flow from the search block into
 * onSearchPoi, which resets the list and asks it to search. The list reports paging state back,
 * and that state toggles the search button unless the last search came from a click. Both the tip
 * view and the list's create button lead to a confirmation dialog that builds and opens a
 * create-store URL.
 */
package com.sankuai.merchant.selfsettled;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.selfsettled.block.ClaimPoiListBlock;
import com.sankuai.merchant.selfsettled.block.ClaimPoiSearchBlock;
import com.sankuai.merchant.selfsettled.view.CreatePoiTipView;

import unnamed.MerchantStatistics;
import unnamed.TextUtils2;
import unnamed.UiUtils2;
import unnamed.UriRouter;

/**
 * 入驻搜索页
 *
 * 职责：仅设置好基础图层，剩余部分由两个 block 完成工作
 */
public class SettleSearchActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set on each non-empty search to whether it came from a click; while true, setSearchEnabled
     * ignores paging updates until a later non-click search sets it back to false.
     */
    public boolean submitted = false;

    public ClaimPoiSearchBlock searchBlock;
    public ClaimPoiListBlock listBlock;
    public CreatePoiTipView tipView;
    /**
     * These fields keep 0 when the extra is missing, and onCreatePoi only forwards values above
     * zero.
     */
    public double longitude;
    public double latitude;
    public int districtId;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initListener();
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.activity_settle_search;
    }


    @Override
    public void onResume() {
        MerchantStatistics.setPageInfo("merchant", this, "c_8rc95abj");
        super.onResume();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Keyboard is hidden and focus cleared only for touches outside the focused search block;
        // the event still reaches super in every case.
        if (UiUtils2.isOutsideView(searchBlock, event) && searchBlock.hasFocus()) {
            UiUtils2.hideKeyboard(searchBlock.getEditText());
            searchBlock.getEditText().clearFocus();
        }
        return super.onTouchEvent(event);
    }

    private void initView(){
        Intent intent = getIntent();
        longitude = intent.getDoubleExtra("longitude", 0);
        latitude = intent.getDoubleExtra("latitude", 0);
        districtId = intent.getIntExtra("districtid", 0);
        int cityId = intent.getIntExtra("cityid", 0);

        getToolbar().setVisibility(View.GONE);
        searchBlock = findViewById(R.id.search_block);
        tipView = findViewById(R.id.container_reminder);
        listBlock = findViewById(R.id.poi_list_block);
        // cityId is only handed to the list for recommendations and is not stored on the activity.
        listBlock.setRecommendParams(cityId, longitude, latitude);
    }

    /**
     * 事件在该 Activity 管理，对应的实现可以在各个子 Block 中完成
     */
    private void initListener(){
        searchBlock.setOnSearchPoiListener((String keyword, boolean fromClick)->{
            onSearchPoi(keyword, fromClick);
        });

        searchBlock.setOnSearchClickListener(new ClaimPoiSearchBlock.SearchActionListener() {
            @Override
            public void onSearchClick() {
                // A search-button click here closes the page instead of starting a search.
                finish();
            }

            @Override
            public void onClear() {
                // Clearing the text returns the list to its initial state and hides the create
                // tip.
                listBlock.setInitialState();
                tipView.setVisibility(View.GONE);
            }
        });

        listBlock.setOnLoadStageCallBack((boolean hasNext)->{
            setSearchEnabled(hasNext);
        });

        // The list pulls the current keyword on demand, so it always reads what the search block
        // holds now.
        listBlock.setOnGetKeyWordCallBack(()->{
            return getSearchKeyWord();
        });

        listBlock.setOnShowTipViewListener(this::setTipVisible);

        listBlock.setOnCreatePoiBtnCallback(this::onCreatePoi);

        tipView.setOnClickListener(view -> {
            onCreatePoiClick(view);
        });
    }

    private void onSearchPoi(String keyword, boolean fromClick) {
        // Empty keywords return early, leaving submitted and the list untouched.
        if (TextUtils2.isEmpty(keyword)) {
            return;
        }
        submitted = fromClick;
        resetSearch(fromClick);
        listBlock.searchPoi(keyword);
    }

    /***
     * 非点击触发的搜索时收起键盘，并重置列表
     */
    private void resetSearch(boolean fromClick) {
        // Focus-driven searches hide the keyboard; the list is reset in both cases before
        // searchPoi runs.
        if (searchBlock.hasFocus() && !fromClick) {
            UiUtils2.hideKeyboard(searchBlock.getEditText());
        }
        listBlock.resetList();
    }

    private String getSearchKeyWord(){
        return searchBlock.getKeyWord();
    }

    private void setSearchEnabled(boolean nextEnable){
        if(submitted){
            return;
        }
        searchBlock.setEnableSearch(nextEnable);
    }

    private void setTipVisible(boolean isVisible){
        if(isVisible){
            tipView.setVisibility(View.VISIBLE);
        }else{
            tipView.setVisibility(View.GONE);
        }
    }

    private void onCreatePoiClick(View view){
        MerchantStatistics.writeClick("merchant", this, "b_6doca823", null, "c_8rc95abj", view);
        onCreatePoi();
    }

    public void onCreatePoi(){
        // Without a create URL no dialog is shown; the null checks fall back to empty strings.
        String jumpCreatePoiUrl = listBlock != null ? listBlock.getJumpCreatePoiUrl() : "";
        if (TextUtils.isEmpty(jumpCreatePoiUrl)) {
            return;
        }

        String keyword = searchBlock != null ? searchBlock.getKeyWord() : "";
        // Example: districtId 0 becomes "", so openCreatePoi omits the districtId parameter;
        // longitude 116.4 becomes "116.4" and is passed.
        String districtId = this.districtId > 0 ? String.valueOf(this.districtId) : "";
        String lng = this.longitude > 0 ? String.valueOf(this.longitude) : "";
        String lat = this.latitude > 0 ? String.valueOf(this.latitude) : "";

        // The dialog offers a continue button that opens the URL and a return button with no
        // action; touching outside does not dismiss it.
        new BaseDialog.Builder<>()
                .setMessage(getString(R.string.settle_claim_poi_notice_msg))
                .addButtonRes(R.string.settle_create_continue_btn, 1,
                        (dialog) -> {
                            openCreatePoi(jumpCreatePoiUrl, keyword, districtId, lng, lat, dialog);
                        })
                .addButtonText("返回", 0,
                        null)
                .setCanceledOnTouchOutside(false)
                .create()
                .show(this);
    }

    private void openCreatePoi(String url, String poiName, String districtId, String lng, String lat, BaseDialog dialog) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        // appendQueryParameter never replaces, so a URL whose utmSource has another value ends up
        // with two utmSource entries.
        if (!TextUtils.equals(uri.getQueryParameter("utmSource"), "kdb")) {
            builder.appendQueryParameter("utmSource", "kdb");
        }
        if (!TextUtils.isEmpty(poiName)) {
            builder.appendQueryParameter("shopName", poiName);
        }
        if (!TextUtils.isEmpty(districtId)) {
            builder.appendQueryParameter("districtId", districtId);
        }
        // 如果未获取到经纬度，则不传
        if (!TextUtils.isEmpty(lng) && !TextUtils.isEmpty(lat)) {
            builder.appendQueryParameter("lng", lng);
            builder.appendQueryParameter("lat", lat);
        }
        // The built URI, with the original path and any added parameters, is handed to the router
        // for navigation.
        UriRouter.openUriDefault(this, builder.build());
    }
}
