/*
 * Shows a home-page block of cards in a vertical RecyclerView, loaded for the saved store, and
 * reports clicks and impressions on them. refreshCards calls loadCards, which sends a request; on
 * success the list goes to handleCardList, which fills the list and shows or hides the content,
 * and on failure the content is hidden only if the list is still empty. The adapter from
 * getAdapter registers each attached card view with this module, so visibility changes come back
 * to onCardVisibilityChanged as view reports, while onItemClick reports the click and opens the
 * card's URL. Most methods first ask PatchProxy whether a replacement is registered and, if it is,
 * run that instead of their own body.
 */
package com.sankuai.merchant.home.newmodule;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.analyze.AnalyticsReporter;
import com.sankuai.merchant.coremodule.net.ApiRequest;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.intent.IntentHelper;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils;
import com.sankuai.merchant.coremodule.tools.util.NetworkUtils;
import com.sankuai.merchant.coremodule.tools.util.StringUtil;
import com.sankuai.merchant.coremodule.ui.adapter.RecyclerAdapter;
import com.sankuai.merchant.home.R;
import unnamed.PoiStorage;
import com.sankuai.merchant.home.adapter.CardAdapter;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.api.HomeApiProvider;
import com.sankuai.merchant.home.model.CardData;
import com.sankuai.merchant.home.model.PoiList;
import com.sankuai.merchant.home.view.BaseHomeModuleBlock;

import java.util.HashMap;
import java.util.List;

/**
 * The module is its own ModuleCallback: getAdapter passes this instance as the visibility listener
 * for every attached card view.
 */
public class CardModule extends BaseHomeModuleBlock implements NewBaseModuleView.ModuleCallback {
    /**
     * Static and shared by all instances; every PatchProxy check in this class receives it.
     */
    public static ChangeQuickRedirect patchRedirect;

    public CardModule(Context context) {
        super(context);
        // With a registered replacement, the base constructor has still run, but the divider and
        // focus setup below is skipped.
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "09429196b331fce258918627d26397f0", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "09429196b331fce258918627d26397f0", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        setFocusable(false);
        // The base divider is hidden, so the gaps between cards come only from
        // getDividerItemDecoration.
        findViewById(R.id.base_recycler_divider).setVisibility(GONE);
    }

