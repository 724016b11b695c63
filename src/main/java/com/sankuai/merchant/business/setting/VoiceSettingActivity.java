/*
 * Shows and saves voice settings: a master switch and, when it is on, a list of per-type switches
 * fetched from the server with the push token. onCreate binds the three views and then calls
 * refresh, which reads the stored master state and only then requests the list. Tapping the master
 * switch goes through KPSwitchManager and calls refresh again on success. Each row toggle lands in
 * onCheckedChanged, which saves that one type, updates the adapter's local rows and stores under
 * key_is_voice_setting_right whether every type is now on.
 */
package com.sankuai.merchant.business.setting;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.annotation.ActivityUrl;
import unnamed.BizServiceHolder;
import com.sankuai.merchant.business.setting.data.SettingModel;
import com.sankuai.merchant.enviroment.EnvironmentHolder;
import com.sankuai.merchant.home.KPSwitchManager;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.ui.adapter.BaseListAdapter;
import com.sankuai.merchant.baseui.BaseListActivity;
import com.sankuai.merchant.platform.fast.baseui.ui.ViewHolder;
import com.sankuai.merchant.platform.fast.widget.MTSettingView;
import com.sankuai.merchant.platform.net.listener.CompleteListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.CollectionUtils2;
import com.sankuai.merchant.platform.utils.ToastUtils2;
import com.sankuai.merchant.platform.utils.sharepref.SharePrefHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists SettingModel rows through the base list activity, and implements OnCheckedChangeListener
 * so the adapter can hand this activity to every row toggle.
 */
