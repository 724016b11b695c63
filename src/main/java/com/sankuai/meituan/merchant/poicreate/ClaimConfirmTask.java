/*
 * Builds and shows the confirmation dialog that comes before a listing is claimed.
 * PoiAdapter.showConfirmDialog posts this task. The task reads the adapter's activity and mode,
 * and on confirm it hands the row holder and item back to adapter.applyClaim.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.sankuai.meituan.merchant.model.BizPoi;
import com.sankuai.meituan.merchant.mylib.DialogBuilder;

class ClaimConfirmTask implements Runnable {
    final PoiAdapter adapter;
    final BizPoi poi;
    final ViewHolder holder;

    ClaimConfirmTask(PoiAdapter adapter, BizPoi poi, ViewHolder holder) {
        this.adapter = adapter;
        this.poi = poi;
        this.holder = holder;
    }

    public void run() {
        // No dialog can be built without a host activity, so the task does nothing once the
        // adapter has none.
        if (adapter.activity == null)
            return;
        DialogBuilder builder = new DialogBuilder((FragmentActivity) adapter.activity);
        builder.setTitle("认领错误将影响您的正常合作，请仔细检查");
        String str = "是否确认认领";
        // If any getter throws, the message keeps the plain confirmation question set just above.
        try {
            str = "名称：" + poi.getName() + "\n" + "地址：" + poi.getAddress() + "\n" + "品类：" + poi.getTypeName();
        } catch (Exception e) {
            // keep the default message
        }
        builder.setMessage(str);
        builder.setPositiveButton("确定认领", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if ((dialog == null) || (adapter.activity == null))
                    return;
                // Only modes 2 and 3 submit a claim; any other mode just closes the dialog.
                switch (adapter.mode) {
                    default:
                        break;
                    case 2:
                    case 3:
                        adapter.applyClaim(holder, poi);
                        break;
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消认领", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if ((dialog == null) || (adapter.activity == null)) {
                    return;
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
