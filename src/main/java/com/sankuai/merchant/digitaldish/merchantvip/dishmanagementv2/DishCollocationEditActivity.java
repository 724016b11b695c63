/*
 * Lets the user choose up to four dishes to pair with one dish of one poi, along with a reason,
 * and returns the edited list to the caller as the activity result. onCreate binds the views and
 * reads the passed list into editedList, or builds an empty one. It then sets up a two-column
 * selectable grid preselected with those dishes and requests the full collocation list. On success
 * the response becomes originalList and is shown as a reason item plus sectioned dishes. Selection
 * callbacks move dishes into or out of editedList according to which section of originalList holds
 * them, and the save button checks the reason and the selection before returning editedList.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2;

import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.api.MerchantVipDishApiHolder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.CollocationDishList;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishBaseInfo;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishCollocationReason;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity;
import com.sankuai.merchant.platform.fast.baseui.ui.EmptyLayout;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.CompletionListener;
import unnamed.DishCollocationAdapter;
import unnamed.ListUtils;
import unnamed.SuccessCallback2;
import unnamed.ToastUtils;

/**
 * Selection state lives in editedList. originalList holds the server response and is used only to
 * decide which section a newly selected dish belongs to, so the selection callbacks ignore changes
 * until that response has arrived.
 */
