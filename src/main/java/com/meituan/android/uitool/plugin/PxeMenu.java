/*
 * Builds a draggable floating toolbar that sits in its own overlay window above the current
 * activity and launches page-debugging functions through deep-link intents. The constructor
 * inflates the layout, adds one item view per entry from createMenuItems and wires every button to
 * onClick or onTouch. show() and dismiss() add and remove the view through WindowManager, reusing
 * one cached LayoutParams so the drag position survives. Item taps go through handleItemClick,
 * then openFunction, which fires the intent and tracks the open function in selectedFunction. An
 * optional OnItemClickListener receives numeric intercept codes and seek-bar progress; without
 * one, some actions fall back to starting activities directly.
 */
package com.meituan.android.uitool.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meituan.android.uitool.UEToolController;
import com.meituan.android.uitool.base.EventTracker;
import com.meituan.android.uitool.biz.mark.PxeMarkActivity;
import com.meituan.android.uitool.biz.uitest.utils.AppInfoUtils;
import com.meituan.android.uitool.biz.uitest.utils.UiTestHelper;
import com.meituan.android.uitool.plugin.model.MenuItem2;
import com.meituan.android.uitool.utils.ActivityUtils2;
import com.meituan.android.uitool.utils.ContextProvider;
import com.meituan.android.uitool.utils.DisplayUtils;
import com.meituan.android.uitool.utils.ToolStateUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类说明：页面调试工作台菜单
 */
public class PxeMenu extends LinearLayout implements View.OnClickListener, View.OnTouchListener {

    /**
     * Robust patch hook: every non-trivial method below first asks PatchProxy.isSupport and, when
     * it returns true, hands the call to PatchProxy.accessDispatch instead of running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Screen size is read once, in the static block when the class is initialized; drag clamping
     * and edge snapping in onTouch use these fixed values.
     */
    private static final int screenWidth;
    private static final int screenHeight;

    /**
     * Platform touch slop in pixels; an ACTION_UP on the icon that moved less than this on both
     * axes is treated as a tap, not a drag.
     */
    private int touchSlop = 0;

    /**
     * The item view now drawn in the theme color, or null when no item is highlighted; it is kept
     * only by toggleSelection and clearSelection.
     */
    private View selectedView;

    /**
     * Raw screen coordinates of the last ACTION_DOWN, used only for the tap test on ACTION_UP.
     */
    private float downRawX;
    private float downRawY;
    /**
     * Raw coordinates of the previous touch event; each ACTION_MOVE adds the difference to the
     * window position and then updates these.
     */
    private float lastRawX;
    private float lastRawY;

    private WindowManager windowManager;
    /**
     * Created lazily by createLayoutParams and reused afterwards; onTouch and onClick mutate it in
     * place, so they rely on show() having run at least once.
     */
    private WindowManager.LayoutParams layoutParams;

    private FrameLayout menuContainer;
    private SeekBar seekBar;
    private ImageView deleteView;
    private ImageView pxeIcon;
    private LinearLayout menuItemContainer;
    private View openBarContainer;
    private ImageView closeIconView;
    private TextView showHideView;
    private TextView connectView;
    private TextView markView;

    /**
     * Set from outside through setCurrentPxeMarkActivity; openFunction and exitMarkMode act on it
     * only when it is non-null.
     */
    private PxeMarkActivity markActivity;

    private OnItemClickListener itemClickListener;

    /**
     * Built once in the constructor; openFunction searches it to find the title of a function type
     * for reporting.
     */
    private List<MenuItem2> menuItems;

    /**
     * Attachment flag used only below KitKat; newer versions ask isAttachedToWindow instead.
     */
    private boolean attached;

    /**
     * Function type that is currently open, or -1 for none; openFunction toggles it, and
     * resetSelection clears it without launching anything.
     */
    private int selectedFunction = -1;

    static {
        // Filled before any instance exists, so the final fields are set exactly once.
        screenWidth = DisplayUtils.getScreenWidth();
        screenHeight = DisplayUtils.getScreenHeight();
    }

