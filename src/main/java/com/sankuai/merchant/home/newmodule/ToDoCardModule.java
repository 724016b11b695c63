/*
 * Shows one to-do card on the home screen: it fetches the card for the current poiid and hides it
 * when there is no data, no connection, or an error with no card already bound. onRefresh and
 * onReload both go through loadData, whose success callback binds the response into the views
 * through bindItem and sets visibility and bottom margin together. The bound card is kept in the
 * item field, which the button and close listeners, the analytics helpers and postBtnResponse all
 * read. Tapping the button or the close icon reports the choice to the server, and a successful
 * report clears the card through reset, which loads again. Every non-empty method first asks
 * PatchProxy whether to dispatch elsewhere and, if so, skips its own body.
 */
package com.sankuai.merchant.home.newmodule;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.MainActivity;
import com.sankuai.merchant.home.R;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.api.HomeApi;
import com.sankuai.merchant.home.data.TodoCardItem;
import com.sankuai.merchant.home.message.data.MessageCardItem;
import com.sankuai.merchant.home.util.ConnectionChecker;
import com.sankuai.merchant.platform.base.intent.IntentHelper;
import com.sankuai.merchant.platform.fast.analyze.Analytics;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.listener.ErrorListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.CardStyler;

import java.util.Map;

/**
 * todo主卡片
 */
public class ToDoCardModule extends NewBaseModuleView implements NewBaseModuleView.ModuleCallback {
    /**
     * Passed to PatchProxy.isSupport at the start of each method body; when that call returns
     * true, the method hands its arguments to accessDispatch and returns instead of running the
     * code below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView titleView;
    private TextView btnView;
    private ImageView iconView;
    private ImageView closeView;
    /**
     * The card currently bound by bindItem. It is null before the first successful load and after
     * reset, and the click handlers, tracking and error callbacks check it to tell whether a card
     * is on screen.
     */
    private TodoCardItem item;

