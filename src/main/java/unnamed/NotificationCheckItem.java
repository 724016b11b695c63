/*
 * List adapter whose rows each offer a check of a notification-related setting screen, with
 * LoginParams items carrying the row's texts and the target component. Binding fills three text
 * views. A click launches the component, or shows a prompt dialog when it cannot be opened. The
 * adapter registers itself as its own click listener in the constructor.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.utils.ROMUtils;

public class NotificationCheckItem extends HeaderFooterAdapter<LoginParams> implements ItemClickListener<LoginParams> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;

    static {
        Paladin.record(-6000334541523703923L);
    }

    public NotificationCheckItem(Context context2, int i) {
        // The superclass call has to come first, so it runs before the PatchProxy check and
        // happens even on the dispatch path.
        super(i, null);
        if (PatchProxy.isSupport(new Object[]{context2, new Integer(i)}, this, changeQuickRedirect, 5408892)) {
            PatchProxy.accessDispatch(new Object[]{context2, new Integer(i)}, this, changeQuickRedirect, 5408892);
            return;
        }
        this.context = context2;
        // Registering this instance routes item clicks to onItemClick below.
        setOnItemClickListener(this);
    }

    @Override
    public void onBindItem(ViewHolder2 viewHolder2, LoginParams loginParams, int i) {
        if (PatchProxy.isSupport(new Object[]{viewHolder2, loginParams, new Integer(i)}, this, changeQuickRedirect, 10519809)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder2, loginParams, new Integer(i)}, this, changeQuickRedirect, 10519809);
            return;
        }
        super.onBindItem(viewHolder2, loginParams, i);
        // The row shows appId as the name, accessToken as the description, and a fixed localized
        // label on the action view.
        viewHolder2.setText(R.id.tv_check_name, loginParams.getAppId());
        viewHolder2.setText(R.id.tv_check_name_desc, loginParams.getAccessToken());
        viewHolder2.setText(R.id.tv_goto_check, this.context.getString(R.string.notification_setting_check));
    }

    @Override
    public void onItemClick(View view, LoginParams loginParams) {
        if (PatchProxy.isSupport(new Object[]{view, loginParams}, this, changeQuickRedirect, 9255097)) {
            PatchProxy.accessDispatch(new Object[]{view, loginParams}, this, changeQuickRedirect, 9255097);
            return;
        }
        Intent intent = new Intent();
        // openId is used as the package name and unionId as the class name of the target activity.
        intent.setComponent(new ComponentName(loginParams.getOpenId(), loginParams.getUnionId()));
        // On a ROM where ROMUtils.isStealthModeRom is true, only the row whose appId equals this
        // literal also passes the package name and label extras.
        if (ROMUtils.isStealthModeRom() && loginParams.getAppId().equals("手机神隐模式")) {
            intent.putExtra("package_name", "com.example.storeapp");
            intent.putExtra("package_label", "示例店铺助手");
        }
        // A null from resolveActivity means no activity matches, so the dialog is shown instead; a
        // launch that throws shows the same dialog.
        if (intent.resolveActivity(this.context.getPackageManager()) != null) {
            try {
                this.context.startActivity(intent);
            } catch (Exception e) {
                new BaseDialog.Builder<>().setMessageRes(R.string.notification_setting_jump_prompt).addButtonRes(R.string.notification_setting_i_know, 1, null).create().show(this.context);
            }
        } else {
            new BaseDialog.Builder<>().setMessageRes(R.string.notification_setting_jump_prompt).addButtonRes(R.string.notification_setting_i_know, 1, null).create().show(this.context);
        }
    }
}
