/*
 * Holds the two lists behind undo and redo; the getters return the live lists, whose last element
 * OperationHistory pops next.
 */
package com.meituan.elsa.editor;

import java.util.ArrayList;
import java.util.List;

/**
 * operation 队列
 */

public class HistoryStacks {
    public List<Operation> undoList;
    public List<Operation> redoList;

    public HistoryStacks() {
        undoList = new ArrayList<>();
        redoList = new ArrayList<>();
    }

    public List<Operation> getUndoList() {
        return undoList;
    }

    public List<Operation> getRedoList() {
        return redoList;
    }
}
