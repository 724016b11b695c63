/*
 * Shows a dialog that reports whether payment voice broadcasting is on and, if it is on, why
 * broadcasts might not play. The on/off state lives in shared preferences under
 * "key_kp_voice_status". onStart reads that state, logs a view event and calls refresh. When the
 * switch is clicked, setKpVoice sends the new state to the server; on success it saves the state
 * and calls refresh again with the open animation. updateIfProblem then picks one warning
 * (diagnosis, quiet hours or dialect update) or the idle view. The isReadyShow flag keeps show
 * from adding the same instance twice until onDismiss clears it.
 */
package com.sankuai.merchant.platform.base.customer;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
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

import com.meituan.android.paladin.Paladin;
import com.meituan.android.time.SntpClock;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.protocol.setting.IMerchantSettingService;
import com.sankuai.merchant.voice.v2.VoicePlayManager;
import com.sankuai.merchant.voice.v2.model.Voice;

import java.util.HashMap;
import java.util.TimeZone;

import unnamed.AppEnvironment2;
import unnamed.CompletionListener;
import unnamed.DialectManager;
import android.support.v4.app.FragmentTransaction;
import unnamed.ImageLoader5;
import unnamed.LogUtils8;
import unnamed.MerchantStatistics;
import unnamed.ScreenUtils12;
import unnamed.ServiceLocator2;
import unnamed.ServiceLocator3;
import unnamed.SharedPrefsProvider;
import unnamed.SuccessCallback2;
import unnamed.ToastUtils8;
import unnamed.UiUtils2;
import unnamed.UriRouter;
import unnamed.ViewUtils6;

public class VoiceHelperDialog extends DialogFragment {
  static {
    Paladin.register(-5120402788135246553L);
  }

  public ImageView ivClose;
  public TextView tvContent;
  public TextView tvTip;
  public CheckedTextView tbSwitch;
  public ImageView ivAnimation;
  public LinearLayout llContainer;
  public TextView tvReason;
  public TextView tvOptimize;
  public TextView tvVoiceSetting;

  public String cid;
  public boolean isReadyShow;
  public Handler handler = new Handler(Looper.getMainLooper());

  /**
   * Builds the statistics label map. The status is "closed" when the saved switch is off,
   * otherwise "remind" when hasProblem is true, otherwise "normal". The preference default is the
   * negation of UiUtils2.isKpEnabled().
   */
  private HashMap<String, Object> generateLab() {
    HashMap<String, Object> map = new HashMap<>();
    if (!SharedPrefsProvider.getDefaultPrefs().getBoolean("key_kp_voice_status", !UiUtils2.isKpEnabled())) {
      map.put("status", "closed");
    } else if (hasProblem()) {
      map.put("status", "remind");
    } else {
      map.put("status", "normal");
    }
    return map;
  }

  /**
   * Returns true when no diagnosis time has been stored (0 or negative). Otherwise it returns true
   * only when ViewUtils6.isLoggedIn is false.
   */
  private boolean hasProblem() {
    long diagnoTime = SharedPrefsProvider.getDefaultPrefs().getLong("last_diagnosis_time", 0L);
    if (diagnoTime <= 0) {
      return true;
    }
    return !ViewUtils6.isLoggedIn(AppEnvironment2.getApplication());
  }

  /**
   * When the setting service exists and "merchant_no_disturb" is false, quiet hours are off. If
   * the service is null, or the setting is true or missing, the decision falls through to the
   * clock.
   */
  private boolean isInDisturb() {
    IMerchantSettingService service = ServiceLocator2.getSettingService();
    if (service != null && !service.getBoolean("merchant_no_disturb", true)) {
      return false;
    }
    long currentTime = SntpClock.currentTimeMillis();
    // Adds the zone offset so the hour is local. For example, at UTC+8 (offset 28,800,000 ms), a
    // UTC hour of 15 becomes local hour 23, which counts as quiet.
    long localTimeMillis = currentTime + TimeZone.getDefault().getOffset(currentTime);
    // local hour of day; 23:00 to 08:59 counts as the night quiet period
    long hour = (localTimeMillis / 1000 / 3600) % 24;
    if (hour >= 23 || hour <= 8) {
      return true;
    }
    return false;
  }