@ActivityUrl
public class VoiceSettingActivity extends BaseListActivity<SettingModel> implements CompoundButton.OnCheckedChangeListener {
    /**
     * Passed to every PatchProxy check in this class; when PatchProxy.isSupport returns true for a
     * method, accessDispatch runs instead and the rest of that method is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Master switch; refresh sets its checked state from the stored voice status.
     */
    public MTSettingView viewSettingAll;
    public TextView tvTip;
    /**
     * Holds the per-type list; refresh hides it along with the tip whenever the stored status is
     * off.
     */
    public View viewSubSettings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "6f7ee7ecbb8dd8be7a90848cfd21ebbf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "6f7ee7ecbb8dd8be7a90848cfd21ebbf");
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_voice_setting);

        // These views must be bound before refresh below, which sets their visibility and checked
        // state.
        viewSettingAll = (MTSettingView) findViewById(R.id.view_setting_all);
        // The tip id comes from the shared com.sankuai.merchant R class, not this module's R.
        tvTip = (TextView) findViewById(com.sankuai.merchant.R.id.tv_tip);
        viewSubSettings = findViewById(R.id.view_sub_settings);

        // A click listener is used rather than a check listener, so setChecked calls made by
        // refresh do not reach setKPVoice; only taps do, passing the switch state as read after
        // the tap.
        viewSettingAll.getToggleButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setKPVoice(viewSettingAll.isChecked());
            }
        });

        refresh();
    }

    @Override
    public BaseListAdapter<SettingModel> getAdapter() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "edae6ab2f5a355927dd74e17eb45525c", 4611686018427387904L)) {
            return (BaseListAdapter<SettingModel>) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "edae6ab2f5a355927dd74e17eb45525c");
        }
        // The adapter starts with null data; its rows are what onCheckedChanged later scans and
        // edits through mAdapter.getData().
        return new BaseListAdapter<SettingModel>(R.layout.biz_voice_setting_item, null) {
            @Override
            public void convert(ViewHolder holder, SettingModel item, int position) {
                if (PatchProxy.isSupport(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, "edd76d172dd1b5facaf5ba8109cba54f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, "edd76d172dd1b5facaf5ba8109cba54f");
                    return;
                }
                MTSettingView settingView = (MTSettingView) holder.getView(R.id.l_voice_settings);
                settingView.setText(item.getName());
                // set is an int flag: any non-zero value shows the row as on and 0 as off;
                // onCheckedChanged writes back 1 or 0.
                settingView.setChecked(item.getSet() != 0);
                ToggleButton toggleButton = settingView.getToggleButton();
                if (toggleButton != null) {
                    // The type is stored on the button because every row shares one handler;
                    // onCheckedChanged reads this tag to know which type to save.
                    toggleButton.setTag(item.getType());
                }
                // Every row registers this same activity, so the tag above is the only thing that
                // tells rows apart.
                settingView.setOnToggleClick(VoiceSettingActivity.this);
            }
        };
    }

    @Override
    public boolean canLoadMore() {
        // The whole list comes from one request, so there is no paging.
        return false;
    }

    @Override
    public void onItemClick(View view, SettingModel item) {

    }

    /**
     * The clear flag is only passed to PatchProxy; whenever the body runs, the full list is
     * fetched anew.
     */
    @Override
    public void requestData(boolean clear) {
        if (PatchProxy.isSupport(new Object[]{new Byte(clear ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b607d5eb9ca2219d3381f6330ad767d9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(clear ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b607d5eb9ca2219d3381f6330ad767d9");
            return;
        }
        // The fetch needs the push token; with none, a toast is shown, no request is made and the
        // list stays as it was.
        final String token = EnvironmentHolder.getPushToken();
        if (TextUtils.isEmpty(token)) {
            ToastUtils2.showToastRes(this, com.sankuai.merchant.R.string.push_empty_token_tips);
            return;
        }

        new MerchantRequest<>(this)
                .setApi(BizServiceHolder.getBizService().getVoiceSetV2(token))
                .setSuccessListener(new SuccessListener<List<SettingModel>>() {
                    @Override
                    public void onSuccess(@NonNull List<SettingModel> settingModels) {
                        if (PatchProxy.isSupport(new Object[]{settingModels}, this, changeQuickRedirect, false, "4e40f02fa21ea98bcbe99f76d5bac341", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{settingModels}, this, changeQuickRedirect, false, "4e40f02fa21ea98bcbe99f76d5bac341");
                            return;
                        }
                        // Hands the server list to the base class for display.
                        setupRecyclerList(settingModels);
                    }
                })
                .setErrorListener(new CompleteListener() {
                    @Override
                    public void onComplete() {
                        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "26efb8fa927b6a530ccd8a102858b8f8", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "26efb8fa927b6a530ccd8a102858b8f8");
                            return;
                        }
                        // Any failure goes to the base class's handleError with a generic
                        // data-error message.
                        handleError(getString(com.sankuai.merchant.R.string.biz_data_error));
                    }
                })
                .send();
    }

    @Override
    public boolean canRefresh() {
        // Pull to refresh is off; the list is loaded only through refresh while the master switch
        // is on.
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (PatchProxy.isSupport(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "88dfda17f4389a2647c0e4498991d3aa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "88dfda17f4389a2647c0e4498991d3aa");
            return;
        }
        // Saving needs the push token too; without it the method returns before tracking or
        // sending anything.
        String token = EnvironmentHolder.getPushToken();
        if (TextUtils.isEmpty(token)) {
            ToastUtils2.showToastRes(this, com.sankuai.merchant.R.string.push_empty_token_tips);
            return;
        }
        // Reads the type the adapter stored as the tag; a toggle with an empty or missing tag is
        // ignored.
        final String type = (String) buttonView.getTag();
        if (TextUtils.isEmpty(type)) {
            return;
        }

        // Only the click event id differs between switching on and off; the page id is the same
        // one logged in onResume.
        Map<String, Object> map = new HashMap<>();
        map.put("index", type);
        if (isChecked) {
            AnalyticsTracker.trackClick("merchant", this, "b_lri11bfx", map, "c_8gc2omio", buttonView);
        } else {
            AnalyticsTracker.trackClick("merchant", this, "b_wk76ue0l", map, "c_8gc2omio", buttonView);
        }

        // Request body for saveVoiceSetV3: the row type, set as 1 for on or 0 for off, and the
        // token.
        Map<String, Object> header = new HashMap<>();
        header.put("type", type);
        header.put("set", isChecked ? 1 : 0);
        header.put("token", token);

        new MerchantRequest<>(this)
                .setApi(BizServiceHolder.getBizService().saveVoiceSetV3(header))
                .setSuccessListener(new SuccessListener<Object>() {
                    @Override
                    public void onSuccess(@NonNull Object o) {
                        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "35efaf2df038391921146f30f507f91b", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "35efaf2df038391921146f30f507f91b");
                            return;
                        }
                        // Any item turned off means not every item is on. So the item is marked
                        // off in the local data and the flag is cleared without checking the rest.
                        if (!isChecked) {
                            // The preference below is written as false even when there is no local
                            // list to update.
                            if (mAdapter != null && !CollectionUtils2.isEmpty(mAdapter.getData())) {
                                for (SettingModel settingModel: mAdapter.getData()) {
                                    if (TextUtils.equals(settingModel.getType(), type)) {
                                        settingModel.setSet(0);
                                    }
                                }
                            }
                            SharePrefHelper.getEditor().putBoolean("key_is_voice_setting_right", false).commit();
                            return;
                        }

                        // With no local list to check, switching on returns here and leaves the
                        // stored flag unchanged.
                        if (mAdapter == null || CollectionUtils2.isEmpty(mAdapter.getData())) {
                            return;
                        }

                        // Records whether every voice item is switched on
                        boolean allOpen = true;
                        // This marks the saved type as on in the local data, and checks every
                        // other item for one that is still off. For example, with items A=1, B=0 and
                        // C just turned on, B is off and false is stored. With A=1 and B
                        // just turned on, it stores true.
                        for (SettingModel settingModel: mAdapter.getData()) {
                            if (TextUtils.equals(settingModel.getType(), type)) {
                                settingModel.setSet(1);
                            } else if (settingModel.getSet() == 0) {
                                allOpen = false;
                            }
                        }
                        // commit writes synchronously; the flag is computed from the local rows,
                        // not from a fresh server read.
                        SharePrefHelper.getEditor().putBoolean("key_is_voice_setting_right", allOpen).commit();
                    }
                })
                .setErrorListener(new CompleteListener() {
                    @Override
                    public void onComplete() {
                        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "a476d107444273d0f4bd0708285ce7e6", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "a476d107444273d0f4bd0708285ce7e6");
                            return;
                        }
                        // Only a toast is shown; the toggle and the local rows keep the state the
                        // user set.
                        ToastUtils2.showToast(VoiceSettingActivity.this, getString(com.sankuai.merchant.R.string.push_token_save_failed));
                    }
                })
                .send();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "accc66b054223a3cd70e4c7b93f89882", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "accc66b054223a3cd70e4c7b93f89882");
            return;
        }
        // The page view is logged before super.onResume on every resume, not just on first open.
        AnalyticsTracker.trackPageView("merchant", this, "c_8gc2omio");
        super.onResume();
    }

    private void refresh() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "37546828e1050c2ebd3dc5fc61411296", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "37546828e1050c2ebd3dc5fc61411296");
            return;
        }
        // A stored key_kp_voice_status wins; only when it was never written does KPSwitchManager
        // decide, negated. For example, no stored value and isVoiceClosed true gives false, so the
        // list and tip are hidden.
        if (SharePrefHelper.getPreferences().getBoolean("key_kp_voice_status", !KPSwitchManager.getInstance().isVoiceClosed())) {
            viewSubSettings.setVisibility(View.VISIBLE);
            tvTip.setVisibility(View.VISIBLE);
            viewSettingAll.setChecked(true);
            // The list is fetched only on this branch, after the views are shown.
            requestData(true);
        } else {
            viewSubSettings.setVisibility(View.GONE);
            tvTip.setVisibility(View.GONE);
            // No request is made when off, so the adapter keeps any rows it already had while
            // hidden.
            viewSettingAll.setChecked(false);
        }
    }

    private void setKPVoice(boolean voiceOn) {
        if (PatchProxy.isSupport(new Object[]{new Byte(voiceOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1d17220a626d16efda290f8f59e15fcf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(voiceOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1d17220a626d16efda290f8f59e15fcf");
            return;
        }
        // On success refresh re-reads the stored status, so the screen follows that rather than
        // the tapped state; on failure only a toast is shown and the master switch keeps its
        // tapped state until the next refresh.
        KPSwitchManager.getInstance().setVoiceStatus(this, voiceOn, new SuccessListener<String>() {
            @Override
            public void onSuccess(@NonNull String s) {
                if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "3f5a05dc23d83b8ff981fc41eb61fd4b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "3f5a05dc23d83b8ff981fc41eb61fd4b");
                    return;
                }
                refresh();
            }
        }, new CompleteListener() {
            @Override
            public void onComplete() {
                if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "a19ce18cc559e989558d37d5afa6c037", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "a19ce18cc559e989558d37d5afa6c037");
                    return;
                }
                // Fixed failure text shown when KPSwitchManager reports an error.
                ToastUtils2.showToast(VoiceSettingActivity.this, "设置失败，请稍后再试");
            }
        });
    }
}
