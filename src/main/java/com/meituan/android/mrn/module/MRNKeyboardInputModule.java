/*
 * Replaces the system soft keyboard on a React text input with a keyboard drawn by its own React
 * root view, shown in a PopupWindow at the bottom of the screen. install finds the edit and builds
 * the keyboard view, which it stores as a view tag. It then wraps the edit's focus and click
 * listeners so that gaining focus shows the popup and losing focus dismisses it. showKeyboard
 * waits until the edit's position settles, then showPopupWindow lifts the content by scrolling or
 * translating if the keyboard would cover the edit; the popup's dismiss listener undoes the
 * translation. The JS-callable backSpace, insertText, hideKeyboard and uninstall act on an edit by
 * id, and every path shares one popupWindow, the offset y and the hasExceptionCaught flag.
 */
package com.meituan.android.mrn.module;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.facebook.common.logging.FLog;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.views.textinput.ReactEditText;
import com.meituan.android.mrn.container.MRNBaseActivity;
import com.meituan.android.mrn.event.MRNContainerLifeCycleManager;
import com.meituan.android.mrn.event.MRNContainerLifecycle;
import com.meituan.android.mrn.event.MRNContainerLifecycleParams;
import com.meituan.android.mrn.event.listeners.IMRNContainerLifecycleObserver;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

@ReactModule(name = MRNKeyboardInputModule.MODULE_NAME)
public class MRNKeyboardInputModule extends ReactContextBaseJavaModule {
    public static final String MODULE_NAME = "MRNKeyboardInput";
    /**
     * Key under which each installed edit keeps its keyboard view as a tag; the focus, click, hide
     * and uninstall paths all read the keyboard back from this tag.
     */
    public static final int TAG_ID;
    public ReactApplicationContext reactContext;
    /**
     * Focus listener each edit had before install, keyed by edit id and stored only on the first
     * install of that id; the wrapper calls it before its own logic.
     */
    public Map<Integer, View.OnFocusChangeListener> editBaseOnFocusListener;
    /**
     * Last measured bottom Y of each edit in window coordinates, read by the 50 ms stability poll
     * in showKeyboard.
     */
    public Map<ReactEditText, Integer> editTextWithLastBottomY;
    /**
     * Only one popup exists at a time; while it is non-null, showPopupWindow returns at once, so
     * every dismiss path also sets it back to null.
     */
    public PopupWindow popupWindow;
    public Handler handler;
    /**
     * Number of delayed lookups install has already made for each edit id; it is capped at 3 and
     * cleared only when the instance is destroyed.
     */
    public Map<Integer, Integer> retryCount;
    /**
     * Once true, focus and click no longer show the custom keyboard; it is reset only in
     * onCatalystInstanceDestroy.
     */
    public Boolean hasExceptionCaught;

    /**
     * Offset from showPopupWindow, negative when the edit had to be lifted; removeKeyboard treats
     * any value below 0 as a shift to undo and sets it back to 0.
     */
    public int y;
    /**
     * When false, showPopupWindow applies no shift and removeKeyboard undoes none; the shown code
     * sets it only to true.
     */
    public boolean keyboardAvoiding;
    /**
     * Id of an edit that lost focus because its container paused, or -1 when there is none; the
     * resume handler uses it to focus that edit again.
     */
    public int reFocusId;

    static {
        TAG_ID = R.id.mrn_keyboard_input;
    }

    public MRNKeyboardInputModule(ReactApplicationContext reactContext) {
        super(reactContext);
        editBaseOnFocusListener = new HashMap<>();
        editTextWithLastBottomY = new HashMap<>();
        retryCount = new HashMap<>();

        hasExceptionCaught = false;
        keyboardAvoiding = true;
        reFocusId = -1;

        this.reactContext = reactContext;
    }

