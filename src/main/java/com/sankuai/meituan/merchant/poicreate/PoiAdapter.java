/*
 * List adapter for a screen of BizPoi rows that can be claimed. getView fills each row and wires
 * its apply button to showConfirmDialog, which posts a ClaimConfirmTask. Confirming in that dialog
 * calls applyClaim, which sends a request chosen by mode. On success it posts a ResultDialogTask
 * through showResultDialog. The mode set at construction is also read by both tasks: 1 hides the
 * apply button, 2 saves the listing's fields and 3 claims by id.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.AnalyticsEvent;
import com.sankuai.meituan.merchant.model.BizPoi;
import com.sankuai.meituan.merchant.model.ClaimResult;
import com.sankuai.meituan.merchant.model.SavePoiResult;
import com.sankuai.meituan.merchant.mylib.BaseListAdapter;
import com.sankuai.meituan.merchant.mylib.MTToast;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.meituan.merchant.network.BizCallback;
import com.sankuai.meituan.merchant.network.MerchantApiService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Call;

import unnamed.StringUtils;

public class PoiAdapter extends BaseListAdapter<BizPoi> {
    int mode;

    public PoiAdapter(SearchToSelectPOIActivity activity, List<BizPoi> list, int mode) {
        super(activity, R.layout.poicreate_select_poi_row, list);
        this.activity = activity;
        this.mode = mode;
    }

    final void applyClaim(final ViewHolder holder, final BizPoi poi) {
        // The button stays unclickable while the request is in flight, so repeated taps cannot
        // send a second claim. The onLoadFinish callbacks of both modes turn it back on.
        holder.mPoiApply.setClickable(false);
        switch (mode) {
            case 3:
                ApiServiceFactory.request(new BizCallback<ClaimResult>() {
                    public Call<ApiResponse<ClaimResult>> onCreate(MerchantApiService service) {
                        return service.claimPoi(poi.getPoiId());
                    }

                    public void onLoadFinish(ApiResponse<ClaimResult> response) {
                        holder.mPoiApply.setClickable(true);
                        if (response.isSuccess()) {
                            ClaimResult result = response.getData();
                            // A successful response can still report a failed claim. Only a true
                            // result opens the dialog, and it passes along the server's redirect
                            // URL.
                            if (result.isResult()) {
                                showResultDialog("认领成功", "门店创建成功！上传资质完成合作", result.getRedirectUrl());
                            } else {
                                MTToast.create(activity, "认领失败").show();
                            }
                        } else {
                            MTToast.create(activity, response.getErrorMsg("认领失败")).show();
                        }
                    }
                });
                break;
            case 2:

                // Filled with the listing's fields as strings and captured by the callback below,
                // which sends it with the save request.
                final HashMap params = new HashMap();
                fillPoiParams(poi, params);
                ApiServiceFactory.request(new BizCallback<SavePoiResult>() {
                    public Call<ApiResponse<SavePoiResult>> onCreate(MerchantApiService service) {
                        // An id of -1 is sent as an empty string. For example, -1 becomes "" while
                        // 42 becomes "42".
                        return service.savePoi(String.valueOf(poi.getPoiId() == -1L ? "" : Long.valueOf(poi.getPoiId())), params);
                    }

                    public void onLoadFinish(ApiResponse<SavePoiResult> response) {
                        holder.mPoiApply.setClickable(true);
                        if (response.isSuccess()) {
                            SavePoiResult result = response.getData();
                            if (result.isResult()) {
                                // This result carries no redirect URL, so an empty one is passed
                                // to the dialog.
                                showResultDialog("认领成功", "认领审核成功后方可显示", "");
                            } else {
                                MTToast.create(activity, response.getErrorMsg("认领失败")).show();
                            }
                        } else {
                            MTToast.create(activity, response.getErrorMsg("认领失败")).show();
                        }

                    }
                });
                break;
        }
    }

    void showResultDialog(String title, String message, String url) {
        // Posting defers the dialog to a later turn of the calling thread's looper, so it is not
        // built inside the network callback itself.
        new Handler().post(new ResultDialogTask(this, message, title, url));
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        final ViewHolder holder;
        // A new row is inflated and gets a ViewHolder stored as its tag. A recycled row reuses the
        // holder found in its tag.
        if (row == null) {
            row = inflater.inflate(R.layout.poicreate_select_poi_row, parent, false);
            holder = new ViewHolder(row);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        final BizPoi item = getItem(position);
        // A distance of exactly zero hides the label. Otherwise meters are shown as kilometers:
        // for example, 1500 is divided down to 1.5 before formatting and gets a km suffix.
        if (item.getDistance() == 0.0D) {
            holder.mPoiDistance.setVisibility(View.GONE);
        } else {
            holder.mPoiDistance.setVisibility(View.VISIBLE);
            holder.mPoiDistance.setText(String.format("%skm", StringUtils.formatDecimal(item.getDistance() / 1000.0D)));
        }
        holder.mPoiName.setText(item.getName());
        holder.mPoiPosition.setText(String.format("地址: %s", item.getAddress()));
        holder.mPoiCategory.setText(String.format("品类: %s", item.getTypeName()));
        holder.mPoiApply.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
        // The listener is replaced on every bind, so a recycled row always confirms the item now
        // at its position.
        holder.mPoiApply.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                showConfirmDialog(holder, item);
                AnalyticsEvent.logEvent(AnalyticsEvent.POI_CLAIM_POI);
            }

        });
        return row;
    }

    /**
     * Copies the listing's fields into the save request's parameters. Numbers and the wifi flag
     * are turned into text with String.valueOf.
     */
    private void fillPoiParams(BizPoi poi, Map<String, String> map) {
        map.put("cityLocationId", String.valueOf(poi.getCityLocationId()));
        map.put("poiName", poi.getName());
        map.put("address", poi.getAddress());
        map.put("typeId", String.valueOf(poi.getTypeId()));
        map.put("phone", poi.getPhone());
        map.put("latitude", String.valueOf(poi.getLatitude()));
        map.put("longitude", String.valueOf(poi.getLongitude()));
        map.put("bareaId", String.valueOf(poi.getbAreaId()));
        map.put("openInfo", poi.getOpenInfo());
        map.put("hasWifi", String.valueOf(poi.isHasWifi()));
        map.put("introduction", poi.getIntroduction());
    }


    void showConfirmDialog(ViewHolder holder, BizPoi poi) {
        // Like showResultDialog, this posts the task instead of building the dialog inside the
        // click handler.
        new Handler().post(new ClaimConfirmTask(this, poi, holder));
    }

}
