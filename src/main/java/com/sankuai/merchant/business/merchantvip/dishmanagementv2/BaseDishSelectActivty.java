/*
 * Base screen for choosing or arranging dishes from a list. onCreate inflates the shared layout,
 * then initBaseView wires the exit and save buttons, sets the title from getTitleText and attaches
 * the adapter, and only then calls onCustomCreate. Subclasses supply the page type, title, save
 * action and extra setup, and they feed rows through setListData. The adapter is created once,
 * from getPageType and the default dish taken from the launch intent, and both are cached for
 * later calls.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagementv2;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.adapter.DishSelectAdapter;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.data.DishList;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;

import java.util.List;

abstract public class BaseDishSelectActivty extends BaseActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Intent extra holding a Parcelable DishInfo, read by getDefaultSelectedDish. The other two
     * keys are not read in this class.
     */
    public static final String INTENT_KEY_DEFAULT_DISH = "intent_key_default_dish";
    public static final String INTENT_KEY_DISH_LIST = "intent_key_dish_list";
    public static final String INTENT_KEY_POI_ID = "intent_key_poi_id";

    /**
     * Page types that getPageType returns and that are passed to the adapter constructor.
     */
    public static final int TYPE_SORT = 1;
    public static final int TYPE_SET_MAIN = 2;
    public static final int TYPE_SET_NEW = 3;
    public static final int TYPE_SELECT_DISH = 4;

    /**
     * Created lazily by getAdapter. It stays null until that first call, which initBaseView makes
     * during onCreate.
     */
    private DishSelectAdapter mAdapter;

    protected DishList.DishInfo mDefaultDish;
    protected RecyclerView mDishListView;

    public BaseDishSelectActivty() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "377f9a94fac015ee76a7fe7847389b55", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "377f9a94fac015ee76a7fe7847389b55", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ce58589618908212296c2b5c8c535862", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ce58589618908212296c2b5c8c535862", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dish_select_dish_activity);

        initBaseView();
        // Runs after initBaseView, so subclass setup can rely on mDishListView and the adapter
        // already existing.
        onCustomCreate();
    }

    private void initBaseView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1f57d30ab6eab014cba2c222cc3933a6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1f57d30ab6eab014cba2c222cc3933a6", new Class[0], Void.TYPE);
            return;
        }
        findViewById(R.id.iv_dish_exit).setOnClickListener(this);
        findViewById(R.id.tv_dish_save).setOnClickListener(this);

        TextView title = (TextView) findViewById(R.id.tv_dish_title);
        // getTitleText is called before onCustomCreate, so a subclass title must not depend on
        // state set there.
        title.setText(getTitleText());

        mDishListView = (RecyclerView) findViewById(R.id.rv_dish_list);
        mDishListView.setLayoutManager(new LinearLayoutManager(this));
        // Calling getAdapter here creates mAdapter, ahead of any setListData call.
        mDishListView.setAdapter(getAdapter());
    }

    abstract public void onCustomCreate();

    public DishSelectAdapter getAdapter() {
        DishSelectAdapter adapter;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c6d583a7c4abe882fe5018806ab8db9a", 4611686018427387904L, new Class[0], DishSelectAdapter.class)) {
            adapter = (DishSelectAdapter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c6d583a7c4abe882fe5018806ab8db9a", new Class[0], DishSelectAdapter.class);
        } else {
            // Created only once, and later calls return the same instance. A change to the page
            // type or default dish after the first call is therefore not picked up.
            if (mAdapter == null) {
                mAdapter = new DishSelectAdapter(BaseDishSelectActivty.this, getPageType());
                mAdapter.setDefaultDish(getDefaultSelectedDish());
            }
            adapter = mAdapter;
        }
        return adapter;
    }

    abstract public int getPageType();

    public void setListData(List<DishList.DishInfo> dishInfos) {
        if (PatchProxy.isSupport(new Object[]{dishInfos}, this, changeQuickRedirect, false, "669a097f3b113d53e4bb4baf6f52edb3", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dishInfos}, this, changeQuickRedirect, false, "669a097f3b113d53e4bb4baf6f52edb3", new Class[]{List.class}, Void.TYPE);
        } else if (mAdapter != null) {
            mAdapter.setData(dishInfos);
            mAdapter.notifyDataSetChanged();
        }
    }

    abstract public CharSequence getTitleText();

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "02f28333d457455423bf24c79c4f00bc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "02f28333d457455423bf24c79c4f00bc", new Class[0], Void.TYPE);
            return;
        }
        super.finish();
        // Runs after super.finish, so the closing animation applies to every exit, whether it
        // comes from the exit button or elsewhere.
        overridePendingTransition(com.sankuai.merchant.R.anim.biz_hold, R.anim.dish_from_normal_to_bottom);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "f684f48eb7cf6080112a4205d76620a7", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "f684f48eb7cf6080112a4205d76620a7", new Class[]{View.class}, Void.TYPE);
            return;
        }
        int id = v.getId();
        // Only the two views registered in initBaseView reach this method, and any other id does
        // nothing.
        if (id == R.id.iv_dish_exit) {
            finish();

        } else if (id == R.id.tv_dish_save) {
            save();

        }
    }

    abstract public void save();

    public DishList.DishInfo getDefaultSelectedDish() {
        DishList.DishInfo dishInfo;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c37d81b65d13e3a4d571bccd726e9f00", 4611686018427387904L, new Class[0], DishList.DishInfo.class)) {
            dishInfo = (DishList.DishInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c37d81b65d13e3a4d571bccd726e9f00", new Class[0], DishList.DishInfo.class);
        } else {
            // The intent is read once and the result cached. If the extra is absent, the value
            // stays null, the intent is read again on each call, and the adapter receives null as
            // its default.
            if (mDefaultDish == null) {
                mDefaultDish = (DishList.DishInfo) getIntent().getParcelableExtra(INTENT_KEY_DEFAULT_DISH);
            }
            dishInfo = mDefaultDish;
        }
        return dishInfo;
    }
}
