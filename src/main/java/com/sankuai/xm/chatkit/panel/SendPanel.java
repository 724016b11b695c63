/*
 * Hosts a chat send area made of two stacked containers: an operation row that holds either the
 * text/voice input panel or the menu panel, and an extra area below it that holds at most one of
 * the plugins panel or the smileys tab host. The input panel reports operations to a listener,
 * which asks the panel switch controller for a bit mask that decides whether the built-in panel
 * swapping runs and whether the controller is then notified. A Controllers bundle, built by
 * ControllerBuilder with a default for each controller left unset, supplies the data and click
 * handling for every panel. Most paths read mControllers without a null check, so setControllers
 * is expected to be called after construction and before user interaction or detach. On detach the
 * queued handler work is dropped and every controller is destroyed.
 */
package com.sankuai.xm.chatkit.panel;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sankuai.xm.chatkit.Config;
import com.sankuai.xm.chatkit.R;
import com.sankuai.xm.chatkit.panel.controller.DefaultEditController;
import com.sankuai.xm.chatkit.panel.controller.DefaultMenuController;
import com.sankuai.xm.chatkit.panel.controller.DefaultPanelSwitchController;
import com.sankuai.xm.chatkit.panel.controller.DefaultPluginsController;
import com.sankuai.xm.chatkit.panel.controller.DefaultRecordAudioController;
import com.sankuai.xm.chatkit.panel.controller.DefaultSmileysController;
import com.sankuai.xm.chatkit.util.UILog;
import com.sankuai.xm.chatkit.util.UiUtils;
import com.sankuai.xm.chatkit.util.ViewUtils;
import com.sankuai.xm.chatkit.widget.MenuLayout;
import com.sankuai.xm.chatkit.widget.SoftMonitorPanelLayout;

/**
 * 发送面板。
 *
 * 1、输入面板，菜单面板切换逻辑
 *      a）显示输入面板，如果有菜单则显示菜单切换按钮；
 *      b）显示菜单面板，如果用户点击切换键盘，则切换至输入面板。
 * 2、各种面板切换逻辑
 *      输入面板 ->
 *              表情面板：包含大表情、小表情面板
 *              功能面板：插件Plugin
 *      菜单面板 ->
 *              菜单功能
 */
public class SendPanel extends LinearLayout {

    /**
     * Prefix for every message written through log.
     */
    private String TAG = SendPanel.class.getSimpleName();

    /**
     * Bound to the main looper; any work queued on it is discarded in onDetachedFromWindow.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Holds one child at a time, either mInputPanel or mMenuPanel, swapped by switchToInput and
     * switchToMenu.
     */
    private FrameLayout mOperationContainer;
    /**
     * Holds at most one extra panel, because every open and close first removes all children; its
     * child count is what isExtraVisible reports.
     */
    private SoftMonitorPanelLayout mExtraContainer;
    /**
     * Built lazily by openPlugins and set back to null by closeExtra, so each reopen after a close
     * builds a fresh panel from the current plugin list.
     */
    private PluginsPanel mPluginsPanel;
    /**
     * Either the built-in SmileysTabHost or a host from the configured SMILEY tab detail; reset to
     * null by closeExtra just like mPluginsPanel.
     */
    private BaseTabHost mSmileysTabHost;
    /**
     * Created once on first switchToMenu and kept for reuse.
     */
    private MenuPanel mMenuPanel;
    /**
     * Created by init through switchToInput(false), so it is non-null as soon as construction
     * finishes.
     */
    private InputPanel mInputPanel;

    public SendPanel(Context context) {
        this(context, null);
    }

    public SendPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Runs init, which inflates the layout and shows the input panel; controllers are not attached
     * yet.
     */
    public SendPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void onDetachedFromWindow() {
        // Clears pending main-thread work before the controllers are destroyed, so no queued
        // callback runs against destroyed controllers.
        mHandler.removeCallbacksAndMessages(null);
        // Needs setControllers to have been called, since mControllers is used without a null
        // check.
        mControllers.destroy();
        super.onDetachedFromWindow();
    }

    public FrameLayout getOperationContainer() {
        return mOperationContainer;
    }

    public SoftMonitorPanelLayout getExtraPanelLayout() {
        return mExtraContainer;
    }

    public InputPanel getInputPanel() {
        return mInputPanel;
    }

    /**
     * Visibility here means the extra area has a child, not the view's visibility flag.
     */
    public boolean isExtraVisible() {
        return mExtraContainer.getChildCount() > 0;
    }

    public void closeExtra() {
        closeExtra(true);
    }

