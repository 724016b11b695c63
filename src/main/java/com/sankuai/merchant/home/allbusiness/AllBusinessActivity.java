/*
 * Shows the full business menu grid for the current store. onResume fetches the menu list through
 * HomeApi, and the success or error handler then switches between the RecyclerView in the
 * swipe-refresh container and the EmptyLayout. initView must run before anything touches
 * mRefreshView, mAdapter or mEmptyLayout, which all the callbacks share. A four-column
 * GridLayoutManager sizes items by adapter view type, and an item decoration adds gutters and
 * bottom padding. Pull-to-refresh and the empty layout's retry button both call requestData again,
 * and a preference flag stays true from onResume until onStop.
 */
package com.sankuai.merchant.home.allbusiness;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.R;
import com.sankuai.merchant.home.api.HomeApi;
import com.sankuai.merchant.home.model.AllMenu;
import com.sankuai.merchant.home.model.Menu;
import com.sankuai.merchant.home.model.PoiList;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.fast.baseui.ui.EmptyLayout;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.listener.ErrorListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.CollectionUtils2;
import com.sankuai.merchant.platform.utils.ToastUtils2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.PoiStorage;

public class AllBusinessActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shown in place of the list after an empty result or an error. It is bound last in initView,
     * together with its retry listener.
     */
    private EmptyLayout mEmptyLayout;

    /**
     * Wraps the list. showEmptyLayout makes it GONE, and success or retry makes it visible again;
     * its spinner marks a request in flight.
     */
    private SwipeRefreshLayout mRefreshView;

    private RecyclerView mCategoryList;

    /**
     * Holds the menu rows. Its view types drive both the span sizes and the item offsets.
     */
    private AllBusinessAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // As in every method of this class, a patch that PatchProxy finds for changeQuickRedirect
        // runs instead, and the body is skipped.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "5dce8f486e1a2998f8e0dd92d388f9be", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "5dce8f486e1a2998f8e0dd92d388f9be");
            return;
        }
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.allbusiness_title));
        // Views must be bound before the next line starts the spinner, or mRefreshView would still
        // be null.
        initView();
        // This only starts the spinner. The first request is sent from onResume, which runs after
        // onCreate, and the request handlers stop the spinner.
        mRefreshView.setRefreshing(true);
    }

    private void requestData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "85b3f13de16aa2740b0201b6fc71df30", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "85b3f13de16aa2740b0201b6fc71df30");
            return;
        }
        PoiList.CityPoiList.Poi poi = PoiStorage.getInstance().getCurrentPoi();
        Map<String, Object> params = new HashMap<>();
        // poiId is sent only when a current store exists and its id is not -1. Otherwise the map
        // stays empty and the menus are requested without a store.
        if (poi != null && poi.getPoiId() != -1) {
            params.put("poiId", poi.getPoiId());
        }
        // The request is built with this activity as its owner. Only the listeners below stop the
        // spinner again.
        new MerchantRequest<List<AllMenu>>(this)
                .setCall(HomeApi.getInstance().getAllMenus(params))
                .setSuccessListener(new SuccessListener<List<AllMenu>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(@NonNull List<AllMenu> allMenus) {
                        if (PatchProxy.isSupport(new Object[]{allMenus}, this, changeQuickRedirect, false, "2a76c4b2e0002e62683522f11f6d906d", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{allMenus}, this, changeQuickRedirect, false, "2a76c4b2e0002e62683522f11f6d906d");
                            return;
                        }
                        handleRequestSuccess(allMenus);
                    }
                }).setErrorListener(new ErrorListener<ApiResponse.Error>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(@Nullable ApiResponse.Error error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "dfab1577cdae3bf6486b0085b7a81bb7", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "dfab1577cdae3bf6486b0085b7a81bb7");
                    return;
                }
                handleRequestError();
            }

            // A thrown failure is handled exactly like an error response: both end in
            // handleRequestError.
            @Override
            public void onError(Throwable throwable) {
                if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "e6e2f5ac6a47a68af31f9138410a1b95", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "e6e2f5ac6a47a68af31f9138410a1b95");
                    return;
                }
                handleRequestError();
            }
        }).execute();
    }

    /**
     * On error the spinner stops and the adapter is cleared so no stale menus sit behind the empty
     * layout. A toast with the home_no_network_to_verify string is then shown.
     */
    private void handleRequestError() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d860c2593b8c5bc7494c10f4dde5f420", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d860c2593b8c5bc7494c10f4dde5f420");
            return;
        }
        mRefreshView.setRefreshing(false);
        mAdapter.clear();
        showEmptyLayout();
        ToastUtils2.show(AllBusinessActivity.this, AllBusinessActivity.this.getString(R.string.home_no_network_to_verify));
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c81c2185ccdc1f206a95ae856e3e99fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c81c2185ccdc1f206a95ae856e3e99fe");
            return;
        }
        // Written before super.onResume and reset to false in onStop, so the flag is true only
        // while this screen is between resume and stop.
        saveSPValue("settle_from_all_business", true);
        AnalyticsTracker.track("merchant", this, "c_bfexui0q");
        super.onResume();
        // Requests on every resume, so returning to this screen reloads the menus. This also
        // covers the first load after onCreate.
        requestData();
    }

    private void handleRequestSuccess(List<AllMenu> allMenus) {
        if (PatchProxy.isSupport(new Object[]{allMenus}, this, changeQuickRedirect, false, "6d55b0695e0fb3920876c5728eec2c12", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{allMenus}, this, changeQuickRedirect, false, "6d55b0695e0fb3920876c5728eec2c12");
            return;
        }
        mRefreshView.setRefreshing(false);
        // An empty list shows the empty layout. Unlike the error path, it leaves the adapter's
        // previous data in place, only hidden.
        if (CollectionUtils2.isEmpty(allMenus)) {
            showEmptyLayout();
            return;
        }
        // Needed because showEmptyLayout may have set the container to GONE after an earlier
        // result.
        mRefreshView.setVisibility(View.VISIBLE);
        mEmptyLayout.hide();
        mAdapter.setData(allMenus);
    }

    private void showEmptyLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "665ccd19cf156ec95f5c287e227f9f7b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "665ccd19cf156ec95f5c287e227f9f7b");
            return;
        }
        mRefreshView.setVisibility(View.GONE);
        // The whole refresh container, spinner included, is hidden, so a later retry must make it
        // visible again. Show type 5 is passed to EmptyLayout as is.
        mEmptyLayout.setShowType(5);
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "803837b1fd216647e872ebbe722b8f8b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "803837b1fd216647e872ebbe722b8f8b");
            return;
        }
        mRefreshView = findViewById(R.id.srl_refresh);
        // These color resources come from the base merchant R class, not from this module's R.
        mRefreshView.setColorSchemeResources(com.sankuai.merchant.R.color.biz_swiperefresh_color1,
                com.sankuai.merchant.R.color.biz_swiperefresh_color2,
                com.sankuai.merchant.R.color.biz_swiperefresh_color3,
                com.sankuai.merchant.R.color.biz_swiperefresh_color4);
        mCategoryList = findViewById(R.id.rv_category_list);
        mAdapter = new AllBusinessAdapter(this);
        mCategoryList.setAdapter(mAdapter);
        mCategoryList.addItemDecoration(new RecyclerView.ItemDecoration() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (PatchProxy.isSupport(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, "6059b643629c8ba764829bfd79850543", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, "6059b643629c8ba764829bfd79850543");
                    return;
                }
                int position = parent.getChildAdapterPosition(view); // item position
                // Type 4 items take two of four spans, so each row holds a pair. The Menu index
                // parity picks the side: an even index gets a dp_7 right inset and an odd one a
                // dp_7 left inset, which leaves a gap between the two cells.
                if (mAdapter.getItemViewType(position) == 4) {
                    if (!CollectionUtils2.isEmpty(mAdapter.getMenus())) {
                        List<Menu> data = mAdapter.getMenus();
                        // The adapter position is used directly as an index into getMenus, so that
                        // list has to line up with adapter positions for every type 4 row.
                        Menu menu = data.get(position); // item data
                        if (menu != null) {
                            if (menu.getIndex() % 2 == 0) {
                                outRect.right = getResources().getDimensionPixelOffset(R.dimen.dp_7);
                            } else {
                                outRect.left = getResources().getDimensionPixelOffset(R.dimen.dp_7);
                            }
                            // The last item gets dp_40 bottom padding. The second to last gets it
                            // too, but only when its index is even, which makes it the left cell
                            // of a final pair. With 10 menus, position 9 always gets the padding
                            // and position 8 only if its index is even.
                            if (position == data.size() - 1) {
                                outRect.bottom = getResources().getDimensionPixelOffset(R.dimen.dp_40);
                            }
                            if (position == data.size() - 2 && menu.getIndex() % 2 == 0) {
                                outRect.bottom = getResources().getDimensionPixelOffset(R.dimen.dp_40);
                            }
                        }
                    }
                } else {
                    // Type 1 rows get a dp_10 gap above them, except at position 0, so the list
                    // starts flush.
                    if (mAdapter.getItemViewType(position) == 1) {
                        if (position != 0) {
                            outRect.top = getResources().getDimensionPixelOffset(R.dimen.dp_10);
                        }
                    }
                }
            }
        });

        // The grid has four spans per row, and the lookup below maps each view type onto them.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getSpanSize(int position) {
                if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "16b240bb92d587a4e92ccd2477c454c4", 4611686018427387904L)) {
                    return (int) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "16b240bb92d587a4e92ccd2477c454c4");
                }
                // Types 1, 2 and 5 take all 4 spans. Type 4 takes 2, giving two per row, and type
                // 3 takes 1, giving four per row.
                if (mAdapter.getItemViewType(position) == 1) {
                    return 4;
                } else if (mAdapter.getItemViewType(position) == 2) {
                    return 4;
                } else if (mAdapter.getItemViewType(position) == 3) {
                    return 1;
                } else if (mAdapter.getItemViewType(position) == 4) {
                    return 2;
                } else if (mAdapter.getItemViewType(position) == 5) {
                    return 4;
                }
                // Any other view type gets a span of 0.
                return 0;
            }
        });
        mCategoryList.setLayoutManager(manager);

        mRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRefresh() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "92043313c0f3e7ad6b2a195e9986cd3a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "92043313c0f3e7ad6b2a195e9986cd3a");
                    return;
                }
                // Keeps the spinner on while requestData runs; the request handlers turn it off.
                mRefreshView.setRefreshing(true);
                requestData();
            }
        });
        // Bound after the listeners above but before any request can return, since requestData is
        // first called from onResume.
        mEmptyLayout = findViewById(R.id.el_empty_layout);
        mEmptyLayout.setRetryListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "46214b7e6c920ece108126274d53fb28", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "46214b7e6c920ece108126274d53fb28");
                    return;
                }
                // showEmptyLayout made the container GONE, so it must be shown again, or the
                // spinner would stay invisible during the retry.
                mRefreshView.setVisibility(View.VISIBLE);
                mRefreshView.setRefreshing(true);
                requestData();
            }
        });
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dfde513ce9ad7666708efe6ed89d0001", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dfde513ce9ad7666708efe6ed89d0001");
            return;
        }
        super.onStop();
        // Clears the flag set in onResume once the screen is stopped.
        saveSPValue("settle_from_all_business", false);
    }

    /**
     * initView looks up srl_refresh, rv_category_list and el_empty_layout, so this layout must
     * contain those ids.
     */
    @Override
    public int getContentViewLayoutId() {
        return R.layout.home_all_business_activity;
    }
}
