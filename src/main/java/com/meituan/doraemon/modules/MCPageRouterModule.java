/*
 * Lets a mini app drive Android page navigation by mapping invoke's method names onto MCPageRouter
 * builds and calls on the current Activity. A for-result navigation stores the caller's callback
 * and request code in two fields. When the host later calls onActivityResult with a matching code,
 * the result is delivered on the UI thread and both fields are reset. The opened page answers
 * through setResult, which places a JSON string in the returned Intent and finishes itself. Only
 * the latest pending for-result call is remembered.
 */
package com.meituan.doraemon.modules;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.doraemon.base.ErrorCodeMsg;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.modules.basic.MCBaseModule;
import com.meituan.doraemon.modules.basic.MCContext;
import com.meituan.doraemon.router.MCPageRouter;
import com.meituan.doraemon.thread.MCThreadUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MCPageRouterModule extends MCBaseModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Callback of the most recent navigateToForResult, or null when nothing is pending. It is read
     * and cleared inside the UI-thread Runnable in onActivityResult.
     */
    private IModuleResultCallback callbackForStartActivityResult;
    /**
     * Request code of that same call, compared with the incoming requestCode. It is reset to 0
     * together with the callback once a result is delivered.
     */
    private int reqCode;

    @Override
    public int getScheduleMode() {
        return 1;
    }

    public MCPageRouterModule(MCContext env) {
        super(env);
        if (PatchProxy.isSupport(new Object[]{env}, this, changeQuickRedirect, false, "679345f398c271060a99dfcb97d98b04", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{env}, this, changeQuickRedirect, false, "679345f398c271060a99dfcb97d98b04");
        }
    }

    @Override
    public void invoke(String methodKey, IModuleMethodArgumentMap argayMap, IModuleResultCallback resultCallback) {
        if (PatchProxy.isSupport(new Object[]{methodKey, argayMap, resultCallback}, this, changeQuickRedirect, false, "9c6b0e0f7587082726154095263bed4e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{methodKey, argayMap, resultCallback}, this, changeQuickRedirect, false, "9c6b0e0f7587082726154095263bed4e");
            return;
        }
        // String switch, so a null methodKey throws NullPointerException before any case is tried.
        switch (methodKey) {
            case "navigateTo":
                // Only navigateToForResult uses resultCallback. The other routes never call it, so
                // their callers get no success or fail reply.
                navigateTo(argayMap);
                return;
            case "redirectTo":
                redirectTo(argayMap);
                return;
            case "navigateToForResult":
                navigateToForResult(argayMap, resultCallback);
                return;
            case "setResult":
                setResult(argayMap);
                return;
            case "quit":
                quit();
                return;
            default:
                if (resultCallback != null) {
                    resultCallback.fail(1001, ErrorCodeMsg.getMsg(1001));
                }
                MCLog.codeLog(getModuleName(), new Throwable("MethodKey:" + methodKey));
                return;
        }
    }

    private void navigateTo(IModuleMethodArgumentMap argayMap) {
        if (PatchProxy.isSupport(new Object[]{argayMap}, this, changeQuickRedirect, false, "f1db2f0a520f48750c18aad05e91c05a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{argayMap}, this, changeQuickRedirect, false, "f1db2f0a520f48750c18aad05e91c05a");
            return;
        }
        // The target comes from targetUrl and the source is tagged with the mini app id. start
        // receives the current Activity even when it is null, leaving that case to MCPageRouter.
        MCPageRouter.getInstance().build(argayMap.getString("targetUrl")).from(getMiniAppEvn().getMiniAppId()).start(getCurrentActivity());
    }

    private void navigateToForResult(IModuleMethodArgumentMap argayMap, IModuleResultCallback resultCallback) {
        if (PatchProxy.isSupport(new Object[]{argayMap, resultCallback}, this, changeQuickRedirect, false, "1fcb3f6cf5e7dce5e545fae6873a27ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{argayMap, resultCallback}, this, changeQuickRedirect, false, "1fcb3f6cf5e7dce5e545fae6873a27ac");
            return;
        }
        // Both fields are overwritten before the page starts. A second for-result call before the
        // first result arrives therefore replaces the first, and the first caller is never
        // answered.
        this.callbackForStartActivityResult = resultCallback;
        // This value, for example 7, is what onActivityResult must later receive to answer this
        // callback.
        this.reqCode = argayMap.getInt("requestCode");
        MCPageRouter.getInstance().build(argayMap.getString("targetUrl")).withRequestCode(this.reqCode).from(getMiniAppEvn().getMiniAppId()).start(getCurrentActivity());
    }

    private void setResult(IModuleMethodArgumentMap argayMap) {
        if (PatchProxy.isSupport(new Object[]{argayMap}, this, changeQuickRedirect, false, "8a18538ae7477e3d2d3112c7db394db3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{argayMap}, this, changeQuickRedirect, false, "8a18538ae7477e3d2d3112c7db394db3");
        } else if (!TextUtils.isEmpty(argayMap.getString("jsonParams")) && getCurrentActivity() != null) {
            // Nothing happens unless jsonParams is a non-empty string and an Activity is current.
            // The string travels under otherParams, the key onActivityResult reads.
            Intent data = new Intent();
            data.putExtra("otherParams", argayMap.getString("jsonParams"));
            // RESULT_OK is the only result code that onActivityResult turns into a
            // success.
            getCurrentActivity().setResult(Activity.RESULT_OK, data);
            // Finishing here sends the result back to the page that opened this one.
            getCurrentActivity().finish();
        }
    }

    private void redirectTo(IModuleMethodArgumentMap argayMap) {
        if (PatchProxy.isSupport(new Object[]{argayMap}, this, changeQuickRedirect, false, "c5ceee88ad4007d9c6d03e2605a23cfa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{argayMap}, this, changeQuickRedirect, false, "c5ceee88ad4007d9c6d03e2605a23cfa");
            return;
        }
        // The new page is started first and the current one is finished afterwards, so the current
        // page does not remain behind the new one.
        MCPageRouter.getInstance().build(argayMap.getString("targetUrl")).from(getMiniAppEvn().getMiniAppId()).start(getCurrentActivity());
        if (getCurrentActivity() != null) {
            getCurrentActivity().finish();
        }
    }

    private void quit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0c8a6095112b9e112dd9e17ba148bd78", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0c8a6095112b9e112dd9e17ba148bd78");
        } else if (getCurrentActivity() != null) {
            // Only the current Activity is finished; without one nothing happens and nothing is
            // reported.
            getCurrentActivity().finish();
        }
    }

    @Override
    @NonNull
    public String getModuleName() {
        return "MCPageRouterModule";
    }

    @Override
    public void onDestory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "acbe6592f1f996a73cbe03d28317714b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "acbe6592f1f996a73cbe03d28317714b");
            return;
        }
        // Only the base cleanup runs, and the pending callback fields are left as they are.
        super.onDestory();
    }

    @Override
    public void onActivityResult(Activity activity, final int requestCode, final int resultCode, final Intent data) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "8e9c9cfa2870e1df6c3f81ca9b099866", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "8e9c9cfa2870e1df6c3f81ca9b099866");
            return;
        }
        // The check and the callback run on the UI thread, and the parameters are final so the
        // Runnable can read them. A result with a different request code leaves the pending call
        // in place.
        MCThreadUtil.executeOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c3b7e4843281af833bede621d8b1b780", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c3b7e4843281af833bede621d8b1b780");
                } else if (requestCode == MCPageRouterModule.this.reqCode && MCPageRouterModule.this.callbackForStartActivityResult != null) {
                    // A cancelled result, or one without data, is reported through fail with the
                    // result code, and the pending state is cleared below. requestCode goes back as
                    // a string.
                    if (data != null && resultCode == -1) {
                        // otherParams may be absent, giving a null resultContent. For example,
                        // requestCode 7 with otherParams {"a":1} yields requestCode "7" and
                        // resultContent {"a":1}.
                        String arguments = data.getStringExtra("otherParams");
                        IModuleMethodArgumentMap argument = MCPageRouterModule.this.getModuleArgumentFactory().createMethodArgumentMapInstance().putString("requestCode", String.valueOf(requestCode)).putString("resultContent", arguments);
                        MCPageRouterModule.this.callbackForStartActivityResult.success(argument);
                    } else {
                        MCPageRouterModule.this.callbackForStartActivityResult.fail(resultCode, "result canceled or empty");
                    }
                    // Clearing both fields means a repeated onActivityResult with the same code
                    // does nothing, since the callback is then null.
                    MCPageRouterModule.this.reqCode = 0;
                    MCPageRouterModule.this.callbackForStartActivityResult = null;
                }
            }
        });
    }
}
