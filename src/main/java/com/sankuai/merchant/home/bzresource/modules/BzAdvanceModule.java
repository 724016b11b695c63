/*
 * Shows a card-styled vertical list of offline-activity items and reports their exposures and
 * clicks. When the base class reports an item count, onItemCountChanged requests that many items
 * through HomeApi. A non-empty response is stored in bzData, sets the title and fills the list; an
 * empty one shows the empty state. bzData is the state shared between the network callback and
 * onVisible, which reports one exposure per stored item, while clicks open the item's jump URL and
 * then report a click event.
 */
package com.sankuai.merchant.home.bzresource.modules;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.api.HomeApi;
import com.sankuai.merchant.home.bzresource.data.AdvanceBzData;
import com.sankuai.merchant.platform.base.intent.IntentLauncher;
import com.sankuai.merchant.platform.fast.baseui.adapter.BaseRecyclerAdapter;
import com.sankuai.merchant.platform.fast.baseui.ui.ViewHolder;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.net.listener.RequestCompleteListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.CollectionUtils2;

import java.util.HashMap;

/**
 * The list element type is Object, but the adapter and onItemClick treat every item as
 * AdvanceBzContent, so only that type may be passed to setupRecyclerList.
 */
public class BzAdvanceModule extends BaseResourceListModule<Object> {
    /**
     * Patch slot read by each PatchProxy guard in this class; each anonymous class below declares
     * its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until the first response with non-empty content. An empty response resets it to null.
     */
    public AdvanceBzData bzData; // 当前页面数据，出现时会做上报

    static {
        PaladinResolver.register("d8170f624c9b2f51f4dc22678ad91210");
    }

