/*
 * Sets how tall the send panel's extra area is from the input panel's state, and passes state
 * changes and operation-key presses on to an optional Callback. For SMILEYS and PLUGINS,
 * onStateChanged gives the extra area the height computed in the constructor; for any other state
 * it collapses the area to zero. After that it notifies the callback. As in its sibling
 * controllers, each method first checks PatchProxy for a redirect before running its own body.
 */
package com.sankuai.xm.chatkit.panel.controller;

import android.content.Context;
import com.sankuai.xm.chatkit.panel.controller.DefaultPanelSwitchController.Callback;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.panel.InputPanel;
import com.sankuai.xm.chatkit.panel.PanelSwitchController;
import com.sankuai.xm.chatkit.util.UiUtils;

/**
 * Summary:输入面板默认定制类
 * Details:1.管理底栏面板功能键触发；2.管理输入面板状态变更
 */
public class DefaultPanelSwitchController extends PanelSwitchController {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays 0 until the constructor sets it, which also happens if a redirect takes over the
     * constructor and returns early.
     */
    private int DEFAULT_EXTRA_HEIGHT = 0;

    private Callback mCallback;

    public DefaultPanelSwitchController(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "51b5adbb06269355b3f56c55546179f6", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "51b5adbb06269355b3f56c55546179f6", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // getContext() comes from the base class, which the super call has already set up, so it
        // is usable here.
        DEFAULT_EXTRA_HEIGHT = UiUtils.dp2px(getContext(), 210.0F);
    }

    public DefaultPanelSwitchController setCallback(Callback listener) {
        mCallback = listener;
        return this;
    }

    // 面板状态变更
    @Override
    public void onStateChanged(InputPanel.State state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, false, "30606572a472b10c00738b7127d1a422", 4611686018427387904L, new Class[]{InputPanel.State.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, false, "30606572a472b10c00738b7127d1a422", new Class[]{InputPanel.State.class}, Void.TYPE);
            return;
        }
        // For example, SMILEYS or PLUGINS gives DEFAULT_EXTRA_HEIGHT, while every other state,
        // including ones added to InputPanel.State later, gives 0.
        switch (state) {
            case SMILEYS:
            case PLUGINS:
                setExtraPanelLayoutHeight(DEFAULT_EXTRA_HEIGHT);
                break;
            default:
                setExtraPanelLayoutHeight(0);
                break;
        }

        // The height is set before the callback runs, so the callback sees the panel already
        // resized.
        if (mCallback != null) {
            mCallback.onPanelStateChanged(this, state);
        }
    }

    // 业务操作键触发
    @Override
    public void onOperationTrigger(InputPanel.Operation operation) {
        if (PatchProxy.isSupport(new Object[]{operation}, this, changeQuickRedirect, false, "c21f8825812098cd5b453cf55f129a40", 4611686018427387904L, new Class[]{InputPanel.Operation.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{operation}, this, changeQuickRedirect, false, "c21f8825812098cd5b453cf55f129a40", new Class[]{InputPanel.Operation.class}, Void.TYPE);
        } else if (mCallback != null) {
            mCallback.onPanelOperationTrigger(this, operation);
        }
    }

    //获取和设置Extra
    private ViewGroup getExtraPanelLayout() {
        // Reads the layout through getSendPanel() on every call rather than caching it.
        return !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0912c2ea1602ad3b4b10bbfbf6e0ca47", 4611686018427387904L, new Class[0], ViewGroup.class) ? getSendPanel().getExtraPanelLayout() : (ViewGroup) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0912c2ea1602ad3b4b10bbfbf6e0ca47", new Class[0], ViewGroup.class);
    }

    private void setExtraPanelLayoutHeight(int height) {
        if (PatchProxy.isSupport(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, "69925bfa95f13081063f8a7d9f3b75a0", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, "69925bfa95f13081063f8a7d9f3b75a0", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Assumes the send panel and its extra layout already exist and that the layout has
        // LayoutParams, because lp is used without a null check.
        ViewGroup layout = getSendPanel().getExtraPanelLayout();
        ViewGroup.LayoutParams lp = layout.getLayoutParams();
        // setLayoutParams is called only when the height actually changes, so repeated states such
        // as SMILEYS then PLUGINS at the same height do not trigger another layout pass.
        if (lp.height != height) {
            lp.height = height;
            layout.setLayoutParams(lp);
        }
    }

    public interface Callback {
        void onPanelStateChanged(DefaultPanelSwitchController controller, InputPanel.State state);

        void onPanelOperationTrigger(DefaultPanelSwitchController controller, InputPanel.Operation operation);
    }
}