    /**
     * Removes the extra panel and drops both cached panels. With update true the input panel is
     * told it is IDEL, except in VOICE state, which is left unchanged. Every internal caller
     * passes false, so only the public closeExtra() reports the state change.
     */
    public void closeExtra(boolean update) {
        log("closeExtra:" + update);
        ViewUtils.removeChildrenIfHave(mExtraContainer);
        mPluginsPanel = null;
        mSmileysTabHost = null;
        if (update && mInputPanel.getState() != InputPanel.State.VOICE) {
            mInputPanel.notifyStateChanged(InputPanel.State.IDEL);
        }
    }

    public void forbiddenInput(boolean forbid, String content) {
        // Disables this layout as a whole; the text is passed on to the input panel to show while
        // input is forbidden.
        setEnabled(!forbid);
        if (mInputPanel != null) {
            mInputPanel.forbidden(forbid, content);
        }
    }

    /**
     * Clears the extra area first so the plugins panel is its only child. Listeners and the plugin
     * list are set only when the panel is built, so a reopen without an intervening closeExtra
     * reuses the old list.
     */
    public void openPlugins() {
        ViewUtils.removeChildrenIfHave(mExtraContainer);
        if (mPluginsPanel == null) {
            mPluginsPanel = new PluginsPanel(getContext());
            mPluginsPanel.setOnPluginClickListener(mControllers.pluginsController);
            mPluginsPanel.setOnPluginLongClickListener(mControllers.pluginsController);
            mPluginsPanel.setPlugins(mControllers.pluginsController.getPluginList());
        }
        mExtraContainer.addView(mPluginsPanel);
        mExtraContainer.showPanel();
    }

    /**
     * Shows the smileys area. With no SMILEY tab detail in the config it builds the built-in
     * SmileysTabHost wired to the smileys controller; otherwise the configured detail decides what
     * to show.
     */
    public void openSmileys() {
        ViewUtils.removeChildrenIfHave(mExtraContainer);
        if (mSmileysTabHost == null) {
            // The config lookup is repeated for each use rather than stored, so the value read is
            // the current config each time.
            if (Config.get()
                      .getChatKitSendPanelConfig()
                      .getTabHostDetail(TabHostDetail.TabType.SMILEY)
                      == null) {
                mSmileysTabHost = new SmileysTabHost(getContext());
                SmileysTabHost smileysPlusTabHost = (SmileysTabHost) mSmileysTabHost;

                // 小表情点击监听
                if (mControllers.smileysController.autoBindEdit()) {
                    // Exactly one small-smiley path is wired: when the controller auto-binds, the
                    // tab host writes into the edit text directly; otherwise picks go to the
                    // controller as a listener.
                    smileysPlusTabHost.setBindEditText(
                            mControllers.editController.getEditView().getEditText());
                } else {
                    smileysPlusTabHost.setOnSmallSmileySelectListener(
                            mControllers.smileysController);
                }
                smileysPlusTabHost.setSmallSmileyStyles(
                        mControllers.smileysController.getSmallSmileysStyles());
                smileysPlusTabHost.setSmallSmileyParser(
                        mControllers.smileysController.getSmallSmileysParsers());

                // 大表情点击监听
                smileysPlusTabHost.setOnBigSmileyClickListener(mControllers.smileysController);
                smileysPlusTabHost.setOnBigSmileyLongClickListener(mControllers.smileysController);
                smileysPlusTabHost.setBigSmileyStyles(
                        mControllers.smileysController.getBigSmileysStyles());

                smileysPlusTabHost.show(mControllers.smileysController.getSmileysList());
            } else {
                // 使用对外提供的表情面板
                if (!Config.get()
                             .getChatKitSendPanelConfig()
                             .getTabHostDetail(TabHostDetail.TabType.SMILEY)
                             .getOnTabClickListener()
                             .onClick()) {
                    mSmileysTabHost =
                            Config.get()
                                    .getChatKitSendPanelConfig()
                                    .getTabHostDetail(TabHostDetail.TabType.SMILEY)
                                    .getNewTabHost(getContext());
                }
                if (mSmileysTabHost != null) {
                    // The configured host only gets the edit text binding; the small and big
                    // smiley listeners are wired only on the built-in path.
                    if (mControllers.smileysController.autoBindEdit()) {
                        mSmileysTabHost.setBindEditText(
                                mControllers.editController.getEditView().getEditText());
                    }
                }
            }
        }
        // Null when the external click handler consumed the click or getNewTabHost returned null,
        // in which case the panel is not shown.
        if (mSmileysTabHost != null) {
            mExtraContainer.addView(mSmileysTabHost);
            mExtraContainer.showPanel();
        }
    }

