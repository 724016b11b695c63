/*
 * Shows a message card on the home page. On request it fetches a MessageHomeCardInfo, binds its
 * msg to the card content view and expands the module to wrap that content. When msg is null or
 * the request errors or fails, it collapses the module to zero height instead. Each of those paths
 * ends with notifyLoadFinished. The bound item is kept in messageCardItem and shared by the click
 * handlers, the analytics parameters, exposure reporting and the tab switch, which skip their work
 * or report empty parameters until a load has stored one. Every method first asks PatchProxy
 * whether a replacement is registered on patchRedirect and, if so, dispatches to it instead of
 * running its own body.
 */
package com.sankuai.merchant.home.newmodule;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.intent.IntentLauncher;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;
import com.sankuai.merchant.home.MainActivity;
import com.sankuai.merchant.home.R;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.api.HomeApiProvider;
import com.sankuai.merchant.home.message.MessageHelper;
import com.sankuai.merchant.home.message.data.MessageCardItem;
import com.sankuai.merchant.home.message.data.MessageHomeCardInfo;

import java.util.HashMap;
import java.util.Map;

public class MsgCardModule extends NewBaseModuleView implements NewBaseModuleView.OnViewVisibleChangeListener {
    /**
     * Passed to every PatchProxy check in this class's own methods; each anonymous listener below
     * declares and checks its own separate field of the same name.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The item most recently bound by showMessageCard. It stays null until a load returns a
     * non-null msg, and a later load that collapses the card does not clear it.
     */
    private MessageCardItem messageCardItem;
    private TextView gotoMoreView;
    private View cardContentView;

