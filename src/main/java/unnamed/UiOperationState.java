/*
 * Mutable state made of a queue of UI view operations, a counter and a ready flag, starting empty,
 * zero and false.
 */
package unnamed;

import com.meituan.msc.uimanager.UIViewOperationQueue;

import java.util.ArrayDeque;

public class UiOperationState {
    static {
        com.meituan.android.paladin.a.c(-3971554700959064052L);
    }

    public ArrayDeque<UIViewOperationQueue.Operation> operations;
    public int opCount;
    public boolean ready;

    public UiOperationState() {
        this.opCount = 0;
        this.ready = false;
        this.operations = new ArrayDeque<>();
    }
}
