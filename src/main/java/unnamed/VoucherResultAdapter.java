/*
 * Shows a verification result as one flat RecyclerView list: a status row at position 0, then an
 * optional detail section and an optional ticket section, each a header row followed by one row
 * per entry. updatePositions derives both header positions from the current result, and
 * getItemCount, getItemViewType and the bind methods all compute row indices from them. For that
 * reason a new result has to go through setResult, which recomputes positions before
 * notifyDataSetChanged. Ticket rows carry their ticket string as the cancel button's tag, and
 * onClick hands it to the CancelListener. markTicketCancelled records tickets so that later binds
 * show them as disabled. A single shared ObjectAnimator spins the status icon while the result
 * code is 1.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.widget.MerchantButton;
import com.sankuai.merchant.voucher.data.NewVerifyResult;
import com.sankuai.merchant.voucher.data.NewVerifyResultItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VoucherResultAdapter extends RecyclerView.Adapter<ViewHolder2> implements View.OnClickListener {

    static {
        com.meituan.android.paladin.a.c(-2694234473212205096L);
    }

    public interface CancelListener {
        @UiThread
        void onCancel(View view, String ticket);
    }

    public Context context;
    public CancelListener listener;

    public NewVerifyResult result;
    /**
     * Ticket strings already cancelled, checked in bindTicketItem. The list is never cleared, so
     * it outlives setResult.
     */
    public List<String> cancelledTickets;

    /**
     * -1 marks an absent section. Only updatePositions writes these two fields.
     */
    public int detailHeaderPosition = -1; // 验证的其他信息标题的位置
    public int ticketHeaderPosition = -1; // 美团券的标题的位置

    /**
     * One animator is shared by all binds and is rebuilt only when it must spin a different view.
     */
    public ObjectAnimator rotationAnimator; // 验证中的旋转动画

    @UiThread
    public VoucherResultAdapter(Context context, @NonNull NewVerifyResult result) {
        this.cancelledTickets = new ArrayList<>();
        this.context = context;
        this.result = result;
        // Positions are computed here so that counts and view types are valid before the first
        // layout.
        updatePositions();
    }

    @UiThread
    public NewVerifyResult getResult() {
        return result;
    }

    /**
     * Example: 3 details and 2 tickets give a detail header at 1, details at 2 to 4, a ticket
     * header at 2 + 3 = 5 and tickets at 6 and 7, matching getItemCount = 1 + 4 + 3 = 8. With no
     * details and 2 tickets, the ticket header is 1 and the tickets are 2 and 3.
     */
    private void updatePositions() {
        if(result == null) return;
        if(hasDetails()) {
            detailHeaderPosition = 1;
            if(hasTickets()) {
                ticketHeaderPosition = 2 + result.getDetail().size();
            } else {
                ticketHeaderPosition = -1;
            }
        } else {
            detailHeaderPosition = -1;
            if(hasTickets()) {
                ticketHeaderPosition = 1;
            } else {
                ticketHeaderPosition = -1;
            }
        }
    }

    private boolean hasDetails() {
        return result != null && !ListUtils3.isEmpty(result.getDetail());
    }

    private boolean hasTickets() {
        return result != null && !ListUtils3.isEmpty(result.getTickets());
    }

    /**
     * Ticket type 2, or isHasMd being false, hides the verify and collect receipt rows. In that
     * case an empty subtitle is made INVISIBLE rather than GONE.
     */
    private boolean isSpecialTicket() {
        return result.getTicketType() == 2;
    }

    private boolean isWithoutMd() {
        return !result.isHasMd();
    }

    @UiThread
    public void setResult(NewVerifyResult result) {
        this.result = result;
        // Positions must be updated before the notify so the rebinding sees the new layout.
        updatePositions();
        notifyDataSetChanged();
    }

    @UiThread
    public void markTicketCancelled(String ticket) {
        // Duplicates are ignored, so a repeated cancel does not refresh the list.
        if (cancelledTickets.contains(ticket)) return;
        cancelledTickets.add(ticket);
        // The row position of a ticket is not tracked, so the whole list is rebound.
        notifyDataSetChanged(); // 更新整个列表
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so they follow row order rather than content.
        return position;
    }

    @Override
    public int getItemCount() {
        if(this.result == null) return 0;
        int count = 1; // 验证状态项始终存在
        if(hasDetails()) {
            count += result.getDetail().size() + 1; // 其他信息的标题
        }
        if(hasTickets()) {
            // The extra one is the ticket section header.
            count += result.getTickets().size() + 1;
        }
        return count;
    }

    @UiThread
    @Override
    public int getItemViewType(int position) {
        // Types: 0 status, 1 detail header, 2 detail entry, 3 ticket header, 4 ticket entry, and 5
        // a blank fallback for a position that fits no section. onBindViewHolder and
        // onCreateViewHolder switch on these same numbers.
        if(position == 0) {
            // 验证状态
            return 0;
        } else if (detailHeaderPosition != -1 && hasDetails()) {
            // 代金券的信息
            if(position == detailHeaderPosition) {
                // 标题项
                return 1;
            } else if(ticketHeaderPosition == -1 || position < ticketHeaderPosition) {
                // 详细项
                return 2;
            }
        }

        // This point is reached when there is no detail section or when the position is at or past
        // the ticket header.
        if (ticketHeaderPosition != -1 && hasTickets()) {
            // 美团票券信息
            if(position == ticketHeaderPosition) {
                // 标题项
                return 3;
            } else if(position > ticketHeaderPosition) {
                // 使用美团票券
                return 4;
            }
        }

        // 空白项
        return 5;
    }

    private void bindStatusItem(@NonNull ViewHolder2 holder) {
        holder.setText(R.id.tv_status_title, result.getTitle());

        TextView tvSubtitle = (TextView) holder.getView(R.id.tv_status_sub_title);
        if (!TextUtils.isEmpty(result.getSubTitle())) {
            tvSubtitle.setVisibility(View.VISIBLE);
            tvSubtitle.setText(result.getSubTitle());
        } else if(isSpecialTicket() || isWithoutMd()) {
            tvSubtitle.setVisibility(View.INVISIBLE);
        } else {
            tvSubtitle.setVisibility(View.GONE);
        }

        TextView receipt_verify_title = (TextView) holder.getView(R.id.tv_verify_title); //核销
        TextView receipt_verify_status = (TextView) holder.getView(R.id.tv_verify_status);//核销状态码

        TextView receipt_collect_title = (TextView) holder.getView(R.id.tv_collect_title); //收款
        TextView receipt_collect_status = (TextView) holder.getView(R.id.tv_collect_status); //收款状态码

        ImageView iv_verify_status_icon = (ImageView) holder.getView(R.id.iv_verify_status_icon);//核销状态图片
        ImageView iv_collect_status_icon = (ImageView) holder.getView(R.id.iv_collect_status_icon);//收款状态图片

        if (isSpecialTicket() || isWithoutMd()) {
            receipt_verify_title.setVisibility(View.GONE);
            receipt_verify_status.setVisibility(View.GONE);
            receipt_collect_title.setVisibility(View.GONE);
            receipt_collect_status.setVisibility(View.GONE);
            iv_verify_status_icon.setVisibility(View.GONE);
            iv_collect_status_icon.setVisibility(View.GONE);
        } else {
            receipt_verify_title.setVisibility(View.VISIBLE);
            receipt_verify_status.setVisibility(View.VISIBLE);
            receipt_collect_title.setVisibility(View.VISIBLE);
            receipt_collect_status.setVisibility(View.VISIBLE);
            iv_verify_status_icon.setVisibility(View.VISIBLE);
            // Collect status by result code: 3 shows unpaid text in one colour, 2 shows completed
            // text with its icon, and any other code shows in-progress text.
            switch (result.getResult()) {
                case 3:
                    iv_collect_status_icon.setVisibility(View.GONE);
                    receipt_collect_status.setText("未支付");
                    receipt_collect_status.setTextColor(ContextCompat.getColor(context, R.color.color_FF6633));
                    break;
                case 2:
                    iv_collect_status_icon.setVisibility(View.VISIBLE);
                    receipt_collect_status.setText("已完成");
                    receipt_collect_status.setTextColor(ContextCompat.getColor(context, R.color.color_06C1AE));
                    break;
                default:
                    iv_collect_status_icon.setVisibility(View.GONE);
                    receipt_collect_status.setText("支付中");
                    receipt_collect_status.setTextColor(ContextCompat.getColor(context, R.color.color_06C1AE));
                    break;
            }
        }

        ImageView ivIcon = (ImageView) holder.getView(R.id.iv_status_icon);
        // The tag holds the result code from the previous bind. The spinner is therefore started
        // only when the code changes to 1, and rebinding while still at 1 leaves a running
        // animation alone.
        Object tag = ivIcon.getTag();
        int lastResult = -1;
        if (tag != null && tag instanceof Integer) {
            lastResult = (int) tag;
        }

        // Codes other than 1, 2 and 3 leave the icon image unchanged but still update the tag.
        switch (result.getResult()) {
            case 1:
                if (lastResult != 1) {
                    ivIcon.setImageResource(R.mipmap.voucher_result_status_waiting);
                    startLoadingAnimation(ivIcon);
                }
                break;
            case 2:
                cancelAnimation();
                ivIcon.setImageResource(R.mipmap.voucher_result_status_success);
                break;
            case 3:
                cancelAnimation();
                ivIcon.setImageResource(R.mipmap.voucher_result_status_fail);
                break;
        }

        // The tag is written after the switch. Cancelling in cases 2 and 3 runs the animator's
        // onAnimationCancel, which clears the tag, and this line then overwrites it with the new
        // code.
        ivIcon.setTag(result.getResult());
    }

    private void bindCollectHeader(ViewHolder2 holder) {
        TextView tvTitle = (TextView) holder.getView(R.id.tv_header_title);
        tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
        tvTitle.setTypeface(Typeface.DEFAULT);

        // An empty order number shows as blank when the result is 3 and as "生成中..." otherwise.
        String orderNo = TextUtils.isEmpty(result.getOrderNo()) ? (result.getResult() == 3 ? "" : "生成中...") : result.getOrderNo();

        tvTitle.setText(String.format(Locale.CHINA, "订单号：%s", orderNo));
    }

    private void bindDetailItem(ViewHolder2 holder, int position) {
        // Example: with the detail header at 1, position 3 gives index 1. Indices out of range
        // blank both texts so a recycled holder shows no stale values.
        int index = position - detailHeaderPosition - 1;

        if(index >= 0 && index < result.getDetail().size()) {
            NewVerifyResultItem detail = result.getDetail().get(index);
            holder.setText(R.id.tv_collect_detail_title, detail == null ? "" : detail.getKey());
            holder.setText(R.id.tv_collect_detail_price, detail ==  null ? "" : detail.getValue());
        } else {
            holder.setText(R.id.tv_collect_detail_title, "");
            holder.setText(R.id.tv_collect_detail_price, "");
        }
    }

    private void bindTicketHeader(ViewHolder2 holder) {
        TextView tvTitle = (TextView) holder.getView(R.id.tv_header_title);
        tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
        // Uses the same layout as the detail header but is bold and in a different colour. Both
        // bind methods set the colour and typeface explicitly.
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);

        int size = ListUtils3.isEmpty(result.getTickets()) ? 0 : result.getTickets().size();

        tvTitle.setText(String.format(Locale.CHINA, "核销券码 %d 张", size));
    }

    private void bindTicketItem(ViewHolder2 holder, int position) {
        // Example: with the ticket header at 5, position 6 gives index 0, the first ticket.
        int index = position - ticketHeaderPosition - 1;

        TextView tvDesc = (TextView) holder.getView(R.id.tv_verify_detail_title);
        MerchantButton btnCancel = (MerchantButton) holder.getView(R.id.tv_verify_detail_cancel);

        if(index >= 0 && index < result.getTickets().size()) {
            String ticket = result.getTickets().get(index);

            // The ticket code is shown in groups of four characters separated by spaces.
            tvDesc.setText(String.format(Locale.CHINA, "美团券 %s", splitIntoGroups(ticket, " ", 4)));
            if(result.isCancelable()) {
                btnCancel.setVisibility(View.VISIBLE);
                // The tag is how onClick learns which ticket to cancel.
                btnCancel.setTag(ticket);
                btnCancel.setOnClickListener(this);

                // A cancelled ticket keeps its button visible but disabled, labelled "已撤销".
                if(cancelledTickets.contains(ticket)) {
                    btnCancel.setText("已撤销");
                    btnCancel.setClickable(false);
                    btnCancel.setEnabled(false);
                } else {
                    btnCancel.setText("撤销");
                    btnCancel.setClickable(true);
                    btnCancel.setEnabled(true);
                }
            } else {
                btnCancel.setVisibility(View.GONE);
                // Clearing the tag and the listener stops a recycled, non-cancelable row from
                // reporting clicks for an earlier ticket.
                btnCancel.setTag(null);
                btnCancel.setOnClickListener(null);
            }
        } else {
            tvDesc.setText("");
            btnCancel.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SwitchIntDef")
    @UiThread
    @Override
    public void onBindViewHolder(ViewHolder2 holder, int position) {
        // The type is recomputed from the position. Type 5 has no case, so blank rows bind
        // nothing.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                bindStatusItem(holder);
                break;
            case 1:
                bindCollectHeader(holder);
                break;
            case 2:
                bindDetailItem(holder, position);
                break;

            case 3:
                bindTicketHeader(holder);
                break;
            case 4:
                bindTicketItem(holder, position);
                break;
        }
    }

    @UiThread
    @Override
    public ViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;
        switch (viewType) {
            case 0:
                v = LayoutInflater.from(context).inflate(com.meituan.android.paladin.a.d(R.layout.voucher_result_status_item), parent, false);
                break;
            case 1:
                v = LayoutInflater.from(context).inflate(com.meituan.android.paladin.a.d(R.layout.voucher_result_header_item), parent, false);
                break;
            case 2:
                v = LayoutInflater.from(context).inflate(com.meituan.android.paladin.a.d(R.layout.voucher_result_collect_detail_item), parent, false);
                break;

            case 3:
                v = LayoutInflater.from(context).inflate(com.meituan.android.paladin.a.d(R.layout.voucher_result_header_item), parent, false);
                break;
            case 4:
                v = LayoutInflater.from(context).inflate(com.meituan.android.paladin.a.d(R.layout.voucher_result_verify_detail_item), parent, false);
                break;

            default:
                // Blank rows of type 5 get a full-width, zero-height view.
                v = new View(parent.getContext());
                v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                break;
        }

        return new ViewHolder2(v);
    }

    private void startLoadingAnimation(final ImageView view) {
        // A new animator is built when none exists or when it targets another view. The old one is
        // cancelled first, and its listener resets that old view's rotation and tag.
        if(rotationAnimator == null || rotationAnimator.getTarget() != view) {
            cancelAnimation();
            this.rotationAnimator = ObjectAnimator.ofFloat(view, "rotation", 0, 360);
            rotationAnimator.setDuration(1000);
            rotationAnimator.setInterpolator(new LinearInterpolator());
            // One full turn per second at constant speed, repeating until cancelled.
            rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
            rotationAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    // Resets the rotation so the success or fail icon set after cancelling is
                    // drawn upright, and clears the tag so a later bind with result 1 restarts
                    // the spinner on this view.
                    if (view != null) {
                        // Resetting the rotation keeps the success or fail icon set after
                        // cancelling upright, and clearing the tag lets a later bind with result 1
                        // restart the spinner on this view.
                        view.setRotation(0);
                        view.setTag(null);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
        }

        // Starting is posted to the view's queue, so it runs after the current bind returns. The
        // isRunning check avoids restarting an animation that is already spinning.
        if(!rotationAnimator.isRunning()) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    rotationAnimator.start();
                }
            });
        }
    }

    private void cancelAnimation() {
        if(rotationAnimator != null) {
            // Cancelling a running animator triggers the listener above, which resets the rotation
            // and clears the tag.
            rotationAnimator.cancel();
        }
    }

    // 每 groupSize 个字符插入一个分隔符
    public String splitIntoGroups(String string, String separator, int groupSize) {
        // Example: "1234567890" with separator " " and size 4 gives "1234 5678 90". An empty
        // separator is replaced by a single space, and a size of zero or less returns the string
        // unchanged.
        if (TextUtils.equals("", string)){
            return "";
        }

        if(groupSize <= 0) {
            return string;
        }

        StringBuffer res = new StringBuffer();

        if(TextUtils.equals("", separator)) {
            separator = " ";
        }

        int length = string.length();
        // This is ceiling division: length 10 and size 4 give 3 groups.
        int count = length % groupSize == 0 ? length / groupSize : length / groupSize + 1;

        for(int i = 0; i < count; ++ i) {
            // The last group takes whatever remains, at most groupSize characters, with no
            // separator after it.
            if(i == count - 1) {
                res.append(string.substring(i * groupSize));
            } else {
                res.append(string.substring(i * groupSize, i * groupSize + groupSize)).append(separator);
            }
        }

        return res.toString();
    }

    @UiThread
    public void setListener(CancelListener listener) {
        this.listener = listener;
    }

    @UiThread
    @SuppressLint("NewApi")
    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        // Only String tags, which bindTicketItem sets on cancel buttons, reach the listener. Null
        // tags and a missing listener are ignored.
        if(tag != null && tag instanceof String) {
            if(listener != null) {
                listener.onCancel(view, (String) tag);
            }
        }
    }
}
