/*
 * Tracks an undo/redo history of EffectTrackHolder operations around one current operation.
 * Earlier operations sit on history.getItems() (the undo stack) and undone ones on
 * history.getExtraItems() (the redo stack). Undo and redo swap the current operation with the top
 * of one stack and push the old current onto the other. Adding an operation numbers it, pushes the
 * previous current onto the undo stack and empties the redo stack. The listener is told of changes
 * in undo and redo availability.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UndoRedoManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-9175518037704259333L);
    }

    public static final String TAG = UndoRedoManager.class.getSimpleName();

    /**
     * Position number given to the next added operation. It starts at 0 and returns to 0 only in
     * reset.
     */
    public int nextOperationId = 0;

    public ItemListHolder history;

    /**
     * The operation shown now; it is never on either stack while current.
     */
    public EffectTrackHolder currentOperation;

    /**
     * The first operation added since construction or reset. It is kept while the history grows.
     */
    public EffectTrackHolder initialOperation;

    public UndoRedoListener listener;

    public interface UndoRedoListener {
        void onUndoChanged(boolean enabled);

        void onRedoChanged(boolean enabled);
    }

    public UndoRedoManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 662367)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 662367);
            return;
        }
        this.nextOperationId = 0;
        history = new ItemListHolder();
        this.nextOperationId = 0;
    }

    public void addOperation(final EffectTrackHolder commandInfo) {
        if (PatchProxy.isSupport(new Object[]{commandInfo}, this, changeQuickRedirect, 13395489)) {
            PatchProxy.accessDispatch(new Object[]{commandInfo}, this, changeQuickRedirect, 13395489);
            return;
        }
        // Example: the first add gets position 0 and becomes both current and initial, with
        // nothing pushed. The second add gets position 1 and pushes operation 0, so undo becomes
        // available.
        commandInfo.position = this.nextOperationId;
        this.nextOperationId++;
        if (currentOperation != null) {
            // Read before the push, so onUndoChanged(true) fires only when the undo stack goes
            // from empty to one entry.
            final boolean canUndo = canUndo();
            this.history.getItems().add(currentOperation);
            // A new operation discards everything that was undone. onRedoChanged(false) is sent
            // even when the redo stack was already empty.
            this.history.getExtraItems().clear();
            if (this.listener != null) {
                this.listener.onRedoChanged(false);
                if (!canUndo) {
                    this.listener.onUndoChanged(true);
                }
            }
        } else {
            // The first operation has no predecessor to push, so canUndo stays false until a
            // second operation is added.
            this.initialOperation = commandInfo;
        }

        this.currentOperation = commandInfo;
        Logger.d(TAG, "addOperation current operation size: " + this.history.getItems().size() + " oneStep index" + commandInfo.position);
    }

    public EffectTrackHolder undo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2757145)) {
            return (EffectTrackHolder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2757145);
        }
        if (canUndo()) {
            final boolean canRedo = canRedo();
            // Example: undo stack [0,1] with current 2 gives undo stack [0], redo stack [2], and
            // current 1 is returned.
            this.history.getExtraItems().add(this.currentOperation);
            final EffectTrackHolder theNewOp = this.history.getItems().get(this.history.getItems().size() - 1);
            this.history.getItems().remove(theNewOp);
            this.currentOperation = theNewOp;
            Logger.d(TAG, "undoOperation size " + history.getItems().size() + " step index " + currentOperation.position);
            for (int i = 0; i < this.history.getItems().size(); i++) {
                EffectTrackHolder commandDetailInfo = history.getItems().get(i);
                Logger.d(TAG, "undoOperation index: " + i + " id: " + commandDetailInfo.position);
            }

            if (this.listener != null) {
                // canRedo was read before the push, so onRedoChanged(true) fires only when the
                // redo stack was empty. onUndoChanged(false) follows when the last undo step has
                // been used.
                if (!canRedo) {
                    this.listener.onRedoChanged(true);
                }
                if (!canUndo()) {
                    this.listener.onUndoChanged(false);
                }
            }
            return this.currentOperation;
        }
        // With an empty undo stack nothing changes, no listener call is made, and null is
        // returned.
        return null;
    }

    public EffectTrackHolder redo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3525483)) {
            return (EffectTrackHolder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3525483);
        }
        Logger.d(TAG, "undoOperation current redo operation size: " + this.history.getExtraItems().size());
        if (canRedo()) {
            final boolean canUndo = canUndo();
            // Mirror of undo. Continuing the example: redo gives undo stack [0,1], an empty redo
            // stack, current 2, and a call to onRedoChanged(false).
            this.history.getItems().add(this.currentOperation);
            final EffectTrackHolder theNewOp = this.history.getExtraItems().get(history.getExtraItems().size() - 1);
            this.history.getExtraItems().remove(theNewOp);
            for (int i = 0; i < this.history.getExtraItems().size(); i++) {
                EffectTrackHolder commandDetailInfo = history.getExtraItems().get(i);
                Logger.d(TAG, "redoOperation index: " + i + " id: " + commandDetailInfo.position);
            }
            this.currentOperation = theNewOp;
            if (this.listener != null) {
                if (!canUndo) {
                    this.listener.onUndoChanged(true);
                }

                if (!canRedo()) {
                    this.listener.onRedoChanged(false);
                    return this.currentOperation;
                }
            }
            return this.currentOperation;
        }
        return null;
    }

    public boolean canRedo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5596656)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5596656);
        }
        // Availability only means the stack is non-empty; the current operation itself is never
        // counted.
        return this.history.getExtraItems().size() > 0;
    }

    public boolean canUndo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7928572)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7928572);
        }
        return this.history.getItems().size() > 0;
    }

    public EffectTrackHolder getCurrentOperation() {
        return currentOperation;
    }

    public EffectTrackHolder getInitialOperation() {
        return initialOperation;
    }

    public void setListener(final UndoRedoListener listener) {
        this.listener = listener;
    }

    public void reset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12337637)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12337637);
            return;
        }
        // Also drops the listener, so a caller must call setListener again to hear further
        // changes. No callback reports the cleared state.
        Logger.d(TAG, "reset called");
        if (this.history != null) {
            this.history.getItems().clear();
            this.history.getExtraItems().clear();
        }
        this.nextOperationId = 0;
        this.initialOperation = null;
        this.listener = null;
        this.currentOperation = null;
    }
}
