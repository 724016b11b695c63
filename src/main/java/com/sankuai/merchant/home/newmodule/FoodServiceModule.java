/*
 * Shows a home-page card of food services fetched from the server: a title, an optional subtitle,
 * a "more" link and a horizontal row of coloured tiles that each open a link when tapped.
 * Construction inflates the layout and wires up the list, the adapter, and the click, scroll and
 * visibility listeners. refreshData then calls loadData, whose network result either hides the
 * whole card or passes the model to bindModel to fill the views. Visibility of the card and of
 * each tile is routed back to onViewVisibleChanged, which sends view analytics named by
 * moduleTitle or by the name stored in the tile's tag. Most methods first ask PatchProxy whether
 * patchRedirect holds a replacement and, if so, dispatch to it instead of running their own body.
 */
package com.sankuai.merchant.home.newmodule;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.R;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.api.HomeApi;
import com.sankuai.merchant.home.model.FoodServiceModel;
import com.sankuai.merchant.home.util.ConnectionChecker;
import com.sankuai.merchant.platform.base.intent.IntentHelper;
import com.sankuai.merchant.platform.base.util.CommonUtils;
import com.sankuai.merchant.platform.fast.analyze.Analytics;
import com.sankuai.merchant.platform.fast.baseui.adapter.ItemAdapter;
import com.sankuai.merchant.platform.fast.baseui.listener.ItemClickListener;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseViewHolder;
import com.sankuai.merchant.platform.net.listener.ErrorCallback;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.CardStyler;
import com.sankuai.merchant.platform.utils.CollectionUtils;
import com.sankuai.merchant.platform.utils.DensityUtils;
import com.sankuai.merchant.platform.utils.StringUtils;

import java.util.HashMap;

public class FoodServiceModule extends NewBaseModuleView implements NewBaseModuleView.ModuleCallback {
    /**
     * Shared by all instances; when PatchProxy.isSupport reports a match for it, a method's work
     * is handed to PatchProxy.accessDispatch and the local body below the check is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Root of the inflated layout; set to GONE when the server returns no tiles or the request
     * fails, and set visible again on the next successful load with content.
     */
    private ConstraintLayout rootLayout;
    private TextView titleView;
    private TextView subTitleView;
    /**
     * Shows the button text from the model; its click listener is set in bindModel only when the
     * model carries a button.
     */
    private TextView moreView;
    /**
     * Horizontal tile list; its scroll callback and its adapter's attach/detach hooks drive the
     * visibility checks used for view analytics.
     */
    private RecyclerView contentView;
    /**
     * Also read by the item decoration to find the last position, so it must be assigned before
     * any layout pass runs; initViews sets it after adding the decoration but before attaching it
     * to the list.
     */
    private ItemAdapter<FoodServiceModel.FoodServiceItem> foodAdapter;
    // 本地缓存服务端下发的模块name，用于展现
    private String moduleTitle;

