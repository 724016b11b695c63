/*
 * Shows a dialog that asks the user to enable storage permission for sharing, and reports the
 * result through callbacks. showPermissionDialog adds the dialog under the tag "sharePermission",
 * reusing one already there, and hidePermissionDialog dismisses it. The right button either runs a
 * poster retry callback or opens the app settings page and sets haveOpenedAppSetting. When the
 * fragment resumes after that, onResume checks storage write permission, calls open or close, and
 * hides the dialog. The left button dismisses the dialog and calls close, and both the view and
 * button clicks are reported as statistics events.
 */
package com.sankuai.android.share.common;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.paladin.Paladin;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.BitmapConverter;
import unnamed.ColorUtils;
import unnamed.PermissionUtils6;
import unnamed.ShapeDrawableBuilder;
import unnamed.StatisticsEvents;

public class PermissionDialogFragment extends DialogFragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only when the right button opens the app settings. onResume acts on it once and then
     * clears it, so an ordinary resume does nothing.
     */
    public boolean haveOpenedAppSetting;
    //是否使用白框样式
    public boolean useWhiteBorderStyle;
    /**
     * When set, the right button calls retry instead of opening the settings, and the dialog stays
     * open.
     */
    public PosterRetryCallBack posterRetryCallBack;
    public PermissionSwitchCallBack permissonSwitchCallBack;

    /**
     * These texts are applied in onViewCreated only when non-empty; otherwise the layout's own
     * text stays.
     */
    public String customTitle;

    public String customLeftText;
    public String customRightText;


    static {
        Paladin.record(153802505618522438L);
    }

    public PermissionDialogFragment() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3600229)) {
            useWhiteBorderStyle = false;
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3600229);
        }
    }

    /**
     * When a fragment already exists under the tag, it is reused and the given callback is not
     * attached to it. commitAllowingStateLoss lets the add go through even after the activity has
     * saved its state, though the add can then be lost if that state is restored.
     */
    public static void showPermissionDialog(FragmentManager fragmentManager, PermissionSwitchCallBack callBack) {

        if (!PatchProxy.isSupport(new Object[]{fragmentManager, callBack}, null, changeQuickRedirect, 1318610)) {

            if (fragmentManager == null) {
                return;
            }
            Fragment dialogFragment = fragmentManager.findFragmentByTag("sharePermission");
            // A new dialog is created only when nothing under the tag is a DialogFragment.
            if (!(dialogFragment instanceof DialogFragment)) {
                PermissionDialogFragment permissionDialogFragment = new PermissionDialogFragment();
                permissionDialogFragment.setPermissonSwitchCallBack(callBack);
                dialogFragment = permissionDialogFragment;
            }

            // Skips the add when the found fragment is already attached, so repeated calls do not
            // stack dialogs.
            if (!dialogFragment.isAdded()) {
                fragmentManager.beginTransaction().add(dialogFragment, "sharePermission").commitAllowingStateLoss();
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{fragmentManager, callBack}, null, changeQuickRedirect, 1318610);
        }
    }

    public static void hidePermissionDialog(FragmentManager fragmentManager) {

        if (!PatchProxy.isSupport(new Object[]{fragmentManager}, null, changeQuickRedirect, 8184697)) {

            if (fragmentManager == null) {
                return;
            }
            Fragment dialogFragment = fragmentManager.findFragmentByTag("sharePermission");
            // Does nothing when no attached dialog is found under the tag.
            if (dialogFragment instanceof DialogFragment && dialogFragment.isAdded()) {
                ((DialogFragment) dialogFragment).dismissAllowingStateLoss();
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{fragmentManager}, null, changeQuickRedirect, 8184697);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (!PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 14326955)) {

            if (getDialog() != null && getDialog().getWindow() != null) {
                // The transparent window lets the rounded white background set in onViewCreated
                // show its corners.
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            return inflater.inflate(Paladin.recordLayout(R.layout.share_permission_dialog), container, false);
        } else {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 14326955);
        }
    }

    @Override
    public void onResume() {

        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16269101)) {
            super.onResume();
            // Runs only on the return from the settings page opened by the right button, and only
            // when a switch callback is set.
            if (permissonSwitchCallBack != null && haveOpenedAppSetting) {
                // A result above zero calls open; zero or below calls close.
                if (Privacy.createPermissionGuard().checkPermission(getActivity(), "Storage.write",
                        "pt-7abfd4f3cb8dd167") > 0) {
                    permissonSwitchCallBack.open();
                } else {
                    permissonSwitchCallBack.close();
                }
                // The flag is cleared after hiding so a later resume does not report again.
                hidePermissionDialog(getActivity().getFragmentManager());
                haveOpenedAppSetting = false;
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16269101);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (!PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 4715304)) {

            super.onViewCreated(view, savedInstanceState);
            TextView title = view.findViewById(R.id.title);
            TextView leftView = view.findViewById(R.id.notOpenView);
            TextView roghtView = view.findViewById(R.id.openView);

            // The instanceof test also skips a view that findViewById did not find, since null is
            // not an instance of anything.
            if (!TextUtils.isEmpty(customTitle)) {
                if (title instanceof TextView) {
                    title.setText(customTitle);
                }
            }
            if (!TextUtils.isEmpty(customLeftText)) {
                if (leftView instanceof TextView) {
                    leftView.setText(customLeftText);
                }
            }
            if (!TextUtils.isEmpty(customRightText)) {
                if (roghtView instanceof TextView) {
                    roghtView.setText(customRightText);
                }
            }


            // Root background: white with 12dp corners.
            ShapeDrawableBuilder.create().setSolidColor(Color.WHITE).setCornerRadius(BitmapConverter.dp2px(getActivity(), 12.0f)).applyTo(view);

            // White border style gives the left button a white fill with a 1dp light gray stroke,
            // and makes both buttons and the title bold.
            if (useWhiteBorderStyle) {
                try {
                    ShapeDrawableBuilder.create().setSolidColor(Color.WHITE).setStroke(BitmapConverter.dp2px(getActivity(), 1.0f), Color.parseColor("#E6E6E6")).
                            setCornerRadius(BitmapConverter.dp2px(getActivity(), 22.5f)).applyTo(leftView);
                } catch (Exception e) {

                }
                leftView.setTypeface(Typeface.DEFAULT_BOLD);
                roghtView.setTypeface(Typeface.DEFAULT_BOLD);
                title.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                ShapeDrawableBuilder.create().setSolidColor(ColorUtils.parseColor("#0A000000", Color.WHITE)).setCornerRadius(BitmapConverter.dp2px(getActivity(), 22.5f)).applyTo(leftView);
            }

            // The right button always gets a yellow gradient with 22.5dp corners, the same radius
            // the left button gets in either style.
            ShapeDrawableBuilder.create().setGradientColors(ColorUtils.parseColor("#FFE74D", Color.YELLOW), ColorUtils.parseColor("#FFD70F", Color.YELLOW)).setCornerRadius(BitmapConverter.dp2px(getActivity(), 22.5f)).applyTo(roghtView);
            // Dismisses first, then reports close.
            leftView.setOnClickListener(new TrackingClickListener(v -> {
                dismissAllowingStateLoss();
                if (permissonSwitchCallBack != null) {
                    permissonSwitchCallBack.close();
                }
            }));
            // With a retry callback only retry runs and the dialog stays open. Without one, the
            // settings page opens and the flag makes onResume check the permission on return.
            roghtView.setOnClickListener(new TrackingClickListener(v -> {
                if (posterRetryCallBack != null) {
                    posterRetryCallBack.retry();
                } else {
                    PermissionUtils6.openAppSettings(getActivity());
                    haveOpenedAppSetting = true;
                }
            }));
            // The dialog view is reported only when statistics are initialized.
            if (Statistics.isInitialized()) {
                StatisticsEvents
                        .createView("b_group_qtfcjs75_mv", null)
                        .setCid("c_sxr976a")
                        .send();
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 4715304);
        }
    }

    /**
     * Takes effect only if called before onViewCreated, and empty values keep the layout text.
     */
    public void setCustomText(String title, String leftText, String rightText) {
        customTitle = title;
        customLeftText = leftText;
        customRightText = rightText;
    }

    //先执行点击回调，再上报按钮点击埋点
    private static class TrackingClickListener implements View.OnClickListener {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The wrapped action runs before the click is reported; a null action is skipped, but the
         * click is still reported.
         */
        public View.OnClickListener listener;

        public TrackingClickListener(View.OnClickListener listener) {
            if (!PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 4528502)) {
                this.listener = listener;
            } else {
                PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 4528502);
            }
        }

        @Override
        public void onClick(View v) {

            if (!PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 15736303)) {

                if (listener != null) {
                    listener.onClick(v);
                }
                // Only TextView clicks are reported, with the view's current text as button_name,
                // so the reported name follows any custom text.
                if (v instanceof TextView && Statistics.isInitialized()) {
                    Map<String, Object> labParams = new HashMap<>();
                    labParams.put("button_name", ((TextView) v).getText());
                    StatisticsEvents.createClick("b_group_qtfcjs75_mc", labParams)
                            .setCid("c_sxr976a")
                            .send();
                }
            } else {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 15736303);
            }
        }
    }

    public void setPermissonSwitchCallBack(PermissionSwitchCallBack permissonSwitchCallBack) {
        this.permissonSwitchCallBack = permissonSwitchCallBack;
    }


    public void setPosterRetryCallBack(@Nullable PosterRetryCallBack callBack) {
        this.posterRetryCallBack = callBack;
    }


    /**
     * open is called when the permission check passes on return from settings. close is called
     * when it fails or when the left button is pressed.
     */
    public interface PermissionSwitchCallBack {
        void open();

        void close();
    }

    public interface PosterRetryCallBack {
        //retry弹框的重试回调
        void retry();
    }
}