    public Controllers getControllers() {
        return mControllers;
    }

    /**
     * Attaches the switch controller to this panel and gives the input panel its record and edit
     * controllers. It then registers a menu listener and runs the same menu check once
     * immediately, so the current menu is applied without waiting for a change.
     */
    public void setControllers(Controllers controllers) {
        this.mControllers = controllers;
        mControllers.panelSwitchController.attach(this);
        mInputPanel.setRecordController(mControllers.recordAudioController);
        mInputPanel.setEditController(mControllers.editController);
        mControllers.menuController.setMenuChangedListener(
                new MenuController.MenuChangedListener() {
                    @Override
                    public void onMenuChanged(MenuController menu) {
                        // A valid menu marked for default display replaces the input panel without
                        // animation; the switch button visibility is refreshed in every case.
                        if (defaultSwitchToMenu()) {
                            switchToMenu(false);
                        }
                        mInputPanel.setSwitchVisible(canSwitchToMenu());
                    }
                });

        if (defaultSwitchToMenu()) {
            switchToMenu(false);
        }
        mInputPanel.setSwitchVisible(canSwitchToMenu());
    }

    /**
     * Holds the six controllers used by the panels as public fields. Any controller not set on the
     * builder is replaced by a default built with the same context, so no field is null after
     * construction.
     */
    public static class Controllers {
        private Context mContext;

        public PanelSwitchController panelSwitchController;
        public RecordAudioController recordAudioController;
        public EditController editController;
        public SmileysController smileysController;
        public PluginsController pluginsController;
        public MenuController menuController;

        public Controllers(Context context, ControllerBuilder builder) {
            mContext = context;
            // 初始化模块
            if (builder.panelSwitchController != null) {
                panelSwitchController = builder.panelSwitchController;
            } else {
                panelSwitchController = new DefaultPanelSwitchController(mContext);
            }

            if (builder.recordAudioController != null) {
                recordAudioController = builder.recordAudioController;
            } else {
                recordAudioController = new DefaultRecordAudioController(mContext, null);
            }

            if (builder.editController != null) {
                editController = builder.editController;
            } else {
                editController = new DefaultEditController(mContext);
            }

            if (builder.smileysController != null) {
                smileysController = builder.smileysController;
            } else {
                smileysController = new DefaultSmileysController(mContext);
            }

            if (builder.pluginsController != null) {
                pluginsController = builder.pluginsController;
            } else {
                pluginsController = new DefaultPluginsController(mContext, null);
            }

            if (builder.menuController != null) {
                menuController = builder.menuController;
            } else {
                menuController = new DefaultMenuController(mContext);
            }
        }

        /**
         * Private and called only from onDetachedFromWindow; calls performDestroy on each
         * controller in a fixed order, with no guard if one of them throws.
         */
        private void destroy() {
            panelSwitchController.performDestroy();
            recordAudioController.performDestroy();
            editController.performDestroy();
            smileysController.performDestroy();
            pluginsController.performDestroy();
            menuController.performDestroy();
        }
    }

    /**
     * Collects optional controller overrides. The setters return the builder for chaining, and
     * fields left null are filled with defaults by the Controllers constructor.
     */
    public static class ControllerBuilder {
        private Context mContext;

        private PanelSwitchController panelSwitchController;
        private RecordAudioController recordAudioController;
        private EditController editController;
        private SmileysController smileysController;
        private PluginsController pluginsController;
        private MenuController menuController;

        public ControllerBuilder(Context context) {
            mContext = context;
        }

        public PanelSwitchController getPanelSwitchController() {
            return panelSwitchController;
        }

        public ControllerBuilder setPanelSwitchController(
                PanelSwitchController panelSwitchController) {
            this.panelSwitchController = panelSwitchController;
            return this;
        }

        public RecordAudioController getRecordAudioController() {
            return recordAudioController;
        }

        public ControllerBuilder setRecordAudioController(
                RecordAudioController recordAudioController) {
            this.recordAudioController = recordAudioController;
            return this;
        }

        public EditController getEditController() {
            return editController;
        }

        public ControllerBuilder setEditController(EditController editController) {
            this.editController = editController;
            return this;
        }

        public SmileysController getSmileysController() {
            return smileysController;
        }

        public ControllerBuilder setSmileysController(SmileysController smileysController) {
            this.smileysController = smileysController;
            return this;
        }

