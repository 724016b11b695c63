/*
 * Sizes and hides the extra panel of a chat input (the area used for plugins and smileys) so that
 * its height matches the soft keyboard's. bindSoftMonitorLayout attaches a listener to a
 * SoftMonitorLayout. Its pop, close and height-change events pass measured heights to
 * handleGetInputHeight, which keeps the usable ones in mInputHeight.
 * adjustExtraHeightWithInputHeight applies that height, or DEFAULT_EXTRA_HEIGHT while none is
 * known, and hideExtra closes the panel and sets its height to 0. State and operation events from
 * the PanelSwitchController base go to the same two methods and are then passed on to an optional
 * Callback.
 */
package com.sankuai.xm.chatkit.panel.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.panel.InputPanel;
import com.sankuai.xm.chatkit.panel.PanelSwitchController;
import com.sankuai.xm.chatkit.util.UiUtils;
import com.sankuai.xm.chatkit.widget.SoftMonitorLayout;

public class AdjustHeightPanelSwitchController extends PanelSwitchController {
    /**
     * In the methods guarded by PatchProxy.isSupport, PatchProxy is asked first whether a redirect
     * is set for that method. If one is, the call goes to PatchProxy.accessDispatch, its result
     * (if any) is returned, and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread whatever thread
     * posts them, and onDestroy can drop every pending one at once.
     */
    private Handler mHandler;
    private SoftMonitorLayout mSoftMonitorLayout;
    private Callback mCallback;
    private Activity mActivity;
    /**
     * Last accepted keyboard height in pixels. It is 0 until a height is set or measured, and
     * adjustExtraHeightWithInputHeight treats 0 as unknown.
     */
    private int mInputHeight;
    /**
     * Pixel height used for the extra panel while mInputHeight is still 0. setDefaultHeight can
     * change it at run time.
     */
    private int DEFAULT_EXTRA_HEIGHT;
    /**
     * Lower bound in pixels for both heights above; keyboard reports smaller than this are
     * filtered out in handleGetInputHeight.
     */
    private int mMinHeight;

    public AdjustHeightPanelSwitchController(Activity activity) {
        super(activity);
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "817ec3aff6a2e5feb1ca1ab7a2786cb8", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "817ec3aff6a2e5feb1ca1ab7a2786cb8", new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        mHandler = new Handler(Looper.getMainLooper());
        mActivity = activity;
        DEFAULT_EXTRA_HEIGHT = UiUtils.dp2px(getContext(), 210.0F);
        // Min starts equal to the default, so until setMinHeight lowers it, setDefaultHeight
        // cannot bring the default below 210 dp.
        mMinHeight = DEFAULT_EXTRA_HEIGHT;
    }

    public AdjustHeightPanelSwitchController setInputHeight(int inputHeight) {
        if (PatchProxy.isSupport(new Object[]{new Integer(inputHeight)}, this, changeQuickRedirect, false, "f9888148a343d9aec41bc496f20dd3ee", 4611686018427387904L, new Class[]{Integer.TYPE}, AdjustHeightPanelSwitchController.class)) {
            return (AdjustHeightPanelSwitchController) PatchProxy.accessDispatch(new Object[]{new Integer(inputHeight)}, this, changeQuickRedirect, false, "f9888148a343d9aec41bc496f20dd3ee", new Class[]{Integer.TYPE}, AdjustHeightPanelSwitchController.class);
        }
        // Zero and negative values are ignored. With mMinHeight 630, an input of 500 is stored as
        // 630, 900 stays 900, and 0 leaves the old value.
        if (inputHeight > 0) {
            mInputHeight = inputHeight;
            if (mInputHeight < mMinHeight) {
                mInputHeight = mMinHeight;
            }
        }
        return this;
    }

