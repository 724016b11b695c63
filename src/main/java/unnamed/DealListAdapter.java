package unnamed;

import unnamed.ViewHolder2;

import unnamed.ItemClickListener;

import unnamed.HeaderFooterAdapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.deal.data.FoodDealDetail;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseHeaderListActivity;

import java.util.List;

/**
 * Rows of the deal list: the deal's picture, title, status, sale period, sold count and the
 * reason it can't be confirmed, then one button for each action the service lists for the deal
 * (ButtonFactory keys, the first drawn as the primary one). A finished action reloads the list;
 * tapping a row opens the deal's page when it has one.
 */
public class DealListAdapter extends HeaderFooterAdapter<FoodDealDetail> {

    public Context context;

    public DealListAdapter(Context context, int layoutRes, List<FoodDealDetail> items) {
        super(layoutRes, items);
        this.context = context;
        setOnItemClickListener(new ItemClickListener<FoodDealDetail>() {
            @Override
            public void onItemClick(View view, FoodDealDetail deal) {
                if (deal != null && deal.isCanShowDetail() && !TextUtils.isEmpty(deal.getDianpingUrl())) {
                    UriRouter.openUriDefault(view.getContext(), Uri.parse(deal.getDianpingUrl()));
                }
            }
        });
    }

    @Override
    public void onBindItem(ViewHolder2 holder, FoodDealDetail deal, int position) {
        super.onBindItem(holder, deal, position);
        if (deal == null) {
            return;
        }
        holder.setText(R.id.deal_title_tv, deal.getDealTitle());
        holder.setText(R.id.deal_status_tv, deal.getDealStatusDesc());
        holder.setText(R.id.deal_detail_time_tv, joinPeriod(deal.getDealBeginTime(), deal.getDealEndTime()));
        holder.setText(R.id.deal_detail_sales_tv, "已售 " + deal.getCurNumber());

        TextView hint = (TextView) holder.getView(R.id.deal_detail_hint_tv);
        if (TextUtils.isEmpty(deal.getConfirmErrMsg())) {
            hint.setVisibility(View.GONE);
        } else {
            hint.setVisibility(View.VISIBLE);
            hint.setText(deal.getConfirmErrMsg());
        }

        ImageView image = (ImageView) holder.getView(R.id.deal_detail_image_iv);
        if (!TextUtils.isEmpty(deal.getDealImgUrl())) {
            ImageLoader5.getInstance().load(deal.getDealImgUrl()).into(image);
        } else {
            image.setImageDrawable(null);
        }

        // The fixed buttons of the row are those of other list versions; this list draws the
        // deal's own actions into the container.
        int[] fixedButtons = {R.id.deal_back_online, R.id.deal_confirm, R.id.deal_delay, R.id.deal_delete,
                R.id.deal_modify, R.id.deal_set_disable, R.id.deal_share, R.id.bottom_button};
        for (int id : fixedButtons) {
            View view = holder.getView(id);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
        LinearLayout container = (LinearLayout) holder.getView(R.id.deal_btn_container);
        container.removeAllViews();
        List<String> actions = deal.getButtons();
        if (actions == null) {
            return;
        }
        boolean primary = true;
        for (String action : actions) {
            if (action == null) {
                continue;
            }
            Button button = ButtonFactory.createActionButton(context, deal, action, primary, new ButtonFactory.ButtonListener() {
                @Override
                public void onComplete() {
                    if (context instanceof BaseHeaderListActivity) {
                        ((BaseHeaderListActivity<?>) context).reloadData();
                    }
                }
            });
            if (button != null) {
                container.addView(button);
                primary = false;
            }
        }
    }

    private static String joinPeriod(String begin, String end) {
        if (TextUtils.isEmpty(begin) && TextUtils.isEmpty(end)) {
            return "";
        }
        return (begin == null ? "" : begin) + " 至 " + (end == null ? "" : end);
    }
}
