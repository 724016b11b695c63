/*
 * Shows a list of on/off switches for one kind of notification setting, "push" or "voicePush",
 * loads their current state from the server and saves each change back. start passes a title and
 * type as extras; onCreate reads them, lets a data URI override both, then requests the rows for
 * settingType and hands the result to showSettings through callShowSettings. Each switch routes to
 * onToggleChanged, which saves turning on at once but asks before turning off; confirmPushClose
 * then saves "0" and restoreChecked puts the switch back on. settingType also picks which
 * analytics ids are written.
 */
package com.sankuai.merchant.business.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.setting.data.SettingModel;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity;
import com.sankuai.merchant.platform.fast.widget.MTAlertDialog;
import com.sankuai.merchant.platform.fast.widget.MTSettingView;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.List;

import unnamed.AppEnvironment2;
import unnamed.Analytics2;
import unnamed.BizServiceHolder;
import unnamed.HomepageApiHolder;
import unnamed.RequestSuccessCallback;

public class PushSettingActivity extends BaseActivity {
    /**
     * Parent of the rows that showSettings appends, one per returned setting.
     */
    public LinearLayout settingLayout;
    /**
     * Set in onCreate from the extra or the data URI; the analytics branches treat anything other
     * than "voicePush", including null, as push.
     */
    public String settingType;

    static {
        com.meituan.android.paladin.a.c(8522198736232924285L);
    }

