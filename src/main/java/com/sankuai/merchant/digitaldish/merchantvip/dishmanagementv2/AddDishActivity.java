/*
 * Screen for creating a new dish, built on the shared dish-editing activity. createIntent packs
 * the store id into the launch intent. initData recovers the id from saved state or from the
 * intent, and loadDishData sets the add-mode title and hides the coupon price form.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sankuai.meituan.merchant.R;

import unnamed.ToastUtils8;

public class AddDishActivity extends BaseEditDishActivity {
    static {
        com.meituan.android.paladin.a.c(-5488339390206647389L);
    }

    /**
     * Stores the id as a long under key_poi_id, which is the key initData reads first with
     * getLongExtra.
     */
    public static Intent createIntent(Activity act, long poiId) {
        Intent intent = new Intent(act, AddDishActivity.class);
        intent.putExtra("key_poi_id", poiId);
        return intent;
    }

    @Override
    public void initData(Bundle data) {
        if (data != null) {
            // getInt returns -1 when nothing was saved under this key as an int.
            poiId = data.getInt("state_poi_id", -1);
        } else {
            Intent intent = getIntent();
            poiId = intent.getLongExtra("key_poi_id", -1L);
            if (poiId == -1L) {
                // fall back to the int extra used by other entry points
                poiId = intent.getIntExtra("poiId", -1);
            }
        }
        // A -1 from every source means no store id was found. The empty layout switches to show
        // type 1 and a fetch-failed toast appears, but initData still returns normally.
        if (poiId == -1L) {
            emptyLayout.setShowType(1);
            ToastUtils8.showToast(this, getString(R.string.dishmanagement_data_fetch_failed));
        }
    }

    @Override
    public boolean isAddMode() {
        return true;
    }

    @Override
    public void loadDishData() {
        titleView.setText(getString(R.string.dishmanagement_add_dish_title));
        // The coupon price form is hidden in add mode.
        couponPriceForm.setVisibility(View.GONE);
        picDescForm.setupContainer(pictureInfoContainer);
        customService.setServiceUrl("daodianShop_zhinengfuwu_shanghutong_zhaopaicai", true, 37);
        customService.setCustomBackgroundResource(R.mipmap.platform_icon_custom_service);
    }

    @Override
    public String getPageName() {
        return "c_dq2z868j";
    }
}
