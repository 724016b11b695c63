/*
 * Screen for adding a new dish, built on BaseEditDishActivity. buildAddDishIntent puts the poi id
 * into the launch intent under key_poi_id. initData reads it back, preferring a value saved under
 * state_poi_id, and shows the empty layout with a failure toast when neither source gives an id.
 * initSpecialViews sets the add title, hides the coupon row and attaches the picture intro
 * container, and isAddDish returns true.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagementv2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;

public class AddDishActivity extends BaseEditDishActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AddDishActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9aeb5c1282591814635d972407662cba", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9aeb5c1282591814635d972407662cba", new Class[0], Void.TYPE);
        }
    }

    /**
     * Uses the same key initData reads. An intent built elsewhere without key_poi_id sends
     * initData down its -1 error path.
     */
    public static Intent buildAddDishIntent(Activity context, int poiId) {
        Intent intent;
        if (PatchProxy.isSupport(new Object[]{context, new Integer(poiId)}, null, changeQuickRedirect, true, "b1fc48c00aafc050f11eb9173e832071", 4611686018427387904L, new Class[]{Activity.class, Integer.TYPE}, Intent.class)) {
            intent = (Intent) PatchProxy.accessDispatch(new Object[]{context, new Integer(poiId)}, null, changeQuickRedirect, true, "b1fc48c00aafc050f11eb9173e832071", new Class[]{Activity.class, Integer.TYPE}, Intent.class);
        } else {
            intent = new Intent(context, AddDishActivity.class);
            intent.putExtra("key_poi_id", poiId);
        }
        return intent;
    }

    @Override
    public void initSpecialViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2bbc7f580bff2a521909971d264cf6a5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2bbc7f580bff2a521909971d264cf6a5", new Class[0], Void.TYPE);
            return;
        }
        // Adjusts views that BaseEditDishActivity must already have set up, since none of them are
        // created here.
        editDishTitle.setText(getString(R.string.dishmanagement_add_dish_title));
        dishCoupon.setVisibility(View.GONE);
        pictureIntroBlockManagerV2.attachContainer(mPictureIntroBlockContainer);
    }

    @Override
    public String getPageId() {
        return "c_dq2z868j";
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d455876f978a10256ca3569e67994613", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d455876f978a10256ca3569e67994613", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // On recreation the id comes from the saved bundle under state_poi_id. Otherwise it comes
        // from the launch intent under key_poi_id.
        if (savedInstanceState != null) {
            poiId = savedInstanceState.getInt("state_poi_id", -1);
        } else {
            poiId = getIntent().getIntExtra("key_poi_id", -1);
        }
        // Both lookups default to -1, so -1 means the key was absent. For example, an intent from
        // buildAddDishIntent(ctx, 42) yields 42, while one with no extra yields -1 and shows empty
        // layout type 1 plus a toast. The method then returns normally, and the activity stays
        // open.
        if (poiId == -1) {
            emptyLayout.setShowType(1);
            ToastUtils2.showToast(this, getString(R.string.dishmanagement_data_fetch_failed));
        }
    }

    @Override
    public boolean isAddDish() {
        // Always true here, so any check in the base class on this flag takes the add path.
        return true;
    }
}
