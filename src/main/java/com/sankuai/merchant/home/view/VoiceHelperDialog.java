/*
 * Shows a dialog with the on or off state of spoken payment announcements, lets the user flip that
 * state on the server, and offers a link to a diagnosis page. onStart sizes the window, logs a
 * view event and calls refreshView with the stored switch state. When the state is on, refreshView
 * leads to updateStatus, which shows a warning reason for a diagnosis risk or quiet hours and
 * otherwise dismisses the dialog. A switch click sends the opposite state; on success the
 * preference is saved, the switch updated and refreshView replayed with sound and animation,
 * deferring updateStatus by two seconds. Each method first checks PatchProxy and skips its own
 * body when accessDispatch takes the call.
 */
package com.sankuai.merchant.home.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.time.TimeUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.aspectj.ExceptionReporter;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.coremodule.sharepref.SharedPrefManager;
import com.sankuai.merchant.coremodule.tools.util.DensityUtils;
import com.sankuai.merchant.coremodule.tools.util.DeviceUtil;
import com.sankuai.merchant.coremodule.tools.util.LogUtil;
import com.sankuai.merchant.coremodule.tools.util.PoiUtil;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.sankuai.merchant.enviroment.EnvironmentManager;
import com.sankuai.merchant.enviroment.router.Router;
import com.sankuai.merchant.home.HomeConfig;
import com.sankuai.merchant.home.api.HomeApi;
import com.sankuai.merchant.home.R;
import com.sankuai.merchant.platform.base.imageloader.ImageLoader;
import com.sankuai.merchant.voice.v2.VoicePlayManager;
import com.sankuai.merchant.voice.v2.model.Voice;

import java.util.HashMap;
import java.util.TimeZone;

/**
 * Stays open only when voice is off or a warning reason applies; with voice on and no reason it
 * closes itself once the status check runs.
 */
public class VoiceHelperDialog extends DialogFragment {
    /**
     * Read by every PatchProxy.isSupport check below; when that check returns true, accessDispatch
     * handles the call and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * View references are null until onViewCreated binds them, so refreshView and updateStatus may
     * run only after that, as they do from onStart and later callbacks.
     */
    public ImageView closeButton;
    public TextView contentText;
    public TextView tipText;
    public CheckedTextView switchView;
    public ImageView animationView;
    public LinearLayout containerLayout;
    public TextView reasonText;
    public TextView optimizeText;

    /**
     * Set when a show starts and cleared only in onDismiss, so extra show calls made before the
     * fragment is added are ignored.
     */
    private boolean showRequested;
    /**
     * Runs the deferred status check after a successful switch-on.
     */
    private Handler handler;

