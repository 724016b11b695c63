/*
 * Hosts the customer self-service number-taking screen and puts leaving it behind a PIN overlay.
 * onBaseViewCreated sets the TakeNumView to standard mode and wires the back button and the
 * centerDialog overlay, then may show a one-time notice about the exit PIN. onBackClick either
 * toggles the overlay or finishes at once, depending on whether PasswordManager has the password
 * enabled. When the overlay reports verification, the fragment finishes, and state 2 also
 * schedules a toast. handleKeyEvent forwards delete key presses to the overlay while it is
 * visible.
 */
package com.dianping.horai.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dianping.horai.common.R;
import com.dianping.horai.utils.PasswordManager;
import com.dianping.horai.utils.ThreadUtils;
import com.dianping.horai.view.TakeNumView;
import com.dianping.horai.view.UserTakeBackView;
import com.dianping.horai.view.ConfirmDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class UserTakeNumFragment extends HoraiBaseFragment {
    /**
     * Redirect slot checked by every PatchProxy guard in this class. When PatchProxy.isSupport
     * reports a redirect, the guarded body is skipped and accessDispatch handles the call, and its
     * result is returned where the method has one.
     */
    public static ChangeQuickRedirect patchRedirect;
    private TakeNumView takeNumView;
    private View backView;
    /**
     * PIN overlay from the layout. Its visibility is the state that onBackClick toggles and
     * handleKeyEvent checks.
     */
    private UserTakeBackView centerDialog;

    @Override
    public View onBaseCreateView(LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{inflater, viewGroup, bundle}, this, patchRedirect, false, "48707ab7751e6299312fbb8e7e9d8abf", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, viewGroup, bundle}, this, patchRedirect, false, "48707ab7751e6299312fbb8e7e9d8abf");
        }

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_user_take_num, viewGroup, false);
    }

    @Override
    public void initActionBar() {

    }

    @Override
    public void onBaseViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "b3d4a02a4477f9b262694dd4774911c3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "b3d4a02a4477f9b262694dd4774911c3");
            return;
        }
        takeNumView = view.findViewById(R.id.take_num);
        takeNumView.showStandardMode();
        takeNumView.hideKeyboardTip();

        backView = view.findViewById(R.id.back);
        backView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "e9845a4679723d910ec31cfbd94785df", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "e9845a4679723d910ec31cfbd94785df");
                    return;
                }

                onBackClick();
            }
        });
        centerDialog = view.findViewById(R.id.center_dialog);
        // onVerified is the only callback here that does anything. Every verification state
        // finishes the screen, and only state 2 also schedules the toast.
        centerDialog.setiResult(new UserTakeBackView.Callback2() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onCancel() {
            }

            @Override
            public void onVerified(int state) {
                if (PatchProxy.isSupport(new Object[]{state}, this, patchRedirect, false, "692adbd7f7c0865b79257a721c47772a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{state}, this, patchRedirect, false, "692adbd7f7c0865b79257a721c47772a");
                    return;
                }

                if (state == 2) {
                    // Runs 500 ms later on the main looper, so callFinish below has already run by
                    // then. Any exception from creating or showing the toast is swallowed.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public static ChangeQuickRedirect patchRedirect;
                        @Override
                        public void run() {
                            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9a553559038c4afd3774779d21b4dae5", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9a553559038c4afd3774779d21b4dae5");
                                return;
                            }

                            try {
                                Toast.makeText(getContext(), "已退出，您可在设置中修改密码", Toast.LENGTH_SHORT).show();
                            } catch (Exception exc) {
                            }
                        }
                    }, 500);
                }

                // Reached for every verification state, not only 2.
                callFinish();
            }

            @Override
            public void onPinEntered(String pin) {

            }
        });

        // 首次进入且密码仍为初始值时，提示退出需要输入密码
        if (!PasswordManager.getInstance().isNoticeShown()) {
            // The notice is marked as shown before the password is checked. The first visit
            // therefore uses up the notice even when the password is no longer "0000". A later
            // reset to "0000" does not bring the notice back.
            PasswordManager.getInstance().markNoticeShown();
            String password = PasswordManager.getInstance().getPassword();
            if (TextUtils.equals(password, "0000")) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect patchRedirect;
                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5018d165401f5a5ba00f3bb1ddb01636", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5018d165401f5a5ba00f3bb1ddb01636");
                            return;
                        }

                        showNoticeDialog();
                    }
                });
            }
        }
    }

    private void showNoticeDialog() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "12465ac338d382f273a5daa7c4945de5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "12465ac338d382f273a5daa7c4945de5");
            return;
        }

        // The dialog says that leaving self-service number taking needs the PIN and gives the
        // initial PIN, 0000. It also says the PIN can be turned off or changed in settings. Its
        // single button only dismisses it.
        final ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setTitleText("重要提示");
        dialog.setContentText("为避免顾客自行退出自助取号，退出时需输入密码。\n初始密码为“0000”，您可以在设置中关闭或修改。");
        // Raw Kotlin Function1: invoke casts its argument to View and delegates to dismissDialog.
        dialog.setPositiveButton("知道了", new Function1() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public Object invoke(Object p1) {
                return dismissDialog((View) p1);
            }

            public Unit dismissDialog(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "72f7f93c8bd65b3993e78d0bad6146e4", 4611686018427387904L)) {
                    return (Unit) PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "72f7f93c8bd65b3993e78d0bad6146e4");
                }

                dialog.dismiss();
                return null;
            }
        });
        dialog.show();
    }

    /**
     * With the password enabled, the back button only toggles the PIN overlay between shown and
     * hidden, and leaving then depends on the overlay's onVerified callback. With the password
     * disabled, the screen finishes at once.
     */
    public void onBackClick() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fe303bdc7804f012f5b3dfd91a884cf0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fe303bdc7804f012f5b3dfd91a884cf0");
            return;
        }

        if (PasswordManager.getInstance().isPasswordEnabled()) {
            if (centerDialog.getVisibility() == View.VISIBLE) {
                centerDialog.hide();
            } else {
                centerDialog.show();
            }
        } else {
            callFinish();
        }
    }

    /**
     * Only KEYCODE_DEL has an effect, and only while the overlay is visible, where it removes the
     * last entered digit. Every key returns false, so the event is never reported as consumed.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{keyCode, event}, this, patchRedirect, false, "ff691164e1a0c1f3011046af9a428a5e", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{keyCode, event}, this, patchRedirect, false, "ff691164e1a0c1f3011046af9a428a5e")).booleanValue();
        }

        if (keyCode == KeyEvent.KEYCODE_DEL && centerDialog.getVisibility() == View.VISIBLE) {
            centerDialog.deleteLastDigit();
        }

        return false;
    }
}