    /**
     * Delegates to the two-argument constructor with no attributes, which reaches the
     * three-argument one where initViews runs; the patch check here therefore runs after the views
     * already exist.
     */
    public FoodServiceModule(@NonNull Context context) {
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "eb78b23943ec5e5e63951d3abd14c6ca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "eb78b23943ec5e5e63951d3abd14c6ca");
        }
    }

    public FoodServiceModule(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4b6c5dc395bd0cf0e81fcea41df80980", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4b6c5dc395bd0cf0e81fcea41df80980");
        }
    }

    /**
     * Only this constructor calls initViews, and only when no redirect is registered for it, so
     * the other two constructors get their views through this one.
     */
    public FoodServiceModule(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Object[] objArr = {context, attributeSet, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b0e6b99b1a39d494b1a9f51f08c8defc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b0e6b99b1a39d494b1a9f51f08c8defc");
        } else {
            initViews();
        }
    }

    /**
     * Builds the view tree once: inflates the layout into this view, caches child views,
     * configures the list, its spacing and adapter, registers click, scroll and visibility
     * callbacks, and finally styles the card.
     */
    private void initViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ea8e4b92c05ffb1de331811f15467d48", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ea8e4b92c05ffb1de331811f15467d48");
            return;
        }
        // Inflated with attachToRoot true, so the layout becomes a child of this view and the
        // findViewById calls below can reach its children.
        LayoutInflater.from(getContext()).inflate(R.layout.home_module_food_service, this, true);
        this.rootLayout = (ConstraintLayout) findViewById(R.id.cl_food_service_root);
        this.titleView = (TextView) findViewById(R.id.tv_food_service_title);
        this.subTitleView = (TextView) findViewById(R.id.tv_food_service_sub_title);
        this.moreView = (TextView) findViewById(R.id.tv_food_service_more);
        this.contentView = (RecyclerView) findViewById(R.id.rv_food_service_content);
        this.contentView.setNestedScrollingEnabled(false);
        // Orientation 0 is horizontal, and false keeps items in normal, non-reversed order.
        this.contentView.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        // A pool private to this list that keeps up to 10 spare holders of view type 0.
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recycledViewPool.setMaxRecycledViews(0, 10);
        this.contentView.setRecycledViewPool(recycledViewPool);
        // Spacing rule: 15dp before the first tile and after the last, 5dp on each side otherwise,
        // so neighbouring tiles end up 10dp apart. For three tiles, positions 0, 1 and 2 get
        // left/right of 15/5, 5/5 and 5/15. With a single tile only the first branch matches, so
        // it gets 15dp on the left but just 5dp on the right.
        this.contentView.addItemDecoration(new RecyclerView.ItemDecoration() {
            public static ChangeQuickRedirect patchRedirect;

            // 首项左侧、末项右侧留较大间距
            @Override
            public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                Object[] objArr2 = {rect, view, recyclerView, state};
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "cce1371acf89989cd223d42eec86a0b1", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "cce1371acf89989cd223d42eec86a0b1");
                    return;
                }
                super.getItemOffsets(rect, view, recyclerView, state);
                int dp2px = DensityUtils.dp2px(FoodServiceModule.this.getContext(), 15.0f);
                int dp2px2 = DensityUtils.dp2px(FoodServiceModule.this.getContext(), 5.0f);
                // A child being removed can report -1 here; with a non-empty adapter that value
                // matches neither branch and gets the 5dp/5dp case.
                int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
                if (childAdapterPosition == 0) {
                    rect.left = dp2px;
                    rect.right = dp2px2;
                } else if (childAdapterPosition == FoodServiceModule.this.foodAdapter.getItemCount() - 1) {
                    rect.left = dp2px2;
                    rect.right = dp2px;
                } else {
                    rect.left = dp2px2;
                    rect.right = dp2px2;
                }
            }
        });
        // Binds FoodServiceItem objects into the item layout; it is created with null as its
        // second argument and receives its data later through setData in bindModel.
        this.foodAdapter = new ItemAdapter<FoodServiceModel.FoodServiceItem>(R.layout.home_module_food_service_item, null) {
            public static ChangeQuickRedirect patchRedirect;

            // Adds only the patch check; creating the holder itself is left to ItemAdapter.
            @Override
            public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
                Object[] objArr2 = {viewGroup, Integer.valueOf(i2)};
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                return PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "eb80e4b0cfb5039c8ab68e475b16a0ec", 4611686018427387904L) ? (RecyclerView.ViewHolder) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "eb80e4b0cfb5039c8ab68e475b16a0ec") : super.onCreateViewHolder(viewGroup, i2);
            }

            // Each tile that enters the window is registered with this module as its visibility
            // callback, so onViewVisibleChanged fires for tiles as well as for the card itself.
            @Override
            public final void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
                Object[] objArr2 = {viewHolder};
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "4f934bc6e3299e5a87dd3cfbeecc8f04", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "4f934bc6e3299e5a87dd3cfbeecc8f04");
                    return;
                }
                super.onViewAttachedToWindow(viewHolder);
                if (viewHolder == null || viewHolder.itemView == null) {
                    return;
                }
                FoodServiceModule.this.setOnViewVisibleChangeListener(viewHolder.itemView, FoodServiceModule.this);
            }

            // Mirror of the attach hook: a tile leaving the window is handed to the base view's
            // onViewDetached.
            @Override
            public final void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
                Object[] objArr2 = {viewHolder};
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "b1220d03849abd016a01c85e0da314a8", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "b1220d03849abd016a01c85e0da314a8");
                    return;
                }
                super.onViewDetachedFromWindow(viewHolder);
                if (viewHolder == null || viewHolder.itemView == null) {
                    return;
                }
                FoodServiceModule.this.onViewDetached(viewHolder.itemView);
            }

            // Fills one tile and styles it with the item's server colours, each passed together
            // with a fallback colour resource: background with color_F0F0F0, title with
            // color_666666, description with color_999999.
            @Override
            public final void convert(BaseViewHolder baseViewHolder, FoodServiceModel.FoodServiceItem foodServiceItem, int i2) {
                Object[] objArr2 = {baseViewHolder, foodServiceItem, Integer.valueOf(i2)};
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "b5c9225417cef28705097cb14215857d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "b5c9225417cef28705097cb14215857d");
                    return;
                }
                super.convert(baseViewHolder, foodServiceItem, i2);
                // The tag carries the item name so onViewVisibleChanged can read it when the tile
                // becomes visible; the name is only added there when the tag is a String.
                baseViewHolder.itemView.setTag(foodServiceItem.getName());
                ConstraintLayout constraintLayout = (ConstraintLayout) baseViewHolder.getView(R.id.cl_food_service_item_container);
                TextView textView = (TextView) baseViewHolder.getView(R.id.tv_food_service_item_title);
                TextView textView2 = (TextView) baseViewHolder.getView(R.id.tv_food_service_item_content);
                // Styling is rebuilt on every bind because a recycled holder can still carry the
                // colours of the item it showed before.
                new CardStyler(constraintLayout).setRadius(DensityUtils.dp2px(FoodServiceModule.this.getContext(), 5.0f)).setBackgroundColor(CommonUtils.getColorOrDefault(FoodServiceModule.this.getContext(), foodServiceItem.getBgColor(), R.color.color_F0F0F0)).apply();
                textView.setText(foodServiceItem.getName());
                textView.setTextColor(CommonUtils.getColorOrDefault(FoodServiceModule.this.getContext(), foodServiceItem.getBigTextColor(), R.color.color_666666));
                textView2.setText(foodServiceItem.getDesc());
                textView2.setTextColor(CommonUtils.getColorOrDefault(FoodServiceModule.this.getContext(), foodServiceItem.getSmallTextColor(), R.color.color_999999));
            }

            // The id is the adapter position itself, so with stable ids on, position 2 always has
            // id 2 whichever item sits there.
            @Override
            public final long getItemId(int i2) {
                return i2;
            }
        };
        // Stable ids have to be set before the adapter is attached to the list, because
        // RecyclerView refuses the change once the adapter has observers; hence this precedes
        // setAdapter.
        this.foodAdapter.setHasStableIds(true);
        this.contentView.setAdapter(this.foodAdapter);
        // A tap opens the item's jump URL, where openUrl ignores empty ones, and then sends a
        // click event carrying the item name with the tapped tile as its view.
        this.foodAdapter.setOnItemClickListener(new ItemClickListener<FoodServiceModel.FoodServiceItem>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void onItemClick(View view, FoodServiceModel.FoodServiceItem foodServiceItem) {
                Object[] objArr2 = {view, foodServiceItem};
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "3c4aa7069850e0d05ded29e5249b4778", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "3c4aa7069850e0d05ded29e5249b4778");
                    return;
                }
                FoodServiceModule.this.openUrl(foodServiceItem.getJumpUrl());
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("name", foodServiceItem.getName());
                Analytics.sendClickEvent("merchant", FoodServiceModule.this.getContext(), "b_6qde6pdp", hashMap, "c_776m8z0f", view);
            }
        });
        // Only onScrolled adds behaviour: each scroll step re-runs checkVisibleItems so tiles
        // scrolled into view get reported; onScrollStateChanged just forwards to the default.
        this.contentView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int i2) {
                Object[] objArr2 = {recyclerView, Integer.valueOf(i2)};
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "2aeb8c75aa6f4cd404de1e82485990b3", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "2aeb8c75aa6f4cd404de1e82485990b3");
                } else {
                    super.onScrollStateChanged(recyclerView, i2);
                }
            }

            @Override
            public final void onScrolled(RecyclerView recyclerView, int i2, int i3) {
                Object[] objArr2 = {recyclerView, Integer.valueOf(i2), Integer.valueOf(i3)};
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "d665e2d9d325d87e15f26836ff46b2b9", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "d665e2d9d325d87e15f26836ff46b2b9");
                    return;
                }
                super.onScrolled(recyclerView, i2, i3);
                FoodServiceModule.this.checkVisibleItems();
            }
        });
        // Registers the card itself with this module as its callback; onViewVisibleChanged tells
        // this case apart by checking whether the view is a FoodServiceModule.
        setOnViewVisibleChangeListener(this, this);
        // White card with a dp_10 corner radius and a border in color_1A000000 whose width also
        // comes from dp_10.
        new CardStyler(this).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF)).setRadius(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_10)).setBorderColor(ContextCompat.getColor(getContext(), R.color.color_1A000000)).setBorderWidth(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_10)).apply();
    }

    /**
     * The int argument is ignored; every refresh simply reloads from the server.
     */
    @Override
    public void refreshData(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4596ddb4339108cfd443c747cbe873bd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4596ddb4339108cfd443c747cbe873bd");
        } else {
            loadData();
        }
    }

    /**
     * Requests the service list for the current POI and decides the card's visibility from the
     * reply; a failure and an empty list both leave the card hidden.
     */
    private void loadData() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "79068f68f033e28b2e9c8073baf73b96", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "79068f68f033e28b2e9c8073baf73b96");
        } else {
            // A POI id of -1 means none is set; then the poiId parameter is left out of the
            // request instead of being sent as -1.
            int poiId = ConnectionChecker.getPoiId();
            HashMap hashMap = new HashMap();
            if (poiId != -1) {
                hashMap.put("poiId", Integer.valueOf(poiId));
            }
            // The success and error handlers are attached in the same chain before execute starts
            // the request.
            new MerchantRequest<>(getContext()).request(HomeApi.getInstance().getFoodService(hashMap)).success(new SuccessListener<FoodServiceModel>() {
                public static ChangeQuickRedirect patchRedirect;

                // Only forwards to handleSuccess, where the patch check lives.
                @Override
                public final void onSuccess(@NonNull FoodServiceModel foodServiceModel) {
                    handleSuccess(foodServiceModel);
                }

                // An empty content list hides the card, clears its bottom margin and sets the root
                // to GONE; otherwise the card is shown with margin dp_minus_10 and the model is
                // bound.
                public void handleSuccess(@NonNull FoodServiceModel foodServiceModel) {
                    Object[] objArr2 = {foodServiceModel};
                    ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "c10e51c1770f754b8546f7bc5d348add", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "c10e51c1770f754b8546f7bc5d348add");
                    } else if (CollectionUtils.isEmpty(foodServiceModel.getContent())) {
                        FoodServiceModule.this.hideModule();
                        FoodServiceModule.this.setModuleBottomMargin(R.dimen.dp_0);
                        FoodServiceModule.this.rootLayout.setVisibility(View.GONE);
                    } else {
                        // Visibility and margin are set before bindModel fills the views.
                        FoodServiceModule.this.showModule();
                        FoodServiceModule.this.rootLayout.setVisibility(View.VISIBLE);
                        FoodServiceModule.this.setModuleBottomMargin(R.dimen.dp_minus_10);
                        FoodServiceModule.this.bindModel(foodServiceModel);
                    }
                }
            }).error(new ErrorCallback() {
                public static ChangeQuickRedirect patchRedirect;

                // The error path hides the card the same way an empty reply does; the adapter is
                // not cleared, so earlier tiles stay in it but out of sight.
                @Override
                public final void onComplete() {
                    Object[] objArr2 = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "cd7f805439526df09258cc0190b3bc9d", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "cd7f805439526df09258cc0190b3bc9d");
                        return;
                    }
                    FoodServiceModule.this.hideModule();
                    FoodServiceModule.this.rootLayout.setVisibility(View.GONE);
                    FoodServiceModule.this.setModuleBottomMargin(R.dimen.dp_0);
                }
            }).execute();
        }
    }

    /**
     * Replaces everything the card shows with the new model. Order matters: the visibility flags
     * of the old children are cleared before the data swap, and the delayed check runs after it,
     * so tiles present after the swap are checked again.
     */
    private void bindModel(@NonNull FoodServiceModel foodServiceModel) {
        Object[] objArr = {foodServiceModel};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7eb0c6c448cf55b1a53a27ae10912779", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7eb0c6c448cf55b1a53a27ae10912779");
            return;
        }
        hideVisibleItems();
        // The raw server title is kept for the card's view event, so that event's name can be null
        // or empty even while the title view shows its fallback text.
        this.moduleTitle = foodServiceModel.getTitle();
        this.titleView.setText(StringUtils.getOrDefault(foodServiceModel.getTitle(), "餐饮服务"));
        // The subtitle takes no space at all when the model has none.
        if (TextUtils.isEmpty(foodServiceModel.getSubTitle())) {
            this.subTitleView.setVisibility(View.GONE);
        } else {
            this.subTitleView.setVisibility(View.VISIBLE);
            this.subTitleView.setText(foodServiceModel.getSubTitle());
        }
        // Held final so the click listener created below can still open its URL when tapped later.
        final FoodServiceModel.Button button = foodServiceModel.getButton();
        if (button != null) {
            this.moreView.setText(button.getValue());
            this.moreView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public final void onClick(View view) {
                    Object[] objArr2 = {view};
                    ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "b68399324d40c0296324debb424333e2", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "b68399324d40c0296324debb424333e2");
                        return;
                    }
                    FoodServiceModule.this.openUrl(button.getUrl());
                    Analytics.sendClickEvent("merchant", FoodServiceModule.this.getContext(), "b_dk2toslo", null, "c_776m8z0f", view);
                }
            });
        } else {
            // Without a button the text is cleared; no listener is set in this branch.
            this.moreView.setText("");
        }
        // The old list is cleared before the new content is set.
        this.foodAdapter.clear();
        this.foodAdapter.setData(foodServiceModel.getContent());
        // A rebind may not be followed by any scroll, so onScrolled alone would not report the new
        // tiles; the check is posted one second later on the title view's handler, after the new
        // children have been laid out.
        this.titleView.postDelayed(new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void run() {
                Object[] objArr2 = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "2a46f40fd5d72635578772e26cda1d5e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "2a46f40fd5d72635578772e26cda1d5e");
                } else {
                    FoodServiceModule.this.checkVisibleItems();
                }
            }
        }, 1000L);
    }

    /**
     * Marks every currently laid-out tile as not visible, keyed by each child view's hashCode.
     */
    private void hideVisibleItems() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c0c578cd58cbc1c747b2d9de4df0e83a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c0c578cd58cbc1c747b2d9de4df0e83a");
            return;
        }
        if (this.contentView != null) {
            // The loop covers every child view currently laid out in the list. A missing child is
            // skipped.
            for (int i = 0; i < this.contentView.getChildCount(); i++) {
                View childAt = this.contentView.getChildAt(i);
                if (childAt != null) {
                    // The key belongs to the view object, so a recycled view keeps the same key
                    // even when it later shows a different item.
                    setItemVisible(childAt.hashCode(), false);
                }
            }
        }
    }

    /**
     * Null or empty URLs are dropped without any action; anything else is parsed as a Uri and
     * handed to IntentHelper with null as its third argument.
     */
    private void openUrl(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "35e166e00a818fe1fefdea92cf0dbde2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "35e166e00a818fe1fefdea92cf0dbde2");
        } else if (TextUtils.isEmpty(str)) {
        } else {
            IntentHelper.openIntent(getContext(), Uri.parse(str), null);
        }
    }

    /**
     * Returns a new holder wrapping this view on each call.
     */
    @Override
    public ModuleViewHolder getViewHolder() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "343350458cadb1bdf760f2764ccc2e82", 4611686018427387904L) ? (ModuleViewHolder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "343350458cadb1bdf760f2764ccc2e82") : new ModuleViewHolder<>(this);
    }

    /**
     * Sends an exposure event only when a view becomes visible; a change to hidden sends nothing.
     * The card itself reports b_u8zz8d2t with moduleTitle, while a tile reports b_e6pykiz5 with
     * the name from its tag, or with an empty map when the tag is not a String. Both events pass
     * this module, not the tile, as their view.
     */
    @Override
    public void onViewVisibleChanged(View view, boolean z) {
        // The boolean is packed as a byte, 1 for true and 0 for false, only so it can pass through
        // the patch check.
        Object[] objArr = {view, Byte.valueOf(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7174e7580033b2b8277456b6eacbcf56", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7174e7580033b2b8277456b6eacbcf56");
        } else if (z) {
            HashMap<String, Object> hashMap = new HashMap<>();
            // Returns right after the card event, so the card never also sends the tile event.
            if (view instanceof FoodServiceModule) {
                hashMap.put("name", this.moduleTitle);
                Analytics.sendViewEvent("merchant", getContext(), "b_u8zz8d2t", hashMap, "c_776m8z0f", this);
                return;
            }
            Object tag = view.getTag();
            if (tag instanceof String) {
                hashMap.put("name", (String) tag);
            }
            Analytics.sendViewEvent("merchant", getContext(), "b_e6pykiz5", hashMap, "c_776m8z0f", this);
        }
    }

    /**
     * Nothing to reset; the card's content is rebuilt only through loadData and bindModel.
     */
    @Override
    public void onModuleReset() {}

    /**
     * Module events are ignored by this card.
     */
    @Override
    public void onModuleEvent(int i) {}
}
