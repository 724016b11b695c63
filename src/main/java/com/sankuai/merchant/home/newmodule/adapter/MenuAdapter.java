package com.sankuai.merchant.home.newmodule.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.BadgeHelper;
import com.sankuai.merchant.home.data.DialogData;
import com.sankuai.merchant.home.model.DialogRecommendBiz;
import com.sankuai.merchant.home.model.Badge;
import com.sankuai.merchant.home.model.Menu;
import com.sankuai.merchant.platform.base.intent.IntentLauncher;
import com.sankuai.merchant.platform.base.util.ColorUtils;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.fast.widget.MTBadgeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The home page's menus in the given style: icon, title and badge each. A null menu is an empty
 * slot (shown while the menus load). A tap opens the menu and uses up its badge; a menu with a
 * dialog shows it instead: type 1 asks to confirm the menu's link, type 2 recommends a business,
 * type 3 is an error box with one button.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {
    private final Context context;
    private final MenuStyle style;
    private List<Menu> menus;
    /** The recommend dialog on screen, which its close icon and button dismiss. */
    private BaseDialog recommendDialog;

    public MenuAdapter(Context context, List<Menu> menus, MenuStyle style) {
        this.context = context;
        this.menus = menus;
        this.style = style;
    }

    public List<Menu> getMenus() {
        return menus;
    }

    public void setMenus(List<Menu> menus) {
        this.menus = menus;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return menus == null ? 0 : menus.size();
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout item = new FrameLayout(context);
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (style.getItemHeight() * density)));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        column.setPadding(0, (int) (style.getTopMargin() * density), 0, 0);
        ImageView icon = new ImageView(context);
        int iconSize = (int) (style.getIconSize() * density);
        column.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.getTitleSize());
        title.setTextColor(0xFF222222);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        column.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        item.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        MTBadgeView badge = new MTBadgeView(context);
        badge.setVisibility(View.GONE);
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        badgeParams.leftMargin = iconSize / 2 + (int) (4 * density);
        item.addView(badge, badgeParams);
        return new MenuViewHolder(item, icon, title, badge);
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
        final Menu menu = menus.get(position);
        if (menu == null) {
            holder.titleView.setText("");
            holder.iconView.setImageResource(R.mipmap.home_business_icon_default);
            holder.badgeView.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.titleView.setText(menu.getName());
        ImageLoader2.getInstance().load(menu.getIconUrl()).placeholder(R.mipmap.home_business_icon_default).into(holder.iconView);
        Badge badge = menu.isHasBadge() ? menu.getBadge() : null;
        if (badge == null || BadgeHelper.isConsumed(badge)) {
            holder.badgeView.setVisibility(View.GONE);
        } else {
            holder.badgeView.setBadgeBackgroundColor(ColorUtils.parseColor(context, badge.getBgColor(), R.color.color_FF6633));
            holder.badgeView.setBadgeTextColor(ColorUtils.parseColor(context, badge.getTextColor(), R.color.color_FFFFFF));
            holder.badgeView.setBadgeText(badge.getText());
            holder.badgeView.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(v -> {
            if (menu.isHasBadge() && menu.getBadge() != null) {
                BadgeHelper.consume(menu.getBadge());
                holder.badgeView.setVisibility(View.GONE);
            }
            if (menu.isHasDialog() && menu.getDialog() != null) {
                showDialog(menu.getDialog());
            } else if (!TextUtils.isEmpty(menu.getJumpUrl())) {
                IntentLauncher.open(context, Uri.parse(menu.getJumpUrl()));
            }
        });
    }

    private void showDialog(final DialogData data) {
        if (!(context instanceof FragmentActivity) || ((FragmentActivity) context).isFinishing()) {
            return;
        }
        BaseDialog.Builder builder = new BaseDialog.Builder<>();
        builder.setCancelable(false);
        switch (data.getType()) {
            case 1:
                builder.setTitle(data.getTitle());
                builder.addButton(data.getConfirmName(), 1, dialog -> {
                    if (!TextUtils.isEmpty(data.getConfirmJumpUrl())) {
                        IntentLauncher.open(context, Uri.parse(data.getConfirmJumpUrl()));
                    }
                });
                builder.addButton(data.getCancelName(), 0, null);
                builder.build().show(context);
                break;
            case 2:
                if (data.getRecommendBiz() == null) {
                    break;
                }
                builder.setContentView(createRecommendView(data.getTitle(), data.getRecommendBiz()));
                recommendDialog = builder.build();
                recommendDialog.show(context);
                break;
            case 3:
                builder.setTitle(data.getTitle());
                builder.addButton(context.getString(R.string.home_dialog_btn_text), 1, new DialogActionListener(data));
                builder.build().show(context);
                break;
            default:
                break;
        }
    }

    private View createRecommendView(String title, final DialogRecommendBiz biz) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_recommend_dialog, null);
        ((TextView) view.findViewById(R.id.home_recommend_title)).setText(title);
        ((TextView) view.findViewById(R.id.home_recommend_name)).setText(biz.getBizTitle());
        ((TextView) view.findViewById(R.id.home_recommend_desc)).setText(biz.getDesc());
        if (!TextUtils.isEmpty(biz.getIconUrl())) {
            ImageLoader2.getInstance().load(biz.getIconUrl()).into((ImageView) view.findViewById(R.id.home_recommend_icon));
        }
        view.findViewById(R.id.home_recommend_close).setOnClickListener(new AdapterClickListener(this));
        TextView jump = view.findViewById(R.id.home_recommend_button);
        if (!TextUtils.isEmpty(biz.getJumpDesc())) {
            jump.setText(biz.getJumpDesc());
        }
        jump.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(biz.getJumpUrl())) {
                IntentLauncher.open(context, Uri.parse(biz.getJumpUrl()));
            }
            dismissDialog(v);
        });
        return view;
    }

    /** Takes the recommend dialog away (its close icon or button was tapped). */
    public void dismissDialog(View view) {
        if (recommendDialog != null) {
            recommendDialog.dismiss();
            recommendDialog = null;
        }
    }

    /** The error box's button was tapped: the box's title is logged. */
    public static void onErrorBoxShown(DialogData data, BaseDialog dialog) {
        Map<String, Object> values = new HashMap<>();
        values.put("error", data == null ? null : data.getTitle());
        AnalyticsTracker.logEvent(null, "home", null, "click_errorbox", values, dialog == null ? null : dialog.getButton(0));
    }

    public static class MenuViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView titleView;
        public final MTBadgeView badgeView;

        MenuViewHolder(View itemView, ImageView iconView, TextView titleView, MTBadgeView badgeView) {
            super(itemView);
            this.iconView = iconView;
            this.titleView = titleView;
            this.badgeView = badgeView;
        }
    }
}
