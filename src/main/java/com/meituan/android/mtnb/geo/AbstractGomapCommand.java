/*
 * Command whose execution does nothing and returns null for every message it receives.
 */
package com.meituan.android.mtnb.geo;

import com.meituan.android.mtnb.JsAbstractNativeCommand;

import unnamed.JsMessage;

public class AbstractGomapCommand extends JsAbstractNativeCommand {

    @Override
    protected Object onExecute(JsMessage message) {
        return null;
    }
}
