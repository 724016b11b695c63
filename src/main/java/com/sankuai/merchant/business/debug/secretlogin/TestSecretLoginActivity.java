/*
 * Shows a debug screen whose two buttons open the EPassport login activities, and completes the
 * app login when those report back. onCreate registers a callback with DebugPluginManager. On
 * success it closes the reporting activity, keeps the token in tokenModel, saves it through
 * TokenStore and calls LoginHelper.completeLogin; on failure it shows a toast. onResume sets the
 * SDK debug flag from the "is_online" preference, and onActivityResult completes login for request
 * codes 100 and 101 with the kept token.
 */
package com.sankuai.merchant.business.debug.secretlogin;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.datastore.TokenStore;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.debug.plugins.DebugPluginManager;
import com.meituan.epassport.debug.plugins.LoginPluginCallback;
import com.meituan.epassport.debug.secret.EpassportNoSecretLoginActivity;
import com.meituan.epassport.debug.secret.EpassportSecretLoginActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.utils.ToastUtils2;
import com.sankuai.merchant.platform.utils.sharepref.SharePrefHelper;
import unnamed.LoginHelper;

public class TestSecretLoginActivity extends BaseActivity {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    Paladin.register("315e0bbd618fb9b9af0825db8de00bd5");
  }

  /**
   * Read once in the constructor, so it is set before onResume reads it.
   */
  public SharedPreferences sharedPreferences;
  /**
   * Set only by the success callback. It stays null until a login succeeds, and onActivityResult
   * passes it on either way.
   */
  public TokenBaseModel tokenModel;

  public TestSecretLoginActivity() {
    if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 8410016)) {
      PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 8410016);
      return;
    }
    sharedPreferences = SharePrefHelper.getPreferences();
  }

  @Override
  public int getContentViewLayoutId() {
    if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 6560334)) {
      return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 6560334);
    }
    return R.layout.activity_debug_secret_login_layout;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 7355333)) {
      PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 7355333);
      return;
    }
    super.onCreate(savedInstanceState);
    setTitleText("免密登录");
    findViewById(R.id.secret_free_login_token).setOnClickListener(view ->{
        // Inside the lambda, this is the activity, so both the guard and the Intent use it.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 8121828)) {
          PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 8121828);
          return;
        }
        startActivity(new Intent(this, EpassportNoSecretLoginActivity.class));
    });

    findViewById(R.id.secret_free_login).setOnClickListener(view ->{
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 849158)) {
          PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 849158);
          return;
        }
        startActivity(new Intent(this, EpassportSecretLoginActivity.class));
    });
    // Registered each time onCreate runs. The anonymous callback holds this activity, which is
    // used as the context for completing login.
    DebugPluginManager.setLoginCallback(new LoginPluginCallback() {
      @Override
      public boolean onLoginSuccess(FragmentActivity activity, TokenBaseModel tokenTokenBaseModel) {
        // The activity passed in is the one that is finished, not this one; completeLogin then
        // runs with TestSecretLoginActivity.this.
        activity.finish();
        tokenModel = tokenTokenBaseModel;
        TokenStore.saveToken(tokenTokenBaseModel);

        LoginHelper.completeLogin(TestSecretLoginActivity.this, tokenModel, true, false);
        return true;
      }

      @Override
      public boolean onLoginFailure(FragmentActivity activity, Throwable throwable) {
        // The toast appears on the reporting activity, which stays open. The message asks the user
        // to check that the app environment matches the environment of the account or token.
        ToastUtils2.show(activity, "验证失败，请查看App环境和免密登录的账号/Token环境是否一致");
        return true;
      }
    });
    }

  @Override
  public void onResume() {
    if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 10320035)) {
      PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 10320035);
      return;
    }
    super.onResume();
    // The preference defaults to true, so with no stored value debug stays off. It is re-read on
    // every resume, so a change made elsewhere takes effect on return.
    EPassportSdkManager.setDebug(!sharedPreferences.getBoolean("is_online", true));
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, 11494205)) {
      PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, 11494205);
      return;
    }
    Log.d("TestSecretLoginActivity", "onActivityResult: " + requestCode + " : data = " + data);
    // Code 100 completes login with the kept token. Code 101 also passes the "user_biz_source"
    // extra, or -1 when it is absent, and is skipped when data is null. Other codes are only
    // logged.
    if (requestCode == 100) {
      LoginHelper.completeLogin(this, this.tokenModel, true, false);
    } else if (requestCode == 101) {
      if (data != null) {
        int sourceType = data.getIntExtra("user_biz_source", -1);
        LoginHelper.completeLoginWithBizSource(this, this.tokenModel, sourceType, true, false);
      }
    }
  }
}
