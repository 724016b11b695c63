/*
 * Turns a FragmentActivity into a dialog host. The constructor runs a fixed sequence: it installs
 * the subclass layout, sizes the window, reads options from the launching intent, builds a
 * container view, adds it to the root view and places a fragment inside it. Options come from the
 * intent's data URI query when present, otherwise from extras, through getIntParam and
 * getBooleanParam. The container and the finish-on-touch-outside flag are kept so isTouchOutside
 * can later test touches against the container's on-screen bounds. Every method first offers its
 * call to PatchProxy and skips its own body when a redirect takes it.
 */
package com.dianping.picassomodule.fragments.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dianping.picassomodule.widget.MaxHeightLayout;
import com.dianping.picassomodule.widget.RoundedCornerLayout;
import unnamed.DisplayUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public abstract class BaseDialog2 {
    /**
     * Checked at the start of every method; when PatchProxy.isSupport reports a redirect for that
     * method, the call goes to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected FragmentActivity activity;
    /**
     * Read from the anim_direction extra only, never from the URI query, and 0 when absent.
     */
    protected int animDirection;
    /**
     * The view built by createDialogView; its on-screen bounds decide whether a touch is outside,
     * and its id is where the fragment is placed.
     */
    private View container;
    private boolean finishOnTouchOutside;
    /**
     * Protected, so subclasses can read these; each is -1 when neither the URI query nor the
     * extras supply a value.
     */
    protected int maxHeight;
    protected int minHeight;
    /**
     * Holds the raw space_left, space_top, space_right and space_bottom values, each -1 when
     * absent; it is handed to addDialogView and to the fragment factory.
     */
    private Rect spaceRect;

    /**
     * Called from the base constructor, so a subclass override runs before that subclass's field
     * initializers and constructor body.
     */
    public abstract View createDialogView(Intent intent);

    /**
     * Must set a content view that contains R.id.root_view, because getRootView looks it up later
     * in the same constructor.
     */
    public abstract void setupContent(FragmentActivity fragmentActivity);

    public BaseDialog2(@NonNull FragmentActivity fragmentActivity, @NonNull DialogFragmentFactory dialogFragmentFactory) {
        Object[] objArr = {fragmentActivity, dialogFragmentFactory};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a redirect is registered, it replaces the whole setup below.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "02735beae8999f12cf34157d5247118e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "02735beae8999f12cf34157d5247118e");
            return;
        }
        // The order matters: the layout must exist before getRootView, the container must be in
        // the hierarchy before a fragment is placed into pm_dialog_container, and spaceRect must
        // be set before attachFragment hands it to the factory.
        this.activity = fragmentActivity;
        setupContent(fragmentActivity);
        applyWindowSize(this.activity);
        // animDirection is read straight from extras, while the heights go through getIntParam, so
        // only the heights can be set by the URI query.
        Intent intent = this.activity.getIntent();
        this.animDirection = intent.getIntExtra("anim_direction", 0);
        this.maxHeight = getIntParam(intent, "max_height", -1);
        this.minHeight = getIntParam(intent, "min_height", -1);
        applyFinishOnTouchOutside(intent);
        this.container = createDialogView(intent);
        this.container.setId(R.id.pm_dialog_container);
        // An alpha of 00 makes the background fully transparent, whatever the colour part holds.
        this.container.setBackgroundColor(Color.parseColor("#00f0f0f0"));
        this.spaceRect = getSpaceRect(intent);
        ViewGroup rootView = getRootView();
        addDialogView(rootView, this.container, intent, this.spaceRect);
        attachFragment(dialogFragmentFactory, intent);
        // Asks for a new layout pass so the newly added container is measured and placed.
        rootView.requestLayout();
    }

    public void applyFinishOnTouchOutside(Intent intent) {
        Object[] objArr = {intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "862536232193c5af563b5a3f144e8981", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "862536232193c5af563b5a3f144e8981");
            return;
        }
        // Stored for isTouchOutside and also handed to the activity, so both checks use the same
        // value; false unless the option is set.
        this.finishOnTouchOutside = getBooleanParam(intent, "finish_on_touch_outside", false);
        this.activity.setFinishOnTouchOutside(this.finishOnTouchOutside);
    }

    // Sizes the window to the full screen width and the screen height minus the status bar.
    public void applyWindowSize(Activity activity2) {
        Object[] objArr = {activity2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6b8d46288ebfc14a375e91ed6fe8e0f7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6b8d46288ebfc14a375e91ed6fe8e0f7");
            return;
        }
        Context applicationContext = this.activity.getApplicationContext();
        // The status bar height is subtracted. For example, a 1920px screen with a 63px status bar
        // gives a window height of 1857.
        int height = DisplayUtils.getScreenHeight(applicationContext) - getStatusBarHeight();
        activity2.getWindow().setLayout(DisplayUtils.getScreenWidth(applicationContext), height);
    }

    public ViewGroup getRootView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e59dc254b706a3b7663f4780aaaeb8b0", 4611686018427387904L)) {
            return (ViewGroup) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e59dc254b706a3b7663f4780aaaeb8b0");
        }
        // Returns null when the layout set in setupContent lacks R.id.root_view; the constructor
        // relies on it being present.
        return (ViewGroup) this.activity.findViewById(R.id.root_view);
    }

    /**
     * The base version ignores intent and rect; CenterDialog overrides it to centre a wrap-content
     * container instead.
     */
    public void addDialogView(ViewGroup viewGroup, View view, Intent intent, Rect rect) {
        Object[] objArr = {viewGroup, view, intent, rect};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2beef7529368917277408c136ff1f8c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2beef7529368917277408c136ff1f8c9");
        } else {
            // The container fills the root view.
            viewGroup.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public final int getCustomCornerRadius(Intent intent) {
        Object[] objArr = {intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "99281d2dc796e3eab152fb003333cb90", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "99281d2dc796e3eab152fb003333cb90")).intValue();
        }
        // Returns -1 when custom_corner_radius is absent, which createContainer treats as no
        // per-corner radius.
        return getIntParam(intent, "custom_corner_radius", -1);
    }

    public final int getCornerRadius(Intent intent) {
        Object[] objArr = {intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "beaa0ea39590c8908494528fc3e1ac6b", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "beaa0ea39590c8908494528fc3e1ac6b")).intValue();
        }
        // Returns -1 when corner_radius is absent; any value of 0 or more makes createContainer
        // use a uniform radius.
        return getIntParam(intent, "corner_radius", -1);
    }

    public final boolean hasCorners(Intent intent) {
        Object[] objArr = {intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3eb0b9affea2c261a4d78dab15d9926e", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3eb0b9affea2c261a4d78dab15d9926e")).booleanValue();
        }
        return getBooleanParam(intent, "has_corners", false);
    }

    public final View createCornerLayout(Intent intent, int i, int i2) {
        Object[] objArr = {intent, new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "63a43f79775f8d67613ce4c495bc653f", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "63a43f79775f8d67613ce4c495bc653f");
        }
        // Each corner flag defaults to false when absent; the same radius i2 is passed for both
        // float arguments, and i is forwarded unchanged.
        boolean booleanParam = getBooleanParam(intent, "top_left_corners", false);
        boolean booleanParam2 = getBooleanParam(intent, "top_right_corners", false);
        boolean booleanParam3 = getBooleanParam(intent, "bottom_right_corners", false);
        boolean booleanParam4 = getBooleanParam(intent, "bottom_left_corners", false);
        return new RoundedCornerLayout(this.activity, i, (float) i2, (float) i2, booleanParam, booleanParam2, booleanParam3, booleanParam4);
    }

    // Uniform radius first, then the default 6dp corners, then per-corner radius, else a plain container.
    public final View createContainer(Intent intent, int i) {
        Object[] objArr = {intent, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f5035ff07135dce2714f7dd849ebd6c9", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f5035ff07135dce2714f7dd849ebd6c9");
        }
        // Both radii are read up front. Example: corner_radius=0 with has_corners=true gives a
        // RoundedCornerLayout of radius 0, because the first test is >= 0 and wins.
        int cornerRadius = getCornerRadius(intent);
        int customCornerRadius = getCustomCornerRadius(intent);
        if (cornerRadius >= 0) {
            // In every branch, i is passed through unchanged as the layout's second constructor
            // argument.
            return new RoundedCornerLayout(this.activity, i, (float) cornerRadius, (float) cornerRadius);
        }
        if (hasCorners(intent)) {
            // 6dp is converted to pixels for this device, for example 18px at density 3.
            int radius = DisplayUtils.dip2px(this.activity.getApplicationContext(), 6.0f);
            return new RoundedCornerLayout(this.activity, i, (float) radius, (float) radius);
        } else if (customCornerRadius >= 0) {
            return createCornerLayout(intent, i, customCornerRadius);
        } else {
            return new MaxHeightLayout(this.activity, i);
        }
    }

    public final boolean isTouchOutside(MotionEvent motionEvent) {
        Object[] objArr = {motionEvent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ecb73fb88b9e18fb2e83614d5564c411", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ecb73fb88b9e18fb2e83614d5564c411")).booleanValue();
        } else if (!this.finishOnTouchOutside) {
            return false;
        } else {
            // Raw coordinates are screen-relative, matching getLocationOnScreen. Example: the
            // container is at (100, 200) and measures 300x400, and the touch is at (50, 300). The
            // x value lies left of 100, so the point is outside and this returns true.
            return !isPointInView(this.container, (int) motionEvent.getRawX(), (int) motionEvent.getRawY());
        }
    }

    // Reads a boolean from the data URI query first, falling back to the intent extra.
    public final boolean getBooleanParam(Intent intent, String str, boolean z) {
        Object[] objArr = {intent, str, new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e901a7eeac9dc80fdaf941f6e1beac83", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e901a7eeac9dc80fdaf941f6e1beac83")).booleanValue();
        }
        // Boolean.parseBoolean gives true only for "true" in any letter case. A non-empty value
        // such as "1" yields false and does not fall back to the extra.
        try {
            Uri data = intent.getData();
            if (data != null) {
                String queryParameter = data.getQueryParameter(str);
                // An empty query value is treated like an absent one and falls through to the
                // extras.
                if (!TextUtils.isEmpty(queryParameter)) {
                    return Boolean.parseBoolean(queryParameter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when there is no data URI, when the key is absent or empty, or when reading the
        // URI threw.
        return intent.getBooleanExtra(str, z);
    }

    // Reads an int from the data URI query first, falling back to the intent extra.
    public final int getIntParam(Intent intent, String str, int i) {
        Object[] objArr = {intent, str, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5c0ff76f9010ee15caa11556353e49b4", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5c0ff76f9010ee15caa11556353e49b4")).intValue();
        }
        try {
            Uri data = intent.getData();
            if (data != null) {
                String queryParameter = data.getQueryParameter(str);
                if (!TextUtils.isEmpty(queryParameter)) {
                    // A non-numeric value such as "abc" throws NumberFormatException, which is
                    // caught and printed, and the extra or the default i is used instead.
                    return Integer.parseInt(queryParameter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intent.getIntExtra(str, i);
    }

    private void attachFragment(@NonNull DialogFragmentFactory dialogFragmentFactory, Intent intent) {
        Object[] objArr = {dialogFragmentFactory, intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9e63e4c6326350caf3481beb58920ea5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9e63e4c6326350caf3481beb58920ea5");
            return;
        }
        FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
        // If the FragmentManager already holds a fragment tagged "fragment", for instance one
        // restored with the activity's state, it is reused and the factory is not called.
        Fragment fragment = supportFragmentManager.findFragmentByTag("fragment");
        if (fragment == null) {
            fragment = dialogFragmentFactory.createFragment(intent, this.spaceRect);
        }
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // Places the fragment into the container added earlier in the constructor, removing any
        // other fragment already held there.
        transaction.replace(R.id.pm_dialog_container, fragment, "fragment");
        // The commit is allowed even after the activity state was saved, in which case the
        // transaction is not part of that saved state; like any commit, it runs asynchronously.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Bounds are inclusive on all four edges and use the measured size, so an unmeasured view has
     * size 0 and only its top-left point counts as inside. A null view contains no point.
     */
    private boolean isPointInView(View view, int i, int i2) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{view, new Integer(i), new Integer(i2)}, this, changeQuickRedirect2, false, "459aa41efd83eb9e1b76c02b5125e5b4", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, new Integer(i), new Integer(i2)}, this, changeQuickRedirect2, false, "459aa41efd83eb9e1b76c02b5125e5b4")).booleanValue();
        } else if (view == null) {
            return false;
        } else {
            int[] iArr = new int[2];
            view.getLocationOnScreen(iArr);
            int i3 = iArr[0];
            int i4 = iArr[1];
            return i2 >= i4 && i2 <= i4 + view.getMeasuredHeight() && i >= i3 && i <= i3 + view.getMeasuredWidth();
        }
    }

    private int getStatusBarHeight() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "d78f18aa3b21e67b79f19e8314efb3a4", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "d78f18aa3b21e67b79f19e8314efb3a4")).intValue();
        }
        Resources system = Resources.getSystem();
        int identifier = system.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system has no such dimen, so the height then falls back
        // to 0 and the window keeps the full screen height.
        if (identifier > 0) {
            return system.getDimensionPixelSize(identifier);
        }
        return 0;
    }

    private Rect getSpaceRect(Intent intent) {
        Object[] objArr = {intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7462fb611a6f21b275e0be90c9f601ff", 4611686018427387904L)) {
            return (Rect) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7462fb611a6f21b275e0be90c9f601ff");
        }
        // The fields hold raw option values rather than a geometric rectangle, so a side left at
        // -1 means that option was absent.
        Rect rect = new Rect();
        rect.left = getIntParam(intent, "space_left", -1);
        rect.top = getIntParam(intent, "space_top", -1);
        rect.right = getIntParam(intent, "space_right", -1);
        rect.bottom = getIntParam(intent, "space_bottom", -1);
        return rect;
    }
}
