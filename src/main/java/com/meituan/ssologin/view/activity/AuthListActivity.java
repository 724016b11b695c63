/*
 * Shows the verification methods offered for an account as a two-column grid and starts the chosen
 * method's flow. start() packs the account name, phone, international code and factor list into
 * the launch intent, and onCreate reads them back into fields. Taps on SMS, trusted-device and
 * face items call into AuthPresenter, and the password item opens JTLoginActivity. The LoginView2
 * callbacks then react: they open the Yoda confirmation, the SMS screen, an image-code fragment or
 * a web view, or they finish login. The help button shows either a colleague-assist sheet or a
 * generic help dialog, depending on presenter.isAssisted().
 */
package com.meituan.ssologin.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.ssologin.entity.AuthFactor;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.view.fragment.ImgAuthCodeFragment;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONObject;

import unnamed.AnalyticsTracker;
import unnamed.AppConfig7;
import unnamed.AuthFactorAdapter;
import unnamed.AuthPresenter;
import unnamed.DialogManager;
import unnamed.LoginView2;
import unnamed.Logger7;
import unnamed.SsoLoginHelper;
import unnamed.SsoManager;
import unnamed.StaggeredItemDecoration;
import unnamed.YodaUiConfig;

public class AuthListActivity extends BaseActivity implements LoginView2 {
  public AuthFactorAdapter adapter;
  public RecyclerView recyclerView;
  /**
   * Taken from the launch intent in onCreate; it can be null if the caller passed no list, and
   * refreshFactors handles that case.
   */
  public ArrayList<AuthFactor> factorList;
  /**
   * uname, phone and interCode are set once in onCreate from intent extras and reused by every
   * presenter call and screen launch below.
   */
  public String uname;
  public String phone;
  public String interCode;

  public AuthPresenter presenter;
  public DialogManager dialog;

