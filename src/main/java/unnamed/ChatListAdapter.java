/*
 * Shows chat group items in a RecyclerView list. Each row shows the user's avatar, name, last
 * message and its time, the shop it came from, an unread badge and a blocked mask, and a tap opens
 * the chat detail screen through a URI built from the item. When footerView is set it takes
 * position 0 and shifts every item down by one, so getItemCount, getItemViewType,
 * onCreateViewHolder and onBindViewHolder must agree on that offset. setItems swaps the list and
 * refreshes all rows.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.models.ShopChatGroupItemDo;
import com.dianping.parrot.kit.commons.BellKit;
import com.dianping.base.widget.BadgeView;
import com.sankuai.meituan.merchant.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ChatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static {
        com.meituan.android.paladin.a.c(-5864784331583138517L);
    }

    public Context context;
    /**
     * setItems replaces null with an empty list, but the constructor stores whatever it receives.
     */
    public List<ShopChatGroupItemDo> items = new ArrayList<>();
    /**
     * When set, this view is shown as an extra row at position 0 with view type -1.
     */
    public View footerView;

    public ChatListAdapter(Context context, List<ShopChatGroupItemDo> items) {
        this.context = context;
        this.items = items;
    }

    class ChatViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public BadgeView badgeView;
        public TextView nameView;
        public TextView timeView;
        public TextView lastMsgView;
        public TextView shopNameView;
        public LinearLayout avatarMaskView;

        public ChatViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.avatar);
            badgeView = (BadgeView) itemView.findViewById(R.id.badge);
            nameView = (TextView) itemView.findViewById(R.id.nickName);
            timeView = (TextView) itemView.findViewById(R.id.update_time);
            lastMsgView = (TextView) itemView.findViewById(R.id.latest_msg);
            shopNameView = (TextView) itemView.findViewById(R.id.shop_name);
            avatarMaskView = (LinearLayout) itemView.findViewById(R.id.avatarMask);
        }
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * A count of 0 hides the badge, 1 to 99 shows the number, and 100 or more shows 99+. For
     * example, 150 shows 99+.
     */
    public void bindBadge(BadgeView badge, int num) {
        if (num == 0) {
            badge.setVisibility(View.GONE);
        } else if (num >= 100) {
            badge.setText("99+");
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setText("" + num);
            badge.setVisibility(View.VISIBLE);
        }
    }

    public void setItems(List<ShopChatGroupItemDo> items) {
        this.items = items != null ? items : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A footer adds one row, so 5 items and a footer give 6 rows.
        return footerView != null ? items.size() + 1 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChatViewHolder) {
            ChatViewHolder itemHolder = (ChatViewHolder) holder;
            // Rows shift by one when footerView holds position 0, so adapter position 3 binds
            // items.get(2).
            int newPosition = footerView != null ? position - 1 : position;
            final ShopChatGroupItemDo item = items.get(newPosition);
            Picasso.L0(context)
                    .x0(item.userFace)
                    .D(com.meituan.android.paladin.a.d(R.drawable.bell_picture_not_found))
                    .Q(itemHolder.avatarView);
            itemHolder.nameView.setText(item.userName);
            itemHolder.timeView.setText(item.lastMessageTimeStr);
            itemHolder.lastMsgView.setText(item.lastMessage);
            // The shop line is hidden only when both fromShop and branchName are empty. Otherwise
            // it shows whichever parts exist after the 来自: prefix, separated by a space.
            if (TextUtils.isEmpty(item.fromShop) && TextUtils.isEmpty(item.branchName)) {
                itemHolder.shopNameView.setVisibility(View.GONE);
            } else {
                itemHolder.shopNameView.setText("来自:" + (TextUtils.isEmpty(item.fromShop) ? "" : item.fromShop) + " " + (TextUtils.isEmpty(item.branchName) ? "" : item.branchName));
                itemHolder.shopNameView.setVisibility(View.VISIBLE);
            }
            bindBadge(itemHolder.badgeView, item.unReadNum);

            // Any blocked value other than 0 shows the mask over the avatar.
            if (item.blocked == 0) {
                itemHolder.avatarMaskView.setVisibility(View.GONE);
            } else {
                itemHolder.avatarMaskView.setVisibility(View.VISIBLE);
            }
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The target is BellKit's jump scheme plus chatdetaillist and query
                    // parameters. Logos, names and the shop text are URI-encoded, and
                    // String.valueOf turns a null field into the text null. userId and shopId are
                    // appended as they are, and chatType is always 0.
                    Uri uri = Uri.parse(BellKit.getInstance().getJumpScheme() +
                            "chatdetaillist" +
                            "?userId=" + item.userId +
                            "&shopId=" + item.shopId +
                            "&shopLogo=" + Uri.encode(String.valueOf(item.shopLogo)) +
                            "&shopName=" + Uri.encode((TextUtils.isEmpty(item.fromShop) ? "" : item.fromShop) + " " + (TextUtils.isEmpty(item.branchName) ? "" : item.branchName)) +
                            "&userName=" + Uri.encode(String.valueOf(item.userName)) +
                            "&userLogo=" + Uri.encode(String.valueOf(item.userFace)) +
                            "&chatType=" + 0);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type -1 comes only from getItemViewType at position 0 with a footer, and the footerView
        // itself is used as that row.
        if (viewType == -1) {
            return new EmptyViewHolder(footerView);
        }
        // attachToRoot is false because the RecyclerView attaches rows itself.
        return new ChatViewHolder(LayoutInflater.from(context).inflate(com.meituan.android.paladin.a.d(R.layout.item_user_chatlist), parent, false));
    }

    public List<ShopChatGroupItemDo> getItems() {
        return items;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row is type 1 except position 0 when footerView is set.
        int type = 1;
        if (position == 0 && footerView != null) {
            type = -1;
        }
        return type;
    }
}
