/*
 * Answers named calls from a host container. invoke routes a method name to one of five handlers,
 * and each handler builds a result map from the module's argument factory and passes it to the
 * callback's success, or reports fail. User info is gated: a permission request runs first, and
 * the account manager is queried only on grant, so that result comes back through two nested
 * callbacks rather than from the handler itself. System and app info are read directly from Build,
 * the display, the current activity and MCEnviroment, with several empty values replaced by
 * "unknown". The logan call forwards text to the log and reports nothing back to the caller.
 */
package com.meituan.doraemon.modules;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.common.unionid.oneid.util.AppUtil;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.account.IGetUserInfoCallback;
import com.meituan.doraemon.account.MCAccountManager;
import com.meituan.doraemon.account.MCUserInfo;
import com.meituan.doraemon.base.ErrorCodeMsg;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.modules.basic.MCBaseModule;
import com.meituan.doraemon.modules.basic.MCContext;
import com.meituan.doraemon.api.permission.IPermissionCallback;
import com.meituan.doraemon.permission.internal.PermissionRegisterHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.util.UIUtil;

import unnamed.DisplayUtils2;

import java.util.Locale;

public final class MCGeneralModule extends MCBaseModule {
   /**
    * These names are the keys invoke matches against; a String switch compares with equals, so a
    * caller's name must match exactly, case included.
    */
   private static final String METHOD_GET_USER_INFO = "getUserInfo";
   private static final String METHOD_GET_FINGERPRINT = "getFingerprint";
   private static final String METHOD_GET_SYSTEM_INFO = "getSystemInfo";
   private static final String METHOD_GET_APP_INFO = "getAppInfo";
   private static final String METHOD_LOGAN = "logan";
   /**
    * Static field read by every PatchProxy.isSupport check in this class; each anonymous callback
    * below declares its own field of the same name.
    */
   public static ChangeQuickRedirect changeQuickRedirect;

   public MCGeneralModule(MCContext mcContext) {
      super(mcContext);
      // When PatchProxy reports support for this call, the work is handed to accessDispatch; in
      // the methods below this is followed by a return, so the rest of the body is skipped.
      if (PatchProxy.isSupport(new Object[]{mcContext}, this, changeQuickRedirect, false, "54ed99e66a6aca220782a758856d12aa", 4611686018427387904L)) {
         PatchProxy.accessDispatch(new Object[]{mcContext}, this, changeQuickRedirect, false, "54ed99e66a6aca220782a758856d12aa");
      }
   }

   @Override
   public void invoke(String methodName, IModuleMethodArgumentMap arguments, final IModuleResultCallback callback) {
      if (PatchProxy.isSupport(new Object[]{methodName, arguments, callback}, this, changeQuickRedirect, false, "0730f96e4ba700534a408d834073cfe6", 4611686018427387904L)) {
         PatchProxy.accessDispatch(new Object[]{methodName, arguments, callback}, this, changeQuickRedirect, false, "0730f96e4ba700534a408d834073cfe6");
         return;
      }

      // A switch on a String calls hashCode first, so a null methodName throws
      // NullPointerException here rather than reaching the default branch.
      switch(methodName) {
      case METHOD_GET_USER_INFO:
         getUserInfo(callback);
         break;
      case METHOD_GET_SYSTEM_INFO:
         getSystemInfo(callback);
         break;
      case METHOD_GET_APP_INFO:
         getAppInfo(callback);
         break;
      // Only the arguments are passed on, so a logan call never invokes the callback's success or
      // fail.
      case METHOD_LOGAN:
         logan(arguments);
         break;
      case METHOD_GET_FINGERPRINT:
         getFingerprint(callback);
         break;
      // Unknown names fail with code 1001 and the message ErrorCodeMsg holds for it; the name is
      // logged even when there is no callback to notify.
      default:
         if (callback != null) {
            callback.fail(1001, ErrorCodeMsg.getMsg(1001));
         }

         MCLog.codeLog(getModuleName(), "MethodKey:" + methodName);
      }

   }

