/*
 * Shows a list of merchant POIs fetched by a loader, and opens a creation screen for whichever POI
 * is tapped. onCreate sets the layout, hides and wires the select button, then starts the loader
 * through poiLoaderCallback; loadData starts it again. The callback builds a PoiListLoader from
 * the page size and the inherited offset, then passes the list to onDataLoaded or an error message
 * to onLoadFailed.
 */
package com.sankuai.merchant.food.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.Button;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.platform.base.bussettle.PoiCreateActivity;
import com.sankuai.merchant.platform.base.bussettle.SearchToSelectPOIActivity;
import com.sankuai.merchant.platform.base.component.ui.BaseListActivity;
import com.sankuai.merchant.platform.base.component.ui.EmptyLayout;
import com.sankuai.merchant.platform.base.component.ui.ListItemHolder;
import com.sankuai.merchant.platform.base.component.ui.adapter.ItemAdapter;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.base.net.loader.PoiListLoader;
import com.sankuai.merchant.platform.base.net.model.BizPoi;

import java.util.List;

public class PoiListActivity extends BaseListActivity<BizPoi> {
    Button gotoPoiSelectButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResIds.LayoutRes.poicreate_poi_list);
        // Must come after setContentView, because it uses gotoPoiSelectButton, which initViews
        // finds in that layout; a null field here would throw.
        initGotoPoiSelect();
        startLoader(poiLoaderCallback);
    }

    @Override
    protected void initViews() {
        super.initViews();
        gotoPoiSelectButton = (Button) findViewById(ResIds.IdRes.gotoPoiSelect);
    }

    /**
     * 进入poi选取页面的按钮，默认隐藏
     */
    private void initGotoPoiSelect() {
        gotoPoiSelectButton.setVisibility(View.GONE);
        gotoPoiSelectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PoiListActivity.this, SearchToSelectPOIActivity.class);
                // Code 1 marks this entry point; onItemClick sends 4 to a different screen.
                intent.putExtra("intent_from_code", 1);
                startActivity(intent);
            }
        });
    }

    @Override
    protected ItemAdapter<BizPoi> createAdapter() {
        return new ItemAdapter<BizPoi>(ResIds.LayoutRes.poicreate_list_poi_row, null) {
            @Override
            protected void convert(ListItemHolder holder, BizPoi item, int position) {
                holder.setText(ResIds.IdRes.poi_name, item.getName());
                // String.format turns a null address into the text "null" instead of failing.
                holder.setText(ResIds.IdRes.poi_position, String.format("地址 :%s", item.getAddress()));
                // A true flag shows 是 and a false flag shows 否.
                holder.setText(ResIds.IdRes.poi_wifi_info, String.format("是否支持wifi :%s", item.isHasWifi() ? "是" : "否"));
            }
        };
    }

    @Override
    protected void loadData(boolean refresh) {
        // The refresh flag is ignored; the loader reads whatever offset holds at creation time.
        startLoader(poiLoaderCallback);
    }

    @Override
    public void onItemClick(View view, BizPoi item) {
        Intent intent = new Intent(instance, PoiCreateActivity.class);
        intent.putExtra("intent_from_code", 4);
        // The tapped item travels whole as an extra, so BizPoi must be storable in an Intent.
        intent.putExtra("poiinfo", item);
        startActivity(intent);
    }

    /*************************************定义Loader***************************************/

    //商户列表
    LoaderManager.LoaderCallbacks<ApiResponse<List<BizPoi>>> poiLoaderCallback = new LoaderManager.LoaderCallbacks<ApiResponse<List<BizPoi>>>() {
        @Override
        public void onLoadFinished(Loader<ApiResponse<List<BizPoi>>> loader, ApiResponse<List<BizPoi>> data) {
            handlePoiResult(loader, data);
        }

        @Override
        public Loader<ApiResponse<List<BizPoi>>> onCreateLoader(int id, Bundle args) {
            // The page size is 20 from getPageSize, and the offset comes from the base class.
            return new PoiListLoader(instance, getPageSize(), offset);
        }

        public void handlePoiResult(Loader<ApiResponse<List<BizPoi>>> loader, ApiResponse<List<BizPoi>> data) {
            // Drops the loader with the id given by this callback's hashCode, so that a later
            // start can build a new loader instead of keeping the finished one.
            getSupportLoaderManager().destroyLoader(this.hashCode());
            // data must be non-null here.
            if (data.isSuccess()) {
                List<BizPoi> pois = data.getData();
                onDataLoaded(pois);
            } else {
                // biz_data_error is the fallback text passed to getErrorMsg.
                onLoadFailed(data.getErrorMsg(getString(ResIds.StringRes.biz_data_error)));
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<List<BizPoi>>> loader) {
            loader.stopLoading();
        }
    };

    @Override
    protected void setupEmptyLayout(EmptyLayout emptyLayout) {
        emptyLayout.setShowType(3);
        emptyLayout.setEmptyImg(ResIds.DrawableRes.biz_bg_poicreate_select_nodata);
        emptyLayout.setEmptyMsg(getString(ResIds.StringRes.biz_poicreate_select_nodata));
    }

    @Override
    protected int getPageSize() {
        // This value is also the page size passed to PoiListLoader.
        return 20;
    }
}