    /**
     * Starts the React app moduleName in a new root view with initial props tag=editId and
     * type=keyboardType, placed bottom-aligned at height pixels inside a RelativeLayout wrapper.
     * unmountCustomKeyboard relies on the root view being the wrapper's first child. Returns null
     * without a current activity, and the cast throws if that activity is not an MRNBaseActivity;
     * install catches this.
     */
    private View createCustomKeyboard(Activity activity, String moduleName, int editId, String keyboardType, int height) throws Exception {
        RelativeLayout parent = new RelativeLayout(activity);
        ReactRootView reactRootView = new ReactRootView(getReactApplicationContext());
        reactRootView.setBackgroundColor(Color.WHITE);
        Bundle bundle = new Bundle();
        bundle.putInt("tag", editId);
        bundle.putString("type", keyboardType);
        MRNBaseActivity baseActivity = (MRNBaseActivity) getCurrentActivity();
        if (baseActivity != null) {
            reactRootView.startReactApplication(baseActivity.getReactInstanceManager(), moduleName, bundle);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            // MATCH_PARENT is -1, which is the same value as RelativeLayout.TRUE, so this enables
            // the bottom-alignment rule.
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT);
            parent.addView(reactRootView, params);
            return parent;
        }
        return null;
    }

    /**
     * Handles a tap on an edit that already has focus but whose popup is gone, for example after
     * hideKeyboard, because no new focus event fires in that case.
     */
    private void customClickListenerCallback(ReactEditText hostView, int rootHeight, int keyboardHeight) {
        try {
            if (hostView.hasFocus() && (this.popupWindow == null || !this.popupWindow.isShowing()) && !this.hasExceptionCaught) {
                if (this.handler == null) {
                    this.handler = new Handler();
                }
                View customKeyboard = (View) hostView.getTag(TAG_ID);
                if (customKeyboard != null) {
                    LinearLayout activityRootView = findRootLinearLayout(hostView);
                    if (activityRootView == null) {
                        FLog.e(MODULE_NAME, "customClickListenerCallback find root fail");
                        // A missing root is recorded as an error, so later taps and focus changes
                        // stop trying to show the keyboard.
                        this.hasExceptionCaught = true;
                        return;
                    }
                    // A popup that is non-null but not showing would make showPopupWindow return
                    // early, so it is cleared first.
                    this.popupWindow = null;
                    showKeyboard(activityRootView, customKeyboard, hostView, keyboardHeight, rootHeight);
                }
            }
        } catch (Exception e) {
            FLog.e(MODULE_NAME, e.getMessage());
            this.hasExceptionCaught = true;
        }
    }

    /**
     * On focus gain it hides the system keyboard if that keyboard is open, then shows the custom
     * one. On focus loss it dismisses the popup, and the dismiss listener then detaches the view
     * and undoes the shift.
     */
    private void customOnFocusChangeCallback(final ReactEditText hostView, Boolean hasFocus, View rootView, int rootHeight, int keyboardHeight) {
        View customKeyboard = (View) hostView.getTag(TAG_ID);
        if (customKeyboard != null) {
            LinearLayout activityRootView = findRootLinearLayout(hostView);
            if (activityRootView == null) {
                return;
            }
            if (hasFocus) {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                // rootHeight is the visible-frame bottom taken at install; a smaller bottom now
                // means something is covering the window, which is taken to be the system
                // keyboard. Example: rootHeight 2000 and r.bottom 1200.
                if (r.bottom < rootHeight) {
                    InputMethodManager imm = (InputMethodManager) reactContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                }
                showKeyboard(activityRootView, customKeyboard, hostView, keyboardHeight, rootHeight);
            } else {
                // The keyboard has a parent only while it sits inside the popup, so this matches a
                // popup that is actually showing this keyboard.
                if (customKeyboard.getParent() != null && this.popupWindow != null) {
                    this.popupWindow.dismiss();
                    this.keyboardShowEvent(false);
                    this.popupWindow = null;
                }
            }
        }
    }

    /**
     * Climbs from the edit's parent to the top ViewGroup ancestor. It stops when the next parent
     * is not a ViewGroup (the view root) or the current group is a ViewPager.DecorView. It returns
     * that group's first child only if that child is a LinearLayout, which serves as the popup
     * anchor and as the parent of the view to translate.
     */
    @Nullable
    private LinearLayout findRootLinearLayout(@NonNull View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent == null) {
            return null;
        }
        while (parent.getParent() != null) {
            if (parent.getParent() instanceof ViewGroup && !(parent instanceof ViewPager.DecorView)) {
                parent = (ViewGroup) parent.getParent();
            } else {
                break;
            }
        }
        if (parent.getChildAt(0) instanceof LinearLayout) {
            return (LinearLayout) parent.getChildAt(0);
        }
        return null;
    }

    /**
     * Returns the first child that is not a ViewStub, which is the view shifted by translationY;
     * returns null if there are no children or only stubs.
     */
    @Nullable
    private View getActualChild(@NonNull ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (!(parent.getChildAt(i) instanceof ViewStub)) {
                return parent.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Acts only on the wrapper built by createCustomKeyboard; a null tag or any other object is
     * ignored. Callers run it before replacing or dropping a tag, so the old React app does not
     * keep running.
     */
    private void unmountCustomKeyboard(@Nullable Object keyboard) {
        if (keyboard instanceof ViewGroup && ((ViewGroup) keyboard).getChildAt(0) instanceof ReactRootView) {
            ((ReactRootView) ((ViewGroup) keyboard).getChildAt(0)).unmountReactApplication();
        }
    }

    /**
     * Asks the UI manager for the native view registered under this React tag. An unknown id or a
     * view that is not an edit makes it throw, and every caller catches that.
     */
    private ReactEditText getEditById(final int editId) {
        return (ReactEditText) getReactApplicationContext()
                .getNativeModule(UIManagerModule.class)
                .resolveView(editId);
    }

    /**
     * ViewGroups are queued and never matched themselves, so only non-group children are compared
     * with editId; the first match in breadth order wins.
     */
    @Nullable
    private ReactEditText getEditUseIdByTraverseViewGroup(@Nullable View rootView, final int editId) {
        if (rootView == null) {
            return null;
        }
        // 使用BFS遍历view树
        if (rootView instanceof ViewGroup) {
            ViewGroup rootViewGroup = (ViewGroup) rootView;
            LinkedList<ViewGroup> queue = new LinkedList<ViewGroup>();
            queue.add(rootViewGroup);

            while (!queue.isEmpty()) {
                ViewGroup group = queue.removeFirst();
                for (int index = 0; index < group.getChildCount(); index++) {
                    View child = group.getChildAt(index);
                    if (child instanceof ViewGroup) {
                        queue.addLast((ViewGroup) child);
                    } else if (child instanceof ReactEditText && child.getId() == editId) {
                        return (ReactEditText) child;
                    }
                }
            }
        } else if (rootView instanceof ReactEditText && rootView.getId() == editId) {
            return (ReactEditText) rootView;
        }
        return null;
    }

    @Override
    @NotNull
    public String getName() {
        return MODULE_NAME;
    }

    /**
     * First child of the activity's content frame, used as the start of the fallback search; null
     * if the activity, the content frame or its first child is missing.
     */
    private View getRoot(Activity activity) {
        if (activity != null) {
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            if (content != null) {
                return content.getChildAt(0);
            }
        }
        return null;
    }

    /**
     * 从当前view到最顶层的父view中寻找具备scroll属性的view
     */
    private View getScrollableParent(View originView) {
        // The loop ends at the view root, because the root's parent is a ViewParent that is not a
        // View; null means no ancestor reports isScrollContainer.
        if (originView == null) {
            return null;
        }

        View result = null;
        View current = originView;
        while (current.getParent() instanceof View) {
            current = (View) current.getParent();
            if (current.isScrollContainer()) {
                result = current;
                break;
            }
        }
        return result;
    }

    /**
     * Tells JS whether the custom keyboard is shown: true after each showPopupWindow and false on
     * each dismiss path, all under the event name "customKeyboardEvent".
     */
    private void keyboardShowEvent(boolean event) {
        WritableMap params = Arguments.createMap();
        params.putBoolean("keyboardShow", event);
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("customKeyboardEvent", params);
    }

    /**
     * A PopupWindow's content view must not already have a parent, so any previous parent releases
     * the keyboard first.
     */
    private void makeKeyboardViewAddable(View keyboardView) {
        if (keyboardView != null && keyboardView.getParent() != null) {
            if (keyboardView.getParent() instanceof ViewGroup) {
                ViewGroup preView = (ViewGroup) keyboardView.getParent();
                preView.removeView(keyboardView);
            }
        }
    }

    /**
     * Binds a custom keyboard to an edit. Display values are captured once here and reused by
     * every later focus and click callback, so a later change in window size is not picked up.
     */
    @ReactMethod
    public void install(final int editId, final String moduleName, final int height, final String keyboardType) {
        try {

            final Activity activity = getCurrentActivity();
            if (activity == null || activity.getWindow() == null) {
                FLog.e(MODULE_NAME, "activity or window null when install");
                return;
            }

            final View rootView = activity.getWindow().getDecorView();
            final View root = getRoot(activity);
            // height arrives in dp and is turned into pixels, e.g. 260 at density 3.0 gives 780.
            final int keyboardHeight = Math.round(height * getDensity(activity));
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            // The visible-frame bottom at install time, used later as the screen height for the
            // system-keyboard check and the overlap arithmetic.
            final int rootHeight = r.bottom;
            // Runs on the UI thread because the lookup and listener setup touch views; a retry
            // re-posts this same Runnable.
            UiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (handler == null) {
                        handler = new Handler();
                    }
                    // The counter is created only once per id, so a later install for an id that
                    // used up its retries still looks once but retries no more.
                    if (retryCount.get(editId) == null) {
                        retryCount.put(editId, 0);
                    }

                    ReactEditText hostView = null;
                    try {
                        hostView = getEditById(editId);
                    } catch (Exception e) {
                        FLog.e(MODULE_NAME, e.getMessage());
                    }
                    if (hostView == null) {
                        // 兜底方案,使用BFS遍历当前视图树,寻找editId对应的View
                        hostView = getEditUseIdByTraverseViewGroup(root, editId);
                    }
                    if (hostView == null) {
                        // 获取已经重试次数
                        Integer currentRetryCount = retryCount.get(editId);
                        // The counter goes 0→1→2→3, so an id gets at most four lookups, the last
                        // about 300 ms after the first.
                        if (currentRetryCount != null && currentRetryCount < 3) {
                            // 累加
                            retryCount.put(editId, ++currentRetryCount);
                            // 重试,延迟时间100ms
                            handler.postDelayed(this, 100);
                        }
                        return;
                    }

                    // 1、设置不唤起软键盘
                    hostView.setShowSoftInputOnFocus(false);
                    // 2、创建view
                    View customKeyboard = null;
                    try {
                        customKeyboard = createCustomKeyboard(activity, moduleName, editId, keyboardType, keyboardHeight);
                    } catch (Exception e) {
                        FLog.e(MODULE_NAME, e.getMessage());
                        hasExceptionCaught = true;
                    }
                    // 3、绑定自定义键盘view
                    if (customKeyboard != null) {
                        // The old keyboard's React app is unmounted before its tag is overwritten
                        // on reinstall.
                        unmountCustomKeyboard(hostView.getTag(TAG_ID));
                        hostView.setTag(TAG_ID, customKeyboard);
                    }
                    // 4、设置onFocusChangeListener
                    // 保存原focus监听
                    if (editBaseOnFocusListener.get(editId) == null) {
                        editBaseOnFocusListener.put(editId, hostView.getOnFocusChangeListener());
                    }

                    // A final copy is made so the anonymous listeners and the observer below can
                    // capture the edit.
                    final ReactEditText edit = hostView;
                    hostView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (handler == null) {
                                handler = new Handler();
                            }
                            // The original listener runs first, so React's own focus and blur
                            // handling still happens.
                            View.OnFocusChangeListener oldOnFocusChangeListener = editBaseOnFocusListener.get(editId);
                            if (oldOnFocusChangeListener != null) {
                                oldOnFocusChangeListener.onFocusChange(v, hasFocus);
                            }
                            try {
                                if (!hasExceptionCaught) {
                                    customOnFocusChangeCallback(edit, hasFocus, v, rootHeight, keyboardHeight);
                                }
                            } catch (Exception e) {
                                // Any failure falls back to the system keyboard and sets the error
                                // flag, which turns off the custom path for later focus changes.
                                FLog.e(MODULE_NAME, e.getMessage());
                                // 恢复系统软键盘
                                InputMethodManager imm = (InputMethodManager) reactContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(v, 0);
                                hasExceptionCaught = true;
                            }
                        }
                    });

                    // A new observer is added on each install call. On pause it clears focus,
                    // which dismisses the popup, and remembers the id; on resume it focuses the
                    // edit again through JS after 50 ms.
                    MRNContainerLifeCycleManager.getInstance().addObserver(new IMRNContainerLifecycleObserver() {
                        @Override
                        public void onEvent(MRNContainerLifecycle event, MRNContainerLifecycleParams params) {

                            if (MRNContainerLifecycle.ON_CONTAINER_RESUME.equals(event)) {
                                // 页面切换返回时，延迟重新获取焦点
                                if (reFocusId == edit.getId()) {
                                    reFocusId = -1;
                                    handler.postDelayed(() -> {
                                        edit.requestFocusFromJS();
                                    }, 50);
                                }
                            } else if (MRNContainerLifecycle.ON_CONTAINER_PAUSE.equals(event)) {
                                if (edit.hasFocus()) {
                                    reFocusId = edit.getId();
                                    edit.clearFocus();
                                }
                            }
                        }
                    });
                    // 5、设置点击监听
                    edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap only shows the keyboard when the edit already has focus, no
                            // popup is showing, and no error has been recorded.
                            customClickListenerCallback(edit, rootHeight, keyboardHeight);
                        }
                    });
                }
            });
        } catch (Exception e) {
            FLog.e(MODULE_NAME, e.getMessage());
            this.hasExceptionCaught = true;
        }
    }

    /**
     * Clears per-id state and the error flag so a new React instance starts fresh; popupWindow, y
     * and reFocusId are left as they are.
     */
    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();

        hasExceptionCaught = false;
        editBaseOnFocusListener.clear();
        if (editTextWithLastBottomY != null) {
            editTextWithLastBottomY.clear();
        }
        retryCount.clear();
    }

    /**
     * Deletes the selected range, or the single character before the caret when nothing is
     * selected. Example: "abc" with the caret at 2 becomes "ac"; a caret at 0 changes nothing.
     * Negative selection values are clamped to 0.
     */
    @ReactMethod
    public void backSpace(final int editId) {
        UiThreadUtil.runOnUiThread(() -> {
            try {
                ReactEditText editText = getEditById(editId);
                if (editText == null) {
                    return;
                }
                int start = Math.max(editText.getSelectionStart(), 0);
                int end = Math.max(editText.getSelectionEnd(), 0);
                if (start != end) {
                    editText.getText().delete(start, end);
                } else if (start > 0) {
                    editText.getText().delete(start - 1, end);
                }
            } catch (Exception e) {
                FLog.e(MODULE_NAME, e.getMessage());
                hasExceptionCaught = true;
            }
        });
    }

    /**
     * The first check dismisses the popup when this edit's keyboard is attached. The second
     * dismisses any popup still showing, even when the tag is gone or another edit owns it.
     * Dismissing runs removeKeyboard through the listener.
     */
    @ReactMethod
    public void hideKeyboard(final int editId) {
        UiThreadUtil.runOnUiThread(() -> {
            try {
                EditText edit = getEditById(editId);
                if (edit == null) {
                    return;
                }

                final View customKeyboard = (View) edit.getTag(TAG_ID);
                if (customKeyboard != null && customKeyboard.getParent() != null && popupWindow != null) {
                    popupWindow.dismiss();
                    keyboardShowEvent(false);
                    this.popupWindow = null;
                }
                if (this.popupWindow != null && this.popupWindow.isShowing()) {
                    this.popupWindow.dismiss();
                    this.keyboardShowEvent(false);
                    this.popupWindow = null;
                }
            } catch (Exception e) {
                FLog.e(MODULE_NAME, e.getMessage());
                hasExceptionCaught = true;
            }
        });
    }

    /**
     * Replaces the selection with text, or inserts it at the caret. min/max keep the range ordered
     * for a reversed selection. Example: "abc" with selection 1–2 and text "x" becomes "axc".
     */
    @ReactMethod
    public void insertText(final int editId, final String text) {
        UiThreadUtil.runOnUiThread(() -> {
            try {
                ReactEditText editText = getEditById(editId);
                if (editText == null) {
                    return;
                }

                int start = Math.max(editText.getSelectionStart(), 0);
                int end = Math.max(editText.getSelectionEnd(), 0);
                editText.getText().replace(Math.min(start, end), Math.max(start, end), text, 0, text.length());
            } catch (Exception e) {
                FLog.e(MODULE_NAME, e.getMessage());
                hasExceptionCaught = true;
            }
        });
    }

    @ReactMethod
    public void uninstall(final int editId) {
        UiThreadUtil.runOnUiThread(() -> {
            try {
                EditText edit = getEditById(editId);
                if (edit == null) {
                    return;
                }
                // The tag is removed and its React root unmounted. The listeners stay, but every
                // callback does nothing without a keyboard view.
                unmountCustomKeyboard(edit.getTag(TAG_ID));
                edit.setTag(TAG_ID, null);
            } catch (Exception e) {
                FLog.e(MODULE_NAME, e.getMessage());
                hasExceptionCaught = true;
            }
        });
    }

    /**
     * 获取屏幕密度
     */
    private float getDensity(Activity context) {
        // Pixels per dp, used to turn the JS keyboard height into pixels.
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Runs from the popup's dismiss listener. It detaches the keyboard view and, if a shift was
     * recorded, sets the content's translationY back to 0 at once (0 ms).
     */
    private void removeKeyboard(final LinearLayout activityRootView, View customKeyboard) {
        // 自定义键盘移除
        ViewGroup parent = null;
        if (customKeyboard.getParent() instanceof ViewGroup) {
            parent = (ViewGroup) customKeyboard.getParent();
        }

        if (parent != null) {
            parent.removeView(customKeyboard);
        }

        // y at 0 or above means nothing was lifted; this method only resets translation and does
        // not undo a scroll made by scrollToAvoidHide.
        if (!keyboardAvoiding || y >= 0) {
            return;
        }

        y = 0;

        View activityChild = getActualChild(activityRootView);
        if (activityChild != null) {
            ObjectAnimator translationAnim = ObjectAnimator.ofFloat(activityChild, "translationY", new float[]{y});
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(0);
            animatorSet.playTogether(translationAnim);
            animatorSet.start();
        } else {
            FLog.e(MODULE_NAME, "removeKeyboard cannot find child of root");
        }
    }

    /**
     * 寻找合适的ScrollableView,进行scroll操作
     *
     * @param distance 顶起距离
     * @return 是否操作成功
     */
    private boolean scrollToAvoidHide(View editView, int distance) {
        // A positive distance scrolls the nearest scroll container down by that many pixels, e.g.
        // 280. It returns false when there is no such container or it cannot scroll further that
        // way, and the caller then falls back to translation.
        View scrollableParent = getScrollableParent(editView);
        if (scrollableParent == null || !scrollableParent.canScrollVertically(distance)) {
            return false;
        }
        scrollableParent.scrollBy(0, distance);
        return true;
    }

    /**
     * Records the edit's bottom edge, then polls every 50 ms until two readings in a row match.
     * Example: readings 1500 then 1400 wait another round, and 1400 then 1400 show the popup. The
     * poll stops if the edit loses focus. A keyboard that already has a parent is taken to be
     * showing, so nothing is done.
     */
    private void showKeyboard(final LinearLayout activityRootView, final View customKeyboard, final ReactEditText ediText, final int keyboradHeight, final int rootHeight) {
        // 1、计算edit底部Y位置
        int[] location = new int[2];
        ediText.getLocationInWindow(location);
        int editBottomY = location[1] + ediText.getHeight();

        // 保存当前edit底部Y位置
        editTextWithLastBottomY.put(ediText, editBottomY);
        // ①、延迟50ms再次获取edit底部Y位置
        // ②、若不相等,则再次延迟判断
        // ③、若相等,则认为状态稳定,显示popupWindow

        // 2、自定义键盘显示
        if (customKeyboard == null || customKeyboard.getParent() != null) {
            return;
        }

        if (handler == null) {
            // 兜底
            showPopupWindow(ediText, activityRootView, customKeyboard, keyboradHeight, rootHeight, editBottomY);
        } else {
            // 延迟50ms执行
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!ediText.hasFocus()) {
                        return;
                    }
                    // 重新计算edit的Y位置
                    int[] tempLocation = new int[2];
                    ediText.getLocationInWindow(tempLocation);
                    int tempBottomY = tempLocation[1] + ediText.getHeight();

                    if (editTextWithLastBottomY == null || editTextWithLastBottomY.get(ediText) == null || tempBottomY != editTextWithLastBottomY.get(ediText)) {
                        // 更新
                        if (editTextWithLastBottomY == null) {
                            editTextWithLastBottomY = new HashMap<>();
                        }
                        editTextWithLastBottomY.put(ediText, tempBottomY);
                        // 继续延迟
                        handler.postDelayed(this, 50);
                    } else {
                        // 假定状态稳定,可以获取edit的位置了
                        // 更新
                        editTextWithLastBottomY.put(ediText, tempBottomY);
                        showPopupWindow(ediText, activityRootView, customKeyboard, keyboradHeight, rootHeight, tempBottomY);
                    }
                }
            }, 50);
        }
    }

    /**
     * Creates a popup that does not take focus, so the edit keeps focus and the cursor. If the
     * keyboard would cover the edit, it lifts the content first. Example: rootHeight 2000,
     * keyboard 780, edit bottom 1500 gives y = -280, so it tries to scroll down 280 and otherwise
     * translates the content up 280 px over 154 ms.
     */
    private void showPopupWindow(final View edit, final LinearLayout activityRootView, final View customKeyboard, final int keyboradHeight, final int rootHeight, final int editBottomY) {
        if (this.popupWindow != null) {
            return;
        }
        makeKeyboardViewAddable(customKeyboard);

        this.popupWindow = new PopupWindow(customKeyboard, LinearLayout.LayoutParams.MATCH_PARENT, keyboradHeight, false);

        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                removeKeyboard(activityRootView, customKeyboard);
            }
        });

        if (keyboardAvoiding && (rootHeight - keyboradHeight - editBottomY) < 0) {
            // 计算偏移距离：rootHeight - keyboradHeight - editBottomY
            y = rootHeight - keyboradHeight - editBottomY;

            if (!scrollToAvoidHide(edit, -y)) {
                View activityChild = getActualChild(activityRootView);

                if (activityChild != null) {
                    ObjectAnimator translationAnim = ObjectAnimator.ofFloat(activityChild, "translationY", new float[]{y});
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(154);
                    animatorSet.playTogether(translationAnim);
                    animatorSet.start();
                } else {
                    FLog.e(MODULE_NAME, "showPopupWindow cannot find child of root");
                }

            }
        }

        this.popupWindow.setAnimationStyle(R.style.mrn_anim_popup_windows);

        // The popup is shown only while an activity is attached. The true event below is sent even
        // if this step is skipped or throws.
        if (getCurrentActivity() != null) {
            try {
                this.popupWindow.showAtLocation(activityRootView, Gravity.BOTTOM, 0, 0);
            } catch (Exception e) {
                FLog.e(MODULE_NAME, e.getMessage());
                hasExceptionCaught = true;
            }
        }

        keyboardShowEvent(true);
    }
}
