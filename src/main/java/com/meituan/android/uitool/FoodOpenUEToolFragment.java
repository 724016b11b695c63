/*
 * Starts or stops the tool driven by UEToolController from inside a host activity, then closes
 * that activity. On creation the fragment reads a density flag from the data URI of the activity's
 * launch Intent. If the tool is not running, it starts the tool with that flag. If the tool is
 * running, it asks for confirmation before stopping it. The static startTime, set on each start,
 * makes a reopen within one second of starting simply close the activity. Each method first asks
 * PatchProxy whether to hand the call to accessDispatch and skip its own body.
 */
package com.meituan.android.uitool;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.android.uitool.base.EventTracker;
import com.meituan.android.uitool.dialog.ConfirmDialog;
import com.meituan.android.uitool.utils.DisplayUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.aspectj.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FoodOpenUEToolFragment extends Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all instances and zero until the first start in this process. It is compared
     * against the current time so that a quick second open does not trigger the stop dialog.
     */
    private static long startTime;
    public static final String DENSITY = "density";
    // 取自启动 Intent 中的 density 参数
    private boolean changeDensity;

    static {
        PaladinResolver.load("d80d8dd1ba945fbec7ff77b72f8eced9");
    }

    public FoodOpenUEToolFragment() {
        final Object[] os = new Object[0];
        final ChangeQuickRedirect changeQuickRedirect2 = FoodOpenUEToolFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect2, false, "d1efa3c57a1a0d26500eedc275a36726", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect2, false, "d1efa3c57a1a0d26500eedc275a36726");
        }
        else {
            // The default is no density change; onCreate may overwrite it from the Intent.
            this.changeDensity = false;
        }
    }

    public static FoodOpenUEToolFragment newInstance() {
        final Object[] os = new Object[0];
        final ChangeQuickRedirect changeQuickRedirect2 = FoodOpenUEToolFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect2, true, "fd83ea152fac086ec5155d72d5b5014a", 4611686018427387904L)) {
            return (FoodOpenUEToolFragment)PatchProxy.accessDispatch(os, null, changeQuickRedirect2, true, "fd83ea152fac086ec5155d72d5b5014a");
        }
        // No arguments bundle is attached, because the density flag is read from the activity's
        // Intent in onCreate instead.
        return new FoodOpenUEToolFragment();
    }

    @Nullable
    public View onCreateView(final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, @Nullable final Bundle bundle) {
        final Object[] os = { layoutInflater, viewGroup, bundle };
        final ChangeQuickRedirect changeQuickRedirect = FoodOpenUEToolFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "9e6f310119fa932b14aa89fcbcf1599e", 4611686018427387904L)) {
            return (View)PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "9e6f310119fa932b14aa89fcbcf1599e");
        }
        // An empty Space is returned because the fragment has no UI of its own and all of its work
        // happens in onCreate.
        return new Space(this.getContext());
    }

    public void onCreate(@Nullable final Bundle bundle) {
        final Object[] os = { bundle };
        final ChangeQuickRedirect changeQuickRedirect = FoodOpenUEToolFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "d7cefaef7cc914e5c74b3d3f8f67a996", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "d7cefaef7cc914e5c74b3d3f8f67a996");
            return;
        }
        super.onCreate(bundle);
        // Each link of the chain is checked, so a fragment without an activity, Intent or data URI
        // keeps changeDensity false.
        if (this.getActivity() != null && this.getActivity().getIntent() != null && this.getActivity().getIntent().getData() != null) {
            final String queryParameter = this.getActivity().getIntent().getData().getQueryParameter("density");
            try {
                // parseBoolean yields true only for the text "true" in any letter case. A missing
                // parameter (null) or any other value gives false.
                this.changeDensity = Boolean.parseBoolean(queryParameter);
            }
            catch (Exception ex) {}
        }
        if (UEToolController.isRunning()) {
            // For example, if the tool was started at t and the fragment opens again at t+800 ms,
            // then 800 <= 1000, so the activity just finishes and the tool keeps running. At
            // t+1500 ms the confirmation dialog is shown instead.
            if (System.currentTimeMillis() - FoodOpenUEToolFragment.startTime <= 1000L) {
                if (this.getActivity() != null) {
                    this.getActivity().finish();
                }
            }
            else {
                // Without an activity there is no context for a dialog, so the tool is stopped
                // directly, without asking.
                if (this.getActivity() == null) {
                    UEToolController.stop();
                    return;
                }
                final ConfirmDialog confirmDialog = new ConfirmDialog(this.getActivity());
                confirmDialog.setMessage("确定要关闭洋葱吗？");
                // One pixel size converted from 36.5 dp is used as both the width and the height
                // passed to the dialog.
                final int dipToPx = DisplayUtils.dipToPx(36.5f);
                confirmDialog.setWidth(dipToPx);
                confirmDialog.setHeight(dipToPx);
                confirmDialog.setPositiveButton("确定", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    private static JoinPoint.StaticPart ajc$tjp_0 = null;

                    static {
                        ajc$preClinit();
                    }

                    private static void ajc$preClinit() {
                        final Factory factory = new Factory("FoodOpenUEToolFragment.java", java.lang.invoke.MethodHandles.lookup().lookupClass());
                        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.meituan.android.uitool.FoodOpenUEToolFragment$1", "android.view.View", "v", "", "void"), 62);
                    }

                    public void onClick(final View view) {
                        final Object[] os = { view };
                        final ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
                        if (PatchProxy.isSupport(os, this, changeQuickRedirect1, false, "54f796c369bcb17909ba8539f1ffc4d9", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(os, this, changeQuickRedirect1, false, "54f796c369bcb17909ba8539f1ffc4d9");
                            return;
                        }
                        // ClickAspect is given a join point for this click before the handler does
                        // its own work.
                        final JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
                        ClickAspect.aspectOf().onClick(makeJP, view);
                        // The controller instance is released before the static stop call. After
                        // that, the host activity is closed.
                        UEToolController.getInstance().release();
                        UEToolController.stop();
                        if (FoodOpenUEToolFragment.this.getActivity() != null) {
                            FoodOpenUEToolFragment.this.getActivity().finish();
                        }
                    }
                });
                // Cancelling leaves the tool running and only closes the host activity.
                confirmDialog.setNegativeButton("取消", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    private static JoinPoint.StaticPart ajc$tjp_0 = null;

                    static {
                        ajc$preClinit();
                    }

                    private static void ajc$preClinit() {
                        final Factory factory = new Factory("FoodOpenUEToolFragment.java", java.lang.invoke.MethodHandles.lookup().lookupClass());
                        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.meituan.android.uitool.FoodOpenUEToolFragment$2", "android.view.View", "v", "", "void"), 72);
                    }

                    public void onClick(final View view) {
                        final Object[] os = { view };
                        final ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
                        if (PatchProxy.isSupport(os, this, changeQuickRedirect1, false, "67d177193fb102db37271dfb28a60d14", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(os, this, changeQuickRedirect1, false, "67d177193fb102db37271dfb28a60d14");
                            return;
                        }
                        final JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
                        ClickAspect.aspectOf().onClick(makeJP, view);
                        if (FoodOpenUEToolFragment.this.getActivity() != null) {
                            FoodOpenUEToolFragment.this.getActivity().finish();
                        }
                    }
                });
                // An outside tap cannot dismiss the dialog, so the user has to pick one of the two
                // buttons.
                confirmDialog.setCanceledOnTouchOutside(false);
                confirmDialog.show();
            }
        }
        else {
            // The start time is recorded before starting so that a reopen within the next second
            // is treated as a duplicate and does not prompt a stop.
            FoodOpenUEToolFragment.startTime = System.currentTimeMillis();
            EventTracker.track("b_meishi_5vc7ytmc_mv");
            // The flag read from the Intent is passed to start. Without a density parameter it
            // stays false.
            UEToolController.start(this.changeDensity);
            if (this.getActivity() != null) {
                // The host activity is closed right after starting, so control returns to the
                // screen beneath it while the tool runs.
                this.getActivity().finish();
            }
        }
    }
}
