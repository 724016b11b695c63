/*
 * Shows the incoming dish list for single selection and returns the chosen dish to the calling
 * screen as the activity result, along with the inherited defaultDish value.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2;

import android.app.Activity;
import android.content.Intent;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishList;

import unnamed.DishSelectAdapter;

/**
 * 设为新品页面
 */
public class SetNewDishActivity extends BaseDishSelectActivty {


    @Override
    public void initData() {
        updateDishList(getIntent().getParcelableArrayListExtra("intent_key_dish_list"));
    }

    @Override
    public void save() {
        DishSelectAdapter adapter = getAdapter();
        // With no adapter yet, save does nothing and the page stays open.
        if (null != adapter) {
            DishList.DishInfo info = adapter.getSelectedDish();
            Intent intent = new Intent();
            intent.putExtra("intent_key_default_dish", defaultDish);
            // With nothing selected the result is still RESULT_OK and carries dish id 0, rather
            // than leaving the extra out.
            if (info == null) {
                intent.putExtra("intent_key_dish_id", 0);
            } else {
                intent.putExtra("intent_key_dish_id", info.getId());
            }
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle() {
        return getString(R.string.dishmanagement_popup_title_set_new);
    }
}