    public MsgCardModule(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "f972ecbbd59f18b13281d49b892f35b1", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "f972ecbbd59f18b13281d49b892f35b1", new Class[]{Context.class}, Void.TYPE);
        } else {
            // initView has to run after super so that getContext and findViewById have a live view
            // to work on.
            initView();
        }
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b3b5901d6ec654bd8851bb858dd5a57e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b3b5901d6ec654bd8851bb858dd5a57e", new Class[0], Void.TYPE);
            return;
        }
        // Inflating with this as root attaches the layout to this view, so the findViewById calls
        // below look inside the inflated card.
        LayoutInflater.from(getContext()).inflate(R.layout.home_module_card_msg, this);
        // Registers this module, passed as both view and listener, so visibility changes reach
        // onViewVisibleChange and exposure gets reported.
        setOnViewVisibleChangeListener(this, this);
        gotoMoreView = (TextView) findViewById(R.id.gotomore);
        gotoMoreView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "32b25d0fa621d56fd2535ba943b6e11c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "32b25d0fa621d56fd2535ba943b6e11c", new Class[]{View.class}, Void.TYPE);
                } else {
                    switchToMessageTab();
                }
            }
        });
        cardContentView = findViewById(R.id.card_content);
        cardContentView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "985070f743861575deec6c57bff3ff89", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "985070f743861575deec6c57bff3ff89", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Clicks that arrive before any successful load are ignored.
                if (messageCardItem != null) {
                    boolean result = false;
                    // The item's own URL is tried first, and result stays false when that URL is
                    // empty.
                    if (!TextUtils.isEmpty(messageCardItem.getUrl())) {
                        result = IntentLauncher.launch(getContext(), Uri.parse(messageCardItem.getUrl()));
                    }
                    // The module reloads only when the item URL actually launched. For an empty
                    // URL, or a launch that returns false, the detail page built from the item id
                    // opens instead.
                    if (result) {
                        refreshModule(13);
                    } else {
                        IntentLauncher.launch(getContext(), Uri.parse(MessageHelper.getDetailUrl(messageCardItem.getId())));
                    }

                    // Only cards without buttons are marked read and tracked here. For cards with
                    // buttons, clicks are tracked per button by the listener bound in
                    // showMessageCard.
                    if (CollectionUtils2.isEmpty(messageCardItem.getBtnList())) {
                        Map params = new HashMap<>();
                        params.put("id", messageCardItem.getId());
                        MessageHelper.markMessageRead(getContext(), params);
                        // The id-only map has already gone to markMessageRead, so a fresh map
                        // carrying name and id is built for the click event and tagged with the
                        // content-area button label.
                        params = buildAnalyticsParams();
                        params.put("button", "信息区");
                        AnalyticsTracker.trackClick("merchant", getContext(), "b_pt7wlv6z", params, "c_776m8z0f", v);
                    }
                }
            }
        });
    }

    private void switchToMessageTab() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9dc09b5eb066cf93e3acd9a5a3bcf51d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9dc09b5eb066cf93e3acd9a5a3bcf51d", new Class[0], Void.TYPE);
        } else if (messageCardItem != null) {
            MainActivity activity = getActivty();
            if (activity != null) {
                activity.switchTabMsg();
            }
        }
    }

    /**
     * 请求消息卡片数据
     */
    @Override
    public void requestMessageCard(int sceneId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(sceneId)}, this, patchRedirect, false, "2790b3565225acce8bf6778dd871c180", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(sceneId)}, this, patchRedirect, false, "2790b3565225acce8bf6778dd871c180", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Both callbacks are attached before start(). On success, a null msg collapses the
            // card; otherwise the item is bound before the layout expands, so the view already has
            // content when it grows.
            new MerchantRequest<MessageHomeCardInfo>(getContext()).setRequest(HomeApiProvider.getService().homePageMsg(MessageHelper.buildHomeMsgParams())).setSuccessCallback(new MerchantRequest.SuccessCallback<MessageHomeCardInfo>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onSuccess(MessageHomeCardInfo data) {
                    if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "df53eddbb7e43bbda816c42d8bc2567b", 4611686018427387904L, new Class[]{MessageHomeCardInfo.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "df53eddbb7e43bbda816c42d8bc2567b", new Class[]{MessageHomeCardInfo.class}, Void.TYPE);
                        return;
                    }
                    if (data.msg == null) {
                        collapseLayout();
                    } else {
                        showMessageCard(data.msg);
                        expandLayout();
                    }
                    notifyLoadFinished();
                }
            }).setErrorCallback(new MerchantRequest.ErrorCallback<ApiResponse.Error>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onError(ApiResponse.Error error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "04507c9428f723c5470e330628a1129f", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "04507c9428f723c5470e330628a1129f", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                    } else {
                        // Error and failure end the load the same way as a success with no msg,
                        // leaving the module taking no space.
                        notifyLoadFinished();
                        collapseLayout();
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    if (PatchProxy.isSupport(new Object[]{throwable}, this, patchRedirect, false, "b8bfe4e837b8947e415af087996f2772", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{throwable}, this, patchRedirect, false, "b8bfe4e837b8947e415af087996f2772", new Class[]{Throwable.class}, Void.TYPE);
                    } else {
                        notifyLoadFinished();
                        collapseLayout();
                    }
                }
            }).start();
        }
    }

    /**
     * This module does no work in the idle callback.
     */
    @Override
    public void onIdle() {

    }

    private void collapseLayout() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3d1e66cfbd73318e953f3235ae5944b8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3d1e66cfbd73318e953f3235ae5944b8", new Class[0], Void.TYPE);
            return;
        }
        // Hides the module by setting its height to 0 rather than changing visibility, and keeps
        // the width at MATCH_PARENT.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Reusing the existing params keeps whatever params subclass the parent assigned. Plain
        // ViewGroup.LayoutParams are created only when none are set yet, and setLayoutParams is
        // called either way so the new size takes effect.
        if (layoutParams != null) {
            layoutParams.height = 0;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(layoutParams);
        } else {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }
    }

    private void expandLayout() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "52f0f817219372b5571ae7818a12f860", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "52f0f817219372b5571ae7818a12f860", new Class[0], Void.TYPE);
            return;
        }
        // Mirrors collapseLayout with WRAP_CONTENT height, so the card takes the height of its
        // bound content.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(layoutParams);
        } else {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void showMessageCard(MessageCardItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, "a213393e939e2f01eb2ec49fedf376c8", 4611686018427387904L, new Class[]{MessageCardItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, "a213393e939e2f01eb2ec49fedf376c8", new Class[]{MessageCardItem.class}, Void.TYPE);
            return;
        }
        // The item is stored before binding so the click handlers, analytics and exposure
        // reporting all see the same item the view shows.
        messageCardItem = item;
        // MessageHelper fills cardContentView from the item and calls onBtnClick back for the
        // card's buttons.
        MessageHelper.bindCardView(getContext(), item, true, cardContentView, new MessageHelper.OnBtnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onBtnClick(boolean refresh, MessageCardItem.BtnListBean btn, MessageCardItem item) {
                if (PatchProxy.isSupport(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0), btn, item}, this, patchRedirect, false, "ec28cebeefa54ad31f691620638ff0be", 4611686018427387904L, new Class[]{boolean.class, MessageCardItem.BtnListBean.class, MessageCardItem.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0), btn, item}, this, patchRedirect, false, "ec28cebeefa54ad31f691620638ff0be", new Class[]{boolean.class, MessageCardItem.BtnListBean.class, MessageCardItem.class}, Void.TYPE);
                    return;
                }
                // Each button click is tracked under the same event as a content click, with the
                // button's name as its label.
                Map params = buildAnalyticsParams();
                params.put("button", btn.getName());
                AnalyticsTracker.trackClick("merchant", getContext(), "b_pt7wlv6z", params, "c_776m8z0f", MsgCardModule.this);
                //点击了按钮回拉数据
                if (refresh) {
                    // The refresh flag comes from MessageHelper. Only when it is set does the
                    // module reload, with the same refreshModule(13) call used after a successful
                    // content click.
                    refreshModule(13);
                }
            }
        });
    }

    /**
     * 获取模块的上报数据
     */
    public Map buildAnalyticsParams() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9b2524339e96abcd7bebb51a8ae7a412", 4611686018427387904L, new Class[0], Map.class)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9b2524339e96abcd7bebb51a8ae7a412", new Class[0], Map.class);
        } else {
            // A new ArrayMap is built on each call, so callers can add keys without affecting one
            // another. With no item it is empty; with one it holds name (the type name) and id,
            // and a content click then adds button.
            Map params = new ArrayMap();
            if (messageCardItem != null) {
                params.put("name", messageCardItem.getMsgTypeName());
                params.put("id", messageCardItem.getId());
            }
            return params;
        }
    }

    @Override
    public void reloadMessageCard(int sceneId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(sceneId)}, this, patchRedirect, false, "3d3bfc22dc94dbb936a7da4e9cc8a871", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(sceneId)}, this, patchRedirect, false, "3d3bfc22dc94dbb936a7da4e9cc8a871", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Reloading simply repeats the request and its collapse or expand handling.
            requestMessageCard(sceneId);
        }
    }

    @Override
    public ModuleViewHolder getViewHolder() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7303300491bdc2539f74bbae57681060", 4611686018427387904L, new Class[0], ModuleViewHolder.class)) {
            return (ModuleViewHolder) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7303300491bdc2539f74bbae57681060", new Class[0], ModuleViewHolder.class);
        } else {
            // Each call wraps this same module view in a new holder.
            return new ModuleViewHolder<>(this);
        }
    }

    @Override
    public void onViewVisibleChange(View view, boolean visible) {
        if (PatchProxy.isSupport(new Object[]{view, new Byte(visible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "0f0b180507add5ff0adb99bad8639ec8", 4611686018427387904L, new Class[]{View.class, boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(visible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "0f0b180507add5ff0adb99bad8639ec8", new Class[]{View.class, boolean.class}, Void.TYPE);
            return;
        }
        // Only a change to visible is reported; becoming hidden reports nothing.
        if (visible) {//上报曝光
            reportExposure();
        }
    }

    /**
     * 上报模块的曝光事件
     */
    public void reportExposure() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b5175ef2840af9fa02e974c24a527e20", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b5175ef2840af9fa02e974c24a527e20", new Class[0], Void.TYPE);
            return;
        }
        // No exposure event is sent before an item has been loaded, so an empty card is never
        // reported as seen.
        if (messageCardItem != null) {
            Map params = buildAnalyticsParams();
            AnalyticsTracker.trackView("merchant", getContext(), "b_gnekncj8", params, "c_776m8z0f", this);
        }
    }

    public MainActivity getActivty() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "46a761c6951663ee81abdb9ac30729b1", 4611686018427387904L, new Class[0], MainActivity.class)) {
            return (MainActivity) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "46a761c6951663ee81abdb9ac30729b1", new Class[0], MainActivity.class);
        }
        // The check for MainActivity sits inside the loop because an Activity is itself a
        // ContextWrapper. For example, a ContextThemeWrapper around MainActivity is unwrapped once
        // and then matched.
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof MainActivity) {
                return (MainActivity) context;
            }
            // The walk stops at the first context that is not a wrapper, and null is returned when
            // the chain holds no MainActivity.
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
