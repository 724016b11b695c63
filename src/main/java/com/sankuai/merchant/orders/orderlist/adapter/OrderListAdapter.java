package com.sankuai.merchant.orders.orderlist.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.orders.orderlist.api.OrderApi;
import com.sankuai.merchant.orders.orderlist.model.OperateResponse;
import com.sankuai.merchant.orders.orderlist.model.OrderModel;
import com.sankuai.merchant.platform.base.intent.IntentRouter;
import com.sankuai.merchant.platform.base.util.ColorUtils;
import com.sankuai.merchant.platform.base.util.ContextUtils;
import com.sankuai.merchant.platform.fast.baseui.adapter.BaseRecyclerAdapter;
import com.sankuai.merchant.platform.fast.baseui.ui.ItemViewHolder;
import com.sankuai.merchant.platform.fast.widget.MTAlertDialog;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.listener.ResultListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.LogUtils2;
import com.sankuai.merchant.platform.utils.ToastUtils2;

import java.util.List;

/**
 * The rows of the order list: icon, title, status in its colour, notice time, core and other
 * information, expiry text and the order's operation buttons. Polled and pushed orders are merged
 * into the rows: a known order (same biz and order id) is refreshed in place unless the update is
 * older, an unknown one is inserted by notice time, newest first. presenterType 0 is the all-orders
 * list, 1 the to-do list, which drops an order once no operation is left on it.
 */
public class OrderListAdapter extends BaseRecyclerAdapter<OrderModel.ItemsEntity> {

    private static final int PRESENTER_TYPE_TODO = 1;

    private final int presenterType;
    private final String poiId;

    public OrderListAdapter(int presenterType, String poiId) {
        super(R.layout.orders_item_order, null);
        this.presenterType = presenterType;
        this.poiId = poiId;
    }

    @Override
    public void updateItems(List<OrderModel.ItemsEntity> list) {
        if (list == null) {
            return;
        }
        for (OrderModel.ItemsEntity item : list) {
            updateItem(item);
        }
    }

    @Override
    public void updateItem(OrderModel.ItemsEntity item) {
        if (item == null || !isOfPoi(item)) {
            return;
        }
        int index = items.indexOf(item);
        if (index >= 0) {
            OrderModel.ItemsEntity current = items.get(index);
            if (item.getLastUpdateTime() < current.getLastUpdateTime()) {
                return;
            }
            if (presenterType == PRESENTER_TYPE_TODO && !hasOps(item)) {
                items.remove(index);
                notifyItemRemoved(getHeaderCount() + index);
                return;
            }
            current.update(item);
            notifyItemChanged(getHeaderCount() + index);
        } else {
            if (presenterType == PRESENTER_TYPE_TODO && !hasOps(item)) {
                return;
            }
            int position = 0;
            while (position < items.size() && items.get(position) != null
                    && items.get(position).getNoticeTimestamp() > item.getNoticeTimestamp()) {
                position++;
            }
            items.add(position, item);
            notifyItemInserted(getHeaderCount() + position);
        }
    }

    /**
     * A list opened without a poi ("0" or empty) takes the orders of every poi.
     */
    private boolean isOfPoi(OrderModel.ItemsEntity item) {
        return TextUtils.isEmpty(poiId) || "0".equals(poiId) || poiId.equals(String.valueOf(item.getPoiId()));
    }

    private static boolean hasOps(OrderModel.ItemsEntity item) {
        return item.getOps() != null && !item.getOps().isEmpty();
    }

