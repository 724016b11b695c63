/*
 * Tracks a linear undo/redo history of Operation snapshots. The current state lives in
 * currentOperation and in neither list; the undo list holds earlier states and the redo list later
 * ones, so undo and redo each push current onto one list and pop the other's last element. Adding
 * a new operation discards the redo branch. A StateListener hears only transitions, when a list
 * becomes non-empty or empty, not every change.
 */
package com.meituan.elsa.editor;

import com.meituan.elsa.statistics.ElsaLogger;

/**
 * 维护所有操作历史记录（undo，redo）
 */

public class OperationHistory {

    public static final String TAG = OperationHistory.class.getSimpleName();
    public HistoryStacks history;
    public Operation firstOperation;
    public Operation currentOperation;
    /**
     * Source of stepIndex values; only reset sets it back to 0.
     */
    public int stepCount = 0;
    public StateListener listener;

    public interface StateListener {
        void onRedoStateChanged(boolean enable);
        void onUndoStateChanged(boolean enable);
    }

    public OperationHistory() {
        history = new HistoryStacks();
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    public Operation getFirstOperation() {
        return firstOperation;
    }

    public Operation getCurrentOperation() {
        return currentOperation;
    }

    public void addOperation(Operation operation) {
        // Example: adding A, B, C leaves undo [A, B] with current C; undo then gives undo [A],
        // redo [C], current B.
        operation.stepIndex = stepCount++;
        if (currentOperation != null) {
            // Captured before the push so the listener is told only when undo goes from
            // unavailable to available.
            boolean mustActiveUndo = !canUndo();
            history.getUndoList().add(currentOperation);
            // A new step after undoing makes the later states unreachable, so the listener is told
            // redo is off even if it already was.
            history.getRedoList().clear();
            if (listener != null) {
                listener.onRedoStateChanged(false);
                if (mustActiveUndo) {
                    listener.onUndoStateChanged(true);
                }
            }
        } else {
            // The first operation has nothing before it, so nothing is pushed and no listener call
            // is made.
            firstOperation = operation;
        }
        currentOperation = operation;
        ElsaLogger.log(TAG, "addOperation current operation size: " +
        history.getUndoList().size() + " oneStep index" + operation.stepIndex);
    }

    public Operation redo() {

        ElsaLogger.log(TAG, "undoOperation current redo operation size: " +
                history.getRedoList().size());
        if (!canRedo()) {
            return null;
        }
        // Mirror of undo: current is pushed onto the undo list and the newest redo entry becomes
        // current.
        boolean mustActivateUndo = !canUndo();
        history.getUndoList().add(currentOperation);
        Operation operation = history.getRedoList().get(history.getRedoList().size() - 1);
        history.getRedoList().remove(operation);
        for (int i = 0; i < history.getRedoList().size(); i++) {
            Operation item = history.getRedoList().get(i);
            ElsaLogger.log(TAG, "redoOperation index: " + i + " id: " + item.stepIndex);
        }
        currentOperation = operation;
        if (listener != null) {
            if (mustActivateUndo) {
                listener.onUndoStateChanged(true);
            }
            // Redo is reported disabled only once this call has emptied the redo list.
            if (!canRedo()) {
                listener.onRedoStateChanged(false);
            }
        }

        return currentOperation;
    }

    public Operation undo() {
        if (!canUndo()) {
            return null;
        }

        boolean mustActivateRedo = !canRedo();

        history.getRedoList().add(currentOperation);
        Operation operation = history.getUndoList().get(history.getUndoList().size() - 1);
        history.getUndoList().remove(operation);
        currentOperation = operation;
        ElsaLogger.log(TAG, "undoOperation size " + history.getUndoList().size()
            + " step index " + currentOperation.stepIndex);
        for (int i = 0; i < history.getUndoList().size(); i++) {
            Operation item = history.getUndoList().get(i);
            ElsaLogger.log(TAG, "undoOperation index: " + i + " id: " + item.stepIndex);
        }
        if (listener != null) {
            if (mustActivateRedo) {
                listener.onRedoStateChanged(true);
            }
            if (!canUndo()) {
                listener.onUndoStateChanged(false);
            }
        }
        return currentOperation;
    }

    public boolean canUndo() {
        return history.getUndoList().size() > 0;
    }

    public boolean canRedo() {
        return history.getRedoList().size() > 0;
    }

    public void reset() {
        ElsaLogger.log(TAG, "reset called");
        if (history != null) {
            history.getUndoList().clear();
            history.getRedoList().clear();
        }
        stepCount = 0;
        firstOperation = null;
        // The listener is dropped as well, so setListener must be called again after reset to
        // receive state changes.
        listener = null;
        currentOperation = null;
    }
}
