package com.sankuai.xm.chatkit.panel.controller;

import android.content.Context;

import com.sankuai.xm.chatkit.panel.EditController;

/**
 * The send panel's edit controller when the app sets none: the text box keeps its built-in
 * behaviour. Apps extend it to react to the text (drafts, "@" input, ...).
 */
public class DefaultEditController extends EditController {

    public DefaultEditController(Context context) {
        super(context);
    }
}