    @Override
    protected void bindItemView(ItemViewHolder holder, final OrderModel.ItemsEntity item, int position) {
        if (item == null) {
            return;
        }
        final Context context = holder.itemView.getContext();
        holder.setImageUrl(R.id.orders_iv_order_icon, item.getIcon());
        holder.setText(R.id.orders_tv_order_title, item.getTitle());
        TextView status = holder.getView(R.id.orders_tv_order_status);
        status.setText(item.getStatus());
        status.setTextColor(ColorUtils.parseColor(context, item.getStatusColor(), R.color.orders_color_status_default));
        holder.setText(R.id.orders_tv_order_time, item.getNoticeTime());
        holder.setText(R.id.orders_tv_order_core_info, item.getCoreInfo());

        LinearLayout otherInfo = holder.getView(R.id.orders_ll_order_other_info);
        otherInfo.removeAllViews();
        if (item.getOtherInfo() != null) {
            for (String info : item.getOtherInfo()) {
                TextView line = (TextView) LayoutInflater.from(context).inflate(R.layout.orders_item_order_info, otherInfo, false);
                line.setText(info);
                otherInfo.addView(line);
            }
        }

        TextView expire = holder.getView(R.id.orders_tv_order_expire);
        expire.setText(item.getExpireText());
        expire.setVisibility(TextUtils.isEmpty(item.getExpireText()) ? View.GONE : View.VISIBLE);

        LinearLayout opsContainer = holder.getView(R.id.orders_ll_order_ops);
        opsContainer.removeAllViews();
        if (item.getOps() != null) {
            for (final OrderModel.ItemsEntity.OpsEntity op : item.getOps()) {
                // Display 0 marks an operation that is not shown.
                if (op == null || op.getDisplay() == 0) {
                    continue;
                }
                TextView button = (TextView) LayoutInflater.from(context).inflate(R.layout.orders_item_order_op, opsContainer, false);
                button.setText(op.getOpName());
                button.setSelected(op.isHighlight());
                if (op.isHighlight()) {
                    button.setTextColor(ContextCompat.getColor(context, R.color.orders_color_op_highlight_text));
                } else {
                    button.setTextColor(ColorUtils.parseColor(context, op.getOpColor(), R.color.orders_color_op_text));
                }
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onOpClick(v.getContext(), item, op);
                    }
                });
                opsContainer.addView(button);
            }
        }
        opsContainer.setVisibility(opsContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.getDetailUrl())) {
                    IntentRouter.openUri(v.getContext(), Uri.parse(item.getDetailUrl()));
                }
            }
        });
    }

    /**
     * Operations that ask for it run only after the confirmation dialog's positive button.
     */
    private void onOpClick(final Context context, final OrderModel.ItemsEntity item, final OrderModel.ItemsEntity.OpsEntity op) {
        if (op.isNeedConfirm() && context instanceof FragmentActivity) {
            new MTAlertDialog.Builder((FragmentActivity) context)
                    .setMessage(op.getConfirmText())
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            executeOp(context, item, op);
                        }
                    })
                    .show(false);
        } else {
            executeOp(context, item, op);
        }
    }

    /**
     * A redirect operation opens its key as a link; the others are sent to the server, whose reply
     * carries the changed order (and, for a toast operation, the text to show).
     */
    private void executeOp(final Context context, final OrderModel.ItemsEntity item, final OrderModel.ItemsEntity.OpsEntity op) {
        if (op.getOpType() == OrderModel.ItemsEntity.OpsEntity.OP_TYPE_REDIRECT) {
            if (!TextUtils.isEmpty(op.getOpKey())) {
                IntentRouter.openUri(context, Uri.parse(op.getOpKey()));
            }
            return;
        }
        if (ContextUtils.isNetworkUnavailable(context)) {
            ToastUtils2.showToast(context, context.getString(R.string.orders_request_error));
            return;
        }
        new MerchantRequest<OperateResponse>()
                .setCall(OrderApi.getService().handlerOrderV2(item.getBizId(), item.getOrderId(), op.getOpKey()))
                .setSuccessListener(new SuccessListener<OperateResponse>() {
                    @Override
                    public void onSuccess(@NonNull OperateResponse result) {
                        if (op.getOpType() == OrderModel.ItemsEntity.OpsEntity.OP_TYPE_TOAST && !TextUtils.isEmpty(result.getRespContent())) {
                            ToastUtils2.showToast(context, result.getRespContent());
                        }
                        if (result.getOrder() != null) {
                            updateItem(result.getOrder());
                        }
                    }
                })
                .setErrorListener(new ResultListener<ApiResponse.Error>() {
                    @Override
                    public void onSuccess(@Nullable ApiResponse.Error result) {
                        LogUtils2.logMessage("订单操作失败：" + result);
                        ToastUtils2.showToast(context, result != null && !TextUtils.isEmpty(result.getMessage())
                                ? result.getMessage() : context.getString(R.string.orders_request_error));
                    }

                    @Override
                    public void onError(Throwable t) {
                        LogUtils2.logMessage("订单操作错误：" + t);
                        ToastUtils2.showToast(context, context.getString(R.string.orders_request_error));
                    }
                })
                .execute();
    }
}