    public BzAdvanceModule(Context context) {
        super(context);
        // When PatchProxy reports a patch for this constructor, the call is sent to the patch and
        // initView2 is skipped; the same guard opens most methods below.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "9f7e0a0bc88d87fa89dea36958291873", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "9f7e0a0bc88d87fa89dea36958291873");
            return;
        }
        // initView2 uses titleView, so the superclass constructor must have set it before this
        // line runs.
        initView2();
    }

    private void initView2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ca26c2d7ecbf3daa439ff785c5b50ce4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ca26c2d7ecbf3daa439ff785c5b50ce4");
            return;
        }
        setFillParent();
        // Default title, replaced by data.title on a non-empty response and kept when a response
        // is empty.
        titleView.setText("线下活动");
        // This module shows no "more" entry.
        setMoreVisible(false);

    }

    @Override
    public void onItemCountChanged(int count) {
        if (PatchProxy.isSupport(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, "495c5e027591ea79355639312737d268", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, "495c5e027591ea79355639312737d268");
            return;
        }
        super.onItemCountChanged(count);
        // The count is passed unchanged as the API argument, so a count of 3 sends
        // getadvanceMenusDatas(3); every count change sends a new request.
        new MerchantRequest<AdvanceBzData>(getContext())
                .setCall(HomeApi.getService().getadvanceMenusDatas(count))
                .setSuccessListener(new SuccessListener<AdvanceBzData>() {
                                       public static ChangeQuickRedirect changeQuickRedirect;

                                       @Override
                                       public void onSuccess(@NonNull AdvanceBzData data) {
                                           if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "5c9a8e79087fbf2b5decdee0c1bc4ba7", 4611686018427387904L)) {
                                               PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "5c9a8e79087fbf2b5decdee0c1bc4ba7");
                                               return;
                                           }
                                           // Null or empty content shows the empty state, clears
                                           // bzData and does not touch the title.
                                           if (CollectionUtils2.isEmpty(data.content)) {
                                               BzAdvanceModule.this.bzData = null;
                                               showEmpty();
                                           } else {
                                               // onAttached runs on every non-empty response,
                                               // before bzData, the title and the list are updated.
                                               onAttached();
                                               BzAdvanceModule.this.bzData = data;
                                               titleView.setText(data.title);
                                               // The content is copied into a new ArrayList<Object>
                                               // to match the module's Object element type.
                                               setupRecyclerList(new java.util.ArrayList<Object>(data.content));
                                           }
                                       }
                                   }
                ).setCompleteListener(new RequestCompleteListener() {

                                       public static ChangeQuickRedirect changeQuickRedirect;

                                       @Override
                                       public void onComplete() {
                                           if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "529774429bdb26cf31f611b8af175c4d", 4611686018427387904L)) {
                                               PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "529774429bdb26cf31f611b8af175c4d");
                                               return;
                                           }
                                           // loadIfNeeded is triggered from the completion
                                           // callback instead of from onSuccess, so it does not
                                           // depend on the response having content.
                                           loadIfNeeded();
                                       }
                                   }
                ).execute();
    }

    @Override
    public ModuleViewHolder getViewHolder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "724a105f8ad0ef16acfdc0a5bf9b3b63", 4611686018427387904L)) {
            return (ModuleViewHolder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "724a105f8ad0ef16acfdc0a5bf9b3b63");
        }
        // The view holder wraps this module.
        return new ModuleViewHolder<>(this);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cf1269ff90804aa449e0750a5960c8a3", 4611686018427387904L)) {
            return (RecyclerView.LayoutManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cf1269ff90804aa449e0750a5960c8a3");
        }
        // A default LinearLayoutManager lays the items out in a vertical list.
        return new LinearLayoutManager(getContext());
    }

    @Override
    public boolean isCardStyle() {
        return true;
    }

    /**
     * Scrolling needs no handling in this module.
     */
    @Override
    public void onScrolled(int dy) {
    }

    @Override
    public BaseRecyclerAdapter getAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "58fcb44de9eac90bc867dcd001b03eae", 4611686018427387904L)) {
            return (BaseRecyclerAdapter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "58fcb44de9eac90bc867dcd001b03eae");
        }
        // Each bound item is an AdvanceBzContent; its title and price fill the two text views and
        // its icon URL fills the banner.
        return new BaseRecyclerAdapter<AdvanceBzData.AdvanceBzContent>(PaladinResolver.resolve(R.layout.biz_resource_advancebz_item), null) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void bindItem(final ViewHolder viewHolder, final AdvanceBzData.AdvanceBzContent data, int position) {
                if (PatchProxy.isSupport(new Object[]{viewHolder, data, new Integer(position)}, this, changeQuickRedirect, false, "9db7fd18078815b781c10d284fb018a3", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{viewHolder, data, new Integer(position)}, this, changeQuickRedirect, false, "9db7fd18078815b781c10d284fb018a3");
                    return;
                }
                viewHolder.setText(R.id.contenttxt, data.getTitleText());
                viewHolder.setText(R.id.price, data.getPrice());
                // The banner is resized to 650 by 365 with corner radius 8, and the placeholder
                // drawable shows until the image arrives.
                ImageLoader2.getInstance()
                            .load(data.getIconUrl())
                            .placeholder(PaladinResolver.resolve(R.drawable.home_resource_item_bg_holder))
                            .cornerRadius(8)
                            .resize(650, 365)
                            .into((ImageView) viewHolder.getView(R.id.item_banner));
            }
        };
    }

    @Override
    public void onVisible() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7a5a9501b36050ead65a311b2d77bdda", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7a5a9501b36050ead65a311b2d77bdda");
            return;
        }
        // Nothing is reported before the first non-empty response or after an empty response has
        // cleared bzData. Each call reports every stored item again, so three items shown twice
        // give six exposure events.
        if (bzData != null && !CollectionUtils2.isEmpty(bzData.content)) {
            for (AdvanceBzData.AdvanceBzContent content : bzData.content) {
                reportExposure(content);
            }
        }
    }

    /**
     * Detaching needs no cleanup here.
     */
    @Override
    public void onDetach() {
    }

    private void reportExposure(final AdvanceBzData.AdvanceBzContent content) {
        if (PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, false, "892d6f2eec617127214cc4ec9719d16a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{content}, this, changeQuickRedirect, false, "892d6f2eec617127214cc4ec9719d16a");
            return;
        }
        // The exposure payload holds the item's title under "name" and its resource id under "ID".
        HashMap<String, Object> v = new HashMap<>();
        v.put("name", content.getTitleText());
        v.put("ID", content.getResourceId());
        reportEvent("b_4zy79roc", v);
    }

    @Override
    public void onItemClick(View view, Object item) {
        // The cast holds because every list item comes from the content of an AdvanceBzData
        // response.
        handleClick(view, (AdvanceBzData.AdvanceBzContent) item);
    }

    public void handleClick(View v, AdvanceBzData.AdvanceBzContent content) {
        if (PatchProxy.isSupport(new Object[]{v, content}, this, changeQuickRedirect, false, "4ead2f7edc262db3807044e09b7a653a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v, content}, this, changeQuickRedirect, false, "4ead2f7edc262db3807044e09b7a653a");
            return;
        }
        // An item with a null or empty jump URL does nothing, with no navigation and no click
        // event.
        if (TextUtils.isEmpty(content.getJumpUrl())) return;
        IntentLauncher.open(getContext(), Uri.parse(content.getJumpUrl()));
        HashMap<String, Object> v2 = new HashMap<>();
        v2.put("name", content.getTitleText());//名称
        v2.put("id", content.getResourceId());//item的id(资源id)
        // The click event is reported after navigation starts, with the clicked view attached to
        // the event.
        reportEventWithView("b_ic2ud1nj", v2, v);
    }
}
