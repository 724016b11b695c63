package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.time.SntpClock;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.model.OrderTagsItem;
import com.sankuai.merchant.home.model.TodoOrderModel;
import com.sankuai.merchant.home.view.CountDownTextViewV2;
import com.sankuai.merchant.home.view.TodoOrderButtonsView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class OrderListAdapter extends HeaderFooterAdapter<TodoOrderModel> {

    static {
        com.meituan.android.paladin.a.c(3061891445800219834L);
    }

    /**
     * Total number of pending orders, not the displayed row count; it decides whether the footer
     * shows and what its label says.
     */
    public int count;
    /**
     * footerView and footerCountView are created together in showFooter and cleared together in
     * hideFooter; if either is null the footer is treated as absent.
     */
    public View footerView;
    public TextView footerCountView;
    public Context context = AppContextProvider.getContext();
    public CountDownTextViewV2.CountDownListener countDownListener;
    public TodoOrderButtonsView.ButtonClickListener buttonsListener;
    public OrderListener listener;

    public OrderListAdapter(int orderContainerType, List<TodoOrderModel> items) {
        super(orderContainerType, items);
    }

    /**
     * Does nothing until both footer views exist, so calling it before showFooter is harmless.
     */
    private void updateFooterCount() {
        if (null != footerView && null != footerCountView) {
            footerCountView.setText(String.format(Locale.CHINA, "%d个订单待处理", count));
        }
    }

    private void showFooter() {
        // Rebuilds only when the footer is missing or flagged invisible, so repeated calls never
        // stack footers. Any stale footer view is removed before the new one is inflated.
        if (null == footerView || null == footerCountView || !isFooterVisible()) {
            removeFooter(footerView);
            // Inflated without a parent, so it has no layout params; setFooterLayoutParams
            // supplies them.
            footerView = LayoutInflater.from(context).inflate(com.meituan.android.paladin.a.d(R.layout.home_todo_order_more), null);
            setFooterLayoutParams(footerView);
            footerCountView = (TextView) footerView.findViewById(R.id.tv_order_count);
            updateFooterCount();

            footerView.findViewById(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The footer reports through the item click listener with a null item, which
                    // lets the listener tell the "more" entry apart from an order row.
                    if (null != onItemClickListener) {
                        onItemClickListener.onItemClick(v, null);
                    }
                }
            });
            setFooterVisible(true);
            addFooter(footerView);
        }
    }

    /**
     * Dropping both references makes the next showFooter inflate a fresh footer.
     */
    private void hideFooter() {
        setFooterVisible(false);
        removeFooter(footerView);
        footerView = null;
        footerCountView = null;
    }

    /**
     * The threshold matches the five-row cap. For example, count 6 shows a footer reading 6, while
     * count 5 hides it. If the footer already exists, only its label is refreshed.
     */
    public void setCount(int count) {
        this.count = count;

        if (this.count > 5) {
            if (null == footerView || null == footerCountView) {
                showFooter();
            } else {
                updateFooterCount();
            }
        } else {
            hideFooter();
        }
    }

    /**
     * Width is the screen width minus the dp_40 dimension, and height is dp_164. For example, a
     * 1080-pixel screen where dp_40 is 120 pixels gives a width of 960. Existing params are reused
     * so their other fields survive; order rows get the same size in onBindItem.
     */
    private void setFooterLayoutParams(View view) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int width = dm.widthPixels - context.getResources().getDimensionPixelSize(R.dimen.dp_40);
        int height = context.getResources().getDimensionPixelOffset(R.dimen.dp_164);
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(width, height);
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * An order passes only if it is non-null, has core info, has order type 1 and carries a POI id
     * string equal to UiUtils2.getPoiId(); getPoiIdStr() is dereferenced, so it must be non-null.
     */
    private boolean isValidOrder(TodoOrderModel item) {
        return null != item && !TextUtils.isEmpty(item.getCoreInfo()) &&
                item.getOrderType() == 1 && item.getPoiIdStr().equals(UiUtils2.getPoiId());
    }

    /**
     * 每次刷新列表只显示 5 个，多余的不显示。
     * 当订单条数多于 5 条时显示底部的更多入口
     */
    private synchronized void refreshList(List<TodoOrderModel> list) {
        // Works on the given list in place. Filtering and sorting must come before trimming, or
        // valid or newer orders could be cut. The footer follows count, not the list size, so
        // three rows with count 8 still show the footer.
        if (!CollectionUtils4.isEmptyList(list)) {
            removeInvalidOrders(list);
            sortByNoticeTime(list);
            trimToFiveOrders(list);

            if (count > 5) {
                showFooter();
            } else {
                hideFooter();
            }

        } else {
            hideFooter();
        }
    }

    private void removeInvalidOrders(List<TodoOrderModel> list) {
        // The index advances only when nothing was removed, because a removal shifts the next
        // element into slot i.
        for (int i = 0; i < list.size(); ) {
            TodoOrderModel model = list.get(i);
            if (!isValidOrder(model)) {
                list.remove(model);
            } else {
                i++;
            }
        }
    }

    private void sortByNoticeTime(List<TodoOrderModel> list) {
        Collections.sort(list, new Comparator<TodoOrderModel>() {
            @Override
            public int compare(TodoOrderModel o1, TodoOrderModel o2) {
                // Returning the sign of the long difference avoids overflow from casting it to
                // int. For example, o1=100 and o2=200 gives 1, so o2 sorts first.
                long difference = o2.getNoticeTimestamp() - o1.getNoticeTimestamp(); // 倒序
                if (difference == 0) {
                    return 0;
                } else {
                    return difference > 0 ? 1 : -1;
                }
            }
        });
    }

    private void trimToFiveOrders(List<TodoOrderModel> list) {
        if (list.size() > 5) {
            // Clearing the subList view removes elements from the backing list; a list of size 8
            // keeps indices 0 to 4.
            list.subList(5, list.size()).clear();
        }
    }

    public void setButtonsListener(TodoOrderButtonsView.ButtonClickListener buttonsListener) {
        this.buttonsListener = buttonsListener;
    }

    public void setCountDownListener(CountDownTextViewV2.CountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    public void setListener(OrderListener listener) {
        this.listener = listener;
    }

    @Override
    public int appendItems(List<TodoOrderModel> items) {
        refreshList(items);
        // Fires only on a transition: the adapter held items and the new list, after refreshList,
        // is empty.
        if (!CollectionUtils4.isEmptyList(this.items)
                && CollectionUtils4.isEmptyList(items)
                && listener != null) {
            listener.onListEmpty();
        }
        // Old items are cleared so the superclass append replaces the content instead of extending
        // it.
        this.items.clear();
        return super.appendItems(items);
    }

    @Override
    public void onBindItem(ViewHolder2 holder, TodoOrderModel item, int position) {
        super.onBindItem(holder, item, position);

        // A null item is bound as a blank model, so the helpers below need no null checks on it.
        if (null == item) {
            item = new TodoOrderModel();
        }

        if (null != holder && null != holder.itemView) {
            setFooterLayoutParams(holder.itemView);
            bindTags(holder, item, position);
            bindMessages(holder, item);
            TodoOrderButtonsView buttonsView = (TodoOrderButtonsView) holder.getView(R.id.tbv_buttons);
            // The data and listener are set on every bind because recycled holders keep whatever
            // the previous order gave them.
            buttonsView.bindData(item.getBizId(), item.getOrderId(), position, item.getOps());
            buttonsView.setOnButtonClickListener(buttonsListener);
        }
    }

    private void bindTags(ViewHolder2 holder, TodoOrderModel item, int position) {
        // 无痕迹配送标签单独控制显隐
        List<OrderTagsItem> orderTags = item.getOrderTags();
        // The traceless label is reset to hidden because holders are recycled. Only a TRACELESS_YD
        // tag can show it, and if there are several such tags, the last one decides.
        View tracelessDefaultView = holder.getView(R.id.tv_traceless);
        if (tracelessDefaultView != null) {
            tracelessDefaultView.setVisibility(View.GONE);
        }
        if (orderTags != null) {
            for (OrderTagsItem tag : orderTags) {
                if ("TRACELESS_YD".equals(tag.getTagType())) {
                    View tracelessView = holder.getView(R.id.tv_traceless);
                    if (tracelessView != null) {
                        tracelessView.setVisibility(tag.getShow() ? View.VISIBLE : View.GONE);
                    }
                }
            }
        }
        CountDownTextViewV2 tvCountDown = (CountDownTextViewV2) holder.getView(R.id.tv_count_down);
        ImageView tagImage = (ImageView) holder.getView(R.id.iv_tag_icon);
        boolean isHide = false;
        // The icon is chosen by comparing the resolved color with the red and yellow resources,
        // with yellow as the fallback. Any other color hides the icon and sets isHide so later
        // visibility calls keep it hidden.
        int color = UiUtils2.getColor(context, item.getTagColor(), R.color.home_todo_order_tag_yellow);
        tvCountDown.setBackgroundColor(color);
        Resources resources = context.getResources();
        if (color == resources.getColor(R.color.home_todo_order_tag_red)) {
            tagImage.setVisibility(View.VISIBLE);
            tagImage.setImageResource(R.mipmap.home_todo_order_tag_red);
        } else if (color == resources.getColor(R.color.home_todo_order_tag_yellow)) {
            tagImage.setVisibility(View.VISIBLE);
            tagImage.setImageResource(R.mipmap.home_todo_order_tag_yellow);
        } else {
            tagImage.setVisibility(View.GONE);
            isHide = true;
        }
        // The countdown runs only while expiry is still ahead by SntpClock and expire text exists.
        // Otherwise the static tag text shows, or nothing does.
        if (item.getExpireTimestamp() > SntpClock.currentTimeMillis()
                && !TextUtils.isEmpty(item.getExpireText())) {
            setTagVisibility(View.VISIBLE, tvCountDown, tagImage, isHide);

            // 有expireTimestamp时，装载倒计时
            CountDownTextViewV2.CountDownConfig countDownConfig = null;

            String format;
            if (TextUtils.isEmpty(item.getTag())) {
                // The doubled percent sign leaves a literal %s for CountDownTextViewV2 to fill
                // with the remaining time. For example, tag "A" and expire text "B" give "A |
                // %sB".
                format = String.format("%%s%s", TextUtils2.defaultIfEmpty(item.getExpireText(), ""));
            } else {
                format = String.format("%s | %%s%s", item.getTag(), TextUtils2.defaultIfEmpty(item.getExpireText(), ""));
            }

            tvCountDown.setTag(position);
            // The start value is the number of milliseconds left until expiry, ticking every 1000
            // ms. For example, an expiry 90,000 ms ahead starts at 90000.
            countDownConfig = new CountDownTextViewV2.CountDownConfig()
                    .setStartTime(item.getExpireTimestamp() - SntpClock.currentTimeMillis()).setFormat(format)
                    .setInterval(1000L).setListener(countDownListener);
            tvCountDown.setConfig(countDownConfig);
        } else {
            // 否则直接展示文案
            if (!TextUtils.isEmpty(item.getTag())) {
                setTagVisibility(View.VISIBLE, tvCountDown, tagImage, isHide);
                tvCountDown.reset();
                tvCountDown.setText(item.getTag());
            } else {
                setTagVisibility(View.GONE, tvCountDown, tagImage, isHide);
            }
        }
    }

    /**
     * The icon follows the tag's visibility unless isHide is set, in which case it stays GONE even
     * when the tag shows.
     */
    private void setTagVisibility(int visibility, View tvCountDown, View tagImage, boolean isHide) {
        tvCountDown.setVisibility(visibility);
        if (!isHide) {
            tagImage.setVisibility(visibility);
        }
    }

    private void bindMessages(ViewHolder2 holder, TodoOrderModel item) {
        holder.setText(R.id.tv_major_msg, item.getCoreInfo());
        TextView tvMinorMsg1 = (TextView) holder.getView(R.id.tv_minor_msg_1);
        TextView tvMinorMsg2 = (TextView) holder.getView(R.id.tv_minor_msg_2);
        // Both minor lines start INVISIBLE, which keeps their space and clears recycled text. Only
        // the first two otherInfo entries are used, and empty entries stay invisible.
        tvMinorMsg1.setVisibility(View.INVISIBLE);
        tvMinorMsg2.setVisibility(View.INVISIBLE);
        List<String> otherInfo = item.getOtherInfo();
        if (!CollectionUtils4.isEmptyList(otherInfo)) {
            for (int k = 0; k < otherInfo.size(); k ++) {
                String msg = otherInfo.get(k);
                switch (k) {
                    case 0:
                        if (TextUtils.isEmpty(msg)) {
                            tvMinorMsg1.setVisibility(View.INVISIBLE);
                        } else {
                            tvMinorMsg1.setVisibility(View.VISIBLE);
                            tvMinorMsg1.setText(msg);
                        }
                        break;

                    case 1:
                        if (TextUtils.isEmpty(msg)) {
                            tvMinorMsg2.setVisibility(View.INVISIBLE);
                        } else {
                            tvMinorMsg2.setVisibility(View.VISIBLE);
                            tvMinorMsg2.setText(msg);
                        }
                        break;
                }
            }
        } else {
            tvMinorMsg1.setVisibility(View.INVISIBLE);
            tvMinorMsg2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 更新订单，按通知时间排序，取前 5 条
     */
    public synchronized void updateOrder(TodoOrderModel model) {
        if (null != model) {
            List<TodoOrderModel> orderList = getItems();
            if (orderList == null) {
                orderList = new ArrayList<>();
                appendItems(orderList);
            }
            int index = orderList.indexOf(model);
            if (index != -1) {
                TodoOrderModel oldItem = orderList.get(index);
                // 同一订单，仅在需要更新时刷新
                if (oldItem.isUpdate(model)) {
                    orderList.set(index, model);
                    refreshList(orderList);
                    int newIndex = orderList.indexOf(model);
                    // refreshList may have dropped the order as invalid or beyond fifth place; a
                    // newIndex of -1 means it left the visible list.
                    items = orderList;
                    if (newIndex == -1) {
                        // 订单移出列表
                        if (null != listener) {
                            listener.onItemRemoved(index);
                        }
                        // The pre-decrement passes the reduced total, which can hide the footer
                        // once it reaches five or fewer.
                        setCount(--count);
                    } else {
                        // 订单移位置
                        if (index == newIndex) {
                            // 位置相同时也要刷新 item
                            notifyItemChanged(index);
                        } else {
                            // Moving and then changing animates the row to its new slot and
                            // rebinds its content. For example, an order at 3 that becomes newest
                            // moves from 3 to 0 and then changes at 0.
                            notifyItemMoved(index, newIndex);
                            notifyItemChanged(newIndex);
                        }
                    }
                }
            } else if (isValidOrder(model)) {
                // For an empty list the model is not added here and count is unchanged; only the
                // listener is told, with compelled set to true.
                if (orderList.isEmpty()) {
                    // 订单移入空列表
                    if (null != listener) {
                        listener.onItemInserted(0, true, model);
                    }
                } else {
                    // The listener receives the sorted index before trimming, so a new order
                    // landing sixth is reported at 5 and then removed.
                    orderList.add(model);
                    sortByNoticeTime(orderList);
                    int newIndex = orderList.indexOf(model);
                    if (null != listener && newIndex != -1) {
                        listener.onItemInserted(newIndex, false, model);
                    }
                    // 新增 item 到列表后可能 大于5 个，此时需要移出多余的
                    if (orderList.size() > 5) {
                        trimToFiveOrders(orderList);
                        // A single removal at 5 is enough because only one order was added past
                        // the cap.
                        notifyItemRemoved(5);
                    }
                    // count grows even when the new order was trimmed, so the footer reflects the
                    // full total.
                    setCount(++count);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is an order row; any other type gets an empty wrap-content FrameLayout
        // inside HeaderFooterAdapter.FrameViewHolder.
        if (viewType == 0) {
            return createItemViewHolder(parent, viewType);
        } else {
            FrameLayout emptyFl = new FrameLayout(parent.getContext());
            emptyFl.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new HeaderFooterAdapter.FrameViewHolder(emptyFl);
        }
    }

    /**
     * compelled is true only when an order enters an empty list; onListEmpty fires when
     * appendItems takes a populated adapter to empty.
     */
    public interface OrderListener {
        void onItemRemoved(int index);
        void onItemInserted(int index, boolean compelled, TodoOrderModel item);
        void onListEmpty();
    }
}
