package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.setting.data.DealDetail;
import com.sankuai.merchant.home.message.data.BDInfo;
import com.sankuai.merchant.platform.fast.widget.MTAlertDialog;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The deal rows of ContactBDActivity: title, end date and price; each row's button fetches the
 * deal's business contact and offers to call it.
 */
public class DealDetailAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private final List<DealDetail> deals = new ArrayList<>();

    public DealDetailAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /** Replaces the rows shown with the given list. */
    public void setDeals(List<DealDetail> list) {
        deals.clear();
        if (list != null) {
            deals.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Appends the given rows after those already shown. */
    public void addDeals(List<DealDetail> list) {
        if (list != null) {
            deals.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return deals.size();
    }

    @Override
    public DealDetail getItem(int position) {
        return deals.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.more_contactbd_row, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.endTime = (TextView) convertView.findViewById(R.id.endtime);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.button = (Button) convertView.findViewById(R.id.button);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final DealDetail item = getItem(position);
        holder.button.setText("联系业务员");
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marked while the request runs, cleared when it ends, whatever the result.
                holder.button.setSelected(true);
                new MerchantRequest<>(context)
                        .setCall(BizServiceHolder.getBizService().getBDInfo(item.getStringDealId()))
                        .setSuccessListener(new SuccessCallback2<BDInfo>() {
                            @Override
                            public void onSuccess(@NonNull BDInfo info) {
                                holder.button.setSelected(false);
                                showContact(info);
                            }
                        })
                        .setLoadingListener(new CompletionListener() {
                            @Override
                            public void onComplete() {
                                holder.button.setSelected(false);
                            }
                        })
                        .execute();
            }
        });
        holder.title.setText(StringUtils.normalize(item.getDealTitle()));
        holder.endTime.setText("有效期至：" + item.getDealEndTime());
        String priceStr = "价格：￥" + item.getDealPrice();
        holder.price.setText(UiUtil.highlightText(priceStr, "￥" + item.getDealPrice(), R.color.text_stress));
        return convertView;
    }

    /**
     * Shows the contact's info; with a mobile number (not empty, not "0") the dialog offers to
     * call it.
     */
    private void showContact(final BDInfo data) {
        if (!(context instanceof FragmentActivity) || ((Activity) context).isFinishing()) {
            return;
        }
        MTAlertDialog.Builder builder = new MTAlertDialog.Builder((FragmentActivity) context);
        builder.setMessage(data.getInfo());
        if (TextUtils.isEmpty(data.getBdMobile()) || data.getBdMobile().equals("0")) {
            builder.setPositiveButton("确定", null);
        } else {
            builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + data.getBdMobile()));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils8.showToast(context, context.getString(R.string.more_dial_fail));
                    }
                }
            });
            builder.setNegativeButton("取消", null);
        }
        builder.show();
    }

    static class ViewHolder {
        TextView title;
        TextView endTime;
        TextView price;
        Button button;
    }
}
