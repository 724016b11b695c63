/*
 * Binds a list of NetworkRequestInfo share channels into RecyclerView cells, each with an icon, a
 * label and an optional name bubble. The constructor stores the list and, when the context is a
 * ShareActivity, pre-fills short channel names into the items. onCreateViewHolder inflates and
 * resizes a cell, and onBindViewHolder loads the icon, wires click and press feedback, reports the
 * list once through ShareDataCallback and positions the bubble after layout. The items list is
 * kept by reference, and binding writes channel names back into it. Listeners must be set before
 * the first bind, because that bind uses up the one-time report.
 */
package com.sankuai.android.share.keymodule.SharePanel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.ShareActivity;
import com.sankuai.android.share.bean.ShareExtData;
import com.sankuai.android.share.interfaces.ShareChannelListener;
import com.sankuai.meituan.merchant.R;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.BitmapConverter;
import unnamed.NetworkRequestInfo;
import unnamed.ShareLogger;
import unnamed.ShareSelectionListener;

/**
 * 分享面板渠道列表的数据适配器
 */
public class ShareChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-9046535208138543714L);
    }

    /**
     * Receives the tapped item; while null, taps do nothing.
     */
    public ItemClickListener itemClickListener;

    public ShareDataCallback dataListener;

    public ShareChannelListener channelListener;

    /**
     * Only checked for emptiness; the bubble and pre-filled names themselves come from the
     * ShareActivity, not from this map.
     */
    public HashMap<String, String> channelNames;

    public Context context;
    /***
     * 保证曝光只上报一次
     */
    public AtomicBoolean reportedFlag;
    /**
     * False makes each bound cell root wrap its content and gives the inner layout a 62dp width at
     * creation; true keeps the inflated sizes.
     */
    public boolean compact;
    public List<NetworkRequestInfo> items;

    public ShareChannelAdapter(Context context, List<NetworkRequestInfo> items, HashMap<String, String> channelNames, boolean compact) {
        // When a patch is installed, PatchProxy runs it instead and none of the fields below are
        // initialised.
        if (PatchProxy.isSupport(new Object[]{context, items, channelNames, new Byte(compact ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 7072028)) {
            PatchProxy.accessDispatch(new Object[]{context, items, channelNames, new Byte(compact ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 7072028);
            return;
        }
        // Starts false so the first bind with a non-null item triggers the one-time report.
        reportedFlag = new AtomicBoolean(false);
        this.context = context;
        this.items = items;
        this.channelNames = channelNames;
        this.compact = compact;
        // Runs after context is stored, because applyChannelNames checks it for ShareActivity.
        applyChannelNames(items, channelNames);
    }

    private NetworkRequestInfo getItemAt(int position) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, 5798887)) {
            return (NetworkRequestInfo) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, 5798887);
        }
        // Out-of-range positions give null instead of throwing, and onBindViewHolder then skips
        // all item-specific binding.
        return (position >= 0 && position < getItemCount()) ? this.items.get(position) : null;
    }

    private void applyChannelNames(List<NetworkRequestInfo> items, HashMap<String, String> channelNames) {
        if (PatchProxy.isSupport(new Object[]{items, channelNames}, this, changeQuickRedirect, 10796524)) {
            PatchProxy.accessDispatch(new Object[]{items, channelNames}, this, changeQuickRedirect, 10796524);
            return;
        }
        // Nothing is pre-filled without items, without a non-empty name map, or outside a
        // ShareActivity, because the names are read from that activity.
        if (items == null || items.isEmpty() || channelNames == null || channelNames.isEmpty() || !(context instanceof ShareActivity)) {
            return;
        }
        try {
            for (int i = 0; i < items.size(); i++) {
                NetworkRequestInfo item = items.get(i);
                if (item != null) {
                    String channelName = ((ShareActivity) context).j2(item.getType(), item.getSubType());
                    // Only names of one to three characters are stored, so a four-character name
                    // such as ABCD is left off its item; an exception anywhere in the loop
                    // silently stops the remaining items.
                    if (!TextUtils.isEmpty(channelName) && channelName.length() <= 3) {
                        item.setChannelName(channelName);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    private void onItemClicked(NetworkRequestInfo type, View view) {
        if (PatchProxy.isSupport(new Object[]{type, view}, this, changeQuickRedirect, 14951948)) {
            PatchProxy.accessDispatch(new Object[]{type, view}, this, changeQuickRedirect, 14951948);
            return;
        }
        // With no listener set, the tap is dropped.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(type);
        }
    }

    //用于控制 View 在按下和抬起时的透明度（Alpha）变化，模拟点击效果（如按钮按压效果）
    private static boolean onTouchAlpha(RecyclerView.ViewHolder viewHolder, View view, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{viewHolder, view, event}, null, changeQuickRedirect, 594477)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{viewHolder, view, event}, null, changeQuickRedirect, 594477);
        }
        // Dims the whole cell to half opacity while pressed and restores it on release or cancel;
        // returning false leaves the event unconsumed so the click listener still fires.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                viewHolder.itemView.setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                viewHolder.itemView.setAlpha(1f);
                break;
        }
        return false;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, 16187546)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, 16187546);
            return;
        }
        // Other holder types are left untouched, including the press feedback set at the end.
        if (!(holder instanceof ShareItemViewHolder)) {
            return;
        }
        final ShareItemViewHolder viewHolder = (ShareItemViewHolder) holder;
        final NetworkRequestInfo item = getItemAt(position);
        if (item != null) {
            // The icon source is chosen in order: a network image, then a non-empty local image
            // path for type 262144, then a ready Drawable, then the item's icon resource.
            if (item.isNetworkImage()) {
                Picasso.L0(viewHolder.imageView.getContext()).z0(item.getImageUrl()).r()
                        .j0(com.meituan.android.paladin.a.d(R.drawable.share_ic_base_share_default))
                        .D(com.meituan.android.paladin.a.d(R.drawable.share_ic_base_share_default))
                        .Q(viewHolder.imageView);
            } else if (item.getType() == 262144 && !TextUtils.isEmpty(item.getImagePath())) {
                Picasso.L0(viewHolder.imageView.getContext()).x0(item.getImagePath()).r()
                        .j0(com.meituan.android.paladin.a.d(R.drawable.share_ic_base_share_default))
                        .D(com.meituan.android.paladin.a.d(R.drawable.share_ic_base_share_default))
                        .Q(viewHolder.imageView);
            } else if (item.getDrawable() != null) {
                viewHolder.imageView.setImageDrawable(item.getDrawable());
            } else {
                viewHolder.imageView.setImageResource(item.getIconRes());
            }
            viewHolder.nameView.setText(item.getLabel());
            // Non-compact cells size their root to the content; compact cells keep the inflated
            // width.
            if (!compact) {
                holder.itemView.findViewById(R.id.share_item_root).getLayoutParams().width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            }
            // Replaced on every bind so a recycled holder reports the item it currently shows.
            viewHolder.itemView.setOnClickListener(view -> onItemClicked(item, view));
            // compareAndSet lets only the first bind with an item report; if dataListener is still
            // null at that moment, this adapter never sends the report.
            if (reportedFlag.compareAndSet(false, true)) {
                if (dataListener != null) {
                    // Inside a ShareActivity the reported list comes from the activity's v2();
                    // elsewhere it is this adapter's own items.
                    if (context instanceof ShareActivity) {
                        dataListener.onDataReady(((ShareActivity) context).v2());
                        ShareLogger.log("分享面板MV-ShareActivity方式上报MV");
                    } else {
                        dataListener.onDataReady(items);
                        ShareLogger.log("分享面板MV-ShareFragment方式上报MV");
                    }
                    // The ShareSelectionListener hook gets an empty ShareExtData, and only as part
                    // of this first report.
                    if (channelListener != null && channelListener instanceof ShareSelectionListener) {
                        ((ShareSelectionListener) channelListener).onExtDataReady(new ShareExtData());
                    }
                }
            }
            // Bubbles are handled only inside a ShareActivity; in any other context the bubble
            // view keeps the visibility it was inflated or last bound with.
            if (context instanceof ShareActivity) {
                final String channelName = ((ShareActivity) context).j2(item.getType(), item.getSubType());
                // The bubble shows when the host map is non-empty and the activity returns a
                // non-empty name for this channel; otherwise it is GONE and takes no space.
                if (channelNames != null && !channelNames.isEmpty() && !TextUtils.isEmpty(channelName)) {
                    viewHolder.bubbleView.setVisibility(View.VISIBLE);
                    viewHolder.bubbleView.setText(channelName);
                    // The text width is only known after layout, so the check runs in a global
                    // layout listener that removes itself in both branches and so runs once per
                    // bind.
                    viewHolder.bubbleView.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    // The width must be positive and at most dpToPx(32); with
                                    // dpToPx(32) = 96, a name laid out 90px wide fits and one
                                    // 100px wide does not.
                                    int width = viewHolder.bubbleView.getLayout().getWidth();
                                    // A fitting bubble also writes its name back into the shared
                                    // item list at the position captured by this bind.
                                    if (width > 0 && width <= BitmapConverter.dpToPx(context, 32f)) {
                                        //气泡宽度合适时写回渠道名
                                        items.get(position).setChannelName(channelName);
                                    }
                                    if (width > 0 && width <= BitmapConverter.dpToPx(context, 32f)) {
                                        viewHolder.bubbleView.setVisibility(View.VISIBLE);
                                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)
                                                viewHolder.bubbleView.getLayoutParams();
                                        // Moves the bubble so its centre sits dpToPx(15) right of
                                        // its original left edge. With dpToPx(15)=45 and a width
                                        // of 60, leftMargin is 15 above its original value.
                                        if (viewHolder.bubbleBaseLeftMargin == null) {
                                            // Captured once per holder, so rebinding a recycled
                                            // holder recentres from the inflated margin instead of
                                            // shifting again from an already moved one.
                                            viewHolder.bubbleBaseLeftMargin = layoutParams.leftMargin;
                                        }
                                        layoutParams.leftMargin = viewHolder.bubbleBaseLeftMargin + BitmapConverter.dpToPx(context, 15f) - viewHolder.bubbleView.getWidth() / 2;
                                        viewHolder.bubbleView.setLayoutParams(layoutParams);
                                        viewHolder.bubbleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    } else {
                                        // INVISIBLE rather than GONE keeps the bubble's space, so
                                        // a name that is too wide does not change the cell's
                                        // layout.
                                        viewHolder.bubbleView.setVisibility(View.INVISIBLE);
                                        viewHolder.bubbleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    }
                                }
                            });
                } else {
                    viewHolder.bubbleView.setVisibility(View.GONE);
                }
            }
        }
        // Set on every bind, including binds whose item is null, so each ShareItemViewHolder gets
        // press feedback.
        holder.itemView.setOnTouchListener((view, event) -> onTouchAlpha(holder, view, event));
    }

    /**
     * Returns the same list the adapter binds and writes channel names into, not a copy.
     */
    public List<NetworkRequestInfo> getData() {
        return items;
    }

    /**
     * Affects later binds only; holders already created keep the compact value they were built
     * with.
     */
    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    public void setDataListener(ShareDataCallback dataListener) {
        this.dataListener = dataListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setChannelListener(ShareChannelListener channelListener) {
        if (PatchProxy.isSupport(new Object[]{channelListener}, this, changeQuickRedirect, 11832982)) {
            PatchProxy.accessDispatch(new Object[]{channelListener}, this, changeQuickRedirect, 11832982);
            return;
        }
        // A null argument is ignored, so a listener once set cannot be cleared through this
        // method.
        if (channelListener != null) {
            this.channelListener = channelListener;
        }
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8887921)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8887921)).intValue();
        }
        // A null list counts as empty, so nothing is bound.
        return items != null ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, 15405120)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, 15405120);
        }
        // Inflates with the adapter's context and attachToRoot false, since RecyclerView attaches
        // the view itself; compact goes to the holder for its one-time sizing.
        return new ShareItemViewHolder(LayoutInflater.from(context).inflate(com.meituan.android.paladin.a.d(R.layout.share_griditem_base_share), parent, false), compact);
    }

    /**
     * Finds the icon, label and bubble views once and applies size changes at creation;
     * bubbleBaseLeftMargin stays null until the first fitting bubble records it.
     */
    private static class ShareItemViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ImageView imageView;

        public TextView nameView;

        public TextView bubbleView;

        private Integer bubbleBaseLeftMargin;

        public ShareItemViewHolder(View view, boolean compact) {
            super(view);
            if (PatchProxy.isSupport(new Object[]{view, new Byte(compact ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 16567312)) {
                PatchProxy.accessDispatch(new Object[]{view, new Byte(compact ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 16567312);
                return;
            }
            imageView = view.findViewById(R.id.share_image);
            nameView = view.findViewById(R.id.share_name);
            bubbleView = view.findViewById(R.id.share_shareBubbleTextView);

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
            // Shrinks the icon to 96% of its layout size, truncating: a 48px width becomes 46.
            layoutParams.width = (int) (layoutParams.width * 0.96f);
            layoutParams.height = (int) (layoutParams.height * 0.96f);
            imageView.setLayoutParams(layoutParams);

            ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) nameView.getLayoutParams();
            // The label's top margin becomes 96% of 6dp, truncated; with dpToPx(6) = 18 it is 17.
            layoutParams2.topMargin = (int) (BitmapConverter.dpToPx(nameView.getContext(), 6f) * 0.96f);
            nameView.setLayoutParams(layoutParams2);
            if (!compact) {
                ConstraintLayout linearLayout = view.findViewById(R.id.linearLayout);
                // The cast holds only while this layout's parent in the inflated item is a
                // LinearLayout.
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                layoutParams1.width = BitmapConverter.dpToPx(view.getContext(), 62f);
            }
        }
    }

    /**
     * Receives the channel list once per adapter, on the first bind with a non-null item.
     */
    public interface ShareDataCallback {
        void onDataReady(List<NetworkRequestInfo> list);
    }

    /**
     * Receives the item whose cell was tapped.
     */
    public interface ItemClickListener {
        void onItemClick(NetworkRequestInfo item);
    }

}
