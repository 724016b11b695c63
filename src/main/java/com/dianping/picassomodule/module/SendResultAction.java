/*
 * Subscriber for the first combined emission of a get request's required keys: it ignores the
 * emitted list, has the module build the reply from current whiteboard values, then reports the
 * timing record.
 */
package com.dianping.picassomodule.module;

import com.dianping.shield.monitor.ShieldSpeedStep;

import java.util.List;

import rx.functions.Action1;

import unnamed.ObservableBundle;

class SendResultAction implements Action1<List> {
    final RequiredKeysTask task;
    final List requiredKeys;
    final List optionalKeys;
    final boolean useStringNumber;
    final ObservableBundle whiteBoard;

    @Override
    public void call(List list) {
        task.module.sendResult(requiredKeys, optionalKeys, useStringNumber, whiteBoard, task.callback);
        // Joins required keys with commas and drops the trailing one, e.g. ["a","b"] builds "a,b,"
        // and becomes "a,b".
        String validKeyStr = "";
        for (String k : (List<String>) requiredKeys) {
            validKeyStr += k + ",";
        }
        validKeyStr = validKeyStr.length() > 0 ? validKeyStr.substring(0, validKeyStr.length() - 1) : validKeyStr;
        task.record.addStep(ShieldSpeedStep.SHIELD_STEP_FIRST.getStep(), System.currentTimeMillis()).addExtra("keys", validKeyStr).report();
    }

    SendResultAction(final RequiredKeysTask task, final List requiredKeys, final List optionalKeys, final boolean useStringNumber, final ObservableBundle whiteBoard) {
        this.task = task;
        this.requiredKeys = requiredKeys;
        this.optionalKeys = optionalKeys;
        this.useStringNumber = useStringNumber;
        this.whiteBoard = whiteBoard;
    }
}
