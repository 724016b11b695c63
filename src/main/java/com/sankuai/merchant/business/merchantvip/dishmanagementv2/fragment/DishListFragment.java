/*
 * Shows one store's dishes as a single list in three sections (main, new and signature dishes) and
 * lets the user sort, add, edit, delete and re-categorize them. requestData fetches the list for
 * the current poiId, and renderDishList caches it in dishList, flattens it into adapter rows and
 * updates the add button. Every change made on another screen or in a dialog calls a server
 * endpoint and then reloads through requestData, or re-applies the poi through setPoi. Sub-screens
 * are started with request codes 1 to 5, and onActivityResult turns each returned result into the
 * matching server call. onHiddenChanged, onResume and onStop share pageStartTime so that each
 * visible period is reported once, with its duration.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagementv2.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.AddDishActivity;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.EditDishActivity;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.SetMainDishActivity;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.SetNewDishActivity;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.SortDishActivity;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.adapter.DishListAdapter;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.api.DishApiProvider;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.data.DishList;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.interfaces.DishItemActionListener;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.net.ApiRequest;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.intent.IntentLauncher;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtil;
import com.sankuai.merchant.coremodule.tools.util.ToastUtil;
import com.sankuai.merchant.coremodule.ui.adapter.BaseListAdapter;
import com.sankuai.merchant.coremodule.ui.widget.MTAlertDialog;
import com.sankuai.merchant.platform.base.component.ui.EmptyLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Receives dish row actions from DishListAdapter through DishItemActionListener, and clicks on the
 * sort and add buttons through View.OnClickListener. Several of its methods override hooks that
 * the base fragment calls.
 */
public class DishListFragment extends BaseDishManageV2Fragment<DishList> implements View.OnClickListener, DishItemActionListener {
    /**
     * Each method below first passes its arguments to PatchProxy.isSupport together with this
     * field. When that returns true, the call goes to PatchProxy.accessDispatch and the method's
     * own body does not run. Anonymous callbacks hold their own field of the same name for the
     * same check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The last list that loaded successfully. It is null before the first load and right after
     * setPoi. collectAllDishes, the add button check and the set-main and set-new screens all read
     * it, so it must be assigned before the list is rebuilt.
     */
    private DishList dishList;
    /**
     * Both buttons start as null and are created together in initButtons. For that reason
     * updateAddButtonText checks for null before touching addButton.
     */
    private TextView sortButton;
    private TextView addButton;
    /**
     * Time in milliseconds when the page last became visible. onStop and onHiddenChanged subtract
     * it from the current time to get the reported duration.
     */
    private long pageStartTime;