   private void getUserInfo(final IModuleResultCallback callback) {
      if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "2bf0bd12586a6f56e4fbe8bed680092f", 4611686018427387904L)) {
         PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "2bf0bd12586a6f56e4fbe8bed680092f");
         return;
      }

      // The account lookup runs only inside the permission callback, under the tag "getUserInfo"
      // and the account permission set, so this method returns before any result is delivered.
      this.getMCContext().requestAPIPermissons("getUserInfo", PermissionRegisterHelper.getAccountPermissions(), new IPermissionCallback() {
         public static ChangeQuickRedirect changeQuickRedirect;

         @Override
         public void onGranted(String permission) {
            if (PatchProxy.isSupport(new Object[]{permission}, this, changeQuickRedirect, false, "2138a0ac02019f8e5da7b6e36c850543", 4611686018427387904L)) {
               PatchProxy.accessDispatch(new Object[]{permission}, this, changeQuickRedirect, false, "2138a0ac02019f8e5da7b6e36c850543");
               return;
            }

            // The original callback is carried into the account lookup so its eventual success or
            // fail reaches the same caller.
            MCGeneralModule.this.getUserInfoInternal(callback);
         }

         @Override
         public void onDenied(int code, String msg) {
            if (PatchProxy.isSupport(new Object[]{code, msg}, this, changeQuickRedirect, false, "ec28ac7f13ea4bf83986344c35d56be5", 4611686018427387904L)) {
               PatchProxy.accessDispatch(new Object[]{code, msg}, this, changeQuickRedirect, false, "ec28ac7f13ea4bf83986344c35d56be5");
               return;
            }

            // Denial is reported with the permission layer's code and message unchanged.
            callback.fail(code, msg);
         }
      });
   }

   private void getUserInfoInternal(final IModuleResultCallback callback) {
      if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "aeae485d441c293064110de9f4131bba", 4611686018427387904L)) {
         PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "aeae485d441c293064110de9f4131bba");
         return;
      }

      MCAccountManager.instance().getUserInfo(new IGetUserInfoCallback() {
         public static ChangeQuickRedirect changeQuickRedirect;

         @Override
         public void onSuccess(@NonNull MCUserInfo userInfo) {
            if (PatchProxy.isSupport(new Object[]{userInfo}, this, changeQuickRedirect, false, "d7d26f56b7ffb5357729c21473497374", 4611686018427387904L)) {
               PatchProxy.accessDispatch(new Object[]{userInfo}, this, changeQuickRedirect, false, "d7d26f56b7ffb5357729c21473497374");
               return;
            }

            // Unlike the system and app info, these values are not passed through
            // getNonNullString, so an empty account field stays empty in the result.
            IModuleMethodArgumentMap resultMap = MCGeneralModule.this.getModuleArgumentFactory().createMethodArgumentMapInstance();
            resultMap.putString("id", userInfo.getAccountId());
            resultMap.putString("userName", userInfo.getUserName());
            resultMap.putString("interCode", userInfo.getInterCode());
            resultMap.putString("mobile", userInfo.getMobile());
            resultMap.putString("token", userInfo.getToken());
            callback.success(resultMap);
         }

         @Override
         public void onFail(int code, String msg) {
            if (PatchProxy.isSupport(new Object[]{code, msg}, this, changeQuickRedirect, false, "6078b6d97aa9f54dee953fbd44efe694", 4611686018427387904L)) {
               PatchProxy.accessDispatch(new Object[]{code, msg}, this, changeQuickRedirect, false, "6078b6d97aa9f54dee953fbd44efe694");
               return;
            }

            // Account lookup failures are forwarded with their own code and message.
            callback.fail(code, msg);
         }
      });
   }

   private void getSystemInfo(IModuleResultCallback callback) {
      if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "c8f488c4cbfd0044aead374ab79ab9ea", 4611686018427387904L)) {
         PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "c8f488c4cbfd0044aead374ab79ab9ea");
         return;
      }

      IModuleMethodArgumentMap resultMap = this.getModuleArgumentFactory().createMethodArgumentMapInstance();
      resultMap.putString("brand", this.getNonNullString(Build.BRAND));
      resultMap.putString("model", this.getNonNullString(Build.MODEL));
      // Display density is a float widened to double; for example, a screen with density 3 reports
      // 3.0.
      resultMap.putDouble("pixelRatio", (double)this.getContext().getResources().getDisplayMetrics().density);
      resultMap.putInt("screenWidth", DisplayUtils2.getScreenWidth(this.getContext()));
      resultMap.putInt("screenHeight", DisplayUtils2.getScreenHeight(this.getContext()));
      // Window size needs the current activity, its window and its decor view; if any is missing,
      // both sizes are reported as 0.
      if (this.getCurrentActivity() != null && this.getCurrentActivity().getWindow() != null && this.getCurrentActivity().getWindow().getDecorView() != null) {
         // Measured sizes come from the last layout pass and are 0 if the decor view has not been
         // measured yet.
         resultMap.putInt("windowWidth", this.getCurrentActivity().getWindow().getDecorView().getMeasuredWidth());
         resultMap.putInt("windowHeight", this.getCurrentActivity().getWindow().getDecorView().getMeasuredHeight());
      } else {
         resultMap.putInt("windowWidth", 0);
         resultMap.putInt("windowHeight", 0);
      }

      resultMap.putInt("statusBarHeight", UIUtil.getStatusBarHeight(this.getContext()));
      // The default locale's language code, for example "en"; an empty code becomes "unknown".
      resultMap.putString("language", this.getNonNullString(Locale.getDefault().getLanguage()));
      resultMap.putString("system", this.getNonNullString(Build.VERSION.RELEASE));
      // The platform is a fixed literal; ip and uuid are stored as returned and are not passed
      // through getNonNullString.
      resultMap.putString("platform", "android");
      resultMap.putString("ip", AppUtil.getIPAddress(this.getContext()));
      resultMap.putString("uuid", MCEnviroment.getUUID());
      callback.success(resultMap);
   }

   private void getAppInfo(IModuleResultCallback callback) {
      if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "3cb52ec16849258d022cf0ece06e23ea", 4611686018427387904L)) {
         PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "3cb52ec16849258d022cf0ece06e23ea");
         return;
      }

      IModuleMethodArgumentMap resultMap = this.getModuleArgumentFactory().createMethodArgumentMapInstance();
      resultMap.putString("package", this.getNonNullString(this.getContext().getPackageName()));
      resultMap.putString("version", this.getNonNullString(MCEnviroment.getAppVersion()));
      // appId is stored as an int, not a string, so callers read it with a numeric getter.
      resultMap.putInt("appId", MCEnviroment.getAppCatId());
      // The literal is never empty, so getNonNullString returns it unchanged.
      resultMap.putString("doraemonVersion", this.getNonNullString("0.1.7"));
      // The engine and container types come from the mini-app environment and fall back to
      // "unknown" when empty.
      resultMap.putString("enginetype", this.getNonNullString(this.getMiniAppEvn().getEngineType()));
      resultMap.putString("containertype", this.getNonNullString(this.getMiniAppEvn().getContainerType()));
      callback.success(resultMap);
   }

   @NonNull
   private String getNonNullString(@Nullable String str) {
      if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "989751a6c3aad3ef71c6f284da05eaeb", 4611686018427387904L)) {
         return (String)PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "989751a6c3aad3ef71c6f284da05eaeb");
      } else {
         // TextUtils.isEmpty is true for both null and "", so either becomes "unknown"; for
         // example, an empty Build.BRAND yields "unknown", while "Pixel" passes through as is.
         return TextUtils.isEmpty(str) ? "unknown" : str;
      }
   }

   private void logan(IModuleMethodArgumentMap arguments) {
      if (PatchProxy.isSupport(new Object[]{arguments}, this, changeQuickRedirect, false, "aae714f62ea1794e5e59b60f28aecdbf", 4611686018427387904L)) {
         PatchProxy.accessDispatch(new Object[]{arguments}, this, changeQuickRedirect, false, "aae714f62ea1794e5e59b60f28aecdbf");
         return;
      }

      // A missing content key sends null as the content, and the tag is always null.
      String content = arguments.hasKey("content") ? arguments.getString("content") : null;
      MCLog.logan((String)null, content);
   }

   private void getFingerprint(IModuleResultCallback callback) {
      if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "38b86096033d66cacc205958c0f15663", 4611686018427387904L)) {
         PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "38b86096033d66cacc205958c0f15663");
      } else if (callback != null) {
         IModuleMethodArgumentMap map = this.getModuleArgumentFactory().createMethodArgumentMapInstance();
         map.putString("fingerprint", MCEnviroment.getFingerprint());
         callback.success(map);
      }
   }

   @Override
   @NonNull
   public String getModuleName() {
      // This name is used as the tag for the unknown-method log line in invoke.
      return "MCGeneralModule";
   }
}
