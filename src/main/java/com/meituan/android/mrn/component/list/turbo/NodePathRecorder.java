/*
 * Keeps a stack of child indexes, stored as strings, that marks the current position in a template
 * tree during compilation.
 */
package com.meituan.android.mrn.component.list.turbo;

import com.meituan.android.paladin.Paladin;

import java.util.ArrayList;
import java.util.List;

public class NodePathRecorder {

    public List<String> nodePath;

    static {
        Paladin.record(6344790790927417848L);
    }

    public NodePathRecorder() {
        nodePath = new ArrayList<>();
    }

    public void back() {
        // Must follow a matching forward; on an empty path ArrayList.remove(-1) throws.
        nodePath.remove(nodePath.size()-1);
    }

    public void forward(int index) {
        nodePath.add(String.valueOf(index));
    }

    public List<String> getNodePath() {
        return nodePath;
    }
}