    public PxeMenu(Context context) {
        super(context);
        // When a patch is reported, the dispatch replaces the whole constructor body, leaving the
        // views and listeners below unset.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "");
        } else {
            // Scaled for the device density, so the tap threshold in onTouch matches what the
            // platform uses for its own gestures.
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            LayoutInflater.from(context).inflate(R.layout.pxe_menu_container, this);
            setOrientation(LinearLayout.VERTICAL);
            setGravity(Gravity.END);
            // Taken from the context returned by ContextProvider rather than the constructor
            // argument, so the window service does not come from the view's own context.
            windowManager = (WindowManager) ContextProvider.getContext().getSystemService(Context.WINDOW_SERVICE);
            menuContainer = (FrameLayout) findViewById(R.id.menuContainer);
            // Integer division: for example 1080 / 1920 is 0, which is below 1, so a landscape
            // screen caps the menu at 375 dp; a portrait 1920 / 1080 gives 1 and keeps the layout
            // width.
            boolean isScaled = DisplayUtils.getScreenHeight() / DisplayUtils.getScreenWidth() < 1;
            if (isScaled) {
                // 屏幕宽大于高时，限制菜单宽度
                ViewGroup.LayoutParams params = menuContainer.getLayoutParams();
                params.width = DisplayUtils.dp2px(375F);
                menuContainer.setLayoutParams(params);
            }
            seekBar = (SeekBar) findViewById(R.id.seekBar);
            deleteView = (ImageView) findViewById(R.id.menuDeleteView);
            openBarContainer = findViewById(R.id.openBarContainer);
            showHideView = (TextView) findViewById(R.id.showHideUIView);
            connectView = (TextView) findViewById(R.id.connectUIView);
            markView = (TextView) findViewById(R.id.markUIView);
            menuItemContainer = (LinearLayout) findViewById(R.id.menuItemContainer);
            pxeIcon = (ImageView) findViewById(R.id.pxeIconView);
            closeIconView = (ImageView) findViewById(R.id.iconToCloseView);
            menuItems = createMenuItems();
            // Between each pair of items a zero-width spacer with weight 1 is added, so the six
            // items get five spacers that share the free width equally, and none follows the last
            // item.
            for (int i = 0; i < menuItems.size(); i++) {
                View itemView = createMenuItemView(menuItems.get(i));
                itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                menuItemContainer.addView(itemView);
                if (i != menuItems.size() - 1) {
                    //间距
                    menuItemContainer.addView(new View(getContext()), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                }
            }
            // Start state: mark button enabled, show/hide button gone, connect button enabled and
            // the seek bar invisible but still taking space.
            setMarkViewStatus(1);
            setShowHideViewStatus(3);
            setConnectUIViewStatus(1);
            seekBar.setVisibility(View.INVISIBLE);
            menuContainer.setOnTouchListener(this);
            deleteView.setOnClickListener(this);
            showHideView.setOnClickListener(this);
            connectView.setOnClickListener(this);
            markView.setOnClickListener(this);
            pxeIcon.setOnClickListener(this);
            // The icon gets both listeners; because onTouch consumes every event, the click is
            // raised by hand from ACTION_UP when the touch stayed within the slop.
            pxeIcon.setOnTouchListener(this);
            closeIconView.setOnClickListener(this);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Every progress change is forwarded, including those set in code such as the
                    // reset to 10 in handleItemClick, not only user drags.
                    if (itemClickListener != null) {
                        itemClickListener.onSeekProgressChanged(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }
    }

    /**
     * Adds the menu to the window once; calling it while already attached does nothing. When UI
     * testing is enabled, the helper is started before the window is added.
     */
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        try {
            if (!isAttached()) {
                if (UEToolController.isUiTestEnabled()) {
                    UiTestHelper.start();
                }
                AppInfoUtils.setEnabled(false);
                // The same cached LayoutParams object is passed on every show, so the menu
                // reappears where it was last dragged or snapped.
                windowManager.addView(this, createLayoutParams());
                attached = true;
            }
        } catch (Exception e) {
            Log.e("FoodUEMenu", "failed add to window", e);
            // Any failure in the add, including one thrown by the earlier helper calls, is logged
            // and leaves the menu marked as detached.
            attached = false;
        }
    }

    /**
     * Inflates one item view with the item's icon and title; its click handler passes both the
     * item and this exact view on, so toggleSelection can compare view identity.
     */
    private View createMenuItemView(final MenuItem2 item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "");
        } else {
            // Inflated without a parent, so the layout has no params of its own; the constructor
            // sets WRAP_CONTENT params before adding the view.
            final View itemView = LayoutInflater.from(getContext()).inflate(R.layout.pxe_menu_item_view, null);

            ImageView iconView = (ImageView) itemView.findViewById(R.id.iconView);
            TextView textView = (TextView) itemView.findViewById(R.id.textView);
            iconView.setImageResource(item.getIconRes());
            textView.setText(item.getTitle());
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    handleItemClick(item, itemView);
                }
            });
            return itemView;
        }

    }

    /**
     * Stops the UI-test helper when that mode is enabled, then removes the window; dismiss alone
     * skips the helper.
     */
    public void hide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        if (UEToolController.isUiTestEnabled()) {
            UiTestHelper.stop();
        }
        dismiss();
    }

    /**
     * Removes the view only while attached and a window manager exists; removal errors are logged,
     * and in that case the attached flag is left unchanged.
     */
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        try {
            if (isAttached() && windowManager != null) {
                windowManager.removeView(this);
                attached = false;
            }
        } catch (Exception e) {
            Log.e("FoodUEMenu", "dismiss", e);
        }
    }

    /**
     * Drops the highlight from the current item without launching or closing any function;
     * selectedFunction is left as it was.
     */
    public void clearSelection() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        updateItemSelection(false, selectedView);
        selectedView = null;
    }

    /**
     * Uses the platform attachment state from KitKat on, and the manually kept flag on older
     * versions.
     */
    private boolean isAttached() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                return isAttachedToWindow();
            } else {
                return attached;
            }
        }
    }

    /**
     * Six entries with function types 0 to 5 in display order; the title field is the first
     * constructor argument.
     */
    private List<MenuItem2> createMenuItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            List<MenuItem2> data = new ArrayList<>();

            data.add(new MenuItem2("", 0, R.drawable.pxe_menu_measure));
            data.add(new MenuItem2("", 1, R.drawable.pxe_menu_position));
            data.add(new MenuItem2("", 2, R.drawable.pxe_menu_attr));
            data.add(new MenuItem2("", 3, R.drawable.pxe_menu_mock));
            data.add(new MenuItem2("", 4, R.drawable.pxe_menu_color));
            data.add(new MenuItem2("", 5, R.drawable.pxe_menu_uitool));

            return data;
        }
    }

    public void setCurrentPxeMarkActivity(PxeMarkActivity activity) {
        markActivity = activity;
    }

    /**
     * With a listener present, code 1 is sent to it and its result is ignored; only when no
     * listener is set does it start the mark deep link from the current activity.
     */
    private void openPxeMark() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        if (itemClickListener != null) {
            itemClickListener.onInterceptFunction(1);
        } else {
            Activity activity = ActivityUtils2.getCurrentActivity();
            if (activity != null) {
                Uri.Builder b = Uri.parse("exampleapp://www.app.example/food/pxemark").buildUpon();
                Intent intent = new Intent(Intent.ACTION_VIEW, b.build());
                // Restricting the intent to this app's package keeps the deep link from resolving
                // to another application.
                intent.setPackage(ContextProvider.getContext().getPackageName());
                activity.startActivity(intent);
                // Zero enter and exit animations, so the launched screen appears without a
                // transition.
                activity.overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * Does nothing when there is no current activity. Otherwise the item is highlighted only when
     * openFunction launched it, while the seek-bar reset, mark-button reset and code 5 run after
     * every launch attempt, including a refused one.
     */
    private void handleItemClick(MenuItem2 item, View itemView) {
        if (PatchProxy.isSupport(new Object[]{item, itemView}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{item, itemView}, this, changeQuickRedirect, false, "");
            return;
        }
        Activity activity = ActivityUtils2.getCurrentActivity();
        if (activity == null) {
            return;
        }
        // openFunction returns false only for function 3 while the mark activity still has marks;
        // then the highlight stays unchanged.
        boolean canSelect = openFunction(item.getFunctionType(), activity);
        if (canSelect) {
            toggleSelection(itemView);
        }
        //用户点击菜单和滑动条的交互
        seekBar.setProgress(10);
        //打开功能后的状态需要重置
        setMarkViewStatus(1);
        // The listener's answer to code 5 is not used here.
        notifyIntercept(5);
    }

    /**
     * Tapping the highlighted item clears the highlight; tapping another item moves the highlight
     * to it, so at most one item is colored at a time.
     */
    private void toggleSelection(View itemView) {
        if (PatchProxy.isSupport(new Object[]{itemView}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{itemView}, this, changeQuickRedirect, false, "");
            return;
        }
        if (selectedView == itemView) {
            selectedView = null;
            updateItemSelection(false, itemView);
        } else {
            // Un-highlights the previous item first; updateItemSelection ignores null, so this is
            // harmless when nothing was selected.
            updateItemSelection(false, selectedView);
            selectedView = itemView;
            updateItemSelection(true, itemView);
        }
    }

    /**
     * Recolors both the title text and the icon tint of one item view: theme color when selected,
     * white otherwise; a null view is ignored.
     */
    private void updateItemSelection(boolean selected, View selectedView) {
        if (PatchProxy.isSupport(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0), selectedView}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0), selectedView}, this, changeQuickRedirect, false, "");
            return;
        }
        if (selectedView == null) {
            return;
        }
        TextView tv = (TextView) selectedView.findViewById(R.id.textView);
        ImageView img = (ImageView) selectedView.findViewById(R.id.iconView);
        int color = selected ? getResources().getColor(R.color.pxe_theme_color) : getResources().getColor(R.color.pxe_white);
        tv.setTextColor(color);
        img.setColorFilter(color);
    }

    /**
     * Only sends code 4 to the listener; nothing is launched from here.
     */
    public void openColorFunction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        notifyIntercept(4);
    }

    /**
     * Launches function type function by starting the pxe deep link with a functionType query
     * parameter, then toggles selectedFunction and reports the new on/off state. Calling it twice
     * with the same type reports opened and then closed, which is how setBaseFunctionGone closes a
     * function.
     */
    private boolean openFunction(int function, Activity currentActivity) {
        if (PatchProxy.isSupport(new Object[]{new Integer(function), currentActivity}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Integer(function), currentActivity}, this, changeQuickRedirect, false, "");
        } else {
            // For function 3 with a mark activity set, that activity is finished first; if it
            // still reports marks, nothing is launched and selectedFunction is untouched.
            if (function == 3 && markActivity != null) {
                exitMarkMode();
                //若仍有mark标注，则不继续打开
                if (markActivity.hasMarks()) {
                    return false;
                }
            }
            Uri.Builder builder = Uri.parse("exampleapp://www.app.example/food/pxe").buildUpon();
            // For example function 2 adds functionType=2 to the deep-link URI.
            builder.appendQueryParameter("functionType", "" + function);

            Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
            intent.setPackage(ContextProvider.getContext().getPackageName());
            currentActivity.startActivity(intent);
            currentActivity.overridePendingTransition(0, 0);

            // Example: selectedFunction is 2 and function 2 is sent, so it becomes -1 (closed); if
            // function 4 is sent instead, it becomes 4, and the previous function is not closed
            // here.
            if (selectedFunction == function) {
                selectedFunction = -1;
            } else {
                selectedFunction = function;
            }
            // Type 7 is never reported; the title lookup falls back to its default when no menu
            // item has that type, as for 7.
            if (function != 7) {
                String title = "";
                for (MenuItem2 item : menuItems) {
                    if (item.getFunctionType() == function) {
                        title = item.getTitle();
                        break;
                    }
                }
                // Status 1 means the call left a function selected, 0 means it cleared the
                // selection.
                reportStatus(selectedFunction != -1 ? 1 : 0, title);
            }
            return true;
        }
    }

    /**
     * Clears the tracked function without launching an intent or reporting, so a later
     * setBaseFunctionGone will not close anything.
     */
    public void resetSelection() {
        selectedFunction = -1;
    }


    // 若当前有已打开的功能，则再次调用以关闭它
    public void setBaseFunctionGone() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }

        // Nothing is open when selectedFunction is -1; type 7 is excluded, so it is never sent a
        // second time from here.
        if (selectedFunction != -1 && selectedFunction != 7) {
            Activity currentActivity = ActivityUtils2.getTopActivity();
            if (currentActivity != null) {
                openFunction(selectedFunction, currentActivity);
            }
        }
    }

    /**
     * Finishes the mark activity when one is set, then restores the buttons to their start state;
     * the seek bar becomes GONE here rather than INVISIBLE as in the constructor. The markActivity
     * field itself is kept.
     */
    public void exitMarkMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        if (markActivity != null) {
            markActivity.finish();
        }

        setMarkViewStatus(1);
        setShowHideViewStatus(3);
        setConnectUIViewStatus(1);
        seekBar.setVisibility(GONE);
    }

    /**
     * Returns the cached window parameters, building them on the first call: full width, wrapped
     * height, anchored to the bottom-left corner.
     */
    private WindowManager.LayoutParams createLayoutParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (WindowManager.LayoutParams) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            if (layoutParams == null) {
                layoutParams = new WindowManager.LayoutParams();
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                // From Android O, overlay windows must use TYPE_APPLICATION_OVERLAY; older
                // versions use TYPE_SYSTEM_ALERT.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                } else {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                }
                // The overlay never takes input focus, so key events and the keyboard stay with
                // the activity underneath.
                layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                layoutParams.format = PixelFormat.TRANSLUCENT;
                // With BOTTOM gravity, y is the distance from the bottom edge, which is why
                // onTouch subtracts the vertical movement.
                layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
            }
            return layoutParams;
        }
    }

    /**
     * Sends an action code to the listener and returns its answer, or false when no listener is
     * set. In the shown code the answer is only acted on for code 6.
     */
    private boolean notifyIntercept(int what) {
        if (PatchProxy.isSupport(new Object[]{new Integer(what)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Integer(what)}, this, changeQuickRedirect, false, "");
        } else {
            if (itemClickListener != null) {
                return itemClickListener.onInterceptFunction(what);
            } else {
                return false;
            }
        }
    }

    /**
     * Drags the overlay window with the finger and snaps it to the nearer side edge on release. It
     * always returns true, consuming the whole gesture, so ordinary click detection never happens
     * on these views.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{view, event}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{view, event}, this, changeQuickRedirect, false, "");
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // x grows with rightward movement and is clamped to 0 through screenWidth
                    // minus the menu width; the float sum is narrowed back to int by the compound
                    // assignment.
                    layoutParams.x += (event.getRawX() - lastRawX);
                    layoutParams.x = Math.min(Math.max(0, layoutParams.x), screenWidth - menuContainer.getWidth());
                    // Example: the finger moves down 30 px, so y drops by 30 and the window moves
                    // 30 px closer to the bottom; it is then clamped to 0 through screenHeight
                    // minus the menu height.
                    layoutParams.y -= event.getRawY() - lastRawY;
                    layoutParams.y = Math.min(Math.max(0, layoutParams.y), screenHeight - menuContainer.getHeight());

                    windowManager.updateViewLayout(this, layoutParams);

                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    break;
                case MotionEvent.ACTION_DOWN:
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    lastRawX = downRawX;
                    lastRawY = downRawY;
                    break;
                case MotionEvent.ACTION_UP:
                    // Only the icon gets a tap test; a release on the menu container always snaps.
                    if (view == pxeIcon) {
                        //点击事件的判定在拖动事件之前
                        if (Math.abs(event.getRawX() - downRawX) < touchSlop
                                && Math.abs(event.getRawY() - downRawY) < touchSlop) {
                            // Raises the click by hand and skips the snap, so a tap never moves
                            // the window.
                            pxeIcon.performClick();
                            break;
                        }
                    }

                    // Compares the menu centre with the screen centre. Example: screen 1080, menu
                    // 200, x 300 gives 300 + 100 = 400 < 540, so it snaps to x 0; x 500 gives 600,
                    // so it snaps to 1080 - 200 = 880.
                    if (layoutParams.x + menuContainer.getWidth() / 2 < screenWidth / 2) {
                        layoutParams.x = 0;

                    } else {
                        layoutParams.x = screenWidth - menuContainer.getWidth();
                    }
                    windowManager.updateViewLayout(this, layoutParams);
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * A single listener; a later call replaces the earlier one, and passing null makes every
     * notifyIntercept return false.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Hiding uses INVISIBLE, so the bar keeps its space in the layout.
     */
    public void setSeekBarVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "");
            return;
        }
        if (visible) {
            seekBar.setVisibility(View.VISIBLE);
        } else {
            seekBar.setVisibility(View.INVISIBLE);
        }
    }

    public void setSeekBarProgress(int progress) {
        if (PatchProxy.isSupport(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, "");
            return;
        }
        seekBar.setProgress(progress);

    }

    /**
     * Status 0 shows the white background in the disabled look, 1 white and enabled, 2 the theme
     * background with clickability left as it was. Any other value changes no views but is still
     * stored in the tag.
     */
    public void setMarkViewStatus(int status) {
        if (PatchProxy.isSupport(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, "");
            return;
        }
        if (status == 0) {
            markView.setBackgroundResource(R.drawable.pxe_btn_white_bg);
            setClickable(markView, false);
            markView.setText("");
        } else if (status == 1) {
            markView.setBackgroundResource(R.drawable.pxe_btn_white_bg);
            setClickable(markView, true);
            markView.setText("");
        } else if (status == 2) {
            markView.setBackgroundResource(R.drawable.pxe_btn_theme_bg);
            markView.setText("");
        }
        // The tag holds the last status as an Integer; getMarkViewStatus reads it back from there.
        markView.setTag(status);
    }

    /**
     * Unboxes the stored tag; the constructor's setMarkViewStatus(1) makes sure a tag is present
     * before any caller can read it.
     */
    public int getMarkViewStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            return (int) markView.getTag();
        }
    }

    /**
     * Status 0 shows the button disabled, 1 and 2 show it enabled, with 1 also showing the seek
     * bar and 2 hiding it; 3 removes the button from the layout. The status is stored in the tag
     * in every case.
     */
    public void setShowHideViewStatus(int status) {
        if (PatchProxy.isSupport(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, "");
            return;
        }
        if (status == 0) {
            showHideView.setVisibility(View.VISIBLE);
            setClickable(showHideView, false);
            showHideView.setText("");
        } else if (status == 1) {
            showHideView.setVisibility(View.VISIBLE);
            setClickable(showHideView, true);
            showHideView.setText("");
            seekBar.setVisibility(View.VISIBLE);
        } else if (status == 2) {
            showHideView.setVisibility(View.VISIBLE);
            setClickable(showHideView, true);
            showHideView.setText("");
            seekBar.setVisibility(View.INVISIBLE);
        } else if (status == 3) {
            // GONE only hides the button; its clickability and the seek bar stay as they were.
            showHideView.setVisibility(View.GONE);
        }
        showHideView.setTag(status);
    }

    /**
     * Status 0 disables and 1 enables the connect button; other values change only the stored tag.
     */
    public void setConnectUIViewStatus(int status) {
        if (PatchProxy.isSupport(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, "");
            return;
        }
        if (status == 0) {
            setClickable(connectView, false);
        } else if (status == 1) {
            setClickable(connectView, true);
        }
        connectView.setTag(status);
    }

    /**
     * Hides the whole menu while leaving it attached to the window, unlike dismiss.
     */
    public void setVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "");
            return;
        }
        if (visible) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Sets clickability directly and then again through setClickable, which also updates the text
     * color.
     */
    public void setShowHideUIViewClickable(boolean clickable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(clickable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(clickable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "");
            return;
        }
        showHideView.setClickable(clickable);
        setClickable(showHideView, clickable);
    }

    /**
     * Enabled text is white and disabled text is the translucent white, so the look always matches
     * whether the button reacts to taps.
     */
    public void setClickable(TextView textView, boolean isClick) {
        if (PatchProxy.isSupport(new Object[]{textView, new Byte(isClick ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{textView, new Byte(isClick ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "");
            return;
        }
        if (isClick) {
            textView.setTextColor(getResources().getColor(R.color.pxe_white));
        } else {
            textView.setTextColor(getResources().getColor(R.color.pxe_trans_white));
        }
        textView.setClickable(isClick);
    }

    /**
     * Routes clicks by view id: the icon expands the bar, the close icon collapses it, and the
     * other buttons send intercept codes, start the mark screen or close the open function.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "");
            return;
        }
        // Expanding shows the button bar in place of the icon and widens the window to full width;
        // the window is updated only after show() has created the parameters.
        if (v.getId() == R.id.pxeIconView) {
            pxeIcon.setVisibility(View.GONE);
            openBarContainer.setVisibility(View.VISIBLE);
            if (layoutParams != null) {
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                windowManager.updateViewLayout(this, layoutParams);
            }
            EventTracker.trackClick("");
        } else if (v.getId() == R.id.menuDeleteView) {
            // When the listener claims code 6, the currently open function is closed and nothing
            // else happens.
            if (notifyIntercept(6)) {
                setBaseFunctionGone();
                return;
            }
            // With no listener or a declined code 6: type 7 is launched from the top activity when
            // there is one, otherwise the whole tool exits.
            if (ActivityUtils2.getTopActivity() != null) {
                openFunction(7, ActivityUtils2.getTopActivity());
            } else {
                UEToolController.exit();
            }
        } else if (v.getId() == R.id.showHideUIView) {
            // Code 2 is sent and the report always uses status 1, whatever the listener answers.
            notifyIntercept(2);
            reportStatus(1, "");
        } else if (v.getId() == R.id.connectUIView) {
            // Closes any open function before starting the mark screen, so the two do not run
            // together.
            setBaseFunctionGone();
            openPxeMark();
            reportStatus(1, "");
        } else if (v.getId() == R.id.markUIView) {
            // When ToolStateUtils reports disabled, the mark screen is started; when enabled, code
            // 3 is sent to the listener instead.
            reportStatus(1, "");
            setBaseFunctionGone();
            if (!ToolStateUtils.isEnabled()) {
                openPxeMark();
            } else {
                notifyIntercept(3);
            }
        } else if (v.getId() == R.id.iconToCloseView) {
            // Collapsing shows the icon again and shrinks the window to wrap its content, so the
            // rest of the screen row is no longer covered by the window.
            pxeIcon.setVisibility(View.VISIBLE);
            openBarContainer.setVisibility(View.GONE);
            if (layoutParams != null) {
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                windowManager.updateViewLayout(this, layoutParams);
            }
        }
    }

    /**
     * Sends one tracking event whose parameters carry the status and the function title.
     */
    private void reportStatus(int status, String title) {
        if (PatchProxy.isSupport(new Object[]{new Integer(status), title}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(status), title}, this, changeQuickRedirect, false, "");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("status", status);
        params.put("title", title);
        // 上报"开关"类型操作，包含状态和操作的功能
        EventTracker.trackEvent("", params);
    }

    /**
     * Callback for the host of the menu: action codes go to onInterceptFunction and seek-bar
     * progress to onSeekProgressChanged.
     */
    public interface OnItemClickListener {

        /**
         * Receives codes 1 to 6 from this class; the return value decides the outcome only for
         * code 6, where true stops the default handling.
         */
        boolean onInterceptFunction(int what);

        /**
         * Called for every progress change of the seek bar, from the user or from code.
         */
        void onSeekProgressChanged(int progress);
    }
}
