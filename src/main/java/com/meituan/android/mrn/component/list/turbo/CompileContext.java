/*
 * Carries compile-time state while templates are compiled into TurboNode trees: the template id, a
 * map of compiled trees keyed by template id, and a recorder of the current child-index path.
 * Contexts made by newForNodeContext share the recorder and tree map with their source, so
 * forward/back calls and added trees are seen by all of them.
 */
package com.meituan.android.mrn.component.list.turbo;

import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;

import java.util.HashMap;
import java.util.List;

public class CompileContext {

    public String templateId;
    public HashMap<String, TurboNode> tree;
    public NodePathRecorder recorder;

    static {
        Paladin.record(-1844145742101907736L);
    }

    public CompileContext(
            NodePathRecorder recorder,
            HashMap<String, TurboNode> tree,
            String templateId
    ) {
        this.recorder = recorder;
        this.tree = tree;
        this.templateId = templateId;
    }

    /**
     * Builds the id from the template id and the current path, e.g. templateId "cell" with path
     * [0, 2] gives "cell-0.2", and an empty path gives just "cell".
     */
    public String getPathTemplateId() {
        List<String> path = recorder.getNodePath();
        if (path.isEmpty()) {
            return templateId;
        } else {
            return templateId + "-" + TextUtils.join(".", recorder.getNodePath());
        }
    }

    public static CompileContext newForNodeContext(CompileContext uiContext) {
        return new CompileContext(uiContext.recorder, uiContext.tree, uiContext.templateId);
    }

    public static CompileContext newTopContext(String templateId) {
        return new CompileContext(new NodePathRecorder(), new HashMap<>(), templateId);
    }

    public void addTree(TurboNode turboNode) {
        // A second tree with the same mTemplateId replaces the first.
        tree.put(turboNode.mTemplateId, turboNode);
    }

    public void back() {
        recorder.back();
    }

    public void forward(int index) {
        recorder.forward(index);
    }

    public HashMap<String, TurboNode> getTrees() {
        return tree;
    }
}
