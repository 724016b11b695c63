package com.meituan.elsa.editor.mrn.view;

/**
 * The events the template editor view sends to JS; each goes under its own name.
 */
public enum ElsaTemplateEventType {
    onTemplateLoaded,
    onLayerAdd,
    onLayerDelete,
    onLayerSelected,
    onImageSaved,
    onTextStyleUpdate,
    onRedoStateUpdate,
    onUndoStateUpdate,
    showTextEditPanel;

    /** The name JS handlers are registered under. */
    public String getJSEventName() {
        return name();
    }
}
