/*
 * Fetches one home card from HomeApi and shows its title, a check-all link and its content items
 * in a two-column RecyclerView grid, staying hidden while there is nothing to show. The host's
 * onReload call starts loadData, whose success listener hands the card to renderCard, which fills
 * the header through bindHeader and refills LectureHallAdapter. The complete listener then calls
 * notifyLoaded. The cardModel field carries the last card from renderCard to visibleChange, which
 * reports one view event per item. initViews must run before any data arrives, because it creates
 * the adapter and finds the views that rendering writes to.
 */
package com.sankuai.merchant.home.newmodule;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.adapter.LectureHallAdapter;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.api.HomeApi;
import com.sankuai.merchant.home.model.HomeCardModel;
import com.sankuai.merchant.home.util.HomeUtils;
import com.sankuai.merchant.platform.base.intent.IntentLauncher;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.net.listener.RequestCompleteListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.CollectionUtils2;
import com.sankuai.merchant.platform.utils.DensityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The module registers itself as its own ModuleCallback in initViews, so the host's reload and
 * visibility calls land on onReload and visibleChange.
 */
public class BusinessLectureHallModule extends NewBaseModuleView implements NewBaseModuleView.ModuleCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LectureHallAdapter adapter;
    private RecyclerView recyclerView;
    private TextView titleView;
    /**
     * Last card received, null until the first successful response; visibleChange returns early
     * while it is null.
     */
    private HomeCardModel cardModel;

    private TextView checkAllView;

    static {
        b.a("649a8ffba814eb04f0d81ff01ce3456a");
    }

    public BusinessLectureHallModule(@NonNull Context context) {
        // Delegates to the two-argument constructor, so initViews runs there.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "037deea45732e21c5f2ed29b60e6a2e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "037deea45732e21c5f2ed29b60e6a2e6");
        }
    }

    public BusinessLectureHallModule(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // When changeQuickRedirect supports this method, accessDispatch runs instead and the
        // return skips the local body; the same guard opens the other methods and callbacks here.
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "c7e1c30cd5dee84a5da7dd1c5d7ccc7a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "c7e1c30cd5dee84a5da7dd1c5d7ccc7a");
            return;
        }
        initViews();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4502a6f51b57a1142ac85dd2c475ab36", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4502a6f51b57a1142ac85dd2c475ab36");
            return;
        }
        // Starts hidden so an empty module takes no space; only renderCard's non-empty path makes
        // it visible.
        this.setVisibility(GONE);
        // attachToRoot is true, so the returned root is this view itself, and the lookups below
        // search the newly added children.
        View mRoot = LayoutInflater.from(getContext()).inflate(b.a(R.layout.home_module_business_lecture_hall), this, true);
        recyclerView = mRoot.findViewById(R.id.rv_business_lecture_hall);
        titleView = mRoot.findViewById(R.id.tv_business_lecture_hall_title);
        checkAllView = mRoot.findViewById(R.id.tv_business_lecture_hall_check_all);
        // With nested scrolling off, the grid leaves scrolling to the enclosing page instead of
        // taking part in nested scroll.
        recyclerView.setNestedScrollingEnabled(false);

        // Two spans per row; the lookup below returns 2 for a full-width item and 1 for a
        // half-width one.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int i) {
                if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "c038efcaaf1ac2062fda5d6d11275d89", 4611686018427387904L)) {
                    return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "c038efcaaf1ac2062fda5d6d11275d89");
                }
                // adapter is assigned a few lines below; the lookup only runs during layout, after
                // that assignment.
                int type = adapter.getItemViewType(i);
                // items of view type 1001 take the full row of the two-column grid
                if (type == 1001) {
                    return 2;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new LectureHallAdapter(getContext());
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (PatchProxy.isSupport(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, "109a613b648a8a579305ed2f693eb704", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, "109a613b648a8a579305ed2f693eb704");
                    return;
                }
                super.getItemOffsets(outRect, view, parent, state);
                // With 3dp on the right of position 0 and 3dp on the left of position 1, the two
                // items sit 6dp apart; every other position keeps a zero offset.
                int index = parent.getChildAdapterPosition(view);
                // gap between the two side-by-side items of view type 1002 in the first row
                if (adapter.getItemViewType(index) == 1002) {
                    if (index == 0) {
                        outRect.right = DensityUtils.dp2px(getContext(), 3.0F);
                    } else if (index == 1) {
                        outRect.left = DensityUtils.dp2px(getContext(), 3.0F);
                    }
                }
            }
        });

        // Passes this as both the watched view and the callback, which is how visibleChange
        // receives its visibility events.
        setOnViewVisibleChangeListener(this, this);
    }

    @Override
    public void onReload(int count) {
        if (PatchProxy.isSupport(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, "1e8602da5b0283bc52e4413f5efccfcc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, "1e8602da5b0283bc52e4413f5efccfcc");
            return;
        }
        // count is not used; every reload fetches the card again from the start.
        loadData();
    }

    private void loadData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "38356ef9a21f084034439d1d02d4a8f1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "38356ef9a21f084034439d1d02d4a8f1");
            return;
        }
        // The request is bound to this view; on success renderCard fills the grid, and the
        // complete listener reports the load to the host through notifyLoaded.
        new MerchantRequest<HomeCardModel>(BusinessLectureHallModule.this)
            .setRequest(HomeApi.getInstance().getCardData(HomeUtils.getCardDataParam(), 19))
            .setSuccessListener(new SuccessListener<HomeCardModel>() {
                @Override
                public void onSuccess(@NonNull HomeCardModel data) {
                    handleCard(data);
                }

                public void handleCard(@NonNull HomeCardModel data) {
                    if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "f8c0c55522521bea44e6d96bf3b4c602", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "f8c0c55522521bea44e6d96bf3b4c602");
                        return;
                    }
                    renderCard(data);
                }
            })
            .setCompleteListener(new RequestCompleteListener() {
                @Override
                public void onComplete() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "80f9631314884f63dd85523cae3c96f2", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "80f9631314884f63dd85523cae3c96f2");
                        return;
                    }
                    // Qualified with the outer class because this inside the anonymous listener
                    // refers to the listener.
                    BusinessLectureHallModule.this.notifyLoaded();
                }
            })
            .start();
    }

    private void renderCard(HomeCardModel data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "c1885a6158454e58a96458ccf083217e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "c1885a6158454e58a96458ccf083217e");
            return;
        }
        // The card is stored before the empty check, so visibleChange always sees the latest
        // response and returns early when its content is empty.
        cardModel = data;
        List<HomeCardModel.CardContent> adapterData = cardModel.getContent();
        // An empty or null content list hides the module, clears any earlier items and reports
        // loaded.
        if (CollectionUtils2.isEmpty(adapterData)) {
            setVisibility(GONE);
            adapter.clearData();
            notifyLoaded();
            return;
        }
        // Shown again here because an earlier empty response may have hidden the module.
        setVisibility(VISIBLE);
        prepared();
        bindHeader(cardModel);
        // Clearing before adding makes a reload replace the earlier items instead of appending to
        // them.
        adapter.clearData();
        adapter.addData(adapterData);
    }

    private void bindHeader(final HomeCardModel data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "d072cc918022ddef8974ca855ed6c4a0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "d072cc918022ddef8974ca855ed6c4a0");
            return;
        }
        // A null or empty title is shown as empty text.
        String title = TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle();
        titleView.setText(title);
        // The listener is replaced on each render and captures data, so a tap uses the button from
        // the card rendered last.
        checkAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "60e348d031f99e04743053a2f6abcd34", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "60e348d031f99e04743053a2f6abcd34");
                    return;
                }
                HomeCardModel.ButtonModel consoleInfo = data.getButton();
                // The click is tracked before the URL check, so taps are counted even when there
                // is no button or URL.
                AnalyticsTracker.trackClick("merchant", this, "b_3w6d7foc", null, "c_776m8z0f", v);
                // Without a button or with an empty URL the tap does nothing beyond tracking;
                // otherwise the URL is opened through IntentLauncher.
                if (consoleInfo != null && !TextUtils.isEmpty(consoleInfo.getUrl())) {
                    IntentLauncher.openUri(getContext(), Uri.parse(consoleInfo.getUrl()));
                }
            }
        });
    }

    @Override
    public ModuleViewHolder getViewHolder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "619d26db1be4d53abb9585c57b37bb61", 4611686018427387904L)) {
            return (ModuleViewHolder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "619d26db1be4d53abb9585c57b37bb61");
        }
        // Each call wraps this same module view in a new holder.
        return new ModuleViewHolder<>(this);
    }

    @Override
    public void visibleChange(View view, boolean isVisible) {
        if (PatchProxy.isSupport(new Object[]{view, new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "72d7d24e8e2665e80fe8fa39f16621d1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "72d7d24e8e2665e80fe8fa39f16621d1");
            return;
        }
        // Only a change to visible sends events; becoming hidden sends nothing.
        if (isVisible) {
            if (cardModel == null) {
                return;
            }
            List<HomeCardModel.CardContent> adapterData = cardModel.getContent();
            if (CollectionUtils2.isEmpty(adapterData)) {
                return;
            }
            // The loop sends one view event per adapter item, with its list index as the position;
            // three items give events at positions 0, 1 and 2. The adapter holds the same list
            // that renderCard loaded, so index i picks the matching content entry.
            for (int i = 0; i < adapter.getItemCount(); i++) {
                HomeCardModel.CardContent cardContent = adapterData.get(i);
                // Missing text is sent as an empty name.
                String title = TextUtils.isEmpty(cardContent.getText()) ? "" : cardContent.getText();
                Map<String, Object> map = new HashMap<>();
                map.put("name", title);
                map.put("id", cardContent.getResourceId());
                map.put("position", i);
                AnalyticsTracker.trackView("merchant", this, "b_ii9il50f", map, "c_776m8z0f", view);
            }
        }
    }

    /**
     * Nothing happens on show or on height change; loading is driven by onReload and view tracking
     * by visibleChange.
     */
    @Override
    public void onShow() {
    }

    @Override
    public void onHeightChanged(int height) {
    }
}