    /**
     * Checked at the start of every method: when PatchProxy reports support for that method's id,
     * the call is dispatched there and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void start(Context context, String title, String type) {
        Object[] args = {context, title, type};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 7730627)) {
            PatchProxy.accessDispatch(args, null, redirect, 7730627);
            return;
        }
        // The "title" and "type" extra keys must match the ones onCreate reads.
        Intent intent = new Intent(context, PushSettingActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] args = {bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2030040)) {
            PatchProxy.accessDispatch(args, this, redirect, 2030040);
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.biz_more_push_setting);
        this.settingLayout = (LinearLayout) findViewById(R.id.l_push_layout);
        TextView subtitleView = (TextView) findViewById(R.id.tv_setting_subtitle);
        TextView titleView = (TextView) findViewById(R.id.title_text);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        this.settingType = intent.getStringExtra("type");
        // A missing or empty title leaves the layout's own title text in place.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        // Only exactly "push" gets the push subtitle; any other value, including null, gets the
        // voice subtitle.
        if ("push".equals(this.settingType)) {
            subtitleView.setText("关闭后，手机将不再接收消息推送，但仍可再消息中心设置");
        } else {
            subtitleView.setText("关闭后，将无法接收语音播报通知提醒");
        }
        // A launch URI overrides the extras: a path equal to "pushsetting" selects push, any other
        // path selects voicePush, and the title then comes from string resources instead of the
        // extra.
        if (!TextUtils.isEmpty(intent.getDataString())) {
            if ("pushsetting".equals(intent.getData().getPath())) {
                this.settingType = "push";
                titleView.setText(getString(R.string.biz_more_push_setting_title));
                subtitleView.setText("关闭后，手机将不再接收消息推送，但仍可再消息中心设置");
            } else {
                this.settingType = "voicePush";
                titleView.setText(getString(R.string.biz_more_voice_setting_title));
                subtitleView.setText("关闭后，将无法接收语音播报通知提醒");
            }
        }
        // The request is sent only after settingType is final, so the rows fetched match the
        // chosen type; rows are built only in the success callback.
        String appSignature = AppEnvironment2.getAppSignature();
        ((MerchantRequest) new MerchantRequest<>(this).setCall(BizServiceHolder.getBizService().getPushSetting(appSignature, this.settingType)).setSuccessListener(new RequestSuccessCallback<List<SettingModel>>() {
            @Override
            public void onSuccess(@NonNull List<SettingModel> list) {
                PushSettingActivity.callShowSettings(PushSettingActivity.this, list);
            }
        })).execute();
    }

    @Override
    public void onResume() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10413154)) {
            PatchProxy.accessDispatch(args, this, redirect, 10413154);
            return;
        }
        // "push" and null both log the push view id.
        if ("voicePush".equals(this.settingType)) {
            Analytics2.writeViewTag("b_merchant_r2mutgha_mv", "c_merchant_gz7uumjh");
        } else {
            Analytics2.writeViewTag("b_merchant_89nzuiud_mv", "c_merchant_gz7uumjh");
        }
        super.onResume();
    }

    /**
     * A null or empty list adds nothing. Each model becomes one row appended in list order, and
     * both the row and its toggle are tagged with the model's type so onToggleChanged can read it
     * back. getSet() above 0 means on, so 0 or a negative value shows off.
     */
    private void showSettings(List<SettingModel> list) {
        Object[] args = {list};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4882210)) {
            PatchProxy.accessDispatch(args, this, redirect, 4882210);
        } else if (list == null || list.size() == 0) {
        } else {
            for (int i = 0; i < list.size(); i++) {
                SettingModel settingModel = list.get(i);
                MTSettingView settingView = new MTSettingView(this, null);
                settingView.setText(settingModel.getName());
                settingView.getToggleButton().setTag(settingModel.getType());
                settingView.setTag(settingModel.getType());
                settingView.setToggle(true);
                settingView.setChecked(settingModel.getSet() > 0);
                settingView.setDividerStyle("TOP");
                // The listener is attached after setChecked, so setting the initial state does not
                // trigger a save.
                settingView.setOnToggleClick(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean checked) {
                        PushSettingActivity.callToggleChanged(PushSettingActivity.this, button, checked);
                    }
                });
                this.settingLayout.addView(settingView);
            }
        }
    }

    /**
     * Turning on saves "1" straight away; turning off only opens a confirmation dialog and logs
     * its view, leaving the save to the dialog's buttons. The click id is logged in both cases.
     */
    private void onToggleChanged(CompoundButton compoundButton, boolean checked) {
        Object[] args = {compoundButton, Byte.valueOf(checked ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5490925)) {
            PatchProxy.accessDispatch(args, this, redirect, 5490925);
            return;
        }
        // The toggle's tag holds the setting type assigned in showSettings.
        String type = (String) compoundButton.getTag();
        if (!checked) {
            MTAlertDialog.Builder builder = new MTAlertDialog.Builder(this);
            builder.setMessage(getString(R.string.biz_more_push_setting_close_tips));
            // Cancel puts the switch back to on; confirm saves the type as off.
            builder.setNegativeButton(R.string.biz_more_push_setting_close_cancel, (dialogInterface, i) -> restoreChecked(compoundButton, dialogInterface, i));
            builder.setPositiveButton(R.string.biz_more_push_setting_close_confirm, (dialogInterface, i) -> confirmPushClose(type, dialogInterface, i));
            builder.showWithTransition(false);
            if ("voicePush".equals(this.settingType)) {
                Analytics2.writeViewTag("b_merchant_d6w2o43l_mv", "c_merchant_gz7uumjh");
            } else {
                Analytics2.writeViewTag("b_merchant_0l47tqlg_mv", "c_merchant_gz7uumjh");
            }
        } else {
            savePushSetting2(type, "1");
        }
        if ("voicePush".equals(this.settingType)) {
            Analytics2.writeClickTag("b_merchant_5bo8rajf_mc", "c_merchant_gz7uumjh");
        } else {
            Analytics2.writeClickTag("b_merchant_93asxc9d_mc", "c_merchant_gz7uumjh");
        }
    }

    // Entry points used by the request callback and the toggle listener.
    public static void callShowSettings(PushSettingActivity activity, List list) {
        activity.showSettings(list);
    }

    public static void callToggleChanged(PushSettingActivity activity, CompoundButton button, boolean checked) {
        activity.onToggleChanged(button, checked);
    }

    /**
     * Static because it needs only the button passed in, not any activity state.
     */
    private static void restoreChecked(CompoundButton compoundButton, DialogInterface dialogInterface, int i) {
        Object[] args = {compoundButton, dialogInterface, Integer.valueOf(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 8417379)) {
            PatchProxy.accessDispatch(args, null, redirect, 8417379);
        } else {
            compoundButton.setChecked(true);
        }
    }

    /**
     * Logs the confirm click for the current settingType, then saves "0" for the type captured
     * when the switch was turned off.
     */
    private void confirmPushClose(String type, DialogInterface dialogInterface, int i) {
        Object[] args = {type, dialogInterface, Integer.valueOf(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3017768)) {
            PatchProxy.accessDispatch(args, this, redirect, 3017768);
            return;
        }
        if ("voicePush".equals(this.settingType)) {
            Analytics2.writeClickTag("b_merchant_d6w2o43l_mc", "c_merchant_gz7uumjh");
        } else {
            Analytics2.writeClickTag("b_merchant_0l47tqlg_mc", "c_merchant_gz7uumjh");
        }
        savePushSetting2(type, "0");
    }

    /**
     * Sends the new value ("1" on, "0" off) for one setting type; no success listener is set, so
     * the screen is not updated from the response and the switch keeps whatever state the user
     * left.
     */
    private void savePushSetting2(String type, String value) {
        Object[] args = {type, value};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14400472)) {
            PatchProxy.accessDispatch(args, this, redirect, 14400472);
        } else {
            new MerchantRequest<>().setCall(HomepageApiHolder.getService().savePushSetting(AppEnvironment2.getAppSignature(), "" + type, value)).execute();
        }
    }
}
