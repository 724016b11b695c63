/*
 * Base class that links a SendPanel to a controller that reacts to input panel states and
 * operations. A caller first calls attach, which stores the SendPanel and then fires the
 * onAttached hook; subclasses read it later through getSendPanel. setState calls onStateChanged
 * only when the new state differs from the last one, while notifyOperationTrigger passes each
 * operation on to onOperationTrigger. onInterceptOperationTrigger returns bit flags built from the
 * constants below, and by default it returns NOT_INTERCEPT.
 */
package com.sankuai.xm.chatkit.panel;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * SendPanel和指定类型的Controller进行关联的Controller
 */
public abstract class PanelSwitchController extends Controller {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int NOT_INTERCEPT = 0;
    /**
     * The two flags use separate bits, 1 and 2, so INTERCEPT_ALL is 3 and each flag can be tested
     * with a bitwise AND.
     */
    public static final int INTERCEPT_SENDPANEL = 0x0001;
    public static final int INTERCEPT_OPERATION_NOTIFY = 0x0002;
    public static final int INTERCEPT_ALL = INTERCEPT_SENDPANEL | INTERCEPT_OPERATION_NOTIFY;


    private SendPanel mSendPanel;
    /**
     * The last state passed to setState. It starts as null, so the first non-null state always
     * reaches onStateChanged.
     */
    private InputPanel.State mState;

    public PanelSwitchController(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "78896bdf5b2900d512674ec6d68bb945", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "78896bdf5b2900d512674ec6d68bb945", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public void attach(SendPanel sendPanel) {
        if (PatchProxy.isSupport(new Object[]{sendPanel}, this, changeQuickRedirect, false, "ff30a6ea9d4ddcbe9e4f273a9935fce2", 4611686018427387904L, new Class[]{SendPanel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sendPanel}, this, changeQuickRedirect, false, "ff30a6ea9d4ddcbe9e4f273a9935fce2", new Class[]{SendPanel.class}, Void.TYPE);
            return;
        }
        this.mSendPanel = sendPanel;
        // Called after the field is assigned, so overrides can already use getSendPanel.
        onAttached();
    }

    public SendPanel getSendPanel() {
        // Returns null until attach has been called.
        return mSendPanel;
    }

    public final void setState(InputPanel.State state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, false, "41a5e786da7c07696f9d2d22cab912c1", 4611686018427387904L, new Class[]{InputPanel.State.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, false, "41a5e786da7c07696f9d2d22cab912c1", new Class[]{InputPanel.State.class}, Void.TYPE);
            return;
        }
        // Reference comparison: passing the same state twice calls onStateChanged only the first
        // time, and passing null before any other state does nothing.
        if (mState != state) {
            mState = state;
            onStateChanged(state);
        }
    }

    /**
     * 外部调用方可重写以拦截操作通知，返回拦截标志位
     */
    public int onInterceptOperationTrigger(InputPanel.Operation operation) {
        return NOT_INTERCEPT;
    }

    public final void notifyOperationTrigger(InputPanel.Operation operation) {
        if (PatchProxy.isSupport(new Object[]{operation}, this, changeQuickRedirect, false, "d9d9119c279b61ca29debff38f73a83f", 4611686018427387904L, new Class[]{InputPanel.Operation.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{operation}, this, changeQuickRedirect, false, "d9d9119c279b61ca29debff38f73a83f", new Class[]{InputPanel.Operation.class}, Void.TYPE);
        } else {
            onOperationTrigger(operation);
        }
    }

    public void onAttached() {
    }

    public abstract void onStateChanged(InputPanel.State state);

    public abstract void onOperationTrigger(InputPanel.Operation operation);
}
