/*
 * Runs the deferred work of PMWhiteBoardModule.get on the host. It reads requiredKeys,
 * optionalKeys and useStringNumber from the request. With required keys, combineLatest waits until
 * each key's whiteboard observable has emitted, and only the first combined emission is taken,
 * after which SendResultAction replies. With none, it replies at once through module.sendResult
 * and reports the timing record itself.
 */
package com.dianping.picassomodule.module;

import com.dianping.picasso.PicassoManager;
import com.dianping.shield.monitor.ShieldSpeedStep;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;

import unnamed.DestinationBuilder;
import unnamed.JsCallback4;
import unnamed.JsonSocketLogger;
import unnamed.ModuleContext;
import unnamed.ObservableBundle;
import unnamed.PageRecord;

class RequiredKeysTask implements Runnable {
    final PMWhiteBoardModule module;
    final JSONObject params;
    final ModuleContext host;
    final JsCallback4 callback;
    final PageRecord record;

    @Override
    public void run() {
        //log需要的字段
        if (PicassoManager.isDebuggable()) {
            // In debug mode the request and host details go into the module's shared log record,
            // which sendResult completes with the response.
            module.model.request = JsonSocketLogger.prettyJson(params.toString());
            module.model.contextId = host.getContextId();
            module.model.type = "whiteboard";
            module.model.status = 200;
            module.model.hostName = ((DestinationBuilder) host).getHostName();
        }

        final List requiredKeys = module.changeJsonArrayToList(params.optJSONArray("requiredKeys"));
        final List optionalKeys = module.changeJsonArrayToList(params.optJSONArray("optionalKeys"));
        final boolean useStringNumber = params.optBoolean("useStringNumber", false);
        final ObservableBundle whiteBoard = ((DestinationBuilder) host).getBridge().getWhiteBoard();
        List<Observable<Object>> observables = new ArrayList<>();
        // One observable per required key, so observables is empty exactly when requiredKeys is.
        for (String key : (List<String>) requiredKeys) {
            Observable<Object> observable = whiteBoard.observe(key);
            observables.add(observable);
        }

        if (observables.size() > 0) {
            // take(1) makes the reply go out only once, even if required keys change later; the
            // subscription is handed to the host.
            Subscription obj = Observable.combineLatest(observables, new ListCombiner(this))
                    .take(1)
                    .subscribe(new SendResultAction(this, requiredKeys, optionalKeys, useStringNumber, whiteBoard));
            ((DestinationBuilder) host).addSubscription(obj);
        } else {
            //不需要等待直接返回
            module.sendResult(requiredKeys, optionalKeys, useStringNumber, whiteBoard, callback);
            // Here requiredKeys is empty, so the joined key string stays "" and the record reports
            // an empty "keys" extra.
            String validKeyStr = "";
            for (String k : (List<String>) requiredKeys) {
                validKeyStr += k + ",";
            }
            validKeyStr = validKeyStr.length() > 0 ? validKeyStr.substring(0, validKeyStr.length() - 1) : validKeyStr;
            this.record.addStep(ShieldSpeedStep.SHIELD_STEP_FIRST.getStep(), System.currentTimeMillis()).addExtra("keys", validKeyStr).report();
        }
    }

    RequiredKeysTask(PMWhiteBoardModule module, JSONObject params, ModuleContext host, JsCallback4 callback, PageRecord record) {
        this.module = module;
        this.params = params;
        this.host = host;
        this.callback = callback;
        this.record = record;
    }
}
