package com.sankuai.merchant.enviroment.router;

import android.content.Context;
import android.os.Bundle;

import unnamed.RouteDispatcher;
import unnamed.RouteResult;

/**
 * A request to a module's router: {@code new RouterRequest.Builder().with(context)
 * .module("merchant-home").type("action").action(name).call()} runs the action of the module's
 * registered handler (see RouterActionInitTask) on the main thread and gives its answer.
 */
public class RouterRequest {

    private RouterRequest() {
    }

    public static class Builder {
        private final RouteDispatcher.RouteBuilder route = new RouteDispatcher.RouteBuilder();
        private String action;

        public Builder with(Context context) {
            route.setContext(context);
            return this;
        }

        /** The module whose handler answers, e.g. "merchant-home". */
        public Builder module(String module) {
            route.setComponent(module);
            return this;
        }

        /** "action", "activity" or "fragment". */
        public Builder type(String type) {
            route.setAction(type);
            return this;
        }

        public Builder action(String action) {
            this.action = action;
            return this;
        }

        /** The handler's answer; null when no handler answers. */
        public Bundle call() {
            RouteResult result = route.open(action);
            return result != null ? result.getArguments() : null;
        }
    }
}
