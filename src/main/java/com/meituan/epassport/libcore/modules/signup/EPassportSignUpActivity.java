/*
 * Hosts a sign-up fragment and decides how its outcomes are handled. onCreate builds
 * EPassportSignUpFragment with fixed texts, registers a SignUpCallBack on it and then commits it
 * into the container of the reused register layout. The callback turns a redirect into opening the
 * V2 login screen, turns server errors into a dialog or a toast, and always allows login. Error
 * code HAVE_SIGN_UP gets a dialog that offers login or staying to change the phone number, and any
 * other server code shows its message as a toast.
 */
package com.meituan.epassport.libcore.modules.signup;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.network.errorhanding.ServerException;
import com.meituan.epassport.utils.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class EPassportSignUpActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("edfae9d9d7cc36cdc9654f09251c28b6");
    }

    /**
     * Server error code that onSignUpError answers with a go-to-login dialog instead of a toast.
     */
    private static final int HAVE_SIGN_UP = 1047;

    private View mRootView;

    private int animateY;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d74800b78f62265d9865a8a01321bad8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d74800b78f62265d9865a8a01321bad8"); return;
        }
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(com.meituan.android.paladin.b.a(R.layout.epassport_activity_register));
        // Arguments are positional: a privacy agreement label, a title, an empty string and true.
        // Their meaning is set by the fragment.
        final EPassportSignUpFragment signUpFragment = EPassportSignUpFragment.instance("《隐私协议》", "商家注册", "", true);
        // The callback is set before the fragment is committed, so it is already in place when the
        // fragment attaches.
        signUpFragment.setSignUpCallBack(new SignUpCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onSignUpRedirect() {
                // As in onCreate, a registered patch takes over and its return value is used
                // instead.
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "71bd413e66a740761da375720e5a1498", 4611686018427387904L)) {
                    return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "71bd413e66a740761da375720e5a1498");
                }
                EPassportSDK.getInstance().startLoginActivityV2(EPassportSignUpActivity.this);
                // After opening login, true reports the redirect as handled here.
                return true;
            }

            @Override
            public boolean onSignUpError(Throwable t) {
                if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "6d48ab712c049f5a99762b31f4a63130", 4611686018427387904L)) {
                    return (boolean) PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "6d48ab712c049f5a99762b31f4a63130");
                }
                // Only ServerException gives feedback here; any other throwable returns false so it
                // is left to the default handling.
                if (t instanceof ServerException) {
                    final ServerException ex = (ServerException) t;
                    // Example: a ServerException with code 1047 opens the dialog, while any other
                    // code, such as 1000, falls through to the toast.
                    if (ex != null && ex.getErrorCode() == HAVE_SIGN_UP) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(EPassportSignUpActivity.this);
                        // The server's message is the dialog body. The negative button has no
                        // listener, so it only dismisses the dialog and leaves the user on sign-up
                        // to change the number.
                        builder.setTitle("温馨提示")
                                .setMessage(ex.message)
                                .setPositiveButton("去登录", new DialogInterface.OnClickListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "ff1fd06e199d6d68bd639c96edcfb059", 4611686018427387904L)) {
                                            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "ff1fd06e199d6d68bd639c96edcfb059"); return;
                                        }
                                        // Login opens from this activity's context. This activity
                                        // is not finished here, so it stays in the back stack.
                                        EPassportSDK.getInstance().startLoginActivityV2(EPassportSignUpActivity.this);
                                    }
                                })
                                .setNegativeButton("更换手机号", null)
                                .create().show();
                    } else {
                        ToastUtils2.show(EPassportSignUpActivity.this, ex.message);
                    }
                    // Both server-error branches report the error as handled.
                    return true;
                }
                return false;
            }

            @Override
            public boolean shouldAllowLogin() {
                return true;
            }
        });
        // Runs synchronously and tolerates state loss, so the fragment and its callback are
        // attached before onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, signUpFragment).commitNowAllowingStateLoss();
        mRootView = findViewById(R.id.container);
    }
}