    /**
     * Builds the views at once, so the card exists hidden before any data arrives; fetching starts
     * only when onRefresh or onReload is called.
     */
    public ToDoCardModule(@NonNull Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "fa353e2dd468e88d1bea73b483adea51", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "fa353e2dd468e88d1bea73b483adea51");
            return;
        }
        initView();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9e874dbb19adb85831363370cbd3def7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9e874dbb19adb85831363370cbd3def7");
            return;
        }
        // Starts hidden. Only loadData's success path with a non-null item, or postBtnResponse's
        // error paths, call showModule afterwards.
        hideModule();
        // Inflates with this as root, so the layout's children are attached to this view and the
        // findViewById calls below resolve against them.
        LayoutInflater.from(getContext()).inflate(R.layout.home_todomsg_card, this);
        // Registers this module as its own visibility callback, so onVisibleChanged can send
        // exposure events when the card comes into view.
        setOnViewVisibleChangeListener(this, this);
        titleView = (TextView) findViewById(R.id.msg_title);
        btnView = (TextView) findViewById(R.id.msg_btn);
        iconView = (ImageView) findViewById(R.id.todo_icon);
        closeView = (ImageView) findViewById(R.id.todo_close);
        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "3c09fe28cc92565a9e0ddfefac8ac959", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "3c09fe28cc92565a9e0ddfefac8ac959");
                    return;
                }
                // Both item and its button must be present; otherwise the tap does nothing and
                // sends neither analytics nor a server report.
                if (item == null) {
                    return;
                }

                MessageCardItem.BtnListBean btn = item.getBtn();
                if (btn == null) {
                    return;
                }
                // An empty url skips navigation, but the click is still tracked and reported
                // below.
                if (!TextUtils.isEmpty(btn.getUrl())) {
                    IntentHelper.open(getContext(), Uri.parse(item.getBtn().getUrl()));
                }
                Analytics.clickEvent("merchant", getContext(), "b_yjg6rohv", getTrackParams(), "c_776m8z0f", btnView);
                // Sends the button's own id as the status; on success reset clears and reloads the
                // card.
                postBtnResponse(btn.getId());
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "bd1d76b1943e74178dca8db9af662c84", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "bd1d76b1943e74178dca8db9af662c84");
                    return;
                }
                if (item == null) {
                    return;
                }
                // Close is reported with the fixed status "-1" in place of a button id. The card
                // stays on screen until the report succeeds and reset runs.
                postBtnResponse("-1");
            }
        });
        // Gives the card a white background rounded to the dp_10 dimension and a shadow of the
        // same radius, applied once at construction.
        new CardStyler(this).setBgColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF)).setShapeRadius(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_10)).setShadowColor(ContextCompat.getColor(getContext(), R.color.color_1A000000)).setShadowRadius(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_10)).setShadowSide(0x1111).apply();
    }

    @Override
    public MainActivity getActivty() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "558d1f08ca30574de312c1dc829d4930", 4611686018427387904L)) {
            return (MainActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "558d1f08ca30574de312c1dc829d4930");
        }
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof MainActivity) {
                return (MainActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void onRefresh(int pay) {
        if (PatchProxy.isSupport(new Object[]{pay}, this, changeQuickRedirect, false, "4a99c6fb832213dc0381d73a50921b66", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{pay}, this, changeQuickRedirect, false, "4a99c6fb832213dc0381d73a50921b66");
            return;
        }
        loadData();
    }

    private void loadData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9203c241068f380337dcb32f4ae7174a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9203c241068f380337dcb32f4ae7174a");
            return;
        }
        // Offline, the card is hidden without a request and onLoadFinished is not called; a card
        // bound earlier stays in item but is not shown.
        if (ConnectionChecker.isConnected()) {
            new MerchantRequest<TodoCardItem>(getContext())
                    .request(HomeApi.getInstance().getTodoMsg(getPoiid()))
                    .success(new SuccessListener<TodoCardItem>() {
                        @Override
                        public void onSuccess(@NonNull TodoCardItem item) {
                            if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "03be78b7ff062c2807bfd831c4471ce5", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "03be78b7ff062c2807bfd831c4471ce5");
                                return;
                            }
                            if (item == null) {
                                hideModule();
                                setModuleBottomMargin(R.dimen.dp_0);
                            } else {
                                bindItem(item);
                                showModule();
                                setModuleBottomMargin(R.dimen.dp_minus_10);
                            }
                            // Runs after both success branches, and before the visibility checks
                            // in the two error callbacks.
                            onLoadFinished();
                        }
                    })
                    .error(new ErrorListener<ApiResponse.Error>() {
                        @Override
                        public void onError(@Nullable ApiResponse.Error errorBean) {
                            if (PatchProxy.isSupport(new Object[]{errorBean}, this, changeQuickRedirect, false, "cdff251a737ab71c970d8b80e43ac825", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{errorBean}, this, changeQuickRedirect, false, "cdff251a737ab71c970d8b80e43ac825");
                                return;
                            }
                            onLoadFinished();
                            // Here item is the field, not a response. A server error keeps a card
                            // that is already bound on screen, while a null error bean, or having
                            // no bound card, hides the module.
                            if (errorBean == null || item == null) {
                                hideModule();
                                setModuleBottomMargin(R.dimen.dp_0);
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "a997946210d45ae174a8db20b7692462", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "a997946210d45ae174a8db20b7692462");
                                return;
                            }
                            onLoadFinished();
                            // A network failure follows the same rule: a previously bound card
                            // stays visible, and with none bound the module is hidden.
                            if (item == null) {
                                hideModule();
                                setModuleBottomMargin(R.dimen.dp_0);
                            }
                        }
                    })
                    .start();
        } else {
            hideModule();
            setModuleBottomMargin(R.dimen.dp_0);
        }
    }

    @Override
    public void onReload(int pay) {
        if (PatchProxy.isSupport(new Object[]{pay}, this, changeQuickRedirect, false, "f4927b7da613f83ae438e837e696b412", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{pay}, this, changeQuickRedirect, false, "f4927b7da613f83ae438e837e696b412");
            return;
        }
        onRefresh(pay);
    }

    @Override
    public ModuleViewHolder getViewHolder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "be48eaa17d80c610c0c0fb406cd96c0e", 4611686018427387904L)) {
            return (ModuleViewHolder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "be48eaa17d80c610c0c0fb406cd96c0e");
        }
        // Returns a new holder wrapping this same view on each call; the holder keeps no state of
        // its own here.
        return new ModuleViewHolder(this);
    }

    @Override
    public void onRecycle() {

    }

    /**
     * Stores the item before touching the views, so listeners and tracking see the new card. A
     * null argument clears the field and leaves the views showing their previous content.
     */
    private void bindItem(TodoCardItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "8551e895f2c979e6bff986f260bb89fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "8551e895f2c979e6bff986f260bb89fb");
            return;
        }
        this.item = item;
        if (this.item != null) {
            // The placeholder drawable is shown in iconView until the remote icon loads.
            ImageLoader2.getInstance()
                    .load(item.getLeftIconUrl())
                    .placeholder(R.drawable.home_resource_item_bg_holder)
                    .into(iconView);
            titleView.setText(this.item.getTitle());
            MessageCardItem.BtnListBean btn = this.item.getBtn();
            // The button is hidden when the card has none, which matches the click listener's
            // early return for a null button.
            if (btn != null) {
                btnView.setVisibility(View.VISIBLE);
                btnView.setText(this.item.getBtn().getName());
            } else {
                btnView.setVisibility(View.GONE);
            }
            // The close icon appears only when closeStatus equals 1; any other value, 0 included,
            // hides it.
            closeView.setVisibility(this.item.getCloseStatus() == 1 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onVisibleChanged(View view, boolean isVisible) {
        if (PatchProxy.isSupport(new Object[]{view, new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "48c24f8382876eb193ca8398c5f95365", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "48c24f8382876eb193ca8398c5f95365");
            return;
        }
        if (isVisible) {
            trackExposure();
        }
    }

    /**
     * Skipped when no card is bound, so a hidden, empty module records no exposure.
     */
    public void trackExposure() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9704483053e52c26e73f3594528505f7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9704483053e52c26e73f3594528505f7");
            return;
        }
        if (item != null) {
            Map map = getTrackParams();
            Analytics.viewEvent("merchant", getContext(), "b_zko5w1zm", map, "c_776m8z0f", this);
        }
    }

    /**
     * Builds a fresh ArrayMap holding the bound card's title under "name" and its id under "id",
     * or an empty map when no card is bound. The exposure and click events share it, so both carry
     * the same keys.
     */
    public Map getTrackParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "05daac96979f3bed805d91ba89dd327a", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "05daac96979f3bed805d91ba89dd327a");
        }
        Map map = new ArrayMap();
        if (item != null) {
            map.put("name", item.getTitle());
            map.put("id", item.getId());
        }
        return map;
    }

    /**
     * Precondition: item must be non-null, because its id is read when the request is built. Both
     * click listeners check this before calling. The status is either a button id or "-1" for
     * close.
     */
    private void postBtnResponse(String status) {
        if (PatchProxy.isSupport(new Object[]{status}, this, changeQuickRedirect, false, "1cf21119b2f12bac74417345af98f2a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{status}, this, changeQuickRedirect, false, "1cf21119b2f12bac74417345af98f2a6");
            return;
        }
        new MerchantRequest<Object>(getContext())
                .request(HomeApi.getInstance().responseBtnClick(item.getId(), status))
                .success(new SuccessListener<Object>() {
                    @Override
                    public void onSuccess(@NonNull Object object) {
                        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, "d05a63b343385602f5aef98997d4a24b", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "d05a63b343385602f5aef98997d4a24b");
                            return;
                        }
                        // A successful report clears the card and fetches the next one through
                        // reset.
                        reset();
                    }
                })
                .error(new ErrorListener<ApiResponse.Error>() {
                    @Override
                    public void onError(@Nullable ApiResponse.Error errorBean) {
                        if (PatchProxy.isSupport(new Object[]{errorBean}, this, changeQuickRedirect, false, "b7675138e9a9473e088e117e4a6226fb", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{errorBean}, this, changeQuickRedirect, false, "b7675138e9a9473e088e117e4a6226fb");
                            return;
                        }
                        // A null error bean is handled like success and resets the card. A real
                        // error bean shows the card again with the dp_minus_10 margin, so the same
                        // card can be acted on once more.
                        if (errorBean == null) {
                            reset();
                        } else {
                            showModule();
                            setModuleBottomMargin(R.dimen.dp_minus_10);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "ea947ea18f1376717367c3fa5ded6d67", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "ea947ea18f1376717367c3fa5ded6d67");
                            return;
                        }
                        // On network failure the card is shown again with its margin, and item is
                        // left unchanged.
                        showModule();
                        setModuleBottomMargin(R.dimen.dp_minus_10);
                    }
                })
                .start();
    }

    /**
     * Hides the card and clears item before loading again, so clicks and tracking see no card
     * while the new request is pending. The zero margin is set after loadData starts; the offline
     * branch of loadData sets the same value, and the request callbacks then set their own margin.
     */
    private void reset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c1c32b6ec474778d992aa62fde7fb16e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c1c32b6ec474778d992aa62fde7fb16e");
            return;
        }
        hideModule();
        item = null;
        loadData();
        setModuleBottomMargin(R.dimen.dp_0);
    }

}
