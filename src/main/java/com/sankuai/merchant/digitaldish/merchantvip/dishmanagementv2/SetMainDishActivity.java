/*
 * Picker for the main dish, working only on a list the caller supplies under
 * "intent_key_dish_list" and making no network request. save always finishes with RESULT_OK. It
 * sends back the base class's defaultDish unchanged under "intent_key_default_dish", plus the
 * selected dish's id, or 0 when nothing is selected.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2;

import android.app.Activity;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishList;

import unnamed.DishSelectAdapter;

public class SetMainDishActivity extends BaseDishSelectActivty {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-741598324953662502L);
    }

    @Override // com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.BaseDishSelectActivty
    public int getLayoutId() {
        return 2;
    }

    @Override // com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.BaseDishSelectActivty
    public CharSequence getPageTitle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9825782) ? (CharSequence) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9825782) : getString(R.string.dishmanagement_popup_title_set_main);
    }

    @Override // com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.BaseDishSelectActivty
    public void initData() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 152098)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 152098);
        } else {
            // The list goes straight to updateDishList with no emptiness check. If the extra is
            // absent, getParcelableArrayListExtra yields null.
            updateDishList(getIntent().getParcelableArrayListExtra("intent_key_dish_list"));
        }
    }

    @Override // com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.BaseDishSelectActivty
    public void save() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10802971)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10802971);
            return;
        }
        DishSelectAdapter adapter = getAdapter();
        // With no adapter, no result is set and the screen stays open.
        if (adapter != null) {
            DishList.DishInfo selectedDish = adapter.getSelectedDish();
            // The launching intent is reused, so the dish list the caller sent goes back in the
            // result as well.
            Intent intent = getIntent();
            intent.putExtra("intent_key_default_dish", this.defaultDish);
            // An empty selection is reported as id 0 under RESULT_OK, not as a cancel. The caller
            // must treat 0 as "no main dish".
            if (selectedDish == null) {
                intent.putExtra("intent_key_dish_id", 0);
            } else {
                intent.putExtra("intent_key_dish_id", selectedDish.getId());
            }
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