    /**
     * Android re-creates fragments through this public no-arg constructor. For that reason the poi
     * id travels in the arguments Bundle built by newInstance, not in a constructor parameter.
     */
    public DishListFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f9f7535320ada9f824dd6a2dfaab8533", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f9f7535320ada9f824dd6a2dfaab8533", new Class[0], Void.TYPE);
        }
    }

    /**
     * Stores the poi id under "key_poi_id" in the fragment arguments. This class never reads that
     * key itself; it works from the inherited poiId field.
     */
    public static DishListFragment newInstance(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, null, changeQuickRedirect, true, "d1e37402831d35ff7d13b95480670a21", 4611686018427387904L, new Class[]{Integer.TYPE}, DishListFragment.class)) {
            return (DishListFragment) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, null, changeQuickRedirect, true, "d1e37402831d35ff7d13b95480670a21", new Class[]{Integer.TYPE}, DishListFragment.class);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("key_poi_id", i);
        DishListFragment dishListFragment = new DishListFragment();
        dishListFragment.setArguments(bundle);
        return dishListFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, false, "5e5da1d2b68b9d0d958b8c7278ffbbec", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect, false, "5e5da1d2b68b9d0d958b8c7278ffbbec", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        // The base class sets up its views first, because addButtonView and the recycler fields
        // used later depend on that setup.
        super.onViewCreated(view, bundle);
        AnalyticsTracker.trackView("merchant", this, "b_gphczqz9", null, "c_yrdrargk", view);
        initButtons();
    }

    /**
     * Inflates the sort/add button bar only while either button field is null. Repeated calls
     * therefore add no second bar to the same fragment instance. The buttons route their clicks to
     * onClick below, which tells them apart by view id.
     */
    private void initButtons() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "caee00dfa4b8a2026c3fa233a3dc0d8d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "caee00dfa4b8a2026c3fa233a3dc0d8d", new Class[0], Void.TYPE);
        } else if (this.sortButton == null || this.addButton == null) {
            // The bar is inflated without a parent (attach false), so it is attached only when
            // addButtonView places it into the base layout.
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dishmanagement_home_btn, null, false);
            this.sortButton = (TextView) inflate.findViewById(R.id.dm_home_sort_btn);
            this.addButton = (TextView) inflate.findViewById(R.id.dm_home_add_btn);
            this.sortButton.setOnClickListener(this);
            this.addButton.setOnClickListener(this);
            addButtonView(inflate);
        }
    }

    /**
     * Builds a fresh DishListAdapter and registers this fragment as its item listener. Row taps
     * for edit, delete, jump, set-main and set-new therefore land in the callbacks further down.
     */
    @Override
    public BaseListAdapter getAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b077dd5c9af3b28ff434ca2d94a599c6", 4611686018427387904L, new Class[0], BaseListAdapter.class)) {
            return (BaseListAdapter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b077dd5c9af3b28ff434ca2d94a599c6", new Class[0], BaseListAdapter.class);
        }
        DishListAdapter dishListAdapter = new DishListAdapter(getContext());
        dishListAdapter.setItemListener(this);
        return dishListAdapter;
    }

    @Override
    public void setPoi(int i, String str) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, "c0975fa288bdc821f477bd62ba41a208", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, "c0975fa288bdc821f477bd62ba41a208", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        // Clears the cached list before the base class applies the new poi. That way the add
        // button check and collectAllDishes cannot act on the previous store's dishes while the
        // new list is loading.
        this.dishList = null;
        super.setPoi(i, str);
    }

    @Override
    public void requestData(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5149e5ef127001361854988b9e01c767", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5149e5ef127001361854988b9e01c767", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // Loads the full dish list for the current poiId. The boolean argument is not read
            // here. On success the response is handed to renderDishList; on error showErrorView
            // hides the list and the buttons.
            new ApiRequest.Builder<>(this).request(DishApiProvider.getInstance().getDishList(this.poiId)).onSuccess(new ApiRequest.SuccessCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void getSuccessData(Object obj) {
                    if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "20629c83dc5ef8d11c590240a53cb60e", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "20629c83dc5ef8d11c590240a53cb60e", new Class[]{Object.class}, Void.TYPE);
                    } else {
                        // The success payload is cast straight to DishList. The getDishList
                        // request therefore has to produce that type.
                        DishListFragment.this.renderDishList((DishList) obj);
                    }
                }
            }).onError(new ApiRequest.ErrorCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void getErrorData(ApiResponse.Error error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "6961b3714b4d9d47b009cfaf926992e8", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "6961b3714b4d9d47b009cfaf926992e8", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                    } else {
                        DishListFragment.this.showErrorView();
                    }
                }
            }).execute();
        }
    }

    /**
     * Applies a loaded list in a fixed order: cache it, build the rows, update the button text,
     * then fill the adapter. setupRecyclerList decides between the empty view and the list through
     * collectAllDishes, which reads the cached field, so assigning the field first is required.
     */
    private void renderDishList(DishList dishList) {
        if (PatchProxy.isSupport(new Object[]{dishList}, this, changeQuickRedirect, false, "ab1a5a10641c1a17a5abdf14ae26405c", 4611686018427387904L, new Class[]{DishList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dishList}, this, changeQuickRedirect, false, "ab1a5a10641c1a17a5abdf14ae26405c", new Class[]{DishList.class}, Void.TYPE);
            return;
        }
        // The buttons stay hidden after a failed load until a load succeeds.
        this.btnContainer.setVisibility(View.VISIBLE);
        this.dishList = dishList;
        List buildDishItems = buildDishItems(dishList);
        updateAddButtonText(dishList);
        setupRecyclerList(buildDishItems);
    }

    /**
     * The error state hides both the list and the button bar and sets the empty layout to show
     * type 1. The bar reappears only when renderDishList runs again.
     */
    @Override
    public void showErrorView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a8d39a9a1c1e90efbcc513c8ef3c14f4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a8d39a9a1c1e90efbcc513c8ef3c14f4", new Class[0], Void.TYPE);
            return;
        }
        this.recyclerView.setVisibility(View.GONE);
        this.newEmptyLayout.setShowType(1);
        this.btnContainer.setVisibility(View.GONE);
    }

    /**
     * Styles newEmptyLayout as show type 3 with a fixed message and hides the list. The layout
     * passed in is not touched, and the button bar stays as it was, so adding a dish remains
     * possible from the empty state.
     */
    @Override
    public void showEmptyView(EmptyLayout emptyLayout) {
        if (PatchProxy.isSupport(new Object[]{emptyLayout}, this, changeQuickRedirect, false, "86d747cfa4acea144ae8b461a0f0d2c3", 4611686018427387904L, new Class[]{EmptyLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{emptyLayout}, this, changeQuickRedirect, false, "86d747cfa4acea144ae8b461a0f0d2c3", new Class[]{EmptyLayout.class}, Void.TYPE);
            return;
        }
        this.newEmptyLayout.setShowType(3);
        this.newEmptyLayout.setContent("暂无菜品，请上传");
        this.recyclerView.setVisibility(View.GONE);
    }

    /**
     * With no list loaded the button gets a fixed label. Otherwise the count and the limit are
     * formatted into the string resource; for example, count 3 and max 10 pass the arguments 3 and
     * 10. Without the null check on addButton, a load finishing before the bar is inflated would
     * crash.
     */
    private void updateAddButtonText(DishList dishList) {
        if (PatchProxy.isSupport(new Object[]{dishList}, this, changeQuickRedirect, false, "d224ebdd9eb265f3cf3f03a9114441a0", 4611686018427387904L, new Class[]{DishList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dishList}, this, changeQuickRedirect, false, "d224ebdd9eb265f3cf3f03a9114441a0", new Class[]{DishList.class}, Void.TYPE);
        } else if (this.addButton != null) {
            if (dishList == null) {
                this.addButton.setText("新增招牌菜");
            } else {
                this.addButton.setText(getString(R.string.dishmanagement_add_dish_btn, Integer.valueOf(dishList.getCount()), Integer.valueOf(dishList.getMaxCount())));
            }
        }
    }

    /**
     * Concatenates the three sections in display order: main dishes as type 4, new dishes as type
     * 3, signature dishes as type 0. A null list shows the empty view and returns null in place of
     * an empty list.
     */
    private List buildDishItems(DishList dishList) {
        if (PatchProxy.isSupport(new Object[]{dishList}, this, changeQuickRedirect, false, "b48f9c3c1c86f3ab065cd89f4f73302e", 4611686018427387904L, new Class[]{DishList.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{dishList}, this, changeQuickRedirect, false, "b48f9c3c1c86f3ab065cd89f4f73302e", new Class[]{DishList.class}, List.class);
        }
        ArrayList arrayList = new ArrayList();
        if (dishList != null) {
            arrayList.addAll(buildDishSection(4, dishList.getMainDishes()));
            arrayList.addAll(buildDishSection(3, dishList.getNewDishes()));
            arrayList.addAll(buildDishSection(0, dishList.getSignatureDishes()));
        } else {
            showEmptyView(this.emptyLayout);
            arrayList = null;
        }
        return arrayList;
    }

    /**
     * Turns one section into rows and changes the model type on the DishInfo objects themselves,
     * which are the ones cached in dishList. For example, section type 4 with [A, null, B] yields
     * [A with model type 2, B with model type 0]. An empty or null list yields a single
     * placeholder. A non-empty list holding only nulls yields no rows at all. Real dishes keep
     * their own type; only the placeholder gets the section type i.
     */
    private List<DishList.DishInfo> buildDishSection(int i, List<DishList.DishInfo> list) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), list}, this, changeQuickRedirect, false, "3fc5b0b79bd51faec61127b37c950811", 4611686018427387904L, new Class[]{Integer.TYPE, List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{new Integer(i), list}, this, changeQuickRedirect, false, "3fc5b0b79bd51faec61127b37c950811", new Class[]{Integer.TYPE, List.class}, List.class);
        }
        ArrayList arrayList = new ArrayList();
        if (CollectionUtil.isEmpty(list)) {
            // placeholder item for an empty section
            DishList.DishInfo dishInfo = new DishList.DishInfo();
            dishInfo.setModelType(1);
            dishInfo.setType(i);
            arrayList.add(dishInfo);
            return arrayList;
        }
        // Marks whether the first non-null dish has been seen. Null entries are skipped, so they
        // never receive model type 2.
        boolean z = false;
        for (int i2 = 0; i2 < list.size(); i2++) {
            DishList.DishInfo dishInfo2 = list.get(i2);
            if (dishInfo2 != null) {
                if (!z) {
                    dishInfo2.setModelType(2);
                    z = true;
                } else {
                    dishInfo2.setModelType(0);
                }
                arrayList.add(dishInfo2);
            }
        }
        return arrayList;
    }

    /**
     * Asks the server to give dish i the type i2 for the current poi. The progress dialog stays
     * open until handleSetDishTypeResult hides it, on both success and error.
     */
    private void changeDishType(int i, int i2) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, "5c2ab1732011cb19669891d97bf7bc5f", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, "5c2ab1732011cb19669891d97bf7bc5f", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        showProgressDialog("加载中");
        new ApiRequest.Builder<>(this).request(DishApiProvider.getInstance().setDishType(this.poiId, i, i2)).onSuccess(new ApiRequest.SuccessCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void getSuccessData(Object obj) {
                if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "a5f4b38b06f7590547de3c982118c9de", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "a5f4b38b06f7590547de3c982118c9de", new Class[]{Object.class}, Void.TYPE);
                } else {
                    DishListFragment.this.handleSetDishTypeResult(true, null);
                }
            }
        }).onError(new ApiRequest.ErrorCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void getErrorData(ApiResponse.Error error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "1c09281eedf0d58d19df22efc54576c9", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "1c09281eedf0d58d19df22efc54576c9", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                } else {
                    DishListFragment.this.handleSetDishTypeResult(false, error);
                }
            }
        }).execute();
    }

    /**
     * Always hides the progress dialog first. On success the list is fetched again to show the new
     * section layout. On failure the server message is toasted, or a fixed network string when no
     * error object came back.
     */
    private void handleSetDishTypeResult(boolean z, ApiResponse.Error error) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), error}, this, changeQuickRedirect, false, "14434120f51fe6f6d2b0609174fdb684", 4611686018427387904L, new Class[]{Boolean.TYPE, ApiResponse.Error.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), error}, this, changeQuickRedirect, false, "14434120f51fe6f6d2b0609174fdb684", new Class[]{Boolean.TYPE, ApiResponse.Error.class}, Void.TYPE);
            return;
        }
        hideProgressDialog();
        if (z) {
            requestData(false);
        } else if (error != null) {
            ToastUtil.show(getContext(), error.getMessage());
        } else {
            ToastUtil.show(getContext(), getString(com.dianping.horai.R.string.home_no_network_to_verify));
        }
    }

    /**
     * Sends the new dish order as a comma-separated id string. For example, [12, 7, 30] becomes
     * the Gson text "[12,7,30]" and then "12,7,30". The only caller passes a non-empty list, so
     * the string is never empty in practice.
     */
    private void submitDishSort(List<Integer> list) {
        String replace;
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "fd89970586580539b4d567319c5a96a7", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "fd89970586580539b4d567319c5a96a7", new Class[]{List.class}, Void.TYPE);
            return;
        }
        showProgressDialog(getString(R.string.dishmanagement_loading));
        // dish ids as a comma separated list, without the JSON brackets
        String json = new Gson().toJson(list);
        // A null JSON result becomes an empty string; otherwise the opening bracket is removed.
        // The closing bracket is removed on the next lines.
        String str = (json == null || (replace = json.replace("[", "")) == null) ? "" : replace;
        if (str != null) {
            str = str.replace("]", "");
        }
        new ApiRequest.Builder<>(this).request(DishApiProvider.getInstance().sortDishList(this.poiId, str)).onSuccess(new ApiRequest.SuccessCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void getSuccessData(Object obj) {
                if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "c2f159aeb27a98e015200f97a25a4dbb", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "c2f159aeb27a98e015200f97a25a4dbb", new Class[]{Object.class}, Void.TYPE);
                } else {
                    DishListFragment.this.handleSortResult(true, null);
                }
            }
        }).onError(new ApiRequest.ErrorCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void getErrorData(ApiResponse.Error error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "6ed1e6d69ef6bec999de827a88718b52", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "6ed1e6d69ef6bec999de827a88718b52", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                } else {
                    DishListFragment.this.handleSortResult(false, error);
                }
            }
        }).execute();
    }

    /**
     * Same handling as handleSetDishTypeResult: hide the dialog, then reload on success or toast
     * the server or network message on failure.
     */
    private void handleSortResult(boolean z, ApiResponse.Error error) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), error}, this, changeQuickRedirect, false, "16dcc8cdb9628abc2c53845180f193cd", 4611686018427387904L, new Class[]{Boolean.TYPE, ApiResponse.Error.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), error}, this, changeQuickRedirect, false, "16dcc8cdb9628abc2c53845180f193cd", new Class[]{Boolean.TYPE, ApiResponse.Error.class}, Void.TYPE);
            return;
        }
        hideProgressDialog();
        if (z) {
            requestData(false);
        } else if (error != null) {
            ToastUtil.show(getContext(), error.getMessage());
        } else {
            ToastUtil.show(getContext(), getString(com.dianping.horai.R.string.home_no_network_to_verify));
        }
    }

    /**
     * The whole list comes from one request, so the base class is told not to page for more rows.
     */
    @Override
    public boolean enableLoadMore() {
        return false;
    }

    /**
     * The empty check uses the cached dishes, not the list passed in. Rows can be non-empty even
     * when there are no dishes: three empty sections give three placeholder rows, so the empty
     * view is shown while the adapter still receives those three rows. The adapter contents are
     * replaced outright, never merged, and the base class is then told the refresh has finished.
     */
    @Override
    public void setupRecyclerList(List list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "92f54dc6e7e0e08ada720ded4bfe467c", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "92f54dc6e7e0e08ada720ded4bfe467c", new Class[]{List.class}, Void.TYPE);
            return;
        }
        if (CollectionUtil.isEmpty(collectAllDishes())) {
            showEmptyView(this.emptyLayout);
        } else {
            this.newEmptyLayout.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
        }
        this.mAdapter.clear();
        this.mAdapter.addAll(list);
        setSwipeRefreshLoadedState();
    }

    /**
     * Returns a new list of every cached dish, ordered main, new, then signature. Sections that
     * are null or empty are skipped, and the result is empty when nothing is cached. Null entries
     * inside a section are kept, unlike in buildDishSection. It is passed to the sort, set-main
     * and set-new screens and drives the empty check.
     */
    private ArrayList<DishList.DishInfo> collectAllDishes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "506518676c05f358ebc9bd36bf13a045", 4611686018427387904L, new Class[0], ArrayList.class)) {
            return (ArrayList) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "506518676c05f358ebc9bd36bf13a045", new Class[0], ArrayList.class);
        }
        ArrayList<DishList.DishInfo> arrayList = new ArrayList<>();
        if (this.dishList != null) {
            if (!CollectionUtil.isEmpty(this.dishList.getMainDishes())) {
                arrayList.addAll(this.dishList.getMainDishes());
            }
            if (!CollectionUtil.isEmpty(this.dishList.getNewDishes())) {
                arrayList.addAll(this.dishList.getNewDishes());
            }
            if (!CollectionUtil.isEmpty(this.dishList.getSignatureDishes())) {
                arrayList.addAll(this.dishList.getSignatureDishes());
            }
        }
        return arrayList;
    }

    /**
     * Deletes only after confirmation. The positive button calls deleteDish with the captured
     * dish. The negative button dismisses the dialog, and because the dialog is cancelable,
     * backing out also leaves the dish untouched.
     */
    private void showDeleteConfirmDialog(final DishList.DishInfo dishInfo) {
        if (PatchProxy.isSupport(new Object[]{dishInfo}, this, changeQuickRedirect, false, "5e668d1f4fdd6f7735627c810bce96e7", 4611686018427387904L, new Class[]{DishList.DishInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dishInfo}, this, changeQuickRedirect, false, "5e668d1f4fdd6f7735627c810bce96e7", new Class[]{DishList.DishInfo.class}, Void.TYPE);
            return;
        }
        MTAlertDialog.Builder builder = new MTAlertDialog.Builder(getActivity());
        builder.setMessage(R.string.dishmanagement_dish_delete_dialog_msg);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.dishmanagement_dish_delete_dialog_confirm, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "d39057fe1c121180f0798667d66f91f3", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "d39057fe1c121180f0798667d66f91f3", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                } else {
                    DishListFragment.this.deleteDish(dishInfo);
                }
            }
        });
        builder.setNegativeButton(R.string.dishmanagement_dish_delete_dialog_cancel, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "7359d4196013f350d83bb535c4ceb3a6", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "7359d4196013f350d83bb535c4ceb3a6", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                } else {
                    dialogInterface.dismiss();
                }
            }
        });
        builder.show(false);
    }

    /**
     * Deletes by dish id under the current poi. The result, success or failure, goes to
     * handleDeleteResult, which closes the progress dialog.
     */
    private void deleteDish(DishList.DishInfo dishInfo) {
        if (PatchProxy.isSupport(new Object[]{dishInfo}, this, changeQuickRedirect, false, "813937c2e9fe5588cc79cf50c98f1d85", 4611686018427387904L, new Class[]{DishList.DishInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dishInfo}, this, changeQuickRedirect, false, "813937c2e9fe5588cc79cf50c98f1d85", new Class[]{DishList.DishInfo.class}, Void.TYPE);
            return;
        }
        showProgressDialog(getString(R.string.dishmanagement_loading));
        new ApiRequest.Builder<>(this).request(DishApiProvider.getInstance().deleteDish(this.poiId, dishInfo.getId())).onSuccess(new ApiRequest.SuccessCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void getSuccessData(Object obj) {
                if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "c7bca790eca93f9acbc53c3a47890d77", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "c7bca790eca93f9acbc53c3a47890d77", new Class[]{Object.class}, Void.TYPE);
                } else {
                    DishListFragment.this.handleDeleteResult(true, null);
                }
            }
        }).onError(new ApiRequest.ErrorCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void getErrorData(ApiResponse.Error error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "0dfc66fa6514ab8e3ac71980af36eaae", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "0dfc66fa6514ab8e3ac71980af36eaae", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                } else {
                    DishListFragment.this.handleDeleteResult(false, error);
                }
            }
        }).execute();
    }

    /**
     * Same handling as the other result handlers: hide the dialog, reload the list on success,
     * otherwise show the server message or the fallback network message.
     */
    private void handleDeleteResult(boolean z, ApiResponse.Error error) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), error}, this, changeQuickRedirect, false, "bfd5cc26a4c9c2146aa375424ec01063", 4611686018427387904L, new Class[]{Boolean.TYPE, ApiResponse.Error.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), error}, this, changeQuickRedirect, false, "bfd5cc26a4c9c2146aa375424ec01063", new Class[]{Boolean.TYPE, ApiResponse.Error.class}, Void.TYPE);
            return;
        }
        hideProgressDialog();
        if (z) {
            requestData(false);
        } else if (error != null) {
            ToastUtil.show(getContext(), error.getMessage());
        } else {
            ToastUtil.show(getContext(), getString(com.dianping.horai.R.string.home_no_network_to_verify));
        }
    }

    /**
     * Opens the edit screen with request code 4. When the screen returns, onActivityResult
     * refreshes either on RESULT_OK or when a saved draft is flagged.
     */
    @Override
    public void onEditClick(DishList.DishInfo dishInfo, View view) {
        if (PatchProxy.isSupport(new Object[]{dishInfo, view}, this, changeQuickRedirect, false, "fefa95988e18d71da9c659ac59dac656", 4611686018427387904L, new Class[]{DishList.DishInfo.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dishInfo, view}, this, changeQuickRedirect, false, "fefa95988e18d71da9c659ac59dac656", new Class[]{DishList.DishInfo.class, View.class}, Void.TYPE);
            return;
        }
        AnalyticsTracker.trackClick("merchant", this, "b_rt415w0f", null, "c_yrdrargk", view);
        startActivityForResult(EditDishActivity.buildEditDishIntent(getActivity(), this.poiId, dishInfo.getId()), 4);
    }

    @Override
    public void onDeleteClick(DishList.DishInfo dishInfo, View view) {
        if (PatchProxy.isSupport(new Object[]{dishInfo, view}, this, changeQuickRedirect, false, "7d1eca435c5f5919f04d28f5c781c754", 4611686018427387904L, new Class[]{DishList.DishInfo.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dishInfo, view}, this, changeQuickRedirect, false, "7d1eca435c5f5919f04d28f5c781c754", new Class[]{DishList.DishInfo.class, View.class}, Void.TYPE);
            return;
        }
        AnalyticsTracker.trackClick("merchant", this, "b_4286580n", null, "c_yrdrargk", view);
        showDeleteConfirmDialog(dishInfo);
    }

    /**
     * The click is tracked even when nothing is launched. A null dish or an empty jump URL is
     * ignored; otherwise the URL is parsed and handed to IntentLauncher.
     */
    @Override
    public void onJumpClick(DishList.DishInfo dishInfo, View view) {
        if (PatchProxy.isSupport(new Object[]{dishInfo, view}, this, changeQuickRedirect, false, "ed0b30100f3d8b7b44d511af831db002", 4611686018427387904L, new Class[]{DishList.DishInfo.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dishInfo, view}, this, changeQuickRedirect, false, "ed0b30100f3d8b7b44d511af831db002", new Class[]{DishList.DishInfo.class, View.class}, Void.TYPE);
            return;
        }
        AnalyticsTracker.trackClick("merchant", this, "b_njuas9zo", null, "c_yrdrargk", view);
        if (dishInfo != null && !TextUtils.isEmpty(dishInfo.getJumpUrl())) {
            IntentLauncher.launch(getContext(), Uri.parse(dishInfo.getJumpUrl()));
        }
    }

    /**
     * Opens the main-dish picker with request code 1. When a main dish exists, the first one is
     * passed as the current default, along with every cached dish to choose from. The slide-in
     * animation is applied only when the context is a FragmentActivity.
     */
    @Override
    public void onSetMainClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "54c0b083e3c739548fe5a8eb0d83b907", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "54c0b083e3c739548fe5a8eb0d83b907", new Class[]{View.class}, Void.TYPE);
            return;
        }
        AnalyticsTracker.trackClick("merchant", this, "b_dsg3xbyf", null, "c_yrdrargk", view);
        Intent intent = new Intent(getContext(), SetMainDishActivity.class);
        Bundle bundle = new Bundle();
        if (this.dishList != null && !CollectionUtil.isEmpty(this.dishList.getMainDishes())) {
            bundle.putParcelable("intent_key_default_dish", this.dishList.getMainDishes().get(0));
        }
        bundle.putParcelableArrayList("intent_key_dish_list", collectAllDishes());
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
        if (getContext() instanceof FragmentActivity) {
            ((FragmentActivity) getContext()).overridePendingTransition(R.anim.dish_from_bottom_to_top, com.sankuai.merchant.R.anim.biz_hold);
        }
    }

    /**
     * Mirrors onSetMainClick for the new-dish section. The first new dish is passed as the
     * default, and request code 2 sends the result to the matching branch of onActivityResult.
     */
    @Override
    public void onSetNewClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "28048de7c93e7b002c82ef353cfd2ac4", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "28048de7c93e7b002c82ef353cfd2ac4", new Class[]{View.class}, Void.TYPE);
            return;
        }
        AnalyticsTracker.trackClick("merchant", this, "b_lezyg45j", null, "c_yrdrargk", view);
        Intent intent = new Intent(getContext(), SetNewDishActivity.class);
        Bundle bundle = new Bundle();
        if (this.dishList != null && !CollectionUtil.isEmpty(this.dishList.getNewDishes())) {
            bundle.putParcelable("intent_key_default_dish", this.dishList.getNewDishes().get(0));
        }
        bundle.putParcelableArrayList("intent_key_dish_list", collectAllDishes());
        intent.putExtras(bundle);
        startActivityForResult(intent, 2);
        if (getContext() instanceof FragmentActivity) {
            ((FragmentActivity) getContext()).overridePendingTransition(R.anim.dish_from_bottom_to_top, com.sankuai.merchant.R.anim.biz_hold);
        }
    }

    /**
     * The two button ids are told apart here. Sort opens only when at least one dish is cached,
     * using request code 3. Add does nothing while no list is loaded, and is refused when count
     * has reached the limit: for example, count 10 with max 10 shows a toast, while count 9 with
     * max 10 opens the add screen with code 5.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "1de9610511bcfead09191cb8651970ae", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "1de9610511bcfead09191cb8651970ae", new Class[]{View.class}, Void.TYPE);
            return;
        }
        int id = view.getId();
        if (id == R.id.dm_home_sort_btn) {
            AnalyticsTracker.trackClick("merchant", this, "b_f5t5htlz", null, "c_yrdrargk", view);
            ArrayList<DishList.DishInfo> collectAllDishes = collectAllDishes();
            if (CollectionUtil.isEmpty(collectAllDishes)) {
                ToastUtil.show(getContext(), getString(R.string.dishmanagement_sort_dish_empty_tips));
                return;
            }
            Intent intent = new Intent(getContext(), SortDishActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("intent_key_dish_list", collectAllDishes);
            intent.putExtras(bundle);
            startActivityForResult(intent, 3);
            if (getContext() instanceof FragmentActivity) {
                ((FragmentActivity) getContext()).overridePendingTransition(R.anim.dish_from_bottom_to_top, com.sankuai.merchant.R.anim.biz_hold);
            }
        } else if (id == R.id.dm_home_add_btn) {
            AnalyticsTracker.trackClick("merchant", this, "b_gy5zbrmo", null, "c_yrdrargk", view);
            if (this.dishList != null) {
                if (this.dishList.getCount() >= this.dishList.getMaxCount()) {
                    ToastUtil.show(getContext(), getString(R.string.dishmanagement_dish_add_error));
                } else {
                    startActivityForResult(AddDishActivity.buildAddDishIntent(getActivity(), this.poiId), 5);
                }
            }
        }
    }

    /**
     * A result of -1 (Activity.RESULT_OK) is routed by request code: 1 set-main, 2 set-new, 3
     * sort, 4 edit, 5 add. Any other result matters only for the edit and add screens, through the
     * saved-draft flag.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2), intent}, this, changeQuickRedirect, false, "5a1c18c6ed9065fce0f1e47881c96bbe", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2), intent}, this, changeQuickRedirect, false, "5a1c18c6ed9065fce0f1e47881c96bbe", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(i, i2, intent);
        if (i2 == -1) {
            switch (i) {
                case 1:
                    if (intent != null) {
                        int intExtra = intent.getIntExtra("intent_key_dish_id", -1);
                        // A returned id of 0 means the default dish was passed back, so that dish
                        // is moved to type 0, the type of the signature section. Any other real
                        // id, for example 57, becomes changeDishType(57, 4). A missing id, with
                        // its default of -1, does nothing.
                        if (intExtra == 0) {
                            DishList.DishInfo dishInfo2 = (DishList.DishInfo) intent.getParcelableExtra("intent_key_default_dish");
                            if (dishInfo2 != null) {
                                changeDishType(dishInfo2.getId(), 0);
                                return;
                            }
                            return;
                        } else if (intExtra != -1) {
                            changeDishType(intExtra, 4);
                            return;
                        } else {
                            return;
                        }
                    }
                    return;
                case 2:
                    if (intent != null) {
                        int intExtra2 = intent.getIntExtra("intent_key_dish_id", -1);
                        // Same rule as the main-dish branch, but a chosen dish is set to type 3,
                        // the type of the new-dish section.
                        if (intExtra2 == 0) {
                            DishList.DishInfo dishInfo3 = (DishList.DishInfo) intent.getParcelableExtra("intent_key_default_dish");
                            if (dishInfo3 != null) {
                                changeDishType(dishInfo3.getId(), 0);
                                return;
                            }
                            return;
                        } else if (intExtra2 != -1) {
                            changeDishType(intExtra2, 3);
                            return;
                        } else {
                            return;
                        }
                    }
                    return;
                case 3:
                    if (intent != null) {
                        ArrayList<Integer> integerArrayListExtra = intent.getIntegerArrayListExtra("intent_key_dish_id_list");
                        // The sort screen returns the ids in their new order. An empty or missing
                        // list sends nothing, which keeps an empty sort string from reaching the
                        // server.
                        if (!CollectionUtil.isEmpty(integerArrayListExtra)) {
                            submitDishSort(integerArrayListExtra);
                            return;
                        }
                        return;
                    }
                    return;
                case 4:
                    // Edit and add results re-apply the same poi through setPoi, which also clears
                    // the cached list before the base class handles the poi.
                    setPoi(this.poiId, this.poiName);
                    return;
                case 5:
                    setPoi(this.poiId, this.poiName);
                    return;
                default:
                    return;
            }
        } else if ((i == 5 || i == 4) && getActivity() != null && !getActivity().isFinishing()) {
            // a draft saved in the add/edit screen also requires a reload
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("dish_draft", 0);
            // The flag is reset right after it is used. Otherwise a later cancelled return from
            // either screen would trigger another reload.
            if (sharedPreferences.getBoolean("save_draft_success", false)) {
                setPoi(this.poiId, this.poiName);
                sharedPreferences.edit().putBoolean("save_draft_success", false).apply();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a0182e46959734822395ad319f24ea8a", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a0182e46959734822395ad319f24ea8a", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Becoming visible starts a new timing period. Becoming hidden reports the time since
        // then; for example, shown at 1000 ms and hidden at 4500 ms reports a duration of 3500.
        super.onHiddenChanged(z);
        if (!z) {
            this.pageStartTime = System.currentTimeMillis();
            AnalyticsTracker.trackPageStart("merchant", this, "c_yrdrargk", null);
            return;
        }
        long currentTimeMillis = System.currentTimeMillis() - this.pageStartTime;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("duration", Long.valueOf(currentTimeMillis));
        AnalyticsTracker.trackPageEnd("merchant", this, "c_yrdrargk", hashMap);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "88d7e6a36a8c231f1695abef86948c15", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "88d7e6a36a8c231f1695abef86948c15", new Class[0], Void.TYPE);
            return;
        }
        // A fragment that is hidden when it resumes starts no timing period. onHiddenChanged
        // starts one when it is later shown.
        if (!isHidden()) {
            this.pageStartTime = System.currentTimeMillis();
            AnalyticsTracker.trackPageStart("merchant", this, "c_yrdrargk", null);
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f63e161837f999ca6a7398e516e54a36", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f63e161837f999ca6a7398e516e54a36", new Class[0], Void.TYPE);
            return;
        }
        // Reports the period's end only when the fragment is visible. A hidden fragment already
        // reported its end in onHiddenChanged, so this check keeps the same period from being
        // reported twice.
        if (!isHidden()) {
            long currentTimeMillis = System.currentTimeMillis() - this.pageStartTime;
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("duration", Long.valueOf(currentTimeMillis));
            AnalyticsTracker.trackPageEnd("merchant", this, "c_yrdrargk", hashMap);
        }
        super.onStop();
    }
}
