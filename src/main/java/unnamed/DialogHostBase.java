/*
 * Builds a dialog-style container inside a FragmentActivity, configured entirely from the
 * launching Intent. The constructor runs a fixed sequence: it lets the subclass configure the
 * activity, sizes the window, and reads the animation, height and touch-outside settings. It then
 * asks the subclass for a container view, tags that view with an id, adds it to the root view and
 * puts a Fragment into it. Every setting goes through getIntParam or getBooleanParam, which prefer
 * a query parameter on the Intent's data URI over an Intent extra. isTouchOutside lets the host
 * activity decide whether a touch falls outside the container.
 */
package unnamed;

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
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dianping.picassomodule.widget.MaxHeightLayout;
import com.dianping.picassomodule.widget.RoundedCornerLayout;
import com.sankuai.meituan.merchant.R;

/**
 * 弹窗基础容器抽象类
 *
 * 此抽象类为弹框容器Activity提供了容器能力。<br>
 * 子类通过createContentView提供容器View, 再由此类置入根布局并挂载Fragment。<br>
 */
public abstract class DialogHostBase {
    /**
     * Mirrors the value passed to activity.setFinishOnTouchOutside; isTouchOutside returns false
     * whenever this is false.
     */
    public boolean finishOnTouchOutside;
    public FragmentActivity activity;
    /**
     * Read only from the "anim_direction" extra, not from the data URI, with a default of 0.
     */
    public int animDirection;
    /**
     * Both heights stay -1 when not supplied; this class reads them but does not apply them.
     */
    public int maxHeight;
    public int minHeight;

    // 对话框容器
    public View container;

    // 四边间距
    public Rect spaceRect;

    /**
     * Order matters: the container needs its id and must be in the root view before attachFragment
     * replaces into that id, and spaceRect must be built before it is handed to
     * config.newFragment.
     */
    public DialogHostBase(@NonNull FragmentActivity activity, @NonNull ActivityConfig config) {
        // 持有宿主Activity的引用
        this.activity = activity;

        // 由子类配置Activity
        setupActivity(activity);

        // 设置窗口尺寸
        setupWindowLayout(this.activity);

        // Every dialog setting comes from the Intent that started the host activity.
        Intent dialogArgs = this.activity.getIntent();
        animDirection = dialogArgs.getIntExtra("anim_direction", 0);
        maxHeight = getIntParam(dialogArgs, "max_height", -1);
        minHeight = getIntParam(dialogArgs, "min_height", -1);
        configureFinishOnTouchOutside(dialogArgs);

        // Subclasses must return a non-null view, because setId is called on it right away.
        container = createContentView(dialogArgs);

        // The fragment transaction in attachFragment targets the container through this id.
        container.setId(R.id.pm_dialog_container);

        // 设置对话框容器的背景色: 透明
        container.setBackgroundColor(Color.parseColor("#00f0f0f0"));

        // The same rect goes to addContainerView and to the fragment, so both see identical
        // spacing; any side not supplied is -1.
        spaceRect = buildSpaceRect(dialogArgs);

        // Requires the activity layout to contain R.id.root_view; the default addContainerView
        // calls addView on the result.
        ViewGroup rootView = findRootView();

        addContainerView(rootView, container, dialogArgs, spaceRect);

        // 在这里传入了ActivityConfig
        attachFragment(config, dialogArgs);

        rootView.requestLayout();
    }

    public abstract void setupActivity(FragmentActivity activity);

    /**
     * Reuses a fragment already registered under the tag "fragment" (for example, one the
     * FragmentManager restored after the activity was recreated), so a second copy is not created;
     * config.newFragment runs only when none exists.
     */
    private void attachFragment(@NonNull ActivityConfig config, Intent dialogArgs) {
        // 通过宿主Activity获取FragmentManager
        android.support.v4.app.FragmentManager supportFragmentManager = activity.getSupportFragmentManager();

        // 按tag查找已有的Fragment
        Fragment fragment = supportFragmentManager.findFragmentByTag("fragment");
        if (fragment == null) {

            // 没有则由ActivityConfig创建
            fragment = config.newFragment(dialogArgs, spaceRect);
        }
        android.support.v4.app.FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();

        beginTransaction.replace(R.id.pm_dialog_container, fragment, "fragment");

        // 提交Fragment事务
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * Returns 0 when the system has no "status_bar_height" dimen, because getIdentifier then
     * returns 0.
     */
    private int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (identifier > 0) {
            statusBarHeight = resources.getDimensionPixelSize(identifier);
        }
        return statusBarHeight;
    }

    /*
     * 从参数读取弹框四边间距, 未设置时为-1
     */
    private Rect buildSpaceRect(Intent dialogArgs) {
        Rect rect = new Rect();
        rect.left = this.getIntParam(dialogArgs, "space_left", -1);
        rect.top = this.getIntParam(dialogArgs, "space_top", -1);
        rect.right = this.getIntParam(dialogArgs, "space_right", -1);
        rect.bottom = this.getIntParam(dialogArgs, "space_bottom", -1);
        return rect;
    }

