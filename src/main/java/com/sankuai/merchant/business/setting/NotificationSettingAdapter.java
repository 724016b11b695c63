/*
 * Lists notification-related setting entries, each row showing a title, a subtitle and a fixed
 * "check" label, and opens the matching system settings screen when a row is tapped. The
 * constructor registers the adapter as its own item click listener, so onItemClick receives the
 * tapped SettingConfig and passes it to openSettingPage. That method builds an explicit Intent
 * from the config's package and class names, and shows a prompt dialog when no activity resolves
 * or when the launch throws. The context passed to the constructor is kept for string lookup,
 * package resolution and starting activities.
 */
package com.sankuai.merchant.business.setting;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.setting.data.SettingConfig;
import com.sankuai.merchant.platform.fast.baseui.adapter.HeaderFooterAdapter;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.baseui.listener.ItemClickListener;
import com.sankuai.merchant.platform.fast.baseui.ui.CommonViewHolder;
import com.sankuai.merchant.platform.utils.ROMUtils;

public class NotificationSettingAdapter extends HeaderFooterAdapter<SettingConfig>
        implements ItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read by convertItem and openSettingPage and set only in the constructor, so both methods
     * rely on a non-null context having been passed there.
     */
    private Context context;

    static {
        Paladin.record("e15309ebd69d0bce4de98e6d58642c43");
    }

    public NotificationSettingAdapter(Context context, int itemViewResId) {
        super(itemViewResId, null);
        Object[] args = {context, Integer.valueOf(itemViewResId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When a patch handles this constructor, the method returns early, so the context field
        // and the click listener are left unset.
        if (PatchProxy.isSupport(args, this, redirect, false, "069510ea3c397033541d6c2108f4ce46", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "069510ea3c397033541d6c2108f4ce46");
            return;
        }
        this.context = context;
        setItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, Object item) {
        // The cast assumes every item passed to the listener is a SettingConfig, matching the
        // adapter's type parameter.
        openSettingPage(view, (SettingConfig) item);
    }

    public void convertItem(CommonViewHolder viewHolder, SettingConfig settingConfig, int i) {
        Object[] args = {viewHolder, settingConfig, Integer.valueOf(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "e7b82b414508349d473d2a5099dc5aba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "e7b82b414508349d473d2a5099dc5aba");
            return;
        }
        // The base binding runs first, and then the three text views are filled with this config's
        // values.
        super.convertItem(viewHolder, settingConfig, i);
        viewHolder.setText(R.id.tv_check_name, settingConfig.getTitleText());
        viewHolder.setText(R.id.tv_check_name_desc, settingConfig.getSubtitleText());
        viewHolder.setText(R.id.tv_goto_check, this.context.getString(R.string.notification_setting_check));
    }

    public void openSettingPage(View view, SettingConfig settingConfig) {
        Object[] args = {view, settingConfig};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "73e912880b3d25f5fed1ab60b6b3c009", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "73e912880b3d25f5fed1ab60b6b3c009");
            return;
        }
        Intent intent = new Intent();
        // An explicit component means only the exact activity named by the config can be opened.
        intent.setComponent(new ComponentName(settingConfig.getPackageName(), settingConfig.getClassName()));
        // For one specific title, and only when ROMUtils.isHuawei() is true, extras carrying this
        // app's package name and display label are added for the target screen.
        if (ROMUtils.isHuawei() && settingConfig.getTitleText().equals("手机神隐模式")) {
            intent.putExtra("package_name", "com.sankuai.meituan.merchant");
            intent.putExtra("package_label", "示例商户应用");
        }
        // Checking resolution first keeps the app from starting an intent that no installed
        // activity handles. Both failure paths show the same prompt with a single button and a
        // null listener.
        if (intent.resolveActivity(this.context.getPackageManager()) != null) {
            try {
                this.context.startActivity(intent);
            } catch (Exception e) {
                new BaseDialog.Builder<>().setMessage(R.string.notification_setting_jump_prompt).addButton(R.string.notification_setting_i_know, 1, null).build().show(this.context);
            }
        } else {
            new BaseDialog.Builder<>().setMessage(R.string.notification_setting_jump_prompt).addButton(R.string.notification_setting_i_know, 1, null).build().show(this.context);
        }
    }
}
