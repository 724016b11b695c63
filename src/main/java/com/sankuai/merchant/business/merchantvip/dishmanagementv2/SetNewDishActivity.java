/*
 * Lets the user choose the new dish from a list the caller passes in, and returns its id. The list
 * comes from the intent_key_dish_list extra. save always ends with RESULT_OK and reports id 0 when
 * nothing is selected. Unlike the main-dish screen, it builds a fresh result Intent, so only the
 * two extras set in save reach the caller.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagementv2;

import android.app.Activity;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.adapter.DishSelectAdapter;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.data.DishList;

public class SetNewDishActivity extends BaseDishSelectActivty {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SetNewDishActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "60f41f2cbdbfe9a7d0987c2b5a58338a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "60f41f2cbdbfe9a7d0987c2b5a58338a", new Class[0], Void.TYPE);
        }
    }

    @Override // com.sankuai.merchant.business.merchantvip.dishmanagementv2.BaseDishSelectActivty
    public int getPageType() {
        // Page type 3, distinct from the other three selection screens.
        return 3;
    }

    @Override // com.sankuai.merchant.business.merchantvip.dishmanagementv2.BaseDishSelectActivty
    public void save() {
        DishSelectAdapter adapter;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fbfe4c42403d93c91c2f39cc656a5fec", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fbfe4c42403d93c91c2f39cc656a5fec", new Class[0], Void.TYPE);
        } else if (getAdapter() != null && (getAdapter() instanceof DishSelectAdapter) && (adapter = getAdapter()) != null) {
            DishList.DishInfo selectedDish = adapter.getSelectedDish();
            Intent intent = new Intent();
            // The inherited mDefaultDish is sent back unchanged next to the new choice.
            intent.putExtra("intent_key_default_dish", this.mDefaultDish);
            // Dish id 0 marks no selection. With nothing selected, the caller gets
            // intent_key_dish_id = 0 together with RESULT_OK.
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
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d30550ff0a3158ab326c7ffb8dcbf88b", 4611686018427387904L, new Class[0], CharSequence.class)) {
            return (CharSequence) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d30550ff0a3158ab326c7ffb8dcbf88b", new Class[0], CharSequence.class);
        }
        return getString(R.string.dishmanagement_popup_title_set_new);
    }

    @Override // com.sankuai.merchant.business.merchantvip.dishmanagementv2.BaseDishSelectActivty
    public void onCustomCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "073d525e9e376e0fb43af5e811db1412", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "073d525e9e376e0fb43af5e811db1412", new Class[0], Void.TYPE);
        } else {
            // The list is taken as passed in, with no request and no filtering.
            setListData(getIntent().getParcelableArrayListExtra("intent_key_dish_list"));
        }
    }
}