  private void reportButtonClick(String button) {
    // Click events are dropped when no cid was supplied.
    if (TextUtils.isEmpty(cid)) {
      return;
    }
    HashMap<String, Object> map = generateLab();
    map.put("button", button);
    MerchantStatistics.writeClick("merchant", this, "b_qwa7xbr7", map, cid, null);
  }

  /**
   * Stores cid in the arguments so that onCreate can read it back after the fragment is recreated.
   */
  public static VoiceHelperDialog newInstance(String cid) {
    VoiceHelperDialog dialog = new VoiceHelperDialog();
    Bundle bundle = new Bundle();
    bundle.putString("cid", cid);
    dialog.setArguments(bundle);
    return dialog;
  }

  /**
   * statusOpen chooses the on or off layout. refresh is true only after a successful toggle, and
   * only then does the voice and animation path run.
   */
  private void refresh(boolean statusOpen, boolean refresh) {
    LogUtils8.writeLoganTagged("aaa", "refresh:" + statusOpen);
    if (statusOpen) {
      tbSwitch.setChecked(true);
      tvContent.setText("收款播报已开启");
      tvContent.setTextColor(ContextCompat.getColor(AppEnvironment2.getApplication(), R.color.color_333333));
      tvTip.setText("经营宝会实时播报收款语音");

      if (refresh) {
        VoicePlayManager.getInstance().play(new Voice("media_player", "voice_open_remind"));

        // The switch stays disabled for the 2000 ms animation, so repeated taps cannot start
        // overlapping requests. The runnable is posted on the main-looper handler and re-enables
        // it.
        tbSwitch.setEnabled(false);
        ivAnimation.setImageResource(Paladin.resolve(R.drawable.platform_anim_voice_holper_open));
        // The cast requires the resource to be an animation list; any other drawable type would
        // throw a ClassCastException.
        AnimationDrawable drawable = (AnimationDrawable) ivAnimation.getDrawable();
        drawable.start();
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            updateIfProblem();
            tbSwitch.setEnabled(true);
          }
        }, 2000);
      } else {
        updateIfProblem();
      }
    } else {
      tbSwitch.setChecked(false);
      tvContent.setText("收款播报未开启");
      tvContent.setTextColor(ContextCompat.getColor(AppEnvironment2.getApplication(), R.color.color_FF6633));
      tvTip.setText("开启后可收到收款语音提醒");

      // In the off state, the warning container and settings link are hidden and the image shows
      // the dark placeholder.
      llContainer.setVisibility(View.GONE);
      ivAnimation.setVisibility(View.VISIBLE);
      tvVoiceSetting.setVisibility(View.GONE);
      ImageLoader5.getInstance()
          .placeholder(R.mipmap.platform_ic_voice_helper_bg_dark)
          .into(ivAnimation);
    }
  }

  private void setKpVoice(final boolean open) {
    // An empty POI id is sent as null rather than as an empty string.
    String poiId = TextUtils.isEmpty(UiUtils2.getPoiId()) ? null : UiUtils2.getPoiId();
    new MerchantRequest<String>(UiUtils2.getFragmentActivity(getActivity()))
        .setCall(ServiceLocator3.getService()
            .reportKPVoiceStatus(poiId, open ? 1 : 0, AppEnvironment2.getAppSignature()))
        .setSuccessListener(new SuccessCallback2<String>() {
          @Override
          public void onSuccess(@NonNull String res) {
            // commit writes synchronously, so onStart and generateLab read the new value before
            // refresh runs.
            SharedPrefsProvider.getDefaultPrefsEditor().putBoolean("key_kp_voice_status", open)
                .commit();
            tbSwitch.setChecked(open);
            refresh(open, true);
          }
        })
        .setLoadingListener(new CompletionListener() {
          @Override
          public void onComplete() {
            ToastUtils8.showToast(getActivity(), "设置失败，请稍后再试");
          }
        })
        .execute();
  }

  /**
   * Replaces the optimize click listener set in onViewCreated and relabels the button for the
   * diagnosis case.
   */
  private void toVoiceDiagnosis() {
    tvOptimize.setOnClickListener(new DiagnosisClickAction(this));
    tvOptimize.setText("去优化");
  }

  /**
   * Same as toVoiceDiagnosis, but binds the dialect-update listener and label instead.
   */
  private void toVoiceUpdate() {
    tvOptimize.setOnClickListener(new VoiceUpdateClickListener(this));
    tvOptimize.setText("去更新");
  }

  /**
   * Checks run in a fixed priority order: diagnosis problem, then quiet hours, then dialect. The
   * first match shows its reason and returns, so only one warning appears at a time.
   */
  private void updateIfProblem() {
    tvVoiceSetting.setVisibility(View.GONE);

    if (hasProblem()) {
      LogUtils8.writeLoganTagged("aaa", "hasProblem");
      ivAnimation.setVisibility(View.GONE);
      llContainer.setVisibility(View.VISIBLE);

      toVoiceDiagnosis();

      tvReason.setText("存在无法接收语音播报的风险");

      return;
    }

    if (isInDisturb()) {
      LogUtils8.writeLoganTagged("aaa", "hasDisturb");
      ivAnimation.setVisibility(View.GONE);
      llContainer.setVisibility(View.VISIBLE);

      toVoiceDiagnosis();

      tvReason.setText("当前为夜间勿扰时段，不会播放收款语音哦");

      return;
    }

    if (DialectManager.getInstance().getUseDialect()) {
      LogUtils8.writeLoganTagged("aaa", "needUpdateVoice");
      ivAnimation.setVisibility(View.GONE);
      llContainer.setVisibility(View.VISIBLE);

      toVoiceUpdate();

      tvReason.setText("方言语音有更新，请您更新后使用");

      return;
    }

    // No warning applies, so the static open image and the voice settings link are shown.
    ivAnimation.setImageResource(Paladin.resolve(R.drawable.platform_ic_voice_helper_open_anim_12));
    ivAnimation.setVisibility(View.VISIBLE);
    tvVoiceSetting.setVisibility(View.VISIBLE);
    llContainer.setVisibility(View.GONE);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Saved state takes priority over the arguments; onSaveInstanceState writes cid back under the
    // same key.
    if (savedInstanceState != null) {
      cid = savedInstanceState.getString("cid");
    } else if (getArguments() != null) {
      cid = getArguments().getString("cid");
    }

    setStyle(DialogFragment.STYLE_NO_TITLE, 0);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(Paladin.resolve(R.layout.layout_dialog_voice_helper), container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    ivClose = view.findViewById(R.id.home_iv_close);
    tvContent = view.findViewById(R.id.home_tv_content);
    tvTip = view.findViewById(R.id.home_tv_tip);
    tbSwitch = view.findViewById(R.id.home_tb_switch);
    ivAnimation = view.findViewById(R.id.home_iv_animation);
    llContainer = view.findViewById(R.id.home_ll_container);
    tvReason = view.findViewById(R.id.home_tv_reason);
    tvOptimize = view.findViewById(R.id.home_tv_optimize);
    tvVoiceSetting = view.findViewById(R.id.home_tv_voice_setting);
    // Index 2 of getCompoundDrawables is the right-hand drawable. It is tinted with SRC_ATOP only
    // if one is set.
    Drawable drawable = tvVoiceSetting.getCompoundDrawables()[2];
    if (drawable != null) {
      drawable.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_FE8C00), PorterDuff.Mode.SRC_ATOP);
    }

    ivClose.setOnClickListener(new ClickAction1(this));

    tvOptimize.setOnClickListener(new ClickAction2(this));

    tbSwitch.setOnClickListener(new ClickAction3(this));

    tvVoiceSetting.setOnClickListener(new ClickAction4(this));
  }

  @Override
  public void onStart() {
    super.onStart();

    Dialog dialog = getDialog();
    if (dialog != null && getContext() != null) {
      Window window = dialog.getWindow();
      if (window != null) {
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog width is the screen width minus the result of ScreenUtils12.dpToPx for 50. If
        // that returns 150, a 1080-pixel screen gives a 930-pixel dialog.
        params.width = getContext().getResources().getDisplayMetrics().widthPixels - ScreenUtils12.dpToPx(getContext(), 50.0F);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(Paladin.resolve(R.drawable.platform_bg_voice_helper_dialog));
      }
    }

    boolean statusOpen = SharedPrefsProvider.getDefaultPrefs().getBoolean("key_kp_voice_status", !UiUtils2.isKpEnabled());
    MerchantStatistics.writeView("merchant", this, "b_du830f5s", generateLab(), cid, null);
    // Passing false skips the voice and animation, so reopening the dialog only redraws the
    // current state.
    refresh(statusOpen, false);

  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // Clearing the flag lets the same instance be shown again after it closes.
    isReadyShow = false;
    super.onDismiss(dialog);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("cid", cid);
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    // Both show overloads set isReadyShow before calling super, so a second call made before the
    // fragment is added is ignored. Exceptions from super.show are swallowed.
    if (!isAdded() && !isReadyShow) {
      isReadyShow = true;
      try {
        super.show(manager, tag);
      } catch (Exception e) {
        // ignore
      }
    }
  }

  @Override
  public int show(FragmentTransaction transaction, String tag) {
    // -1 is returned when the show was skipped or super.show threw.
    int res = -1;
    if (!isAdded() && !isReadyShow) {
      isReadyShow = true;
      try {
        res = super.show(transaction, tag);
      } catch (Exception e) {
        // ignore
      }
    }
    return res;
  }

  @Override
  public void dismiss() {
    // Routing every dismiss through dismissAllowingStateLoss avoids the IllegalStateException that
    // plain dismiss throws after state has been saved.
    dismissAllowingStateLoss();
  }

  public void _lambda$toVoiceDiagnosis$5$VoiceHelperDialog(View v) {
    reportButtonClick("remind");
    if (getActivity() != null) {
      UriRouter.openUriDefault(getActivity(), Uri.parse("merchant://e.meituan.com/voicediagnosis"));
    }
  }

  public void _lambda$toVoiceUpdate$6$VoiceHelperDialog(View v) {
    reportButtonClick("remind");
    if (getActivity() != null) {
      UriRouter.openUriDefault(getActivity(), Uri.parse("merchant://e.meituan.com/voice_dialect"));
    }
  }

  public void _lambda$onViewCreated$1$VoiceHelperDialog(View v) {
    reportButtonClick("close");
    dismissAllowingStateLoss();
  }

  public void _lambda$onViewCreated$2$VoiceHelperDialog(View v) {
    reportButtonClick("remind");
    if (getActivity() != null) {
      UriRouter.openUriDefault(getActivity(), Uri.parse("merchant://e.meituan.com/voicediagnosis"));
    }
  }

  /**
   * Requests the opposite of the current checked state. The check mark itself only changes in
   * setKpVoice's success callback.
   */
  public void _lambda$onViewCreated$3$VoiceHelperDialog(View v) {
    reportButtonClick("switch");
    setKpVoice(!tbSwitch.isChecked());
  }

  /**
   * The settings event is reported, and the dialog closed, only when an activity is attached.
   */
  public void _lambda$onViewCreated$4$VoiceHelperDialog(View v) {
    if (getActivity() != null) {
      reportButtonClick("settings");
      UriRouter.openUriDefault(getActivity(), Uri.parse("merchant://e.meituan.com/voicesetting"));
      dismissAllowingStateLoss();
    }
  }
}