    public AdjustHeightPanelSwitchController setDefaultHeight(int height) {
        if (PatchProxy.isSupport(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, "573ab3c2d67a1a34f82b6087c0679249", 4611686018427387904L, new Class[]{Integer.TYPE}, AdjustHeightPanelSwitchController.class)) {
            return (AdjustHeightPanelSwitchController) PatchProxy.accessDispatch(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, "573ab3c2d67a1a34f82b6087c0679249", new Class[]{Integer.TYPE}, AdjustHeightPanelSwitchController.class);
        }
        // Same clamping as setInputHeight. To set a default below the current minimum, call
        // setMinHeight with the lower value first; otherwise the default is raised back up to the
        // minimum.
        if (height > 0) {
            DEFAULT_EXTRA_HEIGHT = height;
            if (DEFAULT_EXTRA_HEIGHT < mMinHeight) {
                DEFAULT_EXTRA_HEIGHT = mMinHeight;
            }
        }
        return this;
    }

    public AdjustHeightPanelSwitchController setMinHeight(int minHeight) {
        if (PatchProxy.isSupport(new Object[]{new Integer(minHeight)}, this, changeQuickRedirect, false, "d23bab66b4089fd1ecf6fabd5e04d2f8", 4611686018427387904L, new Class[]{Integer.TYPE}, AdjustHeightPanelSwitchController.class)) {
            return (AdjustHeightPanelSwitchController) PatchProxy.accessDispatch(new Object[]{new Integer(minHeight)}, this, changeQuickRedirect, false, "d23bab66b4089fd1ecf6fabd5e04d2f8", new Class[]{Integer.TYPE}, AdjustHeightPanelSwitchController.class);
        }
        // After the minimum changes, both stored heights are re-clamped through their setters.
        // Example: min 700, mInputHeight 650 and default 630 both become 700. An mInputHeight of 0
        // stays 0 because setInputHeight ignores non-positive values.
        if (minHeight > 0) {
            mMinHeight = minHeight;
            setInputHeight(mInputHeight);
            setDefaultHeight(DEFAULT_EXTRA_HEIGHT);
        }
        return this;
    }

