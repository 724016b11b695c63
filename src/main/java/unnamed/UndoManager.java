/*
 * Keeps undo and redo history as two stacks of OperationRecord. recordOperation and recordUndoRedo
 * push onto undoStack, merging into the top record when the operation map carries the same non-"0"
 * opGroupId, and each new record empties redoStack. undo and redo move one record between the
 * stacks and return the string form of the matching record or child, or "" when there is nothing
 * to return. initStacks must run before recording, undoing or redoing; before it, those calls hit
 * a null stack, the exception is swallowed and nothing happens.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.Stack;

public class UndoManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8270678599271012565L);
    }

    /**
     * Both stacks stay null until initStacks; clear and the count getters check for null, the
     * other methods rely on the catch blocks.
     */
    public Stack<OperationRecord> undoStack;
    public Stack<OperationRecord> redoStack;

    public void initStacks() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = UndoManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15534611)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15534611);
            return;
        }
        undoStack = new Stack<>();
        redoStack = new Stack<>();
    }

    public void recordOperation(String sel, Map<String, Object> op) {
        Object[] objArr = {sel, op};
        ChangeQuickRedirect changeQuickRedirect = UndoManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10992355)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10992355);
            return;
        }
        try {
            OperationRecord operationRecord;
            // Without an opGroupId entry the value "0" is used, which always starts a new record;
            // a non-String value throws a ClassCastException and the operation is dropped by the
            // catch.
            String groupId = "0";
            if (op.containsKey("opGroupId")) {
                groupId = (String) op.get("opGroupId");
            }
            // Merges only into the top record: ops with group "7", "7", "9" give two records, and
            // a second "7" arriving after the "9" starts a third instead of joining the first.
            if (groupId.equals("0") || undoStack.isEmpty() || !groupId.equals(undoStack.peek().getOpGroupId())) {
                operationRecord = new OperationRecord();
            } else {
                //进行追加操作
                operationRecord = undoStack.pop();
            }
            operationRecord.addOperation(operationRecord.mapMethodName(sel), op);
            undoStack.push(operationRecord);
            // Any new history makes the redo entries unreachable, so they are discarded.
            redoStack.clear();
        } catch (Exception ignored) {
        }
    }

    public void recordUndoRedo(String sel, Map<String, Object> undoOp, Map<String, Object> redoOp) {
        Object[] objArr = {sel, undoOp, redoOp};
        ChangeQuickRedirect changeQuickRedirect = UndoManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 549080)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 549080);
            return;
        }
        // With both maps null there is nothing to record, and the redo stack is left as it is.
        if (undoOp == null && redoOp == null) {
            return;
        }
        try {
            // The group id is read from the undo map when present, otherwise from the redo map;
            // state1 and state2 name the child to look at first and the fallback.
            Map<String, Object> operation = (undoOp == null) ? redoOp : undoOp;
            String state1 = (undoOp == null) ? "redo" : "undo";
            String state2 = (undoOp == null) ? "undo" : "redo";
            OperationRecord operationRecord;
            String groupId = "0";
            if (operation.containsKey("opGroupId")) {
                groupId = (String) operation.get("opGroupId");
            }
            // 取栈顶记录中对应状态的子记录，没有则取另一状态的子记录
            OperationRecord previousChild = null;
            // Merging is only considered for a non-"0" group and a top record that has children,
            // so plain records from recordOperation never take child records.
            if (!groupId.equals("0")
                    && !undoStack.isEmpty()
                    && undoStack.peek().getChildren() != null) {
                previousChild = undoStack.peek().getChildren().get(state1);
                if (previousChild == null) {
                    previousChild = undoStack.peek().getChildren().get(state2);
                }
            }
            // The pop happens only when the group matches the chosen child's getOpGroupId(), so a
            // match always replaces the top record with the extended one.
            if (previousChild == null || !groupId.equals(previousChild.getOpGroupId()))
            {
                //重新创建
                operationRecord = new OperationRecord();
            } else {
                //取出前一条记录，进行追加操作
                operationRecord = undoStack.pop();
            }
            // One mapped name serves both children, so undo and redo entries share the same method
            // name.
            String newSel = operationRecord.mapMethodName(sel);
            if (undoOp != null) {
                OperationRecord subRecord = new OperationRecord();
                subRecord.addOperation(newSel, undoOp);
                operationRecord.addChild("undo", subRecord);
            }
            if (redoOp != null) {
                OperationRecord subRecord = new OperationRecord();
                subRecord.addOperation(newSel, redoOp);
                operationRecord.addChild("redo", subRecord);
            }
            undoStack.push(operationRecord);
            redoStack.clear();
        } catch (Exception ignored) {
        }
    }

    public String redo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = UndoManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12472475)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12472475);
        }
        try {
            if (!redoStack.isEmpty()) {
                OperationRecord operationRecord = redoStack.pop();
                String resultString;
                // 1 表示重做
                if (operationRecord.getChildren() == null) {
                    // The counts given are the sizes after the move: with 2 undo and 1 redo
                    // entries this passes undo 3 and redo 0.
                    operationRecord.setUndoRedoState(1, undoStack.size() + 1, redoStack.size());
                    resultString = operationRecord.toString();
                } else {
                    OperationRecord subRecord = operationRecord.getChildren().get("redo");
                    // A record without redo info reports "" and still moves between the stacks.
                    resultString = "";
                    if (subRecord != null) {
                        subRecord.setUndoRedoState(1, undoStack.size() + 1, redoStack.size());
                        resultString = subRecord.toString();
                    }
                }
                // Called on every record before it moves to the other stack, whatever string was
                // returned.
                operationRecord.normalizeMethodNames();
                undoStack.push(operationRecord);
                return resultString;
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public void clear() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = UndoManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3028498)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3028498);
            return;
        }
        if (undoStack != null) {
            undoStack.clear();
        }
        if (redoStack != null) {
            redoStack.clear();
        }
    }

    public String undo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = UndoManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8158989)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8158989);
        }
        try {
            if (!undoStack.isEmpty()) {
                OperationRecord operationRecord = undoStack.pop();
                String resultString;
                // 0 表示撤销
                if (operationRecord.getChildren() == null) {
                    // Again the sizes after the move: with 3 undo and 0 redo entries this passes
                    // undo 2 and redo 1.
                    operationRecord.setUndoRedoState(0, undoStack.size(), redoStack.size() + 1);
                    resultString = operationRecord.toString();
                } else {
                    OperationRecord subRecord = operationRecord.getChildren().get("undo");
                    // A record without undo info reports "" and still moves between the stacks.
                    resultString = "";
                    if (subRecord != null) {
                        subRecord.setUndoRedoState(0, undoStack.size(), redoStack.size() + 1);
                        resultString = subRecord.toString();
                    }
                }
                operationRecord.normalizeMethodNames();
                redoStack.push(operationRecord);
                return resultString;
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public int getRedoCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = UndoManager.changeQuickRedirect;
        // Gives 0 instead of failing when initStacks has not run yet.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12129690) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12129690)).intValue() : redoStack != null ? redoStack.size() : 0;
    }

    public int getUndoCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = UndoManager.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1633681) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1633681)).intValue() : undoStack != null ? undoStack.size() : 0;
    }
}