public class DishCollocationEditActivity extends BaseActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * KEY_DATA carries both the incoming list and the list returned in the result intent, so a
     * caller reads the result under the same key it passed in.
     */
    private static final String KEY_DATA = "key_dish_data";
    private static final String KEY_POI_ID = "key_poi_id";
    private static final String KEY_DISH_ID = "key_dish_id";
    /**
     * Both ids default to -1 here and in readIntentData when the extras are absent, and are passed
     * unchanged to the collocation list request.
     */
    public long poiId;
    public int dishId;

    public EmptyLayout emptyLayout;
    /**
     * Set only in the request success callback and null until then, which makes the adapter
     * listener drop selection events.
     */
    public CollocationDishList originalList;
    /**
     * Working copy that is returned on save; when no list was passed it is replaced by one with
     * empty dish lists and an empty reason.
     */
    public CollocationDishList editedList;
    public RecyclerView recyclerView;
    public DishCollocationAdapter adapter;
    public TextView saveView;

    static {
        com.meituan.android.paladin.a.c(585101814880706490L);
    }

    public DishCollocationEditActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6166800)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6166800);
            return;
        }
        poiId = -1;
        dishId = -1;
    }

    /**
     * The list extra is omitted when data is null, so readIntentData then starts from an empty
     * list; both ids are always written.
     */
    public static Intent createIntent(Activity activity, CollocationDishList data, long poiId,
                                      int dishId) {
        Object[] objArr = {activity, data, Long.valueOf(poiId), Integer.valueOf(dishId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10579020)) {
            return (Intent) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10579020);
        }
        Intent intent = new Intent(activity, DishCollocationEditActivity.class);
        if (data != null) {
            intent.putExtra(KEY_DATA, data);
        }
        intent.putExtra(KEY_DISH_ID, dishId);
        intent.putExtra(KEY_POI_ID, poiId);
        return intent;
    }

    /**
     * Flattens a list into its signature dishes followed by its customer dishes, skipping null or
     * empty sections. A null argument yields a new empty list rather than null; the result
     * preselects the adapter's items.
     */
    private List<DishBaseInfo> collectDishes(CollocationDishList collocationDishList) {
        Object[] objArr = {collocationDishList};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2619386)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2619386);
        }
        ArrayList arrayList = new ArrayList();
        if (collocationDishList == null) {
            return arrayList;
        }
        if (!ListUtils.isEmpty(collocationDishList.getSignatureDishes())) {
            arrayList.addAll(collocationDishList.getSignatureDishes());
        }
        if (!ListUtils.isEmpty(collocationDishList.getCustomerDishes())) {
            arrayList.addAll(collocationDishList.getCustomerDishes());
        }
        return arrayList;
    }

    /**
     * Sums both section sizes, counting a null or empty section as zero; for example, 1 customer
     * and 2 signature dishes give 3. The result feeds the initial save label.
     */
    private int countDishes(CollocationDishList collocationDishList) {
        Object[] objArr = new Object[1];
        objArr[0] = collocationDishList;
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1932724)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1932724)).intValue();
        } else if (collocationDishList == null) {
            return 0;
        } else {
            List<DishBaseInfo> customerDishes = collocationDishList.getCustomerDishes();
            List<DishBaseInfo> signatureDishes = collocationDishList.getSignatureDishes();
            int size = 0 + (ListUtils.isEmpty(customerDishes) ? 0 : customerDishes.size());
            return size + (ListUtils.isEmpty(signatureDishes) ? 0 : signatureDishes.size());
        }
    }

    /**
     * Runs before setupAdapter, which reads editedList to preselect dishes.
     */
    private void readIntentData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4902308)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4902308);
            return;
        }
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        this.editedList = intent.getParcelableExtra(KEY_DATA);
        this.poiId = intent.getLongExtra(KEY_POI_ID, -1);
        this.dishId = intent.getIntExtra(KEY_DISH_ID, -1);
        // Fallback so that later code can add to and remove from both section lists and read the
        // reason without null checks.
        if (this.editedList == null) {
            this.editedList = new CollocationDishList();
            this.editedList.setCustomerDishes(new ArrayList<>());
            this.editedList.setSignatureDishes(new ArrayList<>());
            this.editedList.setReason("");
        }
    }

    private void setupAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9440517)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9440517);
            return;
        }
        // Two columns; the same span count goes to the decoration so its offset math matches the
        // layout.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        GridSpacingItemDecoration2 mGridSpacingItemDecoration =
                new GridSpacingItemDecoration2(getResources().getDimensionPixelSize(R.dimen.dp_15),
                        2);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        this.recyclerView.addItemDecoration(mGridSpacingItemDecoration);
        // The adapter starts with no items, which arrive in bindDishList after the request
        // succeeds; the selection limit and preselected dishes are set now.
        this.adapter = new DishCollocationAdapter(null, gridLayoutManager, this);
        // 4 is also the denominator in both save labels, so changing the limit means changing
        // those format calls too.
        this.adapter.setMaxSelectCount(4);
        List<DishBaseInfo> collectDishes = collectDishes(this.editedList);
        this.adapter.setSelectedDishes(collectDishes);
        this.adapter.setListener(new DishCollocationAdapter.Listener() {
            @Override
            public void onItemDeselected(DishBaseInfo dishBaseInfo) {
                // Removal checks customer dishes first, so a dish found in both sections is
                // removed from the customer list only.
                if (originalList == null) {
                    return;
                }
                if (editedList.getCustomerDishes().contains(dishBaseInfo)) {
                    editedList.getCustomerDishes().remove(dishBaseInfo);
                } else if (editedList.getSignatureDishes().contains(dishBaseInfo)) {
                    editedList.getSignatureDishes().remove(dishBaseInfo);
                }
            }

            @Override
            public void onItemSelected(DishBaseInfo dishBaseInfo) {
                if (originalList == null) {
                    return;
                }
                // The section is looked up in the server list rather than in editedList, since a
                // newly selected dish is not in editedList yet; a dish found in neither section is
                // not added.
                if (originalList.getCustomerDishes() != null
                        && originalList.getCustomerDishes().contains(dishBaseInfo)) {
                    editedList.getCustomerDishes().add(dishBaseInfo);
                } else if (originalList.getSignatureDishes().contains(dishBaseInfo)) {
                    editedList.getSignatureDishes().add(dishBaseInfo);
                }
            }

            @Override
            public void onSelectionCountChanged(int selectCount) {
                // Shows the adapter's current count over the limit; for example, 3 selected dishes
                // end the label with (3/4).
                String format =
                        String.format(Locale.CHINA, "保存(%d/%d)", Integer.valueOf(selectCount),
                                Integer.valueOf(4));
                saveView.setText(format);
            }
        });
        this.recyclerView.setAdapter(this.adapter);
    }

    /**
     * Builds the adapter's flat item list: a reason item at position 0, then, for each non-empty
     * section, a header string followed by its dishes, signature section first. Null input does
     * nothing.
     */
    private void bindDishList(CollocationDishList collocationDishList) {
        Object[] objArr = {collocationDishList};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 847067)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 847067);
        } else if (collocationDishList != null) {
            ArrayList arrayList = new ArrayList();
            if (!ListUtils.isEmpty(collocationDishList.getSignatureDishes())) {
                arrayList.add(getString(R.string.dishmanagement_merchant_collocation_dish));
                arrayList.addAll(collocationDishList.getSignatureDishes());
            }
            if (!ListUtils.isEmpty(collocationDishList.getCustomerDishes())) {
                arrayList.add(getString(R.string.dishmanagement_friend_collocation_dish));
                arrayList.addAll(collocationDishList.getCustomerDishes());
            }
            // With both sections empty there is nothing to pick, so the empty state is shown and
            // neither items nor label are set.
            if (ListUtils.isEmpty(arrayList)) {
                this.emptyLayout.setShowType(3);
                return;
            }
            DishCollocationReason dishCollocationReason = new DishCollocationReason();
            String reason = collocationDishList.getReason();
            // A reason from the server wins. Otherwise the reason carried in editedList from the
            // launch intent is used, and if both are empty the reason item keeps its default.
            if (!TextUtils.isEmpty(reason)) {
                dishCollocationReason.setReason(reason);
            } else if (this.editedList != null && !TextUtils.isEmpty(this.editedList.getReason())) {
                dishCollocationReason.setReason(this.editedList.getReason());
            }
            // Inserted after the sections are built so it lands ahead of the first header.
            arrayList.add(0, dishCollocationReason);
            this.adapter.setItems(arrayList);
            // The initial label counts editedList, not the adapter, so it reflects the dishes
            // passed in at launch; for example, 2 passed dishes give (2/4).
            String format = String.format(Locale.CHINA, "保存(%d/%d)",
                    Integer.valueOf(countDishes(this.editedList)), Integer.valueOf(4));
            this.saveView.setText(format);
        }
    }

    /**
     * Looks up the views used by setupAdapter, loadData and onClick, so it runs first in onCreate;
     * the empty layout's minor action retries the request.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12766148)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12766148);
            return;
        }
        this.recyclerView = (RecyclerView) findViewById(R.id.dish_collocation_list);
        this.saveView = (TextView) findViewById(R.id.dish_collocation_save);
        this.emptyLayout = (EmptyLayout) findViewById(R.id.dish_tag_empty_view);
        this.emptyLayout.setMinorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
        this.saveView.setOnClickListener(this);
    }

    /**
     * Fetches the full collocation list for poiId and dishId. Show type 2 is set before the call
     * and show type 1 in the completion listener; on success the layout is hidden and the response
     * is bound.
     */
    private void loadData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 531730)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 531730);
            return;
        }
        this.emptyLayout.setShowType(2);
        new MerchantRequest<>(this).setCall(MerchantVipDishApiHolder.getApiService()
                                                        .getCollocationList(this.poiId,
                                                                this.dishId)).setSuccessListener(
                new SuccessCallback2<CollocationDishList>() {
                    @Override
                    public void onSuccess(@NonNull CollocationDishList collocationDishList) {
                        emptyLayout.hide();
                        // Stored before binding so the selection callbacks can classify dishes as
                        // soon as the list is visible.
                        originalList = collocationDishList;
                        bindDishList(collocationDishList);
                    }
                }).setLoadingListener(new CompletionListener() {
            @Override
            public void onComplete() {
                emptyLayout.setShowType(1);
            }
        }).execute();
    }

    /**
     * A missing reason alone or missing dishes alone only shows a toast and keeps the activity
     * open. With both present, the adapter's reason is written into editedList and the list is
     * returned under KEY_DATA.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 10130255)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 10130255);
        } else if (view.getId() == R.id.dish_collocation_save) {
            // Without an adapter there is no reason to read, so the missing-reason toast is shown.
            if (this.adapter == null) {
                ToastUtils.show(this, getString(R.string.dishmanagement_check_collocation_reason));
                return;
            }
            // The typed reason is read from the adapter at save time; editedList's reason is
            // overwritten only when the save goes through.
            String reason2 = this.adapter.getReason2();
            boolean isEmpty = TextUtils.isEmpty(reason2);
            boolean noDishSelected =
                    ListUtils.isEmpty(this.editedList.getCustomerDishes()) && ListUtils.isEmpty(
                            this.editedList.getSignatureDishes());
            // No reason and no dishes: finish without returning collocation data
            if (isEmpty && noDishSelected) {
                setResult(RESULT_OK, new Intent());
                finish();
            } else if (isEmpty) {
                ToastUtils.show(this, getString(R.string.dishmanagement_check_collocation_reason));
            } else if (noDishSelected) {
                ToastUtils.show(this, getString(R.string.dishmanagement_check_collocation_choose));
            } else {
                this.editedList.setReason(reason2);
                Intent intent = new Intent();
                intent.putExtra(KEY_DATA, this.editedList);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, 6316153)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, 6316153);
            return;
        }
        super.onCreate(bundle);
        // The order matters: views first, then intent data, then the adapter, which needs both
        // recyclerView and editedList. Only then is the request sent, since its success callback
        // fills the adapter.
        setContentView(com.meituan.android.paladin.a.d(R.layout.activity_dish_collocation_edit));
        initViews();
        readIntentData();
        setupAdapter();
        loadData();
    }

    /**
     * Adds per-item offsets for a grid whose span count must match the layout manager's.
     */
    private static class GridSpacingItemDecoration2 extends RecyclerView.ItemDecoration {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int spacing;
        public int spanCount;

        public GridSpacingItemDecoration2(int spacing, int spanCount) {
            Object[] objArr = {Integer.valueOf(spacing), Integer.valueOf(spanCount)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5014822)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5014822);
                return;
            }
            this.spacing = spacing;
            this.spanCount = spanCount;
        }

        @Override // android.support.v7.widget.RecyclerView.ItemDecoration
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            Object[] objArr = {rect, view, recyclerView, state};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14990724)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14990724);
                return;
            }
            // Expects a GridLayoutManager with grid layout params on each child; the adapter
            // position picks the span size through the manager's lookup.
            GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
            int spanSize = gridLayoutManager.getSpanSizeLookup().getSpanSize(childAdapterPosition);
            int spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            // Full-width items only get bottom spacing; single-span items share the spacing evenly
            if (spanSize == this.spanCount) {
                rect.set(0, 0, 0, this.spacing);
            } else if (spanSize == 1) {
                // Worked example with spacing 30 and 2 spans: column 0 gets left 30 and right 15,
                // and column 1 gets left 15 and right 30. The outer edges are therefore 30 and the
                // gap between columns is 15 plus 15. Items spanning more than one column but less
                // than the full row get no offsets here.
                rect.left = this.spacing - ((this.spacing * spanIndex) / this.spanCount);
                rect.right = (this.spacing * (spanIndex + 1)) / this.spanCount;
                rect.bottom = this.spacing;
            }
        }
    }
}
