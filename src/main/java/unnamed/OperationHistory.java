/*
 * Keeps an undo stack and a redo stack of EditOperationNode entries. record pushes a node carrying
 * "undo" and/or "redo" children built from ElsaEditOperationInfo, merging into the top node when
 * group ids match, and empties the redo stack. undo and redo pop a node from one stack, apply its
 * opposite action, push it onto the other stack and return the child for that direction. init must
 * run first: until then record changes no stack, undo and redo return null, and the counts are 0.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.elsa.clipper.editor.imageeditor.ElsaEditOperationInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Stack;

public class OperationHistory {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Nodes undone and not yet redone; null until init, and emptied by every successful record.
     */
    public Stack<EditOperationNode> redoStack;
    /**
     * Recorded or redone nodes, newest on top; only the top node can absorb a new recording of the
     * same group.
     */
    public Stack<EditOperationNode> undoStack;

    static {
        com.meituan.android.paladin.a.c(-7810932617227718879L);
    }

    /**
     * Replaces both stacks with new empty ones, so a second call discards all history as a reset.
     */
    public void init() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10782483)) {
            PatchProxy.accessDispatch(args, this, redirect, 10782483);
        } else {
            this.undoStack = new Stack<>();
            this.redoStack = new Stack<>();
        }
    }

    /**
     * Does nothing when both infos are null. undoInfo, when present, supplies the group id and
     * makes "undo" the child key checked first when merging; otherwise redoInfo and "redo" take
     * those roles.
     */
    public void record(String action, ElsaEditOperationInfo undoInfo, ElsaEditOperationInfo redoInfo) {
        String primaryKey;
        String fallbackKey;
        Object[] args = {action, undoInfo, redoInfo};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6298889)) {
            PatchProxy.accessDispatch(args, this, redirect, 6298889);
            return;
        }
        if (undoInfo != null || redoInfo != null) {
            ElsaEditOperationInfo currentInfo;
            if (undoInfo == null) {
                currentInfo = redoInfo;
            } else {
                currentInfo = undoInfo;
            }
            if (undoInfo == null) {
                primaryKey = "redo";
            } else {
                primaryKey = "undo";
            }
            if (undoInfo == null) {
                fallbackKey = "undo";
            } else {
                fallbackKey = "redo";
            }
            // Any exception abandons this recording without reporting it.
            try {
                String groupId;
                // An empty or null group id maps to "0", and "0" always starts a new node.
                if (!TextUtils.isEmpty(currentInfo.getGroupId())) {
                    groupId = currentInfo.getGroupId();
                } else {
                    groupId = "0";
                }
                EditOperationNode node;
                EditOperationNode lastChild;
                // Operations of the same group are merged into the node on top of the undo stack
                if (groupId.equals("0") || this.undoStack.isEmpty() || this.undoStack.peek().getChildren() == null) {
                    node = new EditOperationNode();
                } else {
                    // The top node's primary child, or its other child when that is absent,
                    // supplies the group id to compare. For example, two recordings in group "g1"
                    // in a row pop the first node and add the new children to it, provided that
                    // child reports "g1", so the undo count stays 1.
                    EditOperationNode primaryChild = this.undoStack.peek().getChildren().get(primaryKey);
                    lastChild = primaryChild;
                    if (primaryChild == null) {
                        lastChild = this.undoStack.peek().getChildren().get(fallbackKey);
                    }
                    if (lastChild == null || !groupId.equals(lastChild.getGroupId())) {
                        node = new EditOperationNode();
                    } else {
                        node = this.undoStack.pop();
                    }
                }
                // The opposite action is computed once on the target node and stored in both
                // children.
                String oppositeAction = node.getOppositeAction(action);
                if (undoInfo != null) {
                    EditOperationNode undoNode = new EditOperationNode();
                    undoNode.setOperation(oppositeAction, undoInfo);
                    node.addChild("undo", undoNode);
                }
                if (redoInfo != null) {
                    EditOperationNode redoNode = new EditOperationNode();
                    redoNode.setOperation(oppositeAction, redoInfo);
                    node.addChild("redo", redoNode);
                }
                this.undoStack.push(node);
                // A new recording invalidates any redo history.
                this.redoStack.clear();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns a fresh empty node when the redo stack is empty, and null only when an exception
     * occurs. A popped node without children is returned itself with position 1; otherwise its
     * "redo" child is returned with position 1, or the fresh node when that child is absent. In
     * every case the popped node gets applyOppositeAction and moves to the undo stack.
     */
    public EditOperationNode redo() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5948641)) {
            return (EditOperationNode) PatchProxy.accessDispatch(args, this, redirect, 5948641);
        }
        try {
            EditOperationNode editOperationNode = new EditOperationNode();
            if (!this.redoStack.isEmpty()) {
                EditOperationNode popped = this.redoStack.pop();
                if (popped.getChildren() == null) {
                    popped.setPosition(1);
                    editOperationNode = popped;
                } else {
                    EditOperationNode child = popped.getChildren().get("redo");
                    // A step recorded without redo info still moves between the stacks.
                    if (child != null) {
                        child.setPosition(1);
                        editOperationNode = child;
                    }
                }
                popped.applyOppositeAction();
                this.undoStack.push(popped);
            }
            return editOperationNode;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Empties both stacks but keeps them allocated; the null checks make it do nothing before
     * init.
     */
    public void clear() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15907197)) {
            PatchProxy.accessDispatch(args, this, redirect, 15907197);
            return;
        }
        if (this.undoStack != null) {
            this.undoStack.clear();
        }
        if (this.redoStack != null) {
            this.redoStack.clear();
        }
    }

    /**
     * Mirrors redo with position 0 and the "undo" child, moving the popped node to the redo stack.
     * For example, after one recorded step, undo takes the undo count from 1 to 0 and the redo
     * count from 0 to 1.
     */
    public EditOperationNode undo() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15885389)) {
            return (EditOperationNode) PatchProxy.accessDispatch(args, this, redirect, 15885389);
        }
        try {
            EditOperationNode editOperationNode = new EditOperationNode();
            if (!this.undoStack.isEmpty()) {
                EditOperationNode popped = this.undoStack.pop();
                if (popped.getChildren() == null) {
                    popped.setPosition(0);
                    editOperationNode = popped;
                } else {
                    EditOperationNode child = popped.getChildren().get("undo");
                    // A step recorded without undo info still moves between the stacks.
                    if (child != null) {
                        child.setPosition(0);
                        editOperationNode = child;
                    }
                }
                popped.applyOppositeAction();
                this.redoStack.push(popped);
            }
            return editOperationNode;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Counts pending redo steps; each merged group counts once, and the result is 0 before init.
     */
    public int getRedoCount() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15863669)) {
            return ((Integer) PatchProxy.accessDispatch(args, this, redirect, 15863669)).intValue();
        }
        return this.redoStack != null ? this.redoStack.size() : 0;
    }

    /**
     * Counts undoable steps, with merged groups counted once; 0 before init.
     */
    public int getUndoCount() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4147858)) {
            return ((Integer) PatchProxy.accessDispatch(args, this, redirect, 4147858)).intValue();
        }
        return this.undoStack != null ? this.undoStack.size() : 0;
    }
}
