/*
 * Lets a merchant pick up to four collocation dishes for one dish and enter a reason, then returns
 * the choice to the caller as the activity result. onCreate binds views, reads the incoming
 * selection and ids from the intent, builds the two-column grid, and requests the full candidate
 * list for the poi and dish. The adapter reports each select and deselect, and the listener copies
 * the change into currentDishList, sorted into customer or signature dishes by checking which
 * server list holds the dish. On save, the reason and the selection are checked together before
 * the result is set.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagementv2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.adapter.DishCollocationAdapter;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.api.DishApiProvider;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.CollocationDishList;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishBaseInfo;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishCollocationReason;
import com.sankuai.merchant.coremodule.net.ApiRequest;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.EmptyLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DishCollocationEditActivity extends BaseActivity implements View.OnClickListener {
    private static final int DEFAULT_SPAN_COUNT = 2;
    private static final int DEFAULT_LIMIT = 4;
    public static final String KEY_DISH_DATA = "key_dish_data";

    public static final String KEY_POI_ID = "key_poi_id";

    public static final String KEY_DISH_ID = "key_dish_id";
    /**
     * Selection being edited, seeded from the intent and returned on save; it is never null after
     * initData when a launching intent exists.
     */
    private CollocationDishList currentDishList;

    /**
     * Full candidate list from the server, used only to decide which sub-list a newly selected
     * dish belongs to; null until the request succeeds.
     */
    private CollocationDishList wholeDishList;
    private int poiId = -1;
    private int dishId = -1;
    private RecyclerView dishCollocationRecyclerView;
    private DishCollocationAdapter adapter;
    private TextView saveButton;
    private EmptyLayout emptyLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dish_collocation_edit);
        // Order matters: views must exist before loadData touches emptyLayout, and initData must
        // fill currentDishList before initRecyclerView hands the preselected dishes to the
        // adapter.
        initViews();
        initData();
        initRecyclerView();
        loadData();
    }

    /**
     * The dish list extra is skipped when null, so initData then builds an empty selection; ids
     * are always written, and an unwritten id reads back as -1.
     */
    public static Intent buildDishCollocationEditActivityIntent(
            Activity activity, CollocationDishList dishList, int poiId, int dishId) {
        Intent intent = new Intent(activity, DishCollocationEditActivity.class);
        if (dishList != null) {
            intent.putExtra(KEY_DISH_DATA, dishList);
        }
        intent.putExtra(KEY_DISH_ID, dishId);
        intent.putExtra(KEY_POI_ID, poiId);
        return intent;
    }

    /**
     * 初始化数据,如果intent没有传就初始化一个新的CollocationDishList
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            currentDishList = intent.getParcelableExtra(KEY_DISH_DATA);
            poiId = intent.getIntExtra(KEY_POI_ID, -1);
            dishId = intent.getIntExtra(KEY_DISH_ID, -1);
            // An empty selection with empty lists and reason lets the listeners and onClick add to
            // and test the lists without null checks.
            if (currentDishList == null) {
                currentDishList = new CollocationDishList();
                currentDishList.setCustomerDishes(new ArrayList<>());
                currentDishList.setSignatureDishes(new ArrayList<>());
                currentDishList.setReason("");
            }
        }
    }

    /**
     * Also used as the retry action of the empty layout, so it may run more than once; each
     * success replaces wholeDishList and the adapter data.
     */
    private void loadData() {
        emptyLayout.setShowType(2);
        new ApiRequest.Builder<CollocationDishList>(this)
                .request(DishApiProvider.getApi().getCollocationList(poiId, dishId))
                .onSuccess(new ApiRequest.SuccessCallback<CollocationDishList>() {
                    @Override
                    public void getSuccessData(CollocationDishList data) {
                        bindCollocationList(data);
                    }

                    public void bindCollocationList(CollocationDishList data) {
                        emptyLayout.hide();
                        if (data != null) {
                            wholeDishList = data;
                            updateViewWithData(data);
                        }
                    }
                })
                .onError(new ApiRequest.ErrorCallback() {
                    @Override
                    public void getErrorData(ApiResponse.Error error) {
                        // On failure the list is left as it was and the empty layout switches to
                        // another show type, from which a minor click calls loadData again.
                        emptyLayout.setShowType(1);
                    }
                })
                .start();
    }

    /**
     * Builds one flat adapter list: a reason item at index 0, then a header string followed by the
     * signature dishes, then a header string followed by the customer dishes, each group only when
     * non-empty.
     */
    private void updateViewWithData(CollocationDishList data) {
        if (data != null) {
            List<Object> dataList = new ArrayList<>();
            if (!CollectionUtils2.isEmpty(data.getSignatureDishes())) {
                dataList.add(getString(R.string.dishmanagement_merchant_collocation_dish));
                dataList.addAll(data.getSignatureDishes());
            }
            if (!CollectionUtils2.isEmpty(data.getCustomerDishes())) {
                dataList.add(getString(R.string.dishmanagement_friend_collocation_dish));
                dataList.addAll(data.getCustomerDishes());
            }
            if (CollectionUtils2.isEmpty(dataList)) {
                // With no candidates at all the adapter is not given data and the save label is
                // not updated.
                emptyLayout.setShowType(3);
            } else {
                DishCollocationReason dishCollocationReason = new DishCollocationReason();
                //设置搭配理由,先从返回CollocationDishList.reason获取
                String collocationReason = data.getReason();
                if (!TextUtils.isEmpty(collocationReason)) {
                    dishCollocationReason.setReason(collocationReason);
                }
                //CollocationDishList.reason为空再从intent传进来的dish对象中取
                else {
                    if (currentDishList != null && !TextUtils.isEmpty(currentDishList.getReason())) {
                        dishCollocationReason.setReason(currentDishList.getReason());
                    }
                }
                // Inserted after the dishes so the emptiness test above counts dishes and headers
                // only.
                dataList.add(0, dishCollocationReason);
                //将请求的数据交给adapter
                adapter.setData(dataList);
                // The label counts the current selection, not the candidates; with three selected
                // dishes it reads 保存(3/4).
                int dishCount = getDishSizeFromDishList(currentDishList);
                String text = String.format(Locale.CHINA, "保存(%d/%d)", dishCount, DEFAULT_LIMIT);
                saveButton.setText(text);
            }
        }
    }

    /**
     * 获取CollocationDishList所有搭配的菜数量
     */
    private int getDishSizeFromDishList(CollocationDishList dishList) {
        // Counts null or empty lists as zero, so a selection with two signature dishes and a null
        // customer list gives 2.
        int result = 0;
        if (dishList != null) {
            List<DishBaseInfo> customerDishes = dishList.getCustomerDishes();
            List<DishBaseInfo> signatureDishes = dishList.getSignatureDishes();
            int customerCount = CollectionUtils2.isEmpty(customerDishes) ? 0 : customerDishes.size();
            int signatureCount = CollectionUtils2.isEmpty(signatureDishes) ? 0 : signatureDishes.size();
            result = signatureCount + customerCount;
        }
        return result;
    }

    private void initViews() {
        dishCollocationRecyclerView = (RecyclerView) findViewById(R.id.dish_collocation_list);
        saveButton = (TextView) findViewById(R.id.dish_collocation_save);
        emptyLayout = (EmptyLayout) findViewById(R.id.dish_tag_empty_view);
        emptyLayout.setMinorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        saveButton.setOnClickListener(this);
    }

    private void initRecyclerView() {
        GridLayoutManager layoutManger = new GridLayoutManager(this, DEFAULT_SPAN_COUNT);
        int spacing = getResources()
                .getDimensionPixelSize(com.dianping.horai.R.dimen.dp_15);
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(spacing, DEFAULT_SPAN_COUNT);
        dishCollocationRecyclerView.setLayoutManager(layoutManger);
        dishCollocationRecyclerView.a(gridSpacingItemDecoration);
        adapter = new DishCollocationAdapter(null, layoutManger, this);
        adapter.setMaxSelectCount(DEFAULT_LIMIT);
        // Preselects the dishes already chosen when the screen opened, signature dishes first and
        // then customer dishes.
        adapter.setSelectedDishes(getDishInfoListFromCollocationDishList(currentDishList));
        adapter.setOnDishSelectListener(new DishCollocationAdapter.OnDishSelectListener() {
            @Override
            public void onCountChanged(int count) {
                String text = String.format(Locale.CHINA, "保存(%d/%d)", count, DEFAULT_LIMIT);
                saveButton.setText(text);
            }

            @Override
            public void onDishSelected(DishBaseInfo dishBaseInfo) {
                // Before the request succeeds wholeDishList is null, so a selection made then is
                // not recorded in currentDishList.
                if (wholeDishList != null) {
                    // The customer list is checked first, so a dish found in both server lists is
                    // stored as a customer dish.
                    if (wholeDishList.getCustomerDishes() != null
                            && wholeDishList.getCustomerDishes().contains(dishBaseInfo)) {
                        currentDishList.getCustomerDishes().add(dishBaseInfo);
                    } else if (wholeDishList.getSignatureDishes().contains(dishBaseInfo)) {
                        currentDishList.getSignatureDishes().add(dishBaseInfo);
                    }
                }
            }

            @Override
            public void onDishDeselected(DishBaseInfo dishBaseInfo) {
                // Removal looks in currentDishList rather than the server lists, taking the dish
                // from whichever selection list holds it.
                if (wholeDishList != null) {
                    if (currentDishList.getCustomerDishes().contains(dishBaseInfo)) {
                        currentDishList.getCustomerDishes().remove(dishBaseInfo);
                    } else if (currentDishList.getSignatureDishes().contains(dishBaseInfo)) {
                        currentDishList.getSignatureDishes().remove(dishBaseInfo);
                    }
                }
            }

        });
        dishCollocationRecyclerView.setAdapter(adapter);
    }

    /**
     * 转换当前存在的搭配信息
     */
    private List<DishBaseInfo> getDishInfoListFromCollocationDishList(CollocationDishList dishList) {
        // Returns a new list, so the adapter's selected list and currentDishList's own lists are
        // separate objects.
        List<DishBaseInfo> list = new ArrayList<>();
        if (dishList != null) {
            if (!CollectionUtils2.isEmpty(dishList.getSignatureDishes())) {
                list.addAll(dishList.getSignatureDishes());
            }
            if (!CollectionUtils2.isEmpty(dishList.getCustomerDishes())) {
                list.addAll(dishList.getCustomerDishes());
            }
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dish_collocation_save) {
            // Shows the reason toast when the adapter is missing, since the reason cannot be read
            // without it.
            if (adapter == null) {

                ToastUtils2.showToast(this, getString(R.string.dishmanagement_check_collocation_reason));
            } else {
                String reason = adapter.getCollocationReason();
                boolean emptyReason = TextUtils.isEmpty(reason);
                boolean emptyDishList = CollectionUtils2.isEmpty(currentDishList.getCustomerDishes()) && CollectionUtils2.isEmpty(currentDishList.getSignatureDishes());
                // Clearing both the reason and every dish counts as removing the collocation: the
                // result is OK but carries no KEY_DISH_DATA extra.
                if (emptyReason && emptyDishList) {
                    setResult(RESULT_OK, new Intent());
                    finish();
                } else if (emptyReason) {
                    ToastUtils2.showToast(this, getString(R.string.dishmanagement_check_collocation_reason));
                } else if (emptyDishList) {
                    ToastUtils2.showToast(this, getString(R.string.dishmanagement_check_collocation_choose));
                } else {
                    // The reason typed in the adapter is written into the selection just before it
                    // is returned, so a reason from the intent or server is replaced.
                    currentDishList.setReason(reason);
                    Intent intent = new Intent();
                    intent.putExtra(KEY_DISH_DATA, currentDishList);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    /**
     * Spaces grid cells by span size: full-row items get only a bottom gap, and single-span items
     * share the horizontal gap so that edge and middle gaps come out the same width.
     */
    private static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;
        private int spanCount;

        public GridSpacingItemDecoration(int spacing, int spanCount) {
            this.spacing = spacing;
            this.spanCount = spanCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
            int pos = parent.g(view);
            // Items whose span size is neither the full span count nor 1 fall through both
            // branches, and this method sets no offset for them.
            int spcount = manager.getSpanSizeLookup().getSpanSize(pos);

            int localPos = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).a();
            if (spcount == spanCount) {
                outRect.set(0, 0, 0, spacing);
            } else if (spcount == 1) {
                // With spacing 30 and spanCount 2, localPos 0 gives left 30 and right 15, and
                // localPos 1 gives left 15 and right 30, so each outer edge gets 30 and the middle
                // gap totals 30.
                outRect.left = spacing - localPos * spacing / spanCount;
                outRect.right = (localPos + 1) * spacing / spanCount;
                outRect.bottom = spacing;
            }
        }
    }
}