        public PluginsController getPluginsController() {
            return pluginsController;
        }

        public ControllerBuilder setPluginsController(PluginsController pluginsController) {
            this.pluginsController = pluginsController;
            return this;
        }

        public MenuController getMenuController() {
            return menuController;
        }

        public ControllerBuilder setMenuController(MenuController menuController) {
            this.menuController = menuController;
            return this;
        }

        /**
         * Each call builds a new Controllers, so unset slots get fresh default instances that are
         * not shared with an earlier result.
         */
        public Controllers createControllers() {
            return new Controllers(mContext, this);
        }
    }

    /**
     * Null until setControllers is called.
     */
    private Controllers mControllers;

    private Activity getActivity() {
        // Returns null when the view sits in a non-Activity context; that null is what
        // hideKeyBoard then receives.
        return getContext() instanceof Activity ? (Activity) getContext() : null;
    }

    /**
     * The layout must be inflated and both containers found before switchToInput, which adds the
     * input panel to mOperationContainer.
     */
    private void init() {
        setOrientation(VERTICAL);
        // attachToRoot is true, so the inflated children become direct children of this vertical
        // layout.
        LayoutInflater.from(getContext()).inflate(R.layout.xmui_send_panel, this, true);
        mOperationContainer = (FrameLayout) findViewById(R.id.operation_panel);
        mExtraContainer = (SoftMonitorPanelLayout) findViewById(R.id.extra_panel);

        switchToInput(false);
    }

    /**
     * Shows the input panel in the operation row, creating it and its listener on the first call.
     * With anim true the panel is also reset to its default state.
     */
    private void switchToInput(boolean anim) {
        if (mInputPanel == null) {
            mInputPanel = new InputPanel(getContext());
            mInputPanel.setInputPanelListener(
                    new InputPanel.InputPanelListener() {

                        @Override
                        public void onOperationTrigger(InputPanel.Operation operation) {
                            // The mask stays 0 when there is no switch controller, so both the
                            // built-in handling and the notify step run.
                            int i = 0;
                            int filter = 0;
                            if (mControllers.panelSwitchController != null) {
                                filter =
                                        mControllers.panelSwitchController.onInterceptOperationTrigger(
                                                operation);
                            }
                            // Bit value 1 skips the built-in panel handling and bit value 2 skips
                            // the notify step. For example, filter 2 gives (2 & 1) = 0, so the
                            // panels change, and (2 & 2) = 2, so the controller is not notified;
                            // filter 3 skips both.
                            switch ((filter & 1)) {
                                case 0:
                                    // The loop runs its body exactly once, for i equal to 0.
                                    for (i = 0; i <= 0; i++) {
                                        switch (operation) {
                                            case OPEN_PLUGINS:
                                                {
                                                    openPlugins();
                                                    break;
                                                }
                                            case CLOSE_PLUGINS:
                                                {
                                                    closeExtra(false);
                                                    break;
                                                }
                                            case OPEN_SMILEYS:
                                                {
                                                    openSmileys();
                                                    break;
                                                }
                                            case CLOSE_SMILEYS:
                                                {
                                                    closeExtra(false);
                                                    break;
                                                }
                                            // Hides the keyboard and the extra area, then replaces
                                            // the input row with the menu using the push-up
                                            // animations.
                                            case CHANGE_PANEL:
                                                {
                                                    UiUtils.hideKeyBoard(getActivity());
                                                    closeExtra(false);
                                                    switchToMenu(true);
                                                    break;
                                                }
                                            case SWITCH_TEXT:
                                            case FOCUS_EDIT:
                                                {
                                                    // On devices with a navigation bar, switching to
                                                    // text or focusing the edit field leaves any open
                                                    // extra panel in place.
                                                    if (!UiUtils.hasDeviceNavigationBar(getContext())) {
                                                        closeExtra(false);
                                                    }
                                                    break;
                                                }
                                            case SWITCH_VOICE:
                                                {
                                                    closeExtra(false);
                                                    break;
                                                }
                                            case FORBIDDEN:
                                                {
                                                    UiUtils.hideKeyBoard(getActivity());
                                                    closeExtra(false);
                                                    break;
                                                }
                                            default:
                                                {
                                                    break;
                                                }
                                        }
                                    }

                                // Case 0 falls through into this empty default, which has no
                                // effect.
                                default:
                                    {
                                    }
                            }
                            switch ((filter & 2)) {
                                case 0:
                                    // When the notify step runs, it comes after the built-in
                                    // handling, so the controller sees the operation once the
                                    // panels have already changed.
                                    if (mControllers.panelSwitchController != null) {
                                        mControllers.panelSwitchController.notifyOperationTrigger(
                                                operation);
                                    }
                                default:
                                    {
                                    }
                            }
                        }

                        @Override
                        public void onStateChanged(InputPanel.State state) {
                            // Forwards every input panel state change to the switch controller, if
                            // one is set.
                            if (mControllers.panelSwitchController != null) {
                                mControllers.panelSwitchController.setState(state);
                            }
                        }
                    });
        }

        // Swaps only when the input panel is not already the single child, so repeated calls do
        // not re-add or re-animate it.
        if (mOperationContainer.getChildCount() != 1
                || mOperationContainer.getChildAt(0) != mInputPanel) {
            // The new panel slides in while any previous single child slides out; both animations
            // start before the row is emptied and refilled.
            if (anim) {
                Animation in =
                        AnimationUtils.loadAnimation(getContext(), R.anim.xmui_push_up_in);
                mInputPanel.startAnimation(in);
                View child = null;
                if (mOperationContainer.getChildCount() == 1) {
                    child = mOperationContainer.getChildAt(0);
                }
                if (child != null) {
                    Animation out =
                            AnimationUtils.loadAnimation(getContext(), R.anim.xmui_push_up_out);
                    child.startAnimation(out);
                }
            }
            ViewUtils.removeChildrenIfHave(mOperationContainer);
            mOperationContainer.addView(mInputPanel);
        }

        // Only animated switches, that is coming back from the menu's switch button, reset the
        // input panel; the initial call from init does not.
        if (anim) {
            mInputPanel.resumeDefaultState();
        }
    }

