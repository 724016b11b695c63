/*
 * Collects one chain of touch records, starting with a first record and appending later ones until
 * the chain ends. A chain accepts more records only if it began with action 0. It then stops at
 * the first accepted record with action 1 or 3, or at a later action-0 record. An action-2 record
 * that repeats the last accepted timestamp is dropped. Each chain takes an increasing id from the
 * shared idSource.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 触摸事件链。动作为 1 或 3 的事件代表链结束。
 */
public class StepChain {
    /**
     * Each method checks PatchProxy for a registered replacement before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-7114006924184071660L);
    }

    public List<TouchRecord2> steps;

    public long id;

    public TouchRecord2 first;

    public TouchRecord2 last;

    /**
     * Set once a record with action 1 or 3 has been accepted, including the first record.
     */
    public boolean terminated;

    /**
     * True only while the chain began with action 0 and no later action-0 record has been
     * accepted. addStep ignores all input once it is false.
     */
    public boolean open;

    /**
     * Shared by all chains. Because incrementAndGet runs before use, the first chain gets id 2.
     */
    public static final AtomicLong idSource = new AtomicLong(1);

    public StepChain(@NonNull TouchRecord2 touch) {
        if (!PatchProxy.isSupport(new Object[]{touch}, this, changeQuickRedirect, 13982746)) {
            steps = new ArrayList<>();
            id = idSource.incrementAndGet();
            this.first = touch;
            this.last = touch;
            this.steps.add(touch);
            terminated = isTerminal(touch);
            // A chain started by any action other than 0 never accepts another record.
            open = touch.getAction() == 0;
        } else {
            PatchProxy.accessDispatch(new Object[]{touch}, this, changeQuickRedirect, 13982746);
        }

    }

    private boolean isTerminal(TouchRecord2 touch) {
        return PatchProxy.isSupport(new Object[]{touch}, this, changeQuickRedirect, 15069504) ? (boolean) PatchProxy.accessDispatch(new Object[]{touch}, this, changeQuickRedirect, 15069504) : touch.getAction() == 1 || touch.getAction() == 3;
    }

    public void addStep(@NonNull TouchRecord2 touch) {
        if (!PatchProxy.isSupport(new Object[]{touch}, this, changeQuickRedirect, 5902772)) {
            if (terminated || !open) return;
            // For example, if the last accepted record has timestamp 100, another action-2 record
            // at 100 is dropped. An action-2 record at 101, or an action-1 record at 100, is
            // added.
            if ((touch.getTimestamp() != last.getTimestamp()) || (touch.getAction() != 2)) {
                last = touch;
                steps.add(touch);
                if (isTerminal(touch)) {
                    terminated = true;
                } else if (touch.getAction() == 0) {
                    // The accepted action-0 record stays in steps but closes the chain, so
                    // isFinished can no longer become true.
                    open = false;
                }
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{touch}, this, changeQuickRedirect, 5902772);
        }
    }

    public static StepChain of(@NonNull TouchRecord2 touch) {
        return PatchProxy.isSupport(new Object[]{touch}, null, changeQuickRedirect, 4295409) ? (StepChain) PatchProxy.accessDispatch(new Object[]{touch}, null, changeQuickRedirect, 4295409) : new StepChain(touch);
    }

    public void append(@NonNull TouchRecord2 touch) {
        if (!PatchProxy.isSupport(new Object[]{touch}, this, changeQuickRedirect, 15853127)) {
            addStep(touch);
        } else {
            PatchProxy.accessDispatch(new Object[]{touch}, this, changeQuickRedirect, 15853127);
        }

    }

    public long getCurrentId() {
        // Returns the last accepted record's timestamp, which changes as records are appended; it
        // does not read the id field.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2084147) ? (long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2084147) : last.getTimestamp();
    }

    @NonNull
    public List<TouchRecord2> getSteps() {
        // Returns a copy, so callers cannot change the chain's own list.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3605960) ? (List<TouchRecord2>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3605960) : new ArrayList<>(steps);
    }

    public boolean isFinished() {
        // True only for a chain that began with action 0 and then reached action 1 or 3 with no
        // action-0 record in between.
        return open && terminated;
    }
}