    public VoiceHelperDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ff32ecf7968385a6a6f3ef8c082bb5bb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ff32ecf7968385a6a6f3ef8c082bb5bb", new Class[0], Void.TYPE);
        } else {
            // Bound to the main looper, so the delayed runnable touches views on the UI thread
            // whichever thread built the dialog.
            this.handler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Called only while voice is on. Checks the diagnosis risk before quiet hours, so with both
     * present the risk text wins. On either reason it hides the animation view and shows the
     * reason box; with neither it closes the dialog.
     */
    private void updateStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c421dfa00742cf7452c151f5838062e6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c421dfa00742cf7452c151f5838062e6", new Class[0], Void.TYPE);
            return;
        }
        //存在语音诊断异常
        if (isDiagnosisProblem()) {
            LogUtil.log("aaa","hasProblem");
            animationView.setVisibility(View.GONE);
            containerLayout.setVisibility(View.VISIBLE);
            reasonText.setText("检测到存在无法接收语音播报的风险");
        //处于夜间免打扰时段
        } else if (isDoNotDisturbTime()) {
            LogUtil.log("aaa","hasDisturb");
            animationView.setVisibility(View.GONE);
            containerLayout.setVisibility(View.VISIBLE);
            reasonText.setText("当前为夜间勿扰时段，不会播放收款语音哦");
        //诊断正常则不展示弹窗
        } else {
            // The state-loss variant lets this run from the delayed runnable even after the host
            // activity has saved its state.
            dismissAllowingStateLoss();
        }
    }

    /**
     * Routes plain dismiss calls to the state-loss-tolerant variant, so closing after
     * onSaveInstanceState does not throw.
     */
    @Override
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "60506c159a450f4c8f1f1bc9353baa47", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "60506c159a450f4c8f1f1bc9353baa47", new Class[0], Void.TYPE);
        } else {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c4d3080e5991ca8fe9e6a4465e3b34e8", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c4d3080e5991ca8fe9e6a4465e3b34e8", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Must be set here, before the dialog is built; theme 0 keeps the default dialog theme and
        // only the title is dropped.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "bc55eaccd8982c1796b5bcaadf88d102", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "bc55eaccd8982c1796b5bcaadf88d102", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // Inflated without attaching; the dialog window takes the root, and onViewCreated then
        // binds its children.
        return inflater.inflate(R.layout.home_layout_dialog_voice_helper, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "71390902366838e5d8ed7a35f0536c4a", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "71390902366838e5d8ed7a35f0536c4a", new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }
        // Cleared before the superclass handles dismissal so this same instance can be shown again
        // later.
        this.showRequested = false;
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "52f7d3c5ddde22bd0675a9281b500307", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "52f7d3c5ddde22bd0675a9281b500307", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && getContext() != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();

                // Width is the screen width less 55 dp; if 55 dp converts to 165 px on a 1080 px
                // screen, the window is 915 px wide. This runs in onStart because the window
                // exists only once the dialog is created.
                attributes.width = getContext().getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(getContext(), 55.0f);
                // Height follows the layout.
                attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // setAttributes is needed for the edited copy of the params to take effect.
                attributes.gravity = Gravity.CENTER;
                window.setAttributes(attributes);
            }
        }
        // When the key was never written, voice counts as on unless the home config says it is off
        // by default.
        boolean kpVoiceStatus = SharedPrefManager.getPreferences().getBoolean("key_kp_voice_status", !HomeConfig.getInstance().isVoiceOffByDefault());
        HashMap<String, Object> hashMap = new HashMap<>();
        // A closed switch wins over a diagnosis risk; with voice on and no risk, no status key is
        // sent.
        if (!kpVoiceStatus) {
            hashMap.put("status", "closed");
        } else if (isDiagnosisProblem()) {
            hashMap.put("status", "remind");
        }
        // The same page id is used by reportButtonClick, so view and click events land on one
        // page.
        AnalyticsTracker.trackView("merchant", this, "b_du830f5s", hashMap, "c_776m8z0f", null);
        // Not animated, so opening the dialog plays no sound; with voice on this also reaches
        // updateStatus, which may close the dialog at once.
        refreshView(kpVoiceStatus, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "432be53f8b313a5cc704e97398ed6333", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "432be53f8b313a5cc704e97398ed6333", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        // All fields must be bound here, before the listeners below and onStart use them.
        this.closeButton = (ImageView) view.findViewById(R.id.home_iv_close);
        this.contentText = (TextView) view.findViewById(R.id.home_tv_content);
        this.tipText = (TextView) view.findViewById(R.id.home_tv_tip);
        this.switchView = (CheckedTextView) view.findViewById(R.id.home_tb_switch);
        this.animationView = (ImageView) view.findViewById(R.id.home_iv_animation);
        this.containerLayout = (LinearLayout) view.findViewById(R.id.home_ll_container);
        this.reasonText = (TextView) view.findViewById(R.id.home_tv_reason);
        this.optimizeText = (TextView) view.findViewById(R.id.home_tv_optimize);
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "2a8e4bb28a2abf7c0d202d0183e2df0c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "2a8e4bb28a2abf7c0d202d0183e2df0c", new Class[]{View.class}, Void.TYPE);
                
                } else {
                    // Tracked before dismissing, while the fragment is still attached and can
                    // serve as the tracking context.
                    reportButtonClick("close");
                    dismissAllowingStateLoss();
                }
            }

            
        });
        this.optimizeText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "466cae4d7d2ad3c7bdd2986ee62a28d2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "466cae4d7d2ad3c7bdd2986ee62a28d2", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                
                // The diagnosis page opens only while an activity is attached; the dialog itself
                // stays open behind it.
                reportButtonClick("remind");
                if (getActivity() != null) {
                    new Router.RouterBuilder().with(getActivity()).type("activity").module("merchant").open("merchant://app.example/voicediagnosis");
                }
            }

            
        });
        this.switchView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "2a8351dec0a0fd69a7bb63c47cf48bd1", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "2a8351dec0a0fd69a7bb63c47cf48bd1", new Class[]{View.class}, Void.TYPE);
                    return;
                }
               
                reportButtonClick("switch");
                // Requests the opposite of what the switch shows. The switch does not flip on
                // click; it changes only in the success callback, so a failed request leaves it
                // unchanged.
                reportVoiceStatus(!switchView.isChecked());
            }

            
        });
    }

    /**
     * Returns -1 instead of a back-stack id when the dialog is already added, a show is pending,
     * or the superclass throws; a thrown exception is reported first.
     */
    @Override
    public int show(FragmentTransaction transaction, String str) {
        if (PatchProxy.isSupport(new Object[]{transaction, str}, this, changeQuickRedirect, false, "ab5a3290be8e6d6d7a67458be4b0fc31", 4611686018427387904L, new Class[]{FragmentTransaction.class, String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{transaction, str}, this, changeQuickRedirect, false, "ab5a3290be8e6d6d7a67458be4b0fc31", new Class[]{FragmentTransaction.class, String.class}, Integer.TYPE)).intValue();
        } else if (isAdded() || this.showRequested) {
            return -1;
        } else {
            // Set before calling super.show, so a second call made before the fragment is added is
            // rejected.
            this.showRequested = true;
            try {
                return super.show(transaction, str);
            } catch (Exception e) {
                ExceptionReporter.getInstance().report(e);
                return -1;
            }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (PatchProxy.isSupport(new Object[]{manager, tag}, this, changeQuickRedirect, false, "e5fc583c3b9cc6af83e8e4954875c7f7", 4611686018427387904L, new Class[]{FragmentManager.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{manager, tag}, this, changeQuickRedirect, false, "e5fc583c3b9cc6af83e8e4954875c7f7", new Class[]{FragmentManager.class, String.class}, Void.TYPE);
        } else if (!isAdded() && !this.showRequested) {
            this.showRequested = true;
            try {
                super.show(manager, tag);
            } catch (Exception e) {
                ExceptionReporter.getInstance().report(e);
            }
        }
    }

    /**
     * Uses the same status rules as onStart, read from the stored state at click time, plus the
     * clicked button name passed in s.
     */
    private void reportButtonClick(String s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "e48c985fb4d7f6159459a5725016f74a", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "e48c985fb4d7f6159459a5725016f74a", new Class[]{String.class}, Void.TYPE);
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        if (!SharedPrefManager.getPreferences().getBoolean("key_kp_voice_status", !HomeConfig.getInstance().isVoiceOffByDefault())) {
            hashMap.put("status", "closed");
        } else if (isDiagnosisProblem()) {
            hashMap.put("status", "remind");
        }
        hashMap.put("button", s);
        AnalyticsTracker.trackClick("merchant", this, "b_qwa7xbr7", hashMap, "c_776m8z0f", null);
    }

    /**
     * Sends the requested state as 1 or 0 with the POI code and client id; local state and views
     * change only in the success callback.
     */
    private void reportVoiceStatus(boolean openStatus) {
        if (PatchProxy.isSupport(new Object[]{new Byte(openStatus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f8c89e35a0348df94e5b091a14e2016d", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(openStatus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f8c89e35a0348df94e5b091a14e2016d", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // TextUtils.isEmpty covers null as well, so both null and empty codes are passed as null.
        String poiCode = TextUtils.isEmpty(PoiUtil.getPoiCode()) ? null : PoiUtil.getPoiCode();
        new MerchantRequest<>(PoiUtil.getRequestContext(getActivity())).request(HomeApi.getService().reportKPVoiceStatus(poiCode, openStatus ? 1 : 0, EnvironmentManager.getClientId())).success(new MerchantRequest.SuccessCallback<String>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(@NonNull String result) {
                    if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "931f24a837a49fccaaf74a26a64ced40", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "931f24a837a49fccaaf74a26a64ced40", new Class[]{String.class}, Void.TYPE);
                        return;
                    }
                    // Saved before the redraw so reportButtonClick and later onStart calls read
                    // the new state.
                    SharedPrefManager.getEditor().putBoolean("key_kp_voice_status", openStatus).commit();
                    switchView.setChecked(openStatus);
                    // Animated redraw: switching on plays the sound and animation, and switching
                    // off shows the static off look.
                    refreshView(openStatus, true);
                }
            }).complete(new MerchantRequest.CompleteCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onComplete() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8e1c5d1c54eb46d609a8996d8eaa1d3d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8e1c5d1c54eb46d609a8996d8eaa1d3d", new Class[0], Void.TYPE);
                    } else {
                        ToastUtils2.showToast(getActivity(), "设置失败，请稍后再试");
                    }
                }
            }).send();
    }

    /**
     * showOrHide is the voice-on state. On sets the on texts, then either animates and defers
     * updateStatus by 2000 ms or calls it at once. Off sets the off texts, hides the reason box
     * and shows a static image in the animation view.
     */
    private void refreshView(boolean showOrHide, boolean animation) {
        if (PatchProxy.isSupport(new Object[]{new Byte(showOrHide ? (byte) 1 : (byte) 0), new Byte(animation ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c315b663e85dc1c0be79d8ce59f1e3c5", 4611686018427387904L, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(showOrHide ? (byte) 1 : (byte) 0), new Byte(animation ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "c315b663e85dc1c0be79d8ce59f1e3c5", new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        LogUtil.log("aaa","refresh:"+showOrHide);
        if (showOrHide) {
            this.switchView.setChecked(true);
            this.contentText.setText("收款播报已开启");
            this.contentText.setTextColor(ContextCompat.getColor(EnvironmentManager.getContext(), R.color.color_333333));
            this.tipText.setText("开店宝会实时播报收款语音");
            if (animation) {
                // The confirmation sound plays only on the animated path, after a user switch-on,
                // never when the dialog first opens.
                VoicePlayManager.getInstance().play(new Voice("media_player", "voice_open_remind"));
                // Disabled for the two-second wait so a second toggle cannot start another request
                // while the deferred check is pending.
                this.switchView.setEnabled(false);
                // The frame animation is started right after this image is set, and the cast
                // assumes this resource is an AnimationDrawable.
                this.animationView.setImageResource(R.drawable.home_voice_holper_open_anim);
                ((AnimationDrawable) this.animationView.getDrawable()).start();
                this.handler.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "62029d764a536b448c6b82eef812fd6f", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "62029d764a536b448c6b82eef812fd6f", new Class[0], Void.TYPE);
                            return;
                        }
                        // After 2000 ms the reason check either shows a warning or closes the
                        // dialog, and the switch is enabled again.
                        updateStatus();
                        VoiceHelperDialog.this.switchView.setEnabled(true);
                    }
                }, 2000);
                return;
            } else {
                updateStatus();
                return;
            }
        }
        this.switchView.setChecked(false);
        this.contentText.setText("收款播报未开启");
        this.contentText.setTextColor(ContextCompat.getColor(EnvironmentManager.getContext(), R.color.color_FF6633));
        this.tipText.setText("开启后可收到收款语音提醒");
        // The off state hides any earlier reason and restores the animation view, since
        // updateStatus may have hidden it.
        this.containerLayout.setVisibility(View.GONE);
        this.animationView.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().load(Integer.valueOf(R.mipmap.home_icon_voice_helper_bg_dark)).into(this.animationView);
    }

    /**
     * Example: a stored time of 0 gives true even when the device reports voice ready; a positive
     * time with voice not ready also gives true.
     */
    private boolean isDiagnosisProblem() {
        // Starts as a risk; only the check below can clear it.
        boolean z = true;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aef8c201ddb1b134e6c6a152697d9605", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aef8c201ddb1b134e6c6a152697d9605", new Class[0], Boolean.TYPE)).booleanValue();
        }
        //从未诊断过也视为存在风险，只有诊断过且检测通过才算正常
        if (SharedPrefManager.getPreferences().getLong("last_diagnosis_time", 0) > 0 && DeviceUtil.isVoiceReady(EnvironmentManager.getContext())) {
            z = false;
        }
        return z;
    }

    private boolean isDoNotDisturbTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e093e16f52a53f8b9e716ff3b4db8912", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e093e16f52a53f8b9e716ff3b4db8912", new Class[0], Boolean.TYPE)).booleanValue();
        } else if (!SharedPrefManager.getPreferences().getBoolean("push_disturb", true)) {
            return false;
        } else {
            //按本地时区换算出当前小时
            long now = TimeUtil.currentTimeMillis();
            // The zone offset is taken for this instant, so daylight saving is included; whole
            // hours mod 24 then give the local hour, e.g. 15:30 UTC at +8 h gives 23.
            long hour = ((now + ((long) TimeZone.getDefault().getOffset(now))) / 3600000) % 24;
            // The quiet window is 23:00 through 08:59 local: hour 8 counts, hour 9 does not.
            return hour >= 23 || hour <= 8;
        }
    }

    
}