    @Override
    public void refreshCards(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, patchRedirect, false, "6db29182c4038652da46b1ea886fb77f", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, patchRedirect, false, "6db29182c4038652da46b1ea886fb77f", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // The int goes unchanged into getCardList as its first argument.
            loadCards(i);
        }
    }

    private void loadCards(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, patchRedirect, false, "8cdc9e7f7596b34bac998185d31f3f3f", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, patchRedirect, false, "8cdc9e7f7596b34bac998185d31f3f3f", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // With no saved store, or a store whose id is -1, the map stays empty and the request
        // carries no poiId.
        PoiList.CityPoiList.Poi poi = PoiStorage.getInstance().getSavedPoi();
        HashMap hashMap = new HashMap();
        if (poi != null && poi.getPoiId() != -1) {
            hashMap.put("poiId", Integer.valueOf(poi.getPoiId()));
        }
        // getContext() must be a FragmentActivity, or this cast throws ClassCastException; results
        // come back only through the two callbacks below.
        new ApiRequest.Builder((FragmentActivity) getContext()).request(HomeApiProvider.getInstance().getCardList(i, hashMap)).onSuccess(new ApiRequest.OnSuccess() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void getSuccessData(Object o) {
                if (PatchProxy.isSupport(new Object[]{o}, this, patchRedirect, false, "76f592bd713dff2a6f4ee138289d4b16", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{o}, this, patchRedirect, false, "76f592bd713dff2a6f4ee138289d4b16", new Class[]{Object.class}, Void.TYPE);
                } else {
                    // Unchecked cast: the response body is treated as a List of CardData.
                    CardModule.this.handleCardList((List) o);
                }
            }
        }).onError(new ApiRequest.OnError() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void getErrorData(ApiResponse.Error error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "776abc41ec7f796d7c41fc2f29bf0ba2", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "776abc41ec7f796d7c41fc2f29bf0ba2", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                } else {
                    // A failed request removes nothing, so cards from an earlier successful load
                    // stay visible.
                    CardModule.this.checkEmptyState();
                }
            }
        }).start();
        // Runs as soon as start() returns, not from the callbacks; the type id is moduleInfo's, or
        // -1 when moduleInfo is null, and an adapter that is not a CardAdapter is left alone.
        if (getCurrentAdapter() instanceof CardAdapter) {
            ((CardAdapter) getCurrentAdapter()).setTypeId(this.moduleInfo != null ? this.moduleInfo.getTypeId() : -1);
        }
    }

    private void handleCardList(List<CardData> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "17bcdac6bfd37d3691bd46c2740b339c", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "17bcdac6bfd37d3691bd46c2740b339c", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // A null or empty response calls onEmptyData and then still goes through
        // setupRecyclerList.
        if (CollectionUtils.isEmpty(list)) {
            onEmptyData();
        }
        setupRecyclerList(list);
        // Visibility depends on getList() after setup, not on the raw response, so it reflects
        // what the adapter now holds.
        if (CollectionUtils.isEmpty(getList())) {
            hideContentView();
        } else {
            setContentViewVisibility(true);
        }
    }

    /**
     * Used only as the error path: it hides the content when the list is empty and otherwise
     * leaves the view as it is.
     */
    private void checkEmptyState() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "88e2349bdf8bc06ce2aa4664ee44230b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "88e2349bdf8bc06ce2aa4664ee44230b", new Class[0], Void.TYPE);
        } else if (CollectionUtils.isEmpty(getList())) {
            hideContentView();
        }
    }

    @Override
    public int getBackgroundColor() {
        // Returns a color resource id, not a resolved color value.
        return R.color.biz_transparent;
    }

    private void hideContentView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e21cc5b866d723f749abaf64fa36f274", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e21cc5b866d723f749abaf64fa36f274", new Class[0], Void.TYPE);
        } else {
            setContentViewVisibility(false);
        }
    }

    /**
     * Position changes are ignored.
     */
    @Override
    public void onPositionChanged(int i) {
    }

    @Override
    public ModuleViewHolder getViewHolder() {
        // The holder wraps this whole module view.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5e8d5e39722de03359f25f502877b48b", 4611686018427387904L, new Class[0], ModuleViewHolder.class) ? (ModuleViewHolder) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5e8d5e39722de03359f25f502877b48b", new Class[0], ModuleViewHolder.class) : new ModuleViewHolder(this);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // LinearLayoutManager defaults to vertical, so cards stack top to bottom.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f543e8d7f10878e3d176b934b19e0760", 4611686018427387904L, new Class[0], RecyclerView.LayoutManager.class) ? (RecyclerView.LayoutManager) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f543e8d7f10878e3d176b934b19e0760", new Class[0], RecyclerView.LayoutManager.class) : new LinearLayoutManager(getContext());
    }

    @Override
    public RecyclerAdapter<CardData> getAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f9531b7c24d04207a945ae10b7a732af", 4611686018427387904L, new Class[0], RecyclerAdapter.class)) {
            return (RecyclerAdapter) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f9531b7c24d04207a945ae10b7a732af", new Class[0], RecyclerAdapter.class);
        }
        // Each call builds a new adapter with its own listener.
        CardAdapter cardAdapter = new CardAdapter(getContext());
        cardAdapter.setOnCardViewListener(new CardAdapter.OnCardViewListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onViewAttached(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "ade0df54c6e3ac1dd80023cbacd9fb02", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "ade0df54c6e3ac1dd80023cbacd9fb02", new Class[]{View.class}, Void.TYPE);
                } else {
                    // Each card view is registered when it attaches; its later visibility changes
                    // arrive in onCardVisibilityChanged.
                    CardModule.this.setOnViewVisibleChangeListener(view, CardModule.this);
                }
            }
        });
        return cardAdapter;
    }

    @Override
    public void onItemClick(View view, Object obj) {
        // Any object that is not a CardData throws ClassCastException here, while null reaches
        // handleCardClick, which checks for it.
        handleCardClick(view, (CardData) obj);
    }

    public void handleCardClick(View view, CardData cardData) {
        // Stays null and becomes the card_form value when the card has no content.
        String str = null;
        if (PatchProxy.isSupport(new Object[]{view, cardData}, this, patchRedirect, false, "ff45f21d2f4d4fd7985f6336f654b003", 4611686018427387904L, new Class[]{View.class, CardData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, cardData}, this, patchRedirect, false, "ff45f21d2f4d4fd7985f6336f654b003", new Class[]{View.class, CardData.class}, Void.TYPE);
            return;
        }
        if (cardData != null) {
            ArrayMap arrayMap = new ArrayMap();
            int typeId = -1;
            if (this.moduleInfo != null) {
                typeId = this.moduleInfo.getTypeId();
            }
            // Example: typeId 5 gives "oprate_card" and 6 gives "business_card"; any other id,
            // including the -1 used when moduleInfo is null, gives null.
            arrayMap.put("type", typeId == 5 ? "oprate_card" : typeId == 6 ? "business_card" : null);
            arrayMap.put("card_form", cardData.getContent() != null ? cardData.getContent().getTypeName() : str);
            arrayMap.put("business", cardData.getName());
            arrayMap.put("text", "点击卡片区");
            // The click is reported even when the navigation below does not happen.
            AnalyticsReporter.reportClick("merchant", getContext(), "b_tgfk21wg", arrayMap, "c_776m8z0f");
        }
        // Navigation needs content, a network that is not unavailable, and a non-empty URL; if any
        // of these fails, the click does nothing beyond the report.
        if (cardData != null && cardData.getContent() != null && !NetworkUtils.isUnavailable(getContext()) && StringUtil.isNotEmpty(cardData.getContent().getUrl())) {
            IntentHelper.open(getContext(), Uri.parse(cardData.getContent().getUrl()));
        }
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2e7974f1d717c9026abac966790a3555", 4611686018427387904L, new Class[0], RecyclerView.ItemDecoration.class) ? (RecyclerView.ItemDecoration) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2e7974f1d717c9026abac966790a3555", new Class[0], RecyclerView.ItemDecoration.class) : new RecyclerView.ItemDecoration() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                if (PatchProxy.isSupport(new Object[]{rect, view, recyclerView, state}, this, patchRedirect, false, "16b3fc7ecb430a00123d889c400fd529", 4611686018427387904L, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{rect, view, recyclerView, state}, this, patchRedirect, false, "16b3fc7ecb430a00123d889c400fd529", new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE);
                    return;
                }
                // Bottom spacing below every item that has a valid view type
                int position = recyclerView.g(view);
                // The offsets stay untouched when the position is not below state.getItemCount(),
                // when the view type is -1, or when there is no context; otherwise only the bottom
                // gets dp_10. With three items of valid type, positions 0 to 2 each get the gap.
                if (position < state.getItemCount() && CardModule.this.getCurrentAdapter().getItemViewType(position) != -1 && CardModule.this.getContext() != null) {
                    rect.set(0, 0, 0, CardModule.this.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_10));
                }
            }
        };
    }

    @Override
    public void onCardVisibilityChanged(View view, boolean z) {
        if (PatchProxy.isSupport(new Object[]{view, new Byte(z ? (byte) 1 : 0)}, this, patchRedirect, false, "60d4e39632095a6d30feaa39713ec8c0", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(z ? (byte) 1 : 0)}, this, patchRedirect, false, "60d4e39632095a6d30feaa39713ec8c0", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
        } else if (z && view != null && view.getTag() != null && (view.getTag() instanceof CardData) && this.moduleInfo != null) {
            CardData cardData = (CardData) view.getTag();
            ArrayMap arrayMap = new ArrayMap();
            // Falls back to an empty string for types other than 5 and 6, while the click path in
            // handleCardClick falls back to null.
            String str = "";
            if (this.moduleInfo.getTypeId() == 5) {
                str = "oprate_card";
            } else if (this.moduleInfo.getTypeId() == 6) {
                str = "business_card";
            }
            arrayMap.put("type", str);
            // Uses the content's type name, or an empty string when the card has no content.
            arrayMap.put("card_form", cardData.getContent() != null ? cardData.getContent().getTypeName() : "");
            arrayMap.put("business", cardData.getName());
            com.meituan.android.common.statistics.utils.a.a((Object) getContext());
            // Uses the same last identifier as the click report in handleCardClick but a different
            // event identifier.
            AnalyticsReporter.reportView("merchant", getContext(), "b_1h3tfw4b", arrayMap, "c_776m8z0f");
        }
    }
}