  static {
    com.meituan.android.paladin.a.c(6184763455581764475L);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Window window = getWindow();
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    // A white status bar with no extra alpha, drawn by the window itself because translucency is
    // cleared on the line above.
    window.setStatusBarColor(Logger7.getStatusBarColor(getResources().getColor(R.color.white), 0));

    // The Runnable goes to the front of this thread's message queue, so it runs after onCreate
    // returns but ahead of messages already waiting.
    new Handler().postAtFrontOfQueue(new Runnable() {
      @Override
      public void run() {
        Logger7.setStatusBarTextDark(AuthListActivity.this, false);
      }
    });

    setContentView(com.meituan.android.paladin.a.d(R.layout.activity_auth_list));

    presenter = new AuthPresenter(this);

    recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
    adapter = new AuthFactorAdapter(this);
    // Two columns per row, with StaggeredItemDecoration supplying the item spacing.
    recyclerView.setLayoutManager(new GridLayoutManager(this,2));
    recyclerView.addItemDecoration(new StaggeredItemDecoration());
    recyclerView.setAdapter(adapter);
    dialog = new DialogManager(this);

    uname = getIntent().getStringExtra("intent_key_uname");
    phone = getIntent().getStringExtra("intent_key_phone");
    interCode = getIntent().getStringExtra("intent_key_inter_code");
    factorList = (ArrayList<AuthFactor>) getIntent().getSerializableExtra("intent_key_factor_list");

    // Codes are matched ignoring case, so "SMSCODE" also takes the SMS branch; an unrecognised
    // code does nothing.
    adapter.setListener(new AuthFactorAdapter.OnAuthFactorClickListener() {
      @Override
      public void onItemClick(int pos, AuthFactor factor) {
        if (null != factor) {
          Logger7.log(this,
                  "authlist item=" + factor.getCode() + "&mUname=" + uname + "&phone" + phone);
          if (factor.getCode().equalsIgnoreCase("smsCode")) {
            // The phone is sent as interCode, a dash, then the number: interCode "86" and phone
            // "555" become "86-555". showLoading repeats this same call after an image code is
            // confirmed.
            presenter.checkPhoneAndMis(interCode + "-" + phone, uname, Logger7.getDeviceId(AuthListActivity.this), null);
          } else if (factor.getCode().equalsIgnoreCase("pwd")) {
            JTLoginActivity.launchPwdAuth(AuthListActivity.this, 2, uname, phone);
          } else if (factor.getCode().equalsIgnoreCase("TrustedDevice")) {
            // Trusted-device and face both ask for a Yoda code and differ only in the last
            // argument, 2 or 1. onStatusCode branches on the same values.
            presenter.getYodaCode(uname, Logger7.getDeviceId(AuthListActivity.this),2);
          } else if (factor.getCode().equalsIgnoreCase("face")) {
            // 人脸扫码
            presenter.getYodaCode(uname, Logger7.getDeviceId(AuthListActivity.this),1);
          }
        }
      }
    });
    refreshFactors();

    // The second argument is true for this first check on open; the help sheet's assist entry
    // repeats the check with false.
    presenter.checkAssisted(uname,true);

    findViewById(R.id.mFeedBackBtn).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showHelpOptions();
      }
    });
    // The help button is hidden only when a config exists and account selection is off; with no
    // config it stays visible.
    if(SsoManager.getInstance().getConfig()!=null && !SsoManager.getInstance().getConfig().isAccountSelectEnabled()){
      findViewById(R.id.mFeedBackBtn).setVisibility(View.GONE);
    }
    findViewById(R.id.mBackBtn).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
  }

  private void refreshFactors(){
    // Does nothing for a null or empty list, so the grid keeps whatever the adapter already holds.
    if(factorList!=null && factorList.size()>0 && adapter!=null){
      adapter.setFactors(factorList);
    }
  }

  private void showHelpOptions(){
    // presenter.isAssisted() picks the branch: a bottom sheet of assist and phone entries when
    // true, otherwise Logger7.showHelpDialog.
    if(presenter.isAssisted()) {
      List<String> titles = new ArrayList<String>();
      titles.add(getString(R.string.assist_help));

      final List<String> phones = new ArrayList<String>();
      Map<String, String> phonesMap = SsoManager.getInstance().getConfig() != null
          ? SsoManager.getInstance().getConfig().getAccountMap() : null;
      // titles and phones are filled in the same loop, so titles holds one more item than phones.
      // With two map entries, titles has three items and tapping position 2 dials phones.get(1).
      if (phonesMap != null && phonesMap.size() > 0) {
        Iterator<Entry<String, String>> entries = phonesMap.entrySet().iterator();
        while (entries.hasNext()) {
          Entry<String, String> entry = entries.next();
          titles.add(entry.getKey());
          phones.add(entry.getValue());
        }
      }

      DialogManager.ItemSelectListener itemSelectListener = new DialogManager.ItemSelectListener() {
        @Override
        public void onItemSelected(int position) {
          dialog.dismissDialogs();
            // Position 0 is always the assist entry added first; any other position maps to a
            // phone number.
            if(position==0){
              presenter.checkAssisted(uname,false);
            }else{
              Logger7.callPhone(AuthListActivity.this, phones.get(position - 1));
            }

        }
      };

      dialog.showBottomSheet(titles, itemSelectListener);
      return;
    }
    Logger7.showHelpDialog(this,dialog);
  }

  /**
   * The extra keys must match the ones onCreate reads, or the fields there come back null.
   */
  public static void start(Activity context, String uname, ArrayList<AuthFactor> list,

                           String phone,String interCode){
    Intent intent = new Intent(context, AuthListActivity.class);
    intent.putExtra("intent_key_uname",uname);
    intent.putExtra("intent_key_factor_list",list);
    intent.putExtra("intent_key_phone",phone);
    intent.putExtra("intent_key_inter_code",interCode);
    context.startActivity(intent);
  }

  @Override
  public void onStatusCode(final String code, final int type) {
    Logger7.log(this, "getRequesetCode code : " + code + ", type : " + type);

    // The outer catch logs any failure while starting confirmation, so a Yoda error never escapes
    // the callback.
    try {
      JSONObject uiConfig = new JSONObject();
      // If building the UI config throws, the keys already added are kept and confirmation still
      // starts with that partial config.
      try {
        uiConfig.put("faceFaqShowFaqEntry", true);// 人脸依旧无法识别入口
        uiConfig.put("faceFaqActionTitle", "人脸认证遇到问题");// 人脸依旧无法识别入口文案
        uiConfig.put("faceFaqActionTitleColor", "#FE8C00");// 人脸依旧无法识别入口文案颜色
        uiConfig.put("cancelActionJumpURL",
            "ssologin://sso.example/jiaotu/commonweb?openinapp=1&type=assist&account="+uname);//人脸依旧无法识别点击链接
        uiConfig.put("errorActionJumpURL",
            "ssologin://sso.example/jiaotu/commonweb?openinapp=1&type=assist&account="+uname);//人脸依旧无法识别点击链接
        uiConfig.put("errorActionTitle", "无法识别");// 人脸依旧无法识别文案
        uiConfig.put("cancelActionTitle", "无法识别");// 用户取消文案
      } catch (Exception e) {
        Logger7.logError(e);
      }

      // code and type are final so the listener can use them after this method returns.
      YodaConfirm.getInstance(this, new YodaResponseListener() {
        @Override
        public void onYodaResponse(String requestCode, String responseCode) {
          Logger7.log(this,
              "getRequesetCode requestCode : " + requestCode + ", responseCode : " + responseCode);
          // Type 1 sends the Yoda result to face verification; any other type is checked as a
          // device-trust code.
          if (type == 1) {
            presenter.verifyFace(uname, requestCode, responseCode, Logger7.getDeviceId(AuthListActivity.this));
          } else {
            presenter.checkYodaCode(uname, requestCode, responseCode, Logger7.getDeviceId(AuthListActivity.this));
          }
        }

        @Override
        public void onError(String requestCode, com.meituan.android.yoda.retrofit.Error error) {
          Map params = AnalyticsTracker.createParams();

          params.put("account", uname);
          AnalyticsTracker.trackClick(AuthListActivity.this, "b_oa_409nkm4f_mc", "c_oa_fm9wbq00", params);
          Logger7.log("AuthFirstActivity", "onError:" + requestCode + "---" + error.message);
        }

        @Override
        public void onCancel(String requestCode) {
          Logger7.log("AuthFirstActivity", "onCancel:" + requestCode);
        }
      }).registerBusinessUIConfig(YodaUiConfig.create().setUiConfig(uiConfig).setToolbarTitle("登录认证"))
          .startConfirm(code);
    } catch (Exception e) {
      Logger7.logError(e);
    }
  }

  @Override
  public void showProgress() {
    // Skips the dialog while the activity is finishing, because showing one then would be
    // pointless.
    if (!isFinishing()) {
      dialog.showProgressDialog(getString(R.string.pls_wait));
    }
  }

  @Override
  public void showLoading() {
    Logger7.log(this, "检查手机号和mis是否匹配 需要图形验证码");

    // Shown when the phone check needs an image code. Confirming re-runs the same phone check as
    // the SMS item, and cancelling does nothing.
    ImgAuthCodeFragment fragment = ImgAuthCodeFragment.newInstance(uname);
    fragment.setOnCustomDialogListener(new DialogManager.ConfirmCallback() {
      @Override
      public void onConfirm() {

        presenter.checkPhoneAndMis(interCode + "-" + phone, uname, Logger7.getDeviceId(AuthListActivity.this), null);
      }

      @Override
      public void onCancel() {

      }
    });
    // The fragment is added with no container, and commitAllowingStateLoss lets the commit go
    // through even after state has been saved.
    getFragmentManager().beginTransaction().add(fragment, "ImgAuthCodeFragment")
        .commitAllowingStateLoss();
  }

  @Override
  public void hideLoading() {//检查手机号是否匹配成功
    Logger7.log(this, "检查手机号和mis是否匹配成功");

    // Opens the SMS code screen with the same account data and type 2; this activity stays on the
    // back stack.
    Intent smsIntent = new Intent(AuthListActivity.this, SmsCaptchaCodeActivity.class);
    smsIntent.putExtra(SmsCaptchaCodeActivity.KEY_PHONE, phone);
    smsIntent.putExtra(SmsCaptchaCodeActivity.KEY_INTER_CODE, interCode);
    smsIntent.putExtra(SmsCaptchaCodeActivity.KEY_UNAME, uname);
    smsIntent.putExtra(SmsCaptchaCodeActivity.KEY_TYPE, 2);
    startActivity(smsIntent);
  }

  @Override
  public void hideProgress() {
    dialog.dismissProgressDialog();
  }

  @Override
  public void showMessage(String message) {
    // The message string is passed straight to CommonWebViewActivity.start.
    CommonWebViewActivity.start(this, message);
  }

  @Override
  public void onError(final int type, final String message) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onRedirect(String url) {
    Logger7.log(this, "checkedPhoneAndMisFailed 检查手机号和mis是否匹配失败" + url);
    // The url text itself is shown as the toast.
    Toast.makeText(this, url, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onTokenReceived(String token) {

    CommonWebViewActivity.startWithToken(this, token);
  }


  @Override
  public void onLoginSuccess(LoginResponse token) {//设备认证 登录成功


    Logger7.log(this, "设备认证登录成功");
    try {
      // Unlike onUserInfo, this path leaves the activity open after starting the next screen.
      DeviceTrustSuccessActivity.start(this, SsoLoginHelper.serializeLoginData(token.getData()));
    } catch (Exception e) {
      Logger7.logError(e);
    }
  }

  //yoda人脸认证
  @Override
  public void onUserInfo(LoginResponse token) {//人脸认证登录成功

    AnalyticsTracker.trackClick(this, "b_oa_j96lowfi_mc", "c_oa_fm9wbq00", AnalyticsTracker.createParams());

    Logger7.log(this, "yoda人脸登录成功");
    String tokenString = "";
    try {
      // If serialising or starting the next screen throws, the error is logged and finish() is
      // skipped, so the user stays on this screen.
      hideProgress();
      Logger7.log(this, "onLoginSuccess loginResponse received");
      tokenString = SsoLoginHelper.serializeLoginData(token.getData());
      SsoLoginHelper.startLoginActivity(this, tokenString);
      Logger7.log(this,
          "onLoginSuccess login activity started");
      finish();
    } catch (Exception e) {
      Logger7.logError(e);
    }
  }


  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    //同事辅助登录成功
    if (requestCode == 101 && resultCode == RESULT_OK) {
      Logger7.log(this, "同事辅助验证成功");
      presenter.loginAssisted(uname, Logger7.getDeviceId(this));
    }
  }

  @Override
  public void onDestroy() {

    // The presenter is released before super.onDestroy(); the null check covers a destroy that
    // happens before onCreate assigned it.
    if (null != presenter) {
      presenter.release();
    }
    super.onDestroy();
  }

  @Override
  public void needDegraded() {
  }


}
