/*
 * Describes one process: its name, Class references for its UI, receiver and service components,
 * and its lifecycle state. Both constructors start the state at PENDING, and after that each field
 * changes only through its plain setter, so any holder of the object can move the state. The
 * constructors and toString first ask PatchProxy whether a patch installed on changeQuickRedirect
 * should handle the call; if so, the patch runs and the normal body is skipped.
 */
package com.meituan.doraemon.process;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Keep stops code-shrinking tools from removing or renaming this class and its members.
 */
@Keep
public class MCProcessInfo {
    // Hot-patch hook; when a patch is installed, calls are dispatched to it instead
    public static ChangeQuickRedirect changeQuickRedirect;
    private String processName;
    /**
     * Raw Class types, so any class can be stored; nothing here checks that it is an activity,
     * receiver or service.
     */
    private Class processUI;
    private Class processReceiver;
    private Class processService;
    private MCProcessState state;

    public MCProcessInfo() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MCProcessInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "f3766624b77b433e942ba6ad799fe4f5",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "f3766624b77b433e942ba6ad799fe4f5");
            // Returning here skips the PENDING default, so the state is whatever the patch leaves.
            return;
        }
        state = MCProcessState.PENDING;
    }

    public MCProcessInfo(String processName, Class processUI, Class processReceiver, Class processService) {
        Object[] args = {processName, processUI, processReceiver, processService};
        ChangeQuickRedirect changeQuickRedirect = MCProcessInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "718478f5f9082fb192664c4df2e74708",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "718478f5f9082fb192664c4df2e74708");
            return;
        }
        // Every other field starts null until a setter runs; this constructor stores whatever it
        // is given, including null, without checks.
        this.state = MCProcessState.PENDING;
        this.processName = processName;
        this.processUI = processUI;
        this.processReceiver = processReceiver;
        this.processService = processService;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public Class getProcessUI() {
        return processUI;
    }

    public void setProcessUI(Class processUI) {
        this.processUI = processUI;
    }

    public Class getProcessReceiver() {
        return processReceiver;
    }

    public void setProcessReceiver(Class processReceiver) {
        this.processReceiver = processReceiver;
    }

    public MCProcessState getState() {
        return state;
    }

    public void setState(MCProcessState state) {
        this.state = state;
    }

    public Class getProcessService() {
        return processService;
    }

    public void setProcessService(Class processService) {
        this.processService = processService;
    }

    @Override
    public String toString() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MCProcessInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "720a7db9ae01894854ee3a6e8261337e",
                4611686018427387904L)) {
            // The patch's result is cast to String and replaces the text built below.
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "720a7db9ae01894854ee3a6e8261337e");
        }
        // Only the name and state are printed; the three Class fields are left out, and a null
        // name prints as null.
        return "MCProcessInfo{" +
                "processName='" + processName + '\'' +
                ", state=" + state +
                '}';
    }
}
