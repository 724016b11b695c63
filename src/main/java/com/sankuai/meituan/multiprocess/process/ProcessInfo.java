/*
 * Mutable record of one process: its name, three Class references passed in as UI, receiver and
 * service, and a ProcessState. Both constructors start the state at PENDING, and setState changes
 * it afterwards. Every constructor and toString first checks PatchProxy.isSupport. When a redirect
 * exists, the work is dispatched through PatchProxy and the rest of the body is skipped.
 */
package com.sankuai.meituan.multiprocess.process;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class ProcessInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String processName;
    public Class processService;
    public Class processReceiver;
    public Class processUI;
    /**
     * Starts as PENDING in both constructors, but only when no PatchProxy redirect returns first;
     * a redirected constructor leaves it null.
     */
    public ProcessState state;

    static {
        a.c(1137209803745496129L);
    }

    public ProcessInfo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ProcessInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6893328)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6893328);
            return;
        }
        state = ProcessState.PENDING;
    }

    /**
     * The parameter order (name, UI, receiver, service) differs from the field order below, so
     * callers must pass the UI class second and the service class last.
     */
    public ProcessInfo(String processName, Class processUI, Class processReceiver, Class processService) {
      Object[] objArr = {processName, processUI, processReceiver, processService};
      ChangeQuickRedirect changeQuickRedirect = ProcessInfo.changeQuickRedirect;
      if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13246729)) {
          PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13246729);
          return;
      }
        state = ProcessState.PENDING;
        this.processName = processName;
        this.processService = processService;
        this.processReceiver = processReceiver;
        this.processUI = processUI;
    }

    public String getProcessName() {
        return processName;
    }

    public Class getProcessReceiver() {
        return processReceiver;
    }

    public Class getProcessService() {
        return processService;
    }

    public Class getProcessUI() {
        return processUI;
    }

    public ProcessState getState() {
        return state;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public void setProcessReceiver(Class processReceiver) {
        this.processReceiver = processReceiver;
    }

    public void setProcessService(Class processService) {
        this.processService = processService;
    }

    public void setProcessUI(Class processUI) {
        this.processUI = processUI;
    }

    public void setState(ProcessState state) {
        this.state = state;
    }

    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ProcessInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4997832)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4997832);
        }
        // Only processName and state appear, e.g. "MCProcessInfo{processName='p', state=PENDING}";
        // the three Class fields are left out.
        return "MCProcessInfo{" +
                "processName='" + processName + '\'' +
                ", state=" + state +
                '}';
    }
}
