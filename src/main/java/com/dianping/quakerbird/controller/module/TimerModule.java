/*
 * Exposes timer calls under the bridge module name "timer". setTimeout and setInterval pass the
 * argument's time and the JS responder to the host when it is a JsTaskController. clearTimer
 * passes the argument's handleId to that host.
 */
package com.dianping.quakerbird.controller.module;

import android.support.annotation.Keep;

import com.dianping.quakerbird.controller.annotation.PCSBMethod;
import com.dianping.quakerbird.controller.annotation.PCSBModule;
import com.dianping.quakerbird.controller.annotation.PCSModel;
import com.dianping.quakerbird.controller.bridge.JsCallbackResponder;
import com.dianping.quakerbird.controller.task.JsTaskController;
import com.dianping.quakerbird.controller.task.TaskHost;

@PCSBModule(name = "timer")
@Keep
public class TimerModule {

    @PCSBMethod(name = "setTimeout")
    @Keep
    public String setTimeout(TaskHost host, TimerArgument argument, JsCallbackResponder responder) {
        // Only a JsTaskController host can take a timer; with any other host nothing is scheduled,
        // yet the method still returns.
        if (host instanceof JsTaskController) {
            ((JsTaskController)host).setTimer(argument.time, responder, false);
        }
        // The string returned is the responder's module name, whether or not a timer was set.
        return responder.getModuleName();
    }

    @PCSBMethod(name = "setInterval")
    @Keep
    public String setInterval(TaskHost host, TimerArgument argument, JsCallbackResponder responder) {
        // Identical to setTimeout except that the last argument handed to setTimer is true instead
        // of false.
        if (host instanceof JsTaskController) {
            ((JsTaskController)host).setTimer(argument.time, responder, true);
        }
        return responder.getModuleName();
    }

    @PCSBMethod(name = "clearTimer")
    @Keep
    public void clearTimer(TaskHost host, TimerArgument argument, JsCallbackResponder responder) {
        // With a host that is not a JsTaskController this call does nothing.
        if (host instanceof JsTaskController) {
            ((JsTaskController)host).clearTimer(argument.handleId);
        }
    }



    @Keep
    @PCSModel
    public static class TimerArgument {
        public String handleId;
        public long time;
    }
}