    /**
     * Shows the menu panel in the operation row. Its listener sends item and sub-item clicks to
     * the menu controller and returns to input with animation when the switch button is pressed.
     */
    private void switchToMenu(boolean anim) {
        if (mMenuPanel == null) {
            mMenuPanel = new MenuPanel(getContext());
            mMenuPanel.setMenuPanelListener(
                    new MenuPanel.MenuPanelListener() {
                        @Override
                        public void onSwitchClicked() {
                            switchToInput(true);
                        }

                        @Override
                        public void onMenuItemClicked(
                                MenuLayout.Menu menu, MenuLayout.Menu.MenuItem item) {
                            mControllers.menuController.onMenuItemClicked(menu, item);
                        }

                        @Override
                        public boolean onSubMenuItemClicked(
                                MenuLayout.Menu menu,
                                MenuLayout.Menu.MenuItem menuItem,
                                MenuLayout.Menu.MenuItem subItem) {
                            return mControllers.menuController.onSubMenuItemClicked(
                                    menu, menuItem, subItem);
                        }
                    });
        }
        // Refreshed on every call, even when the menu panel is already showing, so onMenuChanged
        // repaints the current menu and switch state.
        mMenuPanel.setSwitchVisible(mControllers.menuController.switchEnable());
        mMenuPanel.showMenu(mControllers.menuController.getMenu());
        if (mOperationContainer.getChildCount() != 1
                || mOperationContainer.getChildAt(0) != mMenuPanel) {
            if (anim) {
                Animation in =
                        AnimationUtils.loadAnimation(getContext(), R.anim.xmui_push_up_in);
                mMenuPanel.startAnimation(in);
                View child = null;
                if (mOperationContainer.getChildCount() == 1) {
                    child = mOperationContainer.getChildAt(0);
                }
                if (child != null) {
                    Animation out =
                            AnimationUtils.loadAnimation(getContext(), R.anim.xmui_push_up_out);
                    child.startAnimation(out);
                }
            }
            ViewUtils.removeChildrenIfHave(mOperationContainer);
            // The menu row has full width and a fixed height of 50dp, which is 150 pixels on a
            // density of 3.
            mOperationContainer.addView(
                    mMenuPanel,
                    new FrameLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, UiUtils.dp2px(getContext(), 50f)));
        }
    }

    private boolean canSwitchToMenu() {
        // A menu counts as usable only when it is non-null and reports itself valid; getMenu is
        // called once for each check.
        return mControllers.menuController.getMenu() != null
                && mControllers.menuController.getMenu().isValid();
    }

    private boolean defaultSwitchToMenu() {
        // Switching by default additionally needs the menu controller to ask for the menu to be
        // shown first.
        return canSwitchToMenu() && mControllers.menuController.defaultShow();
    }

    private void log(String message) {
        // Sends debug output through UILog, prefixed with the class name.
        UILog.d(TAG + " " + message);
    }
}