    public AdjustHeightPanelSwitchController bindSoftMonitorLayout(SoftMonitorLayout softMonitorLayout) {
        if (PatchProxy.isSupport(new Object[]{softMonitorLayout}, this, changeQuickRedirect, false, "bdb3429aa0df6886d2712842ba2bdf57", 4611686018427387904L, new Class[]{SoftMonitorLayout.class}, AdjustHeightPanelSwitchController.class)) {
            return (AdjustHeightPanelSwitchController) PatchProxy.accessDispatch(new Object[]{softMonitorLayout}, this, changeQuickRedirect, false, "bdb3429aa0df6886d2712842ba2bdf57", new Class[]{SoftMonitorLayout.class}, AdjustHeightPanelSwitchController.class);
        }
        // Must be called before onStateChanged or onOperationTrigger, which call
        // mSoftMonitorLayout without a null check.
        mSoftMonitorLayout = softMonitorLayout;
        mSoftMonitorLayout.setMonitorEnable(true);
        SoftMonitorLayout.OnResizeListener onResizeListener = new SoftMonitorLayout.OnResizeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Keyboard shown (height > 0) or reported with height 0. A 0 height hides the extra
            // panel, deferred through mHandler, in both status bar modes.
            @Override
            public void OnSoftPop(final int height) {
                if (PatchProxy.isSupport(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, "14b6cfbe1c6a5ef866206db5b3618fa3", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, "14b6cfbe1c6a5ef866206db5b3618fa3", new Class[]{Integer.TYPE}, Void.TYPE);
                    return;
                }
                log("OnSoftPop:" + height);
                // With a translucent status bar, a positive height is stored and applied to the
                // extra panel only when handleGetInputHeight accepts it; the panel is not closed
                // here.
                if (UiUtils.isTranslucentStatus(getActivity())) {
                    // 全透明状态栏
                    if (height == 0) {
                        // A 0 ms delay still queues hideExtra as a later main-looper message, so
                        // it runs after this listener callback has returned rather than inside it.
                        mHandler.postDelayed(new Runnable() {

                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f5c61be0abf17422927ef3312e526882", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f5c61be0abf17422927ef3312e526882", new Class[0], Void.TYPE);
                                    return;
                                }
                                hideExtra();
                            }
                        }, 0);
                    } else {
                        if (handleGetInputHeight(height)) {
                            adjustExtraHeightWithInputHeight();
                        }
                    }
                } else {
                    // 遵循默认状态栏
                    if (height == 0) {
                        mHandler.postDelayed(new Runnable() {

                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c57ae0c461e4bd81cf3df7ffa7c5e2d6", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c57ae0c461e4bd81cf3df7ffa7c5e2d6", new Class[0], Void.TYPE);
                                    return;
                                }
                                hideExtra();
                            }
                        }, 0);
                    } else {
                        // 虚拟按键
                        boolean isGotInputHeight = handleGetInputHeight(height);
                        // The height was recorded before this check, so mInputHeight is updated
                        // either way. With a navigation bar the panel is closed and hidden without
                        // resizing; without one it is resized first when the height was accepted,
                        // then closed.
                        if (UiUtils.hasDeviceNavigationBar(getContext())) {
                            getSendPanel().closeExtra(false);
                            getSendPanel().getExtraPanelLayout().hidePanel();
                        } else {
                            if (isGotInputHeight) {
                                adjustExtraHeightWithInputHeight();
                            }
                            getSendPanel().closeExtra(false);
                        }
                    }
                }
            }

            // Keyboard hidden. If the extra panel is visible it is kept and sized to the stored
            // keyboard height; otherwise it is hidden.
            @Override
            public void OnSoftClose(int height) {
                if (PatchProxy.isSupport(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, "52adbf5c35abb0294520544f5f541853", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, "52adbf5c35abb0294520544f5f541853", new Class[]{Integer.TYPE}, Void.TYPE);
                    return;
                }
                log("OnSoftClose:" + height);
                if (UiUtils.isTranslucentStatus(getActivity())) {
                    // 全透明状态栏
                    if (getSendPanel().isExtraVisible()) {
                        adjustExtraHeightWithInputHeight();
                    } else {
                        mHandler.postDelayed(new Runnable() {

                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "16cfb97bd5083ea0323ed07c9350fac7", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "16cfb97bd5083ea0323ed07c9350fac7", new Class[0], Void.TYPE);
                                    return;
                                }
                                hideExtra();
                            }
                        }, 0);
                    }
                } else {
                    // 遵循默认状态栏
                    if (getSendPanel().isExtraVisible()) {
                        adjustExtraHeightWithInputHeight();
                    } else {
                        // Default status bar with a navigation bar: the keyboard is hidden and the
                        // panel layout re-measured at once, instead of calling the deferred
                        // hideExtra used in the other cases.
                        if (UiUtils.hasDeviceNavigationBar(getContext())) {
                            UiUtils.hideKeyBoard(getActivity());
                            getSendPanel().getExtraPanelLayout().requestLayout();
                        } else {
                            mHandler.postDelayed(new Runnable() {

                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5981c49d55b8442eb0c3cd90bfe2edf3", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5981c49d55b8442eb0c3cd90bfe2edf3", new Class[0], Void.TYPE);
                                        return;
                                    }
                                    hideExtra();
                                }
                            }, 0);
                        }
                    }
                }
            }

            // Keyboard height changed while shown.
            @Override
            public void OnSoftChangeHeight(int height) {
                if (PatchProxy.isSupport(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, "d9211eda6d74061578ba95a60d3d49bf", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, "d9211eda6d74061578ba95a60d3d49bf", new Class[]{Integer.TYPE}, Void.TYPE);
                    return;
                }
                log("OnSoftChanegHeight:" + height);
                if (UiUtils.hasDeviceNavigationBar(getContext())) {
                    if (UiUtils.getNavigationBarHeight(getContext()) == height) {
                    }
                } else {
                    // Without a navigation bar this runs the same steps as OnSoftPop in that case:
                    // store an accepted height, resize, then close the extra panel. With a
                    // navigation bar it changes no height or panel state.
                    if (handleGetInputHeight(height)) {
                        adjustExtraHeightWithInputHeight();
                    }
                    getSendPanel().closeExtra(false);
                }
            }
        };
        // Attaching the listener ends the binding; returning this lets the setters be chained.
        mSoftMonitorLayout.setOnResizeListener(onResizeListener);
        return this;
    }

    /**
     * Passing null removes the callback; every use of mCallback checks for null first.
     */
    public AdjustHeightPanelSwitchController setCallback(Callback callback) {
        mCallback = callback;
        return this;
    }

    /**
     * Monitoring is switched on again before each state is handled. PLUGINS and SMILEYS size the
     * extra panel to the keyboard height, and IDEL, FORBIDDEN and VOICE hide it. Any other state
     * changes nothing here but still reaches the callback.
     */
    @Override
    public void onStateChanged(InputPanel.State state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, false, "059e876e5340d1cda2fe3b1f0981f0cf", 4611686018427387904L, new Class[]{InputPanel.State.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, false, "059e876e5340d1cda2fe3b1f0981f0cf", new Class[]{InputPanel.State.class}, Void.TYPE);
            return;
        }
        log("onStateChanged:" + state);
        mSoftMonitorLayout.setMonitorEnable(true);
        switch (state) {
            case IDEL:
                // 显示软键盘的中转态
                hideExtra();
                break;
            case FORBIDDEN:
                // 显示软键盘的中转态
                hideExtra();
                break;
            case PLUGINS:
                // 显示插件面板
                adjustExtraHeightWithInputHeight();
                break;
            case SMILEYS:
                // 显示表情面板
                adjustExtraHeightWithInputHeight();
                break;
            case VOICE:
                // 显示语音按钮
                hideExtra();
                break;
        }
        if (mCallback != null) {
            mCallback.onPanelStateChanged(this, state);
        }
    }

    /**
     * FOCUS_EDIT returns 1 here without asking the base class; every other operation gets the base
     * class result.
     */
    @Override
    public int onInterceptOperationTrigger(InputPanel.Operation operation) {
        if (PatchProxy.isSupport(new Object[]{operation}, this, changeQuickRedirect, false, "3d60a1667c4ea6032023b7fcf27aad00", 4611686018427387904L, new Class[]{InputPanel.Operation.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{operation}, this, changeQuickRedirect, false, "3d60a1667c4ea6032023b7fcf27aad00", new Class[]{InputPanel.Operation.class}, Integer.TYPE);
        }
        int ret = 1;
        switch (operation) {
            case FOCUS_EDIT:
                ret = 1;
                break;
            default:
                ret = super.onInterceptOperationTrigger(operation);
        }
        return ret;
    }

    /**
     * Open operations size the panel and close, change, forbid and voice operations hide it.
     * FOCUS_EDIT and SWITCH_TEXT resize only on devices without a navigation bar. Operations not
     * listed only reach the callback.
     */
    @Override
    public void onOperationTrigger(InputPanel.Operation operation) {
        if (PatchProxy.isSupport(new Object[]{operation}, this, changeQuickRedirect, false, "99fb008aad4854a6b9bff9d81b9c7037", 4611686018427387904L, new Class[]{InputPanel.Operation.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{operation}, this, changeQuickRedirect, false, "99fb008aad4854a6b9bff9d81b9c7037", new Class[]{InputPanel.Operation.class}, Void.TYPE);
            return;
        }
        log("onOperationTrigger:" + operation);
        mSoftMonitorLayout.setMonitorEnable(true);
        // 输入面板详细状态事件
        switch (operation) {
            case FOCUS_EDIT:
                // 获取焦点
                if (!UiUtils.hasDeviceNavigationBar(getContext())) {
                    adjustExtraHeightWithInputHeight();
                }
                break;
            case SWITCH_TEXT:
                // 切换输入法
                if (!UiUtils.hasDeviceNavigationBar(getContext())) {
                    adjustExtraHeightWithInputHeight();
                }
                break;
            case OPEN_PLUGINS:
                // 切换插件面板
                adjustExtraHeightWithInputHeight();
                break;
            case CLOSE_PLUGINS:
                // 关闭插件面板
                hideExtra();
                break;
            case OPEN_SMILEYS:
                // 切换表情面板
                adjustExtraHeightWithInputHeight();
                break;
            case CLOSE_SMILEYS:
                // 关闭表情面板
                hideExtra();
                break;
            case CHANGE_PANEL:
                // 移除面板
                hideExtra();
                break;
            case FORBIDDEN:
                hideExtra();
                break;
            case SWITCH_VOICE:
                hideExtra();
                break;
        }
        if (mCallback != null) {
            mCallback.onPanelOperationTrigger(this, operation);
        }
    }

    /**
     * Drops every runnable still queued on mHandler, including the deferred hideExtra calls, so
     * none run after this; the resize listener stays attached.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8f4136caffbd7649d030d221099168e8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8f4136caffbd7649d030d221099168e8", new Class[0], Void.TYPE);
            return;
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns whether the reported height may be applied. With mMinHeight 630 and mInputHeight
     * 700: a report of 800 sets 800, notifies the callback and returns true; a report of 700
     * returns true without notifying; a report of 120 returns false, unless the device is Flyme.
     */
    private boolean handleGetInputHeight(int inputHeight) {
        if (PatchProxy.isSupport(new Object[]{new Integer(inputHeight)}, this, changeQuickRedirect, false, "da9f5ba94b5eae9926da9ad5073f3db1", 4611686018427387904L, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(inputHeight)}, this, changeQuickRedirect, false, "da9f5ba94b5eae9926da9ad5073f3db1", new Class[]{Integer.TYPE}, Boolean.TYPE);
        }
        if (inputHeight < mMinHeight) {
            // On Flyme, a small report is added to the stored height rather than replacing it (700
            // + 120 = 820). It returns true without the callback and without the minimum check.
            if (UiUtils.isFlyme()) {
                mInputHeight += inputHeight;
            } else {
                // 过滤过小的高度更新
                return false;
            }
            return true;
        }

        // 过滤相同的高度更新
        if (mInputHeight != inputHeight) {
            mInputHeight = inputHeight;
            if (mCallback != null) {
                mCallback.onGetInputHeiht(this, mInputHeight);
            }
        }
        return true;
    }

    private Activity getActivity() {
        return mActivity;
    }

    /**
     * Returns the send panel's extra layout as a ViewGroup, the form UiUtils.updateExtraHeight
     * takes.
     */
    private ViewGroup getExtraPanelLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "96bd972b7d355fa1b9c5126a4e07e077", 4611686018427387904L, new Class[0], ViewGroup.class)) {
            return (ViewGroup) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "96bd972b7d355fa1b9c5126a4e07e077", new Class[0], ViewGroup.class);
        }
        return getSendPanel().getExtraPanelLayout();
    }

    /**
     * Uses mInputHeight when it is positive and DEFAULT_EXTRA_HEIGHT otherwise. Before any
     * keyboard height is known the panel gets the default (210 dp unless changed); after a report
     * of 800 it gets 800.
     */
    public void adjustExtraHeightWithInputHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4d79002152613fb7a93e370e5aa6d92d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4d79002152613fb7a93e370e5aa6d92d", new Class[0], Void.TYPE);
            return;
        }
        UiUtils.updateExtraHeight(getExtraPanelLayout(), mInputHeight > 0 ? mInputHeight : DEFAULT_EXTRA_HEIGHT);
    }

    /**
     * Closes the extra panel, hides its layout, then sets its height to 0, so a later
     * adjustExtraHeightWithInputHeight must restore the height before the panel has room again.
     */
    public void hideExtra() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6bfa85582db79c4e4489ce3e49101345", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6bfa85582db79c4e4489ce3e49101345", new Class[0], Void.TYPE);
            return;
        }
        getSendPanel().closeExtra(false);
        getSendPanel().getExtraPanelLayout().hidePanel();
        UiUtils.updateExtraHeight(getExtraPanelLayout(), 0);
    }

    /**
     * Runnables posted here by callers share mHandler's queue, so onDestroy removes them as well.
     */
    public Handler getHandler() {
        return mHandler;
    }

    /**
     * All three methods are called synchronously from this controller, after it has applied its
     * own resize or hide for the event.
     */
    public interface Callback {
        /**
         * Called only from handleGetInputHeight, when a measured height of at least mMinHeight
         * differs from the stored one. setInputHeight and the Flyme addition do not call it.
         */
        void onGetInputHeiht(AdjustHeightPanelSwitchController controller, int height);

        void onPanelStateChanged(AdjustHeightPanelSwitchController controller, InputPanel.State state);

        void onPanelOperationTrigger(AdjustHeightPanelSwitchController controller, InputPanel.Operation operation);
    }
}
