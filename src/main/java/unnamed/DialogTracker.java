/*
 * Process-wide holder for dialog bookkeeping. It is a lazily created singleton: its show and hide
 * calls pass the Dialog on to WindowViewTracker, and it exposes read-only views of a dialog order
 * list and a group map along with ready, locked and paused flags. Callers should obtain it through
 * getInstance so they all share one set of state.
 */
package unnamed;

import android.app.Dialog;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class DialogTracker {

    static {
        Paladin.record(-3083756294348285912L);
    }

    /**
     * Only the unpatched path creates the two collections; ready and paused keep their default
     * value of false.
     */
    public DialogTracker() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = DialogTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16412311)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16412311);
        } else {
            locked = false;
            dialogGroups = new HashMap<>();
            dialogOrder = new LinkedList<>();
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean ready;
    public boolean locked;

    public boolean paused;

    public List<String> dialogOrder;
    public Map<String, List<String>> dialogGroups;

    public static volatile DialogTracker instance;

    /**
     * Double-checked locking: the unlocked null test avoids synchronizing once the instance
     * exists, the second test inside the lock stops two racing threads from each building one, and
     * the volatile field makes the finished object visible to other threads.
     */
    public static DialogTracker getInstance() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = DialogTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13908769)) {
            return (DialogTracker) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13908769);
        }
        if (instance == null) {
            synchronized (DialogTracker.class) {
                if (instance == null) {
                    instance = new DialogTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps no dialog state of its own; visibility tracking is handed to the WindowViewTracker
     * singleton, and hideDialog is the matching counterpart.
     */
    public void showDialog(Dialog dialog) {
        Object[] objArr = {dialog};
        ChangeQuickRedirect changeQuickRedirect = DialogTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2305925)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2305925);
        } else {
            WindowViewTracker.getInstance().onDialogShow(dialog);
        }
    }

    public void hideDialog(Dialog dialog) {
        Object[] objArr = {dialog};
        ChangeQuickRedirect changeQuickRedirect = DialogTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13912599)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13912599);
        } else {
            WindowViewTracker.getInstance().onDialogDismiss(dialog);
        }
    }

    public List<String> getDialogOrder() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = DialogTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9716737)) {
            return (List<String>) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9716737);
        }
        // Returns a read-only view, not a copy: callers cannot add or remove entries, but later
        // changes to dialogOrder show through it.
        return Collections.unmodifiableList(dialogOrder);
    }

    public Map<String, List<String>> getDialogGroups() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = DialogTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16207461)) {
            return (Map<String, List<String>>) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16207461);
        }
        // Follows the same view rules as getDialogOrder, but the inner lists are not wrapped, so
        // they remain modifiable through the returned map.
        return Collections.unmodifiableMap(dialogGroups);
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * A plain field with no synchronization and no volatile, so a value set on one thread is not
     * guaranteed to be seen promptly on another.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
