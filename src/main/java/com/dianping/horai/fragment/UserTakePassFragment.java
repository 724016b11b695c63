/*
 * Settings screen that turns PIN protection of the self-service screen on or off and lets the user
 * set or change the PIN. The switch writes the enabled flag to PasswordManager and posts a
 * PasswordStateEvent on the default EventBus. It then redraws through refreshViews, which takes
 * both the container visibility and the switch position from PasswordManager. Turning the switch
 * on schedules the PIN overlay in setup mode, and the change button opens it in change mode. The
 * overlay is one lazily created UserTakeBackView attached to the activity's content frame. Its
 * callback stores the entered PIN, or turns protection back off when a setup is cancelled.
 */
package com.dianping.horai.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dianping.horai.common.R;
import com.dianping.horai.common.event.PasswordStateEvent;
import com.dianping.horai.utils.DeviceUtils;
import com.dianping.horai.utils.PasswordManager;
import com.dianping.horai.view.SwitchView;
import com.dianping.horai.view.UserTakeBackView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class UserTakePassFragment extends HoraiBaseFragment {
    /**
     * Redirect slot for the PatchProxy guards in this class. A reported redirect skips the guarded
     * body and dispatches the call through accessDispatch instead.
     */
    public static ChangeQuickRedirect patchRedirect;
    private SwitchView switchView;
    private View changePassButton;
    private View changeContainer;
    private View infoContainer;
    private UserTakeBackView passDialog;
    /**
     * Mode of the latest showPasswordDialog call, read by the overlay callback when it fires: true
     * for a first setup after the switch is turned on, false for a change.
     */
    private boolean passSetup;

    @Override
    public View onBaseCreateView(LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{inflater, viewGroup, bundle}, this, patchRedirect, false, "4fdefb914535440c87c684a1330d6d8c", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, viewGroup, bundle}, this, patchRedirect, false, "4fdefb914535440c87c684a1330d6d8c");
        }

        return inflater.inflate(R.layout.fragment_user_take_pass_layout, viewGroup, false);
    }

    @Override
    public void onBaseViewCreated(View view, @Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, patchRedirect, false, "3e571974267e1d8942834b502111b39b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, patchRedirect, false, "3e571974267e1d8942834b502111b39b");
            return;
        }

        switchView = view.findViewById(R.id.switchButton);
        switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSwitchOff(@NotNull SwitchView view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "c13ea9d13f2253975c779a62cb697ffb", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "c13ea9d13f2253975c779a62cb697ffb");
                    return;
                }
                // The switch position is set directly here, and refreshViews below sets it again
                // from PasswordManager, so both end up in the same state.
                switchView.setOpened(false);

                PasswordManager.getInstance().setPasswordEnabled(false);

                // Posted after setPasswordEnabled, so any subscriber that reads PasswordManager
                // when the event arrives sees the new value.
                EventBus.getDefault().post(new PasswordStateEvent());
                refreshViews();
            }

            @Override
            public void onSwitchOn(@NotNull SwitchView view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "421a95cb2964b53201ebae14d9bdf950", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "421a95cb2964b53201ebae14d9bdf950");
                    return;
                }

                switchView.setOpened(true);

                // 开启密码
                PasswordManager.getInstance().setPasswordEnabled(true);

                EventBus.getDefault().post(new PasswordStateEvent());
                refreshViews();

                // The setup overlay opens 200 ms after the switch turns on. If the user cancels
                // it, onCancel disables protection again and refreshViews moves the switch back to
                // off.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public static ChangeQuickRedirect patchRedirect;
                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "dcf8688012ace8e8837a7bb93d7c2086", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "dcf8688012ace8e8837a7bb93d7c2086");
                            return;
                        }

                        showPasswordDialog(true);
                    }
                }, 200);
            }
        });
        changePassButton = view.findViewById(R.id.change_pass);
        changePassButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "fa9a6eeb5afb98e88236c58c16904eff", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "fa9a6eeb5afb98e88236c58c16904eff");
                    return;
                }
                // Opens the same overlay in change mode, so a cancel leaves protection on.
                showPasswordDialog(false);
            }
        });

        changeContainer = view.findViewById(R.id.changeContainer);
        infoContainer = view.findViewById(R.id.infoContainer);

        // Initial sync, so the switch and the containers match the stored flag when the screen
        // opens.
        refreshViews();
    }

    @Override
    public void initActionBar() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ef92836d778b615224c16e298aacd33c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ef92836d778b615224c16e298aacd33c");
            return;
        }

        // The title is the same either way. Tablets get a centred action bar and other devices the
        // custom one.
        if (DeviceUtils.isPad()) {
            addCenterActionBar("顾客自助取号界面密码保护");
        } else {
            addCustomActionbar("顾客自助取号界面密码保护");
        }
    }

    private void refreshViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "626da944b95875cdc5a747f9e14f3c27", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "626da944b95875cdc5a747f9e14f3c27");
            return;
        }

        // Both containers are visible only while protection is enabled, and both are GONE
        // otherwise, so they take no layout space.
        if (PasswordManager.getInstance().isPasswordEnabled()) {
            changeContainer.setVisibility(View.VISIBLE);
            infoContainer.setVisibility(View.VISIBLE);
        } else {
            changeContainer.setVisibility(View.GONE);
            infoContainer.setVisibility(View.GONE);
        }

        switchView.setOpened(PasswordManager.getInstance().isPasswordEnabled());
    }

    private void showPasswordDialog(final boolean isSetup) {
        // The boolean argument is boxed for PatchProxy as a Byte of 1 for setup or 0 for change.
        if (PatchProxy.isSupport(new Object[]{new Byte(isSetup ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "28f584a58e095008a3e2db31a39e985e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isSetup ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "28f584a58e095008a3e2db31a39e985e");
            return;
        }

        // This method can run from the 200 ms delayed post in onSwitchOn, after the fragment may
        // have been detached. getContext and getActivity below need the fragment to be attached.
        if (!isAdded()) {
            return;
        }

        // The overlay view and its callback are created once and reused for later calls; the
        // callback reads the mode of the latest call.
        passSetup = isSetup;
        // The overlay is built only on the first call. Later calls reuse it and its callback.
        if (passDialog == null) {
            passDialog = new UserTakeBackView(getContext());
            passDialog.setiResult(new UserTakeBackView.Callback2() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onVerified(int state) {
                }

                @Override
                public void onPinEntered(String pin) {
                    if (PatchProxy.isSupport(new Object[]{pin}, this, patchRedirect, false, "68efb70969e5f9103f83431cab59090f", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{pin}, this, patchRedirect, false, "68efb70969e5f9103f83431cab59090f");
                        return;
                    }

                    // Every entered PIN is stored, whatever the mode. passSetup only picks the
                    // toast: "set successfully" after a setup and "changed successfully" after a
                    // change.
                    PasswordManager.getInstance().setPassword(pin);
                    if (passSetup) {
                        Toast.makeText(getContext(), "设置成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), "修改成功", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onCancel() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "49fbdad64784a0e6e858c9d33beacfea", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "49fbdad64784a0e6e858c9d33beacfea");
                        return;
                    }

                    // Cancelling during a setup turns protection back off and redraws the screen.
                    // Cancelling a change keeps protection on with the stored PIN. The event is
                    // posted in both cases.
                    if (passSetup) {
                        PasswordManager.getInstance().setPasswordEnabled(false);
                        refreshViews();
                    }

                    EventBus.getDefault().post(new PasswordStateEvent());
                }
            });
        }

        // If the overlay is already in the activated state, only its PIN entry is reopened.
        // Otherwise it is attached to the activity's content frame (android.R.id.content) and then
        // opened. If that frame is not found, nothing is shown.
        if (passDialog.isActivated()) {
            passDialog.showPinEntry();
        } else {
            ViewGroup decorView = (ViewGroup) getActivity().findViewById(android.R.id.content);
            if (decorView != null) {
                // removeView comes first so that addView does not throw because the overlay is
                // still attached from an earlier call. addView puts the overlay last, on top of
                // the existing content.
                decorView.removeView(passDialog);
                decorView.addView(passDialog);

                passDialog.showPinEntry();
            }
        }
    }
}
