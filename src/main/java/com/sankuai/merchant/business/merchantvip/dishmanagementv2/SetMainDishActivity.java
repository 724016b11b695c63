/*
 * Lets the user choose the main dish from a list the caller passes in, and reports the choice back
 * by id. onCustomCreate fills the list from the intent_key_dish_list extra with no network call.
 * save returns the inherited mDefaultDish alongside the chosen id, and the result is always
 * RESULT_OK.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagementv2;

import android.app.Activity;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.adapter.DishSelectAdapter;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.data.DishList;

public class SetMainDishActivity extends BaseDishSelectActivty {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SetMainDishActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2c3903c7ce045c4981a1f16f371c45cd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2c3903c7ce045c4981a1f16f371c45cd", new Class[0], Void.TYPE);
        }
    }

    @Override // com.sankuai.merchant.business.merchantvip.dishmanagementv2.BaseDishSelectActivty
    public int getPageType() {
        // Page type 2. The sort, new-dish and select screens use 1, 3 and 4.
        return 2;
    }

    @Override // com.sankuai.merchant.business.merchantvip.dishmanagementv2.BaseDishSelectActivty
    public void save() {
        DishSelectAdapter adapter;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0e9d39e2046aaf5a4851c875c6fbeef0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0e9d39e2046aaf5a4851c875c6fbeef0", new Class[0], Void.TYPE);
        } else if (getAdapter() != null && (getAdapter() instanceof DishSelectAdapter) && (adapter = getAdapter()) != null) {
            DishList.DishInfo selectedDish = adapter.getSelectedDish();
            // The launching intent is reused, so the result also carries every extra the caller
            // sent, including intent_key_dish_list.
            Intent intent = getIntent();
            intent.putExtra("intent_key_default_dish", this.mDefaultDish);
            // No selection is reported as dish id 0, not by leaving the extra out, and the result
            // is still RESULT_OK. The caller therefore reads 0 as no main dish.
            if (selectedDish == null) {
                intent.putExtra("intent_key_dish_id", 0);
            } else {
                intent.putExtra("intent_key_dish_id", selectedDish.getId());
            }
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override // com.sankuai.merchant.business.merchantvip.dishmanagementv2.BaseDishSelectActivty
    public CharSequence getTitleText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "44ff9b9dc5a929741302f4b2a9797f20", 4611686018427387904L, new Class[0], CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "44ff9b9dc5a929741302f4b2a9797f20", new Class[0], CharSequence.class);
        }
        return getString(R.string.dishmanagement_popup_title_set_main);
    }

    @Override // com.sankuai.merchant.business.merchantvip.dishmanagementv2.BaseDishSelectActivty
    public void onCustomCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f124cfcfc1d49d1901da21c574bb4fed", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f124cfcfc1d49d1901da21c574bb4fed", new Class[0], Void.TYPE);
        } else {
            // Shows the list exactly as passed in. A missing extra yields null, which is passed on
            // unchanged.
            setListData(getIntent().getParcelableArrayListExtra("intent_key_dish_list"));
        }
    }
}
