package com.sankuai.merchant.platform.base.bussettle;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.sankuai.meituan.merchant.model.BizPoi;
import com.sankuai.meituan.merchant.model.ClaimResult;
import com.sankuai.meituan.merchant.model.SavePoiResult;
import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.meituan.merchant.network.BizCallback;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.R;
import com.sankuai.merchant.platform.base.component.ui.widget.AlertDialogBuilder;
import com.sankuai.merchant.platform.base.component.ui.widget.MTToast;
import com.sankuai.merchant.platform.base.intent.IntentRouter;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Call;
import unnamed.StringUtils;

/**
 * The shops found by the store search: name, address, category and distance, and a claim button.
 * Mode 1 (a plain list) has no button; mode 2 claims by saving the shop (a web page's flow), mode
 * 3 (settling in) claims it for the account. A claim is confirmed first; its result dialog opens
 * the page the server names and closes the search.
 */
public class PoiListAdapter extends BaseAdapter {

    private final Activity activity;
    private final LayoutInflater inflater;
    private final List<BizPoi> items = new ArrayList<>();
    private final int mode;

    public PoiListAdapter(Activity activity, List<BizPoi> items, int mode) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.mode = mode;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    /** Shows only these shops; returns their count (the next page's offset). */
    public int refreshData(List<BizPoi> list) {
        items.clear();
        return addData(list);
    }

    /** Adds these shops after those shown; returns the count (the next page's offset). */
    public int addData(List<BizPoi> list) {
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
        return items.size();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public BizPoi getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) {
            row = inflater.inflate(R.layout.poicreate_select_poi_row, parent, false);
        }
        final BizPoi item = getItem(position);
        TextView distance = (TextView) row.findViewById(R.id.poi_distance);
        // A distance of 0 hides the label; otherwise it shows in km (2500 as 2.5km).
        if (item.getDistance() == 0.0D) {
            distance.setVisibility(View.GONE);
        } else {
            distance.setVisibility(View.VISIBLE);
            distance.setText(String.format("%skm", StringUtils.formatDecimal(item.getDistance() / 1000.0D)));
        }
        ((TextView) row.findViewById(R.id.poi_name)).setText(item.getName());
        ((TextView) row.findViewById(R.id.poi_position)).setText(String.format("地址: %s", item.getAddress()));
        ((TextView) row.findViewById(R.id.poi_category)).setText(String.format("品类: %s", item.getTypeName()));
        final Button apply = (Button) row.findViewById(R.id.poi_apply);
        apply.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmClaim(apply, item);
            }
        });
        return row;
    }

    private void confirmClaim(final Button apply, final BizPoi poi) {
        if (activity.isFinishing()) {
            return;
        }
        AlertDialogBuilder.DialogBuilder builder = new AlertDialogBuilder.DialogBuilder(activity);
        builder.setTitle("认领错误将影响您的正常合作，请仔细检查");
        builder.setMessage("名称：" + poi.getName() + "\n" + "地址：" + poi.getAddress() + "\n" + "品类：" + poi.getTypeName());
        builder.setPositiveButton("确定认领", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mode == 2 || mode == 3) {
                    claim(apply, poi);
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消认领", null);
        builder.show();
    }

    /** The button stays unclickable until the claim answers, so a second tap sends nothing. */
    private void claim(final Button apply, final BizPoi poi) {
        apply.setClickable(false);
        if (mode == 3) {
            ApiServiceFactory.request(new BizCallback<ClaimResult>() {
                @Override
                public Call<ApiResponse<ClaimResult>> onCreate(MerchantApiService service) {
                    return service.claimPoi(poi.getPoiId());
                }

                @Override
                public void onLoadFinish(ApiResponse<ClaimResult> response) {
                    apply.setClickable(true);
                    if (response.isSuccess() && response.getData().isResult()) {
                        showResult("认领成功", "门店创建成功！上传资质完成合作", response.getData().getRedirectUrl());
                    } else {
                        MTToast.makeFailure(activity, response.getErrorMsg("认领失败")).show();
                    }
                }
            });
        } else {
            final Map<String, String> params = new HashMap<>();
            params.put("cityLocationId", String.valueOf(poi.getCityLocationId()));
            params.put("poiName", poi.getName());
            params.put("address", poi.getAddress());
            params.put("typeId", String.valueOf(poi.getTypeId()));
            params.put("phone", poi.getPhone());
            params.put("latitude", String.valueOf(poi.getLatitude()));
            params.put("longitude", String.valueOf(poi.getLongitude()));
            params.put("bareaId", String.valueOf(poi.getbAreaId()));
            params.put("openInfo", poi.getOpenInfo());
            params.put("hasWifi", String.valueOf(poi.isHasWifi()));
            params.put("introduction", poi.getIntroduction());
            ApiServiceFactory.request(new BizCallback<SavePoiResult>() {
                @Override
                public Call<ApiResponse<SavePoiResult>> onCreate(MerchantApiService service) {
                    return service.savePoi(poi.getPoiId() == -1L ? "" : String.valueOf(poi.getPoiId()), params);
                }

                @Override
                public void onLoadFinish(ApiResponse<SavePoiResult> response) {
                    apply.setClickable(true);
                    if (response.isSuccess() && response.getData().isResult()) {
                        showResult("认领成功", "认领审核成功后方可显示", "");
                    } else {
                        MTToast.makeFailure(activity, response.getErrorMsg("认领失败")).show();
                    }
                }
            });
        }
    }

    /** The claim's outcome; its one button opens the page given (if any) and closes the search. */
    private void showResult(String title, String message, final String url) {
        if (activity.isFinishing()) {
            return;
        }
        AlertDialogBuilder.DialogBuilder builder = new AlertDialogBuilder.DialogBuilder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!TextUtils.isEmpty(url)) {
                    IntentRouter.open(activity, Uri.parse(url));
                }
                dialog.dismiss();
                activity.finish();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }
}