    /**
     * Edges are inclusive and use measured size plus on-screen position; a view at (0, 500)
     * measured 1080x800 covers y 500 to 1300, so a touch at y 400 counts as outside.
     */
    private boolean isTouchInsideView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = view.getMeasuredWidth() + left;
        int bottom = view.getMeasuredHeight() + top;
        return y >= top && y <= bottom && x >= left && x <= right;
    }

    public abstract View createContentView(Intent intent);

    /**
     * By default the view fills the root; intent and rect are unused here so
     * subclasses can apply spacing.
     */
    public void addContainerView(ViewGroup rootView, View view, Intent intent, Rect rect) {
        rootView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public final View createRoundedCornerLayout(Intent dialogArgs, int backgroundColor, int cornerRadius) {
        boolean hasTopLeftCorners = getBooleanParam(dialogArgs, "top_left_corners", false);
        boolean hasTopRightCorners = getBooleanParam(dialogArgs, "top_right_corners", false);
        boolean hasBottomRightCorners = getBooleanParam(dialogArgs, "bottom_right_corners", false);
        boolean hasBottomLeftCorners = getBooleanParam(dialogArgs, "bottom_left_corners", false);
        return new RoundedCornerLayout(this.activity, backgroundColor, (float) cornerRadius, (float) cornerRadius, hasTopLeftCorners, hasTopRightCorners, hasBottomRightCorners, hasBottomLeftCorners);
    }

    /**
     * Precedence: a non-negative "corner_radius" rounds all corners; otherwise "has_corners"
     * rounds all corners at 6dp; otherwise a non-negative "custom_corner_radius" rounds only the
     * corners flagged true; otherwise a MaxHeightLayout is used. A corner_radius of 0 still takes
     * the first branch.
     */
    public final View createContainerView(Intent intent, int color) {
        int cornerRadius = getCornerRadius(intent);
        int cusCornerRadius = getCustomCornerRadius(intent);
        if (cornerRadius >= 0) {
            return new RoundedCornerLayout(this.activity, color, (float) cornerRadius, (float) cornerRadius);
        } else if (hasCorners(intent)) {
            // 默认圆角效果
            float cornerRadiusDefault = (float) DisplayUtils2.dp2px(this.activity.getApplicationContext(), 6.0F);
            return new RoundedCornerLayout(this.activity, color, cornerRadiusDefault, cornerRadiusDefault);
        } else {
            return cusCornerRadius >= 0 ? this.createRoundedCornerLayout(intent, color, cusCornerRadius) :
                    new MaxHeightLayout(this.activity, color);
        }
    }

    /**
     * Raw coordinates are screen-based, which matches the getLocationOnScreen values used by
     * isTouchInsideView.
     */
    public final boolean isTouchOutside(MotionEvent event) {
        return finishOnTouchOutside && !isTouchInsideView(container, (int) event.getRawX(), (int) event.getRawY());
    }

    /**
     * A non-empty URI value is final: anything other than "true" (in any case) gives false rather
     * than falling back. An exception from reading the URI is logged, and the extra or default is
     * used instead.
     */
    public final boolean getBooleanParam(Intent dialogArgs, String key, boolean defaultValue) {
        try {
            Uri uri = dialogArgs.getData();
            if (uri != null) {
                String queryParameter = uri.getQueryParameter(key);
                if (!TextUtils.isEmpty(queryParameter)) {
                    return Boolean.parseBoolean(queryParameter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialogArgs.getBooleanExtra(key, defaultValue);
    }

    /**
     * For "?max_height=300" the result is 300; "?max_height=3.5" makes parseInt throw, which is
     * caught, so the extra or default is returned.
     */
    public final int getIntParam(Intent dialogArgs, String key, int defaultValue) {
        try {
            Uri uri = dialogArgs.getData();
            if (uri != null) {
                String queryParameter = uri.getQueryParameter(key);
                if (!TextUtils.isEmpty(queryParameter)) {
                    return Integer.parseInt(queryParameter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialogArgs.getIntExtra(key, defaultValue);
    }

    /**
     * Sizes are taken from the application context but applied to target's window; with a screen
     * height of 2340 and a status bar of 80 the window becomes 2260 high.
     */
    public void setupWindowLayout(Activity target) {
        Context context = this.activity.getApplicationContext();
        int height = DisplayUtils2.getScreenHeight(context) - this.getStatusBarHeight();
        int width = DisplayUtils2.getScreenWidth(context);
        /*
         * getWindow().setLayout(width, height): 设置弹框宽度为屏幕宽, 高度为屏幕高度-状态栏高度
         */
        target.getWindow().setLayout(width, height);
    }

    public void configureFinishOnTouchOutside(Intent intent) {
        finishOnTouchOutside = getBooleanParam(intent, "finish_on_touch_outside", false);
        activity.setFinishOnTouchOutside(finishOnTouchOutside);
    }

    /**
     * -1 means not set; createContainerView treats only values of 0 or more as a radius.
     */
    public final int getCustomCornerRadius(Intent intent) {
        return getIntParam(intent, "custom_corner_radius", -1);
    }

    public final int getCornerRadius(Intent intent) {
        return getIntParam(intent, "corner_radius", -1);
    }

    /**
     * Returns null if the current layout has no view with R.id.root_view.
     */
    public ViewGroup findRootView() {
        return (ViewGroup) activity.findViewById(R.id.root_view);
    }

    public final boolean hasCorners(Intent dialogArgs) {
        return getBooleanParam(dialogArgs, "has_corners", false);
    }
}
