/*
 * Shows server-provided notification tips as a rotating ViewFlipper strip on the home screen and
 * records view and click analytics for them. loadData sets needsReload and requests notifications
 * from HomeApi; on success updateNotifications stores the model and refreshFlipper rebuilds the
 * flipper so each notification has one child in list order, then starts automatic flipping. View
 * events come from two places, visibleChange and the start of each in-animation, and both go
 * through trackDisplayedItem, which logs each tip id only once until shownTipIds is cleared. A
 * click logs an event, opens the item's url and asks the server to mark the tip. needsReload and
 * hidden together decide when the tracked ids are cleared.
 */
package com.sankuai.merchant.home.newmodule;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.api.HomeApi;
import com.sankuai.merchant.home.model.NotificationModel;
import com.sankuai.merchant.home.util.HomeUtils;
import com.sankuai.merchant.platform.base.intent.IntentLauncher;
import com.sankuai.merchant.platform.base.util.ColorUtils;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.fast.media.imageloader.callback.ImageLoadCallback;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.CollectionUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TipsReminderModuleV2 extends NewBaseModuleView implements NewBaseModuleView.ModuleCallback{
    
    static {
        b.a("");
    }
    
    /**
     * When PatchProxy.isSupport returns true, each guarded method hands its arguments to
     * PatchProxy.accessDispatch and returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Child i of the flipper is bound to notification i of notificationModel, and
     * trackDisplayedItem relies on that to turn the displayed child index into an item.
     */
    private ViewFlipper flipper;

    /**
     * Ids already logged as viewed; it only grows in trackDisplayedItem and is emptied only in
     * visibleChange.
     */
    private List<Long> shownTipIds;
    /**
     * Set by loadData and cleared when a new tip is logged or when visibleChange clears
     * shownTipIds.
     */
    private boolean needsReload;
    /**
     * Becomes true the first time the flipper is reported invisible; visibleChange reads it
     * together with needsReload.
     */
    private boolean hidden;

    /**
     * Last successful response, null until the first one arrives; a failed request calls
     * hideModule but leaves this value as it was.
     */
    private NotificationModel notificationModel;

    public TipsReminderModuleV2(@NonNull Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "");
            return;
        }
        // The fields are set before initViews so that any tracking started while the views are set
        // up finds a non-null id list.
        shownTipIds = new ArrayList<>();
        needsReload = false;
        hidden = false;
        initViews();

    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "");
            return;
        }
        // The layout is inflated with this view as its root and attached to it, and the flipper is
        // then looked up inside it.
        flipper = (ViewFlipper) LayoutInflater.from(getContext()).inflate(b.a(R.layout.home_module_tips_reminder_view_v2), this).findViewById(R.id.vf_flipper);
        // Registers this module as the callback, so visibility changes of the flipper arrive in
        // visibleChange.
        setOnViewVisibleChangeListener(flipper, this);
        setupAnimationListener();
        // The module stays hidden until refreshFlipper has a non-empty list to show.
        hideModule();
        checkVisibility();
    }


    private void setupAnimationListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        Animation in = flipper.getInAnimation();
        // If the layout defines no in-animation, no view event is logged on flips, only on
        // visibility changes.
        if (in != null) {
            in.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "");
                        return;
                    }
                    // Flips that happen while the flipper is not visible are not counted as views.
                    if (isViewVisible(flipper)) {
                        trackDisplayedItem();
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    
                }
            });
        }
    }

    private void trackDisplayedItem() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "");
            return;
        }
        int displayedChild = flipper.getDisplayedChild();
        // The size check covers a displayed index that lies past the end of the current list, for
        // example after a response with fewer items.
        if (notificationModel != null && !CollectionUtils2.isEmpty(notificationModel.getNotifications()) && notificationModel.getNotifications().size() > displayedChild) {
            NotificationModel.NotificationItem notificationItem = notificationModel.getNotifications().get(displayedChild);
            // Each id is logged only once. With tips 7 and 9 flipping 7, 9, 7, only the first two
            // flips send events.
            if (shownTipIds.contains(notificationItem.getId())) {
                return;
            }

            shownTipIds.add(notificationItem.getId());
            needsReload = false;

            Map<String, Object> args = new HashMap<>();
            // The reported position is 1-based: child index 0 is sent as 1.
            args.put("", flipper.getDisplayedChild()+1);
            args.put("", notificationItem.getId());
            args.put("", notificationItem.getType());
            AnalyticsTracker.trackView("", args, "");
        }
    }

    @Override
    public void loadData(int length) {
        if (PatchProxy.isSupport(new Object[]{length}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{length}, this, changeQuickRedirect, false, "");
            return;
        }
        // The response arrives asynchronously, so needsReload is already true when a later
        // visibility change or flip looks at it.
        needsReload = true;
        requestNotifications();
    }

    private void requestNotifications() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        MerchantRequest<NotificationModel> request = new MerchantRequest<>(getContext());
        // Success goes to updateNotifications; an error only hides the module.
        request.call(HomeApi.getService().getNotifications(HomeUtils.getRequestParam())).onSuccess(notificationModel ->{
            updateNotifications(notificationModel);
        }).onError(this::hideModule).submit();
    }

    private void updateNotifications(NotificationModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "");
            return;
        }
        notificationModel = model;
        refreshFlipper();
        // checkVisibility is posted on the flipper 200 ms later instead of being called directly,
        // so it runs after the current call has finished rebinding the children.
        flipper.postDelayed(this::checkVisibility, 200);
    }

    private void refreshFlipper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        if (notificationModel != null && !CollectionUtils2.isEmpty(notificationModel.getNotifications())) {
            showModule();
            int itemSize = notificationModel.getNotifications().size();
            // Existing children are reused by index and only the missing ones are inflated. With 2
            // children and 4 items, children 0 and 1 are rebound and 2 new ones are added; with 5
            // children and 3 items, 0 to 2 are rebound and the 2 children from index 3 are
            // removed.
            int count = flipper.getChildCount();
            for (int i = 0; i < itemSize; i++) {
                View itemView;
                if (i < count) {
                    itemView = flipper.getChildAt(i);
                } else {
                    itemView = createItemView();
                    flipper.addView(itemView);
                }
                bindItemView(itemView, notificationModel.getNotifications().get(i));
            }

            if (count > itemSize) {
                flipper.removeViews(itemSize, count - itemSize);
            }

            if (itemSize > 0) {
                // The server interval is in seconds and is turned into milliseconds, so 3 becomes
                // 3000. A value of 0 or below falls back to 5000 ms.
                int interval = notificationModel.getInterval()*1000;
                if (interval <= 0) {
                    interval = 5000;
                }
                flipper.setFlipInterval(interval);
                flipper.startFlipping();
            } else if (flipper.isFlipping()){
                flipper.stopFlipping();
            }
        } else {
            hideModule();
        }
    }

    private View createItemView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        }
        // The flipper is passed as parent so the item gets its layout params, but the view is not
        // attached, because refreshFlipper adds it itself.
        return LayoutInflater.from(getContext()).inflate(b.a(R.layout.layout_module_notification_item), flipper, false);
    }

    private void bindItemView(View itemView, NotificationModel.NotificationItem item) {
        if (PatchProxy.isSupport(new Object[]{itemView, item}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{itemView, item}, this, changeQuickRedirect, false, "");
            return;
        }
        ImageView tagImageView = (ImageView) itemView.findViewById(R.id.iv_notification_tag);

        // If the tag image fails to load, its view is set to GONE. Success leaves the view as it
        // is.
        ImageLoader2.getInstance().load(item.getTagUrl()).listener(new ImageLoadCallback() {
            @Override
            public void onLoadFailed(Object errorData, Exception exception) {
                if (PatchProxy.isSupport(new Object[]{errorData, exception}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{errorData, exception}, this, changeQuickRedirect, false, "");
                    return;
                }
                tagImageView.setVisibility(GONE);
            }

            @Override
            public void onLoadSuccess(Object successData, Object extraInfo) {

            }
        }).into(tagImageView);
        TextView messageView = (TextView) itemView.findViewById(R.id.tv_notification_content);
        messageView.getPaint().setFakeBoldText(true);
        // ColorUtils.parseColor takes the second argument as the fallback color when the item's
        // color cannot be used.
        messageView.setTextColor(ColorUtils.parseColor(item.getColor(), Color.parseColor("")));
        messageView.setText(item.getMessage());

        // Each bind replaces the listener, so a reused child always reports the item it was bound
        // to last.
        itemView.setOnClickListener((view) -> onItemClicked(item, view));
    }

    private void onItemClicked(NotificationModel.NotificationItem item, View view) {
        if (PatchProxy.isSupport(new Object[]{item, view}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{item, view}, this, changeQuickRedirect, false, "");
            return;
        }
        Map<String, Object> args = new HashMap<>();
        // The position comes from the child shown now, not from the item's index in the list, and
        // the two match when the clicked view is the one being displayed.
        args.put("", flipper.getDisplayedChild()+1);
        args.put("", item.getId());
        args.put("", item.getType());
        AnalyticsTracker.trackClick("", args, "");

        // The url is opened only when it is non-empty, but the mark request below is sent either
        // way.
        if (!TextUtils.isEmpty(item.getUrl())) {
            IntentLauncher.open(getContext(), Uri.parse(item.getUrl()));
        }
        setTipsMarked(item.getId());
    }

    private void setTipsMarked(long id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, "");
            return;
        }
        // An id of 0 sends no mark request.
        if (id == 0) {
            return;
        }
        MerchantRequest<Object> request = new MerchantRequest<>(getContext());
        // The mark request has no success or error handler, so its result does not change this
        // view.
        request.call(HomeApi.getService().setNotificationMarked(id)).submit();
    }

    @Override
    public void reloadData(int length) {
        if (PatchProxy.isSupport(new Object[]{length}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{length}, this, changeQuickRedirect, false, "");
            return;
        }
        // A reload does the same as a first load, including setting needsReload.
        loadData(length);
    }

    @Override
    public ModuleViewHolder getViewHolder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (ModuleViewHolder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        }
        // Each call returns a new holder that wraps this same module view.
        return new ModuleViewHolder(this);
    }

    @Override
    public void release() {
        
    }

    @Override
    public void visibleChange(View v, boolean isVisible) {
        if (PatchProxy.isSupport(new Object[]{v, new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v, new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "");
            return;
        }
        // When the flipper becomes visible, the displayed tip is logged if it is new; when it
        // becomes invisible, only hidden is set.
        if (isVisible) {
            // after a reload while the module had been hidden, track every tip again
            if (needsReload && hidden) {
                // Emptying the list lets trackDisplayedItem send events again for ids it has
                // already logged.
                shownTipIds.clear();
                needsReload = false;
            }
            trackDisplayedItem();
        } else {
            hidden = true;
        }
    }
}
